/*
 * Keeps an in-memory string cache, shared through one instance, with optional per-key listeners
 * that put notifies after it stores a value. Both maps are ConcurrentHashMaps, so a null key or
 * value makes put, get or containsKey throw NullPointerException. setMap flattens a map into one
 * "k=v&" string and getMap parses it back. Removing an entry does not notify listeners.
 */
package com.tencent.cloud.iov.util.storage;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TXCacheManager {

    private static final String TAG = TXCacheManager.class.getSimpleName();

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same two maps.
     */
    private static TXCacheManager sInstance = new TXCacheManager();

    /**
     * 缓存Map
     */
    private Map<String, String> mCacheMap = new ConcurrentHashMap<>();
    /**
     * 数据变更监听者（回调）
     */
    private Map<String, OnCacheChangeListener> mCacheChangeListeners = new ConcurrentHashMap<>();

    private TXCacheManager() {
    }

    public interface OnCacheChangeListener {
        void onCacheChanged(String key, String newValue);
    }

    public static TXCacheManager getInstance() {
        return sInstance;
    }

    /**
     * true：包含
     * false: 不包含
     *
     * @param key
     */
    public boolean containsKey(String key) {
        return mCacheMap.containsKey(key);
    }

    /**
     * 往缓存Map添加数据
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        // The value is stored before listeners run, so a listener that calls get inside
        // onCacheChanged already sees newValue.
        mCacheMap.put(key, value);
        callbackListener(key, value);
    }
    
    /**
     * 获取String对象
     *
     * @param key
     */
    public String get(String key) {
        return mCacheMap.get(key);
    }

    /**
     * 往缓存Map添加数据
     *
     * @param key
     * @param map
     */
    public void setMap(String key, Map<String, String> map) {
        // A null or empty map is ignored rather than stored, so it cannot overwrite an existing
        // value for the key.
        if (map == null || map.isEmpty()) {
            return;
        }
        StringBuilder mapStr = new StringBuilder();
        // Each entry gets a trailing '&', e.g. {a=1, b=2} becomes "a=1&b=2&", in whatever order
        // the map iterates.
        for (Map.Entry<String, String> item : map.entrySet()) {
        	mapStr.append(item.getKey());
        	mapStr.append("=");
        	mapStr.append(item.getValue());
        	mapStr.append("&");
        }
        put(key, mapStr.toString());
    }

    /**
     *  获取Map对象
     * @param key
     */
    public Map<String, String> getMap(String key) {
    	String mapStr = get(key);
    	if (TextUtils.isEmpty(mapStr)) {
    		return null;
    	}
    	// split drops trailing empty strings, so the final '&' produces no extra element.
    	String[] elements = mapStr.split("&");
    	if (elements == null || elements.length <= 0) {
    		return null;
    	}
    	Map<String, String> resultMap = new HashMap<>();
    	for (String element : elements) {
    		String[] kv = element.split("=");
    		// Entries that do not split into exactly two parts are skipped: "a=" gives only ["a"]
    		// and "a=b=c" gives three parts, so empty values and values containing '=' are lost.
    		if (kv == null || 2 != kv.length) {
    			continue;
    		}
    		resultMap.put(kv[0], kv[1]);
    	}
    	return resultMap;
    }
    
    /**
     * 删除缓存
     *
     * @param key
     */
    public void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            mCacheMap.remove(key);
        }
    }

    /**
     * 注册缓存监听者（回调）
     *
     * @param key
     * @param listener
     */
    public boolean registerCacheChangeListener(String key, OnCacheChangeListener listener) {
        // Only one listener is kept per key; registering again under the same key replaces the
        // previous listener.
        if (TextUtils.isEmpty(key) || listener == null) {
            return false;
        }

        mCacheChangeListeners.put(key, listener);
        return true;
    }


    /**
     * 取消注册缓存监听者（回调）
     *
     * @param key
     */
    public void unRegisterCacheChangeListener(String key) {

        if (!TextUtils.isEmpty(key)) {
            if (mCacheChangeListeners.containsKey(key)) {
                mCacheChangeListeners.remove(key);
            }
        }
    }

    /**
     * 清除全部数据
     */
    public void clear() {
        // Also drops every registered listener, not just the cached values.
        if (mCacheMap != null) {
            mCacheMap.clear();
        }
        if (mCacheChangeListeners != null) {
            mCacheChangeListeners.clear();
        }
    }

    /**
     * 监听器的 回调
     *
     * @param changeKey 变更数据对应的key
     */
    private void callbackListener(String changeKey, String newValue) {

        for (Map.Entry<String, OnCacheChangeListener> listenerEntry : mCacheChangeListeners.entrySet()) {
            // Matching is by substring of the registered key: a listener registered under
            // "user_info" fires for put("user"), and an empty changeKey matches every listener.
            if (listenerEntry.getKey().contains(changeKey)) {
                listenerEntry.getValue().onCacheChanged(changeKey, newValue);
            }
        }
    }
}
