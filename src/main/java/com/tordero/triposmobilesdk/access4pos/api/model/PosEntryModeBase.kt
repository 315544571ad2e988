package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Common type of [PosEntryMode] and [PosEntryModeCapture], so an instruction can carry either.
 */
interface PosEntryModeBase
