/*
 * Runs one game on a full-screen board view. onCreate copies the intent's extras into the shared
 * static fields of Morabaraba before inflating the layout, then gives the player number to the
 * BoardPanel. The lifecycle methods pass resume, pause and stop on to that panel. The counter
 * views show piece counts from this player's side, so both setGamepgn and onResume branch on
 * Morabaraba.implayer.
 */
package com.galreren.morabaraba;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galreren.umlabalaba.R;

import interfaces.Morabaraba;

import prilevio.engine.BoardPanel;

public class MoMainActivity extends Activity {

	private BoardPanel renderView;
	private TextView he_has, i_has, i_took, he_took;

	private TextView textview_gamepgn1;

	public TextView getGamepgn() {
		return textview_gamepgn1;
	}

	/**
	 * The arguments are read as player 1's count, then player 2's: with implayer 2, setGamepgn(5,
	 * 7) shows 7 as mine and 5 as his.
	 */
	public void setGamepgn(int ihave, int hehas) {
		if (Morabaraba.implayer == 1) {
			this.i_has.setText(ihave + "");
			this.he_has.setText(hehas + "");
		} else {
			this.i_has.setText(hehas + "");
			this.he_has.setText(ihave + "");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The values come from the starting intent's extras; the start screen sends implayer 1 or
		// 2 and game_type 1, and the game list also sends its game.
		Morabaraba.implayer = getIntent().getExtras().getInt("implayer");
		// Callers that send no game, such as the start menu, get game 1.
		Morabaraba.game = getIntent().getExtras().getInt("game", 1);
		Morabaraba.game_type = getIntent().getExtras()
				.getInt("game_type");

		setContentView(R.layout.game_play);

		i_has = findViewById(R.id.i_have);
		he_has = findViewById(R.id.he_has);
		i_took = findViewById(R.id.i_took);
		he_took = findViewById(R.id.he_took);

		renderView = findViewById(R.id.game_v);

		// The panel keeps its own copy of the player number, set once here.
		renderView.implayer = Morabaraba.implayer;
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		renderView.resume();
		// Each side's "has" counter takes that player's drawable and text colour, and its "took"
		// counter takes the other player's.
		if (Morabaraba.implayer == 1) {
			i_has.setBackgroundResource(R.drawable.p1);
			i_has.setTextColor(getResources().getColor(R.color.p1text));
			i_took.setBackgroundResource(R.drawable.p2);
			i_took.setTextColor(getResources().getColor(R.color.p2text));
			he_has.setBackgroundResource(R.drawable.p2);
			he_has.setTextColor(getResources().getColor(R.color.p2text));
			he_took.setBackgroundResource(R.drawable.p1);
			he_took.setTextColor(getResources().getColor(R.color.p1text));
		} else {
			i_has.setBackgroundResource(R.drawable.p2);
			i_has.setTextColor(getResources().getColor(R.color.p2text));
			i_took.setBackgroundResource(R.drawable.p1);
			i_took.setTextColor(getResources().getColor(R.color.p1text));
			he_has.setBackgroundResource(R.drawable.p1);
			he_has.setTextColor(getResources().getColor(R.color.p1text));
			he_took.setBackgroundResource(R.drawable.p2);
			he_took.setTextColor(getResources().getColor(R.color.p2text));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		renderView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		renderView.stop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mo_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// Returning true marks the settings item as handled, so the superclass does not
			// process it.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.game_exit:
			// Only the board is stopped; the activity stays open.
			renderView.stop();
			Log.e("exit ", "game exit");
			break;
		}
	}
}
