/*
 * Stand-in for Realm (io.realm, realm-android-library), in memory: its native library (librealm-jni.so) is built
 * for Android only (it links liblog/libandroid/bionic) and cannot load on a desktop JVM, x86 or Arm, and its
 * generated proxies/mediators come from an annotation processor and bytecode transformer this build does not run.
 * Only the members the payment SDK (storeandforward, binlookup) calls. Data lives per Realm name for the life of
 * the JVM; objects returned by queries are the stored ("managed") ones, insert and copyFromRealm copy.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    /** Realm name -> class name -> rows. */
    private static final Map<String, Map<String, List<Object>>> FILES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<String, List<Object>> tables;
    private Map<String, List<Object>> snapshot;

    private Realm(RealmConfiguration configuration) {
        synchronized (FILES) {
            tables = FILES.computeIfAbsent(configuration.name, k -> new HashMap<>());
        }
    }

    /**
     * Does nothing in this stub, whereas Realm.init also sets a default configuration, so here
     * getDefaultInstance throws until setDefaultConfiguration has been called.
     */
    public static synchronized void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(configuration);
    }

    /**
     * Ignores schemaVersion and migration here, whereas Realm runs the migration when the stored
     * schema version is older than the configuration's.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public void close() {
    }

    /**
     * Realm throws IllegalStateException on a nested beginTransaction and on writes made outside a
     * transaction; this stub checks neither.
     */
    public void beginTransaction() {
        synchronized (tables) {
            snapshot = new HashMap<>();
            for (Map.Entry<String, List<Object>> e : tables.entrySet()) {
                snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    public void commitTransaction() {
        snapshot = null;
    }

    /**
     * Restores only which rows each table holds; field changes made to stored objects during the
     * transaction stay, unlike Realm, which rolls them back too.
     */
    public void cancelTransaction() {
        synchronized (tables) {
            if (snapshot != null) {
                for (Map.Entry<String, List<Object>> e : tables.entrySet()) {
                    e.getValue().clear();
                    e.getValue().addAll(snapshot.getOrDefault(e.getKey(), new ArrayList<>()));
                }
            }
            snapshot = null;
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            cancelTransaction();
            throw e;
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    private List<Object> table(Class<?> clazz) {
        synchronized (tables) {
            return tables.computeIfAbsent(clazz.getSimpleName(), k -> new ArrayList<>());
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(table(clazz));
    }

    /** Adds a copy; a second row with the same primary key fails as in Realm. */
    public void insert(RealmModel object) {
        List<Object> table = table(object.getClass());
        Field key = primaryKey(object.getClass());
        synchronized (table) {
            if (key != null && indexOf(table, key, read(object, key.getName())) >= 0) {
                throw new IllegalArgumentException("Primary key value already exists: " + read(object, key.getName()));
            }
            table.add(copy(object));
        }
    }

    public void insertOrUpdate(RealmModel object) {
        List<Object> table = table(object.getClass());
        Field key = primaryKey(object.getClass());
        synchronized (table) {
            int at = key == null ? -1 : indexOf(table, key, read(object, key.getName()));
            if (at >= 0 && table.get(at) == object) {
                return;
            }
            Object row = copy(object);
            if (at >= 0) {
                table.set(at, row);
            } else {
                table.add(row);
            }
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        List<Object> table = table(clazz);
        synchronized (table) {
            table.clear();
        }
    }

    /**
     * Copies unmanaged objects as well, where Realm throws IllegalArgumentException; linked
     * objects and list elements are shared with the stored row, not deep-copied as in Realm.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return (E) copy(realmObject);
    }

    private static int indexOf(List<Object> table, Field key, Object value) {
        for (int i = 0; i < table.size(); i++) {
            if (java.util.Objects.equals(read(table.get(i), key.getName()), value)) {
                return i;
            }
        }
        return -1;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Ignore.class)) {
                    f.setAccessible(true);
                    result.add(f);
                }
            }
        }
        return result;
    }

    private static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Object read(Object row, String name) {
        try {
            return field(row.getClass(), name).get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Object row, String name, Object value) {
        try {
            field(row.getClass(), name).set(row, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the persisted fields (lists copied too); @Ignore fields keep their defaults. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copy(Object source) {
        try {
            java.lang.reflect.Constructor<?> make = source.getClass().getDeclaredConstructor();
            make.setAccessible(true);
            Object target = make.newInstance();
            for (Field f : fields(source.getClass())) {
                Object value = f.get(source);
                if (value instanceof RealmList) {
                    RealmList list = new RealmList();
                    list.addAll((RealmList) value);
                    value = list;
                }
                f.set(target, value);
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in Realm cannot copy " + source.getClass(), e);
        }
    }
}
