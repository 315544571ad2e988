/*
 * Declares the Retrofit endpoint that downloads the bin table file, authenticated by three account
 * headers sent with each request.
 */
package com.tordero.triposmobilesdk.binlookup.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header

interface TriposGateway {
    /**
     * The body comes back as a raw ResponseBody, left for the caller to read and parse.
     */
    @GET("service/bintable/getbintablefile")
    fun getBinFile(@Header(HEADER_KEY_ACCOUNT_ID) accountId: String,
                   @Header(HEADER_ACCEPTOR_ID) acceptorId: String,
                   @Header(HEADER_ACCOUNT_TOKEN) accountToken: String): Call<ResponseBody>
    companion object {
        const val HEADER_KEY_ACCOUNT_ID = "tp-express-account-id"
        const val HEADER_ACCOUNT_TOKEN = "tp-express-account-token"
        const val HEADER_ACCEPTOR_ID = "tp-express-acceptor-id"
    }
}
