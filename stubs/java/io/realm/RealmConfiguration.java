/*
 * Stand-in for Realm (io.realm, realm-android-library), in memory: its native library (librealm-jni.so) is built
 * for Android only (it links liblog/libandroid/bionic) and cannot load on a desktop JVM, x86 or Arm, and its
 * generated proxies/mediators come from an annotation processor and bytecode transformer this build does not run.
 * Only the members the payment SDK (storeandforward, binlookup) calls. Data lives per Realm name for the life of
 * the JVM; objects returned by queries are the stored ("managed") ones, insert and copyFromRealm copy.
 */
package io.realm;

public class RealmConfiguration {
    final String name;
    final long schemaVersion;
    final RealmMigration migration;

    RealmConfiguration(Builder b) {
        name = b.name;
        schemaVersion = b.schemaVersion;
        migration = b.migration;
    }

    public String getRealmFileName() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
