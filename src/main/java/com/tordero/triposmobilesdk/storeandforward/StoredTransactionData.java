/*
 * Realm-persisted record of one stored transaction, keeping enums as int codes and amounts as
 * whole cents. The setters for transaction state, transaction id, JSON data and express response
 * raise change flags, and setApprovedAmount raises its flag only when the value differs. The flags
 * are marked @Ignore, so Realm does not store them and they start false in each new object.
 * StoredTransactionRecord reads these values back, turning the codes into enums and the cents into
 * decimal strings.
 */
package com.tordero.triposmobilesdk.storeandforward;

import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.math.BigDecimal;
import java.util.Date;

public class StoredTransactionData extends RealmObject
{
    //A constant to indicate the PaymentType was not known
    private static final int UNKNOWN_PAYMENT_TYPE = -1;

    //A constant to indicate the TransactionType was not known
    private static final int UNKNOWN_TRANSACTION_TYPE = -1;

    //A constant to indicate the TransactionState was not known
    private static final int UNKNOWN_TRANSACTION_STATE = -1;

    //Primary key, an unique identifier for a stored transaction
    @PrimaryKey
    @Required
    private String id;

    //The transaction state (ex. stored, processing, processed), mapped from an int
    private int transactionState;

    //The date the stored transaction was created
    private Date createTime;

    //The date the stored transaction was last updated
    private Date updateTime;

    //The transaction id
    private String transactionId;

    //The payment type, mapped from an int
    private int paymentType;

    //The transaction type, mapped from an int
    private int transactionType;

    //The total amount for a transaction, stored in cents as a long
    private long dbTotalAmount;

    //The JSON data, used for a transaction
    private String jsonData;

    //The express response, saved as a JSON string
    private String expressResponse;

    /**
     * Approved amount in cents; StoredTransactionRecord divides it by 100, so 1050 is shown as
     * "10.5".
     */
    private long approvedAmount;

    //Constructor
    public StoredTransactionData()
    {

    }

    public String getId()
    {
        return this.id;
    }
    public void setId(String id)
    {
        this.id = id;
    }

    public int getTransactionState() { return this.transactionState; }
    /**
     * Both overloads set transactionStateChanged even when the value is unchanged.
     */
    public void setTransactionState(StoredTransactionState transactionState)
    {
        transactionStateChanged = true;

        if (transactionState != null)
        {
            this.transactionState = transactionState.getValue();
        }
        else
        {
            this.transactionState = UNKNOWN_TRANSACTION_STATE;
        }
    }
    public void setTransactionState(int transactionState)
    {
        transactionStateChanged = true;
        this.transactionState = transactionState;
    }

    public Date getCreateTime()
    {
        return this.createTime;
    }
    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }

    public Date getUpdateTime()
    {
        return this.updateTime;
    }
    public void setUpdateTime(Date updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getTransactionId()
    {
        return this.transactionId;
    }
    public void setTransactionId(String transactionId)
    {
        transactionIdChanged = true;
        this.transactionId = transactionId;
    }

    public long getDbTotalAmount() {
        return dbTotalAmount;
    }
    /**
     * Takes cents directly, unlike setTotalAmount, which converts from a currency amount.
     */
    public void setDbTotalAmount(long totalAmount) {
        this.dbTotalAmount = totalAmount;
    }

    public int getPaymentType()
    {
        return paymentType;
    }
    public void setPaymentType(PaymentType type)
    {
        if (type != null)
        {
            paymentType = type.getValue();
        }
        else
        {
            paymentType = UNKNOWN_PAYMENT_TYPE;
        }
    }

    public int getTransactionType()
    {
        return transactionType;
    }
    public void setTransactionType(TransactionType type)
    {
        if (type != null)
        {
            transactionType = type.getValue();
        }
        else
        {
            transactionType = UNKNOWN_TRANSACTION_TYPE;
        }
    }

    public String getJsonData() { return this.jsonData; }
    public void setJsonData(String jsonData)
    {
        jsonDataChanged = true;
        this.jsonData = jsonData;
    }

    public void setTotalAmount(BigDecimal totalAmount)
    {
        // Multiplies by 100 and drops any fraction, so 12.345 gives 1234 cents; a null amount
        // throws NullPointerException.
        this.dbTotalAmount = totalAmount.multiply(new BigDecimal(100)).longValue();
    }
    public BigDecimal getTotalAmount()
    {
        // Divides as a double, so 1234 cents yields a BigDecimal built from the double nearest
        // 12.34, not a value scaled to two digits.
        return new BigDecimal(((double)getDbTotalAmount()) / 100.0);
    }

    public String getExpressResponse()
    {
        return this.expressResponse;
    }
    public void setExpressResponse(String expressResponse)
    {
        expressResponseChanged = true;
        this.expressResponse = expressResponse;
    }

    public boolean isTransactionStateChanged() {
        return transactionStateChanged;
    }
    @Ignore
    private boolean transactionStateChanged;

    public boolean isJsonDataChanged() {
        return jsonDataChanged;
    }
    @Ignore
    private boolean jsonDataChanged;

    public boolean isTransactionIdChanged() {
        return transactionIdChanged;
    }
    @Ignore
    private boolean transactionIdChanged;

    public boolean isExpressResponseChanged() {
        return expressResponseChanged;
    }

    /**
     * This is the only flag with a public setter, so callers can reset it to false.
     */
    public void setExpressResponseChanged(boolean expressResponseChanged) {
        this.expressResponseChanged = expressResponseChanged;
    }

    @Ignore
    private boolean expressResponseChanged;

    public boolean isApprovedAmountChanged() {
        return isApprovedAmountChanged;
    }

    @Ignore
    private boolean isApprovedAmountChanged;

    public long getApprovedAmount() {
        return this.approvedAmount;
    }
    public void setApprovedAmount(long  approvedAmount)
    {
        // The flag is raised only on a real change; setting the same amount leaves it as it was.
        if( this.approvedAmount != approvedAmount)
            this.isApprovedAmountChanged = true;

        this.approvedAmount = approvedAmount;
    }

    /**
     * Lists the fields for logging; enum fields print as their int codes, and the total prints
     * through getTotalAmount.
     */
    @Override
    public String toString() {
        String dataString = "";
        dataString += String.format("Id: %s\n", getId());
        dataString += String.format("TransactionState: %s\n", getTransactionState());
        dataString += String.format("CreateTime: %s\n", getCreateTime());
        dataString += String.format("UpdateTime: %s\n", getUpdateTime());
        dataString += String.format("TransactionId: %s\n", getTransactionId());
        dataString += String.format("TransactionType: %s\n", getTransactionType());
        dataString += String.format("PaymentType: %s\n", getPaymentType());
        dataString += String.format("JsonData: %s\n", getJsonData());
        dataString += String.format("TotalAmount: %s", getTotalAmount());
        dataString += String.format("ExpressResponse: %s", getExpressResponse());
        dataString += String.format("ApproveAmount: %s\n", getApprovedAmount());
        return dataString;
    }
}
