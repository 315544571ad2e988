/*
 * Continues a contact-chip EMV transaction on the input device when the card data is still a
 * placeholder, turning the device's asynchronous callbacks into a blocking step. runStepWork
 * starts the device call, then waits on a private lock until one of three listener callbacks
 * either stores the returned card data or marks the step Failed with the error. Any other card
 * data, including null data, leaves the step untouched.
 */
package com.tordero.triposmobilesdk.flows

import com.tordero.triposmobilesdk.CardData
import com.tordero.triposmobilesdk.ContinueEmvTransactionListener
import com.tordero.triposmobilesdk.EmvInputDevice
import com.tordero.triposmobilesdk.EncryptedContactIccCardData
import com.tordero.triposmobilesdk.TlvCollection
import com.tordero.triposmobilesdk.enums.DebitAccountType
import com.tordero.triposmobilesdk.enums.PaymentType
import com.tordero.triposmobilesdk.express.Express

import java.math.BigDecimal
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

internal class ContinueEmvFlowStep @Inject
constructor(var emvInputDevice: EmvInputDevice?) : FlowStepBase<ContinueEmvFlowStepData>() {
    @Throws(InterruptedException::class)
    public override fun runStepWork(data: ContinueEmvFlowStepData?) {
        val cardData = data?.cardData

        // The placeholder is compared by reference, as a sentinel value.
        if (cardData is EncryptedContactIccCardData && cardData.encryptedData === "PLACEHOLDER") {
            // The done flag keeps the wait correct even if a callback fires before the wait starts
            // or the thread wakes spuriously.
            val lock = Object()
            val done = AtomicBoolean(false)

            // Without a device there is nothing to continue, so the step fails at once instead of
            // blocking forever.
            if (emvInputDevice == null) {
                stepStatus.status = FlowStatus.Failed
                return
            }
            // An unknown payment type and zero amounts are passed, and only the tags Express
            // requires are requested.
            emvInputDevice?.continueEmvTransaction(PaymentType.Unknown, BigDecimal.ZERO, BigDecimal.ZERO, false, Express.getRequiredEmvTags(), object: ContinueEmvTransactionListener {
                override fun onInputTimeout(exception: TimeoutException?) {
                    synchronized(lock) {
                        stepStatus.status = FlowStatus.Failed
                        stepStatus.errorText = exception?.message

                        stepStatus.exception = exception

                        lock.notify()
                        done.set(true)
                    }
                }

                override fun onContinueEmvTransactionCompleted(tags: TlvCollection?, pinBlock: String?, keySerialNumber: String?, cardData: CardData?, debitAccountType: DebitAccountType?) {
                    // The device's EMV transaction is stopped before the new card data replaces
                    // the placeholder.
                    emvInputDevice?.stopEmvTransaction()
                    synchronized(lock) {
                        data?.cardData = cardData
                        lock.notify()
                        done.set(true)
                    }
                }

                override fun onContinueEmvTransactionError(exception: Exception?) {
                    synchronized(lock) {
                        stepStatus.status = FlowStatus.Failed
                        stepStatus.errorText = exception?.message
                        stepStatus.exception = exception

                        lock.notify()
                        done.set(true)
                    }
                }

            })

            synchronized(lock) {
                while (!done.get()) {
                    lock.wait()
                }
            }
        }
    }
}
