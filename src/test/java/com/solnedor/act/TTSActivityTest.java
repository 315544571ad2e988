/*
 * Two tests on the TTS screen. Both take Robolectric's last TextToSpeech instance and call its
 * init listener with SUCCESS by hand. The first types padded text, presses speak and expects the
 * trimmed text to be spoken. The second readies the shared TTSHelper with a listener that speaks
 * on ready, then opens the screen. It expects the screen's new engine to have spoken nothing, so
 * the earlier request is not replayed on it.
 */
package com.solnedor.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;

import com.solnedor.R;
import com.solnedor.util.tts.TTSHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The TTS screen speaks the typed text through the shared TTSHelper. */
@RunWith(RobolectricTestRunner.class)
public class TTSActivityTest {

    @Test
    public void speaksTypedText() {
        TTSActivity act = Robolectric.buildActivity(TTSActivity.class, new Intent()).setup().get();
        // The screen created an engine during setup, so the latest instance is that engine.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine reports ready
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) act.findViewById(R.id.editTextInput)).setText("  Order 42 ready  ");
        act.findViewById(R.id.btnSpeak).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Order 42 ready", shadowOf(engine).getLastSpokenText());
    }

    @Test
    public void openingTheScreenRepeatsNoEarlierRequest() {
        // getInstance on the application returns the helper the screen opened below also uses.
        TTSHelper helper = TTSHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.init(new TTSHelper.OnTTSListener() {
            @Override
            public void onReady() {
                helper.speak("Order 7 ready"); // as the page's first tts request does
            }
        });
        // Reporting success on the helper's first engine runs onReady, which speaks once on that
        // engine.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The screen's setup makes a new engine, which becomes the last instance.
        Robolectric.buildActivity(TTSActivity.class, new Intent()).setup();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        // Null means nothing was spoken on the new engine, even after it reports ready.
        assertNull(shadowOf(engine).getLastSpokenText());
    }
}
