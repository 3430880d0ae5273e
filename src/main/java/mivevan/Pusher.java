package mivevan;

public final class Pusher {
    GameState state;
    Board board;
    int startX;
    int startY;
    int dx;
    int dy;
    float speed;
    long timestamp;
    boolean moving;
    int x;
    int y;
    int steps;
    float posX;
    float posY;
    boolean atEdge;
    int kind;
    boolean inTransit;
    int action;
    private int blockers;
    int dir;
    int extraCounter;
    int frameIndex;
    boolean selected;
    float lastDx;
    float lastDy;
    boolean moved;

    int offsetX = 0;
    int offsetY = 0;

    public Pusher(GameState state, int id, int index) {
        this.state = state;
        this.board = state.board;
        this.posX = (float) id;
        this.posY = (float) index;
        this.x = id;
        this.y = index;
        // Every new Pusher resets the board's sprite count to zero.
        this.board.spriteCount = 0;
        resetState();
    }

    private void resetState() {
        this.dx = 0;
        this.dy = 0;
        // Every motion is scaled from this value. Multiplied by 230, 460, 690 and 920 it gives
        // 0.46, 0.92, 1.38 and 1.84 cells.
        this.speed = 0.002f;
        this.moving = false;
        this.board.moving = false;
        this.dir = 0;
        this.steps = 0;
    }

    /**
     * Clears atEdge and motion and records the start cell. This must run before tryMoveAt, which
     * is refused while moving is set.
     */
    public final void setStart(int targetX, int targetY) {
        this.atEdge = false;
        resetState();
        this.posX = (float) targetX;
        this.posY = (float) targetY;
        this.x = targetX;
        this.y = targetY;
        this.startX = targetX;
        this.startY = targetY;
    }

    // True when the cell stops a slide in the given direction
    private boolean isObstacle(int cellX, int cellY, int dir) {
        System.out.println("magnet" + cellX);
        // Coordinates outside 10 columns by 10 rows are not obstacles, so they do not stop the
        // slide; canPushStep stops it at the border instead.
        if (cellX < 0 || cellY < 0 || cellX >= 10 || cellY >= 10) {
            return false;
        }
        // Passable cells are empty or negative types, types 10, 25, 26 to 29, 31 and 32, type 33
        // with value 0, type 8 on horizontal slides and type 9 on vertical ones. Every other cell
        // stops the slide.
        if (this.board.cells[cellY][cellX].type <= 0 || this.board.cells[cellY][cellX].type == 10) {
            return false;
        }
        if ((dir == 1 || dir == 2) && this.board.cells[cellY][cellX].type == 8) {
            return false;
        }
        if ((dir == 4 || dir == 3) && this.board.cells[cellY][cellX].type == 9) {
            return false;
        }
        if (this.board.cells[cellY][cellX].type == 25) {
            return false;
        }
        if (this.board.cells[cellY][cellX].type == 31) {
            return false;
        }
        if (this.board.cells[cellY][cellX].type == 27 || this.board.cells[cellY][cellX].type == 26 ||
            this.board.cells[cellY][cellX].type == 28 || this.board.cells[cellY][cellX].type == 29) {
            return false;
        }
        if (this.board.cells[cellY][cellX].type == 32 || (this.board.cells[cellY][cellX].type == 33 && this.board.cells[cellY][cellX].value == 0)) {
            return false;
        }
        return true;
    }

    public final boolean canMoveTo(int cellX, int cellY, int dir) {
        // Cells on or past the border always allow the move. Type 8 refuses horizontal moves, and
        // type 9 vertical ones, while a piece stands on either side of the start cell across the
        // move. Those reads need startX and startY at least one cell from the array's edge.
        if (cellX <= 0 || cellY <= 0 || cellY >= 10 || cellX >= 8) return true;
        if ((dir == 1 || dir == 2) && this.board.cells[cellY][cellX].type == 8 &&
            (this.board.pushers[this.startY - 1][this.startX].kind != 0 || this.board.pushers[this.startY + 1][this.startX].kind != 0)) {
            return false;
        }
        if ((dir == 4 || dir == 3) && this.board.cells[cellY][cellX].type == 9 &&
            (this.board.pushers[this.startY][this.startX - 1].kind != 0 || this.board.pushers[this.startY][this.startX + 1].kind != 0)) {
            return false;
        }
        return true;
    }

    // Whether a slide may go on one more step; sets atEdge at the board border
    private boolean canPushStep(int cellX, int cellY, int dir) {
        // An unknown dir returns true without touching atEdge.
        switch (dir) {
            case 1:
                if (cellX <= 0) { this.atEdge = true; return true; }
                // Kind 7 ignores obstacles and stops only at the border.
                if (this.kind != 7 && isObstacle(cellX - 1, cellY, dir)) return false;
                break;
            case 2:
                if (cellX >= 9) { this.atEdge = true; return true; }
                if (this.kind != 7 && isObstacle(cellX + 1, cellY, dir)) return false;
                break;
            case 3:
                if (cellY <= 0) { this.atEdge = true; return true; }
                if (this.kind != 7 && isObstacle(cellX, cellY - 1, dir)) return false;
                break;
            case 4:
                if (cellY >= 9) { this.atEdge = true; return true; }
                if (this.kind != 7 && isObstacle(cellX, cellY + 1, dir)) return false;
                break;
        }
        return true;
    }

    public final boolean canPushChain(int cellX, int cellY, int dir) {
        switch (dir) {
            case 1:
                if (cellX <= 0) { this.atEdge = true; return true; }
                // The next cell is open when it is empty, slidable, type 10 or 31, or movable
                // (types 26 to 29 away from the player). The border test above keeps the read
                // inside the grid.
                if (this.board.cells[cellY][cellX - 1].type <= 0 || isSlidable(cellX - 1, cellY) || this.board.cells[cellY][cellX - 1].type == 10 ||
                    this.board.cells[cellY][cellX - 1].type == 31 || isMovable(cellX - 1, cellY)) break;
                return false;
            case 2:
                if (cellX >= 9) { this.atEdge = true; return true; }
                if (this.board.cells[cellY][cellX + 1].type <= 0 || isSlidable(cellX + 1, cellY) || this.board.cells[cellY][cellX + 1].type == 10 ||
                    this.board.cells[cellY][cellX + 1].type == 31 || isMovable(cellX + 1, cellY)) break;
                return false;
            case 3:
                if (cellY <= 0) { this.atEdge = true; return true; }
                if (this.board.cells[cellY - 1][cellX].type <= 0 || isSlidable(cellX, cellY - 1) || this.board.cells[cellY - 1][cellX].type == 10 ||
                    this.board.cells[cellY - 1][cellX].type == 31 || isMovable(cellX, cellY - 1)) break;
                return false;
            case 4:
                if (cellY >= 9) { this.atEdge = true; return true; }
                if (this.board.cells[cellY + 1][cellX].type <= 0 || isSlidable(cellX, cellY + 1) || this.board.cells[cellY + 1][cellX].type == 31 ||
                    isMovable(cellX, cellY + 1)) break;
                return false;
        }
        return true;
    }

    public final boolean pushBlock(int blockX, int blockY, int dir) {
        switch (dir) {
            case 1:
                if (blockX <= 0) { this.atEdge = true; return true; }
                // A type-24 cell next in line is recorded as the push target with the matching
                // horizontal or vertical flag, and the step is refused.
                if (this.board.cells[blockY][blockX - 1].type == 24) {
                    this.board.pushTargetX = blockX - 1;
                    this.board.pushTargetY = blockY;
                    this.board.horizontalPush = true;
                    return false;
                }
                break;
            case 2:
                if (blockX >= 9) { this.atEdge = true; return true; }
                if (this.board.cells[blockY][blockX + 1].type == 24) {
                    this.board.pushTargetX = blockX + 1;
                    this.board.pushTargetY = blockY;
                    this.board.horizontalPush = true;
                    return false;
                }
                break;
            case 3:
                if (blockY <= 0) { this.atEdge = true; return true; }
                if (this.board.cells[blockY - 1][blockX].type == 24) {
                    this.board.pushTargetX = blockX;
                    this.board.pushTargetY = blockY - 1;
                    this.board.verticalPush = true;
                    return false;
                }
                break;
            case 4:
                if (blockY >= 9) { this.atEdge = true; return true; }
                if (this.board.cells[blockY + 1][blockX].type == 24) {
                    this.board.pushTargetX = blockX;
                    this.board.pushTargetY = blockY + 1;
                    this.board.verticalPush = true;
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * This tests the given cell itself, not its neighbour. The cell is free when its type is 0 or
     * below, or 10.
     */
    public final boolean isFreeCell(int cellX, int cellY, int dir) {
        switch (dir) {
            case 1:
                if (cellX <= 0) { this.atEdge = true; return true; }
                if (this.board.cells[cellY][cellX].type <= 0 || this.board.cells[cellY][cellX].type == 10) break;
                return false;
            case 2:
                if (cellX >= 9) { this.atEdge = true; return true; }
                if (this.board.cells[cellY][cellX].type <= 0 || this.board.cells[cellY][cellX].type == 10) break;
                return false;
            case 3:
                if (cellY <= 0) { this.atEdge = true; return true; }
                if (this.board.cells[cellY][cellX].type <= 0 || this.board.cells[cellY][cellX].type == 10) break;
                return false;
            case 4:
                if (cellY >= 9) { this.atEdge = true; return true; }
                if (this.board.cells[cellY][cellX].type <= 0 || this.board.cells[cellY][cellX].type == 10) break;
                return false;
        }
        return true;
    }

    // Starts a slide (1 left, 2 right, 3 up, 4 down); false when nothing moves
    public final boolean tryMove(int dir) {
        if (this.moving) return false;
        switch (dir) {
            case 1: this.dx = -1; this.dy = 0; break;
            case 2: this.dx = 1; this.dy = 0; break;
            case 3: this.dx = 0; this.dy = -1; break;
            case 4: this.dx = 0; this.dy = 1; break;
        }
        // Slides start from the position truncated toward zero, so a piece part way between two
        // cells counts as being in the lower-numbered one.
        this.x = (int) this.posX;
        this.y = (int) this.posY;
        this.blockers = 0;
        // Any occupied pusher slot standing on a group-8 cell cancels vertical slides, and one on
        // a group-9 cell cancels horizontal slides. The scan covers the whole 10 by 10 grid, not
        // just this pusher's path.
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (this.board.pushers[i][j].kind > 0) {
                    if ((dir == 4 || dir == 3) && this.board.cells[i][j].group == 8) {
                        this.blockers++;
                    } else if ((dir == 1 || dir == 2) && this.board.cells[i][j].group == 9) {
                        this.blockers++;
                    }
                }
            }
        }
        if (this.blockers == 0) {
            // Each pass tests the current cell. At the border, canPushStep sets atEdge and the
            // slide takes one last step and stops. From x 2 sliding left with nothing in the way,
            // x goes 2, 1, 0, then atEdge is set at 0 and x ends at -1. atEdge is not cleared
            // here, so a true left over from before ends the slide after its first step; callers
            // clear it before calling.
            while (canPushStep(this.x, this.y, dir)) {
                if (this.atEdge) {
                    this.x += this.dx;
                    this.y += this.dy;
                    break;
                }
                this.x += this.dx;
                this.y += this.dy;
            }
        }
        // The int end cell is compared with the float start. An unchanged position means nothing
        // moved, so moving stays false and moved is cleared.
        if (this.x == this.posX && this.y == this.posY) {
            this.moved = false;
            return false;
        }
        this.moving = true;
        this.board.moving = true;
        this.dir = dir;
        System.currentTimeMillis();
        this.moved = true;
        return true;
    }

    /**
     * Same as tryMove, but slides from (startX, startY) instead of the stored position. x and y
     * are overwritten even when the call is refused because a slide is already running.
     */
    private boolean tryMoveAt(int startX, int startY, int dir) {
        this.x = startX;
        this.y = startY;
        if (this.moving) return false;
        switch (dir) {
            case 1: this.dx = -1; this.dy = 0; break;
            case 2: this.dx = 1; this.dy = 0; break;
            case 3: this.dx = 0; this.dy = -1; break;
            case 4: this.dx = 0; this.dy = 1; break;
        }
        this.x = startX;
        this.y = startY;
        this.blockers = 0;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (this.board.pushers[i][j].kind > 0) {
                    if ((dir == 4 || dir == 3) && this.board.cells[i][j].group == 8) {
                        this.blockers++;
                    } else if ((dir == 1 || dir == 2) && this.board.cells[i][j].group == 9) {
                        this.blockers++;
                    }
                }
            }
        }
        if (this.blockers == 0) {
            while (canPushStep(this.x, this.y, dir)) {
                if (this.atEdge) {
                    this.x += this.dx;
                    this.y += this.dy;
                    break;
                }
                this.x += this.dx;
                this.y += this.dy;
            }
        }
        // advance sets posX and posY to the start cell before calling, so false here means the new
        // piece cannot leave its cell at all.
        if (this.x == this.posX && this.y == this.posY) {
            this.moved = false;
            return false;
        }
        this.moving = true;
        this.board.moving = true;
        this.dir = dir;
        System.currentTimeMillis();
        this.moved = true;
        return true;
    }

    public final float getPosX() { return this.posX; }
    public final float getPosY() { return this.posY; }
    public final void setPosX(float posX) { this.posX = posX; }
    public final void setPosY(float posY) { this.posY = posY; }

    public final void animate(int startX, float posX) {
        int row;
        int col;
        // Each call shifts every occupied piece against dx and dy: by speed * 460 = 0.92 of a cell
        // in x and, where y changes, by speed * 690 = 1.38 in y.
        switch (this.dir) {
            case 1:
                for (row = 0; row < 10; row++) {
                    for (col = 9; col >= 0; col--) {
                        if (this.board.pushers[col][row].kind > 0) {
                            this.board.pushers[col][row].x = (int)(this.board.pushers[col][row].posX - (float)this.dx * this.speed * 690.0f);
                            this.board.pushers[col][row].y = (int)(this.board.pushers[col][row].posY - (float)this.dy * this.speed * 460.0f);
                            this.board.pushers[col][row].posX -= (float)this.dx * this.speed * 460.0f;
                            this.board.pushers[col][row].posY -= (float)this.dy * this.speed * 690.0f;
                            this.board.pushers[col][row].atEdge = false;
                        }
                    }
                }
                break;
            case 2:
                for (row = 0; row < 10; row++) {
                    for (col = 0; col < 10; col++) {
                        if (this.board.pushers[row][col].kind > 0) {
                            this.board.pushers[row][col].x = (int)(this.board.pushers[row][col].posX - (float)this.dx * this.speed * 460.0f);
                            this.board.pushers[row][col].posX -= (float)this.dx * (this.speed * 460.0f);
                            this.board.pushers[row][col].atEdge = false;
                        }
                    }
                }
                break;
            case 3:
                for (row = 0; row < 10; row++) {
                    for (col = 0; col < 10; col++) {
                        if (this.board.pushers[row][col].kind > 0) {
                            this.board.pushers[row][col].x = (int)(this.board.pushers[row][col].posX - (float)this.dx * this.speed * 460.0f);
                            this.board.pushers[row][col].y = (int)(this.board.pushers[row][col].posY - (float)this.dy * this.speed * 230.0f);
                            this.board.pushers[row][col].posX -= (float)this.dx * this.speed * 460.0f;
                            this.board.pushers[row][col].posY -= (float)this.dy * this.speed * 690.0f;
                        }
                    }
                }
                this.y = (int)((float)startX - (float)this.dy * this.speed * 920.0f);
                break;
            case 4:
                for (row = 0; row < 10; row++) {
                    for (col = 0; col < 10; col++) {
                        if (this.board.pushers[row][col].kind > 0) {
                            this.board.pushers[row][col].x = (int)(this.board.pushers[row][col].posX - (float)this.dx * this.speed * 460.0f);
                            this.board.pushers[row][col].y = (int)(this.board.pushers[row][col].posY - (float)this.dy * this.speed * 230.0f);
                            this.board.pushers[row][col].posX -= (float)this.dx * this.speed * 460.0f;
                            this.board.pushers[row][col].posY -= (float)this.dy * this.speed * 690.0f;
                        }
                    }
                }
                break;
        }
    }

    // Spreads this kind into the empty neighbours of (startX, startY) and lands the pieces that stopped
    public final boolean advance(int startX, int startY, float posX) {
        // Runs once per animation: it returns false while animating is set and sets the flag
        // itself at the end; settle clears it.
        if (this.board.animating) return false;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                switch (this.dir) {
                    case 1:
                        if (this.board.pushers[i][j].kind > 0) {
                            // Every occupied piece steps back against the slide by speed * 230 =
                            // 0.46 of a cell and has moved cleared. tryMoveAt below sets moved
                            // again only on pieces that start a new slide.
                            this.board.pushers[i][j].posX -= (float)this.dx * this.speed * 230.0f;
                            this.board.pushers[i][j].posY -= (float)this.dy * this.speed * 230.0f;
                            this.board.pushers[i][j].moved = false;
                        }
                        break;
                    case 2:
                        if (this.board.pushers[i][j].kind > 0) {
                            this.board.pushers[i][j].posX = this.board.pushers[i][j].posX;
                            this.board.pushers[i][j].posY = this.board.pushers[i][j].posY;
                            this.board.pushers[i][j].moved = false;
                        }
                        break;
                    case 3:
                        if (this.board.pushers[i][j].kind > 0) {
                            this.board.pushers[i][j].posX -= (float)this.dx * this.speed * 230.0f;
                            this.board.pushers[i][j].posY -= (float)this.dy * this.speed * 230.0f;
                            this.board.pushers[i][j].moved = false;
                        }
                        break;
                    case 4:
                        if (this.board.pushers[i][j].kind > 0) {
                            this.board.pushers[i][j].posX -= (float)this.dx * this.speed * 230.0f;
                            this.board.pushers[i][j].posY -= (float)this.dy * this.speed * 230.0f;
                            this.board.pushers[i][j].moved = false;
                        }
                        break;
                }
            }
        }
        int yy = startY;
        int xx = startX;
        if (this.dir != 3) {
            // Only an empty cell (type 0) with no pusher on it takes the spread; the dir test
            // skips the cell the slide came from. Neighbours are read without bounds checks, so
            // the source must be at least one cell inside the grid, and two where a landing looks
            // at the cell beyond.
            if (this.board.cells[yy + 1][xx].type == 0 && this.board.pushers[yy + 1][xx].kind == 0) {
                this.board.pushers[yy + 1][xx].kind = this.kind;
                // setStart runs resetState, which clears moving, and tryMoveAt refuses to start
                // while moving is set, so this call must come first.
                this.board.pushers[yy + 1][xx].setStart(xx, yy + 1);
                this.board.pushers[yy + 1][xx].posX = (float) xx;
                this.board.pushers[yy + 1][xx].posY = (float)(yy + 1);
                this.board.pushers[yy + 1][xx].inTransit = true;
                if (!this.board.pushers[yy + 1][xx].tryMoveAt(xx, yy + 1, 4)) {
                    // A piece that cannot slide is written into the cell as its kind, and the
                    // pusher slot is emptied.
                    this.board.cells[yy + 1][xx].type = this.kind;
                    this.board.pushers[yy + 1][xx].kind = 0;
                    this.board.pushers[yy + 1][xx].setStart(xx, yy + 1);
                    this.board.pushers[yy + 1][xx].inTransit = false;
                    // A type-6 cell two steps from the source is replaced by a sprite centred on
                    // that tile. With tileSize 32 and the tile at column 3, row 5, the centre is
                    // (112, 176).
                    if (this.board.cells[yy + 2][xx].type == 6) {
                        // The slot at spriteCount is dropped and refilled, then spriteCount moves
                        // on, so the count must stay below the capacity of sprites.
                        if (this.board.sprites[this.board.spriteCount] != null) {
                            this.board.sprites[this.board.spriteCount] = null;
                        }
                        if (this.board.sprites[this.board.spriteCount] == null) {
                            this.board.spriteY = (yy + 2) * this.board.tileSize + this.board.tileSize / 2;
                            this.board.spriteX = xx * this.board.tileSize + this.board.tileSize / 2;
                            this.board.sprites[this.board.spriteCount] = new Sprite(this.state, this.board.spriteImage, this.board.spriteX, this.board.spriteY, this.board.spriteImage.getWidth(), this.board.spriteImage.getHeight());
                            Board board = this.board;
                            board.spriteCount++;
                        }
                        this.board.spriteAdded = true;
                        this.board.cells[yy + 2][xx].type = 0;
                    }
                }
            }
        }
        // Spreads upward unless the slide was moving down, in the same way as the block above.
        if (this.dir != 4) {
            if (this.board.cells[yy - 1][xx].type == 0 && this.board.pushers[yy - 1][xx].kind == 0) {
                this.board.pushers[yy - 1][xx].inTransit = true;
                this.board.pushers[yy - 1][xx].setStart(xx, yy - 1);
                this.board.pushers[yy - 1][xx].kind = this.kind;
                this.board.pushers[yy - 1][xx].posX = (float) xx;
                this.board.pushers[yy - 1][xx].posY = (float)(yy - 1);
                if (!this.board.pushers[yy - 1][xx].tryMoveAt(xx, yy - 1, 3)) {
                    this.board.cells[yy - 1][xx].type = this.kind;
                    this.board.pushers[yy - 1][xx].kind = 0;
                    this.board.pushers[yy - 1][xx].inTransit = false;
                    if (this.board.cells[yy - 2][xx].type == 6) {
                        if (this.board.sprites[this.board.spriteCount] != null) {
                            this.board.sprites[this.board.spriteCount] = null;
                        }
                        if (this.board.sprites[this.board.spriteCount] == null) {
                            this.board.spriteY = (yy - 2) * this.board.tileSize + this.board.tileSize / 2;
                            this.board.spriteX = xx * this.board.tileSize + this.board.tileSize / 2;
                            this.board.sprites[this.board.spriteCount] = new Sprite(this.state, this.board.spriteImage, this.board.spriteX, this.board.spriteY, this.board.spriteImage.getWidth(), this.board.spriteImage.getHeight());
                            Board board2 = this.board;
                            board2.spriteCount++;
                        }
                        this.board.spriteAdded = true;
                        this.board.cells[yy - 2][xx].type = 0;
                    }
                }
            }
        }
        // Spreads to the right unless the slide was moving left.
        if (this.dir != 1) {
            if (this.board.cells[yy][xx + 1].type == 0 && this.board.pushers[yy][xx + 1].kind == 0) {
                this.board.pushers[yy][xx + 1].setStart(xx + 1, yy);
                this.board.pushers[yy][xx + 1].kind = this.kind;
                this.board.pushers[yy][xx + 1].posX = (float)(xx + 1);
                this.board.pushers[yy][xx + 1].posY = (float) yy;
                this.board.pushers[yy][xx + 1].inTransit = true;
                if (!this.board.pushers[yy][xx + 1].tryMoveAt(xx + 1, yy, 2)) {
                    this.board.cells[yy][xx + 1].type = this.kind;
                    this.board.pushers[yy][xx + 1].kind = 0;
                    this.board.pushers[yy][xx + 1].inTransit = false;
                    if (this.board.cells[yy][xx + 2].type == 6) {
                        if (this.board.sprites[this.board.spriteCount] != null) {
                            this.board.sprites[this.board.spriteCount] = null;
                        }
                        if (this.board.sprites[this.board.spriteCount] == null) {
                            this.board.spriteY = yy * this.board.tileSize + this.board.tileSize / 2;
                            this.board.spriteX = (xx + 2) * this.board.tileSize + this.board.tileSize / 2;
                            this.board.sprites[this.board.spriteCount] = new Sprite(this.state, this.board.spriteImage, this.board.spriteX, this.board.spriteY, this.board.spriteImage.getWidth(), this.board.spriteImage.getHeight());
                            Board board3 = this.board;
                            board3.spriteCount++;
                        }
                        this.board.spriteAdded = true;
                        this.board.cells[yy][xx + 2].type = 0;
                    }
                }
            }
        }
        // Spreads to the left unless the slide was moving right.
        if (this.dir != 2) {
            if (this.board.cells[yy][xx - 1].type == 0 && this.board.pushers[yy][xx - 1].kind == 0) {
                this.board.pushers[yy][xx - 1].setStart(xx - 1, yy);
                this.board.pushers[yy][xx - 1].inTransit = true;
                this.board.pushers[yy][xx - 1].kind = this.kind;
                this.board.pushers[yy][xx - 1].posX = (float)(xx - 1);
                this.board.pushers[yy][xx - 1].posY = (float) yy;
                if (!this.board.pushers[yy][xx - 1].tryMoveAt(xx - 1, yy, 1)) {
                    this.board.pushers[yy][xx - 1].kind = 0;
                    this.board.cells[yy][xx - 1].type = this.kind;
                    this.board.pushers[yy][xx - 1].inTransit = false;
                    if (this.board.cells[yy][xx - 2].type == 6) {
                        if (this.board.sprites[this.board.spriteCount] != null) {
                            this.board.sprites[this.board.spriteCount] = null;
                        }
                        if (this.board.sprites[this.board.spriteCount] == null) {
                            this.board.spriteY = yy * this.board.tileSize + this.board.tileSize / 2;
                            this.board.spriteX = (xx - 2) * this.board.tileSize + this.board.tileSize / 2;
                            this.board.sprites[this.board.spriteCount] = new Sprite(this.state, this.board.spriteImage, this.board.spriteX, this.board.spriteY, this.board.spriteImage.getWidth(), this.board.spriteImage.getHeight());
                            Board board4 = this.board;
                            board4.spriteCount++;
                        }
                        this.board.spriteAdded = true;
                        this.board.cells[yy][xx - 2].type = 0;
                    }
                }
            }
        }
        // The source gives up its kind once it has spread.
        this.kind = 0;
        this.board.animating = true;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // Pieces that did not start a new slide are landed: the cell under pos plus 0.46
                // in the slide direction takes their kind. A piece at posX 3.6 sliding right lands
                // in column (int)(3.6 + 0.46) = 4.
                if (this.board.pushers[i][j].kind > 0 && !this.board.pushers[i][j].moved) {
                    this.board.cells[(int)(this.board.pushers[i][j].posY + (float)this.dy * this.speed * 230.0f)][(int)(this.board.pushers[i][j].posX + (float)this.dx * this.speed * 230.0f)].type = this.board.pushers[i][j].kind;
                    this.board.pushers[i][j].kind = 0;
                }
            }
        }
        return true;
    }

    public final boolean settle(int startX, int startY, float posX, boolean posY) {
        boolean flag = true;
        // The names are crossed: yy holds startX and xx holds startY, so pushers[xx][yy] is the
        // start cell in [row][column] order.
        int yy = this.startX;
        int xx = this.startY;
        switch (this.dir) {
            case 1:
                // Horizontal slides look above and below the start cell, vertical slides left and
                // right. flag is true when both cells are empty. An unknown dir leaves flag true.
                flag = this.board.pushers[xx - 1][yy].kind <= 0 && this.board.pushers[xx + 1][yy].kind <= 0;
                break;
            case 2:
                flag = this.board.pushers[xx - 1][yy].kind <= 0 && this.board.pushers[xx + 1][yy].kind <= 0;
                break;
            case 3:
                flag = this.board.pushers[xx][yy - 1].kind <= 0 && this.board.pushers[xx][yy + 1].kind <= 0;
                break;
            case 4:
                flag = this.board.pushers[xx][yy - 1].kind <= 0 && this.board.pushers[xx][yy + 1].kind <= 0;
                break;
        }
        // With no piece beside the start and an open side, the animation ends: animating is
        // cleared and the posY argument is returned unchanged.
        if (flag) {
            // Solid cells on all three sides other than the one the slide came from
            boolean enclosed;
            switch (this.dir) {
                case 1:
                    enclosed = this.board.cells[startY - 1][startX].type > 0 && this.board.cells[startY][startX - 1].type > 0 && this.board.cells[startY + 1][startX].type > 0;
                    break;
                case 2:
                    enclosed = this.board.cells[startY - 1][startX].type > 0 && this.board.cells[startY + 1][startX].type > 0 && this.board.cells[startY][startX + 1].type > 0;
                    break;
                case 3:
                    enclosed = this.board.cells[startY - 1][startX].type > 0 && this.board.cells[startY][startX - 1].type > 0 && this.board.cells[startY][startX + 1].type > 0;
                    break;
                case 4:
                    enclosed = this.board.cells[startY][startX - 1].type > 0 && this.board.cells[startY + 1][startX].type > 0 && this.board.cells[startY][startX + 1].type > 0;
                    break;
                default:
                    enclosed = false;
                    break;
            }
            if (!enclosed) {
                if (this.board.animating) {
                    this.board.animating = false;
                }
                return posY;
            }
        }
        // Otherwise every occupied piece is pulled back 0.46 of a cell against the slide, its
        // moved and inTransit flags are cleared, and true is returned.
        posY = true;
        if (this.atEdge) {
            this.atEdge = false;
        }
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (this.board.pushers[i][j].kind > 0) {
                    this.board.pushers[i][j].posX -= (float)this.dx * this.speed * 230.0f;
                    this.board.pushers[i][j].posY -= (float)this.dy * this.speed * 230.0f;
                    this.board.pushers[i][j].moved = false;
                    this.board.pushers[i][j].inTransit = false;
                }
            }
        }
        return posY;
    }

    /**
     * action picks the slide: 26 up, 27 down, 28 left, 29 right. Every slot has atEdge and moving
     * cleared first, so tryMove is neither refused nor cut short by a left-over flag. processed is
     * set on every pass, so the result is always true.
     */
    public final boolean updateByAction() {
        boolean processed = false;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (this.board.pushers[i][j].atEdge) {
                    this.board.pushers[i][j].atEdge = false;
                }
                this.board.pushers[i][j].moving = false;
                this.board.moving = false;
                switch (this.action) {
                    case 26:
                        if (this.board.pushers[i][j].tryMove(3)) {
                            this.board.pushers[i][j].selected = true;
                            this.board.activeRow = i;
                            this.board.activeCol = j;
                        }
                        break;
                    case 27:
                        if (this.board.pushers[i][j].tryMove(4)) {
                            this.board.pushers[i][j].selected = true;
                        }
                        break;
                    case 28:
                        if (this.board.pushers[i][j].tryMove(1)) {
                            this.board.pushers[i][j].selected = true;
                            this.board.activeRow = i;
                            this.board.activeCol = j;
                        }
                        break;
                    case 29:
                        if (this.board.pushers[i][j].tryMove(2)) {
                            this.board.pushers[i][j].selected = true;
                            this.board.activeRow = i;
                            this.board.activeCol = j;
                        }
                        break;
                }
                processed = true;
            }
        }
        return processed;
    }

    /**
     * Works like updateByAction but takes the direction directly and marks nothing selected.
     * Always returns true.
     */
    public final boolean moveAll(int dir) {
        boolean result = false;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (this.board.pushers[i][j].atEdge) {
                    this.board.pushers[i][j].atEdge = false;
                }
                this.board.pushers[i][j].moving = false;
                this.board.moving = false;
                switch (dir) {
                    case 1:
                        if (this.board.pushers[i][j].tryMove(1)) {}
                        break;
                    case 2:
                        this.board.pushers[i][j].tryMove(2);
                        break;
                    case 3:
                        if (this.board.pushers[i][j].tryMove(3)) {}
                        break;
                    case 4:
                        if (this.board.pushers[i][j].tryMove(4)) {}
                        break;
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Only types 26 to 29 are movable, and never on the player's cell.
     */
    public final boolean isMovable(int cellX, int cellY) {
        boolean res = true;
        if (this.board.cells[cellY][cellX].type != 27 && this.board.cells[cellY][cellX].type != 26 &&
            this.board.cells[cellY][cellX].type != 28 && this.board.cells[cellY][cellX].type != 29) {
            res = false;
        } else if (cellX == this.board.playerX && cellY == this.board.playerY) {
            res = false;
        }
        return res;
    }

    public final void checkLevelComplete() {
        // Types 1, 3, 4, 7, 22, 23 and 30 still have to be cleared; the level is clear when none
        // remain.
        int remaining = 0;
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                if (this.board.cells[row][col].type == 1 || this.board.cells[row][col].type == 3 ||
                    this.board.cells[row][col].type == 4 || this.board.cells[row][col].type == 7 ||
                    this.board.cells[row][col].type == 30 || this.board.cells[row][col].type == 22 ||
                    this.board.cells[row][col].type == 23) {
                    remaining++;
                }
            }
        }
        if (remaining == 0) {
            this.board.levelClear = true;
            for (int row = 0; row < 10; row++) {
                for (int col = 0; col < 10; col++) {
                    // Kinds are saved before goals are counted. goalsReached is only ever added
                    // to, so every call on a clear level counts the occupied goals again.
                    this.board.savedKinds[row][col] = this.board.pushers[row][col].kind;
                }
            }
            for (int row = 0; row < 10; row++) {
                for (int col = 0; col < 10; col++) {
                    if (this.board.pushers[row][col].kind > 0) {
                        // Only the first three entries of goals are checked, and a cell that
                        // matches two of them counts twice.
                        for (int g = 0; g < 3; g++) {
                            if (this.board.goals[g].col == col && this.board.goals[g].row == row) {
                                this.board.goalsReached++;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when no kind-7 piece is still moving.
     */
    public final boolean isIdle() {
        int activeCount = 0;
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                if (this.board.pushers[row][col].kind == 7 && this.board.pushers[row][col].moving) {
                    activeCount++;
                }
            }
        }
        if (activeCount == 0) return true;
        return false;
    }

    /**
     * Type 32, or type 33 while its value is 0.
     */
    public final boolean isSlidable(int x, int y) {
        if (this.board.cells[y][x].type != 32) {
            if (this.board.cells[y][x].type == 33 && this.board.cells[y][x].value == 0) {
                return true;
            }
            return false;
        }
        return true;
    }

    // Moves a type-2 cell next to (cellX, cellY) one step further in the current direction
    public final boolean shiftBlock(int cellX, int cellY) {
        // Only a type-2 cell directly beside moves, and only into an empty cell inside the grid;
        // otherwise nothing changes. Always returns true.
        switch (this.dir) {
            case 1:
                if (cellX - 2 >= 0 && this.board.cells[cellY][cellX - 1].type == 2 && this.board.cells[cellY][cellX - 2].type == 0) {
                    this.board.cells[cellY][cellX - 2].type = this.board.cells[cellY][cellX - 1].type;
                    this.board.cells[cellY][cellX - 1].type = 0;
                }
                break;
            case 2:
                if (cellX + 2 < 10 && this.board.cells[cellY][cellX + 1].type == 2 && this.board.cells[cellY][cellX + 2].type == 0) {
                    this.board.cells[cellY][cellX + 2].type = this.board.cells[cellY][cellX + 1].type;
                    this.board.cells[cellY][cellX + 1].type = 0;
                }
                break;
            case 3:
                if (cellY - 2 >= 0 && this.board.cells[cellY - 1][cellX].type == 2 && this.board.cells[cellY - 2][cellX].type == 0) {
                    this.board.cells[cellY - 2][cellX].type = this.board.cells[cellY - 1][cellX].type;
                    this.board.cells[cellY - 1][cellX].type = 0;
                }
                break;
            case 4:
                if (cellY + 2 < 10 && this.board.cells[cellY + 1][cellX].type == 2 && this.board.cells[cellY + 2][cellX].type == 0) {
                    this.board.cells[cellY + 2][cellX].type = this.board.cells[cellY + 1][cellX].type;
                    this.board.cells[cellY + 1][cellX].type = 0;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
