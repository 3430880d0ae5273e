package mivevan;

/**
 * Holds only visibility and position; the owner passed in is not kept.
 */
public final class Cursor {
	boolean visible;
	int cursorX;
	int cursorY;
	
	public Cursor(MainCanvas owner) {

	}
}
