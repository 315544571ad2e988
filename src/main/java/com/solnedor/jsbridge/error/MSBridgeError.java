/*
 * Represents a bridge error as an integer code plus a message, and serializes it to a JSON object
 * with "code" and "message" keys. The caller either supplies the message or it comes from a fixed
 * lookup over the ErrorCode constants.
 */
package com.solnedor.jsbridge.error;

import android.util.Log;

import org.json.JSONObject;

public class MSBridgeError {

    private final int code;
    private final String message;

    /**
     * Derives the message from the code. For example, 2001 yields "Camera unavailable", and any
     * unlisted code, including UNKNOWN (0), yields "Unknown error".
     */
    public MSBridgeError(int code) {
        this.code = code;
        this.message = getMessageByCode(code);
    }

    public MSBridgeError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Any failure while filling the object is logged, and the possibly partial object is still
     * returned, so callers never receive null.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", this.code);
            json.put("message", this.message);
        } catch (Exception t) {
            Log.e("JSBridge", "convert to json:" + Log.getStackTraceString(t));
        }
        return json;
    }

    private String getMessageByCode(int code) {
        switch (code) {
            case ErrorCode.NO_SUPPORT_ACTION:
                return "Unsupported action";
            case ErrorCode.CAMERA_UNAUTHORIZED:
                return "Camera unauthorized";
            case ErrorCode.CAMERA_UNAVAILABLE:
                return "Camera unavailable";
            case ErrorCode.SCAN_FAILED:
                return "Scan failed";
            case ErrorCode.SCAN_CANCEL:
                return "Scan cancelled";
            default:
                return "Unknown error";
        }
    }

    /**
     * Codes are grouped by thousands: 1000 for actions, the 2000s for the camera and the 3000s for
     * scanning.
     */
    public static class ErrorCode {
        // 未定义错误
        public static final int UNKNOWN = 0;
        // 不支持的方法
        public static final int NO_SUPPORT_ACTION = 1000;
        // 相机未授权
        public static final int CAMERA_UNAUTHORIZED = 2000;
        // 相机不可用
        public static final int CAMERA_UNAVAILABLE = 2001;
        // 扫码失败
        public static final int SCAN_FAILED = 3000;
        // 扫码取消
        public static final int SCAN_CANCEL = 3001;
    }
}
