/*
 * Hides the canvas behind a Form and checks that the music stops and stays off until the canvas is
 * shown again.
 */
package mivevan;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest {
	@Test
	public void hidingStopsUpdatesAndMusicShowingResumes() {
		BaseCanvas c = Phone.toMenu(true);
		Phone.until("the menu music plays", () -> c.midlet.soundPlaying);
		// Making another displayable current hides the canvas, which the test then sees as
		// appPaused.
		Phone.display().setCurrent(new Form("Incoming call"));
		Phone.until("the canvas is hidden", () -> c.appPaused);
		assertFalse(c.midlet.soundPlaying);
		// The menu's update would start the music again; hidden, it does not run.
		Phone.sleep(1000);
		assertFalse(c.midlet.soundPlaying);
		Phone.display().setCurrent(c);
		Phone.until("updates resume and the music with them", () -> c.midlet.soundPlaying);
		assertFalse(c.appPaused);
	}
}
