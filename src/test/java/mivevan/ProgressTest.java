/*
 * Completes room 1 level 1, then ends the MIDlet through the menu's exit prompt and restarts it.
 * The three stars and an open level 2 must come back from storage.
 */
package mivevan;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ProgressTest {
	@Test
	public void secondStartOpensTheLevelTheFirstUnlocked() {
		BaseCanvas first = Phone.toMenu(false);
		Phone.toLevel(1);
		Phone.solveRoom1Level1();
		Phone.key(-5);
		Phone.key(-7);
		Phone.key(-5);
		Phone.until("the MIDlet ends", () -> MIDletBridge.getCurrentMIDlet() != first.midlet);

		BaseCanvas second = Phone.restart();
		Phone.toMenu(false);
		assertEquals(3, second.savedata.bestScore[1][0]);
		assertEquals(2, Phone.toLevel(2).LEVEL);
	}
}
