/*
 * Start menu that swaps between two layouts inside one activity and launches the other screens.
 * onClick routes by view id: one button opens the game list, another swaps in the computer menu,
 * and that menu's two buttons start the board as player 1 or player 2.
 */
package com.galreren.morabaraba;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.galreren.umlabalaba.R;

public class StartupMorabaraba extends Activity{

	int curr_view = -1;

	/**
	 * @return the curr_view
	 */
	public int getCurr_view() {
		return curr_view;
	}

	/**
	 * @param curr_view the curr_view to set
	 */
	public void setCurr_view(int curr_view) {
		this.curr_view = curr_view;
		setContentView(curr_view);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // Requested before setContentView, which setCurr_view calls below.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setCurr_view(R.layout.game_menu);
	}

	public void onClick(View v) {
		Intent i2 = new Intent(getApplicationContext(), MoMainActivity.class);
		switch (v.getId()) {
		case R.id.game_menu_pvp:
			Intent i = new Intent(getApplicationContext(), ListAct.class);
			startActivity(i);
			break;
		case R.id.game_menu_pvc:
			setCurr_view(R.layout.menu_pc);
			break;
		case R.id.menu_pc_p1:
			i2.putExtra("implayer", 1);
			i2.putExtra("game_type", 1);
			startActivity(i2);
			break;
		case R.id.menu_pc_p2:
			i2.putExtra("implayer", 2);
			i2.putExtra("game_type", 1);
			startActivity(i2);
			break;
		}
	}
}
