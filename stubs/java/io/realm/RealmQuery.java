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
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {
    private final List<Object> table;
    private Predicate<Object> filter = o -> true;

    RealmQuery(List<Object> table) {
        this.table = table;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(o -> Objects.equals(Realm.read(o, fieldName), value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(o -> {
            Object v = Realm.read(o, fieldName);
            return v instanceof Number && value != null ? ((Number) v).longValue() == value.longValue() : Objects.equals(v, value);
        });
    }

    /** Only the form "$0 BEGINSWITH field": the argument starts with the field's value. */
    public RealmQuery<E> rawPredicate(String predicate, Object... arguments) {
        String[] p = predicate.trim().split("\\s+");
        if (p.length != 3 || !p[0].equals("$0") || !p[1].equalsIgnoreCase("BEGINSWITH")) {
            throw new UnsupportedOperationException("stand-in Realm: predicate " + predicate);
        }
        String argument = String.valueOf(arguments[0]);
        return where(o -> {
            Object v = Realm.read(o, p[2]);
            return v != null && argument.startsWith(v.toString());
        });
    }

    private RealmQuery<E> where(Predicate<Object> more) {
        Predicate<Object> before = filter;
        filter = o -> before.test(o) && more.test(o);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> rows = new ArrayList<>();
        synchronized (table) {
            for (Object o : table) {
                if (filter.test(o)) {
                    rows.add((E) o);
                }
            }
        }
        return new RealmResults<>(table, rows);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }
}
