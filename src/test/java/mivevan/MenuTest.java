package mivevan;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {
	@Test
	public void keysMoveAndWrapATapChooses() {
		BaseCanvas c = Phone.toMenu(false);
		ListMenu list = c.m_pMenuClass.m_pList;
		assertEquals(0, list.getFocusId());
		Phone.key(-1);
		assertEquals("up from the first item wraps to the last", 3, list.getFocusId());
		Phone.key(-2);
		assertEquals("down from the last item wraps to the first", 0, list.getFocusId());
		Phone.key(-2);
		assertEquals(1, list.getFocusId());
		// The third row, About, is drawn at y 45 + 2 * 35, 30 px high, across the screen's middle.
		Phone.tap(88, 130);
		assertEquals(2, list.getFocusId());
		assertEquals(Constants.STATE_ABOUT_US, c.mState);
	}
}
