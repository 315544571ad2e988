package com.tordero.triposmobilesdk.storeandforward

import com.tordero.triposmobilesdk.binlookup.model.BinEntry

import io.realm.annotations.RealmModule

/**
 * Realm module for the BIN file database
 * contains class of potential tables we might have
 */
@RealmModule(library = true, classes = [BinEntry::class])
internal class BinFileDbClasses {
}
