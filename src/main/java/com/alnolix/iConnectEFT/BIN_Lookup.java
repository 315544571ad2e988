package com.alnolix.iConnectEFT;

import java.util.Date;

/*! <p> Data types used for BIN lookup requests and results exchanged with the EFT device. </p>
 */
/*! \cond PRIVATE */
public class BIN_Lookup {
    /*!\endcond */
      /*!< <p> The Structure used to hold the card data of a BIN lookup request.</p>*/
     public static class Request {

         /*!< <p>Source of the card data.</p>*/
         public Source source;
         /*!< <P> EMV fallback counter.</p>*/
         public Integer counter;
         /*!< <P> Account number.</p>*/
         public String accountNumber;
         /*!< <P> Card track one data.</p>*/
         public String track1;
         /*!< <P> Card track two data.</p>*/
         public String track2;
         /*!< <P> Is card track one data valid/invalid</p>*/
         public TrackStatus trackStatus1 = TrackStatus.Bad;
         /*!< <P> Is card track two data valid/invalid</p>*/
         public TrackStatus trackStatus2 = TrackStatus.Bad;

         //request
         public Request(Source _source) {
             // Only source is set; counter, accountNumber and both tracks stay null, and both
             // track statuses start as Bad, not Unknown.
             source = _source;
         }
     };
     /*!< <p> The Structure used to hold the card data of a manual flow request.</p>*/
     public static class ManualFlowRequest {

         /*!< <p>Source of the card data.</p>*/
         public Source source;
         /*!< <P> EMV fallback counter.</p>*/
         public Integer counter;
         /*!< <P> Leading digits of the card.</p>*/
         public String panLeadingDigits;
         /*!< <P>  Trailing digits of the PAN( Primary Account Number).</p>*/
         public String panTrailingDigits;
         /*!< <P> The length of PAN data.</p>*/
         public Integer panLength = 0;
         /*!< <P> Is the card track one data valid/invalid</p>*/
         public TrackStatus trackStatus1 = TrackStatus.Bad;
         /*!< <P> Is the card track two data valid/invalid</p>*/
         public TrackStatus trackStatus2 = TrackStatus.Bad;

         //request
         public ManualFlowRequest(Source _source) {
             // Only source is set; counter and both PAN digit strings stay null, panLength starts
             // at 0 and both track statuses start as Bad.
             source = _source;
         }
     };
     /*!< <p> The Structure used to hold the E2EE request.</p>*/
     public static class E2EE_Request {

         /*!< <p>Source of the card data.</p>*/
         public Source source;
         /*!< <P> EMV fallback counter.</p>*/
         public Integer counter;
         /*!< <P>  Leading digits of the card.</p>*/
         public String panLeadingDigits;
         /*!< <P> The service code of the card .</p>*/
         public String serviceCode;
         /*!< <P> Expiration Date of the card  .</p>*/
         public Date expDate;
         /*!< <P>  PAN mod-10 check flag.</p>*/
         public PAN_ModeCheckFlag panMode10CheckFlag;
         /*!< <P> Status of track2.</p>*/
         public TrackStatus trackStatus2 = TrackStatus.Bad;
         /*!< <P> Status of track1.</p>*/
         public TrackStatus trackStatus1 = TrackStatus.Bad;

         //request
         public E2EE_Request(Source _source) {
             // Only source is set; counter, panLeadingDigits, serviceCode, expDate and
             // panMode10CheckFlag stay null until assigned.
             source = _source;
         }
     };
     /*!< <p> Result of an FSA card BIN range check.</p>*/
     public static class FsCardBinRangeResult {
         /*!< <P>Result of the check call.</p> */
         public FsaCardBinResult result;
         /*!< <P> Indicates if the PAN is in the provided BIN ranges </p> */
         public FsaCardBinAnswer answer;
         /*!< <P>Constructor for class </p> */
         public FsCardBinRangeResult(FsaCardBinResult _result) {
             // answer is left null by this constructor and has to be assigned separately.
             result = _result;
         }


     };
     /*!< <p>Source of the customer's account number.</p>*/
     public enum Source {
         /*! Data entered from a telephone keypad, using a NON-TONE-DIAL-PHONE. May be manual or electronic, but not a card.*/
         PhoneNumber,
         /*! Data is electronically sent from a smart card reader, using the International Organization for Standardization (ISO) Track 1 specifications; or from a point of sale system that provides this data electronically. */
         ElectronicTrack1,
         /*! Data is electronically sent from a smart card reader, using the International Organization for Standardization (ISO) Track 2 specifications; or from a point of sale system that provides this data electronically.   */
         ElectronicTrack2,
         /*! Data is electronically sent from a smart card reader, using the International Organization for Standardization (ISO) Track 1 AND Track 2 specifications; or from a point of sale system that provides this data electronically.*/
         ElectronicTracks,
         /*! Data is electronically sent from a smart, contactless card reader, using the International Organization for Standardization (ISO) Track 1 specifications; or from a point of sale system that provides this data electronically.*/
         CLessTrack1,
         /*! Data is electronically sent from a smart, contactless card reader, using the International Organization for Standardization (ISO) Track 2 specifications; or from a point of sale system that provides this data electronically.   */
         CLessTrack2,
         /*! Data is electronically sent from a smart, contactless card reader, using the International Organization for Standardization (ISO) Track 1 AND Track 2 specifications; or from a point of sale system that provides this data electronically.*/
         CLessTracks,
         /*! Data is a manually entered facsimile of the raw International Organization for Standardization (ISO) Track 1 specifications.*/
         ManualTrack1,
         /*! Data is a manually entered facsimile of the raw International Organization for Standardization (ISO) Track 2 specifications.*/
         ManualTrack2,
         /*! Data has been read from a source other than a magnetic stripe, chip card, or contactless card.  Data can be manually entered or electronic but is not a card.*/
         AccountDataSource,
         /*!  Unexpected value is being reported. message.*/
         Unknown;

         /**
          * @return single character tokens for each enumerated type, used in EFT protocol.
          */
         protected String toRbaString() {
             // This Source is a separate type from Authorization.Source and has no
             // ManualTracksFacsimile constant, so the two cannot be assigned to each other;
             // convert through the token instead.
             switch (this) {
                 case PhoneNumber:
                     return "P";
                 case ElectronicTrack1:
                     return "H";
                 case ElectronicTrack2:
                     return "D";
                 case ElectronicTracks:
                     return "B";
                 case CLessTrack1:
                     return "h";
                 case CLessTrack2:
                     return "d";
                 case CLessTracks:
                     return "b";
                 case ManualTrack1:
                     return "X";
                 case ManualTrack2:
                     return "T";
                 case AccountDataSource:
                     return "A";
             }
             // Unknown maps to an empty string, which fromString turns back into Unknown.
             return "";    // Unknown
         }

         /**
          * @return enumerated source type, determined by single character token embedded in EFT protocol.
          */
         protected static Source fromString(String value) {
             // "R" is not listed here, so it gives Unknown in this enum. Matching is
             // case-sensitive and a null value throws NullPointerException.
             switch (value) {
                 case "P":
                     return PhoneNumber;
                 case "H":
                     return ElectronicTrack1;
                 case "D":
                     return ElectronicTrack2;
                 case "B":
                     return ElectronicTracks;
                 case "h":
                     return CLessTrack1;
                 case "d":
                     return CLessTrack2;
                 case "b":
                     return CLessTracks;
                 case "X":
                     return ManualTrack1;
                 case "T":
                     return ManualTrack2;
                 case "A":
                     return AccountDataSource;

             }
             // Every other token, including "", falls back to Unknown.
             return Unknown;
         }
     };
     /*!< <p> Enum containing the returned Status of the Track.</p>*/
     public enum TrackStatus {
         /*! When the Track is marked bad. */
         Bad,
         /*! When the Track is marked good.*/
         Good,
         /*! Unexpected value is being reported. message. */
         Unknown;

         /**
          * @return single character tokens for each enumerated type, used in EFT protocol.
          */
         protected String toRbaString() {
             // "0" means Bad and "1" means Good; Unknown maps to an empty string.
             switch (this) {
                 case Bad:
                     return "0";
                 case Good:
                     return "1";
             }
             return "";
         }

         /**
          * Only "0" and "1" are recognised; anything else gives Unknown, and a null value throws
          * NullPointerException.
          */
         protected static TrackStatus fromString(String value) {
             switch (value) {
                 case "0":
                     return Bad;
                 case "1":
                     return Good;
             }
             return Unknown;
         }
     };
     /*!< <p> Enum containing the result of the PAN mod-10 check.</p>*/
     public enum PAN_ModeCheckFlag {
         /*! When the check failed. */
         Failed,
         /*! When the check passed.*/
         Passed,
         /*! Unexpected value is being reported. message. */
         Unknown;

         /**
          * Uses the same digit scheme as TrackStatus: "0" for Failed and "1" for Passed, with
          * Unknown mapping to "".
          */
         protected String toRbaString() {
             switch (this) {
                 case Failed:
                     return "0";
                 case Passed:
                     return "1";
             }
             return "";
         }

         /**
          * Any value other than "0" or "1" gives Unknown; a null value throws
          * NullPointerException.
          */
         protected static PAN_ModeCheckFlag fromString(String value) {
             switch (value) {
                 case "0":
                     return Failed;
                 case "1":
                     return Passed;
             }
             return Unknown;
         }
     };
     /*!< <p> Enum containing which of Expiration and CVV require validation.</p>*/
     public enum ValidationRequired {
         /*! Expiration and CVV are both required to be validated.*/
         ExpirationAndCVV,
         /*! Expiration is requiring validation but CVV is not required.  */
         Expiration,
         /*! CVV is requiring validation but Expiration is not required. */
         CVV,
         /*! Neither the Expiration nor the CVV need to be validated.  */
         No,
         /*! Unexpected value is being reported. message. */
         Unknown;

         /**
          * Tokens are the lower-case letters w through z, in the order the constants are declared.
          */
         protected String toRbaString() {
             switch (this) {
                 case ExpirationAndCVV:
                     return "w";
                 case Expiration:
                     return "x";
                 case CVV:
                     return "y";
                 case No:
                     return "z";
             }
             return "";
         }

         /**
          * Upper-case letters such as "W" are not matched and give Unknown.
          */
         protected static ValidationRequired fromString(String value) {
             switch (value) {
                 case "w":
                     return ExpirationAndCVV;
                 case "x":
                     return Expiration;
                 case "y":
                     return CVV;
                 case "z":
                     return No;
             }
             return Unknown;
         }
     };
     /*!< <p> Enum containing the result of the FSA BIN range check call.</p>*/
     public enum FsaCardBinResult {
         /*! Successful */
         Success,
         /*! When the bin range needs to be an even number. */
         IncorrectBinRange_OddNumber,
         /*! When the bin range is not sent properly. */
         IncorrectBinRangeLength,
         /*! A non numerical symbol is used in the bin range. */
         NonNumericalSymbol,
         /*! No PAN data is present. */
         NoPANdata,
         /*! Called requirement already met. */
         AlreadyCalled,
         /*! Unexpected value is being reported. message. */
         Unknown;

         /**
          * @return single character tokens for each enumerated type, used in EFT protocol.
          */
         protected String toRbaString() {
             // No constant uses the token "4", so the codes run 0 to 3, then 5 and 6. Keep the
             // switch explicit rather than deriving tokens from the ordinal.
             switch (this) {
                 case Success:
                     return "0";
                 case IncorrectBinRange_OddNumber:
                     return "1";
                 case IncorrectBinRangeLength:
                     return "2";
                 case NonNumericalSymbol:
                     return "3";
                 case NoPANdata:
                     return "5";
                 case AlreadyCalled:
                     return "6";

             }
             return "";
         }

         /**
          * A device value of "4", or any other unlisted value, gives Unknown.
          */
         protected static FsaCardBinResult fromString(String value) {
             switch (value) {
                 case "0":
                     return Success;
                 case "1":
                     return IncorrectBinRange_OddNumber;
                 case "2":
                     return IncorrectBinRangeLength;
                 case "3":
                     return NonNumericalSymbol;
                 case "5":
                     return NoPANdata;
                 case "6":
                     return AlreadyCalled;
             }
             return Unknown;
         }
     };
     /*!< <p>Enum containing the returned Status of checking the BIN.</p>*/
     public enum FsaCardBinAnswer {
         /*! The PAN is not in the provided BIN ranges. */
         PanIsNotInProvidedBinRanges,
         /*! The PAN is in the provided BIN ranges. */
         PanIsInProvidedBinRanges,
         /*! Unexpected value is being reported. message. */
         Unknown;

         /**
          * @return single character tokens for each enumerated type, used in EFT protocol.
          */
         protected String toRbaString() {
             switch (this) {
                 case PanIsNotInProvidedBinRanges:
                     return "0";
                 case PanIsInProvidedBinRanges:
                     return "1";
             }
             return "";
         }

         protected static FsaCardBinAnswer fromString(String value) {
             switch (value) {
                 case "0":
                     return PanIsNotInProvidedBinRanges;
                 case "1":
                     return PanIsInProvidedBinRanges;
             }
             return Unknown;
         }
     };
     /*!< <p>Enum containing the Payment Setup type.  </p> */
     public enum PaymentType {
         /*! Command prompting user to insert the card. */
         PrompUserToInsertCard,
         /*! When the card is invalid. */
         InvalidCard,
         /*! When the card is unknown. */
         UnknowCard,
         /*! Card Type one. */
         CardType1,
         /*! Card Type two. */
         CardType2,
         /*! Card Type three. */
         CardType3,
         /*! Card Type four. */
         CardType4,
         /*! Card Type five. */
         CardType5,
         /*! Card Type six. */
         CardType6,
         /*! Card Type seven. */
         CardType7,
         /*! Card Type eight. */
         CardType8,
         /*! Card Type nine. */
         CardType9,
         /*! Card Type 10. */
         CardType10,
         /*! Card Type 11. */
         CardType11,
         /*! Card Type 12. */
         CardType12,
         /*! Card Type 13. */
         CardType13,
         /*! Card Type 14. */
         CardType14,
         /*! Card Type 15. */
         CardType15,
         /*! Unexpected value is being reported. message. */
         Unknown;

         /**
          * @return single character tokens for each enumerated type, used in EFT protocol.
          */
         protected String toRbaString() {
             // The letter "G" is skipped: CardType6 is "F" and CardType7 is "H". Computing the
             // token from the ordinal would be off by one from CardType7 on.
             switch (this) {
                 case PrompUserToInsertCard:
                     return "-";
                 case InvalidCard:
                     return "0";
                 case UnknowCard:
                     return "9";
                 case CardType1:
                     return "A";
                 case CardType2:
                     return "B";
                 case CardType3:
                     return "C";
                 case CardType4:
                     return "D";
                 case CardType5:
                     return "E";
                 case CardType6:
                     return "F";
                 case CardType7:
                     return "H";
                 case CardType8:
                     return "I";
                 case CardType9:
                     return "J";
                 case CardType10:
                     return "K";
                 case CardType11:
                     return "L";
                 case CardType12:
                     return "M";
                 case CardType13:
                     return "N";
                 case CardType14:
                     return "O";
                 case CardType15:
                     return "P";

             }
             return "";
         }

         /**
          * "G" and lower-case letters are not recognised and give Unknown; "-" maps to the prompt
          * to insert a card.
          */
         protected static PaymentType fromString(String value) {
             switch (value) {
                 case "-":
                     return PrompUserToInsertCard;
                 case "0":
                     return InvalidCard;
                 case "9":
                     return UnknowCard;
                 case "A":
                     return CardType1;
                 case "B":
                     return CardType2;
                 case "C":
                     return CardType3;
                 case "D":
                     return CardType4;
                 case "E":
                     return CardType5;
                 case "F":
                     return CardType6;
                 case "H":
                     return CardType7;
                 case "I":
                     return CardType8;
                 case "J":
                     return CardType9;
                 case "K":
                     return CardType10;
                 case "L":
                     return CardType11;
                 case "M":
                     return CardType12;
                 case "N":
                     return CardType13;
                 case "O":
                     return CardType14;
                 case "P":
                     return CardType15;

             }
             return Unknown;
         }
     };
    /*! \cond PRIVATE */
    /*!< <p>Layout of the BIN lookup request.</p>*/
     public enum Layout {
         /*! BIN layout. */
         BIN,
         /*! Manual flow layout. */
         ManualFlow,
         /*! Unexpected value is being reported. message. <BR>*/
         Unknown;

         /**
          * "0" selects the BIN layout and "1" the manual flow layout; Unknown sends an empty
          * string.
          */
         protected String toRbaString() {
             switch (this) {
                 case BIN:
                     return "0";
                 case ManualFlow:
                     return "1";

             }
             return "";
         }

         /**
          * Values other than "0" or "1" give Unknown; a null value throws NullPointerException.
          */
         protected static Layout fromString(String value) {
             switch (value) {
                 case "0":
                     return BIN;
                 case "1":
                     return ManualFlow;

             }
             return Unknown;
         }
     };
}
