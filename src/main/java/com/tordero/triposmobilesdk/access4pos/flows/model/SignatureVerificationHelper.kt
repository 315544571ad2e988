/*
 * Turns the callback-style signature prompt into a suspending call that returns true only when the
 * signature is approved. verifySignature builds a listener, starts the user-input timer with it,
 * and hands it to the optional device listener. It then suspends until approve, decline or an
 * input timeout resumes it.
 */
package com.tordero.triposmobilesdk.access4pos.flows.model

import androidx.annotation.VisibleForTesting

import com.tordero.triposmobilesdk.DeviceInteractionListener
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler
import com.tordero.triposmobilesdk.responses.TransactionResponse

import java.util.concurrent.TimeoutException

import javax.inject.Inject

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class SignatureVerificationHelper @Inject constructor(private val deviceInteractionListener: DeviceInteractionListener?) {
    @VisibleForTesting
    val deviceInteractionListenerHandler = DeviceInteractionListenerHandler()

    /**
     * Returns false on decline or timeout. If deviceInteractionListener is null, no prompt is
     * shown and the call ends only through the timer handler or cancellation.
     */
    suspend fun verifySignature(transactionResponse: TransactionResponse?): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val listener = object : DeviceInteractionListener.VerifySignatureListener {
                override fun onInputTimeout(e: TimeoutException?) {
                    // The isActive check prevents a second resume, for example a timeout arriving
                    // after approval, because resuming an already resumed continuation throws.
                    if (continuation.isActive) continuation.resume(false)
                }

                override fun approveSignature(): Boolean {
                    // Stops the timer first so that a running countdown does not report a timeout
                    // after the user has already answered.
                    deviceInteractionListenerHandler.stopUserInputTimer()
                    if (continuation.isActive) continuation.resume(true)
                    return true
                }

                override fun declineSignature(): Boolean {
                    deviceInteractionListenerHandler.stopUserInputTimer()
                    if (continuation.isActive) continuation.resume(false)
                    return true
                }
            }
            // The timer gets the same listener, so a timeout resumes the coroutine with false.
            deviceInteractionListenerHandler.startUserInputTimer(listener)
            deviceInteractionListener?.onVerifySignature(transactionResponse, listener)
        }

    }

}
