/*
 * Stand-in for Realm (io.realm, realm-android-library), in memory: its native library (librealm-jni.so) is built
 * for Android only (it links liblog/libandroid/bionic) and cannot load on a desktop JVM, x86 or Arm, and its
 * generated proxies/mediators come from an annotation processor and bytecode transformer this build does not run.
 * Only the members the payment SDK (storeandforward, binlookup) calls. Data lives per Realm name for the life of
 * the JVM; objects returned by queries are the stored ("managed") ones, insert and copyFromRealm copy.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private final List<Object> table;

    RealmResults(List<Object> table, List<E> rows) {
        super(rows);
        this.table = table;
    }

    /** Removes these rows from the Realm; false when there were none. */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        for (E row : this) {
            table.removeIf(o -> o == row);
        }
        clear();
        return true;
    }
}
