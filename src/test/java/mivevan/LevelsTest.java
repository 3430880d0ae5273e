/*
 * Walks the level grid by keys. Level 2 is locked, moving right past a page's GRID_MAX_TABS tiles
 * turns to page 2, moving back reaches page 1, and level 1 plays room 1's first table.
 */
package mivevan;

import static org.junit.Assert.*;

import org.junit.Test;

public class LevelsTest {
	@Test
	public void lockedLevelRefusesPagesTurnLevelOnePlaysRoomOnesTable() {
		BaseCanvas c = Phone.toMenu(false);
		Phone.key(-5);
		Phone.key(-5);
		GridMenu grid = c.m_pGridMenu;
		// GridMenu sets gridState to 12 once the grid is laid out, so GRID_MAX_TABS is read only
		// after that.
		Phone.until("the grid is laid out", () -> grid.gridState == 12);
		int perPage = grid.GRID_MAX_TABS;
		assertTrue(perPage < 25);
		Phone.key(-4);
		Phone.key(-5);
		assertEquals("level 2 is locked", BaseCanvas.GRIDMENU, c.mState);
		for (int i = 1; i < perPage; i++)
			Phone.key(-4);
		assertEquals(perPage, grid.gridFocusId);
		assertEquals(2, grid.curPageNo);
		for (int i = 0; i < perPage; i++)
			Phone.key(-3);
		assertEquals(0, grid.gridFocusId);
		assertEquals(1, grid.curPageNo);
		Phone.key(-5);
		assertEquals(BaseCanvas.GAMEPLAY, c.mState);
		assertArrayEquals(new LevelOne().getlevel(1), c.m_pGameClass.gameArray);
		Phone.key(-7);
		assertEquals(BaseCanvas.GRIDMENU, c.mState);
		Phone.key(-7);
		assertEquals(BaseCanvas.ROOMMENU, c.mState);
	}
}
