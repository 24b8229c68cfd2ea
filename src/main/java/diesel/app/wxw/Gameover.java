/*
 * Shows the end-of-game screen. onCreate reads the destroyed-block count from Shet.txt and then
 * the record from Record.txt, one character each, and shows both in labels. It then overwrites
 * save.txt. The single field rec is reused for both reads, so the second read replaces the first
 * value. The exit button opens the menu activity and closes this one, while Back asks for
 * confirmation first.
 */
package diesel.app.wxw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Gameover extends Activity implements OnClickListener {
	/**
	 * Holds the last value read; it starts at 0 and is set back to 0 only when a file is missing.
	 */
	private int rec;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.gameover);
		findViewById(R.id.exit_button).setOnClickListener(this);
	       
	/////////////////////////////////////////////    
	    
	    TextView destroyedLabel = findViewById(R.id.upgrade);
		// destroyed block count, stored as a single character
		try{
	     	BufferedReader br = new BufferedReader(
	     new InputStreamReader(openFileInput("Shet.txt")));	     
	     		// read() returns the code of the first character, so a stored code of 12 shows
	     		// "YOU DESTROYED 12 BLOCKS"; an empty file gives -1.
	     		rec = br.read();
	     		br.close();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
			rec=0;
		} catch (IOException e) {
			// On any other read error rec keeps its earlier value, which is 0 at this point.
			e.printStackTrace();
		}
		destroyedLabel.setText("YOU DESTROYED "+rec + " BLOCKS");
	    TextView recordLabel = findViewById(R.id.textView1);
		//record
		try{
	     	BufferedReader br = new BufferedReader(
	     new InputStreamReader(openFileInput("Record.txt")));	     
	     		rec = br.read();
	     		br.close();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing Record.txt shows a record of 0; on another read error rec still holds the
			// destroyed count, and the label shows that number.
			rec=0;
		} catch (IOException e) {
			e.printStackTrace();
		}
		recordLabel.setText("RECORD: " + rec);
		// reset the saved game
		try{
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("save.txt", MODE_PRIVATE)));
			// write(int) writes one character with code 0, and MODE_PRIVATE replaces the earlier
			// contents of the file.
			bw.write(0);
			bw.close();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.exit_button:
				// and display the menu
				startActivity(new Intent(this, menu.class));
	            // finish() takes this screen off the back stack, so Back from the menu does not
	            // return here.
	            finish();
				break;
			default:
				break;
		}
	}
	@Override
	public void onBackPressed() {
 
		new AlertDialog.Builder(this)
		.setTitle("EXIT")
		.setMessage("are you sure?")
		.setNegativeButton(android.R.string.no, null)
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
 
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
		// Only the yes button reaches the default Back handling, which closes this activity; the
		// no button just dismisses the dialog.
		Gameover.super.onBackPressed();
		}
		}).create().show();
		}
}
