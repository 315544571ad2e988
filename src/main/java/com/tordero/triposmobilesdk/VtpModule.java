package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.CurrencyCode;
import com.tordero.triposmobilesdk.express.Connection;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.storeandforward.AutoForwardWatcher;
import com.tordero.triposmobilesdk.storeandforward.RealmStoredTransactionDatabase;
import com.tordero.triposmobilesdk.storeandforward.StoreAndForwardCleanUpWatcher;
import com.tordero.triposmobilesdk.storeandforward.StoredTransactionDatabase;
import com.tordero.triposmobilesdk.utilities.CardFactory;
import com.tordero.triposmobilesdk.utilities.FinancialCardFactory;

import dagger.Provides;

import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

/**
 * Effective Dagger 2 module for use with VTP.
 */
@dagger.Module
public class VtpModule {
    /**
     * All configuration is static, so every component built from this module shares it, and a
     * setter only affects objects provided after it runs.
     */
    private static Device device;
    /**
     * Starts as an EmptyListener and the setter swaps null for a new one, so this field is never
     * null.
     */
    private static VtpProcessStatusListener vtpProcessStatusListener = new EmptyListener();
    private static DeviceInteractionListener deviceInteractionListener;
    private static DeviceInteractionListenerHandler deviceInteractionListenerHandler;
    private static String testHostUrl;
    private static CurrencyCode currencyCode;

    //region Static Configuration Helpers
    /**
     * Static method used to set available Device reference.
     */
    static void setDevice(Device device){
        VtpModule.device = device;
    }

    /**
     * Static method used to set DeviceInteractionListener
     * @param deviceInteractionListener the device interaction listener
     */
    static void setDeviceInteractionListener(DeviceInteractionListener deviceInteractionListener){
        VtpModule.deviceInteractionListener = deviceInteractionListener;
        // A new handler is made on every call, even for a null listener; objects already injected
        // keep the previous handler.
        VtpModule.deviceInteractionListenerHandler = new DeviceInteractionListenerHandler();
    }

    /**
     * Static method used to set instance of the {@link VtpProcessStatusListener}.
     */
    static void setVtpProcessStatusListener(VtpProcessStatusListener vtpProcessStatusListener){
        // Null is replaced so that providers and callers can report status without null checks.
        if(vtpProcessStatusListener == null) {
            VtpModule.vtpProcessStatusListener = new EmptyListener();
        } else {
            VtpModule.vtpProcessStatusListener = vtpProcessStatusListener;
        }
    }
    //endregion

    //region Dependency Injection
    @Provides
    static CardInputDevice provideCardInputDevice() {
        // Returns null rather than failing when no device is set or the device lacks this
        // capability. The same object may back several of these device interfaces.
        if(VtpModule.device instanceof CardInputDevice){
            return (CardInputDevice) VtpModule.device;
        } else return null;
    }

    @Provides
    static ChoiceInputDevice provideChoiceInputDevice() {
        if(VtpModule.device instanceof ChoiceInputDevice){
            return (ChoiceInputDevice) VtpModule.device;
        } else return null;
    }

    @Provides
    static KeyboardNumericInputDevice provideNumericInputDevice() {
        if(VtpModule.device instanceof KeyboardNumericInputDevice){
            return (KeyboardNumericInputDevice) VtpModule.device;
        } else return null;
    }

    @Provides
    static YesNoInputDevice provideYesNoInputDevice() {
        if(VtpModule.device instanceof YesNoInputDevice){
            return (YesNoInputDevice) VtpModule.device;
        } else return null;
    }

    @Provides
    static CurrencyConversionInputDevice provideCurrencyConversionInputDevice() {
        if(VtpModule.device instanceof CurrencyConversionInputDevice){
            return (CurrencyConversionInputDevice) VtpModule.device;
        } else return null;
    }

    @Provides
    static PinInputDevice providePinInputDevice() {
        if(VtpModule.device instanceof PinInputDevice){
            return (PinInputDevice) VtpModule.device;
        } else {
            return null;
        }
    }

    @Provides
    static DisplayDevice provideDisplayDevice() {
        if(VtpModule.device instanceof DisplayDevice) {
            return (DisplayDevice) VtpModule.device;
        } else {
            return null;
        }
    }

    @Provides
    static EmvInputDevice provideEmvInputDevice() {
        if(VtpModule.device instanceof EmvInputDevice) {
            return (EmvInputDevice) VtpModule.device;
        } else {
            return null;
        }
    }

    @Provides
    static @Singleton
    StoredTransactionDatabase provideStoredTransactionDatabase() {
        return new RealmStoredTransactionDatabase();
    }

    @Provides
    static @Singleton
    StoreAndForwardCleanUpWatcher provideStoreAndForwardCleanUpWatcher(StoredTransactionDatabase storedTransactionDatabase) {
        return new StoreAndForwardCleanUpWatcher(storedTransactionDatabase);
    }

    @Provides
    static @Singleton
    AutoForwardWatcher provideAutoForwardWatcher(StoredTransactionDatabase storedTransactionDatabase, Connection expressConnection) {
        return new AutoForwardWatcher(storedTransactionDatabase, expressConnection);
    }

    //region other dependency injections
    @Provides
    static Device provideDevice() {
        // Null until setDevice has run.
        return VtpModule.device;
    }

    @Provides
    static CardFactory provideCardFactory() { return new FinancialCardFactory(); }

    @Provides
    static Express provideExpress() {
        // A new Express per injection. The test URL is read here, so a later setTestHostUrl does
        // not change instances already made.
        Express express = new Express();
        // isNotEmpty skips both null and "", leaving the default endpoint in place.
        if(StringUtils.isNotEmpty(VtpModule.testHostUrl)){
            express.setTransactionTestOverrideUrl(VtpModule.testHostUrl);
        }

        return express;
    }
    //endregion

    @Provides
    public static DeviceInteractionListener provideDeviceInteractionListener() {
        // Null until setDeviceInteractionListener runs; its factory passes the value through
        // unchecked.
        return VtpModule.deviceInteractionListener;
    }

    /**
     * Static method used to obtain DeviceInterationListenerHandler instance
     */
    @Provides
    public static DeviceInteractionListenerHandler provideDeviceInteractionListenerHandler(){
        return VtpModule.deviceInteractionListenerHandler;
    }

    @Provides
    public static VtpProcessStatusListener provideVtpProcessStatusListener() {
        return vtpProcessStatusListener;
    }
    //endregion

    //region Getters/Setters

    /**
     * Sets an end point URL to use only when connecting
     *
     * THIS SHOULD ONLY BE USED FOR TESTING PURPOSES.
     *
     * @param url the url to be used in all future express calls.
     * @param key the code that must match for the url to be set
     */
    public static void setTestHostUrl(String url, int key) {
        // A call with any other key is ignored silently, leaving the previous URL.
        if(key == 1016486) { //this code is only used to verify the test host url intentionally for testing purposes
            VtpModule.testHostUrl = url;
        }

    }

    public static String getTestHostUrl(int key) {
        if(key ==1016486) { //this code is only used to verify the test host url intentionally for testing purposes
            return VtpModule.testHostUrl;
        }
        // With the wrong key the result is always empty, whatever URL is set.
        return ""; //return something meaningless
    }

    /**
     * Sets the workstation's transaction currency code
     *
     * @param currencyCode a valid {@link com.tordero.triposmobilesdk.enums.CurrencyCode} value
     */
    public static void setTransactionCurrencyCode(CurrencyCode currencyCode){
        VtpModule.currencyCode = currencyCode;
    }

    /**
     * Unlike the other getters this is also a provider, and its factory throws if it is injected
     * while the code is still null.
     */
    @Provides
    public static CurrencyCode getTransactionCurrencyCode(){
        return VtpModule.currencyCode;
    }
    //endregion

}
