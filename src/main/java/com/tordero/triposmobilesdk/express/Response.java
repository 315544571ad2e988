/*
 * Models the Response element of an Express reply, read by Simple XML with every annotated child
 * optional, so each absent element leaves its field null. The Code enum gives each
 * ExpressResponseCode its number. Two getters derive values from several fields: one joins the
 * transaction date, time and timezone into a Date through dateFromStrings, and the other builds
 * the Hosted Payments address from the TransactionSetupID. The second getter picks the
 * certification or live base by testCertification, so that flag must be set before the URL is
 * asked for.
 */
package com.tordero.triposmobilesdk.express;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The Response element of every Express response message. Type, certification flag, QueryData and
 * ReportingData carry no annotation: Express sets them after reading.
 */
@Root(name = "Response", strict = false)
public class Response extends Base {

    /**
     * getValue is the wire value. HostedPaymentsCancelled, HostedPaymentsError and DccRequested
     * are given values outside the host's range.
     */
    public enum Code {
        /**
         * Numbers are not contiguous, so ordinal() and getValue differ; for example Decline has
         * ordinal 2 but value 20, and HostedPaymentsError has ordinal 21 but value 2003.
         */
        Approved(0),
        PartialApproval(5),
        Decline(20),
        ExpiredCard(21),
        DuplicateApproved(22),
        Duplicate(23),
        PickUpCard(24),
        ReferralCallIssuer(25),
        BalanceNotAvailable(30),
        NotDefined(90),
        InvalidData(101),
        InvalidAccount(102),
        InvalidRequest(103),
        AuthorizationFailed(104),
        NotAllowed(105),
        OutOfBalance(120),
        CommunicationError(1001),
        HostError(1002),
        Error(1009),
        DccRequested(2001),
        HostedPaymentsCancelled(2002),
        HostedPaymentsError(2003);

        /**
         * Set once by the constructor for each constant; nothing else writes it.
         */
        private int value;

        Code(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Null when the element is missing, so check for null before switching on it, since a switch
     * on a null enum throws NullPointerException.
     */
    @Element(name = "ExpressResponseCode", required = false)
    private Code ExpressResponseCode = null;
    @Element(name = "ExpressResponseMessage", required = false)
    private String ExpressResponseMessage = null;
    /**
     * Date and time arrive as separate raw strings; only getExpressTransactionDateTimeEx reads
     * them, together with the timezone.
     */
    @Element(name = "ExpressTransactionDate", required = false)
    private String ExpressTransactionDate = null;
    @Element(name = "ExpressTransactionTime", required = false)
    private String ExpressTransactionTime = null;
    @Element(name = "ExpressTransactionTimezone", required = false)
    private String ExpressTransactionTimezone = null;
    @Element(name = "HostResponseCode", required = false)
    private String HostResponseCode = null;
    @Element(name = "HostResponseMessage", required = false)
    private String HostResponseMessage = null;
    /**
     * Kept as the host's raw string; nothing here parses it into a Date.
     */
    @Element(name = "HostTransactionDateTime", required = false)
    private String HostTransactionDateTime = null;
    @Element(name = "ServicesID", required = false)
    private String ServicesID = null;
    /**
     * Each nested block maps to its own class and stays null when its element is missing from the
     * XML.
     */
    @Element(name = "Card", required = false)
    private Card Card = null;
    @Element(name = "Transaction", required = false)
    private Transaction Transaction = null;
    @Element(name = "TransactionSetup", required = false)
    private TransactionSetup TransactionSetup = null;
    @Element(name = "PaymentAccount", required = false)
    private PaymentAccount PaymentAccount = null;
    @Element(name = "Token", required = false)
    private Token Token = null;
    @Element(name = "EnhancedBIN", required = false)
    private EnhancedBIN EnhancedBIN = null;
    @Element(name = "Batch", required = false)
    private Batch Batch = null;

    private String QueryData = null;
    private String ReportingData = null;
    /**
     * Only stored and returned here; Response never reads it itself.
     */
    private Class<?> type = null;
    /**
     * Starts false, so getHostedPaymentsUrl uses the live base until setTestCertification(true) is
     * called.
     */
    private boolean testCertification = false;

    public Code getExpressResponseCode() { return ExpressResponseCode; }
    public void setExpressResponseCode(Code ExpressResponseCode) { this.ExpressResponseCode = ExpressResponseCode; }
    public String getExpressResponseMessage() { return ExpressResponseMessage; }
    public void setExpressResponseMessage(String ExpressResponseMessage) { this.ExpressResponseMessage = ExpressResponseMessage; }
    /**
     * Timezone, host code, host message, Token and Batch have getters only, so only XML reading
     * fills them; ExpressTransactionDate and ExpressTransactionTime are exposed solely through
     * getExpressTransactionDateTimeEx.
     */
    public String getExpressTransactionTimezone() { return ExpressTransactionTimezone; }
    public String getHostResponseCode() { return HostResponseCode; }
    public String getHostResponseMessage() { return HostResponseMessage; }
    public String getHostTransactionDateTime() { return HostTransactionDateTime; }
    public void setHostTransactionDateTime(String HostTransactionDateTime) { this.HostTransactionDateTime = HostTransactionDateTime; }
    public String getServicesID() { return ServicesID; }
    public void setServicesID(String ServicesID) { this.ServicesID = ServicesID; }
    public Card getCard() { return Card; }
    public void setCard(Card Card) { this.Card = Card; }
    public Transaction getTransaction() { return Transaction; }
    public void setTransaction(Transaction Transaction) { this.Transaction = Transaction; }
    public TransactionSetup getTransactionSetup() { return TransactionSetup; }
    public void setTransactionSetup(TransactionSetup TransactionSetup) { this.TransactionSetup = TransactionSetup; }
    public PaymentAccount getPaymentAccount() { return PaymentAccount; }
    public void setPaymentAccount(PaymentAccount PaymentAccount) { this.PaymentAccount = PaymentAccount; }
    public Token getToken() { return Token; }
    public Batch getBatch() { return Batch; }
    public EnhancedBIN getEnhancedBIN() { return EnhancedBIN; }
    public void setEnhancedBIN(EnhancedBIN EnhancedBIN) { this.EnhancedBIN = EnhancedBIN; }
    public String getQueryData() { return QueryData; }
    public void setQueryData(String QueryData) { this.QueryData = QueryData; }
    public String getReportingData() { return ReportingData; }
    public void setReportingData(String ReportingData) { this.ReportingData = ReportingData; }
    public Class<?> getType() { return type; }
    public void setType(Class<?> type) { this.type = type; }
    public boolean isTestCertification() { return testCertification; }
    public void setTestCertification(boolean testCertification) { this.testCertification = testCertification; }

    /**
     * Express date and time in the zone Express names, or null when they are missing or do not
     * parse.
     */
    public Date getExpressTransactionDateTimeEx() {
        // Both date and time are required, but a missing timezone does not stop the call; it is
        // passed on as null.
        if (ExpressTransactionDate == null || ExpressTransactionTime == null) {
            return null;
        }
        // Any failure to parse comes back from dateFromStrings and is returned unchanged.
        return dateFromStrings(ExpressTransactionDate, ExpressTransactionTime, ExpressTransactionTimezone);
    }

    /**
     * The Hosted Payments page for this response's TransactionSetupID, on the certification or
     * the live host; null without a TransactionSetupID.
     */
    public URL getHostedPaymentsUrl() {
        // Checks the block before its ID, so a response without TransactionSetup does not throw
        // here.
        if (TransactionSetup == null || TransactionSetup.getTransactionSetupID() == null) {
            return null;
        }
        try {
            // Example: with testCertification true and ID abc, the result is HostedPaymentsUrlCert
            // followed by ?TransactionSetupID=abc; the ID is concatenated as is.
            return new URL((testCertification ? Express.HostedPaymentsUrlCert : Express.HostedPaymentsUrlLive)
                    + "?TransactionSetupID=" + TransactionSetup.getTransactionSetupID());
        } catch (MalformedURLException e) {
            // A base constant that forms a malformed URL makes this return null rather than throw.
            return null;
        }
    }
}
