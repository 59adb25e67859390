/*
 * Pulls one JSON document from the server's data page with a GET and no params, turns its users
 * array into BeanUser objects and its game array into BeanGame objects, and hands each list to its
 * DAO in a single call. Users are written before the games are read, so a bad game array still
 * leaves the users stored. Any failure is printed and swallowed, so the caller gets no sign of it;
 * that includes the null JSONParser gives for a failed request, which throws at the first
 * getJSONArray.
 */
package util;

import android.content.Context;

import dao.DaoGameImpl;
import dao.DaoUsersImpl;
import dao._SC_Handler;

import interfaces.Morabaraba;

import java.util.ArrayList;

import model.BeanGame;
import model.BeanUser;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the server's users and games and stores them in the local database.
 */
public class Data {

	private Context context;

	/**
	 * Leaves context null, and getData passes that null on to both DAOs and their handlers.
	 */
	public Data() {
	}

	public Data(Context context) {
		this.context = context;
	}

	public void getData() {
		JSONObject json = new JSONParser().makeHttpRequest(Morabaraba.url + "data.php", "GET",
				new ArrayList<NameValuePair>());
		try {
			// getJSONArray and the typed getters throw on a missing key, so one incomplete user
			// row stops the whole load before anything is written.
			JSONArray jusers = json.getJSONArray("users");
			ArrayList<BeanUser> users = new ArrayList<BeanUser>();
			for (int i = 0; i < jusers.length(); i++) {
				JSONObject jo = jusers.getJSONObject(i);
				BeanUser u = new BeanUser();
				u.setId(jo.getInt("id"));
				u.setPhone(jo.getString("phone"));
				u.setSurname(jo.getString("surname"));
				u.setFirstname(jo.getString("firstname"));
				u.setOthernames(jo.getString("othernames"));
				u.setDate_created(jo.getString("date_created"));
				users.add(u);
			}
			new DaoUsersImpl(context, new _SC_Handler(context)).addUser(users);

			// The key here is singular, unlike the users key.
			JSONArray jgames = json.getJSONArray("game");
			ArrayList<BeanGame> games = new ArrayList<BeanGame>();
			for (int i = 0; i < jgames.length(); i++) {
				JSONObject jo = jgames.getJSONObject(i);
				BeanGame g = new BeanGame();
				g.setId(jo.getInt("id"));
				g.setWhite(jo.getInt("white"));
				g.setBlack(jo.getInt("black"));
				g.setDate_created(jo.getString("date_created"));
				games.add(g);
			}
			// Each DAO gets its own new _SC_Handler on the same context.
			new DaoGameImpl(context, new _SC_Handler(context)).addGames(games);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
