package mivevan;

import static org.junit.Assert.*;

import org.junit.Test;

public class PlayTest {
	@Test
	public void swipeMovesSelectRestartsKeysSolveBackReturns() {
		Phone.toMenu(false);
		GameClass g = Phone.toLevel(1);
		assertEquals(1, g.Locul_gamebord[6][2].curValue);
		// A swipe up from the jelly in column 2, row 6 (cell centre 71,158) rolls it up against
		// the jelly in row 3, and the two join.
		Phone.drag(71, 158, 71, 100);
		Phone.until("the roll ends", () -> !g.isRolling_FLAG && !g.startTimer);
		assertEquals(0, g.Locul_gamebord[6][2].curValue);
		assertEquals(1, g.Locul_jointJellie[4][2].value);
		assertEquals(1, g.Locul_jointJellie[3][2].value);
		Phone.key(-6);
		assertEquals("Select restarts the level", 1, g.Locul_gamebord[6][2].curValue);
		assertEquals(0, g.Locul_jointJellie[4][2].value);
		Phone.solveRoom1Level1();
		Phone.key(-7);
		assertEquals(BaseCanvas.GRIDMENU, Phone.canvas.mState);
	}
}
