/*
 * Lets the user type text and hear it spoken through the shared TTSHelper instance, with controls
 * for queue flushing, speech rate, pitch, language and voice. onCreate binds the views and
 * registers a listener. That listener's onReady callback fills the controls from the helper's
 * current settings, and its speak callbacks update the status line. onCreate then wires each
 * control to the matching helper setter. Sliders map their 0 to 100 progress onto a float range
 * through progressToValue and valueToProgress. Language and voice lists are fetched lazily on
 * first tap and cached in fields, and picking a new language refetches the voice list.
 */
package com.solnedor.act;

import android.os.Build;
import android.os.Bundle;
import android.speech.tts.Voice;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solnedor.R;
import com.solnedor.util.tts.TTSHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TTSActivity extends AppCompatActivity {

    private static final String TAG = "TTSActivity";

    // TTSHelper 实例
    private TTSHelper ttsHelper;
    /**
     * Voices offered in the voice dialog; null until first needed, then replaced whenever a new
     * language is applied so the list matches that language.
     */
    private List<Voice> voices;
    /**
     * Languages offered in the language dialog, loaded on the first tap and then reused for the
     * rest of the activity's life.
     */
    private List<Locale> locales;

    // UI 控件
    private EditText editTextInput;
    private CheckBox cbFlushQueue;
    private TextView currentRate;
    private SeekBar seekRate;
    private TextView currentPitch;
    private SeekBar seekPitch;
    private Button selectLanguageBtn;
    private Button selectVoiceBtn;
    private TextView tvIsSpeaking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge drawing is turned on only on Android 14 and later; older versions keep the
        // default window layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tts);

        ActionBar myActionBar = getSupportActionBar();
        if (myActionBar != null) {
            // With DISPLAY_SHOW_CUSTOM as the only option the default title is hidden, so the
            // custom nav bar layout supplies the title text instead.
            myActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            myActionBar.setCustomView(R.layout.nav_bar_layout);
            TextView navTitle = (TextView) myActionBar.getCustomView().findViewById(R.id.nav_title);
            navTitle.setText("TTS");

            myActionBar.setHomeButtonEnabled(true);
            // The up arrow's tap arrives in onOptionsItemSelected as android.R.id.home, where it
            // closes this screen.
            myActionBar.setDisplayHomeAsUpEnabled(true);
            myActionBar.setDisplayShowCustomEnabled(true);
        }

        editTextInput = findViewById(R.id.editTextInput);
        cbFlushQueue = findViewById(R.id.cbFlushQueue);
        currentRate = findViewById(R.id.textRate);
        seekRate = findViewById(R.id.seekRate);
        currentPitch = findViewById(R.id.textPitch);
        seekPitch = findViewById(R.id.seekPitch);
        selectLanguageBtn = findViewById(R.id.spinnerLanguages);
        selectVoiceBtn = findViewById(R.id.spinnerVoices);
        tvIsSpeaking = findViewById(R.id.tvIsSpeaking);

        // 初始化 TTSHelper
        ttsHelper = TTSHelper.getInstance(this);
        // onReady fills the controls from the engine's current settings, while the three speak
        // callbacks only rewrite the status line and ignore the utterance id.
        ttsHelper.init(new TTSHelper.OnTTSListener() {
            @Override
            public void onReady() {
                // TTS 初始化完成
                updateViewDefaultValue();
            }

            @Override
            public void onSpeakStart(String utteranceId) {
                updateSpeakStatus("开始");
            }

            @Override
            public void onSpeakDone(String utteranceId) {
                updateSpeakStatus("完成");
            }

            @Override
            public void onSpeakError(String utteranceId) {
                updateSpeakStatus("错误");
            }
        });

        // 设置朗读按钮点击事件
        Button btnSpeak = findViewById(R.id.btnSpeak);
        btnSpeak.setOnClickListener(v -> {
            speakText();
        });

        // 设置停止按钮点击事件
        Button btnStop = findViewById(R.id.btnStop);
        btnStop.setOnClickListener(v -> {
            ttsHelper.stop();
        });

        selectLanguageBtn.setOnClickListener(v -> {
            if (locales == null) {
                // 加载支持的语言列表
                locales = ttsHelper.getLanguageLocales();
            }

            // Each entry pairs the language code with its display name; the dialog's index maps
            // back to the same position in locales.
            List<String> localeStringList = new ArrayList<>();
            for (Locale locale : locales) {
                String localeString = locale.getLanguage() + " - " + locale.getDisplayName();
                localeStringList.add(localeString);
            }

            // 显示语言选择对话框
            new AlertDialog.Builder(this)
                    .setTitle("选择语言")
                    .setItems(localeStringList.toArray(new String[0]), (dialog, which) -> {
                        Locale selectedLocale = locales.get(which);
                        // Re-selecting the active language does nothing and leaves the cached
                        // voice list untouched.
                        if (selectedLocale.equals(ttsHelper.getLanguageLocale())) {
                            return;
                        }
                        // Only a successful switch updates the button label and reloads voices for
                        // the locale the helper now reports; on failure the previous language and
                        // voices stay in place.
                        if (ttsHelper.setLanguageLocale(selectedLocale)) {
                            selectLanguageBtn.setText(selectedLocale.getDisplayName());
                            voices = ttsHelper.getVoices(ttsHelper.getLanguageLocale());
                        } else {
                            Toast.makeText(this, "选择的语言不支持", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .show();
        });

        selectVoiceBtn.setOnClickListener(v -> {
            // If no language was chosen yet, voices are loaded for whatever locale the helper
            // currently holds.
            if (voices == null) {
                // 加载支持的语音列表
                voices = ttsHelper.getVoices(ttsHelper.getLanguageLocale());
            }
            List<String> voiceNameList = new ArrayList<>();
            for (Voice voice : voices) {
                String voiceName = voice.getName();
                voiceNameList.add(voiceName);
            }
            // 显示语音选择对话框
            new AlertDialog.Builder(this)
                    .setTitle("选择语音")
                    .setItems(voiceNameList.toArray(new String[0]), (dialog, which) -> {
                        Voice selectedVoice = voices.get(which);
                        // Choosing the voice already in use is a no-op.
                        if (selectedVoice.equals(ttsHelper.getVoice())) {
                            return;
                        }
                        if (ttsHelper.setVoice(selectedVoice)) {
                            selectVoiceBtn.setText(selectedVoice.getName());
                        } else {
                            Toast.makeText(this, "选择的语音不支持", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .show();
        });


        cbFlushQueue.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed filters out changes made by setChecked in updateViewDefaultValue, so only
            // a real tap writes the flag back to the helper.
            if (!buttonView.isPressed()) return;
            ttsHelper.setFlushQueue(isChecked);
        });

        seekPitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls report fromUser false and are skipped, so filling
                // defaults does not echo values back into the engine. Pitch spans 0.5 to 3, and
                // progress 50 gives 0.5 + 0.5 × 2.5 = 1.75.
                if (!fromUser) return;
                float pitch = progressToValue(progress, 0.5f, 3f);
                currentPitch.setText(String.format("%.2f", pitch));
                ttsHelper.setPitch(pitch);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        seekRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                // Rate spans 0.1 to 3; progress 31 maps to 0.1 + 0.31 × 2.9 ≈ 1.0.
                float speechRate = progressToValue(progress, 0.1f, 3f);
                currentRate.setText(String.format("%.2f", speechRate));
                ttsHelper.setSpeechRate(speechRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    private void speakText() {
        // Surrounding whitespace is trimmed, so blank or whitespace-only input shows a toast and
        // nothing is spoken.
        String text = editTextInput.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "请输入文本", Toast.LENGTH_SHORT).show();
            return;
        }
        ttsHelper.speak(text);
    }

    private void updateSpeakStatus(String status) {
        tvIsSpeaking.setText("播放状态: " + status);
    }

    /**
     * Copies the helper's flush flag, rate, pitch, language and voice into the controls. Labels
     * here use the float's plain string form, while slider moves format to two decimals.
     */
    private void updateViewDefaultValue() {
        cbFlushQueue.setChecked(ttsHelper.isFlushQueue());
        float speechRate = ttsHelper.getSpeechRate();
        currentRate.setText(speechRate + "");
        // valueToProgress truncates: a rate of 1.0 gives (0.9 / 2.9) × 100 = 31.03, stored as 31.
        int speechSeekProgress = valueToProgress(speechRate, 0.1f, 3f);
        seekRate.setProgress(speechSeekProgress);
        // The min and max computed here come out as 0 and 100, the SeekBar's default range, so
        // setting progress before the range does not clamp it differently.
        int minSpeechSeekProgress = valueToProgress(0.1f, 0.1f, 3f);
        seekRate.setMin(minSpeechSeekProgress);
        int maxSpeechSeekProgress = valueToProgress(3f, 0.1f, 3f);
        seekRate.setMax(maxSpeechSeekProgress);

        float pitch = ttsHelper.getPitch();
        currentPitch.setText(pitch + "");
        // A pitch of 1.0 maps to (0.5 / 2.5) × 100 = 20, and progress 20 maps back to exactly 1.0.
        int pitchSeekProgress = valueToProgress(pitch, 0.5f, 3f);
        seekPitch.setProgress(pitchSeekProgress);
        int minPitchSeekProgress = valueToProgress(0.5f, 0.5f, 3f);
        seekPitch.setMin(minPitchSeekProgress);
        int maxPitchSeekProgress = valueToProgress(3f, 0.5f, 3f);
        seekPitch.setMax(maxPitchSeekProgress);


        Locale languageLocale = ttsHelper.getLanguageLocale();
        // Button labels keep their layout text while the helper has no language or voice.
        if (languageLocale != null) {
            selectLanguageBtn.setText(languageLocale.getDisplayName());
        }

        if (ttsHelper.getVoice() != null) {
            selectVoiceBtn.setText(ttsHelper.getVoice().getName());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ttsHelper is null only if onCreate did not reach its assignment; otherwise the engine is
        // released here.
        if (ttsHelper != null) {
            ttsHelper.shutdown();
        }
    }

    // 处理导航栏返回按钮
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Linear map from slider progress 0 to 100 onto [minValue, maxValue]; progress is divided as a
     * float so fractional steps survive.
     */
    private float progressToValue(int progress, float minValue, float maxValue) {
        return minValue + ((float) progress / 100) * (maxValue - minValue);
    }

    /**
     * Inverse of progressToValue that truncates toward zero, so a round trip can land slightly
     * below the original value.
     */
    private int valueToProgress(float value, float minValue, float maxValue) {
        return (int) (((value - minValue) / (maxValue - minValue)) * 100);
    }
}
