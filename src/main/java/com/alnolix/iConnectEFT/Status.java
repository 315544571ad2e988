package com.alnolix.iConnectEFT;

/**
 * Class for getting status to the PaymentDevice object Get method.
 */
public class Status {
    /**
     * Result Class for the Status Class Get method
     */
    public static class Result {
        /**
         * The currently displayed value of the P11_RES_CURRENT_DISPLAY_TEXT parameter
         */
        public String currentDisplayText;

        /**
         * The currently displayed value of the P11_RES_CURRENT_FORM_NAME parameter
         */
        public String formName;

        /**
         * The resource information contained in the P11_RES_RI_RESOURCE_INFORMATION parameter
         */
        public String resourceInformation;

        /**
         * The currently displayed StatusIndicator value
         */
        public StatusIndicator statusIndicator;

        /**
         * Protected, so results are built inside the package. The indicator is fixed at
         * construction and the text fields are filled in afterwards.
         */
        protected Result(StatusIndicator statusIndicator) {
            this.statusIndicator = statusIndicator;
        }
    }

    /**
     * The status values returned by the Payment Controller in the P11_RES_STATUS_INDICATOR parameter
     */
    public enum StatusIndicator {
        /**
         * The value returned by the Payment Controller for the Offline status
         */
        Offline,

        /**
         * The value returned by the Payment Controller for the Slide/Insert/Tap status
         */
        SlideInsertTapCard,

        /**
         * The value returned by the Payment Controller for the Transaction Type status
         */
        TransactionType,

        /**
         * The value returned by the Payment Controller for the Enter PIN status
         */
        EnterPIN,

        /**
         * The value returned by the Payment Controller for the Amount status
         */
        Amount,

        /**
         * The value returned by the Payment Controller for the Processing status
         */
        Processing,

        /**
         * The value returned by the Payment Controller for the Approved/Declined status
         */
        ApprovedDeclined,

        /**
         * The value returned by the Payment Controller for the Scan Barcode status
         */
        BarcodeScan,

        /**
         * The value returned by the Payment Controller for the Please Sign status
         */
        PleaseSign,

        /**
         * The value returned by the Payment Controller for the Signature Accepted status
         */
        SignatureAccepted,

        /**
         * The value returned by the Payment Controller for the Card Input Capture status
         */
        CardInputCapture,

        /**
         * The value returned by the Payment Controller for the Card Input Data Available status
         */
        CardInputDataAvailable,

        /**
         * The value returned by the Payment Controller for the Select Language status
         */
        SelectLanguage,

        /**
         * The value returned by the Payment Controller for the Advertising status
         */
        Advertising,

        /**
         * The value returned by the Payment Controller for the Menu status
         */
        Menu,

        /**
         * The value returned by the Payment Controller for the Text Box status
         */
        TextBox,

        /**
         * The value returned by the Payment Controller for the EMV status
         */
        EMV,

        /**
         * The value returned by the Payment Controller for the WIC status
         */
        WIC,

        /**
         * The value returned by the Payment Controller for the Smart Car status
         */
        SmartCar,

        /**
         * The value returned by the Payment Controller for the Bulk Scan status
         */
        BarcodeBulkScan,

        /**
         * The value returned by the Payment Controller for the Signature Cancelled status
         */
        SignatureCancelled,

        /**
         * The value returned by the Payment Controller for the Idle status
         */
        Idle,

        /**
         * The value returned by the Payment Controller for the Resource Information status
         */
        ResourceInformation,

        /**
         * Value used for a status that is not recognised
         */
        Unknown;

        /**
         * Wire codes for P11_RES_STATUS_INDICATOR. The numbering skips 08 and 09 and jumps from 22
         * to 99, and "RI" is the only non-numeric code. This mapping must stay the exact inverse
         * of fromString.
         */
        protected String toRbaString() {
            switch (this) {
                case Offline:
                    return "00";
                case SlideInsertTapCard:
                    return "01";
                case TransactionType:
                    return "02";
                case EnterPIN:
                    return "03";
                case Amount:
                    return "04";
                case Processing:
                    return "05";
                case ApprovedDeclined:
                    return "06";
                case BarcodeScan:
                    return "07";
                case PleaseSign:
                    return "10";
                case SignatureAccepted:
                    return "11";
                case CardInputCapture:
                    return "12";
                case CardInputDataAvailable:
                    return "13";
                case SelectLanguage:
                    return "14";
                case Advertising:
                    return "15";
                case Menu:
                    return "16";
                case TextBox:
                    return "17";
                case EMV:
                    return "18";
                case WIC:
                    return "19";
                case SmartCar:
                    return "20";
                case BarcodeBulkScan:
                    return "21";
                case SignatureCancelled:
                    return "22";
                case Idle:
                    return "99";
                case ResourceInformation:
                    return "RI";
            }
            // Only Unknown reaches this line, because it has no wire code.
            return "";
        }

        /**
         * Matching is exact and case-sensitive. For example, "RI" gives ResourceInformation, while
         * "ri" or "08" give Unknown. A null value throws NullPointerException, because a switch on
         * a String calls hashCode.
         */
        protected static StatusIndicator fromString(String value) {
            switch (value) {
                case "00":
                    return StatusIndicator.Offline;
                case "01":
                    return StatusIndicator.SlideInsertTapCard;
                case "02":
                    return StatusIndicator.TransactionType;
                case "03":
                    return StatusIndicator.EnterPIN;
                case "04":
                    return StatusIndicator.Amount;
                case "05":
                    return StatusIndicator.Processing;
                case "06":
                    return StatusIndicator.ApprovedDeclined;
                case "07":
                    return StatusIndicator.BarcodeScan;
                case "10":
                    return StatusIndicator.PleaseSign;
                case "11":
                    return StatusIndicator.SignatureAccepted;
                case "12":
                    return StatusIndicator.CardInputCapture;
                case "13":
                    return StatusIndicator.CardInputDataAvailable;
                case "14":
                    return StatusIndicator.SelectLanguage;
                case "15":
                    return StatusIndicator.Advertising;
                case "16":
                    return StatusIndicator.Menu;
                case "17":
                    return StatusIndicator.TextBox;
                case "18":
                    return StatusIndicator.EMV;
                case "19":
                    return StatusIndicator.WIC;
                case "20":
                    return StatusIndicator.SmartCar;
                case "21":
                    return StatusIndicator.BarcodeBulkScan;
                case "22":
                    return StatusIndicator.SignatureCancelled;
                case "99":
                    return StatusIndicator.Idle;
                case "RI":
                    return StatusIndicator.ResourceInformation;
            }
            // Any unlisted value, including an empty string, decodes to Unknown.
            return StatusIndicator.Unknown;
        }
    }

}
