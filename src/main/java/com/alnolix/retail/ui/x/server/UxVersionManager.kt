/*
 * Handles a version exchange request. Both client versions are read through UxRequest, the app's
 * own versionName is looked up, and a fresh UxServer sends the versions response.
 */
package com.alnolix.retail.ui.x.server

import android.content.Context
import android.content.pm.PackageManager

object UxVersionManager {
    @Throws(PackageManager.NameNotFoundException::class)
    fun handleVersionExchange(context: Context, request: HashMap<String, Any>) {
        val uxClientApiVersion = UxRequest.getUxClientApiVersion(request)
        val uxClientApkVersion = UxRequest.getUxClientApkVersion(request)
        // Both values are required
        if (uxClientApiVersion != null && uxClientApkVersion != null) {
            // getPackageInfo can throw NameNotFoundException, which propagates to the caller; a
            // null versionName is sent as "".
            val serverApkVersion = context.packageManager.getPackageInfo( context.packageName,
                PackageManager.GET_META_DATA).versionName ?: ""
            val server = UxServer(context)
            // Stays null, so only the client API version check can produce an incompatibility
            // reason.
            var apkIncompatibilityReason: String? = null

            server.sendVersionsResponse(serverApkVersion, uxClientApiVersion, apkIncompatibilityReason)
        }
    }
}
