package mivevan;

/**
 * One cell of the board layer. curValue is the piece the cell shows now and preValue the one it
 * returns to; isMagneTic and MegneticDirection mark a magnet's field, and useBerrigate is the
 * frame of a barricade (33).
 */
public class gameBrd {
	int curValue;
	int preValue;
	boolean isMagneTic;
	int useBerrigate;
	int MegneticDirection;

	public gameBrd(BaseCanvas base) {

	}
}
