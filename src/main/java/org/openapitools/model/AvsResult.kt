/*
 * Lists the four possible outcomes of an AVS check, each paired with the snake_case string that
 * Gson reads and writes in JSON.
 */
package org.openapitools.model

import com.google.gson.annotations.SerializedName

/**
* The result of the AVS check
* Values: notApplicable,notChecked,matched,notMatched
*/


enum class AvsResult(val value: kotlin.String){

    /**
     * Gson matches incoming values against these exact strings, so any other string in the JSON
     * maps to none of these constants.
     */
    @SerializedName("not_applicable")
    notApplicable("not_applicable"),

    @SerializedName("not_checked")
    notChecked("not_checked"),

    @SerializedName("matched")
    matched("matched"),

    @SerializedName("not_matched")
    notMatched("not_matched");

}
