package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ATTRIBUTE_ID;
import com.alnolix.rba_sdk.Comm_Settings;
import com.alnolix.rba_sdk.Comm_Settings_Constants;
import com.alnolix.rba_sdk.ConnectedHandlerInterface;
import com.alnolix.rba_sdk.DisconnectedHandlerInterface;
import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.EftMessageToDeviceHandlerInterface;
import com.alnolix.rba_sdk.EventHandlerInterface;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketImpl;

/**
 * Main class of the Ingenico Iconnect EFT library.
 * This class enable to manage interfaces with Ingenico payment device.
 * Once instantiated with a configuration file, this class enables to manage the RBA_SDK library.
 * On instantiation the consistency with the native library version is verified.
 */
public class iConnectEFT implements EventHandlerInterface {

    /**
     * An interface to raise callbacks on state changes occurring with applications.
     * A class implementing this interface can be used to manage callback used with Comm_Settings object.
     */
    public interface ConnectionHandlers extends DisconnectedHandlerInterface, ConnectedHandlerInterface {
    }

    /**
     * The FlowCtrl enumeration describes the flow control modes: None, Xon/Xoff and Hardware.
     */
    public enum FlowCtrl {
        FlowCtrl_None,
        FlowCtrl_Xon_Xoff,
        FlowCtrl_HW;

        /**
         * Maps to the integer the SDK expects: None 0, Xon/Xoff 1, hardware 2. The initial value
         * is also the result for any constant without a case, so a constant added later maps to 0
         * unless a case is added.
         */
        protected int toRbaSdkValue() {
            int ret = 0; //FlowCtrl_None
            switch (this) {
                case FlowCtrl_Xon_Xoff:
                    ret = 1;
                    break;

                case FlowCtrl_HW:
                    ret = 2;
                    break;
            }
            return ret;
        }
    }

    /**
     * The StopBits enumeration describes the stop bits used in the serial connection: 1 or 2 bits.
     */
    public enum StopBits {
        StopBits1,
        StopBits2;

        /**
         * StopBits1 gives 1 and StopBits2 gives 2. Any constant without a case falls back to 1.
         */
        protected int toRbaSdkValue() {
            int ret = 1; //StopBits1
            switch (this) {
                case StopBits2:
                    ret = 2;
                    break;
            }
            return ret;
        }
    }

    /**
     * The Parity enumeration describes the parity used in the serial connection: None, Odd or Even.
     */
    public enum Parity {
        ParityNone,
        ParityOdd,
        ParityEven;

        /**
         * None gives 0, Odd 1 and Even 2. A constant without a case maps to 0, the same as
         * ParityNone.
         */
        protected int toRbaSdkValue() {
            int ret = 0; //ParityNone
            switch (this) {
                case ParityOdd:
                    ret = 1;
                    break;

                case ParityEven:
                    ret = 2;
                    break;
            }
            return ret;
        }
    }

    /**
     * The DataBits enumeration describes the data bits used in the serial connection: 7 or 8 bits.
     */
    public enum DataBits {
        DataBits7,
        DataBits8;

        /**
         * Returns the bit count itself, 7 or 8, with 7 as the fallback.
         */
        protected int toRbaSdkValue() {
            int ret = 7; //DataBits7
            switch (this) {
                case DataBits8:
                    ret = 8;
                    break;
            }
            return ret;
        }
    }

    /**
     * The BaudRate enumeration lists the baud rates used in the serial connection: 19200, 38400, 57600 or 115200 bits/sec.
     */
    public enum BaudRate {
        BaudRate_19200,
        BaudRate_38400,
        BaudRate_57600,
        BaudRate_115200;

        /**
         * Returns the rate in bits per second, e.g. BaudRate_57600 gives 57600. BaudRate_115200
         * has no case and relies on the initial 115200, as would any constant added without one.
         */
        protected int toRbaSdkValue() {
            int ret = 115200; //115200
            switch (this) {
                case BaudRate_19200:
                    ret = 19200;
                    break;

                case BaudRate_38400:
                    ret = 38400;
                    break;

                case BaudRate_57600:
                    ret = 57600;
                    break;
            }
            return ret;
        }
    }

    /**
     * Must equal, character for character, the first word of RBASDK.GetVersion(). If the native
     * library changes version without this string, every constructor throws.
     */
    private static final String m_api_version = "5.33.9";

    private OfflineProcess m_offline = null;
    private OnlineProcess m_online = null;
    private UnitDataProcess m_unitData = null;
    private PaymentTypeProcess m_paymentType = null;
    private AllowedPaymentProcess m_allowedPayment = null;
    private StatusProcess m_status = null;
    private CardReadProcess m_cardRead = null;
    private ConnectCardReaderProcess m_connectCardReader = null;
    private FileProcess m_file = null;
    private BarcodeProcess m_barcode = null;
    private CardStatusProcess m_cardStatus = null;
    private AccountProcess m_account = null;
    private AmountProcess m_amount = null;
    private TransactionTypeProcess m_transactionType = null;
    private VariableProcess m_variable = null;
    private ConfigurationProcess m_config = null;
    private EmvProcess m_emv = null;
    private EmvTransaction m_emvTransaction = null;
    private HealthStatusProcess m_healthStatus = null;
    private ResetProcess m_reset = null;
    private SessionKeyProcess m_sessionKey = null;
    private MsrEncryptionProcess m_msrEncryption = null;
    private BeepProcess m_beep = null;
    private ApplicationVersionProcess m_applicationVersion = null;
    private InputProcess m_input = null;
    private AdvertisingProcess m_advertising = null;
    private RunScriptProcess m_script = null;
    private RebootProcess m_reboot = null;
    private SleepProcess m_sleep = null;
    private TermsAndConditionsProcess m_termsAndConditions = null;
    private FormProcess m_form = null;
    private SurveyProcess m_survey = null;
    private DiscoverTerminalProcess m_discoverTerminal = null;
    private MacProcess m_mac = null;
    private StateProcess m_state = null;
    private PrinterProcess m_printer = null;
    private NonPaymentCardProcess m_nonPaymentCard = null;
    private PayPalPreauthorizationProcess m_payPalPreauthorization = null;
    private SignatureProcess m_signature = null;
    private AuthorizationProcess m_authorization = null;
    private BIN_LookupProcess m_binLookup = null;
    private KME_Process m_kme = null;
    private MerchantDataProcess m_merchantData = null;
    private SemiIntegratedProcess m_semiIntegrated = null;
    private SemiIntegratedTransaction m_semiIntegratedTransaction = null;
    private ClessKeyProcess m_clessKey = null;
    private AudioPlayProcess m_audioPlay = null;
    private MenuProcess m_menu = null;
    private RatingProcess m_rating = null;
    private LightControlProcess m_lightControl = null;
    private WicProcess m_wic = null;
    private StateInformationProcess m_stateInformation = null;
    private VasProcess m_vas = null;
    private MultiConnectionProcess m_multiConnection = null;
    private PromptProcess m_prompt = null;

    private RBASDK m_rbasdk = null;

    private final String m_moduleName = getClass().getName();

    /**
     * Set only by the two server-mode connect paths; each of them overwrites it with the newly
     * accepted socket.
     */
    private Socket m_socket = null;

    /*------------------------------------------------------------------------------------*/
    /************************** ACCESSING EFT COMMAND ClASSES *****************************/
    /*------------------------------------------------------------------------------------*/

    /**
     * Return the instance of the IngenicoEFT Offline class.
     *
     * @return an IngenicoEFT instance of the Offline class.
     */
    public OfflineProcess Offline() {
        // Created on first call with the RBASDK held at that moment, then cached. A later
        // SetRbaSdkInstance or Dispose does not rebuild it, and every accessor below follows the
        // same rule.
        if (null == m_offline) {
            m_offline = new OfflineProcess(m_rbasdk);
        }
        return m_offline;
    }

    /**
     * Return the instance of the IngenicoEFT Online class.
     *
     * @return an IngenicoEFT instance of the Online class.
     */
    public OnlineProcess Online() {
        if (null == m_online) {
            m_online = new OnlineProcess(m_rbasdk);
        }
        return m_online;
    }

    /**
     * Return the instance of the IngenicoEFT UnitData class.
     *
     * @return an IngenicoEFT instance of the UnitData class.
     */
    public UnitDataProcess UnitData() {
        if (null == m_unitData) {
            m_unitData = new UnitDataProcess(m_rbasdk);
        }
        return m_unitData;
    }

    /**
     * Return the instance of the IngenicoEFT PaymentType class.
     *
     * @return an IngenicoEFT instance of the PaymentType class.
     */
    public PaymentTypeProcess PaymentType() {
        if (null == m_paymentType) {
            m_paymentType = new PaymentTypeProcess(m_rbasdk);
        }
        return m_paymentType;
    }

    /**
     * Return the instance of the IngenicoEFT AllowedPayment class.
     *
     * @return an IngenicoEFT instance of the AllowedPayment class.
     */
    public AllowedPaymentProcess AllowedPayment() {
        if (null == m_allowedPayment) {
            m_allowedPayment = new AllowedPaymentProcess(m_rbasdk);
        }
        return m_allowedPayment;
    }

    /**
     * Return the instance of the IngenicoEFT Status class.
     *
     * @return an IngenicoEFT instance of the Status class.
     */
    public StatusProcess Status() {
        if (null == m_status) {
            m_status = new StatusProcess(m_rbasdk);
        }
        return m_status;
    }

    /**
     * Return the instance of the IngenicoEFT CardRead class.
     *
     * @return an IngenicoEFT instance of the CardRead class.
     */
    public CardReadProcess CardRead() {
        if (null == m_cardRead) {
            m_cardRead = new CardReadProcess(m_rbasdk);
        }
        return m_cardRead;
    }

    /**
     * Return the instance of the IngenicoEFT ConnectCardReader class.
     *
     * @return an IngenicoEFT instance of the ConnectCardReader class.
     */
    public ConnectCardReaderProcess ConnectCardReader() {
        if (null == m_connectCardReader) {
            m_connectCardReader = new ConnectCardReaderProcess(m_rbasdk);
        }
        return m_connectCardReader;
    }
    
    /**
     * Return the instance of the IngenicoEFT File class.
     *
     * @return an IngenicoEFT instance of the File class.
     */
    public FileProcess File() {
        if (null == m_file) {
            m_file = new FileProcess(m_rbasdk);
        }
        return m_file;
    }

    /**
     * Return the instance of the IngenicoEFT Barcode class.
     *
     * @return an IngenicoEFT instance of the Barcode class.
     */
    public BarcodeProcess Barcode() {
        if (null == m_barcode) {
            m_barcode = new BarcodeProcess(m_rbasdk);
        }
        return m_barcode;
    }

    /**
     * Return the instance of the IngenicoEFT CardStatus class.
     *
     * @return an IngenicoEFT instance of the CardStatus class.
     */
    public CardStatusProcess CardStatus() {
        if (null == m_cardStatus) {
            m_cardStatus = new CardStatusProcess(m_rbasdk);
        }
        return m_cardStatus;
    }

    /**
     * Return the instance of the IngenicoEFT Account class.
     *
     * @return an IngenicoEFT instance of the Account class.
     */
    public AccountProcess Account() {
        if (null == m_account) {
            m_account = new AccountProcess(m_rbasdk);
        }
        return m_account;
    }

    /**
     * Return the instance of the IngenicoEFT Amount class.
     *
     * @return an IngenicoEFT instance of the Amount class.
     */
    public AmountProcess Amount() {
        if (null == m_amount) {
            m_amount = new AmountProcess(m_rbasdk);
        }
        return m_amount;
    }

    /**
     * Return the instance of the IngenicoEFT TransactionType class.
     *
     * @return an IngenicoEFT instance of the TransactionType class.
     */
    public TransactionTypeProcess TransactionType() {
        if (null == m_transactionType) {
            m_transactionType = new TransactionTypeProcess(m_rbasdk);
        }
        return m_transactionType;
    }

    /**
     * Return the instance of the IngenicoEFT Variable class.
     *
     * @return an IngenicoEFT instance of the Variable class.
     */
    public VariableProcess Variable() {
        if (null == m_variable) {
            // Built from this iConnectEFT rather than from the RBASDK, as are EmvTransaction,
            // Advertising, Signature, SemiIntegratedTransaction, ClessKey and Vas.
            m_variable = new VariableProcess(this);
        }
        return m_variable;
    }

    /**
     * Return the instance of the IngenicoEFT Configuration class.
     *
     * @return an IngenicoEFT instance of the Configuration class.
     */
    public ConfigurationProcess Config() {
        if (null == m_config) {
            m_config = new ConfigurationProcess(m_rbasdk);
        }
        return m_config;
    }

    /**
     * Return the instance of the IngenicoEFT Emv class.
     *
     * @return an IngenicoEFT instance of the Emv class.
     */
    public EmvProcess Emv() {
        if (null == m_emv) {
            m_emv = new EmvProcess(m_rbasdk);
        }
        return m_emv;
    }

    /**
     * Return the instance of the IngenicoEFT EmvTransaction class.
     *
     * @return an IngenicoEFT instance of the EmvTransaction class.
     */
    public EmvTransaction EmvTransaction() {
        if (null == m_emvTransaction) {
            m_emvTransaction = new EmvTransaction(this);
        }
        return m_emvTransaction;
    }

    /**
     * Return the instance of the IngenicoEFT HealthStatus class.
     *
     * @return an IngenicoEFT instance of the HealthStatus class.
     */
    public HealthStatusProcess HealthStatus() {
        if (null == m_healthStatus) {
            m_healthStatus = new HealthStatusProcess(m_rbasdk);
        }
        return m_healthStatus;
    }

    /**
     * Return the instance of the IngenicoEFT Reset class.
     *
     * @return an IngenicoEFT instance of the Reset class.
     */
    public ResetProcess Reset() {
        if (null == m_reset) {
            m_reset = new ResetProcess(m_rbasdk);
        }
        return m_reset;
    }

    /**
     * Return the instance of the IngenicoEFT SessionKey class.
     *
     * @return an IngenicoEFT instance of the SessionKey class.
     */
    public SessionKeyProcess SessionKey() {
        if (null == m_sessionKey) {
            m_sessionKey = new SessionKeyProcess(m_rbasdk);
        }
        return m_sessionKey;
    }

    /**
     * Return the instance of the IngenicoEFT MsrEncryption class.
     *
     * @return an IngenicoEFT instance of the MsrEncryption class.
     */
    public MsrEncryptionProcess MsrEncryption() {
        if (null == m_msrEncryption) {
            m_msrEncryption = new MsrEncryptionProcess(m_rbasdk);
        }
        return m_msrEncryption;
    }

    /**
     * Return the instance of the IngenicoEFT Beep class.
     *
     * @return an IngenicoEFT instance of the Beep class.
     */
    public BeepProcess Beep() {
        if (null == m_beep) {
            m_beep = new BeepProcess(m_rbasdk);
        }
        return m_beep;
    }

    /**
     * Return the instance of the IngenicoEFT ApplicationVersion class.
     *
     * @return an IngenicoEFT instance of the ApplicationVersion class.
     */
    public ApplicationVersionProcess ApplicationVersion() {
        if (null == m_applicationVersion) {
            m_applicationVersion = new ApplicationVersionProcess(m_rbasdk);
        }
        return m_applicationVersion;
    }

    /**
     * Return the instance of the IngenicoEFT Input class.
     *
     * @return an IngenicoEFT instance of the Input class.
     */
    public InputProcess Input() {
        if (null == m_input) {
            m_input = new InputProcess(m_rbasdk);
        }
        return m_input;
    }

    /**
     * Return the instance of the IngenicoEFT Advertising class.
     *
     * @return an IngenicoEFT instance of the Advertising class.
     */
    public AdvertisingProcess Advertising() {
        if (null == m_advertising) {
            m_advertising = new AdvertisingProcess(this);
        }
        return m_advertising;
    }

    /**
     * Return the instance of the IngenicoEFT RunScript class.
     *
     * @return an IngenicoEFT instance of the RunScript class.
     */
    public RunScriptProcess Script() {
        if (null == m_script) {
            m_script = new RunScriptProcess(m_rbasdk);
        }
        return m_script;
    }

    /**
     * Return the instance of the IngenicoEFT Reboot class.
     *
     * @return an IngenicoEFT instance of the Reboot class.
     */
    public RebootProcess Reboot() {
        if (null == m_reboot) {
            m_reboot = new RebootProcess(m_rbasdk);
        }
        return m_reboot;
    }

    /**
     * Return the instance of the IngenicoEFT Sleep class.
     *
     * @return an IngenicoEFT instance of the Sleep class.
     */
    public SleepProcess Sleep() {
        if (null == m_sleep) {
            m_sleep = new SleepProcess(m_rbasdk);
        }
        return m_sleep;
    }

    /**
     * Return the instance of the IngenicoEFT TermsAndConditions class.
     *
     * @return an IngenicoEFT instance of the TermsAndConditions class.
     */
    public TermsAndConditionsProcess TermsAndConditions() {
        if (null == m_termsAndConditions) {
            m_termsAndConditions = new TermsAndConditionsProcess(m_rbasdk);
        }
        return m_termsAndConditions;
    }

    /**
     * Return the instance of the IngenicoEFT Form class.
     *
     * @return an IngenicoEFT instance of the Form class.
     */
    public FormProcess Form() {
        if (null == m_form) {
            m_form = new FormProcess(m_rbasdk);
        }
        return m_form;
    }

    /**
     * Return the instance of the IngenicoEFT Survey class.
     *
     * @return an IngenicoEFT instance of the Survey class.
     */
    public SurveyProcess Survey() {
        if (null == m_survey) {
            m_survey = new SurveyProcess(m_rbasdk);
        }
        return m_survey;
    }

    /**
     * Return the instance of the IngenicoEFT DiscoverTerminal class.
     *
     * @return an IngenicoEFT instance of the DiscoverTerminal class.
     */
    public DiscoverTerminalProcess DiscoverTerminal() {
        if (null == m_discoverTerminal) {
            m_discoverTerminal = new DiscoverTerminalProcess(m_rbasdk);
        }
        return m_discoverTerminal;
    }

    /**
     * Return the instance of the IngenicoEFT Mac class.
     *
     * @return an IngenicoEFT instance of the Mac class.
     */
    public MacProcess Mac() {
        if (null == m_mac) {
            m_mac = new MacProcess(m_rbasdk);
        }
        return m_mac;
    }

    /**
     * Return the instance of the IngenicoEFT State class.
     *
     * @return an IngenicoEFT instance of the State class.
     */
    public StateProcess State() {
        if (null == m_state) {
            m_state = new StateProcess(m_rbasdk);
        }
        return m_state;
    }

    /**
     * Return the instance of the IngenicoEFT Printer class.
     *
     * @return an IngenicoEFT instance of the Printer class.
     */
    public PrinterProcess Printer() {
        if (null == m_printer) {
            m_printer = new PrinterProcess(m_rbasdk);
        }
        return m_printer;
    }

    /**
     * Return the instance of the IngenicoEFT NonPaymentCard class.
     *
     * @return an IngenicoEFT instance of the NonPaymentCard class.
     */
    public NonPaymentCardProcess NonPaymentCard() {
        if (null == m_nonPaymentCard) {
            m_nonPaymentCard = new NonPaymentCardProcess(m_rbasdk);
        }
        return m_nonPaymentCard;
    }

    /**
     * Return the instance of the IngenicoEFT PayPalPreauthorization class.
     *
     * @return an IngenicoEFT instance of the PayPalPreauthorization class.
     */
    public PayPalPreauthorizationProcess PayPalPreauthorization() {
        if (null == m_payPalPreauthorization) {
            m_payPalPreauthorization = new PayPalPreauthorizationProcess(m_rbasdk);
        }
        return m_payPalPreauthorization;
    }

    /**
     * Return the instance of the IngenicoEFT Signature class.
     *
     * @return an IngenicoEFT instance of the Signature class.
     */
    public SignatureProcess Signature() {
        if (null == m_signature) {
            m_signature = new SignatureProcess(this);
        }
        return m_signature;
    }

    /**
     * Return the instance of the IngenicoEFT Authorization class.
     *
     * @return an IngenicoEFT instance of the Authorization class.
     */
    public AuthorizationProcess Authorization() {
        if (null == m_authorization) {
            m_authorization = new AuthorizationProcess(m_rbasdk);
        }
        return m_authorization;
    }

    /**
     * Return the instance of the IngenicoEFT BinLookup class.
     *
     * @return an IngenicoEFT instance of the BinLookup class.
     */
    public BIN_LookupProcess BinLookup() {
        if (null == m_binLookup) {
            m_binLookup = new BIN_LookupProcess(m_rbasdk);
        }
        return m_binLookup;
    }

    /**
     * Return the instance of the IngenicoEFT Kme class.
     *
     * @return an IngenicoEFT instance of the Kme class.
     */
    public KME_Process Kme() {
        if (null == m_kme) {
            m_kme = new KME_Process(m_rbasdk);
        }
        return m_kme;
    }

    /**
     * Return the instance of the IngenicoEFT MerchantData class.
     *
     * @return an IngenicoEFT instance of the MerchantData class.
     */
    public MerchantDataProcess MerchantData() {
        if (null == m_merchantData) {
            m_merchantData = new MerchantDataProcess(m_rbasdk);
        }
        return m_merchantData;
    }

    /**
     * Return the instance of the IngenicoEFT SemiIntegrated class.
     *
     * @return an IngenicoEFT instance of the SemiIntegrated class.
     */
    public SemiIntegratedProcess SemiIntegrated() {
        if (null == m_semiIntegrated) {
            m_semiIntegrated = new SemiIntegratedProcess(m_rbasdk);
        }
        return m_semiIntegrated;
    }

    /**
     * Return the instance of the IngenicoEFT SemiIntegratedTransaction class.
     *
     * @return an IngenicoEFT instance of the SemiIntegratedTransaction class.
     */
    public SemiIntegratedTransaction SemiIntegratedTransaction() {
        if (null == m_semiIntegratedTransaction) {
            m_semiIntegratedTransaction = new SemiIntegratedTransaction(this);
        }
        return m_semiIntegratedTransaction;
    }

    /**
     * Return the instance of the IngenicoEFT ClessKey class.
     *
     * @return an IngenicoEFT instance of the ClessKey class.
     */
    public ClessKeyProcess ClessKey() {
        if (null == m_clessKey) {
            m_clessKey = new ClessKeyProcess(this);
        }
        return m_clessKey;
    }

    /**
     * Return the instance of the IngenicoEFT AudioPlay class.
     *
     * @return an IngenicoEFT instance of the AudioPlay class.
     */
    public AudioPlayProcess Audio() {
        if (null == m_audioPlay) {
            m_audioPlay = new AudioPlayProcess(m_rbasdk);
        }
        return m_audioPlay;
    }

    /**
     * Return the instance of the IngenicoEFT Menu class.
     *
     * @return an IngenicoEFT instance of the Menu class.
     */
    public MenuProcess Menu() {
        if (null == m_menu) {
            m_menu = new MenuProcess(m_rbasdk);
        }
        return m_menu;
    }

    /**
     * Return the instance of the IngenicoEFT Rating class.
     *
     * @return an IngenicoEFT instance of the Rating class.
     */
    public RatingProcess Rating() {
        if (null == m_rating) {
            m_rating = new RatingProcess(m_rbasdk);
        }
        return m_rating;
    }

    /**
     * Return the instance of the IngenicoEFT LightControl class.
     *
     * @return an IngenicoEFT instance of the LightControl class.
     */
    public LightControlProcess LightControl() {
        if (null == m_lightControl) {
            m_lightControl = new LightControlProcess(m_rbasdk);
        }
        return m_lightControl;
    }

    /**
     * Return the instance of the IngenicoEFT WIC class.
     *
     * @return an IngenicoEFT instance of the WIC class.
     */
    public WicProcess Wic() {
        if (null == m_wic) {
            m_wic = new WicProcess(m_rbasdk);
        }
        return m_wic;
    }

    /**
     * Return the instance of the IngenicoEFT StateInformation class.
     *
     * @return an IngenicoEFT instance of the StateInformation class.
     */
    public StateInformationProcess StateInformation() {
        if (null == m_stateInformation) {
            m_stateInformation = new StateInformationProcess(m_rbasdk);
        }
        return m_stateInformation;
    }

    /**
     * Return the instance of the IngenicoEFT VAS class.
     *
     * @return an IngenicoEFT instance of the VAS class.
     */
    public VasProcess Vas() {
        if (null == m_vas) {
            m_vas = new VasProcess(this);
        }
        return m_vas;
    }

    /**
     * Return the instance of the IngenicoEFT MultiConnection class.
     *
     * @return an IngenicoEFT instance of the MultiConnection class.
     */
    public MultiConnectionProcess MultiConnection() {
        if (null == m_multiConnection) {
            m_multiConnection = new MultiConnectionProcess(m_rbasdk);
        }
        return m_multiConnection;
    }
    
    /**
     * Return the instance of the IngenicoEFT Prompt class.
     *
     * @return an IngenicoEFT instance of the Prompt class.
     */
    public PromptProcess Prompt() {
        if (null == m_prompt) {
            m_prompt = new PromptProcess(m_rbasdk);
        }
        return m_prompt;
    }

    /**
     * Disposes of the iConnectEFT resources.
     */
    public void Dispose() {
        // Can be called any number of times; after the first call m_rbasdk stays null. Later
        // connect, RawDataFromDevice or Disconnect calls then throw NullPointerException. Process
        // objects already cached are neither rebuilt nor cleared.
        if (null != m_rbasdk) {
            m_rbasdk.Dispose();
        }
        m_rbasdk = null;
    }

    /**
     * Disposes of the iConnectEFT resources.
     *
     * @throws java.lang.Throwable
     */
    @Override
    protected void finalize() throws Throwable {
        // An explicit Dispose followed by finalization does not dispose twice, thanks to the null
        // check in Dispose.
        Dispose();
        super.finalize();
    }

    /*------------------------------------------------------------------------------------*/
    /***************************** ACCESSING THE RBA SDK **********************************/
    /*------------------------------------------------------------------------------------*/
    /**
     * Gets the RbaSdk.
     * This method enables to access to the RbaSdk class for more advanced usage such as reading attibutes from the RbaSdk.
     * @return the RbaSdk class instance associated with this instance of iConnectEFT.
     */
    public RBASDK GetRbaSdkInstance() {
        return m_rbasdk;
    }

    /**
     * Sets the RbaSdk given a class instance. If the given instance is null, it does nothing.
     *
     * @param m_rbasdk the RbaSdk instance to set.
     * @throws RbaSdkException if the version inconsistency error occures.
     */
    public void SetRbaSdkInstance(RBASDK m_rbasdk) throws RbaSdkException {
        // Assigned before the check because CheckVersion reads m_rbasdk. A null argument still
        // clears the field and skips only the check and the handler registration. On a version
        // mismatch the field keeps the new RBASDK, but no event handler is registered on it.
        this.m_rbasdk = m_rbasdk;
        if (null != m_rbasdk) {
            if (!CheckVersion()) {
                throw new RbaSdkException(ERROR_ID.RESULT_ERROR, "Version inconsistency.");
            }
            // Registered only after the version check passes; from then on device messages reach
            // PinPadMessageCallBack.
            this.m_rbasdk.SetEventHandler(this);
        }
    }

    /**
     * Checks the rba_sdk version.
     *
     * @return true if the version of this jar file is the same as the version of the native library.
     */
    private boolean CheckVersion() {
        RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_INFO, "Version: " + m_api_version);
        // Only the first space-separated word of the native version is compared, exactly and
        // case-sensitively. "5.33.9 abc" matches m_api_version, while "5.33.10" or "5.33" does
        // not.
        String rba_sdkVersionSplit[] = m_rbasdk.GetVersion().split(" ");
        if (rba_sdkVersionSplit[0].equals(m_api_version)) {
            return true;
        }
        RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_ERROR, "Version inconsistency: iConnectEFT.jar version is " + m_api_version + ", RBA_SDK native library's version is " + m_rbasdk.GetVersion());
        return false;
    }

    /*------------------------------------------------------------------------------------*/
    /***************************** CONNECTION MANAGEMENT **********************************/
    /*------------------------------------------------------------------------------------*/
    /**
     * Creates an instance of the Payment Device interface.
     *
     * @param configFilePath is the name and path of the Payment Device configuration file.
     * @throws RbaSdkException in case of error while: allocation of the instance undergoes.
     */
    public iConnectEFT(String configFilePath) throws RbaSdkException {
        // The version check runs here, so on a mismatch the constructor throws and no instance is
        // returned.
        SetRbaSdkInstance(new RBASDK(configFilePath));
    }

    /**
     * Connects this instance of iConnectEFT to the Payment Device.
     *
     * @param settings are the connection settings used by the connection algorithm.
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered with SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void Connect(Comm_Settings settings, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        // The disconnect handler is always replaced, so a null handlers argument removes one
        // registered by an earlier Connect. After Dispose, m_rbasdk is null and this line throws
        // NullPointerException.
        m_rbasdk.SetDisconnectHandler(handlers);
        // With useHandler false the connect handler is cleared even when handlers is not null. The
        // same object then receives disconnects but not connects.
        if (useHandler) {
            m_rbasdk.SetConnectHandler(handlers);
        } else {
            m_rbasdk.SetConnectHandler(null);
        }
        // Any interface other than BIND clears a message-to-device handler left by an earlier
        // ConnectBindInterface. For BIND the registered handler is kept, so the bind overloads
        // must register theirs before calling here. A null settings throws NullPointerException
        // here.
        if (settings.Interface_id != Comm_Settings_Constants.BIND_INTERFACE) {
            m_rbasdk.SetEftMessageToDeviceHandler(null);
        }
        // Any result other than RESULT_SUCCESS is rethrown with its ERROR_ID. The handlers set
        // above stay registered after a failed attempt.
        ERROR_ID ret = m_rbasdk.Connect(settings);
        if (ret != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(ret);
        }
    }

    /**
     * Connects this instance of iConnectEFT to a Payment Device over TCP.
     *
     * @param ipAddress is the TCP IP Address of a Payment Device.
     * @param portNum is the TCP port of a Payment Device.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectTcp(String ipAddress, int portNum) throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.IP_Address = ipAddress;
        // The port is sent as its decimal text, e.g. 12000 becomes "12000". There is no range
        // check, so -1 is passed as "-1".
        settings.Port_Num = "" + portNum;
        settings.Interface_id = 0; // TCP/IP
        this.Connect(settings, null, false);
    }

    /**
     * Connects this instance of iConnectEFT to a Payment Device over TCP specifying a connection handler.
     *
     * @param ipAddress is the TCP IP Address of a Payment Device.
     * @param portNum is the TCP port of a Payment Device.
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered with SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectTcp(String ipAddress, int portNum, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.IP_Address = ipAddress;
        settings.Port_Num = "" + portNum;
        settings.Interface_id = 0; // TCP/IP
        this.Connect(settings, handlers, useHandler);
    }

    /**
     * Waits for a Payment Device on the given port in server mode, specifying a connection handler.
     *
     * @param portNum is the local TCP port to listen on.
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered with SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectAsTcpServer(int portNum, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        this.connectAsTcpServer(portNum, handlers, useHandler);
    }

    /**
     * Waits for a Payment Device on the given port in server mode.
     *
     * @param portNum is the local TCP port to listen on.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectAsTcpServer(int portNum) throws RbaSdkException {
        this.connectAsTcpServer(portNum, null, false);
    }

    private void connectAsTcpServer(int portNum, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        try {
            // accept blocks the calling thread until a device connects to portNum, and only that
            // first connection is used. Any failure, such as a port already in use, is reported
            // only as RESULT_ERROR, and the cause is dropped.
            ServerSocket sock = new ServerSocket(portNum);
            try {
                m_socket = sock.accept();
            } finally {
                sock.close();
            }
        } catch (Exception ex) {
            throw new RbaSdkException(ERROR_ID.RESULT_ERROR);
        }
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 0; // TCP/IP
        // The native layer is given the raw descriptor of the socket accepted above. m_socket
        // keeps that Socket object referenced until the next server-mode connect replaces it.
        settings.Socket_Descriptor = getFileDescriptor(m_socket);
        this.Connect(settings, handlers, useHandler);
    }

    /**
     * Connects this instance of iConnectEFT to the max payment device specifying an SSL interface.
     *
     * @param ipAddress is the TCP IP Address of a Payment Device.
     * @param portNum is the TCP port of a Payment Device.
     * @param secureProtocol is the protocol version used by the secure session.
     * @param localCertPathFileName is the local certificate path used in certificates checking.
     * @param privateKeyPathFileName is the local private key path used to connect the payment device.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectSsl(String ipAddress, int portNum, String secureProtocol, String localCertPathFileName, String privateKeyPathFileName) throws RbaSdkException {
        this.ConnectSsl(ipAddress, portNum, secureProtocol, localCertPathFileName, privateKeyPathFileName, null, false);
    }

    /**
     * Connects this instance of iConnectEFT to the max payment device specifying an SSL interface.
     *
     * @param ipAddress is the TCP IP Address of a Payment Device.
     * @param portNum is the TCP port of a Payment Device.
     * @param localCertPathFileName is the local certificate path used in certificates checking.
     * @param privateKeyPathFileName is the local private key path used to connect the payment device.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectSsl(String ipAddress, int portNum, String localCertPathFileName, String privateKeyPathFileName) throws RbaSdkException {
        this.ConnectSsl(ipAddress, portNum, null, localCertPathFileName, privateKeyPathFileName, null, false);
    }

    /**
     * Connects this instance of iConnectEFT to the max payment device specifying an SSL interface using automatically protocol.
     *
     * @param ipAddress is the TCP IP Address of a Payment Device.
     * @param portNum is the TCP port of a Payment Device.
     * @param localCertPathFileName is the local certificate path used in certificates checking.
     * @param privateKeyPathFileName is the local private key path used to connect the payment device.
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered with SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectSsl(String ipAddress, int portNum, String localCertPathFileName, String privateKeyPathFileName, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        this.ConnectSsl(ipAddress, portNum, null, localCertPathFileName, privateKeyPathFileName, handlers, useHandler);
    }

    /**
     * Connects this instance of iConnectEFT to the max payment device specifying an SSL interface.
     *
     * @param ipAddress is the TCP IP Address of a Payment Device.
     * @param portNum is the TCP port of a Payment Device.
     * @param secureProtocol is the protocol version used by the secure session.
     * @param localCertPathFileName is the local certificate path used in certificates checking.
     * @param privateKeyPathFileName is the local private key path used to connect the payment device.
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered with SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectSsl(String ipAddress, int portNum, String secureProtocol, String localCertPathFileName, String privateKeyPathFileName, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.IP_Address = ipAddress;
        settings.Port_Num = "" + portNum;
        settings.Interface_id = 5; // SSL
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.SSL_SERVER_HANDSHAKE, "N");
        // A null secureProtocol leaves SSL_SECURE_PROTOCOL untouched, so a protocol set by an
        // earlier call on this instance stays in force. The overloads without this parameter pass
        // null.
        if (secureProtocol != null) {
            m_rbasdk.SetAttribute(ATTRIBUTE_ID.SSL_SECURE_PROTOCOL, secureProtocol);
        }
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.SSL_LOCAL_CERTIFICATE_FILE, localCertPathFileName);
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.SSL_PRIVATE_KEY_FILE, privateKeyPathFileName);
        this.Connect(settings, handlers, useHandler);
    }

    /**
     * Connects this instance of iConnectEFT to the max payment device specifying an SSL interface in server mode.
     *
     * @param portNum is the local TCP port to listen on.
     * @param secureProtocol is the protocol version used by the secure session.
     * @param localCertPathFileName is the local certificate path used in certificates checking.
     * @param privateKeyPathFileName is the local private key path used to connect the payment device.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectAsSslServer(int portNum, String secureProtocol, String localCertPathFileName, String privateKeyPathFileName) throws RbaSdkException {
        this.connectAsSslServer(portNum, secureProtocol, localCertPathFileName, privateKeyPathFileName, null, false);
    }

    /**
     * Connects this instance of iConnectEFT to the max payment device specifying an SSL interface in server mode using automatically protocol.
     *
     * @param portNum is the local TCP port to listen on.
     * @param localCertPathFileName is the local certificate path used in certificates checking.
     * @param privateKeyPathFileName is the local private key path used to connect the payment device.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectAsSslServer(int portNum, String localCertPathFileName, String privateKeyPathFileName) throws RbaSdkException {
        this.connectAsSslServer(portNum, null, localCertPathFileName, privateKeyPathFileName, null, false);
    }

    /**
     * Connects this instance of iConnectEFT to the max payment device specifying an SSL interface in server mode using a specified protocol.
     *
     * @param portNum is the local TCP port to listen on.
     * @param secureProtocol is the protocol version used by the secure session.
     * @param localCertPathFileName is the local certificate path used in certificates checking.
     * @param privateKeyPathFileName is the local private key path used to connect the payment device.
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered with SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectAsSslServer(int portNum, String secureProtocol, String localCertPathFileName, String privateKeyPathFileName, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        this.connectAsSslServer(portNum, secureProtocol, localCertPathFileName, privateKeyPathFileName, handlers, useHandler);
    }

    /**
     * Connects this instance of iConnectEFT to the max payment device specifying an SSL interface in server mode using automatically protocol.
     *
     * @param portNum is the local TCP port to listen on.
     * @param localCertPathFileName is the local certificate path used in certificates checking.
     * @param privateKeyPathFileName is the local private key path used to connect the payment device.
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered with SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectAsSslServer(int portNum, String localCertPathFileName, String privateKeyPathFileName, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        this.connectAsSslServer(portNum, null, localCertPathFileName, privateKeyPathFileName, handlers, useHandler);
    }

    private void connectAsSslServer(int portNum, String secureProtocol, String localCertPathFileName, String privateKeyPathFileName, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        try {
            // No TLS is done on the Java side. The descriptor of this plain accepted socket is
            // passed on with Interface_id 5.
            ServerSocket sock = new ServerSocket(portNum);
            try {
                m_socket = sock.accept();
            } finally {
                sock.close();
            }
        } catch (Exception ex) {
            throw new RbaSdkException(ERROR_ID.RESULT_ERROR);
        }
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 5; // SSL
        settings.Socket_Descriptor = getFileDescriptor(m_socket);
        // The host accepted the TCP connection, so it takes the server side of the handshake.
        // ConnectSsl sets this attribute back to "N".
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.SSL_SERVER_HANDSHAKE, "Y");
        if (secureProtocol != null) {
            m_rbasdk.SetAttribute(ATTRIBUTE_ID.SSL_SECURE_PROTOCOL, secureProtocol);
        }
        // The SSL attributes are set before Connect so they are in place when the connection
        // opens. The paths are passed as given, with no null or existence check here.
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.SSL_LOCAL_CERTIFICATE_FILE, localCertPathFileName);
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.SSL_PRIVATE_KEY_FILE, privateKeyPathFileName);
        this.Connect(settings, handlers, useHandler);
    }

    // Reads the native file descriptor of the accepted socket through reflection; exits the process on failure.
    private int getFileDescriptor(Socket socket) {
        try {
            // Reads the private field impl of java.net.Socket, then the private fd field of
            // SocketImpl. Both names are JDK internals, so on a JDK where either is missing or
            // cannot be made accessible, execution lands in the catch below.
            Field socketImpl = Socket.class.getDeclaredField("impl");
            socketImpl.setAccessible(true);
            Field socketImplfd = SocketImpl.class.getDeclaredField("fd");
            socketImplfd.setAccessible(true);
            FileDescriptor filedesc = (FileDescriptor) socketImplfd.get((SocketImpl) socketImpl.get(socket));
            // The FileDescriptor keeps the native descriptor in its own private int field, also
            // named fd. This integer, not the Java object, is what Comm_Settings.Socket_Descriptor
            // takes.
            Field fdField = filedesc.getClass().getDeclaredField("fd");
            fdField.setAccessible(true);
            return (int) fdField.get(filedesc);
        } catch (Exception ex) {
            // Any reflection failure ends the process with exit status 3, so a caller never
            // receives the trailing 0 as a descriptor.
            System.out.println("AssertionError " + ex);
            System.exit(3);
        }
        return 0;
    }

    /**
     * Connects this instance of iConnectEFT to the Payment Device at an automatically assigned device name.
     * The USBVendorID and the USBDeviceID are automatically deduced from the supported device attribute. This uniquely identifies the Payment Device.
     *
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectUSB() throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 2; // USB
        settings.AutoDetect = 1;
        this.Connect(settings, null, false);
    }

    /**
     * Connects this instance of iConnectEFT to the Payment Device at an automatically assigned device name.
     * The USBVendorID and the USBDeviceID are automatically deduced from the supported device attribute. This uniquely identifies the Payment Device.
     *
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered with SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectUSB(ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 2; // USB
        settings.AutoDetect = 1;
        this.Connect(settings, handlers, useHandler);
    }

    /**
     * Connects this instance of iConnectEFT to a specified Payment Device specified by its USB Vendor ID and Product ID.
     *
     * @param usbVid is the USB Vendor ID of the payment device.
     * @param usbPid is the USB Device ID of the payment device.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectUSB(int usbVid, int usbPid) throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 2; // USB
        settings.AutoDetect = 0;
        settings.USBVendorID = usbVid;
        settings.USBDeviceID = usbPid;
        this.Connect(settings, null, false);
    }

    /**
     * Connects this instance of iConnectEFT to a specified Payment Device specified by its USB Vendor ID and Product ID.
     *
     * @param usbVid is the USB Vendor ID of the payment device.
     * @param usbPid is the USB Device ID of the payment device.
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered with SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectUSB(int usbVid, int usbPid, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 2; // USB
        settings.AutoDetect = 0;
        settings.USBVendorID = usbVid;
        settings.USBDeviceID = usbPid;
        this.Connect(settings, handlers, useHandler);
    }

    /**
     * Connects this instance of iConnectEFT to the Payment Device at specified a Com Port. The Com Port has to be set with ""\\\\.\\COM1"" format. 
     *
     * @param pathComPort is the path of the com port linked to a Payment Device.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectSerial(String pathComPort) throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 1; // serial
        settings.AutoDetect = 1;
        settings.Com_Port = pathComPort;
        this.Connect(settings, null, false);
    }

    /**
     * Connects this instance of iConnectEFT to the Payment Device at specified a Com Port. The Com Port has to be set with ""\\\\.\\COM1"" format. 
     *
     * @param pathComPort is the path of the com port linked to a Payment Device; For Linux like OS specifies /dev/<DeviceName>
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered with SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectSerial(String pathComPort, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 1; // serial
        settings.AutoDetect = 1;
        settings.Com_Port = pathComPort;
        this.Connect(settings, handlers, useHandler);
    }

    /**
     * Connects this instance of iConnectEFT to the max payment device specifying an Serial interface.
     *
     * @param pathComPort is the path of the com port linked to a Payment Device. For Linux like OS specifies /dev/<DeviceName>.
     * @param baudrate defines the baud rate connection speed in bits/s.
     * @param dataBits defines the data bit connection: 7, 8 bits.
     * @param parity defines the parity used in the serial communication.
     * @param stopBits defines the stop bits used in the serial communication.
     * @param flowControl defines the flow control used in the serial communication.
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered with SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectSerial(String pathComPort, BaudRate baudrate, DataBits dataBits, Parity parity, StopBits stopBits, FlowCtrl flowControl, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 1; // serial
        settings.Com_Port = pathComPort;
        // AutoDetect is 0 here and all five line parameters are set explicitly. The shorter
        // overloads instead set AutoDetect to 1 and leave them unset. A null enum argument throws
        // NullPointerException at its toRbaSdkValue call.
        settings.AutoDetect = 0;
        settings.BaudRate = baudrate.toRbaSdkValue();
        settings.DataBits = dataBits.toRbaSdkValue();
        settings.Parity = parity.toRbaSdkValue();
        settings.StopBits = stopBits.toRbaSdkValue();
        settings.FlowControl = flowControl.toRbaSdkValue();
        this.Connect(settings, handlers, useHandler);
    }

    /**
     * Connects this instance of iConnectEFT to an automatically assigned device name over Bluetooth.
     * The iConnectBT Device Name is automatically deduced from the supported device attribute. This uniquely identifies the POS Device.
     *
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectBluetooth() throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 3; // Bluetooth
        settings.BT_Name = "";
        this.Connect(settings, null, false);
    }

    /**
     * Connects this instance of iConnectEFT to a specified Payment device specified by its Bluetooth device name.
     *
     * @param btDeviceName is the Bluetooth device name of your payment device
     * @throws RbaSdkException exception occurring in case of connection problem.
     *
     */
    public void ConnectBluetooth(String btDeviceName) throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 3; // Bluetooth
        settings.BT_Name = btDeviceName;
        this.Connect(settings, null, false);
    }

    /**
     * Connects this instance of iConnectEFT to the Payment Device at an automatically assigned device name over Bluetooth.
     * The iConnectBT Device Name is automatically deduced from the supported device attribute. This uniquely identifies the POS Device.
     *
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectBluetooth(ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 3; // Bluetooth
        settings.BT_Name = "";
        this.Connect(settings, handlers, useHandler);
    }

    /**
     * Connects this instance of iConnectEFT to a specified Payment device specified by its Bluetooth device name.
     *
     * @param btDeviceName is the Bluetooth device name of your payment device
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param useHandler determines whether the user want to use the connected_handler registered SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     *
     */
    public void ConnectBluetooth(String btDeviceName, ConnectionHandlers handlers, boolean useHandler) throws RbaSdkException {
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = 3; // Bluetooth
        settings.BT_Name = btDeviceName;
        this.Connect(settings, handlers, useHandler);
    }

    /**
     * Connects this instance of iConnectEFT to the Payment Device at an automatically assigned port
     * using the BIND mode.
     *
     * @param handlers callback to register done into a class specified by the user and implementing the ConnectionHandlers interface.
     * @param messageToDeviceHandler the interface to manage the binding connected to the message sending to the device application
     * @param useHandler determines whether the user want to use the connected_handler registered with SetConnectedHandler.
     * This specify whether the connected_handler if one defined for this instance will be called on connection.
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectBindInterface(ConnectionHandlers handlers, EftMessageToDeviceHandlerInterface messageToDeviceHandler, boolean useHandler) throws RbaSdkException {
        // Registered before Connect, which keeps this handler only when Interface_id is
        // BIND_INTERFACE.
        m_rbasdk.SetEftMessageToDeviceHandler(messageToDeviceHandler);
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = Comm_Settings_Constants.BIND_INTERFACE;
        this.Connect(settings, handlers, useHandler);
    }

    /**
     * Connects this instance of iConnectEFT to the Payment Device at an automatically assigned port
     * using the BIND mode.
     *
     * @param messageToDeviceHandler the interface to manage the binding connected to the message sending to the device application
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectBindInterface(
            EftMessageToDeviceHandlerInterface messageToDeviceHandler) 
            throws RbaSdkException 
    {
        m_rbasdk.SetEftMessageToDeviceHandler(messageToDeviceHandler);
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = Comm_Settings_Constants.BIND_INTERFACE;
        this.Connect(settings, null, false);
    }

    /**
     * Connects this instance of iConnectEFT to the Payment Device at an automatically assigned port
     * using the BIND mode.
     *
     * @throws RbaSdkException exception occurring in case of connection problem.
     */
    public void ConnectBindInterface()
            throws RbaSdkException 
    {
        // No handler is registered here. Whatever an earlier ConnectBindInterface call registered
        // is kept, because Connect does not clear it for BIND.
        Comm_Settings settings = new Comm_Settings();
        settings.Interface_id = Comm_Settings_Constants.BIND_INTERFACE;
        this.Connect(settings, null, false);
    }

    /**
     * Passes a byte array message received from the device to the RBA SDK.
     *
     * @param deviceMessage the message received from the device during the binding process.
     */
    public void RawDataFromDevice(byte[] deviceMessage) {
        // Hands the bytes straight to the RBASDK, with no check on the array. After Dispose this
        // throws NullPointerException.
        m_rbasdk.RawDataFromDevice(deviceMessage);
    }

    /**
     * Proceeds to disconnect the current connected payment device.
     */
    public void Disconnect() {
        m_rbasdk.Disconnect();
    }


    /**
     * Validate that only one instance can be connected to a payment device at a time.
     *
     * If set to Y, then only one instance can be connected to a payment device at a time. Multiple instance connection is forbidden.
     * If set to N, then multiple instances can make simultaneous connection to the same payment device.
     *
     * @param value true to allow only one instance to be connected to a payment device at a time.
     */
    public void ValidateInstanceConnection(Boolean value) throws RbaSdkException {
        // value is a boxed Boolean, so null throws NullPointerException on unboxing rather than
        // choosing either setting.
        if (value) {
            m_rbasdk.SetAttribute(ATTRIBUTE_ID.VALIDATE_MULTI_INSTANCE_CONNECTION, "Y");
        }
        else {
            m_rbasdk.SetAttribute(ATTRIBUTE_ID.VALIDATE_MULTI_INSTANCE_CONNECTION, "N");
        }
    }

    //============================================================================================
    //                                          Handling and event management
    //============================================================================================
    /**
     * Dispatches a message received from the Payment Device to the matching process.
     *
     * @param id The message identifier as defined in the V2 protocol specification sent by the Payment Device.
     */
    @Override
    public void PinPadMessageCallBack(MESSAGE_ID id) {
        // Each accessor called here creates its process on first use, so an incoming message can
        // instantiate a process the application never asked for.
        switch (id) {
            case M00_OFFLINE:
                Offline().doCallback(id);
                break;

            case M09_SET_ALLOWED_PAYMENT:
                CardStatus().doCallback(id);
                break;

            case M10_HARD_RESET:
                Reset().doCallback(id);
                break;

            case M11_STATUS:
                Status().doCallback(id);
                break;

            case M12_ACCOUNT:
                Account().doCallback(id);
                break;

            // M16 and M36 both go to MerchantData.
            case M16_CONTACTLESS_MODE:
                MerchantData().doCallback(id);
                break;

            case M18_INFO_CARD:
                NonPaymentCard().doCallback(id);
                break;

            case M19_BIN_LOOKUP:
            case M86_E2EE_BIN_LOOKUP:
                BinLookup().doCallback(id);
                break;

            // A message and its M05 asynchronous status go to the same process.
            case M20_SIGNATURE:
            case M05_20_ASYNC_STATUS_SIGNATURE:
                Signature().doCallback(id);
                break;

            case M21_NUMERIC_INPUT:
            case M05_21_ASYNC_STATUS_NUMERIC_INPUT:
            case M27_ALPHA_INPUT:
            case M05_27_ASYNC_STATUS_ALPHA_INPUT:
            case M31_PIN_ENTRY:
            case M05_31_ASYNC_STATUS_PIN_ENTRY:
            case M73_CVV_CSC_INPUT:
            case M05_73_ASYNC_STATUS_CVV_CSC_INPUT:
                Input().doCallback(id);
                break;

            case M23_CARD_READ:
            case M05_23_ASYNC_STATUS_CARD_READ:
            case M41_CARD_READ:
            case M05_41_ASYNC_STATUS_CARD_READ:
            case M87_E2EE_CARD_READ:
            case M05_87_ASYNC_STATUS_E2EE_CARD_READ:
                CardRead().doCallback(id);
                break;

            case M24_FORM_ENTRY:
            case M05_24_ASYNC_STATUS_FORM_ENTRY:
            case M05_70_ASYNC_STATUS_UPDATE_FORM:
                Form().doCallback(id);
                break;

            case M25_TERMS_AND_CONDITIONS:
            case M05_25_ASYNC_STATUS_TERMS_AND_CONDITIONS:
                TermsAndConditions().doCallback(id);
                break;

            case M26_RUN_SCRIPT:
                Script().doCallback(id);
                break;

            case M33_01_EMV_STATUS:
            case M33_02_EMV_TRANSACTION_PREPARATION_RESPONSE:
            case M33_03_EMV_AUTHORIZATION_REQUEST:
            case M33_04_EMV_AUTHORIZATION_RESPONSE:
            case M33_05_EMV_AUTHORIZATION_CONFIRMATION:
            case M33_07_EMV_TERMINAL_CAPABILITIES:
            case M33_11_EMV_EXTERNAL_AID_SELECT_NOTIFICATION:
                Emv().doCallback(id);
                break;

            case M35_MENU:
            case M05_35_ASYNC_STATUS_MENU:
                Menu().doCallback(id);
                break;

            case M36_CONTACTLESS_NOTIFY:
                MerchantData().doCallback(id);
                break;

            case M37_RATING_REQUEST:
                Rating().doCallback(id);
                break;

            case M40_SURVEY:
                Survey().doCallback(id);
                break;

            case M42_CONNECT_CARD_READER:
                ConnectCardReader().doCallback(id);
                break;

            case M50_AUTHORIZATION:
                Authorization().doCallback(id);
                break;

            case M52_PAYPAL_PREAUTHORIZE:
                PayPalPreauthorization().doCallback(id);
                break;

            case M58_DISCOVER_DEVICES:
                DiscoverTerminal().doCallback(id);
                break;

            case M72_AUDIO_PLAY:
                Audio().doCallback(id);
                break;

            case M77_SLINGSHOT:
                SemiIntegrated().doCallback(id);
                break;

            case M90_MSR_ENCRYPTION:
                MsrEncryption().doCallback(id);
                break;

            case M95_BARCODE_GET:
                Barcode().doCallback(id);
                break;

            case M98_MULTI_CONNECTION:
                MultiConnection().doCallback(id);
                break;

            case MWIC_10_GET_PAN_CARD_NUMBER:
            case MWIC_20_READ_BALANCE:
            case MWIC_30_DEBIT_BALANCE:
            case MWIC_60_AUTHENTICATE_USER:
            case MWIC_80_REMOVE_CARD_REQUEST:
                Wic().doCallback(id);
                break;

            // An id without a case is logged as a warning with the instance name and id, then
            // dropped. A new MESSAGE_ID reaches no process until it gets a case here.
            default:
                RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,
                        "UNHANDLED MESSAGE " + id + " FOR <" + m_rbasdk.GetInstanceName() + ">, "
                        + "INSTANCE ID = " + Integer.toString(m_rbasdk.GetInstanceId()));
                break;
        }
    }
}
