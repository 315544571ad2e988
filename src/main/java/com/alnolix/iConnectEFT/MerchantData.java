/*
 * Defines the value types passed between this package and the terminal: each nested enum pairs its
 * constants with short code strings, and the nested result classes hold the parsed parts of a
 * reply. Every enum follows one pattern, in which toRbaString turns a constant into its code and
 * the static fromString turns a code back. A last Unknown constant takes any code that matches no
 * case. Most result classes start their enum fields at Unknown, so a field the parser never fills
 * stays apart from a real answer. The conversion methods are protected, so code outside this
 * package sees only the constants and the public fields.
 */
package com.alnolix.iConnectEFT;

import java.util.List;

/**
 * Merchant data definitions.
 */
public class MerchantData {
    /**
     * Status resulting from a request for performing basic merchant commands.
     */
    public enum Status
    {
        /**
         * Successful is coded "0"; the codes of this enum skip "3", so a reply carrying "3"
         * decodes to Unknown.
         */
        Successful,
        Failed,
        Unsupported,
        /**
         * Invalid has ordinal 3 but code "4", so codes cannot be worked out from ordinal() and
         * must go through toRbaString and fromString.
         */
        Invalid,
        DataOverflow,
        VasSuccessful,
        NoVasData,
        InvalidMerchant,
        /**
         * Takes every code that fromString does not list; toRbaString gives it "", so Unknown
         * encodes to "" and "" decodes back to Unknown.
         */
        Unknown;

        /**
         * Returns the one-digit code listed for this constant; only Unknown reaches the default
         * branch and gets "" instead of a digit.
         */
        protected String toRbaString()
        {
            switch (this) {
                case Successful:
                    return "0";
                case Failed:
                    return "1";
                case Unsupported:
                    return "2";
                case Invalid:
                    return "4";
                case DataOverflow:
                    return "5";
                case VasSuccessful:
                    return "6";
                case NoVasData:
                    return "7";
                case InvalidMerchant:
                    return "8";
                default:
                    return "";
            }
        }

        /**
         * Decodes by exact string equality, with no trimming or number parsing, so " 1" and "01"
         * both give Unknown. A null argument throws NullPointerException, because a switch on a
         * String dereferences it.
         */
        protected static Status fromString(String rbaString)
        {
            switch (rbaString) {
                case "0":
                    return Successful;
                case "1":
                    return Failed;
                case "2":
                    return Unsupported;
                case "4":
                    return Invalid;
                case "5":
                    return DataOverflow;
                case "6":
                    return VasSuccessful;
                case "7":
                    return NoVasData;
                case "8":
                    return InvalidMerchant;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Status code(s) resulting from a request for performing VAS only.
     */
    public enum VasStatus
    {
        /**
         * OK is coded as the two-character "00", not "0"; codes in this enum are two or three
         * digits wide.
         */
        OK,
        Canceled,
        DataNotAvail,
        CompleteTap,
        CompleteSignup,
        ExpectPayment,
        ExpectUserInput,
        ErrorInvalidParams,
        ErrorInvalidMerchId,
        ErrorInvalidPushSrvc,
        ErrorInvalidPushUrl,
        ErrorMaxMerch,
        ErrorAuthInvalid,
        ErrorAuthFailed,
        ErrorNfc,
        ErrorNfcTimeout,
        ErrorNfcCollision,
        ErrorNfcSelect,
        ErrorSelectOse,
        ErrorInvalidSrc,
        ErrorMobileSignupInvalid,
        ErrorMobileDataNotAvail,
        ErrorMobileDataTimestamp,
        ErrorMobileDataDecryption,
        /**
         * ErrorUnknown has its own code "999" and is distinct from the last Unknown constant, so a
         * reply that reported 999 stays apart from one whose code was not recognized.
         */
        ErrorUnknown,
        Unknown;

        /**
         * Returns the two- or three-digit code for this constant; only Unknown has no code and
         * gets "".
         */
        protected String toRbaString()
        {
            switch (this) {
                case OK:
                    return "00";
                case Canceled:
                    return "10";
                case DataNotAvail:
                    return "11";
                case CompleteTap:
                    return "12";
                case CompleteSignup:
                    return "13";
                case ExpectPayment:
                    return "14";
                case ExpectUserInput:
                    return "15";
                case ErrorInvalidParams:
                    return "20";
                case ErrorInvalidMerchId:
                    return "22";
                case ErrorInvalidPushSrvc:
                    return "23";
                case ErrorInvalidPushUrl:
                    return "24";
                case ErrorMaxMerch:
                    return "41";
                case ErrorAuthInvalid:
                    return "60";
                case ErrorAuthFailed:
                    return "61";
                case ErrorNfc:
                    return "100";
                case ErrorNfcTimeout:
                    return "101";
                case ErrorNfcCollision:
                    return "102";
                case ErrorNfcSelect:
                    return "103";
                case ErrorSelectOse:
                    return "120";
                case ErrorInvalidSrc:
                    return "121";
                case ErrorMobileSignupInvalid:
                    return "138";
                case ErrorMobileDataNotAvail:
                    return "139";
                case ErrorMobileDataTimestamp:
                    return "143";
                case ErrorMobileDataDecryption:
                    return "144";
                case ErrorUnknown:
                    return "999";
                default:
                    return "";
            }
        }

        /**
         * Matches the whole string exactly: "00" returns OK, but "0" matches no case and returns
         * Unknown. A "100" returns ErrorNfc, while "10" returns Canceled. Null throws
         * NullPointerException.
         */
        protected static VasStatus fromString(String rbaString)
        {
            switch (rbaString) {
                case "00":
                    return VasStatus.OK;
                case "10":
                    return VasStatus.Canceled;
                case "11":
                    return VasStatus.DataNotAvail;
                case "12":
                    return VasStatus.CompleteTap;
                case "13":
                    return VasStatus.CompleteSignup;
                case "14":
                    return VasStatus.ExpectPayment;
                case "15":
                    return VasStatus.ExpectUserInput;
                case "20":
                    return VasStatus.ErrorInvalidParams;
                case "22":
                    return VasStatus.ErrorInvalidMerchId;
                case "23":
                    return VasStatus.ErrorInvalidPushSrvc;
                case "24":
                    return VasStatus.ErrorInvalidPushUrl;
                case "41":
                    return VasStatus.ErrorMaxMerch;
                case "60":
                    return VasStatus.ErrorAuthInvalid;
                case "61":
                    return VasStatus.ErrorAuthFailed;
                case "100":
                    return VasStatus.ErrorNfc;
                case "101":
                    return VasStatus.ErrorNfcTimeout;
                case "102":
                    return VasStatus.ErrorNfcCollision;
                case "103":
                    return VasStatus.ErrorNfcSelect;
                case "120":
                    return VasStatus.ErrorSelectOse;
                case "121":
                    return VasStatus.ErrorInvalidSrc;
                case "138":
                    return VasStatus.ErrorMobileSignupInvalid;
                case "139":
                    return VasStatus.ErrorMobileDataNotAvail;
                case "143":
                    return VasStatus.ErrorMobileDataTimestamp;
                case "144":
                    return VasStatus.ErrorMobileDataDecryption;
                case "999":
                    return VasStatus.ErrorUnknown;
                default:
                    return VasStatus.Unknown;
            }
        }
    }

    /**
     * Flag indicating the presence of additional information associated with the status of the request.
     */
    public enum Flag
    {
        NoAdditionalDataAvailable,
        AdditionalDataIsAvailable,
        /**
         * Marks a flag that was never set or could not be read; it has no code of its own.
         */
        Unknown;

        /**
         * Maps the two known flags to "0" and "1"; Unknown has no case and returns "".
         */
        protected String toRbaString()
        {
            switch (this) {
                case NoAdditionalDataAvailable:
                    return "0";
                case AdditionalDataIsAvailable:
                    return "1";
                default:
                    return "";
            }
        }

        /**
         * Any string other than exactly "0" or "1" gives Unknown. Because Result and VasResult
         * also start their flag at Unknown, a reader cannot tell a flag that was never parsed from
         * one that did not decode.
         */
        protected static Flag fromString(String rbaString)
        {
            switch (rbaString) {
                case "0":
                    return Flag.NoAdditionalDataAvailable;
                case "1":
                    return Flag.AdditionalDataIsAvailable;
                default:
                    return Flag.Unknown;
            }
        }
    }

    /**
     * Merchant type.
     */
    public enum Type
    {
        /**
         * MerchantUnknown has the real code "0" and is distinct from the last Unknown constant,
         * which has no code and marks a value that did not decode.
         */
        MerchantUnknown,
        GoogleWallet,
        GwvivoTech,
        PayPal,
        IsisSoftcard,
        ContactlessKeyCard,
        Vas,
        Unknown;

        /**
         * Codes run from "0" to "6" in declaration order; Unknown returns "".
         */
        protected String toRbaString()
        {
            switch (this) {
                case MerchantUnknown:
                    return "0";
                case GoogleWallet:
                    return "1";
                case GwvivoTech:
                    return "2";
                case PayPal:
                    return "3";
                case IsisSoftcard:
                    return "4";
                case ContactlessKeyCard:
                    return "5";
                case Vas:
                    return "6";
                default:
                    return "";
            }
        }

        /**
         * Exact match on one digit; "7", "" or "06" return Unknown. Null throws
         * NullPointerException.
         */
        protected static Type fromString(String rbaString)
        {
            switch (rbaString) {
                case "0":
                    return Type.MerchantUnknown;
                case "1":
                    return Type.GoogleWallet;
                case "2":
                    return Type.GwvivoTech;
                case "3":
                    return Type.PayPal;
                case "4":
                    return Type.IsisSoftcard;
                case "5":
                    return Type.ContactlessKeyCard;
                case "6":
                    return Type.Vas;
                default:
                    return Type.Unknown;
            }
        }
    }

    /**
     * Holds a general reply. The constructor fixes the type and sets status and flag to Unknown
     * until a parser assigns them.
     */
    public static class Result {
        public Status status;
        public Flag flag;
        public Type type;
        /**
         * Not set by the constructor, so it is null after construction and must be checked before
         * iterating.
         */
        public List<String> data;

        /**
         * Protected, so instances are created only inside this package or by subclasses; the given
         * type is stored as is.
         */
        protected Result(Type type) {
            this.status = Status.Unknown;
            this.flag = Flag.Unknown;
            this.type = type;
        }
    }

    /**
     * Mifare card types.
     */
    public enum ClessKeyType
    {
        /**
         * Unsupported has the real code "0"; Unknown has no code and marks a value that did not
         * decode.
         */
        Unsupported,
        MifareClassic1K,
        MifareUltralight,
        MifareMini,
        MifareClassic4K,
        MifareDESFire,
        Unknown;

        /**
         * Returns the one-digit code listed for this card type, from "0" to "5"; Unknown returns
         * "".
         */
        protected String toRbaString()
        {
            switch (this) {
                case Unsupported:
                    return "0";
                case MifareClassic1K:
                    return "1";
                case MifareUltralight:
                    return "2";
                case MifareMini:
                    return "3";
                case MifareClassic4K:
                    return "4";
                case MifareDESFire:
                    return "5";
                default:
                    return "";
            }
        }

        /**
         * Exact match on one digit; anything else, "6" included, gives Unknown. Null throws
         * NullPointerException.
         */
        protected static ClessKeyType fromString(String rbaString)
        {
            switch (rbaString) {
                case "0":
                    return Unsupported;
                case "1":
                    return MifareClassic1K;
                case "2":
                    return MifareUltralight;
                case "3":
                    return MifareMini;
                case "4":
                    return MifareClassic4K;
                case "5":
                    return MifareDESFire;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Mifare card commands.
     */
    public enum ClessKeyCmd
    {
        /**
         * Unlike the other enums, commands here are coded as single uppercase letters, not digits.
         */
        AuthenticateWithKeyA,
        AuthenticateWithKeyB,
        Read,
        Write,
        Increment,
        Decrement,
        Move,
        CompleteTap,
        Select,
        GetAppIdList,
        GetFileIdList,
        AutoMode,
        Unknown;

        /**
         * Returns one uppercase letter for each command; Unknown returns "".
         */
        protected String toRbaString()
        {
            switch (this) {
                case AuthenticateWithKeyA:
                    return "A";
                case AuthenticateWithKeyB:
                    return "B";
                case Read:
                    return "R";
                case Write:
                    return "W";
                case Increment:
                    return "I";
                case Decrement:
                    return "D";
                case Move:
                    return "M";
                case CompleteTap:
                    return "C";
                case Select:
                    return "S";
                case GetAppIdList:
                    return "L";
                case GetFileIdList:
                    return "F";
                case AutoMode:
                    return "U";
                default:
                    return "";
            }
        }

        /**
         * Case-sensitive: "r" does not match "R" and gives Unknown. A string of several letters
         * such as "RW" also gives Unknown, since every case is one character.
         */
        protected static ClessKeyCmd fromString(String rbaString)
        {
            switch (rbaString) {
                case "A":
                    return AuthenticateWithKeyA;
                case "B":
                    return AuthenticateWithKeyB;
                case "R":
                    return Read;
                case "W":
                    return Write;
                case "I":
                    return Increment;
                case "D":
                    return Decrement;
                case "M":
                    return Move;
                case "C":
                    return CompleteTap;
                case "S":
                    return Select;
                case "L":
                    return GetAppIdList;
                case "F":
                    return GetFileIdList;
                case "U":
                    return AutoMode;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Data portion of notify result which is received in response to a merchant data request.
     */
    public static class NotifyResult {
        /**
         * A boxed Integer, so it can hold null as well as a number.
         */
        public Integer id;

        /**
         * Stores the given id as is, null included.
         */
        public NotifyResult(Integer id) {
            this.id = id;
        }
    }

    /**
     * Data portion of tap result which is received in response to a merchant contactless key card tap.
     */
    public static class ClessKeyTapResult {
        public String uiid;
        public Flag flag;
        public Status status;
        /**
         * Starts at 0, not null, so an unparsed index looks like index 0.
         */
        public Integer index;
        public ClessKeyType type;

        /**
         * Takes only the status. The flag and type start at Unknown and the index at 0, while uiid
         * stays null until assigned.
         */
        public ClessKeyTapResult(Status status) {
            this.flag = Flag.Unknown;
            this.status = status;
            this.index = 0;
            this.type = ClessKeyType.Unknown;
        }
    }

    /**
     * Data portion of VAS tap result which is received in response to a merchant VAS tap.
     */
    public static class ClessVasTapResult {
        public Status status;
        /**
         * Not set by the constructor, so it is null after construction, not VasStatus.Unknown;
         * check for null before use.
         */
        public VasStatus vasStatus;

        public ClessVasTapResult(Status status) {
            this.status = Status.Unknown;
            this.status = status;
        }
    }

    /**
     * Value Added Service Mode.<para/>
     * Use {@link #VasOnly} when VAS is the only desired behaviour.<para/>
     * Use {@link #VasAndPayment} when both VAS and Payment are needed.<para/>
     * Use {@link #PayOnly} when Payment is the only desired behaviour.<para/>
     * Use {@link #VasOrPayment} when either VAS or Payment can be supported.<para/>
     * Use {@link #Signup} when VAS Signup is required.<para/>
     * Use {@link #NoVas} to turn off any VAS operations.
     */
    public enum VasMode
    {
        /**
         * NoVas is the only mode with a negative code, "-1"; the other named modes run from "0" to
         * "4".
         */
        NoVas,
        VasOnly,
        VasAndPayment,
        PayOnly,
        VasOrPayment,
        Signup,
        Unknown;

        /**
         * Returns "-1" for NoVas and "0" to "4" for the other named modes; Unknown returns "".
         */
        protected String toRbaString()
        {
            switch (this) {
                case NoVas:
                    return "-1";
                case VasOnly:
                    return "0";
                case VasAndPayment:
                    return "1";
                case PayOnly:
                    return "2";
                case VasOrPayment:
                    return "3";
                case Signup:
                    return "4";
                default:
                    return "";
            }
        }

        /**
         * Matches "-1" literally, so "-01" or "- 1" give Unknown. Null throws
         * NullPointerException.
         */
        protected static VasMode fromString(String rbaString)
        {
            switch (rbaString) {
                case "-1":
                    return NoVas;
                case "0":
                    return VasOnly;
                case "1":
                    return VasAndPayment;
                case "2":
                    return PayOnly;
                case "3":
                    return VasOrPayment;
                case "4":
                    return Signup;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Value Added Service wallet type.
     */
    public enum VasWalletType
    {
        /**
         * Unsupported is coded "-1" and is a decoded value in its own right, distinct from
         * Unknown.
         */
        Unsupported,
        ApplePay,
        GooglePay,
        Unknown;

        /**
         * Returns "-1", "0" or "1" for the named wallet types; Unknown returns "".
         */
        protected String toRbaString()
        {
            switch (this) {
                case Unsupported:
                    return "-1";
                case ApplePay:
                    return "0";
                case GooglePay:
                    return "1";
                default:
                    return "";
            }
        }

        /**
         * Exact match on three strings only; any other input gives Unknown, and null throws
         * NullPointerException.
         */
        protected static VasWalletType fromString(String rbaString)
        {
            switch (rbaString) {
                case "-1":
                    return Unsupported;
                case "0":
                    return ApplePay;
                case "1":
                    return GooglePay;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Google Wallet merchant service type.
     */
    public enum GoogleVasMerchantService
    {
        /**
         * Unspecified has the real code "0", unlike Unknown, which has no code.
         */
        Unspecified,
        Valuable,
        Receipt,
        Survey,
        Goods,
        Signup,
        Unknown;

        /**
         * Returns "0" to "5" in declaration order; Unknown returns "".
         */
        protected String toRbaString()
        {
            switch (this) {
                case Unspecified:
                    return "0";
                case Valuable:
                    return "1";
                case Receipt:
                    return "2";
                case Survey:
                    return "3";
                case Goods:
                    return "4";
                case Signup:
                    return "5";
                default:
                    return "";
            }
        }

        /**
         * Exact match on one digit; "6" or "" give Unknown. Null throws NullPointerException.
         */
        protected static GoogleVasMerchantService fromString(String rbaString)
        {
            switch (rbaString) {
                case "0":
                    return Unspecified;
                case "1":
                    return Valuable;
                case "2":
                    return Receipt;
                case "3":
                    return Survey;
                case "4":
                    return Goods;
                case "5":
                    return Signup;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * VAS commands.
     */
    public enum VasCmd
    {
        /**
         * Command codes are sparse, from "1" up to "517"; gaps such as "2" or "503" decode to
         * Unknown.
         */
        SetEnable,
        SetMode,
        GetData,
        ClearAppleMerchantList,
        AddAppleMerchantId,
        GetAppleMerchantCount,
        SetAppleSignupUrl,
        ClearGoogleMerchantList,
        AddGoogleMerchantId,
        GetGoogleMerchantCount,
        ClearGoogleMerchantService,
        AddGoogleMerchantService,
        GetNumberGoogleMerchantService,
        Unknown;

        /**
         * Returns the code listed for this command, from one to three digits long; Unknown returns
         * "".
         */
        protected String toRbaString()
        {
            switch (this) {
                case SetEnable:
                    return "1";
                case SetMode:
                    return "3";
                case GetData:
                    return "13";
                case ClearAppleMerchantList:
                    return "500";
                case AddAppleMerchantId:
                    return "501";
                case GetAppleMerchantCount:
                    return "502";
                case SetAppleSignupUrl:
                    return "506";
                case ClearGoogleMerchantList:
                    return "510";
                case AddGoogleMerchantId:
                    return "511";
                case GetGoogleMerchantCount:
                    return "512";
                case ClearGoogleMerchantService:
                    return "515";
                case AddGoogleMerchantService:
                    return "516";
                case GetNumberGoogleMerchantService:
                    return "517";
                default:
                    return "";
            }
        }

        /**
         * Matches whole strings, so "013" does not match "13" and gives Unknown. Null throws
         * NullPointerException.
         */
        protected static VasCmd fromString(String rbaString)
        {
            switch (rbaString) {
                case "1":
                    return SetEnable;
                case "3":
                    return SetMode;
                case "13":
                    return GetData;
                case "500":
                    return ClearAppleMerchantList;
                case "501":
                    return AddAppleMerchantId;
                case "502":
                    return GetAppleMerchantCount;
                case "506":
                    return SetAppleSignupUrl;
                case "510":
                    return ClearGoogleMerchantList;
                case "511":
                    return AddGoogleMerchantId;
                case "512":
                    return GetGoogleMerchantCount;
                case "515":
                    return ClearGoogleMerchantService;
                case "516":
                    return AddGoogleMerchantService;
                case "517":
                    return GetNumberGoogleMerchantService;
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Data portion of VAS result which is received in response to a merchant VAS request.
     */
    public static class VasResult {
        public Type type;
        public Flag flag;
        public Status status;
        /**
         * Not set by the constructor, so it is null after construction, not VasCmd.Unknown.
         */
        public VasCmd cmd;
        /**
         * Null until assigned; check for null before iterating.
         */
        public List<String> data;
        /**
         * A plain String that the constructor leaves null.
         */
        public String result;

        /**
         * After construction, type equals the argument, flag and status are Unknown, and cmd, data
         * and result are null.
         */
        public VasResult(Type type) {
            this.flag = Flag.Unknown;
            this.type = Type.Unknown;
            this.status = Status.Unknown;
            this.type = type;
        }
    }

    /**
     * Enable or disable VAS actions.<para/>
     * Use {@link #Enable} to allow VAS actions to be processed.<para/>
     * Use {@link #Disable} to disable VAS actions.
     */
    public enum VasEnableCmd
    {
        /**
         * Disable is coded "0" and Enable "1", matching their ordinals, yet conversion still goes
         * through the switch and never uses ordinal().
         */
        Disable,
        Enable,
        Unknown;

        /**
         * Returns "0" or "1"; Unknown has no case and returns "".
         */
        protected String toRbaString()
        {
            switch (this) {
                case Disable:
                    return "0";
                case Enable:
                    return "1";
                default:
                    return "";
            }
        }

        /**
         * Only exactly "0" or "1" decode to a command; anything else gives Unknown, and null
         * throws NullPointerException.
         */
        protected static VasEnableCmd fromString(String rbaString)
        {
            switch (rbaString) {
                case "0":
                    return Disable;
                case "1":
                    return Enable;
                default:
                    return Unknown;
            }
        }
    }
}
