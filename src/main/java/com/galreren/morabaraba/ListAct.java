/*
 * Shows a list of games fetched from the server and opens the chosen one on the board screen.
 * onCreate sets the list layout, starts LoadData and attaches the click handler. LoadData
 * downloads and parses the rows on a background thread and gives them to the list on the UI thread
 * in onPostExecute. Each row is a map keyed id, p1 and p2, which the adapter binds and the click
 * handler reads back.
 */
package com.galreren.morabaraba;

import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import com.galreren.umlabalaba.R;

import interfaces.Morabaraba;

import java.util.ArrayList;
import java.util.HashMap;


import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import util.JSONParser;

public class ListAct extends ListActivity {

	private JSONParser jp = new JSONParser();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before getListView is called, because the list view is taken from
		// it.
		setContentView(R.layout.list);
		
		new LoadData().execute();
		
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's game opens with this player as its second player.
				HashMap<?, ?> row = (HashMap<?, ?>) parent.getItemAtPosition(position);
				Intent i = new Intent(getApplicationContext(), MoMainActivity.class);
				i.putExtra("implayer", 2);
				i.putExtra("game_type", 1);
				// The id column must hold an integer string, since it is parsed here; a row id of
				// "12" opens game 12.
				i.putExtra("game", Integer.parseInt((String) row.get("id")));
				startActivity(i);
			}
		});
	}
	
	class LoadData extends AsyncTask<String, String, String>{
		
		/**
		 * Filled only by doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background work ends.
		 */
		private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

		@Override
		protected String doInBackground(String... arg0) {
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			JSONObject object = jp.makeHttpRequest(Morabaraba.urlmoves, "GET", params);

			// Any exception ends parsing. Rows added before it are kept, so the list may be
			// partial, and a null response throws at getJSONArray and leaves the list empty.
			try {
				
				JSONArray jar = object.getJSONArray("vw_game");
				Log.d("json", jar.toString());
				for (int x = 0; x < jar.length(); x++) {
					JSONObject jo = jar.getJSONObject(x);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", jo.getString("id"));
					map.put("p1", jo.getString("p1"));
					map.put("p2", jo.getString("p2"));
					this.data.add(map);
				}
			}  catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
            super.onPostExecute(result);
	        ListAdapter adapter = new SimpleAdapter(ListAct.this, this.data, R.layout.item_game,
	                new String[] { "id", "p1", "p2"}, new int[] {
	                        R.id.item_game_id, R.id.item_game_player1, R.id.item_game_player2 });
	        setListAdapter(adapter);
		}
		
	}
	
}
