/*
 * Read-side view of a stored transaction that turns StoredTransactionData's int codes back into
 * enums and its cent amounts into decimal strings. For a record in the Processed state it also
 * parses the stored express response with Gson into HostResponseData, reads the merchant-supplied
 * id and surcharge from the stored JSON data, and takes the token id and provider from the
 * response XML. The merchant id, surcharge and token helpers log parse errors and return null or
 * an empty Token instead of throwing.
 */
package com.tordero.triposmobilesdk.storeandforward;

import com.google.gson.Gson;
import com.tordero.triposmobilesdk.enums.PaymentType;
import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.express.Token;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.HostResponseData;

import java.io.StringReader;
import java.math.BigDecimal;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class StoredTransactionRecord
{
    private static final String TAG = StoredTransactionRecord.class.getSimpleName();
    private static Logger logger =Log4jHelper.getLogger(TAG);

    private String tpId;
    /**
     * Null when built from data whose state code matches no StoredTransactionState.
     */
    private StoredTransactionState state;    // One of StoredTrasactionState
    private String transactionId;
    private String totalAmount;
    private PaymentType paymentType;
    private TransactionType transactionType;
    /**
     * Set only by the data constructor for Processed records or through setResponse.
     */
    private HostResponseData hostResponse; //null when state is not Processed
    private String merchantSuppliedTransactionID;
    private String approvedAmount;
    private BigDecimal surchargeAmount;
    private Token token;

    /**
     * A new record starts in the Stored state, with Unknown payment and transaction types and no
     * identifiers.
     */
    public StoredTransactionRecord()
    {
        tpId = null;
        state = StoredTransactionState.Stored;
        transactionId = null;
        totalAmount = null;
        paymentType = PaymentType.Unknown;
        transactionType = TransactionType.Unknown;
        hostResponse = null;
        merchantSuppliedTransactionID = null;
    }

    /**
     * Chains to the default constructor so the state starts as Stored; the amount is kept as
     * BigDecimal.toString(), so 12.50 stays "12.50", and a null amount throws.
     */
    public StoredTransactionRecord(String tpId, BigDecimal totalAmount, PaymentType paymentType, TransactionType transactionType)
    {
        this();

        this.tpId = tpId;
        this.totalAmount = totalAmount.toString();
        this.paymentType = paymentType;
        this.transactionType = transactionType;
    }

    /**
     * Does not call the default constructor, so fields not copied here keep Java defaults rather
     * than Stored and Unknown.
     */
    public StoredTransactionRecord(StoredTransactionData storedTransactionData)
    {
        tpId = storedTransactionData.getId();
        state = StoredTransactionState.getEnumFromInt(storedTransactionData.getTransactionState());
        transactionId = storedTransactionData.getTransactionId();
        if(storedTransactionData.getTotalAmount() != null)
            totalAmount = String.valueOf(storedTransactionData.getTotalAmount().doubleValue());
        paymentType = PaymentType.getEnumFromInt(storedTransactionData.getPaymentType());
        transactionType = TransactionType.getEnumFromInt(storedTransactionData.getTransactionType());

        if(storedTransactionData.getTransactionState() == StoredTransactionState.Processed.getValue())
        {
            // The approved amount is in cents: 1050 becomes "10.5".
            approvedAmount = String.valueOf(new BigDecimal((double)storedTransactionData.getApprovedAmount()/100.0).doubleValue());
            hostResponse = makeHostResponseFromJsonData(storedTransactionData.getExpressResponse());
            merchantSuppliedTransactionID = getMerchantSuppliedTransactionIDFromJsonData(storedTransactionData.getJsonData());
            surchargeAmount = getSurchargeAmountFromJsonData(storedTransactionData.getJsonData());
            // Reads the XML from the host response parsed a few lines above, so the token lookup
            // relies on the express response JSON having parsed.
            token = getTokenFromXmlData(hostResponse.getExpressResponseXml());
        }
    }

    private HostResponseData makeHostResponseFromJsonData(String jsonData)
    {
        Gson gson = new Gson();
        // Gson maps JSON keys onto HostResponseData fields by name; a null or empty string gives
        // null.
        return gson.fromJson(jsonData, HostResponseData.class);
    }

    private String getMerchantSuppliedTransactionIDFromJsonData(String jsonData)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optString returns an empty string, not null, when the key is absent; null is
            // returned only when the JSON itself fails to parse.
            return jsonObject.optString("MerchantSuppliedTransactionID");
        }
        catch (JSONException e)
        {
            logger.error(TAG + " Error parsing the MerchantSuppliedTransactionID " + e.getMessage());
        }
        return null;
    }

    private BigDecimal getSurchargeAmountFromJsonData(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Walks expressMessage, INSTANCE, Transaction and SurchargeAmount; getJSONObject
            // throws for a missing key, which the catch logs before returning null, and the value
            // is converted through its string form, so 1.5 becomes BigDecimal 1.5.
            if (jsonObject.getJSONObject("expressMessage") != null && jsonObject.getJSONObject("expressMessage").getJSONObject("INSTANCE") != null && jsonObject.getJSONObject("expressMessage").getJSONObject("INSTANCE").getJSONObject("Transaction") != null && jsonObject.getJSONObject("expressMessage").getJSONObject("INSTANCE").getJSONObject("Transaction").get("SurchargeAmount") != null)
                return new BigDecimal(String.valueOf(jsonObject.getJSONObject("expressMessage").getJSONObject("INSTANCE").getJSONObject("Transaction").get("SurchargeAmount")));
        }catch (Exception e){
            logger.error(TAG+" Error parsing the SurchargeAmount "+e.getMessage());
        }
        return null;
    }

    private Token getTokenFromXmlData(String expressResponseXml)
    {
        Token token = new Token();
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            //Reject DOCTYPE declarations where the parser supports it, so no external entities are resolved
            try {
                // Parsers without this feature throw ParserConfigurationException, which is
                // ignored so parsing still goes ahead.
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            documentBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse( new InputSource( new StringReader( expressResponseXml ) ) );
            Element root = document.getDocumentElement();
            // Only the first Token element in the document is used.
            NodeList nodeList = root.getElementsByTagName("Token");
            if(nodeList.getLength()>0) {
                // The token id is the value of the first node nested in Token's first child; the
                // provider code is the value of the first node in Token's last child.
                token.setTokenId(nodeList.item(0).getFirstChild().getFirstChild().getNodeValue());
                // Integer.valueOf throws NumberFormatException on non-numeric text; the catch then
                // returns the token with its id already set.
                token.setTokenProvider(getTokenProvider(Integer.valueOf(nodeList.item(0).getLastChild().getFirstChild().getNodeValue())));
            }
            // With no Token element, an empty Token is returned rather than null.
            return token;
        }
        catch (Exception e)
        {
            logger.error(TAG+" Error parsing the TokenData "+e.getMessage());
            return token;
        }
    }
    public String getTpId()
    {
        return tpId;
    }
    public void setTpId(String tpId)
    {
        this.tpId = tpId;
    }
    public StoredTransactionState getState()
    {
        return state;
    }
    public void setState(StoredTransactionState state)
    {
        this.state = state;
    }
    public String getTransactionId()
    {
        return transactionId;
    }
    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }
    public String getTotalAmount()
    {
        return totalAmount;
    }
    public void setTotalAmount(String amount)
    {
        this.totalAmount = amount;
    }
    public PaymentType getPaymentType()
    {
        return paymentType;
    }
    public void setPaymentType(PaymentType paymentType)
    {
        this.paymentType = paymentType;
    }
    public TransactionType getTransactionType()
    {
        return transactionType;
    }
    public void setTransactionType(TransactionType transactionType)
    {
        this.transactionType = transactionType;
    }
    /**
     * Returns the HostResponseData typed as Object; it is null unless the record was Processed or
     * setResponse was called.
     */
    public Object getResponse() {
        return hostResponse;
    }

    public void setResponse(HostResponseData hostResponse) {
        this.hostResponse = hostResponse;
    }

    public void setMerchantSuppliedTransactionID(String merchantSuppliedTransactionID) {
        this.merchantSuppliedTransactionID = merchantSuppliedTransactionID;
    }

    public String getMerchantSuppliedTransactionID() {
        return merchantSuppliedTransactionID;
    }

    public String getApprovedAmount() {
        return approvedAmount;
    }

    public BigDecimal getSurchargeAmount() {
        return surchargeAmount;
    }

    public Token getToken() {
        return token;
    }

    /**
     * Maps provider codes 1 to 4 onto TokenProvider values; any other code gives null, leaving the
     * token's provider null.
     */
    private TokenProvider getTokenProvider(int tokenProviderId){
        switch(tokenProviderId) {
            case 1:
                return TokenProvider.ExpressPass;
            case 2:
                return TokenProvider.OmniToken;
            case 3:
                return TokenProvider.Paymetric;
            case 4:
                return TokenProvider.TransArmor;
            default:
                    return null;
        }
    }
}
