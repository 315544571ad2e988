/*
 * Manages an RP450c card reader as a singleton and runs its Bluetooth pairing with help from the
 * audio jack. requestPairing stores a single listener and starts a PairTask on the AsyncTask
 * thread pool. The task reads the reader's Bluetooth address and name over an audio channel and
 * opens a Bluetooth connection to that address. If the Bluetooth stack reports a passkey through
 * onPasskey, the task fetches the reader's own passkey over audio so the user can compare the two.
 * confirmPairing wakes the waiting task through passkeyConfirmCondition, and the task then opens
 * notifyPairFailedCondition so the background thread can finish. Listener callbacks run on the
 * main looper after a 100 ms delay.
 */
package com.valnetia.roamreaderunifiedapi.landi.emvreaders;

import android.bluetooth.BluetoothAdapter;
import android.os.AsyncTask;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;

import com.landicorp.emv.comm.api.AudioJackManager;
import com.landicorp.emv.comm.api.BluetoothManager;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.valnetia.roamreaderunifiedapi.DeviceManager;
import com.valnetia.roamreaderunifiedapi.DisplayControl;
import com.valnetia.roamreaderunifiedapi.KeyPadControl;
import com.valnetia.roamreaderunifiedapi.callback.AudioJackPairingListener;
import com.valnetia.roamreaderunifiedapi.callback.AudioJackPairingListenerWithDevice;
import com.valnetia.roamreaderunifiedapi.communicationmanager.BaseCommunicationManager;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.LandiCommunicationManager;
import com.valnetia.roamreaderunifiedapi.utils.ByteUtils;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Device manager for the RP450c reader
 */
public final class RP450cDeviceManager extends AbstractDeviceManager{
    private static final String logTag = RP450cDeviceManager.class.getSimpleName();
    /**
     * Created fresh by startPairing for each pairing attempt. It is opened by confirmPairing and
     * set back to null when pairing ends or fails, so a null value means no confirmation is
     * awaited.
     */
    private ConditionVariable passkeyConfirmCondition;
    /**
     * Created at the start of each doInBackground run and opened at the end of pairFromAudio,
     * which releases the background thread waiting on the failure path. It is reset to null when
     * doInBackground returns.
     */
    private ConditionVariable notifyPairFailedCondition;

    // This is used to keep track of the users confirmation of whether the two passkeys match or not
    private boolean passkeysMatch;
    // This is static to ensure that it is a singleton
    private static DeviceManager instance = null;

    // Keep track of who to notify when pairing is successful
    // This is set to null after pairing is successful or not
    private Object pairingListener;

    /**
     * Private so that instances can only come from getInstance. The communication manager is
     * stored in the inherited field used by the base class.
     */
    private RP450cDeviceManager(BaseCommunicationManager baseCommunicationManager){
        super();
        this.communicationManager = baseCommunicationManager;
    }

    /**
     * Shared instance of the RP450cDeviceManager to ensure it is a singleton. Always use it if you want to access the Implementation of DeviceManager for the RP450c
     * @return
     */
    public static DeviceManager getInstance(BaseCommunicationManager baseCommunicationManager){
        // The argument is used only for the first creation. Later calls return the existing
        // instance and ignore it, until release sets the instance back to null.
        if(instance==null){
            instance = new RP450cDeviceManager(baseCommunicationManager);
        }
        return instance;
    }

    /**
     * Shared instance of the RP450cDeviceManager to ensure it is a singleton. Always use it if you want to access the Implementation of DeviceManager for the RP450c
     * @return
     */
    public static DeviceManager getInstance(){
        // Falls back to a LandiCommunicationManager when no manager is supplied on first use.
        if(instance==null){
            instance = new RP450cDeviceManager( new LandiCommunicationManager());
        }
        return instance;
    }

    /**
     * Bluetooth, audio jack and USB are all reported as supported interfaces.
     */
    @Override
    protected boolean supportsBluetoothInterface() {
        return true;
    }

    @Override
    protected boolean supportsAudioJackInterface() {
        return true;
    }

    @Override
    protected boolean supportsUSBInterface() {
        return true;
    }

    /**
     * This device supports RKI unless the audio jack is the activated communication type
     * @return
     */
    @Override
    protected boolean supportsRKI() {
        // The result depends on the communication type active at the time of the call, so it can
        // change between connections.
        if(getActivatedDeviceCommunicationType()==CommunicationType.AudioJack){
            return false;
        }
        return true;
    }

    /**
     * NFC is supported by RP450c
     * @return
     */
    @Override
    protected boolean supportsNFC() {
        return true;
    }

    /**
     * RP450 does not have DisplayControl functions
     * @return
     */
    @Override
    public DisplayControl getDisplayControl() {
        return getNotSupportedDisplayControl();
    }

    /**
     * RP450 does not have keypad control functions
     * @return
     */
    @Override
    public KeyPadControl getKeypadControl() {
        return getNotSupportedKeyPadControl();
    }

    /**
     * A second request made while a pairing is in progress is silently ignored, because
     * pairingListener stays non-null until a success or typed failure callback clears it on the
     * main thread.
     */
    @Override
    public void requestPairing(AudioJackPairingListener pairingListener){
        if(this.pairingListener == null) {
            this.pairingListener = pairingListener;
            startPairing();
        }
    }

    /**
     * Starts pairing and reports the result to a listener that receives the paired Device
     * @param listener
     */
    @Override
    public void requestPairing(AudioJackPairingListenerWithDevice listener){
        // Follows the same single-request rule as the other overload. A listener of this type also
        // receives a Device built from the name and address read over audio.
        if(this.pairingListener == null) {
            this.pairingListener = listener;
            startPairing();
        }
    }

    /**
     * Starts the pairing task, or reports failure if there is no context
     */
    private void startPairing(){
        // context is inherited from the base class. Without it the audio and Bluetooth managers
        // cannot be obtained, so the listener is told of the failure instead.
        if(context!=null) {
            // The condition must exist before the task runs, or pairFromAudio would skip waiting
            // for the user's answer.
            passkeyConfirmCondition =new ConditionVariable();
            PairTask pairTask = new PairTask();
            pairTask.startPairTask();
        }
        else {
            LogUtils.write(logTag,  "notifyPairFailed::" + "request pairing failed");
            notifyPairFailed(null);
        }
    }

    /**
     * This is invoked when the user confirms whether the passkeys match
     * @param passkeysMatch True if the passkeys match, false otherwise
     */
    @Override
    public void confirmPairing(Boolean passkeysMatch) {
        // A condition is present only while a pairing attempt is running. Opening it releases
        // pairFromAudio, which then reads passkeysMatch, so the value must be stored before open
        // is called.
        if(passkeyConfirmCondition!=null) {
            this.passkeysMatch = passkeysMatch;
            passkeyConfirmCondition.open();
        }
        else {
            // An answer that arrives with no attempt in progress, or after a timeout or failure
            // has nulled the condition, is recorded as a mismatch.
            this.passkeysMatch = false;
        }
    }

    /**
     * Wraps the Landi audio jack manager so that its callback-driven exchanges become blocking
     * calls. Received bytes are buffered under bufferLock because the callback and the calling
     * thread both touch the buffer.
     */
    private class AudioJackChannel{

        public AudioJackChannel() {
            // The manager is looked up through CommunicationManagerBase with the inherited
            // context, which startPairing has already checked for null.
            audioJackManager = (AudioJackManager) CommunicationManagerBase.getInstance(CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK, context);
            responseCondition = new ConditionVariable();
            exchangeStatus = 0;
            bufferLock = new ReentrantLock();
            // Any bytes left over from an earlier use are discarded, so each channel starts with
            // an empty buffer.
            receivedBytes.clear();
        }

        /**
         * 数据通讯，使用语音通道与设备进行数据交互
         *
         * @param sendData               待发送数据
         * @param timeoutMilliseconds    超时时间,毫秒
         * @return 错误码
         */
        public int exchangeData(byte[] sendData, int timeoutMilliseconds) {
            // A nonzero exchangeStatus set by the callback takes priority over the return code. 2
            // means onTimeout, 1 means onError, and -1 means no callback arrived within the
            // timeout. For example, an error callback yields 1 even if the manager returned 0.
            int ret;
            List<Byte> sendDataList = new ArrayList<>();
            // Resets the status before sending so that a value from the previous exchange cannot
            // be reported.
            exchangeStatus = 0;
            for (byte b : sendData) {
                sendDataList.add(b);
            }
            ret = audioJackManager.exchangeData(sendDataList, timeoutMilliseconds, callback);
            // Waits up to the same timeout for onReceive, onTimeout or onError to open the
            // condition.
            boolean isSucceeded = responseCondition.block(timeoutMilliseconds);
            if (!isSucceeded)
                ret = -1;
            // Closing the condition again is needed so the next exchange waits for its own
            // callback instead of returning at once on a condition that is still open.
            responseCondition.close();
            if (exchangeStatus != 0)
                return exchangeStatus;
            return ret;
        }

        /**
         * Stops an exchange that is in progress. notifyPairFailed calls this before sending its
         * own bytes.
         */
        public int cancelExchange() {
            return audioJackManager.cancelExchange();
        }

        /**
         * 获取接收缓存区数据长度
         *
         * @return 数据长度
         */
        public int getReceivedSize() {
            // Reads the size under the lock so that a callback appending bytes cannot be seen half
            // done.
            int size = 0;
            bufferLock.lock();
            size = receivedBytes.size();
            bufferLock.unlock();
            return size;
        }

        /**
         * Returns everything buffered when size is larger than the buffer. Otherwise it removes
         * exactly size bytes from the front. For example, with 5 bytes buffered, receiveData(3)
         * returns the first 3 and leaves 2, while receiveData(8) returns all 5 and empties the
         * buffer.
         */
        public byte[] receiveData(int size) {
            byte[] rcv;
            bufferLock.lock();
            if (size > receivedBytes.size()) {
                rcv = new byte[receivedBytes.size()];
                for (int i = 0; i < receivedBytes.size(); i++) {
                    rcv[i] = receivedBytes.get(i);
                }
                receivedBytes.clear();
            } else {
                rcv = new byte[size];
                for (int i = 0; i < rcv.length; i++) {
                    rcv[i] = receivedBytes.remove(0);
                }
            }
            bufferLock.unlock();
            return rcv;
        }

        /**
         * Called before each exchange so that the reply read afterwards contains only the response
         * to that command.
         */
        public void clearReceiveBuffer() {
            bufferLock.lock();
            receivedBytes.clear();
            bufferLock.unlock();
        }

        /**
         * The buffer the callback fills and receiveData drains, in arrival order.
         */
        private final List<Byte> receivedBytes = new ArrayList<Byte>();
        private AudioJackManager audioJackManager = null;
        private ConditionVariable responseCondition = null;
        private int exchangeStatus = 0;

        /**
         * The lock guarding receivedBytes. It is assigned in the constructor, so it is set before
         * the callback can run.
         */
        private Lock bufferLock = null;

        /**
         * Returns 0 both when the device opens and when it is already connected. In the second
         * case it skips reopening, but the status and buffer are still reset.
         */
        public int openAudio() {
            int ret;
            // -999 is returned when no audio manager was obtained. pairFromAudio uses the same
            // value as its starting error code.
            if (audioJackManager == null) {
                return -999;
            }
            exchangeStatus = 0;
            bufferLock.lock();
            receivedBytes.clear();
            bufferLock.unlock();
            if(audioJackManager.isConnected())
                return 0;
            // The device is opened in duplex mode with an empty identifier, and this class's
            // callback is registered to receive all data and events.
            ret = audioJackManager.openDevice("", callback, CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
            if (ret == 0) {
                LogUtils.write(logTag, "AudioJackManagerUtil::audio open successful!");
            } else {
                LogUtils.write(logTag, "AudioJackManagerUtil::audio open failed,ret=" + ret);
            }
            return ret;
        }

        /**
         * Releases the audio manager's resources. The turnConnectedDeviceBluetoothOn and
         * notifyPairFailed paths call this before returning.
         */
        public void closeAudio() {
            if (audioJackManager != null) {
                audioJackManager.closeResource();
                LogUtils.write(logTag, "AudioJackManagerUtil::audio close successful!");
            }
        }

        /**
         * A single callback shared by openDevice and every exchangeData call on this channel. Each
         * terminal event opens responseCondition to unblock the waiting exchange.
         */
        final CommunicationCallBack callback = new CommunicationCallBack() {
            private final String logTag = "audioCommunicationCallback";
            @Override
            public void onReceive(byte[] data) {
                LogUtils.write(logTag, "audioUtil::onReceive--rcv data len=" + data.length);
                LogUtils.write(logTag, "audioUtil::onReceive--rcv data=" + ByteUtils.byteArray2HexString(data));
                // Appends under the lock because receiveData may be draining the buffer on another
                // thread.
                bufferLock.lock();
                for (byte b : data) {
                    receivedBytes.add(b);
                }
                bufferLock.unlock();
                responseCondition.open();
            }

            @Override
            public void onProgress(byte[] data) {
                LogUtils.write(logTag, "onProgress--data len=" + data.length);
                LogUtils.write(logTag, "onProgress--data=" + ByteUtils.byteArray2HexString(data));
            }

            @Override
            public void onSendOK() {
                LogUtils.write(logTag, "onSendOK");
            }

            // Sets the timeout status before opening the condition, so exchangeData reads 2 once
            // it wakes.
            @Override
            public void onTimeout() {
                LogUtils.write(logTag, "onTimeout");
                exchangeStatus = 2;
                responseCondition.open();
            }

            // Marks the exchange as failed with status 1. Certain audio interruption or
            // device-absent errors also close the reader, unless the active connection is
            // Bluetooth.
            @Override
            public void onError(int errCode, String description) {
                LogUtils.write(logTag, "onError--code=" + errCode + ", description:" + description);
                // Maps the raw error code onto the library's ErrorCode enum so it can be compared
                // with the audio-specific values below.
                ErrorCode errorCode = ErrorCode.getEnum(errCode);
                if ((ErrorCode.AUDIO_STREAM_INTERRUPTED == errorCode
                        || ErrorCode.MEDIA_SERVICE_TERMINATED_OR_RESTARTED == errorCode
                        || ErrorCode.AUDIO_PLAYED_BY_ANOTHER_APPLICATION == errorCode || ErrorCode.DEVICE_NOT_DETECTED == errorCode) && getActiveCommunicationType()!= CommunicationType.Bluetooth) {
                    closeDevice(description);
                }
                exchangeStatus = 1;
                responseCondition.open();
            }

        };

    }

    /**
     * Clears the singleton instance and releases the base resources
     * @return
     */
    @Override
    public boolean release() {
        // Clearing the singleton first means the next getInstance call builds a new manager,
        // possibly with a different communication manager.
        instance = null;
        return super.release();
    }

    /**
     * Posted to the main looper after 100 ms, so the listener runs on the UI thread. A listener
     * with a Device receives a Bluetooth Device built from the name and address read over audio.
     */
    private void notifyPairSuccess(final String btName, final String btMac){
        LogUtils.write(logTag,"notifyPairSuccess");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(pairingListener instanceof AudioJackPairingListenerWithDevice){
                    ((AudioJackPairingListenerWithDevice)pairingListener).onPairSucceeded(createDevice(btName,btMac));
                }
                else if(pairingListener instanceof  AudioJackPairingListener){
                    ((AudioJackPairingListener)pairingListener).onPairSucceeded();
                }
                // The listener is cleared whatever its type, which allows a new requestPairing to
                // proceed.
                pairingListener = null;
            }
        },100);

    }

    /**
     * This is invoked by the pairing mechanism to notify the registered listener that pairing has failed
     */
    private void notifyPairFailed(final AudioJackChannel audioJackChannel){
        // The channel argument is null when pairing never started, because there was no context.
        String methodName ="notifyPairFailed";
        LogUtils.write(logTag,methodName);
        // Nulling the condition makes any later confirmPairing record a mismatch, and stops
        // pairFromAudio from waiting again.
        passkeyConfirmCondition = null;
        if(audioJackChannel != null) {
            // The fixed bytes sent to the reader on failure. They use the same first two bytes as
            // the confirmation reply in pairFromAudio but a different last byte.
            byte[] cancelCMD = new byte[]{0x23, 0x33, 0x00};
            // The pending exchange is cancelled before the new bytes are sent, and each step's
            // return code is only logged. The send waits up to 5 seconds, and the channel is
            // closed afterwards either way.
            LogUtils.write(logTag, methodName + "::cancelExchange, ret: " + audioJackChannel.cancelExchange());
            LogUtils.write(logTag, methodName + "::exchangeData, ret: " + audioJackChannel.exchangeData(cancelCMD, 5000));
            audioJackChannel.closeAudio();
            LogUtils.write(logTag, methodName + "::close ");
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unlike the success path, the listener is cleared only when it matches one of the
                // two listener types.
                if(pairingListener instanceof AudioJackPairingListenerWithDevice){
                    LogUtils.write(logTag,"notifyPairConfirmation with AudioJackPairingListenerWithDevice");
                    ((AudioJackPairingListenerWithDevice)pairingListener).onPairFailed();
                    pairingListener = null;
                }
                else if(pairingListener instanceof  AudioJackPairingListener){
                    LogUtils.write(logTag,"notifyPairConfirmation with AudioJackPairingListener");
                    ((AudioJackPairingListener)pairingListener).onPairFailed();
                    pairingListener = null;
                }
                else {
                    LogUtils.write(logTag,"No pairingListener to call for onPairFailed");
                }
            }
        },100);

    }

    /**
     * This is invoked once the device has sent its passkey over the audio channel, so the user can compare both passkeys
     * @param devicePasskey The passkey received from the device
     * @param phonePasskey The passkey reported by the phone's bluetooth pairing
     * @param deviceName The name of the device to use when creating a com.valnetia.roamreaderunifiedapi.data.Device object
     * @param macAddress The mac address that the phone will use to pair
     */
    private void notifyPairConfirmation(final String devicePasskey,final String phonePasskey, final String deviceName,final String macAddress) {
        // Asks the user to compare the two passkeys. The listener is kept, because the result is
        // delivered later through notifyPairSuccess or notifyPairFailed once confirmPairing has
        // been called or has timed out.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.write(logTag,"notifyPairConfirmation");
                if(pairingListener instanceof AudioJackPairingListenerWithDevice){
                    ((AudioJackPairingListenerWithDevice)pairingListener).onPairConfirmation(devicePasskey, phonePasskey, createDevice(deviceName,macAddress));
                }
                else if(pairingListener instanceof  AudioJackPairingListener){
                    ((AudioJackPairingListener)pairingListener).onPairConfirmation(devicePasskey, phonePasskey);
                }
            }
        },100);

    }

    /**
     * Simple helper method used to generate a Device Object that will be used by the object that registers itself to receive pairing notifications
     * @param deviceName The name of the device to use when creating a com.valnetia.roamreaderunifiedapi.data.Device object
     * @param macAddress The mac address that the phone will use to pair
     * @return
     */
    private Device createDevice(String deviceName, String macAddress){
        // The model is always RP450c and the transport is always Bluetooth, since the device is
        // reached over Bluetooth once pairing completes.
        DeviceType modelType = DeviceType.RP450c;
        CommunicationType communicationType = CommunicationType.Bluetooth;
        return new Device(modelType, communicationType,deviceName ,macAddress);
    }

    /**
     * RP450cDeviceManager is associated with the RP450c DeviceManager
     * @return
     */
    @Override
    public DeviceType getType() {
        return DeviceType.RP450c;
    }

    /**
     * Thread performing the handling of the pairing
     * Only used for the RP450c
     */
    private class PairTask extends AsyncTask<Void,Void,Void> implements BluetoothManager.PasskeyCallBack {
        /**
         * Created together with the task, on the thread that calls startPairing. This channel is
         * used by pairFromAudio and notifyPairFailed, while turnConnectedDeviceBluetoothOn uses
         * its own channel.
         */
        AudioJackChannel audioChannel = new AudioJackChannel();
        /**
         * The Bluetooth manager used for this pairing attempt. It shadows the outer class's
         * communicationManager field.
         */
        private CommunicationManagerBase communicationManager = null;
        private String macAddress;
        private String deviceName;
        /**
         * Stays 0 unless onPasskey is called. setupBluetoothConnection treats 0 as meaning no
         * passkey was requested.
         */
        private int passkey = 0;
        /**
         * Set only to true inside pairFromAudio and setupBluetoothConnection. doInBackground
         * overwrites it from the connection result whenever the Bluetooth step runs.
         */
        private boolean pairingSuccessful;
        private String audioPasskey = "";
        private String passkeyString = "";

        /**
         * Exceptions, for example from a missing adapter, are swallowed, so discovery calls never
         * stop the pairing task.
         */
        private void cancelBluetoothDiscovery(){
            try {
                BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            } catch (Exception e) {
            }
        }

        /**
         * Returns 1 when there is no manager to close and 0 otherwise. doInBackground ignores the
         * return value.
         */
        private int closeBluetoothConnection() {
            if (communicationManager != null) {
                communicationManager.closeResource();
                return 0;
            }
            return 1;
        }

        private void startBluetoothDiscovery(){
            try {
                BluetoothAdapter.getDefaultAdapter().startDiscovery();
            } catch (Exception e) {
            }
        }

        /**
         * Runs on the thread pool executor so that this task does not queue behind other
         * AsyncTasks on the default serial executor.
         */
        protected void startPairTask() {
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        /**
         * Called by the Landi Bluetooth manager while this task is registered as its passkey
         * callback. It runs the whole audio confirmation on the calling thread, which blocks for
         * up to about 3 + 10 + 30 + 5 seconds.
         */
        @Override
        public void onPasskey(int passkey) {
            this.passkey = passkey;
            LogUtils.write(logTag,"onPassKey:: "+passkey + ", now sleep for 3000ms");
            try {
                // A fixed 3 second pause before the audio exchange starts.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            pairFromAudio(audioChannel);
        }

        /**
         * Returns 0 if the device opened after a passkey was reported, and 1 if it opened with
         * passkey still 0, which is treated as already paired. It returns 2 if no manager was
         * available or the open call failed.
         */
        private int setupBluetoothConnection(){
            String methodName = "setupConnectionViaBluetooth";
            int result = 0;
            LogUtils.write(logTag, methodName + "::setPasskeyCallback to " + PairTask.this);
            // The callback is registered only around openDevice and removed afterwards, so
            // passkeys reported outside this call do not reach this task.
            BluetoothManager.setPasskeyCallback(PairTask.this);
            communicationManager = CommunicationManagerBase.getInstance(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH, context);
            if (communicationManager != null) {
                long openStartTS = System.currentTimeMillis();
                // The address was filled in by turnConnectedDeviceBluetoothOn before this call.
                if (communicationManager.openDevice(macAddress) == 0) {
                    LogUtils.write(logTag, "openTime=" + (System.currentTimeMillis() - openStartTS));
                    if (passkey == 0) {
                        result = 1;
                        pairingSuccessful = true;
                    }
                } else {
                    result = 2;
                }
            } else {
                result = 2;
            }
            LogUtils.write(logTag, methodName + "::setPasskeyCallback to NULL");
            BluetoothManager.setPasskeyCallback(null);
            return result;
        }

        /**
         * Runs the whole pairing on a pool thread. Success is reported at once, while failure
         * first waits up to 30 seconds for pairFromAudio to finish.
         */
        @Override
        protected Void doInBackground(Void... params) {
            String methodName="PairTask.doInBackground";
            LogUtils.write(logTag,methodName + " entered");
            // Created before any Bluetooth work, so pairFromAudio, which is reached through
            // onPasskey, always finds a condition to open.
            notifyPairFailedCondition = new ConditionVariable();
            // When the address and name cannot be read over audio, the Bluetooth step is skipped
            // and pairingSuccessful stays false, so the failure path is taken.
            boolean bl = turnConnectedDeviceBluetoothOn();
            LogUtils.write(logTag,"isBluetoothOn::" + bl);
            if (bl) {
                startBluetoothDiscovery();
                int pairingResult = setupBluetoothConnection();
                LogUtils.write(logTag,"setupConnectionViaBluetooth::" + pairingResult);
                // Results 0 and 1 both count as success here. This replaces any value that
                // pairFromAudio set during the connection.
                if (0 == pairingResult) {
                    LogUtils.write(logTag,"setupConnectionViaBluetooth::Pairing Success");
                    pairingSuccessful = true;
                } else if (1 == pairingResult) {
                    LogUtils.write(logTag,"setupConnectionViaBluetooth::Already Paired");
                    pairingSuccessful = true;
                } else {
                    LogUtils.write(logTag,"setupConnectionViaBluetooth::Pairing Failed");
                    pairingSuccessful = false;
                }
                // Discovery is cancelled and the Bluetooth connection is closed whatever the
                // result, so the reader is left unconnected once pairing ends.
                cancelBluetoothDiscovery();
                closeBluetoothConnection();
                if(communicationManager!=null){
                    communicationManager.closeDevice();
                }
            }
            if(pairingSuccessful){
                notifyPairSuccess(deviceName, macAddress);
            }
            else {
                LogUtils.write(logTag, methodName + " block on notifyPairFailedCondition");
                // If pairFromAudio never ran, nothing opens this condition, and the thread waits
                // the full 30 seconds before reporting failure.
                notifyPairFailedCondition.block(30000);
                // Passes this task's channel so that notifyPairFailed can send the fixed bytes to
                // the reader and close the audio.
                notifyPairFailed(audioChannel);
                // Closes the reader only when no headset is plugged in and the device still
                // reports ready.
                if(!isHeadsetPluggedIn() && isReady()) {
                    LogUtils.write(logTag, "Call to startCloseDeviceTask to make ensure thatonDisconnected is invoked when headset is not plugged in");
                    closeDevice(null);
                }
            }

            notifyPairFailedCondition = null;
            LogUtils.write(logTag,methodName + " exited");
            return null;
        }

        /**
         * Reads the reader's Bluetooth address and name over a separate audio channel and stores
         * them in macAddress and deviceName. It returns false, closing the channel, on an open
         * failure, a failed exchange, an empty reply or a length field that does not fit.
         */
        private boolean turnConnectedDeviceBluetoothOn() {
            String methodName="turnConnectedDeviceBluetoothON";
            boolean result;
            // Reads the bluetooth address and name over a channel of its own
            AudioJackChannel audioChannel = new AudioJackChannel();
            int ret = audioChannel.openAudio();
            if (ret != 0) {
                LogUtils.write(logTag,methodName + "--audio open failed,ret=" + ret);
                result = false;
            }else {
                LogUtils.write(logTag,methodName + "--audio open successful!");
                audioChannel.clearReceiveBuffer();
                // Fixed request bytes. The reply is read within a 10 second timeout.
                byte[] sendBT = new byte[]{0x23, 0x31};
                ret = audioChannel.exchangeData(sendBT, 10000);
                if (ret != 0) {
                    LogUtils.write(logTag,methodName + "--audio exchangeData failed,ret=" + ret);
                    audioChannel.closeAudio();
                    return false;
                }
                LogUtils.write(logTag,methodName + "--audio exchangeData successful!");
                int rcvSize=  audioChannel.getReceivedSize();
                if(rcvSize!=0){
                    byte[] rcvData = audioChannel.receiveData(rcvSize);
                    LogUtils.write(logTag,"rcvData="+ByteUtils.byteArray2HexString(rcvData)+" = "+ByteUtils.byteArray2ASCIIString(rcvData));

                    // The reply starts with a length byte for the address, followed by the
                    // address, a length byte for the name, and the name. The length is masked to 0
                    // to 255.
                    int macLen = 0xFF & rcvData[0];
                    LogUtils.write(logTag,methodName + "--macLen="+macLen);
                    // The address must fit in the reply, counting its own length byte and the
                    // name-length byte after it.
                    // Otherwise the read fails, and the audio channel is closed before returning.
                    if(macLen+2>rcvData.length){
                        LogUtils.write(logTag,methodName + "--macLen+2>rcvData.length");
                        audioChannel.closeAudio();
                        return false;
                    }
                    byte[] tempDstStr = new byte[macLen];
                    // Copies the address from index 1 onward. For example, the reply
                    // [3,a,b,c,2,x,y] yields the address bytes a, b and c.
                    int tmpsize = 1;
                    for (int i = 0; i < tempDstStr.length; i++) {
                        tempDstStr[i] = rcvData[tmpsize++];
                    }

                    // The name length sits right after the address. In the example above it is the
                    // 2 at index 4.
                    int btNameLen = 0xFF & rcvData[macLen+1];
                    LogUtils.write(logTag, methodName + "--macLen=" + macLen);

                    // The name and its length byte must fit after the address part. In the
                    // example, 2+1 > 7-3-1 is false, so parsing continues.
                    if(btNameLen+1>( rcvData.length-macLen-1)){
                        LogUtils.write(logTag,methodName + "--nameLen+1>rcvData.length-macLen-1");
                        audioChannel.closeAudio();
                        return false;
                    }
                    byte[] dstTmp = new byte[btNameLen];
                    // The name starts after the address length byte, the address and the name
                    // length byte, which is index 5 in the example. It is taken from the raw byte
                    // rcvData[0] rather than from the masked macLen.
                    tmpsize=2+rcvData[0];
                    for (int i = 0; i < dstTmp.length; i++) {
                        dstTmp[i] = rcvData[tmpsize++];
                    }
                    // Both strings are decoded with the platform default charset.
                    macAddress = new String(tempDstStr, 0, tempDstStr.length);
                    deviceName = new String(dstTmp, 0, dstTmp.length);

                    LogUtils.write(logTag,methodName + " ok");
                    LogUtils.write(logTag,"btNameStr="+deviceName+",btMacStr="+macAddress);
                }
                else {
                    LogUtils.write(logTag,methodName + "--no data receive");
                    audioChannel.closeAudio();
                    return false;
                }
                audioChannel.closeAudio();
                result = true;
            }
            return result;
        }

        /**
         * Runs the passkey comparison over audio. It fetches the reader's passkey, shows both
         * passkeys to the listener, waits up to 30 seconds for confirmPairing, and, on a match,
         * sends a confirmation. Every path ends by resetting the shared state and opening
         * notifyPairFailedCondition.
         */
        private void pairFromAudio(AudioJackChannel audioJackChannel) {
            String methodName = "pairFromAudio";
            LogUtils.write(logTag,methodName+"::started");
            int ret = -999;
            // A null channel leaves ret at -999, so the audio steps are skipped, but the cleanup
            // at the end still runs.
            if(audioJackChannel != null)
                ret = audioJackChannel.openAudio();
            if (ret != 0) {
                LogUtils.write(logTag,methodName + "::cannot open audio channel, ret: "+ret);
            } else {
                LogUtils.write(logTag,methodName + "::audio open successful!");
                audioJackChannel.clearReceiveBuffer();
                byte[] sendBT = new byte[] { 0x23, 0x32 };
                // Sends fixed request bytes with a 10 second timeout. The whole reply is then
                // taken as the reader's passkey text.
                ret = audioJackChannel.exchangeData(sendBT, 10000);
                if (ret != 0) {
                    LogUtils.write(logTag,methodName + "::audio exchangeData failed, ret:" + ret);
                } else {
                    LogUtils.write(logTag,methodName + "::audio exchangeData successful!");
                    int rcvSize = audioJackChannel.getReceivedSize();
                    if (0 != rcvSize) {
                        byte[] rcvData = audioJackChannel.receiveData(rcvSize);
                        LogUtils.write(logTag,methodName + "::rcvData: " + ByteUtils.byteArray2HexString(rcvData) + " = " + ByteUtils.byteArray2ASCIIString(rcvData));
                        audioPasskey = new String(rcvData, 0, rcvData.length);
                        // Pads the phone's numeric passkey with leading zeros to the reader
                        // passkey's length. For example, a 6-character reader passkey and passkey
                        // 1234 give "001234".
                        passkeyString = String.format("%0"+ audioPasskey.length()+"d",passkey);
                        notifyPairConfirmation(audioPasskey, passkeyString,deviceName, macAddress);
                        // When the condition was nulled, for example by notifyPairFailed, there is
                        // no wait, and the current passkeysMatch value is used.
                        if ((passkeyConfirmCondition == null || passkeyConfirmCondition.block(30000))) {
                            if (passkeysMatch) {
                                LogUtils.write(logTag,methodName + "::passkeys match");
                            } else {
                                LogUtils.write(logTag,methodName +"::passkeys DON'T match");
                            }
                        } else {
                            passkeysMatch = false;
                            LogUtils.write(logTag,methodName + "::passkeyConfirmCondition.block timeout");
                        }
                        // Closes the condition after use so that a later block does not pass
                        // straight through an already opened condition.
                        if (passkeyConfirmCondition!= null) {
                            passkeyConfirmCondition.close();
                        }
                        audioJackChannel.clearReceiveBuffer();
                        if (passkeysMatch) {
                            // Sent only on a match, with a 5 second timeout. An empty reply and a
                            // non-empty reply both mark pairing as successful.
                            byte[] replyBt = new byte[] { 0x23, 0x33, 0x01 };
                            ret = audioJackChannel.exchangeData(replyBt, 5000);
                            if (ret == 0) {
                                LogUtils.write(logTag,methodName + "::audio exchangeData successful!");
                                int rsize = audioJackChannel.getReceivedSize();
                                if (rsize == 0) {
                                    LogUtils.write(logTag,methodName + "::no data receive::pairingSuccessful");
                                    pairingSuccessful = true;
                                } else {
                                    rcvData = audioJackChannel.receiveData(rsize);
                                    LogUtils.write(logTag,methodName +"::rcvData=" + ByteUtils.byteArray2HexString(rcvData) + " = " + ByteUtils.byteArray2ASCIIString(rcvData));
                                    LogUtils.write(logTag,"pairFromAudio::audio help bt pair finish");
                                    if (passkeysMatch) {
                                        LogUtils.write(logTag,methodName +"::passkeyMatch::pairingSuccessful");
                                        pairingSuccessful= true;
                                    }
                                }
                            } else {
                                LogUtils.write(logTag,methodName + "::audio exchangeData failed, ret: " + ret);
                                LogUtils.write(logTag,methodName + "::cannot exchange data over audio channel");
                            }
                        } else {
                            LogUtils.write(logTag,methodName + "::passkeys do not match");
                        }
                    }
                    else {
                        LogUtils.write(logTag,methodName +"::no data received");
                    }
                }
            }
            // Resets the shared state for the next attempt, so a late confirmPairing call stores
            // false.
            passkeyConfirmCondition=null;
            passkeysMatch = false;
            LogUtils.write(logTag, methodName + ":: call notifyPairFailedCondition.open()");
            // Releases doInBackground if it is blocked on the failure path. The null check covers
            // a call that comes after doInBackground has already cleared the condition.
            if(notifyPairFailedCondition!=null) {
                notifyPairFailedCondition.open();
            }
            LogUtils.write(logTag,methodName + ":: ended");
        }
    }
}
