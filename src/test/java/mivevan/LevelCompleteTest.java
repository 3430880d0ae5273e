/*
 * Solves room 1 level 1 and checks that the unlock and three stars reach savedata and the record
 * store. On the completion screen, Select with no move goes to the menu, one step right retries,
 * and two steps right go to the next level.
 */
package mivevan;

import static org.junit.Assert.*;

import org.junit.Test;

public class LevelCompleteTest {
	@Test
	public void starsAndUnlockSavedThenRetryNextMenu() {
		BaseCanvas c = Phone.toMenu(false);
		GameClass g = Phone.toLevel(1);
		Phone.solveRoom1Level1();
		assertEquals(1, c.savedata.level_Unlocked[0]);
		assertEquals(3, c.savedata.bestScore[1][0]);
		GameRMS stored = new GameRMS();
		assertEquals(1, stored.level_Unlocked[0]);
		assertEquals(3, stored.bestScore[1][0]);

		Phone.key(-4);
		Phone.key(-5);
		assertEquals("retry", 7, g.GAME_STATE);
		assertEquals(1, g.LEVEL);
		assertEquals(1, g.Locul_gamebord[6][2].curValue);

		Phone.solveRoom1Level1();
		Phone.key(-4);
		Phone.key(-4);
		Phone.key(-5);
		assertEquals("next", 2, g.LEVEL);
		assertEquals(7, g.GAME_STATE);
		assertArrayEquals(new LevelOne().getlevel(2), g.gameArray);

		Phone.key(-7);
		// Back leaves level 2 for the grid, left moves the focus to level 1, and Select plays it.
		Phone.key(-3);
		Phone.key(-5);
		Phone.until("level 1 again", () -> g.LEVEL == 1 && g.GAME_STATE == 7);
		Phone.solveRoom1Level1();
		Phone.key(-5);
		assertEquals("menu", BaseCanvas.MAINMENU, c.mState);
	}
}
