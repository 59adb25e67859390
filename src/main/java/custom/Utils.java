/*
 * Turns an object's declared fields into a map from field name to value string by reflection,
 * logging each pair with the field name as tag.
 */
package custom;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;

public class Utils {
    public HashMap<String, String> getHashFromObject(Object o){

        HashMap<String, String> data = new HashMap<String, String>();
        // Only fields declared on the runtime class are read, not inherited ones. A field that
        // throws is skipped, and x = 3 gives "x" mapped to "3".
        for (int i = 0; i < o.getClass().getDeclaredFields().length; i++) {
            Field f = o.getClass().getDeclaredFields()[i];
            f.setAccessible(true);
            try {
                // null field values become "null" instead of failing
                String value = String.valueOf(f.get(o));
                Log.d(f.getName(), value);
                data.put(f.getName(), value);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
