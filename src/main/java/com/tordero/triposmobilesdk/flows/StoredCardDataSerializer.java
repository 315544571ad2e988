/*
 * Gson adapter that wraps CardData in an object holding its concrete class name under CLASSNAME
 * and its serialized fields under INSTANCE, so stored JSON can be read back as the right CardData
 * class.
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

import java.lang.reflect.Type;

class StoredCardDataSerializer implements JsonSerializer<CardData>, JsonDeserializer<CardData> {

    private static final String CLASSNAME = "CLASSNAME";
    private static final String INSTANCE = "INSTANCE";

    @Override
    public JsonElement serialize(CardData cardData, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject result = new JsonObject();
        result.addProperty(CLASSNAME, cardData.getClass().getName());
        result.add(INSTANCE, context.serialize(cardData));

        return result;
    }

    @Override
    public CardData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject =  json.getAsJsonObject();
        // A missing CLASSNAME property makes get return null, so this call fails before any class
        // lookup.
        String className = jsonObject.get(CLASSNAME).getAsString();

        Class<?> cardDataClass = null;
        try {
            // Class.forName loads the recorded class name, and an unknown name is rethrown as
            // JsonParseException.
            cardDataClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new JsonParseException(e.getMessage());
        }
        // INSTANCE is parsed as the loaded class rather than the declared CardData type.
        return context.deserialize(jsonObject.get(INSTANCE), cardDataClass);
    }
}
