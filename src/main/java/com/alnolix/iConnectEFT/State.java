/*
 * Maps save, restore and clear state actions and their outcome codes to and from the one-character
 * strings used in the RBA messages. Each enum has an Unknown fallback.
 */
package com.alnolix.iConnectEFT;

public class State {

    /**
     * Each action is sent as a single letter: S, R or C. fromString does the reverse.
     */
    public enum Action{
        SaveCurrentState {
            protected String toRbaString(){ return "S"; }
        },
        RestoreLastSavedState {
            protected String toRbaString(){ return "R"; }
        },
        ClearSavedSate {
            protected String toRbaString(){ return "C"; }
        },
        Unknown;

        protected String toRbaString(){ return ""; }

        /**
         * The match is exact and case-sensitive, so "s" or an empty string becomes Unknown.
         */
        protected static Action fromString(String str)
        {
            switch (str){
                case "S": return Action.SaveCurrentState;
                case "R": return Action.RestoreLastSavedState;
                case "C": return Action.ClearSavedSate;
                default: return Action.Unknown;
            }
        }
    }

    /**
     * Outcome codes are "0", "1" and "9". Any other code maps to Unknown, whose toRbaString is
     * empty.
     */
    public enum Status {
        Success {
            protected String toRbaString(){
                return "0";
            }
        },
        TriedToRestoreWithoutSavedState {
            protected String toRbaString(){
                return "1";
            }
        },
        Error {
            protected String toRbaString(){
                return "9";
            }
        },
        Unknown;

        protected String toRbaString(){ return ""; }

        protected static Status fromString(String str)
        {
            switch (str) {
                case "0": return Status.Success;
                case "1": return Status.TriedToRestoreWithoutSavedState;
                case "9": return Status.Error;
                default: return Status.Unknown;
            }
        }
    }

}
