/*
 * Draws one frame of the gameplay board or one of its end screens, chosen by drawMode. Modes 1 and
 * 2 draw a per-world backdrop and step the animation counters. They then draw the placed creature
 * markers and walk tiles and cells, drawing each tile's picture by its state with overlays from
 * the matching Pusher cell. After that come the gameOver burst and any tutorial. Mode 9, forced
 * while canUndo is set, shows a panel with two arrow buttons and a highlight. After dirty is set,
 * ten play frames pass and paint switches to mode 10, which scores the placed creatures, saves
 * progress through game.progressData and draws the HUD.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Board arrays are fixed at 10 by 10, with 10 sprite and 8 creature slots. Their elements start as
 * null, and paint reads them without null checks, so every slot it reaches must be filled before
 * the first paint.
 */
public final class GameplayScreen {
    /**
     * Owning canvas. paint reads screen size, topOffset, the world selection, pointer support and
     * progress data through it, and draws every clipped frame with its drawImageClipped.
     */
    MainCanvas game;
    /**
     * Steps through 0..3, one step per play-mode frame.
     */
    private int animFrame;
    boolean active;
    boolean blocked;
    int level;
    boolean levelComplete;
    /**
     * Together with the selected world, decides which levels get the drawTutorial overlay.
     */
    private int levelIndex;
    /**
     * 1 or 2 draws the board, 9 the panel and 10 the level finish. Any other value draws nothing.
     */
    int drawMode;
    /**
     * Burst pieces. When gameOver is set, only the first coins entries are animated.
     */
    Sprite[] sprites = new Sprite[10];
    /**
     * Read as [row][column] in the drawing pass. state picks the picture, and layer adds a bridge
     * overlay or turns into the state.
     */
    Tile[][] tiles = new Tile[10][10];
    /**
     * Placed markers, matched against board positions by cursorX and cursorY and shown only while
     * visible.
     */
    Cursor[] creatures = new Cursor[8];
    /**
     * Runs parallel to tiles. extraCounter and frameIndex pick the overlays on state-10 tiles, and
     * kind is counted when the level is scored.
     */
    Pusher[][] cells = new Pusher[10][10];
    private Image imgBrick;
    private Image flagImage;
    private Image toggleImage;
    private Image bugImage;
    private Image birdImage;
    private Image switchImage;
    private Image imgFence;
    private Image imgHud;
    private Image imgKey;
    private Image dropImage;
    private Image imgBlock;
    private Image imgCloud;
    private Image bannerImage;
    Image bombImage;
    private Image coinImage;
    private Image bridge1Image;
    private Image bridgeImage;
    private Image arrowImage;
    private Image imgExplosion;
    private Image dusterImage;
    private Image imgRock;
    private Image coveredImage;
    private Image dustbeenImage;
    private Image globeImage;
    private Image chairImage;
    private Image iconImage;
    private Image home1Image;
    private Image home2Image;
    private Image gameOverImage;
    private Image imgBanner;
    private Image spinImage;
    private Image imgIcon8;
    private Image imgIcon11;
    private Image bottomTopImage;
    private Image imgIcon9;
    private Image cloudImage;
    private Image imgArrowLeft;
    private Image imgArrowMid;
    int score;
    boolean success;
    boolean canUndo;
    private int boardCols;
    private int boardRows;
    /**
     * Left edge of the board in pixels, reset to 29 every play frame.
     */
    int boardOriginX;
    /**
     * Cell pitch in pixels, reset to 32 every play frame.
     */
    int boardSize;
    /**
     * Half of game.topOffset. It is added to every tile's y so the board sits below the top
     * margin, e.g. topOffset 40 gives 20.
     */
    int ammo;
    /**
     * Top edge of the board before the topOffset share, reset to 17.
     */
    int boardOffsetY;
    private int bombWidth;
    /**
     * Horizontal shift of -8 for the animated strips. With spriteOffsetX at 0 it puts them at the
     * same x as the static pictures.
     */
    private int bulletX;
    /**
     * Vertical shift of -10 that lifts the animated strips within their cell.
     */
    private int animOffsetY;
    /**
     * Cycles 0..5 and picks the frame of the six-frame bug strip. It moves on once every five
     * frames.
     */
    private int animPhaseA;
    /**
     * Counts play frames from 0 to 5. Each time it passes 4, both phase counters step and it
     * resets.
     */
    private int animTickB;
    /**
     * Cycles 0..2 on the same five-frame beat as animPhaseA.
     */
    private int animPhaseB;
    /**
     * Counts play frames once dirty is set. On the tenth count, paint moves to mode 10.
     */
    private int elapsed;
    boolean dirty;
    /**
     * Frame number for the seven-frame animated strips. It is multiplied by frameWidth to get the
     * source x.
     */
    private int animFrame2;
    private int bugOffsetY;
    /**
     * When set, play mode returns before any tutorial overlay is drawn.
     */
    private boolean advance;
    boolean gameOver;
    /**
     * Number of sprites animated in the gameOver burst. It indexes sprites, so it must stay at
     * most 10.
     */
    int coins;
    int mode;
    /**
     * Column of a switch that was just used (switchRow holds its row). It is cleared to -1 after
     * one frame.
     */
    int switchCol = -1;
    int switchRow = -1;
    boolean switchOn;
    boolean switchOff;
    /**
     * Column of a one-shot mark (enemyCount holds the row). The matching tile is skipped for one
     * frame and both are reset to -1.
     */
    int markX = -1;
    int enemyCount = -1;
    boolean drawPending;
    private Image imgPanel;
    /**
     * y at which gameOverImage's bottom edge sits in mode 9.
     */
    private int hudX;
    private int arrowCount;
    /**
     * Horizontal distance of each arrow button, and its highlight, from the screen centre in mode
     * 9.
     */
    int lastState;
    /**
     * y of the arrow buttons' top edge in mode 9, also copied into cursorTop.
     */
    private int bossMaxHealth;
    /**
     * Used as the y centre of cloudImage in mode 9.
     */
    private int nextButtonX;
    /**
     * 0 highlights the left arrow button and 1 the right one. Any other value shows no highlight.
     */
    int hintCount;
    int cursorTop;
    /**
     * On pointer devices, the highlight is shown only while this is set.
     */
    boolean buttonArmed;
    LevelFive highScores;
    /**
     * One-based level number. It is saved as the world's highest reached level, and 25 sets the
     * world's completion flag.
     */
    int levelNumber;
    private byte[][] levelData = null;
    private int frameWidth;
    /**
     * Source-frame step inside strip images. Some state-10 overlays also use it as their cell
     * pitch.
     */
    private int bugFrameStride;
    private int spriteOffsetX;
    int creatureIndex;
    /**
     * Offset of 0.5 that centres a position within its cell, e.g. column 2 gives (2 + 0.5) * 32 =
     * 80 pixels.
     */
    float growRate = 0.5F;
    /**
     * Mode 10 counts here the placed creatures that stand on kind-1 cells. The count becomes the
     * level's result.
     */
    private int gravity;

    /**
     * Draws the frame for the current drawMode. In play modes it also moves the animation counters
     * forward and can change drawMode for the next call, so it must be called once per frame.
     */
    public final void paint(Graphics graphics) {
        // While canUndo stays set, the panel mode overrides whatever drawMode held, every frame.
        if (canUndo) {
            drawMode = 9;
        }
        switch (drawMode) {
            case 2, 1 -> {
                // selected is the zero-based world, so +1 gives 1..4. A selection of -1 draws
                // imgHud at the top. Worlds 2 to 4 are centred using imgHud's height, not their
                // own.
                switch (game.menuScreen.levelMenu.selected + 1) {
                    case 0 -> graphics.drawImage(imgHud, 0, 0, 0);
                    case 1 -> graphics.drawImage(imgHud, 0, game.screenHeight / 2 - imgHud.getHeight() / 2, 0);
                    case 2 -> graphics.drawImage(imgKey, 0, game.screenHeight / 2 - imgHud.getHeight() / 2, 0);
                    case 3 -> graphics.drawImage(dropImage, 0, game.screenHeight / 2 - imgHud.getHeight() / 2, 0);
                    case 4 -> graphics.drawImage(imgBlock, 0, game.screenHeight / 2 - imgHud.getHeight() / 2, 0);
                }
                // The modulo keeps animFrame in 0..3.
                animFrame++;
                animFrame = animFrame % 4;
                // animTickB runs 1..5 and resets when it passes 4, so both phases step once every
                // five frames. A full bug cycle takes 6 * 5 = 30 frames.
                animTickB++;
                if (animTickB > 4) {

                    animPhaseA++;
                    animPhaseB++;
                    animTickB = 0;
                    if (animPhaseA > 5) {
                        animPhaseA = 0;
                    }
                    if (animPhaseB > 2) {
                        animPhaseB = 0;
                    }
                }

                // The layout values are rewritten every frame, so changing them elsewhere has no
                // lasting effect on drawing.
                boardCols = 10;
                boardRows = 10;
                // Index into creatures for the marker pass. It moves on only after a match.
                int yWidth = 0;
                bombWidth = this.birdImage.getHeight() / 4;

                boardSize = 32;
                boardOriginX = 29;
                bulletX = -8;
                animOffsetY = -10;

                boardOffsetY = 17;
                // Example: topOffset 40 puts every tile 20 pixels lower.
                ammo = game.topOffset / 2;
                graphics.setColor(0, 0, 0);

                // Rows count down from 10 to 1 and columns up from 0 to 9. cursorX is compared
                // with the row counter and drives the screen x. For cursorX 3 and cursorY 2 the
                // marker lands at x = 29 + 3.5 * 32 - 8 = 133 and y = 17 + 2.5 * 32 - 8 +
                // topOffset / 2 = 89 + topOffset / 2.
                for (int rawB = this.boardRows; rawB > 0; rawB--) {
                    for (int rawA = 0; rawA < boardCols; rawA++) {
                        if (creatures[yWidth].cursorX == rawB && creatures[yWidth].cursorY == rawA
                                && creatures[yWidth].visible) {
                            game.drawImageClipped(graphics, imgBrick, imgBrick.getWidth(),
                                    imgBrick.getHeight() - 1,
                                    (int) (boardOriginX + (rawB + growRate) * boardSize) - 8,
                                    (int) (boardOffsetY + (rawA + growRate) * boardSize) - 8 + game.topOffset / 2, 0, 0);
                            // Because the index advances only on a match, creatures must be stored
                            // in the order this scan meets them. The modulo wraps it, so only
                            // slots 0 to 2 are ever checked here.
                            yWidth++;
                            yWidth %= 3;
                        }
                    }
                }

                // vsiB is the row and vssA the column. x comes from vssA and y from vsiB.
                for (int vsiB = 0; vsiB < boardCols; vsiB++) {
                    for (int vssA = 0; vssA < boardRows; vssA++) {
                        // A tile with layer 10 and an empty state gets that layer copied into its
                        // state. The change persists, so from then on it is drawn as a state-10
                        // tile.
                        if (tiles[vsiB][vssA].state == 0 && tiles[vsiB][vssA].layer == 10) {
                            tiles[vsiB][vssA].state = tiles[vsiB][vssA].layer;
                            if (cells[vsiB][vssA].extraCounter == 5) {
                                graphics.setColor(0, 0, 0);
                            } else if (cells[vsiB][vssA].extraCounter == 6) {
                                graphics.setColor(0, 0, 0);
                            }
                        }

                        // States with no case draw nothing. Static pictures sit at x = 29 + col *
                        // 32 + 8 and y = 17 + row * 32 + ammo + bugOffsetY. Column 2, row 1 gives
                        // x = 101 and y = 49 + ammo + bugOffsetY.
                        switch (tiles[vsiB][vssA].state) {
                            case 2 ->
                                game.drawImageClipped(graphics, imgFence, imgFence.getWidth(),
                                imgFence.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            // Seven-frame strips. Each frame is width / 7 wide and the source x is
                            // animFrame2 * frameWidth. Column 2 gives x = (int)(-8 + 29 + 2.5 *
                            // 32) = 101 plus spriteOffsetX, matching the static x.
                            case 3 ->
                                game.drawImageClipped(graphics, imgCloud, imgCloud.getWidth() / 7, birdImage.getHeight(),
                                (int) (bulletX + boardOriginX + (vssA + growRate) * boardSize) + spriteOffsetX,
                                (int) (boardOffsetY + (vsiB + growRate) * boardSize) + ammo + animOffsetY,
                                animFrame2 * frameWidth, 0);
                            case 4 ->
                                game.drawImageClipped(graphics, bannerImage, bannerImage.getWidth() / 7, birdImage.getHeight(),
                                (int) (bulletX + boardOriginX + (vssA + growRate) * boardSize) + spriteOffsetX,
                                (int) (boardOffsetY + (vsiB + growRate) * boardSize) + ammo + animOffsetY,
                                animFrame2 * frameWidth, 0);
                            case 6 ->
                                game.drawImageClipped(graphics, bombImage, bombImage.getWidth(),
                                bombImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            case 7 ->
                                game.drawImageClipped(graphics, coinImage, coinImage.getWidth() / 7, coinImage.getHeight(),
                                (int) (bulletX + boardOriginX + (vssA + growRate) * boardSize) + spriteOffsetX,
                                (int) (boardOffsetY + (vsiB + growRate) * boardSize) + ammo + animOffsetY,
                                animFrame2 * frameWidth, 0);
                            case 8 ->
                                game.drawImageClipped(graphics, bridge1Image, bridge1Image.getWidth(),
                                bridge1Image.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            case 9 ->
                                game.drawImageClipped(graphics, bridgeImage, bridgeImage.getWidth(),
                                bridgeImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            // A state-10 tile gets up to two overlays, chosen by extraCounter and
                            // frameIndex. Several can be drawn in the same cell in one frame.
                            case 10 -> {
                                // extraCounter 5 draws the second horizontal frame of imgIcon8,
                                // unless frameIndex is 7 to 10. Its position steps by
                                // bugFrameStride, so it lines up with the other tiles when that
                                // equals 32.
                                if (cells[vsiB][vssA].extraCounter == 5
                                && cells[vsiB][vssA].frameIndex != 7
                                && cells[vsiB][vssA].frameIndex != 8
                                && cells[vsiB][vssA].frameIndex != 9
                                && cells[vsiB][vssA].frameIndex != 10) {
                                    graphics.setColor(143, 229, 44);
                                    game.drawImageClipped(graphics, imgIcon8,
                                    bottomTopImage.getWidth(), bottomTopImage.getHeight() / 3,
                                    0 + (boardOriginX + vssA * bugFrameStride) + bugFrameStride / 4,
                                    0 + (boardOffsetY + vsiB * bugFrameStride + ammo) + bugOffsetY,
                                    1 * bugFrameStride, 0);
                                }

                                // extraCounter 6 draws the second row of bottomTopImage, using
                                // source y of one stride, unless frameIndex is 11 to 14.
                                if (cells[vsiB][vssA].extraCounter == 6
                                && cells[vsiB][vssA].frameIndex != 11
                                && cells[vsiB][vssA].frameIndex != 12
                                && cells[vsiB][vssA].frameIndex != 14
                                && cells[vsiB][vssA].frameIndex != 13) {
                                    graphics.setColor(143, 229, 44);
                                    game.drawImageClipped(graphics, bottomTopImage,
                                    bottomTopImage.getWidth(), bottomTopImage.getHeight() / 3,
                                    0 + (boardOriginX + vssA * bugFrameStride) + bugFrameStride / 4,
                                    0 + (boardOffsetY + vsiB * bugFrameStride + ammo) + bugOffsetY,
                                    0, 1 * bugFrameStride);
                                }

                                // frameIndex 7 to 14 each add one bugFrameStride-square piece,
                                // drawn after the extraCounter overlay so it lies on top.
                                if (cells[vsiB][vssA].frameIndex == 7) {
                                    game.drawImageClipped(graphics, bottomTopImage, bugFrameStride, bugFrameStride,
                                    0 + (boardOriginX + vssA * boardSize) + boardSize / 4,
                                    0 + (boardOffsetY + vsiB * boardSize + ammo) + bugOffsetY, 0, 0);
                                }
                                if (cells[vsiB][vssA].frameIndex == 10) {
                                    game.drawImageClipped(graphics, imgIcon9, bugFrameStride, bugFrameStride,
                                    0 + (boardOriginX + vssA * boardSize) + boardSize / 4,
                                    0 + (boardOffsetY + vsiB * boardSize + ammo) + bugOffsetY, 0, 0);
                                }
                                if (cells[vsiB][vssA].frameIndex == 11) {
                                    game.drawImageClipped(graphics, imgIcon9, bugFrameStride, bugFrameStride,
                                    0 + (boardOriginX + vssA * boardSize) + boardSize / 4,
                                    0 + (boardOffsetY + vsiB * boardSize + ammo) + bugOffsetY, 0, 0);
                                }
                                if (cells[vsiB][vssA].frameIndex == 13) {
                                    game.drawImageClipped(graphics, bottomTopImage, bugFrameStride, bugFrameStride,
                                    0 + (boardOriginX + vssA * boardSize) + boardSize / 4,
                                    0 + (boardOffsetY + vsiB * boardSize + ammo) + bugOffsetY, 0, 0);
                                }
                                // frameIndex 9 and 14 take the third horizontal frame of imgIcon8,
                                // placed on the bugFrameStride pitch.
                                if (cells[vsiB][vssA].frameIndex == 9) {
                                    game.drawImageClipped(graphics, imgIcon8, bugFrameStride, bugFrameStride,
                                    0 + (boardOriginX + vssA * bugFrameStride) + bugFrameStride / 4,
                                    0 + (boardOffsetY + vsiB * bugFrameStride + ammo) + bugOffsetY,
                                    2 * bugFrameStride, 0);
                                }
                                if (cells[vsiB][vssA].frameIndex == 8) {
                                    game.drawImageClipped(graphics, imgIcon11, bugFrameStride, bugFrameStride,
                                    0 + (boardOriginX + vssA * boardSize) + boardSize / 4,
                                    0 + (boardOffsetY + vsiB * boardSize + ammo) + bugOffsetY, 0, 0);
                                }
                                if (cells[vsiB][vssA].frameIndex == 12) {
                                    game.drawImageClipped(graphics, imgIcon11, bugFrameStride, bugFrameStride,
                                    0 + (boardOriginX + vssA * bugFrameStride) + bugFrameStride / 4,
                                    0 + (boardOffsetY + vsiB * bugFrameStride + ammo) + bugOffsetY, 0, 0);
                                }
                                if (cells[vsiB][vssA].frameIndex == 14) {
                                    game.drawImageClipped(graphics, imgIcon8, bugFrameStride, bugFrameStride,
                                    0 + (boardOriginX + vssA * bugFrameStride) + bugFrameStride / 4,
                                    0 + (boardOffsetY + vsiB * bugFrameStride + ammo) + bugOffsetY,
                                    2 * bugFrameStride, 0);
                                }
                            }
                            // uncoverTile runs first, so the arrow frame drawn next lies over
                            // whatever it paints.
                            case 22 -> {
                                uncoverTile(graphics, vssA, vsiB, 22);
                                game.drawImageClipped(graphics, arrowImage, arrowImage.getWidth() / 7, arrowImage.getHeight(),
                                (int) (bulletX + boardOriginX + (vssA + growRate) * boardSize) + spriteOffsetX,
                                (int) (boardOffsetY + (vsiB + growRate) * boardSize) + ammo + animOffsetY,
                                animFrame2 * frameWidth, 0);
                            }
                            case 23 -> {
                                uncoverTile(graphics, vssA, vsiB, 23);
                                game.drawImageClipped(graphics, arrowImage, arrowImage.getWidth() / 7, arrowImage.getHeight(),
                                (int) (bulletX + boardOriginX + (vssA + growRate) * boardSize) + spriteOffsetX,
                                (int) (boardOffsetY + (vsiB + growRate) * boardSize) + ammo + animOffsetY,
                                animFrame2 * frameWidth, 0);
                            }
                            case 24 -> {
                                // The switch just pressed shows its on/off frame once, then the mark is cleared
                                if (switchCol == vssA && switchRow == vsiB) {
                                    // On shows frame 3 of the four-frame strip and off shows frame
                                    // 1. If neither is set, the cell draws nothing this frame.
                                    if (switchOn) {
                                        game.drawImageClipped(graphics, switchImage, switchImage.getWidth() / 4,
                                        switchImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                        boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 3 * bugFrameStride, 0);
                                    } else if (switchOff) {
                                        game.drawImageClipped(graphics, switchImage, switchImage.getWidth() / 4,
                                        switchImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                        boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 1 * bugFrameStride, 0);
                                    }
                                    switchCol = -1;
                                    switchRow = -1;
                                    switchOn = false;
                                    switchOff = false;
                                    // Leaves the case so the resting frame 0 is not drawn over the
                                    // on/off frame.
                                    break;
                                }
                                game.drawImageClipped(graphics, switchImage, switchImage.getWidth() / 4,
                                switchImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            }
                            case 25 ->
                                game.drawImageClipped(graphics, imgExplosion, imgExplosion.getWidth(),
                                imgExplosion.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            case 26 -> {
                                graphics.setColor(10, 100, 20);
                                game.drawImageClipped(graphics, null, ((Image) null).getWidth(),
                                ((Image) null).getHeight() / 2, boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0,
                                (animFrame / 2) * bugFrameStride);
                            }
                            case 27 -> {
                                graphics.setColor(10, 100, 20);
                                // A tile at the marked cell is skipped once and the mark is
                                // cleared, so the next frame draws it again.
                                if (markX == vssA && enemyCount == vsiB) {
                                    markX = -1;
                                    enemyCount = -1;
                                    break;
                                }
                                game.drawImageClipped(graphics, null, ((Image) null).getWidth(),
                                ((Image) null).getHeight() / 2, boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0,
                                (animFrame / 2) * bugFrameStride);
                            }
                            case 28 -> {
                                graphics.setColor(10, 100, 20);
                                game.drawImageClipped(graphics, null, ((Image) null).getWidth() / 2,
                                ((Image) null).getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY,
                                (animFrame / 2) * bugFrameStride, 0);
                            }
                            case 29 -> {
                                graphics.setColor(10, 100, 20);
                                game.drawImageClipped(graphics, null, ((Image) null).getWidth() / 2,
                                ((Image) null).getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY,
                                (animFrame / 2) * bugFrameStride, 0);
                            }
                            // Six-frame strip stepped by animPhaseA, which changes every five
                            // frames.
                            case 30 ->
                                game.drawImageClipped(graphics, bugImage, bugImage.getWidth() / 6,
                                bugImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY,
                                animPhaseA * bugFrameStride, 0);
                            // Four-frame strip. animFrame2 / 2 holds each frame for two steps of
                            // animFrame2.
                            case 31 ->
                                game.drawImageClipped(graphics, spinImage, spinImage.getWidth() / 4,
                                spinImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY,
                                animFrame2 / 2 * bugFrameStride, 0);
                            case 32 ->
                                game.drawImageClipped(graphics, flagImage, flagImage.getWidth(), flagImage.getHeight(),
                                boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            // Two-frame strip. The source x is variant * bugFrameStride, so
                            // variant picks frame 0 or 1.
                            case 33 -> {
                                if (tiles[vsiB][vssA].variant == 0) {
                                    game.drawImageClipped(graphics, toggleImage,
                                    toggleImage.getWidth() / 2, toggleImage.getHeight(),
                                    boardOriginX + vssA * boardSize + boardSize / 4,
                                    boardOffsetY + vsiB * boardSize + ammo + bugOffsetY,
                                    tiles[vsiB][vssA].variant * bugFrameStride, 0);
                                    break;
                                }
                                game.drawImageClipped(graphics, toggleImage, toggleImage.getWidth() / 2,
                                toggleImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY,
                                tiles[vsiB][vssA].variant * bugFrameStride, 0);
                            }
                            case 34 ->
                                game.drawImageClipped(graphics, null, ((Image) null).getWidth() / 4,
                                ((Image) null).getHeight(), (int) (boardOriginX + (vssA + growRate) * boardSize),
                                ((int) (boardOffsetY + (vsiB + growRate) * boardSize) + ammo),
                                animFrame * frameWidth, 0);
                            case 35 ->
                                game.drawImageClipped(graphics, dusterImage, dusterImage.getWidth(),
                                dusterImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            case 36 ->
                                game.drawImageClipped(graphics, coveredImage, coveredImage.getWidth(),
                                coveredImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            case 37 ->
                                game.drawImageClipped(graphics, chairImage, chairImage.getWidth(),
                                chairImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            case 38 ->
                                game.drawImageClipped(graphics, imgRock, imgRock.getWidth(), imgRock.getHeight(),
                                boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            case 43 ->
                                game.drawImageClipped(graphics, imgBanner, imgBanner.getWidth(),
                                imgBanner.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            case 44 ->
                                game.drawImageClipped(graphics, dustbeenImage, dustbeenImage.getWidth(),
                                dustbeenImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            case 45 ->
                                game.drawImageClipped(graphics, globeImage, globeImage.getWidth(),
                                globeImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            case 47 ->
                                game.drawImageClipped(graphics, iconImage, iconImage.getWidth(),
                                iconImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            case 51 ->
                                game.drawImageClipped(graphics, home1Image, home1Image.getWidth(), home1Image.getHeight(),
                                boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                            case 52 ->
                                game.drawImageClipped(graphics, home2Image, home2Image.getWidth(), home2Image.getHeight(),
                                boardOriginX + vssA * boardSize + boardSize / 4,
                                boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                        }

                        // Bridge overlays come from layer, not state. They are drawn after the
                        // state picture, so they cover it.
                        if (tiles[vsiB][vssA].layer == 8) {
                            game.drawImageClipped(graphics, bridge1Image, bridge1Image.getWidth(),
                            bridge1Image.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                            boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                        } else if (tiles[vsiB][vssA].layer == 9) {
                            game.drawImageClipped(graphics, bridgeImage, bridgeImage.getWidth(),
                            bridgeImage.getHeight(), boardOriginX + vssA * boardSize + boardSize / 4,
                            boardOffsetY + vsiB * boardSize + ammo + bugOffsetY, 0, 0);
                        }
                        // Runs once per cell, so 100 times per play frame, each time after that
                        // cell's pictures.
                        drawBoard(graphics);
                    }
                }
                // Burst shown when gameOver is set. Each sprite spreads its image outwards as a
                // ring of 8-pixel pieces.
                if (gameOver) {
                    for (int rawD = 0; rawD < coins; rawD++) {
                        final Sprite sprite = sprites[rawD];
                        // The angles start from 0 every frame, so the ring's layout depends only
                        // on the piece order.
                        sprite.moveX = 0;
                        sprite.moveY = 0;
                        // The radius grows by 9 per frame while under 70. Starting from 0 it
                        // reaches 72 after eight frames, and after that the sprite is no longer
                        // drawn.
                        if (sprite.frame < 70) {
                            sprite.frame += 3 * 3;

                            // phase and timer walk a grid of pieces from 1 up to stepX and stepY.
                            // Each piece sits at radius frame around (x, y).
                            for (sprite.phase = 1; sprite.phase < sprite.stepX; sprite.phase++) {
                                for (sprite.timer = 1; sprite.timer < sprite.stepY; sprite.timer++) {
                                    sprite.originX = (int) (sprite.x + (sprite.frame * Math.cos(sprite.moveX * 3 / 180)));
                                    sprite.originY = (int) (sprite.y + (sprite.frame * Math.sin(sprite.moveY * 3 / 180)));

                                    // Each piece steps the angle by 100, and the modulo keeps it
                                    // below 360. For example, 300 + 100 wraps to 40.
                                    sprite.moveX += 100;
                                    sprite.moveY += 100;

                                    // Reset the rotation
                                    sprite.moveX = sprite.moveX % 360;
                                    sprite.moveY = sprite.moveY % 360;

                                    // The source offset within the sprite's image is (timer,
                                    // phase).
                                    sprite.game.drawImageClipped(graphics, sprite.image, 8, 8,
                                    sprite.originX, sprite.originY,
                                    sprite.timer, sprite.phase);
                                }

                            }

                        }
                    }

                }

                // dirty itself is not cleared here. elapsed goes 1..10, and on reaching 10 the
                // next paint runs mode 10.
                if (dirty) {
                    elapsed++;
                    if (elapsed > 9) {
                        elapsed = 0;
                        drawMode = 10;
                    }
                }

                if (advance) {
                    return;
                }
                // Tutorial table: world 1 at levels 6 and 11, world 2 at level 1, world 3 at level
                // 11, world 4 at level 7.
                switch (game.menuScreen.levelMenu.selected + 1) {

                    case 1 -> {
                        switch (levelIndex) {
                            case 11, 6 -> drawTutorial(graphics);
                        }
                    }
                    case 2 -> {
                        switch (levelIndex) {
                            case 1 -> drawTutorial(graphics);
                        }
                    }
                    case 3 -> {
                        switch (levelIndex) {
                            case 11 -> drawTutorial(graphics);
                        }
                    }
                    case 4 -> {
                        switch (levelIndex) {
                            case 7 -> drawTutorial(graphics);
                        }
                    }
                }
            }

            // Panel mode. It records mode 9, clears drawPending and publishes the button row's y
            // in cursorTop.
            case 9 -> {
                mode = 9;
                drawPending = false;
                cursorTop = bossMaxHealth;
                graphics.drawImage(imgPanel, game.screenWidth / 2, game.screenHeight / 2,
                        Graphics.VCENTER | Graphics.HCENTER);
                // MIDP drawImage throws NullPointerException on a null image. Each call has its
                // own try, so one missing picture skips only that piece.
                try {
                    graphics.drawImage(cloudImage, game.screenWidth / 2, nextButtonX,
                            Graphics.VCENTER | Graphics.HCENTER);

                } catch (final Exception e) {
                }

                try {
                    graphics.drawImage(gameOverImage, game.screenWidth / 2, hudX,
                            Graphics.HCENTER | Graphics.BOTTOM);

                } catch (final Exception e) {
                }

                arrowCount = 1;
                arrowCount = 1;

                try {
                    graphics.drawImage(imgArrowLeft, game.screenWidth / 2 - lastState, bossMaxHealth,
                            Graphics.HCENTER | Graphics.TOP);
                } catch (final Exception e) {
                }

                try {
                    graphics.drawImage(imgArrowMid, game.screenWidth / 2 + lastState, bossMaxHealth,
                            Graphics.HCENTER | Graphics.TOP);
                } catch (final Exception e) {
                }

                try {
                    // Without pointer support, the highlight always marks the hintCount button.
                    // With it, the highlight appears only while buttonArmed is set.
                    if (!game.pointerSupported) {
                        if (hintCount == 0) {
                            graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 - lastState, bossMaxHealth,
                                Graphics.HCENTER | Graphics.TOP);
                        } else
                        if (hintCount == 1) {
                            graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 + lastState, bossMaxHealth,
                                Graphics.HCENTER | Graphics.TOP);
                        }
                    } else {

                        if (buttonArmed) {
                            if (hintCount == 0) {
                                graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 - lastState, bossMaxHealth,
                                    Graphics.HCENTER | Graphics.TOP);

                            } else if (hintCount == 1) {
                                graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 + lastState, bossMaxHealth,
                                    Graphics.HCENTER | Graphics.TOP);
                            }

                        }

                    }
                } catch (final Exception e) {
                }

            }

            // Level finish. It runs every frame while drawMode stays 10, so the counting repeats
            // each frame, and saves happen only when a value changes.
            case 10 -> {

                canUndo = false;
                mode = 10;
                gravity = 0;
                creatureIndex = 0;
                // Count the placed creatures that stand on a cell of kind 1
                for (int vssB = this.boardRows - 1; vssB >= 0; vssB--) {
                    for (int vssA = 0; vssA < boardCols; vssA++) {
                        if (creatures[creatureIndex].cursorX == vssB && creatures[creatureIndex].cursorY == vssA && creatures[creatureIndex].visible == true) {
                            creatureIndex++;
                            if (cells[vssA][vssB].kind == 1) {
                                gravity++;
                            }
                        }
                    }
                }

                // counters keeps each world's highest levelNumber and is saved only when raised.
                // For example, a stored 4 and level 5 writes 5.
                if (game.progressData.counters[game.menuScreen.levelMenu.selected] < levelNumber) {

                    game.progressData.counters[game.menuScreen.levelMenu.selected] = levelNumber;
                    game.progressData.store(true);

                }

                // Finishing level 25 sets the flag of the selected world, worlds 1 to 4.
                if (levelNumber == 25)
                    switch (game.menuScreen.levelMenu.selected + 1) {
                        case 1 -> game.progressData.flags[0] = true;
                        case 2 -> game.progressData.flags[1] = true;
                        case 3 -> game.progressData.flags[2] = true;
                        case 4 -> game.progressData.flags[3] = true;
                    }

                // grid is indexed [world (one-based)][level - 1]. The best result is replaced when
                // the stored value is 0 or lower than gravity, e.g. a stored 2 and gravity 3 saves
                // 3. A stored 0 counts as empty, so even a 0 result is written and saved.
                if (game.progressData.grid[game.menuScreen.levelMenu.selected + 1][levelNumber - 1] == 0
                || game.progressData.grid[game.menuScreen.levelMenu.selected + 1][levelNumber - 1] < gravity) {
                    game.progressData.grid[game.menuScreen.levelMenu.selected + 1][levelNumber - 1] = gravity;
                    game.progressData.store(true);
                }

                // The HUD is drawn after the saves, so it reads the updated progress.
                drawHud(graphics);

            }
        }

    }

}
