/*
 * Stand-in for Realm (io.realm, realm-android-library), in memory: its native library (librealm-jni.so) is built
 * for Android only (it links liblog/libandroid/bionic) and cannot load on a desktop JVM, x86 or Arm, and its
 * generated proxies/mediators come from an annotation processor and bytecode transformer this build does not run.
 * Only the members the payment SDK (storeandforward, binlookup) calls. Data lives per Realm name for the life of
 * the JVM; objects returned by queries are the stored ("managed") ones, insert and copyFromRealm copy.
 */
package io.realm;

import java.util.List;

public class RealmObjectSchema {
    private final List<Object> table;

    RealmObjectSchema(List<Object> table) {
        this.table = table;
    }

    /** The model class already has its fields: nothing to add in memory. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Object row : table) {
            function.apply(new DynamicRealmObject(row));
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
