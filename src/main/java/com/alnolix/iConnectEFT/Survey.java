package com.alnolix.iConnectEFT;

/**
 * SCIDevice class for getting Survey to the PaymentDevice Process method.
 */
public class Survey {
    /**
     * Data Structure for the parameters required for Process method.
     */
    public static class Question {
        /**
         * Language used for the Question instructions.
         */
        public Language language = Language.English;

        /**
         * Question.
         */
        public String question;

        /**
         * First option.
         */
        public String option1;

        /**
         * Second option.
         */
        public String option2;

        /**
         * Third option.
         */
        public String option3;
    }

    /**
     * Result Class for the Process method.
     */
    public static class Result {
        /**
         * The status of the result of the Survey operation
         */
        public Status status;

        /**
         * The status of the question passed in the Survey operation
         */
        public QuestionStatus questionStatus = QuestionStatus.Unknown;

        /**
         * Inside Survey, the name Status means the nested Survey.Status enum, not the
         * package-level Status class. The field ends up holding the argument.
         */
        protected Result(Status status) {
            this.status = Status.Unknown;
            this.status = status;
        }
    }

    /**
     * Called with the final outcome of a survey. It is called earlier with Status.Unknown when the
     * question is rejected or when the second send fails.
     */
    public interface Delegate {
        void Delegate(Result result);
    }

    /**
     * Language values sent in the P40_REQ_LANGUAGE parameter to determine the display language for the text.
     */
    public enum Language {
        /**
         * Value to set the language to be used to perform the survey to English
         */
        English,

        /**
         * Value to set the language to be used to perform the survey to Spanish
         */
        Spanish,

        /**
         * Unknown language set
         */
        Unknown;

        /**
         * Unknown has no wire code and returns an empty string. SurveyProcess does not send the
         * language parameter in that case.
         */
        protected String toRbaString() {
            switch (this) {
                case English:
                    return "1";
                case Spanish:
                    return "2";
            }
            return "";
        }

        /**
         * Only an exact match counts. Any other value, including an empty string, gives Unknown.
         */
        protected static Language fromString(String value) {
            switch (value) {
                case "1":
                    return English;
                case "2":
                    return Spanish;
            }
            return Unknown;
        }
    }

    /**
     * Status of Question.
     */
    public enum QuestionStatus {
        /**
         * Question and options are valid
         */
        OK,

        /**
         * Option 1 is too long for the current form
         */
        Option1TextTooLong,

        /**
         * Option 2 is too long for the current form
         */
        Option2TextTooLong,

        /**
         * Option 3 is too long for the current form
         */
        Option3TextTooLong,

        /**
         * All the options were 0 length
         */
        AllOptionsZero,

        /**
         * A generic error occurred
         */
        GenericError,

        /**
         * The language specified was not a supported language
         */
        LanguageNotSupported,

        /**
         * There are invalid characters present or the input is too long
         */
        InvalidCharacterOrSize,

        /**
         * There are invalid characters present which must be 7-bit ASCII
         */
        InvalidCharacters,

        /**
         * Value used to indicate an unknown survey presentation error.
         */
        Unknown;

        /**
         * Codes for the question check carried in P40_RES_STATUS. Some letters, such as "E", "L"
         * and "Q", also appear in Status with a different meaning, so a decoder must know which
         * phase of the survey the response belongs to.
         */
        protected String toRbaString() {
            switch (this) {
                case OK:
                    return "0";
                case Option1TextTooLong:
                    return "1";
                case Option2TextTooLong:
                    return "2";
                case Option3TextTooLong:
                    return "3";
                case AllOptionsZero:
                    return "B";
                case GenericError:
                    return "E";
                case LanguageNotSupported:
                    return "L";
                case InvalidCharacterOrSize:
                    return "Q";
                case InvalidCharacters:
                    return "?";
            }
            return "";
        }

        /**
         * Unmatched values, including an empty string, give Unknown.
         */
        protected static QuestionStatus fromString(String value) {
            switch (value) {
                case "0":
                    return OK;
                case "1":
                    return Option1TextTooLong;
                case "2":
                    return Option2TextTooLong;
                case "3":
                    return Option3TextTooLong;
                case "B":
                    return AllOptionsZero;
                case "E":
                    return GenericError;
                case "L":
                    return LanguageNotSupported;
                case "Q":
                    return InvalidCharacterOrSize;
                case "?":
                    return InvalidCharacters;
            }
            return Unknown;
        }
    }

    /**
     * Status values of survey operation.
     */
    public enum Status {
        /**
         * Request for Survey successfully completed, with first option selected.
         */
        FirstOptionSelected,

        /**
         * Request for Survey successfully completed, with second option selected.
         */
        SecondOptionSelected,

        /**
         * Request for Survey successfully completed, with third option selected.
         */
        ThirdOptionSelected,

        /**
         * Request for Survey an unsuccessful outcome. Event has timed-out as a result of user pressing the Cancel key or no user input.
         */
        Cancelled,

        /**
         * Request for Survey an unsuccessful outcome. The message request is not supported by the device.
         */
        MessageNotSupported,

        /**
         * Request for Survey an unsuccessful outcome. A generic error occurred.
         */
        GenericError,

        /**
         * Request for Survey an unsuccessful outcome. The language specified was not a supported language.
         */
        LanguageNotSupported,

        /**
         * Request for Survey an unsuccessful outcome. One of the questions supplied does not have a configured value for the language specified.
         */
        QuestionNotConfiguredForLanguage,

        /**
         * Request for Survey an unsuccessful outcome. The message was interrupted by an on-going cardholder-present activity in progress.
         */
        MessageInterrupted,

        /**
         * Request for Survey message is not valid for present display form. e.g. there may be a card present display in progress.
         */
        MessageBotSupportedOnCurrentForm,

        /**
         * Value used to indicate an unknown survey presentation error.
         */
        Unknown;

        /**
         * Final outcome codes in P40_RES_STATUS. "1" to "3" give the selected button and match the
         * order of P40_REQ_BUTTON1 to P40_REQ_BUTTON3.
         */
        protected String toRbaString() {
            switch (this) {
                case FirstOptionSelected:
                    return "1";
                case SecondOptionSelected:
                    return "2";
                case ThirdOptionSelected:
                    return "3";
                case Cancelled:
                    return "C";
                case MessageNotSupported:
                    return "D";
                case GenericError:
                    return "E";
                case LanguageNotSupported:
                    return "L";
                case QuestionNotConfiguredForLanguage:
                    return "Q";
                case MessageInterrupted:
                    return "S";
                case MessageBotSupportedOnCurrentForm:
                    return "T";
            }
            return "";
        }

        /**
         * Unmatched values, including an empty string, give Unknown, and a null value throws
         * NullPointerException.
         */
        protected static Status fromString(String value) {
            switch (value) {
                case "1":
                    return FirstOptionSelected;
                case "2":
                    return SecondOptionSelected;
                case "3":
                    return ThirdOptionSelected;
                case "C":
                    return Cancelled;
                case "D":
                    return MessageNotSupported;
                case "E":
                    return GenericError;
                case "L":
                    return LanguageNotSupported;
                case "Q":
                    return QuestionNotConfiguredForLanguage;
                case "S":
                    return MessageInterrupted;
                case "T":
                    return MessageBotSupportedOnCurrentForm;
            }
            return Unknown;
        }
    }
}
