/*
 * Upgrades the stored-transaction Realm schema when an existing database is opened at an older
 * schema version. From version 0 it adds a long approvedAmount field to StoredTransactionData. It
 * fills that field for each existing record by parsing the record's expressResponse JSON, pulling
 * the ApprovedAmount element out of the XML it carries, and turning that decimal amount into a
 * whole count of hundredths. Records for which no amount is found keep the field's default value.
 */
package com.tordero.triposmobilesdk.storeandforward;

import android.util.Xml;

import com.google.gson.Gson;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.responses.HostResponseData;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;

import org.apache.logging.log4j.Logger;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RealmMigration implements io.realm.RealmMigration {
    private static Logger logger = Log4jHelper.getLogger("RealmMigration");

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // DynamicRealm exposes an editable schema
        RealmSchema schema = realm.getSchema();
        RealmObjectSchema obj;

        // Only a version-0 database is changed; RealmStoredTransactionDatabase opens with schema
        // version 1, so this is the single upgrade step.
        if (oldVersion == 0) {
            obj = schema.get("StoredTransactionData");
            obj.addField("approvedAmount", long.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            String amount = getApprovedAmount((String)obj.get("expressResponse"), obj.get("transactionState"));
                            if (amount != null) {
                                // Worked example: ApprovedAmount text "12.34" becomes 1234, and
                                // longValue drops any further fraction, so "12.345" also gives
                                // 1234. Text that is not a number makes the BigDecimal constructor
                                // throw NumberFormatException.
                                BigDecimal bigDecimalAmount = new BigDecimal(amount);
                                bigDecimalAmount = bigDecimalAmount.multiply(new BigDecimal(100L));
                                obj.set("approvedAmount", bigDecimalAmount.longValue());
                            }
                       }
            });
        }
    }

    @Override
    public int hashCode() {
        return RealmMigration.class.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof RealmMigration;
    }

    /**
     * Returns null unless the JSON parses, carries express response XML, and the state value
     * parses as the number 3. Parser errors are logged, and whatever was found before the error,
     * usually null, is returned.
     */
    private String getApprovedAmount(String jsonResponse, Object state) {
        String ApprovedAmount = null;
        HostResponseData hostResponseData = new Gson().fromJson(jsonResponse, HostResponseData.class);

        if (hostResponseData == null || hostResponseData.getExpressResponseXml() == null ||
            Long.parseLong(state.toString()) != 3) {
            return ApprovedAmount;
        }

        try {
            XmlPullParser pullParser = Xml.newPullParser();
            // With namespace processing off, a prefixed tag reports its full prefixed name and so
            // would not match ApprovedAmount.
            pullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            pullParser.setInput(new StringReader(hostResponseData.getExpressResponseXml()));
            int eventType = pullParser.getEventType();
            // The loop ends at the first non-whitespace TEXT event it reaches, and that text is returned. Tag
            // names match without regard to case.
            while (ApprovedAmount == null && eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (pullParser.getName() != null && !pullParser.getName().equalsIgnoreCase("ApprovedAmount")) {
                            pullParser.next();
                            continue;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        if (!pullParser.isWhitespace()) {
                            ApprovedAmount = pullParser.getText();
                        }
                        break;
                    default:
                        logger.debug(LoggingUtility.logInfo("getApprovedAmount: switch default case", String.valueOf(eventType)));
                }

                eventType = pullParser.next();
            }

        } catch (XmlPullParserException | IOException e) {
            logger.error(e.getLocalizedMessage());
        }

        return ApprovedAmount;
    }

}
