/*
 * Starts card input on an RUA device by handing the request to an EMV component. The constructors
 * set the input options to defaults and take the EMV component from the device, unless the
 * three-argument constructor supplies a separate one. enableCardInput requires a listener
 * argument. It then passes the chip, contactless and quick chip flags, the transaction type, the
 * amounts, the AID selection handler and that listener to initiateEmvTransaction. The method
 * arguments are forwarded as they are and are not copied into the fields.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.TransactionType;
import com.tordero.triposmobilesdk.exceptions.CardInputEnableException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;

import java.math.BigDecimal;

/**
 * A Card Input implementation for RUA devices
 *
 */
public class IngenicoRuaCardInput {

    private static final String TAG = "IngenicoRuaCardInput";
    private IngenicoRuaDevice ingenicoRuaDevice;
    CardInputListener cardInputListener;
    protected IngenicoRuaEmv ingenicoRuaEmv;
    protected TransactionType transactionType;
    protected BigDecimal purchaseAmount;
    protected BigDecimal otherAmount;
    protected boolean allowQuickChip;
    protected String prompt;
    protected ExternalAidSelectionHandler externalAidSelectionHandler;
    protected boolean promptForKeyedSecurityCode;

    /**
     * Delegates first, so the device's EMV component is read and then replaced by the given one;
     * the device must still be non-null.
     */
    public IngenicoRuaCardInput(IngenicoRuaDevice ingenicoRuaDevice, CardInputListener cardInputListener, IngenicoRuaEmv ingenicoRuaEmv) {
        this(ingenicoRuaDevice, cardInputListener);
        this.ingenicoRuaEmv = ingenicoRuaEmv;
    }

    /**
     * Every option starts off: Unknown transaction type, null amounts, no quick chip, no external
     * AID handler and no keyed security code prompt.
     */
    public IngenicoRuaCardInput(IngenicoRuaDevice ingenicoRuaDevice, CardInputListener cardInputListener) {
        this.ingenicoRuaDevice = ingenicoRuaDevice;
        this.cardInputListener = cardInputListener;

        promptForKeyedSecurityCode = false;
        this.transactionType = TransactionType.Unknown;
        this.purchaseAmount = null;
        this.otherAmount = null;
        this.allowQuickChip = false;
        this.externalAidSelectionHandler = null;

        // This dereference throws NullPointerException if the device is null.
        this.ingenicoRuaEmv = ingenicoRuaDevice.ingenicoRuaEmv;
    }

    public void setCardInputListener(CardInputListener cardInputListener) {
        this.cardInputListener = cardInputListener;
    }

    public void enableCardInput(String prompt,
                                boolean swipeEnabled,
                                boolean keyedEnabled,
                                boolean chipEnabled,
                                boolean contactlessEnabled,
                                boolean allowQuickChip,
                                TransactionType transactionType,
                                BigDecimal purchaseAmount,
                                BigDecimal otherAmount,
                                ExternalAidSelectionHandler externalAidSelectionHandler,
                                CardInputListener cardInputListener,
                                DeviceInteractionListener deviceInteractionListener)

            throws DeviceNotConnectedException, DeviceNotInitializedException, CardInputEnableException {
        // The check is on the listener argument, not on the stored cardInputListener field.
        if (cardInputListener == null) {
            throw new CardInputEnableException("Card input listener cannot be null", null);
        }

        // The EMV component drives the rest of the transaction and reports to the given listener.
        ingenicoRuaEmv.initiateEmvTransaction(chipEnabled,
                contactlessEnabled,
                allowQuickChip,
                transactionType,
                purchaseAmount,
                otherAmount,
                externalAidSelectionHandler,
                cardInputListener);
    }
}
