/*
 * Holds the play-field state for the game: fixed grids of tiles, tile ids and pushers, arrays of
 * sprites and creatures, image handles, and many counters and flags that other classes in the
 * package read and write directly. The constructor keeps only a reference to the owning GameState.
 * Every array is allocated when its field is initialised, with null or zero elements. loadLayout
 * reads levelNumber and replaces levelData with the byte rows for that level, taken from one of
 * four sources chosen by its argument. It creates the matching source object lazily the first time
 * that source is used, so levelNumber must be set before loadLayout is called.
 */
package mivevan;
import javax.microedition.lcdui.Image;

/**
 * Declared final, so it cannot be subclassed. Each instance is tied to the single GameState passed
 * to its constructor.
 */
public final class Board {

    /**
     * Set once in the constructor and never reassigned by the code here. The constructor does no
     * null check, so a null argument is stored as is.
     */
    GameState game;
    private int elapsed;
    boolean busy;
    boolean animating;
    int frame;
    int boardRows;
    boolean active;
    boolean blocked;
    private int bugOffsetY;
    private int levelIndex;
    int levelIndex2;

    /**
     * Ten fixed slots, allocated once with the object and reused afterwards. Every element starts
     * null, so a reader must null-check a slot or fill it first. An index of 10 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    Sprite[] sprites = new Sprite[10];

    /**
     * Ten by ten, the same shape as tileIds and cells. Java fills a new object array with null, so
     * every entry is null until something assigns it.
     */
    Tile[][] tiles = new Tile[10][10];

    /**
     * Java zero-fills int arrays, so every cell reads 0 until written. A cell that was never set
     * cannot be told apart from one explicitly set to 0.
     */
    int[][] tileIds = new int[10][10];

    /**
     * Capacity is fixed at eight. Writing index 8 or higher throws ArrayIndexOutOfBoundsException
     * instead of growing the array.
     */
    Creature[] creatures = new Creature[8];

    /**
     * Ten by ten like tiles and tileIds. Entries start null.
     */
    Pusher[][] cells = new Pusher[10][10];

    // ---- Images ----
    private Image bugImage;
    /**
     * Like every Image field in this group, this starts null by Java's field defaults. Drawing
     * code must not use it before it has been assigned.
     */
    private Image arrowImage;
    private Image birdImage;
    private Image homeImage;
    private Image imgBullet;
    private Image dropImage;
    private Image flagImage;
    private Image bookImage;
    private Image chairImage;
    private Image coinImage;
    private Image bridge1Image;
    private Image bridgeImage;
    private Image dusterImage;
    /**
     * Package-visible, unlike the private images around it, so other classes in mivevan can read
     * or replace it directly.
     */
    Image bombImage;
    private Image imgRock;
    private Image coveredImage;
    private Image globeImage;
    private Image home1Image;
    private Image home2Image;
    private Image birdWinImage;
    private Image iconImage;
    private Image cloudImage;
    private Image backgroundImage;
    private Image imgArrowMid;
    private Image imgCloud;
    private Image imgArrowLeft;
    private Image imgBlock;
    private Image dustbeenImage;
    private Image dustbeenImage2;
    private Image imgLevelLabel;
    private Image imgHud;
    private Image imgIcon4;
    private Image imgIcon6;
    private Image imgIcon7;
    private Image imgIcon8;
    private Image imgIcon9;
    private Image imgIcon11;
    private Image imgIcon15;
    private Image imgIcon16;
    private Image imgExplosion;
    private Image imgBanner;
    private Image downArrowImage;
    private Image bottomTopImage;
    private Image imgPanel;
    private Image imgKey;
    private Image imgFence;
    private Image imgCursor;

    /**
     * Package-visible fields such as this one can be changed by other classes without going
     * through any method of this class. Their values hold no invariant enforced here.
     */
    int levelIndex3;
    private int nextButtonX;
    int hintCount;
    private int nextButtonY;
    private int dragOffset;
    boolean moving;
    private int hudX;
    private int hudY;
    boolean falling;
    private int frameWidth;
    private int cellWidth;
    int arrowCount;
    int dragStart;
    int arrowShift;
    int animTickB;
    private int cellHeight;
    private int maxHints;
    private int bottomBound;
    private boolean buttonArmed;
    private int levelIndex4;
    private int baseY;
    private int hudOffset;
    private int bugFrameStride;
    private int gravity;
    boolean paused;
    int animPhaseB;
    int creatureIndex;
    private int scrollX;
    private int scrollY;
    private int scrollSpeed;
    boolean finished;
    private boolean waiting;
    boolean visible;
    private boolean released;
    boolean pressed;
    int animOffsetY;
    int animPhaseA;
    int arrowShift2;
    int bugOffsetY2;
    int cameraY;
    boolean shaking;
    boolean flashing;
    int selectedIndex;
    int cursorTop;
    boolean won;
    boolean lost;
    boolean showHint;
    boolean showMenu;
    int bugX;
    int bulletX;
    private Image backgroundImage2;
    private int timer;
    private int delay;
    private int stepX;
    private int stepY;
    int bombWidth;
    private int offsetX;
    private int offsetY;
    private int tick;
    int arrowShift3;
    int boardCols;
    int score;
    boolean redraw;
    private int counter;

    /**
     * Created on the first loadLayout(1) call whose levelNumber is within 1..25, then kept for
     * later calls. The tables for format 1 come from its getlevel.
     */
    LevelOne layoutReader;

    /**
     * Created on the first loadLayout(2) call with levelNumber in 1..25 and reused after that. The
     * rows themselves come from the static LevelData.getLevel.
     */
    LevelData levelPatterns;

    /**
     * Created on the first loadLayout(3) call with a level in 1..25, then reused. The rows come
     * from the static LevelTable.getLevel.
     */
    LevelTable blockPatterns;

    /**
     * Created on the first loadLayout(4) call with a level in 1..25, then reused. The rows come
     * from the static LevelFive.getLevelData.
     */
    LevelFive highScores;

    /**
     * Besides its argument, this is the only input loadLayout reads. A value outside 1..25,
     * including the default 0, makes loadLayout change nothing.
     */
    int levelNumber;

    // current level tile data
    private byte[][] levelData = null;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int moveCount;
    private int waitTicks;
    int stage;
    /**
     * Starts at one half. The F suffix makes the literal a float; without it the literal is a
     * double and the assignment would not compile.
     */
    float centerRatio = 0.5F;
    private int lastKey;

    // ---- Constructor ----
    public Board(GameState game) {
        // Only the reference is stored and nothing is loaded here. levelData therefore stays null
        // until loadLayout runs with a format in 1..4 and a level in 1..25.
        this.game = game;
    }

    // ==================== Level loader ====================

    /**
     * Loads the tile data of the current level (1..25) from the layout source
     * selected by formatType (1..4); other levels leave the data unchanged.
     */
    private void loadLayout(int formatType) {
        // Declared once and assigned from levelNumber inside each format branch, so each branch
        // works on the same snapshot of the level number.
        int level;
        // Dispatch on the source format. Any value other than 1..4 falls to the default branch and
        // leaves levelData and all source objects untouched.
        switch (formatType) {
            case 1: {
                level = this.levelNumber;
                Board board;
                // Levels outside 1..25 go straight to the return. levelData keeps its previous
                // value, which may be an earlier level's rows or still null.
                switch (level) {
                    case 1: case 2: case 3: case 4: case 5:
                    case 6: case 7: case 8: case 9: case 10:
                    case 11: case 12: case 13: case 14: case 15:
                    case 16: case 17: case 18: case 19: case 20:
                    case 21: case 22: case 23: case 24: case 25:
                        // A local alias for this. The branch works through it, so the lazy
                        // creation and the final assignment touch the same object.
                        board = this;
                        // The null check makes sure only one LevelOne is created, however many
                        // levels are loaded with format 1.
                        if (board.layoutReader == null) {
                            board.layoutReader = new LevelOne();
                        }
                        // Stores the reference to the freshly built array without copying it. From
                        // here on the board owns it, because nothing else holds that array.
                        board.levelData = board.layoutReader.getlevel(level);
                        break;
                    default:
                        break;
                }
                // Format 1 always ends here, whether or not the level was in range, so control
                // never falls into the format 2 branch.
                return;
            }
            case 2: {
                level = this.levelNumber;
                Board board;
                switch (level) {
                    case 1: case 2: case 3: case 4: case 5:
                    case 6: case 7: case 8: case 9: case 10:
                    case 11: case 12: case 13: case 14: case 15:
                    case 16: case 17: case 18: case 19: case 20:
                    case 21: case 22: case 23: case 24: case 25:
                        board = this;
                        // Same lazy pattern as format 1. The LevelData instance is created once,
                        // on the first in-range load with this format.
                        if (board.levelPatterns == null) {
                            board.levelPatterns = new LevelData();
                        }
                        // The result is stored as returned, with no copy made here. For example,
                        // levelNumber 7 makes levelData whatever LevelData.getLevel(7) gives back,
                        // including null if that is what it returns.
                        board.levelData = LevelData.getLevel(level);
                        break;
                    default:
                        break;
                }
                // Ends format 2 unconditionally, so an out-of-range level falls through to here
                // with levelData unchanged.
                return;
            }
            case 3: {
                level = this.levelNumber;
                Board board;
                switch (level) {
                    case 1: case 2: case 3: case 4: case 5:
                    case 6: case 7: case 8: case 9: case 10:
                    case 11: case 12: case 13: case 14: case 15:
                    case 16: case 17: case 18: case 19: case 20:
                    case 21: case 22: case 23: case 24: case 25:
                        board = this;
                        // Only one LevelTable is ever created, on the first in-range load with
                        // format 3.
                        if (board.blockPatterns == null) {
                            board.blockPatterns = new LevelTable();
                        }
                        // Stored as returned by the static call, with no copy made here. Whether
                        // the array is shared with other callers depends on LevelTable.
                        board.levelData = LevelTable.getLevel(level);
                        break;
                    default:
                        break;
                }
                // Ends format 3 for both in-range and out-of-range levels.
                return;
            }
            case 4: {
                level = this.levelNumber;
                Board board;
                switch (level) {
                    case 1: case 2: case 3: case 4: case 5:
                    case 6: case 7: case 8: case 9: case 10:
                    case 11: case 12: case 13: case 14: case 15:
                    case 16: case 17: case 18: case 19: case 20:
                    case 21: case 22: case 23: case 24: case 25:
                        board = this;
                        // The field named highScores holds the LevelFive source used by format 4.
                        // It is created here only once.
                        if (board.highScores == null) {
                            board.highScores = new LevelFive();
                        }
                        // Stored as returned by LevelFive.getLevelData, with no copy made here.
                        // The return on the next line has the same effect as the break and return
                        // used by the other formats.
                        board.levelData = LevelFive.getLevelData(level);
                        return;
                    default:
                        // An out-of-range level returns at once, leaving levelData and highScores
                        // as they were.
                        return;
                }
            }
            // Reached only for a formatType other than 1 to 4. Nothing is created or assigned.
            default:
                break;
        }
    }
}
