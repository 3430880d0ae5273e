package mivevan;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of picking and pushing groups on a board, each on a small board of its own. */
public class BoardRulesTest {
	@BeforeClass
	public static void play() {
		Phone.toMenu(false);
		Phone.toLevel(1);
	}

	static byte[][] table(int... rows) {
		byte[][] t = new byte[rows.length / 3 + 1][];
		t[0] = new byte[] { (byte) (rows.length / 3) };
		for (int i = 0; i < rows.length / 3; i++)
			t[i + 1] = new byte[] { (byte) rows[3 * i], (byte) rows[3 * i + 1], (byte) rows[3 * i + 2] };
		return t;
	}

	static int picked(GameClass g, int col, int row) {
		return g.Locul_jointJellie[row][col].value;
	}

	@Test
	public void pickingJoinsSideBySideNotCornerToCornerAndTheCursorSkipsTheGroup() {
		// Jellies at (1,5), (2,5), (2,4), and (3,3) corner to corner with (2,4).
		GameClass g = Phone.board(table(1, 2, 1, 2, 2, 1, 2, 3, 1, 3, 4, 1));
		assertEquals(1, picked(g, 1, 5));
		assertEquals(1, picked(g, 2, 5));
		assertEquals(1, picked(g, 2, 4));
		assertEquals(0, picked(g, 3, 3));
		Phone.key(-4);
		assertEquals(3, g.selectNodeX);
		assertEquals(1, picked(g, 3, 3));
		assertEquals(0, picked(g, 2, 4));
		Phone.key(-4);
		assertEquals("the scan wraps past the last jelly to the group", 2, g.selectNodeX);
		assertEquals(1, picked(g, 1, 5));
		assertEquals(0, picked(g, 3, 3));
	}

	@Test
	public void monsterJelliesArePickedAllAtOnceWithoutTheirNeighbours() {
		// Monster jellies (7) at (0,2) and (4,6); plain jellies beside the first.
		GameClass g = Phone.board(table(0, 5, 7, 4, 1, 7, 1, 5, 1, 0, 4, 1));
		assertEquals(7, picked(g, 4, 6));
		assertEquals(7, picked(g, 0, 2));
		assertEquals(0, picked(g, 1, 2));
		assertEquals(0, picked(g, 0, 3));
	}

	@Test
	public void aPushCrossesABridgeAlongItStopsBeforeAPieceAndUnderTheBridgeAcross() {
		// A jelly at (0,3), a horizontal bridge at (2,3), a book at (4,3).
		GameClass g = Phone.board(table(0, 4, 1, 2, 4, 8, 4, 4, 2));
		Phone.play(-5, -4);
		assertEquals(1, picked(g, 3, 3));
		assertEquals(8, g.Locul_gamebord[3][2].curValue);
		// A jelly at (2,6) pushed up toward the same bridge.
		g = Phone.board(table(2, 1, 1, 2, 4, 8));
		Phone.play(-5, -1);
		assertEquals(1, picked(g, 2, 4));
		assertFalse(g.GameOver_FLAG);
	}

	@Test
	public void aPushIntoAnAdjacentPieceLeavesTheJellyAndPicksAgain() {
		GameClass g = Phone.board(table(0, 4, 1, 1, 4, 2));
		Phone.play(-5, -4);
		assertEquals(1, g.monster_state);
		assertEquals(1, g.Locul_gamebord[3][0].curValue);
		assertEquals(1, picked(g, 0, 3));
	}

	@Test
	public void aSleepingJellyJoinsWhenReachedAndTheLevelIsComplete() {
		// A jelly at (0,3), a sleeping jelly (3) at (3,3): the cursor cannot pick the sleeper.
		GameClass g = Phone.board(table(0, 4, 1, 3, 4, 3));
		Phone.key(-4);
		assertEquals(0, g.selectNodeX);
		Phone.play(-5, -4);
		assertEquals(1, picked(g, 2, 3));
		assertEquals(1, picked(g, 3, 3));
		assertTrue(g.Level_FLAG);
	}

	@Test
	public void aMagnetRightOfTheGroupJoinsIt() {
		// A jelly at (1,3) with a magnet (22) to its right at (2,3).
		GameClass g = Phone.board(table(1, 4, 1, 2, 4, 22));
		assertEquals(1, picked(g, 1, 3));
		assertEquals(22, picked(g, 2, 3));
	}

	@Test
	public void aStickyJellyOnATrailInColumnZeroRollsOffTheBoard() {
		GameClass g = Phone.board(table(0, 4, 4));
		Phone.inGame(() -> g.Locul_jointJellie[3][0].Pdir = 5);
		Phone.play(-5, -3);
		Phone.until("game over", () -> g.GAME_STATE == 9);
	}

	@Test
	public void generatorChildrenThatCannotRollShatterTheIceBehindThemAndATopRowGeneratorWorks() {
		// A jelly at (0,3) rolls right through a generator at (2,3); the child sent right stops
		// at once before an ice stone (6) at (4,3), which breaks. Books (2) hold the others.
		GameClass g = Phone.board(table(0, 4, 1, 2, 4, 25, 4, 4, 6, 2, 5, 2, 2, 3, 2));
		Phone.key(-5);
		Phone.key(-4);
		Phone.until("the ice stone breaks", () -> g.Locul_gamebord[3][4].curValue == 0);
		// With every child frozen into the board the group stays armed: fire sets it down.
		Phone.key(-5);
		// A jelly on the top row rolls right through a generator on the same row; the child sent
		// down stops on a book at (2,2).
		GameClass top = Phone.board(table(0, 7, 1, 2, 7, 25, 4, 7, 2, 2, 5, 2));
		Phone.key(-5);
		Phone.key(-4);
		Phone.until("the child stops below the generator", () -> top.Locul_gamebord[1][2].curValue == 1);
		Phone.key(-5);
	}

	@Test
	public void aFrameDrawsEscalatorsAndAVerticalMagnetsFieldAlongItsColumn() {
		// Escalators (26-29) in row 7, a vertical magnet (23) at (2,3), a jelly at (5,0).
		GameClass g = Phone.board(table(0, 0, 26, 1, 0, 27, 3, 0, 28, 4, 0, 29, 2, 4, 23, 5, 7, 1));
		Phone.inGame(() -> {
			try {
				g.paint(Image.createImage(176, 220).getGraphics());
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(3, g.Locul_gamebord[1][2].MegneticDirection);
		assertEquals(4, g.Locul_gamebord[6][2].MegneticDirection);
		assertEquals(0, g.Locul_gamebord[2][1].MegneticDirection);
	}
}
