/*
 * Keeps small key-value maps per host, held in a memory cache and persisted as one JSON string per
 * host in a private SharedPreferences file. The static methods all go through one lazily created
 * instance. Reads call loadHostStorage, which fills the cache from preferences on first use.
 * Writes build a map and call saveHostStorage, which replaces the cache entry and writes the JSON
 * in the background with apply. Values are written with JSONObject and read back with Gson, so
 * numbers loaded from preferences come back as Double.
 */
package com.solnedor.jsbridge.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solnedor.jsbridge.MSJSBridge;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MSJSStorage {
    private static final String PREFIX = "MSJSStorage";

    private static volatile MSJSStorage instance;
    private final Context context;
    /**
     * Maps each host to its key-value map; a host with nothing stored maps to an immutable empty
     * map, so preferences are not read again.
     */
    private final Map<String, Map<String, Object>> memoryCache;

    // Private constructor
    private MSJSStorage(Context context) {
        this.memoryCache = new HashMap<>();
        this.context = context.getApplicationContext(); // 使用 Application Context 避免内存泄漏
    }

    public static MSJSStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (MSJSStorage.class) {
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed in later calls are
                    // ignored.
                    instance = new MSJSStorage(context);
                }
            }
        }
        return instance;
    }

    // Set a value for a specific key and host
    public static void setValue(Object value, String key, String host, Context context) {
        if (key == null || host == null) {
            return;
        }

        MSJSStorage mgr = getInstance(context);
        Map<String, Object> dict = mgr.loadHostStorage(host);
        if (dict == null) {
            dict = new HashMap<>();
        } else {
            // The cached map may be the immutable empty map, so it is copied before put or remove.
            dict = new HashMap<>(dict); // 避免修改原始 map
        }

        if (value != null) {
            dict.put(key, value);
        } else {
            dict.remove(key);
        }

        mgr.saveHostStorage(host, dict);
    }

    // Get a value for a specific key and host
    public static Object getValue(String key, String host, Context context) {
        if (key == null || host == null) {
            return null;
        }

        MSJSStorage mgr = getInstance(context);
        Map<String, Object> dict = mgr.loadHostStorage(host);
        if (dict != null) {
            return dict.get(key);
        }

        return null;
    }

    // Remove a value for a specific key and host
    public static void removeValue(String key, String host, Context context) {
        if (key == null || host == null) {
            return;
        }

        MSJSStorage mgr = getInstance(context);
        Map<String, Object> dict = mgr.loadHostStorage(host);
        if (dict != null) {
            // Removes from the cached map itself; saveHostStorage then replaces the cache entry
            // with a copy and persists it.
            dict.remove(key);
            mgr.saveHostStorage(host, dict);
        }
    }

    // Clear all values for a specific host
    public static void clearAllForHost(String host, Context context) {
        if (host == null) {
            return;
        }

        MSJSStorage mgr = getInstance(context);
        mgr.memoryCache.remove(host);

        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        // Both the cache entry and the stored JSON are dropped, and apply writes the removal to
        // disk in the background.
        prefs.edit().remove(getPrefsKey(host)).apply();
    }

    // Get all values for a specific host
    public static Map<String, Object> getAllValuesForHost(String host, Context context) {
        MSJSStorage mgr = getInstance(context);
        Map<String, Object> dict = mgr.loadHostStorage(host);
        if (dict != null) {
            return new HashMap<>(dict); // 返回副本
        } else {
            return new HashMap<>(); // 返回空 map 而不是 null
        }
    }

    // Private helper: Load storage for a given host (优先从内存缓存读取)
    private Map<String, Object> loadHostStorage(String host) {
        if (host == null) {
            return null;
        }

        // 首先检查内存缓存
        Map<String, Object> cached = memoryCache.get(host);
        // A cache hit can be the empty marker, so the first lookup for an empty host returns null
        // but later lookups return an empty map.
        if (cached != null) {
            return cached;
        }

        // 从 SharedPreferences 读取
        SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        String jsonString = prefs.getString(getPrefsKey(host), null);

        if (jsonString != null) {
            try {
                Gson gson = new Gson();
                // Gson maps JSON numbers in an Object-valued map to Double, so a stored 5 is read
                // back as 5.0.
                Map<String, Object> data = gson.fromJson(jsonString, new TypeToken<Map<String, Object>>(){}.getType());
                memoryCache.put(host, data);
                return data;
            } catch (JsonSyntaxException e) {
                Log.e(MSJSBridge.LOG_TAG, "Failed to parse stored data for host: " + host, e);
            }
        }

        // 标记为已检查但为空，避免重复读取
        memoryCache.put(host, Collections.emptyMap());
        // Unparseable JSON also ends here, so a corrupt entry acts as empty until a later save
        // overwrites it.
        return null;
    }

    // Private helper: Save storage for a given host
    private void saveHostStorage(String host, Map<String, Object> storage) {
        if (host == null || storage == null) {
            return;
        }

        // 更新内存缓存
        memoryCache.put(host, new HashMap<>(storage)); // 存储副本

        // 保存到 SharedPreferences
        try {
            JSONObject jsonData = new JSONObject();
            for (Map.Entry<String, Object> entry : storage.entrySet()) {
                jsonData.put(entry.getKey(), entry.getValue());
            }
            String jsonString = jsonData.toString();

            SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
            prefs.edit().putString(getPrefsKey(host), jsonString).apply();
        } catch (Exception e) {
            Log.e(MSJSBridge.LOG_TAG, "Failed to save data for host: " + host, e);
        }
    }

    private static String getPrefsName() {
        return PREFIX + "_prefs";
    }

    private static String getPrefsKey(String host) {
        // One preferences file holds every host, e.g. host "shop" is stored under key
        // "MSJSStorage.shop" in the file "MSJSStorage_prefs".
        return PREFIX + "." + host;
    }
}
