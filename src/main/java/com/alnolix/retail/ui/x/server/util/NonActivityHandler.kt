/*
 * Applies the optional settings in a request map to shared UI state, then dispatches on the
 * request id. Each setting is written only when its getter returns a value, so a missing key
 * leaves the earlier state as it was.
 */
package com.alnolix.retail.ui.x.server.util

import android.content.Context
import android.content.pm.PackageManager
import com.alnolix.retail.types.ui.forms.Orientation
import com.alnolix.retail.types.ui.x.RequestResponseId
import com.alnolix.retail.ui.x.server.UxFormManager
import com.alnolix.retail.ui.x.server.UxRequest
import com.alnolix.retail.ui.x.server.UxScreenManager
import com.alnolix.retail.ui.x.server.UxVersionManager
import com.alnolix.retail.ui.x.server.forms.view.LineDisplayView
import java.util.HashMap

@Throws(PackageManager.NameNotFoundException::class)
internal fun handleNonActivityRequest(context: Context?, request: HashMap<String, Any>) {
    // The locale text is parsed before it is stored, so the saved value is the parsed result
    // rather than the raw request entry.
    UxRequest.getLocale(request)?.let {
        UxFormManager.savedLocale = UxFormManager.parseLocale(it)
    }
    UxRequest.getScreenSaverFlag(request)?.let {
        UxFormManager.screenSaverEnabled = it
    }
    UxRequest.hasBackButtonEnabled(request)?.let {
        UxFormManager.backButtonEnabled = it
    }
    UxRequest.getOrientationMode(request)?.let { orientation: Orientation ->
        UxScreenManager.applyScreenOrientation(orientation)
    }
    UxRequest.getLdLineCompressionEnabled(request)?.let {
        LineDisplayView.ldLineCompression = it
    }
    UxRequest.getRequestId(request)?.let { requestId ->
        when (requestId) {
            RequestResponseId.Versions -> {
                // A version exchange needs a context; with a null context the request is dropped
                // without any response.
                context?.let {
                    UxVersionManager.handleVersionExchange(it, request)
                }
            }
            RequestResponseId.Unknown -> {
                // When UI-X Server receives a message with an unknown Id it should
                // discard it.
            }
        }
    }
}
