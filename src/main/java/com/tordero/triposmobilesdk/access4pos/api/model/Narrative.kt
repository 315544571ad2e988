package com.tordero.triposmobilesdk.access4pos.api.model

// Any text that can appear on the acquirer website, client statement or text to display on PinPad
data class Narrative @ValueConstructor constructor(
    val line1: String? = null,
    val line2: String? = null
)
