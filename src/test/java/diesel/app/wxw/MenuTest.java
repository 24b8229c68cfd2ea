/*
 * Robolectric tests of the menu. The launcher intent must resolve to it, and each button must
 * start the expected screen. press then builds that screen from the recorded intent, so its
 * content can be checked.
 */
package diesel.app.wxw;

import static diesel.app.wxw.Play.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	static final String SAVED = "B....... ........ ........ ........ ........ ........ ........ .......R";

	/** Clicks a menu button and builds the activity that it starts. */
	static <T extends Activity> T press(menu m, int button, Class<T> type) {
		tap(m.findViewById(button));
		Intent next = Shadows.shadowOf(m).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Robolectric only records startActivity, so the next screen is built here from that same
		// intent.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void launcherStartsTheMenuAndNewGameOpensAFreshBoardOverASavedOne() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(menu.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launcher, 0).activityInfo.name);
		// A two-block snapshot is saved first; 25 blocks after New game prove Game ignored it and
		// built a fresh 8 by 8 board.
		save(SAVED);
		menu m = open(menu.class);
		Game g = press(m, R.id.new_button, Game.class);
		assertTrue(m.isFinishing());
		assertEquals(8, g.b.length);
		assertEquals(8, g.b[7].length);
		assertEquals(25, blocks(g));
	}

	@Test
	public void continueOpensTheSavedBoard() throws Exception {
		save(SAVED);
		menu m = open(menu.class);
		// Continue leaves the snapshot flag set, so the board reads back exactly as saved.
		assertEquals(SAVED, board(press(m, R.id.continue_button, Game.class)));
		assertTrue(m.isFinishing());
	}

	@Test
	public void leadersShowsTheRecord() throws Exception {
		// Stored as the single char with code 77, the way Leaderboard reads it.
		write("Record.txt", 77);
		Leaderboard l = press(open(menu.class), R.id.leaders, Leaderboard.class);
		assertEquals("RECORD: 77", ((TextView) l.findViewById(R.id.leader_content)).getText().toString());
	}

	@Test
	public void aboutShowsTheRules() {
		About a = press(open(menu.class), R.id.about_button, About.class);
		String rules = texts(a);
		for (String word : new String[] {"Four", "energy", "KICK", "SWAP", "BACK", "full"}) {
			assertTrue(word, rules.contains(word));
		}
	}

	@Test
	public void exitFinishes() {
		menu m = open(menu.class);
		tap(m.findViewById(R.id.exit_button));
		// Exit only finishes; unlike the other buttons it starts no screen.
		assertTrue(m.isFinishing());
	}
}
