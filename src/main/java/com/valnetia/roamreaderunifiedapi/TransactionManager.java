/*
 * Declares the card and command operations a DeviceManager hands out through
 * getTransactionManager. Four kinds of call take no handler: cancelLastCommand, setCommandTimeout,
 * stopWaitingForMagneticCardSwipe and the six setExpected DOL setters. Every other method takes a
 * DeviceResponseHandler. Its onResponse receives a Map keyed by Parameter, and its onProgress
 * carries ProgressMessage updates with detail text.
 */
package com.valnetia.roamreaderunifiedapi;

import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.constants.APDUResponseType;
import com.valnetia.roamreaderunifiedapi.constants.MacAlgorithm;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.PaymentInterface;

import java.util.List;
import java.util.Map;

/**
 * Card and transaction commands.
 */
public interface TransactionManager {

    void cancelLastCommand();

    void sendRawcommand(String rawCmd, DeviceResponseHandler handler);

    void setCommandTimeout(Integer timeout);

    /**
     * mode takes an APDUResponseType: Clear, OnGuardEncryption or RoamEncryption.
     */
    void exchangeAPDU(APDUResponseType mode, PaymentInterface paymentInterface, Integer page, DeviceResponseHandler handler);

    void computeMacWithMasterSessionEncryption(MacAlgorithm macAlgorithm, String keyData, String data, DeviceResponseHandler rbaDeviceResponseHandler);

    void verifyMacWithMasterSessionEncryption(MacAlgorithm macAlgorithm, String keyData, String data, String macValue, DeviceResponseHandler rbaDeviceResponseHandler);

    /**
     * This overload adds a Boolean isCreditGuardTdes flag and the clear and encrypted data sizes
     * as boxed Integers.
     */
    void computeMacWithMasterSessionEncryption(MacAlgorithm macAlgorithm, String keyData, Boolean isCreditGuardTdes, Integer sizeOfClearData, Integer sizeOfEncryptedData, String data, DeviceResponseHandler rbaDeviceResponseHandler);

    void waitForInsertion(Integer timeout, PaymentInterface paymentInterface, DeviceResponseHandler deviceResponseHandler);

    void sendCommand(Map<Parameter, Object> parameters, DeviceResponseHandler deviceResponseHandler);

    /**
     * One overload takes only the polling interval; the next also names the PaymentInterface.
     */
    void waitForCardRemoval(Integer pollingInterval, DeviceResponseHandler deviceResponseHandler);

    void waitForCardRemoval(Integer pollingInterval, PaymentInterface paymentInterface, DeviceResponseHandler deviceResponseHandler);

    void powerUpCard(PaymentInterface paymentInterface, DeviceResponseHandler deviceResponseHandler);

    void powerDownCard(PaymentInterface paymentInterface, DeviceResponseHandler deviceResponseHandler);

    void startVas(Integer timeoutSeconds, Boolean validateAboveThresholdAmount, Boolean validateBelowThresholdAmount, Boolean requestCardSwipe, DeviceResponseHandler deviceResponseHandler);

    /**
     * Counterpart of waitForMagneticCardSwipe below; it takes no handler.
     */
    void stopWaitingForMagneticCardSwipe();

    void waitForMagneticCardSwipe(DeviceResponseHandler deviceResponseHandler);

    /**
     * Each of the six setters takes a List of Parameter for one object list: mag stripe, amount,
     * response, contactless response, online, contactless online.
     */
    void setExpectedMagStripeDOL(List<Parameter> expectedMagStripeDOL);

    void setExpectedAmountDOL(List<Parameter> expectedAmountDOL);

    void setExpectedResponseDOL(List<Parameter> expectedResponseDOL);

    void setExpectedContactlessResponseDOL(List<Parameter> expectedContactlessResponseDOL);

    void setExpectedOnlineDOL(List<Parameter> expectedOnlineDOL);

    void setExpectedContactlessOnlineDOL(List<Parameter> expectedContactlessOnlineDOL);
}
