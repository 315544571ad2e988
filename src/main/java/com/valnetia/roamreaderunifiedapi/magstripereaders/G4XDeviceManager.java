package com.valnetia.roamreaderunifiedapi.magstripereaders;

import com.valnetia.roamreaderunifiedapi.communicationadapter.CommandCallback;
import com.valnetia.roamreaderunifiedapi.constants.Command;

import java.util.HashMap;

/**
 * The G4x magstripe reader's manager. Only the callback type that BbposCommunicationAdapter hands
 * decoded swipes to is here; nothing in the app creates a G4x manager.
 */
public final class G4XDeviceManager {
    private G4XDeviceManager() {
    }

    /** A swipe command's callback that also takes the decoded track fields. */
    public interface BbposCommandCallback extends CommandCallback {
        void onSuccess(Command command, HashMap<String, String> swipeData);
    }
}
