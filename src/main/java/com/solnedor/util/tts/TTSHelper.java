/*
 * Wraps the Android TextToSpeech engine behind one lazily created shared instance. That instance
 * holds the engine, the chosen pitch, rate, language, voice and queue mode, and a list of
 * listeners. init creates the engine, and its asynchronous status callback sets the ready flag,
 * notifies listeners, applies the stored settings and installs a progress listener that relays
 * start, done and error events to each non-null listener. Until that callback reports success, the
 * ready check makes speak, stop and the pitch, rate, language and voice setters refuse.
 * dispatchTTSRequest maps a TTSRequest action onto these same methods and returns TTSRequest
 * codes; shutdown releases the engine and drops all listeners.
 */
package com.solnedor.util.tts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import com.solnedor.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * TTS封装<br/>
 * <b>使用流程：</b>
 * <pre>
 *     1. init(OnTTSListener)：初始化
 *     2. "OnTTSListener#onReady()"：初始化成功
 *     3. setSpeechRate(float)：设置语速
 *     4. setPitch(float)：设置音调
 *     ...
 *     6. speak(String)：开始朗读
 *     7. "OnTTSListener#onSpeakStart(String)"：播放开始
 *     8. "OnTTSListener#onSpeakDone(String)"：播放完成
 *     8. shutdown()：释放（Activity#onDestory()）
 * </pre>
 * <b>注意：</b><br/>
 * 1. 不需要在其他地方new TTSHelper，有多个对象会导致OnTTSListener覆盖<br/>
 * 4. 在Activity#onDestory()中，释放资源<br/>
 * <b>额外功能：</b><br/>
 * 1. 多语言支持<br/>
 * 2. 多语音支持<br/>
 * 3. 通过dispatchTTSRequest()统一调用TTS，成功时dispatchTTSRequest()==0<br/>
 */
public class TTSHelper {
    private static final String TAG = "TTSHelper";
    /**
     * TTS常量
     */
    public static final class Config {
        /**
         * 音调的最小设置
         */
        public static final float SPEECH_PITCH_MIN = 0.5f;
        /**
         * 音调的最大设置
         */
        public static final float SPEECH_PITCH_MAX = 3.0f;
        /**
         * 语速的最小设置
         */
        public static final float SPEECH_RATE_MIN = 0.1f;
        /**
         * 语速的最大设置
         */
        public static final float SPEECH_RATE_MAX = 3.0f;

        private Config() {
        }
    }

    /**
     * TTS监听
     */
    public interface OnTTSListener {
        /**
         * 初始化成功
         */
        default void onReady() {
        }

        /**
         * 初始化失败
         */
        default void onInitializedError() {
        }

        /**
         * 语音开始播报
         *
         * @param content 播报内容
         */
        default void onSpeakStart(String content) {
        }

        /**
         * 语音播报结束
         *
         * @param content 播报内容
         */
        default void onSpeakDone(String content) {
        }

        /**
         * 语音播报异常
         *
         * @param content 播报内容
         */
        default void onSpeakError(String content) {
        }
    }

    /**
     * Double-checked locking: volatile makes a fully constructed instance visible to threads that
     * read it outside the synchronized block.
     */
    private static volatile TTSHelper instance;
    private boolean isInitialized = false;   //是否初始化成功
    private Context context;            //应用上下文
    private TextToSpeech tts;           //TTS对象
    private float pitch = 1.0f;       //音调
    private Voice voice;                //语音
    private float speechRate = 1.0f;     //语速
    /**
     * Compared in setLanguage and setLanguageLocale to skip redundant engine calls, and applied to
     * each new engine when its init succeeds.
     */
    private Locale languageLocale = Locale.getDefault(); //语言区域，默认为系统语言区域
    private boolean isFlushQueue = true; //是否清空队列播放
    /**
     * Filled by the first getLanguageLocales call after ready; stays null if the engine returned
     * no set, so a later call queries again.
     */
    private List<Locale> languages;
    private List<OnTTSListener> listeners = new ArrayList<>();

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static TTSHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TTSHelper.class) {
                if (instance == null) {
                    instance = new TTSHelper(context);
                }
            }
        }
        return instance;
    }

    private TTSHelper(Context context) {
        // Keeping the application context rather than the given one means this long-lived instance
        // does not retain a caller's Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 初始化
     */
    public void init(final OnTTSListener listener) {
        // A ready engine is released with its listeners, whose onReady has already run, so a new
        // init neither leaves it running nor repeats their onReady on the new engine.
        if (isInitialized) {
            shutdown();
        }
        // Registered before the engine is created so it is already in the list when the status
        // callback runs; a null listener is skipped.
        addOnTTSListener(listener);

        // The engine reports its status through this callback, so callers must wait for onReady or
        // onInitializedError before relying on the ready-checked methods.
        tts = new TextToSpeech(context, status -> {
            if (status == TextToSpeech.SUCCESS) {
                // Set before onReady runs so listeners can call speak or the setters from inside
                // onReady and pass the ready check.
                isInitialized = true;
                for (OnTTSListener l : listeners) {
                    if (l != null) {
                        l.onReady();
                    }
                }

                // Fills the languages cache now that the ready check passes.
                getLanguageLocales();
                //默认使用系统语言区域
                tts.setLanguage(languageLocale);
                // The stored pitch and rate are applied here because setPitch and setSpeechRate
                // ignore calls made before ready; they are the defaults or values kept from an
                // earlier engine.
                tts.setPitch(pitch);
                tts.setSpeechRate(speechRate);

                // Each event carries the utterance ID given to the engine, which for the
                // one-argument speak is the spoken text itself.
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String s) {
                        Logger.i(TAG, "语音播放开始: " + s);
                        for (OnTTSListener l : listeners) {
                            if (l != null) {
                                l.onSpeakStart(s);
                            }
                        }
                    }

                    @Override
                    public void onDone(String s) {
                        Logger.i(TAG, "语音播放完成: " + s);
                        for (OnTTSListener l : listeners) {
                            if (l != null) {
                                l.onSpeakDone(s);
                            }
                        }
                    }

                    @Override
                    public void onError(String s) {
                        Logger.e(TAG, "语音播放出错: " + s);
                        for (OnTTSListener l : listeners) {
                            if (l != null) {
                                l.onSpeakError(s);
                            }
                        }
                    }
                });

                Logger.i(TAG, "TTS 初始化成功");
            } else {
                if (status == TextToSpeech.ERROR) {
                    Logger.e(TAG, "TTS 初始化失败: " + "未找到语言包");
                } else if (status == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Logger.e(TAG, "TTS 初始化失败: " + "不支持的语言");
                } else {
                    Logger.e(TAG, "TTS 初始化失败: " + status);
                }
                // The failed engine is released but isInitialized stays false, so every
                // ready-checked method keeps refusing until init is called again.
                tts.shutdown();
                for (OnTTSListener l : listeners) {
                    if (l != null) {
                        l.onInitializedError();
                    }
                }
            }
        });

        return;
    }

    /**
     * 分发tts请求
     */
    public int dispatchTTSRequest(TTSRequest request) {
        Logger.i("tts","收到request:"+request);
        // A null request is rejected before the ready check, so it yields 4003 even when the
        // engine is not ready.
        if(request == null) {
            return TTSRequest.ERROR_INVALID_REQUEST;
        }
        if(!checkReady()) {
            return TTSRequest.ERROR_UNSUPPORTED_ENGINE;
        }

        TTSRequest.Payload payload = request.payload;
        // Precondition: action must be non-null, since equals is called on it; matching is exact
        // and case-sensitive.
        if(request.action.equals(TTSRequest.ACTION_SPEAK)) {
            //必须包括文字内容
            if(payload == null) {
                return TTSRequest.ERROR_MISSING_PAYLOAD;
            }
            String text = payload.text;
            if(text == null || text.isEmpty()) {
                return TTSRequest.ERROR_MISSING_TEXT;
            }

            //更新设置
            updateConfig(payload);

            //播放文字
            if(speak(text)) {
                // Settings from the payload are already applied before speaking, so they persist
                // for later speak calls too.
                return TTSRequest.SUCCESS;
            } 


        } else if(request.action.equals(TTSRequest.ACTION_STOP)) {
            // stop returns false only when the ready check fails.
            if(stop()) {
                return TTSRequest.SUCCESS;
            } 

        } else if(request.action.equals(TTSRequest.ACTION_UPDATE_CONFIG)) {
            if(payload == null) {
                return TTSRequest.ERROR_MISSING_PAYLOAD;
            }
            //更新设置
            updateConfig(payload);
            return TTSRequest.SUCCESS;

        } else {
            // Any action not matched above, including unknown strings, returns 4002.
            return TTSRequest.ERROR_UNSUPPORTED_ACTION;
        }

        // Reached only when speak or stop returned false.
        return TTSRequest.ERROR;
    }

    /**
     * 更新配置
     */
    private void updateConfig(TTSRequest.Payload payload) {
        // Each field is applied only when present; since the fields are declared Float, Boolean
        // and String, instanceof acts as a null check here. Out-of-range values are dropped by the
        // setters, e.g. a rate of 5.0 is ignored yet the request still reports success.
        if(payload.rate != null && payload.rate instanceof Number) {
            setSpeechRate(((Number) payload.rate).floatValue());
        }
        if(payload.pitch != null && payload.pitch instanceof Number) {
            setPitch(((Number) payload.pitch).floatValue());
        }
        if(payload.flushQueue != null && payload.flushQueue instanceof Boolean) {
            setFlushQueue(payload.flushQueue);
        }
        if(payload.lang != null && payload.lang instanceof String) {
            String lang = payload.lang;
            // An empty tag is skipped, leaving the current language in place.
            if(!lang.isEmpty()) {
                setLanguage(lang);
            }
        }
    }

    /**
     * 播放文字
     */
    public boolean speak(String text) {
        if (!checkReady()) {
            return false;
        }
        // The text doubles as the utterance ID, so progress callbacks hand the spoken text to
        // listeners.
        return speak(text, text);
    }

    
    /**
     * 播放文字
     * 关于队列的处理<br/>
     * 1. QUEUE_ADD：添加到队列等待执行<br/>
     * 2. QUEUE_FLUSH：建立新的语音队列 <br/>
     */
    public boolean speak(String text, String utteranceId) {
        if (!checkReady()) {
            return false;
        }
        if (text == null || text.isEmpty()) {
            Logger.w(TAG, "文字内容为空");
            return false;
        }
        // Flush mode drops queued and current speech before this one; add mode appends it after
        // them.
        int queueMode = isFlushQueue ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;
        Logger.i(TAG, "开始朗读: " + text);
        if (utteranceId == null || utteranceId.isEmpty()) {
            // Fallback used when no ID is given, so all such utterances report the same ID in
            // callbacks.
            utteranceId = "TTS_UTTERANCE_ID";
        }
        Bundle bundle = new Bundle();
        bundle.putString("utteranceId", utteranceId);
        // The engine's return code is not checked, so true means only that the request was handed
        // to the engine.
        tts.speak(text, queueMode, bundle, utteranceId);
        return true;
    }

    /**
     * 停止播放
     */
    public boolean stop() {
        if (!checkReady()) {
            return false;
        }
        tts.stop();
        Logger.i(TAG, "停止 TTS 播放");
        return true;
    }

    /**
     * 释放
     */
    public void shutdown() {
        // With no engine yet, only the listeners are cleared.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            isInitialized = false;
            Logger.i(TAG, "TTS 已释放");
        }
        // Listeners are dropped, so a later init must pass a listener again to receive any
        // callbacks.
        clearTTSListeners();
    }

    /**
     * 设置音调<p/>
     * 数值越大声音越尖锐，超出0.5 ~ 3.0范围时忽略
     *
     * @param newPitch 音调范围：0.5~3.0f
     */
    public void setPitch(float newPitch) {
        if (!checkReady()) {
            return;
        }
        // Range is inclusive: 0.5 and 3.0 are accepted, 0.49 is ignored and the previous pitch
        // stays.
        if (newPitch < Config.SPEECH_PITCH_MIN || newPitch > Config.SPEECH_PITCH_MAX) {
            return;
        }
        this.pitch = newPitch;
        tts.setPitch(pitch);
        Logger.i(TAG, "设置音调: " + pitch);
    }

    /**
     * 获取音调
     */
    public float getPitch() {
        return pitch;
    }

    /**
     * 设置语速<p/>
     * 默认是1.0；范围：0.1 ~ 3，超出范围时忽略
     *
     * @param newSpeechRate 语速范围：0.1~3.0f
     */
    public void setSpeechRate(float newSpeechRate) {
        if (!checkReady()) {
            return;
        }
        // Inclusive 0.1 to 3.0; e.g. 3.5 is ignored and the stored rate is unchanged.
        if (newSpeechRate < Config.SPEECH_RATE_MIN || newSpeechRate > Config.SPEECH_RATE_MAX) {
            return;
        }
        this.speechRate = newSpeechRate;
        tts.setSpeechRate(speechRate);
        Logger.i(TAG, "设置语速: " + speechRate);
    }

    /**
     * 获取语速
     */
    public float getSpeechRate() {
        return speechRate;
    }

    /**
     * 是否清空队列播放
     */
    public void setFlushQueue(boolean isFlushQueue) {
        // Not gated by the ready check, so it can be set before init and takes effect on the next
        // speak.
        this.isFlushQueue = isFlushQueue;
        Logger.i(TAG, "是否清空队列播放: " + isFlushQueue);
    }

    public boolean isFlushQueue() {
        return isFlushQueue;
    }

    /**
     * 设置语言
     *
     * @param languageTag 语言tag，例如 zh-CN
     */
    public boolean setLanguage(String languageTag) {
        if (!checkReady()) {
            return false;
        }
        //不变化
        if (languageLocale.toLanguageTag().equalsIgnoreCase(languageTag)) {
            return true;
        }
        Locale locale = Locale.forLanguageTag(languageTag);
        if (locale != null) {
            return setLanguageLocale(locale);
        }
        return false;
    }

    /**
     * 设置语言<p>
     * 1. Locale.getAvailableLocales()：支持android系统所有语言种类<br/>
     * 2. TextToSpeech#getAvailableLanguages()：当前引擎所支持的语言种类<br/>
     *
     * @param languageLocale 语言区域
     */
    public boolean setLanguageLocale(Locale languageLocale) {
        if (!checkReady()) {
            return false;
        }
        //如果设置的语言和当前语言相同，则不重新设置
        if (languageLocale.equals(this.languageLocale)) {
            return true;
        }

        // Only missing-data and not-supported results fail; availability at language, country or
        // variant level all count as success, and only then is the stored locale replaced.
        int result = tts.setLanguage(languageLocale);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Logger.w(TAG, "语言包缺失或不支持: " + languageLocale);
            return false;
        } else {
            this.languageLocale = languageLocale;
            Logger.i(TAG, "设置语言: " + languageLocale);
            return true;
        }
    }

    /**
     * 获取语言<p>
     * 1. Locale.getAvailableLocales()：支持android系统所有语言种类<br/>
     * 2. TextToSpeech#getAvailableLanguages()：当前引擎所支持的语言种类<br/>
     */
    public Locale getLanguageLocale() {
        return languageLocale;
    }

    /**
     * 获取语音的语言种类
     *
     * @return 语言列表，未初始化时为空列表
     */
    public List<Locale> getLanguageLocales() {
        if (!checkReady()) {
            // The shared immutable empty list is returned, so callers must not add to it.
            return Collections.EMPTY_LIST;
        }
        if (languages == null) {
            Set<Locale> set = tts.getAvailableLanguages();
            languages = set == null ? null : new ArrayList<>(set);
        }
        if (languages != null) {
            // The cached list itself is returned, so a caller's changes to it persist in the
            // cache.
            return languages;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * 测试某种语言是否可用
     */
    public boolean isLanguageAvailable(Locale localeLanguage) {
        // Checks only that an engine object exists, not that it finished initializing.
        if (null == tts) {
            return false;
        }

        int isSupport = tts.isLanguageAvailable(localeLanguage);
        // Non-negative results mean the language is available at some level; negative codes mean
        // missing data or not supported.
        return isSupport >= 0;
    }

    /**
     * 设置语音
     */
    public boolean setVoice(Voice voice) {
        if (!checkReady()) {
            return false;
        }
        // voice must be non-null, since its name is logged; the engine's result is not checked
        // before returning true.
        this.voice = voice;
        tts.setVoice(voice);
        Logger.i(TAG, "设置语音: " + voice.getName());
        return true;
    }

    /**
     * 获取语音
     *
     * @return 语音或者null
     */
    public Voice getVoice() {
        return this.voice;
    }

    /**
     * 获取指定语言下的所有语音
     *
     * @param languageLocale 语言区域
     * @return 该语言下的所有语音，没有时为空列表
     */
    public List<Voice> getVoices(Locale languageLocale) {
        if (!checkReady()) {
            return Collections.EMPTY_LIST;
        }
        Set<Voice> set = tts.getVoices();
        if (set == null) {
            return Collections.EMPTY_LIST;
        }
        List<Voice> list = new ArrayList<Voice>();
        for (Voice voice : set) {
            // Exact locale match: a voice for en-US is not returned when asking for en.
            if (voice.getLocale().equals(languageLocale)) {
                list.add(voice);
            }
        }
        return list;
    }

    /**
     * 查询是否正在播放
     */
    public boolean isSpeaking() {
        // Not gated by the ready check; any existing engine is asked, including one whose init
        // failed.
        if (tts != null) {
            return tts.isSpeaking();
        }
        return false;
    }

    /**
     * 添加TTS监听器
     */
    private void addOnTTSListener(OnTTSListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates are not filtered, so adding the same listener twice delivers each event to it
        // twice.
        listeners.add(listener);
    }

    /**
     * 删除TTS监听器
     */
    private void removeTTSListener(OnTTSListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 清除所有TTS监听器
     */
    private void clearTTSListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 检查是否完成初始化工作
     */
    private boolean checkReady() {
        // Gate used by most public methods; logs a warning each time it refuses.
        if (!isInitialized) {
            Logger.w(TAG, "TTS 未初始化");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否初始化
     */
    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * 是否支持TTS
     */
    public static boolean isTTSSupported(Context context) {
        // A temporary engine is created only to list installed engines and is released right
        // after.
        TextToSpeech tempTTS = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {

            }
        });
        List<TextToSpeech.EngineInfo> list = tempTTS.getEngines();
        boolean isSuuport = false;
        // Supported means at least one engine was listed.
        if (list == null || list.isEmpty()) {
            isSuuport = false;
        } else {
            isSuuport = true;
        }
        tempTTS.shutdown();
        if (!isSuuport) {
            Logger.i(TAG, "当前设备不支持TTS");
        }
        return isSuuport;
    }

    /**
     * 是否支持语言包
     */
    public static boolean isLocaleSupported(Context context, Locale locale) {
        TextToSpeech tempTTS = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {

            }
        });
        // Uses the same non-negative rule as isLanguageAvailable.
        int isSuuport = tempTTS.isLanguageAvailable(locale);
        tempTTS.shutdown();
        return isSuuport >= 0;
    }

    /**
     * 安装TTS data
     */
    public static void installTTSData(Context context) {

        Logger.i(TAG, "跳转至TTS设置");

        Intent intent = new Intent();
        // Tries three intents in turn, each only if the previous one found no activity: the TTS
        // settings screen, the install-data action, then a store page for a TTS engine.
        intent.setAction("com.android.settings.TTS_SETTINGS");
        // NEW_TASK is required because the given context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Logger.i(TAG, "尝试直接安装TTS数据");

            intent = new Intent();
            intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {

                Logger.i(TAG, "即将跳转至Google Play");

                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.google.android.tts"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This last attempt is not wrapped, so an ActivityNotFoundException here reaches
                // the caller.
                context.startActivity(intent);
            }
        }
    }

}
