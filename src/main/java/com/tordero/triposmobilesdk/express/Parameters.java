/*
 * Holds optional request parameters as XML elements. Identifiers, dates, times, status and type
 * are strings, amounts are BigDecimal, TerminalType uses Terminal.Type, and ReverseOrder uses
 * Express.BooleanType. Each field has a getter and setter that pass the value through unchanged.
 * No field is checked against another.
 */
package com.tordero.triposmobilesdk.express;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Parameters extends Base {

    /**
     * Begin and end are plain strings. This class neither parses them nor checks that the begin
     * comes before the end.
     */
    @Element(name = "TransactionDateTimeBegin", required = false)
    private String TransactionDateTimeBegin = null;

    @Element(name = "TransactionDateTimeEnd", required = false)
    private String TransactionDateTimeEnd = null;

    /**
     * Each element is optional and starts as null. Simple leaves out unset elements when writing,
     * so a request carries only the parameters that were set.
     */
    @Element(name = "TransactionID", required = false)
    private String TransactionID = null;

    /**
     * Identifier fields such as this one are free-form strings, with no length or format check in
     * this class.
     */
    @Element(name = "TerminalID", required = false)
    private String TerminalID = null;

    @Element(name = "ApplicationID", required = false)
    private String ApplicationID = null;

    @Element(name = "ApprovalNumber", required = false)
    private String ApprovalNumber = null;

    /**
     * Held as BigDecimal rather than a floating type, so a value like 10.10 is kept exactly.
     */
    @Element(name = "ApprovedAmount", required = false)
    private BigDecimal ApprovedAmount = null;

    /**
     * Date and time are separate strings, independent of the begin and end fields above, and
     * nothing here combines or validates them.
     */
    @Element(name = "ExpressTransactionDate", required = false)
    private String ExpressTransactionDate = null;

    @Element(name = "ExpressTransactionTime", required = false)
    private String ExpressTransactionTime = null;

    @Element(name = "HostBatchID", required = false)
    private String HostBatchID = null;

    @Element(name = "HostItemID", required = false)
    private String HostItemID = null;

    @Element(name = "HostReversalQueueID", required = false)
    private String HostReversalQueueID = null;

    /**
     * The amount fields are independent of each other, and no relation between them is enforced.
     */
    @Element(name = "OriginalAuthorizedAmount", required = false)
    private BigDecimal OriginalAuthorizedAmount = null;

    @Element(name = "ReferenceNumber", required = false)
    private String ReferenceNumber = null;

    @Element(name = "ShiftID", required = false)
    private String ShiftID = null;

    @Element(name = "SourceTransactionID", required = false)
    private String SourceTransactionID = null;

    /**
     * Typed with the enum nested in Terminal, so only that enum's constants or null can be set.
     */
    @Element(name = "TerminalType", required = false)
    private Terminal.Type TerminalType = null;

    @Element(name = "TrackingID", required = false)
    private String TrackingID = null;

    @Element(name = "TransactionAmount", required = false)
    private BigDecimal TransactionAmount = null;

    /**
     * Can be set alongside TransactionID. Both are sent if both are set, and neither takes
     * precedence here.
     */
    @Element(name = "TransactionSetupID", required = false)
    private String TransactionSetupID = null;

    /**
     * Status and type are plain strings, not enums, so any text is accepted and sent as it is.
     */
    @Element(name = "TransactionStatus", required = false)
    private String TransactionStatus = null;

    @Element(name = "TransactionType", required = false)
    private String TransactionType = null;

    /**
     * Stored as an opaque string, with no length or format limit applied here.
     */
    @Element(name = "XID", required = false)
    private String XID = null;

    /**
     * Uses Express.BooleanType rather than a primitive boolean, so the field can be left null and
     * left out of the XML.
     */
    @Element(name = "ReverseOrder", required = false)
    private Express.BooleanType ReverseOrder = null;

    public String getTransactionDateTimeBegin() {

        return TransactionDateTimeBegin;
    }

    public void setTransactionDateTimeBegin(String transactionDateTimeBegin) {

        this.TransactionDateTimeBegin = transactionDateTimeBegin;
    }

    public String getTransactionDateTimeEnd() {

        return TransactionDateTimeEnd;
    }

    public void setTransactionDateTimeEnd(String transactionDateTimeEnd) {

        this.TransactionDateTimeEnd = transactionDateTimeEnd;
    }

    public String getTransactionID() {

        return TransactionID;
    }

    public void setTransactionID(String TransactionID) {

        this.TransactionID = TransactionID;
    }

    public String getTerminalID() {

        return TerminalID;
    }

    public void setTerminalID(String TerminalID) {

        this.TerminalID = TerminalID;
    }

    public String getApplicationID() {

        return ApplicationID;
    }

    public void setApplicationID(String ApplicationID) {

        this.ApplicationID = ApplicationID;
    }

    public String getApprovalNumber() {

        return ApprovalNumber;
    }

    public void setApprovalNumber(String ApprovalNumber) {

        this.ApprovalNumber = ApprovalNumber;
    }

    public BigDecimal getApprovedAmount() {

        return ApprovedAmount;
    }

    public void setApprovedAmount(BigDecimal ApprovedAmount) {

        this.ApprovedAmount = ApprovedAmount;
    }

    public String getExpressTransactionDate() {

        return ExpressTransactionDate;
    }

    public void setExpressTransactionDate(String ExpressTransactionDate) {

        this.ExpressTransactionDate = ExpressTransactionDate;
    }

    public String getExpressTransactionTime() {

        return ExpressTransactionTime;
    }

    public void setExpressTransactionTime(String ExpressTransactionTime) {

        this.ExpressTransactionTime = ExpressTransactionTime;
    }

    public String getHostBatchID() {

        return HostBatchID;
    }

    public void setHostBatchID(String HostBatchID) {

        this.HostBatchID = HostBatchID;
    }

    public String getHostItemID() {

        return HostItemID;
    }

    public void setHostItemID(String HostItemID) {

        this.HostItemID = HostItemID;
    }

    public String getHostReversalQueueID() {

        return HostReversalQueueID;
    }

    public void setHostReversalQueueID(String HostReversalQueueID) {

        this.HostReversalQueueID = HostReversalQueueID;
    }

    public BigDecimal getOriginalAuthorizedAmount() {

        return OriginalAuthorizedAmount;
    }

    public void setOriginalAuthorizedAmount(BigDecimal OriginalAuthorizedAmount) {

        this.OriginalAuthorizedAmount = OriginalAuthorizedAmount;
    }

    public String getReferenceNumber() {

        return ReferenceNumber;
    }

    public void setReferenceNumber(String ReferenceNumber) {

        this.ReferenceNumber = ReferenceNumber;
    }

    public String getShiftID() {

        return ShiftID;
    }

    public void setShiftID(String ShiftID) {

        this.ShiftID = ShiftID;
    }

    public String getSourceTransactionID() {

        return SourceTransactionID;
    }

    public void setSourceTransactionID(String SourceTransactionID) {

        this.SourceTransactionID = SourceTransactionID;
    }

    public Terminal.Type getTerminalType() {

        return TerminalType;
    }

    /**
     * Accepts null, which clears the terminal type so it is left out of the next XML written.
     */
    public void setTerminalType(Terminal.Type terminalType) {

        this.TerminalType = terminalType;
    }

    public String getTrackingID() {

        return TrackingID;
    }

    public void setTrackingID(String TrackingID) {

        this.TrackingID = TrackingID;
    }

    public BigDecimal getTransactionAmount() {

        return TransactionAmount;
    }

    /**
     * Setting null removes the amount from the next XML written.
     */
    public void setTransactionAmount(BigDecimal TransactionAmount) {

        this.TransactionAmount = TransactionAmount;
    }

    public String getTransactionSetupID() {

        return TransactionSetupID;
    }

    public void setTransactionSetupID(String transactionSetupID) {

        this.TransactionSetupID = transactionSetupID;
    }

    public String getTransactionStatus() {

        return TransactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {

        this.TransactionStatus = transactionStatus;
    }

    public String getTransactionType() {

        return TransactionType;
    }

    public void setTransactionType(String transactionType) {

        this.TransactionType = transactionType;
    }

    public String getXID() {

        return XID;
    }

    public void setXID(String XID) {

        this.XID = XID;
    }

    /**
     * Returns null when no order was set, which is distinct from any BooleanType constant.
     */
    public Express.BooleanType getReverseOrder() {

        return ReverseOrder;
    }

    public void setReverseOrder(Express.BooleanType ReverseOrder) {

        this.ReverseOrder = ReverseOrder;
    }
}
