/*
 * Implements ILogin over reflection and an HTTP endpoint. signup turns a BeanProfile into JSON and
 * only logs it. isValid posts the credentials to login.php under Morabaraba.url, and on success
 * copies the returned user into the profile passed in.
 */
package service;

import android.content.Context;
import android.util.Log;

import interfaces.ILogin;
import interfaces.Morabaraba;

import java.lang.reflect.Field;
import java.util.ArrayList;

import model.BeanLogin;
import model.BeanProfile;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import util.JSONParser;

public class ServiceBoardProfile implements ILogin {

	private Context context;

	public ServiceBoardProfile(Context c) {
		this.context = c;
	}

	@Override
	public void signup(BeanProfile p) {

		JSONObject json = new JSONObject();

		try {

			JSONArray jarr = new JSONArray();

			// Each declared field becomes its own single-key object in the "profile" array, for
			// example {"profile":[{"id":3},{"email":"x"}]}.
			for (int r = 0; r < p.getClass().getDeclaredFields().length; r++) {
				JSONObject jo = new JSONObject();

				Field f = p.getClass().getDeclaredFields()[r];
				f.setAccessible(true);

				String fieldname = f.getName();
				if (fieldname.length() > 0) {
					// The raw field value is stored here, not a stringified copy as in HashMaps.
					jo.put(fieldname, f.get(p));
					jarr.put(jo);
				}
			}
			json.put("profile", jarr);

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("Profile created", json.toString());

	}

	@Override
	public boolean isValid(BeanLogin l, BeanProfile p) {

		JSONParser jp = new JSONParser();
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		// The login username is sent under the key "phone".
		params.add(new BasicNameValuePair("phone", l.getUsername()));
		params.add(new BasicNameValuePair("password", l.getPassword()));

		try {
			JSONObject json = jp.makeHttpRequest(
					Morabaraba.url + "login.php",
					"POST", params);

			Log.d("json", json.toString());

			// Only success == 1 counts as valid.
			if (json.getInt("success") == 1) {
				JSONArray jarr = json.getJSONArray("users");

				// When several users come back, each one overwrites the last, so the profile ends
				// up holding the final entry.
				for (int i = 0; i < jarr.length(); i++) {

					JSONObject jo = jarr.getJSONObject(i);

					// A non-numeric id throws here, which is caught below and yields false.
					p.setId(Integer.parseInt(jo.getString("id")));
					p.setEmail(jo.getString("phone"));
					p.setFirstname(jo.getString("firstname"));
					p.setOthername(jo.getString("othernames"));
					p.setLastname(jo.getString("surname"));
				}
				// Returns true even for an empty users array, leaving the profile unchanged.
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}
}
