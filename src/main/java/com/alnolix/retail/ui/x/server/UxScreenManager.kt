/*
 * Keeps the activity passed to init until clear is called. applyScreenOrientation records the
 * chosen mode and applies it to that activity, if one is held, and to UxFormManager.
 */
package com.alnolix.retail.ui.x.server

import androidx.appcompat.app.AppCompatActivity
import com.alnolix.retail.types.ui.forms.Orientation

object UxScreenManager {
    private var currentActivity: AppCompatActivity? = null
    var orientationMode: Orientation = Orientation.Unspecified

    fun init(activity: AppCompatActivity) {
        this.currentActivity = activity
    }

    fun clear() {
        this.currentActivity = null
    }

    fun applyScreenOrientation(orientationMode: Orientation) {
        this.orientationMode = orientationMode
        // With no activity held, the mode is still recorded and still passed to UxFormManager.
        currentActivity?.requestedOrientation = orientationMode.toAndroidOrientation()
        UxFormManager.updateOrientation(orientationMode.toAndroidOrientation())
    }
}
