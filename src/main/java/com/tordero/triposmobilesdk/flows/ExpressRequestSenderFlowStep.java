/*
 * Sends the prepared Express request to the host and applies the asynchronous reply to the shared
 * flow data. runStepWork logs a masked dump of the data, then fills in terminal details, a default
 * token, a fresh merchant transaction ID and the DCC flag. It configures the injected Express
 * client and calls sendRequest with a listener. The calling thread then blocks on the data object
 * until onCompleted or onError sets a one-element flag and calls notify, so the step returns only
 * after the outcome has been written. onCompleted maps the response code to a transaction status
 * and derives the approved amount, card verification, EMV tags and host response data; in test
 * certification mode it substitutes canned BIN lookup results chosen by transaction amount.
 */
package com.tordero.triposmobilesdk.flows;

import android.util.Base64;

import com.tordero.triposmobilesdk.CardVerificationData;
import com.tordero.triposmobilesdk.Device;
import com.tordero.triposmobilesdk.DisplayDevice;
import com.tordero.triposmobilesdk.EncryptedContactIccCardData;
import com.tordero.triposmobilesdk.EncryptedContactlessIccCardData;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.BinSource;
import com.tordero.triposmobilesdk.enums.DccRequested;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.CheckCreditMessage;
import com.tordero.triposmobilesdk.express.CheckSaleMessage;
import com.tordero.triposmobilesdk.express.CreditCardAVSOnlyMessage;
import com.tordero.triposmobilesdk.express.CreditCardAuthorizationMessage;
import com.tordero.triposmobilesdk.express.CreditCardBalanceInquiryMessage;
import com.tordero.triposmobilesdk.express.CreditCardCreditMessage;
import com.tordero.triposmobilesdk.express.CreditCardForceMessage;
import com.tordero.triposmobilesdk.express.CreditCardIncrementalAuthorizationMessage;
import com.tordero.triposmobilesdk.express.CreditCardReversalMessage;
import com.tordero.triposmobilesdk.express.CreditCardSaleMessage;
import com.tordero.triposmobilesdk.express.DebitCardReturnMessage;
import com.tordero.triposmobilesdk.express.DebitCardReversalMessage;
import com.tordero.triposmobilesdk.express.DebitCardSaleMessage;
import com.tordero.triposmobilesdk.express.EnhancedBIN;
import com.tordero.triposmobilesdk.express.EnhancedBINQueryMessage;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.express.Response;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.express.Token;
import com.tordero.triposmobilesdk.express.TokenCreateMessage;
import com.tordero.triposmobilesdk.express.TokenCreateWithTransIDMessage;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.express.Transaction;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;
import com.tordero.triposmobilesdk.utilities.TlvUtility;

import java.math.BigDecimal;
import java.util.UUID;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class ExpressRequestSenderFlowStep extends FlowStepBase<ExpressRequestSenderFlowStepData> {
    private static final String TAG = ExpressRequestSenderFlowStep.class.getSimpleName();
    private static final Logger logger = Log4jHelper.getLogger(TAG);
    /**
     * Chunk size for the debug dumps, so each logged piece holds at most this many characters and
     * long dumps are split across several lines.
     */
    private final int MAX_STRING_LENGTH_SUPPORTED_BY_LOGCAT = 3950;

    /**
     * Multiplier from seconds to milliseconds; the request timeout from the step data is in
     * seconds and is multiplied by this before sendRequest, e.g. 60 becomes 60000.
     */
    public static final int MILLISECOND_CONVERSION = 1000;

    //The Express request timeout in milliseconds.
    public static final int EXPRESS_REQUEST_TIMEOUT = 60 * MILLISECOND_CONVERSION;

    /**
     * Device the terminal fields are read from; when it is null, model, kernel version, capability
     * code and serial number are left as the message already has them.
     */
    private Device device;
    /**
     * Set only when the device also implements DisplayDevice; otherwise it stays null.
     */
    private DisplayDevice displayDevice;

    /**
     * Express client injected after construction; runStepWork reconfigures its test mode, request
     * message and reversal retry limit on every run before sending.
     */
    @Inject
    Express express;
    /**
     * Keeps the device and, when it is a display device, also keeps the same object cast to
     * DisplayDevice.
     */
    @Inject
    public ExpressRequestSenderFlowStep(Device device) {
        this.device = device;
        if (device instanceof DisplayDevice)
        {
            this.displayDevice = (DisplayDevice) device;
        }
    }

    /**
     * Runs the host exchange synchronously from the caller's point of view: it builds and sends
     * the request, then waits on the data object until a listener callback has written the
     * outcome. Express failures are reported through stepStatus rather than thrown, but an
     * interrupt while waiting propagates as an exception.
     */
    @Override
    public void runStepWork(ExpressRequestSenderFlowStepData data) throws Exception {
        logger.info("Current step = " + TAG + " is being started.");
        // Status moves to SendingToHost before logging, and later to TransactionProcessing just
        // before the send.
        data.setVtpStatus(VtpStatus.SendingToHost);
        try {
            // Any failure while building or logging the dump is caught and only logged, so
            // diagnostics cannot stop the transaction.
            String dump = LoggingUtility.logInfo("Current step = VtpStatus.SendingToHost.", data);
            // Credentials are masked only when the dump contains the text hostAccount.
            if(dump.contains("hostAccount")) {
                dump = LoggingUtility.getMaskedCredentials(dump);
            }

            // Splits the dump into 3950-character pieces: an 8000-character dump logs 0 to 3950,
            // then 3950 to 7900, then the last 100 characters through the else branch.
            for(int i=0; i<dump.length(); i+=MAX_STRING_LENGTH_SUPPORTED_BY_LOGCAT) {
                if(dump.length()> i+MAX_STRING_LENGTH_SUPPORTED_BY_LOGCAT) {
                    logger.debug(LoggingUtility.logInfo("",dump.substring(i,i+MAX_STRING_LENGTH_SUPPORTED_BY_LOGCAT)));
                } else {
                    logger.debug(LoggingUtility.logInfo("",dump.substring(i)));
                }
            }
        }
        catch (Exception ex) {
            logger.error(ex.getLocalizedMessage());
        }

        // The anonymous listener needs a final reference; it is the same object as data, and it
        // serves as the monitor for both the listener and the wait below.
        final ExpressRequestSenderFlowStepData data_lambda = data;
        // One-element array used as a mutable flag shared with the listener; it is read and
        // written only while the data monitor is held.
        final boolean[] responseReceived = {false};

        Message expressMessage = data.getExpressMessage();
        // The card from the step data replaces whatever card the message held.
        expressMessage.setCard(data.getExpressCard());
        // Every request is marked as a local attended terminal.
        expressMessage.getTerminal().setTerminalEnvironmentCode(Terminal.EnvironmentCode.LocalAttended);

        if (device != null)
        {
            // Token creation requests get no model, EMV kernel version or capability code, but
            // they still receive the serial number below.
            if (!(expressMessage instanceof TokenCreateMessage)
                    && !(expressMessage instanceof TokenCreateWithTransIDMessage))
            {
                expressMessage.getTerminal().setTerminalModel(device.getModel());
                expressMessage.getTerminal().setTerminalEMVKernelVersion(device.getEmvKernelVersion());
                expressMessage.getTerminal().setTerminalCapabilityCode(Terminal.CapabilityCode.getTerminalCapabilityCode(device));
            }
            expressMessage.getTerminal().setTerminalSerialNumber(device.getSerialNumber());
        }

        // if token provider is not set, set it as omnitoken
        if (CreditCardSaleMessage.class.isInstance(expressMessage) ||
                CreditCardAuthorizationMessage.class.isInstance(expressMessage) ||
                CreditCardIncrementalAuthorizationMessage.class.isInstance(expressMessage) ||
                CreditCardReversalMessage.class.isInstance(expressMessage) ||
                CreditCardAVSOnlyMessage.class.isInstance(expressMessage) ||
                CreditCardBalanceInquiryMessage.class.isInstance(expressMessage) ||
                DebitCardSaleMessage.class.isInstance(expressMessage) ||
                DebitCardReturnMessage.class.isInstance(expressMessage) ||
                DebitCardReversalMessage.class.isInstance(expressMessage) ||
                CheckSaleMessage.class.isInstance(expressMessage) ||
                CheckCreditMessage.class.isInstance(expressMessage) ||
                CreditCardCreditMessage.class.isInstance(expressMessage)) {
            // The default OmniToken is added only for the listed message types and only when no
            // token is present; other message types, and messages that already carry a token, are
            // not changed.
            if(data.getExpressMessage().getToken() == null) {
                Token token = new Token();
                token.setTokenProvider(TokenProvider.OmniToken);

                expressMessage.setToken(token);
            }
        }

        // A fresh uppercase random UUID per run; it is written to the request here and copied onto
        // the response transaction in onCompleted, so both carry the same ID.
        final String merchantSuppliedTransactionId = UUID.randomUUID().toString().toUpperCase();

        // Skipped for token creation with a transaction ID and for messages without a transaction
        // block.
        if (!(expressMessage instanceof TokenCreateWithTransIDMessage) &&
                expressMessage.getTransaction() != null)
        {
            expressMessage.getTransaction().setMerchantSuppliedTransactionID(merchantSuppliedTransactionId);
        }

        // DCC is marked Suspended only for credit sale, credit authorization and debit sale, and
        // only when the host supports DCC but this flow has it disabled. Implementers that keep
        // the interface default for isDynamicCurrencyConversionEnabled get Suspended on these
        // messages whenever the host supports DCC.
        if ((expressMessage instanceof CreditCardSaleMessage ||
                expressMessage instanceof CreditCardAuthorizationMessage ||
                expressMessage instanceof DebitCardSaleMessage) &&
                data.doesHostSupportDynamicCurrencyConversion() &&
                !data.isDynamicCurrencyConversionEnabled() &&
                expressMessage.getTransaction() != null)
        {
            expressMessage.getTransaction().setDccRequested(DccRequested.Suspended);
        }//if to check if the transaction message is of ones which support DCC transactions

        // The client's test certification flag follows the application mode; the same check later
        // enables the canned BIN results.
        express.setTestCertification((data.getApplicationMode() == ApplicationMode.TestCertification) ? true : false);
        express.setRequestMessage(expressMessage);
        express.setReversalRetryLimit(data.getReversalRetryLimit());
        data.setVtpStatus(VtpStatus.TransactionProcessing);


        // The configured timeout is in seconds, so 30 becomes 30000 ms here.
        express.sendRequest(data.getExpressRequestTimeout() * MILLISECOND_CONVERSION, true, new Express.Listener() {
            @Override
            public void onCompleted(final Express.ExpressCompletedEvent event) {
                // The callback body runs under the data monitor, so the waiting thread cannot
                // resume while results are only partly applied, and the notify below is made while
                // holding the monitor, as Java requires.
                synchronized (data_lambda) {

                    // Prepared up front with a local source; it is used only when test
                    // certification substitutes BIN data.
                    EnhancedBIN dummyBIN = new EnhancedBIN();
                    dummyBIN.setBinSource(BinSource.BinSourceLocal);

                    if(event.getResponse() !=null) {
                        final Response response = event.getResponse();

                        if(data.getApplicationMode() == ApplicationMode.TestCertification ) {

                            // Substitution happens only for BIN queries where the host returned no
                            // BIN or a status other than Found; a Found BIN from the host is
                            // passed through unchanged.
                            if((expressMessage instanceof EnhancedBINQueryMessage)&&(response.getEnhancedBIN()==null || !response.getEnhancedBIN().getStatus().equalsIgnoreCase("Found")))
                            {
                                // Amount triggers use BigDecimal.equals, which also compares
                                // scale, so 11.11 matches but 11.110 falls through to the final
                                // else. An amount of 11.11 yields a credit-only BIN.
                                if(data.getTransactionAmount().equals(new BigDecimal("11.11")))
                                {
                                    logger.info("setting dummy data for BIN lookup Credit Only Capable.");
                                    dummyBIN.setStatus("Found");
                                    dummyBIN.setCreditCard("Y");
                                    response.setEnhancedBIN(dummyBIN);
                                    logger.debug("Returning Dummy EnhancedBIN response as:\n Status:Found\nCreditCard:Y");
                                }
                                else if(data.getTransactionAmount().equals(new BigDecimal("11.21")))
                                {
                                    // An amount of 11.21 yields a debit-only BIN.
                                    logger.info("setting dummy data for BIN lookup Debit only card.");
                                    dummyBIN.setStatus("Found");
                                    dummyBIN.setDebitCard("Y");
                                    response.setEnhancedBIN(dummyBIN);
                                }
                                else if(data.getTransactionAmount().equals(new BigDecimal("11.31")))
                                {
                                    // An amount of 11.31 yields a BIN flagged for both check and
                                    // debit.
                                    logger.info("setting dummy data for BIN lookup Check card and Debit card.");
                                    dummyBIN.setStatus("Found");
                                    dummyBIN.setCheckCard("Y");
                                    dummyBIN.setDebitCard("Y");
                                    response.setEnhancedBIN(dummyBIN);
                                    logger.debug("Returning Dummy EnhancedBIN response as:\n Status:Found\nCheckCard:Y\nDebitCard:Y");
                                }
                                else if(data.getTransactionAmount().equals(new BigDecimal("11.41")))
                                {
                                    // An amount of 11.41 yields a Found BIN with only the EBT flag
                                    // set.
                                    logger.info("setting dummy data for BIN lookup EBT/Credit card.");
                                    dummyBIN.setStatus("Found");
                                    dummyBIN.setEBT("Y");
                                    response.setEnhancedBIN(dummyBIN);
                                    logger.debug("Returning Dummy EnhancedBIN response as:\n Status:NotFound");
                                }
                                else if(data.getTransactionAmount().equals(new BigDecimal("11.51")))
                                {
                                    // An amount of 11.51 yields a BIN flagged for credit and gift.
                                    logger.info("setting dummy data for BIN lookup Gift/Credit card.");
                                    dummyBIN.setStatus("Found");
                                    dummyBIN.setCreditCard("Y");
                                    dummyBIN.setGiftCard("Y");
                                    response.setEnhancedBIN(dummyBIN);
                                }
                                else if(data.getTransactionAmount().equals(new BigDecimal("11.61")))
                                {
                                    // An amount of 11.61 yields a BIN flagged for credit, debit,
                                    // gift and EBT together.
                                    logger.info("setting dummy data for BIN lookup Gift/Credit card.");
                                    dummyBIN.setStatus("Found");
                                    dummyBIN.setCreditCard("Y");
                                    dummyBIN.setDebitCard("Y");
                                    dummyBIN.setGiftCard("Y");
                                    dummyBIN.setEBT("Y");
                                    response.setEnhancedBIN(dummyBIN);
                                    logger.debug("Returning Dummy EnhancedBIN response as:\n EnhancedBIN:null");
                                }
                                else {
                                    // Any other amount returns a new BIN whose only setting is the
                                    // BinSourceNone source.
                                    logger.info("Express BIN Query trigger value not used.");
                                    dummyBIN.setBinSource(BinSource.BinSourceNone);
                                    response.setEnhancedBIN(dummyBIN);
                                }
                            }

                        }
                        else
                        {   if(expressMessage instanceof EnhancedBINQueryMessage && response.getEnhancedBIN() != null){
                            // Outside test certification, a host-supplied BIN is tagged as coming
                            // from the host; a null BIN stays null.
                            response.getEnhancedBIN().setBinSource(BinSource.BinSourceHost);
                            }
                        }
                        // Whatever BIN the response now holds, whether host, substituted or null,
                        // is copied to the data for every message type.
                        data.setEnhancedBIN(response.getEnhancedBIN());

                        data.setExpressResponse(response);

                        // The flow status and the host status both receive the same mapped value.
                        TransactionStatus transactionStatus =
                                getTransactionStatusFromExpressResponseCode(response.getExpressResponseCode());
                        data.setTransactionStatus(transactionStatus);
                        data.setHostTransactionStatus(transactionStatus);

                        // PIN verification is only ever raised here, never reset. It becomes true
                        // only with a non-blank PIN block and a plain Approved status, so
                        // PartiallyApproved does not set it.
                        if(data.getExpressMessage() != null && data.getExpressMessage().getCard() != null && data.getPinVerified() == false){
                            data.setPinVerified(StringUtils.isNotBlank(data.getExpressMessage().getCard().getPINBlock()) && transactionStatus == TransactionStatus.Approved);
                        }

                        // Non-approvals clear the signature requirement. Approvals provisionally
                        // take the requested amount, which the transaction block below may
                        // overwrite.
                        if(isTransactionApproved(transactionStatus) == false)
                        {
                            data.setSignatureRequired(false);
                        }
                        else {
                            data.setApprovedAmount(data.getTransactionAmount());
                        }

                        // Card logo, AVS and CVV results are copied only when the response
                        // includes a card.
                        if(response.getCard() != null) {
                            Card card = response.getCard();
                            data.setCardLogo(card.getCardLogo());
                            CardVerificationData verificationData = new CardVerificationData();
                            verificationData.setAvsResponseCode(card.getAVSResponseCode());
                            verificationData.setCvvResponseCode(card.getCVVResponseCode());
                            data.setCardVerification(verificationData);

                            // Host EMV data arrives Base64 encoded; it is decoded, parsed as TLV
                            // and merged into the tags of contact or contactless card data. Other
                            // card data types ignore it.
                            if(data.getCardData() instanceof EncryptedContactIccCardData &&  card.getEmvData() != null) {
                                try {
                                    EncryptedContactIccCardData cardData = (EncryptedContactIccCardData) data.getCardData();
                                    TlvCollection responseEmvData = TlvUtility.parseTlvData(Base64.decode(card.getEmvData(), Base64.DEFAULT));
                                    cardData.getTags().putAll(responseEmvData);
                                } catch (Exception ex) {
                                    logger.error("Failed to parse Express EMV tags.");
                                    stepStatus.setStatus(FlowStatus.Failed);
                                    stepStatus.setErrorText("Failed to parse Express EMV tags.");
                                    stepStatus.setException(ex);
                                }
                            }
                            else if(data.getCardData() instanceof EncryptedContactlessIccCardData && card.getEmvData() != null ){
                                try {
                                    EncryptedContactlessIccCardData cardData = (EncryptedContactlessIccCardData) data.getCardData();
                                    TlvCollection responseEmvData = TlvUtility.parseTlvData(Base64.decode(card.getEmvData(), Base64.DEFAULT));
                                    cardData.getTags().putAll(responseEmvData);
                                } catch (Exception ex) {
                                    logger.error("Failed to parse Express EMV tags.");
                                    stepStatus.setStatus(FlowStatus.Failed);
                                    stepStatus.setErrorText("Failed to parse Express EMV tags.");
                                    stepStatus.setException(ex);
                                }
                            }

                        }

                        Transaction transaction = response.getTransaction();

                        if(transaction != null) {
                            // Approved amount precedence: approved force and credit messages use
                            // the total amount; otherwise the host's approved amount; otherwise
                            // the transaction amount for an approval; otherwise zero. E.g. a 20.00
                            // sale that the host partially approves at 15.00 ends with 15.00.
                            if ((expressMessage instanceof CreditCardForceMessage ||
                                    expressMessage instanceof CreditCardCreditMessage) &&
                                    isAnApproval(transactionStatus))
                                data.setApprovedAmount(data.getTotalAmount());
                            else if(transaction.getApprovedAmount() != null)
                                data.setApprovedAmount(transaction.getApprovedAmount());
                            else if (isAnApproval(transactionStatus)) {
                                data.setApprovedAmount(data.getTransactionAmount());
                            }
                            else
                                data.setApprovedAmount(BigDecimal.ZERO);

                            // The balance is copied even when it is null.
                            data.setBalanceAmount(transaction.getBalanceAmount());

                            // A null reference number leaves any existing value in place.
                            if(transaction.getReferenceNumber() != null) {
                                data.setReferenceNumber(transaction.getReferenceNumber());
                            }

                            // Uses the same condition as on the request, so the response echoes
                            // the ID generated for this run.
                            if (!(expressMessage instanceof TokenCreateWithTransIDMessage) &&
                                    expressMessage.getTransaction() != null) {
                                response.getTransaction().setMerchantSuppliedTransactionID(merchantSuppliedTransactionId);
                            }
                        }

                        // Built for every non-null response, declined or not, with the raw
                        // response XML attached.
                        HostResponseData responseData = buildSuccessfulHostResponseData(response);
                        responseData.setExpressResponseXml(event.getRawXml());
                        data.setHostResponseData(responseData);
                        // Set for any non-null response, approved or not.
                        data.setProcessedOnline(true);

                        // The foreign currency fields and rate are passed on; they have no effect
                        // for implementers that keep the interface's no-op defaults.
                        if(response.getTransaction() != null) {
                            data.setForeignCurrencyCode(response.getTransaction().getForeignCurrencyCode());
                            data.setForeignTransactionAmount(response.getTransaction().getForeignTransactionAmount());
                            data.setConversionRate(response.getTransaction().getConversionRate());
                        }
                    }
                    else
                    {
                        // With no response, the step fails and no signature is required; the
                        // transaction status and host response data are not written.
                        logger.error("Express response was null.");
                        stepStatus.setStatus(FlowStatus.Failed);
                        stepStatus.setErrorText("Express response was null.");
                        data.setSignatureRequired(false);
                    }

                    try {

                        // Second masked dump, showing the data after the response was applied,
                        // split into chunks the same way.
                        String dump = LoggingUtility.logInfo("Current step = " + className + " : After express sendRequest onCompleted :", data);
                        if(dump.contains("hostAccount")) {
                            dump = LoggingUtility.getMaskedCredentials(dump);
                        }

                        for(int i=0; i<dump.length(); i+=MAX_STRING_LENGTH_SUPPORTED_BY_LOGCAT) {
                            if(dump.length()> i+ MAX_STRING_LENGTH_SUPPORTED_BY_LOGCAT) {
                                logger.debug(LoggingUtility.logInfo("",dump.substring(i,i+MAX_STRING_LENGTH_SUPPORTED_BY_LOGCAT)));
                            } else {
                                logger.debug(LoggingUtility.logInfo("",dump.substring(i)));
                            }
                        }
                    }
                    catch (Exception ex) {
                        logger.error(ex.getLocalizedMessage());
                    }
                    // The flag is set before notify so the waiting thread sees the response as
                    // received when it wakes. This also runs after a null response or an EMV parse
                    // failure.
                    responseReceived[0] = true;
                    data.notify();
                }
            }
            @Override
            public void onError(final Express.ExpressErrorEvent event) {
                // A communication failure ends as a Declined transaction with an empty host
                // response and a failed step.
                synchronized (data_lambda) {
                    logger.error("Express error " + event.getError() + " - " + event.getDescription());
                    data.setHostResponseData(new HostResponseData());
                    data.setTransactionStatus(TransactionStatus.Declined);
                    data.setSignatureRequired(false);
                    stepStatus.setStatus(FlowStatus.Failed);
                    stepStatus.setErrorText("Failed to communicate with Express.");
                    responseReceived[0] = true;
                    data.notify();
                }
            }
        });
        // The loop rechecks the flag, so neither a callback that finishes before this thread
        // reaches wait nor a spurious wakeup can leave it blocked or let it return early. wait has
        // no timeout, so returning depends on one of the callbacks being invoked.
        synchronized(data) {
            while (!responseReceived[0]) {
                data.wait();
            }
        }
        logger.info("Current step = " + TAG + " is finished.");
    }

    /**
     * Accepts the same four statuses as isTransactionApproved; used when choosing the approved
     * amount.
     */
    private boolean isAnApproval(final TransactionStatus transactionStatus) {
        return transactionStatus == TransactionStatus.Approved ||
                transactionStatus == TransactionStatus.ApprovedByMerchant ||
                transactionStatus == TransactionStatus.PartiallyApproved ||
                transactionStatus == TransactionStatus.ApprovedExceptCashback;
    }

    /**
     * Copies the approval number, transaction ID and processor name, plus the response codes,
     * messages, date-time and timezone, into a new HostResponseData. The transaction fields are
     * skipped when there is no transaction, and a null response yields an empty object.
     */
    private HostResponseData buildSuccessfulHostResponseData(Response response) {
        HostResponseData responseData = new HostResponseData();
        if (response != null) {
            Transaction transaction = response.getTransaction();
            if (transaction != null) {
                responseData.setApprovalNumber(transaction.getApprovalNumber());
                responseData.setTransactionID(transaction.getTransactionID());
                responseData.setProcessorName(transaction.getProcessorName());
            }

            if (response.getExpressResponseCode() != null) {
                responseData.setExpressResponseCode(response.getExpressResponseCode().toString());
            }

            responseData.setExpressResponseMessage(response.getExpressResponseMessage());
            responseData.setExpressTransactionDateTime(response.getExpressTransactionDateTimeEx());
            responseData.setHostResponseCode(response.getHostResponseCode());
            responseData.setExpressTransactionTimezone(response.getExpressTransactionTimezone());
            responseData.setHostResponseMessage(response.getHostResponseMessage());
        }
        return responseData;
    }

    /**
     * A null code maps to Unknown, and so does any code not listed, through default.
     * DuplicateApproved and Error both map to Declined.
     */
    private TransactionStatus getTransactionStatusFromExpressResponseCode(
            Response.Code expressResponseCode)
    {
        TransactionStatus transactionStatus;
        if (expressResponseCode == null) {
            logger.info("Express response code is null.");
            transactionStatus = TransactionStatus.Unknown;
        } else {
            logger.debug(String.format("expressResponseCode=%s", expressResponseCode));
            switch (expressResponseCode) {
                case Approved:
                    transactionStatus = TransactionStatus.Approved;
                    break;
                case PartialApproval:
                    transactionStatus = TransactionStatus.PartiallyApproved;
                    break;
                case Decline:
                case ExpiredCard:
                case DuplicateApproved:
                case Duplicate:
                case PickUpCard:
                case BalanceNotAvailable:
                case NotDefined:
                case InvalidData:
                case InvalidAccount:
                case InvalidRequest:
                case AuthorizationFailed:
                case NotAllowed:
                case OutOfBalance:
                case HostedPaymentsCancelled:
                case HostedPaymentsError:
                case Error:
                    transactionStatus = TransactionStatus.Declined;
                    break;
                case ReferralCallIssuer:
                    transactionStatus = TransactionStatus.CallIssuer;
                    break;
                case CommunicationError:
                    transactionStatus = TransactionStatus.CommunicationError;
                    break;
                case HostError:
                    transactionStatus = TransactionStatus.HostError;
                    break;
                case DccRequested:
                    transactionStatus = TransactionStatus.DccRequested;
                    break;
                default:
                    transactionStatus = TransactionStatus.Unknown;
            }
        }

        return transactionStatus;
    }

    /**
     * True for Approved, ApprovedByMerchant, ApprovedExceptCashback and PartiallyApproved;
     * everything else, including Unknown and DccRequested, counts as not approved.
     */
    private boolean isTransactionApproved(TransactionStatus status)
    {
        return status == TransactionStatus.Approved ||
                status == TransactionStatus.ApprovedByMerchant ||
                status == TransactionStatus.ApprovedExceptCashback ||
                status == TransactionStatus.PartiallyApproved;
    }
}
