/*
 * Form update request that carries the image URI for one element ID.
 */
package com.alnolix.retail.types.ui

import android.net.Uri

class UpdateFormSetImageSource(id:String, val imageUri: Uri): UpdateFormRequestData(
        id
)
