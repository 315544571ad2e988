/*
 * Realm library module whose schema holds only StoredTransactionData.
 */
package com.tordero.triposmobilesdk.storeandforward;

import io.realm.annotations.RealmModule;

@RealmModule(classes = { StoredTransactionData.class }, library = true)
class StoredTransactionDbClasses
{
}
