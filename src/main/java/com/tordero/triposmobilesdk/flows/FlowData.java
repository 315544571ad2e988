/*
 * Holds the state that flow steps share: Express credentials, application identity, terminal
 * description and application mode. The Configuration constructor fills credentials, mode and
 * application, but not the terminal; makeTerminal builds a Terminal from a request, the
 * configuration and the shared VTP device without storing it, so a caller must pass its result to
 * setTerminal before getTerminal returns anything but null. Several helpers translate SDK enums
 * into their Express counterparts and pick an EmvProcessor subclass for a payment processor. VTP
 * status updates are not stored here but forwarded straight to the listener from VtpModule.
 */
package com.tordero.triposmobilesdk.flows;

import com.tordero.triposmobilesdk.Configuration;
import com.tordero.triposmobilesdk.Device;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.PinInputDevice;
import com.tordero.triposmobilesdk.VtpModule;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.CardHolderPresentCode;
import com.tordero.triposmobilesdk.enums.CardInputCapability;
import com.tordero.triposmobilesdk.enums.PaymentProcessor;
import com.tordero.triposmobilesdk.enums.TerminalType;
import com.tordero.triposmobilesdk.enums.TokenType;
import com.tordero.triposmobilesdk.express.Application;
import com.tordero.triposmobilesdk.express.Credentials;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.express.TokenProvider;
import com.tordero.triposmobilesdk.requests.FinancialRequestBase;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import java.util.EnumSet;

/**
 * Storage for data passed from one step to another within a flow
 */
public class FlowData implements FlowStepData {
    /**
     * These fields stay null until a constructor or setter fills them; the no-argument constructor
     * fills none of them.
     */
    private Credentials credentials;
    private Application application;
    private Terminal terminal;
    private ApplicationMode applicationMode;

    protected boolean emvNonTechnicalFallback;

    private DeviceInteractionListener deviceInteractionListener;

    public FlowData() {
    }

    /**
     * Reads the host configuration for account credentials and application identity and the
     * application configuration for the mode, so both sub-configurations must be non-null or this
     * throws a NullPointerException.
     */
    public FlowData(Configuration configuration) {
        setCredentials(new Credentials(configuration.getHostConfiguration().getAccountId(),
                configuration.getHostConfiguration().getAccountToken(),
                configuration.getHostConfiguration().getAcceptorId()));

        setApplicationMode(configuration.getApplicationConfiguration().getApplicationMode());

        setApplication(new Application(configuration.getHostConfiguration().getApplicationId(),
                configuration.getHostConfiguration().getApplicationName(),
                configuration.getHostConfiguration().getApplicationVersion()));
    }

    /**
     * One-to-one mapping from the SDK terminal type to the Express type, e.g. Moto gives MOTO and
     * Atm gives ATM; Unspecified and any unlisted constant fall to Unknown, and a null argument
     * throws NullPointerException from the enum switch.
     */
    Terminal.Type getTerminalType(TerminalType terminalType) {
        switch (terminalType) {
            case PointOfSale:
                return Terminal.Type.PointOfSale;
            case ECommerce:
                return Terminal.Type.ECommerce;
            case Moto:
                return Terminal.Type.MOTO;
            case FuelPump:
                return Terminal.Type.FuelPump;
            case Atm:
                return Terminal.Type.ATM;
            case Voice:
                return Terminal.Type.Voice;
            case Mobile:
                return Terminal.Type.Mobile;
            case Unspecified:
            default:
                return Terminal.Type.Unknown;
        }
    }

    /**
     * Same pattern for the cardholder-present code; StandingAuthorization maps to StandingAuth,
     * and Unspecified or any unlisted value gives Unknown. A null argument throws
     * NullPointerException.
     */
    Terminal.CardHolderPresentCode getExpressCardholderPresentCode(CardHolderPresentCode sdkCardholderPresentCode) {
        switch (sdkCardholderPresentCode) {
            case Default:
                return Terminal.CardHolderPresentCode.Default;
            case Present:
                return Terminal.CardHolderPresentCode.Present;
            case NotPresent:
                return Terminal.CardHolderPresentCode.NotPresent;
            case MailOrder:
                return Terminal.CardHolderPresentCode.MailOrder;
            case PhoneOrder:
                return Terminal.CardHolderPresentCode.PhoneOrder;
            case StandingAuthorization:
                return Terminal.CardHolderPresentCode.StandingAuth;
            case ECommerce:
                return Terminal.CardHolderPresentCode.ECommerce;
            case Unspecified:
            default:
                return Terminal.CardHolderPresentCode.Unknown;
        }
    }

    /**
     * Builds a fresh Terminal each call: terminal ID and type come from the device configuration,
     * lane number and cardholder-present code from the request, store card ID and password from
     * the host configuration. The result is returned, not saved in the terminal field.
     */
    Terminal makeTerminal(FinancialRequestBase request, Configuration configuration) {
        Terminal terminal = new Terminal();
        terminal.setTerminalID(configuration.getDeviceConfiguration().getTerminalId());
        terminal.setLaneNumber(request.getLaneNumber());
        terminal.setCardholderPresentCode(getExpressCardholderPresentCode(request.getCardholderPresentCode()));
        terminal.setTerminalType(getTerminalType(configuration.getDeviceConfiguration().getTerminalType()));
        terminal.setStoreCardID(configuration.getHostConfiguration().getStoreCardId());
        terminal.setStoreCardPassword(configuration.getHostConfiguration().getStoreCardPassword());

        // The environment code is fixed to Default whatever the request or configuration says.
        terminal.setTerminalEnvironmentCode(Terminal.EnvironmentCode.Default);

        // Check if VTP exists to prevent NPE
        if (triPOSMobileSDK.getSharedVtp() != null) {
            // The shared VTP is looked up again on each call; if its device is null,
            // getTerminalCapabilityCode yields NoTerminal and the instanceof test fails, so the
            // terminal is marked NotPINCapable. Without a shared VTP, both fields keep whatever
            // Terminal's constructor set.
            terminal.setTerminalCapabilityCode(getTerminalCapabilityCode(triPOSMobileSDK.getSharedVtp().getDevice()));
            terminal.setTerminalPinCapability(triPOSMobileSDK.getSharedVtp().getDevice() instanceof PinInputDevice ?
                    Terminal.PinCapability.PINCapable : Terminal.PinCapability.NotPINCapable);
        }

        return terminal;
    }

    @Override
    public ApplicationMode getApplicationMode() {
        return applicationMode;
    }

    public void setApplicationMode(ApplicationMode applicationMode) {
        this.applicationMode = applicationMode;
    }

    @Override
    public Credentials getCredentials() {
        return credentials;
    }

    @Override
    public void setVtpStatus(VtpStatus vtpStatus) {
        VtpModule.provideVtpProcessStatusListener().onStatusChanged(vtpStatus);
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    @Override
    public Terminal getTerminal() {
        return terminal;
    }

    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
    }

    public void setDeviceInteractionListener(DeviceInteractionListener deviceInteractionListener) {
        this.deviceInteractionListener = deviceInteractionListener;
    }

    /**
     * Maps the SDK token type to the Express token provider; any type not listed here, including a
     * default-valued one, yields TokenProvider.Null, while a null argument throws
     * NullPointerException.
     */
    public TokenProvider getExpressTokenProvider(TokenType tokenizationProvider) {
        switch (tokenizationProvider) {
            case ExpressPass:
                return TokenProvider.ExpressPass;
            case Paymentric:
                return TokenProvider.Paymetric;
            case OmniToken:
                return TokenProvider.OmniToken;
            case TransArmor:
                return TokenProvider.TransArmor;
            default:
                return TokenProvider.Null;
        }
    }

    /**
     * Returns a new processor instance on every call, chosen by payment processor; processors
     * without a dedicated subclass get the base EmvProcessor.
     */
    public EmvProcessor createEmvProcessor(PaymentProcessor paymentProcessor) {
        switch (paymentProcessor) {
            case Worldpay:
                return new WorldPayEmvProcessor();
            case ChasePaymentech:
                return new ChasePaymentechEmvProcessor();
            case TSYS:
                return new TsysEmvProcessor();
            case FirstData:
                return new FirstDataEmvProcessor();
            case Global:
                return new GlobalEmvProcessor();
            case WorldpayUK:
                return new WorldpayUkEmvProcessor();
            case WorldpayCanada:
                return new WorldpayCanadaEmvProcessor();
            case WorldpayROI:
                return new WorldpayROIEmvProcessor();
            default:
                return new EmvProcessor();
        }
    }

    /**
     * Picks the single best input method in a fixed order: contactless, then contact chip, then
     * magnetic stripe, then keyed. For example, a device reporting {MagneticStripe, ContactIcc}
     * gives ChipReader. A null device gives NoTerminal; a null set, an empty set or a set with
     * none of these four gives Unknown.
     */
    protected Terminal.CapabilityCode getTerminalCapabilityCode(Device device) {
        if (device == null) {
            return Terminal.CapabilityCode.NoTerminal;
        }

        EnumSet<CardInputCapability> cardInputCapability = device.getCardInputCapability();
        if (cardInputCapability != null) {
            if (cardInputCapability.contains(CardInputCapability.ContactlessIcc)) {
                return Terminal.CapabilityCode.ContactlessChipReader;
            } else if (cardInputCapability.contains(CardInputCapability.ContactIcc)) {
                return Terminal.CapabilityCode.ChipReader;
            } else if (cardInputCapability.contains(CardInputCapability.MagneticStripe)) {
                return Terminal.CapabilityCode.MagstripeReader;
            } else if (cardInputCapability.contains(CardInputCapability.Keyed)) {
                return Terminal.CapabilityCode.KeyEntered;
            }
        }
        return Terminal.CapabilityCode.Unknown;
    }
}
