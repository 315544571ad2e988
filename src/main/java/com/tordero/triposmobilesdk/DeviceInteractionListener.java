package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.AmountConfirmationType;
import com.tordero.triposmobilesdk.enums.DisplayTextIdentifiers;
import com.tordero.triposmobilesdk.enums.NumericInputType;
import com.tordero.triposmobilesdk.enums.SelectionType;
import com.tordero.triposmobilesdk.responses.SaleResponse;
import com.tordero.triposmobilesdk.responses.TransactionResponse;
import com.tordero.triposmobilesdk.utilities.ExcludeClassForLogging;

import java.math.BigDecimal;
import java.util.EventListener;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Interface for device interaction methods for throughout a transaction including taking signatures.
 */
@ExcludeClassForLogging
public interface DeviceInteractionListener extends EventListener {
    /**
     * Called when the device requires a confirmation of transaction amount with the user.
     * @param confirmationType The type of confirmation.
     * @param amount The total transaction amount.
     * @param confirmAmountListener The callback for the confirmation.
     */
    void onAmountConfirmation(AmountConfirmationType confirmationType, BigDecimal amount, ConfirmAmountListener confirmAmountListener);

    /**
     * Provides a listener for amount confirmation.
     */
    interface ConfirmAmountListener extends DeviceListener {
        void confirmAmount(boolean cardAccepted);
    }

    /**
     * Called when the device requires a user to select from a set of choices.
     * @param choices Array with the choices to present to the user.
     * @param selectionType The type of selection (e.g. application).
     * @param selectChoiceListener The callback for choice selection.
     */
    void onChoiceSelections(String[] choices, SelectionType selectionType, SelectChoiceListener selectChoiceListener);

    /**
     * This default does nothing and does not forward to the three-argument overload. An
     * implementer who needs the message must override this one.
     */
    default void onChoiceSelections(String[] choices, SelectionType selectionType, String message, SelectChoiceListener selectChoiceListener) {
    }

    /**
     * Provides a listener for choice selection confirmation.
     */
    interface SelectChoiceListener extends DeviceListener {
        void selectChoice(int choiceIndex);
    }

    /**
     * Called when the device requires a user to select between application choices.
     * @param choices Array with the application labels to present to the user.
     * @param selectChoiceListener The callback for choice selection.
     */
    void onSelectApplication(String[] choices, SelectChoiceListener selectChoiceListener);

    /**
     * Called when the device requires the user input numerical data (e.g. PIN).
     * @param inputType Type of numerical data to be input by user
     * @param numericInputListener Callback for entering numerical data
     */
    void onNumericInput(NumericInputType inputType, NumericInputListener numericInputListener);

    /**
     * Provides a listener for number input.
     */
    interface NumericInputListener extends DeviceListener {
        /**
         * The number that is confirmed by the user.
         * @param number String The number that was entered by the user.
         */
        void enterNumericInput(String number);
    }

    /**
     * Called when the device requests the user to remove the card.
     */
    void onRemoveCard();

    /**
     * No-op by default. Override it to show the wait message.
     */
    default void onWait(String waitMessage) {

    }

    /**
     * Called when the device requires the cardholder to remove their card from the device.
     */
    void onCardRemoved();


    /**
     * No-op by default. DeviceInteractionListenerHandler.throwInputException calls it just before
     * onInputError reaches the registered listener.
     */
    default void onCardRemoveError(Exception e) {
    }


    /**
     * Default implementation for onDisplayText
     */
    default void onDisplayText(String message){

    }

    /**
     * default implementation for onDisplayText with identifier
     * @param message Message to be displayed
     * @param identifier Identifier to provide additional information about the message
     */
    default void onDisplayText(String message, DisplayTextIdentifiers identifier){
        // The identifier is dropped here. Overriding only the single-argument version still
        // receives every message, but without the identifier.
        onDisplayText(message);
    }

    /**
     * Default implementation for onPromptUserForCard
     */
    default void onPromptUserForCard(String message){

    }

    /**
     * Default implementation  for onPromptUserForCard with identifier
     * @param message Message to be displayed
     * @param identifier @DisplayTextIdentifiers Identifier to provide additional information about the message
     */
    default void onPromptUserForCard(String message, DisplayTextIdentifiers identifier){
        // The identifier is dropped here. Overriding only the single-argument version still
        // receives every prompt, but without the identifier.
        onPromptUserForCard(message);
    }


    /**
     * Called when the device is prompting for signature verification.
     */
    interface VerifySignatureListener extends DeviceListener {
        /**
         *
         * @return the status whether the confirmation request has been placed successfully or not
         */
        Boolean approveSignature();

        /**
         *
         * @return the status whether the rejection request has been placed successfully or not
         */
        Boolean declineSignature();

    }

    /**
     * Default implementation for onVerifySignature. This method is invoked when the
     * TriPOSMobile SDK has been notified that a signature is required from the user.  A listener
     * reference is provided for the client application to affirm or reject the signature via the
     * listener.
     * @param response results of the transaction
     * @param verifySignatureListener callback for when signature confirmation is needed
     */
    default void onVerifySignature(SaleResponse response, VerifySignatureListener verifySignatureListener) {
        // Routes to the TransactionResponse overload, so an app can override just that one. If
        // neither overload is overridden, a required signature throws NotImplementedException.
        onVerifySignature((TransactionResponse)response,verifySignatureListener);
    }

    /**
     * Default implementation for onVerifySignature.
     * @param response results of the interim transaction
     * @param verifySignatureListener callback for when signature confirmation is needed
     */
    default void onVerifySignature(TransactionResponse response, VerifySignatureListener verifySignatureListener) {
        // This unchecked exception propagates out of the callback to whatever raised the signature
        // request.
        throw new NotImplementedException("Signature required but interface not implemented.");
    }

    /**
     * Callback providing an opportunity for the client
     * application to prompt the end user for currency conversion acceptance.
     * The default implementation declines the offer.
     * @param currencyConversionOffer @CurrencyConversionOffer Details of the conversion offer.
     * @param currencyConversionOfferListener @CurrencyConversionOfferListener The response listener for accepting or declining the conversion offer.
     */
    default void onCurrencyConversionOffer(@Nonnull CurrencyConversionOffer currencyConversionOffer,
                                           @Nonnull CurrencyConversionOfferListener currencyConversionOfferListener){
        // Declines at once without prompting anyone. Override it to let the user accept the offer.
        currencyConversionOfferListener.onOfferDeclined();
    }

    /**
     * Extends DeviceListener, so this listener must also handle onInputTimeout and may receive
     * onInputError.
     */
    interface CurrencyConversionOfferListener extends DeviceListener {

         void onOfferAccepted();

         void onOfferDeclined();

    }
}
