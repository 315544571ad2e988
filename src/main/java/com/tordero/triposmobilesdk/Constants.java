/*
 * Holds fixed sample card values in package scope: track 1 and track 2 strings with masked and
 * encrypted forms, a track 3 string, key serial numbers, an encryption mode, and keyed-entry
 * account number, security code and expiration values. The masked forms keep the first six and
 * last four account digits and replace the middle six with asterisks, as in "489528******0006".
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CardDataEncryption;

class Constants {
    final static String Track1 = "B4895280000000006^GLOBAL PAYMENTS TEST CARD/^2512101";
    final static String Track1Masked = "B489528******0006^GLOBAL PAYMENTS TEST CARD/^2512101***********************";
    final static String Track1Encrypted =
            "6851E9E227F9F79A48A17D95357C64198E8CC114D20BCB7403DAB355C91F93FFAFA3B34D47CE229CEDD7FA95D34190E2E25D0AD8777EA1F7";
    final static String Track2 = "4895280000000006=2512101";
    final static String Track2Masked = "489528******0006=2512101*************";
    final static String Track2Encrypted =
            "2670B6370D5DD2D067DC9AEE22C22AECC88B221219AA48DCA6259F122444141EF5B9A677270D7A7C";
    final static String Track3 =
            "62994901000050E0020B:4:0104:4B3D90F2C1A7712EF198731A08C3C0FC413634FEFA76A0C82AA6147584F680E34027D28C99F0D7D94" +
                    "F817A7F9F9D059362335F24B2F24044BEA9093D4C775A17960FABE25C11B3EE965CEAE472AE5255A421BBDD4E7A45EA2F70CD54A555" +
                    "B166A5E518C8C8C7CAE6";
    final static String TrackKsn = "6299490100002F60125A";
    final static CardDataEncryption Encryption = CardDataEncryption.DataVariantEpsFormat;
    final static String KeyedKSN = "629949010000668013F9";
    final static String KeyedEncrypted = "CE6F1C9FADE16525EA7FD6786D7829272B49E328DBF82330";
    /**
     * KeyedAccountNumberMasked applies the same six-and-four masking to this number.
     */
    final static String KeyedAccountNumber = "4003000123456781";
    final static String KeyedAccountNumberMasked = "400300******6781";
    final static String KeyedSecurityCode = "123";
    final static String KeyedExpirationDate = "2012";
}
