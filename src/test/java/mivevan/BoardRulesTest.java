package mivevan;

import static org.junit.Assert.*;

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
}
