/*
 * Device manager for a reader with keypad and display that builds on a Bluetooth base class. It
 * declares Bluetooth, USB and NFC support, offers remote key injection depending on the active
 * link, and can change the reader's system language. One instance is reused until release clears
 * it.
 */
package com.valnetia.roamreaderunifiedapi.landi.emvreaders;

import com.valnetia.roamreaderunifiedapi.DeviceManager;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommandCallback;
import com.valnetia.roamreaderunifiedapi.communicationmanager.BaseCommunicationManager;
import com.valnetia.roamreaderunifiedapi.communicationmanager.RuaCommand;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceType;
import com.valnetia.roamreaderunifiedapi.constants.LanguageCode;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.LandiCommunicationManager;

public final class MOBY9500DeviceManager extends BaseBluetoothDeviceManagerWithKeypadAndDisplay {
    private static DeviceManager instance = null;

    private MOBY9500DeviceManager(final BaseCommunicationManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    /**
     * Lazily builds the instance with a new LandiCommunicationManager and returns the same one
     * until release.
     */
    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new MOBY9500DeviceManager(new LandiCommunicationManager());
        }
        return instance;
    }

    /**
     * A supplied communication manager is used only when creating the first instance; later calls
     * ignore it.
     */
    public static DeviceManager getInstance(BaseCommunicationManager communicationManager) {
        if (instance == null) {
            instance = new MOBY9500DeviceManager(communicationManager);
        }
        return instance;
    }

    @Override
    protected boolean supportsBluetoothInterface() {
        return true;
    }

    @Override
    protected boolean supportsUSBInterface() {
        return true;
    }

    @Override
    protected boolean supportsAudioJackInterface() {
        return false;
    }

    @Override
    protected boolean supportsNFC() {
        return true;
    }

    /**
     * Depends on the currently active link rather than a fixed capability: true for every
     * communication type except AudioJack.
     */
    @Override
    protected boolean supportsRKI() {
        return getActivatedDeviceCommunicationType() != CommunicationType.AudioJack;
    }


    /**
     * Builds the command hex by inserting the language code's system-language command text into a
     * fixed frame, then runs it with the inherited mTimeout. The reply reaches
     * deviceResponseHandler through LandiReader's response adapter.
     */
    @Override
    public void changeSystemLanguage(LanguageCode mLanguageCode, final DeviceResponseHandler deviceResponseHandler) {
        CommandCallback commandCallback = new LandiReader.ResponseHandlerCommandCallback(deviceResponseHandler);
        String command;

        command = String.format("FF89030101%s00", mLanguageCode.getSystemLanguageCommand());

        RuaCommand ruaCommand = new RuaCommand(Command.ChangeSystemLanguage
                , command
                , mTimeout);
        ruaCommand.execute(this.communicationManager, commandCallback);
    }

    @Override
    public DeviceType getType() {
        return DeviceType.MOBY9500;
    }

    /**
     * The static instance is cleared first, so a later getInstance builds a new manager.
     */
    @Override
    public boolean release() {
        instance = null;
        return super.release();
    }
}
