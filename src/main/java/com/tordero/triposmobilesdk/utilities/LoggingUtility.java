/*
 * Helpers that prepare values for logging. getMaskedRequestForLogging and getMaskedCredentials
 * hide all but the last four characters of account IDs, tokens, acceptor IDs and track 2 data, one
 * on a Message object and the other on a JSON string. Both use maskedValues with nothing shown at
 * the start and four characters shown at the end. logInfo renders any object as Gson JSON behind a
 * label, skipping fields and classes that carry the logging exclusion annotations.
 */
package com.tordero.triposmobilesdk.utilities;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Credentials;
import com.tordero.triposmobilesdk.express.Message;

import org.json.JSONObject;

public class LoggingUtility {
    private static final String ACCOUNT_ID = "accountId";
    private static final String ACCOUNT_TOKEN = "accountToken";
    public static final String HOST_ACCOUNT = "hostAccount";
    private static final String HOST_CONFIGURATION = "hostConfiguration";
    private static final String CONFIGURATION = "configuration";

    /**
     * Retrieve the simple class name of the passed Object.
     *
     * @param obj Object for which the class name should be retrieved.
     * @return Simple name of the passed object.
     */
    public static String getObjectClassName(Object obj) {
        String objName = "<null>";

        if (obj != null) {
            objName = obj.getClass().getSimpleName();
        }

        return objName;
    }

    /**
     * Masked values are set back on the credentials and card objects the message returned, and the
     * same message instance is returned to the caller.
     */
    public static Message getMaskedRequestForLogging(Message message){
        String maskedAccountId = null;
        String maskedAccountToken = null;
        String maskedAcceptorId = null;
        String maskedTrackData = null;

        Credentials credentials = message.getCredentials();
        Card card = message.getCard();

        if(credentials != null) {
            // Example: an account ID "12345678" becomes "****5678"; a null value stays null
            // through maskedValues.
            maskedAccountId = maskedValues(credentials.getAccountID(),'*', 0, 4);
            maskedAccountToken = maskedValues(credentials.getAccountToken(),'*', 0, 4);
            maskedAcceptorId = maskedValues(credentials.getAcceptorID(),'*', 0, 4);

            credentials.setAcceptorID(maskedAcceptorId);
            credentials.setAccountID(maskedAccountId);
            credentials.setAccountToken(maskedAccountToken);
            message.setCredentials(credentials);
        }

        // Only track 2 data is masked on the card; other card fields are left as they are.
        if(card != null && card.getTrack2Data() != null) {
            maskedTrackData = maskedValues(card.getTrack2Data(),'*', 0, 4);
            card.setTrack2Data(maskedTrackData);
            message.setCard(card);
        }

        return message;
    }

    /**
     * Expects an optional text prefix followed by JSON containing
     * configuration.hostConfiguration.hostAccount with accountId and accountToken strings.
     */
    public static String getMaskedCredentials(String initRequest){
        String maskedCredentialJSON = initRequest;
        String maskedAccountId = null;
        String maskedAccountToken = null;

        // With no "{", indexOf returns -1 and substring throws, which the catch below absorbs.
        int jsonStartIndex = initRequest.indexOf("{");

        try {
            JSONObject credentialObject = new JSONObject(initRequest.substring(jsonStartIndex));
            JSONObject hostAccountObject = credentialObject.getJSONObject(CONFIGURATION).getJSONObject(HOST_CONFIGURATION)
                    .getJSONObject(HOST_ACCOUNT);
            maskedAccountId = maskedValues(hostAccountObject.getString(ACCOUNT_ID),'*', 0, 4);
            maskedAccountToken = maskedValues(hostAccountObject.getString(ACCOUNT_TOKEN),'*', 0, 4);

            hostAccountObject.put(ACCOUNT_ID, maskedAccountId);
            hostAccountObject.put(ACCOUNT_TOKEN, maskedAccountToken);
            // The prefix is kept and the JSON is rebuilt from the modified object, so the JSON
            // part is re-serialized rather than kept as originally written.
            maskedCredentialJSON = initRequest.substring(0, jsonStartIndex) + credentialObject ;
        }
        catch (Exception exception){
            exception.printStackTrace();
        }

        return maskedCredentialJSON;
    }

    /**
     * Replaces every character except the first visibleStart and the last visibleEnd with the mask character.
     * Values too short to mask are returned unchanged.
     */
    private static String maskedValues(String value, char maskChar, int visibleStart, int visibleEnd) {
        if (value == null) {
            return null;
        }
        if (visibleStart < 0) {
            visibleStart = 0;
        }
        if (visibleEnd < 0) {
            visibleEnd = 0;
        }
        int visibleCount = visibleStart + visibleEnd;
        if (value.length() < visibleCount) {
            return value;
        }
        // Worked example with start 0 and end 4: "ABCDEFGH" gives an empty prefix, four mask
        // characters and "EFGH", so "****EFGH". A value of exactly four characters comes back with
        // nothing masked.
        StringBuilder masked = new StringBuilder(value.subSequence(0, visibleStart));
        int maskCount = value.length() - visibleCount;
        for (int index = 0; index < maskCount; index++) {
            masked.append(maskChar);
        }
        return masked.append(value.substring(value.length() - visibleEnd)).toString();
    }

    /**
     * format object into json string log with label
     * @param intLabel label placed before the object
     * @param intObj object serialized to json
     * @return formatted log line
     */
    public static String logInfo(String intLabel, Object intObj)
    {
        String strObj;
        String objClassName;

        // A new Gson with the exclusion strategy is built on every call.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy()
        {
            @Override
            public boolean shouldSkipField(FieldAttributes f)
            {
                return f.getAnnotation(ExcludeFieldForLogging.class) != null;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz)
            {
                return clazz.getAnnotation(ExcludeClassForLogging.class) != null;
            }
        }).create();

        if (intObj != null)
        {
            strObj = gson.toJson(intObj);
            objClassName = intObj.getClass().getSimpleName();
        }
        else
        {
            strObj = "NULL";
            objClassName = null;
        }

        // Example: logInfo("amount", 3) gives "amount, Integer : 3". A null object gives "amount,
        // null : NULL".
        return String.format("%s, %s : %s", intLabel, objClassName, strObj);
    }

}
