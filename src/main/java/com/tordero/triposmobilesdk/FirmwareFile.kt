package com.tordero.triposmobilesdk

/**
 * Only version is stored here; the rest passes to DeviceFile, with order 0 and willreboot true by
 * default.
 */
class FirmwareFile(
    fileName: String,
    val version: String,
    checksum: String?,
    order: Int = 0,
    willreboot: Boolean = true
) : DeviceFile(
    fileName,
    checksum,
    order,
    willreboot
)
