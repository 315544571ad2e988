package com.alnolix.iConnectEFT;

/** 
 * Types used with checkout forms: the result of a form, the attributes and
 * text of its elements, and the states, visibilities, element types and
 * exit types that are exchanged with the device as RBA string codes.
 * <p>
 * A form consists of 3 types of element:
 * <ul>
 *     <li>Buttons</li>
 *     <li>Images</li>
 *     <li>Variables</li>
 * </ul>
 * Each element is identified by a keyID.
 */
public class Form {


    /**
     * Built only with an exit type; keyID stays null until it is assigned.
     */
    public static class Result {
        protected Result(Form.ExitType exitType){
            this.exitType = exitType;
        }


        /**
         * The ExitType element gives information as to how the selection ended.
         */
        public Form.ExitType exitType;
        /**
         * The KeyID of the button pressed.
         */
        public String keyID;

    }

    /**
     * How the form exited
     */
    public enum ExitType {
        /**
         * User has selected a button and it has been acknowledged.
         */
        Successful,
        /**
         * The form is invalid.
         */
        InvalidForm,
        /**
         * The prompt is invalid.
         */
        InvalidPrompt,
        /**
         * The time out was expired without user selection occurring.
         */
        Timeout,
        /**
         * A transaction related cancellation.
         */
        Declined,
        /**
         * The user aborted the selection operation.
         */
        Aborted,
        /**
         * An internal error occurred in the the device that has caused the cancellation.
         */
        InternalError,
        /**
         * A video playback has completed to the end.
         */
        VideoPlaybackComplete,
        /**
         * The state is unknown.
         */
        Unknown;

        // internal use only
        protected String toRbaString()
        {
            // The codes "0" and "1" are also used by State and UpdateFormStatus with other
            // meanings. A received code can only be decoded by the enum the caller expects for
            // that field.
            switch (this)
            {
                case Successful:
                    return "0";

                case InvalidForm:
                    return "1";

                case InvalidPrompt:
                    return "6";

                case Timeout:
                    return "8";

                case Declined:
                    return "9";

                case Aborted:
                    return "a";

                case InternalError:
                    return "E";

                case VideoPlaybackComplete:
                    return "V";
            }
            // Unknown and any constant without a case fall through to an empty code. fromString
            // maps that empty code back to Unknown, so the two switches must be kept in step when
            // a constant is added.
            return "";
        }

        // internal use only
        protected static ExitType fromString(String s)
        {
            // Matching is exact and case sensitive: "a" means Aborted but "A" gives Unknown, while
            // "E" and "V" must be upper case. A null code throws NullPointerException, because
            // switching on a String calls its hashCode.
            switch (s)
            {
                case "0":
                    return Successful;

                case "1":
                    return InvalidForm;

                case "6":
                    return InvalidPrompt;

                case "8":
                    return Timeout;

                case "9":
                    return Declined;

                case "a":
                    return Aborted;

                case "E":
                    return InternalError;

                case "V":
                    return VideoPlaybackComplete;
            }
            // Any code not listed, including the empty string produced for Unknown, comes back as
            // Unknown rather than raising an error.
            return Unknown;
        }

    }


    /**
     * Type of element on the form
     */
    public enum ElementType {
        /**
         * Variable - typically containing text
         */
        Variable,
        /**
         * Button
         */
        Button,
        /**
         * Image
         */
        Image,
        /**
         * Unknown - the element string was not recognised.
         */
        Unknown;

        // internal use only
        protected String toRbaString()
        {
            switch (this)
            {
                case Variable:
                    return "T";

                case Button:
                    return "B";

                case Image:
                    return "I";
            }
            // Unknown has no code and is sent as an empty string.
            return "";
        }

        // internal use only
        protected static ElementType fromString(String s)
        {
            // Exact, case sensitive match; lower case "t", "b" or "i" give Unknown, and a null
            // code throws NullPointerException.
            switch (s)
            {
                case "T":
                    return Variable;

                case "B":
                    return Button;

                case "I":
                    return Image;
            }
            return Unknown;
        }
    }

    /**
     * State of the button
     */
    public enum State {
        /**
         * UP state.
         */
        Up,
        /**
         * DOWN state
         */
        Down,
        /**
         * Unknown
         */
        Unknown;
        // internal use only
        protected String toRbaString()
        {
            switch (this)
            {
                case Up:
                    return "0";

                case Down:
                    return "1";
            }
            // Unknown encodes as an empty string, which fromString reads back as Unknown.
            return "";
        }

        // internal use only

        protected static State fromString(String s)
        {
            // Only "0" and "1" are recognised; anything else, including an empty code, is Unknown.
            switch (s)
            {
                case "0":
                    return Up;

                case "1":
                    return Down;
            }
            return Unknown;
        }
    }

    /**
     * Form UpdateFormStatus when form updated.
     */
    public enum UpdateFormStatus {
        /**
         * Form updated ok
         */
        Success,
        /**
         * The fixed title of the form cannot be set.
         */
        CannotSetFixedTitle,
        /**
         * One or more of the requested elements are invalid.
         */
        InvalidElement,
        /**
         * An error occurred updating the form.
         */
        Error,
        /**
         * The state is unknown.
         */
        Unknown;
        // internal use only
        protected String toRbaString()
        {
            switch (this)
            {
                case Success:
                    return "0";

                case CannotSetFixedTitle:
                    return "1";

                case InvalidElement:
                    return "2";

                case Error:
                    return "3";
            }
            // Unknown has no status code and is sent as an empty string.
            return "";
        }

        // internal use only

        protected static UpdateFormStatus fromString(String s)
        {
            // The same digits as ExitType, but "1" here means CannotSetFixedTitle, not
            // InvalidForm.
            switch (s)
            {
                case "0":
                    return Success;

                case "1":
                    return CannotSetFixedTitle;

                case "2":
                    return InvalidElement;

                case "3":
                    return Error;
            }
            return Unknown;
        }
    }

    /**
     * Visibility of an element
     */
    public enum Visibility {
        /**
         * Hidden
         */
        Hide,
        /**
         * Shown
         */
        Show,
        /**
         * The state is unknown.
         */
        Unknown;

        // internal use only
        protected String toRbaString()
        {
            switch (this)
            {
                case Hide:
                    return "H";

                case Show:
                    return "S";
            }
            // Unknown encodes as an empty string, which fromString reads back as Unknown.
            return "";
        }

        // internal use only

        protected static Visibility fromString(String s)
        {
            // Upper case "H" and "S" only; any other code gives Unknown.
            switch (s)
            {
                case "H":
                    return Hide;

                case "S":
                    return Show;
            }
            return Unknown;
        }
    }

    public static class ResultButton {
        /**
         * The keyID of the button.
         */
        public String id;
        /**
         * State of the button.
         */
        public Integer state;
    }

    /**
     * Defaults: visibility and state are Unknown, which encode as empty strings, and type is
     * Button. TextOfElement instead defaults its type to Variable.
     */
    public static class AttributeOfElement {
        /**
         * id / keyID of the element
         */
        public String id;
        /**
         * Visibility set - Show / hide
         */
        public Visibility visibility = Visibility.Unknown;
        /**
         * State defines UP/DOWN if known
         */
        public State state = State.Unknown;
        /**
         * Type of element e.g Button etc
         */
        public ElementType type = ElementType.Button;

    }


    public static class TextOfElement {
        /**
         * id / keyID of the element
         */
        public String id;
        /**
         * Text / Data in the element.
         */
        public String text;
        /**
         * Type of element e.g Button etc
         */
        public Form.ElementType type = Form.ElementType.Variable;
    }

}
