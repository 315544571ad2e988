package com.tordero.triposmobilesdk.flows;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.tordero.triposmobilesdk.express.Message;

import java.lang.reflect.Type;

/**
 * Writes a Message as its concrete class name plus the serialized instance, the shape that
 * StoredExpressMessageDeserializer reads back.
 */
class StoredExpressMessageSerializer implements JsonSerializer<Message> {

    private static final String CLASSNAME = "CLASSNAME";
    private static final String INSTANCE = "INSTANCE";

    /**
     * This serializer is registered for the concrete message classes themselves, so the instance
     * is written by a plain Gson; context.serialize would call back into this serializer.
     */
    private static final Gson instanceGson = new Gson();

    @Override
    public JsonElement serialize(Message message, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        result.addProperty(CLASSNAME, message.getClass().getName());
        result.add(INSTANCE, instanceGson.toJsonTree(message));

        return result;
    }
}
