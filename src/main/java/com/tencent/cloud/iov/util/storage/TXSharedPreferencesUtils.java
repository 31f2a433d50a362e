/*
 * Persists string settings in the app's default SharedPreferences and routes reads and writes
 * through the TXCacheManager cache. init must run first, because every other method dereferences
 * the static preferences object it sets. The scalar, list and map helpers each convert to one
 * string and go through setValue/getValue. setValue updates the cache first, and getValue loads
 * the cache from preferences on a miss. Only the Gson list helpers bypass the cache; they use the
 * shared editor with a synchronous commit.
 */
package com.tencent.cloud.iov.util.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TXSharedPreferencesUtils {

    private static final String TAG = TXSharedPreferencesUtils.class.getSimpleName();

    private static SharedPreferences sSharedPreferences;
    private static SharedPreferences.Editor editor;

    private TXSharedPreferencesUtils() {
    }

    // 初始化，使用前需先调用init
    public static void init(Context context) {
        // Uses the application context so the stored preferences object does not hold an Activity.
        // The editor created here is the one setListBean reuses.
        sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        editor = sSharedPreferences.edit();
    }

    /**
     * 保存List
     * @param datalist
     * @param key
     * @param city
     * @param <T>
     */
    public static <T> void setListBean(List<T> datalist, String key, String city) {
        if (null == datalist) {
            return;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        // The stored key is key and city concatenated, e.g. key "route" and city "sz" give
        // "routesz", so getListBean must be called with the same pair.
        editor.putString(key + city, strJson);
        editor.commit();
    }

    /**
     * 读取List
     * @param cls
     * @param key
     * @param city
     * @param <T>
     * @return
     */
    public static <T> List<T> getListBean(Class<T> cls, String key, String city) {
        List<T> datalist = new ArrayList<T>();
        String strJson = sSharedPreferences.getString(key + city, null);
        // When nothing is stored, the result is an empty list, never null.
        if (null == strJson) {
            return datalist;
        }
        JsonParser parser = new JsonParser();
        // The stored text must be a JSON array; each element is deserialized separately into cls.
        JsonArray Jarray = parser.parse(strJson).getAsJsonArray();
        for (JsonElement obj : Jarray) {
            T cse = new Gson().fromJson(obj, cls);
            datalist.add(cse);
        }
        return datalist;
    }

    /**
     * A null key or value makes the cache's ConcurrentHashMap throw NullPointerException before
     * anything reaches preferences.
     */
    public static void setValue(String key, String value) {
        // 先更新内存数据
        TXCacheManager.getInstance().put(key, value);
        // Each call creates its own editor, and apply writes to disk asynchronously; cache
        // listeners have already fired before the write starts.
        synchronized (TXSharedPreferencesUtils.class) {
            SharedPreferences.Editor editor = sSharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static String getValue(String key) {
        // On a cache miss, the stored value (or "" when absent) is put into the cache. Later calls
        // then skip preferences, and cache listeners are notified even by this read.
        if (!TXCacheManager.getInstance().containsKey(key)) {
            TXCacheManager.getInstance().put(key, sSharedPreferences.getString(key, ""));
        }
        return TXCacheManager.getInstance().get(key);
    }

    public static String getValuelLanguage(String key) {
        // "zh" is the default only when the key is not cached yet; if getValue already cached ""
        // for this key, that "" is returned.
        if (!TXCacheManager.getInstance().containsKey(key)) {
            TXCacheManager.getInstance().put(key, sSharedPreferences.getString(key, "zh"));
        }
        return TXCacheManager.getInstance().get(key);
    }
    
    public static void setList(String key, List<String> list) {
        if (list == null) {
            return;
        }
        StringBuilder listStr = new StringBuilder();
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
        	listStr.append(list.get(i));
        	// There is no trailing separator: ["a","b"] becomes "a;b", and an empty list stores
        	// "", which getList reads back as null.
        	if (i < (listSize - 1)) {
        		listStr.append(";");
        	}
        }
        TXSharedPreferencesUtils.setValue(key, listStr.toString());
    }
    
    public static List<String> getList(String key) {
    	String listStr = TXSharedPreferencesUtils.getValue(key);
    	if (TextUtils.isEmpty(listStr)) {
    		return null;
    	}
    	// split drops trailing empty strings, so "a;;" gives ["a"] while "a;;b" keeps an empty
    	// middle element; elements that contained ';' come back split apart.
    	String[] elements = listStr.split(";");
    	if (elements == null || elements.length <= 0) {
    		return null;
    	}
    	List<String> resultList = new ArrayList<>();
    	for (String element : elements) {
    		resultList.add(element);
    	}
    	return resultList;
    }
   
    public static void setMap(String key, Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        StringBuilder mapStr = new StringBuilder();
        for (Map.Entry<String, String> item : map.entrySet()) {
        	mapStr.append(item.getKey());
        	mapStr.append("=");
        	mapStr.append(item.getValue());
        	mapStr.append("&");
        }
        // Uses the same "k=v&" format as TXCacheManager.setMap, but persisted; an empty map is not
        // written.
        TXSharedPreferencesUtils.setValue(key, mapStr.toString());
    }

    public static Map<String, String> getMap(String key) {
    	String mapStr = TXSharedPreferencesUtils.getValue((key));
    	if (TextUtils.isEmpty(mapStr)) {
    		return null;
    	}
    	String[] elements = mapStr.split("&");
    	if (elements == null || elements.length <= 0) {
    		return null;
    	}
    	Map<String, String> resultMap = new HashMap<>();
    	for (String element : elements) {
    		String[] kv = element.split("=");
    		// As in the cache version, entries with an empty value or an extra '=' are skipped.
    		if (kv == null || 2 != kv.length) {
    			continue;
    		}
    		resultMap.put(kv[0], kv[1]);
    	}
    	return resultMap;
    }
    
    public static void setBoolean(String key, boolean value) {
        setValue(key, String.valueOf(value));
    }

    /**
     * 从读出的缓存数据
     * @param key
     * @return
     */
    public static boolean getBoolean(String key) {
    	String value = getValue(key);
        // Only text equal to "true", ignoring case, gives true; a missing key reads as "" and
        // gives false.
        return Boolean.valueOf(value);
    }

    public static void setIntValue(String key, int value) {
        setValue(key, String.valueOf(value));
    }

    public static int getIntValue(String key) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value)) {
        	return 0;
        }
        int intValue = 0;
        // A non-numeric or out-of-range value such as "12a" or "99999999999" also returns 0, so 0
        // cannot tell a missing key from a stored zero.
        try {
        	intValue = Integer.parseInt(value);
        } catch(Exception e) {
        	intValue = 0;
        }
        return intValue;
    }
    
    public static void setLongValue(String key, long value) {
        setValue(key, String.valueOf(value));
    }

    public static long getLongValue(String key) {
        String value = getValue(key);
        if (TextUtils.isEmpty(value)) {
        	return 0;
        }
        long longValue = 0;
        try {
        	// Falls back to 0 on any parse failure, the same way getIntValue does.
        	longValue = Long.parseLong(value);
        } catch(Exception e) {
        	longValue = 0;
        }
        return longValue;
    }

    public static void remove(String key) {
        // Preferences are updated before the cache entry is dropped, so the next getValue reloads
        // "" instead of the old value. For an empty key the cache removal is skipped, so the
        // cached value stays.
        if (sSharedPreferences.contains(key)) {
            SharedPreferences.Editor editor = sSharedPreferences.edit();
            editor.remove(key);
            editor.apply();
        }

        TXCacheManager.getInstance().remove(key);
    }
}
