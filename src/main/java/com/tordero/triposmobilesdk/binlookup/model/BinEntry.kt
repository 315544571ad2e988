/*
 * Realm model for one bin table row, keyed uniquely by bin; the default values give Realm the
 * no-argument constructor it needs.
 */
package com.tordero.triposmobilesdk.binlookup.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class BinEntry(
        @PrimaryKey
        var bin: String? = null,
        var panLength: Int? = null,
        var binLength: Int? = null,
        var network: String? = null,
        var binFlags: RealmList<Int> = RealmList()
) : RealmObject()
