/*
 * Robolectric tests of Game's rules, each driven through Play. A snapshot is written with save,
 * and Game opens and restores it. tap(g, i, j) clicks b[i][j], which is the j-th letter of the
 * i-th space-separated group in board(), and frames lets animations finish. Numbers after a board
 * string fill Play.VALUES in order: level, lvlup, points, the KICK, SWAP and BACK counts, then
 * blue, violet, green, red and yellow energy.
 */
package diesel.app.wxw;

import static diesel.app.wxw.Play.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.view.View;
import java.lang.reflect.Field;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	static final String EMPTY = "........ ........ ........ ........ ........ ........ ........ ........";

	/** A full board on which no two neighbours share a colour, so no move or drop makes a line; '.' at the given cells. */
	static String full(int... free) {
		StringBuilder s = new StringBuilder();
		// One place along a group adds 2 to the sum, one group on adds 1, and a diagonal adds 3 or
		// 4, never a multiple of 5, so no two neighbours match; cell 1 gets 2 + 2 % 5 = 4, a G, as
		// in "bgyv" below.
		for (int i = 0; i < 64; i++) s.append(CODES.charAt(2 + (i / 8 + 2 * (i % 8)) % 5));
		for (int f : free) s.setCharAt(f, '.');
		return s.toString();
	}

	static String energies(Game g) {
		String t = texts(g);
		return t.substring(t.indexOf("ENERGY:"), t.indexOf("KICK"));
	}

	@Test
	public void newBoardHas25BlocksAndOnlyBlocksWithAFreeNeighbourClick() throws Exception {
		Game g = open(Game.class);
		assertEquals(25, blocks(g));
		String t = texts(g);
		assertTrue(t, t.startsWith("RECORD: 0|NEW BLOCKS: 1|POINTS: 0|ENERGY:  |  1  |  1  |  1  |  1  |  1  |KICK x0|SWAP x0|BACK x3|"));
		// one free cell: its eight neighbours can move, the corner ones only diagonally
		g = restore(full(3 * 8 + 3));
		assertEquals("bgyvrbgy vrbgyvrb gyVRBgyv rbG.Vrbg yvRBGyvr bgyvrbgy vrbgyvrb gyvrbgyv", board(g));
	}

	@Test
	public void blockMovesThroughFreeCellsAsFarAsItsEnergyAndUnmovedBoardGetsNewBlocks() throws Exception {
		Game g = restore("........ ........ ........ ...BR... ........ ........ ........ ........", 1, 10, 0, 0, 0, 3, 1);
		tap(g, 3, 3);
		// Blue energy 1 reaches two steps through free cells only: b[3][5] stays unmarked, since R
		// blocks the direct way and going around takes three.
		assertEquals("........ ...*.... ..***... .**BR... ..***... ...*.... ........ ........", board(g));
		tap(g, 3, 3);
		assertEquals("........ ........ ........ ...BR... ........ ........ ........ ........", board(g));
		tap(g, 3, 3);
		tap(g, 3, 4);
		assertEquals("........ ........ ....*... ...BR*.. ....*... ........ ........ ........", board(g));
		tap(g, 2, 4);
		frames(40);
		assertEquals('R', board(g).charAt(2 * 9 + 4));
		assertFalse(board(g).contains("*"));
		// This is the two blocks plus one new one: at level 1, a move that forms no line drops a
		// single block.
		assertEquals(3, blocks(g));
		assertTrue(texts(g).contains("POINTS: 0|"));
	}

	@Test
	public void linesOfFourInEveryDirectionVanishScoreAndChargeTheirColour() throws Exception {
		Game g = restore(".BBBB... R......Y .R....Y. ..R..Y.. B..RY... B.BBB... B....B.. B...VVVV");
		frames(40);
		// Five fours vanish, two blue and one each of red, yellow and violet, straight and
		// diagonal; only BBB and a lone B remain.
		assertEquals("........ ........ ........ ........ ........ ..BBB... .....B.. ........", board(g));
		assertTrue(texts(g).contains("POINTS: 20|"));
		// red, yellow, green, blue, violet: each label shows energy + 1
		assertEquals("ENERGY:  |  2  |  2  |  1  |  3  |  2  |", energies(g));
		// Moving b[6][5] into b[5][5] completes a blue four worth 4 points; a clearing move drops
		// no block, so nothing remains.
		tap(g, 6, 5);
		tap(g, 5, 5);
		frames(40);
		assertEquals(EMPTY, board(g));
		assertTrue(texts(g).contains("POINTS: 24|"));
		assertEquals("ENERGY:  |  2  |  2  |  1  |  4  |  2  |", energies(g));
	}

	@Test
	public void energyOf15AlsoMovesDiagonally() throws Exception {
		Game g = restore("........ ........ ........ ...B.... ........ ........ .......G ......YR",
				1, 10, 0, 0, 0, 3, 15, 0, 0, 14);
		// Red at 14, whose only free neighbour is diagonal, can be selected yet marks nothing;
		// blue at 15 marks exactly its eight neighbours.
		tap(g, 7, 7);
		assertFalse(board(g).contains("*"));
		tap(g, 7, 7);
		tap(g, 3, 3);
		assertEquals("........ ........ ..***... ..*B*... ..***... ........ .......G ......YR", board(g));
	}

	@Test
	public void levelRisesWhenClearingMovesRunOutAndThenTwoBlocksDrop() throws Exception {
		Game g = restore("BBB..... ...B.... ........ ........ ........ ........ ........ .......R", 1, 1);
		tap(g, 1, 3);
		tap(g, 0, 3);
		frames(60);
		// With lvlup 1, the first clearing move raises the level, shown as NEW BLOCKS: 2; the four
		// blues give 4 points and nothing drops.
		assertTrue(texts(g).contains("NEW BLOCKS: 2|POINTS: 4|"));
		assertEquals(1, blocks(g));
		tap(g, 7, 7);
		tap(g, 6, 7);
		assertEquals(3, blocks(g));
	}

	@Test
	public void kickSwapAndBackEachSpendOneAndDoTheirWork() throws Exception {
		Game g = restore("BBBR.... ...B.... ........ ....G... ........ ........ YYY..... ...Y....", 1, 10, 0, 1, 1);
		View kick = g.findViewById(100), swap = g.findViewById(101), back = g.findViewById(102);
		assertFalse(back.isEnabled());
		tap(kick);
		tap(g, 3, 4);
		frames(40);
		assertEquals("BBBR.... ...B.... ........ ........ ........ ........ YYY..... ...Y....", board(g));
		assertFalse(kick.isEnabled());
		tap(swap);
		tap(g, 0, 3);
		tap(g, 1, 3);
		frames(40);
		// SWAP exchanged the R at b[0][3] with the B at b[1][3], so BBBB formed in group 0 and
		// vanished.
		assertEquals("........ ...R.... ........ ........ ........ ........ YYY..... ...Y....", board(g));
		assertFalse(swap.isEnabled());
		String t = texts(g);
		assertTrue(t, t.contains("POINTS: 5|ENERGY:  |  1  |  1  |  1  |  2  |  1  |KICK x0|SWAP x0|BACK x3|"));
		tap(g, 7, 3);
		tap(g, 6, 3);
		frames(40);
		assertTrue(texts(g).contains("POINTS: 9|ENERGY:  |  1  |  2  |"));
		// BACK undoes the yellow line: board, points and energies return to their state before it,
		// and one BACK is spent.
		tap(back);
		frames(40);
		assertEquals("........ ...R.... ........ ........ ........ ........ YYY..... ...Y....", board(g));
		assertTrue(texts(g).contains("POINTS: 5|ENERGY:  |  1  |  1  |  1  |  2  |  1  |KICK x0|SWAP x0|BACK x2|"));
	}

	@Test
	public void sevenBlocksAtOnceOrThreeClearingMovesInARowGrantABonus() throws Exception {
		Game g = restore("BBBBBBB. ........ ........ ........ ........ ........ ........ ........");
		assertTrue(waitFor(g, "SUPER DESTR!!!"));
		assertTrue(oneGranted(g));
		g = restore("BBB..... ...B.... GGG..... ...G.... RRR..... ...R.... ........ ........");
		for (int x = 1; x < 6; x += 2) {
			assertFalse(texts(g).contains("TRIPLE SHOT!!!"));
			assertTrue(texts(g).contains("KICK x0|SWAP x0|"));
			tap(g, x, 3);
			tap(g, x - 1, 3);
			if (x < 5) frames(40);
		}
		assertTrue(waitFor(g, "TRIPLE SHOT!!!"));
		assertTrue(oneGranted(g));
	}

	static boolean waitFor(Game g, String text) {
		for (int i = 0; i < 60 && !texts(g).contains(text); i++) frames(1);
		return texts(g).contains(text);
	}

	static boolean oneGranted(Game g) {
		String t = texts(g);
		// Exclusive or: true only when exactly one of KICK and SWAP rose to 1.
		return t.contains("KICK x1|SWAP x0|") != t.contains("KICK x0|SWAP x1|");
	}

	@Test
	public void dangerShowsWhenFreeCellsAreNoMoreThanTheLevel() throws Exception {
		Game g = restore(full(0, 63));
		assertFalse(texts(g).contains("DANGER!!!"));
		// Two free cells exceed level 1. Moving b[0][1] into b[0][0] keeps two free, and the
		// dropped block fills one, leaving 1, no more than the level.
		tap(g, 0, 1);
		tap(g, 0, 0);
		assertTrue(texts(g).startsWith("DANGER!!!|"));
	}

	@Test
	public void eachMoveSavesTheGameThatTheNextGameRestores() throws Exception {
		String rows = "B....... ........ ........ ........ ........ ........ ........ .......R";
		Game g = restore(rows, 3, 7, 42, 2, 1, 3, 4, 3, 2, 1, 5);
		String shown = texts(g);
		// Energies 4, 3, 2, 1, 5 for blue, violet, green, red and yellow show in red, yellow,
		// green, blue, violet order, plus one: 2, 6, 3, 5, 4.
		assertTrue(shown, shown.startsWith("RECORD: 0|NEW BLOCKS: 3|POINTS: 42|ENERGY:  |  2  |  6  |  3  |  5  |  4  |KICK x2|SWAP x1|BACK x3|"));
		// Every file is overwritten with an empty board and zeros, so a 1 in save.txt and a 7 in
		// lvlup.txt after the tap can only come from Game writing its own state.
		save(EMPTY, 0, 0, 0, 0, 0, 0);
		tap(g, 0, 0);
		assertEquals(1, read("save.txt"));
		assertEquals(7, read("lvlup.txt"));
		// With this seed a fresh board would hold a run of four, whose removal must not reach the restored game.
		ActivityController<Game> next = Robolectric.buildActivity(Game.class);
		Field random = Game.class.getDeclaredField("random");
		random.setAccessible(true);
		// Set before setup(), so onCreate uses this generator.
		random.set(next.get(), new Random(36));
		Game h = next.setup().get();
		frames(100);
		assertEquals(rows, board(h));
		assertEquals(shown, texts(h));
	}

	/** Plays the last move onto a board with one free cell, so the dropped block fills it. */
	static String fillBoard(int points) throws Exception {
		Game g = restore(full(0), 1, 10, points);
		// Moving b[0][1] into the free b[0][0] forms no line, so the one dropped block fills
		// b[0][1] and the full board ends the game.
		tap(g, 0, 1);
		tap(g, 0, 0);
		assertTrue(g.isFinishing());
		return Shadows.shadowOf(g).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void fullBoardEndsTheGameOnTheRecordOrGameOverScreen() throws Exception {
		assertEquals(Newrecord.class.getName(), fillBoard(5));
		assertEquals(5, read("Shet.txt"));
		assertEquals(5, read("Record.txt"));
		write("Record.txt", 9);
		assertEquals(Gameover.class.getName(), fillBoard(6));
		assertEquals(6, read("Shet.txt"));
		assertEquals(9, read("Record.txt"));
	}

	@Test
	public void backAsksBeforeLeavingToTheMenu() throws Exception {
		Game g = restore("B....... ........ ........ ........ ........ ........ ........ .......R");
		g.onBackPressed();
		ShadowAlertDialog dialog = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("EXIT", dialog.getTitle().toString());
		assertEquals("are you sure?", dialog.getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frames(5);
		assertFalse(g.isFinishing());
		assertNull(Shadows.shadowOf(g).getNextStartedActivity());
		assertEquals("B....... ........ ........ ........ ........ ........ ........ .......R", board(g));
		g.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(5);
		assertTrue(g.isFinishing());
		assertEquals(menu.class.getName(), Shadows.shadowOf(g).getNextStartedActivity().getComponent().getClassName());
	}
}
