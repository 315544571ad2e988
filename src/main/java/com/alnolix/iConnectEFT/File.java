/*
 * Maps the one-character codes used by the terminal's file system messages to Java enums, and
 * defines plain holder classes for decoded file replies. Each enum pairs toRbaString, which turns
 * a constant into its code, with fromString, which turns a code back into a constant. Unknown is
 * the catch-all both ways: it encodes to an empty string, and any unlisted code decodes to it. The
 * round trip holds for every constant except Unknown. The result classes start with Unknown, 0 or
 * 0L defaults, so unfilled fields read as unknown or zero rather than null; only their data
 * strings start as null.
 */
package com.alnolix.iConnectEFT;

/**
 * This class provides access to the iConnectEFT file system.
 */
public class File {
    
    /**
     * File search status.
     */
    public enum FindStatus {

        /**
         * The file was found.
         */
        Found,
        
        /**
         * The file was not found.
         */
        NotFound,
        
        /**
         * Unknown find result (userError code)
         */
        Unknown;
                
        /**
         * Encodes the status as a one-character code: Found gives "0" and NotFound gives "1".
         * Unknown falls to the default and yields an empty string, so it has no code of its own.
         */
        protected String toRbaString() {
            switch(this) {
                case Found:
                    return "0";
                case NotFound:
                    return "1";
                default:
                    return "";
            }
        }

        /**
         * Inverse of toRbaString. A String switch compares with equals, so only an exact "0" or
         * "1" matches; "01", " 0" or an empty string all give Unknown, and a null argument throws
         * NullPointerException before any case is tried.
         */
        protected static FindStatus fromString(String str) {
            switch (str) {
                case "0":
                    return FindStatus.Found;
                case "1":
                    return FindStatus.NotFound;
                // Any unlisted code lands here, so a reply with an unexpected status decodes to
                // Unknown instead of failing. Unknown then encodes back to "" rather than to the
                // code that was received, so the original code is lost.
                default:
                    return FindStatus.Unknown;
            }
        }
    }
    
    /**
     * File encoding format.
     */
    public enum EncodingFormat {

        /**
         * Use 7 encoded bits
         */
        _7Bits,
        
        /**
         * Use 8 encoded bits
         */
        _8Bits,
       
        /**
         * Base64 encoding.
         */
        Base64,
        
        /**
         * Unknown encoding type.
         */
        Unknown;
                
        /**
         * These codes mix digits and a letter: _7Bits gives "7", _8Bits gives "8", Base64 gives
         * "B". The constant names start with an underscore because a Java identifier cannot begin
         * with a digit.
         */
        protected String toRbaString() {
            switch(this) {
                case _7Bits:
                    return "7";
                case _8Bits:
                    return "8";
                case Base64:
                    return "B";
                default:
                    return "";
            }
        }

        /**
         * Matching is case-sensitive: "B" decodes to Base64, while "b" falls through to Unknown.
         */
        protected static EncodingFormat fromString(String str) {
            switch (str) {
                case "7":
                    return EncodingFormat._7Bits;
                case "8":
                    return EncodingFormat._8Bits;
                case "B":
                    return EncodingFormat.Base64;
                default:
                    return EncodingFormat.Unknown;
            }
        }
    }
    
    /**
     * File overwrite mode.
     */
    public enum Overwrite {

        /**
         * Overwrite the file.
         */
        Yes,
        
        /**
         * Do not overwrite the file.
         */
        No,
       
        /**
         * Unknown overwrite type.
         */
        Unknown;
                
        /**
         * Unlike the digit codes elsewhere in this class, the overwrite mode uses letters: Yes
         * gives "O" and No gives "D".
         */
        protected String toRbaString() {
            switch(this) {
                case Yes:
                    return "O";
                case No:
                    return "D";
                default:
                    return "";
            }
        }

        /**
         * Only uppercase "O" and "D" are recognised; for example, fromString("o") returns Unknown.
         */
        protected static Overwrite fromString(String str) {
            switch (str) {
                case "O":
                    return Overwrite.Yes;
                case "D":
                    return Overwrite.No;
                default:
                    return Overwrite.Unknown;
            }
        }
    }
    
    /**
     * File unpack mode.
     */
    public enum UnpackFlag {

        /**
         * Unpack the file content.
         */
        Unpack,
        
        /**
         * Send content without unpacking it to the host. 
         */
        SendToHost,
       
        /**
         * Unknown unpack type.
         */
        Unknown;
                
        /**
         * Unpack maps to "0" and SendToHost to "1". FindStatus and ReadDataType give other
         * meanings to the same digits, so a code only means something together with the enum that
         * decodes it.
         */
        protected String toRbaString() {
            switch(this) {
                case Unpack:
                    return "0";
                case SendToHost:
                    return "1";
                default:
                    return "";
            }
        }

        /**
         * Uses the same two codes as toRbaString. Change both methods together when adding a code;
         * otherwise a value could encode correctly but decode to Unknown.
         */
        protected static UnpackFlag fromString(String str) {
            switch (str) {
                case "0":
                    return UnpackFlag.Unpack;
                case "1":
                    return UnpackFlag.SendToHost;
                default:
                    return UnpackFlag.Unknown;
            }
        }
    }
    
    /**
     * File write record type.
     */
    public enum RecordType {

        /**
         * New file for one block.
         */
        NewFileOneRecord,
        
        /**
         * New file for more than one record. 
         */
        NewFileMultiRecord,
       
        /**
         * Continuing the record.
         */
        Continue,
        
        /**
         * Last record in transaction.
         */
        LastRecord,
        
        /**
         * RKI version record.
         */
        RKIversion,
       
        /**
         * Install the file.
         */
        InstallFile,
       
        /**
         * Abort the current file write.
         */
        AbortCurentFileWrite,
       
        /**
         * Unknown record type.
         */
        Unknown;
                
        /**
         * Codes run from "0" to "5" and then jump to "9" for AbortCurentFileWrite; no constant
         * here owns "6", "7" or "8".
         */
        protected String toRbaString() {
            switch(this) {
                case NewFileOneRecord:
                    return "0";
                case NewFileMultiRecord:
                    return "1";
                case Continue:
                    return "2";
                case LastRecord:
                    return "3";
                case RKIversion:
                    return "4";
                case InstallFile:
                    return "5";
                case AbortCurentFileWrite:
                    return "9";
                default:
                    return "";
            }
        }

        /**
         * Decodes the same seven codes. Because of the gap, fromString("7") returns Unknown, as
         * does any other unlisted digit.
         */
        protected static RecordType fromString(String str) {
            switch (str) {
                case "0":
                    return RecordType.NewFileOneRecord;
                case "1":
                    return RecordType.NewFileMultiRecord;
                case "2":
                    return RecordType.Continue;
                case "3":
                    return RecordType.LastRecord;
                case "4":
                    return RecordType.RKIversion;
                case "5":
                    return RecordType.InstallFile;
                // The only code above "5"; keep it in step with the AbortCurentFileWrite case in
                // toRbaString.
                case "9":
                    return RecordType.AbortCurentFileWrite;
                default:
                    return RecordType.Unknown;
            }
        }
    }
    
    /**
     * WriteFile status
     */
    public enum WriteStatus {

        /**
         * The write was successful.
         */
        Successful,

        /**
         * Message was out of order.
         */
        OutOfOrderMessage,

        /**
         * File input/output error.
         */
        FileInputOutputError,

        /**
         * Data error.
         */
        DataError,

        /**
         * Activation error.
         */
        ActivationError,

        /**
         * The write failed.
         */
        Failure,

        /**
         * A transaction is in progress.
         */
        InTransaction,

        /**
         * Error unzipping the file.
         */
        ErrorUnzipingFile,

        /**
         * The current file was aborted.
         */
        AbortCurentFile,

        /**
         * Unknown write status.
         */
        Unknown;

        /**
         * Codes run from "0" to "5" and then from "7" to "9"; no constant has "6". For example,
         * InTransaction is the seventh constant but encodes to "7", so the codes cannot be derived
         * from ordinal().
         */
        protected String toRbaString() {
            switch(this) {
                case Successful:
                    return "0";
                case OutOfOrderMessage:
                    return "1";
                case FileInputOutputError:
                    return "2";
                case DataError:
                    return "3";
                case ActivationError:
                    return "4";
                case Failure:
                    return "5";
                case InTransaction:
                    return "7";
                case ErrorUnzipingFile:
                    return "8";
                case AbortCurentFile:
                    return "9";
                default:
                    return "";
            }
        }

        /**
         * A status of "6", or any other unlisted string, decodes to Unknown, so after decoding it
         * cannot be told apart from any other unrecognised code.
         */
        protected static WriteStatus fromString(String str) {
            switch (str) {
                case "0":
                    return File.WriteStatus.Successful;
                case "1":
                    return File.WriteStatus.OutOfOrderMessage;
                case "2":
                    return File.WriteStatus.FileInputOutputError;
                case "3":
                    return File.WriteStatus.DataError;
                case "4":
                    return File.WriteStatus.ActivationError;
                case "5":
                    return File.WriteStatus.Failure;
                case "7":
                    return File.WriteStatus.InTransaction;
                case "8":
                    return File.WriteStatus.ErrorUnzipingFile;
                case "9":
                    return File.WriteStatus.AbortCurentFile;
                default:
                    return File.WriteStatus.Unknown;
            }
        }
    }
    
    /**
     * Download speed mode.
     */
    public enum FastDownload {

        /**
         * Standard download.
         */
        Standard,

        /**
         * Fast download.
         */
        Fast,

        /**
         * Unknown download mode.
         */
        Unknown;

        /**
         * Standard gives "0" and Fast gives "1"; Unknown yields the empty string, like the other
         * enums here.
         */
        protected String toRbaString() {
            switch(this) {
                case Standard:
                    return "0";
                case Fast:
                    return "1";
                default:
                    return "";
            }
        }

        /**
         * The fully qualified names, such as File.FastDownload.Standard, refer to the same
         * constants as the bare names used in the earlier enums; the qualification has no effect.
         */
        protected static FastDownload fromString(String str) {
            switch (str) {
                case "0":
                    return File.FastDownload.Standard;
                case "1":
                    return File.FastDownload.Fast;
                default:
                    return File.FastDownload.Unknown;
            }
        }
    }
    
    /**
     * CopyFile result 
     */
    public enum CopyResult {

        /**
         * File was copied.
         */
        Success,
        
        /**
         * Destination file path could not be resolved.
         */
        ParsingError,
       
        /**
         * File exists at the destination.
         */
        AlreadyExists,
        
        /**
         * File could not be copied.
         */
        Failed,
       
        /**
         * Unknown copy result (user error code)
         */
        Unknown;
                
        /**
         * Success through Failed take "0" to "3" in declaration order, so here the code happens to
         * equal the ordinal. The explicit switch, not ordinal(), still defines the mapping.
         */
        protected String toRbaString() {
            switch(this) {
                case Success:
                    return "0";
                case ParsingError:
                    return "1";
                case AlreadyExists:
                    return "2";
                case Failed:
                    return "3";
                default:
                    return "";
            }
        }

        /**
         * Example: a copy reply of "2" decodes to AlreadyExists. A code outside "0" to "3" decodes
         * to Unknown, and the original string is not kept anywhere.
         */
        protected static CopyResult fromString(String str) {
            switch (str) {
                case "0":
                    return File.CopyResult.Success;
                case "1":
                    return File.CopyResult.ParsingError;
                case "2":
                    return File.CopyResult.AlreadyExists;
                case "3":
                    return File.CopyResult.Failed;
                default:
                    return File.CopyResult.Unknown;
            }
        }
    }
    
    /**
     * DeleteFile result 
     */
    public enum DeleteStatus {

        /**
         * File was deleted.
         */
        Found,
        
        /**
         * The file was not found.
         */
        NotFound,
       
        /**
         * File could not be deleted.
         */
        ErrorDeletingFile,
       
        /**
         * Unknown delete result (user error code)
         */
        Unknown;
                
        /**
         * Found, NotFound and ErrorDeletingFile map to "0", "1" and "2". Found shares its name and
         * code "0" with FindStatus.Found, but the two enums are distinct types and cannot be used
         * in place of each other.
         */
        protected String toRbaString() {
            switch(this) {
                case Found:
                    return "0";
                case NotFound:
                    return "1";
                case ErrorDeletingFile:
                    return "2";
                default:
                    return "";
            }
        }

        /**
         * Decodes a delete reply; for example, "1" gives NotFound and "3" gives Unknown.
         */
        protected static DeleteStatus fromString(String str) {
            switch (str) {
                case "0":
                    return File.DeleteStatus.Found;
                case "1":
                    return File.DeleteStatus.NotFound;
                case "2":
                    return File.DeleteStatus.ErrorDeletingFile;
                default:
                    return File.DeleteStatus.Unknown;
            }
        }
    }
    
    /**
     * External download status 
     */
    public enum ExternalDowloadStatus {

        /**
         * Action completed successfully
         */
        Success,
        
        /**
         * Download started
         */
        DownloadStarted,
       
        /**
         * Download complete
         */
        DownloadComplete,
       
        /**
         * Invalid Parameters
         */
        InvalidParameters,
       
        /**
         * Failed/ Not completed 
         */
        Failed,
       
        /**
         * Download has already started
         */
        DownloadAlreadyStarted,
       
        /**
         * No download in progress to return status on 
         */
        NoDownloadInProgress,
        
        /**
         * Unknown ExternalDownload result 
         */
        Unknown;
                
        /**
         * The seven statuses map to "0" through "6" in declaration order; only Unknown has no
         * code.
         */
        protected String toRbaString() {
            switch(this) {
                case Success:
                    return "0";
                case DownloadStarted:
                    return "1";
                case DownloadComplete:
                    return "2";
                case InvalidParameters:
                    return "3";
                case Failed:
                    return "4";
                case DownloadAlreadyStarted:
                    return "5";
                case NoDownloadInProgress:
                    return "6";
                default:
                    return "";
            }
        }

        /**
         * Example: "5" decodes to DownloadAlreadyStarted, while "7" or any string longer than one
         * character decodes to Unknown.
         */
        protected static ExternalDowloadStatus fromString(String str) {
            switch (str) {
                case "0":
                    return File.ExternalDowloadStatus.Success;
                case "1":
                    return File.ExternalDowloadStatus.DownloadStarted;
                case "2":
                    return File.ExternalDowloadStatus.DownloadComplete;
                case "3":
                    return File.ExternalDowloadStatus.InvalidParameters;
                case "4":
                    return File.ExternalDowloadStatus.Failed;
                case "5":
                    return File.ExternalDowloadStatus.DownloadAlreadyStarted;
                case "6":
                    return File.ExternalDowloadStatus.NoDownloadInProgress;
                default:
                    return File.ExternalDowloadStatus.Unknown;
            }
        }
    }
    
    /**
     * External download subcommand. 
     */
    public enum ExternalDowloadSubCommand {

        /**
         * Configure the download.
         */
        Configure,
        
        /**
         * Starts the external download.
         */
        StartDownload,
        
        /**
         * Aborts the external download that is in progress.
         */
        AbortDownload,
        
        /**
         * Returns the download status.
         */        
        GetDownloadStatus,
        
        /**
         * Installs the downloaded files.
         */
        Install,
        
        /**
         * Marks the download as last.
         */
        LastCall,
        
        /**
         * Unknown subcommand.
         */
        Unknown;
                
        /**
         * These codes start at "1", not "0": Configure gives "1" and so on up to LastCall, which
         * gives "6". No subcommand owns "0".
         */
        protected String toRbaString() {
            switch(this) {
                case Configure:
                    return "1";
                case StartDownload:
                    return "2";
                case AbortDownload:
                    return "3";
                case GetDownloadStatus:
                    return "4";
                case Install:
                    return "5";
                case LastCall:
                    return "6";
                default:
                    return "";
            }
        }

        /**
         * Reverses the mapping above. fromString("0") returns Unknown because no subcommand has
         * that code.
         */
        protected static ExternalDowloadSubCommand fromString(String str) {
            switch (str) {
                case "1":
                    return File.ExternalDowloadSubCommand.Configure;
                case "2":
                    return File.ExternalDowloadSubCommand.StartDownload;
                case "3":
                    return File.ExternalDowloadSubCommand.AbortDownload;
                case "4":
                    return File.ExternalDowloadSubCommand.GetDownloadStatus;
                case "5":
                    return File.ExternalDowloadSubCommand.Install;
                case "6":
                    return File.ExternalDowloadSubCommand.LastCall;
                default:
                    return File.ExternalDowloadSubCommand.Unknown;
            }
        }
    }
    
    /**
     * Download mechanism from external device. 
     */
    public enum ExternalDowloadMechanism {

        /**
         * Estate manager download.
         */
        EstateManager,
        
        /**
         * Streaming download.
         */
        Streaming,
        
        /**
         * Unknown mechanism        
         */
        Unknown;
                
        /**
         * Also numbered from "1": EstateManager gives "1" and Streaming gives "2".
         */
        protected String toRbaString() {
            switch(this) {
                case EstateManager:
                    return "1";
                case Streaming:
                    return "2";
                default:
                    return "";
            }
        }

        /**
         * Only "1" and "2" decode to a mechanism. ExternalDowloadResult uses Unknown as the
         * default for its dwnldMechanism field.
         */
        protected static ExternalDowloadMechanism fromString(String str) {
            switch (str) {
                case "1":
                    return File.ExternalDowloadMechanism.EstateManager;
                case "2":
                    return File.ExternalDowloadMechanism.Streaming;
                default:
                    return File.ExternalDowloadMechanism.Unknown;
            }
        }
    }
    
    /**
     * Read record type.
     */
    public enum ReadRecordType {

        /**
         * Continue data direction.
         */
        Continue,
        
        /**
         * FirstBlock - First block in series.          
         */
        FirstBlock,
        
        /**
         * Unknown record type.
         */
        Unknown;
                
        /**
         * Continue encodes to "0" and FirstBlock to "1"; Unknown yields the empty string.
         */
        protected String toRbaString() {
            switch(this) {
                case Continue:
                    return "0";
                case FirstBlock:
                    return "1";
                default:
                    return "";
            }
        }

        /**
         * Reverses the mapping above. ReadResult's dataType field uses a different enum,
         * ReadDataType, where "0" and "1" mean Original and Base64.
         */
        protected static ReadRecordType fromString(String str) {
            switch (str) {
                case "0":
                    return File.ReadRecordType.Continue;
                case "1":
                    return File.ReadRecordType.FirstBlock;
                default:
                    return File.ReadRecordType.Unknown;
            }
        }
    }
    
    /**
     * Read data type. 
     */
    public enum ReadDataType {

        /**
         * Original binary format.
         */
        Original,
        
        /**
         * Base64 encoded format.          
         */
        Base64,
        
        /**
         * Unknown encoding type.
         */
        Unknown;
                
        /**
         * Original encodes to "0" and Base64 to "1". This Base64 is a different constant from
         * EncodingFormat.Base64, whose code is "B".
         */
        protected String toRbaString() {
            switch(this) {
                case Original:
                    return "0";
                case Base64:
                    return "1";
                default:
                    return "";
            }
        }

        /**
         * Only "0" or "1" decode to a format; ReadResult uses Unknown as the default for its
         * dataType field.
         */
        protected static ReadDataType fromString(String str) {
            switch (str) {
                case "0":
                    return File.ReadDataType.Original;
                case "1":
                    return File.ReadDataType.Base64;
                default:
                    return File.ReadDataType.Unknown;
            }
        }
    }
    
    /**
     * If CRC checksum to return, select one. 
     */
    public enum RequestCRC32 {

        /**
         * Return the CRC32 checksum for the block. 
         */
        RequestCRC32Checksum,
                
        /**
         * Unknown request type.
         */
        Unknown;
                
        /**
         * This enum has one real constant, so "1" is its only code; the sole other value, Unknown,
         * encodes to the empty string.
         */
        protected String toRbaString() {
            switch(this) {
                case RequestCRC32Checksum:
                    return "1";
                default:
                    return "";
            }
        }

        /**
         * Returns RequestCRC32Checksum for "1" and Unknown for any other string, including "0".
         */
        protected static RequestCRC32 fromString(String str) {
            switch (str) {
                case "1":
                    return File.RequestCRC32.RequestCRC32Checksum;
                default:
                    return File.RequestCRC32.Unknown;
            }
        }
    }
    
    /**
     * Result of a file search.
     */
    public static class FindResult {

        /**
         * File search status.
         */
        public FindStatus status = FindStatus.Unknown;
        
        /**
         * The file length.
         */
        public Integer fileLength = 0;
        
        /**
         * The CRC32 checksum.
         */
        public long crc32 = 0L;
    }

    /**
     * File details result.
     */
    public static class Result {

        /**
         * The CRC32 checksum.
         */
        public long crc32 = 0L;
        
        /**
         * The file length.
         */
        public Integer fileLength = 0;
    }

    /**
     * Read file details and data.
     */
    public static class ReadResult {

        /**
         * Number of the block.
         */        
        public Integer blockNumber = 0;

        
        /**
         * total Number of the blocks.
         */        
        public Integer totalNumberOfBlocks = 0;

        
        /**
         * The data type
         */        
        public ReadDataType dataType = ReadDataType.Unknown;
        
        /**
         * The CRC 32 checksum.
         */        
        public long crc32 = 0L;
        
        /**
         * The data read from the file.
         */
        public String data;
    }
    
    /**
     * External download result.
     */
    public static class ExternalDowloadResult {

        /**
         * The external download status.
         */
        public ExternalDowloadStatus status = ExternalDowloadStatus.Unknown;

        /**
         * The download mechanism.
         */
        public ExternalDowloadMechanism dwnldMechanism = ExternalDowloadMechanism.Unknown;
        
        /**
         * The subcommand.
         */
        public ExternalDowloadSubCommand subcmd = ExternalDowloadSubCommand.Unknown;
        
        /**
         * The returned data.
         */
        public String data;
    }
}
