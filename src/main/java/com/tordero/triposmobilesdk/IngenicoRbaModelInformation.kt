/*
 * Groups what one device model is set to carry: an application version, firmware files, a required
 * EMV contact configuration and optional files that stay null when omitted.
 */
package com.tordero.triposmobilesdk

data class IngenicoRbaModelInformation(
        val applicationVersion: DeviceApplicationVersion,
        val firmwareFilesForDeletion: Array<String>? = null,
        val firmwareFiles: List<DeviceFile>,
        val emvContactConfiguration: DeviceFile,
        val emvContactlessConfiguration: DeviceFile? = null,
        val p2peFile: DeviceFile? = null,
        val formsFileName: DeviceFile? = null,
        val firmwarePatch: DeviceFile? = null,
        val customPromptsFileName: DeviceFile? = null)
