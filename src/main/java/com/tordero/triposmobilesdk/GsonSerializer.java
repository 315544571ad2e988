/*
 * Pluggable JSON conversion: parse text into a given class, or write an object by its type.
 */
package com.tordero.triposmobilesdk;

import java.lang.reflect.Type;

public interface GsonSerializer {
    <T> T fromJson(String json, Class<T> classOfT);

    String toJson(Object src, Type typeOfSrc);
}
