/*
 * Holds the shared types for a signature request: a Status enum that maps the single-character
 * codes used in the RBA messages to named outcomes and back, a Delegate callback interface, and a
 * Result that carries the status, the key that was pressed and the captured image to that
 * callback.
 */
package com.alnolix.iConnectEFT;

import java.awt.image.BufferedImage;

public class Signature {

    /**
     * Each constant overrides toRbaString with its wire code. Unknown keeps the base version,
     * which returns an empty string, so it never turns back into a real code.
     */
    public enum Status {
        EnterKeyPressed {
            protected String toRbaString(){
                return "0";
            }
        },
        CancelKeyPressed {
            protected String toRbaString(){
                return "1";
            }
        },
        ButtonPressed {
            protected String toRbaString(){
                return "2";
            }
        },
        SignatureInResponse {
            protected String toRbaString(){
                return "3";
            }
        },
        InvalidPrompt {
            protected String toRbaString(){
                return "6";
            }
        },
        StateSaveError {
            protected String toRbaString(){
                return "9";
            }
        },
        Aborted {
            protected String toRbaString(){
                return "a";
            }
        },
        Unknown;

        protected String toRbaString(){
            return "";
        }

        /**
         * Does the reverse of toRbaString by exact string match. Any other code, such as "4", "5",
         * "7", "8", "A" or an empty string, becomes Unknown. A null argument throws, because a
         * switch on a String dereferences it.
         */
        protected static Status fromString(String str)
        {
            switch (str) {
                case "0":
                    return Signature.Status.EnterKeyPressed;
                case "1":
                    return Signature.Status.CancelKeyPressed;
                case "2":
                    return Signature.Status.ButtonPressed;
                case "3":
                    return Signature.Status.SignatureInResponse;
                case "6":
                    return Signature.Status.InvalidPrompt;
                case "9":
                    return Signature.Status.StateSaveError;
                case "a":
                    return Signature.Status.Aborted;
                default:
                    return Signature.Status.Unknown;
            }
        }
    }

    public interface Delegate {
        void Delegate(Result result);
    }

    /**
     * The constructor sets only the status. key and signature stay at their defaults ('\0' and
     * null) until the code that builds the Result fills them in.
     */
    public static class Result {
        public Status status;
        public char key;
        public BufferedImage signature;

        protected Result(Status status){
            this.status = status;
        }
    }
}
