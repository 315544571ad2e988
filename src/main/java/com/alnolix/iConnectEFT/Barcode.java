/*
 * Converts between Java enum constants and the short text codes used for barcode type codes,
 * action codes, statuses and symbologies, and defines the result and callback types that carry a
 * decoded reading. Each nested enum pairs an instance method toRbaString, which turns a constant
 * into its code, with a static fromString, which turns a code back into a constant. The two are
 * exact inverses for every constant, and each enum ends in an Unknown constant that encodes to an
 * empty string and absorbs any input with no matching case. The same code string means different
 * things in different enums: "09" decodes to TypeCode.DataRead, SymbologyCode.EAN13_5 and
 * ActionCodeEncryption.RSAencryption, so the caller must already know which kind of code it holds.
 * Result groups a Status, a TypeCode, a SymbologyCode and the barcode text, and a Delegate
 * receives one Result per call; no type here keeps static mutable state, so no call order is
 * needed.
 */
package com.alnolix.iConnectEFT;

/**
 * Barcode has no fields, constructors or methods of its own. All nested types are static: enums
 * and interfaces are implicitly static, and Result is declared static. Each can therefore be used
 * as Barcode.X without a Barcode instance.
 */
public class Barcode {

    /**
     * The trailing comments give the number that toRbaString writes as a two-digit, zero-padded
     * string, so BulkScan (4) is encoded as "04". Numbers between the listed ones, such as 3, 6 to
     * 8, or 14 to 19, have no constant and decode to Unknown.
     */
    public enum TypeCode {
        Reset, //0
        Power, //1
        Scan, //2
        BulkScan, //4
        ImageGeneration, //5
        DataRead, //9
        ScanMode, //10
        ImageMode, //11
        IlluminationMode, //12
        LightingMode, //13
        Trigger, //20
        Symbology, //30
        SymbologyEncryption, //31
        EncryptionType, //32
        /**
         * Fallback returned by fromString for any unrecognised string; it has no code of its own
         * and encodes to an empty string.
         */
        Unknown;


        /**
         * Every constant except Unknown has its own case, so only Unknown reaches the default
         * branch and yields an empty string rather than an exception. Being protected in an enum,
         * this method is callable from classes in com.alnolix.iConnectEFT but not from outside the
         * package.
         */
        protected String toRbaString() {
            switch (this) {

                case Reset:
                    return "00";
                case Power:
                    return "01";
                case Scan:
                    return "02";
                case BulkScan:
                    return "04";
                case ImageGeneration:
                    return "05";
                case DataRead:
                    return "09";
                case ScanMode:
                    return "10";
                case ImageMode:
                    return "11";
                case IlluminationMode:
                    return "12";
                case LightingMode:
                    return "13";
                case Trigger:
                    return "20";
                case Symbology:
                    return "30";
                case SymbologyEncryption:
                    return "31";
                case EncryptionType:
                    return "32";

                default:
                    return "";
            }
        }

        /**
         * Matching is exact and case-sensitive on the whole string. "02" gives Scan, but "2", "
         * 02" or "002" give Unknown. A null argument throws NullPointerException, because a switch
         * on a String dereferences it.
         */
        protected static TypeCode fromString(String s) {
            switch (s) {
                case ("00"):
                    return TypeCode.Reset;
                case ("01"):
                    return TypeCode.Power;
                case ("02"):
                    return TypeCode.Scan;
                case ("04"):
                    return TypeCode.BulkScan;
                case ("05"):
                    return TypeCode.ImageGeneration;
                case ("09"):
                    return TypeCode.DataRead;
                case ("10"):
                    return TypeCode.ScanMode;
                case ("11"):
                    return TypeCode.ImageMode;
                case ("12"):
                    return TypeCode.IlluminationMode;
                case ("13"):
                    return TypeCode.LightingMode;
                case ("20"):
                    return TypeCode.Trigger;
                case ("30"):
                    return TypeCode.Symbology;
                case ("31"):
                    return TypeCode.SymbologyEncryption;
                case ("32"):
                    return TypeCode.EncryptionType;

                default:
                    return TypeCode.Unknown;
            }
        }
    }

    /**
     * The interface has a single abstract method, so a lambda or method reference can implement
     * it. That method shares the interface's name, so implementers declare a method named Delegate
     * taking a Result.
     */
    public interface Delegate {
        void Delegate(Result result);
    }

    /**
     * Mutable holder with public fields and no validation. The constructor assigns only status, so
     * typeCode, symbologyCode and barcodeData stay null until something assigns them, and readers
     * must allow for null in each.
     */
    public static class Result {
        /**
         * The only field the constructor assigns; it is stored as given, so it is null if the
         * constructor was passed null.
         */
        public Status status;
        public TypeCode typeCode;
        public SymbologyCode symbologyCode;
        /**
         * Barcode text as a plain String. It is null until assigned, and this class neither parses
         * nor checks it.
         */
        public String barcodeData;

        /**
         * Protected, so only code in this package or a subclass can create a Result; the status
         * argument is stored unchecked.
         */
        protected Result(Status s) {
            status = s;
        }
    }

    /**
     * Status codes are single characters, and letters are case-sensitive and distinct. "C" is
     * ErrorConiguration while "c" is PartialComplete, and "E" is ErrorEncryption while "e" is
     * EndOfData. Changing a code's case before decoding therefore changes its meaning.
     */
    public enum Status {
        Success,
        Fail,
        Error,
        ErrorConiguration,
        ErrorBarcodeRead,
        ErrorEncryption,
        ErrorDisabled,
        ErrorNoMemory,
        ErrorNoRecord,
        DataEncrypted,
        DataInPlainText,
        Partial,
        PartialComplete,
        EndOfData,
        Unknown;

        /**
         * For example, ErrorNoMemory gives "f" and DataEncrypted gives "8". Unknown, the only
         * constant without a case, gives an empty string.
         */
        protected String toRbaString() {
            switch (this) {
                case Success:
                    return "0";
                case Fail:
                    return "1";
                case Error:
                    return "2";
                case ErrorConiguration:
                    return "C";
                case ErrorBarcodeRead:
                    return "R";
                case ErrorEncryption:
                    return "E";
                case ErrorDisabled:
                    return "D";
                case ErrorNoMemory:
                    return "f";
                case ErrorNoRecord:
                    return "n";
                case DataEncrypted:
                    return "8";
                case DataInPlainText:
                    return "9";
                case Partial:
                    return "p";
                case PartialComplete:
                    return "c";
                case EndOfData:
                    return "e";

                default:
                    return "";
            }
        }

        /**
         * Inverse of toRbaString: "9" yields DataInPlainText. Any other string, such as "00" (two
         * characters, so not Success) or "F" (upper case, so not ErrorNoMemory), yields Unknown.
         * Null throws NullPointerException.
         */
        protected static Status fromString(String s) {
            switch (s) {
                case ("0"):
                    return Status.Success;
                case ("1"):
                    return Status.Fail;
                case ("2"):
                    return Status.Error;
                case ("C"):
                    return Status.ErrorConiguration;
                case ("R"):
                    return Status.ErrorBarcodeRead;
                case ("E"):
                    return Status.ErrorEncryption;
                case ("D"):
                    return Status.ErrorDisabled;
                case ("f"):
                    return Status.ErrorNoMemory;
                case ("n"):
                    return Status.ErrorNoRecord;
                case ("8"):
                    return Status.DataEncrypted;
                case ("9"):
                    return Status.DataInPlainText;
                case ("p"):
                    return Status.Partial;
                case ("c"):
                    return Status.PartialComplete;
                case ("e"):
                    return Status.EndOfData;
                default:
                    return Status.Unknown;
            }
        }
    }

    /**
     * Disable and Enable encode as "00" and "01". Several other ActionCode enums reuse these same
     * two strings with their own meanings, for example Power Off/On and Scan Stop/Start.
     */
    public enum ActionCode {
        Disable,
        Enable,
        Unknown;

        protected String toRbaString() {
            switch (this) {
                case Disable:
                    return "00";
                case Enable:
                    return "01";

                default:
                    return "";
            }
        }

        /**
         * Only the exact strings "00" and "01" decode to constants; "0", "1" or "02" give Unknown.
         */
        protected static ActionCode fromString(String s) {
            switch (s) {
                case ("00"):
                    return ActionCode.Disable;
                case ("01"):
                    return ActionCode.Enable;

                default:
                    return ActionCode.Unknown;
            }
        }
    }

    /**
     * Bulk-scan actions start at "02" and run consecutively to "04". The strings "00" and "01",
     * which mean Disable and Enable in ActionCode, therefore decode to Unknown here.
     */
    public enum ActionCodeBulkScan {
        GetScanCount,
        Read,
        DeleteAll,
        Unknown;

        protected String toRbaString() {
            switch (this) {
                case GetScanCount:
                    return "02";
                case Read:
                    return "03";
                case DeleteAll:
                    return "04";
                default:
                    return "";
            }
        }

        /**
         * Unmatched input, such as "01" or "05", gives Unknown, and null throws
         * NullPointerException.
         */
        protected static ActionCodeBulkScan fromString(String s) {
            switch (s) {
                case ("02"):
                    return ActionCodeBulkScan.GetScanCount;
                case ("03"):
                    return ActionCodeBulkScan.Read;
                case ("04"):
                    return ActionCodeBulkScan.DeleteAll;
                default:
                    return ActionCodeBulkScan.Unknown;
            }
        }
    }

    /**
     * Two fallback constants exist and differ. UnknowCode has its own code "-1" and round-trips
     * through it, while Unknown encodes to an empty string and is what fromString returns for any
     * unlisted code. Declaration order does not match the codes, so ordinal() cannot stand in for
     * toRbaString: EAN13 has ordinal 2 but code "01".
     */
    public enum SymbologyCode {
        UnknowCode,
        AllSymbologies,
        EAN13,
        EAN8,
        UPCA,
        UPCE,
        EAN13_2,
        EAN8_2,
        UPCA_2,
        UPCE_2,
        EAN13_5,
        EAN8_5,
        UPCA_5,
        UPCE_5,
        Code39,
        /**
         * _NA_ and __NA__ are ordinary constants with codes "14" and "18", and they round-trip
         * like the rest.
         */
        _NA_,
        Interleaved2of5,
        Standard2of5,
        Matrix2of5,
        __NA__,
        CodeBar,
        AmesCode,
        MSI,
        Pleassey,
        Code128,
        Code16k,
        Code93,
        Code11,
        Telepen,
        Code49,
        Code39ItalianCPI,
        CodeblockA,
        CodeblockF,
        Codeblock256,
        PDF417,
        GSI_128,  //GSI where 128 is the the barcode type
        ISBT128,
        MicroPDF,
        GSI_DataBarOmni, //GSI where DataBarOmni is the the barcode type
        GSI_DataBarLimited, //GSI where DataBarLimited is the the barcode type
        GSI_DataBarExpanded, //GSI where DataBarExpanded is the the barcode type
        DataMatrix,
        QRcode,
        GSI_DataBar,  //GSI where DataBar is the the barcode type
        GSI_DataBarExpandedComposite_CC_A, //GSI where DataBarExpandedComposite is the the barcode type
        GSI_CompositeGS1_128_Composite_CC_A, //GSI where CompositeGS1_128 is the the barcode type
        EAN13_Composite_CC_A,
        EAN8_Composite_CC_A,
        UPCA_A_Composite_CC_A,
        UPCA_E_Composite_CC_A,
        GSI_DataBarOmniDirComposite_CC_B, //GSI where DataBarOmniDirComposite is the the barcode type
        GSI_DataBarLimitedComposite_CC_B, //GSI where DataBarLimitedComposite is the the barcode type
        GSI_DataBarExpandedComposite_CC_B, //GSI where DataBarExpandedComposite is the the barcode type
        GSI_CompositeGS1_128_Composite_CC_B, //GSI where CompositeGS1_128 is the the barcode type
        EAN13_Composite_CC_B,
        EAN8_Composite_CC_B,
        UPCA_A_Composite_CC_B,
        UPCA_E_Composite_CC_B,
        GSI_CompositeGS1_128_Composite_CC_C, //GSI where CompositeGS1_128 is the the barcode type
        ISBN,
        Postnet,
        Planet,
        BPO,
        CanadaPost,
        AustralianPost,
        JapanPost,
        DutchPost,
        ChinaPost,
        KoreanPost,
        TLC39,
        Trioptic,
        ISMN,
        ISSN,
        Aztek,
        SwedenPost,
        Infomail,
        Multicode,
        IncompleteMulticode,
        GSI_DataBarOmniDirComposite_CC_A, //GSI where DataBarOmniDirComposite is the the barcode type
        /**
         * Fallback for unlisted codes, encoding to an empty string; this is a separate constant
         * from UnknowCode.
         */
        Unknown;

        /**
         * Codes are two digits, zero-padded below 10, except UnknowCode's "-1". They rise by one
         * from "00" (AllSymbologies) to "41" (QRcode) and from "44" to "78", then jump to "95" for
         * GSI_DataBarOmniDirComposite_CC_A, although that constant is declared just before
         * Unknown. No constant encodes to "42" or "43".
         */
        protected String toRbaString() {
            switch (this) {
                case UnknowCode:
                    return "-1";
                case AllSymbologies:
                    return "00";
                case EAN13:
                    return "01";
                case EAN8:
                    return "02";
                case UPCA:
                    return "03";
                case UPCE:
                    return "04";
                case EAN13_2:
                    return "05";
                case EAN8_2:
                    return "06";
                case UPCA_2:
                    return "07";
                case UPCE_2:
                    return "08";
                case EAN13_5:
                    return "09";
                case EAN8_5:
                    return "10";
                case UPCA_5:
                    return "11";
                case UPCE_5:
                    return "12";
                case Code39:
                    return "13";
                case _NA_:
                    return "14";
                case Interleaved2of5:
                    return "15";
                case Standard2of5:
                    return "16";
                case Matrix2of5:
                    return "17";
                case __NA__:
                    return "18";
                case CodeBar:
                    return "19";
                case AmesCode:
                    return "20";
                case MSI:
                    return "21";
                case Pleassey:
                    return "22";
                case Code128:
                    return "23";
                case Code16k:
                    return "24";
                case Code93:
                    return "25";
                case Code11:
                    return "26";
                case Telepen:
                    return "27";
                case Code49:
                    return "28";
                case Code39ItalianCPI:
                    return "29";
                case CodeblockA:
                    return "30";
                case CodeblockF:
                    return "31";
                case Codeblock256:
                    return "32";
                case PDF417:
                    return "33";
                case GSI_128:
                    return "34";
                case ISBT128:
                    return "35";
                case MicroPDF:
                    return "36";
                case GSI_DataBarOmni:
                    return "37";
                case GSI_DataBarLimited:
                    return "38";
                case GSI_DataBarExpanded:
                    return "39";
                case DataMatrix:
                    return "40";
                case QRcode:
                    return "41";
                case GSI_DataBar:
                    return "44";
                case GSI_DataBarExpandedComposite_CC_A:
                    return "45";
                case GSI_CompositeGS1_128_Composite_CC_A:
                    return "46";
                case EAN13_Composite_CC_A:
                    return "47";
                case EAN8_Composite_CC_A:
                    return "48";
                case UPCA_A_Composite_CC_A:
                    return "49";
                case UPCA_E_Composite_CC_A:
                    return "50";
                case GSI_DataBarOmniDirComposite_CC_B:
                    return "51";
                case GSI_DataBarLimitedComposite_CC_B:
                    return "52";
                case GSI_DataBarExpandedComposite_CC_B:
                    return "53";
                case GSI_CompositeGS1_128_Composite_CC_B:
                    return "54";
                case EAN13_Composite_CC_B:
                    return "55";
                case EAN8_Composite_CC_B:
                    return "56";
                case UPCA_A_Composite_CC_B:
                    return "57";
                case UPCA_E_Composite_CC_B:
                    return "58";
                case GSI_CompositeGS1_128_Composite_CC_C:
                    return "59";
                case ISBN:
                    return "60";
                case Postnet:
                    return "61";
                case Planet:
                    return "62";
                case BPO:
                    return "63";
                case CanadaPost:
                    return "64";
                case AustralianPost:
                    return "65";
                case JapanPost:
                    return "66";
                case DutchPost:
                    return "67";
                case ChinaPost:
                    return "68";
                case KoreanPost:
                    return "69";
                case TLC39:
                    return "70";
                case Trioptic:
                    return "71";
                case ISMN:
                    return "72";
                case ISSN:
                    return "73";
                case Aztek:
                    return "74";
                case SwedenPost:
                    return "75";
                case Infomail:
                    return "76";
                case Multicode:
                    return "77";
                case IncompleteMulticode:
                    return "78";
                case GSI_DataBarOmniDirComposite_CC_A:
                    return "95";

                default:
                    return "";
            }
        }

        /**
         * Exact string match: "-1" yields UnknowCode, and "95" yields
         * GSI_DataBarOmniDirComposite_CC_A. "42", "43", "79" to "94", an unpadded "1" and any
         * other unlisted string all yield Unknown, so after decoding they cannot be told apart.
         * Null throws NullPointerException.
         */
        protected static SymbologyCode fromString(String s) {
            switch (s) {
                case ("-1"):
                    return UnknowCode;
                case ("00"):
                    return AllSymbologies;
                case ("01"):
                    return EAN13;
                case ("02"):
                    return EAN8;
                case ("03"):
                    return UPCA;
                case ("04"):
                    return UPCE;
                case ("05"):
                    return EAN13_2;
                case ("06"):
                    return EAN8_2;
                case ("07"):
                    return UPCA_2;
                case ("08"):
                    return UPCE_2;
                case ("09"):
                    return EAN13_5;
                case ("10"):
                    return EAN8_5;
                case ("11"):
                    return UPCA_5;
                case ("12"):
                    return UPCE_5;
                case ("13"):
                    return Code39;
                case ("14"):
                    return _NA_;
                case ("15"):
                    return Interleaved2of5;
                case ("16"):
                    return Standard2of5;
                case ("17"):
                    return Matrix2of5;
                case ("18"):
                    return __NA__;
                case ("19"):
                    return CodeBar;
                case ("20"):
                    return AmesCode;
                case ("21"):
                    return MSI;
                case ("22"):
                    return Pleassey;
                case ("23"):
                    return Code128;
                case ("24"):
                    return Code16k;
                case ("25"):
                    return Code93;
                case ("26"):
                    return Code11;
                case ("27"):
                    return Telepen;
                case ("28"):
                    return Code49;
                case ("29"):
                    return Code39ItalianCPI;
                case ("30"):
                    return CodeblockA;
                case ("31"):
                    return CodeblockF;
                case ("32"):
                    return Codeblock256;
                case ("33"):
                    return PDF417;
                case ("34"):
                    return GSI_128;
                case ("35"):
                    return ISBT128;
                case ("36"):
                    return MicroPDF;
                case ("37"):
                    return GSI_DataBarOmni;
                case ("38"):
                    return GSI_DataBarLimited;
                case ("39"):
                    return GSI_DataBarExpanded;
                case ("40"):
                    return DataMatrix;
                case ("41"):
                    return QRcode;
                case ("44"):
                    return GSI_DataBar;
                case ("45"):
                    return GSI_DataBarExpandedComposite_CC_A;
                case ("46"):
                    return GSI_CompositeGS1_128_Composite_CC_A;
                case ("47"):
                    return EAN13_Composite_CC_A;
                case ("48"):
                    return EAN8_Composite_CC_A;
                case ("49"):
                    return UPCA_A_Composite_CC_A;
                case ("50"):
                    return UPCA_E_Composite_CC_A;
                case ("51"):
                    return GSI_DataBarOmniDirComposite_CC_B;
                case ("52"):
                    return GSI_DataBarLimitedComposite_CC_B;
                case ("53"):
                    return GSI_DataBarExpandedComposite_CC_B;
                case ("54"):
                    return GSI_CompositeGS1_128_Composite_CC_B;
                case ("55"):
                    return EAN13_Composite_CC_B;
                case ("56"):
                    return EAN8_Composite_CC_B;
                case ("57"):
                    return UPCA_A_Composite_CC_B;
                case ("58"):
                    return UPCA_E_Composite_CC_B;
                case ("59"):
                    return GSI_CompositeGS1_128_Composite_CC_C;
                case ("60"):
                    return ISBN;
                case ("61"):
                    return Postnet;
                case ("62"):
                    return Planet;
                case ("63"):
                    return BPO;
                case ("64"):
                    return CanadaPost;
                case ("65"):
                    return AustralianPost;
                case ("66"):
                    return JapanPost;
                case ("67"):
                    return DutchPost;
                case ("68"):
                    return ChinaPost;
                case ("69"):
                    return KoreanPost;
                case ("70"):
                    return TLC39;
                case ("71"):
                    return Trioptic;
                case ("72"):
                    return ISMN;
                case ("73"):
                    return ISSN;
                case ("74"):
                    return Aztek;
                case ("75"):
                    return SwedenPost;
                case ("76"):
                    return Infomail;
                case ("77"):
                    return Multicode;
                case ("78"):
                    return IncompleteMulticode;
                case ("95"):
                    return GSI_DataBarOmniDirComposite_CC_A;

                default:
                    return SymbologyCode.Unknown;
            }
        }
    }

    /**
     * Reset carries a single action code: "00" for None. Every other string decodes to Unknown.
     */
    public enum ActionCodeReset { // used with reset
        None,
        Unknown;

        /**
         * Only None has a case, so Unknown gives an empty string.
         */
        protected String toRbaString() {
            switch (this) {
                case None:
                    return "00";

                default:
                    return "";
            }
        }

        protected static ActionCodeReset fromString(String s) {
            switch (s) {
                case ("00"):
                    return ActionCodeReset.None;

                default:
                    return ActionCodeReset.Unknown;
            }
        }
    }

    /**
     * The image generation type is a single digit, so QRcode encodes as "0" and "00" decodes to
     * Unknown, unlike the two-digit action codes. This QRcode is a separate constant from
     * SymbologyCode.QRcode, whose code is "41".
     */
    public enum ImageGenerationType {
        QRcode,
        Unknown;

        protected String toRbaString() {
            switch (this) {
                case QRcode:
                    return "0";

                default:
                    return "";
            }
        }

        protected static ImageGenerationType fromString(String s) {
            switch (s) {
                case "0":
                    return ImageGenerationType.QRcode;

                default:
                    return ImageGenerationType.Unknown;
            }
        }
    }

    /**
     * Off is "00" and On is "01", the same strings as ActionCode.Disable/Enable and
     * ActionCodeScan.Stop/Start; only the enum chosen tells them apart.
     */
    public enum ActionCodePower {
        Off,
        On,
        Unknown;

        protected String toRbaString() {
            switch (this) {
                case Off:
                    return "00";
                case On:
                    return "01";
                default:
                    return "";
            }
        }

        /**
         * Decoding "01" gives On, while "1" or "ON" give Unknown, since matching is exact and
         * case-sensitive.
         */
        protected static ActionCodePower fromString(String s) {
            switch (s) {
                case ("00"):
                    return ActionCodePower.Off;
                case ("01"):
                    return ActionCodePower.On;
                default:
                    return ActionCodePower.Unknown;
            }
        }
    }

    /**
     * Two exposure settings encoded as "00" and "01"; every other string decodes to Unknown.
     */
    public enum ActionCodeLightingMode { // used with Lighting mode
        ShorterExplosureTime,
        LongerExplosureTime,
        Unknown;


        protected String toRbaString() {
            switch (this) {
                case ShorterExplosureTime:
                    return "00";
                case LongerExplosureTime:
                    return "01";

                default:
                    return "";
            }
        }

        protected static ActionCodeLightingMode fromString(String s) {
            switch (s) {
                case ("00"):
                    return ActionCodeLightingMode.ShorterExplosureTime;
                case ("01"):
                    return ActionCodeLightingMode.LongerExplosureTime;

                default:
                    return ActionCodeLightingMode.Unknown;
            }
        }
    }

    /**
     * The four constants cover every combination of two on/off settings. The codes follow a bit
     * pattern: scan on adds 1 and aimer on adds 2, so ScanOnAimerOn is 1 + 2 = 3, written "03".
     */
    public enum ActionCodeIllumination { // used with illumination
        ScanOffAimerOff,
        ScanOnAimerOff,
        ScanOffAimerOn,
        ScanOnAimerOn,
        Unknown;

        protected String toRbaString() {
            switch (this) {
                case ScanOffAimerOff:
                    return "00";
                case ScanOnAimerOff:
                    return "01";
                case ScanOffAimerOn:
                    return "02";
                case ScanOnAimerOn:
                    return "03";


                default:
                    return "";
            }
        }

        /**
         * Only "00" to "03" decode to a combination; "04" or an unpadded "3" give Unknown.
         */
        protected static ActionCodeIllumination fromString(String s) {
            switch (s) {
                case ("00"):
                    return ActionCodeIllumination.ScanOffAimerOff;
                case ("01"):
                    return ActionCodeIllumination.ScanOnAimerOff;
                case ("02"):
                    return ActionCodeIllumination.ScanOffAimerOn;
                case ("03"):
                    return ActionCodeIllumination.ScanOnAimerOn;
                default:
                    return ActionCodeIllumination.Unknown;
            }
        }
    }

    /**
     * The one real constant encodes to "09", the same string TypeCode.DataRead uses. "00" and "01"
     * decode to Unknown here.
     */
    public enum ActionCodeDataRead {
        //used with Data read
        DataRead,

        Unknown;

        protected String toRbaString() {
            switch (this) {

                case DataRead:
                    return "09";
                default:
                    return "";
            }
        }

        protected static ActionCodeDataRead fromString(String s) {
            switch (s) {
                case ("09"):
                    return ActionCodeDataRead.DataRead;

                default:
                    return ActionCodeDataRead.Unknown;
            }
        }


    }

    /**
     * Scan mode codes start at "01": Single is "01" and Multi is "02", so "00" decodes to Unknown
     * rather than to a mode.
     */
    public enum ActionCodeScanMode {
        Single, Multi,




        Unknown;





        protected String toRbaString(){
            switch(this){
                case Single:
                    return "01";
                case Multi:
                    return "02";


                default:
                    return "";
            }
        }

        /**
         * Exact match: "1" or "03" give Unknown, and null throws NullPointerException.
         */
        protected static  ActionCodeScanMode fromString(String s){
            switch (s){
                case ("01"):
                    return ActionCodeScanMode.Single;
                case ("02"):
                    return ActionCodeScanMode.Multi;
                default:
                    return ActionCodeScanMode.Unknown;
            }
        }
    }

    /**
     * Codes are not consecutive: Disable is "00", Enable is "01", then RSAencryption is "09", so
     * "02" to "08" decode to Unknown.
     */
    public enum ActionCodeEncryption { // used with Encryption enable/disable and RSA

        Disable,
        Enable,
        RSAencryption,
        Unknown;

        protected String toRbaString() {
            switch (this) {
                case Disable:
                    return "00";
                case Enable:
                    return "01";
                case RSAencryption:
                    return "09";

                default:
                    return "";
            }
        }

        /**
         * Decoding "09" gives RSAencryption here. The same string gives TypeCode.DataRead or
         * SymbologyCode.EAN13_5 in the other enums, so the enum chosen fixes the meaning.
         */
        protected static ActionCodeEncryption fromString(String s) {
            switch (s) {
                case ("00"):
                    return ActionCodeEncryption.Disable;
                case ("01"):
                    return ActionCodeEncryption.Enable;
                case ("09"):
                    return ActionCodeEncryption.RSAencryption;

                default:
                    return ActionCodeEncryption.Unknown;
            }
        }


    }


    /**
     * Stop is "00" and Start is "01"; Unknown encodes to an empty string.
     */
    public enum ActionCodeScan {//used with scans

        Stop,
        Start,
        Unknown;


        protected String toRbaString() {
            switch (this) {
                case Stop:
                    return "00";
                case Start:
                    return "01";

                default:
                    return "";
            }
        }

        /**
         * Any string other than "00" or "01" gives Unknown, and null throws NullPointerException.
         */
        protected static ActionCodeScan fromString(String s) {
            switch (s) {
                case ("00"):
                    return ActionCodeScan.Stop;
                case ("01"):
                    return ActionCodeScan.Start;
                default:
                    return ActionCodeScan.Unknown;
            }
        }
    }


    /**
     * Constant names keep their leading underscores in code, e.g. ActionCodeImageMode._2D_. Codes
     * run from "01" for _1D_ to "04" for _2DReflectiveSurfaces, so "00" decodes to Unknown.
     */
    public enum ActionCodeImageMode {
        //used with Image mode
        _1D_,
        _2D_,
        _2DBrightEnv,
        _2DReflectiveSurfaces,
        Unknown;

        /**
         * For example, _2DBrightEnv gives "03"; Unknown, with no case, gives an empty string.
         */
        protected String toRbaString() {
            switch (this) {
                case _1D_:
                    return "01";
                case _2D_:
                    return "02";
                case _2DBrightEnv:
                    return "03";

                case _2DReflectiveSurfaces:
                    return "04";

                default:
                    return "";
            }
        }

        /**
         * These unparenthesised case labels match exactly like the parenthesised ones elsewhere;
         * unmatched input gives Unknown, and null throws NullPointerException.
         */
        protected static ActionCodeImageMode fromString(String s) {
            switch (s) {
                case "01":
                    return ActionCodeImageMode._1D_;
                case "02":
                    return ActionCodeImageMode._2D_;
                case "03":
                    return ActionCodeImageMode._2DBrightEnv;
                case "04":
                    return ActionCodeImageMode._2DReflectiveSurfaces;
                default:
                    return ActionCodeImageMode.Unknown;
            }
        }
    }


}
