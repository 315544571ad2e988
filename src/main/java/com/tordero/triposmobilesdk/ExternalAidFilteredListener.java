package com.tordero.triposmobilesdk;

import java.util.HashMap;

/**
 * Handed to ExternalAidSelectionHandler. Reply with the map overload to return a filtered set, or
 * with the index overload to pick one.
 */
public interface ExternalAidFilteredListener extends DeviceListener
{
    /**
     * Call this method back to provide the filtered list of AIDs
     * @param filteredAidsAsHex List of filtered AIDs encoded as hexadecimal strings.
     */
    void onAidListFiltered(HashMap<String,TlvCollection> filteredAidsAsHex);

    /**
     * Call this method back to select the AID from the list provided to the interface method.
     * @param index Index (0-based, zero = first in list) to select as the AID
     */
    void onAidListFiltered(int index);
}
