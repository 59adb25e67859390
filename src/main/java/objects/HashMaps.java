/*
 * Uses reflection to copy an object's own declared fields, private and static ones included, into
 * a String map, a JSON object or a one-element JSON array. Each value is turned into text with ""
 * + value, so null becomes "null". Inherited fields are left out, because getDeclaredFields only
 * covers the object's exact class.
 */
package objects;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HashMaps {

	public HashMap<String, String> getHashFromObject(Object o) {
		HashMap<String, String> data = new HashMap<String, String>();

		// getDeclaredFields is called again on each pass. The order of its array is not specified,
		// so map and JSON key order should not be relied on.
		for (int i = 0; i < o.getClass().getDeclaredFields().length; i++) {

			Field f = o.getClass().getDeclaredFields()[i];
			f.setAccessible(true);
			
			try {

				// Each field is logged with its name as the tag.
				Log.d(f.getName(), "" + f.get(o));
				data.put(f.getName(), "" + f.get(o));

			} catch (IllegalAccessException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		return data;
	}

	/**
	 * Builds the same string-valued object as getJSONObject, wraps it as the only element of an
	 * array and logs it. Reflection errors reach the caller.
	 */
	public JSONArray getJSONfromObject(Object o)
            throws IllegalAccessException, IllegalArgumentException,
            JSONException {

        JSONArray jarr = new JSONArray();
        JSONObject jo = new JSONObject();

        for (int r = 0; r < o.getClass().getDeclaredFields().length; r++) {
            
            Field f = o.getClass().getDeclaredFields()[r];
            f.setAccessible(true);
            String fieldname = f.getName();
            if (fieldname.length() > 0) {
                jo.put(fieldname, "" + f.get(o));
            }
        }

        jarr.put(jo);

        Log.e("jsonfromobject", jarr.toString());
        return jarr;
    }

	/**
	 * Builds the same key/value object as getJSONfromObject, without the wrapping array or the
	 * logging.
	 */
	public JSONObject getJSONObject(Object o) throws IllegalAccessException,
			IllegalArgumentException, JSONException {

		JSONObject jo = new JSONObject();

		for (int r = 0; r < o.getClass().getDeclaredFields().length; r++) {
			Field f = o.getClass().getDeclaredFields()[r];
			f.setAccessible(true);
			String fieldname = f.getName();
			if (fieldname.length() > 0) {
				jo.put(fieldname, "" + f.get(o));
			}
		}

		return jo;
	}

}
