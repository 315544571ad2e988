/*
 * Builds, sends and reads XML payment-gateway requests. An instance holds one request message, one
 * response message and environment flags, and sendRequest hands them to a SendThread worker. The
 * worker serializes the request with Simple XML, posts it over HTTPS to the host that
 * getUrlFromRequestType picks, reads the reply, derives the response class from the reply's root
 * element name and deserializes the reply into responseMessage. Some failures after the request
 * has gone out can lead to resends and, with autoReversal on, to a system reversal sent on the
 * same worker thread: a send or read failure, a non-200 status, or a reply coded as a
 * communication or host error. The caller gets results only through Listener callbacks, and every
 * instance shares one static Connection.
 */
package com.tordero.triposmobilesdk.express;

import com.tordero.triposmobilesdk.EmvDefinedTag;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.triPOSMobileSDK;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementUnion;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

/**
 * Simple XML root mapping; strict = false makes reading skip elements and attributes the class
 * does not declare instead of failing.
 */
@Root(strict = false)
public class Express {

    /**
     * Picks the certification hosts instead of the live ones in every URL choice. It is stamped
     * onto each deserialized Response, and it gates whether transactionTestOverrideUrl is used at
     * all.
     */
    private boolean testCertification;
    /**
     * The union lets Simple XML map each element name below to its concrete Message subclass, so
     * the element name decides the request type; a request class with no entry here cannot be
     * mapped through this field.
     */
    @ElementUnion({
            @Element(name = "AccountTokenActivate", type = AccountTokenActivateMessage.class),
            @Element(name = "AccountTokenCreate", type = AccountTokenCreateMessage.class),
            @Element(name = "BatchClose", type = BatchCloseMessage.class),
            @Element(name = "BatchItemQuery", type = BatchItemQueryMessage.class),
            @Element(name = "BatchTotalsQuery", type = BatchTotalsQueryMessage.class),
            @Element(name = "CreditCardAVSOnly", type = CreditCardAVSOnlyMessage.class),
            @Element(name = "CreditCardAdjustment", type = CreditCardAdjustmentMessage.class),
            @Element(name = "CreditCardAuthorization", type = CreditCardAuthorizationMessage.class),
            @Element(name = "CreditCardIncrementalAuthorization", type = CreditCardIncrementalAuthorizationMessage.class),
            @Element(name = "CreditCardAuthorizationCompletion", type = CreditCardAuthorizationCompletionMessage.class),
            @Element(name = "CreditCardCredit", type = CreditCardCreditMessage.class),
            @Element(name = "CreditCardForce", type = CreditCardForceMessage.class),
            @Element(name = "CreditCardReturn", type = CreditCardReturnMessage.class),
            @Element(name = "CreditCardReversal", type = CreditCardReversalMessage.class),
            @Element(name = "CreditCardSale", type = CreditCardSaleMessage.class),
            @Element(name = "CreditCardVoid", type = CreditCardVoidMessage.class),
            @Element(name = "DebitCardReturn", type = DebitCardReturnMessage.class),
            @Element(name = "DebitCardReversal", type = DebitCardReversalMessage.class),
            @Element(name = "DebitCardSale", type = DebitCardSaleMessage.class),
            @Element(name = "EBTSale", type = EbtCardSaleMessage.class),
            @Element(name = "EBTCredit", type = EbtCardCreditMessage.class),
            @Element(name = "EBTBalanceInquiry", type = EbtCardBalanceInquiryMessage.class),
            @Element(name = "EBTReversal", type = EbtReversalMessage.class),
            @Element(name = "EBTVoucher", type = EbtVoucherMessage.class),
            @Element(name = "CheckSale", type = CheckSaleMessage.class),
            @Element(name = "CheckCredit", type = CheckCreditMessage.class),
            @Element(name = "CheckVerification", type = CheckVerificationMessage.class),
            @Element(name = "CheckReturn", type = CheckReturnMessage.class),
            @Element(name = "CheckVoid", type = CheckVoidMessage.class),
            @Element(name = "CheckReversal", type = CheckReversalMessage.class),
            @Element(name = "HealthCheck", type = HealthCheckMessage.class),
            @Element(name = "TimeCheck", type = TimeCheckMessage.class),
            @Element(name = "TransactionSetup", type = TransactionSetupMessage.class),
            @Element(name = "BINQuery", type = BINQueryMessage.class),
            @Element(name = "CreditCardBalanceInquiry", type = CreditCardBalanceInquiryMessage.class),
            @Element(name = "TransactionSetupExpire", type = TransactionSetupExpireMessage.class),
            @Element(name = "TransactionQuery", type = TransactionQueryMessage.class),
            @Element(name = "PaymentAccountCreate", type = PaymentAccountCreateMessage.class),
            @Element(name = "PaymentAccountUpdate", type = PaymentAccountUpdateMessage.class),
            @Element(name = "PaymentAccountDelete", type = PaymentAccountDeleteMessage.class),
            @Element(name = "PaymentAccountQuery", type = PaymentAccountQueryMessage.class),
            @Element(name = "PaymentAccountAutoUpdate", type = PaymentAccountAutoUpdateMessage.class),
            @Element(name = "PaymentAccountCreateWithTransID", type = PaymentAccountCreateWithTransIDMessage.class),
            @Element(name = "PaymentAccountQueryRecordCount", type = PaymentAccountQueryRecordCountMessage.class),
            @Element(name = "PaymentAccountQueryTokenReport", type = PaymentAccountQueryTokenReportMessage.class),
            @Element(name = "EnhancedBINQuery", type = EnhancedBINQueryMessage.class),
            @Element(name = "TokenCreate", type = TokenCreateMessage.class),
            @Element(name = "TokenCreateWithTransID", type = TokenCreateWithTransIDMessage.class),
            @Element(name = "GiftCardReturn", type = GiftCardReturnMessage.class),
            @Element(name = "GiftCardReversal", type = GiftCardReversalMessage.class),
            @Element(name = "GiftCardClose", type = GiftCardCloseMessage.class),
            @Element(name = "GiftCardBalanceTransfer", type = GiftCardBalanceTransferMessage.class),
            @Element(name = "GiftCardActivate", type = GiftCardActivateMessage.class),
            @Element(name = "GiftCardBalanceInquiry", type = GiftCardBalanceInquiryMessage.class),
            @Element(name = "GiftCardCredit", type = GiftCardCreditMessage.class),
            @Element(name = "GiftCardReload", type = GiftCardReloadMessage.class),
            @Element(name = "GiftCardSale", type = GiftCardSaleMessage.class),
            @Element(name = "GiftCardUnload", type = GiftCardUnloadMessage.class)
    })
    private Message requestMessage;
    /**
     * Same mapping for replies, with a generic Response entry alongside the typed ones. SendThread
     * replaces this field with the message it deserializes, and the hosted-payments constructors
     * fill it from a redirect URL instead.
     */
    @ElementUnion({
            @Element(name = "Response", type = ResponseMessage.class),
            @Element(name = "AccountTokenActivateResponse", type = AccountTokenActivateResponseMessage.class),
            @Element(name = "AccountTokenCreateResponse", type = AccountTokenCreateResponseMessage.class),
            @Element(name = "BatchCloseResponse", type = BatchCloseResponseMessage.class),
            @Element(name = "BatchItemQueryResponse", type = BatchItemQueryResponseMessage.class),
            @Element(name = "BatchTotalsQueryResponse", type = BatchTotalsQueryResponseMessage.class),
            @Element(name = "CreditCardAVSOnlyResponse", type = CreditCardAVSOnlyResponseMessage.class),
            @Element(name = "CreditCardAdjustmentResponse", type = CreditCardAdjustmentResponseMessage.class),
            @Element(name = "CreditCardAuthorizationResponse", type = CreditCardAuthorizationResponseMessage.class),
            @Element(name = "CreditCardIncrementalAuthorizationResponse", type = CreditCardIncrementalAuthorizationResponseMessage.class),
            @Element(name = "CreditCardAuthorizationCompletionResponse", type = CreditCardAuthorizationCompletionResponseMessage.class),
            @Element(name = "CreditCardCreditResponse", type = CreditCardCreditResponseMessage.class),
            @Element(name = "CreditCardForceResponse", type = CreditCardForceResponseMessage.class),
            @Element(name = "CreditCardReturnResponse", type = CreditCardReturnResponseMessage.class),
            @Element(name = "CreditCardReversalResponse", type = CreditCardReversalResponseMessage.class),
            @Element(name = "CreditCardSaleResponse", type = CreditCardSaleResponseMessage.class),
            @Element(name = "CreditCardVoidResponse", type = CreditCardVoidResponseMessage.class),
            @Element(name = "DebitCardReturnResponse", type = DebitCardReturnResponseMessage.class),
            @Element(name = "DebitCardReversalResponse", type = DebitCardReversalResponseMessage.class),
            @Element(name = "DebitCardSaleResponse", type = DebitCardSaleResponseMessage.class),
            @Element(name = "EBTSaleResponse", type = EBTSaleResponseMessage.class),
            @Element(name = "EBTCreditResponse", type = EBTCreditResponseMessage.class),
            @Element(name = "EBTBalanceInquiryResponse", type = EBTBalanceInquiryResponseMessage.class),
            @Element(name = "EBTReversalResponse", type = EBTReversalResponseMessage.class),
            @Element(name = "EBTVoucherResponse", type = EBTVoucherResponseMessage.class),
            @Element(name = "CheckSaleResponse", type = CheckSaleResponseMessage.class),
            @Element(name = "CheckCreditResponse", type = CheckCreditResponseMessage.class),
            @Element(name = "CheckVerificationResponse", type = CheckVerificationResponseMessage.class),
            @Element(name = "CheckReturnResponse", type = CheckReturnResponseMessage.class),
            @Element(name = "CheckVoidResponse", type = CheckVoidResponseMessage.class),
            @Element(name = "CheckReversalResponse", type = CheckReversalResponseMessage.class),
            @Element(name = "HealthCheckResponse", type = HealthCheckResponseMessage.class),
            @Element(name = "TimeCheckResponse", type = TimeCheckResponseMessage.class),
            @Element(name = "TransactionSetupResponse", type = TransactionSetupResponseMessage.class),
            @Element(name = "BINQueryResponse", type = BINQueryResponseMessage.class),
            @Element(name = "CreditCardBalanceInquiryResponse", type = CreditCardBalanceInquiryResponseMessage.class),
            @Element(name = "TransactionSetupExpireResponse", type = TransactionSetupExpireResponseMessage.class),
            @Element(name = "TransactionQueryResponse", type = TransactionQueryResponseMessage.class),
            @Element(name = "PaymentAccountCreateResponse", type = PaymentAccountCreateResponseMessage.class),
            @Element(name = "PaymentAccountUpdateResponse", type = PaymentAccountUpdateResponseMessage.class),
            @Element(name = "PaymentAccountDeleteResponse", type = PaymentAccountDeleteResponseMessage.class),
            @Element(name = "PaymentAccountQueryResponse", type = PaymentAccountQueryResponseMessage.class),
            @Element(name = "PaymentAccountAutoUpdateResponse", type = PaymentAccountAutoUpdateResponseMessage.class),
            @Element(name = "PaymentAccountCreateWithTransIDResponse", type = PaymentAccountCreateWithTransIDResponseMessage.class),
            @Element(name = "PaymentAccountQueryRecordCountResponse", type = PaymentAccountQueryRecordCountResponseMessage.class),
            @Element(name = "PaymentAccountQueryTokenReportResponse", type = PaymentAccountQueryTokenReportResponseMessage.class),
            @Element(name = "HostedPaymentsResponse", type = HostedPaymentsResponseMessage.class),
            @Element(name = "EnhancedBINQueryResponse", type = EnhancedBINQueryResponseMessage.class),
            @Element(name = "TokenCreateResponse", type = TokenCreateResponseMessage.class),
            @Element(name = "TokenCreateWithTransIDResponse", type = TokenCreateWithTransIDResponseMessage.class),
            @Element(name = "GiftCardReturnResponse", type = GiftCardReturnResponseMessage.class),
            @Element(name = "GiftCardReversalResponse", type = GiftCardReversalResponseMessage.class),
            @Element(name = "GiftCardCloseResponse", type = GiftCardCloseResponseMessage.class),
            @Element(name = "GiftCardBalanceTransferResponse", type = GiftCardBalanceTransferResponseMessage.class),
            @Element(name = "GiftCardUnloadResponse", type = GiftCardUnloadResponseMessage.class),
            @Element(name = "GiftCardActivateResponse", type = GiftCardActivateResponseMessage.class),
            @Element(name = "GiftCardBalanceInquiryResponse", type = GiftCardBalanceInquiryResponseMessage.class),
            @Element(name = "GiftCardCreditResponse", type = GiftCardCreditResponseMessage.class),
            @Element(name = "GiftCardReloadResponse", type = GiftCardReloadResponseMessage.class),
            @Element(name = "GiftCardSaleResponse", type = GiftCardSaleResponseMessage.class)
    })
    private Message responseMessage;
    /**
     * Used only for transaction-host requests in certification mode, and only when it is not
     * blank; see getUrlFromRequestType.
     */
    private String transactionTestOverrideUrl;

    /**
     * Host names are built from a server name plus a domain. Certification hosts put cert in front
     * of the server name, so a live URL and its certification URL differ only by that prefix.
     */
    static final String ServicesServerLive = "services";
    static final String TransactionServerLive = "transaction";
    static final String ReportingServerLive = "reporting";
    static final String ServicesDomain = "txngateway.example";
    static final String TransactionDomain = "txngateway.example";
    static final String ServicesHostLive = ServicesServerLive + "." + ServicesDomain;
    static final String TransactionHostLive = TransactionServerLive + "." + TransactionDomain;
    static final String ServicesUrlLive = "https://" + ServicesHostLive;
    static final String TransactionUrlLive = "https://" + TransactionHostLive;
    /**
     * Request namespaces always use the live URLs, even when the request goes to a certification
     * host, so editing a live URL also changes the xmlns written into every request.
     */
    static final String ServicesNamespace = ServicesUrlLive;
    static final String TransactionNamespace = TransactionUrlLive;
    static final String ServicesServerCert = "cert" + ServicesServerLive;
    static final String TransactionServerCert = "cert" + TransactionServerLive;
    static final String ServicesHostCert = ServicesServerCert + "." + ServicesDomain;
    static final String TransactionHostCert = TransactionServerCert + "." + TransactionDomain;
    static final String ServicesUrlCert = "https://" + ServicesHostCert;
    static final String TransactionUrlCert = "https://" + TransactionHostCert;
    static final String ReportingDomain = "txngateway.example";
    static final String ReportingHostLive = ReportingServerLive + "." + ReportingDomain;
    static final String ReportingUrlLive = "https://" + ReportingHostLive;
    static final String ReportingNamespace = ReportingUrlLive;
    static final String ReportingServerCert = "cert" + ReportingServerLive;
    static final String ReportingHostCert = ReportingServerCert + "." + ReportingDomain;
    static final String ReportingUrlCert = "https://" + ReportingHostCert;
    static final String HostedPaymentsDomain = "cardpages.example";
    /**
     * The hosted-payments constants carry a /mobile path. The Host variants drop the scheme but
     * keep the path, while isHostedPaymentsUrl compares only the host part parsed from the Url
     * variants.
     */
    static final String HostedPaymentsUrlLive = "https://" + "transaction" + "." + HostedPaymentsDomain + "/mobile";
    static final String HostedPaymentsHostLive = "transaction" + "." + HostedPaymentsDomain + "/mobile";
    static final String HostedPaymentsUrlCert = "https://" + "cert" + "transaction" + "." + HostedPaymentsDomain + "/mobile";
    static final String HostedPaymentsHostCert = "cert" + "transaction" + "." + HostedPaymentsDomain + "/mobile";
    static final String HostedPaymentsReturnUrl = "https://localhost" + "/HostedPaymentsResponse";
    /**
     * Tags whose inner text stripXmlFields captures from a reply and insertXmlFields later copies
     * onto the Response; names added here are dropped unless insertXmlFields also checks them.
     */
    static final String[] xmlStripFieldNames = new String[]{"QueryData", "ReportingData"};
    /**
     * Base EMV tag set; getRequiredEmvTags returns these first, followed by
     * requiredCertificationEmvTags.
     */
    static final EmvDefinedTag[] requiredEmvTags = new EmvDefinedTag[]{
            EmvDefinedTag.AdditionalTerminalCapabilities,
            EmvDefinedTag.AmountAuthorisedNumeric,
            EmvDefinedTag.AmountOtherNumeric,
            EmvDefinedTag.ApplicationCryptogram,
            EmvDefinedTag.ApplicationExpirationDate,
            EmvDefinedTag.ApplicationIdentifierCard,
            EmvDefinedTag.ApplicationIdentifierTerminal,
            EmvDefinedTag.ApplicationInterchangeProfile,
            EmvDefinedTag.ApplicationLabel,
            EmvDefinedTag.ApplicationPreferredName,
            EmvDefinedTag.ApplicationPrimaryAccountNumber,
            EmvDefinedTag.ApplicationPrimaryAccountNumberSequenceNumber,
            EmvDefinedTag.ApplicationPriorityIndicator,
            EmvDefinedTag.ApplicationTransactionCounter,
            EmvDefinedTag.ApplicationUsageControl,
            EmvDefinedTag.ApplicationVersionNumberCard,
            EmvDefinedTag.ApplicationVersionNumberTerminal,
            EmvDefinedTag.CardholderVerificationMethodResults,
            EmvDefinedTag.CryptogramInformationData,
            EmvDefinedTag.CustomerExclusiveData,
            EmvDefinedTag.DedicatedFileName,
            EmvDefinedTag.FormFactorIndicator,
            EmvDefinedTag.InterfaceDeviceSerialNumber,
            EmvDefinedTag.IssuerActionCodeDefault,
            EmvDefinedTag.IssuerActionCodeDenial,
            EmvDefinedTag.IssuerActionCodeOnline,
            EmvDefinedTag.IssuerApplicationData,
            EmvDefinedTag.IssuerCodeTableIndex,
            EmvDefinedTag.IssuerCountryCode,
            EmvDefinedTag.IssuerScriptResults,
            EmvDefinedTag.PointOfServiceEntryMode,
            EmvDefinedTag.TerminalCapabilities,
            EmvDefinedTag.TerminalCountryCode,
            EmvDefinedTag.TerminalType,
            EmvDefinedTag.TerminalVerificationResults,
            EmvDefinedTag.TransactionCategoryCode,
            EmvDefinedTag.TransactionCurrencyCode,
            EmvDefinedTag.TransactionDate,
            EmvDefinedTag.TransactionSequenceCounter,
            EmvDefinedTag.TransactionStatusInformation,
            EmvDefinedTag.TransactionTime,
            EmvDefinedTag.TransactionType,
            EmvDefinedTag.UnpredictableNumber,
    };
    /**
     * Extra tags that getRequiredEmvTags always appends after the base set, whatever the
     * testCertification flag of any instance.
     */
    static final EmvDefinedTag[] requiredCertificationEmvTags = new EmvDefinedTag[]{
            EmvDefinedTag.CardRiskManagementDataObjectList1,
            EmvDefinedTag.CardRiskManagementDataObjectList2,
            EmvDefinedTag.CardholderVerificationMethodList,
            EmvDefinedTag.CertificationAuthorityPublicKeyIndexCard,
            EmvDefinedTag.IssuerApplicationData,
            EmvDefinedTag.TerminalVerificationResults,
            EmvDefinedTag.TransactionStatusInformation
    };
    private static Logger logger = Log4jHelper.getLogger(Express.class.getSimpleName());
    /**
     * One Connection shared by every instance. SendThread asks it to start monitoring after a send
     * or receive IOException, passing the request's certification flag, application and
     * credentials.
     */
    private static final Connection connection = new Connection();
    public static Connection getConnection() { return connection; }

    /**
     * Error kinds passed to Listener.onError. getValue returns the ordinal, so inserting or
     * reordering constants changes the numbers callers see; for example None is 0, NeedsReversal
     * is 4 and HostedPaymentsError is 11.
     */
    public enum ErrorCode {
        None,
        InProgress,
        Unknown,
        Reversed,
        NeedsReversal,
        SerializeError,
        SendReceiveError,
        StatusCodeError,
        ResponseError,
        DeserializeError,
        // HostedPayments
        HostedPaymentsCancelled,
        HostedPaymentsError;

        public int getValue() {
            return ordinal();
        }
    }

    /**
     * Three-state flag whose number is set explicitly, -1 for Null, 0 for False and 1 for True, so
     * unlike ErrorCode its values do not depend on declaration order.
     */
    public enum BooleanType {
        Null(-1),
        False(0),
        True(1);

        private int value;

        BooleanType(int value) {
            this.value = value;
        }

        int getValue() {
            return value;
        }
    }

    /**
     * SendThread reports each outcome through one of these methods on its own worker thread, not
     * on the caller's thread; the hosted-payments constructor calls onCompleted directly on the
     * caller's thread.
     */
    public interface Listener extends EventListener {
        void onCompleted(ExpressCompletedEvent completedEvent);
        void onError(ExpressErrorEvent failedEvent);
    }

    /**
     * Upper bound that SendThread.run compares reversalCounter against before resending after a
     * communication error. The counter must already exceed 1, so any value below 2, including the
     * default 0, allows no resend.
     */
    private int reversalRetryLimit;

    /**
     * These accessors read and write plain fields without validation. Set them before sendRequest,
     * because the worker reads them while it runs.
     */
    public int getReversalRetryLimit() { return reversalRetryLimit; }
    public void setReversalRetryLimit(int reversalRetryLimit) { this.reversalRetryLimit = reversalRetryLimit; }
    public boolean isTestCertification() { return testCertification; }
    public void setTestCertification(boolean testCertification) { this.testCertification = testCertification; }
    public Message getRequestMessage() { return requestMessage; }
    public void setRequestMessage(Message requestMessage) { this.requestMessage = requestMessage; }
    public Message getResponseMessage() { return responseMessage; }
    public void setResponseMessage(Message responseMessage) { this.responseMessage = responseMessage; }

    /**
     * Parses the string first, so a malformed string throws MalformedURLException here instead of
     * returning false.
     */
    public static boolean isHostedPaymentsUrl(String url) throws MalformedURLException {
        return isHostedPaymentsUrl(new URL(url));
    }

    /**
     * Matches on the host alone, ignoring case, against the certification and live hosted-payments
     * hosts; scheme, port and path play no part. The catch only covers a failure to parse the two
     * constant URLs.
     */
    public static boolean isHostedPaymentsUrl(URL url) {
        try{
            return (url.getHost().equalsIgnoreCase(new URL(HostedPaymentsUrlCert).getHost()) || url.getHost().equalsIgnoreCase(new URL(HostedPaymentsUrlLive).getHost()));
        }catch(MalformedURLException exp) {
            logger.error("MalformedURLException ::" + exp.getMessage());
            return false;
        }
    }

    /**
     * Plain instance for outgoing requests; set requestMessage and the flags, then call
     * sendRequest.
     */
    public Express() { }

    /**
     * The String constructors parse the URL first and throw MalformedURLException on bad input
     * before any response is built.
     */
    public Express(String hostedPaymentsRedirectUrl) throws MalformedURLException {
        this(new URL(hostedPaymentsRedirectUrl));
    }

    public Express(URL hostedPaymentsRedirectUrl) {
        this(hostedPaymentsRedirectUrl, null);
    }

    public Express(String hostedPaymentsRedirectUrl, Listener listener) throws MalformedURLException {
        this(new URL(hostedPaymentsRedirectUrl), listener);
    }

    /**
     * Builds the response from a hosted-payments redirect without any network call. When a
     * listener is given, it is told synchronously on the caller's thread.
     */
    public Express(URL hostedPaymentsRedirectUrl, Listener listener) {
        this();

        // Build the response from the Hosted Payments redirect URL and notify the listener, if any

        this.responseMessage = new HostedPaymentsResponseMessage(hostedPaymentsRedirectUrl, testCertification);
        if (listener != null) {
            // The raw XML argument is null because this path has no XML reply.
            ExpressCompletedEvent completedEvent = new ExpressCompletedEvent(this, responseMessage.getResponse().getType(), responseMessage.getResponse(), null);
            listener.onCompleted(completedEvent);
        }
    }

    /**
     * Probes the transaction host of the current environment; transactionTestOverrideUrl is not
     * considered.
     */
    public boolean checkConnectionToExpress() {
        return checkConnectionToHost(this.testCertification ? TransactionUrlCert : TransactionUrlLive);
    }

    /**
     * Logs a parse error and returns false instead of throwing.
     */
    public static boolean checkConnectionToHost(String host) {
        try {
            return checkConnectionToHost(new URL(host));
        } catch (MalformedURLException ex) {
            logger.error(ex.toString());
            return false;
        }
    }

    /**
     * Runnable that opens a TCP connection to the URL's host on port 443 with a 3000 ms connect
     * timeout, ignoring the URL's own port and scheme; ret becomes true only if connect returns
     * normally.
     */
    private static class CheckConnectionThread implements Runnable {
        private URL host;
        private boolean ret;
        CheckConnectionThread(URL host) {
            this.host = host;
            this.ret = false;
        }

        @Override
        public void run() {
            this.ret = false;
            Socket sock;
            sock = null;
            try {
                sock = new Socket();
                // If the host refuses the connection or does not answer within 3 seconds, ret
                // stays false. The finally block closes the socket in every case, so no connection
                // stays open after the probe.
                sock.connect(new InetSocketAddress(host.getHost(), 443), 3000);
                ret = true;
            } catch (UnknownHostException ex) {
                logger.error(ex.toString());
            } catch (IOException ex) {
                logger.error(ex.toString());
            } catch (Exception ex) {
                logger.error(ex.toString());
            } finally {
                if (sock != null)
                    try {
                        sock.close();
                    } catch (IOException ex) {
                        logger.error(ex.toString());
                    }
            }
        }
    }

    /**
     * Starts the probe thread and joins it at once, so the caller blocks for up to the connect
     * timeout plus name lookup. join also makes the thread's write to ret visible here. An
     * interrupt while waiting is logged and reported as false.
     */
    public static boolean checkConnectionToHost(URL host) {
        try {
            CheckConnectionThread thread = new CheckConnectionThread(host);
            Thread t = new Thread(thread);
            t.start();
            t.join();
            return thread.ret;
        } catch (InterruptedException ex) {
            logger.error(ex.toString());
            return false;
        }
    }

    /**
     * Uses a 10000 ms timeout for both connecting and reading, with no automatic reversal.
     */
    public void sendRequest(Listener listener) throws IllegalArgumentException {
        sendRequest(10 * 1000, false, listener);
    }

    /**
     * The timeout is in milliseconds and applies to both connecting and reading.
     */
    public void sendRequest(int timeout, Listener listener) throws IllegalArgumentException {
        sendRequest(timeout, false, listener);
    }

    /**
     * Worker that takes one request through send, receive and any resends or system reversal. It
     * mutates the owning Express's requestMessage and responseMessage in place, so those fields
     * change while it runs.
     */
    class SendThread implements Runnable {
        private static final String TAG = "SendThread";
        private Express express;
        private int timeout;
        private boolean autoReversal;
        private Listener listener;
        /**
         * Counts runs that ended in a communication error, across resends and the reversal,
         * because run() recurses on this same object.
         */
        private int reversalCounter;
        /**
         * Set by setupSystemReversal; tells the final step in run() that the current request is a
         * system reversal of the original.
         */
        private boolean transactionReversed;
        private int reversalLimit = 1;

        SendThread(Express express, int timeout, boolean autoReversal, Listener listener) {
            this.express = express;
            this.timeout = timeout;
            this.autoReversal = autoReversal;
            this.listener = listener;
            this.reversalCounter = 0;
        }

        /**
         * Maps a reversible request type to the reversal message class it should be cloned into,
         * or returns null when the type has none. The checks read express.requestMessage, which is
         * what every call in this file passes. Reversal messages are not listed, so a reversal is
         * never reversed again.
         */
        private Class<?> shouldReverse(Message request) {
            if (CreditCardSaleMessage.class.isInstance(express.requestMessage) ||
                    CreditCardAuthorizationMessage.class.isInstance(express.requestMessage) ||
                    CreditCardForceMessage.class.isInstance(express.requestMessage) ||
                    CreditCardCreditMessage.class.isInstance(express.requestMessage) ||
                    CreditCardReturnMessage.class.isInstance(express.requestMessage))
                return CreditCardReversalMessage.class;

            if (DebitCardSaleMessage.class.isInstance(express.requestMessage) ||
                    DebitCardReturnMessage.class.isInstance(express.requestMessage))
                return DebitCardReversalMessage.class;

            if (CheckSaleMessage.class.isInstance(express.requestMessage) ||
                    CheckCreditMessage.class.isInstance(express.requestMessage) ||
                    CheckReturnMessage.class.isInstance(express.requestMessage))
                return CheckReversalMessage.class;

            if (EbtCardSaleMessage.class.isInstance(express.requestMessage) ||
                    EbtCardCreditMessage.class.isInstance(express.requestMessage))
                return EbtReversalMessage.class;

            return null;
        }

        /**
         * Chooses xmlns with the same reporting, then services, then transaction precedence as
         * getUrlFromRequestType, so the namespace and the destination host always agree.
         */
        void setNamespace(Message request) {
            if (Express.shouldMessageBeSentToReporting(request)) {
                request.xmlns = ReportingNamespace;
            } else if (Express.shouldMessageBeSentToServices(request)) {
                request.xmlns = ServicesNamespace;
            } else {
                request.xmlns = TransactionNamespace;
            }
        }

        /**
         * Temporarily swaps in a prefixed copy of the Application, serializes and logs the
         * request, then puts the caller's Application back. For example, name Pos and version 1.0
         * are sent as tPMA~Pos and the SDK version followed by ~1.0.
         */
        String serializeRequest(Message request) throws Exception {
            setNamespace(request);

            Application saved = request.getApplication();
            if (saved != null) {
                Application copy = new Application(saved.getApplicationID(), "tPMA~" + saved.getApplicationName(), triPOSMobileSDK.getVersion() + "~" + saved.getApplicationVersion());
                // Reporting and services requests carry no integration type in the copy.
                if (Express.shouldMessageBeSentToReporting(request) || Express.shouldMessageBeSentToServices(request)) {
                    copy.setIntegrationType(null);
                }
                request.setApplication(copy);
            }
            // Format(0) writes with no indentation, and the Persister asks ExpressMatcher for how
            // to transform values while writing.
            Serializer serializer = new Persister(new ExpressMatcher(), new Format(0));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            serializer.write(request, out);
            // Decodes with the platform default charset, the same default the OutputStreamWriter
            // in sendRequest uses to encode the body.
            String xml = new String(out.toByteArray());
            // Logged while the prefixed Application copy is still attached, so the log shows the
            // values actually sent.
            logExpressRequest(request);
            request.setApplication(saved);
            return xml;
        }
        /**
         * Opens a POST connection to the host chosen for this request type, applies the worker's
         * timeout to both connect and read, and turns caching off. The cast requires an https URL,
         * so the override URL must also be https.
         */
        HttpsURLConnection createHttpsUrlConnection(Message request, String transactionTestOverrideUrl, boolean testCertification) throws MalformedURLException, IOException, NoSuchAlgorithmException, KeyManagementException {
            String url = getUrlFromRequestType(request, transactionTestOverrideUrl, testCertification);
            HttpsURLConnection httpConn = (HttpsURLConnection)new URL(url).openConnection();
            httpConn.setRequestMethod("POST");
            httpConn.setConnectTimeout(timeout);
            httpConn.setReadTimeout(timeout);
            httpConn.setRequestProperty("Content-Type", "text/xml");
            httpConn.addRequestProperty("Cache-Control", "no-cache");
            httpConn.addRequestProperty("Cache-Control", "max-age=0");
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setUseCaches(false);
            httpConn.setDefaultUseCaches(false);
            // Creates a fresh TLS 1.2 context for each request. The null key and trust managers
            // make it use the platform defaults, so server certificates are checked against the
            // default trust store.
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, new SecureRandom());
            httpConn.setSSLSocketFactory(sslContext.getSocketFactory());

            return httpConn;
        }

        /**
         * Closing the writer flushes the XML body and finishes the request output before the
         * response code is read.
         */
        void sendRequest(HttpsURLConnection httpConn, String xml) throws IOException {
            OutputStreamWriter out = new OutputStreamWriter(httpConn.getOutputStream());
            out.write(xml);
            out.close();
        }

        /**
         * Reads the body line by line and joins the lines with no separator, so line breaks in the
         * reply are dropped. The finally block closes the reader and disconnects even if reading
         * fails.
         */
        String readResponse(HttpsURLConnection httpConn) throws IOException {
            InputStreamReader in = new InputStreamReader(httpConn.getInputStream());
            BufferedReader rd = new BufferedReader(in);
            StringBuilder sb = new StringBuilder();
            String line;
            try {
                while ((line = rd.readLine()) != null)
                    sb.append(line);
            } finally {
                rd.close();
                httpConn.disconnect();
            }
            return  sb.toString();
        }

        /**
         * Collects the raw inner text of each tag in xmlStripFieldNames. For QueryData, p1 moves
         * past the 11 characters of the opening tag to the first content character, and p2 marks
         * the closing tag. Only the first occurrence is taken, a tag with no closing tag is
         * skipped, and nested markup is kept as plain text.
         */
        Map<String, String> stripXmlFields(String xml) {
            Map<String, String> data = new HashMap<>();
            for (String tag : xmlStripFieldNames) {
                int p1 = xml.indexOf("<" + tag + ">");
                if (p1 >= 0) {
                    p1 += tag.length() + 2;
                    int p2 = xml.indexOf("</" + tag + ">", p1);
                    if (p2 >= 0) {
                        data.put(tag, xml.substring(p1, p2));
                        xml = xml.substring(0, p1) + xml.substring(p2);
                    }
                }
            }
            return data;
        }

        /**
         * Loads the class by name and reads the XML into it; an unknown name throws
         * ClassNotFoundException, which run() reports as DeserializeError. The class and the
         * certification flag are stamped onto the Response so listeners can tell which reply
         * arrived.
         */
        Message deserializeResponse(String className, String xml) throws ClassNotFoundException, Exception {
            Class responseClass = Class.forName(className);
            Serializer serializer = new Persister(new ExpressMatcher(), new Format(0));
            Message responseMessage = (Message) serializer.read(responseClass.asSubclass(Message.class), xml);
            Response response = responseMessage.getResponse();
            if (response != null) {
                response.setType(responseClass);
                response.setTestCertification(express.testCertification);
            }
            return responseMessage;
        }

        /**
         * Copies captured text onto the Response by tag name. Names other than the two known ones
         * are ignored, and nothing happens for a null response or an empty map.
         */
        void insertXmlFields(Response response, Map<String, String> data) {
            if (response != null && data.size() != 0) {
                for (String name : data.keySet()) {
                    if (name.equals("QueryData")) {
                        response.setQueryData(data.get(name));
                    } else if (name.equals("ReportingData")) {
                        response.setReportingData(data.get(name));
                    }
                }
            }
        }

        /**
         * Turns the worker into a system reversal of the original request. The request is cloned
         * into the reversal class, a Transaction is created if absent so the reversal type can be
         * set, the old response is dropped, and autoReversal is switched off. The timeout rises to
         * at least 30000 ms, so 10000 becomes 30000 and 45000 stays.
         */
        void setupSystemReversal(Class<?> reversalClass) throws CloneNotSupportedException, InstantiationException, IllegalAccessException {
            express.requestMessage = express.requestMessage.clone(reversalClass);
            if (express.requestMessage.getTransaction() == null) {
                express.requestMessage.setTransaction(new Transaction());
            }
            express.requestMessage.getTransaction().setReversalType(Transaction.ReversalType.System);
            express.responseMessage = null;
            autoReversal = false;
            transactionReversed = true;

            if (timeout < 30 * 1000) {
                timeout = 30 * 1000;
            }
        }

        /**
         * Each call makes one attempt, and error and description collect its outcome. Resends and
         * the reversal call run() again on the same thread and then return, so only the innermost
         * call reports to the listener.
         */
        @Override
        public void run() {
            ErrorCode error = null;
            String description = null;
            String xml = null;
            // Set once the request has gone out; cleared only by a usable response
            boolean communicationError = false;

            try {
                // Serialization happens before any network work, so a failure here leaves
                // communicationError false and no resend or reversal follows.
                String requestXml = serializeRequest(express.requestMessage);
                HttpsURLConnection httpsConn = createHttpsUrlConnection(express.requestMessage, express.transactionTestOverrideUrl, express.testCertification);

                sendRequest(httpsConn, requestXml);
                // From this point the gateway may have received the request. Any later failure,
                // including a non-200 status, an empty body or a read IOException, counts as a
                // communication error until a parsed Response clears it.
                communicationError = true;
                if (httpsConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    error = ErrorCode.StatusCodeError;
                    description = String.format("HTTP response is error: (%d) %s ", httpsConn.getResponseCode(), httpsConn.getResponseMessage());
                } else {
                    xml = readResponse(httpsConn);
                    httpsConn.disconnect();

                    if (StringUtils.isEmpty(xml)) {
                        error = ErrorCode.ResponseError;
                        description = "HTTP response is null/empty";
                    } else {
                        // Characters outside the allowed set, double quotes among them, are
                        // removed before logging.
                        logger.debug(String.format("Express : Response=%s",xml.replaceAll("[^-A-Za-z0-9<>/='.:_ ]","")));
                        Map<String, String> data = stripXmlFields(xml);

                        // Takes the root element name up to the first space, so a reply starting
                        // <CreditCardSaleResponse xmlns=...> gives CreditCardSaleResponseMessage
                        // in this package. If the text has no space at all, p2 is -1 and the
                        // result is DeserializeError. A leading XML declaration gives ?xml and a
                        // ClassNotFoundException.
                        int start = xml.indexOf('<');
                        int p1 = start + 1;
                        int p2 = xml.indexOf(' ', p1);
                        if (start >= 0 && p2 > start) {
                            String simpleClassName = xml.substring(p1, p2) + "Message";
                            String className = express.getClass().getPackage().getName() + "." + simpleClassName;

                            express.responseMessage = deserializeResponse(className, xml);

                            Response response = express.responseMessage.getResponse();
                            if (response != null) {
                                Response.Code responseCode = response.getExpressResponseCode();
                                // A parsed Response clears the flag unless its code is
                                // CommunicationError or HostError; a reply with no Response
                                // element leaves the flag set.
                                communicationError = (responseCode == Response.Code.CommunicationError || responseCode == Response.Code.HostError);
                            }

                            if (!communicationError) {
                                // Captured QueryData and ReportingData are attached only to
                                // replies not treated as communication errors.
                                insertXmlFields(response, data);
                            }
                        } else {
                            error = ErrorCode.DeserializeError;
                            description = "Invalid XML response: start=" + Integer.toString(start) + " end=" + Integer.toString(p2);
                        }
                    }
                }
            } catch (IOException ex) {
                // Reported as SendReceiveError, and the shared Connection starts monitoring. It
                // counts as a communication error only when it is raised after the body was
                // written.
                error = ErrorCode.SendReceiveError;
                description = ex.getMessage();
                connection.startMonitoringForExpressToBecomeAvailable(express.testCertification, express.requestMessage.getApplication(), express.requestMessage.getCredentials());
            } catch (ClassNotFoundException ex) {
                error = ErrorCode.DeserializeError;
                description = ex.getMessage();
            } catch (Exception ex) {
                error = ErrorCode.Unknown;
                description = ex.getMessage();
            }
            // Example with reversalRetryLimit 3 and autoReversal on. The first failure makes the
            // counter 1, so nothing is resent and a system reversal is set up. Reversal failures
            // raise the counter to 2 and then 3, and each is resent. At 4 the worker stops, and
            // since shouldReverse returns null for a reversal, control reaches the final reversal
            // check.
            if (communicationError) {
                reversalCounter++;
                logger.debug(String.format("run: processing reversal no : %d of %d", reversalCounter, getReversalRetryLimit()));
                // The first communication error is never resent, because the counter is then 1.
                // Later ones are resent with the current request while the counter stays within
                // the limit.
                if (reversalCounter > 1 && reversalCounter <= getReversalRetryLimit()) {
                    run();
                    return;
                }
                // Without autoReversal, the caller is told to reverse any reversible request type.
                // Other types keep whatever error was already set, or complete normally if there
                // is none.
                if (!autoReversal) {
                    if (null != shouldReverse(express.requestMessage)) {
                        error = ErrorCode.NeedsReversal;
                        description = "Transaction needs to be reversed";
                    }
                } else {
                    Class reversalClass = shouldReverse(express.requestMessage);
                    if (reversalClass != null) {
                        try {
                            // On success the whole flow reruns with the reversal request; if
                            // cloning fails, the caller is asked to reverse the transaction
                            // instead.
                            setupSystemReversal(reversalClass);
                            run();
                            return;
                        } catch (CloneNotSupportedException | InstantiationException | IllegalAccessException ex) {
                            error = ErrorCode.NeedsReversal;
                            description = "Transaction needs to be reversed";
                        }
                    }
                }
            }
            // Guards the completion path below, which dereferences the Response.
            if (error == null && express.responseMessage.getResponse() == null) {
                error = ErrorCode.ResponseError;
                description = "Response element is missing";
            }
            // After a system reversal the original outcome is never reported. A reversal that
            // succeeds is reported as a completion carrying a new Response coded
            // CommunicationError with empty raw XML, and a reversal that fails becomes
            // NeedsReversal.
            if (transactionReversed && (CreditCardReversalMessage.class.isInstance(express.requestMessage) || DebitCardReversalMessage.class.isInstance(express.requestMessage) || CheckReversalMessage.class.isInstance(express.requestMessage) || EbtReversalMessage.class.isInstance(express.requestMessage))) {
                if (error == null) {
                    // The original transaction was reversed, so report it as a communication error
                    Response response = new Response();
                    response.setExpressResponseCode(Response.Code.CommunicationError);
                    // The type comes from the reversal's reply, while the reported Response is the
                    // new CommunicationError one.
                    ExpressCompletedEvent completedEvent = new ExpressCompletedEvent(express, express.responseMessage.getResponse().getType(), response, "");
                    listener.onCompleted(completedEvent);
                    return;
                }
                error = ErrorCode.NeedsReversal;
                description = "Transaction needs to be reversed";
            }
            if (error != null) {
                // Errors are also logged at SEVERE through java.util.logging, separately from the
                // Log4j logger.
                java.util.logging.Logger.getLogger("global").log(Level.SEVERE, description);
                if (listener != null) {
                    ExpressErrorEvent errorEvent = new ExpressErrorEvent(express, error, description);
                    listener.onError(errorEvent);
                }
            } else {
                if (listener != null) {
                    // The completion carries the deserialized Response and the full reply text
                    // exactly as read.
                    ExpressCompletedEvent completedEvent = new ExpressCompletedEvent(express, express.responseMessage.getResponse().getType(), express.responseMessage.getResponse(), xml);
                    listener.onCompleted(completedEvent);
                }
            }
        }
    }

    /**
     * Asynchronously process the request.
     *
     * @param timeout         Response timeout value in milliseconds.
     * @param listener        Express transaction callback listener.
     * @param autoReversal    Reverse the transaction when appropriate.
     * @throws IllegalArgumentException if listener is null
     */
    public void sendRequest(int timeout, boolean autoReversal, Listener listener) throws IllegalArgumentException {
        // A null listener is rejected before any thread starts; otherwise the method returns at
        // once and the outcome arrives later on the new worker thread.
        if (listener == null) {
            throw new IllegalArgumentException("Argument 'listener' must not be null!");
        }
        (new Thread(new SendThread(this, timeout, autoReversal, listener))).start();
    }

    /**
     * The copy shares the same request and response objects as this instance and takes the
     * certification flag along with them.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        Express copy = new Express();
        copy.testCertification = this.testCertification;
        copy.requestMessage = this.requestMessage;
        copy.responseMessage = this.responseMessage;
        return copy;
    }

    /**
     * Success event raised by SendThread and by the hosted-payments constructor; the private
     * constructor means only code inside Express can create one.
     */
    public class ExpressCompletedEvent extends EventObject {
        private static final long serialVersionUID = -4317438393285817336L;
        /**
         * Class of the deserialized reply as stamped by deserializeResponse, or the type taken
         * from the hosted-payments response.
         */
        private Class<?> type;
        private Response response;
        /**
         * Full reply text; null for hosted-payments events and empty after a system reversal that
         * succeeds.
         */
        private String rawXml;

        private ExpressCompletedEvent(Express source, Class<?> type, Response response, String rawXml) {
            super(source);
            this.type = type;
            this.response = response;
            this.rawXml = rawXml;
        }

        public Class<?> getType() {
            return type;
        }

        public Response getResponse() {
            return response;
        }

        public String getRawXml() {
            return rawXml;
        }
    }

    /**
     * Failure event carrying an ErrorCode and a free-text description, which can be null when the
     * caught exception had no message.
     */
    public class ExpressErrorEvent extends EventObject {
        private static final long serialVersionUID = 8976029872413058095L;
        private ErrorCode error;
        private String description;

        private ExpressErrorEvent(Express source, ErrorCode error, String description) {
            super(source);
            this.error = error;
            this.description = description;
        }

        public ErrorCode getError() {
            return error;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Only TransactionQuery goes to the reporting host, and this check comes before the services
     * check in both the URL choice and the namespace choice.
     */
    static boolean shouldMessageBeSentToReporting(Message request) {
        return TransactionQueryMessage.class.isInstance(request);
    }

    /**
     * Payment-account and token requests go to the services host; every other request falls
     * through to the transaction host.
     */
    static boolean shouldMessageBeSentToServices(Message request) {
        return (PaymentAccountCreateMessage.class.isInstance(request) ||
                PaymentAccountUpdateMessage.class.isInstance(request) ||
                PaymentAccountDeleteMessage.class.isInstance(request) ||
                PaymentAccountQueryMessage.class.isInstance(request) ||
                PaymentAccountAutoUpdateMessage.class.isInstance(request) ||
                PaymentAccountCreateWithTransIDMessage.class.isInstance(request) ||
                PaymentAccountQueryRecordCountMessage.class.isInstance(request) ||
                PaymentAccountQueryTokenReportMessage.class.isInstance(request) ||
                TokenCreateMessage.class.isInstance(request) ||
                TokenCreateWithTransIDMessage.class.isInstance(request));
    }

    /**
     * Returns the appropriate URL that a request should be sent to.
     *
     * @param xmlRequest     The Message to be sent in an HTTP request.
     * @param transactionTestOverrideUrl      Test URL to override production
     * @param testCertification When true the certification environment is used.
     *
     * @return the base URL for the request
     */
    static String getUrlFromRequestType(Message xmlRequest, String transactionTestOverrideUrl, boolean testCertification) {
        // A CreditCardSale in certification mode with an override set goes to the override URL. A
        // TransactionQuery in the same mode ignores the override and goes to the reporting
        // certification URL. In live mode the override is never used.
        String baseUrl;

        if (Express.shouldMessageBeSentToReporting(xmlRequest)) {
            baseUrl = testCertification ? Express.ReportingUrlCert : Express.ReportingUrlLive;
        } else if (Express.shouldMessageBeSentToServices(xmlRequest)) {
            baseUrl = testCertification ? Express.ServicesUrlCert : Express.ServicesUrlLive;
        } else {
            if (testCertification && StringUtils.isNotBlank(transactionTestOverrideUrl)) {
                baseUrl = transactionTestOverrideUrl;
            } else {
                baseUrl = testCertification ? Express.TransactionUrlCert : Express.TransactionUrlLive;
            }
        }
        return baseUrl;
    }

    /**
     * Returns a new array with the base tags first and the certification tags after, so callers
     * can change it without touching the static arrays.
     */
    public static EmvDefinedTag[] getRequiredEmvTags() {
        return ArrayUtils.addAll(requiredEmvTags, requiredCertificationEmvTags);
    }

    /**
     * Takes effect on the next send, because the worker reads this field when it builds the
     * connection.
     */
    public void setTransactionTestOverrideUrl(String transactionTestOverrideUrl) {
        this.transactionTestOverrideUrl = transactionTestOverrideUrl;
    }

    /**
     * Masks and serializes a clone of the request for the debug log; LoggingUtility works on that
     * clone, which is discarded after logging.
     */
    private void logExpressRequest(Message request) throws Exception {

        Message maskRequest = (Message) request.clone();
        LoggingUtility.getMaskedRequestForLogging(maskRequest);
        Serializer serializer = new Persister(new ExpressMatcher(), new Format(0));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        serializer.write(maskRequest, out);
        logger.debug("Request :: " + out.toString());
    }
}
