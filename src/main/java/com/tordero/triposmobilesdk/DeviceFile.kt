package com.tordero.triposmobilesdk

/**
* @class DeviceFile
*
* This class is used to hold information about a single file to be downloaded to the device
* as part configuration settings
*
* @param fileName Full file name with extension
* @param fileChecksum Optional file checksum
* @param order File downloading order number. For example, 1 will be downloaded  prior to 2
* @param willreboot boolean
*/
open class DeviceFile
/**
 * JvmOverloads gives Java callers constructors without the trailing defaults: no checksum, order
 * 0, reboot true.
 */
@JvmOverloads constructor(val fileName: String, val fileChecksum: String? = null, val order: Int = 0, val willreboot: Boolean = true)
