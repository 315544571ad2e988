package com.tordero.triposmobilesdk;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Both methods share a name. The static type of the first argument, list or map, picks which one
 * is called at compile time. Map keys are hex AIDs, each paired with its TLV collection.
 */
public interface ExternalAidSelectionHandler
{
    /**
     * Handle AID selection externally meaning only one AID should be considered.
     * @param aidsAsHex List of AIDs encoded as hexadecimal strings.  Selection is restricted to one of
     *                  the supplied AIDs.
     * @param externalAidFilteredListener Use this object's onAidListFiltered method to communicate
     *                                    results back to the SDK.
     */
    void handleExternalAidSelection(ArrayList<String> aidsAsHex, ExternalAidFilteredListener externalAidFilteredListener);

    /**
     * Handle AID selection externally meaning that multiply valid AIDs are allowed but should be filtered and
     * selected externally.
     * @param aidsAsHex List of AIDs encoded as hexadecimal strings.  Selection is restricted to one of
     *                  the supplied AIDs.
     * @param externalAidFilteredListener Use this object's onAidListFiltered method to communicate
     *                                    results back to the SDK.
     */
    void handleExternalAidSelection(HashMap<String,TlvCollection> aidsAsHex, ExternalAidFilteredListener externalAidFilteredListener);
}
