/*
 * Gson deserializer that reads Message values from the same CLASSNAME and INSTANCE envelope as
 * StoredCardDataSerializer: it loads the named class and parses INSTANCE as that class.
 */
package com.tordero.triposmobilesdk.flows;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.tordero.triposmobilesdk.express.Message;

import java.lang.reflect.Type;

class StoredExpressMessageDeserializer implements JsonDeserializer<Message> {

    private static final String CLASSNAME = "CLASSNAME";
    private static final String INSTANCE = "INSTANCE";

    @Override
    public Message deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();
        String className = jsonObject.get(CLASSNAME).getAsString();

        Class<?> messageDataClass = null;
        try {
            // An unknown class name prints the stack trace and is rethrown as JsonParseException
            // carrying the ClassNotFoundException message.
            messageDataClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new JsonParseException(e.getMessage());
        }
        return context.deserialize(jsonObject.get(INSTANCE), messageDataClass);
    }
}
