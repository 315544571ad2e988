/*
 * Drives a barcode reader through an RBASDK instance. Each public setter or getter becomes one
 * request. The request is written into the SDK's shared parameters, sent as message 94 (set) or 95
 * (get), and then checked on its response. BarcodeSet and BarcodeGet hold the shared steps: write
 * the codes, lengthen the send and receive timeouts, process the message, restore the timeouts,
 * and require that the response echoes the requested type code with Success. Scanned data arrives
 * separately through doCallback, which hands DataRead results to the delegate stored by
 * SubscribeForBarcodeData or StartScan. Bulk-scan records are read packet by packet and joined
 * into whole records.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.Comm_Timeout;
import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.util.ArrayList;

public class BarcodeProcess extends Barcode {
    private RBASDK m_rbasdk=null;
    private Delegate m_delegate=null;
    /**
     * Used only as the logging module tag in doCallback.
     */
    private final String m_moduleName = this.getClass().getName();
    /**
     * Holds the timeouts saved by SetBarcodeTimeout until SetPreviousTimeout puts them back. It is
     * one field shared by every call, so the two must stay paired around each ProcessMessage.
     */
    private Comm_Timeout m_prev_comm_timouts = new Comm_Timeout();


    protected BarcodeProcess(RBASDK rbasdk)
    {
        m_rbasdk = rbasdk;
    }

    /**
     * The list is joined by toString and sent with the Enable encryption action. BarcodeSet writes
     * the list only for the Symbology and SymbologyEncryption type codes.
     */
    public void SetSymbologyEncryption(ArrayList<SymbologyCode> list) throws RbaSdkException, Exception
    {
        BarcodeSet(TypeCode.SymbologyEncryption.toRbaString(), ActionCodeEncryption.Enable.toRbaString(), toString(list));
    }

    public ArrayList<SymbologyCode> GetSymbologyEncryption() throws  RbaSdkException, Exception
    {
        ResultBarcode95 res = BarcodeGet(TypeCode.SymbologyEncryption.toRbaString());
        // The response carries the codes as one comma-separated string, which is split back into
        // codes.
        return toListOfSymbologyCode(res.symbologyList);
    }

    public void SetSymbology(ArrayList<SymbologyCode> list) throws RbaSdkException, Exception
    {
        BarcodeSet(TypeCode.Symbology.toRbaString(), ActionCode.Enable.toRbaString(), toString(list));
    }

    public void RemoveSymbology(ArrayList<SymbologyCode> list) throws RbaSdkException, Exception
    {
        // Same type code as SetSymbology, but with the Disable action, so the listed codes are
        // switched off.
        BarcodeSet(TypeCode.Symbology.toRbaString(), ActionCode.Disable.toRbaString(), toString(list));
    }
    public ArrayList<SymbologyCode> GetSymbology() throws RbaSdkException, Exception
    {
        ResultBarcode95 res = BarcodeGet(TypeCode.Symbology.toRbaString());
        return toListOfSymbologyCode(res.symbologyList);
    }
    private ArrayList<SymbologyCode> toListOfSymbologyCode(String symbologyList)
    {
        ArrayList<SymbologyCode> res = new ArrayList<SymbologyCode>();
        // An empty response string splits into one empty element, so the result then holds one
        // entry from SymbologyCode.fromString("") rather than none.
        String[] list = symbologyList.split(",");
        for (final String s : list)
        {
            SymbologyCode code = SymbologyCode.fromString(s);
            res.add(code);
        }
        return res;
    }

    private String toString(ArrayList<SymbologyCode> list)
    {
        StringBuilder res = new StringBuilder();
        for (final SymbologyCode c: list)
        {
            String code = c.toRbaString();
            res.append(code);
            res.append(",");
        }
        // Drops the trailing separator only when at least one code was appended. Two codes with
        // strings a and b build "a,b," and then "a,b"; an empty list gives "".
        if (res.length()>0)
        {
            res.deleteCharAt(res.length()-1);
        }
        return res.toString();
    }
    public ActionCodeEncryption  GetEncryptionType() throws RbaSdkException, Exception
    {
        ResultBarcode95 res = BarcodeGet(TypeCode.EncryptionType.toRbaString());
        return ActionCodeEncryption.fromString(res.actionCode);
    }

    public void SetEluminationMode(ActionCodeIllumination actionCode) throws RbaSdkException, Exception
    {
        BarcodeSet(TypeCode.IlluminationMode.toRbaString(), actionCode.toRbaString());
    }

    public ActionCodeIllumination GetEluminationMode() throws RbaSdkException, Exception
    {
        ResultBarcode95 res = BarcodeGet(TypeCode.IlluminationMode.toRbaString());
        return ActionCodeIllumination.fromString(res.actionCode);
    }

    public void SetImageMode(ActionCodeImageMode actionCode) throws RbaSdkException, Exception
    {
        BarcodeSet(TypeCode.ImageMode.toRbaString(), actionCode.toRbaString());
    }

    public ActionCodeImageMode GetImageMode() throws RbaSdkException, Exception
    {
        ResultBarcode95 res = BarcodeGet(TypeCode.ImageMode.toRbaString());
        return ActionCodeImageMode.fromString(res.actionCode);
    }

    public void SetLightingMode(ActionCodeLightingMode actionCode) throws RbaSdkException, Exception
    {
        BarcodeSet(TypeCode.LightingMode.toRbaString(), actionCode.toRbaString());
    }

    public ActionCodeLightingMode GetLightingMode() throws RbaSdkException, Exception
    {
        ResultBarcode95 res = BarcodeGet(TypeCode.LightingMode.toRbaString());
        return ActionCodeLightingMode.fromString(res.actionCode);
    }

    /**
     * After setting power, the state is read back. Any reply other than On throws the no-argument
     * Exception, whose GetStatus reports the default Error.
     */
    public void PowerOn() throws RbaSdkException, Exception
    {
        BarcodeSet(TypeCode.Power.toRbaString(), ActionCodePower.On.toRbaString());
        ActionCodePower actionCode = GetPowerActionCode();
        if (actionCode != ActionCodePower.On) throw new Exception();
    }

    /**
     * Mirrors PowerOn: a read-back other than Off throws the no-argument Exception.
     */
    public void PowerOff() throws RbaSdkException, Exception
    {
        BarcodeSet(TypeCode.Power.toRbaString(), ActionCodePower.Off.toRbaString());
        ActionCodePower actionCode = GetPowerActionCode();
        if (actionCode != ActionCodePower.Off) throw new Exception();
    }
    private ActionCodePower GetPowerActionCode() throws  RbaSdkException, Exception
    {
        ResultBarcode95 res=BarcodeGet(TypeCode.Power.toRbaString());
        return ActionCodePower.fromString(res.actionCode);
    }

    public void Reset() throws RbaSdkException, Exception
    {
        BarcodeSet(TypeCode.Reset.toRbaString(), ActionCodeReset.None.toRbaString());
    }

    /**
     * The delegate is stored before the scan starts so that DataRead callbacks arriving right
     * after the start reach it instead of being logged as unhandled.
     */
    public void StartScan(final Delegate delegate) throws  RbaSdkException, Exception
    {
        SubscribeForBarcodeData(delegate);
        BarcodeSet(TypeCode.Scan.toRbaString(), ActionCodeScan.Start.toRbaString());
    }

    /**
     * Leaves the stored delegate in place; a later DataRead callback still reaches it.
     */
    public void StopScan() throws RbaSdkException, Exception
    {
        BarcodeSet(TypeCode.Scan.toRbaString(), ActionCodeScan.Stop.toRbaString());
    }
    private ActionCodeScan GetScanActionCode() throws RbaSdkException, Exception
    {
        ResultBarcode95 res=BarcodeGet(TypeCode.Scan.toRbaString());
        return ActionCodeScan.fromString(res.actionCode);
    }

    public void SetScanMode(ActionCodeScanMode actionCode) throws RbaSdkException, Exception
    {
        BarcodeSet(TypeCode.ScanMode.toRbaString(), actionCode.toRbaString());
    }

    public ActionCodeScanMode GetScanMode() throws RbaSdkException, Exception
    {
        ResultBarcode95 res = BarcodeGet(TypeCode.ScanMode.toRbaString());
        return ActionCodeScanMode.fromString(res.actionCode);
    }

    /**
     * enable is unboxed, so a null argument throws NullPointerException.
     */
    public void EnableTriggerMode(Boolean enable) throws RbaSdkException, Exception
    {
        if (enable) BarcodeSet(TypeCode.Trigger.toRbaString(), ActionCode.Enable.toRbaString());
        else BarcodeSet(TypeCode.Trigger.toRbaString(), ActionCode.Disable.toRbaString());
    }

    /**
     * Any action code that does not parse to Enable gives false.
     */
    public Boolean IsTriggerModeEnabled() throws RbaSdkException, Exception
    {
        ResultBarcode95 res = BarcodeGet(TypeCode.Trigger.toRbaString());
        ActionCode actionCode = ActionCode.fromString(res.actionCode);
        return (actionCode==ActionCode.Enable);
    }

    public synchronized void SubscribeForBarcodeData(final Delegate delegate)
    {
        m_delegate = delegate;
    }

    public void EnableBulkScan(boolean enable) throws RbaSdkException, Exception
    {
        if (enable) BarcodeSet(TypeCode.BulkScan.toRbaString(), ActionCode.Enable.toRbaString());
        else BarcodeSet(TypeCode.BulkScan.toRbaString(), ActionCode.Disable.toRbaString());
    }
    /**
     * The GetScanCount action makes the device report the count in the AC2 count parameter. An
     * empty value gives 0; a non-numeric one throws NumberFormatException.
     */
    public synchronized Integer GetBulkScanCount() throws RbaSdkException, Exception
    {
        Integer count=0;
        BarcodeSet(TypeCode.BulkScan.toRbaString(), ActionCodeBulkScan.GetScanCount.toRbaString());
        String countString = m_rbasdk.GetParam(PARAMETER_ID.P94_RES_AC2_BARCODE_COUNT);
        if (countString.length()>0) count=Integer.parseInt(countString);
        return count;
    }
    public void DeleteAllBulkScanRecords() throws RbaSdkException, Exception
    {
        BarcodeSet(TypeCode.BulkScan.toRbaString(), ActionCodeBulkScan.DeleteAll.toRbaString());
    }

    /**
     * Fetches the record count, then repeats read requests until EndOfData. Packets are joined
     * into records, and the number of records must match the count.
     */
    public synchronized ArrayList<BulkResult> ReadAllBulkScanRecords() throws  RbaSdkException, Exception
    {
        ArrayList<BulkResult> list = new ArrayList<BulkResult>();
        BulkResult res=null;
        Status status = Status.ErrorNoRecord;
        Integer numberOfRecords = GetBulkScanCount();
        do
        {
            status = bulkScanRecordRequest();
            // These statuses end the read at once with an Exception carrying that status. Records
            // already collected are discarded.
            if ((status == Status.ErrorNoRecord)
                    || (status == Status.ErrorNoMemory)
                    || (status == Status.Error)
                    || (status == Status.Fail)
                    || (status == Status.Unknown)
               )
                 throw new Exception(status);

            // a record may arrive in several packets; join their data
            BulkResult bulk = readBulkResult(status);
            // The first packet of a record supplies its symbology, quantity and status. Later
            // packets only append their barcode data.
            if (res==null)
            {
                res = bulk;
            }
            else
            {
                res.barcodeData+=bulk.barcodeData;
            }
            // Example: the count is 2 and replies are some other status, then PartialComplete,
            // then EndOfData. The first record joins packets one and two, the second is packet
            // three, and the list size 2 matches.
            if ((status == Status.PartialComplete) || (status == Status.EndOfData))
            {
                list.add(res);
                res=null;
            }

        }
        while(status != Status.EndOfData);
        // A mismatch between records read and the count reported beforehand throws
        // ErrorBarcodeRead.
        if (list.size() != numberOfRecords) throw new Exception(Status.ErrorBarcodeRead);
        return list;
    }

    /**
     * The image parameters must be written before the set message is processed. Width and height
     * are sent as decimal strings, for example 200 becomes "200".
     */
    public synchronized void GenerateImage(String filename, ImageGenerationType type, int width, int height, String data) throws RbaSdkException, Exception
    {
        m_rbasdk.SetParam(PARAMETER_ID.P94_REQ_IMAGE_GEN_FILE_NAME, filename);
        m_rbasdk.SetParam(PARAMETER_ID.P94_REQ_IMAGE_GEN_TYPE, type.toRbaString());
        m_rbasdk.SetParam(PARAMETER_ID.P94_REQ_IMAGE_GEN_WIDTH, String.format("%d", width));
        m_rbasdk.SetParam(PARAMETER_ID.P94_REQ_IMAGE_GEN_HEIGHT, String.format("%d", height));
        m_rbasdk.SetParam(PARAMETER_ID.P94_REQ_IMAGE_GEN_DATA, data);
        BarcodeSet(TypeCode.ImageGeneration.toRbaString(), ActionCode.Unknown.toRbaString()); // Is action code required
    }

    /**
     * Unlike BarcodeSet, this returns the device status instead of throwing on anything but
     * Success. ReadAllBulkScanRecords can then treat intermediate statuses as more packets to
     * come.
     */
    private Status bulkScanRecordRequest()  throws  RbaSdkException
    {
        m_rbasdk.SetParam(PARAMETER_ID.P94_REQ_TYPE_CODE, TypeCode.BulkScan.toRbaString());
        m_rbasdk.SetParam(PARAMETER_ID.P94_REQ_ACTION_CODE, ActionCodeBulkScan.Read.toRbaString());
        SetBarcodeTimeout();
        ERROR_ID error_id = m_rbasdk.ProcessMessage(MESSAGE_ID.M94_BARCODE_SET);
        SetPreviousTimeout();
        if (error_id!=ERROR_ID.RESULT_SUCCESS) throw new RbaSdkException(error_id);
        String res = m_rbasdk.GetParam(PARAMETER_ID.P94_RES_TYPE_CODE);
        if (!res.equals(TypeCode.BulkScan.toRbaString())) throw new RbaSdkException(ERROR_ID.RESULT_ERROR_INVALID_RESPONSE);
        String statusString = m_rbasdk.GetParam(PARAMETER_ID.P94_RES_STATUS);
        return Status.fromString(statusString);
    }

    /**
     * Reads fields of the response just processed, so it must follow a successful
     * bulkScanRecordRequest. Quantity stays 0 when its parameter is empty.
     */
    private BulkResult readBulkResult(Status st)
    {
        String packetNumber=m_rbasdk.GetParam(PARAMETER_ID.P94_RES_AC3_BARCODE_PACKET_NBR);
        String barcodeLength = m_rbasdk.GetParam(PARAMETER_ID.P94_RES_AC3_BARCODE_LENGTH);

        BulkResult res = new BulkResult(st);
        String symb = m_rbasdk.GetParam(PARAMETER_ID.P94_RES_AC3_BARCODE_SYMBOLOGY);
        res.symbologyCode = SymbologyCode.fromString(symb);
        res.barcodeData = m_rbasdk.GetParam(PARAMETER_ID.P94_RES_AC3_BARCODE_DATA);
        res.typeCode = TypeCode.BulkScan;
        String quantity = m_rbasdk.GetParam(PARAMETER_ID.P94_RES_AC3_BARCODE_QUANTITY);
        if (quantity.length()>0) res.quantity = Integer.parseInt(quantity);
        return res;

    }

    private void BarcodeSet(String actionCode, String paramCode) throws RbaSdkException, Exception
    {
        // Passing null is fine here: the list is written only for the symbology type codes, and
        // those callers use the three-argument form.
        BarcodeSet(actionCode, paramCode, null);
    }

    /**
     * The first argument is written as the request type code and later compared with the response
     * type code. The second argument is the request action code.
     */
    private synchronized void BarcodeSet(String actionCode, String paramCode, String symbologyList) throws RbaSdkException, Exception
    {
        m_rbasdk.SetParam(PARAMETER_ID.P94_REQ_TYPE_CODE, actionCode);
        m_rbasdk.SetParam(PARAMETER_ID.P94_REQ_ACTION_CODE, paramCode);
        if ((actionCode.equals(TypeCode.Symbology.toRbaString())) || (actionCode.equals(TypeCode.SymbologyEncryption.toRbaString())))
        {
            m_rbasdk.SetParam(PARAMETER_ID.P94_REQ_SYMBOLOGY_LIST, symbologyList);
        }

        // The timeouts are restored before the error check, so a failed message still leaves the
        // SDK with its earlier settings.
        SetBarcodeTimeout();
        ERROR_ID error_id =m_rbasdk.ProcessMessage(MESSAGE_ID.M94_BARCODE_SET);
        SetPreviousTimeout();
        if (error_id != ERROR_ID.RESULT_SUCCESS) throw new RbaSdkException(error_id);
        String res = m_rbasdk.GetParam(PARAMETER_ID.P94_RES_TYPE_CODE);
        // A reply for a different type code means the response does not belong to this request.
        if (!res.equals(actionCode)) throw new RbaSdkException(ERROR_ID.RESULT_ERROR_INVALID_RESPONSE);
        String statusString = m_rbasdk.GetParam(PARAMETER_ID.P94_RES_STATUS);
        Status status = Status.fromString(statusString);
        if (status != Status.Success) throw new Exception(status);
    }

    /**
     * Sends only the type code as message 95. Read then copies all response fields, and the
     * typeCode echo and the Success status are checked before the result is returned.
     */
    private synchronized ResultBarcode95 BarcodeGet(String actionCode) throws RbaSdkException, Exception
    {
        ResultBarcode95 result = new ResultBarcode95();
        m_rbasdk.SetParam(PARAMETER_ID.P95_REQ_TYPE_CODE, actionCode);
        SetBarcodeTimeout();
        ERROR_ID error_id =m_rbasdk.ProcessMessage(MESSAGE_ID.M95_BARCODE_GET);
        SetPreviousTimeout();
        if (error_id != ERROR_ID.RESULT_SUCCESS) throw new RbaSdkException(error_id);
        result.Read();
        if (!result.typeCode.equals(actionCode)) throw new RbaSdkException(ERROR_ID.RESULT_ERROR_INVALID_RESPONSE);
        // The status is compared as its raw string with Success's RBA string; only on failure is
        // it parsed into a Status for the exception.
        if (!result.status.equals(Status.Success.toRbaString())) throw new Exception(Status.fromString(result.status));
        return result;
    }

    /**
     * Reads the message 95 response fields whatever msgID is. The whole symbology list string is
     * parsed as a single code. Only DataRead results with a delegate set are delivered; all others
     * are logged as warnings.
     */
    protected void doCallback(MESSAGE_ID msgID)
    {
        ResultBarcode95 res95 = new ResultBarcode95();
        res95.Read();

        Result res = new Result(Status.fromString(res95.status));
        res.symbologyCode = SymbologyCode.fromString(res95.symbologyList);
        res.barcodeData = res95.barcodeData;
        res.typeCode = TypeCode.fromString(res95.typeCode);
        if (res.typeCode == TypeCode.DataRead)
        {
            if (m_delegate!=null)
            {
                m_delegate.Delegate(res);
                return;
            }
        }
        RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <"+ m_rbasdk.GetInstanceName() + ">res.typeCode=" + res.typeCode);
    }

    // barcode commands get 10 s more for send and receive than the current settings
    private void SetBarcodeTimeout()
    {
        m_prev_comm_timouts = m_rbasdk.GetCommTimeouts();
        Comm_Timeout new_timeout = new Comm_Timeout();
        new_timeout.connectTimeOut = m_prev_comm_timouts.connectTimeOut;
        // Example: receive 5000 and send 3000 become 15000 and 13000 for the call; the connect
        // timeout is copied unchanged.
        new_timeout.receiveTimeOut = m_prev_comm_timouts.receiveTimeOut + 10000;
        new_timeout.sendTimeOut = m_prev_comm_timouts.sendTimeOut + 10000;
        m_rbasdk.SetCommTimeouts(new_timeout);
    }

    private void SetPreviousTimeout()
    {
        m_rbasdk.SetCommTimeouts(m_prev_comm_timouts);
    }

    private class ResultBarcode95
    {
        String typeCode;
        String status;
        String actionCode;
        String symbologyList;
        String barcodeData;

        /**
         * The parameters are locked so that all five fields come from the same response.
         */
        protected void Read()
        {
            m_rbasdk.LockParam();
            typeCode = m_rbasdk.GetParam(PARAMETER_ID.P95_RES_TYPE_CODE);
            status = m_rbasdk.GetParam(PARAMETER_ID.P95_RES_STATUS);
            actionCode = m_rbasdk.GetParam(PARAMETER_ID.P95_RES_ACTION_CODE);
            symbologyList = m_rbasdk.GetParam(PARAMETER_ID.P95_RES_SYMBOLOGY_LIST);
            barcodeData = m_rbasdk.GetParam(PARAMETER_ID.P95_RES_BARCODE_DATA);
            m_rbasdk.UnlockParam();
        }
    }

    public class BulkResult extends Result
    {
        /**
         * Stays 0 unless the bulk response carries a non-empty quantity.
         */
        public Integer quantity=0;
        protected BulkResult(final Status status)
        {
            super(status);
        }

    }
    /**
     * Inside BarcodeProcess this name shadows java.lang.Exception, so every throws clause here
     * names this class. Status defaults to Error and description to empty.
     */
    public class Exception  extends java.lang.Exception
    {
        private Status m_status=Status.Error;
        private String m_description="";

        public Exception()
        {
            super();
        }
        public Exception(Status status)
        {
            super();
            m_status = status;
        }

        public Exception(Status status, String description)
        {
            super();
            m_status = status;
            m_description=description;
        }

        public Status GetStatus()
        {
            return m_status;
        }

        @Override
        public String toString()
        {
            // Yields the runtime class name, then ": Status:", the status text, a space and the
            // description.
            return getClass().getName()+": Status:"+m_status.toString() + " " + m_description;
        }
    }

}
