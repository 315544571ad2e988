/*
 * Drives one PIN entry on an RBA terminal in two phases. First, enablePinInput fills the
 * message-31 request parameters, sends the message, and on success registers this object as the
 * device's message handler and starts the user-input timer. Later, the device calls handleMessage,
 * which stops the timer, removes the registration and reads the status and PIN data. Results reach
 * the stored PinInputListener through onPinInputCompleted or onPinInputError, so that listener
 * must be set before enablePinInput is called.
 */
package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.DeviceUserCancelledException;
import com.tordero.triposmobilesdk.exceptions.PinInputEnableException;
import com.tordero.triposmobilesdk.exceptions.PinInputException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * PIN input interface for IngenicoRba devices.
 */
class IngenicoRbaPinInput implements IngenicoRbaMessageHandler {
  private static Logger logger = Log4jHelper.getLogger("IngenicoRbaPinInput");
  private IngenicoRbaDevice ingenicoRbaDevice;
  /**
   * Receives the outcome in handleMessage. It can be replaced through setPinInputListener, and
   * enablePinInput refuses to start while it is null.
   */
  private PinInputListener pinInputListener;

  private IngenicoRbaPinInput() {
  }

  /**
   *
   * @param ingenicoRbaDevice Ingenico Rba device object.
   * @param pinInputListener PIN input listener for callbacks.
   */
  IngenicoRbaPinInput(IngenicoRbaDevice ingenicoRbaDevice, PinInputListener pinInputListener) {
    this();
    this.ingenicoRbaDevice = ingenicoRbaDevice;
    this.pinInputListener = pinInputListener;
  }

  /**
   * Sets PIN input listener.
   *
   * @param pinInputListener PIN input listener.
   */
  public void setPinInputListener(PinInputListener pinInputListener) {
    this.pinInputListener = pinInputListener;
  }

  /**
   * Collects and encrypts PIN input from the terminal.
   *
   * @param cardNumber Customer's PAN.
   * @param userInputListener Listener for user input timeout or cancellation.
   */
  public void enablePinInput(String promptText, String cardNumber,
                             PinInputListener userInputListener)
      throws DeviceNotConnectedException, DeviceNotInitializedException, PinInputEnableException {
    // The account number is written to the log only in masked form (see maskAccountNumber).
    logger.info("RbaPinInput: " + String.format("enablePinInput prompt=%s accountNumber=%s", promptText, maskAccountNumber(cardNumber)));

    // The check is on the stored listener, not on the userInputListener argument, because
    // handleMessage reports through the stored one. The argument is passed only to the input
    // timer.
    if (pinInputListener == null) throw new PinInputEnableException("PIN input listener cannot be null", null);

    // Clears all request parameters on the shared wrapper, dropping values left from earlier
    // messages, before the PIN-entry fields are set.
    ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P31_REQ_SET_KEY_TYPE,
        "D");
    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P31_REQ_SET_ENCRYPTION_CONFIGURATION,
        "*");
    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P31_REQ_PROMPT_INDEX_NUMBER,
        "14");
    // With a null card number the account parameter stays unset after the reset above.
    if (cardNumber != null)
      ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P31_REQ_CUSTOMER_ACC_NUM,
          cardNumber);

    // A failed result throws before this object is registered and before the timer starts, so the
    // handler and timer are set up only for a request the wrapper accepted.
    ERROR_ID returnValue = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M31_PIN_ENTRY);
    if (returnValue != ERROR_ID.RESULT_SUCCESS) {
      String message = String.format("Error enabling PIN input result=%s", returnValue.toString());
      throw new PinInputEnableException(message, null);
    }

    ingenicoRbaDevice.setMessageHandler(this);
    ingenicoRbaDevice.startUserInputTimer(userInputListener);
  }

  /**
   * Shows the last four characters only when the number is longer than four. For example, a
   * 16-digit number becomes 12 asterisks plus its last 4 digits, while "1234" becomes "****". An
   * empty string gives "" and null gives null.
   */
  private static String maskAccountNumber(String cardNumber) {
    if (cardNumber == null) return null;
    int visible = cardNumber.length() > 4 ? 4 : 0;
    return StringUtils.repeat('*', cardNumber.length() - visible)
        + cardNumber.substring(cardNumber.length() - visible);
  }

  /**
   * Handles PIN input event and notifies PIN input listener.
   *
   * @param messageId Message id.
   */
  @Override
  public void handleMessage(MESSAGE_ID messageId) {
    logger.info("IngenicoRbaPinInput: handleMessage");

    // Stops the timer and removes the registration made by enablePinInput before the response
    // parameters are read.
    ingenicoRbaDevice.stopInputTimer();
    ingenicoRbaDevice.clearMessageHandler();

    String status = ingenicoRbaDevice.ingenicoRbaApiWrapper
        .getParam(PARAMETER_ID.P31_RES_STATUS);
    logger.info("IngenicoRbaPinInput: " + String.format("PIN input status=%s", status));

    // Status "1" is reported as DeviceUserCancelledException. Any other value except "0",
    // including null, becomes PinInputException. Only "0" goes on to read the PIN data.
    if ("1".equalsIgnoreCase(status)) {
      final String errorMessage = "PIN input cancelled by user";
      logger.error(errorMessage);
      pinInputListener.onPinInputError(new DeviceUserCancelledException(errorMessage, null));
    } else if (!"0".equalsIgnoreCase(status)) {
      final String errorMessage = "PIN input cancelled by user";
      logger.error(errorMessage);
      pinInputListener.onPinInputError(new PinInputException(errorMessage, null));
    } else {
      String result = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P31_RES_PIN_DATA);
      // The last 20 characters are split off from the leading PIN block.
      if (result.length() > 20) {
        // For a 36-character result, pvv gets the last 20 characters and pin gets the first 16. A
        // result of 20 characters or fewer takes the error branch instead.
        String pvv = result.substring(result.length() - 20);
        String pin = result.substring(0, result.length() - 20);

        pinInputListener.onPinInputCompleted(pin, pvv);
      } else {
        String errorMessage = String.format("PIN input length=%d is too short", result.length());
        logger.error(errorMessage);

        pinInputListener.onPinInputError(new PinInputException(errorMessage, null));
      }
    }
  }
}
