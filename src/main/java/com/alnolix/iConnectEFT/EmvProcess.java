/*
 * Wraps the RBASDK message interface for EMV chip-card transactions. Each request method fills the
 * SDK's parameter slots for one message: the status header, packet number and type, step lists and
 * tags. It then calls ProcessMessage, raising RbaSdkException for an SDK error and, for most
 * messages, the nested Exception for a non-OK response status. Messages that arrive from the
 * device outside a request go through doCallback, which rebuilds the header and tags for that
 * message and forwards them to the delegate stored at that moment. The three delegate fields are
 * state shared by both paths: the request methods replace them and doCallback reads them.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * One instance drives one RBASDK handle. Every request path takes the instance lock, in the public
 * method or in the private overload it calls, before writing parameter slots. Two requests on the
 * same instance therefore cannot interleave writes to the SDK's shared slots.
 */
public class EmvProcess extends Emv {
    /**
     * Holds the raw bytes of one application identifier. ExternalAidSelect sends each one as tag
     * 79. The constructor and Value share the caller's array without copying, so later changes to
     * that array show through.
     */
    public static class AidId {
        private byte[] value;

        public AidId(byte[] value) {
            this.value = value;
        }

        public byte[] Value() {
            return this.value;
        }

        @Override
        public String toString() {
            // Renders the bytes as uppercase hex through printHexBinary, e.g. {0xA0, 0x00, 0x04}
            // gives "A00004". The value must be non-null, because printHexBinary reads its length.
            return printHexBinary(this.value);
        }
    }

    /**
     * Receives 33.1 status messages in doCallback. GetStatus replaces it only when given a
     * non-null delegate.
     */
    private DelegateStatus m_delegateStatus;
    /**
     * Receives 33.4 and 33.5 messages in doCallback. AuthorizationResponse replaces it only when
     * given a non-null delegate.
     */
    private DelegateAuthorizationConfirmation m_delegateAuthorizationConfirmation;
    /**
     * Receives the 33.2, 33.3, 33.7 and 33.11 messages in doCallback. It is set only by Subscribe
     * and TransactionInitiation.
     */
    private Delegate m_delegate;
    private RBASDK m_rbasdk;
    /**
     * Holds the runtime class name, so a subclass's name appears in the warnings that doCallback
     * logs.
     */
    private final String m_moduleName;

    /**
     * All three delegates start null. Any message that reaches doCallback before Subscribe or
     * TransactionInitiation runs is logged as a warning and dropped.
     */
    protected EmvProcess(RBASDK rbasdk) {
        this.m_delegateStatus = null;
        this.m_delegateAuthorizationConfirmation = null;
        this.m_delegate = null;
        this.m_rbasdk = null;
        this.m_moduleName = this.getClass().getName();

        this.m_rbasdk = rbasdk;
    }

    /**
     * One Delegate object fills all three fields, since Delegate extends both narrower interfaces.
     * This overwrites any delegate that GetStatus or AuthorizationResponse installed earlier.
     */
    public synchronized void Subscribe(Delegate delegate) {
        this.m_delegateStatus = delegate;
        this.m_delegate = delegate;
        this.m_delegateAuthorizationConfirmation = delegate;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 33.0 : EMV transaction initiation
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public synchronized void TransactionInitiation(Delegate delegate) throws RbaSdkException, Exception {
        // Sends 33.0 with a default OK header and no step lists, resend timer or configuration
        // tags.
        this.TransactionInitiation(new Header(Status.OK), null, null, null, null, delegate);
    }

    /**
     * Same as the plain form, but asks for a resend timer. A null or negative value leaves the
     * timer parameter unset.
     */
    public synchronized void TransactionInitiation(Integer resendTimerMs, Delegate delegate) throws RbaSdkException, Exception {
        this.TransactionInitiation(new Header(Status.OK), null, null, resendTimerMs, null, delegate);
    }

    /**
     * Either step list may be null, which leaves that list parameter unset.
     */
    public synchronized void TransactionInitiation(ArrayList<Step> updateSteps, ArrayList<Step> suspendSteps, Integer resendTimerMs, Delegate delegate) throws RbaSdkException, Exception {
        this.TransactionInitiation(new Header(Status.OK), updateSteps, suspendSteps, resendTimerMs, null, delegate);
    }

    /**
     * The configuration tags are added to the 33.0 message through addTagParam, so each tag's
     * emvFlag decides how it is encoded.
     */
    public synchronized void TransactionInitiation(ArrayList<Step> updateSteps, ArrayList<Step> suspendSteps, Integer resendTimerMs, Tags cardApplicationConfiguration, Delegate delegate) throws RbaSdkException, Exception {
        this.TransactionInitiation(new Header(Status.OK), updateSteps, suspendSteps, resendTimerMs, cardApplicationConfiguration, delegate);
    }

    /**
     * Installs the delegate into all three fields before sending, even when it is null. Unlike
     * GetStatus and AuthorizationResponse, a null argument here clears the earlier delegates, and
     * messages then arriving in doCallback are logged and dropped.
     */
    private void TransactionInitiation(Header header, ArrayList<Step> updateSteps, ArrayList<Step> suspendSteps, Integer expectedResendTimerInMs, Tags cardApplicationConfiguration, Delegate delegate) throws RbaSdkException, Exception {
        String stepList;

        this.m_delegateStatus = delegate;
        this.m_delegate = delegate;
        this.m_delegateAuthorizationConfirmation = delegate;

        // -1 resets all tags of the message
        this.m_rbasdk.ResetTagParam(MESSAGE_ID.M33_00_EMV_TRANSACTION_INITIATION, -1);
        // The header comes from the caller-facing overloads, which always build Header(Status.OK),
        // so only its default packet number and type vary.
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_00_REQ_STATUS, header.status.toRbaString());
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_00_REQ_EMVH_CURRENT_PACKET_NBR, String.format("%d", header.packetNbr));
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_00_REQ_EMVH_PACKET_TYPE, header.packetType.toRbaString());

        // Concatenates each step's RBA code in list order with no separator. An empty list still
        // sends an empty string, while a null list leaves the parameter untouched.
        stepList = "";
        if (updateSteps != null) {
            for (Step step : updateSteps) {
                stepList += step.toRbaString();
            }
            this.m_rbasdk.SetParam(PARAMETER_ID.P33_00_REQ_UPDATE_STEP_LIST, stepList);
        }

        // The buffer must be cleared again here, or the update steps would be prefixed to the
        // suspend list.
        stepList = "";
        if (suspendSteps != null) {
            for (Step step : suspendSteps) {
                stepList += step.toRbaString();
            }
            this.m_rbasdk.SetParam(PARAMETER_ID.P33_00_REQ_SUSPEND_STEP_LIST, stepList);
        }

        // The timer is zero-padded to five digits, e.g. 1500 becomes "01500". Values above 99999
        // produce more than five digits.
        if ((expectedResendTimerInMs != null) && (expectedResendTimerInMs >= 0))
            this.m_rbasdk.SetParam(PARAMETER_ID.P33_00_REQ_RESEND_TIMER, String.format("%05d", expectedResendTimerInMs));

        // Runs after ResetTagParam, so only these tags travel with this 33.0 message.
        if (cardApplicationConfiguration != null) {
            for (Integer tagId : cardApplicationConfiguration.keySet()) {
                addTagParam(MESSAGE_ID.M33_00_EMV_TRANSACTION_INITIATION, tagId, cardApplicationConfiguration.get(tagId));
            }
        }

        // Only the transport result is checked here. The device's own verdict is read next from
        // the response status slot.
        ERROR_ID e = this.m_rbasdk.ProcessMessage(MESSAGE_ID.M33_00_EMV_TRANSACTION_INITIATION);
        if (e != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(e);
        }

        // A non-OK device status becomes the nested Exception carrying that status, kept apart
        // from SDK-level RbaSdkException.
        Status status = Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_00_RES_STATUS));
        if (status != Status.OK) {
            throw new Exception(status);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 33.1 : EMV Status
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public synchronized Result GetStatus() throws RbaSdkException, Exception {
        // Without a delegate this only returns the decoded result and leaves m_delegateStatus as
        // it was.
        return this.GetStatus(new Header(Status.OK), null, null, null, null);
    }

    /**
     * When a resend timer is given a delegate is mandatory; a null delegate raises
     * Exception(Status.Fail) before anything is sent.
     */
    public synchronized Result GetStatus(Integer expectedResendTimerInMs, DelegateStatus delegate) throws RbaSdkException, Exception {
        return this.GetStatus(new Header(Status.OK), null, null, expectedResendTimerInMs, delegate);
    }

    public synchronized Result GetStatus(ArrayList<Step> updateSteps, ArrayList<Step> suspendSteps, Integer expectedResendTimerInMs, DelegateStatus delegate) throws RbaSdkException, Exception {
        return this.GetStatus(new Header(Status.OK), updateSteps, suspendSteps, expectedResendTimerInMs, delegate);
    }

    /**
     * Builds and sends 33.1, then decodes the response into a Result whose flags come from
     * ReadFlags. It throws the nested Exception for a non-OK status only after the parameter lock
     * has been released.
     */
    private Result GetStatus(Header header, ArrayList<Step> updateSteps, ArrayList<Step> suspendSteps, Integer expectedResendTimerInMs, DelegateStatus delegate) throws RbaSdkException, Exception {
        String stepList;

        // Rejects a timer without a delegate, because the 33.1 messages decoded by doCallback are
        // delivered only to m_delegateStatus.
        if ((expectedResendTimerInMs != null) && (delegate == null)) {
            throw new Exception(Status.Fail, "Resend timer requested, but delegate is null");
        }

        // A null delegate keeps the one already stored, so a plain poll does not unregister an
        // earlier listener.
        if (delegate != null) {
            this.m_delegateStatus = delegate;
        }

        // Clears every tag on the 33.1 message so tags from an earlier status request are not sent
        // again.
        this.m_rbasdk.ResetTagParam(MESSAGE_ID.M33_01_EMV_STATUS, -1);
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_01_REQ_STATUS, header.status.toRbaString());
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_01_REQ_EMVH_CURRENT_PACKET_NBR, String.format("%d", header.packetNbr));
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_01_REQ_EMVH_PACKET_TYPE, header.packetType.toRbaString());

        stepList = "";
        if (updateSteps != null) {
            for (Step step : updateSteps) {
                stepList += step.toRbaString();
            }
            this.m_rbasdk.SetParam(PARAMETER_ID.P33_01_REQ_UPDATE_STEP_LIST, stepList);
        }

        stepList = "";
        if (suspendSteps != null) {
            for (Step step : suspendSteps) {
                stepList += step.toRbaString();
            }
            this.m_rbasdk.SetParam(PARAMETER_ID.P33_01_REQ_SUSPEND_STEP_LIST, stepList);
        }

        // Unlike TransactionInitiation, a negative value is not filtered out. With "%05d", -5
        // becomes "-0005".
        if (expectedResendTimerInMs != null) {
            this.m_rbasdk.SetParam(PARAMETER_ID.P33_01_REQ_RESEND_TIMER, String.format("%05d", expectedResendTimerInMs));
        }

        ERROR_ID e = this.m_rbasdk.ProcessMessage(MESSAGE_ID.M33_01_EMV_STATUS);
        if (e != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(e);
        }

        // Holds the SDK parameter lock across all response reads, the same way the 33.1 branch of
        // doCallback does. This keeps the status, transaction code and flags from being read while
        // the two paths overlap.
        this.m_rbasdk.LockParam();

        Status status = Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_STATUS));

        this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_EMVH_CURRENT_PACKET_NBR);
        this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_EMVH_PACKET_TYPE);

        // The transaction code seeds the Result. currentStep duplicates flag 28 so callers need
        // not look inside the flags.
        Result result = new Result(TransactionCode.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_TRANSACTION_CODE)));
        result.flags = ReadFlags();
        result.currentStep = result.flags.f28_currentStep;

        // Unlocks before the status check below, so throwing for a non-OK status does not leave
        // the parameters locked.
        this.m_rbasdk.UnlockParam();

        if (status != Status.OK) {
            throw new Exception(status);
        }

        return result;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 33.4 : EMV Authorization response
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public synchronized void AuthorizationResponse(Tags responseTags, DelegateAuthorizationConfirmation delegate) throws RbaSdkException, Exception {
        // Sends the host's answer to a 33.3 authorization request. The device's later 33.4 and
        // 33.5 messages then reach the confirmation delegate through doCallback.
        this.AuthorizationResponse(new Header(Status.OK), responseTags, delegate);
    }

    /**
     * A non-null delegate replaces only the confirmation delegate. Only an SDK error is raised
     * here, because no response status is read after sending.
     */
    private void AuthorizationResponse(Header header, Tags responseTags, DelegateAuthorizationConfirmation delegate) throws RbaSdkException, Exception {
        if (delegate != null) {
            this.m_delegateAuthorizationConfirmation = delegate;
        }

        this.m_rbasdk.ResetTagParam(MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE, -1);
        // Uses the RES_ slots because this message answers a device request instead of starting
        // one.
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_04_RES_STATUS, header.status.toRbaString());
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_04_RES_EMVH_CURRENT_PACKET_NBR, String.format("%d", header.packetNbr));
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_04_RES_EMVH_PACKET_TYPE, header.packetType.toRbaString());

        // Each response tag goes through addTagParam, so its emvFlag chooses the SDK encoding.
        if (responseTags != null) {
            for (Integer tagId : responseTags.keySet()) {
                addTagParam(MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE, tagId, responseTags.get(tagId));
            }
        }

        ERROR_ID e = this.m_rbasdk.ProcessMessage(MESSAGE_ID.M33_04_EMV_AUTHORIZATION_RESPONSE);
        if (e != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 33.7 : EMV Terminal capabilities response
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public synchronized void TerminalCapabilitiesResponse(Status status, Tags responseTags) throws RbaSdkException {
        // Answers a 33.7 capabilities request that doCallback delivered to
        // Delegate.EMV_TerminalCapabilitiesRequest. It clears old tags first, and only an SDK
        // error is raised.
        this.m_rbasdk.ResetTagParam(MESSAGE_ID.M33_07_EMV_TERMINAL_CAPABILITIES, -1);

        // Unlike the other senders, the caller's status goes into the header, so a refusal can be
        // reported to the device.
        Header header = new Header(status);

        this.m_rbasdk.SetParam(PARAMETER_ID.P33_07_RES_STATUS, header.status.toRbaString());
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_07_RES_EMVH_CURRENT_PACKET_NBR, String.format("%d", header.packetNbr));
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_07_RES_EMVH_PACKET_TYPE, header.packetType.toRbaString());

        if (responseTags != null) {
            for (Integer tagId : responseTags.keySet()) {
                addTagParam(MESSAGE_ID.M33_07_EMV_TERMINAL_CAPABILITIES, tagId, responseTags.get(tagId));
            }
        }

        ERROR_ID e = this.m_rbasdk.ProcessMessage(MESSAGE_ID.M33_07_EMV_TERMINAL_CAPABILITIES);
        if (e != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 33.8 : EMV Set variables from file
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void SetVariablesFromFile(FileLocation fileLocation, String fileName, TargetEmvInterface targetEmvInterface) throws RbaSdkException, Exception {
        // Not synchronized itself; the private overload takes the instance lock.
        this.SetVariablesFromFile(new Header(Status.OK), fileLocation, fileName, targetEmvInterface);
    }

    /**
     * Sends 33.8 with the target interface, file location and file name. The first two must be
     * non-null because toRbaString is called on them, and a non-OK reply raises the nested
     * Exception.
     */
    private synchronized void SetVariablesFromFile(Header header, FileLocation fileLocation, String fileName, TargetEmvInterface targetEmvInterface) throws RbaSdkException, Exception {
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_08_REQ_STATUS, header.status.toRbaString());
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_08_REQ_EMVH_CURRENT_PACKET_NBR, String.format("%d", header.packetNbr));
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_08_REQ_EMVH_PACKET_TYPE, header.packetType.toRbaString());

        this.m_rbasdk.SetParam(PARAMETER_ID.P33_08_REQ_TARGET_EMV_INTERFACE, targetEmvInterface.toRbaString());
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_08_REQ_FILE_LOCATION, fileLocation.toRbaString());
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_08_REQ_FILE_NAME, fileName);

        ERROR_ID e = this.m_rbasdk.ProcessMessage(MESSAGE_ID.M33_08_EMV_SET_VARIABLES);
        if (e != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(e);
        }

        Status status = Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_08_RES_STATUS));
        if (status != Status.OK) {
            throw new Exception(status);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 33.9 : EMV Set data
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void SetData(Integer tagId, String tagData) throws RbaSdkException, Exception {
        // Wraps a single text tag in a fresh Tags and sends it with the TagDataOnly command.
        Tags tags = new Tags();
        tags.put(tagId, tagData);
        this.SetData(new Header(Status.OK), CommandType.TagDataOnly, null, tags);
    }

    /**
     * Same as the text form, but the tag value is given as raw bytes.
     */
    public void SetData(Integer tagId, byte[] tagData) throws RbaSdkException, Exception {
        Tags tags = new Tags();
        tags.put(tagId, tagData);
        this.SetData(new Header(Status.OK), CommandType.TagDataOnly, null, tags);
    }

    /**
     * Sends a whole tag set at once with the TagDataOnly command.
     */
    public void SetData(Tags tags) throws RbaSdkException, Exception {
        this.SetData(new Header(Status.OK), CommandType.TagDataOnly, null, tags);
    }

    /**
     * This and the following control methods send 33.9 with only a command code and no tags.
     */
    public void ResumeAndSkipBuiltinScreen() throws RbaSdkException, Exception {
        this.SetData(new Header(Status.OK), CommandType.ResumeAndSkipBuiltinScreen, null, null);
    }

    public void ResumeAndRunBuiltinScreen() throws RbaSdkException, Exception {
        this.SetData(new Header(Status.OK), CommandType.ResumeAndRunBuiltinScreen, null, null);
    }

    public void ClearSuspendListAndResume() throws RbaSdkException, Exception {
        this.SetData(new Header(Status.OK), CommandType.ClearSuspendListAndResume, null, null);
    }

    public void CancelTransaction() throws RbaSdkException, Exception {
        this.SetData(new Header(Status.OK), CommandType.CancelTransaction, null, null);
    }

    public void RequestAACforNonFullEMVtransaction() throws RbaSdkException, Exception {
        this.SetData(new Header(Status.OK), CommandType.RequestAACforNonFullEMVtransaction, null, null);
    }

    public void Fallback() throws RbaSdkException, Exception {
        this.SetData(new Header(Status.OK), CommandType.Fallback, null, null);
    }

    /**
     * Each listed fallback code is appended after the Fallback command code, in list order.
     */
    public void Fallback(ArrayList<FallbackCommandType> fallbackCommandTypeArray) throws RbaSdkException, Exception {
        this.SetData(new Header(Status.OK), CommandType.Fallback, fallbackCommandTypeArray, null);
    }

    /**
     * Builds the 33.9 command field from one CommandType plus any fallback codes, adds the given
     * tags through addTagParam, and raises the nested Exception on a non-OK reply. Tags already
     * set on this message are not cleared first.
     */
    private synchronized void SetData(Header header, CommandType commandType, ArrayList<FallbackCommandType> fallbackCommandTypeArray, Tags resultTags) throws RbaSdkException, Exception {
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_09_REQ_STATUS, header.status.toRbaString());
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_09_REQ_EMVH_CURRENT_PACKET_NBR, String.format("%d", header.packetNbr));
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_09_REQ_EMVH_PACKET_TYPE, header.packetType.toRbaString());

        // The codes are concatenated with no separator. The Fallback(ArrayList) overload is the
        // only caller that passes a fallback list.
        String commandTypeCodes = commandType.toRbaString();
        if (fallbackCommandTypeArray != null) {
            for (FallbackCommandType fallbackCommandType : fallbackCommandTypeArray) {
                commandTypeCodes += fallbackCommandType.toRbaString();
            }
        }
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_09_REQ_COMMAND_TYPE, commandTypeCodes);

        if (resultTags != null) {
            for (Integer tagId : resultTags.keySet()) {
                addTagParam(MESSAGE_ID.M33_09_EMV_SET_DATA, tagId, resultTags.get(tagId));
            }
        }

        ERROR_ID e = this.m_rbasdk.ProcessMessage(MESSAGE_ID.M33_09_EMV_SET_DATA);
        if (e != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(e);
        }

        Status status = Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_09_RES_STATUS));
        if (status != Status.OK) {
            throw new Exception(status);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 33.10 : EMV Get Data
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public synchronized Tags GetData(ArrayList<Integer> requestTagList) throws RbaSdkException, Exception {
        // Returns the tags the device reports for the requested ids. A null or empty list sends no
        // tag-list parameter.
        return this.GetData(new Header(Status.OK), requestTagList);
    }

    private Tags GetData(Header header, ArrayList<Integer> requestTagList) throws RbaSdkException, Exception {
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_10_REQ_STATUS, header.status.toRbaString());
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_10_REQ_EMVH_CURRENT_PACKET_NBR, String.format("%d", header.packetNbr));
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_10_REQ_EMVH_PACKET_TYPE, header.packetType.toRbaString());

        // The command type is always TagDataOnly for a data read.
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_10_REQ_COMMAND_TYPE, CommandType.TagDataOnly.toRbaString());

        // Each id is written in uppercase hex followed by a colon, and the last colon is dropped,
        // e.g. [0x9F02, 0x5A] gives "9F02:5A".
        if ((requestTagList != null) && (requestTagList.size() > 0)) {
            String tagList = "";
            for (Integer tagId : requestTagList) {
                tagList += String.format("%X:", tagId);
            }
            this.m_rbasdk.SetParam(PARAMETER_ID.P33_10_REQ_EMV_TAG_LIST, tagList.substring(0, tagList.length() - 1));
        }

        ERROR_ID e = this.m_rbasdk.ProcessMessage(MESSAGE_ID.M33_10_EMV_GET_DATA);
        if (e != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(e);
        }

        Status status = Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_10_RES_STATUS));
        if (status != Status.OK) {
            throw new Exception(status);
        }

        // GetTagParam returns the next tag id and writes its value into bs, and an id of zero or
        // less ends the loop. A fresh stream per tag keeps one tag's bytes from accumulating onto
        // the next.
        Tags tags = new Tags();
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        Integer tagId;
        for (tagId = this.m_rbasdk.GetTagParam(MESSAGE_ID.M33_10_EMV_GET_DATA, bs); tagId > 0; tagId = this.m_rbasdk.GetTagParam(MESSAGE_ID.M33_10_EMV_GET_DATA, bs)) {
            tags.put(tagId, bs.toByteArray());
            bs = new ByteArrayOutputStream();
        }
        return tags;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 33.12 : EMV External AID Select
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    public void ExternalAidSelect(AidFlag aidFlag, ArrayList<AidId> aidIdList) throws RbaSdkException, Exception {
        // Not synchronized itself; the private overload takes the instance lock.
        this.ExternalAidSelect(new Header(Status.OK), aidFlag, aidIdList);
    }

    private synchronized void ExternalAidSelect(Header header, AidFlag aidFlag, ArrayList<AidId> aidIdList) throws RbaSdkException, Exception {
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_12_REQ_STATUS, header.status.toRbaString());
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_12_REQ_EMVH_CURRENT_PACKET_NBR, String.format("%d", header.packetNbr));
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_12_REQ_EMVH_PACKET_TYPE, header.packetType.toRbaString());

        // The AID flag is always sent, even when the list is null and no AIDs are added.
        this.m_rbasdk.SetParam(PARAMETER_ID.P33_12_REQ_EMV_AID_FLAG, aidFlag.toRbaString());

        // Each AID is added in list order with the flagless AddTagParam form, under the fixed tag
        // id 79.
        if (aidIdList != null) {
            for (AidId aidId : aidIdList) {
                // 79 (0x4F) is the EMV tag of the AID
                this.m_rbasdk.AddTagParam(MESSAGE_ID.M33_12_EMV_EXTERNAL_AID_SELECT, 79, aidId.Value());
            }
        }

        ERROR_ID e = this.m_rbasdk.ProcessMessage(MESSAGE_ID.M33_12_EMV_EXTERNAL_AID_SELECT);
        if (e != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(e);
        }

        Status status = Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_12_RES_STATUS));
        if (status != Status.OK) {
            throw new Exception(status);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Internal functions
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////
    protected Flags ReadFlags() {
        // Decodes the 33.1 response flag slots into a Flags object, each through its own enum's
        // fromString. Slots 29 and 30 are reserved and not kept. Both callers hold LockParam
        // around this call and read only after a 33.1 response.
        Flags flags = new Flags();
        flags.f1_chipCard = Flag1ChipCard.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F1_CHIP_CARD));
        flags.f2_emvStarted = Flag2EmvStarted.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F2_EMV_STARTED));
        flags.f3_emvCompleted = Flag3EmvCompleted.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F3_EMV_COMPLETED));
        flags.f4_language = Flag4Language.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F4_LANGUAGE_SELECTED));
        flags.f5_applicationSelected = Flag5ApplicationSelected.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F5_APP_SELECTED));
        flags.f6_applicationConfirmed = Flag6ApplicationConfirmed.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F6_APP_CONFIRMED));
        flags.f7_rewardRequest = Flag7RewardRequest.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F7_REWARD_REQ_RECEIVED));
        flags.f8_paymentRequest = Flag8PaymantRequest.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F8_PAYMENT_TYPE_RECEIVED));
        flags.f9_amount = Flag9Amount.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F9_AMOUNT_CONFIRMED));
        flags.f10_pinRetry = Flag10PinRetry.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F10_LAST_PIN_TRY));
        flags.f11_offlinePin = Flag11_OfflinePin.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F11_OFFLINE_PIN_ENTERED));
        flags.f12_selectedAccountType = Flag12SelectedAccountType.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F12_ACCOUNT_TYPE_SELECTED));
        flags.f13_authorizationRequest = Flag13AuthorizationRequest.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F13_AUTH_REQ_SENT));
        flags.f14_authorizationResponse = Flag14AuthorizationResponse.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F14_AUTH_RES_RECEIVED));
        flags.f15_confirmationResponse = Flag15ConfirmationResponse.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F15_CONFIRMATION_RES_SENT));
        flags.f16_transactionCancelled = Flag16TransactionCancelled.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F16_TRANSACTION_CANCELLED));
        flags.f17_cardData = Flag17CardData.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F17_CARD_CANNOT_READ));
        flags.f18_cardBlock = Flag18CardBlock.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F18_CARD_OR_APP_BLOCKED));
        flags.f19_error = Flag19Error.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F19_ERROR_DETECTED));
        flags.f20_prematureCardRemoval = Flag20PrematureCardRemoval.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F20_PREMATURE_CARD_REMOVAL));
        flags.f21_cardSupport = Flag21CardSupport.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F21_CARD_NOT_SUPPORTED));
        flags.f22_mac = Flag22MAC.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F22_MAC_VERIFICATION));
        flags.f23_postConfirmationWait = Flag23PostConfirmationWait.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F23_POST_CONFIRM_START_TO_WAIT));
        flags.f24_signatureRequest = Flag24SignatureRequest.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F24_SIGNATURE_REQUEST));
        flags.f25_transactionPreparationResponse = Flag25TransactionPreparationResponse.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F25_TRANSACTION_PREPARATION_SENT));
        flags.f26_emvFlow = Flag26EmvFlow.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F26_EMV_FLOW_SUSPENDED));
        flags.f27_onlinePin = Flag27OnlinePin.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F27_ONLINE_PIN_REQUESTED));
        // Flag 28 decodes into a Step, the same type used for the update and suspend lists, so
        // callers can compare it with the steps they requested.
        flags.f28_currentStep = Step.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F28_CURRENT_EMV_STEP));

        this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F29_RESERVED);
        this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F30_RESERVED);

        flags.f31_cashBack = Flag31CashBack.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F31_EMV_CASHBACK));
        flags.f32_cless = Flag32Cless.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F32_CONTACTLESS_STATUS));
        flags.f33_clessError = Flag33ClessError.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_F33_CONTACTLESS_ERROR));

        return flags;
    }

    /**
     * EmvTag passes true and CustomTag passes false as the SDK's EMV-tag flag. AutoTag uses the
     * overload without that flag, leaving the choice to the SDK. A null emvFlag throws
     * NullPointerException at the switch.
     */
    private void addTagParam(MESSAGE_ID messageId, Integer tagId, Tag tag) throws RbaSdkException {
        switch (tag.emvFlag) {
            case EmvTag:
                this.m_rbasdk.AddTagParam(messageId, tagId, true, tag.data);
                break;
            case CustomTag:
                this.m_rbasdk.AddTagParam(messageId, tagId, false, tag.data);
                break;
            case AutoTag:
                this.m_rbasdk.AddTagParam(messageId, tagId, tag.data);
                break;
        }
    }


    /**
     * Handles a message id that has arrived from the device. Each branch rebuilds the header from
     * that message's slots, collects its tags, and passes them to the matching delegate. This
     * method is not synchronized on the instance; only the 33.1 branch takes the SDK parameter
     * lock.
     */
    protected void doCallback(MESSAGE_ID messageId) {
        switch (messageId) {

            case M33_01_EMV_STATUS:
                // Locks for the same reason as GetStatus: the header, transaction code and flags
                // are read as one set.
                this.m_rbasdk.LockParam();

                // Integer.parseInt throws NumberFormatException if the packet-number slot is empty
                // or not numeric.
                Header headerM33_01 = new Header(Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_STATUS)));
                headerM33_01.packetNbr = Integer.parseInt(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_EMVH_CURRENT_PACKET_NBR));
                headerM33_01.packetType = PacketType.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_EMVH_PACKET_TYPE));

                Result result = new Result(TransactionCode.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_01_RES_TRANSACTION_CODE)));
                result.flags = ReadFlags();
                result.currentStep = result.flags.f28_currentStep;

                this.m_rbasdk.UnlockParam();

                // Copies the field to a local once, so the null check and the call use the same
                // object even if Subscribe replaces the field meanwhile.
                DelegateStatus delegateStatus = this.m_delegateStatus;
                if (delegateStatus == null) {
                    RBA_API.LogOut(this.m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "NO DELEGATE REGISTRED FOR MESSAGE " + messageId);
                    return;
                }
                delegateStatus.EMV_Status(headerM33_01.status, result);
                return;

            case M33_02_EMV_TRANSACTION_PREPARATION_RESPONSE:

                Header headerM33_02 = new Header(Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_02_RES_STATUS)));
                headerM33_02.packetNbr = Integer.parseInt(this.m_rbasdk.GetParam(PARAMETER_ID.P33_02_RES_EMVH_CURRENT_PACKET_NBR));
                headerM33_02.packetType = PacketType.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_02_RES_EMVH_PACKET_TYPE));

                Tags responseTagsM33_02 = new Tags();
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                // GetTag returns a descriptor for the next tag and writes its value into bs, and
                // an id of zero or less ends the loop.
                RBA_API.Tag myTag = this.m_rbasdk.GetTag(MESSAGE_ID.M33_02_EMV_TRANSACTION_PREPARATION_RESPONSE, bs);

                while (myTag.id > 0) {
                    // Only an emvTag of 0x01 yields EmvTag; every other value becomes CustomTag.
                    // Incoming tags are never marked AutoTag.
                    Tag.EmvFlag ef = (myTag.emvTag == 0x01) ? Tag.EmvFlag.EmvTag : Tag.EmvFlag.CustomTag;
                    Tag.OriginalEftFormat ft = Tag.OriginalEftFormat.fromInt(myTag.originEftFormatFlag);
                    responseTagsM33_02.put(myTag.id, ef, ft, bs.toByteArray());
                    // reset empties the stream for the next tag, and toByteArray has already
                    // copied the bytes stored above.
                    bs.reset();
                    myTag = this.m_rbasdk.GetTag(MESSAGE_ID.M33_02_EMV_TRANSACTION_PREPARATION_RESPONSE, bs);
                }

                Delegate delegate = this.m_delegate;
                if (delegate == null) {
                    RBA_API.LogOut(this.m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "NO DELEGATE REGISTRED FOR MESSAGE " + messageId);
                    return;
                }
                delegate.EMV_TransactionPreparationData(headerM33_02.status, responseTagsM33_02);
                return;

            case M33_03_EMV_AUTHORIZATION_REQUEST:
                Header headerM33_03 = new Header(Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_03_REQ_STATUS)));
                headerM33_03.packetNbr = Integer.parseInt(this.m_rbasdk.GetParam(PARAMETER_ID.P33_03_REQ_EMVH_CURRENT_PACKET_NBR));
                headerM33_03.packetType = PacketType.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_03_REQ_EMVH_PACKET_TYPE));

                Tags responseTagsM33_03 = new Tags();
                // bs, myTag and delegate were declared in the 33.2 case. Java switch cases share
                // one scope, so later cases reassign them before use instead of declaring them
                // again.
                bs = new ByteArrayOutputStream();
                myTag = this.m_rbasdk.GetTag(MESSAGE_ID.M33_03_EMV_AUTHORIZATION_REQUEST, bs);

                while (myTag.id > 0) {
                    Tag.EmvFlag ef = (myTag.emvTag == 0x01) ? Tag.EmvFlag.EmvTag : Tag.EmvFlag.CustomTag;
                    Tag.OriginalEftFormat ft = Tag.OriginalEftFormat.fromInt(myTag.originEftFormatFlag);
                    responseTagsM33_03.put(myTag.id, ef, ft, bs.toByteArray());
                    bs.reset();
                    myTag = this.m_rbasdk.GetTag(MESSAGE_ID.M33_03_EMV_AUTHORIZATION_REQUEST, bs);
                }

                delegate = this.m_delegate;
                if (delegate == null) {
                    RBA_API.LogOut(this.m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "NO DELEGATE REGISTRED FOR MESSAGE " + messageId);
                    return;
                }
                delegate.EMV_AuthorizationRequest(headerM33_03.status, responseTagsM33_03);
                return;

            // Reads the RBA_ status slots and collects no tags. The confirmation delegate
            // therefore gets null tags for 33.4 but a Tags object for 33.5.
            case M33_04_EMV_AUTHORIZATION_RESPONSE:
                Header headerM33_04 = new Header(Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_04_RBA_STATUS)));
                headerM33_04.packetNbr = Integer.parseInt(this.m_rbasdk.GetParam(PARAMETER_ID.P33_04_RBA_EMVH_CURRENT_PACKET_NBR));
                headerM33_04.packetType = PacketType.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_04_RBA_EMVH_PACKET_TYPE));

                DelegateAuthorizationConfirmation confirmationDelegate = this.m_delegateAuthorizationConfirmation;
                if (confirmationDelegate == null) {
                    RBA_API.LogOut(this.m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "NO DELEGATE REGISTRED FOR MESSAGE " + messageId);
                    return;
                }
                confirmationDelegate.EMV_AuthorizationConfirmation(headerM33_04.status, null);
                return;

            case M33_05_EMV_AUTHORIZATION_CONFIRMATION:

                // Same tag collection as 33.2, delivered to the confirmation delegate instead of
                // m_delegate.
                Header headerM33_05 = new Header(Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_05_RES_STATUS)));
                headerM33_05.packetNbr = Integer.parseInt(this.m_rbasdk.GetParam(PARAMETER_ID.P33_05_RES_EMVH_CURRENT_PACKET_NBR));
                headerM33_05.packetType = PacketType.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_05_RES_EMVH_PACKET_TYPE));

                Tags responseTagsM33_05 = new Tags();
                bs = new ByteArrayOutputStream();
                myTag = this.m_rbasdk.GetTag(MESSAGE_ID.M33_05_EMV_AUTHORIZATION_CONFIRMATION, bs);

                while (myTag.id > 0) {
                    Tag.EmvFlag ef = (myTag.emvTag == 0x01) ? Tag.EmvFlag.EmvTag : Tag.EmvFlag.CustomTag;
                    Tag.OriginalEftFormat ft = Tag.OriginalEftFormat.fromInt(myTag.originEftFormatFlag);
                    responseTagsM33_05.put(myTag.id, ef, ft, bs.toByteArray());
                    bs.reset();
                    myTag = this.m_rbasdk.GetTag(MESSAGE_ID.M33_05_EMV_AUTHORIZATION_CONFIRMATION, bs);
                }

                confirmationDelegate = this.m_delegateAuthorizationConfirmation;
                if (confirmationDelegate == null) {
                    RBA_API.LogOut(this.m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "NO DELEGATE REGISTRED FOR MESSAGE " + messageId);
                    return;
                }
                confirmationDelegate.EMV_AuthorizationConfirmation(headerM33_05.status, responseTagsM33_05);
                return;

            case M33_07_EMV_TERMINAL_CAPABILITIES:

                // After the delegate receives this request, it is expected to answer through
                // TerminalCapabilitiesResponse.
                Header headerM33_07 = new Header(Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_07_REQ_STATUS)));
                headerM33_07.packetNbr = Integer.parseInt(this.m_rbasdk.GetParam(PARAMETER_ID.P33_07_REQ_EMVH_CURRENT_PACKET_NBR));
                headerM33_07.packetType = PacketType.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_07_REQ_EMVH_PACKET_TYPE));

                Tags responseTagsM33_07 = new Tags();
                bs = new ByteArrayOutputStream();
                myTag = this.m_rbasdk.GetTag(MESSAGE_ID.M33_07_EMV_TERMINAL_CAPABILITIES, bs);

                while (myTag.id > 0) {
                    Tag.EmvFlag ef = (myTag.emvTag == 0x01) ? Tag.EmvFlag.EmvTag : Tag.EmvFlag.CustomTag;
                    Tag.OriginalEftFormat ft = Tag.OriginalEftFormat.fromInt(myTag.originEftFormatFlag);
                    responseTagsM33_07.put(myTag.id, ef, ft, bs.toByteArray());
                    bs.reset();
                    myTag = this.m_rbasdk.GetTag(MESSAGE_ID.M33_07_EMV_TERMINAL_CAPABILITIES, bs);
                }

                delegate = this.m_delegate;
                if (delegate == null) {
                    RBA_API.LogOut(this.m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "NO DELEGATE REGISTRED FOR MESSAGE " + messageId);
                    return;
                }
                delegate.EMV_TerminalCapabilitiesRequest(headerM33_07.status, responseTagsM33_07);
                return;

            case M33_11_EMV_EXTERNAL_AID_SELECT_NOTIFICATION:

                Header headerM33_11 = new Header(Status.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_11_REQ_STATUS)));
                headerM33_11.packetNbr = Integer.parseInt(this.m_rbasdk.GetParam(PARAMETER_ID.P33_11_REQ_EMVH_CURRENT_PACKET_NBR));
                headerM33_11.packetType = PacketType.fromString(this.m_rbasdk.GetParam(PARAMETER_ID.P33_11_REQ_EMVH_PACKET_TYPE));

                // Splits the tag stream into one Tags per AID. For tags 79, 50, 79, 50 the list
                // holds two groups, each with its own 79 and 50.
                ArrayList<Tags> tagsListM33_11 = new ArrayList<Tags>();
                Tags tags = null;
                bs = new ByteArrayOutputStream();
                myTag = this.m_rbasdk.GetTag(MESSAGE_ID.M33_11_EMV_EXTERNAL_AID_SELECT_NOTIFICATION, bs);

                while (myTag.id > 0) {
                    // Each AID tag (79) starts a new group of tags
                    if (myTag.id == 79) {
                        // Each AID tag closes the previous group before starting a new one.
                        if (tags != null) tagsListM33_11.add(tags);
                        tags = new Tags();
                    }
                    Tag.EmvFlag ef = (myTag.emvTag == 0x01) ? Tag.EmvFlag.EmvTag : Tag.EmvFlag.CustomTag;
                    Tag.OriginalEftFormat ft = Tag.OriginalEftFormat.fromInt(myTag.originEftFormatFlag);
                    tags.put(myTag.id, ef, ft, bs.toByteArray());
                    bs.reset();
                    myTag = this.m_rbasdk.GetTag(MESSAGE_ID.M33_11_EMV_EXTERNAL_AID_SELECT_NOTIFICATION, bs);
                }
                // Adds the last group, which has no following 79 to close it. An empty stream
                // gives an empty list.
                if (tags != null) tagsListM33_11.add(tags);

                delegate = this.m_delegate;
                if (delegate == null) {
                    RBA_API.LogOut(this.m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "NO DELEGATE REGISTRED FOR MESSAGE " + messageId);
                    return;
                }
                delegate.EMV_ExternalAidSelectRequest(headerM33_11.status, tagsListM33_11);
                return;

            // Any other message id is logged as a warning and ignored.
            default:
                RBA_API.LogOut(this.m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED DELEGATE FOR MESSAGE " + messageId);
                return;
        }
    }

    /**
     * Inside EmvProcess this nested class hides java.lang.Exception, so every "throws Exception"
     * here means this type. The no-argument form reports Status.OK with an empty description.
     */
    public static class Exception extends java.lang.Exception {
        private Status m_status;
        private String m_description;

        public Exception() {
            super();
            this.m_status = Status.OK;
            this.m_description = "";
        }

        public Exception(Status status) {
            super();
            this.m_status = Status.OK;
            this.m_description = "";
            this.m_status = status;
        }

        /**
         * m_status ends up as the given status; the earlier OK assignment is always overwritten.
         */
        public Exception(Status status, String description) {
            super();
            this.m_status = Status.OK;
            this.m_status = status;
            this.m_description = description;
        }

        public Status GetStatus() {
            return m_status;
        }

        @Override
        public String toString() {
            // Gives the nested class name, as com.alnolix.iConnectEFT.EmvProcess$Exception,
            // followed by ": Status:", the status and the description.
            return getClass().getName() + ": Status:" + this.m_status.toString() + " " + this.m_description;
        }
    }

    /**
     * Called from doCallback with each decoded 33.1 status message.
     */
    public interface DelegateStatus {
        void EMV_Status(Status status, Result result);
    }

    /**
     * Called for both 33.4 (tags null) and 33.5 (tags collected from the message).
     */
    public interface DelegateAuthorizationConfirmation {
        void EMV_AuthorizationConfirmation(Status status, Tags tags);
    }

    /**
     * Adds the callbacks for the 33.7, 33.2, 33.3 and 33.11 messages. A single implementation
     * passed to Subscribe or TransactionInitiation fills all three delegate fields.
     */
    public interface Delegate extends EmvProcess.DelegateStatus, DelegateAuthorizationConfirmation {
        void EMV_TerminalCapabilitiesRequest(Status status, Tags tags);

        void EMV_TransactionPreparationData(Status status, Tags tags);

        void EMV_AuthorizationRequest(Status status, Tags tags);

        void EMV_ExternalAidSelectRequest(Status status, ArrayList<Tags> tagsList);
    }

    private final static char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * Masks each byte to 0..255, then maps its high and low nibble to two characters. For example,
     * byte -1 gives v = 255 and "FF", and 0x4F gives "4F". Empty input returns "", and null input
     * throws.
     */
    public static String printHexBinary(byte[] bytes) {
        if (bytes.length == 0) {
            return "";
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }
}
