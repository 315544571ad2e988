package com.tordero.triposmobilesdk.binlookup;

import static org.junit.Assert.assertEquals;

import com.tordero.triposmobilesdk.binlookup.model.BinFlag;
import com.tordero.triposmobilesdk.enums.PaymentType;

import io.realm.RealmList;

import org.junit.Test;

/** The payment type a refund takes from the BIN flags: debit-like flags win at once, otherwise the last credit/EBT flag. */
public class BinPaymentTypeTest {

    @Test
    public void debitFlagWinsAndOtherwiseLastCreditOrEbtFlagCounts() {
        assertEquals(PaymentType.Debit, ExtensionsKt.getPaymentType(flags(BinFlag.CreditCard, BinFlag.DebitCard, BinFlag.Ebt)));
        assertEquals(PaymentType.Credit, ExtensionsKt.getPaymentType(flags(BinFlag.Ebt, BinFlag.CommercialCard)));
        assertEquals(PaymentType.Unknown, ExtensionsKt.getPaymentType(flags(BinFlag.PrepaidCard)));
    }

    private static RealmList<Integer> flags(BinFlag... flags) {
        RealmList<Integer> list = new RealmList<>();
        for (BinFlag flag : flags) {
            list.add(flag.getValue());
        }
        return list;
    }
}
