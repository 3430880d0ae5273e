/*
 * Exercises KeyCodeAdapter with this phone's canvas and with a stub canvas that reports another
 * device's key names and game actions. Then it taps the bottom-corner zones that act as soft keys
 * on the menu, the exit prompt and in play.
 */
package mivevan;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/** The key adapter and the soft keys' touch zones. */
public class InputRulesTest {
	static BaseCanvas c;

	@BeforeClass
	public static void menu() {
		c = Phone.toMenu(false);
	}

	@Test
	public void adapterKeepsThisPhonesCodesAndMapsAnotherDevicesSoftAndSelectKeys() {
		KeyCodeAdapter phone = KeyCodeAdapter.getInstance(c);
		// These codes come back unchanged on this phone, and 53 is non-negative, so it returns
		// before any lookup.
		for (int code : new int[] { -1, -2, -3, -4, -5, -6, -7, 53 })
			assertEquals(code, phone.adoptKeyCode(code));
		// "Left Soft" holds SOFT and LEFT, and "SOFT2" holds SOFT and 2. -20's name has no SOFT,
		// but its action is FIRE, so it maps to select.
		Canvas other = new Canvas() {
			protected void paint(Graphics g) {
			}

			public String getKeyName(int code) {
				switch (code) {
				case -21: return "Left Soft";
				case -22: return "SOFT2";
				case -20: return "Fire";
				case -30: return "Clear";
				default: return "" + (char) code;
				}
			}

			public int getGameAction(int code) {
				// 53 also reports FIRE, yet it stays 53 because adoptKeyCode returns non-negative
				// codes first.
				return code == -20 || code == 53 ? FIRE : 0;
			}
		};
		KeyCodeAdapter device = KeyCodeAdapter.getInstance(other);
		assertEquals(-6, device.adoptKeyCode(-21));
		assertEquals(-7, device.adoptKeyCode(-22));
		assertEquals(-5, device.adoptKeyCode(-20));
		assertEquals("keypad 5 stays a digit", 53, device.adoptKeyCode(53));
		assertEquals(-30, device.adoptKeyCode(-30));
		assertNull(KeyCodeAdapter.getInstance(null));
	}

	@Test
	public void softKeyZonesAreTheBottomCornersAndTheLeftOneActsOnlyInPromptsAndPlay() {
		// The taps bound the right zone. At x = width - 35 it misses, while width - 5 and width -
		// 30, with y as high as height - 30, hit.
		int h = c.height;
		Phone.tap(c.width - 35, h - 5);
		assertEquals("just outside the right zone", BaseCanvas.MAINMENU, c.mState);
		Phone.tap(5, h - 5);
		assertEquals("the left zone does nothing on the menu", BaseCanvas.MAINMENU, c.mState);
		Phone.tap(c.width - 5, h - 5);
		assertEquals(BaseCanvas.EXIT_PROMPT, c.mState);
		Phone.tap(c.width - 30, h - 30);
		assertEquals(BaseCanvas.MAINMENU, c.mState);

		GameClass g = Phone.toLevel(1);
		Phone.play(-5, -1);
		assertEquals(0, g.Locul_gamebord[6][2].curValue);
		Phone.tap(30, h - 30);
		assertEquals("the left zone restarts the level", 1, g.Locul_gamebord[6][2].curValue);
		Phone.tap(c.width - 5, h - 5);
		assertEquals(BaseCanvas.GRIDMENU, c.mState);
	}
}
