/*
 * Drives the exit prompt through the emulated phone. Back from the menu opens it, Back again
 * closes it, and Select ends the MIDlet with its progress stored.
 */
package mivevan;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void backAsksBackReturnsSelectSavesAndEnds() {
		BaseCanvas c = Phone.toMenu(false);
		Phone.key(-7);
		assertEquals(BaseCanvas.EXIT_PROMPT, c.mState);
		assertEquals("Exit App", c.m_pDataForm.title);
		Phone.key(-7);
		assertEquals(BaseCanvas.MAINMENU, c.mState);
		Phone.key(-7);
		assertEquals(BaseCanvas.EXIT_PROMPT, c.mState);
		// Progress held in memory only until the game ends.
		c.savedata.level_Unlocked[1] = 5;
		Phone.key(-5);
		Phone.until("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != c.midlet);
		// Once the MIDlet has ended, the old canvas's savedata is null, yet a restarted MIDlet
		// reads the 5 back.
		assertNull(c.savedata);
		assertEquals(5, Phone.restart().savedata.level_Unlocked[1]);
	}
}
