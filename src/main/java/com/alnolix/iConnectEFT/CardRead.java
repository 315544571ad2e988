/*
 * Holds the types a card-read form result is turned into: three result holders with public,
 * mutable fields, and a set of enums that each translate between a constant and the short text
 * code used for that field. Every enum pairs an instance toRbaString, which gives a constant's
 * code, with a static fromString, which maps a code back by exact, case-sensitive string match.
 * Text that matches no code becomes the enum's Unknown constant, and Unknown itself encodes to an
 * empty string. The same code text means different things in different enums, so each field must
 * be decoded with its own enum. Nothing here keeps shared or static state beyond the enum
 * constants.
 */
package com.alnolix.iConnectEFT;

/**
 * A class represents classes used by RBA form, specifically the card read
 * input method.
 *
 */
public class CardRead 
{
    /**
     * A class represents RBA card object.
     */
    public static class Result 
    {
        /**
         * Result type.
         */
        public ExitType exitType;
        
        /**
         * Method of obtaining card information. Card reader, 
         * tap, etc.
         */
        public Source source;
        
        /**
         * Test or production card (if known).
         */
        public CardType cardType;
        
        /**
         * State, territory or tribe code.
         */
        public StateCode stateCode;

        /**
         * Track 1 data.
         */
        public String track1;
        
        /**
         * Track 2 data.
         */
        public String track2;
        
        /**
         * Track 3 data.
         */
        public String track3;

        /**
         * Constructor.
         */
        protected Result(ExitType exitType) 
        {
            // Only exitType is set here; source, cardType, stateCode and the three track strings
            // stay null until a caller assigns them. Because the constructor is protected, code
            // outside this package can create a Result only through a subclass.
            this.exitType = exitType;
        }
   }
    
    /**
     * A class represents RBA encrypted card object.
     */
    public static class ResultEncrypted 
    {
        /**
         * Result type.
         */
        public ExitType exitType;
        
        /**
         * Method of obtaining card information. Card reader, 
         * tap, etc.
         */
        public Source source;            
        
        /**
         * Card data read from the device.
         */
        public String cardData;

        /**
         * Constructor.
         */
        public ResultEncrypted(ExitType exitType) 
        {
            // Sets only exitType; source and cardData stay null until assigned. Unlike Result's,
            // this constructor is public, so any caller can build one directly.
            this.exitType = exitType;
        }
    }
    
    /**
     * A class represents RBA card object for EnableDeviceAsync return value.
     */
    public static class ResultEnableDevice 
    {
        /**
         * Exit Type.
         */
        public ExitType exitType;
        
        /**
         * Source of card read.
         */
        public Source source;

        /**
         * Status of each track.
         */
        public TrackStatus trackStatus1;
        /**
         * trackStatus2 and trackStatus3 share the javadoc above with trackStatus1 and, like it,
         * start null. If they are filled through TrackStatus.fromString, unmatched text gives
         * Unknown rather than null, so null only ever means the field was never assigned.
         */
        public TrackStatus trackStatus2;
        public TrackStatus trackStatus3;

        /**
         * Track data.
         */
        public String track1;
        /**
         * track2 and track3 share the javadoc above with track1; all three are plain strings, and
         * this class applies no length, format or null check to any of them.
         */
        public String track2;
        public String track3;
        
        /**
         * PAN information.
         */
        public String pan;
        /**
         * pan and maskedPan are independent fields: nothing in this class derives one from the
         * other, so each must be assigned on its own and they can disagree.
         */
        public String maskedPan;
        
        /**
         * Expiration date.
         */
        public String expDate;
        
        /**
         * Cardholder name.
         */
        public String accountName;
        
        /**
         * Type of encryption applied to the card data.
         */
        public Encryption encryption;

        /**
         * Constructor.
         */
        public ResultEnableDevice(Source source) 
        {
            // This holder is built from its Source, not its exit type, so exitType stays null
            // until a caller sets it, unlike in Result and ResultEncrypted; every other field here
            // also starts null.
            this.source = source;
        }
   }

    /**
     * Type of encryption applied to the card track data.
     */
    public enum Encryption 
    {
        /**
         * Unencrypted.
         */
        Disabled,
        
        MagtekMagneSafePOS,
        
        OnGuard,
        
        EPS,
        
        /**
         * The TEP-numbered constants here map to "04", "05" and "06" in toRbaString, so the digit
         * in a constant's name is not its code.
         */
        VoltageTEP1,

        VoltageTEP2,

        VoltageTEP4,

        MonetraCardShield,

        Mercury,
        
        /**
         * RSA OAEP.
         */
        RSA_OAEP,
        
        /**
         * Maps to "10". Codes are compared as text, not numbers, so "10" and "010" are different
         * inputs to fromString and only the first matches.
         */
        TransArmor,
        
        /**
         * Generic TDES DUKPT.
         */
        TDES_DUKPT_Generic,
        
        /**
         * S1.
         */
        S1,
        
        /**
         * ECC.
         */
        ECC,
        
        /**
         * Maps to "14", the end of the unbroken run from "00"; the next constant, KME, uses "17",
         * so "15" and "16" have no constant and decode to Unknown.
         */
        TDES_DUKPT_NCR_Retalix,
        
        /**
         * KME.
         */
        KME,
        
        /**
         * OnGuard SDE.
         */
        OnGuardSDE,
        
        /**
         * Whitelisted.
         */
        Whitelisted,
        
        /**
         * An unknown encryption method.
         */
        Unknown;


        /**
         * Each constant's code is written out in its own case rather than derived from its
         * ordinal, so reordering the constants leaves every code unchanged, while editing a case
         * changes the code for that constant. Codes are two-digit, zero-padded strings: Disabled
         * gives "00", not "0". Unknown has no case and falls to default.
         */
        protected String toRbaString() 
        {
            switch (this) 
            {
                case Disabled:
                    return "00";
                case MagtekMagneSafePOS:
                    return "01";
                case OnGuard:
                    return "02";
                case EPS:
                    return "03";
                case VoltageTEP1:
                    return "04";
                case VoltageTEP2:
                    return "05";
                case VoltageTEP4:
                    return "06";
                case MonetraCardShield:
                    return "07";
                case Mercury:
                    return "08";
                case RSA_OAEP:
                    return "09";
                case TransArmor:
                    return "10";
                case TDES_DUKPT_Generic:
                    return "11";
                case S1:
                    return "12";
                case ECC:
                    return "13";
                case TDES_DUKPT_NCR_Retalix:
                    return "14";
                case KME:
                    return "17";
                case OnGuardSDE:
                    return "19";
                case Whitelisted:
                    return "99";

                // Only Unknown reaches this branch, since every other constant has a case above;
                // the empty string is therefore the encoded form of Unknown.
                default:
                    return "";
            }
        }

        /**
         * Matching is exact on the whole string, so width and leading zeros matter: "09" gives
         * RSA_OAEP, while "9" or " 09" reach default and give Unknown. s must not be null, because
         * a Java switch on a null String throws NullPointerException. Each code accepted here is
         * the one toRbaString produces for that constant, so encoding then decoding returns the
         * same constant; Unknown also comes back, since its "" code falls to default.
         */
        protected static Encryption fromString(String s) 
        {
            switch (s) 
            {
                case "00":
                    return Disabled;
                case "01":
                    return MagtekMagneSafePOS;
                case "02":
                    return OnGuard;
                case "03":
                    return EPS;
                case "04":
                    return VoltageTEP1;
                case "05":
                    return VoltageTEP2;
                case "06":
                    return VoltageTEP4;
                case "07":
                    return MonetraCardShield;
                case "08":
                    return Mercury;
                case "09":
                    return RSA_OAEP;
                case "10":
                    return TransArmor;
                case "11":
                    return TDES_DUKPT_Generic;
                case "12":
                    return S1;
                case "13":
                    return ECC;
                case "14":
                    return TDES_DUKPT_NCR_Retalix;
                case "17":
                    return KME;
                case "19":
                    return OnGuardSDE;
                // "99" is the only code outside the "00" to "19" span the other constants use.
                case "99":
                    return Whitelisted;

                // Reached for "", for the unassigned "15", "16" and "18", and for any other text
                // not listed, such as "20" or "9".
                default:
                    return Unknown;
            }
        }
    }

    /**
     * The type of card, whether test or production.
     */
    public enum CardType 
    {
        /**
         *Test.
         */
        Test,
        
        /**
         * Production. 
         */
        Production,
        
        /**
         * Unknown.
         */
        Unknown; 

        /**
         * Test gives "T" and Production "P"; Unknown falls to default and gives "". The same
         * letters mean other things in other enums, "T" being DynamicManualEntry in Source and
         * TooManyTaps in ExitType.
         */
        protected String toRbaString() 
        {
            switch (this) 
            {
                case Test:
                    return "T";
                case Production:
                    return "P";

                default:
                    return "";
            }
        }

        /**
         * Exact, case-sensitive match: "t", "p", "" and anything longer than one character decode
         * to Unknown; a null s throws NullPointerException at the switch.
         */
        protected static CardType fromString(String s) 
        {
            switch (s) 
            {
                case "T":
                    return Test;
                case "P":
                    return Production;

                default:
                    return Unknown;
            }
        }
    }

    /**
     * Source of the reading of card information.
     */
    public enum Source 
    {
        /**
         * Contactless card reader.
         */
        ContactlessReader,
        
        /**
         * EMV contactless.
         */
        EMVContactless,
        
        /** 
         * Manual entry. 
         */
        ManualEntry,
        
        /**
         * Magnetic stripe reader. 
         */
        MSR,
        
        /**
         * Smart card reader. 
         */
        SCR,
        
        /**
         * Manual entry of account. 
         */
        AccountEntry,
        
        /**
         * WIC card. 
         */
        WIC,
        
        /**
         * Memory card. 
         */
        MemoryCard,
        
        /**
         * Coupon or key card. 
         */
        CouponOrKeyCard,
        
        /**
         * Mobile device. 
         */
        Mobile,
        
        /**
         * Contact Quick Chip.
         */
        ContactQuickChip,
        
        /**
         * Contactless Quick Chip. 
         */
        ContactlessQuickChip,
        
        Problem,
        
        /**
         * Unknown. 
         */
        SourceUnknown,
        
        /**
         * Combo reader. 
         */
        CombinationReader,
        
        /**
         * Dynamic manual entry. 
         */
        DynamicManualEntry,
        
        /**
         * Invalid card type.
         */
        InvalidCardType,
        
        /**
         * Source of the card read could not be identified.
         */
        Unknown;   

        /**
         * Codes are single characters and case alone separates several constants: "C" is
         * ContactlessReader but "c" CouponOrKeyCard, "M" is MSR but "m" Mobile, "Q" is
         * ContactQuickChip but "q" ContactlessQuickChip. SourceUnknown has its own code "U", while
         * Unknown has no case and falls to default, giving "".
         */
        protected String toRbaString() 
        {
            switch (this) 
            {
                case ContactlessReader:
                    return "C";
                case EMVContactless:
                    return "E";
                case ManualEntry:
                    return "H";
                case MSR:
                    return "M";
                case SCR:
                    return "S";
                case AccountEntry:
                    return "A";
                case WIC:
                    return "W";
                case MemoryCard:
                    return "X";
                case CouponOrKeyCard:
                    return "c";
                case Mobile:
                    return "m";
                case ContactQuickChip:
                    return "Q";
                case ContactlessQuickChip:
                    return "q";
                // Problem gives "P", which in CardType means Production, so a "P" must be decoded
                // with the enum that matches the field it came from.
                case Problem:
                    return "P";
                case SourceUnknown:
                    return "U";
                case CombinationReader:
                    return "Z";
                case DynamicManualEntry:
                    return "T";
                case InvalidCardType:
                    return "?";

                default:
                    return "";
            }
        }

        /**
         * Because the comparison is exact, input must not be trimmed to a different case or
         * otherwise normalized before this call: "c" and "C" give different constants. "?" decodes
         * to InvalidCardType and "U" to SourceUnknown; only text matching none of the 17 codes
         * listed, such as "" or "MM", reaches default. A null s throws NullPointerException.
         */
        protected static Source fromString(String s) 
        {
            switch (s) 
            {
                case "C":
                    return ContactlessReader;
                case "E":
                    return EMVContactless;
                case "H":
                    return ManualEntry;
                case "M":
                    return MSR;
                case "S":
                    return SCR;
                case "A":
                    return AccountEntry;
                case "W":
                    return WIC;
                case "X":
                    return MemoryCard;
                case "c":
                    return CouponOrKeyCard;
                case "m":
                    return Mobile;
                case "Q":
                    return ContactQuickChip;
                case "q":
                    return ContactlessQuickChip;
                case "P":
                    return Problem;
                case "U":
                    return SourceUnknown;
                case "Z":
                    return CombinationReader;
                case "T":
                    return DynamicManualEntry;
                case "?":
                    return InvalidCardType;

                // Keeps the two kinds of unknown apart: SourceUnknown means the text was "U",
                // while Unknown means the text matched no code at all.
                default:
                    return Unknown;
            }
        }
    }

    /**
     * Result type returned after the form ends. 
     */
    
    public enum ExitType 
    {
        /**
         *  Valid RBA form exit.
         */            
        Good,
        
        /** 
         * Catch-all bad exit type.
         */
        Bad,
        /** 
         * User cancelled the form.
         */
        
        Cancelled,
        
        /**
         * A button has been pressed.
         */  
        ButtonPressed,
        
        /**
         * A tap-able card failed floor limit requirements.
         */
        ClessCardFloorLimitExceeded,
        
        /**
         * A tap-able card exceeded the contactless floor limit.
         */
        MaxClessFloorLimitExceeded,
        
        /**
         * Invalid prompt.
         */
        InvalidPrompt,
        
        /**
         * Encryption failed.
         */
        EncryptionFailed,
        
        /**
         * Bad key card.
		 */
        BadKeyCard,
        
        /**
         * Card declined.
         */
        Declined,
        
        /**
         * A tap-able card exceeded maximum allowed contactless retries.
         */
        ClessMaxRetries,   
        
        /**
         * EMV contactless error. Entry rejected, payment application is blocked.
		 */
        Bad_ApplicationBlocked,   
        
        /**
         * Cardholder presented two or more cards simultaneously to reader.
         */
        CardCollision,   
        
        /**
         * Invalid form.
         */
        InvalidForm,  
        
        /**
         * EMV requires cardholder to select different interface.
         */
        InterfaceToBeSwitched,
        
        /**
         * MSD card.
         */
        MsdCard,
        
        /**
         * EMV contactless error. Entry rejected; No matching application.
         */
        Bad_NoAIDMatch, 
        
        /**
         * Reader has been disabled.
         */
        ReaderDisabled,
        
        /**
         * Maximum allowable retries has been exceeded.
         */
        TooManyTaps,   
        
        /**
         * Card blocked.
         */
        Bad_CardBlocked,   
        
        /**
         * Card is unreadable.
         */
        CardReadFailed,
        
        /**
         * Aborted.
         */
        Aborted,
        
        /**
         * The form type is wrong.
         */
        WrongFormType,
        
        /**
         * Form not found.
         */
        FormNotFound,
        
        /**
         * The request to the UX Server timed out.
         */
        UxServerTimeout,
        
        /**
         * Must insert or tap.
         */
        InsertOrTap,
        
        /**
         * Timeout.
         */
        Timeout,

        /**
         * Unknown exit type.
         */
        Unknown;   

        /**
         * Codes are one character: digits "0" to "9", then uppercase letters, then lowercase
         * letters, with Good as "0". Case matters: "A" is ClessMaxRetries but "a" Aborted, "C" is
         * CardCollision but "c" FormNotFound, "T" is TooManyTaps but "t" Timeout. Unknown has no
         * case and falls to default, giving "".
         */
        protected String toRbaString() 
        {
            switch (this) 
            {
                case Good:
                    return "0";
                case Bad:
                    return "1";
                case Cancelled:
                    return "2";
                case ButtonPressed:
                    return "3";
                case ClessCardFloorLimitExceeded:
                    return "4";
                case MaxClessFloorLimitExceeded:
                    return "5";
                case InvalidPrompt:
                    return "6";
                case EncryptionFailed:
                    return "7";
                case BadKeyCard:
                    return "8";
                case Declined:
                    return "9";
                case ClessMaxRetries:
                    return "A";
                case Bad_ApplicationBlocked:
                    return "B";
                case CardCollision:
                    return "C";
                case InvalidForm:
                    return "F";
                case InterfaceToBeSwitched:
                    return "I";
                case MsdCard:
                    return "M";
                case Bad_NoAIDMatch:
                    return "N";
                case ReaderDisabled:
                    return "R";
                case TooManyTaps:
                    return "T";
                case Bad_CardBlocked:
                    return "X";
                case CardReadFailed:
                    return "Z";
                case Aborted:
                    return "a";
                case WrongFormType:
                    return "b";
                case FormNotFound:
                    return "c";
                case UxServerTimeout:
                    return "d";
                case InsertOrTap:
                    return "i";
                case Timeout:
                    return "t";

                default:
                    return "";
            }
        }

        /**
         * Only "0" gives Good; every other result, Bad included, is a different constant, so a
         * check for success must compare against Good, since comparing against Bad alone would
         * treat Cancelled, Timeout and the rest as success. Matching is exact, so "00" or " 0"
         * give Unknown, and a null s throws NullPointerException.
         */
        protected static ExitType fromString(String s) 
        {
            switch (s) 
            {
                case "0":
                    return Good;
                case "1":
                    return Bad;
                case "2":
                    return Cancelled;
                case "3":
                    return ButtonPressed;
                case "4":
                    return ClessCardFloorLimitExceeded;
                case "5":
                    return MaxClessFloorLimitExceeded;
                case "6":
                    return InvalidPrompt;
                case "7":
                    return EncryptionFailed;
                case "8":
                    return BadKeyCard;
                case "9":
                    return Declined;
                case "A":
                    return ClessMaxRetries;
                case "B":
                    return Bad_ApplicationBlocked;
                case "C":
                    return CardCollision;
                case "F":
                    return InvalidForm;
                case "I":
                    return InterfaceToBeSwitched;
                case "M":
                    return MsdCard;
                case "N":
                    return Bad_NoAIDMatch;
                case "R":
                    return ReaderDisabled;
                case "T":
                    return TooManyTaps;
                case "X":
                    return Bad_CardBlocked;
                case "Z":
                    return CardReadFailed;
                case "a":
                    return Aborted;
                case "b":
                    return WrongFormType;
                case "c":
                    return FormNotFound;
                case "d":
                    return UxServerTimeout;
                case "i":
                    return InsertOrTap;
                case "t":
                    return Timeout;

                // Reached for "", for text longer than one character, and for any single character
                // outside the 27 codes listed, such as "D" or "e".
                default:
                    return Unknown;
            }
        }
    }
    
    /**
     * Three-state flag coded "0", "1" and "2"; DoNotChange is a value of its own rather than a
     * form of Enable or Disable, and Unknown marks text that matched none of the three.
     */
    public enum EnableFlag 
    {
        Disable, 
        Enable, 
        DoNotChange, 
        Unknown;
        
        /**
         * No default branch here: Unknown matches no case, leaves the switch, and reaches the
         * return "" after it, the same result the other enums get from default.
         */
        protected String toRbaString() 
        {
            switch (this) 
            {
                case Disable:
                    return "0";
                case Enable:
                    return "1";
                case DoNotChange:
                    return "2";
            }
    
            // Reached only by Unknown, since the three other constants each return inside the
            // switch.
            return "";
        }
    
        /**
         * Same fall-through shape: "0", "1" and "2" return inside the switch, and any other text,
         * such as "3" or "", drops out to the return Unknown below; a null s throws
         * NullPointerException at the switch.
         */
        protected static EnableFlag fromString(String s) 
        {
            switch (s) 
            {
                case "0":
                    return Disable;
                case "1":
                    return Enable;
                case "2":
                    return DoNotChange;
            }
    
            return Unknown;
        }
    }

    /**
     * State, territory or tribe codes, used to match to the information on the card. 
     */
    public enum StateCode 
     {
        /**
         * Acoma, Canoncito, Laguna.
         */
        AcomaCanoncitoLaguna,
        
        /**
         * Alabama.
         */
        Alabama,
        
        /**
         * Alaska.
         */
        Alaska,
        
        /**
         * American Samoa.
         */
        AmericanSamoa,
        
        /**
         * Arizona.
         */
        Arizona,
        
        /**
         * Arkansas.
         */
        Arkansas,
        
        /**
         * California.
         */
        California,
        
        /**
         * Cherokee Nation of OK.
         */
        CherokeeNationOfOklahoma,
        
        /**
         * Cheyenne River Sioux Tribe.
         */
        CheyenneRiverSiouxTribe,
        
        /**
         * Chickasaw Nation.
         */
        ChickasawNation,
        
        /**
         * Choctaw Nation of OK.
         */
        ChoctawNationOfOklahoma,
        
        /**
         * Citizen Potawatomi Nation.
         */
        CitizenPotawatomiNation,
        
        /**
         * Colorado.
         */
        Colorado,
        
        /**
         * Commonwealth of the Northern Mariana Islands.
         */
        CommonwealthOfNorthernMarianaIslands,
        
        /**
         * Connecticut.
         */
        Connecticut,
        
        /**
         * Delaware.
         */
        Delaware,
        
        /**
         * E. Band of Cherokee Indians, NC.
         */
        EasternBandOfCherokeeIndiansNC,
        
        /**
         * Eastern Shoshone.
         */
        EasternShoshone,
        
        /**
         * Eight Northern Indian Pueblo Council.
         */
        EightNorthernIndianPuebloCouncil,
        
        /**
         * Five Sandoval Indian Pueblos.
         */
        FiveSandovalIndianPueblos,
        
        /**
         * Florida.
         */
        Florida,
        
        /**
         * Georgia.
         */
        Georgia,
        
        /**
         * Guam.
         */
        Guam,
        
        /**
         * Hawaii.
         */
        Hawaii,
        
        /**
         * Idaho.
         */
        Idaho,
        
        /**
         * Illinois.
         */
        Illinois,
        
        /**
         * Indian Township.
         */
        IndianTownship,
        
        /**
         * Indiana.
         */
        Indiana,
        
        /**
         * Inter Tribal Council of Arizona.
         */
        InterTribalCouncilArizona,
        
        /**
         * Inter Tribal Council of Nevada.
         */
        InterTribalCouncilNevada,
        
        /**
         * Inter Tribal Council of Oklahoma.
         */
        InterTribalCouncilOklahoma,
        
        /**
         * Iowa.
         */
        Iowa,
        
        /**
         * Kansas.
         */
        Kansas,
        
        /**
         * Kentucky.
         */
        Kentucky,
        
        /**
         * Louisiana.
         */
        Louisiana,
        
        /**
         * Maine.
         */
        Maine,
        
        /**
         * Maryland.
         */
        Maryland,
        
        /**
         * Massachusetts.
         */
        Massachusetts,
        
        /**
         * Michigan.
         */
        Michigan,
        
        /**
         * Minnesota.
         */
        Minnesota,
        
        /**
         * Mississippi.
         */
        Mississippi,
        
        /**
         * MS Band of Choctaw Indians.
         */
        MississippiBandOfChoctawIndians,
        
        /**
         * Missouri.
         */
        Missouri,
        
        /**
         * Montana.
         */
        Montana,
        
        /**
         * Muscogee Creek Nation.
         */
        MuscogeeCreekNation,
        
        /**
         * Navajo Nation.
         */
        NavajoNation,
        
        /**
         * Nebraska.
         */
        Nebraska ,
        
        /**
         * Nevada.
         */
        Nevada,
        
        /**
         * New Hampshire.
         */
        NewHampshire,
        
        /**
         * New Jersey.
         */
        NewJersey,
        
        /**
         * New Mexico.
         */
        NewMexico,
        
        /**
         * New York.
         */
        NewYork,
        
        /**
         * North Carolina.
         */
        NorthCarolina,
        
        /**
         * North Dakota.
         */
        NorthDakota,
        
        /**
         * Northern Arapaho.
         */
        NorthernArapaho,
        
        /**
         * Ohio.
         */
        Ohio,
        
        /**
         * Oklahoma.
         */
        Oklahoma,
        
        /**
         * Omaha, Santee Sioux.
         */
        Omaha_SanteeSioux,
        
        /**
         * Oregon.
         */
        Oregon,
        
        /**
         * Osage Nation Tribal Council.
         */
        OsageNationTribalCouncil,
        
        /**
         * Otoe - Missouria Tribe.
         */
        Otoe_MissouriaTribe,
        
        /**
         * Pennsylvania.
         */
        Pennsylvania,
        
        /**
         * Pleasant Point.
         */
        PleasantPoint,
        
        /**
         * Pueblo of Isleta.
         */
        PuebloOfIsleta,
        
        /**
         * Pueblo of San Felipe.
         */
        PuebloOfSanFelipe,
        
        /**
         * Pueblo of Zuni.
         */
        PuebloOfZuni,
        
        /**
         * Puerto Rico.
         */
        PuertoRico,
        
        /**
         * Reserved.
         */
        Reserved4,
        
        /**
         * Reserved.
         */
        Reserved5,
        
        /**
         * Rhode Island.
         */
        RhodeIsland,
        
        /**
         * Rosebud Sioux Tribe.
         */
        RosebudSiouxTribe,
        
        /**
         * Santo Domingo Tribe.
         */
        SantoDomingoTribe,
        
        /**
         * Seneca Nation.
         */
        SenecaNation,
        
        /**
         * South Carolina.
         */
        SouthCarolina,
        
        /**
         * South Dakota.
         */
        SouthDakota,
        
        /**
         * Standing Rock Sioux Tribe.
         */
        StandingRockSiouxTribe,
        
        /**
         * Tennessee.
         */
        Tennessee,
        
        /**
         * Texas.
         */
        Texas,
        
        /**
         * Three Affiliated Tribes.
         */
        ThreeAffiliatedTribe,
        
        /**
         * Utah.
         */
        Utah,
        
        /**
         * Ute Mountain Ute Tribe.
         */
        UteMountainUteTribe,

        /**
         * Vermont.
         */
        Vermont,
        
        /**
         * Virgin Islands.
         */
        VirginIslands,
        
        /**
         * Virginia.
         */
        Virginia,
        
        /**
         * Washington.
         */
        Washington,
        
        /**
         * Washington, DC.
         */
        WashingtonDC,
        
        /**
         * West Virginia.
         */
        WestVirginia,
        
        /**
         * Wichita Caddo Delaware Tribes.
         */
        WichitaCaddoDelawareTribes,
        
        /**
         * Winnebago Tribe.
         */
        WinnebagoTribe,
        
        /**
         * Wisconsin.
         */
        Wisconsin,
        
        /**
         * Wyoming.
         */
        Wyoming,

        /**
         * Unknown state code.
         */
        Unknown;   

        /**
         * Codes are two characters, mixing two-letter abbreviations with letter-plus-digit codes
         * such as "A1" or "C7". The letter of a letter-digit code does not always match the
         * constant's initial: PuebloOfIsleta is "I3", Omaha_SanteeSioux is "S7" and
         * CitizenPotawatomiNation is "P2", so each code must be read from its case and not
         * inferred from the name. Unknown falls to default and gives "".
         */
        protected String toRbaString() 
        {
            switch (this) 
            {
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
                // Reserved4 and Reserved5 still carry real codes, "S4" and "S5", so they encode
                // and decode like any other constant.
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

                // Only Unknown reaches here; every other StateCode constant has its own case
                // above.
                default:
                    return "";
            }
        }

        /**
         * Exact, case-sensitive match: only "CA" gives California, while "ca" or "Ca" give
         * Unknown. Each code here mirrors the one toRbaString produces, so encoding a constant and
         * decoding the result returns that constant. Java rejects duplicate case labels at compile
         * time, so no two codes here can name different constants. A null s throws
         * NullPointerException.
         */
        protected static StateCode fromString(String s) 
        {
            switch (s) 
            {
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
     * Used as a parameter in the EnableDevice API call.
     */
    public enum EnableDevice 
    {
        /**
         * Enables magnetic stripe reader.
         */
        MSR,
        
        /**
         * Enables contactless reader.
         */
        Contactless,

        /**
         * Enables smart card reader.
         *
         */
        SCR,

        /**
         * Enables manual entry.
         */
        ManualEntry,

        /**
         * Unknown device.
         */
        Unknown;   

        /**
         * The letters "M", "C", "S" and "H" are the same ones Source.toRbaString gives for MSR,
         * ContactlessReader, SCR and ManualEntry. Unknown falls to default and gives "".
         */
        protected String toRbaString() 
        {
            switch (this) 
            {
                case MSR:
                    return "M";
                case Contactless:
                    return "C";
                case SCR:
                    return "S";
                case ManualEntry:
                    return "H";

                default:
                    return "";
            }
        }

        /**
         * Exact match on the four letters above; "m", "c" or "" give Unknown here, even though "m"
         * and "c" are valid codes in Source. A null s throws NullPointerException.
         */
        protected static EnableDevice fromString(String s) 
        {
            switch (s) 
            {
                case "M":
                    return MSR;
                case "C":
                    return Contactless;
                case "S":
                    return SCR;
                case "H":
                    return ManualEntry;

                default:
                    return Unknown;
            }
        }
    }

    /**
     * Condition of the track's data.
     */
    public enum TrackStatus
	{
		/**
		 * Track data is good.
		 */
		Good,

		/**
		 * Track data has an error.
		 */
		Error,

		/**
		 * Unknown track status.
		 */
		Unknown;

		/**
		 * No default branch: Unknown matches neither case, leaves the switch, and reaches the
		 * return "" below.
		 */
		protected String toRbaString()
		{
			switch (this)
			{
				case Good:
					return "0";

				case Error:
					return "1";

			}

			return "";
		}

		/**
		 * "0" gives Good and "1" gives Error; any other non-null text, such as "2" or "", leaves
		 * the switch and gives Unknown, while a null s throws NullPointerException at the switch.
		 */
		protected static TrackStatus fromString(String s)
		{
			switch (s)
			{
				case "0":
					return Good;

				case "1":
					return Error;

			}

			return Unknown;
		}
	}

    /**
     * Card read option.
     */
    public enum Option 
    {
        /**
         * Card read.
         */
        CardRead,
        
        /**
         * Contactless.
         */
        Contactless,
 
    /**
    * Unknown option.
    */
        Unknown;   

        /**
         * CardRead gives "0" and Contactless gives "1". The same digits appear in TrackStatus and
         * EnableFlag, so a "1" means Contactless here but Error or Enable there, depending on
         * which enum decodes it.
         */
        protected String toRbaString() 
        {
            switch (this) 
            {
                case CardRead:
                    return "0";
                case Contactless:
                    return "1";

                default:
                    return "";
            }
        }

        /**
         * Only "0" and "1" are accepted; "2", "", or text with spaces around it give Unknown, and
         * a null s throws NullPointerException.
         */
        protected static Option fromString(String s) 
        {
            switch (s) 
            {
                case "0":
                    return CardRead;
                case "1":
                    return Contactless;

                default:
                    return Unknown;
            }
        }
    }

}
