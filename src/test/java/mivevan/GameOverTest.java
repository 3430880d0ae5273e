package mivevan;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameOverTest {
	// The cursor steps left to the jelly in column 0, which is then pushed down off the board.
	static final int[] LOSE = { -3, -3, -3, -5, -2 };

	@Test
	public void losingMoveThenRetryPlaysAgainThenMenu() {
		BaseCanvas c = Phone.toMenu(false);
		GameClass g = Phone.toLevel(1);
		Phone.play(LOSE);
		Phone.until("game over", () -> g.GAME_STATE == 9);
		Phone.key(-4);
		Phone.key(-5);
		assertEquals("retry", 7, g.GAME_STATE);
		assertEquals(1, g.LEVEL);
		assertEquals(1, g.Locul_gamebord[3][0].curValue);
		// The restarted level takes moves: the jelly in row 6 goes up and joins.
		Phone.play(-5, -1);
		assertEquals(1, g.Locul_jointJellie[4][2].value);
		Phone.key(-6);
		Phone.play(LOSE);
		Phone.until("game over", () -> g.GAME_STATE == 9);
		Phone.key(-5);
		assertEquals("menu", BaseCanvas.MAINMENU, c.mState);
	}
}
