package com.alnolix.iConnectEFT;

public class AudioPlay {
    /**
     * Holds one playback status read from the device reply. It is created only within this package
     * or by subclasses.
     */
    public static class Result {
        public Status status;

        protected Result(Status status) {
            this.status = status;
        }
    }

    /**
     * @param status : - success\p AudioPlay_Status_Success
     * @pC - audio file \b not\b present\p AudioPlay_Status_FileNotPresent
     * @pC - list of files empty\p AudioPlay_Status_ListOfFilesEmpty
     * @pC - playback interrupted\p AudioPlay_Status_PlaybackInterrupted
     * @pC - playback already in progress\p AudioPlay_Status_PlaybackInProgress
     * @pC - invalid\p AudioPlay_Status_Invalid
     */
    public enum Status
    {
        Success,
        FileNotPresent,
        ListOfFilesEmpty,
        PlaybackInterrupted,
        PlaybackInProgress,
        Invalid,
        Unknown; //Used when fromString can't match a string.

        /**
         * Codes run from "0" to "5" in declaration order, Success to Invalid. Unknown has no code
         * and gives an empty string.
         */
        protected String toRbaString() {
            switch (this) {
                case Success:  return "0";
                case FileNotPresent:  return "1";
                case ListOfFilesEmpty:  return "2";
                case PlaybackInterrupted:  return "3";
                case PlaybackInProgress:  return "4";
                case Invalid:  return "5";
            }
            return "";
        }

        /**
         * Any text outside "0" to "5", including "" and "6", gives Unknown. A null s throws
         * NullPointerException.
         */
        protected static  Status fromString(String s) {
            switch (s) {
                case "0":  return Success;
                case "1":  return FileNotPresent;
                case "2":  return ListOfFilesEmpty;
                case "3":  return PlaybackInterrupted;
                case "4":  return PlaybackInProgress;
                case "5":  return Invalid;
            }
            return Unknown;
        }
    };

    public interface Delegate {
        public void Delegate(Result result);
    };

    /**
     * @param command : Stop audio playback\p AudioPlay_Command_Stop
     * @pC - Play the given audio file(s)\p AudioPlay_Command_Play
     */
    public enum Command
    {
        Stop,
        Play,
        Unknown; //Used when fromString can't match a string.

        /**
         * Stop is "0" and Play is "1". AudioPlayProcess only ever sends these two, never Unknown.
         */
        protected String toRbaString() {
            switch (this) {
                case Stop:  return "0";
                case Play:  return "1";
            }
            return "";
        }

        protected static  Command fromString(String s) {
            switch (s) {
                case "0":  return Stop;
                case "1":  return Play;
            }
            return Unknown;
        }
    };
}
