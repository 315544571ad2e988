package com.tordero.triposmobilesdk.utilities;

import com.tordero.triposmobilesdk.ContactIccCardData;
import com.tordero.triposmobilesdk.ContactlessIccCardData;
import com.tordero.triposmobilesdk.EmvDefinedTag;
import com.tordero.triposmobilesdk.EmvTag;
import com.tordero.triposmobilesdk.TlvCollection;
import com.tordero.triposmobilesdk.enums.CvmPerformed;
import com.tordero.triposmobilesdk.enums.MarketCode;
import com.tordero.triposmobilesdk.enums.OfflineProcessingResult;

import java.math.BigDecimal;
import java.util.EnumSet;

/**
 * EMV helpers: card brand and debit type from the application identifier (AID), the offline
 * result from the cryptogram information data (9F27) and the CVMs performed from the CVM results
 * (9F34). AIDs are compared as hex, ignoring case.
 */
public class EmvUtility {

    public enum EmvBrand {
        Unknown,
        Visa,
        MasterCard,
        AmericanExpress,
        Discover,
        Jcb,
        UnionPay,
        Interac
    }

    private static final String[] COMMON_US_DEBIT_AIDS = {
            "A0000000980840", // Visa US common debit
            "A0000000042203", // Mastercard US Maestro
            "A0000001524010", // Discover US common debit
            "A0000003330101", // UnionPay US common debit
            "A0000006200620"  // Debit Network Alliance
    };

    private static final String[] GLOBAL_DEBIT_AIDS = {
            "A0000000032010", // Visa Electron
            "A0000000032020", // V PAY
            "A0000000033010", // Visa Interlink
            "A0000000043060", // Maestro
            "A0000000050001"  // Maestro UK
    };

    private static final String EBT_AID = "A0000000044542";

    /**
     * Amount up to which a transaction without any CVM needs no signature.
     */
    private static final BigDecimal NO_CVM_SIGNATURE_LIMIT = new BigDecimal("50.00");

    public static EmvBrand getBrandForAid(String aid) {
        if (startsWith(aid, "A000000003")) return EmvBrand.Visa;
        if (startsWith(aid, "A000000004") || startsWith(aid, "A000000005")) return EmvBrand.MasterCard;
        if (startsWith(aid, "A000000025")) return EmvBrand.AmericanExpress;
        if (startsWith(aid, "A000000152") || startsWith(aid, "A000000324")) return EmvBrand.Discover;
        if (startsWith(aid, "A000000065")) return EmvBrand.Jcb;
        if (startsWith(aid, "A000000333")) return EmvBrand.UnionPay;
        if (startsWith(aid, "A000000277")) return EmvBrand.Interac;
        return EmvBrand.Unknown;
    }

    public static boolean isCommonUsDebitAid(String aid) {
        return startsWithAny(aid, COMMON_US_DEBIT_AIDS);
    }

    public static boolean isGlobalDebitAid(String aid) {
        return startsWithAny(aid, GLOBAL_DEBIT_AIDS);
    }

    public static boolean isVisaElectron(String aid) {
        return startsWith(aid, "A0000000032010");
    }

    public static boolean isMaestro(String aid) {
        return startsWith(aid, "A0000000043060") || startsWith(aid, "A0000000050001");
    }

    /**
     * Quick Chip is offered for the US brands and US common debit; not for Interac or unknown AIDs.
     */
    public static boolean isFastQuickChipAids(String aid) {
        EmvBrand brand = getBrandForAid(aid);
        return isCommonUsDebitAid(aid) || (brand != EmvBrand.Unknown && brand != EmvBrand.Interac);
    }

    public static boolean isInteracCard(ContactIccCardData cardData) {
        return cardData != null && getBrandForAid(cardData.getApplicationIdentifier()) == EmvBrand.Interac;
    }

    public static boolean isIccCardDebit(ContactIccCardData cardData) {
        if (cardData == null) {
            return false;
        }
        String aid = cardData.getApplicationIdentifier();
        return isCommonUsDebitAid(aid) || isGlobalDebitAid(aid) || isInteracCard(cardData);
    }

    public static boolean isIccCardEbt(ContactIccCardData cardData) {
        return cardData != null && startsWith(cardData.getApplicationIdentifier(), EBT_AID);
    }

    /**
     * Reads the cryptogram type from bits 8-7 of tag 9F27: AAC declined, TC approved, ARQC online.
     * None when the tags or the tag are missing, Error for the reserved value.
     */
    public static OfflineProcessingResult checkOfflineResult(TlvCollection tags) {
        if (tags == null) {
            return OfflineProcessingResult.None;
        }
        byte[] cid = tags.get(new EmvTag(EmvDefinedTag.CryptogramInformationData));
        if (cid == null || cid.length == 0) {
            return OfflineProcessingResult.None;
        }
        switch (cid[0] & 0xC0) {
            case 0x00:
                return OfflineProcessingResult.DeclinedOffline;
            case 0x40:
                return OfflineProcessingResult.ApprovedOffline;
            case 0x80:
                return OfflineProcessingResult.ContinueOnline;
            default:
                return OfflineProcessingResult.Error;
        }
    }

    /**
     * CVMs performed, from the CVM code in byte 1 of tag 9F34 (bit 7, "apply next", ignored). A
     * failed CVM (result byte 3 = 01) counts as none. On a contactless card a plaintext PIN
     * verified by the card is the consumer device CVM. Unknown without card data or tag.
     */
    public static EnumSet<CvmPerformed> getCvmPerformed(ContactIccCardData cardData) {
        if (cardData == null || cardData.getTags() == null) {
            return EnumSet.of(CvmPerformed.Unknown);
        }
        byte[] results = cardData.getTags().get(new EmvTag(EmvDefinedTag.CardholderVerificationMethodResults));
        if (results == null || results.length < 3) {
            return EnumSet.of(CvmPerformed.Unknown);
        }
        if (results[2] == 0x01) {
            return EnumSet.of(CvmPerformed.None);
        }
        switch (results[0] & 0x3F) {
            case 0x01:
                return cardData instanceof ContactlessIccCardData
                        ? EnumSet.of(CvmPerformed.CDCVM) : EnumSet.of(CvmPerformed.OfflinePin);
            case 0x02:
                return EnumSet.of(CvmPerformed.OnlinePin);
            case 0x03:
            case 0x05:
                return EnumSet.of(CvmPerformed.OfflinePin, CvmPerformed.Signature);
            case 0x04:
                return EnumSet.of(CvmPerformed.OfflinePin);
            case 0x1E:
                return EnumSet.of(CvmPerformed.Signature);
            case 0x00:
            case 0x1F:
            case 0x3F:
                return EnumSet.of(CvmPerformed.None);
            default:
                return EnumSet.of(CvmPerformed.Unknown);
        }
    }

    /**
     * With no CVM performed, a signature is asked for above NO_CVM_SIGNATURE_LIMIT, except for
     * debit AIDs and card-not-present markets.
     */
    public static boolean isSignatureRequiredForNoCvm(String aid, MarketCode marketCode, BigDecimal totalAmount) {
        if (totalAmount == null || isCommonUsDebitAid(aid) || isGlobalDebitAid(aid)) {
            return false;
        }
        if (marketCode == MarketCode.ECommerce || marketCode == MarketCode.DirectMarketing) {
            return false;
        }
        return totalAmount.compareTo(NO_CVM_SIGNATURE_LIMIT) > 0;
    }

    private static boolean startsWith(String aid, String prefix) {
        return aid != null && aid.toUpperCase().startsWith(prefix);
    }

    private static boolean startsWithAny(String aid, String[] prefixes) {
        for (String prefix : prefixes) {
            if (startsWith(aid, prefix)) {
                return true;
            }
        }
        return false;
    }
}
