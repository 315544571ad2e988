package com.tordero.triposmobilesdk.access4pos.api.model

/**
 * Class representing a paypoint.
 *
 * @constructor Creates paypoint object with given parameters.
 * @property paypointId String representing identifier of terminal.
 * @property countryCode String representing country code.
 * @property terminalType [TerminalType] instance representing type of reader.
 * @property deviceSerialNumber String representing serial number of terminal.
 * @property capabilities String representing capabilities of the checkout device.
 * @property additionalCapabilities String representing additional capabilities.
 * @property version String representing version of payment application.
 */
data class Paypoint(val paypointId : String,
                    val countryCode : String,
                    val terminalType : TerminalType,
                    val deviceSerialNumber : String? = null,
                    val capabilities : String? = null,
                    val additionalCapabilities: String? = null,
                    val version: String? = null)
