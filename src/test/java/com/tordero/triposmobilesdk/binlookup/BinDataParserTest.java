/*
 * Checks how BinDataParser turns one caret-separated BIN line into a BinEntry, and that a
 * non-numeric BIN length or a missing flags column gives null.
 */
package com.tordero.triposmobilesdk.binlookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tordero.triposmobilesdk.binlookup.model.BinEntry;
import com.tordero.triposmobilesdk.binlookup.model.BinFlag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BinDataParserTest {

    @Test
    public void flagsColumnMovesRightWithBinLengthAndBinIsCutToItsLength() {
        // 7-digit BIN: flags at index 6 (index 5 holds an unrelated 1 = DebitCard)
        BinEntry entry = BinDataParser.INSTANCE.getBinEntryFromTextLine("19^7^41111198^VISA^^1^520");
        // The second field, 7, cuts the third field 41111198 to its first seven digits, 4111119;
        // the first field, 19, becomes the PAN length.
        assertEquals("4111119", entry.getBin());
        assertEquals(Integer.valueOf(19), entry.getPanLength());
        assertEquals("VISA", entry.getNetwork());
        assertEquals(Arrays.asList(BinFlag.CreditCard.getValue(), BinFlag.PinlessBillPay.getValue()), entry.getBinFlags());
    }

    @Test
    public void lineWithoutNumericLengthOrFlagsGivesNoEntry() {
        // A length of "six" and a line ending before the flags both give null rather than
        // throwing.
        assertNull(BinDataParser.INSTANCE.getBinEntryFromTextLine("16^six^411111^VISA^^8"));
        assertNull(BinDataParser.INSTANCE.getBinEntryFromTextLine("16^6^411111^VISA"));
    }
}
