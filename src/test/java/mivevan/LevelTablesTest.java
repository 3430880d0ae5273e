/*
 * Checks every level table of rooms 1 to 4 as load_room loads it. Each table must match its room's
 * holder, and its count row must agree with its rows. Levels 0 and 26, and room 5, must leave
 * gameArray null.
 */
package mivevan;

import static org.junit.Assert.*;

import org.junit.Test;

/** Every room's 25 tables, as GameClass loads them. */
public class LevelTablesTest {
	/**
	 * Room 1 reads LevelOne, room 2 LevelData, room 3 Level_4, and any other room Level_5.
	 */
	static byte[][] holder(int room, int level) {
		switch (room) {
		case 1: return new LevelOne().getlevel(level);
		case 2: return LevelData.getLevel(level);
		case 3: return new Level_4().getlevel(level);
		default: return new Level_5().getlevel(level);
		}
	}

	@Test
	public void eachRoomLoadsItsOwnTwentyFiveTablesWhoseCountsMatchTheirRows() {
		GameClass g = new GameClass(null);
		for (int room = 1; room <= 4; room++) {
			for (int level = 1; level <= 25; level++) {
				String where = "room " + room + " level " + level;
				g.LEVEL = level;
				g.load_room(room);
				assertArrayEquals(where, holder(room, level), g.gameArray);
				byte[][] t = g.gameArray;
				int count = t[0][0];
				// Level_Switch reads rows 1..count; any row past them is the end row.
				assertTrue(where, count <= t.length - 1);
				for (int row = count + 1; row < t.length; row++)
					assertArrayEquals(where, new byte[] { 0, 0, 100 }, t[row]);
				for (int row = 1; row <= count; row++) {
					assertEquals(where, 3, t[row].length);
					// A row of type 100 skips the bounds check; any other row needs a column in
					// 0..5 and a row in 0..7.
					if (t[row][2] != 100) {
						assertTrue(where, t[row][0] >= 0 && t[row][0] <= 5);
						assertTrue(where, t[row][1] >= 0 && t[row][1] <= 7);
					}
				}
			}
		}
	}

	@Test
	public void levelsOutsideOneToTwentyFiveAndOtherRoomsLoadNothing() {
		GameClass g = new GameClass(null);
		assertNull(new LevelOne().getlevel(26));
		for (int room = 1; room <= 5; room++) {
			for (int level : new int[] { 0, 26 }) {
				// gameArray is cleared first so that a table left from an earlier load cannot pass
				// the null check.
				g.gameArray = null;
				g.LEVEL = level;
				g.load_room(room);
				assertNull(g.gameArray);
			}
		}
		g.LEVEL = 1;
		g.load_room(5);
		assertNull(g.gameArray);
	}
}
