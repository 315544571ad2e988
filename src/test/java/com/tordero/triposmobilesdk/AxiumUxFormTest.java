/*
 * Checks the round trip of an Axium UX form request. An ordered broadcast carrying a
 * "broadcast_data" map reaches IngenicoAxiumUxBroadcastReceiver. The receiver hands the form's
 * title and buttons to the DeviceInteractionListener set on VtpModule, and the listener's choice
 * returns as an ACTION_UX_COMPLETE broadcast. The test registers the receiver itself, installs a
 * listener that records what it was shown and picks the first choice, then idles the main looper
 * so delivery and the answer finish before the assertions.
 */
package com.tordero.triposmobilesdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.tordero.triposmobilesdk.enums.AmountConfirmationType;
import com.tordero.triposmobilesdk.enums.NumericInputType;
import com.tordero.triposmobilesdk.enums.SelectionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * Axium family: the terminal's UX client asks for a form by broadcast; the SDK's receiver
 * (IngenicoAxiumUxBroadcastReceiver) shows it through the app's interaction listener and the UX
 * server (com.alnolix.retail) broadcasts the button chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class AxiumUxFormTest {

    @Test(timeout = 30000)
    public void confirmationFormAnswersWithTheButtonTheUserChose() {
        // Robolectric's application; its shadow records every broadcast sent, which the assertions
        // read back afterwards.
        Application app = RuntimeEnvironment.getApplication();
        // the receiver that the SDK's manifest declares for the UX client's requests
        app.registerReceiver(new IngenicoAxiumUxBroadcastReceiver(), new IntentFilter(IngenicoAxiumUxBroadcastReceiver.INTENT_ACTION));
        // Holds the message and choices the listener was shown, written on the main looper.
        String[] shown = new String[1];
        // what VTP does with the listener a request is given
        VtpModule.setDeviceInteractionListener(new DeviceInteractionListener() {
            // The only overload this form reaches. It records "message choice/choice" and answers
            // at once with index 0.
            @Override public void onChoiceSelections(String[] choices, SelectionType type, String message, SelectChoiceListener listener) {
                shown[0] = message + " " + String.join("/", choices);
                // Choices arrive as YES then NO, so index 0 is YES, which the receiver reports as
                // button_id "btn_enter".
                listener.selectChoice(0);
            }
            // The remaining callbacks are not reached by a confirmation form and stay empty.
            @Override public void onChoiceSelections(String[] choices, SelectionType type, SelectChoiceListener listener) { }
            @Override public void onAmountConfirmation(AmountConfirmationType type, BigDecimal amount, ConfirmAmountListener listener) { }
            @Override public void onSelectApplication(String[] choices, SelectChoiceListener listener) { }
            @Override public void onNumericInput(NumericInputType type, NumericInputListener listener) { }
            @Override public void onRemoveCard() { }
            @Override public void onCardRemoved() { }
        });

        // form_texts' title1 becomes the message shown; form_name selects the confirmation form.
        HashMap<String, Object> texts = new HashMap<>();
        texts.put("title1", "VISA CREDIT?");
        HashMap<String, Object> request = new HashMap<>();
        request.put("form_name", "confirmation_application");
        request.put("form_texts", texts);
        // The cast picks the putExtra(String, Serializable) overload, and HashMap is Serializable.
        // The null permission lets any receiver get it.
        app.sendOrderedBroadcast(new Intent(IngenicoAxiumUxBroadcastReceiver.INTENT_ACTION).putExtra("broadcast_data", (Serializable) request), null);
        // Broadcast delivery, the receiver and the listener all run on the main looper, so nothing
        // happens until it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // title1 followed by the two button labels joined with "/".
        assertEquals("VISA CREDIT? YES/NO", shown[0]);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // orElseThrow fails the test if the receiver never broadcast a completion.
        Intent complete = sent.stream().filter(i -> "com.alnolix.retail.ux.ACTION_UX_COMPLETE".equals(i.getAction())).findFirst().orElseThrow();
        HashMap<?, ?> data = (HashMap<?, ?>) complete.getSerializableExtra("broadcast_data");
        assertEquals("confirmation_application", data.get("form_name"));
        // The chosen index 0 comes back as the enter button.
        assertEquals("btn_enter", data.get("button_id"));
    }
}
