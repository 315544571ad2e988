/*
 * Binds the GsonSerializer named storedTransaction to a StoredTransactionGsonSerializer, created
 * once per component because of the Singleton scope.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.GsonSerializer;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class SerializerModule {

    @Provides
    @Singleton
    @Named("storedTransaction")
    static GsonSerializer provideStoredTransactionGson() {
        return new StoredTransactionGsonSerializer();
    }
}
