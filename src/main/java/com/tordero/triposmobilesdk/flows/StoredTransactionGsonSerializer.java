/*
 * Builds a single Gson whose custom adapters control how stored transaction step data is written
 * to JSON and read back: the step data itself, its card data, TLV collections and Express
 * messages. fromJson and toJson only delegate to that instance, so all custom handling comes from
 * the registrations made in the constructor. Messages are written by one serializer registered per
 * concrete message class and read back by a single deserializer registered for Message.
 */
package com.tordero.triposmobilesdk.flows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tordero.triposmobilesdk.CardData;
import com.tordero.triposmobilesdk.GsonSerializer;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.express.CreditCardAuthorizationMessage;
import com.tordero.triposmobilesdk.express.CreditCardCreditMessage;
import com.tordero.triposmobilesdk.express.CreditCardForceMessage;
import com.tordero.triposmobilesdk.express.CreditCardReversalMessage;
import com.tordero.triposmobilesdk.express.CreditCardSaleMessage;
import com.tordero.triposmobilesdk.express.DebitCardReversalMessage;
import com.tordero.triposmobilesdk.express.Message;

import java.lang.reflect.Type;

// Holds the Gson used for serializing/deserializing instances of ExpressRequestSenderFlowStepData.
class StoredTransactionGsonSerializer implements GsonSerializer {
    /**
     * Set once in the constructor and used by both fromJson and toJson, so both directions share
     * the same adapter registrations.
     */
    private final Gson gson;

    public StoredTransactionGsonSerializer() {

        gson = new GsonBuilder()
                .registerTypeAdapter(ExpressRequestSenderFlowStepData.class, new StoredTransactionSerializer())
                .registerTypeAdapter(CardData.class, new StoredCardDataSerializer())
                .registerTypeAdapter(TlvCollection.class, new TlvCollectionSerializer())

                // Each concrete message type needs its own adapter, since an adapter registered
                // for one type is not applied to its subtypes.
                .registerTypeAdapter(CreditCardSaleMessage.class, new StoredExpressMessageSerializer())
                .registerTypeAdapter(CreditCardAuthorizationMessage.class, new StoredExpressMessageSerializer())
                .registerTypeAdapter(CreditCardCreditMessage.class, new StoredExpressMessageSerializer())
                .registerTypeAdapter(CreditCardForceMessage.class, new StoredExpressMessageSerializer())
                .registerTypeAdapter(CreditCardReversalMessage.class, new StoredExpressMessageSerializer())
                .registerTypeAdapter(DebitCardReversalMessage.class, new StoredExpressMessageSerializer())

                // Stored messages are read back through the Message type.
                .registerTypeAdapter(Message.class, new StoredExpressMessageDeserializer())
                .create();
    }

    @Override
    public <T> T fromJson(String json, Class<T> classOfT) {
        // Custom handling applies only when classOfT exactly matches a registered type. For
        // example, ExpressRequestSenderFlowStepData.class reaches
        // StoredTransactionSerializer.deserialize, and that class is what gets instantiated.
        return gson.fromJson(json, classOfT);
    }

    @Override
    public String toJson(Object src, Type typeOfSrc) {
        // Gson picks the top-level adapter from typeOfSrc rather than from src.getClass(), so the
        // declared type passed here decides which serializer runs.
        return gson.toJson(src, typeOfSrc);
    }
}
