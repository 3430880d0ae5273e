package mivevan;

/**
 * Holds only visibility and position; the owner passed in is not kept.
 */
public final class star {
	boolean isAdd;
	int posX;
	int posY;
	
	public star(BaseCanvas owner) {

	}
}
