/*
 * Decides whether a transaction must be cancelled even though the host approved it.
 * isCancellationRequired looks at the host status first, then the offline processing result, then
 * the transaction's own status. When a signature is required and verification is enabled in
 * configuration, it defers to SignatureVerificationHelper.
 */
package com.tordero.triposmobilesdk.access4pos.flows.model

import com.tordero.triposmobilesdk.ApplicationConfiguration
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult
import com.tordero.triposmobilesdk.enums.TransactionStatus
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.responses.TransactionResponse

import javax.inject.Inject

import org.apache.logging.log4j.Logger

class TransactionCancellationHelper @Inject constructor(
    private val applicationConfiguration: ApplicationConfiguration,
    private val signatureVerificationHelper: SignatureVerificationHelper
) {
    private val logger: Logger = Log4jHelper.getLogger(TransactionCancellationHelper::class.java.simpleName)

    /**
     * Returns true when cancellation is needed. It may suspend while the signature prompt is
     * waiting for the user.
     */
    suspend fun isCancellationRequired(
        offlineProcessingResult: OfflineProcessingResult?, hostResponseStatus: TransactionStatus?,
        transactionResponse: TransactionResponse?,
    ): Boolean {
        // Any host status outside these four approved kinds, including null, needs no
        // cancellation.
        return when (hostResponseStatus) {
            TransactionStatus.Approved, TransactionStatus.PartiallyApproved
                , TransactionStatus.ApprovedExceptCashback
                , TransactionStatus.ApprovedByMerchant -> {
                    logger.debug("host approved")
                    when (offlineProcessingResult) {
                        // None is treated like an offline decline or error. A null
                        // offlineProcessingResult falls to the else branch.
                        OfflineProcessingResult.None, OfflineProcessingResult.DeclinedOffline
                            , OfflineProcessingResult.Error -> {
                            logger.debug("offline error/decline - cancelling")
                            true
                        }
                        else -> {
                            logger.debug("offline fine")
                            // On this path transactionResponse must not be null, or the !! throws
                            // NullPointerException.
                            if (transactionResponse!!.transactionStatus == TransactionStatus.Declined) {
                                logger.debug("transaction state declined - cancelling")
                                true
                            } else {
                                if (transactionResponse.isSignatureRequired
                                    && applicationConfiguration.verifySignatureEnabled
                                ) {
                                    logger.debug("signature needed")
                                    // A declined or timed-out signature makes verifySignature
                                    // return false, which is negated here into true, so the
                                    // transaction is cancelled.
                                    !signatureVerificationHelper.verifySignature(transactionResponse)
                                } else {
                                    // Example: the host returns Approved, offline processing
                                    // succeeds and no signature is needed, so the result is false.
                                    false
                                }
                            }
                        }
                    }
                }
            else -> false
        }
    }
}
