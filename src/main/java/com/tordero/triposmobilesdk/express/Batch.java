/*
 * Carries batch request settings and host-reported batch totals, mapped by Simple XML. On the
 * request side, four enums choose the close, query, grouping and index options. On the host side,
 * the class holds identifiers, counts and amounts, split by credit or debit and by sale or return.
 * Every element is optional and strict=false ignores unknown elements, so a partial or larger
 * reply still reads. The class only stores values; it computes and checks nothing.
 */
package com.tordero.triposmobilesdk.express;

import java.math.BigDecimal;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class Batch extends Base {

    /**
     * As with every enum in this class, constants travel as their names. Renaming one changes the
     * XML text and makes a host value with the old name fail to read.
     */
    public static enum CloseType {
        Regular,
        Force
    }

    @Element(name="BatchCloseType", required=false)
    private CloseType batchCloseType = null;

    public CloseType getBatchCloseType() {
        return batchCloseType;
    }

    public void setBatchCloseType(CloseType value) {
        batchCloseType = value;
    }

    public static enum QueryType {
        Total,
        Item
    }

    @Element(name="BatchQueryType", required=false)
    private QueryType batchQueryType = null;

    public QueryType getBatchQueryType() {
        return batchQueryType;
    }

    public void setBatchQueryType(QueryType value) {
        batchQueryType = value;
    }

    /**
     * Identifiers are kept as text, so leading zeros or non-digit characters from the host survive
     * unchanged.
     */
    @Element(name="HostBatchID", required=false)
    private String hostBatchID = null;

    public String getHostBatchID() {
        return hostBatchID;
    }

    public void setHostBatchID(String value) {
        hostBatchID = value;
    }

    @Element(name="HostItemID", required=false)
    private String hostItemID = null;

    public String getHostItemID() {
        return hostItemID;
    }

    public void setHostItemID(String value) {
        hostItemID = value;
    }

    /**
     * Counts use Integer rather than int so that null (element absent) stays distinct from 0
     * (element sent as zero). Unboxing a null getter result into an int throws
     * NullPointerException.
     */
    @Element(name="HostBatchCount", required=false)
    private Integer hostBatchCount = null;

    public Integer getHostBatchCount() {
        return hostBatchCount;
    }

    public void setHostBatchCount(Integer value) {
        hostBatchCount = value;
    }

    /**
     * Amounts are BigDecimal, so 10.10 plus 0.20 stays exactly 10.30, which a double would not
     * guarantee.
     */
    @Element(name="HostBatchAmount", required=false)
    private BigDecimal hostBatchAmount = null;

    public BigDecimal getHostBatchAmount() {
        return hostBatchAmount;
    }

    public void setHostBatchAmount(BigDecimal value) {
        hostBatchAmount = value;
    }

    public static enum GroupingCode {
        Full,
        Single
    }

    @Element(name="BatchGroupingCode", required=false)
    private GroupingCode batchGroupingCode = null;

    public GroupingCode getBatchGroupingCode() {
        return batchGroupingCode;
    }

    public void setBatchGroupingCode(GroupingCode value) {
        batchGroupingCode = value;
    }

    /**
     * The reversal queue identifier is a plain optional string, and nothing links it to the batch
     * identifiers above.
     */
    @Element(name="HostReversalQueueID", required=false)
    private String hostReversalQueueID = null;

    public String getHostReversalQueueID() {
        return hostReversalQueueID;
    }

    public void setHostReversalQueueID(String value) {
        hostReversalQueueID = value;
    }

    /**
     * The credit and debit sale and return figures are separate elements. Nothing here checks that
     * they add up to HostBatchCount or HostBatchAmount, so a caller that needs consistency must
     * compare them itself.
     */
    @Element(name="HostCreditSaleCount", required=false)
    private Integer hostCreditSaleCount = null;

    public Integer getHostCreditSaleCount() {
        return hostCreditSaleCount;
    }

    public void setHostCreditSaleCount(Integer value) {
        hostCreditSaleCount = value;
    }

    @Element(name="HostCreditSaleAmount", required=false)
    private BigDecimal hostCreditSaleAmount = null;

    public BigDecimal getHostCreditSaleAmount() {
        return hostCreditSaleAmount;
    }

    public void setHostCreditSaleAmount(BigDecimal value) {
        hostCreditSaleAmount = value;
    }

    @Element(name="HostCreditReturnCount", required=false)
    private Integer hostCreditReturnCount = null;

    public Integer getHostCreditReturnCount() {
        return hostCreditReturnCount;
    }

    public void setHostCreditReturnCount(Integer value) {
        hostCreditReturnCount = value;
    }

    @Element(name="HostCreditReturnAmount", required=false)
    private BigDecimal hostCreditReturnAmount = null;

    public BigDecimal getHostCreditReturnAmount() {
        return hostCreditReturnAmount;
    }

    public void setHostCreditReturnAmount(BigDecimal value) {
        hostCreditReturnAmount = value;
    }

    @Element(name="HostDebitSaleCount", required=false)
    private Integer hostDebitSaleCount = null;

    public Integer getHostDebitSaleCount() {
        return hostDebitSaleCount;
    }

    public void setHostDebitSaleCount(Integer value) {
        hostDebitSaleCount = value;
    }

    @Element(name="HostDebitSaleAmount", required=false)
    private BigDecimal hostDebitSaleAmount = null;

    public BigDecimal getHostDebitSaleAmount() {
        return hostDebitSaleAmount;
    }

    public void setHostDebitSaleAmount(BigDecimal value) {
        hostDebitSaleAmount = value;
    }

    @Element(name="HostDebitReturnCount", required=false)
    private Integer hostDebitReturnCount = null;

    public Integer getHostDebitReturnCount() {
        return hostDebitReturnCount;
    }

    public void setHostDebitReturnCount(Integer value) {
        hostDebitReturnCount = value;
    }

    @Element(name="HostDebitReturnAmount", required=false)
    private BigDecimal hostDebitReturnAmount = null;

    public BigDecimal getHostDebitReturnAmount() {
        return hostDebitReturnAmount;
    }

    public void setHostDebitReturnAmount(BigDecimal value) {
        hostDebitReturnAmount = value;
    }

    /**
     * Batch items arrive as one raw string; this class does not split or parse it into separate
     * items.
     */
    @Element(name="HostBatchItems", required=false)
    private String hostBatchItems = null;

    public String getHostBatchItems() {
        return hostBatchItems;
    }

    public void setHostBatchItems(String value) {
        hostBatchItems = value;
    }

    public static enum IndexCode {
        Current,
        FirstPrevious
    }

    @Element(name="BatchIndexCode", required=false)
    private IndexCode batchIndexCode = null;

    public IndexCode getBatchIndexCode() {
        return batchIndexCode;
    }

    public void setBatchIndexCode(IndexCode value) {
        batchIndexCode = value;
    }

}
