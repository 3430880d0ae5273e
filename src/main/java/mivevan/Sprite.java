package mivevan;

import javax.microedition.lcdui.Image;

/**
 * The <code>Sprite</code> class represents all monster objects. It has attributes like the image
 * and the image coordinates on the screen etc.
 */
public final class Sprite
{
    MainCanvas game;
    Image image;  // image of sprite
    int x, y; // co-ordinates of sprite
    int moveX, moveY;
    int originX, originY;
    int stepX, stepY;
    int frame;
    int phase,timer;
    /**
     * Creates the <code>Sprite</code>
     * @param game <code>MainCanvas</code> instance
     * @param image Image of the monster sprite
     * @param xx X position of the monster in the map
     * @param yy Y position of the monster in the map
     * @param spriteStep1 Horizontal rate of movement of the monster, divided by 10
     * @param spriteStep2 Vertical rate of movement of the monster, divided by 10
     */
    public Sprite(MainCanvas game, Image image, int xx, int yy, int spriteStep1, int spriteStep2)
    {
        this.game = game;
        this.image = image;
        // The origin keeps the starting position so the sprite can be returned to it later. x and
        // y are free to change.
        x = originX = xx;
        y = originY = yy;
        moveX = moveY = 0;
        // Integer division truncates the step: 25 gives 2, and any value below 10 gives 0, which
        // means no movement along that axis.
        stepX = spriteStep1 / 10;
        stepY = spriteStep2 / 10;
        frame = 0;
    }
}
