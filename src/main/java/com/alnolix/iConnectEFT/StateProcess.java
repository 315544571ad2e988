package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

/**
 * Class for Saving, Restoring and Clearing the states.
 */
public class StateProcess extends State {
    private RBASDK m_rbasdk = null;

    /**
     * Create a StateProcess instance to do the work for the wrapper State class.
     *
     * @param rbasdk the instance of RbaSdk to use for sending and receiving SCI commands.
     */
    protected StateProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }

    /**
     * Sends an SCI command to the Payment Controller to save the current state
     *
     * @throws RbaSdkException thrown if the communication failed with the Payment Controller
     * @throws Exception       thrown if the save was unsuccessful
     */
    public synchronized void Save() throws RbaSdkException, Exception {
        // The action parameter must be set before sendMessage, because sendMessage sends M34 with
        // whatever action is currently set.
        m_rbasdk.SetParam(PARAMETER_ID.P34_REQ_ACTION, Action.SaveCurrentState.toRbaString());
        sendMessage();
    }

    /**
     * Sends an SCI command to the Payment Controller to restore the last saved state
     *
     * @throws RbaSdkException thrown if the communication failed with the Payment Controller
     * @throws Exception       thrown if the Restore was unsuccessful
     */
    public synchronized void Restore() throws RbaSdkException, Exception {
        m_rbasdk.SetParam(PARAMETER_ID.P34_REQ_ACTION, Action.RestoreLastSavedState.toRbaString());
        sendMessage();
    }

    /**
     * Sends an SCI command to the Payment Controller to clear the previously saved state
     *
     * @throws RbaSdkException thrown if the communication failed with the Payment Controller
     * @throws Exception       thrown if the Clear was unsuccessful
     */
    public synchronized void ClearSaved() throws RbaSdkException, Exception {
        m_rbasdk.SetParam(PARAMETER_ID.P34_REQ_ACTION, Action.ClearSavedSate.toRbaString());
        sendMessage();
    }

    /**
     * Shared by Save, Restore and ClearSaved. Inside this class the name Exception refers to the
     * nested StateProcess.Exception, not java.lang.Exception, so the throws clauses here declare
     * the nested type.
     */
    private void sendMessage() throws RbaSdkException, Exception {
        ERROR_ID err;
        err = m_rbasdk.ProcessMessage(MESSAGE_ID.M34_STATE_SAVE_RESTORE);
        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }

        // A successful transport is not enough. The P34 result must also decode to Success,
        // otherwise the decoded status is carried in the thrown exception.
        State.Status s = State.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P34_RES_RESULT));
        if (s != State.Status.Success) {
            throw new Exception(s, "Operation Unsuccessfull");
        }
    }

    /**
     * A class that is thrown when something goes wrong with the save, restore and clear functions
     */
    public class Exception extends java.lang.Exception {
        /**
         * This stays empty unless the two-argument constructor is used, and toString then ends
         * with a trailing space.
         */
        private String m_description = "";

        /**
         * This is null when the no-argument constructor is used, so GetStatus returns null in that
         * case.
         */
        private State.Status m_status;

        /**
         * Constructs an instance of StateProcess.Exception.
         */
        public Exception() {
        }

        /**
         * Constructs an instance of StateProcess.Exception with a status provided by the Payment controller. No description will be provided with this overloaded method
         *
         * @param status message from the Payment Controller that indicates the operation status
         */
        public Exception(State.Status status) {
            m_status = status;
        }

        /**
         * Constructs an instance of StateProcess.Exception with a status provided by the Payment controller. A text description corresponding with the status will be provided with this overloaded method
         *
         * @param status      message from the Payment Controller that indicates the operation status
         * @param description a text description corresponding with the status
         */
        public Exception(State.Status status, String description) {
            m_status = status;
            m_description = description;
        }

        /**
         * StateProcess.Exception public GetStatus method.
         *
         * @return the operation status
         */
        public State.Status GetStatus() {
            return m_status;
        }

        @Override
        public String toString() {
            return getClass().getName() + ": Status:" + String.valueOf(m_status) + " " + m_description;
        }
    }
}
