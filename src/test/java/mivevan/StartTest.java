/*
 * Boots the phone and follows the opening: the logo, then the Enable Sound prompt, where Select
 * turns sound on and leads through the splash to the main menu.
 */
package mivevan;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void logoThenSoundPromptThenSplashThenMenu() {
		BaseCanvas c = Phone.boot();
		assertEquals(BaseCanvas.SPLASH, c.mState);
		Phone.until("the sound prompt", () -> c.mState == BaseCanvas.SOUND_PROMPT);
		assertEquals("Enable Sound", c.m_pDataForm.title);
		Phone.key(-5);
		assertTrue(c.midlet.bSound);
		assertEquals(BaseCanvas.SPLASH_NEXT, c.mState);
		Phone.until("the main menu", () -> c.mState == BaseCanvas.MAINMENU);
		assertEquals("Sound Off", c.m_pMenuClass.menuString[3]);
	}
}
