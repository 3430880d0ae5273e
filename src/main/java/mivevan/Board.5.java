/*
 * Draws a 10x10 puzzle board each frame and keeps two parallel grids for it: Tile state in tiles
 * and the piece standing on each cell in cells. drawBoard advances a shared animation tick, picks
 * a sprite frame, then walks every slot and draws each piece by its kind. In drawMode 1 pieces are
 * placed by their array slot; in drawMode 2 they are placed by their own posX/posY. For pieces of
 * kind 22 and 23 it calls drawArrows, which sweeps outward from the piece until isBlocked stops
 * it, drawing arrow sprites and writing arrowDir into each tile it crosses. markArrows and
 * clearArrows run the same kind of sweep to set and reset Tile.marked.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The two grids and centerRatio are the only fields given values here. Every Tile and Pusher slot
 * must already hold an object before any method runs, because no method checks the entries for
 * null.
 */
public final class Board {
    /**
     * Supplies drawImageClipped for every sprite, topOffset for placing arrow sprites, and
     * hideMarkers, which suppresses the outline rectangles in drawMode 2.
     */
    Game game;
    /**
     * Frame column for kind 34 pieces. It is multiplied by frameWidth just as animFrame is, but it
     * is kept apart from the shared animation tick.
     */
    private int bombFrame;
    boolean animating;
    int levelIndex3;
    boolean active;
    /**
     * Any other value makes drawBoard advance the animation counters and draw nothing.
     */
    int drawMode;                   // 1 or 2 selects how drawBoard renders the pieces
    /** Tile state of each board cell. */
    Tile[][]   tiles = new Tile[10][10];

    /** Piece standing on each board cell. */
    Pusher[][] cells = new Pusher[10][10];

    /**
     * birdImage, arrowImage, bannerImage and coinImage are cut into 7 frames across, and bugImage
     * into 6. The frame to show is picked by a source x offset passed to drawImageClipped.
     */
    private Image bugImage;
    private Image birdImage;
    private Image flagImage;
    private Image bannerImage;
    Image bombImage;
    private Image coinImage;
    private Image arrowImage;
    /**
     * drawArrows uses imgIcon7 for the leftward sweep, imgIcon6 for the rightward sweep, imgIcon4
     * for the upward sweep and downArrowImage for the downward sweep.
     */
    private Image imgIcon4;
    private Image downArrowImage;
    private Image imgIcon6;
    private Image imgIcon7;
    /**
     * A board position becomes a pixel x as boardOriginX + (col + centerRatio) * cellSize. For
     * example, col 3 with cellSize 32 and centerRatio 0.5 gives boardOriginX + 112.
     */
    int        boardOriginX;
    int        cellSize;
    /**
     * In the drawing code this only adds a vertical pixel shift to every piece and band. It does
     * not affect the arrow sprites.
     */
    int        ammo;
    /**
     * Vertical counterpart of boardOriginX. For example, row 2 with cellSize 32 and centerRatio
     * 0.5 lands at boardOffsetY + 80 before the other offsets are added.
     */
    int       boardOffsetY;
    /**
     * Frame width passed for kind 34 pieces in drawMode 2, whereas drawMode 1 derives that width
     * from the image.
     */
    private int bombWidth;
    /**
     * Horizontal shift added to the centred pieces and their outlines. Bug sprites (kind 30) and
     * the kind 10 bands are placed without it.
     */
    private int bulletX;
    /**
     * Vertical shift added to the centred pieces. It is left out for bug sprites, kind 10 bands
     * and the drawMode 2 tile-type-1 bird.
     */
    private int animOffsetY;
    /**
     * Bug frame index; the source x of the bug frame is animPhaseA * bugFrameStride.
     */
    private int animPhaseA;
    private int animPhaseB;
    /**
     * Scroll offset of the arrow sprites. drawArrows lowers it by 2 per call and resets it to 11
     * once it goes negative, so it cycles 9, 7, 5, 3, 1, 11. Every arrow piece drawn in a frame
     * advances it again.
     */
    private int arrowShift;
    /** Tick counter driving animFrame (0-36). */
    private int animFrame2;
    /** Frame index of the board piece animations. */
    private int animFrame;
    private int bugOffsetY;
    /**
     * Set to true by a kind 4 piece with dir 2 in drawBoard. This class never sets it back to
     * false.
     */
    boolean infiniteLives;
    /**
     * Source x step between sprite frames: frame n starts at n * frameWidth.
     */
    private int frameWidth;
    private int bugFrameStride;
    /**
     * cellWidth and cellHeight size the outline rectangle drawn around each piece.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * Horizontal pixel shift of a sprite relative to its outline rectangle; the rectangles are
     * drawn without it.
     */
    private int maxHints;
    /**
     * Vertical pixel shift of an outline rectangle relative to its sprite; the sprites are drawn
     * without it.
     */
    private int bottomBound;
    /**
     * Fraction of a cell added to a position before scaling, which centres pieces. Because
     * (int)(pos + centerRatio) truncates, a value of 0.5 also rounds a non-negative position to
     * the nearest cell index in the kind 4 branch.
     */
    float centerRatio = 0.5f;

    /**
     * Cells off the board count as open. On the board, a cell is open unless cells[py][px] holds
     * kind 1, 34, 4 or 30. The row is the first index here.
     */
    private boolean isOpenTile(int px, int py) {
        if (px >= 0 && px < 10 && py >= 0 && py < 10) {
            if (cells[py][px].kind == 1 || cells[py][px].kind == 34 || cells[py][px].kind == 4 || cells[py][px].kind == 30) {
                return false;
            }
        }
        return true;
    }

    /**
     * Indexes tiles with px first. Off-board coordinates return false, so they count as unoccupied
     * rather than raising an index error.
     */
    private boolean isOccupied(int px, int py) {
        if (px < 0 || px >= 10 || py < 0 || py >= 10) {
            return false;
        }
        return tiles[px][py].type == 1 || tiles[px][py].type == 34 || tiles[px][py].type == 4 || tiles[px][py].type == 7 || tiles[px][py].type == 30;
    }

    /**
     * Coordinates outside col 0-5 and row 0-7 count as not blocked, so each sweep's own loop bound
     * is what ends it there. Any tile type above 0 already blocks, as do the listed piece kinds.
     * Kinds 22 and 23 are among those kinds, so an arrow piece blocks its own cell.
     */
    private boolean isBlocked(int col, int row) {
        if (row < 0 || row >= 8 || col < 0 || col >= 6) {
            return false;
        }
        return tiles[col][row].type > 0 || tiles[col][row].type == 4 || tiles[col][row].type == 7 || tiles[col][row].type > 0 || tiles[col][row].type == 23 || cells[col][row].kind == 1 || cells[col][row].kind == 34 || cells[col][row].kind == 4 || cells[col][row].kind == 7 || cells[col][row].kind == 22 || cells[col][row].kind == 23;
    }

    /**
     * Draws the arrows spreading from the piece at (px, py), horizontally for direction 22 and
     * vertically otherwise, and stores the arrow direction in the tiles they cross.
     */
    private boolean drawArrows(Graphics g, int px, int py, int arrowDir) {
        boolean found = false;
        // arrowShift is stepped before anything is drawn, so all four sweeps in one call share the
        // same offset.
        this.arrowShift = this.arrowShift - 2;
        if (this.arrowShift < 0) {
            this.arrowShift = 11;
        }

        this.birdImage.getWidth();

        // Kind 22 sweeps along the row. Any other value, which from drawBoard means 23, sweeps
        // along the column.
        if (arrowDir == 22) {
            int nx;
            // The start cell holds the arrow piece itself and is blocked by its kind. The nx != px
            // test lets the sweep pass it without drawing there, and stops only at the first
            // blocked cell beyond it.
            for (nx = px; nx >= 0; nx--) {
                if (!isBlocked(py, nx)) {
                    g.setColor(10, 10, 20);
                    // Arrow sprites sit on a fixed 32-pixel grid at (30, 23) and ignore
                    // boardOriginX and cellSize. For example, nx 2 with arrowShift 9 gives x = 30
                    // + 64 - 9 + 16 = 101.
                    this.game.drawImageClipped(g, this.imgIcon7, this.imgIcon7.getWidth(), this.imgIcon7.getHeight(), 30 + (nx << 5) - this.arrowShift + 16, 0 + (23 + (py << 5) + 2) + this.game.topOffset / 2, 0, 0);
                    this.tiles[py][nx].arrowDir = 2;
                    found = true;
                } else if (nx != px) {
                    break;  // the piece's own cell does not stop the sweep
                }
            }
            // The rightward limit of 8 matches isBlocked's row bound. The rightward sprite adds
            // arrowShift where the leftward one subtracts it.
            for (nx = px; nx < 8; nx++) {
                if (!isBlocked(py, nx)) {
                    this.game.drawImageClipped(g, this.imgIcon6, this.imgIcon6.getWidth(), this.imgIcon6.getHeight(), 30 + (nx << 5) + this.arrowShift, 23 + (py << 5) + this.game.topOffset / 2, 0, 0);
                    this.tiles[py][nx].arrowDir = 1;
                    found = true;
                } else if (nx != px) {
                    break;
                }
            }
        } else {
            // The vertical branch indexes tiles and isBlocked as [ny][px], row first, like the
            // horizontal branch's [py][nx].
            for (int ny = py; ny >= 0; ny--) {
                if (!isBlocked(ny, px)) {
                    g.setColor(10, 10, 20);
                    // Vertical arrows share one x, 30 + px * 32 + 32. Upward sprites subtract
                    // arrowShift from y and downward sprites add it.
                    this.game.drawImageClipped(g, this.imgIcon4, this.imgIcon4.getWidth(), this.imgIcon4.getHeight(), 0 + (30 + (px << 5)) + 32, 0 + (23 + (ny << 5) + 2) - this.arrowShift + this.game.topOffset / 2, 0, 0);
                    this.tiles[ny][px].arrowDir = 3;
                    found = true;
                } else if (ny != py) {
                    break;
                }
            }
            // The downward limit of 6 matches isBlocked's bound for its first index.
            for (int ny = py; ny < 6; ny++) {
                if (!isBlocked(ny, px)) {
                    this.game.drawImageClipped(g, this.downArrowImage, this.downArrowImage.getWidth(), this.downArrowImage.getHeight(), 0 + (30 + (px << 5)) + 32, 23 + (ny << 5) + this.arrowShift + this.game.topOffset / 2, 0, 0);
                    this.tiles[ny][px].arrowDir = 4;
                    found = true;
                } else if (ny != py) {
                    break;
                }
            }
        }
        // True when at least one cell in any of the four sweeps was free. drawBoard does not read
        // this result.
        return found;
    }

    /** Mark the cells along an arrow trajectory (22 horizontal, 23 vertical). Returns true if any were marked. */
    private boolean markArrows(int px, int py, int dir) {
        boolean found = false;
        int nx;
        // Unlike drawArrows, this method indexes [py][nx] horizontally and [ny][px] vertically. A
        // dir other than 22 or 23 marks nothing and returns false.
        if (dir == 22) {
            for (nx = px; nx >= 0; nx--) {
                if (!isBlocked(py, nx)) {
                    this.tiles[py][nx].marked = true;
                    found = true;
                } else if (nx != px) {
                    break;
                }
            }
            // Cells 8 and 9 lie outside isBlocked's bound and always count as free, so the
            // rightward sweep marks them whenever it reaches them.
            for (nx = px; nx < 10; nx++) {
                if (!isBlocked(py, nx)) {
                    this.tiles[py][nx].marked = true;
                    found = true;
                } else if (nx != px) {
                    break;
                }
            }
        } else if (dir == 23) {
            for (int ny = py; ny >= 0; ny--) {
                if (!isBlocked(ny, px)) {
                    this.tiles[ny][px].marked = true;
                    found = true;
                } else if (ny != py) {
                    break;
                }
            }
            for (int ny = py; ny < 10; ny++) {
                if (!isBlocked(ny, px)) {
                    this.tiles[ny][px].marked = true;
                    found = true;
                } else if (ny != py) {
                    break;
                }
            }
        }
        return found;
    }

    /** Clear all marked cells along an arrow trajectory. Returns true if any were cleared. */
    private boolean clearArrows(int px, int py, int dir) {
        // Follows the marked run out from the start cell in each direction and stops at the first
        // unmarked cell past the start. The start cell may itself be unmarked, as happens when
        // markArrows skipped the piece's own blocked cell, and the sweep still continues past it.
        boolean found = false;
        int nx;
        if (dir == 22) {
            for (nx = px; nx >= 0; nx--) {
                if (this.tiles[py][nx].marked) {
                    this.tiles[py][nx].marked = false;
                    found = true;
                } else if (nx != px) {
                    break;
                }
            }
            for (nx = px; nx < 10; nx++) {
                if (this.tiles[py][nx].marked) {
                    this.tiles[py][nx].marked = false;
                    found = true;
                } else if (nx != px) {
                    break;
                }
            }
        } else if (dir == 23) {
            for (int ny = py; ny >= 0; ny--) {
                if (this.tiles[ny][px].marked) {
                    this.tiles[ny][px].marked = false;
                    found = true;
                } else if (ny != py) {
                    break;
                }
            }
            for (int ny = py; ny < 10; ny++) {
                if (this.tiles[ny][px].marked) {
                    this.tiles[ny][px].marked = false;
                    found = true;
                } else if (ny != py) {
                    break;
                }
            }
        }
        return found;
    }

    /**
     * Draws the board pieces: drawMode 1 places them by their cell, drawMode 2 by their own position.
     */
    private void drawBoard(Graphics g) {
        int row;
        int col;
        int px;
        // animFrame2 runs 1 to 41 and then wraps to 0, so each of the seven frame indexes covers
        // six ticks; for example, tick 20 gives frame 3.
        this.animFrame2++;
        if (this.animFrame2 > 41) {
            this.animFrame2 = 0;
        }
        if (this.animFrame2 < 6) {
            this.animFrame = 0;
        } else if (this.animFrame2 < 12) {
            this.animFrame = 1;
        } else if (this.animFrame2 < 18) {
            this.animFrame = 2;
        } else if (this.animFrame2 < 24) {
            this.animFrame = 3;
        } else if (this.animFrame2 < 30) {
            this.animFrame = 4;
        } else if (this.animFrame2 < 36) {
            this.animFrame = 5;
        } else if (this.animFrame2 < 42) {
            this.animFrame = 6;
        }
        // drawMode 1 places every piece at its array slot with red outlines. Slots are read as
        // [row][col].
        if (this.drawMode == 1) {
            g.setColor(255, 0, 0);
            for (row = 0; row < 10; row++) {
                for (col = 0; col < 10; col++) {
                    if (this.cells[row][col].kind == 1) {
                        // y example: boardOffsetY 20, row 2, cellSize 32 and centerRatio 0.5 give
                        // 100, before ammo, animOffsetY and, for the outline only, bottomBound are
                        // added.
                        g.drawRect((int) (this.bulletX + this.boardOriginX + (col + this.centerRatio) * this.cellSize), (int) (this.boardOffsetY + ((row + this.centerRatio) * this.cellSize)) + this.ammo + this.animOffsetY + this.bottomBound, this.cellWidth, this.cellHeight);
                        this.game.drawImageClipped(g, this.birdImage, this.birdImage.getWidth() / 7, this.birdImage.getHeight(), (int) (this.bulletX + this.boardOriginX + (col + this.centerRatio) * this.cellSize) + this.maxHints, (int) (this.boardOffsetY + ((row + this.centerRatio) * this.cellSize)) + this.ammo + this.animOffsetY, this.animFrame * this.frameWidth, 0);
                    }
                    // Tile type 1 draws a bird independently of the cell's piece, so one slot can
                    // show two sprites.
                    if (this.tiles[row][col].type == 1) {
                        this.game.drawImageClipped(g, this.birdImage, this.birdImage.getWidth() / 7, this.birdImage.getHeight(), (int) (this.bulletX + this.boardOriginX + (col + this.centerRatio) * this.cellSize) + this.maxHints, (int) (this.boardOffsetY + ((row + this.centerRatio) * this.cellSize)) + this.ammo + this.animOffsetY, this.animFrame * this.frameWidth, 0);
                    }
                    // Arrow pieces get no outline here. drawArrows runs before the piece sprite so
                    // the piece is drawn over its arrows.
                    if (this.cells[row][col].kind == 22 || this.cells[row][col].kind == 23) {
                        drawArrows(g, col, row, this.cells[row][col].kind);
                        this.game.drawImageClipped(g, this.arrowImage, this.arrowImage.getWidth() / 7, this.arrowImage.getHeight(), (int) (this.bulletX + this.boardOriginX + (col + this.centerRatio) * this.cellSize) + this.maxHints, (int) (this.boardOffsetY + ((row + this.centerRatio) * this.cellSize)) + this.ammo + this.animOffsetY, this.animFrame * this.frameWidth, 0);
                    }
                    if (this.cells[row][col].kind == 4) {
                        g.drawRect((int) (this.bulletX + this.boardOriginX + (col + this.centerRatio) * this.cellSize), (int) (this.boardOffsetY + ((row + this.centerRatio) * this.cellSize)) + this.ammo + this.animOffsetY + this.bottomBound, this.cellWidth, this.cellHeight);
                        this.game.drawImageClipped(g, this.bannerImage, this.bannerImage.getWidth() / 7, this.bannerImage.getHeight(), (int) (this.bulletX + this.boardOriginX + (col + this.centerRatio) * this.cellSize) + this.maxHints, (int) (this.boardOffsetY + ((row + this.centerRatio) * this.cellSize)) + this.ammo + this.animOffsetY, this.animFrame * this.frameWidth, 0);
                    }
                    if (this.cells[row][col].kind == 30) {
                        g.drawRect((int) (this.bulletX + this.boardOriginX + (col + this.centerRatio) * this.cellSize), (int) (this.boardOffsetY + ((row + this.centerRatio) * this.cellSize)) + this.ammo + this.animOffsetY + this.bottomBound, this.cellWidth, this.cellHeight);
                        // Bugs are placed from the cell's top-left corner plus a quarter cell in
                        // x, without centerRatio, bulletX or animOffsetY.
                        this.game.drawImageClipped(g, this.bugImage, this.bugImage.getWidth() / 6, this.bugImage.getHeight(), this.boardOriginX + (col * this.cellSize) + (this.cellSize / 4), this.boardOffsetY + (row * this.cellSize) + this.ammo + this.bugOffsetY,
                                this.animPhaseA * this.bugFrameStride, 0);
                    }
                    if (this.cells[row][col].kind == 34) {
                        g.drawRect((int) (this.bulletX + this.boardOriginX + (col + this.centerRatio) * this.cellSize), (int) (this.boardOffsetY + ((row + this.centerRatio) * this.cellSize)) + this.ammo + this.animOffsetY + this.bottomBound, this.cellWidth, this.cellHeight);
                        this.game.drawImageClipped(g, null, ((Image) null).getWidth() / 4, this.bombImage.getHeight(), (int) (this.bulletX + this.boardOriginX + (col + this.centerRatio) * this.cellSize) + this.maxHints, (int) (this.boardOffsetY + ((row + this.centerRatio) * this.cellSize)) + this.ammo + this.animOffsetY, this.bombFrame * this.frameWidth, 0);
                    }
                    if (this.cells[row][col].kind == 7) {
                        g.drawRect((int) (this.bulletX + this.boardOriginX + (col + this.centerRatio) * this.cellSize), (int) (this.boardOffsetY + ((row + this.centerRatio) * this.cellSize)) + this.ammo + this.animOffsetY + this.bottomBound, this.cellWidth, this.cellHeight);
                        this.game.drawImageClipped(g, this.coinImage, this.coinImage.getWidth() / 7, this.coinImage.getHeight(), (int) (this.bulletX + this.boardOriginX + (col + this.centerRatio) * this.cellSize) + this.maxHints, (int) (this.boardOffsetY + ((row + this.centerRatio) * this.cellSize)) + this.ammo + this.animOffsetY, this.animFrame * this.frameWidth, 0);
                    }
                }
            }
            return;
        }
        // drawMode 2 places pieces by their own posX/posY, so the drawn position follows the
        // piece's coordinates rather than its array slot. All outlines in this mode are green, and
        // each is skipped when hideMarkers is set.
        if (this.drawMode == 2) {
            g.setColor(0, 255, 0);
            for (row = 0; row < 10; row++) {
                for (col = 0; col < 10; col++) {
                    if (this.cells[row][col].kind == 1) {
                        if (!this.game.hideMarkers) {
                            int phase = this.animPhaseB;
                            g.drawRect((int) (this.bulletX + this.boardOriginX + (this.cells[row][col].posX + this.centerRatio) * this.cellSize), (int) (this.boardOffsetY + (this.cells[row][col].posY + this.centerRatio) * this.cellSize) + this.ammo + this.animOffsetY + this.bottomBound, this.cellWidth,
                                    this.cellHeight);
                        }
                        this.game.drawImageClipped(g, this.birdImage, this.birdImage.getWidth() / 7, this.birdImage.getHeight(), (int) (this.bulletX + this.boardOriginX + (this.cells[row][col].posX + this.centerRatio) * this.cellSize) + this.maxHints, (int) (this.boardOffsetY + (this.cells[row][col].posY + this.centerRatio) * this.cellSize) + this.ammo + this.animOffsetY, this.animFrame * this.frameWidth, 0);
                    }
                    if (this.cells[row][col].kind == 30) {
                        if (!this.game.hideMarkers) {
                            int phase = this.animPhaseB;
                            g.drawRect((int) (this.bulletX + this.boardOriginX + (this.cells[row][col].posX + this.centerRatio) * this.cellSize), (int) (this.boardOffsetY + (this.cells[row][col].posY + this.centerRatio) * this.cellSize) + this.ammo + this.animOffsetY + this.bottomBound, this.cellWidth,
                                    this.cellHeight);
                        }
                        // As in drawMode 1, the bug is anchored to the top-left corner of its
                        // position plus a quarter cell, without centerRatio.
                        this.game.drawImageClipped(g, this.bugImage, this.bugImage.getWidth() / 6, this.bugImage.getHeight(), (int) (this.boardOriginX + this.cells[row][col].posX * this.cellSize) + (this.cellSize / 4), (int) (this.boardOffsetY + this.cells[row][col].posY * this.cellSize + this.ammo) + this.bugOffsetY,
                                this.animPhaseA * this.bugFrameStride, 0);
                    }
                    if (this.cells[row][col].kind == 34) {
                        if (!this.game.hideMarkers) {
                            if (this.animPhaseB > 0) {
                                g.drawRect((int) (this.bulletX + this.boardOriginX + (this.cells[row][col].posX + this.centerRatio) * this.cellSize), (int) (this.boardOffsetY + (this.cells[row][col].posY + this.centerRatio) * this.cellSize) + this.ammo + this.animOffsetY + this.bottomBound, this.cellWidth, this.cellHeight);
                            } else {
                                g.drawRect((int) (this.bulletX + this.boardOriginX + (this.cells[row][col].posX + this.centerRatio) * this.cellSize), (int) (this.boardOffsetY + (this.cells[row][col].posY + this.centerRatio) * this.cellSize) + this.ammo + this.bottomBound + this.animOffsetY, this.cellWidth, this.cellHeight);
                            }
                        }
                        this.game.drawImageClipped(g, null, this.bombWidth, ((Image) null).getHeight(), (int) (this.bulletX + this.boardOriginX + (this.cells[row][col].posX + this.centerRatio) * this.cellSize) + this.maxHints, (int) (this.boardOffsetY + (this.cells[row][col].posY + this.centerRatio) * this.cellSize) + this.ammo + this.animOffsetY, this.bombFrame * this.frameWidth, 0);
                    }
                    if (this.cells[row][col].kind == 22 || this.cells[row][col].kind == 23) {
                        // The arrow sweep starts from the piece's array slot (col, row), while its
                        // sprite is placed from posX/posY.
                        drawArrows(g, col, row, this.cells[row][col].kind);
                        if (!this.game.hideMarkers) {
                            int phase = this.animPhaseB;
                            g.drawRect((int) (this.bulletX + this.boardOriginX + (this.cells[row][col].posX + this.centerRatio) * this.cellSize), (int) (this.boardOffsetY + (this.cells[row][col].posY + this.centerRatio) * this.cellSize) + this.ammo + this.animOffsetY + this.bottomBound, this.cellWidth,
                                    this.cellHeight);
                        }
                        this.game.drawImageClipped(g, this.arrowImage, this.arrowImage.getWidth() / 7, this.arrowImage.getHeight(), (int) (this.bulletX + this.boardOriginX + (this.cells[row][col].posX + this.centerRatio) * this.cellSize) + this.maxHints, (int) (this.boardOffsetY + (this.cells[row][col].posY + this.centerRatio) * this.cellSize) + this.ammo + this.animOffsetY, this.animFrame * this.frameWidth, 0);
                    }
                    // Editing the board happens inside this draw pass, so these tile changes take
                    // effect only while drawBoard is being called.
                    if (this.cells[row][col].kind == 4) {
                        // the pusher leaves a tile on the empty cell it stands over
                        px = (int) (this.cells[row][col].posX + this.centerRatio);
                        // Rounds the piece's position to a cell. For example, posX 3.4 and posY
                        // 1.7 give px = (int)3.9 = 3 and py = (int)2.2 = 2, which selects
                        // tiles[2][3].
                        int py = (int) (this.cells[row][col].posY + this.centerRatio);
                        // Only a tile of type 0 is converted. Once it becomes type 10, later
                        // frames skip it, so each tile is stamped at most once.
                        if (py < 9 && px < 7 && this.tiles[py][px].type == 0) {
                            this.tiles[py][px].type = 10;
                            this.tiles[py][px].timer = 10;
                            // dir 1 sets extraCounter to 5 only when it is still 0. dir 2 also
                            // sets infiniteLives and overwrites it with 5. dir 4 always sets 6.
                            // dir 3 sets 6 unless the counter already holds 11.
                            if (this.cells[row][col].dir == 1) {
                                if (this.cells[py][px].extraCounter == 0) {
                                    this.cells[py][px].extraCounter = 5;
                                }
                            } else if (this.cells[row][col].dir == 2) {
                                this.infiniteLives = true;
                                this.cells[py][px].extraCounter = 5;
                            } else if (this.cells[row][col].dir == 4) {
                                this.cells[py][px].extraCounter = 6;
                            } else if (this.cells[row][col].dir == 3 && this.cells[py][px].extraCounter != 11) {
                                this.cells[py][px].extraCounter = 6;
                            }
                        }
                        if (!this.game.hideMarkers) {
                            int phase = this.animPhaseB;
                            g.drawRect((int) (this.bulletX + this.boardOriginX + (this.cells[row][col].posX + this.centerRatio) * this.cellSize), (int) (this.boardOffsetY + (this.cells[row][col].posY + this.centerRatio) * this.cellSize) + this.ammo + this.animOffsetY + this.bottomBound, this.cellWidth,
                                    this.cellHeight);
                        }
                        this.game.drawImageClipped(g, this.bannerImage, this.bannerImage.getWidth() / 7, this.bannerImage.getHeight(), (int) (this.bulletX + this.boardOriginX + (this.cells[row][col].posX + this.centerRatio) * this.cellSize) + this.maxHints, (int) (this.boardOffsetY + (this.cells[row][col].posY + this.centerRatio) * this.cellSize) + this.ammo + this.animOffsetY, this.animFrame * this.frameWidth, 0);
                    }
                    // Draws a band for the extraCounter values 5 and 6 that the kind 4 branch
                    // writes. This branch ignores hideMarkers.
                    if (this.cells[row][col].kind == 10) {
                        if (this.cells[row][col].extraCounter == 5) {
                            // Value 5 draws a horizontal band, full cell wide and half a cell
                            // tall, pushed down a quarter cell; with cellSize 32 that is 32x16 at
                            // y + 8. Value 6 draws the vertical band, 16x32 at x + 8.
                            g.drawRect(0 + (this.boardOriginX + (col * this.cellSize)), 0 + (this.boardOffsetY + (row * this.cellSize) + this.ammo) + (this.cellSize / 4), this.cellSize, this.cellSize / 2);
                        } else if (this.cells[row][col].extraCounter == 6) {
                            g.drawRect(0 + (this.boardOriginX + (col * this.cellSize)) + (this.cellSize / 4), 0 + (this.boardOffsetY + (row * this.cellSize) + this.ammo), this.cellSize / 2, this.cellSize);
                        }
                    }
                    if (this.cells[row][col].kind == 7) {
                        if (!this.game.hideMarkers) {
                            int phase = this.animPhaseB;
                            g.drawRect((int) (this.bulletX + this.boardOriginX + (this.cells[row][col].posX + this.centerRatio) * this.cellSize), (int) (this.boardOffsetY + (this.cells[row][col].posY + this.centerRatio) * this.cellSize) + this.ammo + this.animOffsetY + this.bottomBound, this.cellWidth,
                                    this.cellHeight);
                        }
                        this.game.drawImageClipped(g, this.coinImage, this.coinImage.getWidth() / 7, this.coinImage.getHeight(), (int) (this.bulletX + this.boardOriginX + (this.cells[row][col].posX + this.centerRatio) * this.cellSize) + this.maxHints, (int) (this.boardOffsetY + (this.cells[row][col].posY + this.centerRatio) * this.cellSize) + this.ammo + this.animOffsetY, this.animFrame * this.frameWidth, 0);
                    }
                    // Unlike drawMode 1, this bird is drawn 12 pixels higher and without
                    // animOffsetY.
                    if (this.tiles[row][col].type == 1) {
                        this.game.drawImageClipped(g, this.birdImage, this.birdImage.getWidth() / 7, this.birdImage.getHeight(), (int) (this.bulletX + this.boardOriginX + (col + this.centerRatio) * this.cellSize) + this.maxHints, (int) (this.boardOffsetY + ((row + this.centerRatio) * this.cellSize)) + this.ammo - 12, this.animFrame * this.frameWidth, 0);
                    }
                }
            }
        }
    }
}
