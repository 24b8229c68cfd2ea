/*
 * Robolectric tests of the Gameover and Newrecord screens. Each test seeds the files those screens
 * read and opens the screen with frames paused. It then checks the joined texts and that save.txt
 * was reset to 0, and finally presses MAIN MENU.
 */
package diesel.app.wxw;

import static diesel.app.wxw.Play.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EndScreensTest {

	/**
	 * On both end screens the MAIN MENU button carries the exit_button id; pressing it must finish
	 * the screen and start menu.
	 */
	static void mainMenuOpensMenu(Activity a) {
		tap(a.findViewById(R.id.exit_button));
		assertTrue(a.isFinishing());
		assertEquals(menu.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void gameoverShowsScoreAndRecordClearsTheSaveAndBackAsksFirst() throws Exception {
		// Score and record differ, 12 and 30, so each number on screen is proved to come from its
		// own file.
		write("Shet.txt", 12);
		write("Record.txt", 30);
		write("save.txt", 1);
		Gameover a = open(Gameover.class);
		assertTrue(texts(a).contains("YOU DESTROYED 12 BLOCKS|RECORD: 30|MAIN MENU|"));
		assertEquals(0, read("save.txt"));
		a.onBackPressed();
		assertEquals("are you sure?", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frames(5);
		assertFalse(a.isFinishing());
		mainMenuOpensMenu(a);
	}

	@Test
	public void newrecordShowsTheRecordAndClearsTheSave() throws Exception {
		write("Record.txt", 50);
		write("save.txt", 1);
		Newrecord a = open(Newrecord.class);
		assertTrue(texts(a).contains("NEW RECORD!|50|MAIN MENU|"));
		assertEquals(0, read("save.txt"));
		mainMenuOpensMenu(a);
	}
}
