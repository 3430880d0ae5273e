/*
 * Runs one level of a sliding-jelly puzzle on a board of 10 rows by 8 columns: it lays out the
 * level, lets the player pick a connected group of jellies, rolls that group, draws each frame,
 * and shows the end screens with their buttons. Two grids hold the state: Locul_gamebord keeps
 * each cell's current and underlying piece, and Locul_jointJellie keeps one Ball per cell whose
 * nonzero value marks the selected group. initGame must run before anything else. After that,
 * paint draws, keyPressed_curser and the pointer methods select and roll, run steps rolling balls
 * through Timer, and keyReleased carries out menu choices.
 */
package mivevan;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Owns all per-level state. It reads screen size, touch mode, saved progress and the selected room
 * from the BaseCanvas given to the constructor, so that canvas and its room list must exist before
 * initGame runs. Both cell grids are indexed [row][column], with rows 0..9 from top to bottom and
 * columns 0..7 from left to right.
 */
public class GameClass {
    
    BaseCanvas m_pBase;
    Ball obj;
    Blast blast;
    /**
     * Up to ten blast animations. paint updates the first blastCounter of them while Icestone_FLAG
     * is set, and initGame resets blastCounter to 0.
     */
    Blast m_pBlast[] = new Blast[10];
    /**
     * Board layer, indexed [row][column]. curValue is the piece shown on a cell. preValue is the
     * piece to restore or keep beneath it, such as a bridge, base, button, barrigate or trail
     * mark. Each cell also holds its magnet-field and barrigate state. initGame replaces every
     * entry and levelgenerator clears them.
     */
    gameBrd Locul_gamebord[][] = new gameBrd[10][8];
    int levelcomplete_gamebord[][] = new int[10][8];
    /**
     * Star slots. initGame creates all six, levelgenerator resets the first three, and
     * Level_Switch fills them in the order the star entries appear in gameArray. drawWalls and
     * levelcomplete compare them with the cells in row-major order and advance only on a match, so
     * a star must be listed after any star that comes before it in that order, or it is never
     * found.
     */
    star gameStar[] = new star[6];
    /**
     * Group layer, indexed [row][column], with one Ball per cell. A value of 0 means the cell is
     * not in the selected group. Any other value is the type the ball carries while the group is
     * selected or rolling. free_jelly writes these types back to the board and zeroes them.
     */
    Ball Locul_jointJellie[][] = new Ball[10][8];
    int curValue, preValue;
    boolean isMagneTic;
    int useBerrigate;
    int posX, posY;
    int direction;
    boolean isAdd;
    Image img_jelly;
    int showimage;
    boolean megnetonmegnet;
    boolean isOnScltr;
    int prevMX, prevMY;
    /**
     * Raised by set_index(x, y) when megnetonmegnet is set. It is lowered again when a magnet is
     * merged into a group after a collision.
     */
    boolean isTurn;
    boolean isgenerated;
    int levelno;
    int groupSize;
    Image img_pawerJelly, img_star;
    int levelcompleteCount;
    boolean gameOver;
    /**
     * Play mode read by paint, HandleEvent and the drawing code. It is STATE_CURSER while a group
     * is being picked, STATE_MOVE once a group is lifted for rolling, and a game-over or
     * level-complete state once the level ends.
     */
    int monster_state;
    Image button, berrigate, img_naked_jelly;
    Image img_jelly_base;
    Image scltr_up;
    Image scltr_down;
    Image scltr_left;
    Image scltr_right;
    Image img_spring, img_book;
    Image img_board1, img_board2, img_board3, img_board4;
    Image img_jellySlp;
    Image img_jellyPotti;
    Image icestone;
    Image img_jointJelly;
    Image bridge_ht;
    Image bridge_vt;
    Image img_magnet_monster;
    Image jellyGenerator;
    Image Duster_Img, Pen_Img, Glass_Img, Covered_Img, Dustbeen_Img, Globe_Img, Chair_Img, Tree_Img, Home1_Img, Home2_Img, Level_Up_Img;
    Image Level_fail, Wood_Bunch, jelly_Base_img, horizontal_potti;
    /**
     * selectNodeX and selectNodeY are the column and row of the selected cell. find_place,
     * set_index and Pointer_Pressed set them, and joint_jelly grows the group from that cell.
     */
    int selectNodeX, fontW, fontH, selectNodeY, cout, moveX, moveY;
    /**
     * True while a group is rolling. Timer steps balls only while it is set. Direction keys change
     * Jellydir only while it is clear, so a roll cannot be redirected mid-move.
     */
    boolean startTimer = false;
    int Jellydir;
    boolean LevelComplete_FLAG, GameOver_FLAG;
    int GameOver_COUNT;
    int mMapHeight;
    int mMapWidth;
    int mXMin, mUnit, StartY, mWidth, mYMin, ballArea;
    int adjustx, adjusty;
    boolean level_DB_FLAG;
    /**
     * Frame counters advanced in drawWalls. rotation_COUNT1 counts five frames, after which
     * rotation_COUNT steps through 0..5 and rotation_COUNT2 through 0..2. Magnet_Arrow_Count is
     * the arrow offset stepped by magneticFild.
     */
    int rotation_COUNT, rotation_COUNT1, rotation_COUNT2, Magnet_Arrow_Count;
    int Levelcomplete_COUNT;
    boolean Level_FLAG;
    int pointerPressX, pointerPressY;
    boolean UP_DOWN_LFT_RIGHT;
    int jelly_Anim, jelly_Anim1;
    int potti_RL_X, potti_UD_Y;
    boolean potti_UD_FLAG, potti_DU_FLAG, potti_LR_FLAG, potti_RL_FLAG, poiter_FLAG;
    int prev_direction;
    boolean info_flag, skip_FLAG, from_Refresh;
    int my_Direction;
    boolean sleep_Jelly_FLAG;
    boolean Icestone_FLAG;
    int blastCounter;
    /**
     * Screen state used to route keys and touches. It is STATE_GAME during play, and paint sets it
     * to STATE_GAME_OVER or STATE_LEVELCOMP when the level ends. It is separate from
     * monster_state, which paint switches first.
     */
    int GAME_STATE;
    /**
     * Number of cells find_place has checked without a match since its last hit. Once it passes
     * 80, the number of board cells, the wrap-around search stops.
     */
    int no_of_JELLY;
    /**
     * Spring cell that Draw_Game_Images shows in its pressed frame for one paint. The value -1
     * means no cell is marked.
     */
    int Spring_X = -1, Spring_Y = -1;
    boolean Spring_FLAG;
    boolean Left_Right_FLAG, Up_Down_FLAG;
    /**
     * Cell whose downward piece Draw_Game_Images skips for one paint. The value -1 means no cell
     * is marked.
     */
    int Scale_X = -1, Scale_Y = -1;
    boolean magnetic_FLAG, one_time_Potti, curve_LEFT, curve_RIGHT;
    boolean isRolling_FLAG;
    Image Cloud_Img, Select_Button, Menu_Button, Next_Level_Button, Win_Star_Img, Win_Star_Blank;
    int Icestone_Y, Icestone_X;
    Image Right_Left_img, Up_Down_img, Down_Up_img, Left_Right_img;
    Image Down_Up_POTTI, Right_Left_POTTI, Pixel_Img, Left_Right_POTTI, Refresh_Img;
    boolean Scale_FLAG;
    Image roomcomp;
    Image background;
    int levelCompY, level_lossy, levelshowy, maxfocus, menuW, levelCompMenuY, levellossmenuy, cloudy;
    /**
     * Highlighted button on the end screens: 0 is menu, 1 is retry and 2 is next. It wraps between
     * 0 and maxfocus, which the draw methods set to 1 or 2 according to how many buttons they
     * show. KEY_CODE holds -11111 when no key is pending.
     */
    int focus = 0, KEY_CODE, menuY;
    boolean menuPress, nextPress, retryPress, pressed;
    int starblanky;
    LevelOne m_pLevelOne;
    LevelData m_pLevelData;
    Level_4 m_pLevel_4;
    Level_5 m_pLevel_5;
    int LEVEL, NO_OF_ROWS, NO_OF_COLUMNS;
    /**
     * Layout of the current level as returned by the level holders. Level_Switch reads it, so
     * load_room must fill it before levelgenerator runs.
     */
    public byte gameArray[][] = null;
    /**
     * Drawing sizes set by initGame: 23-pixel outline rectangles, 18-pixel frames for jelly
     * sprites, 23-pixel frames for the other strips, and a 4-pixel shift of sprites to the right.
     */
    int jellycropimg, cropimg, rectW, rectH, shiftX, shiftY;
    int starcountf;
    /**
     * Half a cell, added to a column or row before scaling by mUnit so that coordinates land in
     * the middle of the cell. With mXMin 14 and mUnit 23, column 0 gives 14 + 0.5 * 23 = 25.5.
     */
    float halfCell = .5f;
    /**
     * Stars collected in the finished level. levelcomplete counts them and drawLevelComplete draws
     * them as filled stars.
     */
    int finalstar;

    /**
     * Only keeps the canvas. Images, grids and level data stay unset until initGame runs.
     */
    public GameClass(BaseCanvas base) {
        m_pBase = base;
    }

    /**
     * Loads every sprite from the application resources. Image.createImage throws IOException when
     * a resource is missing, and that exception propagates to initGame. initGame calls this method
     * on every start or restart, so all images are reloaded each time.
     */
    public void loadimage() throws IOException {
        img_jelly = Image.createImage("/monster1.png");
        img_book = Image.createImage("/book.png");
        // The four board backgrounds, one per room; Draw_Background picks one.
        img_board1 = Image.createImage("/level1.jpg");
        img_board2 = Image.createImage("/level2.jpg");
        img_board3 = Image.createImage("/level3.jpg");
        img_board4 = Image.createImage("/level4.jpg");
        img_jellySlp = Image.createImage("/monster_sleep.png");
        img_jellyPotti = Image.createImage("/monster_potti.png");
        img_jointJelly = Image.createImage("/monster_joint.png");

        bridge_ht = Image.createImage("/bridge_1.png");
        img_magnet_monster = Image.createImage("/monster_magnet.png");

        img_naked_jelly = Image.createImage("/monster2.png");
        button = Image.createImage("/press_button_on.png");
        berrigate = Image.createImage("/wood_box.png");
        img_star = Image.createImage("/star.png");

        Duster_Img = Image.createImage("/duster.png");
        Pen_Img = Image.createImage("/pen-holder.png");
        Covered_Img = Image.createImage("/covered.png");
        Dustbeen_Img = Image.createImage("/dustbeen.png");
        Globe_Img = Image.createImage("/globe.png");
        Chair_Img = Image.createImage("/chair.png");
        Tree_Img = Image.createImage("/tree.png");
        Home1_Img = Image.createImage("/home1.png");
        Home2_Img = Image.createImage("/home2.png");
        Level_Up_Img = Image.createImage("/level_up.png");
        Level_fail = Image.createImage("/game_over.png");
        Wood_Bunch = Image.createImage("/wood_bunch.png");
        jelly_Base_img = Image.createImage("/jelly_base.png");
        Up_Down_img = Image.createImage("/up_down.png");
        Down_Up_img = Image.createImage("/down_up.png");
        Right_Left_img = Image.createImage("/right_left.png");
        Left_Right_img = Image.createImage("/left_right.png");
        Down_Up_POTTI = Image.createImage("/bottom-top.png");
        Right_Left_POTTI = Image.createImage("/right-left.png");
        horizontal_potti = Image.createImage("/left-right1.png");
        Left_Right_POTTI = Image.createImage("/rl.png");
        Pixel_Img = Image.createImage("/pixel.png");
        icestone = Image.createImage("/glass_box.png");
        bridge_vt = Image.createImage("/bridge.png");
        jellyGenerator = Image.createImage("/pipe.png");
        scltr_up = Image.createImage("/scltr_up.png");
        scltr_down = Image.createImage("/scltr_down.png");
        scltr_left = Image.createImage("/scltr_left.png");
        scltr_right = Image.createImage("/scltr_right.png");
        Cloud_Img = Image.createImage("/cloud.png");
        Menu_Button = Image.createImage("/menu.png");
        Next_Level_Button = Image.createImage("/next_level.png");
        Win_Star_Img = Image.createImage("/win_star.png");
        Win_Star_Blank = Image.createImage("/blankstarwin.png");
        Refresh_Img = Image.createImage("/refresh.png");
        img_spring = Image.createImage("/spring.png");
        // The end screens draw this image as their backdrop. It is read from the same file as
        // img_board4.
        background = Image.createImage("/level4.jpg");
    }

    /*
     * Loads the level data of the given room.
     */
    void load_room(int roomId) {
        // Mapping from room number to holder: room 1 uses LevelOne, 2 uses LevelData, 3 uses
        // Level_4 and 4 uses Level_5. The level read is LEVEL, so LEVEL must be set first. Any
        // other room leaves gameArray unchanged.
        switch (roomId) {
            case 1:
                loadLevel1(LEVEL);                
                break;
            case 2:
                loadLevel2(LEVEL);                
                break;
            case 3:
                loadLevel3(LEVEL);                
                break;
            case 4:
                loadLevel4(LEVEL);              
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the layout for levels 1..25 from the room-one holder. Any other level number leaves
     * gameArray as it was.
     */
    public void loadLevel1(int level) {
        switch (level) {

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:

                // The holder is created on first use and reused for later levels of the room.
                if (m_pLevelOne == null) {                    
                    m_pLevelOne = new LevelOne();
                }

                gameArray = m_pLevelOne.getlevel(level);
                break;

            default:
                break;
        }
    }

    /**
     * Same rule for room two, except that the layout is read through LevelData's static getLevel
     * rather than through the instance created here.
     */
    public void loadLevel2(int level) {
        switch (level) {

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:

                if (m_pLevelData == null) {
                    m_pLevelData = new LevelData();
                }
                gameArray = LevelData.getLevel(level);
                break;

            default:
                break;
        }
    }

    /**
     * Room three layouts come from a Level_4 holder, created on first use. Levels outside 1..25
     * leave gameArray unchanged.
     */
    public void loadLevel3(int level) {
        switch (level) {

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:

                if (m_pLevel_4 == null) {
                    m_pLevel_4 = new Level_4();
                }
                gameArray = m_pLevel_4.getlevel(level);
                break;

            default:
                break;
        }
    }

    /**
     * Room four layouts come from a Level_5 holder, with the same 1..25 range and the same
     * creation on first use.
     */
    public void loadLevel4(int level) {
        switch (level) {

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:

                if (m_pLevel_5 == null) {
                    m_pLevel_5 = new Level_5();
                }
                gameArray = m_pLevel_5.getlevel(level);
                break;

            default:
                break;
        }
    }

    /**
     * Entry point for starting a level by number. The holder created here is chosen by level
     * number, not by room. load_room inside initGame chooses by room and creates its own holder if
     * that one is still null. For example, level 3 creates a LevelData here even when room one is
     * selected. initGame then sets LEVEL again and rebuilds everything.
     */
    public void initLevel(int level) throws IOException {
        LEVEL = level;

        switch (level) {
            case 1:
                m_pLevelOne = new LevelOne();
                break;
            case 2:
                m_pLevelOne = new LevelOne();
                break;
            case 3:
                m_pLevelData = new LevelData();
                break;
            case 4:
                m_pLevel_4 = new Level_4();
                break;
            case 5:
                m_pLevel_5 = new Level_5();
                break;

            default:
                break;
        }
        initGame(level);
    }

    /**
     * Draws one frame according to monster_state. A set GameOver_FLAG overrides the state before
     * the switch, so the game-over screen takes precedence over every other state.
     */
    public void paint(Graphics g) throws IOException {
        if (GameOver_FLAG) {
            monster_state = Constants.STATE_GAME_OVER;
        }
        switch (monster_state) {
            case Constants.STATE_CURSER:
            case Constants.STATE_MOVE:
                Draw_Background(g);
                drawWalls(g);
                // Blasts animate only while Icestone_FLAG holds, and keyPressed_curser clears that
                // flag at the start of each key it handles.
                if (Icestone_FLAG) {
                    for (int m = 0; m < blastCounter; m++) {
                        m_pBlast[m].updateBlast(g);
                    }
                }
                // Once Level_FLAG is raised, the board keeps drawing for ten more frames. The
                // counter runs 1..10; on reaching 10 it resets, and the next frame shows the
                // level-complete screen.
                if (Level_FLAG) {
                    Levelcomplete_COUNT++;
                    if (Levelcomplete_COUNT > 9) {
                        Levelcomplete_COUNT = 0;
                        monster_state = Constants.STATE_LEVELCOMP;

                    }

                }
                // Tutorial panels appear on fixed levels of each room: room one levels 6 and 11,
                // room two level 1, room three level 11 and room four level 7. A panel is redrawn
                // every frame until keyReleased sets skip_FLAG. Meanwhile Jelly_Information sets
                // info_flag, which blocks selection.
                if (!skip_FLAG) {
                    switch (m_pBase.room.m_pList.getFocusId() + 1) {
                        case 1:
                            switch (levelno) {
                                case 6:
                                    Jelly_Information(g);
                                    break;
                                case 11:
                                    Jelly_Information(g);                                    
                                    break;
                            }
                            break;
                        case 2:
                            switch (levelno) {
                                case 1:
                                    Jelly_Information(g);
                                    break;
                            }
                            break;
                        case 3:
                            switch (levelno) {
                                case 11:
                                    Jelly_Information(g);                                    
                                    break;
                            }
                            break;
                        case 4:
                            switch (levelno) {
                                case 7:
                                    Jelly_Information(g);                                    
                                    break;
                            }
                            break;
                    }
                }
                break;

            // Entering game over also clears isRolling_FLAG and switches GAME_STATE, so keys and
            // touches now go to the menu buttons.
            case Constants.STATE_GAME_OVER:
                LevelComplete_FLAG = false;
                GAME_STATE = Constants.STATE_GAME_OVER;
                isRolling_FLAG = false;
                drawGameOver(g);
                break;

            // Every frame in this state calls levelcomplete, which saves progress and draws the
            // screen as long as level_DB_FLAG is false.
            case Constants.STATE_LEVELCOMP:
                LevelComplete_FLAG = true;
                GameOver_FLAG = false;
                GAME_STATE = Constants.STATE_LEVELCOMP;


                levelcomplete(g);

                break;
        }

    }

    /**
     * Draws the failure screen with two buttons, menu and retry, centred menuW pixels left and
     * right of the screen middle. menuY is set so the pointer handlers hit-test this row. Each
     * image call has its own try block, so one failing image does not stop the rest from being
     * drawn.
     */
    public void drawGameOver(Graphics g) {


        menuY = levellossmenuy;
        g.drawImage(background, m_pBase.width / 2, m_pBase.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        try {
            g.drawImage(Cloud_Img, m_pBase.width / 2, cloudy, Graphics.HCENTER | Graphics.VCENTER);
        } catch (Exception e) {
        }
        try {
            g.drawImage(Level_fail, m_pBase.width / 2, level_lossy, Graphics.HCENTER | Graphics.BOTTOM);
        } catch (Exception e) {
        }
        // There are two buttons, so keyReleased wraps focus between 0 and 1.
        maxfocus = 1;
        try {
            g.drawImage(Menu_Button, m_pBase.width / 2 - menuW, levellossmenuy, Graphics.HCENTER | Graphics.TOP);
        } catch (Exception e) {
        }
        try {
            g.drawImage(Refresh_Img, m_pBase.width / 2 + menuW, levellossmenuy, Graphics.HCENTER | Graphics.TOP);
        } catch (Exception e) {
        }

        // The highlight image marks the focused button. On key devices it is always drawn; on
        // touch devices it is drawn only while a press is in progress (pressed).
        try {
            if (!m_pBase.isTouchDevice) {
                if (focus == 0) {
                    g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 - menuW, levellossmenuy, Graphics.HCENTER | Graphics.TOP);
                } else if (focus == 1) {
                    g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 + menuW, levellossmenuy, Graphics.HCENTER | Graphics.TOP);
                }
            } else {
                if (pressed) {
                    if (focus == 0) {
                        g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 - menuW, levellossmenuy, Graphics.HCENTER | Graphics.TOP);
                    } else if (focus == 1) {
                        g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 + menuW, levellossmenuy, Graphics.HCENTER | Graphics.TOP);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws the success screen: title, level number, three star slots filled up to finalstar, and
     * a row of buttons. The local adjustx and adjusty hide the layout fields of the same name, so
     * the -6 and -2 set in drawWalls do not apply here.
     */
    public void drawLevelComplete(Graphics g) {
        int adjustx = 2, adjusty = -2;
        menuY = levelCompMenuY;
        g.drawImage(background, m_pBase.width / 2, m_pBase.height / 2,
                Graphics.HCENTER | Graphics.VCENTER);
        try {
            g.drawImage(Cloud_Img, m_pBase.width / 2, cloudy, Graphics.HCENTER | Graphics.VCENTER);
        } catch (Exception e) {
        }
        try {
            g.drawImage(Level_Up_Img, m_pBase.width / 2, levelCompY, Graphics.HCENTER | Graphics.BOTTOM);
        } catch (Exception e) {
        }
        try {
            SFont.drawString(g, "Level :", m_pBase.width / 2 - 38, levelshowy, 0, 12, SFont.WHITE);
            // The level number is drawn digit by digit. For LEVEL 7 only the 7 is drawn, at
            // width/2 + fontW. For LEVEL 17 the 1 goes there and the 7 goes six pixels to its
            // right. This covers one- and two-digit levels.
            if (LEVEL / 10 == 0) {
                int fs = LEVEL % 10;
                SFont.drawString(g, "" + fs, m_pBase.width / 2 + fontW, levelshowy, 0, 12, SFont.WHITE);
            } else {
                int fs = LEVEL / 10;
                int fs1 = LEVEL % 10;
                SFont.drawString(g, "" + fs, m_pBase.width / 2 + fontW, levelshowy, 0, 12, SFont.WHITE);
                SFont.drawString(g, "" + fs1, m_pBase.width / 2 + fontW + 6, levelshowy, 0, 12, SFont.WHITE);
            }
        } catch (Exception e) {
        }
        // The star slots sit at width/2 - 2*menuW, width/2 - 2 and width/2 + 2*menuW - 2. With
        // menuW 20 on a 240-pixel screen, that is x = 80, 118 and 158.
        try {
            g.drawImage(Win_Star_Blank, m_pBase.width / 2 - menuW * 4 / 2, starblanky, Graphics.HCENTER | Graphics.TOP);
        } catch (Exception e) {
        }
        try {
            g.drawImage(Win_Star_Blank, m_pBase.width / 2 - adjustx, starblanky, Graphics.HCENTER | Graphics.TOP);
        } catch (Exception e) {
        }
        try {
            g.drawImage(Win_Star_Blank, m_pBase.width / 2 + menuW * 4 / 2 - adjustx, starblanky, Graphics.HCENTER | Graphics.TOP);
        } catch (Exception e) {
        }
        // Filled stars cover the blank slots from the left. A finalstar above 3 still draws only
        // three.
        for (int m = 1; m <= finalstar; m++) {
            try {
                if (m == 1) {
                    g.drawImage(Win_Star_Img, m_pBase.width / 2 - menuW * 4 / 2, starblanky, Graphics.HCENTER | Graphics.TOP);
                } else if (m == 2) {
                    g.drawImage(Win_Star_Img, m_pBase.width / 2 - adjustx, starblanky, Graphics.HCENTER | Graphics.TOP);
                } else if (m == 3) {
                    g.drawImage(Win_Star_Img, m_pBase.width / 2 + menuW * 4 / 2 - adjustx, starblanky, Graphics.HCENTER | Graphics.TOP);
                }
            } catch (Exception e) {
            }
        }

        // While LEVEL is below Constants.NO_OF_LEVEL, the row has menu, retry and next buttons in
        // the three star columns. Otherwise there is no next button, and the two remaining buttons
        // sit menuW either side of centre.
        if (LEVEL < Constants.NO_OF_LEVEL) {
            maxfocus = 2;
            try {
                g.drawImage(Menu_Button, m_pBase.width / 2 - menuW * 4 / 2, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
            } catch (Exception e) {
            }
            try {
                g.drawImage(Refresh_Img, m_pBase.width / 2 - adjustx, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
            } catch (Exception e) {
            }
            try {
                g.drawImage(Next_Level_Button, m_pBase.width / 2 + menuW * 4 / 2 - adjustx, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
            } catch (Exception e) {
            }

            // The highlight follows the same rule as on the game-over screen: always shown on key
            // devices, and on touch devices only while pressed.
            try {
                if (!m_pBase.isTouchDevice) {
                    if (focus == 0) {
                        g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 - menuW * 4 / 2, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
                    } else if (focus == 1) {
                        g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 - adjustx, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
                    } else if (focus == 2) {
                        g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 + menuW * 4 / 2 - adjustx, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
                    }
                } else {
                    if (pressed) {
                        if (focus == 0) {
                            g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 - menuW * 4 / 2, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
                        } else if (focus == 1) {
                            g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 - adjustx, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
                        } else if (focus == 2) {
                            g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 + menuW * 4 / 2 - adjustx, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else {
            maxfocus = 1;
            try {
                g.drawImage(Menu_Button, m_pBase.width / 2 - menuW, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
            } catch (Exception e) {
            }
            try {
                g.drawImage(Refresh_Img, m_pBase.width / 2 + menuW, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
            } catch (Exception e) {
            }

            try {
                if (!m_pBase.isTouchDevice) {
                    if (focus == 0) {
                        g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 - menuW, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
                    } else if (focus == 1) {
                        g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 + menuW, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
                    }
                } else {
                    if (pressed) {
                        if (focus == 0) {
                            g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 - menuW, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
                        } else if (focus == 1) {
                            g.drawImage(m_pBase.lvlnor, m_pBase.width / 2 + menuW, adjusty + levelCompMenuY, Graphics.HCENTER | Graphics.TOP);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Scores and records a finished level, then draws the screen. It repeats every frame while
     * level_DB_FLAG is false; initGame clears that flag.
     */
    public void levelcomplete(Graphics g) {

        if (!level_DB_FLAG) {
            finalstar = 0;            
            starcountf = 0;
            // Stars are matched in row-major order against gameStar[starcountf], advancing only on
            // a match. A star counts toward finalstar when the group ball on its cell holds
            // TYPE_JELLY.
            for (int j = 0; j < mMapHeight; j++) {
                for (int i = 0; i < mMapWidth; i++) {
                    if (gameStar[starcountf].posX == i
                            && gameStar[starcountf].posY == j
                            && gameStar[starcountf].isAdd == true) {
                        starcountf++;
                        if (Locul_jointJellie[j][i].value == Constants.TYPE_JELLY) {
                            finalstar++;
                        }
                    }
                }
            }            
            // Saved unlock progress is kept per room, indexed by the room list's zero-based focus
            // id. It is only ever raised to LEVEL and then written out.
            if (m_pBase.savedata.level_Unlocked[(m_pBase.room.m_pList.getFocusId())] < LEVEL) {                
                m_pBase.savedata.level_Unlocked[(m_pBase.room.m_pList.getFocusId())] = LEVEL;
                m_pBase.savedata.saveParamsToDB(true);
            }
            // Finishing level 25 marks the room in room_Completed. Rooms 1..4 map to indexes 0..3.
            if (LEVEL == Constants.NO_OF_LEVEL) {
                switch (m_pBase.room.m_pList.getFocusId()+1) {
                    case 1:
                        m_pBase.savedata.room_Completed[0] = true;
                        break;
                    case 2:
                        m_pBase.savedata.room_Completed[1] = true;
                        break;
                    case 3:
                        m_pBase.savedata.room_Completed[2] = true;
                        break;
                    case 4:
                        m_pBase.savedata.room_Completed[3] = true;
                        break;
                    
                }

            }
            // The best star count is indexed by focus id + 1 and by LEVEL - 1. It is written when
            // it is still 0 or when finalstar beats it, so a replay with fewer stars keeps the old
            // value. Example: stored 2 with finalstar 3 stores 3; stored 3 with finalstar 1 keeps
            // 3.
            if (m_pBase.savedata.bestScore[(m_pBase.room.m_pList.getFocusId()+1)][LEVEL - 1] == 0) {                
                m_pBase.savedata.bestScore[(m_pBase.room.m_pList.getFocusId()+1)][LEVEL - 1] = finalstar;
                m_pBase.savedata.saveParamsToDB(true);
            } else if (m_pBase.savedata.bestScore[(m_pBase.room.m_pList.getFocusId()+1)][LEVEL - 1] < finalstar) {                
                m_pBase.savedata.bestScore[(m_pBase.room.m_pList.getFocusId()+1)][LEVEL - 1] = finalstar;
                m_pBase.savedata.saveParamsToDB(true);
            }
            drawLevelComplete(g);            
        }
    }

    /**
     * Draws the board for the current frame. It first advances the animation counters, then sets
     * the grid geometry, draws the stars, and finally each cell's piece and the group overlay. The
     * geometry fields written here (mXMin, mYMin, mUnit, StartY) are also used by Pointer_Pressed
     * for hit tests, so they hold 0 until the first board frame is painted.
     */
    public void drawWalls(Graphics g) {
        int i = 0; //row index
        int starCount = 0;
        // showimage cycles 0, 1, 2, 3, one step per frame.
        showimage++;
        showimage = showimage % 4;
        // rotation_COUNT1 goes 1..5. On reaching 5 it resets and advances rotation_COUNT (0..5)
        // and rotation_COUNT2 (0..2). rotation_COUNT therefore changes every fifth frame and
        // repeats every 30 frames.
        rotation_COUNT1++;
        if (rotation_COUNT1 > 4) {
            rotation_COUNT++;
            rotation_COUNT2++;
            rotation_COUNT1 = 0;
            if (rotation_COUNT > 5) {
                rotation_COUNT = 0;
            }
            if (rotation_COUNT2 > 2) {
                rotation_COUNT2 = 0;
            }
        }
        // Layout: 10 rows by 8 columns of 23-pixel cells, starting 14 pixels from the left and 3
        // from the top, shifted down by half of DIFF_Y. ballArea is a quarter of the jelly sheet's
        // height.
        mMapHeight = 10;
        mMapWidth = 8;
        ballArea = img_jelly.getHeight() / 4;
        mUnit = 23;
        mXMin = 14;
        adjustx = -6;
        adjusty = -2;
        mYMin = 3;
        StartY = m_pBase.DIFF_Y / 2;
        mWidth = 240;
        g.setColor(0, 0, 0);
        for (i = 0; i < mMapHeight; i++) {
            for (int p = 0; p < mMapWidth; p++) {
                // A star is drawn where gameStar[starCount] matches the cell in row-major order,
                // and starCount wraps at 3. For column 0, row 0, the star is drawn at x = (int)(14
                // + 0.5 * 23) - 5 = 20 and y = (int)(3 + 11.5) + StartY - 2 = 12 + StartY.
                if (gameStar[starCount].posX == p
                        && gameStar[starCount].posY == i
                        && gameStar[starCount].isAdd == true) {
                    m_pBase.cropImage(g, img_star, img_star.getWidth(), img_star.getHeight() - 1, (int) (mXMin + ((p + halfCell) * mUnit)) - 5, (int) (mYMin + ((i + halfCell) * mUnit)) + StartY - 2, 0, 0);
                    starCount++;
                    starCount = starCount % 3;
                }
            }

        }
        for (i = 0; i < mMapHeight; i++) {
            for (int g1 = 0; g1 < mMapWidth; g1++) {
                // A cell whose curValue is empty while its preValue is 10, the trail mark written
                // by Draw_CURSER_MOVE, gets that mark back. A trail cleared from curValue
                // therefore reappears.
                if (Locul_gamebord[i][g1].curValue == 0
                        && Locul_gamebord[i][g1].preValue == 10) {
                    
                    Locul_gamebord[i][g1].curValue = Locul_gamebord[i][g1].preValue;
                    if (Locul_jointJellie[i][g1].Pdir == Constants.D_HORIZONTAL) {                        
                        g.setColor(0, 0, 0);
                    } else if (Locul_jointJellie[i][g1].Pdir == Constants.D_VERTICLE) {
                        g.setColor(0, 0, 0);
                    }
                }
                // Draw_Game_Images draws only this cell, while Draw_CURSER_MOVE walks all 80 cells
                // on every call. The animation counter inside Draw_CURSER_MOVE therefore advances
                // once per call, 80 times per frame.
                Draw_Game_Images(g, g1, i);
                Draw_CURSER_MOVE(g, g1, i);
            }
        }
    }

    /**
     * Clears the board and the first three stars, then lays out the level from gameArray. It needs
     * the gameBrd and star objects created by initGame, and gameArray filled by load_room.
     */
    public void levelgenerator(int levelNo) {
        int p = 0, q = 0;
        int starCount = 0;
        for (p = 0; p < 10; p++) {
            for (q = 0; q < 8; q++) {
                if (starCount < 3) {
                    gameStar[starCount].posX = -1;
                    gameStar[starCount].posY = -1;
                    gameStar[starCount].isAdd = false;
                    starCount++;
                }
                // useBerrigate -1 marks a cell without a barrigate; Level_Switch sets 1 on
                // barrigate cells.
                Locul_gamebord[p][q].curValue = 0;
                Locul_gamebord[p][q].preValue = 0;
                Locul_gamebord[p][q].isMagneTic = false;
                Locul_gamebord[p][q].useBerrigate = -1;
                Locul_gamebord[p][q].MegneticDirection = 0;
            }
        }
        Level_Switch(levelNo);
    }

    /**
     * Key entry point during play. Keys reach keyPressed_curser only in the cursor and move
     * states, and only before Level_FLAG is raised. On the end screens this method ignores keys,
     * but the pointer methods still call keyPressed_curser directly.
     */
    public void HandleEvent(int key) throws IOException {
        switch (monster_state) {
            case Constants.STATE_CURSER:
            case Constants.STATE_MOVE:
                if (!Level_FLAG) {
                    keyPressed_curser(key);
                }
                break;
        }
    }

    /**
     * Turns a key into a selection or a roll, and does nothing while isRolling_FLAG is set. In
     * STATE_CURSER, direction keys move the selection to another piece and regroup around it. In
     * STATE_MOVE, they start the selected group rolling. On the end screens, select and the left
     * soft key only record which button is pressed; keyReleased then acts on it.
     */
    public void keyPressed_curser(int keycode) throws IOException {
        if (!isRolling_FLAG) {
            int i = 0, j = 0;
            isOnScltr = false;
            prevMX = 0;
            prevMY = 0;
            Icestone_FLAG = false;
            // Snapshot of the board values, padded with zeros to 12 by 12, for find_place, which
            // copies the 10 by 8 part it needs.
            int[][] LArr = new int[12][12];
            for (i = 0; i < 12; i++) {
                for (j = 0; j < 12; j++) {
                    if (i < 10 && j < 8) {
                        LArr[i][j] = Locul_gamebord[i][j].curValue;
                    } else {
                        LArr[i][j] = 0;
                    }
                }
            }

            // 50, 52, 53, 54 and 56 are the character codes of keypad '2', '4', '5', '6' and '8'.
            // They share cases with KEY_UP, KEY_LEFT, KEY_SELECT, KEY_RIGHT and KEY_DOWN.
            switch (keycode) {
                // The right soft key plays the game sound and clears startTimer, so Timer stops
                // stepping any roll in progress.
                case Constants.KEY_RIGHT_SOFT:
                    m_pBase.midlet.sound_play(Constants.STATE_GAME);
                    startTimer = false;                    
                    break;
                case Constants.KEY_LEFT_SOFT:
                    switch (GAME_STATE) {
                        case Constants.STATE_GAME:
                            // During play, this key restarts the level only after a game over,
                            // with from_Refresh set.
                            if (GameOver_FLAG) {
                                from_Refresh = true;
                                initGame(levelno);
                                m_pBase.mState = Constants.STATE_GAME;
                            }
                            break;
                        case Constants.STATE_GAME_OVER:
                        case Constants.STATE_LEVELCOMP:
                            switch (focus) {
                                case 0:
                                    menuPress = true;
                                    break;

                                case 1:
                                    retryPress = true;
                                    break;
                                case 2:
                                    nextPress = true;
                                    break;

                            }

                            break;

                    }

                    break;

                // Select switches between picking and moving, and does nothing while a tutorial
                // panel is up (info_flag). In STATE_CURSER it lifts the group off the board with
                // updateHome and enters STATE_MOVE. In STATE_MOVE it restarts after a game over;
                // otherwise it returns to STATE_CURSER, stops the roll and zeroes the drawing
                // offsets.
                case Constants.KEY_SELECT:
                case 53:
                    switch (GAME_STATE) {
                        case Constants.STATE_GAME:
                            if (info_flag) {
                                break;
                            }
                            if (monster_state == Constants.STATE_CURSER) {
                                updateHome(selectNodeX, selectNodeY);
                                monster_state = Constants.STATE_MOVE;
                            } else if (monster_state == Constants.STATE_MOVE) {
                                if (GameOver_FLAG) {
                                    from_Refresh = true;
                                    initGame(levelno);
                                    m_pBase.mState = Constants.STATE_GAME;
                                } else {
                                    monster_state = Constants.STATE_CURSER;
                                    startTimer = false;
                                    moveY = 0;
                                    moveX = 0;

                                }
                            }

                            break;
                        case Constants.STATE_GAME_OVER:
                        case Constants.STATE_LEVELCOMP:
                            switch (focus) {
                                case 0:
                                    menuPress = true;
                                    break;

                                case 1:
                                    retryPress = true;
                                    break;
                                case 2:
                                    nextPress = true;
                                    break;

                            }

                            break;

                    }

                    break;
                case Constants.KEY_RIGHT:
                case 54:
                    // The direction is recorded only while no roll is running, so a key pressed
                    // mid-roll cannot change the heading. In STATE_CURSER the key moves the
                    // selection; otherwise it raises the matching potti flag.
                    if (!startTimer) {
                        Jellydir = Constants.D_RIGHT;
                        direction = Constants.KEY_RIGHT;
                    }
                    if (monster_state == Constants.STATE_CURSER) {
                        my_Direction = 3;
                        find_place(selectNodeX, selectNodeY, Constants.KEY_RIGHT, LArr, 8, 10);
                    } else {
                        potti_RL_FLAG = true;
                    }
                    break;
                case Constants.KEY_LEFT:
                case 52:
                    if (monster_state == Constants.STATE_CURSER) {
                        my_Direction = 1;
                        find_place(selectNodeX, selectNodeY, Constants.KEY_LEFT, LArr, 8, 10);
                    } else {
                        potti_LR_FLAG = true;
                    }
                    if (!startTimer) {
                        Jellydir = Constants.D_LEFT;
                        direction = Constants.KEY_LEFT;
                    }
                    break;
                case Constants.KEY_DOWN:
                case 56:
                    if (!startTimer) {
                        Jellydir = Constants.D_DOWN;
                        direction = Constants.KEY_DOWN;
                    }
                    if (monster_state == Constants.STATE_CURSER) {
                        my_Direction = 4;
                        find_place(selectNodeX, selectNodeY, Constants.KEY_DOWN, LArr, 8, 10);
                    } else {
                        potti_UD_FLAG = true;
                    }
                    break;
                case Constants.KEY_UP:
                case 50:
                    if (!startTimer) {
                        Jellydir = Constants.D_UP;
                        direction = Constants.KEY_UP;
                    }
                    if (monster_state == Constants.STATE_CURSER) {
                        my_Direction = 2;
                        find_place(selectNodeX, selectNodeY, Constants.KEY_UP, LArr, 8, 10);
                    } else {
                        potti_DU_FLAG = true;
                    }
                    break;
            }
            // Second pass, again only while not rolling. In STATE_MOVE, every idle ball of the
            // group is asked to roll in Jellydir. A group containing a magnet ball does not roll:
            // the scan returns as soon as it reaches one, before startTimer is set.
            if (!startTimer) {
                switch (keycode) {
                    case Constants.KEY_RIGHT:
                    case Constants.KEY_LEFT:
                    case Constants.KEY_DOWN:
                    case Constants.KEY_UP:
                    case 50:
                    case 52:
                    case 54:
                    case 56:
                        boolean jp = false;
                        if (monster_state == Constants.STATE_MOVE) {
                            UP_DOWN_LFT_RIGHT = true;
                            int y, x;
                            for (y = 0; y < 10; y++) {
                                for (x = 0; x < 8; x++) {
                                    if (Locul_jointJellie[y][x].value == Constants.TYPE_MAGNET_HT || Locul_jointJellie[y][x].value == Constants.TYPE_MAGNET_VT) {
                                        return;
                                    }

                                    if ((Locul_jointJellie[y][x].value == Constants.TYPE_JELLY || Locul_jointJellie[y][x].value == Constants.TYPE_POWERFULL || (Locul_jointJellie[y][x].value) == Constants.TYPE_NAKED_JELLY || (Locul_jointJellie[y][x].value) == Constants.TYPE_JELLY_POTTI || (Locul_jointJellie[y][x].value) == Constants.TYPE_COMBINE_JELLY || (Locul_jointJellie[y][x].value) == Constants.TYPE_MAGNET_HT || (Locul_jointJellie[y][x].value) == Constants.TYPE_MAGNET_VT) && !(Locul_jointJellie[y][x].isRolling())) {

                                        // A false result from roll sets jp. At the end of the row
                                        // where that happens the scan stops and the state falls
                                        // back to STATE_CURSER, so the group is put back and
                                        // regrouped instead of rolling.
                                        if (!Locul_jointJellie[y][x].roll(Jellydir)) {
                                            jp = true;

                                        }
                                        if ((Locul_jointJellie[y][x].value) == Constants.TYPE_JELLY_POTTI) {
                                            // sticky jelly: pick the trail piece for the new direction
                                            if (Jellydir == Constants.D_LEFT) {
                                                // Heading left: if the ball's cell already has a
                                                // trail piece and its left side is open (board edge
                                                // or no trail), the piece becomes a curve. It is
                                                // up-left when the trail below is vertical and
                                                // down-left when the trail above is. With no trail
                                                // yet, the piece is horizontal.
                                                if (Locul_jointJellie[y][x].Pdir != 0) {
                                                    if ((x == 0 || Locul_jointJellie[y][x - 1].Pdir == 0)
                                                            && Locul_jointJellie[y + 1][x].Pdir == Constants.D_VERTICLE) {
                                                        Locul_jointJellie[y][x].Pdir = Constants.CURVE_UP_LEFT;
                                                        Locul_jointJellie[y][x].curve_Pdir = Constants.CURVE_UP_LEFT;
                                                    } else if ((x == 0 || Locul_jointJellie[y][x - 1].Pdir == 0)
                                                            && y > 0 && Locul_jointJellie[y - 1][x].Pdir == Constants.D_VERTICLE) {
                                                        Locul_jointJellie[y][x].Pdir = Constants.CURVE_DOWN_LEFT;
                                                        Locul_jointJellie[y][x].curve_Pdir = Constants.CURVE_DOWN_LEFT;
                                                    }

                                                } else {
                                                    Locul_jointJellie[y][x].Pdir = Constants.D_HORIZONTAL;
                                                    Locul_jointJellie[y][x].curve_Pdir = Constants.D_HORIZONTAL;
                                                }
                                            } else if (Jellydir == Constants.D_RIGHT) {
                                                // Heading right: a horizontal trail to the left
                                                // keeps the piece horizontal. Otherwise, if the
                                                // right side is open, a vertical trail above gives a
                                                // down-right curve and a vertical trail below gives
                                                // an up-right curve.
                                                if (Locul_jointJellie[y][x].Pdir != 0) {
                                                    if (x > 0 && Locul_jointJellie[y][x - 1].Pdir == Constants.D_HORIZONTAL) {
                                                        Locul_jointJellie[y][x].Pdir = Constants.D_HORIZONTAL;
                                                    } else if (Locul_jointJellie[y][x + 1].Pdir == 0
                                                            && y > 0 && Locul_jointJellie[y - 1][x].Pdir == Constants.D_VERTICLE) {
                                                        Locul_jointJellie[y][x].Pdir = Constants.CURVE_DOWN_RIGHT;
                                                        Locul_jointJellie[y][x].curve_Pdir = Constants.CURVE_DOWN_RIGHT;
                                                    } else if (Locul_jointJellie[y][x + 1].Pdir == 0
                                                            && Locul_jointJellie[y + 1][x].Pdir == Constants.D_VERTICLE) {
                                                        Locul_jointJellie[y][x].Pdir = Constants.CURVE_UP_RIGHT;
                                                        Locul_jointJellie[y][x].curve_Pdir = Constants.CURVE_UP_RIGHT;
                                                    }
                                                } else {
                                                    Locul_jointJellie[y][x].Pdir = Constants.D_HORIZONTAL;
                                                    Locul_jointJellie[y][x].curve_Pdir = Constants.D_HORIZONTAL;
                                                }

                                            } else if (Jellydir == Constants.D_UP) {


                                                // Heading up: if the cell above is open (top edge or
                                                // no trail), a horizontal trail to the right gives a
                                                // left-up curve and one to the left gives a right-up
                                                // curve. With no trail yet, the piece is vertical.
                                                if (Locul_jointJellie[y][x].Pdir != 0) {

                                                    if ((y == 0 || Locul_jointJellie[y - 1][x].Pdir == 0)
                                                            && Locul_jointJellie[y][x + 1].Pdir == Constants.D_HORIZONTAL) {
                                                        Locul_jointJellie[y][x].Pdir = Constants.CURVE_LEFT_UP;
                                                        Locul_jointJellie[y][x].curve_Pdir = Constants.CURVE_LEFT_UP;
                                                    } else if ((y == 0 || Locul_jointJellie[y - 1][x].Pdir == 0)
                                                            && x > 0 && Locul_jointJellie[y][x - 1].Pdir == Constants.D_HORIZONTAL) {
                                                        Locul_jointJellie[y][x].Pdir = Constants.CURVE_RIGHT_UP;
                                                        Locul_jointJellie[y][x].curve_Pdir = Constants.CURVE_RIGHT_UP;
                                                    }
                                                } else {
                                                    Locul_jointJellie[y][x].Pdir = Constants.D_VERTICLE;
                                                    Locul_jointJellie[y][x].curve_Pdir = Constants.D_VERTICLE;
                                                }
                                            } else if (Jellydir == Constants.D_DOWN) {
                                                // Heading down: if the cell below has no trail, a
                                                // horizontal trail to the left gives a right-down
                                                // curve and one to the right gives a left-down
                                                // curve. With no trail yet, the piece is vertical.
                                                if (Locul_jointJellie[y][x].Pdir != 0) {

                                                    if (Locul_jointJellie[y + 1][x].Pdir == 0
                                                            && x > 0 && Locul_jointJellie[y][x - 1].Pdir == Constants.D_HORIZONTAL) {
                                                        Locul_jointJellie[y][x].Pdir = Constants.CURVE_RIGHT_DOWN;
                                                        Locul_jointJellie[y][x].curve_Pdir = Constants.CURVE_RIGHT_DOWN;
                                                    } else if (Locul_jointJellie[y + 1][x].Pdir == 0
                                                            && Locul_jointJellie[y][x + 1].Pdir == Constants.D_HORIZONTAL) {
                                                        Locul_jointJellie[y][x].Pdir = Constants.CURVE_LEFT_DOWN;
                                                        Locul_jointJellie[y][x].curve_Pdir = Constants.CURVE_LEFT_DOWN;
                                                    }
                                                } else {
                                                    Locul_jointJellie[y][x].Pdir = Constants.D_VERTICLE;
                                                    Locul_jointJellie[y][x].curve_Pdir = Constants.D_VERTICLE;

                                                }
                                            }
                                            // prev_direction is updated only for sticky balls.
                                            prev_direction = direction;
                                        }

                                    }
                                }
                                if (jp) {
                                    monster_state = Constants.STATE_CURSER;
                                    break;
                                }
                            }
                        }
                        // In the cursor state, the board is rebuilt from the group, and the group
                        // is regrown from the selection, which find_place may just have moved. In
                        // the move state the roll starts, and Timer steps the balls from the next
                        // tick onward.
                        if (monster_state == Constants.STATE_CURSER) {
                            free_jelly(0);
                            joint_jelly(selectNodeX, selectNodeY);
                        } else if (monster_state == Constants.STATE_MOVE) {
                            startTimer = true;
                        }
                        break;
                }

            }

        }
    }

    /**
     * Grows the selected group by flood fill from one cell, copying each member's board type into
     * its Ball and placing the ball there. Each call marks its own cell before recursing, and
     * isVelidsearch admits only cells still at 0, so no cell is entered twice. Cells outside the
     * board are ignored.
     */
    public void joint_jelly(int selectx, int selecty) {
        if (selecty >= 0 && selecty < 10 && selectx >= 0 && selectx < 8) {

            // A naked jelly always forms a group of one; its neighbours are not joined.
            if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_NAKED_JELLY) {
                Locul_jointJellie[selecty][selectx].value = Constants.TYPE_NAKED_JELLY;
                Locul_jointJellie[selecty][selectx].Ball_update(selectx, selecty);
                return;
            }

            // Selecting any combine jelly selects every combine jelly on the board, wherever it
            // is, and nothing else.
            if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_COMBINE_JELLY) {
                for (int y = 0; y < 10; y++) {
                    for (int x = 0; x < 8; x++) {

                        if (Locul_gamebord[y][x].curValue == Constants.TYPE_COMBINE_JELLY) {
                            Locul_jointJellie[y][x].value = Constants.TYPE_COMBINE_JELLY;
                            Locul_jointJellie[y][x].Ball_update(x, y);
                        }
                    }
                }
                return;
            }

            // Ordinary members: the Ball takes the board type, and sleeping jellies become plain
            // TYPE_JELLY. Combine and naked jellies are missing from the neighbour lists below, so
            // they never join such a group.
            if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_JELLY || Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_POWERFULL || Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_JELLY_SLEEP || Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_JELLY_POTTI || Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_MAGNET_HT || Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_MAGNET_VT) {
                
                if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_JELLY_POTTI) {
                    Locul_jointJellie[selecty][selectx].value = Constants.TYPE_JELLY_POTTI;
                } else if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_MAGNET_VT) {
                    Locul_jointJellie[selecty][selectx].value = Constants.TYPE_MAGNET_VT;
                } else if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_MAGNET_HT) {
                    Locul_jointJellie[selecty][selectx].value = Constants.TYPE_MAGNET_HT;
                } else if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_POWERFULL) {
                    Locul_jointJellie[selecty][selectx].value = Constants.TYPE_POWERFULL;
                } else {
                    Locul_jointJellie[selecty][selectx].value = Constants.TYPE_JELLY;
                }
                Locul_jointJellie[selecty][selectx].Ball_update(selectx, selecty);
                // Bridges limit the direction of contact. A cell whose preValue is the vertical
                // bridge does not join left or right, and a horizontal-bridge cell does not join
                // up or down; the same test is applied to the neighbour. For example, a jelly on a
                // vertical bridge connects only with the jellies above and below it.
                if (Locul_gamebord[selecty][selectx].preValue != Constants.TYPE_BRIDGE_VT) {
                    if (selectx - 1 >= 0 && (Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_JELLY
                            || Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_POWERFULL
                            || Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_POWERFULL
                            || Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_MAGNET_VT
                            || Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_MAGNET_HT
                            || Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_JELLY_SLEEP
                            || Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_JELLY_POTTI)
                            && isVelidsearch(selecty, selectx - 1)) {
                        if (Locul_gamebord[selecty][selectx - 1].preValue != Constants.TYPE_BRIDGE_VT) {
                            joint_jelly(selectx - 1, selecty);
                        }
                    }
                    if (selectx + 1 < 8 && (Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_JELLY
                            || Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_POWERFULL
                            || Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_MAGNET_VT
                            || Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_MAGNET_HT
                            || Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_JELLY_SLEEP
                            || Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_JELLY_POTTI)
                            && isVelidsearch(selecty, selectx + 1)) {
                        if (Locul_gamebord[selecty][selectx + 1].preValue != Constants.TYPE_BRIDGE_VT) {
                            // The right neighbour is pre-marked as TYPE_JELLY, but the recursive
                            // call overwrites that mark with the neighbour's own board type.
                            Locul_jointJellie[selecty][selectx + 1].value = Constants.TYPE_JELLY;
                            joint_jelly(selectx + 1, selecty);
                        }
                    }
                }
                if (Locul_gamebord[selecty][selectx].preValue != Constants.TYPE_BRIDGE_HT) {
                    if (selecty - 1 >= 0 && (Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_JELLY
                            || Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_POWERFULL
                            || Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_MAGNET_VT
                            || Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_MAGNET_HT
                            || Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_JELLY_SLEEP
                            || Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_JELLY_POTTI)
                            && isVelidsearch(selecty - 1, selectx)) {
                        
                        if (Locul_gamebord[selecty - 1][selectx].preValue != Constants.TYPE_BRIDGE_HT) {
                            joint_jelly(selectx, selecty - 1);
                        }
                    }
                    if (selecty + 1 < 10
                            && (Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_JELLY
                            || Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_POWERFULL
                            || Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_MAGNET_VT
                            || Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_MAGNET_HT
                            || Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_JELLY_SLEEP
                            || Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_JELLY_POTTI)
                            && isVelidsearch(selecty + 1, selectx)) {
                        if (Locul_gamebord[selecty + 1][selectx].preValue != Constants.TYPE_BRIDGE_HT) {
                            joint_jelly(selectx, selecty + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Regroups after a collision. It works like joint_jelly but merges: every member becomes a
     * plain TYPE_JELLY ball, whatever its board type, and combine jellies now join too. groupSize
     * counts every call, including calls for cells outside the board, so the caller must zero it
     * first; free_jelly does this.
     */
    public void joint_jelly_afterCollide(int selectx, int selecty) {
        groupSize++;

        if (selecty >= 0 && selecty < 10 && selectx >= 0 && selectx < 8) {


            // Sticky and combine pieces are recorded as plain jelly before the type check below.
            if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_JELLY_POTTI) {
                Locul_jointJellie[selecty][selectx].value = Constants.TYPE_JELLY;
            }
            if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_COMBINE_JELLY) {
                Locul_jointJellie[selecty][selectx].value = Constants.TYPE_JELLY;
            }

            if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_JELLY || Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_POWERFULL || Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_MAGNET_VT || Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_MAGNET_HT || Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_JELLY_SLEEP || Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_JELLY_POTTI || Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_COMBINE_JELLY) {

                if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_JELLY_POTTI) {
                    Locul_jointJellie[selecty][selectx].value = Constants.TYPE_JELLY;
                } else if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_COMBINE_JELLY) {
                    Locul_jointJellie[selecty][selectx].value = Constants.TYPE_JELLY;
                } else if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_MAGNET_HT) {
                    Locul_jointJellie[selecty][selectx].value = Constants.TYPE_JELLY;
                    FreeMagneticFild(selectx, selecty, Locul_gamebord[selecty][selectx].curValue);
                    if (isTurn == true) {
                        isTurn = false;
                    }
                } else if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_MAGNET_VT) {
                    Locul_jointJellie[selecty][selectx].value = Constants.TYPE_JELLY;
                    FreeMagneticFild(selectx, selecty, Locul_gamebord[selecty][selectx].curValue);
                    if (isTurn == true) {
                        isTurn = false;
                    }
                } else {
                    Locul_jointJellie[Math.abs(selecty)][Math.abs(selectx)].value = Constants.TYPE_JELLY;
                }
                Locul_jointJellie[selecty][selectx].Ball_update(selectx, selecty);
                // Same bridge rules as in joint_jelly, with combine jellies added to the neighbour
                // lists.
                if (Locul_gamebord[selecty][selectx].preValue != Constants.TYPE_BRIDGE_VT) {
                    if (selectx - 1 >= 0 && (Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_JELLY
                            || Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_POWERFULL
                            || Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_MAGNET_VT
                            || Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_MAGNET_HT
                            || Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_JELLY_SLEEP
                            || Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_JELLY_POTTI
                            || Locul_gamebord[selecty][selectx - 1].curValue == Constants.TYPE_COMBINE_JELLY)
                            && isVelidsearch(selecty, selectx - 1)) {
                        if (Locul_gamebord[selecty][selectx - 1].preValue != Constants.TYPE_BRIDGE_VT) {
                            joint_jelly_afterCollide(selectx - 1, selecty);
                        }
                    }
                    if (selectx + 1 < 8
                            && (Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_JELLY
                            || Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_POWERFULL
                            || Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_MAGNET_VT
                            || Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_MAGNET_HT
                            || Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_JELLY_SLEEP
                            || Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_JELLY_POTTI
                            || Locul_gamebord[selecty][selectx + 1].curValue == Constants.TYPE_COMBINE_JELLY)
                            && isVelidsearch(selecty, selectx + 1)) {
                        if (Locul_gamebord[selecty][selectx + 1].preValue != Constants.TYPE_BRIDGE_VT) {
                            joint_jelly_afterCollide(selectx + 1, selecty);
                        }
                    }
                }

                // A cell whose underlying piece is 8 does not spread up or down.
                if (Locul_gamebord[selecty][selectx].preValue != Constants.TYPE_BRIDGE_HT) {
                    if (selecty - 1 >= 0 && (Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_JELLY
                            || Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_POWERFULL
                            || Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_MAGNET_HT
                            || Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_MAGNET_VT
                            || Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_JELLY_SLEEP
                            || Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_JELLY_POTTI
                            || Locul_gamebord[selecty - 1][selectx].curValue == Constants.TYPE_COMBINE_JELLY)
                            && isVelidsearch(selecty - 1, selectx)) {
                        if (Locul_gamebord[selecty - 1][selectx].preValue != Constants.TYPE_BRIDGE_HT) {
                            joint_jelly_afterCollide(selectx, selecty - 1);
                        }
                    }
                    if (selecty + 1 < 10
                            && (Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_JELLY
                            || Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_POWERFULL
                            || Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_MAGNET_HT
                            || Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_MAGNET_VT
                            || Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_JELLY_SLEEP
                            || Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_JELLY_POTTI
                            || Locul_gamebord[selecty + 1][selectx].curValue == Constants.TYPE_COMBINE_JELLY)
                            && isVelidsearch(selecty + 1, selectx)) {
                        if (Locul_gamebord[selecty + 1][selectx].preValue != Constants.TYPE_BRIDGE_HT) {
                            joint_jelly_afterCollide(selectx, selecty + 1);
                        }
                    }
                }
            }
        }

        // a lone special jelly keeps its own type
        if (groupSize == 1 && selectx >= 0 && selectx < 6
                && selecty >= 0 && selecty < 8) {
            // groupSize is 1 only in a top-level call that found no neighbour to join, because
            // nested calls see a count of at least 2. The restore covers only columns 0..5 and
            // rows 0..7; a lone piece outside that area stays TYPE_JELLY.
            if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_JELLY_POTTI) {
                Locul_jointJellie[selecty][selectx].value = Constants.TYPE_JELLY_POTTI;
            }
            if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_COMBINE_JELLY) {
                Locul_jointJellie[selecty][selectx].value = Constants.TYPE_COMBINE_JELLY;
            }


            if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_MAGNET_HT) {
                Locul_jointJellie[selecty][selectx].value = Constants.TYPE_MAGNET_HT;
            }

            if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_MAGNET_VT) {
                Locul_jointJellie[selecty][selectx].value = Constants.TYPE_MAGNET_VT;
            }


            if (Locul_gamebord[selecty][selectx].curValue == Constants.TYPE_POWERFULL) {
                Locul_jointJellie[selecty][selectx].value = Constants.TYPE_POWERFULL;
            }

        }
    }

    /**
     * True when the ball at [x][y] is not yet in the group. The first argument is the row and the
     * second the column, as the callers pass them.
     */
    public boolean isVelidsearch(int x, int y) {
        if (Locul_jointJellie[x][y].value == 0) {
            return true;
        }
        return false;
    }

    /**
     * Lifts the selected group off the board before rolling. Group cells are emptied in curValue
     * so the pieces are drawn only from their Balls. Bridges under jellies move to preValue, and
     * bases, buttons and barrigates that are no longer covered are shown again. It also resets
     * groupSize.
     */
    public void updateHome(int selectx, int selecty) {
        groupSize = 0;
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 8; x++) {
                if (Locul_jointJellie[y][x].value > 0) {
                    // A group ball standing on a cell whose preValue is a button opens every
                    // barrigate. useBerrigate 0 makes Draw_Game_Images use the first frame of the
                    // barrigate strip instead of the second.
                    if (Locul_gamebord[y][x].preValue == Constants.TYPE_BUTTON) {
                        for (int p = 0; p < 10; p++) {
                            for (int q = 0; q < 8; q++) {
                                if (Locul_gamebord[p][q].curValue == Constants.TYPE_BARRIGATE) {
                                    Locul_gamebord[p][q].useBerrigate = 0;
                                }
                            }
                        }

                    }
                }
                if (Locul_jointJellie[y][x].value == Constants.TYPE_JELLY) {
                    // A plain jelly on a bridge: the bridge moves to preValue and the cell is
                    // emptied. If the bridge was already in preValue, it is put back into
                    // curValue; otherwise the cell is cleared. Example: curValue BRIDGE_HT becomes
                    // preValue BRIDGE_HT with curValue 0.
                    if (Locul_gamebord[y][x].curValue == Constants.TYPE_BRIDGE_HT
                            || Locul_gamebord[y][x].curValue == Constants.TYPE_BRIDGE_VT) {
                        Locul_gamebord[y][x].preValue = Locul_gamebord[y][x].curValue;
                        Locul_gamebord[y][x].curValue = 0;
                    } else {
                        if (Locul_gamebord[y][x].preValue == Constants.TYPE_BRIDGE_HT
                                || Locul_gamebord[y][x].preValue == Constants.TYPE_BRIDGE_VT) {
                            Locul_gamebord[y][x].curValue = Locul_gamebord[y][x].preValue;

                        } else {
                            Locul_gamebord[y][x].curValue = 0;
                        }

                    }
                }
                if (Locul_jointJellie[y][x].value == Constants.TYPE_JELLY_POTTI) {
                    // Sticky, combine, magnet, naked and powerful members simply leave their
                    // cells; only plain jellies get the bridge handling above.
                    Locul_gamebord[y][x].curValue = 0;
                }
                if (Locul_jointJellie[y][x].value == Constants.TYPE_COMBINE_JELLY) {
                    Locul_gamebord[y][x].curValue = 0;
                }
                if (Locul_jointJellie[y][x].value == Constants.TYPE_MAGNET_HT
                        || Locul_jointJellie[y][x].value == Constants.TYPE_MAGNET_VT) {

                    Locul_gamebord[y][x].curValue = 0;

                }
                if (Locul_jointJellie[y][x].value == Constants.TYPE_NAKED_JELLY) {
                    Locul_gamebord[y][x].curValue = 0;
                }
                if (Locul_jointJellie[y][x].value == Constants.TYPE_POWERFULL) {
                    Locul_gamebord[y][x].curValue = 0;
                }
                // Pieces that were hidden under a group member reappear once the cell is free in
                // both layers.
                if (Locul_jointJellie[y][x].value == 0
                        && Locul_gamebord[y][x].preValue == Constants.TYPE_JELLY_BASE
                        && Locul_gamebord[y][x].curValue == 0) {
                    Locul_gamebord[y][x].curValue = Constants.TYPE_JELLY_BASE;
                }
                if (Locul_jointJellie[y][x].value == 0
                        && Locul_gamebord[y][x].preValue == Constants.TYPE_BUTTON
                        && Locul_gamebord[y][x].curValue == 0) {
                    Locul_gamebord[y][x].curValue = Constants.TYPE_BUTTON;
                }
                if (Locul_jointJellie[y][x].value == 0
                        && Locul_gamebord[y][x].preValue == Constants.TYPE_BARRIGATE
                        && Locul_gamebord[y][x].curValue == 0) {
                    Locul_gamebord[y][x].curValue = Constants.TYPE_BARRIGATE;
                }

            }
        }
    }

    /**
     * Drops the group back onto the board: each group ball's type is written to its cell's
     * curValue and the ball is zeroed, leaving no group. Mode 0 is used before regrouping on
     * selection. Mode 1, used after a collision, also handles bridges and leaves combine balls
     * that are still timing in the group. groupSize is reset for the next regroup.
     */
    public void free_jelly(int type) {
        int y, x;
        groupSize = 0;
        switch (type) {
            case 0:
                for (y = 0; y < 10; y++) {
                    for (x = 0; x < 8; x++) {
                        // The second if chain re-reads value, which the first chain may have just
                        // zeroed, so each ball is handled only once.
                        if (Locul_jointJellie[y][x].value == Constants.TYPE_JELLY) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_JELLY;
                            Locul_jointJellie[y][x].value = 0;
                        } else if (Locul_jointJellie[y][x].value == Constants.TYPE_JELLY_POTTI) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_JELLY_POTTI;
                            Locul_jointJellie[y][x].value = 0;
                        }
                        if (Locul_jointJellie[y][x].value == Constants.TYPE_NAKED_JELLY) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_NAKED_JELLY;
                            Locul_jointJellie[y][x].value = 0;
                        } else if (Locul_jointJellie[y][x].value == Constants.TYPE_COMBINE_JELLY) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_COMBINE_JELLY;
                            Locul_jointJellie[y][x].value = 0;
                        } else if (Locul_jointJellie[y][x].value == Constants.TYPE_MAGNET_HT) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_MAGNET_HT;
                            Locul_jointJellie[y][x].value = 0;
                        } else if (Locul_jointJellie[y][x].value == Constants.TYPE_MAGNET_VT) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_MAGNET_VT;
                            Locul_jointJellie[y][x].value = 0;
                        } else if (Locul_jointJellie[y][x].value == Constants.TYPE_POWERFULL) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_POWERFULL;
                            Locul_jointJellie[y][x].value = 0;
                        }
                    }
                }
                break;
            case 1:
                for (y = 0; y < 10; y++) {
                    for (x = 0; x < 8; x++) {
                        if (Locul_jointJellie[y][x].value == Constants.TYPE_JELLY) {
                            // A jelly stopping on a bridge keeps the bridge in preValue and shows
                            // the jelly. A jelly on a cell whose preValue is a bridge writes the
                            // bridge back into curValue instead of the jelly.
                            if (Locul_gamebord[y][x].curValue == Constants.TYPE_BRIDGE_HT
                                    || Locul_gamebord[y][x].curValue == Constants.TYPE_BRIDGE_VT) {
                                Locul_gamebord[y][x].preValue = Locul_gamebord[y][x].curValue;
                                Locul_gamebord[y][x].curValue = Constants.TYPE_JELLY;
                            } else {
                                if (Locul_gamebord[y][x].preValue == Constants.TYPE_BRIDGE_HT
                                        || Locul_gamebord[y][x].preValue == Constants.TYPE_BRIDGE_VT) {
                                    Locul_gamebord[y][x].curValue = Locul_gamebord[y][x].preValue;
                                } else {
                                    Locul_gamebord[y][x].curValue = Constants.TYPE_JELLY;
                                }
                            }
                            Locul_jointJellie[y][x].value = 0;
                        } else if (Locul_jointJellie[y][x].value == Constants.TYPE_COMBINE_JELLY && !Locul_jointJellie[y][x].startTimer) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_COMBINE_JELLY;
                            Locul_jointJellie[y][x].value = 0;
                        } else if (Locul_jointJellie[y][x].value == Constants.TYPE_JELLY_POTTI) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_JELLY_POTTI;
                            Locul_jointJellie[y][x].value = 0;
                        } else if (Locul_jointJellie[y][x].value == Constants.TYPE_MAGNET_HT) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_MAGNET_HT;
                            Locul_jointJellie[y][x].value = 0;
                        } else if (Locul_jointJellie[y][x].value == Constants.TYPE_MAGNET_VT) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_MAGNET_VT;
                            Locul_jointJellie[y][x].value = 0;
                        } else if (Locul_jointJellie[y][x].value == Constants.TYPE_NAKED_JELLY) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_NAKED_JELLY;
                            Locul_jointJellie[y][x].value = 0;
                        } else if (Locul_jointJellie[y][x].value == Constants.TYPE_POWERFULL) {
                            Locul_gamebord[y][x].curValue = Constants.TYPE_POWERFULL;
                            Locul_jointJellie[y][x].value = 0;
                        }
                    }
                }
        }

    }

    /**
     * Moves the selection to the next movable piece outside the current group, searching in the
     * key's direction and wrapping around. No_rows is the column count (8) and No_cols the row
     * count (10), as the callers pass them. A candidate must pass find_Element (a movable piece on
     * the board) and selectGroup (not already a selected ball). In the cursor state the group is
     * still on the board, so these tests skip it.
     */
    public void find_place(int currentX, int currentY, int direction, int[][] array_base, int No_rows, int No_cols) {
        int nochk = 0;
        int No_of_rows = No_rows;
        int No_of_colms = No_cols;
        int countY = 0, countX = 0;
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 8; x++) {
                if (Locul_gamebord[y][x].curValue == Constants.TYPE_JELLY || Locul_gamebord[y][x].curValue == Constants.TYPE_POWERFULL || Locul_gamebord[y][x].curValue == Constants.TYPE_JELLY_POTTI || Locul_gamebord[y][x].curValue == Constants.TYPE_COMBINE_JELLY || Locul_gamebord[y][x].curValue == Constants.TYPE_NAKED_JELLY || Locul_gamebord[y][x].curValue == Constants.TYPE_MAGNET_HT || Locul_gamebord[y][x].curValue == Constants.TYPE_MAGNET_VT) {
                    nochk++;
                }
            }
        }
        // With one movable piece or none, there is nothing else to select.
        if (nochk <= 1) {
            return;
        }
        // Each miss adds 1 to no_of_JELLY and a hit resets it. After more than 80 misses, the
        // number of cells, the recursive wrap gives up, which ends the search when every candidate
        // belongs to the current group.
        if (no_of_JELLY > 80) {
            return;
        }
        int[][] array = new int[No_of_colms][No_of_rows];
        for (int i = 0; i < No_of_colms; i++) {
            for (int j = 0; j < No_of_rows; j++) {
                array[i][j] = array_base[i][j];
            }
        }
        if (array != null) {
            // scan from the current node in the key direction, wrapping around the board
            switch (direction) {
                // Right scans the rest of the current row, then each later row from column 0.
                // Example: from column 6, row 2, it checks (7,2), then row 3 columns 0..7, and so
                // on down to row 9. With no hit, the recursive call restarts at the top-left.
                case Constants.KEY_RIGHT:
                    for (countY = currentY; countY < No_of_colms; countY++) {

                        if (currentX < No_of_rows) {
                            for (countX = (currentX + 1); countX < No_of_rows; countX++) {
                                if (find_Element(countY, countX) && selectGroup(countX, countY)) {
                                    no_of_JELLY = 0;
                                    selectNodeX = countX;
                                    selectNodeY = countY;
                                    return;
                                }
                                no_of_JELLY++;
                                sleep_Jelly_FLAG = true;
                            }
                            // currentX -1 makes the next row start at column 0.
                            currentX = -1;
                        }
                    }
                    find_place(-1, 0, Constants.KEY_RIGHT, array_base, No_of_rows, No_of_colms);
                    break;
                // Left mirrors this: earlier columns of the row, then the rows above, starting
                // from column 7. The wrap restarts from row 10, outside the board; find_Element
                // rejects those cells and they count as misses before row 9 is reached.
                case Constants.KEY_LEFT:
                    for (countY = currentY; countY >= 0; countY--) {
                        if (currentX >= 0) {
                            for (countX = (currentX - 1); countX >= 0; countX--) {
                                if (find_Element(countY, countX) && selectGroup(countX, countY)) {
                                    no_of_JELLY = 0;
                                    selectNodeX = countX;
                                    selectNodeY = countY;
                                    return;
                                }
                                no_of_JELLY++;
                                sleep_Jelly_FLAG = true;
                            }
                            // currentX 8 makes the next row start at column 7.
                            currentX = No_of_rows;
                        }
                    }
                    find_place(No_of_rows - 1, No_of_colms, Constants.KEY_LEFT, array_base, No_of_rows, No_of_colms);
                    break;
                // Down scans by column: the rest of the current column downward, then each later
                // column from row 0. The wrap restarts at column 0.
                case Constants.KEY_DOWN:
                    for (countX = currentX; countX < No_of_rows; countX++) {
                        if (currentY < No_of_colms) {
                            for (countY = currentY + 1; countY < No_of_colms; countY++) {
                                if (find_Element(countY, countX) && selectGroup(countX, countY)) {
                                    selectNodeX = countX;
                                    selectNodeY = countY;
                                    no_of_JELLY = 0;
                                    return;
                                }
                                sleep_Jelly_FLAG = true;
                                no_of_JELLY++;

                            }
                            // currentY -1 makes the next column start at row 0.
                            currentY = -1;
                        }
                    }
                    find_place(0, -1, Constants.KEY_DOWN, array_base, No_of_rows, No_of_colms);
                    break;
                // Up scans by column, upward, then the earlier columns from row 9. The wrap starts
                // from column 8, outside the board, so that column only adds misses.
                case Constants.KEY_UP:
                    for (countX = currentX; countX >= 0; countX--) {
                        if (currentY >= 0) {
                            for (countY = currentY - 1; countY >= 0; countY--) {
                                if (find_Element(countY, countX) && selectGroup(countX, countY)) {
                                    selectNodeX = countX;
                                    selectNodeY = countY;
                                    no_of_JELLY = 0;
                                    return;
                                }
                                sleep_Jelly_FLAG = true;
                                no_of_JELLY++;

                            }
                            // currentY 10 makes the next column start at row 9.
                            currentY = No_of_colms;
                        }

                    }
                    find_place(No_of_rows, No_of_colms - 1, Constants.KEY_UP, array_base, No_of_rows, No_of_colms);
                    break;
            }
        }
    }

    /**
     * Makes the initial selection after a level is laid out. The break leaves only the column
     * loop, so every row holding a jelly, powerful, sticky or combine piece regroups around its
     * first such piece, and the selection ends in the lowest such row. The magnet-field flags are
     * then rebuilt from each magnet on the board.
     */
    public void set_index() {
        isgenerated = false;
        int i = 0, j = 0;
        for (i = 0; i < 10; i++) {
            for (j = 0; j < 8; j++) {
                if ((Locul_gamebord[i][j].curValue) == Constants.TYPE_JELLY || (Locul_gamebord[i][j].curValue) == Constants.TYPE_POWERFULL || (Locul_gamebord[i][j].curValue) == Constants.TYPE_JELLY_POTTI || (Locul_gamebord[i][j].curValue) == Constants.TYPE_COMBINE_JELLY) {
                    selectNodeX = j;
                    selectNodeY = i;
                    free_jelly(0);
                    joint_jelly(selectNodeX, selectNodeY);
                    break;
                }
            }
        }
        // Fields are cleared first so that flags from magnets that have moved or joined a group do
        // not persist.
        for (i = 0; i < 10; i++) {
            for (j = 0; j < 8; j++) {
                Locul_gamebord[i][j].isMagneTic = false;
            }
        }
        for (i = 0; i < 10; i++) {
            for (j = 0; j < 8; j++) {
                if ((Locul_gamebord[i][j].curValue) == Constants.TYPE_MAGNET_HT || (Locul_gamebord[i][j].curValue) == Constants.TYPE_MAGNET_VT) {
                    InMagneticFild(j, i, Locul_gamebord[i][j].curValue);
                }
            }
        }

    }

    /**
     * Regroups after a collision at column x, row y. The group is dropped with free_jelly(1),
     * regrown from that cell as one merged group, and the magnet fields are recomputed. When
     * megnetonmegnet is set, the fields stay cleared and isTurn is raised instead.
     */
    public void set_index(int x, int y) {
        isgenerated = false;
        int i = 0, j = 0;
        selectNodeX = x;
        selectNodeY = y;
        free_jelly(1);
        
            joint_jelly_afterCollide(selectNodeX, selectNodeY);
        for (i = 0; i < 10; i++) {
            for (j = 0; j < 8; j++) {
                Locul_gamebord[i][j].isMagneTic = false;
                
            }
        }
            if (megnetonmegnet==false) {
                for (i = 0; i < 10; i++) {
                    for (j = 0; j < 8; j++) {
                        if ((Locul_gamebord[i][j].curValue) == Constants.TYPE_MAGNET_HT || (Locul_gamebord[i][j].curValue) == Constants.TYPE_MAGNET_VT) {
                            InMagneticFild(j, i, Locul_gamebord[i][j].curValue);
                        }
                    }
                }
                
            }else{
                isTurn=true;
            }
    }

    /**
     * Full reset for a level. It reloads images, reads the layout for the selected room, resets
     * every flag and counter, creates fresh Balls, board cells and stars, lays out the level and
     * selects the first group. The order matters: load_room needs LEVEL, levelgenerator needs the
     * new objects and gameArray, and set_index needs the filled board.
     */
    public void initGame(int levelNo) throws IOException {
        
        int i = 0, j = 0;
        loadimage();
        LEVEL = levelNo;
        levelno = levelNo;
        focus = 0;
        // The room is the room list's focus id plus one, so focus 0 loads room 1.
        load_room(m_pBase.room.m_pList.getFocusId() + 1);
        no_of_JELLY = 0;
        GAME_STATE = Constants.STATE_GAME;
        // End-state, tutorial and trail-curve flags are cleared so nothing carries over from the
        // previous attempt.
        magnetic_FLAG = false;
        one_time_Potti = false;
        skip_FLAG = false;
        info_flag = false;
        prev_direction = 9;
        blastCounter = 0;
        curve_LEFT = false;
        moveY = 0;
        moveX = 0;
        LevelComplete_FLAG = false;
        GameOver_FLAG = false;        
        starcountf = 0;
        Icestone_FLAG = false;
        level_DB_FLAG = false;
        isgenerated = false;
        gameOver = false;        
        Level_FLAG = false;
        Levelcomplete_COUNT = 0;
        GameOver_COUNT = 0;
        // -11111 is the no-key value that the release handlers also restore.
        KEY_CODE = -11111;
        potti_UD_Y = 10;
        rectW = 23;
        rectH = 23;
        jellycropimg = 18;
        cropimg = 23;
        menuW = 20;
        fontW = 13;
        fontH = 22;
        // The end-screen rows are fixed offsets pushed down by half of DIFF_Y, which keeps them
        // centred with the board. With DIFF_Y 40, for instance, the loss buttons sit at y = 160.
        levelCompY = 107 + m_pBase.DIFF_Y / 2;
        levelshowy = 110 + m_pBase.DIFF_Y / 2;
        cloudy = 100 + m_pBase.DIFF_Y / 2;
        starblanky = 126 + (m_pBase.DIFF_Y / 2);
        levelCompMenuY = 166 + m_pBase.DIFF_Y / 2;
        levellossmenuy = 140 + m_pBase.DIFF_Y / 2;
        level_lossy = 118 + m_pBase.DIFF_Y / 2;
        shiftX = 4;
        shiftY = 0;
        UP_DOWN_LFT_RIGHT = false;
        for (i = 0; i < 10; i++) {
            for (j = 0; j < 8; j++) {
                if (Locul_jointJellie[i][j] != null) {
                    Locul_jointJellie[i][j] = null;
                }
                // Each Ball is built with its row and column. value and Pdir 0 leave the cell out
                // of the group and without a trail.
                Locul_jointJellie[i][j] = new Ball(m_pBase, i, j);
                Locul_jointJellie[i][j].value = 0;
                Locul_jointJellie[i][j].Pdir = 0;
            }
        }
        groupSize = 0;
        for (i = 0; i < 10; i++) {
            for (j = 0; j < 8; j++) {
                // Every board cell is new; levelgenerator then sets its fields explicitly.
                Locul_gamebord[i][j] = new gameBrd(m_pBase);
            }
        }
        int m = 0;
        // All six star slots are replaced, and levelgenerator resets the first three.
        for (m = 0; m < 6; m++) {
            gameStar[m] = new star(m_pBase);
        }
        levelgenerator(levelno);
        set_index();
        // Play begins in the cursor state with no direction.
        monster_state = Constants.STATE_CURSER;
        Jellydir = 0;
    }

    /**
     * Advances a roll by one step. While startTimer is set, each group ball whose own startTimer
     * is set is stepped. startTimer is re-read after each step; once it is clear, the rest of that
     * row is skipped, but later rows are still visited.
     */
    public void Timer() throws IOException {

        if (startTimer) {
            for (int i = 0; i < 10; i++) {
                for (int v = 0; v < 8; v++) {
                    if (Locul_jointJellie[i][v].value == Constants.TYPE_JELLY || Locul_jointJellie[i][v].value == Constants.TYPE_POWERFULL || Locul_jointJellie[i][v].value == Constants.TYPE_NAKED_JELLY || Locul_jointJellie[i][v].value == Constants.TYPE_MAGNET_VT || Locul_jointJellie[i][v].value == Constants.TYPE_MAGNET_HT || Locul_jointJellie[i][v].value == Constants.TYPE_JELLY_POTTI || Locul_jointJellie[i][v].value == Constants.TYPE_COMBINE_JELLY) {              
                        
                        if (Locul_jointJellie[i][v].startTimer) {                            
                            Locul_jointJellie[i][v].Timer();
                            if (!startTimer) {
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * True when the cell may be chosen: it is off the board, or its ball is not a selected jelly,
     * powerful, sticky or naked piece. find_place uses this to skip the current group.
     */
    public boolean selectGroup(int x, int y) {
        if ((x >= 0 && x < 8) && (y >= 0 && y < 10)) {
            if ((Locul_jointJellie[y][x].value == Constants.TYPE_JELLY || Locul_jointJellie[y][x].value == Constants.TYPE_POWERFULL || Locul_jointJellie[y][x].value == Constants.TYPE_JELLY_POTTI || Locul_jointJellie[y][x].value == Constants.TYPE_NAKED_JELLY)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for a board cell in range that holds a jelly, powerful, sticky, combine or naked piece.
     * Magnets and sleeping jellies are not targets here.
     */
    public boolean find_Element(int y, int x) {
        if ((x >= 0 && x < 8) && (y >= 0 && y < 10)) {
            if (Locul_gamebord[y][x].curValue == Constants.TYPE_JELLY || Locul_gamebord[y][x].curValue == Constants.TYPE_POWERFULL || Locul_gamebord[y][x].curValue == Constants.TYPE_JELLY_POTTI || Locul_gamebord[y][x].curValue == Constants.TYPE_COMBINE_JELLY || Locul_gamebord[y][x].curValue == Constants.TYPE_NAKED_JELLY) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a field line cannot pass the cell at row y, column x: the board cell holds any
     * positive value, or a selected jelly-type or magnet ball sits there. Only columns 0..5 and
     * rows 0..7 are tested. Any other cell returns false, so it never blocks a field.
     */
    public boolean magnetFildStop(int y, int x) {
        if (((x >= 0 && x < 6) && (y >= 0 && y < 8))) {
            if (Locul_gamebord[y][x].curValue > 0 || (Locul_gamebord[y][x].curValue == Constants.TYPE_JELLY_POTTI) || (Locul_gamebord[y][x].curValue == Constants.TYPE_COMBINE_JELLY) || (Locul_gamebord[y][x].curValue > 0 || Locul_gamebord[y][x].curValue == Constants.TYPE_MAGNET_VT) || Locul_jointJellie[y][x].value == Constants.TYPE_JELLY || Locul_jointJellie[y][x].value == Constants.TYPE_POWERFULL || Locul_jointJellie[y][x].value == Constants.TYPE_JELLY_POTTI || Locul_jointJellie[y][x].value == Constants.TYPE_COMBINE_JELLY || Locul_jointJellie[y][x].value == Constants.TYPE_MAGNET_HT || Locul_jointJellie[y][x].value == Constants.TYPE_MAGNET_VT) {
                return true;
            }

        }
        return false;
    }

    /**
     * Draws the arrows of one magnet's field and records in MegneticDirection which way each
     * reached cell points. A line runs from the magnet until the first blocking cell, passing over
     * the magnet's own cell. Horizontal fields reach to column 5 and vertical ones to row 7.
     * Returns whether any cell was reached. Local layout values are used, so geometry set in
     * drawWalls does not affect these arrows.
     */
    public boolean magneticFild(Graphics g, int x, int y, int type) {
        boolean chk = false;
        // The arrow offset drops by 2 per call and wraps to 11 when it goes negative, so the
        // values 11, 9, 7, 5, 3, 1 repeat and the arrows slide while the field is drawn.
        Magnet_Arrow_Count = Magnet_Arrow_Count - 2;
        if (Magnet_Arrow_Count < 0) {
            Magnet_Arrow_Count = 11;
        }
        int mUnit = 23;
        int mXMin = 14;
        int mYMin = 12;
        int StartY = 0;
        int j = 0;
        int i = 0;
        // Any type other than TYPE_MAGNET_HT takes the vertical branch. Cells left of the magnet
        // get MegneticDirection 2 and those to its right 1; a vertical field gives 3 above and 4
        // below.
        if (type == Constants.TYPE_MAGNET_HT) {
            for (j = x; j >= 0; j--) {
                if (!magnetFildStop(y, j)) {
                    g.setColor(10, 10, 20);
                    m_pBase.cropImage(g, Left_Right_img, Left_Right_img.getWidth(), Left_Right_img.getHeight(), mXMin + j * mUnit - Magnet_Arrow_Count + mUnit / 2, moveY + (mYMin + y * mUnit + StartY) + m_pBase.DIFF_Y / 2, 0, 0);
                    Locul_gamebord[y][j].MegneticDirection = 2;
                    chk = true;
                } else if (j != x) {
                    break;
                }
            }
            for (i = x; i < 6; i++) {
                if (!magnetFildStop(y, i)) {
                    m_pBase.cropImage(g, Right_Left_img, Right_Left_img.getWidth(), Right_Left_img.getHeight(), mXMin + i * mUnit + Magnet_Arrow_Count, mYMin + y * mUnit + m_pBase.DIFF_Y / 2, 0, 0);
                    Locul_gamebord[y][i].MegneticDirection = 1;
                    chk = true;
                } else if (i != x) {
                    break;
                }
            }
            return chk;
        } else {
            for (j = y; j >= 0; j--) {
                if (!magnetFildStop(j, x)) {
                    g.setColor(10, 10, 20);
                    m_pBase.cropImage(g, Up_Down_img, Up_Down_img.getWidth(), Up_Down_img.getHeight(), moveX + (mXMin + x * mUnit) + mUnit, moveY + (mYMin + j * mUnit + StartY) - Magnet_Arrow_Count + m_pBase.DIFF_Y / 2, 0, 0);
                    Locul_gamebord[j][x].MegneticDirection = 3;
                    chk = true;
                } else if (j != y) {
                    break;
                }
            }
            for (i = y; i < 8; i++) {
                if (!magnetFildStop(i, x)) {
                    m_pBase.cropImage(g, Down_Up_img, Down_Up_img.getWidth(), Down_Up_img.getHeight(), moveX + (mXMin + x * mUnit) + mUnit, mYMin + i * mUnit + Magnet_Arrow_Count + m_pBase.DIFF_Y / 2, 0, 0);
                    Locul_gamebord[i][x].MegneticDirection = 4;
                    chk = true;
                } else if (i != y) {
                    break;
                }
            }
            return chk;
        }
    }

    /**
     * Marks the cells a magnet's field covers with isMagneTic, using the same stop rule as
     * magneticFild but reaching to column 7 or row 9. Returns whether any cell was marked. Types
     * other than the two magnets mark nothing.
     */
    public boolean InMagneticFild(int x, int y, int type) {
        boolean chk = false;
        int j = 0;
        int i = 0;
        if (type == Constants.TYPE_MAGNET_HT) {
            for (j = x; j >= 0; j--) {
                if (!magnetFildStop(y, j)) {
                    Locul_gamebord[y][j].isMagneTic = true;
                    chk = true;
                } else if (j != x) {
                    break;
                }
            }
            for (i = x; i < 8; i++) {
                if (!magnetFildStop(y, i)) {
                    Locul_gamebord[y][i].isMagneTic = true;
                    chk = true;
                } else if (i != x) {
                    break;
                }
            }
            return chk;
        } else if (type == Constants.TYPE_MAGNET_VT) {
            for (j = y; j >= 0; j--) {
                if (!magnetFildStop(j, x)) {
                    Locul_gamebord[j][x].isMagneTic = true;
                    chk = true;
                } else if (j != y) {
                    break;
                }
            }
            for (i = y; i < 10; i++) {
                if (!magnetFildStop(i, x)) {
                    Locul_gamebord[i][x].isMagneTic = true;
                    chk = true;
                } else if (i != y) {
                    break;
                }
            }
            return chk;
        }
        return chk;
    }

    /**
     * Undoes InMagneticFild for one magnet. It clears isMagneTic on the unbroken run of marked
     * cells on each side, starting at the magnet's own cell, which may itself be unmarked. Returns
     * whether anything was cleared.
     */
    public boolean FreeMagneticFild(int x, int y, int type) {
        boolean chk = false;
        int j = 0;
        int i = 0;
        if (type == Constants.TYPE_MAGNET_HT) {
            for (j = x; j >= 0; j--) {
                if (Locul_gamebord[y][j].isMagneTic) {
                    Locul_gamebord[y][j].isMagneTic = false;
                    chk = true;
                } else if (j != x) {
                    break;
                }
            }
            for (i = x; i < 8; i++) {
                if (Locul_gamebord[y][i].isMagneTic) {
                    Locul_gamebord[y][i].isMagneTic = false;
                    chk = true;
                } else if (i != x) {
                    break;
                }
            }
            return chk;
        } else if (type == Constants.TYPE_MAGNET_VT) {
            for (j = y; j >= 0; j--) {
                if (Locul_gamebord[j][x].isMagneTic) {
                    Locul_gamebord[j][x].isMagneTic = false;
                    chk = true;
                } else if (j != y) {
                    break;
                }
            }
            for (i = y; i < 10; i++) {
                if (Locul_gamebord[i][x].isMagneTic) {
                    Locul_gamebord[i][x].isMagneTic = false;
                    chk = true;
                } else if (i != y) {
                    break;
                }
            }
            return chk;
        }
        return chk;
    }

    /**
     * True only for cells with a neighbour on all four sides: columns 1..6 and rows 1..8. Example:
     * (3, 4) passes, while (0, 5) and (7, 2) fail.
     */
    public boolean validchk(int selectx, int selecty) {
        if (selectx - 1 < 0) {
            return false;
        } else if (selectx + 1 >= 8) {
            return false;
        } else if (selecty - 1 < 0) {
            return false;
        } else if (selecty + 1 >= 10) {
            return false;
        }
        return true;
    }

    /**
     * Draws the board image of the selected room, centred vertically; the height of the first
     * board is used for all four. A focus id of -1 gives case 0, which is drawn at the top-left
     * corner.
     */
    public void Draw_Background(Graphics g) {
        switch (m_pBase.room.m_pList.getFocusId() + 1) {

            case 0:
                g.drawImage(img_board1, 0, 0, 0);
                break;
            case 1:
                g.drawImage(img_board1, 0, m_pBase.height / 2 - img_board1.getHeight() / 2, 0);
                break;
            case 2:
                g.drawImage(img_board2, 0, m_pBase.height / 2 - img_board1.getHeight() / 2, 0);
                break;
            case 3:
                g.drawImage(img_board3, 0, m_pBase.height / 2 - img_board1.getHeight() / 2, 0);
                break;

            case 4:
                g.drawImage(img_board4, 0, m_pBase.height / 2 - img_board1.getHeight() / 2, 0);
                break;
        }
    }

    /**
     * Copies each layout entry into the board. Both curValue and preValue receive the piece so it
     * can be restored after a jelly passes. Stars are kept in gameStar rather than on a cell, and
     * any type not listed here is skipped.
     */
    public void Level_Switch(int levelNo) {
        int starCount = 0;
        // first entry holds the object count; each entry is {column, row from bottom, type}
        int objLevelX = gameArray[0][0];

        // The row-from-bottom value becomes a board row as 7 - value, so data rows 0..7 land on
        // board rows 7..0. Example: the entry {2, 3, type} fills column 2, row 4.
        for (int y = 1; y < objLevelX + 1; y++) {
            switch (gameArray[y][2]) {
                case Constants.TYPE_JELLY:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_JELLY;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_JELLY;
                    break;
                case Constants.TYPE_BOOK:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_BOOK;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_BOOK;
                    break;
                case Constants.TYPE_JELLY_SLEEP:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_JELLY_SLEEP;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_JELLY_SLEEP;
                    break;
                case Constants.TYPE_JELLY_POTTI:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_JELLY_POTTI;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_JELLY_POTTI;
                    break;
                case Constants.TYPE_ICESTONE:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_ICESTONE;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_ICESTONE;
                    break;
                case Constants.TYPE_COMBINE_JELLY:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_COMBINE_JELLY;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_COMBINE_JELLY;
                    break;
                case Constants.TYPE_BRIDGE_HT:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_BRIDGE_HT;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_BRIDGE_HT;
                    break;
                case Constants.TYPE_BRIDGE_VT:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_BRIDGE_VT;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_BRIDGE_VT;
                    break;
                // Stars are stored in data order. starCount has no limit here, so gameArray must
                // hold at most six stars.
                case Constants.TYPE_STAR:
                    gameStar[starCount].posX = gameArray[y][0];
                    gameStar[starCount].posY = 7 - gameArray[y][1];
                    gameStar[starCount].isAdd = true;                    
                    starCount++;
                    break;
                case Constants.TYPE_MAGNET_HT:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_MAGNET_HT;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_MAGNET_HT;
                    break;
                case Constants.TYPE_MAGNET_VT:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_MAGNET_VT;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_MAGNET_VT;
                    break;
                case Constants.TYPE_SPRING:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_SPRING;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_SPRING;
                    break;
                case Constants.TYPE_JELLY_GENERATOR:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_JELLY_GENERATOR;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_JELLY_GENERATOR;
                    break;

                case Constants.TYPE_SCLTR_UP:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_SCLTR_UP;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_SCLTR_UP;
                    break;
                case Constants.TYPE_SCLTR_DOWN:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_SCLTR_DOWN;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_SCLTR_DOWN;
                    break;
                case Constants.TYPE_SCLTR_LEFT:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_SCLTR_LEFT;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_SCLTR_LEFT;
                    break;
                case Constants.TYPE_SCLTR_RIGHT:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_SCLTR_RIGHT;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_SCLTR_RIGHT;
                    break;
                case Constants.TYPE_NAKED_JELLY:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_NAKED_JELLY;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_NAKED_JELLY;
                    break;
                case Constants.TYPE_JELLY_BASE:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_JELLY_BASE;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_JELLY_BASE;
                    break;
                case Constants.TYPE_BUTTON:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_BUTTON;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_BUTTON;
                    break;
                case Constants.TYPE_BARRIGATE:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_BARRIGATE;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_BARRIGATE;
                    // A barrigate starts with useBerrigate 1, the second frame of its strip. It
                    // changes only when a group ball stands on a button, in updateHome.
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].useBerrigate = 1;
                    break;
                case Constants.TYPE_DUSTER:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_DUSTER;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_DUSTER;
                    break;
                case Constants.TYPE_COVERED:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_COVERED;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_COVERED;
                    break;
                case Constants.TYPE_CHAIR:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_CHAIR;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_CHAIR;
                    break;
                case Constants.TYPE_PEN:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_PEN;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_PEN;
                    break;
                case Constants.TYPE_WOOD:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_WOOD;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_WOOD;
                    break;
                case Constants.TYPE_DUSTBEEN:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_DUSTBEEN;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_DUSTBEEN;
                    break;
                case Constants.TYPE_GLOBE:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_GLOBE;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_GLOBE;
                    break;
                case Constants.TYPE_TREE:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_TREE;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_TREE;
                    break;
                case Constants.TYPE_SWING:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_SWING;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_SWING;
                    break;
                case Constants.TYPE_HOME1:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_HOME1;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_HOME1;
                    break;
                case Constants.TYPE_HOME2:
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].curValue = Constants.TYPE_HOME2;
                    Locul_gamebord[7 - gameArray[y][1]][gameArray[y][0]].preValue = Constants.TYPE_HOME2;
                    break;
            }
        }
    }

    public void Draw_Score() {
    }

    /**
     * Handles a touch press and is ignored while isRolling_FLAG is set. It records the press point
     * for swipe detection in Pointer_Released and clears the menu press flags. During play it
     * selects the touched piece. On the end screens it finds the button under the finger and shows
     * it pressed; the action follows on release.
     */
    public void Pointer_Pressed(int x, int y) throws IOException {
        if (!isRolling_FLAG) {
            int i = 0, j = 0;
            pointerPressX = x;
            pointerPressY = y;            
            menuPress = false;
            retryPress = false;
            nextPress = false;
            pressed = false;
            switch (GAME_STATE) {
                case Constants.STATE_GAME:
                    // Only columns 0..5 and rows 0..7 are hit-tested. The bounds are strict on
                    // both sides, so with mXMin 14 and mUnit 23, column 0 covers x 15..36 and
                    // column 1 covers x 38..59; x = 37 falls in neither.
                    for (i = 0; i < 6; i++) {
                        for (j = 0; j < 8; j++) {
                            if ((x > (mXMin + (i) * mUnit) && x < (mXMin + (i + 1) * mUnit)) && (y > mYMin + j * mUnit + StartY && y < mYMin + (j + 1) * mUnit + StartY)) {
                                // Any non-empty board cell or selected group piece can be touched,
                                // except a sleeping jelly. In the cursor state the group is first
                                // rebuilt around the touched cell. A select key is then sent: from
                                // the cursor state it lifts the group and enters the move state,
                                // ready for a swipe; from the move state it returns to the cursor
                                // state.
                                if ((Locul_gamebord[j][i].curValue) != Constants.TYPE_JELLY_SLEEP) {
                                    if ((Locul_gamebord[j][i].curValue) == Constants.TYPE_JELLY || (Locul_gamebord[j][i].curValue) == Constants.TYPE_COMBINE_JELLY || (Locul_gamebord[j][i].curValue) == Constants.TYPE_NAKED_JELLY || (Locul_gamebord[j][i].curValue) == Constants.TYPE_JELLY_POTTI || (Locul_gamebord[j][i].curValue) != 0 || Locul_jointJellie[j][i].value == Constants.TYPE_JELLY || Locul_jointJellie[j][i].value == Constants.TYPE_COMBINE_JELLY || Locul_jointJellie[j][i].value == Constants.TYPE_NAKED_JELLY || Locul_jointJellie[j][i].value == Constants.TYPE_JELLY_POTTI) {
                                        // poiter_FLAG marks that this press selected a piece;
                                        // Pointer_Released needs it before it turns a release into
                                        // a roll.
                                        poiter_FLAG = true;
                                        selectNodeX = i;
                                        selectNodeY = j;
                                        if (monster_state == Constants.STATE_CURSER) {
                                            free_jelly(0);
                                            joint_jelly(selectNodeX, selectNodeY);
                                        }
                                        keyPressed_curser(Constants.KEY_SELECT);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case Constants.STATE_GAME_OVER:
                    // Buttons are hit-tested in a band from 4 pixels above menuY to menuW + 4
                    // pixels below it. With menuW 20 on a 240-pixel screen, the menu button spans
                    // x 86..114 and retry spans x 126..154.
                    if (y >= (menuY - 4) && y <= (menuY) + menuW + 4) {
                        if (x >= (m_pBase.width / 2 - menuW * 3 / 2 - 4) && x <= (m_pBase.width / 2 - menuW / 2 + 4)) {
                            focus = 0;
                            pressed = true;
                            keyPressed_curser(Constants.KEY_SELECT);
                        } else if (x >= (m_pBase.width / 2 + menuW / 2 - 4) && x <= (m_pBase.width / 2 + menuW * 3 / 2 + 4)) {                            
                            focus = 1;
                            pressed = true;
                            keyPressed_curser(Constants.KEY_SELECT);
                        }
                    }
                    break;
                case Constants.STATE_LEVELCOMP:

                    if (y >= (menuY - 4) && y <= (menuY) + menuW + 4) {
                        // Three buttons while LEVEL is below NO_OF_LEVEL. With menuW 20 and a
                        // width of 240, their zones are x 76..104, 106..134 and 136..164.
                        if (LEVEL < Constants.NO_OF_LEVEL) {
                            if (x >= (m_pBase.width / 2 - menuW * 2 - 4) && x <= (m_pBase.width / 2 - menuW + 4)) {
                                focus = 0;
                                pressed = true;
                                keyPressed_curser(Constants.KEY_SELECT);
                            } else if (x >= (m_pBase.width / 2 - menuW / 2 - 4) && x <= (m_pBase.width / 2 + menuW / 2 + 4)) {
                                pressed = true;
                                focus = 1;
                                keyPressed_curser(Constants.KEY_SELECT);
                            } else if (x >= (m_pBase.width / 2 + menuW - 4) && x <= (m_pBase.width / 2 + menuW * 2 + 4)) {
                                pressed = true;
                                focus = 2;
                                keyPressed_curser(Constants.KEY_SELECT);                         
                            }
                        } else {
                            if (x >= (m_pBase.width / 2 - menuW * 3 / 2 - 4) && x <= (m_pBase.width / 2 - menuW / 2 + 4)) {
                                focus = 0;

                                pressed = true;
                                keyPressed_curser(Constants.KEY_SELECT);
                            } else if (x >= (m_pBase.width / 2 + menuW / 2 - 4) && x <= (m_pBase.width / 2 + menuW * 3 / 2 + 4)) {
                                focus = 1;

                                pressed = true;
                                keyPressed_curser(Constants.KEY_SELECT);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Turns a drag into a direction. It acts only while KEY_CODE holds KEY_SELECT and the drag is
     * above a bottom strip twice selectX tall. During play, once the drag passes 25 pixels on its
     * main axis, the direction is stored in KEY_CODE and the start point moves to the current
     * point, so each further 25 pixels counts again. Only a downward drag also calls
     * keyPressed_curser at once. On the end screens it repeats the press hit test.
     */
    public void pointerDragged(int x, int y) throws IOException {
        if (!isRolling_FLAG) {
            menuPress = false;
            retryPress = false;
            nextPress = false;
            pressed = false;
            if (KEY_CODE == Constants.KEY_SELECT) {


                if (y < m_pBase.height - m_pBase.selectX * 2) {
                    switch (GAME_STATE) {
                        case Constants.STATE_GAME:
                            // The longer axis wins, and equal movement counts as vertical.
                            // Example: from (100, 100) to (130, 110) moves 30 across and 10 down,
                            // giving KEY_RIGHT.
                            if (Math.abs(pointerPressX - x) > Math.abs(pointerPressY - y)) {
                                if (Math.abs(pointerPressX - x) > 25) {
                                    if (pointerPressX <= x) {

                                        KEY_CODE = Constants.KEY_RIGHT;
                                    } else {
                                        KEY_CODE = Constants.KEY_LEFT;
                                    }
                                    pointerPressX = x;
                                }
                            } else {
                                if (Math.abs(pointerPressY - y) > 25) {
                                    if (pointerPressY <= y) {
                                        KEY_CODE = Constants.KEY_DOWN;
                                        keyPressed_curser(KEY_CODE);
                                    } else {
                                        KEY_CODE = Constants.KEY_UP;
                                    }
                                    pointerPressY = y;
                                }
                            }
                            break;
                        case Constants.STATE_GAME_OVER:
                            // On the end screens, a drag inside the button band acts like a fresh
                            // press.
                            if (y >= (menuY - 4) && y <= (menuY) + menuW + 4) {
                                if (x >= (m_pBase.width / 2 - menuW * 3 / 2 - 4) && x <= (m_pBase.width / 2 - menuW / 2 + 4)) {
                                    focus = 0;
                                    pressed = true;
                                    keyPressed_curser(Constants.KEY_SELECT);
                                } else if (x >= (m_pBase.width / 2 + menuW / 2 - 4) && x <= (m_pBase.width / 2 + menuW * 3 / 2 + 4)) {
                                    focus = 1;
                                    pressed = true;
                                    keyPressed_curser(Constants.KEY_SELECT);
                                }
                            }
                            break;
                        case Constants.STATE_LEVELCOMP:

                            if (y >= (menuY - 4) && y <= (menuY) + menuW + 4) {
                                if (LEVEL < Constants.NO_OF_LEVEL) {
                                    if (x >= (m_pBase.width / 2 - menuW * 2 - 4) && x <= (m_pBase.width / 2 - menuW + 4)) {
                                        focus = 0;
                                        pressed = true;
                                        keyPressed_curser(Constants.KEY_SELECT);
                                    } else if (x >= (m_pBase.width / 2 - menuW / 2 - 4) && x <= (m_pBase.width / 2 + menuW / 2 + 4)) {
                                        pressed = true;
                                        focus = 1;
                                        keyPressed_curser(Constants.KEY_SELECT);
                                    } else if (x >= (m_pBase.width / 2 + menuW - 4) && x <= (m_pBase.width / 2 + menuW * 2 + 4)) {
                                        pressed = true;
                                        focus = 2;
                                        keyPressed_curser(Constants.KEY_SELECT);
                                    }
                                } else {
                                    if (x >= (m_pBase.width / 2 - menuW * 3 / 2 - 4) && x <= (m_pBase.width / 2 - menuW / 2 + 4)) {
                                        focus = 0;

                                        pressed = true;
                                        keyPressed_curser(Constants.KEY_SELECT);
                                    } else if (x >= (m_pBase.width / 2 + menuW / 2 - 4) && x <= (m_pBase.width / 2 + menuW * 3 / 2 + 4)) {
                                        focus = 1;
                                        pressed = true;
                                        keyPressed_curser(Constants.KEY_SELECT);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Finishes a touch. During play, a press that selected a piece becomes a roll when the finger
     * moved more than 15 pixels along its main axis. The state is set to STATE_MOVE first, so
     * keyPressed_curser rolls the group instead of moving the cursor. On the end screens the
     * button under the finger is carried out through keyReleased. KEY_CODE is reset at the end.
     */
    public void Pointer_Released(int x, int y) throws IOException {
        if (!isRolling_FLAG) {
            menuPress = false;
            retryPress = false;
            nextPress = false;
            pressed = false;

            switch (GAME_STATE) {
                case Constants.STATE_GAME:
                    // A pending select code is replayed before the swipe is checked.
                    if (KEY_CODE == Constants.KEY_SELECT) {
                        keyPressed_curser(KEY_CODE);
                    }
                    if (poiter_FLAG && !Level_FLAG) {
                        // Example: pressed at x 100 and released at x 80 is 20 pixels to the left,
                        // more than 15, so KEY_LEFT rolls the group. poiter_FLAG is cleared so one
                        // press yields at most one roll.
                        if (Math.abs(pointerPressX - x) > Math.abs(pointerPressY - y)) {

                            if (pointerPressX - x > 15) {
                                monster_state = Constants.STATE_MOVE;
                                poiter_FLAG = false;
                                keyPressed_curser(Constants.KEY_LEFT);
                            }

                            if (pointerPressX - x < -15) {
                                poiter_FLAG = false;
                                monster_state = Constants.STATE_MOVE;
                                keyPressed_curser(Constants.KEY_RIGHT);
                            }
                        } else {
                            if (pointerPressY - y > 15) {
                                poiter_FLAG = false;
                                monster_state = Constants.STATE_MOVE;
                                keyPressed_curser(Constants.KEY_UP);
                            }

                            if (pointerPressY - y < -15) {
                                poiter_FLAG = false;
                                monster_state = Constants.STATE_MOVE;
                                keyPressed_curser(Constants.KEY_DOWN);
                            }
                        }
                    }
                    break;
                case Constants.STATE_GAME_OVER:

                    if (y >= (menuY - 4) && y <= (menuY) + menuW + 4) {
                        if (x >= (m_pBase.width / 2 - menuW * 3 / 2 - 4) && x <= (m_pBase.width / 2 - menuW / 2 + 4)) {
                            focus = 0;

                            // keyReleased acts on focus: here 0 leads to the main menu and 1
                            // restarts the level.
                            keyReleased(Constants.KEY_SELECT);
                        } else if (x >= (m_pBase.width / 2 + menuW / 2 - 4) && x <= (m_pBase.width / 2 + menuW * 3 / 2 + 4)) {
                            focus = 1;

                            keyReleased(Constants.KEY_SELECT);
                        }
                    }
                    break;
                case Constants.STATE_LEVELCOMP:

                    if (y >= (menuY - 4) && y <= (menuY) + menuW + 4) {
                        if (LEVEL < Constants.NO_OF_LEVEL) {
                            if (x >= (m_pBase.width / 2 - menuW * 2 - 4) && x <= (m_pBase.width / 2 - menuW + 4)) {
                                focus = 0;
                                keyReleased(Constants.KEY_SELECT);
                            } else if (x >= (m_pBase.width / 2 - menuW / 2 - 4) && x <= (m_pBase.width / 2 + menuW / 2 + 4)) {
                                focus = 1;
                                keyReleased(Constants.KEY_SELECT);
                            } else if (x >= (m_pBase.width / 2 + menuW - 4) && x <= (m_pBase.width / 2 + menuW * 2 + 4)) {
                                focus = 2;
                                keyReleased(Constants.KEY_SELECT);
                            }
                        } else {

                            if (x >= (m_pBase.width / 2 - menuW * 3 / 2 - 4) && x <= (m_pBase.width / 2 - menuW / 2 + 4)) {
                                focus = 0;

                                keyReleased(Constants.KEY_SELECT);
                            } else if (x >= (m_pBase.width / 2 + menuW / 2 - 4) && x <= (m_pBase.width / 2 + menuW * 3 / 2 + 4)) {
                                focus = 1;

                                keyReleased(Constants.KEY_SELECT);
                            }
                        }
                    }
                    break;
                default:
                    break;

            }
            KEY_CODE = -11111;
        }
    }

    /**
     * Draws the selected group and the idle plain jellies, walking the whole board on each call
     * rather than one cell. In the cursor state, group cells get red outlines at their grid cells.
     * In the move state, green outlines and sprites follow each ball's getX and getY, which may
     * lie between cells during a roll.
     */
    public void Draw_CURSER_MOVE(Graphics g, int i, int j) {
        int x = 0, y = 0;
        // jelly_Anim counts 0..36, and jelly_Anim1 is that count divided by six, 0..5, which picks
        // the sprite frame. At 36 no branch matches and jelly_Anim1 keeps 5. Frames are cut 18
        // pixels apart (jellycropimg).
        jelly_Anim++;
        if (jelly_Anim > 36) {
            jelly_Anim = 0;
        }
        if (jelly_Anim < 6) {
            jelly_Anim1 = 0;
        } else if (jelly_Anim < 12) {
            jelly_Anim1 = 1;
        } else if (jelly_Anim < 18) {
            jelly_Anim1 = 2;
        } else if (jelly_Anim < 24) {
            jelly_Anim1 = 3;
        } else if (jelly_Anim < 30) {
            jelly_Anim1 = 4;
        } else if (jelly_Anim < 36) {
            jelly_Anim1 = 5;
        } else if (jelly_Anim < 36) {
            jelly_Anim1 = 6;
        }
        if (monster_state == Constants.STATE_CURSER) {
            g.setColor(255, 0, 0);
            for (y = 0; y < 10; y++) {
                for (x = 0; x < 8; x++) {
                    if ((Locul_jointJellie[y][x].value) == Constants.TYPE_JELLY) {
                        // Cell position example with adjustx -6: column 0 gives a rectangle at x =
                        // (int)(-6 + 14 + 11.5) = 19 and a sprite at 19 + shiftX 4 = 23.
                        g.drawRect((int) (adjustx + mXMin + ((x + halfCell) * mUnit)), (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                        m_pBase.cropImage(g, img_jelly, img_jelly.getWidth() / 7, img_jelly.getHeight(),
                                (int) (adjustx + mXMin + ((x + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                    }
                    if (Locul_gamebord[y][x].curValue == Constants.TYPE_JELLY) {
                        m_pBase.cropImage(g, img_jelly, img_jelly.getWidth() / 7, img_jelly.getHeight(),
                                (int) (adjustx + mXMin + ((x + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                    }
                    if ((Locul_jointJellie[y][x].value) == Constants.TYPE_MAGNET_HT || Locul_jointJellie[y][x].value == Constants.TYPE_MAGNET_VT) {
                        magneticFild(g, x, y, Locul_jointJellie[y][x].value);
                        m_pBase.cropImage(g, img_magnet_monster, img_magnet_monster.getWidth() / 7, img_magnet_monster.getHeight(), (int) (adjustx + mXMin + ((x + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                    }
                    if ((Locul_jointJellie[y][x].value) == Constants.TYPE_JELLY_POTTI) {
                        g.drawRect((int) (adjustx + mXMin + ((x + halfCell) * mUnit)), (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                        m_pBase.cropImage(g, img_jellyPotti, img_jellyPotti.getWidth() / 7, img_jellyPotti.getHeight(), (int) (adjustx + mXMin + ((x + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                    }
                    if ((Locul_jointJellie[y][x].value) == Constants.TYPE_NAKED_JELLY) {
                        g.drawRect((int) (adjustx + mXMin + ((x + halfCell) * mUnit)), (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                        // Naked jelly sprites use a six-frame strip stepped by rotation_COUNT
                        // every fifth frame, placed at the cell corner plus a quarter unit.
                        m_pBase.cropImage(g, img_naked_jelly, img_naked_jelly.getWidth() / 6, img_naked_jelly.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, rotation_COUNT * (cropimg), 0);
                    }
                    if ((Locul_jointJellie[y][x].value) == Constants.TYPE_POWERFULL) {
                        g.drawRect((int) (adjustx + mXMin + ((x + halfCell) * mUnit)), (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                        m_pBase.cropImage(g, img_pawerJelly, img_pawerJelly.getWidth() / 4, icestone.getHeight(), (int) (adjustx + mXMin + ((x + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty, showimage * (jellycropimg), 0);
                    }
                    if ((Locul_jointJellie[y][x].value) == Constants.TYPE_COMBINE_JELLY) {
                        g.drawRect((int) (adjustx + mXMin + ((x + halfCell) * mUnit)), (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                        m_pBase.cropImage(g, img_jointJelly, img_jointJelly.getWidth() / 7, img_jointJelly.getHeight(), (int) (adjustx + mXMin + ((x + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                    }
                }
            }
        } else if (monster_state == Constants.STATE_MOVE) {
            g.setColor(0, 255, 0);
            for (y = 0; y < 10; y++) {
                for (x = 0; x < 8; x++) {
                    if (Locul_jointJellie[y][x].value == Constants.TYPE_JELLY) {
                        // On key devices the moving group also gets an outline; touch devices show
                        // only the sprites.
                        if (!m_pBase.isTouchDevice) {
                            if (rotation_COUNT2 > 0) {
                                g.drawRect((int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)), (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                            } else {
                                g.drawRect((int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)), (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);

                            }
                        }
                        m_pBase.cropImage(g, img_jelly, img_jelly.getWidth() / 7, img_jelly.getHeight(),
                                (int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                    }                    
                    if ((Locul_jointJellie[y][x].value) == Constants.TYPE_NAKED_JELLY) {
                        if (!m_pBase.isTouchDevice) {
                            if (rotation_COUNT2 > 0) {
                                g.drawRect((int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)), (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                            } else {
                                g.drawRect((int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)), (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                            }
                        }
                        m_pBase.cropImage(g, img_naked_jelly, img_naked_jelly.getWidth() / 6, img_naked_jelly.getHeight(), (int) (mXMin + (Locul_jointJellie[y][x].getX()) * mUnit) + mUnit / 4, (int) (mYMin + (Locul_jointJellie[y][x].getY()) * mUnit + StartY) + potti_UD_Y, rotation_COUNT * (cropimg), 0);
                    }
                    if ((Locul_jointJellie[y][x].value) == Constants.TYPE_POWERFULL) {
                        if (!m_pBase.isTouchDevice) {
                            if (rotation_COUNT2 > 0) {
                                g.drawRect((int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)), (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                            } else {
                                g.drawRect((int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)), (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + shiftY + adjusty, rectW, rectH);
                            }
                        }
                        // Powerful jellies are cut ballArea wide, a quarter of the jelly sheet
                        // height, and step through the showimage frames.
                        m_pBase.cropImage(g, img_pawerJelly, ballArea, img_pawerJelly.getHeight(), (int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty, showimage * (jellycropimg), 0);
                    }
                    if ((Locul_jointJellie[y][x].value) == Constants.TYPE_MAGNET_HT || Locul_jointJellie[y][x].value == Constants.TYPE_MAGNET_VT) {
                        magneticFild(g, x, y, Locul_jointJellie[y][x].value);
                        if (!m_pBase.isTouchDevice) {
                            if (rotation_COUNT2 > 0) {
                                g.drawRect((int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)), (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                            } else {
                                g.drawRect((int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)), (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                            }
                        }
                        m_pBase.cropImage(g, img_magnet_monster, img_magnet_monster.getWidth() / 7, img_jelly.getHeight(), (int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                    }
                    if ((Locul_jointJellie[y][x].value) == Constants.TYPE_JELLY_POTTI) {
                        // The ball position is rounded to the nearest cell by adding halfCell and
                        // truncating, so getX 2.6 gives trail column 3. Only empty cells in rows
                        // 0..8 and columns 0..6 get a mark.
                        int intY = (int) (Locul_jointJellie[y][x].getY() + halfCell);
                        int intX = (int) (Locul_jointJellie[y][x].getX() + halfCell);
                        // leave a sticky trail on the cell the jelly passes
                        if (intY < 9 && intX < 7 && Locul_gamebord[intY][intX].curValue == 0) {
                            // 10 is written to both layers, so drawWalls can restore the mark if
                            // curValue is cleared later.
                            Locul_gamebord[intY][intX].curValue = 10;
                            Locul_gamebord[intY][intX].preValue = 10;
                            // The trail piece follows the roll direction. A left roll sets it only
                            // where no piece exists yet, and an up roll keeps an existing left-up
                            // curve.
                            if (Locul_jointJellie[y][x].mRollDirection == Constants.D_LEFT) {
                                if (Locul_jointJellie[intY][intX].Pdir == 0) {
                                    curve_LEFT = true;
                                    Locul_jointJellie[intY][intX].Pdir = Constants.D_HORIZONTAL;
                                }
                            } else if (Locul_jointJellie[y][x].mRollDirection == Constants.D_RIGHT) {
                                curve_RIGHT = true;
                                Locul_jointJellie[intY][intX].Pdir = Constants.D_HORIZONTAL;
                            } else if (Locul_jointJellie[y][x].mRollDirection == Constants.D_DOWN) {
                                Locul_jointJellie[intY][intX].Pdir = Constants.D_VERTICLE;
                            } else if (Locul_jointJellie[y][x].mRollDirection == Constants.D_UP && (Locul_jointJellie[intY][intX].Pdir) != Constants.CURVE_LEFT_UP) {
                                Locul_jointJellie[intY][intX].Pdir = Constants.D_VERTICLE;
                            }
                        }

                        
                        
                        if (!m_pBase.isTouchDevice) {
                            if (rotation_COUNT2 > 0) {
                                g.drawRect((int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)), (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                            } else {
                                g.drawRect((int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)), (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                            }
                            
                        }
                        m_pBase.cropImage(g, img_jellyPotti, img_jellyPotti.getWidth() / 7, img_jellyPotti.getHeight(),
                                (int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                    }
                    // A ball whose value is 10 draws an outline strip across its cell: 23 by 11
                    // pixels lowered by 5 for a horizontal piece, or 11 by 23 moved 5 to the right
                    // for a vertical one.
                    if (Locul_jointJellie[y][x].value == 10) {
                        if (Locul_jointJellie[y][x].Pdir == Constants.D_HORIZONTAL) {
                            g.drawRect(moveX + (mXMin + (x) * mUnit), moveY + (mYMin + (y) * mUnit + StartY) + mUnit / 4, mUnit, mUnit / 2);
                        } else if (Locul_jointJellie[y][x].Pdir == Constants.D_VERTICLE) {
                            g.drawRect((moveX + (mXMin + (x) * mUnit)) + mUnit / 4, moveY + (mYMin + (y) * mUnit + StartY), mUnit / 2, mUnit);
                        }
                    }
                    if ((Locul_jointJellie[y][x].value) == Constants.TYPE_COMBINE_JELLY) {
                        if (!m_pBase.isTouchDevice) {
                            if (rotation_COUNT2 > 0) {
                                g.drawRect((int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)), (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);
                            } else {
                                g.drawRect((int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)), (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty + shiftY, rectW, rectH);

                            }
                        }
                        m_pBase.cropImage(g, img_jointJelly, img_jointJelly.getWidth() / 7, img_jointJelly.getHeight(), (int) (adjustx + mXMin + ((Locul_jointJellie[y][x].getX() + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((Locul_jointJellie[y][x].getY() + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                    }
                    // Idle plain jellies on the board are drawn two pixels up, the same shift as
                    // adjusty -2.
                    if (Locul_gamebord[y][x].curValue == Constants.TYPE_JELLY) {
                        int rr = -2;
                        m_pBase.cropImage(g, img_jelly, img_jelly.getWidth() / 7, img_jelly.getHeight(),
                                (int) (adjustx + mXMin + ((x + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + rr, jelly_Anim1 * (jellycropimg), 0);
                    }
                }
            }
        }

    }

    /**
     * Draws the board piece of one cell from its curValue, then draws any bridge kept in preValue
     * on top. Most pieces sit at the cell corner plus a quarter unit across and potti_UD_Y down.
     * For column 2, row 1 with StartY 0, that is x = 14 + 46 + 5 = 65 and y = 3 + 23 + 10 = 36.
     */
    public void Draw_Game_Images(Graphics g, int x, int y) {
        switch (Locul_gamebord[y][x].curValue) {
            case Constants.TYPE_BOOK:
                m_pBase.cropImage(g, img_book, img_book.getWidth(), img_book.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            case Constants.TYPE_JELLY_SLEEP:
                m_pBase.cropImage(g, img_jellySlp, img_jellySlp.getWidth() / 7, img_jelly.getHeight(),
                        (int) (adjustx + mXMin + ((x + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);

                break;
            case Constants.TYPE_JELLY_POTTI:

                m_pBase.cropImage(g, img_jellyPotti, img_jellyPotti.getWidth() / 7, img_jelly.getHeight(),
                        (int) (adjustx + mXMin + ((x + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                break;

            case Constants.TYPE_ICESTONE:
                m_pBase.cropImage(g, icestone, icestone.getWidth(), icestone.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;

            case Constants.TYPE_COMBINE_JELLY:

                m_pBase.cropImage(g, img_jointJelly, img_jointJelly.getWidth() / 7, img_jointJelly.getHeight(),
                        (int) (adjustx + mXMin + ((x + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                break;
            case Constants.TYPE_BRIDGE_HT:
                m_pBase.cropImage(g, bridge_ht, bridge_ht.getWidth(), bridge_ht.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            case Constants.TYPE_BRIDGE_VT:
                m_pBase.cropImage(g, bridge_vt, bridge_vt.getWidth(), bridge_vt.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            // Trail cells (value 10): a straight piece is drawn unless curve_Pdir holds one of the
            // curves for that axis, and each curve uses its own sprite or strip frame.
            case 10:
                if (Locul_jointJellie[y][x].Pdir == Constants.D_HORIZONTAL && Locul_jointJellie[y][x].curve_Pdir != Constants.CURVE_UP_LEFT && Locul_jointJellie[y][x].curve_Pdir != Constants.CURVE_UP_RIGHT && Locul_jointJellie[y][x].curve_Pdir != Constants.CURVE_DOWN_LEFT && Locul_jointJellie[y][x].curve_Pdir != Constants.CURVE_DOWN_RIGHT) {
                    g.setColor(143, 229, 44);
                    m_pBase.cropImage(g, horizontal_potti, Down_Up_POTTI.getWidth(), Down_Up_POTTI.getHeight() / 3, moveX + (mXMin + x * (cropimg)) + (cropimg) / 4, moveY + (mYMin + y * (cropimg) + StartY) + potti_UD_Y, 1 * (cropimg), 0);
                }
                if (Locul_jointJellie[y][x].Pdir == Constants.D_VERTICLE && (Locul_jointJellie[y][x].curve_Pdir) != Constants.CURVE_LEFT_UP && (Locul_jointJellie[y][x].curve_Pdir) != Constants.CURVE_LEFT_DOWN && (Locul_jointJellie[y][x].curve_Pdir) != Constants.CURVE_RIGHT_UP && (Locul_jointJellie[y][x].curve_Pdir) != Constants.CURVE_RIGHT_DOWN) {                    //down up
                    g.setColor(143, 229, 44);
                    m_pBase.cropImage(g, Down_Up_POTTI, Down_Up_POTTI.getWidth(), Down_Up_POTTI.getHeight() / 3, moveX + (mXMin + x * (cropimg)) + (cropimg) / 4, moveY + (mYMin + y * (cropimg) + StartY) + potti_UD_Y, 0, 1 * (cropimg));
                }
                if ((Locul_jointJellie[y][x].curve_Pdir) == Constants.CURVE_UP_LEFT) {
                    m_pBase.cropImage(g, Down_Up_POTTI, cropimg, cropimg, moveX + (mXMin + x * mUnit) + mUnit / 4, moveY + (mYMin + y * mUnit + StartY) + potti_UD_Y, 0, 0);
                }
                if ((Locul_jointJellie[y][x].curve_Pdir) == Constants.CURVE_DOWN_RIGHT) {                	//right left
                    m_pBase.cropImage(g, Right_Left_POTTI, cropimg, cropimg, moveX + (mXMin + x * mUnit) + mUnit / 4, moveY + (mYMin + y * mUnit + StartY) + potti_UD_Y, 0, 0);
                }
                if ((Locul_jointJellie[y][x].curve_Pdir) == Constants.CURVE_LEFT_UP) {                    //right left
                    m_pBase.cropImage(g, Right_Left_POTTI, cropimg, cropimg, moveX + (mXMin + x * mUnit) + mUnit / 4, moveY + (mYMin + y * mUnit + StartY) + potti_UD_Y, 0, 0);
                }
                if ((Locul_jointJellie[y][x].curve_Pdir) == Constants.CURVE_RIGHT_DOWN) {             	//down up
                    m_pBase.cropImage(g, Down_Up_POTTI, cropimg, cropimg, moveX + (mXMin + x * mUnit) + mUnit / 4, moveY + (mYMin + y * mUnit + StartY) + potti_UD_Y, 0, 0);
                }

                if ((Locul_jointJellie[y][x].curve_Pdir) == Constants.CURVE_DOWN_LEFT) {                    //left right
                    m_pBase.cropImage(g, horizontal_potti, cropimg, cropimg, moveX + (mXMin + x * (cropimg)) + (cropimg) / 4, moveY + (mYMin + y * (cropimg) + StartY) + potti_UD_Y, 2 * (cropimg), 0);
                }
                if ((Locul_jointJellie[y][x].curve_Pdir) == Constants.CURVE_UP_RIGHT) {                    //left right
                    m_pBase.cropImage(g, Left_Right_POTTI, cropimg, cropimg, moveX + (mXMin + x * mUnit) + mUnit / 4, moveY + (mYMin + y * mUnit + StartY) + potti_UD_Y, 0, 0);
                }
                if ((Locul_jointJellie[y][x].curve_Pdir) == Constants.CURVE_LEFT_DOWN) {                    //left right
                    m_pBase.cropImage(g, Left_Right_POTTI, cropimg, cropimg, moveX + (mXMin + x * (cropimg)) + (cropimg) / 4, moveY + (mYMin + y * (cropimg) + StartY) + potti_UD_Y, 0, 0);
                }
                if ((Locul_jointJellie[y][x].curve_Pdir) == Constants.CURVE_RIGHT_UP) {                                  //left right
                    m_pBase.cropImage(g, horizontal_potti, cropimg, cropimg, moveX + (mXMin + x * (cropimg)) + (cropimg) / 4, moveY + (mYMin + y * (cropimg) + StartY) + potti_UD_Y, 2 * (cropimg), 0);
                }

                break;
            case Constants.TYPE_MAGNET_HT:

                // magneticFild compares this argument only with TYPE_MAGNET_HT; any other value
                // draws the vertical field.
                magneticFild(g, x, y, 22);
                m_pBase.cropImage(g, img_magnet_monster, img_magnet_monster.getWidth() / 7, img_magnet_monster.getHeight(), (int) (adjustx + mXMin + ((x + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                break;
            case Constants.TYPE_MAGNET_VT:
                magneticFild(g, x, y, 23);
                m_pBase.cropImage(g, img_magnet_monster, img_magnet_monster.getWidth() / 7, img_magnet_monster.getHeight(), (int) (adjustx + mXMin + ((x + halfCell) * mUnit)) + shiftX, (int) (mYMin + ((y + halfCell) * mUnit)) + StartY + adjusty, jelly_Anim1 * (jellycropimg), 0);
                break;
            case Constants.TYPE_SPRING:
                // A spring marked by Spring_X and Spring_Y shows its pressed frame for one paint:
                // frame 3 after a sideways hit or frame 1 after a vertical one. The marks are then
                // cleared. An unmarked spring shows frame 0. If neither direction flag is set, the
                // marked spring is not drawn that frame.
                if (Spring_X == x && Spring_Y == y) {
                    
                    if (Left_Right_FLAG) {
                        m_pBase.cropImage(g, img_spring, img_spring.getWidth() / 4, img_spring.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 3 * (cropimg), 0);
                    } else if (Up_Down_FLAG) {
                        m_pBase.cropImage(g, img_spring, img_spring.getWidth() / 4, img_spring.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 1 * (cropimg), 0);
                    }
                    Spring_X = -1;
                    Spring_Y = -1;
                    Spring_FLAG = false;
                    Left_Right_FLAG = false;
                    Up_Down_FLAG = false;
                } else {
                    m_pBase.cropImage(g, img_spring, img_spring.getWidth() / 4, img_spring.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                }
                break;
            case Constants.TYPE_JELLY_GENERATOR:
                m_pBase.cropImage(g, jellyGenerator, jellyGenerator.getWidth(),
                        jellyGenerator.getHeight(),
                        mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;

            case Constants.TYPE_SCLTR_UP:
                g.setColor(10, 100, 20);
                // Two-frame strip: showimage / 2 switches frames every two paints.
                m_pBase.cropImage(g, scltr_up, scltr_up.getWidth(),scltr_up.getHeight()/2,mXMin+x*mUnit+mUnit/4,mYMin+y*mUnit+StartY+potti_UD_Y,0,(showimage/2)*(cropimg));             
                break;
            case Constants.TYPE_SCLTR_DOWN:
                g.setColor(10, 100, 20);                
                // The marked downward piece is hidden for one paint while its marks reset to -1.
                if(Scale_X==x && Scale_Y==y){                                        
                    Scale_X=-1;
                    Scale_Y=-1;                    
                }
                else{
                m_pBase.cropImage(g, scltr_down, scltr_down.getWidth(),scltr_down.getHeight()/2,mXMin+x*mUnit+mUnit/4,mYMin+y*mUnit+StartY+potti_UD_Y,0,(showimage/2)*(cropimg));
                }
                break;
            
            case Constants.TYPE_SCLTR_LEFT:
                g.setColor(10, 100, 20);
                m_pBase.cropImage(g, scltr_left, scltr_left.getWidth()/2, scltr_left.getHeight(),
                     mXMin+x*mUnit+mUnit/4,mYMin+y*mUnit+StartY+potti_UD_Y, (showimage/2)*(cropimg), 0);
                break;
            case Constants.TYPE_SCLTR_RIGHT:
                g.setColor(10, 100, 20);
                m_pBase.cropImage(g, scltr_right,scltr_right.getWidth()/2,scltr_right.getHeight(),mXMin+x*mUnit+mUnit/4,mYMin+y*mUnit+StartY+potti_UD_Y,(showimage/2)*(cropimg),0);                
                break;
            case Constants.TYPE_NAKED_JELLY:
                m_pBase.cropImage(g, img_naked_jelly, img_naked_jelly.getWidth() / 6, img_naked_jelly.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, rotation_COUNT * (cropimg), 0);
                break;
            case Constants.TYPE_JELLY_BASE:
                // Four-frame strip indexed by jelly_Anim1 / 2, which reaches frames 0..2.
                m_pBase.cropImage(g, jelly_Base_img, jelly_Base_img.getWidth() / 4, jelly_Base_img.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, jelly_Anim1 / 2 * (cropimg), 0);

                break;
            case Constants.TYPE_BUTTON:
                m_pBase.cropImage(g, button, button.getWidth(), button.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            case Constants.TYPE_BARRIGATE:
                // The frame index is useBerrigate itself: 0 once a button has opened it, 1 as laid
                // out.
                if (Locul_gamebord[y][x].useBerrigate == 0) {
                    m_pBase.cropImage(g, berrigate, berrigate.getWidth() / 2, berrigate.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, Locul_gamebord[y][x].useBerrigate * (cropimg), 0);
                } else {
                    m_pBase.cropImage(g, berrigate, berrigate.getWidth() / 2, berrigate.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, Locul_gamebord[y][x].useBerrigate * (cropimg), 0);
                }
                break;
            case Constants.TYPE_POWERFULL:
                m_pBase.cropImage(g, img_pawerJelly, img_pawerJelly.getWidth() / 4, img_pawerJelly.getHeight(), (int) (mXMin + ((x + halfCell) * mUnit)), (int) (mYMin + ((y + halfCell) * mUnit)) + StartY, showimage * (jellycropimg), 0);
                break;
            case Constants.TYPE_DUSTER:
                m_pBase.cropImage(g, Duster_Img, Duster_Img.getWidth(), Duster_Img.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            case Constants.TYPE_COVERED:
                m_pBase.cropImage(g, Covered_Img, Covered_Img.getWidth(), Covered_Img.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            case Constants.TYPE_CHAIR:
                m_pBase.cropImage(g, Chair_Img, Chair_Img.getWidth(), Chair_Img.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            case Constants.TYPE_PEN:
                m_pBase.cropImage(g, Pen_Img, Pen_Img.getWidth(), Pen_Img.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            case Constants.TYPE_WOOD:
                m_pBase.cropImage(g, Wood_Bunch, Wood_Bunch.getWidth(), Wood_Bunch.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            case Constants.TYPE_DUSTBEEN:
                m_pBase.cropImage(g, Dustbeen_Img, Dustbeen_Img.getWidth(), Dustbeen_Img.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            case Constants.TYPE_GLOBE:
                m_pBase.cropImage(g, Globe_Img, Globe_Img.getWidth(), Globe_Img.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            case Constants.TYPE_TREE:
                m_pBase.cropImage(g, Tree_Img, Tree_Img.getWidth(), Tree_Img.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            case Constants.TYPE_HOME1:
                m_pBase.cropImage(g, Home1_Img, Home1_Img.getWidth(), Home1_Img.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
            case Constants.TYPE_HOME2:
                m_pBase.cropImage(g, Home2_Img, Home2_Img.getWidth(), Home2_Img.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
                break;
        }
        // Bridges moved into preValue by updateHome are still drawn here, so a jelly standing on a
        // bridge does not hide it.
        if (Locul_gamebord[y][x].preValue == Constants.TYPE_BRIDGE_HT) {
            m_pBase.cropImage(g, bridge_ht, bridge_ht.getWidth(), bridge_ht.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
        } else if (Locul_gamebord[y][x].preValue == Constants.TYPE_BRIDGE_VT) {
            m_pBase.cropImage(g, bridge_vt, bridge_vt.getWidth(), bridge_vt.getHeight(), mXMin + x * mUnit + mUnit / 4, mYMin + y * mUnit + StartY + potti_UD_Y, 0, 0);
        }
    }

    /**
     * Draws a tutorial panel and sets info_flag, which makes the select key do nothing until
     * keyReleased dismisses the panel through skip_FLAG. The screen is first shaded by tiling
     * Pixel_Img width/10 + 1 times across and height/10 + 1 times down. A black band 129 pixels
     * tall is then centred, and the text is picked by room and level using the same table as
     * paint. A Skip box is drawn in the bottom-left corner.
     */
    public void Jelly_Information(Graphics g) {
        info_flag = true;
        int i = 0, j = 0;
        int width = m_pBase.width,
                height = 129;
        int B_width = 59,
                B_height = 20;
        for (i = 0; i <= m_pBase.width / 10; i++) {
            for (j = 0; j <= m_pBase.height / 10; j++) {                
                g.drawImage(Pixel_Img, i * Pixel_Img.getWidth(), j * Pixel_Img.getHeight(), 0);
            }
        }
        g.setColor(0, 0, 0);
        g.fillRect(0, (m_pBase.height - height) / 2, width, height);
        g.setColor(255, 255, 254); /*normal text color*/
        g.drawRect(0, (m_pBase.height - height) / 2, width, height);
        switch (m_pBase.room.m_pList.getFocusId() + 1) {
            case 1:
                switch (levelno) {
                    case 6:
                        sleep_Jelly(g);
                        break;
                    case 11:
                        sticky_Jelly(g);                                                
                        break;
                }
                break;
            case 2:
                switch (levelno) {
                    case 1:
                        monster_Jelly(g);                        
                        break;
                }
                break;
            case 3:
                switch (levelno) {
                    case 11:
                        eye_Jelly(g);                        
                        break;
                }
                break;
            case 4:
                switch (levelno) {
                    case 7:
                        magnet_Jelly(g);                        
                        break;
                }
                break;
        }        
        g.setColor(0, 0, 0);
        g.fillRect(0, (m_pBase.height) - B_height - 3, B_width, B_height);
        g.setColor(255, 255, 254); /*normal text color*/
        g.drawRect(0, (m_pBase.height) - B_height - 3, B_width, B_height);
        g.drawString("Skip", 16, (m_pBase.height) - B_height - 3, 0);
    }

    /**
     * Panel content for the sleeping jelly: the sprite at x 54, with text rows placed from the
     * sprite height, all shifted down by half of DIFF_Y.
     */
    public void sleep_Jelly(Graphics g) {
        int jelly_X = 54;
        int jelly_Y = 49 + m_pBase.DIFF_Y / 2;
        int string_Y1 = 64 + m_pBase.DIFF_Y / 2;
        int string_Y2 = 76 + m_pBase.DIFF_Y / 2;
        int string_X = 4;
        m_pBase.cropImage(g, img_jellySlp, img_jellySlp.getWidth() / 7, img_jellySlp.getHeight(), jelly_X, jelly_Y, (jelly_Anim1) * (jellycropimg), 0);
        SFont.drawString(g, " Sleep Jelly", jelly_X + img_jellySlp.getWidth() / 4, jelly_Y + img_jellySlp.getHeight() / 2, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, "The sleep jelly will remain", string_X, string_Y1 + img_jellySlp.getHeight(), 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, "inert untill simple jelly wake ", string_X, string_Y1 + img_jellySlp.getHeight() + SFont.CFONT_HEIGHT, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, "them up.", string_X, string_Y2 + img_jellySlp.getHeight() + SFont.CFONT_HEIGHT, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
    }

    /**
     * Panel content for the sticky jelly. string_Y1 and string_Y2 are equal, so the three lines
     * are spaced by CFONT_HEIGHT from one base.
     */
    public void sticky_Jelly(Graphics g) {
        int jelly_X = 54;
        int jelly_Y = 44 + m_pBase.DIFF_Y / 2;
        int string_Y1 = 63 + m_pBase.DIFF_Y / 2;
        int string_Y2 = 63 + m_pBase.DIFF_Y / 2;
        int string_X = 4;
        m_pBase.cropImage(g, img_jellyPotti, img_jellyPotti.getWidth() / 7, img_jellyPotti.getHeight(), jelly_X, jelly_Y, jelly_Anim1 * (jellycropimg), 0);
        SFont.drawString(g, " Sticky Jelly", jelly_X + img_jellySlp.getWidth() / 4, jelly_Y + img_jellySlp.getHeight() / 2, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, " It leaves sticky material in ", string_X, string_Y1 + img_jellySlp.getHeight(), 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, " its path on which when any ", string_X, string_Y2 + img_jellySlp.getHeight() + SFont.CFONT_HEIGHT, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, " jelly slides gets sticky.", string_X, string_Y2 + img_jellySlp.getHeight() + SFont.CFONT_HEIGHT * 2, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
    }

    /**
     * Panel content for the combine jelly, drawn from its own sprite sheet.
     */
    public void monster_Jelly(Graphics g) {
        int jelly_X = 44;
        int jelly_Y = 54 + m_pBase.DIFF_Y / 2;
        int string_Y1 = 64 + m_pBase.DIFF_Y / 2;
        int string_X = 16;
        m_pBase.cropImage(g, img_jointJelly, img_jointJelly.getWidth() / 7, img_jointJelly.getHeight(), jelly_X, jelly_Y, (jelly_Anim1) * (jellycropimg), 0);
        SFont.drawString(g, " Monster Jelly", jelly_X + img_jellySlp.getWidth() / 4, jelly_Y + img_jellySlp.getHeight() / 2, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, " Monster Jelly moves", string_X, string_Y1 + img_jellySlp.getHeight(), 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, " together.", string_X, string_Y1 + img_jellySlp.getHeight() + SFont.CFONT_HEIGHT, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
    }

    /**
     * Panel content for the magnet jelly, laid out like the sticky panel.
     */
    public void magnet_Jelly(Graphics g) {
        int jelly_X = 44;
        int jelly_Y = 54 + m_pBase.DIFF_Y / 2;
        int string_Y1 = 63 + m_pBase.DIFF_Y / 2;
        int string_Y2 = 63 + m_pBase.DIFF_Y / 2;
        int string_X = 4;
        m_pBase.cropImage(g, img_magnet_monster, img_magnet_monster.getWidth() / 7, img_magnet_monster.getHeight(), jelly_X, jelly_Y, (jelly_Anim1) * (jellycropimg), 0);
        SFont.drawString(g, "  Magnet Jelly", jelly_X + img_jellySlp.getWidth() / 4, jelly_Y + img_jellySlp.getHeight() / 2, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, "Magnet jelly attracts any ", string_X, string_Y1 + img_jellySlp.getHeight(), 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, "jelly that intersacts its ", string_X, string_Y2 + img_jellySlp.getHeight() + SFont.CFONT_HEIGHT, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, "magnetic field.", string_X, string_Y2 + img_jellySlp.getHeight() + SFont.CFONT_HEIGHT * 2, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
    }

    /**
     * Panel content for the naked jelly. Its frames are cut a sixth of the sheet width apart, and
     * its title sits 7 pixels higher than in the other panels.
     */
    public void eye_Jelly(Graphics g) {
        int jelly_X = 54;
        int jelly_Y = 54 + m_pBase.DIFF_Y / 2;
        int string_Y1 = 63 + m_pBase.DIFF_Y / 2;
        int string_X = 4;
        m_pBase.cropImage(g, img_naked_jelly, img_naked_jelly.getWidth() / 6, img_naked_jelly.getHeight(), jelly_X, jelly_Y, jelly_Anim1 * (img_naked_jelly.getWidth() / 6), 0);
        SFont.drawString(g, "  Eye Jelly", jelly_X + img_jellySlp.getWidth() / 4, jelly_Y + img_jellySlp.getHeight() / 2 - 7, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, "Complete the leaves while ", string_X, string_Y1 + img_jellySlp.getHeight(), 0, SFont.CFONT_HEIGHT, SFont.WHITE);
        SFont.drawString(g, "connecting the eye to jelly. ", string_X, string_Y1 + img_jellySlp.getHeight() + SFont.CFONT_HEIGHT, 0, SFont.CFONT_HEIGHT, SFont.WHITE);
    }

    /**
     * Per-tick work: steps any roll, then plays the sound for the current GAME_STATE. A failure
     * from the sound call is ignored so it cannot stop the tick.
     */
    public void run() throws IOException {

        Timer();
        try{
        m_pBase.midlet.sound_play(GAME_STATE);
        }catch(Exception e){}

    }

    /**
     * Carries out actions on key release and is ignored while isRolling_FLAG is set. It leaves the
     * game for the level grid or the main menu, restarts or advances the level, dismisses a
     * tutorial panel, or moves the focus on the end screens.
     */
    public void keyReleased(int keyCode) throws IOException {
        if (!isRolling_FLAG) {
            menuPress = false;
            retryPress = false;
            nextPress = false;
            KEY_CODE = -11111;            

            switch (keyCode) {
                // The right soft key leaves for the level grid in any state, with the current
                // level focused. gridFocusId is zero-based, so level 5 focuses entry 4.
                case Constants.KEY_RIGHT_SOFT:
                    m_pBase.loadImages();
                    m_pBase.m_pGridMenu.inIt();
                    m_pBase.m_pGridMenu.gridFocusId = LEVEL - 1;
                    m_pBase.mState = Constants.STATE_LEVEL;
                    break;
                case Constants.KEY_LEFT_SOFT:
                    switch (GAME_STATE) {
                        case Constants.STATE_GAME:
                            // During play, the left soft key restarts the level, unless a tutorial
                            // panel is up; in that case it only closes the panel.
                            if (!info_flag) {
                                initGame(LEVEL);
                            } else {
                                info_flag = false;
                                skip_FLAG = true;
                            }
                            break;
                        case Constants.STATE_GAME_OVER:
                        case Constants.STATE_LEVELCOMP:
                            // On the end screens, focus 0 here leads to the level grid, while the
                            // select key below leads to the main menu. Focus 1 restarts the level
                            // and focus 2 starts LEVEL + 1.
                            switch (focus) {
                                case 0:
                                    m_pBase.loadImages();
                                    m_pBase.m_pGridMenu.inIt();
                                    m_pBase.mState = Constants.STATE_LEVEL;
                                    break;
                                case 1:
                                    initGame(LEVEL);
                                    break;
                                // focus reaches 2 only through the three-button row, which is
                                // shown only while LEVEL is below NO_OF_LEVEL.
                                case 2:
                                    initGame(LEVEL + 1);
                                    break;
                            }
                            break;
                    }
                    break;
                case Constants.KEY_SELECT:

                    switch (GAME_STATE) {
                        case Constants.STATE_GAME:
                            if (info_flag) {
                                info_flag = false;
                                skip_FLAG = true;
                            }
                            break;
                        case Constants.STATE_GAME_OVER:
                        case Constants.STATE_LEVELCOMP:
                            switch (focus) {
                                case 0:
                                    m_pBase.loadImages();
                                    m_pBase.m_pMenuClass.init();
                                    m_pBase.mState = Constants.STATE_MENU;
                                    break;
                                case 1:
                                    initGame(LEVEL);
                                    break;
                                case 2:
                                    initGame(LEVEL + 1);
                                    break;
                            }
                            break;
                    }
                    break;
                case Constants.KEY_RIGHT:
                    switch (GAME_STATE) {
                        case Constants.STATE_GAME_OVER:
                        case Constants.STATE_LEVELCOMP:
                            // Focus wraps: with maxfocus 2, right from 2 gives 0 and left from 0
                            // gives 2.
                            focus++;

                            if (focus > maxfocus) {
                                focus = 0;
                            }
                            break;
                    }
                    break;
                case Constants.KEY_LEFT:
                    switch (GAME_STATE) {
                        case Constants.STATE_GAME_OVER:
                        case Constants.STATE_LEVELCOMP:
                            focus--;

                            if (focus < 0) {
                                focus = maxfocus;
                            }
                            break;
                    }
                    break;
                // Vertical keys have no action on release.
                case Constants.KEY_DOWN:
                case 56:
                    switch (GAME_STATE) {
                        default:
                            break;
                    }
                    break;
                case Constants.KEY_UP:
                case 50:
                case 52:
                case 54:
                    switch (GAME_STATE) {
                        default:
                            break;
                    }
                    break;
            }
        }
    }
}
