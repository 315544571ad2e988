/*
 * Holds terminal details that the Simple XML framework maps to and from XML, one optional element
 * per field, while the nested enums list the allowed values of the coded elements. Callers fill an
 * instance through plain setters. Three nested enums also carry static helpers that turn SDK-side
 * values into this class's codes: two translate an SDK enum constant to the nested constant of the
 * same name, and one derives a capability code from a Device's card input capabilities. No field
 * is shared between instances and no call order is needed.
 */
package com.tordero.triposmobilesdk.express;

import com.tordero.triposmobilesdk.Device;
import com.tordero.triposmobilesdk.enums.CardInputCapability;

import java.util.EnumSet;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false makes deserialization ignore XML elements that have no matching field, so a
 * document carrying more terminal elements than are listed here still parses.
 */
@Root(strict = false)
public class Terminal extends Base {

	/**
	 * Each name attribute, not the Java field name, sets the XML element name, so renaming a field
	 * is harmless but editing a name changes the wire format; required = false lets the element be
	 * missing on read, leaving the field null.
	 */
	@Element(name="TerminalID", required=false)
	private String TerminalID = null;
	@Element(name="TerminalType", required=false)
	private Type TerminalType = null;
	/**
	 * The type here is the nested enum below, not the SDK enum of the same simple name; an SDK
	 * value must be converted, for example with getTerminalCardPresentCode, before it can be set
	 * here.
	 */
	@Element(name="CardPresentCode", required=false)
	private CardPresentCode CardPresentCode = null;
	@Element(name="CardholderPresentCode", required=false)
	private CardHolderPresentCode CardholderPresentCode = null;
	@Element(name="CardInputCode", required=false)
	private CardInputCode CardInputCode = null;
	@Element(name="CVVPresenceCode", required=false)
	private CVVPresenceCode CVVPresenceCode = null;
	@Element(name="TerminalCapabilityCode", required=false)
	private CapabilityCode TerminalCapabilityCode = null;
	@Element(name="TerminalEnvironmentCode", required=false)
	private EnvironmentCode TerminalEnvironmentCode = null;
	@Element(name="MotoECICode", required=false)
	private MotoECICode MotoECICode = null;
	@Element(name="CVVResponseType", required=false)
	private CVVResponseType CVVResponseType = null;
	@Element(name="ConsentCode", required=false)
	private ConsentCode ConsentCode = null;
	@Element(name="TerminalSerialNumber", required=false)
	private String TerminalSerialNumber = null;
	@Element(name="TerminalEMVKernelVersion", required=false)
	private String TerminalEMVKernelVersion = null;
	@Element(name="TerminalPinCapability", required=false)
	private PinCapability TerminalPinCapability = null;
	@Element(name="TerminalModel", required=false)
	private String TerminalModel = null;
	@Element(name="TerminalEncryptionFormat", required=false)
	private EncryptionFormat TerminalEncryptionFormat = null;
	@Element(name="LaneNumber", required=false)
	private String LaneNumber = null;
	@Element(name="StoreCardID", required=false)
	private String StoreCardID = null;
	@Element(name="StoreCardPassword", required=false)
	private String StoreCardPassword = null;
	/**
	 * Plain String unlike TerminalType, so any text is accepted and nothing checks it against
	 * Type.
	 */
	@Element(name="GlobalTerminalType", required=false)
	private String GlobalTerminalType = null;
	@Element(name="TerminalClassificationCode", required=false)
	private TerminalClassificationCode TerminalClassificationCode = null;
	
	/**
	 * Enum constants are written to and read from XML by their names, so renaming a constant
	 * changes the value sent and can make an incoming value fail to parse.
	 */
	public static enum PinCapability { Unknown, PINCapable, NotPINCapable }
	public static enum Type { Unknown, PointOfSale, ECommerce, MOTO, FuelPump, ATM, Voice, Mobile }
	public static enum CardPresentCode { Default, Unknown, Present, NotPresent;
		// Maps the SDK card present code; anything unmapped is treated as Present
        public static CardPresentCode getTerminalCardPresentCode (com.tordero.triposmobilesdk.enums.CardPresentCode cardPresentCode) {
            // Case labels name constants of the SDK enum being switched on, while each return
            // names the same-named constant of this nested enum; a null argument throws
            // NullPointerException from the switch.
            switch(cardPresentCode) {
                case Default: return Default;
                case Unknown: return Unknown;
                case Present: return Present;
                case NotPresent: return NotPresent;
            }
            // Reached only for an SDK constant with no case above; the result is Present rather
            // than Default or Unknown.
            return Present;
        }
	}
	public static enum CardHolderPresentCode { Default, Unknown, Present, NotPresent, MailOrder, PhoneOrder, StandingAuth, ECommerce }
	public static enum CardInputCode { Default, Unknown, MagstripeRead, ContactlessMagstripeRead, ManualKeyed, ManualKeyedMagstripeFailure, ChipRead, ContactlessChipRead, ManualKeyedChipReadFailure, MagstripeReadChipReadFailure, MagstripeReadNonTechnicalFallback;
		// Maps the SDK card input code; anything unmapped is treated as MagstripeRead
        public static CardInputCode getTerminalCardInputCode (com.tordero.triposmobilesdk.enums.CardInputCode cardInputCode) {
            // Same pattern as the card present mapping: each listed SDK constant returns the
            // nested constant of the same name, and a null argument throws NullPointerException.
            switch(cardInputCode) {
                case Default: return Default;
                case Unknown: return Unknown;
                case MagstripeRead: return MagstripeRead;
                case ContactlessMagstripeRead: return ContactlessMagstripeRead;
                case ManualKeyed: return ManualKeyed;
                case ManualKeyedMagstripeFailure: return ManualKeyedMagstripeFailure;
                case ChipRead: return ChipRead;
                case ContactlessChipRead: return ContactlessChipRead;
                case ManualKeyedChipReadFailure: return ManualKeyedChipReadFailure;
                case MagstripeReadChipReadFailure: return MagstripeReadChipReadFailure;
            }
            // An SDK constant without a case above ends here and is reported as MagstripeRead.
            return MagstripeRead;
        }
	}
	public static enum CVVPresenceCode { Default, NotProvided, Provided, Illegible, CustomerIllegible }
	public static enum CapabilityCode { Default,Unknown, NoTerminal, MagstripeReader, ContactlessMagstripeReader, KeyEntered, ChipReader, ContactlessChipReader;
		// Picks the most capable card input the device supports
		public static CapabilityCode getTerminalCapabilityCode(Device device) {
			// A missing device means no terminal at all, which differs from a device whose
			// capability set is empty; that case falls through to Unknown.
			if (device == null)
				return CapabilityCode.NoTerminal;
			EnumSet<CardInputCapability> capabilities = device.getCardInputCapability();
			// Checks run from most to least capable and the first match wins, so a device
			// reporting MagneticStripe, ContactIcc and Keyed yields ChipReader; reordering these
			// tests changes the reported code for multi-capability devices.
			if (capabilities.contains(CardInputCapability.ContactlessIcc) )
				return CapabilityCode.ContactlessChipReader;
			if (capabilities.contains(CardInputCapability.ContactIcc) )
				return CapabilityCode.ChipReader;
			if (capabilities.contains(CardInputCapability.MagneticStripe) )
				return CapabilityCode.MagstripeReader;
			if (capabilities.contains(CardInputCapability.Keyed) )
				return CapabilityCode.KeyEntered;
			// Reached when the set holds none of the four capabilities tested, including when it
			// is empty.
			return CapabilityCode.Unknown;
		}
		
	}
	public static enum EnvironmentCode { Default,NoTerminal, LocalAttended, LocalUnattended, RemoteAttended, RemoteUnattended, ECommerce }
	public static enum MotoECICode { Default, NotUsed, Single, Recurring, Installment, SecureElectronicCommerce,	NonAuthenticatedSecureTransaction, NonAuthenticatedSecureECommerceTransaction, NonSecureECommerceTransaction }		
	public static enum CVVResponseType { Regular, Extended	}
	public static enum ConsentCode { NotSpecified, FaceToFace, Phone, Internet }
	public static enum EncryptionFormat { Default, Format1, Format2, Format3, Format4 }
	public static enum TerminalClassificationCode { Default,MPOSWithOrWithoutPINPad,MPOSWithPINOnGlass,CPOCNoPinSupport,CPOCWithPINSupport }
	
    /**
     * Accessors only read or replace the field; none validates or converts, and any may return
     * null when the element was absent from parsed XML or never set.
     */
    public PinCapability getTerminalPinCapability() { return TerminalPinCapability; }
    
	public void setTerminalPinCapability(PinCapability TerminalPinCapability) { this.TerminalPinCapability = TerminalPinCapability; }
	public String getTerminalID() { return TerminalID; }
	public void setTerminalID(String TerminalID) { this.TerminalID = TerminalID; }
	public Type getTerminalType() { return TerminalType; }
	public void setTerminalType(Type TerminalType) { this.TerminalType = TerminalType; }
	public CardPresentCode getCardPresentCode() { return CardPresentCode; }
	public void setCardPresentCode(CardPresentCode CardPresentCode) { this.CardPresentCode = CardPresentCode; }
	public CardHolderPresentCode getCardholderPresentCode() { return CardholderPresentCode; }
	public void setCardholderPresentCode(CardHolderPresentCode CardholderPresentCode) { this.CardholderPresentCode = CardholderPresentCode; }
	public CardInputCode getCardInputCode() { return CardInputCode; }
	public void setCardInputCode(CardInputCode CardInputCode) { this.CardInputCode = CardInputCode; }
	public CVVPresenceCode getCVVPresenceCode() { return CVVPresenceCode; }
	public void setCVVPresenceCode(CVVPresenceCode CVVPresenceCode) { this.CVVPresenceCode = CVVPresenceCode; }
	public CapabilityCode getTerminalCapabilityCode() { return TerminalCapabilityCode; }
	public void setTerminalCapabilityCode(CapabilityCode TerminalCapabilityCode) { this.TerminalCapabilityCode = TerminalCapabilityCode; }
	public EnvironmentCode getTerminalEnvironmentCode() { return TerminalEnvironmentCode; }
	public void setTerminalEnvironmentCode(EnvironmentCode TerminalEnvironmentCode) { this.TerminalEnvironmentCode = TerminalEnvironmentCode; }
	public MotoECICode getMotoECICode() { return MotoECICode; }
	public void setMotoECICode(MotoECICode MotoECICode) { this.MotoECICode = MotoECICode; }
	public CVVResponseType getCVVResponseType() { return CVVResponseType; }
	public void setCVVResponseType(CVVResponseType CVVResponseType) { this.CVVResponseType = CVVResponseType; }
	public ConsentCode getConsentCode() { return ConsentCode; }
	public void setConsentCode(ConsentCode ConsentCode) { this.ConsentCode = ConsentCode; }
	public String getTerminalSerialNumber() { return TerminalSerialNumber; }
	public void setTerminalSerialNumber(String TerminalSerialNumber) { this.TerminalSerialNumber = TerminalSerialNumber; }
	public String getTerminalModel() { return TerminalModel; }
	public void setTerminalModel(String TerminalModel) { this.TerminalModel = TerminalModel; }
	public String getTerminalEMVKernelVersion() { return TerminalEMVKernelVersion; }
	public void setTerminalEMVKernelVersion(String TerminalEMVKernelVersion) { this.TerminalEMVKernelVersion = TerminalEMVKernelVersion; }
	public EncryptionFormat getTerminalEncryptionFormat() { return TerminalEncryptionFormat; }
	public void setTerminalEncryptionFormat(EncryptionFormat TerminalEncryptionFormat) { this.TerminalEncryptionFormat = TerminalEncryptionFormat; }
	public String getLaneNumber() { return LaneNumber; }
	public void setLaneNumber(String LaneNumber) { this.LaneNumber = LaneNumber; }
	/**
	 * Returns the StoreCardID field, the same value as getStoreCardID below; setStoreCardID is the
	 * only setter for it.
	 */
	public String getStoreCardIdNumber() { return StoreCardID; }
	public void setStoreCardID(String StoreCardID) { this.StoreCardID = StoreCardID; }
	public String getStoreCardPassword() { return StoreCardPassword; }
	public void setStoreCardPassword(String StoreCardPassword) { this.StoreCardPassword = StoreCardPassword; }
	public String getStoreCardID() { return StoreCardID; }
	public String getGlobalTerminalType() { return GlobalTerminalType; }
	public void setGlobalTerminalType(String GlobalTerminalType) { this.GlobalTerminalType = GlobalTerminalType; }
	public TerminalClassificationCode getTerminalClassificationCode() { return TerminalClassificationCode; }
	public void setTerminalClassificationCode(TerminalClassificationCode TerminalClassificationCode) { this.TerminalClassificationCode = TerminalClassificationCode; }

}
