/*
 * Reads the stored record once on creation and shows it as "RECORD: n" on an untitled,
 * full-screen, portrait screen.
 */
package diesel.app.wxw;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows the record kept in Record.txt; back returns to the menu.
 */
public class Leaderboard extends Activity {
	private int rec;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.leaderboard);
		// Record.txt holds the record as one char, read as Gameover reads it; missing means 0.
		try {
			BufferedReader br = new BufferedReader(
					new InputStreamReader(openFileInput("Record.txt")));
			// The code of the first char is the record itself, so a stored 77 shows as RECORD: 77;
			// an empty file gives -1, which is shown as is.
			rec = br.read();
			br.close();
		} catch (FileNotFoundException e) {
			rec = 0;
		} catch (IOException e) {
			// Other I/O errors are only logged, and rec keeps what it held: 0, unless read() had
			// already succeeded.
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.leader_content)).setText("RECORD: " + rec);
	}
}
