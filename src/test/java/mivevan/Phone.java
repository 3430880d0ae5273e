package mivevan;

import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator's headless phone (record store in memory) and reaches it
 * the way a phone does: keys and touches go through the emulator's display, and the results are
 * read off the game's own objects.
 */
final class Phone {
	static Madcap_Octopi midlet;
	static BaseCanvas canvas;

	private Phone() {
	}

	/** Starts the phone once per JVM and waits for the MIDlet's canvas. */
	static synchronized BaseCanvas boot() {
		if (midlet == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "mivevan.Madcap_Octopi" });
			attach(null);
		}
		return canvas;
	}

	/** Starts the MIDlet again in the same phone, after the current one has ended. */
	static BaseCanvas restart() {
		Madcap_Octopi old = midlet;
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		attach(old);
		return canvas;
	}

	private static void attach(Madcap_Octopi old) {
		until("the MIDlet starts", () -> MIDletBridge.getCurrentMIDlet() instanceof Madcap_Octopi
				&& MIDletBridge.getCurrentMIDlet() != old);
		midlet = (Madcap_Octopi) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.canvas;
		until("the canvas is shown", () -> display().getCurrent() == canvas);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void key(int code) {
		display().keyPressed(code);
		display().keyReleased(code);
		settle();
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		settle();
	}

	static void drag(int x1, int y1, int x2, int y2) {
		display().pointerPressed(x1, y1);
		settle();
		int steps = 4;
		for (int i = 1; i <= steps; i++) {
			display().pointerDragged(x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			settle();
		}
		display().pointerReleased(x2, y2);
		settle();
	}

	/** Waits until the phone has handled the input sent so far (or the MIDlet has ended), then a frame. */
	static void settle() {
		Madcap_Octopi current = midlet;
		boolean[] handled = new boolean[1];
		current.getDisplay().callSerially(() -> handled[0] = true);
		until("the phone handles the input", () -> handled[0] || MIDletBridge.getCurrentMIDlet() != current);
		sleep(100);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting until " + what);
			sleep(20);
		}
	}

	/** Solves room 1, level 1 by keys: every jelly joined, the group over all three stars. */
	static void solveRoom1Level1() {
		play(-3, -3, -3, -5, -4, -3, -3, -5, -3, -5, -2);
		until("level complete", () -> game().GAME_STATE == 10);
		settle();
	}

	static GameClass game() {
		return canvas.m_pGameClass;
	}

	/** Presses each key in turn, waiting for any roll it starts to end. */
	static void play(int... codes) {
		for (int code : codes) {
			key(code);
			until("the roll ends", () -> !game().isRolling_FLAG && !game().startTimer);
		}
	}

	/** Runs a step on the phone's event thread, between the game's own updates, and waits for it. */
	static void inGame(Runnable step) {
		Throwable[] failure = new Throwable[1];
		boolean[] done = new boolean[1];
		midlet.getDisplay().callSerially(() -> {
			try {
				step.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			done[0] = true;
		});
		until("the game runs the step", () -> done[0]);
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
	}

	/**
	 * Restarts the level in play with its board replaced by the given table ({column, row from
	 * bottom, type} rows after the count), laid out as initGame lays out a level.
	 */
	static GameClass board(byte[][] table) {
		GameClass g = game();
		inGame(() -> {
			try {
				g.initGame(g.LEVEL);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			for (int y = 0; y < 10; y++)
				for (int x = 0; x < 8; x++)
					g.Locul_jointJellie[y][x] = new Ball(canvas, y, x);
			g.gameArray = table;
			g.levelgenerator(g.LEVEL);
			g.set_index();
		});
		return g;
	}

	/** From the main menu into play of the given level of room 1 (it must be unlocked). */
	static GameClass toLevel(int level) {
		key(-5);
		until("the rooms", () -> canvas.mState == BaseCanvas.ROOMMENU);
		key(-5);
		until("the levels", () -> canvas.mState == BaseCanvas.GRIDMENU);
		for (int i = 1; i < level; i++)
			key(-4);
		key(-5);
		until("play", () -> canvas.mState == BaseCanvas.GAMEPLAY && game().LEVEL == level);
		return game();
	}

	/** From the logo through the sound prompt (Select turns music on, Back leaves it off) to the main menu. */
	static BaseCanvas toMenu(boolean sound) {
		boot();
		until("the sound prompt", () -> canvas.mState == BaseCanvas.SOUND_PROMPT);
		key(sound ? -5 : -7);
		until("the main menu", () -> canvas.mState == BaseCanvas.MAINMENU);
		return canvas;
	}
}
