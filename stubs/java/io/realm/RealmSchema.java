/*
 * Stand-in for Realm (io.realm, realm-android-library), in memory: its native library (librealm-jni.so) is built
 * for Android only (it links liblog/libandroid/bionic) and cannot load on a desktop JVM, x86 or Arm, and its
 * generated proxies/mediators come from an annotation processor and bytecode transformer this build does not run.
 * Only the members the payment SDK (storeandforward, binlookup) calls. Data lives per Realm name for the life of
 * the JVM; objects returned by queries are the stored ("managed") ones, insert and copyFromRealm copy.
 */
package io.realm;

import java.util.Map;

public class RealmSchema {
    private final Map<String, java.util.List<Object>> tables;

    RealmSchema(Map<String, java.util.List<Object>> tables) {
        this.tables = tables;
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(tables.computeIfAbsent(className, k -> new java.util.ArrayList<>()));
    }

    public RealmObjectSchema create(String className) {
        return get(className);
    }
}
