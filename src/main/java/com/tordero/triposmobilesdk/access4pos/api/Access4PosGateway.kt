/*
 * Declares the Retrofit HTTP contract for the payment host: sales, payouts, pre-authorizations
 * with completion, increment and cancellation, settlements, voids, sale cancellations, linked
 * refunds and batch reports. Retrofit generates the implementation, and each method returns an
 * unexecuted Call, so nothing is sent until the caller executes or enqueues it, and one Call runs
 * only once. Every method takes the authorization, merchant and correlation-id headers as
 * arguments, while the Content-Type and Accept pair is fixed per endpoint by @Headers from the
 * companion constants.
 */
package com.tordero.triposmobilesdk.access4pos.api

import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.AuthorizationResponse
import com.tordero.triposmobilesdk.access4pos.api.model.BatchResponse
import com.tordero.triposmobilesdk.access4pos.api.model.CancellationResponse
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureRequest
import com.tordero.triposmobilesdk.access4pos.api.model.CaptureResponse
import com.tordero.triposmobilesdk.access4pos.api.model.CompletionResponse
import com.tordero.triposmobilesdk.access4pos.api.model.LinkedRefundRequest
import com.tordero.triposmobilesdk.access4pos.api.model.PreAuthorizationCancellationRequest
import com.tordero.triposmobilesdk.access4pos.api.model.PreAuthorizationCancellationResponse
import com.tordero.triposmobilesdk.access4pos.api.model.VoidTransactionResponse
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.model.PreAuthVoidResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface Access4PosGateway {

    /**
     * Each media type value is CONTENT_TYPE_BASE followed by a resource-specific suffix, so
     * changing the base changes every endpoint's Content-Type and Accept together.
     */
    companion object {
        const val HEADER_KEY_AUTHORISATION = "Authorization"
        const val HEADER_KEY_MERCHANT = "x-wp-merchant-id"
        const val HEADER_KEY_CORRELATION_ID = "x-wp-correlation-id"
        const val HEADER_KEY_CONTENT_TYPE = "Content-Type"
        const val HEADER_KEY_ACCEPT = "Accept"
        const val CONTENT_TYPE_BASE = "application/vnd.worldpay"
        const val HEADER_VALUE_SALE_CONTENT_TYPE =
            "$CONTENT_TYPE_BASE.pos-payments-sales-v1+json"
        const val HEADER_VALUE_REFUND_CONTENT_TYPE =
            "$CONTENT_TYPE_BASE.pos-payments-payouts-v1+json"
        const val HEADER_VALUE_PRE_AUTHORIZATIONS_CONTENT_TYPE =
            "$CONTENT_TYPE_BASE.pos-payments-authorizations-v1+json"
        const val HEADER_VALUE_SETTLEMENTS_CONTENT_TYPE =
            "$CONTENT_TYPE_BASE.pos-payments-settlements-v1+json"
        /**
         * Holds the same string as HEADER_VALUE_SETTLEMENTS_CONTENT_TYPE, so voids send the
         * settlements media type under a separate name.
         */
        const val HEADER_VALUE_KEY_VOID_CANCELLATIONS =
            "$CONTENT_TYPE_BASE.pos-payments-settlements-v1+json"
        const val HEADER_VALUE_KEY_CANCELLATIONS_SALES =
            "$CONTENT_TYPE_BASE.pos-payments-sales-cancellations-v1+json"
        const val HEADER_VALUE_KEY_BATCHES = "$CONTENT_TYPE_BASE.pos-batches-v1+json"
        const val PATH_KEY_BATCH_REF = "batchReference"
        const val PATH_KEY_CAPTURE_REF = "captureRef"
        const val PATH_KEY_PRE_AUTH_REF = "preAuthRef"
        /**
         * payPointId travels as a query parameter for batch reports but as the x-wp-paypoint-id
         * header for the void and pre-authorization void calls.
         */
        const val QUERY_KEY_PAYPOINT_ID = "payPointId"
        const val HEADER_KEY_PAY_POINT_ID = "x-wp-paypoint-id"
    }

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_SALE_CONTENT_TYPE",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_SALE_CONTENT_TYPE"
    )
    /**
     * No leading slash, so Retrofit appends this to the base URL, keeping any path segment the
     * base URL already has.
     */
    @POST("payments/sales")
    fun sendSale(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Body request: AuthorizationRequest
    ): Call<CompletionResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_REFUND_CONTENT_TYPE",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_REFUND_CONTENT_TYPE"
    )
    /**
     * A refund posts the same AuthorizationRequest body as a sale; only the path and the media
     * type differ.
     */
    @POST("payments/payouts")
    fun sendRefund(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Body request: AuthorizationRequest
    ): Call<CompletionResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_PRE_AUTHORIZATIONS_CONTENT_TYPE",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_PRE_AUTHORIZATIONS_CONTENT_TYPE"
    )
    /**
     * Unlike sale and refund, this returns an AuthorizationResponse rather than a
     * CompletionResponse.
     */
    @POST("payments/preAuthorizations")
    fun sendPreAuthorization(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Body request: AuthorizationRequest
    ): Call<AuthorizationResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_PRE_AUTHORIZATIONS_CONTENT_TYPE",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_PRE_AUTHORIZATIONS_CONTENT_TYPE"
    )
    /**
     * The leading slash makes Retrofit resolve this against the host root, dropping any path in
     * the base URL, unlike the relative sales and payouts paths. The reference is URL-encoded into
     * the path by default.
     */
    @POST("/payments/preAuthorizations/completion/{preAuthorizationRef}")
    fun sendPreAuthorizationCompletion(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Path("preAuthorizationRef") authorizationReference: String,
        @Body request: AuthorizationRequest
    ): Call<CompletionResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_PRE_AUTHORIZATIONS_CONTENT_TYPE",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_PRE_AUTHORIZATIONS_CONTENT_TYPE"
    )
    /**
     * Same form as completion, with a leading slash and the reference in the path, but it returns
     * an AuthorizationResponse.
     */
    @POST("/payments/preAuthorizations/incremental/{preAuthorizationRef}")
    fun sendPreAuthorizationIncrement(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Path("preAuthorizationRef") authorizationReference: String,
        @Body request: AuthorizationRequest
    ): Call<AuthorizationResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_PRE_AUTHORIZATIONS_CONTENT_TYPE",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_PRE_AUTHORIZATIONS_CONTENT_TYPE"
    )
    /**
     * Posted under authorizations rather than preAuthorizations, yet with the pre-authorization
     * media type; unlike the other pre-authorization calls it also needs the pay point header.
     */
    @POST("payments/authorizations/cancellations/{$PATH_KEY_PRE_AUTH_REF}")
    fun sendPreAuthorizationVoidCancellation(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Header(HEADER_KEY_PAY_POINT_ID) payPointId: String,
        @Path(PATH_KEY_PRE_AUTH_REF) preAuthRef: String,
        @Body request: AuthorizationRequest
    ): Call<PreAuthVoidResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_PRE_AUTHORIZATIONS_CONTENT_TYPE",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_PRE_AUTHORIZATIONS_CONTENT_TYPE"
    )
    @POST
    fun sendPreAuthorizationCancellation(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Url url: String,
        @Body request: PreAuthorizationCancellationRequest
    ): Call<PreAuthorizationCancellationResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_SETTLEMENTS_CONTENT_TYPE",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_SETTLEMENTS_CONTENT_TYPE"
    )
    /**
     * There is no body; the authorization reference in the path is the only request data beyond
     * the headers.
     */
    @POST("payments/settlements/{authorizationRef}")
    fun sendSettlement(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Path("authorizationRef") authorizationReference: String
    ): Call<CaptureResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_SETTLEMENTS_CONTENT_TYPE",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_SETTLEMENTS_CONTENT_TYPE"
    )
    /**
     * Uses the same settlements path without a reference and carries its data in the
     * CaptureRequest body instead.
     */
    @POST("payments/settlements")
    fun sendSettlementForOfflineTransaction(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Body request: CaptureRequest
    ): Call<CaptureResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_KEY_VOID_CANCELLATIONS",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_KEY_VOID_CANCELLATIONS"
    )
    /**
     * Voids by capture reference, with the pay point header and no request body.
     */
    @POST("payments/settlements/cancellations/{$PATH_KEY_CAPTURE_REF}")
    fun sendVoidCancellation(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Header(HEADER_KEY_PAY_POINT_ID) payPointId: String,
        @Path(PATH_KEY_CAPTURE_REF) captureRef: String
    ): Call<VoidTransactionResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_KEY_CANCELLATIONS_SALES",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_KEY_CANCELLATIONS_SALES"
    )
    /**
     * The sale to cancel is identified through the AuthorizationRequest body, not through a path
     * reference.
     */
    @POST("payments/sales/cancellations")
    fun sendSaleCancellation(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Body request: AuthorizationRequest
    ): Call<CancellationResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_KEY_BATCHES",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_KEY_BATCHES"
    )
    /**
     * The leading slash resolves against the host root. The Content-Type header is sent even
     * though a GET here has no body.
     */
    @GET("/batches/{$PATH_KEY_BATCH_REF}")
    fun getBatchReport(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Path(PATH_KEY_BATCH_REF) batchReference: String,
        @Query(QUERY_KEY_PAYPOINT_ID) payPointId: String
    ): Call<BatchResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_KEY_BATCHES",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_KEY_BATCHES"
    )
    /**
     * LAST is a literal path segment, so this matches getBatchReport with a fixed reference.
     */
    @GET("/batches/LAST")
    fun getCurrentBatchReport(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Query(QUERY_KEY_PAYPOINT_ID) payPointId: String
    ): Call<BatchResponse>

    @Headers(
        "$HEADER_KEY_CONTENT_TYPE: $HEADER_VALUE_SETTLEMENTS_CONTENT_TYPE",
        "$HEADER_KEY_ACCEPT: $HEADER_VALUE_SETTLEMENTS_CONTENT_TYPE"
    )
    /**
     * Targets an existing capture reference, reuses the settlements media type and returns a
     * CompletionResponse like a sale.
     */
    @POST("payments/settlements/refunds/{$PATH_KEY_CAPTURE_REF}")
    fun sendLinkedRefund(
        @Header(HEADER_KEY_AUTHORISATION) authentication: String,
        @Header(HEADER_KEY_MERCHANT) merchant: String,
        @Header(HEADER_KEY_CORRELATION_ID) correlationId: String,
        @Path(PATH_KEY_CAPTURE_REF) captureRef: String,
        @Body request: LinkedRefundRequest
    ): Call<CompletionResponse>
}
