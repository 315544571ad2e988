/*
 * Request data that sets the image of the element with this id from a Uri.
 */
package com.alnolix.retail.types.ui

import android.net.Uri

class CustomFormSetImageSource(id: String, val imageUri: Uri) : CustomFormRequestData(id)
