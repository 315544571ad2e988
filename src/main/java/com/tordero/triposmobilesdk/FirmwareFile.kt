package com.tordero.triposmobilesdk

/**
 * Only version, sequenceIndex and isFragmentSequence are stored here; the rest passes to DeviceFile,
 * with order defaulting to sequenceIndex (0 when unsequenced) and willreboot true by default.
 */
class FirmwareFile(
    fileName: String,
    val version: String,
    checksum: String?,
    val sequenceIndex: Int = 0,
    val isFragmentSequence: Boolean = false,
    order: Int = sequenceIndex,
    willreboot: Boolean = true
) : DeviceFile(
    fileName,
    checksum,
    order,
    willreboot
)
