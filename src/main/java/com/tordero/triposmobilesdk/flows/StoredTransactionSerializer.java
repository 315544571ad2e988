/*
 * Converts ExpressRequestSenderFlowStepData to and from a flat JSON object whose keys are the
 * property-name constants. serialize reads the getters and hands nested objects (card data,
 * Express card, Express message) back to the Gson context, so adapters registered on the same Gson
 * handle them. deserialize builds the result by reflection: it instantiates the requested class
 * through its no-arg constructor, then sets each public field named in propertyNames, choosing the
 * conversion by name. Field names, JSON keys and these constants must therefore match exactly.
 */
package com.tordero.triposmobilesdk.flows;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.TransactionStatus;
import com.tordero.triposmobilesdk.express.Card;
import com.tordero.triposmobilesdk.express.Message;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

import org.apache.logging.log4j.Logger;

class StoredTransactionSerializer implements JsonSerializer<ExpressRequestSenderFlowStepData>, JsonDeserializer<ExpressRequestSenderFlowStepData> {

    /**
     * Each constant serves as a JSON key, a reflective field name and a switch label. Because
     * these are final String fields with literal initializers, they are compile-time constants,
     * which is what allows them to be case labels.
     */
    private final String APPLICATION_MODE_PROPERTY_NAME = "applicationMode";
    private final String CARD_DATA_PROPERTY_NAME = "cardData";
    private final String EXPRESS_CARD_PROPERTY_NAME = "expressCard";
    private final String EXPRESS_MESSAGE_PROPERTY_NAME = "expressMessage";
    private final String HOST_TRANSACTION_STATUS_PROPERTY_NAME = "hostTransactionStatus";
    private final String PIN_VERIFIED_PROPERTY_NAME = "pinVerified";
    private final String REFERENCE_NUMBER_PROPERTY_NAME = "referenceNumber";
    private final String TOTAL_AMOUNT_PROPERTY_NAME = "totalAmount";
    private final String TRANSACTION_AMOUNT_PROPERTY_NAME = "transactionAmount";
    private static Logger logger = Log4jHelper.getLogger("StoredTransactionSerializer");

    /**
     * Drives deserialize. Every name is looked up as a public field, so adding a name here needs a
     * matching public field and a case in the switch.
     */
    private final String[] propertyNames = new String[] {

            APPLICATION_MODE_PROPERTY_NAME,
            CARD_DATA_PROPERTY_NAME,
            EXPRESS_CARD_PROPERTY_NAME,
            EXPRESS_MESSAGE_PROPERTY_NAME,
            HOST_TRANSACTION_STATUS_PROPERTY_NAME,
            PIN_VERIFIED_PROPERTY_NAME,
            REFERENCE_NUMBER_PROPERTY_NAME,
            TOTAL_AMOUNT_PROPERTY_NAME,
            TRANSACTION_AMOUNT_PROPERTY_NAME
    };

    StoredTransactionSerializer() {

    }

    @Override
    public JsonElement serialize(ExpressRequestSenderFlowStepData src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject storableDataJson = new JsonObject();

        // Passing ApplicationMode.class and CardData.class makes the context choose the adapter
        // for that declared type. For CardData, that is StoredCardDataSerializer when this runs
        // through StoredTransactionGsonSerializer.
        storableDataJson.add(APPLICATION_MODE_PROPERTY_NAME, context.serialize(src.getApplicationMode(), ApplicationMode.class));
        storableDataJson.add(CARD_DATA_PROPERTY_NAME, context.serialize(src.getCardData(), CardData.class));
        // With no type argument, the context uses the value's runtime class. A
        // CreditCardSaleMessage therefore goes to the adapter registered for that concrete class,
        // and a null value becomes JSON null.
        storableDataJson.add(EXPRESS_CARD_PROPERTY_NAME, context.serialize(src.getExpressCard()));
        storableDataJson.add(EXPRESS_MESSAGE_PROPERTY_NAME, context.serialize(src.getExpressMessage()));
        // addProperty stores a null getter value as JSON null. Amounts are written as JSON
        // numbers.
        storableDataJson.addProperty(PIN_VERIFIED_PROPERTY_NAME, src.getPinVerified());
        storableDataJson.addProperty(REFERENCE_NUMBER_PROPERTY_NAME, src.getReferenceNumber());
        storableDataJson.addProperty(TOTAL_AMOUNT_PROPERTY_NAME, src.getTotalAmount());
        storableDataJson.addProperty(TRANSACTION_AMOUNT_PROPERTY_NAME, src.getTransactionAmount());
        return storableDataJson;
    }

    @Override
    public ExpressRequestSenderFlowStepData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        try {

            // typeOfT must be a plain Class. A parameterized type would fail this cast with a
            // ClassCastException, which the catch blocks below do not handle.
            Class storableDataFlowStepDataClass = (Class) typeOfT;

            // Requires an accessible no-arg constructor. Failure lands in the catch blocks and
            // makes the method return null.
            Object expressRequestSenderFlowStepData = storableDataFlowStepDataClass.newInstance();

            JsonObject storableDataJson = json.getAsJsonObject();

            // Fields are set one at a time in array order. Any name without a public field throws
            // NoSuchFieldException, which discards the whole object and returns null.
            for (String storableDataFlowStepDataPropertyName : propertyNames) {
                // getField finds only public fields, including inherited ones.
                Field storableDataFlowStepDataField = storableDataFlowStepDataClass.getField(storableDataFlowStepDataPropertyName);

                switch (storableDataFlowStepDataPropertyName) {
                    // Object-valued entries go back through the context so registered adapters
                    // handle them. An absent key makes get return null, and the context then
                    // yields null for that field.
                    case APPLICATION_MODE_PROPERTY_NAME:
                        storableDataFlowStepDataField.set(expressRequestSenderFlowStepData,
                                context.deserialize(storableDataJson.get(storableDataFlowStepDataPropertyName), ApplicationMode.class));
                        break;
                    case CARD_DATA_PROPERTY_NAME:
                        storableDataFlowStepDataField.set(expressRequestSenderFlowStepData,
                                context.deserialize(storableDataJson.get(storableDataFlowStepDataPropertyName), CardData.class));
                        break;
                    case EXPRESS_CARD_PROPERTY_NAME:
                        storableDataFlowStepDataField.set(expressRequestSenderFlowStepData,
                                context.deserialize(storableDataJson.get(storableDataFlowStepDataPropertyName), Card.class));
                        break;
                    case EXPRESS_MESSAGE_PROPERTY_NAME:
                        // Always read as Message, whatever concrete class was written. The Message
                        // deserializer is therefore responsible for rebuilding the concrete type.
                        storableDataFlowStepDataField.set(expressRequestSenderFlowStepData,
                                context.deserialize(storableDataJson.get(storableDataFlowStepDataPropertyName), Message.class));
                        break;
                    case HOST_TRANSACTION_STATUS_PROPERTY_NAME:
                        storableDataFlowStepDataField.set(expressRequestSenderFlowStepData,
                                context.deserialize(storableDataJson.get(storableDataFlowStepDataPropertyName), TransactionStatus.class));
                        break;
                    // Primitive entries are read directly and must be present. A missing key gives
                    // null from get, and both that case and a JSON null make the getAs call throw,
                    // which is not caught here.
                    case PIN_VERIFIED_PROPERTY_NAME:
                        storableDataFlowStepDataField.set(expressRequestSenderFlowStepData,
                                storableDataJson.get(storableDataFlowStepDataPropertyName).getAsBoolean());
                        break;
                    case REFERENCE_NUMBER_PROPERTY_NAME:
                        storableDataFlowStepDataField.set(expressRequestSenderFlowStepData,
                                storableDataJson.get(storableDataFlowStepDataPropertyName).getAsString());
                        break;
                    // Both amounts share one conversion. getAsBigDecimal keeps the stored decimal
                    // text, so 12.50 comes back as 12.50 with scale 2.
                    case TOTAL_AMOUNT_PROPERTY_NAME:
                    case TRANSACTION_AMOUNT_PROPERTY_NAME:
                        storableDataFlowStepDataField.set(expressRequestSenderFlowStepData,
                                storableDataJson.get(storableDataFlowStepDataPropertyName).getAsBigDecimal());
                        break;
                    // Every name in propertyNames has a case above, so this branch only logs a
                    // name added to the array without its own case.
                    default:
                        logger.debug(LoggingUtility.logInfo("deserialize: switch default case", storableDataFlowStepDataPropertyName));
                        break;
                }
            }
            return (ExpressRequestSenderFlowStepData) expressRequestSenderFlowStepData;
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }
}
