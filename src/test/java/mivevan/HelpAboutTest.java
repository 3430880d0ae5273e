/*
 * Opens Help and then About from the main menu by keys and checks their text. Help is scrolled by
 * keys and by a drag, and Back returns each screen to menu state 3.
 */
package mivevan;

import static org.junit.Assert.*;

import org.junit.Test;

public class HelpAboutTest {
	/**
	 * Joins lineStr[0] through lineStr[lineCount - 1] with no separator, giving the whole text the
	 * form holds.
	 */
	static String text(DataForm form) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < form.lineCount; i++)
			sb.append(form.lineStr[i]);
		return sb.toString();
	}

	@Test
	public void helpScrollsByKeysAndDragAboutShowsCreditsBackReturns() {
		BaseCanvas c = Phone.toMenu(false);
		DataForm form = c.m_pDataForm;
		Phone.key(-2);
		Phone.key(-5);
		assertEquals(5, c.mState);
		assertEquals("HELP", form.title);
		// The phone is a touch device, so help explains the touch controls.
		assertTrue(text(form).contains("Slide Left for move left."));
		assertFalse(text(form).contains("Key Left/Key 4."));
		// The scroll checks start only after layout has set lineEnd above 0.
		Phone.until("the text is laid out", () -> form.lineEnd > 0);
		Phone.key(-2);
		assertEquals(1, form.startLine);
		Phone.key(-1);
		assertEquals(0, form.startLine);
		Phone.key(-1);
		assertEquals("up stops at the first line", 0, form.startLine);
		Phone.drag(88, 160, 88, 130);
		assertTrue("a drag upwards scrolls down", form.startLine > 0);
		Phone.key(-7);
		assertEquals(3, c.mState);

		Phone.key(-2);
		Phone.key(-5);
		assertEquals(6, c.mState);
		assertEquals("About Us", form.title);
		assertTrue(text(form).contains("Version No.: 1.0"));
		Phone.key(-7);
		assertEquals(3, c.mState);
	}
}
