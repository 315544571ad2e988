/*
 * Sends one state-information request to the device through the RBASDK instance it is given and
 * turns the reply parameters into a StateInformation Result. Get is synchronized, so calls on one
 * instance run one at a time: send the message, then read the reply parameters. The reply
 * timestamp is parsed with a shared date format. The component-status parameter is read as hex,
 * and each of seven bit masks that is set adds one enum entry to the result list.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * SCIDevice class for getting state information to the PaymentDevice object Get method.
 */
public class StateInformationProcess extends StateInformation {
    private RBASDK m_rbasdk = null;

    /**
     * Bit masks for the hex-decoded P2PE component status, each tied to one P2PEComponentStatus
     * value; bits above the seven defined here are ignored.
     */
    private final int hRootCertificateLoaded = 0x000001;
    private final int hIntermediateCertificateLoaded = 0x000002;
    private final int hp2peIssuingCertificateLoaded = 0x000004;
    private final int hPrimaryEncryptionCertificateLoaded = 0x000008;
    private final int hValidationCertificateLoaded = 0x000010;
    private final int hPccfLoaded = 0x000020;
    private final int hWorkingSigningPrivateKeyGenerated = 0x000040;

    /**
     * SimpleDateFormat keeps mutable state; it is used only inside the synchronized Get, so one
     * instance parses one timestamp at a time. The pattern expects 14 digits: month, day, year,
     * hours, minutes and seconds.
     */
    private final SimpleDateFormat m_dateFormat = new SimpleDateFormat("MMddyyyyHHmmss");

    protected StateInformationProcess(RBASDK rbasdk) {
        m_rbasdk = rbasdk;
    }

    /**
     * Gets the state information from the Payment Controller
     *
     * @return the state information of the Payment Controller
     * @throws RbaSdkException thrown if the communication failed with the Payment Controller
     */
    public synchronized Result Get() throws RbaSdkException {
        ERROR_ID err;

        // The reply parameters read below are only read once this request has returned success;
        // any other code is thrown as RbaSdkException before a Result is built.
        err = m_rbasdk.ProcessMessage(MESSAGE_ID.M55_STATE_INFORMATION);

        if (err != ERROR_ID.RESULT_SUCCESS) {
            throw new RbaSdkException(err);
        }

        Result result = new Result();

        // Local time is set first so that a timestamp that cannot be parsed still leaves a value.
        // The ParseException is logged, not thrown, and Get goes on.
        result.timestamp = new Date();
        try {
            result.timestamp = m_dateFormat.parse(m_rbasdk.GetParam(PARAMETER_ID.P55_RES_TIMESTAMP));
        } catch (ParseException pe) {
            RBA_API.LogOut(this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_ERROR, "Exeption: " + pe.toString());
        }
        result.vendorName = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_VENDOR_NAME);
        result.modelName = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_MODEL_NAME);
        result.hardwareSerialNumber = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_HARDWARE_SERIAL_NUMBER);
        result.firmwareVersion = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_FIRMWARE_VERSION);
        result.storeNumber = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_STORE_NUMBER);
        result.terminalNumber = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_TERMINAL_NUMBER);
        result.countryCode = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_COUNTRY_CODE);
        result.pccfVersion = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_PCCF_VERSION);
        result.rootCertificateSerialNumber = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_ROOT_CERT_SERIAL_NUMBER);
        result.intermediateCertificateSerialNumber = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_INTERMEDIATE_CERT_SERIAL_NUMBER);
        result.p2peCertificateSerialNumber = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_P2PE_CERT_SERIAL_NUMBER);
        result.encryptionCertificateSerialNumber = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_ENCRYPTION_CERT_SERIAL_NUMBER);
        result.validationCertificateSerialNumber = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_VALIDATION_CERT_SERIAL_NUMBER);
        // An empty value leaves the status at 0, which adds no entries. Otherwise the text is read
        // as base 16, so "2C" gives 0x2C.
        String tmp = m_rbasdk.GetParam(PARAMETER_ID.P55_RES_P2PE_COMPONENT_STATUS);
        int p2peStatus = 0;
        if (tmp.length() > 0)
            p2peStatus = Integer.parseInt(tmp, 16);

        // Creates the list only if Result did not already supply one, so the adds below have a
        // list to fill.
        if (null == result.p2peComponentStatus) {
            result.p2peComponentStatus = new ArrayList<P2PEComponentStatus>();
        }
        // Checks run in ascending bit order, and that sets the list order. Example: 0x2C =
        // 0x20|0x08|0x04 gives P2peIssuingCertificateLoaded, PrimaryEncryptionCertificateLoaded,
        // PccfLoaded.
        if ((p2peStatus & hRootCertificateLoaded) != 0) {
            result.p2peComponentStatus.add(StateInformation.P2PEComponentStatus.RootCertificateLoaded);
        }
        if ((p2peStatus & hIntermediateCertificateLoaded) != 0) {
            result.p2peComponentStatus.add(StateInformation.P2PEComponentStatus.IntermediateCertificateLoaded);
        }
        if ((p2peStatus & hp2peIssuingCertificateLoaded) != 0) {
            result.p2peComponentStatus.add(StateInformation.P2PEComponentStatus.P2peIssuingCertificateLoaded);
        }
        if ((p2peStatus & hPrimaryEncryptionCertificateLoaded) != 0) {
            result.p2peComponentStatus.add(StateInformation.P2PEComponentStatus.PrimaryEncryptionCertificateLoaded);
        }
        if ((p2peStatus & hValidationCertificateLoaded) != 0) {
            result.p2peComponentStatus.add(StateInformation.P2PEComponentStatus.ValidationCertificateLoaded);
        }
        if ((p2peStatus & hPccfLoaded) != 0) {
            result.p2peComponentStatus.add(StateInformation.P2PEComponentStatus.PccfLoaded);
        }
        if ((p2peStatus & hWorkingSigningPrivateKeyGenerated) != 0) {
            result.p2peComponentStatus.add(StateInformation.P2PEComponentStatus.WorkingSigningPrivateKeyGenerated);
        }
        return result;
    }
}
