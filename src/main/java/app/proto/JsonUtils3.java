/*
 * Static helpers that read typed values out of org.json objects or JSON text and fall back to a
 * caller-supplied default instead of throwing, plus Gson conversion between objects and JSON. Each
 * FromJson variant parses the text into a JSONObject and delegates to the matching object variant,
 * and each Value variant boxes a primitive default and unboxes the result. The path helpers walk
 * nested keys one step at a time. The shared logEnabled switch only controls stack-trace printing
 * in the key lookups; the Gson methods and getJSONObjectAt print on every failure.
 */
package app.proto;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.quavivik.ralnotor.common.utils.gson.RuntimeTypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils3 {
	/**
	 * Mutable and shared by all callers; setting it false silences printing in the lookup helpers
	 * only.
	 */
	public static boolean logEnabled = true;
	
	private static final Gson gson = new GsonBuilder().create();

	/**
	 * An instance method that hands back the single static Gson, so callers need a JsonUtils3
	 * object to reach it.
	 */
	public Gson getGson()
    {
        return gson;
    }
	
    /**
     * Any Throwable, including a type mismatch, yields null rather than propagating.
     */
    public static <T> T fromJsonClass(String json, Class<T> clazz) {
        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (Throwable t2) {
            t2.printStackTrace();
        }
        return t;
    }
    
    /**
     * Only JsonSyntaxException is caught here; other Gson failures propagate to the caller.
     */
    public static <T> T fromJsonType(String json, Type type) {
    	T t = null;
		try {
			t = gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
    	return t;
    }
    
    /**
     * On failure the result is the empty string, not null.
     */
    public static String toJson2(Object value) {
		String text = "";
		try {
			text = gson.toJson(value);
		} catch (Throwable t2) {
			t2.printStackTrace();
		}
		return text;
	}
    
    public static Long getLong(JSONObject obj, String key, Long defValue){
    	if (obj != null && !TextUtils.isEmpty(key)) {
			try {
				return obj.getLong(key);
			} catch (JSONException e) {
				if (logEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defValue;
    }
    
    public static Long getLongFromJson(String json, String key, Long defValue){
    	if (TextUtils.isEmpty(json)) {
			return defValue;
		}

		try {
			JSONObject obj = new JSONObject(json);
			return getLong(obj, key, defValue);
		} catch (JSONException e) {
			if (logEnabled) {
				e.printStackTrace();
			}
		}

		return defValue;
    }

	/**
	 * The long default is boxed on the way in, and the result is unboxed on the way out; it is
	 * never null, because getLong returns either the parsed value or this default.
	 */
	public static long getLongValue(JSONObject obj, String key, long defValue) {
		return getLong(obj, key, defValue);
	}

	public static long getLongValueFromJson(String json, String key, long defValue) {
		return getLongFromJson(json, key, defValue);
	}

    public static Integer getInt(JSONObject obj, String key, Integer defValue){
    	if (obj != null && !TextUtils.isEmpty(key)) {
			try {
				return obj.getInt(key);
			} catch (JSONException e) {
				if (logEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defValue;
    }
    
    public static Integer getIntFromJson(String json, String key, Integer defValue){
    	if (TextUtils.isEmpty(json)) {
			return defValue;
		}

		try {
			JSONObject obj = new JSONObject(json);
			return getInt(obj, key, defValue);
		} catch (JSONException e) {
			if (logEnabled) {
				e.printStackTrace();
			}
		}

		return defValue;
    }
    
	public static int getIntValue(JSONObject obj, String key, int defValue) {
		return getInt(obj, key, defValue);
	}

	public static int getIntValueFromJson(String json, String key, int defValue) {
		return getIntFromJson(json, key, defValue);
	}

    public static Double getDouble(JSONObject obj, String key, Double defValue){
    	if (obj != null && !TextUtils.isEmpty(key)) {
			try {
				return obj.getDouble(key);
			} catch (JSONException e) {
				if (logEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defValue;
    }
    
    public static Double getDoubleFromJson(String json, String key, Double defValue){
    	if (TextUtils.isEmpty(json)) {
			return defValue;
		}

		try {
			JSONObject obj = new JSONObject(json);
			return getDouble(obj, key, defValue);
		} catch (JSONException e) {
			if (logEnabled) {
				e.printStackTrace();
			}
		}

		return defValue;
    }

	public static double getDoubleValue(JSONObject obj, String key, double defValue) {
		return getDouble(obj, key, defValue);
	}

	public static double getDoubleValueFromJson(String json, String key, double defValue) {
		return getDoubleFromJson(json, key, defValue);
	}
    
    public static String getString(JSONObject obj, String key, String defValue){
    	if (obj != null && !TextUtils.isEmpty(key)) {
			try {
				String result = obj.getString(key);
				// A stored value whose text is "null" in any letter case, such as "NULL", also
				// yields defValue.
				if (result != null && result.toLowerCase().equals("null")) {
					return defValue;
				}
				return result;
			} catch (JSONException e) {
				if (logEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defValue;
    }
    
    public static String getStringFromJson(String json, String key, String defValue){
    	if (TextUtils.isEmpty(json)) {
			return defValue;
		}

		try {
			JSONObject obj = new JSONObject(json);
			return getString(obj, key, defValue);
		} catch (JSONException e) {
			if (logEnabled) {
				e.printStackTrace();
			}
		}

		return defValue;
    }
    
    /**
     * Each step re-serialises the current level to text and reads the next key from it. For path
     * "a","b" on {"a":{"b":"x"}}, step one returns the nested object's text {"b":"x"} and step two
     * returns "x". An empty path returns the whole object as text.
     */
    public static String getStringByPath(JSONObject obj, String defValue, String... path){
    	if (obj == null) {
			return defValue;
		}
		
		String jsonStr = obj.toString();
		for (String key : path) {
			// A missing key yields defValue, which the next step then tries to parse as JSON; text
			// that does not parse gives defValue again.
			jsonStr = getStringFromJson(jsonStr, key, defValue);
			if (jsonStr == null) {
				return defValue;
			}
		}
		
		return jsonStr;
    }

    /**
     * Same walk as getStringByPath, but it starts from text, so no initial serialisation is
     * needed.
     */
    public static String getStringByPathFromJson(String json, String defValue, String... path){
    	if (TextUtils.isEmpty(json)) {
			return defValue;
		}

		for (String key : path) {
			json = getStringFromJson(json, key, defValue);
			if (json == null) {
				return defValue;
			}
		}

		return json;
    }
    
    public static String[] getStringArray(JSONObject obj, String key, String[] defValue){
    	if (obj != null && !TextUtils.isEmpty(key)) {
			try {
				JSONArray arrs = obj.getJSONArray(key);
				if (arrs != null) {
					// If any single element fails to read, the exception escapes the loop and the
					// whole result becomes defValue.
					String[] result = new String[arrs.length()];
					for (int i = 0; i < arrs.length(); i++) {
						result[i] = arrs.getString(i);
					}

					return result;
				}
				return defValue;
			} catch (JSONException e) {
				if (logEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defValue;
    }
    
    public static String[] getStringArrayFromJson(String json, String key, String[] defValue){
    	if (TextUtils.isEmpty(json)) {
			return defValue;
		}

		try {
			JSONObject obj = new JSONObject(json);
			return getStringArray(obj, key, defValue);
		} catch (JSONException e) {
			if (logEnabled) {
				e.printStackTrace();
			}
		}

		return defValue;
    }
    
    public static List<String> getStringList(JSONObject obj, String key, List<String> defValue){
    	if (obj != null && !TextUtils.isEmpty(key)) {
			try {
				JSONArray arrs = obj.getJSONArray(key);
				if (arrs != null) {
					List<String> result = new ArrayList<String>();
					for (int i = 0; i < arrs.length(); i++) {
						result.add(arrs.getString(i));
					}

					return result;
				}
				return defValue;
			} catch (JSONException e) {
				if (logEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defValue;
    }
    
    public static List<String> getStringListFromJson(String json, String key, List<String> defValue){
    	if (TextUtils.isEmpty(json)) {
			return defValue;
		}

		try {
			JSONObject obj = new JSONObject(json);
			return getStringList(obj, key, defValue);
		} catch (JSONException e) {
			if (logEnabled) {
				e.printStackTrace();
			}
		}

		return defValue;
    }
    
    public static JSONObject getJSONObject(JSONObject obj, String key, JSONObject defValue){
		if (obj != null && !TextUtils.isEmpty(key)) {
			try {
				return obj.getJSONObject(key);
			} catch (JSONException e) {
    			if (logEnabled) {
    				e.printStackTrace();
    			}
			} 
		}
		return defValue;
    }
    
    public static JSONObject getJSONObjectFromJson(String json, String key, JSONObject defValue){
    	if (TextUtils.isEmpty(json)) {
			return defValue;
		}

		try {
			JSONObject obj = new JSONObject(json);
			return getJSONObject(obj, key, defValue);
		} catch (JSONException e) {
			if (logEnabled) {
				e.printStackTrace();
			}
		}

		return defValue;
    }
    
    public static JSONObject getJSONObjectByPath(JSONObject obj, JSONObject defValue, String... path){
    	if (obj == null) {
			return defValue;
		}
		
		for (String key : path) {
			// A missing key returns defValue, and if that default is non-null the walk continues
			// from it rather than stopping; an empty path returns obj itself.
			obj = getJSONObject(obj, key, defValue);
			if (obj == null) {
				return defValue;
			}
		}
		
		return obj;
    }

    public static JSONObject getJSONObjectByPathFromJson(String json, JSONObject defValue, String... path){
    	if (TextUtils.isEmpty(json)) {
			return defValue;
		}

		try {
			JSONObject obj = new JSONObject(json);
			return getJSONObjectByPath(obj, defValue, path);
		} catch (JSONException e) {
			if (logEnabled) {
				e.printStackTrace();
			}
		}

		return defValue;
    }
    
    public static JSONArray getJSONArray(JSONObject obj, String key, JSONArray defValue){
    	if (obj != null && !TextUtils.isEmpty(key)) {
			try {
				return obj.getJSONArray(key);
			} catch (JSONException e) {
    			if (logEnabled) {
    				e.printStackTrace();
    			}
			} 
		}
		return defValue;
    }
    
    public static JSONArray getJSONArrayFromJson(String json, String key, JSONArray defValue){
    	if (TextUtils.isEmpty(json)) {
			return defValue;
		}

		try {
			JSONObject obj = new JSONObject(json);
			return getJSONArray(obj, key, defValue);
		} catch (JSONException e) {
			if (logEnabled) {
				e.printStackTrace();
			}
		}

		return defValue;
    }
    
    public static JSONArray parseJSONArray(String json,JSONArray defValue) {
    	if (TextUtils.isEmpty(json)) {
    		return defValue;
    	}
    	try {
    		return new JSONArray(json);
    	} catch (Exception e) {
    		if (logEnabled) {
				e.printStackTrace();
			}
    	}
    	return defValue;
    }
    
    /**
     * An index outside 0 to length minus 1 returns the default without touching the array.
     */
    public static JSONObject getJSONObjectAt(JSONArray array, int index, JSONObject defValue) {
    	if (array == null) {
    		return defValue;	
    	}
    	
    	if (index < 0 || index >= array.length()) {
    		return defValue;
    	}
    	
    	try {
    		return array.getJSONObject(index);
    	} catch (Exception e) {
    		// Printed whatever logEnabled is set to.
    		e.printStackTrace();
    	}
    	
    	return defValue;
    }
    
    /**
     * The result is a primitive, so defValue is unboxed whenever it is returned and must not be
     * null.
     */
    public static boolean getBoolean(JSONObject obj, String key, Boolean defValue){
    	if (obj != null && !TextUtils.isEmpty(key)) {
			try {
				return obj.getBoolean(key);
			} catch (JSONException e) {
				if (logEnabled) {
					e.printStackTrace();
				}
			}
		}
		return defValue;
    }
    

    public static boolean getBooleanFromJson(String json, String key, Boolean defValue){
    	if (TextUtils.isEmpty(json)) {
			return defValue;
		}

		try {
			JSONObject obj = new JSONObject(json);
			return getBoolean(obj, key, defValue);
		} catch (JSONException e) {
			if (logEnabled) {
				e.printStackTrace();
			}
		}
		
		return defValue;
    }
    
    /**
     * A fresh Gson is built for each call, so the shared instance never gets the subtype factory.
     * The factory is created for rootClass, and each subtype class is registered with it before
     * Gson is built, so registration order follows the varargs.
     */
    public static <T> T fromJsonWithSubtypes(String json, Class<T> clazz, Class rootClass, Class... subtypeClasses) {
    	T t = null;
    	try {
    		RuntimeTypeAdapterFactory runtimeTypeAdapterFactory = RuntimeTypeAdapterFactory.of(rootClass);
    		for (Class subtypeClass : subtypeClasses) {
    			runtimeTypeAdapterFactory.registerSubtype(subtypeClass);
    		}
    		
    		Gson gson = new GsonBuilder()
					.setPrettyPrinting()
					.registerTypeAdapterFactory(runtimeTypeAdapterFactory)
					.create();
    		t = gson.fromJson(json, clazz);
    	} catch (Throwable t2) {
    		t2.printStackTrace();
    	}
    	return t;
    }
    
    /**
     * Uses the same per-call factory setup as fromJsonWithSubtypes; pretty printing affects only
     * this output, and failure returns the empty string.
     */
    public static String toJsonWithSubtypes(Object value, Class rootClass, Class... subtypeClasses) {
    	String text = "";
    	try {
    		RuntimeTypeAdapterFactory runtimeTypeAdapterFactory = RuntimeTypeAdapterFactory.of(rootClass);
    		for (Class subtypeClass : subtypeClasses) {
    			runtimeTypeAdapterFactory.registerSubtype(subtypeClass);
    		}
    		
    		Gson gson = new GsonBuilder()
					.setPrettyPrinting()
					.registerTypeAdapterFactory(runtimeTypeAdapterFactory)
					.create();
			text = gson.toJson(value);
    	} catch (Throwable t2) {
    		t2.printStackTrace();
    	}
    	return text;
    }
}
