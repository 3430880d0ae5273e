/*
 * Builds and runs one puzzle level on a 10x10 grid of Tile objects, with a parallel 10x10 grid of
 * Pusher cells whose kind values hold pending tile states until applyTileStates copies them onto
 * the tiles. loadLevel loads the images, reads the layout picked on the room map into levelData,
 * rebuilds both grids and the eight creature slots, seeds tiles and creatures from the layout
 * entries, then runs the first marking pass. solveAt repeats that marking from a chosen cell, and
 * scanGrid moves the cursor to the next qualifying cell in one of four scan orders. The methods
 * share the cursor pair screenWidth/cursorY, the tiles' marked flags (cleared between passes) and
 * recurseDepth (reset to zero by every commit).
 */
package mivevan;
import javax.microedition.lcdui.Image;

/**
 * Level board on a 10x10 grid.
 */
public final class Board {
  /**
   * Game context handed to every Tile, Pusher and Cursor built here; loadLevel also reads its
   * topOffset and the room map selection from it.
   */
  GameState game;
  boolean blocked;
  boolean animating;
  int boardOriginX;
  boolean active;
  boolean busy;
  private int levelIndex;
  private int recurseDepth;
  int drawMode;
  /**
   * Indexed [row][col]; each tile keeps its current state, the previousState it can return to, a
   * marked flag for the marking passes, a group and a counter.
   */
  Tile[][] tiles = new Tile[10][10];
  /**
   * Eight creature slots; loadLevel fills one slot for each kind-21 layout entry, in order.
   */
  Cursor[] creatures = new Cursor[8];
  /**
   * Same [row][col] layout as tiles; a nonzero kind is a tile state waiting to be committed, and
   * committing sets it back to 0.
   */
  Pusher[][] cells = new Pusher[10][10];
  private Image starImage;
  private Image pressButtonImage;
  private Image woodBoxImage;
  private Image monster2Image;
  private Image monster1Image;
  private Image springImage;
  private Image bookImage;
  private Image level1Image;
  private Image level2Image;
  private Image level3Image;
  private Image level4Image;
  private Image monsterSleepImage;
  private Image monsterPottiImage;
  Image glassBoxImage;
  private Image monsterJointImage;
  private Image bridge1Image;
  private Image bridgeImage;
  private Image monsterMagnetImage;
  private Image pipeImage;
  private Image dusterImage;
  private Image penHolderImage;
  private Image coveredImage;
  private Image dustbeenImage;
  private Image globeImage;
  private Image chairImage;
  private Image treeImage;
  private Image home1Image;
  private Image home2Image;
  private Image levelUpImage;
  private Image gameOverImage;
  private Image woodBunchImage;
  private Image jellyBaseImage;
  private Image upDownImage;
  private Image downUpImage;
  private Image rightLeftImage;
  private Image leftRightImage;
  private Image leftRight1Image;
  private Image rlImage;
  private Image bottomTopImage;
  private Image rightLeft2Image;
  private Image pixelImage;
  private Image cloudImage;
  private Image menuImage;
  private Image nextLevelImage;
  private Image winStarImage;
  private Image blankStarWinImage;
  private Image refreshImage;
  /**
   * Despite its name, this holds the cursor column (0 to 9); cursorY holds the cursor row.
   */
  int screenWidth;
  private int cameraY;
  int cursorY;
  private int dragOffset;
  private int dragStart;
  private int frame;
  boolean canUndo;
  int bossMaxHealth;
  private boolean bulletActive;
  private int elapsed;
  boolean dirty;
  private int bugOffsetY;
  private boolean animating2;
  boolean busy2;
  private boolean advance;
  boolean gameOver;
  int coins;
  int mode;
  /**
   * Counts the failed cell checks in scanGrid; a hit resets it, and once it passes 100 the next
   * scan pass gives up.
   */
  int searchCount;
  boolean debugMode;
  boolean hasCheckpoint;
  private Image backgroundImage;
  private int hudOffset;
  private int hudX;
  private int hudY;
  int lastState;
  private int baseY;
  private int panelY;
  private int nextButtonX;
  int hintCount;
  int selectedIndex;
  private int nextButtonY;
  int levelNumber;
  /**
   * Each entry is {row, col, kind}, with the entry count in the first byte; loadLayout chooses
   * which layout fills it.
   */
  private byte[][] levelData = null;
  private int frameWidth;
  private int bugFrameStride;
  private int cellWidth;
  private int cellHeight;
  private int maxHints;
  private int bottomBound;
  int creatureIndex;

  /**
   * Commits the pending cell kinds onto the tiles.
   */
  public final void applyTileStates(int phase) {
    // Every commit resets recurseDepth, so each marking pass that follows starts at depth zero.
    this.recurseDepth = 0;
    switch (phase) {
      // Phase 0, used while a level loads, commits the kinds 1, 4, 7, 22, 23, 30 and 34 unchanged;
      // all other kinds stay pending.
      case 0: {
        for (int row = 0; row < 10; ++row) {
          for (int col = 0; col < 10; ++col) {
            // The 1/4 test and the chain that follows are separate ifs; after a match the kind is
            // already 0, so the second chain never overwrites the state set here.
            if (this.cells[row][col].kind == 1) {
              this.tiles[row][col].state = 1;
              this.cells[row][col].kind = 0;
            } else if (this.cells[row][col].kind == 4) {
              this.tiles[row][col].state = 4;
              this.cells[row][col].kind = 0;
            }
            if (this.cells[row][col].kind == 30) {
              this.tiles[row][col].state = 30;
              this.cells[row][col].kind = 0;
            } else if (this.cells[row][col].kind == 7) {
              this.tiles[row][col].state = 7;
              this.cells[row][col].kind = 0;
            } else if (this.cells[row][col].kind == 22) {
              this.tiles[row][col].state = 22;
              this.cells[row][col].kind = 0;
            } else if (this.cells[row][col].kind == 23) {
              this.tiles[row][col].state = 23;
              this.cells[row][col].kind = 0;
            } else if (this.cells[row][col].kind == 34) {
              this.tiles[row][col].state = 34;
              this.cells[row][col].kind = 0;
            }
          }
        }
        break;
      }
      // Phase 1, used by solveAt, commits the same kinds, but kind 1 toggles against states 8 and
      // 9, and kind 7 is held back while the cell is marked moved.
      case 1: {
        for (int row = 0; row < 10; ++row) {
          for (int col = 0; col < 10; ++col) {
            if (this.cells[row][col].kind == 1) {
              // Tiles of state 8 and 9 are remembered in previousState so they can be restored
              if (this.tiles[row][col].state != 8 && this.tiles[row][col].state != 9) {
                // Example: a tile in state 8 gets kind 1 and becomes state 1 with previousState 8;
                // the next kind 1 sees state 1 with previousState 8, so the tile goes back to
                // state 8.
                if (this.tiles[row][col].previousState == 8 || this.tiles[row][col].previousState == 9) {
                  this.tiles[row][col].state = this.tiles[row][col].previousState;
                } else {
                  this.tiles[row][col].state = 1;
                }
              } else {
                this.tiles[row][col].previousState = this.tiles[row][col].state;
                this.tiles[row][col].state = 1;
              }
              this.cells[row][col].kind = 0;
            } else if (this.cells[row][col].kind == 7 && !this.cells[row][col].moved) {
              this.tiles[row][col].state = 7;
              this.cells[row][col].kind = 0;
            } else if (this.cells[row][col].kind == 4) {
              this.tiles[row][col].state = 4;
              this.cells[row][col].kind = 0;
            } else if (this.cells[row][col].kind == 22) {
              this.tiles[row][col].state = 22;
              this.cells[row][col].kind = 0;
            } else if (this.cells[row][col].kind == 23) {
              this.tiles[row][col].state = 23;
              this.cells[row][col].kind = 0;
            } else if (this.cells[row][col].kind == 30) {
              this.tiles[row][col].state = 30;
              this.cells[row][col].kind = 0;
            } else if (this.cells[row][col].kind == 34) {
              this.tiles[row][col].state = 34;
              this.cells[row][col].kind = 0;
            }
          }
        }
        break;
      }
      // Any phase other than 0 or 1 commits nothing; only recurseDepth is reset.
      default:
        break;
    }
  }

  /**
   * Searches from the given position in the given direction for the next
   * selectable cell and moves the cursor there.
   */
  private void scanGrid(int startX, int startY, int dir, int[][] grid, int width, int height) {
    // startX is a column and startY a row; each direction scans from just past that cell and, on a
    // miss, wraps to the start of the grid and tries again.
    scan: while (true) {
      int totalEntities = 0;
      for (int row = 0; row < 10; ++row) {
        for (int col = 0; col < 10; ++col) {
          // Counts the tiles whose state belongs to the set that the commits write; with one or
          // none there is no other cell to move to.
          if (this.tiles[row][col].state == 1 ||
              this.tiles[row][col].state == 34 || this.tiles[row][col].state == 4 ||
              this.tiles[row][col].state == 7 || this.tiles[row][col].state == 30 ||
              this.tiles[row][col].state == 22 || this.tiles[row][col].state == 23) {
            ++totalEntities;
          }
        }
      }
      if (totalEntities <= 1) return;
      // This limit is checked only at the start of a pass, so one pass can run past 100 misses
      // before the next pass stops the search.
      if (this.searchCount > 100) return;

      int[][] gridCopy = new int[height][width];
      for (int row = 0; row < height; ++row) {
        for (int col = 0; col < width; ++col) {
          gridCopy[row][col] = grid[row][col];
        }
      }
      // The cell checks take (row, col) for isOccupied and (col, row) for isOpenTile; a cell is
      // taken only when both pass.
      switch (dir) {
        // Row-major forward order: rest of the start row to the right, then each later row from
        // column 0.
        case Constants.KEY_RIGHT: {
          int fall;
          for (fall = startY; fall < height; ++fall) {
            // If the start column is already at or past width, no row is scanned in this pass and
            // startX is not reset; the wrap below then restarts from column 0.
            if (startX >= width) continue;
            for (int col = startX + 1; col < width; ++col) {
              if (this.isOccupied(fall, col) && this.isOpenTile(col, fall)) {
                this.searchCount = 0;
                this.screenWidth = col;
                this.cursorY = fall;
                return;
              }
              ++this.searchCount;
            }
            // Only the first row starts after startX; every later row starts at column 0 because
            // the inner loop begins at startX + 1.
            startX = -1;
          }
          // Nothing found: restart from the top-left cell; searchCount keeps growing across
          // passes, which ends the loop.
          dir = Constants.KEY_RIGHT;
          startY = 0;
          startX = -1;
          continue scan;
        }
        // Column-major backward order: upward from just above the start row, then each earlier
        // column from the bottom.
        case Constants.KEY_UP: {
          int fall;
          for (fall = startX; fall >= 0; --fall) {
            if (startY < 0) continue;
            for (int col = startY - 1; col >= 0; --col) {
              if (this.isOccupied(col, fall) && this.isOpenTile(fall, col)) {
                this.screenWidth = fall;
                this.cursorY = col;
                this.searchCount = 0;
                return;
              }
              ++this.searchCount;
            }
            startY = height;
          }
          dir = Constants.KEY_UP;
          startY = height;
          startX = width - 1;
          continue scan;
        }
        // Column-major forward order: downward from just below the start row, then each later
        // column from row 0.
        case Constants.KEY_DOWN: {
          int fall;
          for (fall = startX; fall < width; ++fall) {
            if (startY >= height) continue;
            for (int col = startY + 1; col < height; ++col) {
              if (this.isOccupied(col, fall) && this.isOpenTile(fall, col)) {
                this.screenWidth = fall;
                this.cursorY = col;
                this.searchCount = 0;
                return;
              }
              ++this.searchCount;
            }
            startY = -1;
          }
          dir = Constants.KEY_DOWN;
          startY = -1;
          startX = 0;
          continue scan;
        }
        // Row-major backward order: leftward from just left of the start column, then each earlier
        // row from the right edge.
        case Constants.KEY_LEFT: {
          int fall;
          for (fall = startY; fall >= 0; --fall) {
            if (startX < 0) continue;
            for (int col = startX - 1; col >= 0; --col) {
              if (this.isOccupied(fall, col) && this.isOpenTile(col, fall)) {
                this.searchCount = 0;
                this.screenWidth = col;
                this.cursorY = fall;
                return;
              }
              ++this.searchCount;
            }
            startX = width;
          }
          dir = Constants.KEY_LEFT;
          startY = height - 1;
          startX = width;
          continue scan;
        }
      }
      // An unknown dir leaves the cursor where it is.
      break;
    }
  }

  /**
   * Moves the cursor to (x, y), commits the pending kinds in phase 1, marks from that cell, and
   * then runs the arrow marks unless blocked is set, in which case it sets active instead.
   */
  public final void solveAt(int x, int y) {
    this.busy = false;
    this.screenWidth = x;
    this.cursorY = y;
    this.applyTileStates(1);
    // Must run after the commit so that it sees the toggled 8/9 states and the freshly written
    // kinds.
    this.markReachable(this.screenWidth, this.cursorY);
    // The marks are cleared between markReachable and markArrows, so arrow marking never sees
    // cells marked by the reachability pass.
    for (int row = 0; row < 10; ++row) {
      for (int col = 0; col < 10; ++col) {
        this.tiles[row][col].marked = false;
      }
    }
    // Arrow marks start from every tile in state 22 or 23, passed as (col, row, state).
    if (!this.blocked) {
      for (int row = 0; row < 10; ++row) {
        for (int col = 0; col < 10; ++col) {
          if (this.tiles[row][col].state == 22 ||
              this.tiles[row][col].state == 23) {
            this.markArrows(col, row, this.tiles[row][col].state);
          }
        }
      }
    } else {
      this.active = true;
    }
  }

  /**
   * Loads the images and the selected level layout, and resets the board state.
   */
  public final void loadLevel(int levelIndex) {
    // All images load in one try block, so the first failure also skips every image listed after
    // it; the ones before it stay loaded.
    try {
      this.monster1Image = Image.createImage("/monster1.png");
      this.bookImage = Image.createImage("/book.png");
      this.level1Image = Image.createImage("/level1.jpg");
      this.level2Image = Image.createImage("/level2.jpg");
      this.level3Image = Image.createImage("/level3.jpg");
      this.level4Image = Image.createImage("/level4.jpg");
      this.monsterSleepImage = Image.createImage("/monster_sleep.png");
      this.monsterPottiImage = Image.createImage("/monster_potti.png");
      this.monsterJointImage = Image.createImage("/monster_joint.png");
      this.bridge1Image = Image.createImage("/bridge_1.png");
      this.monsterMagnetImage = Image.createImage("/monster_magnet.png");
      this.monster2Image = Image.createImage("/monster2.png");
      this.pressButtonImage = Image.createImage("/press_button_on.png");
      this.woodBoxImage = Image.createImage("/wood_box.png");
      this.starImage = Image.createImage("/star.png");
      this.dusterImage = Image.createImage("/duster.png");
      this.penHolderImage = Image.createImage("/pen-holder.png");
      this.coveredImage = Image.createImage("/covered.png");
      this.dustbeenImage = Image.createImage("/dustbeen.png");
      this.globeImage = Image.createImage("/globe.png");
      this.chairImage = Image.createImage("/chair.png");
      this.treeImage = Image.createImage("/tree.png");
      this.home1Image = Image.createImage("/home1.png");
      this.home2Image = Image.createImage("/home2.png");
      this.levelUpImage = Image.createImage("/level_up.png");
      this.gameOverImage = Image.createImage("/game_over.png");
      this.woodBunchImage = Image.createImage("/wood_bunch.png");
      this.jellyBaseImage = Image.createImage("/jelly_base.png");
      this.upDownImage = Image.createImage("/up_down.png");
      this.downUpImage = Image.createImage("/down_up.png");
      this.rightLeftImage = Image.createImage("/right_left.png");
      this.leftRightImage = Image.createImage("/left_right.png");
      this.bottomTopImage = Image.createImage("/bottom-top.png");
      this.rightLeft2Image = Image.createImage("/right-left.png");
      this.leftRight1Image = Image.createImage("/left-right1.png");
      this.rlImage = Image.createImage("/rl.png");
      this.pixelImage = Image.createImage("/pixel.png");
      this.glassBoxImage = Image.createImage("/glass_box.png");
      this.bridgeImage = Image.createImage("/bridge.png");
      this.pipeImage = Image.createImage("/pipe.png");
      this.cloudImage = Image.createImage("/cloud.png");
      this.menuImage = Image.createImage("/menu.png");
      this.nextLevelImage = Image.createImage("/next_level.png");
      this.winStarImage = Image.createImage("/win_star.png");
      this.blankStarWinImage = Image.createImage("/blankstarwin.png");
      this.refreshImage = Image.createImage("/refresh.png");
      this.springImage = Image.createImage("/spring.png");
      this.backgroundImage = Image.createImage("/level4.jpg");
    }
    catch (Exception e) {
      // images that fail to load stay unset
    }
    // The parameter only sets levelNumber and levelIndex; the layout itself comes from the room
    // map selection below.
    this.levelNumber = levelIndex;
    this.levelIndex = levelIndex;
    int selectedLevel = this.game.roomScreen.roomMap.selected + 1;
    // levelData starts null and is read a few lines below, so this call must leave it filled or
    // the entry count read throws a NullPointerException.
    this.loadLayout(selectedLevel);

    this.searchCount = 0;
    this.mode = 7;
    this.debugMode = false;
    this.hasCheckpoint = false;
    this.advance = false;
    this.busy2 = false;
    this.animating2 = false;
    this.coins = 0;
    this.hintCount = 0;
    this.dragStart = 0;
    this.dragOffset = 0;
    this.canUndo = false;
    this.creatureIndex = 0;
    this.gameOver = false;
    this.bulletActive = false;
    this.busy = false;
    this.dirty = false;
    this.elapsed = 0;
    // Sentinel value meaning no selection yet.
    this.selectedIndex = -11111;
    this.cellWidth = 32;
    this.cellHeight = 32;
    this.frameWidth = 25;
    this.bugFrameStride = 32;
    this.bugOffsetY = 10;
    this.lastState = 30;
    this.cameraY = 13;
    // Half of game.topOffset shifts each HUD and button position; for example, a topOffset of 20
    // gives hudOffset 126 and hudY 130.
    this.hudOffset = 116 + this.game.topOffset / 2;
    this.hudY = 120 + this.game.topOffset / 2;
    this.nextButtonX = 112 + this.game.topOffset / 2;
    this.nextButtonY = 139 + this.game.topOffset / 2;
    this.baseY = 193 + this.game.topOffset / 2;
    this.panelY = 158 + this.game.topOffset / 2;
    this.hudX = 130 + this.game.topOffset / 2;
    this.maxHints = 4;
    this.bottomBound = 2;

    for (int row = 0; row < 10; ++row) {
      for (int col = 0; col < 10; ++col) {
        if (this.cells[row][col] != null) {
          this.cells[row][col] = null;
        }
        // Each cell gets a new Pusher, so no kind, moved flag or counter survives from the
        // previous level.
        this.cells[row][col] = new Pusher(this.game, row, col);
        this.cells[row][col].kind = 0;
        this.cells[row][col].extraCounter = 0;
      }
    }
    this.recurseDepth = 0;
    for (int row = 0; row < 10; ++row) {
      for (int col = 0; col < 10; ++col) {
        this.tiles[row][col] = new Tile(this.game);
      }
    }
    // All eight creature slots get new Cursor objects before the layout places any creatures.
    for (int slot = 0; slot < 8; ++slot) {
      this.creatures[slot] = new Cursor(this.game);
    }
    int entityIndex = 0;
    int entityIndex2 = 0;
    for (int row = 0; row < 10; ++row) {
      for (int col = 0; col < 10; ++col) {
        // Only slots 0 to 2 are explicitly hidden at (-1, -1); slots 3 to 7 keep whatever the
        // Cursor constructor set.
        if (entityIndex < 3) {
          this.creatures[entityIndex].cursorX = -1;
          this.creatures[entityIndex].cursorY = -1;
          this.creatures[entityIndex].visible = false;
          ++entityIndex;
        }
        // Every tile starts empty (state 0), unmarked, with group -1, before the layout entries
        // are applied.
        this.tiles[row][col].state = 0;
        this.tiles[row][col].previousState = 0;
        this.tiles[row][col].marked = false;
        this.tiles[row][col].group = -1;
        this.tiles[row][col].counter = 0;
      }
    }
    // levelData[0][0] holds the entry count; each entry is {row, col, kind}
    byte entryCount = this.levelData[0][0];
    // Entries run from index 1 to entryCount; a count of zero or a negative byte applies nothing,
    // and each row and col must lie in 0 to 9.
    for (int entry = 1; entry < entryCount + 1; ++entry) {
      // For tile kinds, the kind becomes both state and previousState, so restoring previousState
      // later returns the layout value.
      switch (this.levelData[entry][2]) {
        case 1: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 1;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 1;
          break;
        }
        case 2: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 2;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 2;
          break;
        }
        case 3: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 3;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 3;
          break;
        }
        case 4: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 4;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 4;
          break;
        }
        case 6: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 6;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 6;
          break;
        }
        case 7: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 7;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 7;
          break;
        }
        // Layout kinds 8 and 9 are swapped here: kind 8 becomes state 9 and kind 9 becomes state
        // 8.
        case 8: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 9;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 9;
          break;
        }
        case 9: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 8;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 8;
          break;
        }
        // A creature entry changes no tile; it fills the next creature slot, so a layout with more
        // than eight such entries overruns the array.
        case 21: {
          // 7 - (7 - col) equals col; for example, col 3 gives 7 - 4 = 3.
          this.creatures[entityIndex2].cursorX = 7 - (7 - this.levelData[entry][1]);
          this.creatures[entityIndex2].cursorY = this.levelData[entry][0];
          this.creatures[entityIndex2].visible = true;
          ++entityIndex2;
          break;
        }
        case 22: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 22;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 22;
          break;
        }
        case 23: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 23;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 23;
          break;
        }
        case 24: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 24;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 24;
          break;
        }
        case 25: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 25;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 25;
          break;
        }
        case 26: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 26;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 26;
          break;
        }
        case 27: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 27;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 27;
          break;
        }
        case 28: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 28;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 28;
          break;
        }
        case 29: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 29;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 29;
          break;
        }
        case 30: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 30;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 30;
          break;
        }
        case 31: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 31;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 31;
          break;
        }
        case 32: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 32;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 32;
          break;
        }
        case 33: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 33;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 33;
          // Only kind 33 gets a group; every other tile keeps group -1 from the reset.
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].group = 1;
          break;
        }
        case 35: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 35;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 35;
          break;
        }
        case 36: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 36;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 36;
          break;
        }
        case 37: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 37;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 37;
          break;
        }
        case 38: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 38;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 38;
          break;
        }
        case 43: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 43;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 43;
          break;
        }
        case 44: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 44;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 44;
          break;
        }
        case 45: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 45;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 45;
          break;
        }
        case 47: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 47;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 47;
          break;
        }
        case 48: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 48;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 48;
          break;
        }
        case 51: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 51;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 51;
          break;
        }
        case 52: {
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].state = 52;
          this.tiles[this.levelData[entry][0]][this.levelData[entry][1]].previousState = 52;
          break;
        }
        // Layout kinds not listed here, such as 5 or 34, leave their tile empty.
        default: {
          break;
        }
      }
    }
    this.busy = false;
    // Looks for a tile in state 1, 34, 4 or 7 to start the first marking pass from.
    for (int row = 0; row < 10; ++row) {
      for (int col = 0; col < 10; ++col) {
        if (this.tiles[row][col].state != 1 &&
            this.tiles[row][col].state != 34 &&
            this.tiles[row][col].state != 4 && this.tiles[row][col].state != 7)
          continue;
        this.screenWidth = col;
        this.cursorY = row;
        // The first time, every cell is kind 0, so this commit only resets recurseDepth; on later
        // rows it commits the kinds the previous markPath left pending.
        this.applyTileStates(0);
        this.markPath(this.screenWidth, this.cursorY);
        // The break leaves only the column loop, so the first qualifying tile in each row gets
        // this treatment, and the cursor ends on the one in the last such row.
        break;
      }
    }
    // The marks are cleared so that the arrow pass starts fresh, just as in solveAt.
    for (int row = 0; row < 10; ++row) {
      for (int col = 0; col < 10; ++col) {
        this.tiles[row][col].marked = false;
      }
    }
    for (int row = 0; row < 10; ++row) {
      for (int col = 0; col < 10; ++col) {
        if (this.tiles[row][col].state != 22 &&
            this.tiles[row][col].state != 23) continue;
        this.markArrows(col, row, this.tiles[row][col].state);
      }
    }
    // Drawing mode 1 and a zero frame counter are set last, after the board is fully built.
    this.drawMode = 1;
    this.frame = 0;
  }
}
