/*
 * Holds the values of EMV transaction messages as enums and simple holder classes, and converts
 * each value to and from its wire code. Every enum pairs an instance method toRbaString, which
 * emits a one- or two-character code, with a static fromString that parses such a code. Any
 * unrecognised input becomes Unknown, and Unknown emits an empty string, so for every constant c,
 * fromString(c.toRbaString()) returns c. Header, Flags and Result carry decoded values in public
 * mutable fields with defaults of Unchanged, FirstAndLast or 0, so code that builds or reads a
 * message sets only the fields that differ.
 */
package com.alnolix.iConnectEFT;

public class Emv
{
	/**
	 * Packet header: packetType and packetNbr start as a single packet numbered 0, so only a
	 * message split over several packets needs to change them. Status has no default and must come
	 * from the constructor.
	 */
	public static class Header
	{
		/**
		 * FirstAndLast encodes as "0" through PacketType.toRbaString, marking a message that fits
		 * in one packet.
		 */
		public Emv.PacketType packetType = Emv.PacketType.FirstAndLast;
		/**
		 * A boxed Integer starting at 0. Being a reference, it can also be set to null, and
		 * unboxing a null throws NullPointerException.
		 */
		public Integer packetNbr = 0;
		public Emv.Status status;
		
		/**
		 * The constructor sets only status, and a null argument is stored as is.
		 */
		public Header(Emv.Status status)
		{
			this.status = status;
		}
	}
	
	/**
	 * One slot per status flag of the EMV flow. Every field starts as Unchanged, whose code is
	 * "-", so a new Flags reports "no change" in every slot until a field is set. The number in
	 * each field name matches its enum's number, except f28_currentStep, which uses Step.
	 */
	public static class Flags
	{
		/**
		 * This slot uses Step rather than a FlagNN enum, and Step codes are case-sensitive. The
		 * character read for this slot must keep its case: "R" and "r" decode to different steps.
		 */
		public Emv.Step  f28_currentStep = Emv.Step.Unchanged;
		public Emv.Flag1ChipCard  f1_chipCard = Emv.Flag1ChipCard.Unchanged;
		public Emv.Flag2EmvStarted  f2_emvStarted = Emv.Flag2EmvStarted.Unchanged;
		public Emv.Flag3EmvCompleted  f3_emvCompleted = Emv.Flag3EmvCompleted.Unchanged;
		public Emv.Flag4Language  f4_language = Emv.Flag4Language.Unchanged;
		public Emv.Flag5ApplicationSelected  f5_applicationSelected = Emv.Flag5ApplicationSelected.Unchanged;
		public Emv.Flag6ApplicationConfirmed  f6_applicationConfirmed = Emv.Flag6ApplicationConfirmed.Unchanged;
		public Emv.Flag7RewardRequest  f7_rewardRequest = Emv.Flag7RewardRequest.Unchanged;
		public Emv.Flag8PaymantRequest  f8_paymentRequest = Emv.Flag8PaymantRequest.Unchanged;
		public Emv.Flag9Amount  f9_amount = Emv.Flag9Amount.Unchanged;
		public Emv.Flag10PinRetry  f10_pinRetry = Emv.Flag10PinRetry.Unchanged;
		public Emv.Flag11_OfflinePin  f11_offlinePin = Emv.Flag11_OfflinePin.Unchanged;
		public Emv.Flag12SelectedAccountType  f12_selectedAccountType = Emv.Flag12SelectedAccountType.Unchanged;
		public Emv.Flag13AuthorizationRequest  f13_authorizationRequest = Emv.Flag13AuthorizationRequest.Unchanged;
		public Emv.Flag14AuthorizationResponse  f14_authorizationResponse = Emv.Flag14AuthorizationResponse.Unchanged;
		public Emv.Flag15ConfirmationResponse  f15_confirmationResponse = Emv.Flag15ConfirmationResponse.Unchanged;
		public Emv.Flag16TransactionCancelled  f16_transactionCancelled = Emv.Flag16TransactionCancelled.Unchanged;
		public Emv.Flag17CardData  f17_cardData = Emv.Flag17CardData.Unchanged;
		public Emv.Flag18CardBlock  f18_cardBlock = Emv.Flag18CardBlock.Unchanged;
		public Emv.Flag19Error  f19_error = Emv.Flag19Error.Unchanged;
		public Emv.Flag20PrematureCardRemoval  f20_prematureCardRemoval = Emv.Flag20PrematureCardRemoval.Unchanged;
		public Emv.Flag21CardSupport  f21_cardSupport = Emv.Flag21CardSupport.Unchanged;
		public Emv.Flag22MAC  f22_mac = Emv.Flag22MAC.Unchanged;
		public Emv.Flag23PostConfirmationWait  f23_postConfirmationWait = Emv.Flag23PostConfirmationWait.Unchanged;
		public Emv.Flag24SignatureRequest  f24_signatureRequest = Emv.Flag24SignatureRequest.Unchanged;
		public Emv.Flag25TransactionPreparationResponse  f25_transactionPreparationResponse = Emv.Flag25TransactionPreparationResponse.Unchanged;
		/**
		 * Here "1" means Suspended and "0" means Resumed, while f32_cless uses "0" for Stoped and
		 * "1" for Started. A digit's meaning therefore depends on which slot it came from.
		 */
		public Emv.Flag26EmvFlow  f26_emvFlow = Emv.Flag26EmvFlow.Unchanged;
		public Emv.Flag27OnlinePin  f27_onlinePin = Emv.Flag27OnlinePin.Unchanged;
		public Emv.Flag31CashBack  f31_cashBack = Emv.Flag31CashBack.Unchanged;
		public Emv.Flag32Cless  f32_cless = Emv.Flag32Cless.Unchanged;
		public Emv.Flag33ClessError  f33_clessError = Emv.Flag33ClessError.Unchanged;
	}
	
	/**
	 * Outcome of a transaction step. currentStep starts as Unchanged, but flags has no initialiser
	 * and stays null until it is assigned, so readers must test it before dereferencing.
	 */
	public static class Result
	{
		public Emv.Step currentStep = Emv.Step.Unchanged;
		public Emv.TransactionCode transactionCode;
		public Emv.Flags flags;
		
		/**
		 * Protected, so outside subclasses only code in this package can create a Result. Only
		 * transactionCode is set here, and flags remains null.
		 */
		protected Result(Emv.TransactionCode transactionCode)
		{
			this.transactionCode = transactionCode;
		}
	}
	
	/**
	 * Commands sent to the terminal. Unlike the flag enums, this one has no Unchanged constant and
	 * so no "-" code; Unknown is the only constant that encodes to an empty string.
	 */
	public enum CommandType
	{
		TagDataOnly,
		ResumeAndSkipBuiltinScreen,
		ResumeAndRunBuiltinScreen,
		ClearSuspendListAndResume,
		CancelTransaction,
		RequestAACforNonFullEMVtransaction,
		Fallback,
		Unknown;
		
		/**
		 * Returns the one-letter command code. The default branch is reached only by Unknown,
		 * which gives "", and it also lets the compiler see a return on every path.
		 */
		protected String toRbaString()
		{
			switch(this)
			{
			case TagDataOnly:
				return "T";
			case ResumeAndSkipBuiltinScreen:
				return "J";
			case ResumeAndRunBuiltinScreen:
				return "R";
			case ClearSuspendListAndResume:
				return "G";
			case CancelTransaction:
				return "C";
			case RequestAACforNonFullEMVtransaction:
				return "A";
			case Fallback:
				return "F";
			default:
				return "";
			}
		}
			
		/**
		 * Matches the code exactly and case-sensitively; anything else, including "" and lowercase
		 * letters, yields Unknown. For example, "t" returns Unknown, not TagDataOnly. A null value
		 * throws NullPointerException, because a switch on a String dereferences it.
		 */
		protected static CommandType fromString(String value)
		{
			switch(value)
			{
			case "T":
				return TagDataOnly;
			case "J":
				return ResumeAndSkipBuiltinScreen;
			case "R":
				return ResumeAndRunBuiltinScreen;
			case "G":
				return ClearSuspendListAndResume;
			case "C":
				return CancelTransaction;
			case "A":
				return RequestAACforNonFullEMVtransaction;
			case "F":
				return Fallback;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Sets the pattern that every FlagNN enum follows: Unchanged is "-" and each real state has
	 * one letter. Unknown is "" on output and is the result for any unrecognised input when
	 * parsing.
	 */
	public enum Flag1ChipCard
	{
		Unchanged,
		Insert,
		Removed,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Insert:
				return "I";
			// Letters are reused across flags with different meanings. "R" is Removed here, No in
			// Flag6ApplicationConfirmed and Received in Flag7RewardRequest, so a code can be
			// decoded only by knowing its slot.
			case Removed:
				return "R";
			default:
				return "";
			}
		}
			
		protected static Flag1ChipCard fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "I":
				return Insert;
			case "R":
				return Removed;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Has only one real state. A slot of this type is either "-" or "S", and any other character
	 * parses as Unknown.
	 */
	public enum Flag2EmvStarted
	{
		Unchanged,
		Yes,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Yes:
				return "S";
			default:
				return "";
			}
		}
			
		protected static Flag2EmvStarted fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "S":
				return Yes;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Five distinct outcome letters. "C" parses to Complited and "A" parses to
	 * CompletedWithAproved, so a test for completion must decide whether it accepts one of these
	 * constants or both.
	 */
	public enum Flag3EmvCompleted
	{
		Unchanged,
		Complited,
		CompletedWithAproved,
		Declined,
		Error,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Complited:
				return "C";
			case CompletedWithAproved:
				return "A";
			case Declined:
				return "D";
			case Error:
				return "E";
			default:
				return "";
			}
		}
			
		protected static Flag3EmvCompleted fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "C":
				return Complited;
			case "A":
				return CompletedWithAproved;
			case "D":
				return Declined;
			case "E":
				return Error;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag4Language
	{
		Unchanged,
		ManualySelected,
		AutomaticallySelected,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case ManualySelected:
				return "M";
			case AutomaticallySelected:
				return "A";
			default:
				return "";
			}
		}
			
		/**
		 * The cases are listed as "A" before "M" here but as M before A in toRbaString. Order does
		 * not matter in a switch whose labels are all distinct.
		 */
		protected static Flag4Language fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "A":
				return AutomaticallySelected;
			case "M":
				return ManualySelected;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag5ApplicationSelected
	{
		Unchanged,
		Manualy,
		Automatically,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Manualy:
				return "M";
			case Automatically:
				return "A";
			default:
				return "";
			}
		}
			
		protected static Flag5ApplicationSelected fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "A":
				return Automatically;
			case "M":
				return Manualy;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Yes encodes as "A" and No as "R", not as "Y" and "N", so a code for this slot should come
	 * from toRbaString rather than from the constant's name.
	 */
	public enum Flag6ApplicationConfirmed
	{
		Unchanged,
		Yes,
		No,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Yes:
				return "A";
			case No:
				return "R";
			default:
				return "";
			}
		}
			
		protected static Flag6ApplicationConfirmed fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "A":
				return Yes;
			case "R":
				return No;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Same codes as Flag8PaymantRequest: "R" for Received and "S" for Sent. The two are separate
	 * types, so a value of one cannot be assigned to the other's slot.
	 */
	public enum Flag7RewardRequest
	{
		Unchanged,
		Received,
		Sent,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Received:
				return "R";
			case Sent:
				return "S";
			default:
				return "";
			}
		}
			
		protected static Flag7RewardRequest fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "R":
				return Received;
			case "S":
				return Sent;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag8PaymantRequest
	{
		Unchanged,
		Received,
		Sent,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Received:
				return "R";
			case Sent:
				return "S";
			default:
				return "";
			}
		}
			
		protected static Flag8PaymantRequest fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "R":
				return Received;
			case "S":
				return Sent;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag9Amount
	{
		Unchanged,
		Accepted,
		Rejected,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Accepted:
				return "A";
			case Rejected:
				return "R";
			default:
				return "";
			}
		}
			
		protected static Flag9Amount fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "A":
				return Accepted;
			case "R":
				return Rejected;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Only Last has a code, "L". A slot of this type never reports a count of remaining retries,
	 * only this single state.
	 */
	public enum Flag10PinRetry
	{
		Unchanged,
		Last,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Last:
				return "L";
			default:
				return "";
			}
		}
			
		protected static Flag10PinRetry fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "L":
				return Last;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag11_OfflinePin
	{
		Unchanged,
		Entered,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Entered:
				return "P";
			default:
				return "";
			}
		}
			
		protected static Flag11_OfflinePin fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "P":
				return Entered;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * "C" is Checking and "S" is Saving. Other account letters parse as Unknown rather than
	 * raising an error, so callers must check for Unknown themselves.
	 */
	public enum Flag12SelectedAccountType
	{
		Unchanged,
		Checking,
		Saving,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Checking:
				return "C";
			case Saving:
				return "S";
			default:
				return "";
			}
		}
			
		protected static Flag12SelectedAccountType fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "C":
				return Checking;
			case "S":
				return Saving;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag13AuthorizationRequest
	{
		Unchanged,
		Sent,
		FailedToSend,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Sent:
				return "S";
			case FailedToSend:
				return "F";
			default:
				return "";
			}
		}
			
		protected static Flag13AuthorizationRequest fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "S":
				return Sent;
			case "F":
				return FailedToSend;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Three real outcomes: "R" for Received, "T" for Timeout and "H" for NoHostAvailable. Callers
	 * that branch on the result need a case for each of these as well as for Unknown.
	 */
	public enum Flag14AuthorizationResponse
	{
		Unchanged,
		Received,
		Timeout,
		NoHostAvailable,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Received:
				return "R";
			case Timeout:
				return "T";
			case NoHostAvailable:
				return "H";
			default:
				return "";
			}
		}
			
		protected static Flag14AuthorizationResponse fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "R":
				return Received;
			case "T":
				return Timeout;
			case "H":
				return NoHostAvailable;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag15ConfirmationResponse
	{
		Unchanged,
		Sent,
		FailedToSend,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Sent:
				return "S";
			case FailedToSend:
				return "F";
			default:
				return "";
			}
		}
			
		protected static Flag15ConfirmationResponse fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "S":
				return Sent;
			case "F":
				return FailedToSend;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag16TransactionCancelled
	{
		Unchanged,
		Yes,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Yes:
				return "C";
			default:
				return "";
			}
		}
			
		protected static Flag16TransactionCancelled fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "C":
				return Yes;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * "I" is InvalidButFallbackAllowed and "N" is Invalid. Both mean the card data was not
	 * accepted, and only the first permits fallback.
	 */
	public enum Flag17CardData
	{
		Unchanged,
		InvalidButFallbackAllowed,
		Invalid,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case InvalidButFallbackAllowed:
				return "I";
			case Invalid:
				return "N";
			default:
				return "";
			}
		}
			
		protected static Flag17CardData fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "I":
				return InvalidButFallbackAllowed;
			case "N":
				return Invalid;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag18CardBlock
	{
		Unchanged,
		Detected,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Detected:
				return "B";
			default:
				return "";
			}
		}
			
		protected static Flag18CardBlock fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "B":
				return Detected;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Three error kinds with letters "F", "K" and "O". Unchanged ("-") means no new error in this
	 * slot, which is distinct from Unknown.
	 */
	public enum Flag19Error
	{
		Unchanged,
		FatalError,
		Track2ConsistencyFailed,
		UItimeout,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case FatalError:
				return "F";
			case Track2ConsistencyFailed:
				return "K";
			case UItimeout:
				return "O";
			default:
				return "";
			}
		}
			
		protected static Flag19Error fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "F":
				return FatalError;
			case "K":
				return Track2ConsistencyFailed;
			case "O":
				return UItimeout;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag20PrematureCardRemoval
	{
		Unchanged,
		Detected,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Detected:
				return "R";
			default:
				return "";
			}
		}
			
		protected static Flag20PrematureCardRemoval fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "R":
				return Detected;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag21CardSupport
	{
		Unchanged,
		NotSupported,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case NotSupported:
				return "N";
			default:
				return "";
			}
		}
			
		protected static Flag21CardSupport fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "N":
				return NotSupported;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * "P" is pass and "F" is fail for MAC verification. Unchanged is the default in Flags, so no
	 * MAC result is reported unless a slot is parsed or set.
	 */
	public enum Flag22MAC
	{
		Unchanged,
		MACverificationPassed,
		MACverificationFailed,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case MACverificationPassed:
				return "P";
			case MACverificationFailed:
				return "F";
			default:
				return "";
			}
		}
			
		protected static Flag22MAC fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "P":
				return MACverificationPassed;
			case "F":
				return MACverificationFailed;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag23PostConfirmationWait
	{
		Unchanged,
		Started,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Started:
				return "S";
			default:
				return "";
			}
		}
			
		protected static Flag23PostConfirmationWait fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "S":
				return Started;
			default:
				return Unknown;
			}
		}
	}

	public enum Flag24SignatureRequest
	{
		Unchanged,
		Started,
		Completed,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Started:
				return "S";
			case Completed:
				return "E";
			default:
				return "";
			}
		}
			
		protected static Flag24SignatureRequest fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "S":
				return Started;
			case "E":
				return Completed;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Same letters as Flag13AuthorizationRequest and Flag15ConfirmationResponse ("S" and "F"), but
	 * the failure constant here is named Failed rather than FailedToSend.
	 */
	public enum Flag25TransactionPreparationResponse
	{
		Unchanged,
		Sent,
		Failed,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Sent:
				return "S";
			case Failed:
				return "F";
			default:
				return "";
			}
		}
			
		protected static Flag25TransactionPreparationResponse fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "S":
				return Sent;
			case "F":
				return Failed;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Uses digits rather than letters: "1" is Suspended and "0" is Resumed. This is the reverse of
	 * Flag32Cless, where "1" means Started.
	 */
	public enum Flag26EmvFlow
	{
		Unchanged,
		Suspended,
		Resumed,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Suspended:
				return "1";
			case Resumed:
				return "0";
			default:
				return "";
			}
		}
			
		protected static Flag26EmvFlow fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "1":
				return Suspended;
			case "0":
				return Resumed;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Three states with letters "R", "C" and "A". Canceled and BlockAccepted are separate outcomes
	 * of an online PIN request.
	 */
	public enum Flag27OnlinePin
	{
		Unchanged,
		Requested,
		Canceled,
		BlockAccepted,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Requested:
				return "R";
			case Canceled:
				return "C";
			case BlockAccepted:
				return "A";
			default:
				return "";
			}
		}
			
		protected static Flag27OnlinePin fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "R":
				return Requested;
			case "C":
				return Canceled;
			case "A":
				return BlockAccepted;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Requested is "R" and Accepted is "C". Accepted does not encode as "A", so the constant name
	 * is no guide to the code.
	 */
	public enum Flag31CashBack
	{
		Unchanged,
		Requested,
		Accepted,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Requested:
				return "R";
			case Accepted:
				return "C";
			default:
				return "";
			}
		}
			
		protected static Flag31CashBack fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "R":
				return Requested;
			case "C":
				return Accepted;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * "0" is Stoped and "1" is Started, the reverse of Flag26EmvFlow's digit meanings.
	 */
	public enum Flag32Cless
	{
		Unchanged,
		Stoped,
		Started,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Stoped:
				return "0";
			case Started:
				return "1";
			default:
				return "";
			}
		}
			
		protected static Flag32Cless fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "0":
				return Stoped;
			case "1":
				return Started;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * "C" is Collizion and "R" is ReTapRequired. These match the lowercase Step codes only in
	 * meaning, not in letter case.
	 */
	public enum Flag33ClessError
	{
		Unchanged,
		Collizion,
		ReTapRequired,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case Collizion:
				return "C";
			case ReTapRequired:
				return "R";
			default:
				return "";
			}
		}
			
		protected static Flag33ClessError fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "C":
				return Collizion;
			case "R":
				return ReTapRequired;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Position of a packet within a message: "0" for a lone packet, "1" for the first of several,
	 * "2" for a middle one and "3" for the last. Header defaults to "0".
	 */
	public enum PacketType
	{
		FirstAndLast,
		FirstAndMany,
		Continue,
		Last,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case FirstAndLast:
				return "0";
			case FirstAndMany:
				return "1";
			case Continue:
				return "2";
			case Last:
				return "3";
			default:
				return "";
			}
		}
			
		protected static PacketType fromString(String value)
		{
			switch(value)
			{
			case "0":
				return FirstAndLast;
			case "1":
				return FirstAndMany;
			case "2":
				return Continue;
			case "3":
				return Last;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Two-digit status codes from "00" to "12". toRbaString always returns two characters, except
	 * for Unknown, which returns "".
	 */
	public enum Status
	{
		OK,
		Fail,
		InvalidPacketNumber,
		InvalidMessageHeader,
		UpdateListFail,
		SuspendListFail,
		UpdateTimerFail,
		TagListFail,
		InvalidTarget,
		InvalidLoadSrc,
		InvalidFileName,
		FileNotFound,
		InvalidCommandType,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case OK:
				return "00";
			case Fail:
				return "01";
			case InvalidPacketNumber:
				return "02";
			case InvalidMessageHeader:
				return "03";
			case UpdateListFail:
				return "04";
			case SuspendListFail:
				return "05";
			case UpdateTimerFail:
				return "06";
			case TagListFail:
				return "07";
			case InvalidTarget:
				return "08";
			case InvalidLoadSrc:
				return "09";
			case InvalidFileName:
				return "10";
			case FileNotFound:
				return "11";
			case InvalidCommandType:
				return "12";
			default:
				return "";
			}
		}
			
		/**
		 * Needs the zero-padded form. "01" returns Fail, but "1" and "001" both return Unknown, so
		 * a code must not be converted to a number and back before parsing.
		 */
		protected static Status fromString(String value)
		{
			switch(value)
			{
			case "00":
				return OK;
			case "01":
				return Fail;
			case "02":
				return InvalidPacketNumber;
			case "03":
				return InvalidMessageHeader;
			case "04":
				return UpdateListFail;
			case "05":
				return SuspendListFail;
			case "06":
				return UpdateTimerFail;
			case "07":
				return TagListFail;
			case "08":
				return InvalidTarget;
			case "09":
				return InvalidLoadSrc;
			case "10":
				return InvalidFileName;
			case "11":
				return FileNotFound;
			case "12":
				return InvalidCommandType;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Steps of the flow. Steps whose names contain Cless use lowercase letters and the others use
	 * uppercase. Codes are case-sensitive, so R_OnlineAuthorizationResponseInProgress and
	 * r_ClessStateOnlineAuthorizationSuspend differ only by case.
	 */
	public enum Step
	{
		Unchanged,
		A_EmvStart,
		B_SelectLanguageService,
		C_SelectAIDservice,
		D_CardHolderAIDconfirmation, 
		E_ApplicationFinalSelection, 
		F_GetAmountApplicationSelection,
		G_SetProprietarTagsAtApplicationSelection, 
		H_ReadApplicationDataPANready,
		I_SetPaymentType,
		J_GetCashbackAmount,
		K_ReadApplicationDataChangeAmount,
		L_AmountConfirmation,
		M_AccountSelection, 
		N_OfflinePINentry,
		O_OnlinePINentry, 
		P_LastTransactionDataRequest, 
		Q_TerminalActionAnalysis, 
		R_OnlineAuthorizationResponseInProgress,
		S_EmvStop,
		U_CompletionStatus, 

		V_SendOnDemandFormsDuringAIDSelection,

		a_ClessCardTapped,
		b_ClessCollisionDetected,
		c_ClessOnlinePinEntry,
		d_ClessOnlineMessageDisplay,
		e_ClessReTapRequired,
		f_ClessGetDataBeforeTransactionResult,

		g_ClessUseChipInterface,
		h_ClessTearDetected,

		r_ClessStateOnlineAuthorizationSuspend,
		u_ClessCompletionStatus,
		Unknown;
		
		/**
		 * Each named step encodes as the letter before its underscore: A_EmvStart gives "A" and
		 * u_ClessCompletionStatus gives "u". A new step must keep this rule in both methods for
		 * round-tripping to hold.
		 */
		protected String toRbaString()
		{
			switch(this)
			{
			case Unchanged:
				return "-";
			case A_EmvStart:
				return "A";
			case B_SelectLanguageService:
				return "B";
			case C_SelectAIDservice:
				return "C";
			case D_CardHolderAIDconfirmation:
				return "D";
			case E_ApplicationFinalSelection:
				return "E";
			case F_GetAmountApplicationSelection:
				return "F";
			case G_SetProprietarTagsAtApplicationSelection:
				return "G";
			case H_ReadApplicationDataPANready:
				return "H";
			case I_SetPaymentType:
				return "I";
			case J_GetCashbackAmount:
				return "J";
			case K_ReadApplicationDataChangeAmount:
				return "K";
			case L_AmountConfirmation:
				return "L";
			case M_AccountSelection:
				return "M";
			case N_OfflinePINentry:
				return "N";
			case O_OnlinePINentry:
				return "O";
			case P_LastTransactionDataRequest:
				return "P";
			case Q_TerminalActionAnalysis:
				return "Q";
			case R_OnlineAuthorizationResponseInProgress:
				return "R";
			case S_EmvStop:
				return "S";
			case U_CompletionStatus:
				return "U";

			case V_SendOnDemandFormsDuringAIDSelection:
				return "V";

			case a_ClessCardTapped:
				return "a";
			case b_ClessCollisionDetected:
				return "b";
			case c_ClessOnlinePinEntry:
				return "c";
			case d_ClessOnlineMessageDisplay:
				return "d";
			case e_ClessReTapRequired:
				return "e";
			case f_ClessGetDataBeforeTransactionResult:
				return "f";

			case g_ClessUseChipInterface:
				return "g";
			case h_ClessTearDetected:
				return "h";

			case r_ClessStateOnlineAuthorizationSuspend:
				return "r";
			case u_ClessCompletionStatus:
				return "u";
			default:
				return "";
			}
		}
			
		/**
		 * Reverses toRbaString. Any string not listed returns Unknown, including "", a letter with
		 * no step such as "T", and multi-character input such as "AB".
		 */
		protected static Step fromString(String value)
		{
			switch(value)
			{
			case "-":
				return Unchanged;
			case "A":
				return A_EmvStart;
			case "B":
				return B_SelectLanguageService;
			case "C":
				return C_SelectAIDservice;
			case "D":
				return D_CardHolderAIDconfirmation;
			case "E":
				return E_ApplicationFinalSelection;
			case "F":
				return F_GetAmountApplicationSelection;
			case "G":
				return G_SetProprietarTagsAtApplicationSelection;
			case "H":
				return H_ReadApplicationDataPANready;
			case "I":
				return I_SetPaymentType;
			case "J":
				return J_GetCashbackAmount;
			case "K":
				return K_ReadApplicationDataChangeAmount;
			case "L":
				return L_AmountConfirmation;
			case "M":
				return M_AccountSelection;
			case "N":
				return N_OfflinePINentry;
			case "O":
				return O_OnlinePINentry;
			case "P":
				return P_LastTransactionDataRequest;
			case "Q":
				return Q_TerminalActionAnalysis;
			case "R":
				return R_OnlineAuthorizationResponseInProgress;
			case "S":
				return S_EmvStop;
			case "U":
				return U_CompletionStatus;

			case "V":
				return V_SendOnDemandFormsDuringAIDSelection;

			case "a":
				return a_ClessCardTapped;
			case "b":
				return b_ClessCollisionDetected;
			case "c":
				return c_ClessOnlinePinEntry;
			case "d":
				return d_ClessOnlineMessageDisplay;
			case "e":
				return e_ClessReTapRequired;
			case "f":
				return f_ClessGetDataBeforeTransactionResult;

			case "g":
				return g_ClessUseChipInterface;
			case "h":
				return h_ClessTearDetected;

			case "r":
				return r_ClessStateOnlineAuthorizationSuspend;
			case "u":
				return u_ClessCompletionStatus;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Only two transaction types. Like Status, the codes are two digits, so "0" or "1" parses as
	 * Unknown while "00" gives Purchase.
	 */
	public enum TransactionCode
	{
		Purchase,
		Refund,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Purchase:
				return "00";
			case Refund:
				return "01";
			default:
				return "";
			}
		}
			
		protected static TransactionCode fromString(String value)
		{
			switch(value)
			{
			case "00":
				return Purchase;
			case "01":
				return Refund;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Inside this enum the simple name Emv means the constant, not the outer class, for the same
	 * reason. Name the outer class here as com.alnolix.iConnectEFT.Emv.
	 */
	public enum TargetEmvInterface
	{
		Emv,
		Contactless,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Emv:
				return "E";
			case Contactless:
				return "C";
			default:
				return "";
			}
		}
			
		/**
		 * "C" parses to Contactless, just as in FallbackCommandType. The two are different types,
		 * so a constant of one cannot stand in for the other.
		 */
		protected static TargetEmvInterface fromString(String value)
		{
			switch(value)
			{
			case "E":
				return Emv;
			case "C":
				return Contactless;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Inside this enum the simple name System means the constant, which obscures java.lang.System.
	 * Any code added here must write java.lang.System in full.
	 */
	public enum FileLocation
	{
		System,
		Host,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case System:
				return "F";
			case Host:
				return "H";
			default:
				return "";
			}
		}
			
		/**
		 * "F" gives System and "H" gives Host. Lowercase or other letters give Unknown.
		 */
		protected static FileLocation fromString(String value)
		{
			switch(value)
			{
			case "F":
				return System;
			case "H":
				return Host;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * "0" selects FilterAids and "1" selects SelectedAid. Any other digit, or "", parses as
	 * Unknown.
	 */
	public enum AidFlag
	{
		FilterAids,
		SelectedAid,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case FilterAids:
				return "0";
			case SelectedAid:
				return "1";
			default:
				return "";
			}
		}
			
		protected static AidFlag fromString(String value)
		{
			switch(value)
			{
			case "0":
				return FilterAids;
			case "1":
				return SelectedAid;
			default:
				return Unknown;
			}
		}
	}

	/**
	 * Fallback targets. Chip encodes as "T", not "C", which here belongs to Contactless, and MSR
	 * encodes as "M".
	 */
	public enum FallbackCommandType
	{
		Chip,
		Contactless,
		MSR,
		Unknown;
		
		protected String toRbaString()
		{
			switch(this)
			{
			case Chip:
				return "T";
			case Contactless:
				return "C";
			case MSR:
				return "M";
			default:
				return "";
			}
		}
			
		/**
		 * Exact, case-sensitive match like every other fromString here. Unrecognised codes give
		 * Unknown, and null throws NullPointerException.
		 */
		protected static FallbackCommandType fromString(String value)
		{
			switch(value)
			{
			case "T":
				return Chip;
			case "C":
				return Contactless;
			case "M":
				return MSR;
			default:
				return Unknown;
			}
		}
	}
};
