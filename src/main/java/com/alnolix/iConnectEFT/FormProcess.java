/*
 * Builds form requests for the terminal through the RBASDK wrapper and turns the answers into
 * callbacks. Each Display variant clears the form-entry request parameters, stores the caller's
 * delegates in shared fields, sets the form number and appends optional text, visibility or
 * button-state entries, then sends the form-entry message. The Update methods follow the same
 * pattern with the update-form-element message. Their Sync variants set a response attribute
 * around the send and afterwards throw UpdateFormException unless the returned status is Success.
 * doCallback is given a message id, reads the response parameters and passes them to whichever
 * delegate was stored most recently.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ATTRIBUTE_ID;
import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.util.ArrayList;

/**
 * Displays forms on the terminal and updates the text, visibility and state
 * of their elements.
 */
public class FormProcess extends Form {
    /**
     * Receives the outcome of a form-entry message: a Result holding the exit type (and the key id
     * when the exit was Successful), plus the buttons read back from the response.
     */
    public interface Delegate {
        void Delegate(Result result, ArrayList<ResultButton> resultButtons);
    }

    /**
     * Thrown only by the Sync update methods, when the status read back after the update message
     * is anything other than Success; as a non-static inner class, each instance belongs to a
     * FormProcess instance.
     */
    public class UpdateFormException extends Exception{
        /**
         * Status parsed from the update-form response parameter, kept so a caller can see through
         * GetStatus why the update was refused.
         */
        private UpdateFormStatus m_status;

        public UpdateFormException(UpdateFormStatus _status) {
            m_status = _status;
        }

        public UpdateFormStatus GetStatus() {
            return m_status;
        }

        @Override
        public String toString() {
            // Appends the status name to the exception's class name, e.g. the class name followed
            // by ": Status:" and the status text.
            return this.getClass().getName() + ": Status:"+m_status.toString();
        }
    }

    /**
     * Form-entry callback target, overwritten by every Display call and read in doCallback, so
     * only the caller of the latest Display is notified.
     */
    private Delegate			m_delegate = null;
    /**
     * Async status target shared by the form-entry and update-form status messages; every Display
     * and Update call overwrites it, with null when a shorter overload is used, and status
     * callbacks then go to the warning log instead.
     */
    private AsyncStatus.Delegate m_delegateAsync = null;

    /**
     * SDK instance through which every parameter is set, every message is sent and every response
     * parameter is read.
     */
    private RBASDK m_rbasdk = null;

    /**
     * Protected, so only code in this package or a subclass, which already holds an RBASDK,
     * creates instances.
     */
    protected FormProcess(RBASDK _rbasdk) {
        super();
        m_rbasdk = _rbasdk;
    }

    /**
     * Display unpopulated form
     * @param formNumber
     * @param delegate
     * @throws RbaSdkException
     */
    public void Display(String formNumber, Delegate delegate) throws RbaSdkException {
        // Passing null as the async delegate means status messages for this form reach only the
        // warning log in doCallback.
        this.Display(formNumber, delegate, null);
    }

    /**
     * Display unpopulated form
     * @param formNumber
     * @param delegate
     * @throws RbaSdkException
     */
    public synchronized void Display(String formNumber, Delegate delegate, AsyncStatus.Delegate delegateAsync) throws RbaSdkException {
        // Clears element and button parameters left by an earlier request, because the other
        // overloads append with AddParam and old entries would otherwise be sent again with this
        // form.
        resetFormEntryParam();

        m_delegate = delegate;
        m_delegateAsync = delegateAsync;

        // The form number is a single value set with SetParam, while element data in the other
        // overloads is appended with AddParam as repeated entries.
        m_rbasdk.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, formNumber);

        // Processing of the message
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        // Only the SDK's immediate result is checked here; the terminal's answer arrives later in
        // doCallback under M24_FORM_ENTRY.
        if (err != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(err);
    }

    /**
     * Display form with Text of element
     * @param formNumber
     * @param promptIndex
     * @param delegate
     * @throws RbaSdkException
     */
    public void Display(String formNumber, Integer promptIndex, Delegate delegate) throws RbaSdkException {
        // Same request with no async status delegate.
        this.Display(formNumber, promptIndex, delegate, null);
    }

    /**
     * Display form with Text of element
     * @param formNumber
     * @param promptIndex
     * @param delegate
     * @throws RbaSdkException
     */
    public synchronized void Display(String formNumber, Integer promptIndex, Delegate delegate, AsyncStatus.Delegate delegateAsync) throws RbaSdkException {
        resetFormEntryParam();

        m_delegate = delegate;
        m_delegateAsync = delegateAsync;

        m_rbasdk.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, formNumber);
        //Update screen processing
        m_rbasdk.SetParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, "t");
        m_rbasdk.SetParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, "");
        // promptIndex must not be null, since toString is called on it directly.
        m_rbasdk.SetParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, promptIndex.toString());

        // Processing of the message
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        if (err != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(err);
    }

    /**
     * Display Form with Text of element
     * @param formNumber
     * @param TextOfElementList
     * @param delegate
     * @throws RbaSdkException
     */
    public void Display(String formNumber, ArrayList<TextOfElement> TextOfElementList, Delegate delegate) throws RbaSdkException {
        // Same request with no async status delegate.
        this.Display(formNumber, TextOfElementList, delegate, null);
    }

    /**
     * Display Form with Text of element
     * @param formNumber
     * @param TextOfElementList
     * @param delegate
     * @throws RbaSdkException
     */
    public synchronized void Display(String formNumber, ArrayList<TextOfElement> TextOfElementList, Delegate delegate, AsyncStatus.Delegate delegateAsync) throws RbaSdkException {
        resetFormEntryParam();

        m_delegate = delegate;
        m_delegateAsync = delegateAsync;

        m_rbasdk.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, formNumber);
        //Update screen processing
        for (TextOfElement p : TextOfElementList)
        {
            m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, p.type.toRbaString());
            m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, p.id);
            m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, p.text);
        }

        // Processing of the message
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        if (err != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(err);
    }

    /**
     * Display Form  with buttonId and stateId
     * @param formNumber
     * @param AttributeOfElementList
     * @param delegate
     * @throws RbaSdkException
     */
    public void DisplayAndInitializeState(String formNumber, ArrayList<AttributeOfElement> AttributeOfElementList, Delegate delegate) throws RbaSdkException {
        // Same request with no async status delegate.
        this.DisplayAndInitializeState(formNumber, AttributeOfElementList, delegate, null);
    }

    /**
     * Display Form  with buttonId and stateId
     * @param formNumber
     * @param AttributeOfElementList
     * @param delegate
     * @throws RbaSdkException
     */
    public synchronized void DisplayAndInitializeState(String formNumber, ArrayList<AttributeOfElement> AttributeOfElementList, Delegate delegate, AsyncStatus.Delegate delegateAsync) throws RbaSdkException {
        resetFormEntryParam();

        m_delegate = delegate;
        m_delegateAsync = delegateAsync;

        m_rbasdk.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, formNumber);
        //Update screen processing
        for (AttributeOfElement p : AttributeOfElementList)
        {
            m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_BUTTONID, p.id);
            m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_BUTTON_STATE, p.state.toRbaString());
        }

        // Processing of the message
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        if (err != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(err);
    }

    /**
     * Display Form  with visibilityId, elementId and visibilityValue
     * @param formNumber
     * @param AttributeOfElementList
     * @param delegate
     * @throws RbaSdkException
     */
    public void DisplayAndInitializeVisibility(String formNumber, ArrayList<AttributeOfElement> AttributeOfElementList, Delegate delegate) throws RbaSdkException {
        // Same request with no async status delegate.
        this.DisplayAndInitializeVisibility(formNumber, AttributeOfElementList, delegate, null);
    }

    /**
     * Display Form  with visibilityId, elementId and visibilityValue
     * @param formNumber
     * @param AttributeOfElementList
     * @param delegate
     * @throws RbaSdkException
     */
    public synchronized void DisplayAndInitializeVisibility(String formNumber, ArrayList<AttributeOfElement> AttributeOfElementList, Delegate delegate, AsyncStatus.Delegate delegateAsync) throws RbaSdkException {
        resetFormEntryParam();

        m_delegate = delegate;
        m_delegateAsync = delegateAsync;

        m_rbasdk.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, formNumber);
        //Update screen processing
        for (AttributeOfElement p : AttributeOfElementList)
        {
            m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, p.type.toRbaString());
            m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, p.id);
            m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, p.visibility.toRbaString());
        }

        // Processing of the message
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        if (err != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(err);
    }

    /**
     * Display Form  with visibilityId, elementId,visibilityValue and buttonId and stateId
     * @param formNumber
     * @param AttributeOfElementList
     * @param delegate
     * @throws RbaSdkException
     */
    public void DisplayAndInitializeAttribute(String formNumber, ArrayList<AttributeOfElement> AttributeOfElementList, Delegate delegate) throws RbaSdkException {
        // Same request with no async status delegate.
        this.DisplayAndInitializeAttribute(formNumber, AttributeOfElementList, delegate, null);
    }

    /**
     * Display Form  with visibilityId, elementId,visibilityValue and buttonId and stateId
     * @param formNumber
     * @param AttributeOfElementList
     * @param delegate
     * @throws RbaSdkException
     */
    public synchronized void DisplayAndInitializeAttribute(String formNumber, ArrayList<AttributeOfElement> AttributeOfElementList, Delegate delegate, AsyncStatus.Delegate delegateAsync) throws RbaSdkException {
        resetFormEntryParam();

        m_delegate = delegate;
        m_delegateAsync = delegateAsync;

        m_rbasdk.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, formNumber);
        //Update screen processing
        for (AttributeOfElement p : AttributeOfElementList)
        {
            if( p.visibility != null && p.visibility != Visibility.Unknown)
            {
                m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, p.type.toRbaString());
                m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, p.id);
                m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, p.visibility.toRbaString());
            }
            if( p.state != null && p.state != State.Unknown)
            {
                m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_BUTTONID, p.id);
                m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_BUTTON_STATE, p.state.toRbaString());
            }
        }

        // Processing of the message
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        if (err != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(err);
    }

    /**
     * Display Form with Text of element with visibilityId, elementId,visibilityValue and buttonId and stateId
     * @param formNumber
     * @param TextOfElementList
     * @param AttributeOfElementList
     * @param delegate
     * @throws RbaSdkException
     */
    public synchronized void Display(String formNumber, ArrayList<TextOfElement> TextOfElementList, ArrayList<AttributeOfElement> AttributeOfElementList, Delegate delegate) throws RbaSdkException {
        // Both this method and the one it calls synchronize on the same object; Java monitors are
        // reentrant, so the nested call does not block.
        this.Display(formNumber, TextOfElementList, AttributeOfElementList, delegate, null);
    }

    /**
     * Display Form with Text of element with visibilityId, elementId,visibilityValue and buttonId and stateId
     * @param formNumber
     * @param TextOfElementList
     * @param AttributeOfElementList
     * @param delegate
     * @throws RbaSdkException
     */
    public synchronized void Display(String formNumber, ArrayList<TextOfElement> TextOfElementList, ArrayList<AttributeOfElement> AttributeOfElementList, Delegate delegate, AsyncStatus.Delegate delegateAsync) throws RbaSdkException {
        // Same reset as the other Display methods, so the loops below start from empty lists.
        resetFormEntryParam();

        m_delegate = delegate;
        m_delegateAsync = delegateAsync;

        m_rbasdk.SetParam(PARAMETER_ID.P24_REQ_FORM_NUMBER, formNumber);
        //Update screen processing
        for (TextOfElement p : TextOfElementList)
        {
            m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, p.type.toRbaString());
            m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, p.id);
            m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, p.text);
        }
        //Update screen processing
        for (AttributeOfElement p : AttributeOfElementList)
        {
            if( p.visibility != null && p.visibility != Visibility.Unknown)
            {
                m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT, p.type.toRbaString());
                m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID, p.id);
                m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_PROMPT_IDX, p.visibility.toRbaString());
            }
            if( p.state != null && p.state != State.Unknown)
            {
                m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_BUTTONID, p.id);
                m_rbasdk.AddParam(PARAMETER_ID.P24_REQ_BUTTON_STATE, p.state.toRbaString());
            }
        }

        // Processing of the message
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M24_FORM_ENTRY);
        // On failure the delegates stored above stay in place, even though no form-entry answer is
        // expected for this request.
        if (err != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(err);
    }

    /**
     * Resets every request parameter that the Display methods append to. The form number is not
     * included because every Display sets it with SetParam.
     */
    private void resetFormEntryParam()
    {
        m_rbasdk.ResetParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT);
        m_rbasdk.ResetParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID);
        m_rbasdk.ResetParam(PARAMETER_ID.P24_REQ_PROMPT_IDX);
        m_rbasdk.ResetParam(PARAMETER_ID.P24_REQ_TYPE_OF_ELEMENT);
        m_rbasdk.ResetParam(PARAMETER_ID.P24_REQ_TEXT_ELEMENTID);
        m_rbasdk.ResetParam(PARAMETER_ID.P24_REQ_PROMPT_IDX);
        m_rbasdk.ResetParam(PARAMETER_ID.P24_REQ_BUTTONID);
        m_rbasdk.ResetParam(PARAMETER_ID.P24_REQ_BUTTON_STATE);
    }

    /**
     * Clears the three update-form lists that the element update methods append to.
     */
    private void resetUpdateFormParam()
    {
        m_rbasdk.ResetParam(PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE);
        m_rbasdk.ResetParam(PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE);
        m_rbasdk.ResetParam(PARAMETER_ID.P70_REQ_NEW_FIELD_DATA);
    }

    /**
     * Reads button id and state pairs from the form-entry response until GetParam returns an empty
     * button id. The loop needs each GetParam call to return the next pair and an empty string
     * once none are left.
     */
    private synchronized ArrayList<ResultButton> getFormButtons() throws RbaSdkException {
        ArrayList<ResultButton> list = new ArrayList<ResultButton>();

        String buttonId = m_rbasdk.GetParam(PARAMETER_ID.P24_RES_BUTTONID);
        while (!buttonId.equals("")) {
            ResultButton rb = new ResultButton();
            rb.id = buttonId;
            // A state that is not a decimal integer makes parseInt throw NumberFormatException,
            // which the catch in doCallback does not handle because it catches only
            // RbaSdkException.
            rb.state = Integer.parseInt(m_rbasdk.GetParam(PARAMETER_ID.P24_RES_BUTTON_STATE));
            list.add(rb);

            buttonId = m_rbasdk.GetParam(PARAMETER_ID.P24_RES_BUTTONID);
        }

        return list;
    }

    /**
     * Sends the timeout update without an async delegate and without waiting for a status.
     */
    public void UpdateTimeout(Integer newTimeout) throws RbaSdkException  {
        UpdateTimeout(newTimeout, null);
    }

    /**
     * The response attribute is "Y" only while the message is sent; the finally block sets it back
     * to "N" even when sending throws, so it stays set only for this one update.
     */
    public synchronized void UpdateTimeoutSync(Integer newTimeout) throws RbaSdkException, UpdateFormException {
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.UPDATE_FORM_MESSAGE_HAS_RESPONSE, "Y");
        try {
            UpdateTimeout(newTimeout, null);
        } finally {
            m_rbasdk.SetAttribute(ATTRIBUTE_ID.UPDATE_FORM_MESSAGE_HAS_RESPONSE, "N");
        }

        // The status is read after the attribute has been set back to "N". Any value other than
        // Success, including whatever fromString returns for an empty or unknown string, raises
        // UpdateFormException.
        UpdateFormStatus status = UpdateFormStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P70_RES_STATUS));
        if( status != UpdateFormStatus.Success)
            throw new UpdateFormException(status);
    }

    /**
     * Changes the timeout through the update-form message using element type "t", an empty field
     * id and the new value as field data. SetParam replaces each list with one value, so exactly
     * one entry is sent.
     */
    public synchronized void UpdateTimeout(Integer newTimeout, AsyncStatus.Delegate delegateAsync) throws RbaSdkException  {

        m_delegateAsync = delegateAsync;

        m_rbasdk.SetParam(PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, "t");
        m_rbasdk.SetParam(PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, "");
        // newTimeout must not be null, since toString is called on it directly.
        m_rbasdk.SetParam(PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, newTimeout.toString());

        // Processing of the message
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M70_UPDATE_FORM_ELEMENT);
        if (err != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(err);
    }

    /**
     * Update Form with Text of element
     * @param TextOfElementList
     * @throws RbaSdkException
     */
    public void UpdateTextOfElement(ArrayList<TextOfElement> TextOfElementList) throws RbaSdkException {
        // Same update with no async status delegate.
        this.UpdateTextOfElement(TextOfElementList, null);
    }

    /**
     * Update Form with Text of element
     * @param TextOfElementList
     * @throws RbaSdkException
     */
    public synchronized void UpdateTextOfElementSync(ArrayList<TextOfElement> TextOfElementList) throws RbaSdkException, UpdateFormException {
        // Same attribute and status handling as UpdateTimeoutSync, applied to a text update.
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.UPDATE_FORM_MESSAGE_HAS_RESPONSE, "Y");
        try {
            this.UpdateTextOfElement(TextOfElementList, null);
        } finally {
            m_rbasdk.SetAttribute(ATTRIBUTE_ID.UPDATE_FORM_MESSAGE_HAS_RESPONSE, "N");
        }

        UpdateFormStatus status = UpdateFormStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P70_RES_STATUS));
        if( status != UpdateFormStatus.Success)
            throw new UpdateFormException(status);
    }

    /**
     * Update Form with Text of element
     * @param TextOfElementList
     * @throws RbaSdkException
     */
    public synchronized void UpdateTextOfElement(ArrayList<TextOfElement> TextOfElementList, AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

        m_delegateAsync = delegateAsync;

        // Needed because the loop below appends; without the reset, entries from an earlier
        // update, such as the single timeout entry, would be sent again.
        resetUpdateFormParam();

        // Same aligned layout as Display: type, field id and the new text are appended for each
        // element in list order.
        for (TextOfElement p : TextOfElementList)
        {
            m_rbasdk.AddParam(PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, p.type.toRbaString());
            m_rbasdk.AddParam(PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, p.id);
            m_rbasdk.AddParam(PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, p.text);
        }

        // Processing of the message
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M70_UPDATE_FORM_ELEMENT);
        if (err != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(err);
    }

    /**
     * Update Form with visibility of element
     * @param AttributeOfElementList
     * @throws RbaSdkException
     */
    public void UpdateVisibility(ArrayList<AttributeOfElement> AttributeOfElementList) throws RbaSdkException {
        // Same update with no async status delegate.
        this.UpdateVisibility(AttributeOfElementList, null);
    }

    /**
     * Update Form with visibility of element
     * @param AttributeOfElementList
     * @throws RbaSdkException
     */
    public synchronized void UpdateVisibilitySync(ArrayList<AttributeOfElement> AttributeOfElementList) throws RbaSdkException, UpdateFormException {
        // Same attribute and status handling as UpdateTimeoutSync, applied to a visibility update.
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.UPDATE_FORM_MESSAGE_HAS_RESPONSE, "Y");
        try {
            this.UpdateVisibility(AttributeOfElementList, null);
        } finally {
            m_rbasdk.SetAttribute(ATTRIBUTE_ID.UPDATE_FORM_MESSAGE_HAS_RESPONSE, "N");
        }

        UpdateFormStatus status = UpdateFormStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P70_RES_STATUS));
        if( status != UpdateFormStatus.Success)
            throw new UpdateFormException(status);
    }

    /**
     * Update Form with visibility of element
     * @param AttributeOfElementList
     * @throws RbaSdkException
     */
    public synchronized void UpdateVisibility(ArrayList<AttributeOfElement> AttributeOfElementList, AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

        m_delegateAsync = delegateAsync;

        // Clears earlier update entries before the loop appends the visibility triples.
        resetUpdateFormParam();

        // Unlike the Display variants, no element is skipped, so every element must have a
        // non-null visibility, since toRbaString is called on it.
        for (AttributeOfElement p : AttributeOfElementList)
        {
            m_rbasdk.AddParam(PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, p.type.toRbaString());
            m_rbasdk.AddParam(PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, p.id);
            m_rbasdk.AddParam(PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, p.visibility.toRbaString());
        }

        // Processing of the message
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M70_UPDATE_FORM_ELEMENT);
        if (err != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(err);
    }

    /**
     * Update Form with Text and visibility of element
     * @param TextOfElementList
     * @param AttributeOfElementList
     * @throws RbaSdkException
     */
    public synchronized void UpdateTextAndVisibility(ArrayList<TextOfElement> TextOfElementList,ArrayList<AttributeOfElement> AttributeOfElementList) throws RbaSdkException {
        // Same update with no async status delegate.
        this.UpdateTextAndVisibility(TextOfElementList, AttributeOfElementList, null);
    }

    /**
     * Update Form with Text and visibility of element
     * @param TextOfElementList
     * @param AttributeOfElementList
     * @throws RbaSdkException
     */
    public synchronized void UpdateTextAndVisibilitySync(ArrayList<TextOfElement> TextOfElementList,ArrayList<AttributeOfElement> AttributeOfElementList) throws RbaSdkException, UpdateFormException {
        // Same attribute and status handling as UpdateTimeoutSync, applied to a combined text and
        // visibility update.
        m_rbasdk.SetAttribute(ATTRIBUTE_ID.UPDATE_FORM_MESSAGE_HAS_RESPONSE, "Y");
        try {
            this.UpdateTextAndVisibility(TextOfElementList, AttributeOfElementList, null);
        } finally {
            m_rbasdk.SetAttribute(ATTRIBUTE_ID.UPDATE_FORM_MESSAGE_HAS_RESPONSE, "N");
        }

        UpdateFormStatus status = UpdateFormStatus.fromString(m_rbasdk.GetParam(PARAMETER_ID.P70_RES_STATUS));
        if( status != UpdateFormStatus.Success)
            throw new UpdateFormException(status);
    }

    /**
     * Update Form with Text and visibility of element
     * @param TextOfElementList
     * @param AttributeOfElementList
     * @throws RbaSdkException
     */
    public synchronized void UpdateTextAndVisibility(ArrayList<TextOfElement> TextOfElementList,ArrayList<AttributeOfElement> AttributeOfElementList, AsyncStatus.Delegate delegateAsync) throws RbaSdkException {

        m_delegateAsync = delegateAsync;

        // One reset covers both loops, so both lists go out together in a single update message.
        resetUpdateFormParam();

        // Text entries are appended first and visibility entries after them; e.g. one text element
        // and two visibility elements produce three aligned entries in that order.
        for (TextOfElement p : TextOfElementList)
        {
            m_rbasdk.AddParam(PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, p.type.toRbaString());
            m_rbasdk.AddParam(PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, p.id);
            m_rbasdk.AddParam(PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, p.text);
        }

        // Every element here must have a non-null visibility, since no element is skipped.
        for (AttributeOfElement p : AttributeOfElementList)
        {
            m_rbasdk.AddParam(PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, p.type.toRbaString());
            m_rbasdk.AddParam(PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, p.id);
            m_rbasdk.AddParam(PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, p.visibility.toRbaString());
        }

        // Processing of the message
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M70_UPDATE_FORM_ELEMENT);
        if (err != ERROR_ID.RESULT_SUCCESS)
            throw new RbaSdkException(err);
    }

    /**
     * Will construct the callback functions parameters and call the
     * delegate function.
     * @param ID
     */
    protected void doCallback(MESSAGE_ID ID) {
        // Form-entry answer: builds the Result and the button list, then hands them to m_delegate.
        if (ID == MESSAGE_ID.M24_FORM_ENTRY) {
            // Starts as an empty list so the delegate always receives a non-null list, even when
            // the exit was not Successful or reading the buttons failed.
            ArrayList<ResultButton> resultButtons = new ArrayList<ResultButton>(0);

            ExitType exitType = ExitType.fromString(m_rbasdk.GetParam(PARAMETER_ID.P24_RES_EXIT_TYPE));
            Result result = new Result(exitType);
            // The key id and buttons are read only on a Successful exit; for other exit types the
            // Result carries just the exit type.
            if (exitType == ExitType.Successful) {
                result.keyID = m_rbasdk.GetParam(PARAMETER_ID.P24_RES_KEYID);
                try {
                    // An RbaSdkException while reading the buttons is discarded, and the delegate
                    // then receives the empty list.
                    resultButtons = getFormButtons();
                } catch (RbaSdkException e) {
                }
            }

            // Copied to a local so the null check and the call use the same reference even if a
            // Display on another thread replaces the field, since doCallback is not synchronized.
            Delegate delegate = m_delegate;
            if (delegate != null)
                delegate.Delegate(result, resultButtons);
            else {
                // With no delegate registered, the answer is logged as a warning naming the SDK
                // instance instead of being dropped silently.
                RBA_API.LogOut(this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
            }
        }
        else if (ID == MESSAGE_ID.M05_24_ASYNC_STATUS_FORM_ENTRY)
        {
            // Async status for form entry, parsed from its own status parameter and passed to the
            // shared async delegate.
            AsyncStatus.Status status = AsyncStatus.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P05_24_STATUS));
            AsyncStatus.Result result = new AsyncStatus.Result(status);
            AsyncStatus.Delegate delegateAsync = m_delegateAsync;
            if (delegateAsync != null)
                delegateAsync.Delegate(result);
            else {
                RBA_API.LogOut(this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
            }
        }
        else if (ID == MESSAGE_ID.M05_70_ASYNC_STATUS_UPDATE_FORM)
        {
            // Async status for form updates, read from the update-specific status parameter. It
            // goes to the same m_delegateAsync field as form-entry status, so one delegate
            // receives whichever status type arrives.
            AsyncStatus.Status status = AsyncStatus.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P05_70_STATUS));
            AsyncStatus.Result result = new AsyncStatus.Result(status);
            AsyncStatus.Delegate delegateAsync = m_delegateAsync;
            if (delegateAsync != null)
                delegateAsync.Delegate(result);
            else {
                RBA_API.LogOut(this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
            }
        }
    }
}
