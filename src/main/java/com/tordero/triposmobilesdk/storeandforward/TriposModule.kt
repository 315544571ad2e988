package com.tordero.triposmobilesdk.storeandforward

import io.realm.annotations.RealmModule

/**
 * Registers StoredTransactionData as the only class of this Realm module.
 */
@RealmModule(library = true, classes = [StoredTransactionData::class])
data class TriposModule(val placeholder: String = "Tripos") // The module carries only a placeholder value.
