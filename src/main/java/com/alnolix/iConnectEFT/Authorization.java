package com.alnolix.iConnectEFT;

/**
 * <p>Container class divided into two subclasses: *Delegate* basic model of the callback method; and *Result* which
 * is used by the callback method.</p>
 */
public class Authorization {


    /**
     * <p>Interface to capture callback data</p>.
     */
    public interface Delegate {
        /**
         * @param arg1 container of response data returned by the EFT after an M50 request
         */
        void Delegate(Authorization.Result arg1);
    };

    // --------------------------------------------------------------------------
    /**
     * <p> Enumerated data type that represents the source of the customer's account number.</p>
     * <p>Enums are paired with single alphabetic characters embedded in the EFT protocol.</p>
     */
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
        /*! Data is a facsimile of the raw International Organization for Standardization (ISO) Track 1 AND Track 2 specifications.*/
        ManualTracksFacsimile,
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
            // Tokens are single case-sensitive characters: an upper-case letter marks a contact
            // track and the matching lower-case letter the contactless one, so H/h, D/d and B/b
            // must stay paired that way.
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
                case ManualTracksFacsimile:
                    return "R";
                case ManualTrack1:
                    return "X";
                case ManualTrack2:
                    return "T";
                case AccountDataSource:
                    return "A";
            }
            // Unknown has no token and yields an empty string; fromString maps "" back to Unknown,
            // so every constant survives a round trip.
            return "";     // Unknown
        }

        /**
         * @return enumerated source type, determined by single character token embedded in EFT protocol.
         */
        protected static Source fromString(String value) {
            // Matching is exact and case-sensitive, so "h" is CLessTrack1 while "H" is
            // ElectronicTrack1. A switch on a null String throws NullPointerException, so callers
            // must pass a non-null token.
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
                case "R":
                    return ManualTracksFacsimile;
                case "X":
                    return ManualTrack1;
                case "T":
                    return ManualTrack2;
                case "A":
                    return AccountDataSource;
            }
            // Any token not listed, including "" and tokens that only differ in case, becomes
            // Unknown rather than raising an error.
            return Unknown;
        }
    };

    // --------------------------------------------------------------------------

    /**
     * <p>Token values embedded in response to an M50 request.</p>
     */
    public enum ResponseCode {
        /*! The original TRANSACTION CODE was accepted. */
        Approved,
        /*! The cardholder must re-enter the PIN number from the beginning. */
        ReEnterPIN,
        /*! This transaction is declined by the service provider. */
        Declined,
            /*! Unexpected value is being reported. message. */
        Unknown;

        /**
         * @return string character pair used to notify the EFT of either an accept, reject, or re-enter PIN.
         */
        protected String toRbaString() {
            // Tokens are two characters and the '?' is a literal part of the token, not a
            // wildcard; Approved sends "A?" and Declined sends "E?".
            switch (this) {
                case Approved:
                    return "A?";
                case ReEnterPIN:
                    return "NP";
                case Declined:
                    return "E?";
            }
            // Unknown sends an empty string, which AuthorizationProcess.Response passes on
            // unchanged as the response code.
            return "";     // Unknown
        }

        /**
         * @return enumerated value embedded in the EFT protocol; which describes what transaction needs to
         * happen next, based on the results of the authorization.
         */
        protected static ResponseCode fromString(String value) {
            // Only the three exact pairs are recognised; "A" alone or "a?" gives Unknown, and a
            // null value throws NullPointerException.
            switch (value) {
                case "A?":
                    return Approved;
                case "NP":
                    return ReEnterPIN;
                case "E?":
                    return Declined;
            }
            return Unknown;
        }
    };

    // --------------------------------------------------------------------------
    /**
     * <p>Structure that hold PIN data returned by an EFT request.</p>
     */
    public static class PinData {
        /*! The total number of digits in the PIN. */
        public Integer length = 0;
        /*! Encrypted PIN block.  */
        public String encryptionBlock;
        /*! Key Serial Number. */
        public String ksn;
        /*! Key Set Identifier. */
        public String keySetIdentifier;
        /*! Device Information.   */
        public String deviceInfo;
        /*! Encryption Counter.  */
        public Integer encryptionCounter = 0;
    };

    // --------------------------------------------------------------------------
    /**
     * <p> M50 REQUEST</p>
     * <p>The following table gives the request parameters and the members they are stored in.</p>
     * <br>
     * <table class="mytable">
     * <tr> <td> P50_REQ_ACQUIRING_BANK                   </td> <td> acquiringBankNumber       </td></tr>
     * <tr> <td> P50_REQ_MERCHANT_ID                      </td> <td> merchantId                </td></tr>
     * <tr> <td> P50_REQ_STORE_ID                         </td> <td> storeId                   </td></tr>
     * <tr> <td> P50_REQ_PIN_PAD_ID                       </td> <td> terminalId                </td></tr>
     * <tr> <td> P50_REQ_STANDARD_INDUSTRY_CLASSIFICATION </td> <td> standardIndustryClassification </td></tr>
     * <tr> <td> P50_REQ_COUNTRY_OR_CURRENCY_TYPE         </td> <td> country                   </td></tr>
     * <tr> <td> P50_REQ_ZIP_CODE                         </td> <td> zipCode                   </td></tr>
     * <tr> <td> P50_REQ_TIME_ZONE_DIFF_FROM_GMT          </td> <td> timeZoneDifferentFromGMT  </td></tr>
     * <tr> <td> P50_REQ_TRANSACTION_CODE                 </td> <td> transactionCode           </td></tr>
     * <tr> <td> P50_REQ_PIN_PAD_SERIAL_NUM               </td> <td> terminalSerialNumber      </td></tr>
     * <tr> <td> P50_REQ_POS_TRANSACTION_NUM              </td> <td> posTransactionNumber      </td></tr>
     * <tr> <td> P50_REQ_ACC_DATA_SOURCE                  </td> <td> accountDataSource         </td></tr>
     * <tr> <td> P50_REQ_MAG_SWIPE_INFO                   </td> <td> swipeInfo                 </td></tr>
     * <tr> <td> P50_REQ_TRANSACTION_AMOUNT               </td> <td> transactionAmount         </td></tr>
     * <tr> <td> P50_REQ_VOLTAGE_ETB                      </td> <td> voltageETB                </td></tr>
     * <tr> <td> P50_REQ_TOKEN_VALUE                      </td> <td> tokenValue                </td></tr>
     * <tr> <td> *PIN data.*                              </td> <td> pinData                   </td></tr>
     * </table>
     */
    public static class Result {


        /*! Acquiring bank number for this merchant.*/
        public String acquiringBankNumber;
        /*! Merchant identifier assigned by processor.*/
        public String merchantId;
        /*! Store identifier assigned by processor.*/
        public String storeId;
        /*! *PIN pad ID* identifying the device.*/
        public String terminalId;
        /*! Industry classification, i_e: retail*/
        public String standardIndustryClassification;
        /*! Country or currency type of the transaction*/
        public String country;
        /*! Zip code for current merchant*/
        public String zipCode;
        /*! Time zone difference from GMT. */
        public Integer timeZoneDifferentFromGMT;
        /*! Transaction code used for the request*/
        public String transactionCode;
        /*! Serial number of the pin pad.*/
        public String terminalSerialNumber;
        /*! POS transaction serial number    */
        public Integer posTransactionNumber;
        /*! Enumerated data type that represents the source of the customer's account number.*/
        public Source accountDataSource;
        /*! Magnetic swipe information.*/
        public String swipeInfo;
        /**
         * When filled by AuthorizationProcess.doCallback this is never null, and its length and
         * encryptionCounter are 0 when the device left those fields empty.
         */
        public Authorization.PinData pinData;  /*! Structure that hold PIN data   */
        /*! Transaction amount.*/
        public Integer transactionAmount;
        /*! Voltage ETB data.*/
        public String voltageETB;
        /*! Token value.*/
        public String tokenValue;
    }

}
