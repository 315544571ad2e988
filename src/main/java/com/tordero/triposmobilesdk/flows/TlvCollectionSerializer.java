/*
 * Converts a TlvCollection to and from a Gson JSON array in which each element is an object
 * holding one tag's integer value and its bytes as Base64 text. serialize walks the collection's
 * entries in iteration order, and deserialize builds a new collection from the array. Both
 * directions use the same two property-name constants, so renaming either one stops previously
 * written JSON from being read back.
 */
package com.tordero.triposmobilesdk.flows;

import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.tordero.triposmobilesdk.EmvTag;
import com.tordero.triposmobilesdk.TlvCollection;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Class to serialize/deserialize TlvCollection objects
 */
class TlvCollectionSerializer implements JsonSerializer<TlvCollection>,JsonDeserializer<TlvCollection> {

    private final String EMV_TAG = "emvTag";
    private final String TAG_VALUE = "tagValue";

    @Override
    public JsonElement serialize(TlvCollection src, Type typeOfSrc, JsonSerializationContext context) {

        JsonArray jsonArr = new JsonArray();

        for(Map.Entry<EmvTag, byte[]> entry : src.entrySet()) {

            JsonObject tag = new JsonObject();

            tag.addProperty(EMV_TAG, entry.getKey().getTagValue());
            // Base64.DEFAULT adds line breaks to long output, and decoding with DEFAULT accepts
            // them, so both sides must keep the same flag.
            tag.addProperty(TAG_VALUE, Base64.encodeToString(entry.getValue(), Base64.DEFAULT));

            jsonArr.add(tag);
        }

        return jsonArr;
    }

    @Override
    public TlvCollection deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        TlvCollection tlvCollection = new TlvCollection();

        // getAsJsonArray throws if the element is not an array; an empty array yields an empty
        // collection.
        for (JsonElement tlv : json.getAsJsonArray()) {

            JsonObject tag = tlv.getAsJsonObject();

            // A missing property makes get return null, and the chained call then throws a
            // NullPointerException rather than a JsonParseException.
            tlvCollection.put(new EmvTag(tag.get(EMV_TAG).getAsInt()), Base64.decode(tag.get(TAG_VALUE).getAsString(), Base64.DEFAULT));
        }

        return tlvCollection;
    }
}
