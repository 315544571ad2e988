/*
 * Translates between enum constants and the short text codes carried in messages, and defines
 * small holders for results. Each of the eight nested enums pairs an instance method toRbaString,
 * which maps a constant to its code, with a static fromString, which maps a code back. Both are
 * plain switch tables, so a constant's code is fixed by its case label and not by where it is
 * declared, and reordering constants changes ordinal() but not the wire codes. Every enum ends
 * with an Unknown constant that unmatched input parses to and that encodes to the empty string.
 * The four result classes carry an ErrorCode set at construction plus public fields that the
 * caller fills in afterwards.
 */
package com.alnolix.iConnectEFT;

/**
 * Wic holds no state of its own and only groups the nested static enums and result classes, so
 * callers reach them as Wic.Mode, Wic.ErrorCode and so on without creating a Wic instance.
 */
public class Wic {

    /**
     * Mode covers ten two-digit codes, "00" through "09", plus Unknown. Both methods are
     * protected, and an enum cannot be subclassed outside its own constant bodies, so in practice
     * only code in the com.alnolix.iConnectEFT package can call them.
     */
    public static enum Mode {

        /**
         * Production mode for token authenticated messages; non production mode
         * for messages not using tokens.
         */
        Production,
        Training,
        Certification,
        CertificationTraining,
        /**
         * Used for private networks
         */
        ReservedNat4,
        ReservedNat5,
        ReservedNat6,
        ReservedNat7,
        ReservedPrivate8,
        ReservedPrivate9,
        /**
         * Unknown has no code of its own: toRbaString gives "" for it, and fromString returns it
         * for any text that matches no case.
         */
        Unknown;

        /**
         * Returns a two-character code for each of the ten defined modes, for example
         * Certification gives "02". Unknown falls to the default and gives "", which fromString
         * maps back to Unknown, so encoding then parsing returns the same constant for every
         * value, Unknown included. A constant added without a case here would also silently encode
         * to "".
         */
        protected String toRbaString() {
            switch (this) {
                case Production:
                    return "00";

                case Training:
                    return "01";

                case Certification:
                    return "02";

                case CertificationTraining:
                    return "03";

                case ReservedNat4:
                    return "04";

                case ReservedNat5:
                    return "05";

                case ReservedNat6:
                    return "06";

                case ReservedNat7:
                    return "07";

                case ReservedPrivate8:
                    return "08";

                case ReservedPrivate9:
                    return "09";

                default:
                    return "";
            }
        }

        /**
         * Matches with String.equals, so only the exact two-character form is recognized: "02"
         * gives Certification, while "2", " 02" or "2 " give Unknown because nothing is trimmed or
         * padded. A null code makes the String switch throw NullPointerException instead of
         * returning Unknown, so callers must pass a non-null string.
         */
        protected static Mode fromString(String code) {
            switch (code) {
                case "00":
                    return Production;

                case "01":
                    return Training;

                case "02":
                    return Certification;

                case "03":
                    return CertificationTraining;

                case "04":
                    return ReservedNat4;

                case "05":
                    return ReservedNat5;

                case "06":
                    return ReservedNat6;

                case "07":
                    return ReservedNat7;

                case "08":
                    return ReservedPrivate8;

                case "09":
                    return ReservedPrivate9;

                default:
                    return Unknown;
            }
        }
    }

    /**
     * MessageType uses the single-character codes "0" and "1"; any other text, including the empty
     * string, parses to Unknown.
     */
    public static enum MessageType {

        /**
         * Last response message.
         */
        Last,
        /**
         * More requests will follow.
         */
        Continue,
        Unknown;

        /**
         * Unknown encodes to "", so a message built from an Unknown value carries an empty field
         * rather than a digit.
         */
        protected String toRbaString() {
            switch (this) {
                case Last:
                    return "0";

                case Continue:
                    return "1";

                default:
                    return "";
            }
        }

        /**
         * Exact, case-sensitive match on one character: "00" or "1 " give Unknown, and a null
         * argument throws NullPointerException from the switch.
         */
        protected static MessageType fromString(String code) {
            switch (code) {
                case "0":
                    return Last;

                case "1":
                    return Continue;

                default:
                    return Unknown;
            }
        }
    }

    /**
     * ErrorCode maps constants to four-character codes made of the characters 0-9 and uppercase
     * A-F. The codes are not contiguous: "0003", "0008" and "000D" have no constant and parse to
     * Unknown, so ordinal() or arithmetic on codes cannot stand in for the switch tables. Adding a
     * constant needs a matching case in both toRbaString and fromString; otherwise it encodes to
     * "" and its code parses to Unknown.
     */
    public static enum ErrorCode {

        // WSPI_TCSPI_Status Values
        WSPI_OK,
        WSPI_ACCESS_DENIED,
        WSPI_BAD_AID,
        WSPI_BAD_PARAM,
        WSPI_CARD_ABSENT,
        WSPI_CARD_REMOVED,
        WWSPI_DELETE_ERROR,
        WSPI_NO_CARDSERVICE,
        WSPI_PIN_LOCKED,
        WSPI_READ_ERROR,
        WSPI_TIMEOUT_ERROR,
        WSPI_UNKNOWN_ERROR,

        // WSPI_DTCSPI_Status_Values
        WSPI_UNKNOWN_CARD,
        WSPI_READER_UNAVAILABLE,
        WSPI_READER_BUSY,
        WSPI_RESTORE_FAIL,

        // WSPI_DWICSPI_Status_Values
        WSPI_PURSE_ERROR,
        WSPI_INVALID_CATEGORY,
        WSPI_INVALID_SUBCATEGORY,
        WSPI_INVALID_UNIT,
        WSPI_INSUFFICIENT_BALANCE,
        WSPI_CARD_BLOCKED,
        WSPI_BENEFITS_EXPIRED,
        WSPI_BENEFITS_CONFLICT,
        WSPI_ALREADY_APPLIED,
        WSPI_PERIOD_NOT_ON_CARD,
        WSPI_CARD_REAUTHENTICATED,
        WSPI_WICTRAN_CANCELLED,
        WSPI_NOPREV_READ,
        WSPI_PINENTRY_CANCELLED,
        WSPI_INVALID_PIN,
        WSPI_CARDTYPE_ERROR,
        WSPI_CSNREAD_ERROR,
        WSPI_WICADMINREAD_ERROR,
        WSPI_CRYPTOAUTH_ERROR,
        WSPI_BIN_ERROR,
        WSPI_INVALIDPIN_LOCK,
        WSPI_GROCER_BLOCKED,
        WSPI_PINALREADY_BLOCKED,
        WSPI_FUTURE_LOCKCARDDATE,
        WSPI_BAD_LOCK_CARD_DATA,
        WSPI_PRIVATE_BLOCK_INVALID_PAN,
        WSPI_MSG_OUT_OF_BOUNDS,
        Unknown;

        /**
         * Every non-Unknown constant maps to a distinct code, for example WSPI_PIN_LOCKED gives
         * "000A" and WSPI_MSG_OUT_OF_BOUNDS gives "FFFF", while Unknown gives "". Each case here
         * has a matching case in fromString, so encoding then parsing returns the original
         * constant.
         */
        protected String toRbaString() {
            switch (this) {
                case WSPI_OK:
                    return "0000";

                case WSPI_ACCESS_DENIED:
                    return "0001";

                case WSPI_BAD_AID:
                    return "0002";

                case WSPI_BAD_PARAM:
                    return "0004";

                case WSPI_CARD_ABSENT:
                    return "0005";

                case WSPI_CARD_REMOVED:
                    return "0006";

                case WWSPI_DELETE_ERROR:
                    return "0007";

                case WSPI_NO_CARDSERVICE:
                    return "0009";

                case WSPI_PIN_LOCKED:
                    return "000A";

                case WSPI_READ_ERROR:
                    return "000B";

                case WSPI_TIMEOUT_ERROR:
                    return "000C";

                case WSPI_UNKNOWN_ERROR:
                    return "000E";

                case WSPI_UNKNOWN_CARD:
                    return "0010";

                case WSPI_READER_UNAVAILABLE:
                    return "0011";

                case WSPI_READER_BUSY:
                    return "0012";

                case WSPI_RESTORE_FAIL:
                    return "0014";

                case WSPI_PURSE_ERROR:
                    return "0080";

                case WSPI_INVALID_CATEGORY:
                    return "0081";

                case WSPI_INVALID_SUBCATEGORY:
                    return "0082";

                case WSPI_INVALID_UNIT:
                    return "0083";

                case WSPI_INSUFFICIENT_BALANCE:
                    return "0084";

                case WSPI_CARD_BLOCKED:
                    return "0086";

                case WSPI_BENEFITS_EXPIRED:
                    return "0087";

                case WSPI_BENEFITS_CONFLICT:
                    return "0088";

                case WSPI_ALREADY_APPLIED:
                    return "0089";

                case WSPI_PERIOD_NOT_ON_CARD:
                    return "008A";

                case WSPI_CARD_REAUTHENTICATED:
                    return "008B";

                case WSPI_WICTRAN_CANCELLED:
                    return "008C";

                case WSPI_NOPREV_READ:
                    return "008D";

                case WSPI_PINENTRY_CANCELLED:
                    return "008E";

                case WSPI_INVALID_PIN:
                    return "0090";

                case WSPI_CARDTYPE_ERROR:
                    return "0093";

                case WSPI_CSNREAD_ERROR:
                    return "0095";

                case WSPI_WICADMINREAD_ERROR:
                    return "0097";

                case WSPI_CRYPTOAUTH_ERROR:
                    return "0098";

                case WSPI_BIN_ERROR:
                    return "0099";

                case WSPI_INVALIDPIN_LOCK:
                    return "009A";

                case WSPI_GROCER_BLOCKED:
                    return "009C";

                case WSPI_PINALREADY_BLOCKED:
                    return "009D";

                case WSPI_FUTURE_LOCKCARDDATE:
                    return "009E";

                case WSPI_BAD_LOCK_CARD_DATA:
                    return "009F";

                case WSPI_PRIVATE_BLOCK_INVALID_PAN:
                    return "9CE5";

                case WSPI_MSG_OUT_OF_BOUNDS:
                    return "FFFF";

                default:
                    return "";
            }

        }

        /**
         * Comparison is on the text, not on a numeric value: "000A" gives WSPI_PIN_LOCKED, but
         * "000a", "0x000A" or "A" give Unknown, and "10" is not read as "0010". Codes that arrive
         * in lowercase or without leading zeros must be normalized to four uppercase characters
         * before this call. Null input throws NullPointerException.
         */
        protected static ErrorCode fromString(String code) {
            switch (code) {
                case "0000":
                    return WSPI_OK;

                case "0001":
                    return WSPI_ACCESS_DENIED;

                case "0002":
                    return WSPI_BAD_AID;

                case "0004":
                    return WSPI_BAD_PARAM;

                case "0005":
                    return WSPI_CARD_ABSENT;

                case "0006":
                    return WSPI_CARD_REMOVED;

                case "0007":
                    return WWSPI_DELETE_ERROR;

                case "0009":
                    return WSPI_NO_CARDSERVICE;

                case "000A":
                    return WSPI_PIN_LOCKED;

                case "000B":
                    return WSPI_READ_ERROR;

                case "000C":
                    return WSPI_TIMEOUT_ERROR;

                case "000E":
                    return WSPI_UNKNOWN_ERROR;

                case "0010":
                    return WSPI_UNKNOWN_CARD;

                case "0011":
                    return WSPI_READER_UNAVAILABLE;

                case "0012":
                    return WSPI_READER_BUSY;

                case "0014":
                    return WSPI_RESTORE_FAIL;

                case "0080":
                    return WSPI_PURSE_ERROR;

                case "0081":
                    return WSPI_INVALID_CATEGORY;

                case "0082":
                    return WSPI_INVALID_SUBCATEGORY;

                case "0083":
                    return WSPI_INVALID_UNIT;

                case "0084":
                    return WSPI_INSUFFICIENT_BALANCE;

                case "0086":
                    return WSPI_CARD_BLOCKED;

                case "0087":
                    return WSPI_BENEFITS_EXPIRED;

                case "0088":
                    return WSPI_BENEFITS_CONFLICT;

                case "0089":
                    return WSPI_ALREADY_APPLIED;

                case "008A":
                    return WSPI_PERIOD_NOT_ON_CARD;

                case "008B":
                    return WSPI_CARD_REAUTHENTICATED;

                case "008C":
                    return WSPI_WICTRAN_CANCELLED;

                case "008D":
                    return WSPI_NOPREV_READ;

                case "008E":
                    return WSPI_PINENTRY_CANCELLED;

                case "0090":
                    return WSPI_INVALID_PIN;

                case "0093":
                    return WSPI_CARDTYPE_ERROR;

                case "0095":
                    return WSPI_CSNREAD_ERROR;

                case "0097":
                    return WSPI_WICADMINREAD_ERROR;

                case "0098":
                    return WSPI_CRYPTOAUTH_ERROR;

                case "0099":
                    return WSPI_BIN_ERROR;

                case "009A":
                    return WSPI_INVALIDPIN_LOCK;

                case "009C":
                    return WSPI_GROCER_BLOCKED;

                case "009D":
                    return WSPI_PINALREADY_BLOCKED;

                case "009E":
                    return WSPI_FUTURE_LOCKCARDDATE;

                case "009F":
                    return WSPI_BAD_LOCK_CARD_DATA;

                case "9CE5":
                    return WSPI_PRIVATE_BLOCK_INVALID_PAN;

                case "FFFF":
                    return WSPI_MSG_OUT_OF_BOUNDS;

                default:
                    return Unknown;
            }

        }
    }

    /**
     * ResultCode mixes two-digit codes, "00" to "03", with two-letter codes, "FF", "LL" and "PP";
     * every code is exactly two characters.
     */
    public static enum ResultCode {

        /**
         * Success
         */
        PIN_Successful,
        /**
         * Timeout, client abort, etc.
         */
        TransactionEnded,
        /**
         * PAN passed in message was not recognized.
         */
        InvalidPAN,
        /**
         * Account found, but balances are not as of last update
         */
        BalancesNOTasLastUpdated,
        PIN_Unsuccessful,
        PIN_Locked,
        /**
         * The PIN is already locked
         */
        PIN_LockedPrior,
        Unknown;

        /**
         * For example PIN_Locked gives "LL" and PIN_LockedPrior gives "PP". Unknown gives "",
         * which fromString turns back into Unknown.
         */
        protected String toRbaString() {
            switch (this) {
                case PIN_Successful:
                    return "00";

                case TransactionEnded:
                    return "01";

                case InvalidPAN:
                    return "02";

                case BalancesNOTasLastUpdated:
                    return "03";

                case PIN_Unsuccessful:
                    return "FF";

                case PIN_Locked:
                    return "LL";

                case PIN_LockedPrior:
                    return "PP";

                default:
                    return "";
            }
        }

        /**
         * Case-sensitive exact match: "ll" or "L" give Unknown, and so does "04", since the
         * numeric codes stop at "03". A null argument throws NullPointerException.
         */
        protected static ResultCode fromString(String code) {
            switch (code) {
                case "00":
                    return PIN_Successful;

                case "01":
                    return TransactionEnded;

                case "02":
                    return InvalidPAN;

                case "03":
                    return BalancesNOTasLastUpdated;

                case "FF":
                    return PIN_Unsuccessful;

                case "LL":
                    return PIN_Locked;

                case "PP":
                    return PIN_LockedPrior;

                default:
                    return Unknown;
            }
        }

    }

    /**
     * ResultCodeCustom has the single-character codes "0", "1" and "9"; because of the gap, "2"
     * through "8" parse to Unknown.
     */
    public static enum ResultCodeCustom {

        Failed,
        Succeeded,
        /**
         * Photo not certified.
         */
        Invalid,
        Unknown;

        /**
         * Failed gives "0", Succeeded gives "1" and Invalid gives "9"; Unknown gives "", so the
         * encoded form is either one character or empty.
         */
        protected String toRbaString() {
            switch (this) {
                case Failed:
                    return "0";

                case Succeeded:
                    return "1";

                case Invalid:
                    return "9";

                default:
                    return "";
            }
        }

        /**
         * Exact match on one character: "01" or "9 " give Unknown, and null throws
         * NullPointerException.
         */
        protected static ResultCodeCustom fromString(String code) {
            switch (code) {
                case "0":
                    return Failed;

                case "1":
                    return Succeeded;

                case "9":
                    return Invalid;

                default:
                    return Unknown;
            }
        }

    }

    /**
     * ReasonCode uses four-digit codes in two blocks, "3000" to "3003" and "3700" to "3707".
     * Anything between or beyond them, such as "3004", "3699" or "3708", parses to Unknown.
     */
    public static enum ReasonCode {

        /**
         * Card Lost
         */
        Lost,
        /**
         * Card Stolen
         */
        Stolen,
        /**
         * Card Undelivered
         */
        Undelivered,
        /**
         * Counterfeit Card
         */
        CounterfeitCard,
        /**
         * Technical Failure
         */
        Failed,
        /**
         * Cardholder Deceased
         */
        Missing,
        /**
         * Damaged Card
         */
        Damaged,
        /**
         * Card Damaged after Issuance
         */
        DamagedAfterIssuance,
        /**
         * Technical Failure after Issuance
         */
        FailedAfterIssuance,
        /**
         * Dual Participation
         */
        DualParticipation,
        /**
         * Transferred to Non-WIC Site
         */
        TransferredToNonEBTSite,
        /**
         * Partial Family Transfer to Any Site
         */
        PartialFamilyTransferToAnySite,
        Unknown;

        /**
         * Each of the twelve non-Unknown constants maps to a distinct code, for example
         * DualParticipation gives "3705" and PartialFamilyTransferToAnySite gives "3707". Unknown
         * gives "".
         */
        protected String toRbaString() {
            switch (this) {
                case Lost:
                    return "3000";

                case Stolen:
                    return "3001";

                case Undelivered:
                    return "3002";

                case CounterfeitCard:
                    return "3003";

                case Failed:
                    return "3700";

                case Missing:
                    return "3701";

                case Damaged:
                    return "3702";

                case DamagedAfterIssuance:
                    return "3703";

                case FailedAfterIssuance:
                    return "3704";

                case DualParticipation:
                    return "3705";

                case TransferredToNonEBTSite:
                    return "3706";

                case PartialFamilyTransferToAnySite:
                    return "3707";

                default:
                    return "";
            }

        }

        /**
         * Matches text, not numbers: "3705" gives DualParticipation, while "03705" or "3705 " give
         * Unknown. Null throws NullPointerException.
         */
        protected static ReasonCode fromString(String code) {
            switch (code) {
                case "3000":
                    return Lost;

                case "3001":
                    return Stolen;

                case "3002":
                    return Undelivered;

                case "3003":
                    return CounterfeitCard;

                case "3700":
                    return Failed;

                case "3701":
                    return Missing;

                case "3702":
                    return Damaged;

                case "3703":
                    return DamagedAfterIssuance;

                case "3704":
                    return FailedAfterIssuance;

                case "3705":
                    return DualParticipation;

                case "3706":
                    return TransferredToNonEBTSite;

                case "3707":
                    return PartialFamilyTransferToAnySite;

                default:
                    return Unknown;
            }
        }

    }

    /**
     * CompletionCode codes differ in length: OK is the two-character "00", while NotDefined is the
     * single character "Z".
     */
    public static enum CompletionCode {

        /**
         * No outstanding problems to report.
         */
        OK,
        /**
         * Completion Code not defined for this transaction
         */
        NotDefined,
        Unknown;

        /**
         * The result is "00", "Z" or "", so the encoded length varies from two characters down to
         * zero. This method adds no padding, so any fixed width is up to the caller.
         */
        protected String toRbaString() {
            switch (this) {
                case OK:
                    return "00";

                case NotDefined:
                    return "Z";

                default:
                    return "";
            }

        }

        /**
         * Because the match is exact, "0", "Z ", "z" and "0 0" all give Unknown, and a field
         * padded out to two characters must be trimmed before NotDefined can be recognized. Null
         * throws NullPointerException.
         */
        protected static CompletionCode fromString(String code) {
            switch (code) {
                case "00":
                    return OK;

                case "Z":
                    return NotDefined;

                default:
                    return Unknown;
            }

        }
    }

    /**
     * StateAgency maps each agency to a two-character code of either two uppercase letters, such
     * as "CA", or an uppercase letter followed by a digit, such as "C2". Declaration order has no
     * bearing on the codes, which come only from the switch tables below.
     */
    public static enum StateAgency {

        AcomaCanoncitoLaguna,
        Alabama,
        Alaska,
        AmericanSamoa,
        Arizona,
        Arkansas,
        California,
        CherokeeNationOfOklahoma,
        CheyenneRiverSiouxTribe,
        ChickasawNation,
        ChoctawNationOfOklahoma,
        CitizenPotawatomiNation,
        Colorado,
        CommonwealthOfNorthernMarianaIslands,
        Connecticut,
        Delaware,
        EasternBandOfCherokeeIndiansNC,
        EasternShoshone,
        EightNorthernIndianPuebloCouncil,
        FiveSandovalIndianPueblos,
        Florida,
        Georgia,
        Guam,
        Hawaii,
        Idaho,
        Illinois,
        IndianTownship,
        Indiana,
        InterTribalCouncilArizona,
        InterTribalCouncilNevada,
        InterTribalCouncilOklahoma,
        Iowa,
        Kansas,
        Kentucky,
        Louisiana,
        Maine,
        Maryland,
        Massachusetts,
        Michigan,
        Minnesota,
        Mississippi,
        MississippiBandOfChoctawIndians,
        Missouri,
        Montana,
        MuscogeeCreekNation,
        NavajoNation,
        Nebraska,
        Nevada,
        NewHampshire,
        NewJersey,
        NewMexico,
        NewYork,
        NorthCarolina,
        NorthDakota,
        NorthernArapaho,
        Ohio,
        Oklahoma,
        Omaha_SanteeSioux,
        Oregon,
        OsageNationTribalCouncil,
        Otoe_MissouriaTribe,
        Pennsylvania,
        PleasantPoint,
        PuebloOfIsleta,
        PuebloOfSanFelipe,
        PuebloOfZuni,
        PuertoRico,
        Reserved4,
        Reserved5,
        RhodeIsland,
        RosebudSiouxTribe,
        SantoDomingoTribe,
        SenecaNation,
        SouthCarolina,
        SouthDakota,
        StandingRockSiouxTribe,
        Tennessee,
        Texas,
        ThreeAffiliatedTribe,
        Utah,
        UteMountainUteTribe,
        Vermont,
        VirginIslands,
        Virginia,
        Washington,
        WashingtonDC,
        WestVirginia,
        WichitaCaddoDelawareTribes,
        WinnebagoTribe,
        Wisconsin,
        Wyoming,
        /**
         * Unknown is the only constant without a code; it is what fromString returns for any text
         * that matches none of the ninety listed agencies.
         */
        Unknown;

        /**
         * For example Alabama gives "AL", MississippiBandOfChoctawIndians gives "C6", and
         * Reserved4 and Reserved5 give "S4" and "S5". Every constant except Unknown returns a
         * non-empty code, and each code appears once, so fromString can invert this table exactly.
         */
        protected String toRbaString() {
            switch (this) {
                case AcomaCanoncitoLaguna:
                    return "A1";

                case Alabama:
                    return "AL";

                case Alaska:
                    return "AK";

                case AmericanSamoa:
                    return "AS";

                case Arizona:
                    return "AZ";

                case Arkansas:
                    return "AR";

                case California:
                    return "CA";

                case CherokeeNationOfOklahoma:
                    return "C2";

                case CheyenneRiverSiouxTribe:
                    return "C3";

                case ChickasawNation:
                    return "C4";

                case ChoctawNationOfOklahoma:
                    return "C5";

                case CitizenPotawatomiNation:
                    return "P2";

                case Colorado:
                    return "CO";

                case CommonwealthOfNorthernMarianaIslands:
                    return "C7";

                case Connecticut:
                    return "CT";

                case Delaware:
                    return "DE";

                case EasternBandOfCherokeeIndiansNC:
                    return "C1";

                case EasternShoshone:
                    return "E2";

                case EightNorthernIndianPuebloCouncil:
                    return "E1";

                case FiveSandovalIndianPueblos:
                    return "F1";

                case Florida:
                    return "FL";

                case Georgia:
                    return "GA";

                case Guam:
                    return "GU";

                case Hawaii:
                    return "HI";

                case Idaho:
                    return "ID";

                case Illinois:
                    return "IL";

                case IndianTownship:
                    return "I1";

                case Indiana:
                    return "IN";

                case InterTribalCouncilArizona:
                    return "I4";

                case InterTribalCouncilNevada:
                    return "I5";

                case InterTribalCouncilOklahoma:
                    return "I2";

                case Iowa:
                    return "IA";

                case Kansas:
                    return "KS";

                case Kentucky:
                    return "KY";

                case Louisiana:
                    return "LA";

                case Maine:
                    return "ME";

                case Maryland:
                    return "MD";

                case Massachusetts:
                    return "MA";

                case Michigan:
                    return "MI";

                case Minnesota:
                    return "MN";

                case Mississippi:
                    return "MS";

                case MississippiBandOfChoctawIndians:
                    return "C6";

                case Missouri:
                    return "MO";

                case Montana:
                    return "MT";

                case MuscogeeCreekNation:
                    return "M2";

                case NavajoNation:
                    return "N2";

                case Nebraska:
                    return "NE";

                case Nevada:
                    return "NV";

                case NewHampshire:
                    return "NH";

                case NewJersey:
                    return "NJ";

                case NewMexico:
                    return "NM";

                case NewYork:
                    return "NY";

                case NorthCarolina:
                    return "NC";

                case NorthDakota:
                    return "ND";

                case NorthernArapaho:
                    return "N1";

                case Ohio:
                    return "OH";

                case Oklahoma:
                    return "OK";

                case Omaha_SanteeSioux:
                    return "S7";

                case Oregon:
                    return "OR";

                case OsageNationTribalCouncil:
                    return "O1";

                case Otoe_MissouriaTribe:
                    return "O2";

                case Pennsylvania:
                    return "PA";

                case PleasantPoint:
                    return "P1";

                case PuebloOfIsleta:
                    return "I3";

                case PuebloOfSanFelipe:
                    return "S3";

                case PuebloOfZuni:
                    return "Z1";

                case PuertoRico:
                    return "PR";

                case Reserved4:
                    return "S4";

                case Reserved5:
                    return "S5";

                case RhodeIsland:
                    return "RI";

                case RosebudSiouxTribe:
                    return "R2";

                case SantoDomingoTribe:
                    return "S1";

                case SenecaNation:
                    return "S2";

                case SouthCarolina:
                    return "SC";

                case SouthDakota:
                    return "SD";

                case StandingRockSiouxTribe:
                    return "S6";

                case Tennessee:
                    return "TN";

                case Texas:
                    return "TX";

                case ThreeAffiliatedTribe:
                    return "T1";

                case Utah:
                    return "UT";

                case UteMountainUteTribe:
                    return "U1";

                case Vermont:
                    return "VT";

                case VirginIslands:
                    return "VI";

                case Virginia:
                    return "VA";

                case Washington:
                    return "WA";

                case WashingtonDC:
                    return "DC";

                case WestVirginia:
                    return "WV";

                case WichitaCaddoDelawareTribes:
                    return "W1";

                case WinnebagoTribe:
                    return "W2";

                case Wisconsin:
                    return "WI";

                case Wyoming:
                    return "WY";

                default:
                    return "";
            }
        }

        /**
         * Case-sensitive exact match: "CA" gives California, but "ca", "Ca" or " CA" give Unknown.
         * Letter-digit codes need their digit, so "C" alone also gives Unknown. Null throws
         * NullPointerException.
         */
        protected static StateAgency fromString(String code) {
            switch (code) {
                case "A1":
                    return AcomaCanoncitoLaguna;

                case "AL":
                    return Alabama;

                case "AK":
                    return Alaska;

                case "AS":
                    return AmericanSamoa;

                case "AZ":
                    return Arizona;

                case "AR":
                    return Arkansas;

                case "CA":
                    return California;

                case "C2":
                    return CherokeeNationOfOklahoma;

                case "C3":
                    return CheyenneRiverSiouxTribe;

                case "C4":
                    return ChickasawNation;

                case "C5":
                    return ChoctawNationOfOklahoma;

                case "P2":
                    return CitizenPotawatomiNation;

                case "CO":
                    return Colorado;

                case "C7":
                    return CommonwealthOfNorthernMarianaIslands;

                case "CT":
                    return Connecticut;

                case "DE":
                    return Delaware;

                case "C1":
                    return EasternBandOfCherokeeIndiansNC;

                case "E2":
                    return EasternShoshone;

                case "E1":
                    return EightNorthernIndianPuebloCouncil;

                case "F1":
                    return FiveSandovalIndianPueblos;

                case "FL":
                    return Florida;

                case "GA":
                    return Georgia;

                case "GU":
                    return Guam;

                case "HI":
                    return Hawaii;

                case "ID":
                    return Idaho;

                case "IL":
                    return Illinois;

                case "I1":
                    return IndianTownship;

                case "IN":
                    return Indiana;

                case "I4":
                    return InterTribalCouncilArizona;

                case "I5":
                    return InterTribalCouncilNevada;

                case "I2":
                    return InterTribalCouncilOklahoma;

                case "IA":
                    return Iowa;

                case "KS":
                    return Kansas;

                case "KY":
                    return Kentucky;

                case "LA":
                    return Louisiana;

                case "ME":
                    return Maine;

                case "MD":
                    return Maryland;

                case "MA":
                    return Massachusetts;

                case "MI":
                    return Michigan;

                case "MN":
                    return Minnesota;

                case "MS":
                    return Mississippi;

                case "C6":
                    return MississippiBandOfChoctawIndians;

                case "MO":
                    return Missouri;

                case "MT":
                    return Montana;

                case "M2":
                    return MuscogeeCreekNation;

                case "N2":
                    return NavajoNation;

                case "NE":
                    return Nebraska;

                case "NV":
                    return Nevada;

                case "NH":
                    return NewHampshire;

                case "NJ":
                    return NewJersey;

                case "NM":
                    return NewMexico;

                case "NY":
                    return NewYork;

                case "NC":
                    return NorthCarolina;

                case "ND":
                    return NorthDakota;

                case "N1":
                    return NorthernArapaho;

                case "OH":
                    return Ohio;

                case "OK":
                    return Oklahoma;

                case "S7":
                    return Omaha_SanteeSioux;

                case "OR":
                    return Oregon;

                case "O1":
                    return OsageNationTribalCouncil;

                case "O2":
                    return Otoe_MissouriaTribe;

                case "PA":
                    return Pennsylvania;

                case "P1":
                    return PleasantPoint;

                case "I3":
                    return PuebloOfIsleta;

                case "S3":
                    return PuebloOfSanFelipe;

                case "Z1":
                    return PuebloOfZuni;

                case "PR":
                    return PuertoRico;

                case "S4":
                    return Reserved4;

                case "S5":
                    return Reserved5;

                case "RI":
                    return RhodeIsland;

                case "R2":
                    return RosebudSiouxTribe;

                case "S1":
                    return SantoDomingoTribe;

                case "S2":
                    return SenecaNation;

                case "SC":
                    return SouthCarolina;

                case "SD":
                    return SouthDakota;

                case "S6":
                    return StandingRockSiouxTribe;

                case "TN":
                    return Tennessee;

                case "TX":
                    return Texas;

                case "T1":
                    return ThreeAffiliatedTribe;

                case "UT":
                    return Utah;

                case "U1":
                    return UteMountainUteTribe;

                case "VT":
                    return Vermont;

                case "VI":
                    return VirginIslands;

                case "VA":
                    return Virginia;

                case "WA":
                    return Washington;

                case "DC":
                    return WashingtonDC;

                case "WV":
                    return WestVirginia;

                case "W1":
                    return WichitaCaddoDelawareTribes;

                case "W2":
                    return WinnebagoTribe;

                case "WI":
                    return Wisconsin;

                case "WY":
                    return Wyoming;

                default:
                    return Unknown;
            }
        }
    }

    /**
     * ResultStAgence pairs an ErrorCode with the StateAgency it refers to, as two public mutable
     * fields with no accessors.
     */
    public static class ResultStAgence {

        public StateAgency stateAgency;
        public ErrorCode errorCode;

        /**
         * Sets only errorCode. stateAgency stays null until a caller assigns it, so a reader that
         * uses the agency has to handle null there, for example when errCode reports a failure and
         * nothing else was filled in.
         */
        public ResultStAgence(ErrorCode errCode) {
            this.errorCode = errCode;
        }
    }

    /**
     * PanCardResult carries the pan and benefitsIssuingEntity strings and a StateAgency alongside
     * the ErrorCode; all four fields are public and can be changed after construction.
     */
    public static class PanCardResult {

        public String pan;
        public StateAgency stateAgency;
        public String benefitsIssuingEntity;
        public ErrorCode errorCode;

        /**
         * Only errorCode is assigned here. pan, stateAgency and benefitsIssuingEntity start as
         * null, and a null errCode is stored as is, without being rejected or replaced by Unknown.
         */
        public PanCardResult(ErrorCode errCode) {
            this.errorCode = errCode;
        }
    }

    /**
     * DebitBalanceResult groups a StateAgency and a signature string with the ErrorCode, all as
     * public fields.
     */
    public static class DebitBalanceResult {

        public StateAgency stateAgency;
        public String signature;
        public ErrorCode errorCode;

        /**
         * Sets only errorCode; stateAgency and signature remain null until the caller fills them
         * in.
         */
        public DebitBalanceResult(ErrorCode errCode) {
            this.errorCode = errCode;
        }
    }

    /**
     * Result pairs a ResultCode with the ErrorCode, so a caller can read both the outcome code and
     * the error status from one object.
     */
    public static class Result {

        public ResultCode resultCode;
        public ErrorCode errorCode;

        /**
         * Only errorCode is set; resultCode stays null rather than ResultCode.Unknown until it is
         * assigned, so code that switches on resultCode has to handle that null first.
         */
        public Result(ErrorCode errCode) {
            this.errorCode = errCode;
        }
    }

}
