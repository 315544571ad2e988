/*
 * Maps each keyboard numeric input prompt id to the fixed uppercase text shown for it. The map is
 * filled once in a static initializer.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.KeyboardNumericInputPromptId;

import java.util.HashMap;
import java.util.Map;

public class KeyboardNumericInputPrompts {
    public final static String PostalCodePrompt = "ENTER POSTAL CODE";
    public final static String CashbackPrompt = "ENTER CASHBACK";
    public final static String TipPrompt = "ENTER TIP";

    private final static Map<KeyboardNumericInputPromptId, String> prompts = new HashMap<>(); static {
        prompts.put(KeyboardNumericInputPromptId.PostalCode, PostalCodePrompt);
        prompts.put(KeyboardNumericInputPromptId.Cashback, CashbackPrompt);
        prompts.put(KeyboardNumericInputPromptId.Tip, TipPrompt);
    }

    /**
     * Looks the id up in the map. It returns null for any id other than PostalCode, Cashback or
     * Tip, and for a null id.
     */
    public static String getPromptForId(KeyboardNumericInputPromptId promptId) {
        return prompts.get(promptId);
    }
}
