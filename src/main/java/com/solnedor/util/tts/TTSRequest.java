/*
 * Carries one command for TTSHelper.dispatchTTSRequest: an action string from the ACTION constants
 * and an optional payload of text and settings, plus the integer result codes the dispatcher
 * returns. Payload fields are boxed so a missing value stays null and the dispatcher leaves that
 * setting unchanged.
 */
package com.solnedor.util.tts;

public class TTSRequest {
    /**
     * Zero is the only success code; -1 means speak or stop itself refused, and the 4000-range
     * codes describe rejected requests.
     */
    public static final int SUCCESS = 0;
    public static final int ERROR = -1;
    //不支持该引擎
    public static final int ERROR_UNSUPPORTED_ENGINE = 4001;
    //不支持的操作
    public static final int ERROR_UNSUPPORTED_ACTION = 4002;
    //请求参数非法
    public static final int ERROR_INVALID_REQUEST = 4003;
    //请求参数payload缺失
    public static final int ERROR_MISSING_PAYLOAD = 4004;
    //请求参数text缺失
    public static final int ERROR_MISSING_TEXT = 4005;
    //不支持的语言
    public static final int ERROR_INVALID_LANGUAGE = 4006;

    /**
     * Compared with equals against the ACTION constants, so the case must match exactly.
     */
    public String action;//: "speak",
    public Payload payload;//: {}

    public static class Payload {
        public String text; //: "测试播报内容",
        public Float rate; //:1

        public Float pitch; //:1
        public Boolean flushQueue;
        public String lang;

        @Override
        public String toString() {
            return "Payload{" +
                "text='" + text + '\'' +
                ", rate=" + rate +
                ", pitch=" + pitch +
                ", flushQueue=" + flushQueue +
                ", lang='" + lang + '\'' +
                 '}';
        }
    }

    public static final String ACTION_SPEAK = "speak";
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_UPDATE_CONFIG = "updateConfig";//动态更新语速速率等参数
    public static final String ACTION_IS_SUPPORTED = "isTTSSupported";
    public static final String ACTION_INSTALL_TTS_DATA = "installTTSData";

    //获取设备支持的语言列表
    public static final String ACTION_GET_LANGUAGES = "getLanguages";
    //获取语音列表
    public static final String ACTION_GET_VOICES = "getVoices";



    @Override
    public String toString() {
        return "TTSRequest{" +
            "action='" + action + '\'' +
            ", payload=" + payload +
            '}';
    }
}
