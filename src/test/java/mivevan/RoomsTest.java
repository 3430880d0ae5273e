/*
 * Works the room menu by tap and key. Room 1 opens its level grid, and room 2 is refused until
 * room_Completed[0] is set and saved.
 */
package mivevan;

import static org.junit.Assert.*;

import org.junit.Test;

public class RoomsTest {
	@Test
	public void roomOneOpensLockedRoomRefusesUntilItsFlagIsSaved() {
		BaseCanvas c = Phone.toMenu(false);
		Phone.key(-5);
		assertEquals(BaseCanvas.ROOMMENU, c.mState);
		// Taps where the tiles are drawn: the left edge of room 2 (locked), then room 1.
		Phone.tap(90, 80);
		assertEquals(1, c.room.m_pList.getFocusId());
		assertEquals("room 2 is locked", BaseCanvas.ROOMMENU, c.mState);
		Phone.tap(40, 80);
		assertEquals(BaseCanvas.GRIDMENU, c.mState);
		Phone.key(-7);
		assertEquals(BaseCanvas.ROOMMENU, c.mState);
		Phone.key(-4);
		assertEquals(1, c.room.m_pList.getFocusId());
		Phone.key(-5);
		assertEquals("room 2 is locked", BaseCanvas.ROOMMENU, c.mState);
		// Setting the flag and calling saveParamsToDB is enough for the very next Select to open
		// room 2.
		c.savedata.room_Completed[0] = true;
		c.savedata.saveParamsToDB();
		Phone.key(-5);
		assertEquals(BaseCanvas.GRIDMENU, c.mState);
		Phone.key(-7);
		Phone.key(-7);
		assertEquals(BaseCanvas.MAINMENU, c.mState);
	}
}
