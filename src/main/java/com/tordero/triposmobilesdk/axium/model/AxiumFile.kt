/*
 * Immutable pair of a local file path and a destination file name.
 */
package com.tordero.triposmobilesdk.axium.model

data class AxiumFile(val localFilePath: String, val destinationFileName:String)
