/*
 * Main menu: one click handler serves all five buttons and dispatches on the view id. New game and
 * continue both start Game and finish this screen. They differ only in that new game first writes
 * 0 to save.txt, the flag that otherwise tells Game a snapshot exists. Record and rules open on
 * top without finishing, so back returns here.
 */
package diesel.app.wxw;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Main screen and the program's start: new game, continue the saved game, record, rules, exit.
 */
public class menu extends Activity implements OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.main);
		findViewById(R.id.new_button).setOnClickListener(this);
		findViewById(R.id.continue_button).setOnClickListener(this);
		findViewById(R.id.leaders).setOnClickListener(this);
		findViewById(R.id.about_button).setOnClickListener(this);
		findViewById(R.id.exit_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.new_button:
				// reset the saved game, as Gameover does, so Game keeps its fresh board
				try {
					BufferedWriter bw = new BufferedWriter(
							new OutputStreamWriter(openFileOutput("save.txt", MODE_PRIVATE)));
					// write(int) stores the char with code 0, not the digit '0', matching the
					// one-char value the end screens leave after clearing.
					bw.write(0);
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				startActivity(new Intent(this, Game.class));
				// Finishing keeps a single menu alive, since Game's back dialog starts a new menu
				// itself.
				finish();
				break;
			case R.id.continue_button:
				// Game restores the snapshot that save() left
				startActivity(new Intent(this, Game.class));
				finish();
				break;
			case R.id.leaders:
				startActivity(new Intent(this, Leaderboard.class));
				break;
			case R.id.about_button:
				startActivity(new Intent(this, About.class));
				break;
			case R.id.exit_button:
				finish();
				break;
			default:
				break;
		}
	}
}
