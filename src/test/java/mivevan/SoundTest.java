/*
 * Toggles sound from the menu's fourth item, reached by wrapping up from the first. The label
 * always names the opposite of bSound, and the music follows it.
 */
package mivevan;

import static org.junit.Assert.*;

import org.junit.Test;

public class SoundTest {
	@Test
	public void soundItemFlipsLabelAndMusicBothWays() {
		BaseCanvas c = Phone.toMenu(false);
		MenuClass menu = c.m_pMenuClass;
		assertFalse("Back at the prompt leaves sound off", c.midlet.bSound);
		assertEquals("Sound On", menu.menuString[3]);
		Phone.key(-1);
		Phone.key(-5);
		assertTrue(c.midlet.bSound);
		assertEquals("Sound Off", menu.menuString[3]);
		Phone.until("the menu music plays", () -> c.midlet.soundPlaying);
		Phone.key(-5);
		assertFalse(c.midlet.bSound);
		assertEquals("Sound On", menu.menuString[3]);
		assertFalse(c.midlet.soundPlaying);
	}
}
