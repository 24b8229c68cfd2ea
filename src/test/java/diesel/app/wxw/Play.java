/*
 * Helpers shared by the Robolectric tests. Every number the game keeps lives in its own private
 * file as one char whose code is the value, so write(f, 30) stores char 30 and read gives 30 back.
 * save lays out a whole snapshot in those files, and open builds a screen with frames paused.
 * frames advances the clock, and board and texts turn what is shown into strings to compare.
 */
package diesel.app.wxw;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: the game's files, animation frames, and the board written as text. */
final class Play {
	/** Save codes 1..6 (gray, blue, violet, green, red, yellow) as board letters; '*' is a marked target. */
	static final String CODES = "?.BVGRY";
	/**
	 * Resource ids at the same index as their letter in CODES, so board maps a cell's text colour
	 * to that letter; index 0 is never searched.
	 */
	static final int[] COLORS = {0, R.color.Gray, R.color.Blue, R.color.Fiolet, R.color.Green, R.color.Red, R.color.Yelow};
	static final String[] VALUES = {"level", "lvlup", "points", "bns0", "bns1", "bns2",
			"dalblue", "dalfiolet", "dalgreen", "dalred", "dalyelow"};

	static void write(String file, int c) throws IOException {
		Context app = RuntimeEnvironment.getApplication();
		try (Writer w = new OutputStreamWriter(app.openFileOutput(file, 0))) {
			w.write(c);
		}
	}

	static int read(String file) throws IOException {
		try (Reader r = new InputStreamReader(RuntimeEnvironment.getApplication().openFileInput(file))) {
			return r.read();
		}
	}

	/** Writes a snapshot as Game.save() does: 64 cells (spaces ignored), then VALUES in order; the rest as a new game. */
	static void save(String rows, int... v) throws IOException {
		write("save.txt", 1);
		String cells = rows.replace(" ", "").toUpperCase();
		// One file per cell, named from both indices, so cell 10 goes to b12.txt; it holds the
		// CODES index of the cell's letter, 1 for '.' and 2 for 'B'.
		for (int i = 0; i < 64; i++) write("b" + i / 8 + i % 8 + ".txt", CODES.indexOf(cells.charAt(i)));
		int[] values = {1, 10, 0, 0, 0, 3, 0, 0, 0, 0, 0};
		// The given values replace the leading defaults; more than eleven would make arraycopy
		// throw.
		System.arraycopy(v, 0, values, 0, v.length);
		for (int i = 0; i < values.length; i++) write(VALUES[i] + ".txt", values[i]);
	}

	static Game restore(String rows, int... v) throws IOException {
		save(rows, v);
		return open(Game.class);
	}

	/** Builds the activity with the frame clock paused, so endless animations cannot hang the looper. */
	static <T extends Activity> T open(Class<T> type) {
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(type).setup().get();
	}

	static void frames(int n) {
		// Each step moves the main looper clock 16 ms, about one frame at 60 per second, running
		// the posts and frames due by then.
		for (int i = 0; i < n; i++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
	}

	/** Rows of the board split by spaces: a block in capitals when it can be clicked, else small. */
	static String board(Game g) {
		StringBuilder s = new StringBuilder();
		for (Button[] row : g.b) {
			for (Button c : row) {
				int color = c.getTextColors().getDefaultColor(), i = 1;
				while (i < COLORS.length && COLORS[i] != color) i++;
				// A colour outside COLORS is White for a marked target and anything else '?'.
				char ch = i < COLORS.length ? CODES.charAt(i) : color == R.color.White ? '*' : '?';
				s.append(ch == '.' || c.isEnabled() ? ch : Character.toLowerCase(ch));
			}
			s.append(' ');
		}
		return s.toString().trim();
	}

	static int blocks(Game g) {
		// Counts letters of either case, '?' included, but not spaces, free cells or marks.
		return board(g).replaceAll("[ .*]", "").length();
	}

	/** All texts the activity shows, joined by '|'. */
	static String texts(View v) {
		// Buttons are TextViews too, so their labels appear; children are visited in order, depth
		// first.
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return s.toString();
	}

	static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** Clicks as a player can: only a view that is enabled. */
	static void tap(View v) {
		assertTrue("not clickable", v.isEnabled());
		v.performClick();
	}

	static void tap(Game g, int x, int y) {
		tap(g.b[x][y]);
	}
}
