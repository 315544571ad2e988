package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.util.List;

/**
 * Sends M72 play and stop commands. The device's status is reported later, through doCallback, to
 * the delegate of the most recent command.
 */
public class AudioPlayProcess extends AudioPlay {
    private Delegate m_delegate = null;
    private RBASDK m_rbasdk;

    protected AudioPlayProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }

    /**
     * Instruct the iC<b>E</b>FT to play an audio file.<br>
     *
     * @param file The name of the audio file to be played.
     * @param delegate The delegate to be called when the command has been processed.
     * @see AudioPlay.Status for the result values.
     *
     * @throws RbaSdkException  Thrown if the RBA SDK fails to process the message.
     */
    public synchronized void Play(String file, Delegate delegate)
            throws RbaSdkException {
        m_rbasdk.SetParam(PARAMETER_ID.P72_REQ_COMMAND, Command.Play.toRbaString());
        // A single file uses SetParam. The list and array overloads call AddParam once per file
        // instead.
        m_rbasdk.SetParam(PARAMETER_ID.P72_REQ_AUDIO_FILE, file);
        process(delegate);
    }

    /**
     * Instruct the iC<b>E</b>FT to play a list of audio files.<br>
     *
     * @param files The names of the audio files to be played.
     * @param delegate The delegate to be called when the command has been processed.
     * @see AudioPlay.Status for the result values.
     *
     * @throws RbaSdkException  Thrown if the RBA SDK fails to process the message.
     */
    public synchronized void Play(List<String> files, Delegate delegate)
            throws RbaSdkException {
        m_rbasdk.SetParam(PARAMETER_ID.P72_REQ_COMMAND, Command.Play.toRbaString());
        // Files are added in list order. An empty list still sends a Play command, with no file
        // added here.
        for (String file : files) {
            m_rbasdk.AddParam(PARAMETER_ID.P72_REQ_AUDIO_FILE, file);
        }
        process(delegate);
    }


    /**
     * Instruct the iC<b>E</b>FT to play an array of audio files.<br>
     *
     * @param files The names of the audio files to be played.
     * @param delegate The delegate to be called when the command has been processed.
     * @see AudioPlay.Status for the result values.
     *
     * @throws RbaSdkException  Thrown if the RBA SDK fails to process the message.
     */
    public synchronized void Play(String[] files, Delegate delegate)
            throws RbaSdkException {
        m_rbasdk.SetParam(PARAMETER_ID.P72_REQ_COMMAND, Command.Play.toRbaString());
        for (String file : files) {
            m_rbasdk.AddParam(PARAMETER_ID.P72_REQ_AUDIO_FILE, file);
        }
        process(delegate);
    }

    /**
     * Stops audio playback.<br>
     *
     * @param delegate The delegate to call when the command has been processed
     *
     * @throws RbaSdkException  Thrown if the RBA SDK fails to process the message.
     */
    public synchronized void Stop(Delegate delegate)
            throws RbaSdkException {
        // Stop sends only the command. This overload sets no file parameter.
        m_rbasdk.SetParam(PARAMETER_ID.P72_REQ_COMMAND, Command.Stop.toRbaString());
        process(delegate);
    }

    void process(Delegate delegate) throws RbaSdkException {
        // Set before sending so the reply can reach this delegate. It is kept after a failed send
        // and replaced by the next command.
        m_delegate = delegate;
        ERROR_ID error = m_rbasdk.ProcessMessage(MESSAGE_ID.M72_AUDIO_PLAY);
        if (error != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(error);
        }
    }

    protected void doCallback(MESSAGE_ID messageId) {
        // Copied to a local so the null check and the call see the same delegate.
        Delegate delegate = m_delegate;
        if (delegate != null) {
            Result result = new Result(AudioPlay.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P72_RES_STATUS)));
            delegate.Delegate(result);
        } else {
            RBA_API.LogOut(this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
        }
    }
}
