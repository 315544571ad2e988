package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

/**
 * Start sends M30 to the device. The offline settings are not sent as a message but written
 * through the configuration of the owning iConnectEFT.
 */
public class AdvertisingProcess extends Advertising {
    private RBASDK m_rbasdk = null;
    private iConnectEFT m_eft;

    protected AdvertisingProcess(iConnectEFT eft) {
        m_eft = eft;
        m_rbasdk = eft.GetRbaSdkInstance();
    }

    /**
     * Start the Advertising application.<br>
     *
     * The Offline Mode should be set prior to calling this function.
     *
     * @throws RbaSdkException
     */
    public synchronized void Start() throws RbaSdkException {
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M30_ADVERTISING);
        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }
    }

    /**
     * Start the Advertising application with a given number of ads.<br>
     *
     * The Offline Mode should be set prior to calling this function.
     *
     * @param numberOfAds The number of advertising displays.
     *
     * @throws RbaSdkException
     */
    public synchronized void Start(Integer numberOfAds) throws RbaSdkException {
        // String.valueOf takes the Integer as an Object, so 3 is sent as "3" and a null count is
        // sent as the text "null".
        m_rbasdk.SetParam(PARAMETER_ID.P30_REQ_NUMBER_OF_ADS, String.valueOf(numberOfAds));
        ERROR_ID err = m_rbasdk.ProcessMessage(MESSAGE_ID.M30_ADVERTISING);
        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }
    }

    /**
     * Sets the offline advertising display mode.<br>
     *
     * @param offlineAdvertising An enumerated value between {@link OfflineAdvertising#Off} and
     * {@link OfflineAdvertising#CycleThroughAllAdsRepeatedlyTimed}.<br>
     *
     * @throws RbaSdkException
     * @throws ConfigurationProcess.Exception
     */
    public void SetOfflineMode(OfflineAdvertising offlineAdvertising) throws RbaSdkException, ConfigurationProcess.Exception {
        // This goes through Config().Write rather than a message, so it can also throw
        // ConfigurationProcess.Exception. Unknown is written as an empty string.
        m_eft.Config().Write("0010", "0001", offlineAdvertising.toRbaString());
    }

    /**
     * Enables or disables video display in offline advertising mode.<br>
     * @param isVideoDisplayEnabled true to enable video display.
     *
     * @throws RbaSdkException
     * @throws ConfigurationProcess.Exception
     */
    public void EnableOfflineVideoDisplay(Boolean isVideoDisplayEnabled) throws RbaSdkException, ConfigurationProcess.Exception {
        // isVideoDisplayEnabled is unboxed, so a null throws NullPointerException. true is written
        // as "1" and false as "0".
        m_eft.Config().Write("0010", "0007",
                (isVideoDisplayEnabled ? Advertising.OfflineVideoDisplay.True : Advertising.OfflineVideoDisplay.False).toRbaString());
    }

    /**
     * Sets the name of the form used for offline video display.<br>
     *
     * @param videoFormFileName: The form name
     * @throws RbaSdkException
     * @throws ConfigurationProcess.Exception
     */
    public void SetOfflineVideoFormName(String videoFormFileName) throws RbaSdkException, ConfigurationProcess.Exception {
        // The form name is written unchanged, with no check on length or content here.
        m_eft.Config().Write("0010", "0008",
                (videoFormFileName));
    }

}
