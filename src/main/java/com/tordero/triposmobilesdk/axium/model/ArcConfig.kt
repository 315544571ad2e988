/*
 * Wraps a JSON configuration string, reading the package name from its modules section and
 * rewriting that section in place; the text is parsed again on every call and is the only state.
 */
package com.tordero.triposmobilesdk.axium.model

import com.google.gson.Gson
import com.google.gson.JsonObject

data class ArcConfig(var text:String) {
    private companion object {
        @Deprecated("This is the same key for Arc and UX server")
        const val KEY_APP_PACKAGE_NAME = "uxServerPackageName"
        @Deprecated("This is the same key for Arc and UX server")
        const val KEY_STRING_RESOURCES_PACKAGE_NAME = "stringResourcePackageName"
        @Deprecated("This is the same key for Arc and UX server")
        const val KEY_MESSAGE_TIMEOUTS_MS = "uxMessageTimeoutMs"
        @Deprecated("This is the same key for Arc and UX server")
        const val VALUE_MESSAGE_TIMEOUTS_MS = "3000"
        @Deprecated("This is the same key for Arc and UX server")
        const val KEY_APP_SECTION = "modules"
    }

    private val gson = Gson()

    fun getAppPackageName():String? {
        // Parses the whole text on each call; a missing modules section or key yields null, while
        // text that is not valid JSON makes Gson throw.
        var json = gson.fromJson(text, JsonObject::class.java)
        return json?.getAsJsonObject(KEY_APP_SECTION)?.get(KEY_APP_PACKAGE_NAME)?.asString
    }

    fun setAppPackageName(value: String?) {
        //Instead of parsing all the JSON with GSON directly change the value
        //we get the section from uxServer and replace with our value
        val json = gson.fromJson(text, JsonObject::class.java) ?: JsonObject()
        // Builds a new modules object, so any other keys already in that section are lost; a null
        // value is stored as JSON null under both package-name keys.
        val modulesObj = JsonObject()
        modulesObj.addProperty(KEY_STRING_RESOURCES_PACKAGE_NAME, value)
        modulesObj.addProperty(KEY_APP_PACKAGE_NAME, value)
        modulesObj.addProperty(KEY_MESSAGE_TIMEOUTS_MS, VALUE_MESSAGE_TIMEOUTS_MS)
        json.add(KEY_APP_SECTION, modulesObj) //We replace the actual modules section from uxServer
        text = gson.toJson(json)
    }
}
