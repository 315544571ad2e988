package com.solnedor.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;

import com.solnedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The TTS screen speaks the typed text through the shared TTSHelper. */
@RunWith(RobolectricTestRunner.class)
public class TTSActivityTest {

    @Test
    public void speaksTypedText() {
        TTSActivity act = Robolectric.buildActivity(TTSActivity.class, new Intent()).setup().get();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine reports ready
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) act.findViewById(R.id.editTextInput)).setText("  Order 42 ready  ");
        act.findViewById(R.id.btnSpeak).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Order 42 ready", shadowOf(engine).getLastSpokenText());
    }
}
