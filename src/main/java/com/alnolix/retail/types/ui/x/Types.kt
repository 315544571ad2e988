/*
 * Typed put and get helpers over a String-to-Any message map, where the key's class decides which
 * value type is stored under its string value. Getters return null when the key is absent and also
 * when the stored value has another type. The list getter is the exception: it turns a present
 * value that is null or not a list into an empty list. The form helpers build on these getters,
 * defaulting a missing name to an empty string and a missing type to Unknown.
 */
package com.alnolix.retail.types.ui.x

import com.alnolix.retail.types.ui.forms.IForm
import com.alnolix.retail.types.ui.forms.IForm.Type.Companion.toFormType
import com.alnolix.retail.types.ui.x.Error.Companion.toUxError
import java.io.Serializable

/**
 * Convert generic Serializable object to HashMap<String, Any>.
 * This function return empty hashmap if the object is not HashMap<String, Any> type
 *
 * @return HashMap<String, Any> of the object
 */
fun Serializable.convertToHashMap(): HashMap<String, Any> = (if (this is HashMap<*, *>) {
    // Any HashMap passes this cast whatever its key and value types, since generics are erased, so
    // the entries themselves are never checked.
    this as? HashMap<String, Any>
} else {
    null
}) ?: HashMap()

fun HashMap<String, Any>.getFormNameAndType(): Pair<String, IForm.Type> {
    val formType = getData(BaseResponse.FORM_TYPE)?.let { it.toFormType() } ?: IForm.Type.Unknown
    return getFormName() to formType
}

fun HashMap<String, Any>.getFormNameAndError(): Triple<String, Error, String> {
    val formName = getFormName()
    // An absent or non-string code gives NoData, and the error text likewise falls back to an
    // empty string.
    val errorCode = getData(BaseResponse.ERROR_CODE)?.let { it.toUxError() } ?: Error.NoData
    val errorText = getData(BaseResponse.ERROR_TEXT) ?: ""
    return Triple(formName, errorCode, errorText)
}

fun HashMap<String, Any>.getFormName(): String {
    return getData(BaseResponse.FORM_NAME) ?: ""
}

fun HashMap<String, Any>.putData(key: StringKey, value: String?) {
    // The value may be null, so it is stored through a map view that accepts null values
    (this as MutableMap<String, Any?>).put(key.value, value)
}

fun HashMap<String, Any>.getData(key: StringKey): String? {
    // The cast also turns a stored null or non-string value into null, so callers cannot tell it
    // from an absent key.
    val value = if (containsKey(key.value)) get(key.value) as? String else null
    return value
}

fun HashMap<String, Any>.putData(key: BooleanKey, value: Boolean) {
    put(key.value, value)
}

fun HashMap<String, Any>.getData(key: BooleanKey): Boolean? {
    return if (containsKey(key.value)) get(key.value) as? Boolean else null
}

fun HashMap<String, Any>.putData(key: ListKey, value: List<Serializable>) {
    put(key.value, value)
}

fun <T : Serializable> HashMap<String, Any>.getData(key: ListKey): List<T>? {
    if (containsKey(key.value)) {
        val value = get(key.value) as? List<T>
        // Erasure means element types are not checked here, so a list of the wrong element type
        // only fails when its elements are read.
        return if (value == null) {
            listOf()
        } else {
            value
        }
    } else {
        return null
    }
}

fun HashMap<String, Any>.putData(key: ParcelableKey, value: SignatureTimeouts) {
    put(key.value, value)
}

/**
 * Only SignatureTimeouts come back from this getter; other values under a ParcelableKey need the
 * map or pin keypad getters below.
 */
fun HashMap<String, Any>.getData(key: ParcelableKey): SignatureTimeouts? {
    return if (containsKey(key.value)) {
        get(key.value) as? SignatureTimeouts
    } else {
        null
    }
}

fun HashMap<String, Any>.putData(key: IntegerKey, value: Int) {
    put(key.value, value)
}

fun HashMap<String, Any>.getData(key: IntegerKey): Int? {
    return if (containsKey(key.value)) {
        get(key.value) as? Int
    } else {
        null
    }
}

fun <K, V, T : HashMap<K, V>> HashMap<String, Any>.putData(key: ParcelableKey, value: T?) {
    // The value may be null, so it is stored through a map view that accepts null values
    (this as MutableMap<String, Any?>).put(key.value, value)
}

/**
 * Only the HashMap class is checked at runtime, not the K and V types the caller asks for.
 */
fun <K, V, T : HashMap<K, V>> HashMap<String, Any>.getHashMapData(key: ParcelableKey): T? {
    return if (containsKey(key.value)) {
        get(key.value) as? T
    } else {
        null
    }
}

fun HashMap<String, Any>.getPinKeypadData(key: ParcelableKey): PinKeypadLayoutInfo? {
    return if (containsKey(key.value)) {
        get(key.value) as? PinKeypadLayoutInfo
    } else {
        null
    }
}
