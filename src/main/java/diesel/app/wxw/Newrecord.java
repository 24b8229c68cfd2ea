/*
 * Shows the new-record screen. onCreate reads the record from Record.txt as a single character
 * code and puts it in textView4 with the hod animation, while textView3 plays the drawning
 * animation. It then overwrites save.txt with one zero character. The exit button opens the menu
 * and closes this activity, and Back first asks for confirmation.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Newrecord extends Activity implements OnClickListener {
	/**
	 * Record value read in onCreate; it is 0 by default and when Record.txt is missing.
	 */
	private int rec;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.newrecord);
		findViewById(R.id.exit_button).setOnClickListener(this);
	       
	/////////////////////////////////////////////    
	    
	    TextView recordValueLabel = findViewById(R.id.textView4);
	    TextView recordTitle = findViewById(R.id.textView3);
		// record, stored as a single character
	    try{
	     	BufferedReader br = new BufferedReader(
	     new InputStreamReader(openFileInput("Record.txt")));	     
	     		// Takes the first character's code as the number, so a stored code of 7 shows "7";
	     		// an empty file gives -1.
	     		rec = br.read();
	     		br.close();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
			rec=0;
		} catch (IOException e) {
			// On a read error other than a missing file, rec stays at its default of 0.
			e.printStackTrace();
		}

		// Both animations are loaded from the application context and started right after the
		// record text is set.
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hod);
		Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.drawning);
		// Concatenating with "" turns the int into its decimal text.
		recordValueLabel.setText(""+rec);
		recordValueLabel.startAnimation(anim);
		recordTitle.startAnimation(anim2);
		// reset the saved game
        try{
			BufferedWriter bw = new BufferedWriter(
					new OutputStreamWriter(openFileOutput("save.txt", MODE_PRIVATE)));
			// Writes one character with code 0, replacing whatever save.txt held before.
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
	            // Finishing keeps this screen out of the back stack behind the menu.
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
		// Reached only from the yes button; it calls the default Back handling, which closes the
		// activity.
		Newrecord.super.onBackPressed();
		}
		}).create().show();
		}
}
