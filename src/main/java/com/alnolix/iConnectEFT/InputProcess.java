/*
 * Drives four kinds of keypad data entry through an RBASDK instance: numeric input, alphanumeric
 * input, CVV/CSC input and PIN entry. Each public request method stores the caller's result
 * delegate and optional status delegate, writes the request parameters into the SDK, sends the
 * matching message and returns. The answer arrives later, when doCallback is called with a message
 * ID; it reads the response parameters and hands a result object to the stored delegate. One
 * result delegate field serves all four kinds, so only the delegate from the most recent request
 * is reached. A request must be issued before its callback arrives, or no delegate is reached.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

/**
 * Each data-entry request follows the same three steps: set parameters, process the message, and
 * throw on a non-success code. Each request kind has a matching case in doCallback that reads its
 * answer.
 */
public class InputProcess extends Input
{
    //region Fields
    private Delegate               m_delegate;
    /**
     * Status delegate shared by numeric, alpha and CVV/CSC requests, and each of them overwrites
     * it; PIN status goes to its own field, so a PIN request leaves this one untouched.
     */
    private AsyncStatus.Delegate   m_dlgtAphanumAsyncStatus;
    /**
     * Set only by getPin and read only for M05_31 status messages.
     */
    private AsyncStatus.Delegate   m_dlgtPINAsyncStatus;
    private RBASDK                 m_rbasdk;
    /**
     * Taken from getClass at construction, so a subclass logs its warnings under its own runtime
     * class name.
     */
    private final String           m_moduleName;
    //endregion

    //region Constructors
    protected InputProcess(RBASDK rbasdk)
    {   m_delegate              = null;
        m_dlgtAphanumAsyncStatus= null;
        m_dlgtPINAsyncStatus    = null;
        m_rbasdk                = null;
        m_moduleName            = getClass().getName();

        // Every request and callback below goes through this reference.
        m_rbasdk                = rbasdk;
    }
    //endregion

    //region Special Classes
    public interface Delegate
    {
        /**
         * Two overloads let one delegate receive both result kinds: doCallback passes an
         * AlphaNumResult for numeric, alpha and CVV/CSC answers and a PinEntryResult for PIN
         * answers.
         */
        void Delegate(AlphaNumResult result);
        void Delegate(PinEntryResult result);
    }
    //endregion

    //region Data-Entry Methods

    public void GetNumericInput(String displayChar, Integer minLength, Integer maxLength, String promptIndex, String formatSpecifier, String formSpecificIndex, Delegate delegate) throws RbaSdkException
    {   GetNumericInput(displayChar, minLength, maxLength, promptIndex, formatSpecifier, formSpecificIndex, delegate, null);
    }

    /**
     * Lengths are sent as zero-padded text: minLength 4 becomes "04" and maxLength 16 becomes
     * "16". A value of 100 or more yields three digits, since %02d sets only a minimum width.
     * Delegates are stored before any parameter is set, so if ProcessMessage returns an error, the
     * previous request's delegates have already been replaced.
     */
    public synchronized void GetNumericInput(String displayChar, Integer minLength, Integer maxLength, String promptIndex, String formatSpecifier, String formSpecificIndex, Delegate delegate, AsyncStatus.Delegate asyncStatusDelegate) throws RbaSdkException
    {   ERROR_ID rc;

        m_delegate               = delegate;
        m_dlgtAphanumAsyncStatus = asyncStatusDelegate;
        m_rbasdk.SetParam(PARAMETER_ID.P21_REQ_DISPLAY_CHAR,        displayChar);
        m_rbasdk.SetParam(PARAMETER_ID.P21_REQ_MIN_INPUT_LENGTH,    String.format("%02d", minLength));
        m_rbasdk.SetParam(PARAMETER_ID.P21_REQ_MAX_INPUT_LENGTH,    String.format("%02d", maxLength));
        m_rbasdk.SetParam(PARAMETER_ID.P21_REQ_PROMPT_INDEX,        promptIndex);
        // A null format specifier is skipped, so no value is written for that parameter in this
        // call; the other parameters are written whether null or not.
        if (formatSpecifier != null)
        m_rbasdk.SetParam(PARAMETER_ID.P21_REQ_FORMAT_SPECIFIER,    formatSpecifier);
        m_rbasdk.SetParam(PARAMETER_ID.P21_REQ_FORM_SPECIFIC_INDEX, formSpecificIndex);

        // Only the send result is checked here; the entered digits are read later in the
        // M21_NUMERIC_INPUT case of doCallback.
        rc = m_rbasdk.ProcessMessage(MESSAGE_ID.M21_NUMERIC_INPUT);

        // Any code other than RESULT_SUCCESS becomes an RbaSdkException carrying that code; the
        // delegates stored above are not cleared.
        if (rc != ERROR_ID.RESULT_SUCCESS)
        throw new RbaSdkException(rc);
    }

    /**
     * Overloads without a format specifier pass null, which makes the core method skip that
     * parameter.
     */
    public void GetNumericInput(String displayChar, Integer minLength, Integer maxLength, String promptIndex, String formSpecificIndex, Delegate delegate) throws RbaSdkException
    {   GetNumericInput(displayChar, minLength, maxLength, promptIndex, null, formSpecificIndex, delegate, null);
    }

    public void GetNumericInput(String displayChar, Integer minLength, Integer maxLength, String promptIndex, String formSpecificIndex, Delegate delegate, AsyncStatus.Delegate asyncStatusDelegate) throws RbaSdkException
    {   GetNumericInput(displayChar, minLength, maxLength, promptIndex, null, formSpecificIndex, delegate, asyncStatusDelegate);
    }

    public void GetAlphaInput(String displayChar, Integer minLength, Integer maxLength, String promptIndex, String formatSpecifier, String formSpecificIndex, Delegate delegate) throws RbaSdkException
    {   GetAlphaInput(displayChar, minLength, maxLength, promptIndex, formatSpecifier, formSpecificIndex, delegate, null);
    }

    /**
     * Same sequence as the numeric request, using the P27 parameters and M27_ALPHA_INPUT; the form
     * parameter here is P27_REQ_FORM_SPECIFICID.
     */
    public synchronized void GetAlphaInput(String displayChar, Integer minLength, Integer maxLength, String promptIndex, String formatSpecifier, String formSpecificIndex, Delegate delegate, AsyncStatus.Delegate asyncStatusDelegate) throws RbaSdkException
    {   ERROR_ID rc;

        m_delegate              = delegate;
        m_dlgtAphanumAsyncStatus= asyncStatusDelegate;
        m_rbasdk.SetParam(PARAMETER_ID.P27_REQ_DISPLAY_CHAR,        displayChar);
        m_rbasdk.SetParam(PARAMETER_ID.P27_REQ_MIN_INPUT_LENGTH,    String.format("%02d", minLength));
        m_rbasdk.SetParam(PARAMETER_ID.P27_REQ_MAX_INPUT_LENGTH,    String.format("%02d", maxLength));
        m_rbasdk.SetParam(PARAMETER_ID.P27_REQ_PROMPT_INDEX,        promptIndex);
        if (formatSpecifier != null)
        m_rbasdk.SetParam(PARAMETER_ID.P27_REQ_FORMAT_SPECIFIER,    formatSpecifier);
        m_rbasdk.SetParam(PARAMETER_ID.P27_REQ_FORM_SPECIFICID,     formSpecificIndex);

        rc = m_rbasdk.ProcessMessage(MESSAGE_ID.M27_ALPHA_INPUT);

        if (rc != ERROR_ID.RESULT_SUCCESS)
        throw new RbaSdkException(rc);
    }

    public void GetAlphaInput(String displayChar, Integer minLength, Integer maxLength, String promptIndex, String formSpecificIndex, Delegate delegate) throws RbaSdkException
    {   GetAlphaInput(displayChar, minLength, maxLength, promptIndex, null, formSpecificIndex, delegate, null);
    }

    /**
     * Synchronized like its target; Java monitors are reentrant, so calling the synchronized core
     * method on the same instance does not block.
     */
    public synchronized void GetAlphaInput(String displayChar, Integer minLength, Integer maxLength, String promptIndex, String formSpecificIndex, Delegate delegate, AsyncStatus.Delegate asyncStatusDelegate) throws RbaSdkException
    {   GetAlphaInput(displayChar, minLength, maxLength, promptIndex, null, formSpecificIndex, delegate, asyncStatusDelegate);
    }

    public void GetCvvCscInput(String displayChar, Integer minLength, Integer maxLength, String promptIndex, String formatSpecifier, String formSpecificIndex, Delegate delegate) throws RbaSdkException
    {   GetCvvCscInput(displayChar, minLength, maxLength, promptIndex, formatSpecifier, formSpecificIndex, delegate, null);
    }

    /**
     * CVV/CSC entry reuses the alphanumeric status delegate field, so M05_73, M05_27 and M05_21
     * status messages all go to whichever status delegate was set last.
     */
    public synchronized void GetCvvCscInput(String displayChar, Integer minLength, Integer maxLength, String promptIndex, String formatSpecifier, String formSpecificIndex, Delegate delegate, AsyncStatus.Delegate asyncStatusDelegate) throws RbaSdkException
    {   ERROR_ID rc;

        m_delegate               = delegate;
        m_dlgtAphanumAsyncStatus = asyncStatusDelegate;
        m_rbasdk.SetParam(PARAMETER_ID.P73_REQ_DISPLAY_CHAR,        displayChar);
        m_rbasdk.SetParam(PARAMETER_ID.P73_REQ_MIN_INPUT_LENGTH,    String.format("%02d", minLength));
        m_rbasdk.SetParam(PARAMETER_ID.P73_REQ_MAX_INPUT_LENGTH,    String.format("%02d", maxLength));
        m_rbasdk.SetParam(PARAMETER_ID.P73_REQ_PROMPT_INDEX,        promptIndex);
        if (formatSpecifier != null)
        m_rbasdk.SetParam(PARAMETER_ID.P73_REQ_FORMAT_SPECIFIER,    formatSpecifier);
        m_rbasdk.SetParam(PARAMETER_ID.P73_REQ_FORM_SPECIFICID,     formSpecificIndex);

        rc = m_rbasdk.ProcessMessage(MESSAGE_ID.M73_CVV_CSC_INPUT);

        if (rc != ERROR_ID.RESULT_SUCCESS)
        throw new RbaSdkException(rc);
    }

    public void GetCvvCscInput(String displayChar, Integer minLength, Integer maxLength, String promptIndex, String formSpecificIndex, Delegate delegate) throws RbaSdkException
    {   GetCvvCscInput(displayChar, minLength, maxLength, promptIndex, null, formSpecificIndex, delegate, null);
    }

    public synchronized void GetCvvCscInput(String displayChar, Integer minLength, Integer maxLength, String promptIndex, String formSpecificIndex, Delegate delegate, AsyncStatus.Delegate asyncStatusDelegate) throws RbaSdkException
    {   GetCvvCscInput(displayChar, minLength, maxLength, promptIndex, null, formSpecificIndex, delegate, asyncStatusDelegate);
    }

    /**
     * The four public overloads differ only in whether a form name and a status delegate are
     * given; all forward to the private getPin, passing null for the missing ones.
     */
    public void GetPin(Input.KeyType type, Input.EncryptionConfiguration configuration, Integer promptIndexNumber, String customerAccountNumber, Delegate delegate) throws RbaSdkException
    {   getPin(type, configuration, promptIndexNumber, customerAccountNumber, null, delegate, null);
    }

    public void GetPin(Input.KeyType type, Input.EncryptionConfiguration configuration, Integer promptIndexNumber, String customerAccountNumber, Delegate delegate, AsyncStatus.Delegate asyncStatusDelegate) throws RbaSdkException
    {   getPin(type, configuration, promptIndexNumber, customerAccountNumber, null, delegate, asyncStatusDelegate);
    }

    public void GetPin(Input.KeyType type, Input.EncryptionConfiguration configuration, Integer promptIndexNumber, String customerAccountNumber, String formName, Delegate delegate) throws RbaSdkException
    {   getPin(type, configuration, promptIndexNumber, customerAccountNumber, formName, delegate, null);
    }

    public void GetPin(Input.KeyType type, Input.EncryptionConfiguration configuration, Integer promptIndexNumber, String customerAccountNumber, String formName, Delegate delegate, AsyncStatus.Delegate asyncStatusDelegate) throws RbaSdkException
    {   getPin(type, configuration, promptIndexNumber, customerAccountNumber, formName, delegate, asyncStatusDelegate);
    }

    /**
     * Unlike the other requests, this stores its status delegate in the PIN-only field. It still
     * overwrites the shared result delegate, so a pending numeric, alpha or CVV/CSC answer would
     * go to this call's delegate.
     */
    private synchronized void getPin(Input.KeyType type, Input.EncryptionConfiguration configuration, Integer promptIndexNumber, String customerAccountNumber, String formName, Delegate delegate, AsyncStatus.Delegate asyncStatusDelegate) throws RbaSdkException
    {   ERROR_ID rc;

        m_delegate           = delegate;
        m_dlgtPINAsyncStatus = asyncStatusDelegate;

        // Key type and encryption configuration are converted by their own toRbaString methods, so
        // a null type or configuration throws NullPointerException before any message is sent.
        m_rbasdk.SetParam(PARAMETER_ID.P31_REQ_SET_KEY_TYPE,                    type.toRbaString());
        m_rbasdk.SetParam(PARAMETER_ID.P31_REQ_SET_ENCRYPTION_CONFIGURATION,    configuration.toRbaString());
        // The prompt index is not padded: 5 is sent as "5", unlike the two-digit lengths of the
        // other requests.
        m_rbasdk.SetParam(PARAMETER_ID.P31_REQ_PROMPT_INDEX_NUMBER,             String.valueOf(promptIndexNumber));
        m_rbasdk.SetParam(PARAMETER_ID.P31_REQ_CUSTOMER_ACC_NUM,                customerAccountNumber);
        // Without a form name, that parameter is left unset for this call.
        if (formName != null)
        m_rbasdk.SetParam(PARAMETER_ID.P31_REQ_FORM_NAME,                       formName);

        // The PIN status and data are read later in the M31_PIN_ENTRY case of doCallback.
        rc = m_rbasdk.ProcessMessage(MESSAGE_ID.M31_PIN_ENTRY);

        if (rc != ERROR_ID.RESULT_SUCCESS)
        throw new RbaSdkException(rc);
    }
    //endregion

    //region Callback Support Methods
    protected void doCallback(MESSAGE_ID messageID)
    {
        // Dispatches on the message ID that has just arrived. IDs not listed here match no case
        // and are ignored without a log entry. A null ID throws NullPointerException, as with any
        // switch on an enum.
        switch (messageID)
        {
            // The four M05 cases report progress of a request still being entered: the status text
            // is parsed by AsyncStatus.Status.fromString and wrapped in a result. Without a
            // registered status delegate, only a warning naming the SDK instance is logged.
            case M05_21_ASYNC_STATUS_NUMERIC_INPUT:

                if (m_dlgtAphanumAsyncStatus != null)
                    m_dlgtAphanumAsyncStatus.Delegate(new AsyncStatus.Result(AsyncStatus.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P05_21_STATUS))));
                else
                    RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");

                break;

            case M05_27_ASYNC_STATUS_ALPHA_INPUT:

                if (m_dlgtAphanumAsyncStatus != null)
                    m_dlgtAphanumAsyncStatus.Delegate(new AsyncStatus.Result(AsyncStatus.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P05_27_STATUS))));
                else
                    RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");

                break;

            case M05_73_ASYNC_STATUS_CVV_CSC_INPUT:

                if (m_dlgtAphanumAsyncStatus != null)
                    m_dlgtAphanumAsyncStatus.Delegate(new AsyncStatus.Result(AsyncStatus.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P05_73_STATUS))));
                else
                    RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");

                break;

            // PIN status reads the PIN-only delegate, so it is delivered only after getPin has
            // stored one.
            case M05_31_ASYNC_STATUS_PIN_ENTRY:

                if (m_dlgtPINAsyncStatus != null)
                    m_dlgtPINAsyncStatus.Delegate(new AsyncStatus.Result(AsyncStatus.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P05_31_STATUS))));
                else
                    RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");

                break;


            // The exit type is read first because AlphaNumResult takes it in its constructor. The
            // entered data is then set on the result's data field before the delegate is called,
            // so the delegate sees both.
            case M21_NUMERIC_INPUT:
            {   //P21_RES_EXIT_TYPE/P21_RES_INPUT_DATA

                AlphaNumResult result;

                // A null delegate means no request set one or the caller passed null; the answer
                // is then dropped and only logged.
                if (m_delegate != null)
                {   result = new AlphaNumResult(ExitType.fromString(m_rbasdk.GetParam(PARAMETER_ID.P21_RES_EXIT_TYPE)));

                    //-------------------------------
                    // Check the status for errors.
                    //-------------------------------
                    // None

                    //--------------------
                    // Get the remainder.
                    //--------------------
                    result.data = m_rbasdk.GetParam(PARAMETER_ID.P21_RES_INPUT_DATA);

                    //---------------------
                    // Alert the observer.
                    //---------------------
                    m_delegate.Delegate(result);
                }
                else
                    RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
                break;
            }

            // Same handling as the numeric case, reading the P27 exit type and P27_RES_DATA_INPUT.
            case M27_ALPHA_INPUT:
            {   //P27_RES_EXIT_TYPE/P27_RES_DATA_INPUT

                AlphaNumResult result;

                if (m_delegate != null)
                {   result = new AlphaNumResult(ExitType.fromString(m_rbasdk.GetParam(PARAMETER_ID.P27_RES_EXIT_TYPE)));

                    //-------------------------------
                    // Check the status for errors.
                    //-------------------------------
                    // None

                    //--------------------
                    // Get the remainder.
                    //--------------------
                    result.data = m_rbasdk.GetParam(PARAMETER_ID.P27_RES_DATA_INPUT);

                    //---------------------
                    // Alert the observer.
                    //---------------------
                    m_delegate.Delegate(result);
                }
                else
                    RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
                break;
            }

            // CVV/CSC answers are also delivered as AlphaNumResult, so the delegate cannot tell
            // them from numeric or alpha answers by type alone.
            case M73_CVV_CSC_INPUT:
            {   //P73_RES_EXIT_TYPE/P73_RES_DATA_INPUT

                AlphaNumResult result;

                if (m_delegate != null)
                {   result = new AlphaNumResult(ExitType.fromString(m_rbasdk.GetParam(PARAMETER_ID.P73_RES_EXIT_TYPE)));

                    //-------------------------------
                    // Check the status for errors.
                    //-------------------------------
                    // None

                    //--------------------
                    // Get the remainder.
                    //--------------------
                    result.data = m_rbasdk.GetParam(PARAMETER_ID.P73_RES_DATA_INPUT);

                    //---------------------
                    // Alert the observer.
                    //---------------------
                    m_delegate.Delegate(result);
                }
                else
                    RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
                break;
            }
            // Uses the shared result delegate, not the PIN-only one, so the delegate stored by the
            // last request of any kind receives the PinEntryResult through its PinEntryResult
            // overload.
            case M31_PIN_ENTRY:
            {   //P31_RES_STATUS/P31_RES_PIN_DATA

                PinEntryResult result;

                // The status is parsed by PinEntryStatus.fromString, and the PIN data is copied as
                // the SDK returns it, with no check of the status before delivery.
                if (m_delegate != null)
                {   result = new PinEntryResult(PinEntryStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P31_RES_STATUS)));

                    //-------------------------------
                    // Check the status for errors.
                    //-------------------------------
                    // None

                    //--------------------
                    // Get the remainder.
                    //--------------------
                    result.data = m_rbasdk.GetParam(PARAMETER_ID.P31_RES_PIN_DATA);

                    //---------------------
                    // Alert the observer.
                    //---------------------
                    m_delegate.Delegate(result);
                }
                else
                    RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
                break;
            }
        }
    }
    //endregion

}
