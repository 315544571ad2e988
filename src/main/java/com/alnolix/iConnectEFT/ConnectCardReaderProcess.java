package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

/**
 * The class for connecting and disconnecting card readers. The class cannot be constructed directly.
 */

public class ConnectCardReaderProcess extends ConnectCardReader {

    protected ConnectCardReaderProcess(RBASDK rbasdk){
        m_rbasdk = rbasdk;
    }
    private Delegate m_delegate = null;
    private RBASDK m_rbasdk = null;

    private final String m_moduleName = this.getClass().getName();

    /**
     * A method to perform connection with a card reader
     *
     * @return    The card reader result containing information about ErrorCode, etc.
     * @throws    RbaSdkException if the connection fails (raised by the SDK).
     */
    public Result Connect(Delegate delegate) throws RbaSdkException, Exception {
        // The delegate is stored before sending and stays set after the call returns or throws, so
        // later doCallback messages reach it.
        m_delegate = delegate;
        m_rbasdk.SetParam(PARAMETER_ID.P42_REQ_SUB_COMMAND, RequestSubCommand.Connect.toRbaString());
        return Process();
    }

    /**
     * A method to perform connection with a card reader
     *
     * @return    The card reader result containing information about ErrorCode, etc.
     * @throws    RbaSdkException if the query fails (raised by the SDK).
     */
    public Result Connect(String card_read_parameters, Delegate delegate) throws RbaSdkException, Exception {
        m_delegate = delegate;
        m_rbasdk.SetParam(PARAMETER_ID.P42_REQ_SUB_COMMAND, RequestSubCommand.Connect.toRbaString());
        m_rbasdk.SetParam(PARAMETER_ID.P42_REQ_CARD_READ_PARAMETERS, card_read_parameters);
        return Process();
    }

    /**
     * A method to perform disconnection with a card reader
     *
     * @return    The card reader result containing information about ErrorCode, etc.
     * @throws    RbaSdkException if the query fails (raised by the SDK).
     */
    public Result Disconnect() throws RbaSdkException, Exception {
        // Disconnect keeps whatever delegate the last Connect installed.
        m_rbasdk.SetParam(PARAMETER_ID.P42_REQ_SUB_COMMAND, RequestSubCommand.Disconnect.toRbaString());
        return Process();
    }

    /**
     * Sends the M42 message with whatever parameters were set beforehand. An SDK failure throws
     * RbaSdkException. Otherwise the response is decoded, and any ErrorCode other than Success is
     * logged with the specific result and thrown as Exception, so callers only ever receive
     * successful Results.
     */
    private Result Process() throws RbaSdkException, Exception {

        ERROR_ID result_id = m_rbasdk.ProcessMessage(MESSAGE_ID.M42_CONNECT_CARD_READER);
        if (result_id != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(result_id);
        }

        Result result = new Result(ResponseSubCommand.fromString(m_rbasdk.GetParam(PARAMETER_ID.P42_RES_SUB_COMMAND)));

        result.deviceStatus = DeviceStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P42_RES_DEVICE_STATUS));
        result.errorCode = ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.P42_RES_ERROR_CODE));
        result.specificResult = m_rbasdk.GetParam(PARAMETER_ID.P42_RES_SPECIFIC_RESULT);

        if (result.errorCode != ErrorCode.Success) {
            RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_ERROR, result.specificResult);
            throw new Exception(result.errorCode, result.specificResult);
        }

        return result;
    }

    /**
     * The class Exception contains information about ErrorCode and specificResult.
     */
    public class Exception extends java.lang.Exception {
        /**
         * Within ConnectCardReaderProcess, Exception means this inner class, so the throws clauses
         * above refer to it. The no-argument form reports Success with an empty specific result.
         */
        private ErrorCode m_errorCode = ErrorCode.Success;
        private String m_specificResult = "";

        /**
         * Basic constructor
         */
        public Exception() {
        }

        public Exception(ErrorCode errorCode) {
            m_errorCode = errorCode;
        }

        public Exception(ErrorCode errorCode, String specificResult) {
            m_errorCode = errorCode;
            m_specificResult = specificResult;
        }

        /**
         * Provides the error code information contained in an exception.
         *
         * @return error code information
         */
        public ErrorCode GetErrorCode() {
            return m_errorCode;
        }

        public String toString() {
            return this.getClass().getName() + ": ErrorCode:" + m_errorCode.toString() + " " + m_specificResult;
        }
    }

    /**
     * Decodes the same four response parameters as Process but never throws, so failures reach the
     * delegate as ordinary Results. With no delegate, the message is only logged.
     */
    protected void doCallback(MESSAGE_ID message_id){
        if (m_delegate != null) {
            Result result = new Result(ResponseSubCommand.fromString(m_rbasdk.GetParam(PARAMETER_ID.P42_RES_SUB_COMMAND)));

            result.deviceStatus = DeviceStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P42_RES_DEVICE_STATUS));
            result.errorCode = ErrorCode.fromString(m_rbasdk.GetParam(PARAMETER_ID.P42_RES_ERROR_CODE));
            result.specificResult = m_rbasdk.GetParam(PARAMETER_ID.P42_RES_SPECIFIC_RESULT);

            m_delegate.Delegate(result);
        }else{
            RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING,"UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName()+">");
        }
    }
}
