/*
 * Holds the puzzle as two parallel 10x10 grids indexed [row][col]: the Tile layer with id and
 * baseId, and the Pusher layer, whose kind marks a cell as selected. It also draws the level HUD
 * on top. Key presses arrive in handleInput. In mode 1 it moves the cursor through scanGrid and
 * rebuilds the selection with markPath from the cursor cell; in mode 2 it asks each selected
 * Pusher to tryMove in the chosen direction. Pressing fire in mode 1 calls resolveCells, which
 * writes the selection back into the tile ids before the board switches to mode 2. Kind 0 means
 * unselected throughout, and both flood fills rely on that to avoid entering a cell twice.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * @brief Puzzle board: a 10x10 grid of Tile/Pusher cells, the level HUD and key input.
 */
public final class Board
{

    /// @brief Owning game canvas: screen size, midlet (sound), screen state, pointer support.
    MainCanvas game;
    boolean inputBlocked;
    /// @brief Cleared on every key press.
    boolean moved;
    /**
     * moveX and moveY are reset to 0 at the start of every handleInput call, together with moved
     * and stepFinished.
     */
    int moveX;
    int moveY;
    /// @brief Cleared by markReachable after clearArrows has run for a kind 22/23 cell.
    boolean triggerPending;
    /// @brief Level reloaded through loadLevel when a restart is requested.
    private int levelNumber;
    /// @brief Number of markReachable calls since the last resolveCells; 1 means the outermost call.
    private int floodCalls;
    /// @brief Board mode: 1 = marking pieces, 2 = pushing the marked pieces.
    int drawMode;
    /**
     * Side length of both grids; handleInput's key snapshot uses GRID_SIZE + 2, so it is 12x12.
     */
    static final int GRID_SIZE = 10;
    /// @brief 10x10 [row][col] background tile state.
    Tile[][] tiles = new Tile[GRID_SIZE][GRID_SIZE];
    /// @brief 10x10 [row][col] Pusher per cell.
    Pusher[][] cells = new Pusher[GRID_SIZE][GRID_SIZE];

    // --- images / HUD ---
    private Image flagImage;
    private Image bannerImage;
    private Image imgLevelLabel;
    private Image cloudImage;
    private Image imgArrowLeft;
    private Image imgArrowRight;
    private Image imgIcon16;
    /**
     * Backdrop for each of the three star slots; imgIcon16 is drawn over the same positions for
     * each earned star.
     */
    private Image blankStarWinImage;
    /**
     * Drawn as the middle of three arrows below level 25, and as the right-hand one of two from
     * level 25 on, where imgArrowRight is not drawn at all.
     */
    private Image imgArrowMid;
    /// @brief Cursor column on the grid.
    int cursorCol;
    /// @brief X offset of the level number from the screen centre.
    private int levelDigitOffsetX;
    /// @brief Cursor row on the grid.
    int cursorRow;
    /**
     * dragOffset and dragDistance are both zeroed when fire returns the board from mode 2 to mode
     * 1.
     */
    private int dragOffset;
    private int dragDistance;
    /// @brief True once the marked pieces have been pushed; blocks further direction input.
    boolean moveInProgress;
    /// @brief Key code of the last direction key (-1..-4).
    private int lastDirectionKey;
    /// @brief Direction passed to Pusher.tryMove: 1 = west, 2 = east, 3 = north, 4 = south.
    private int direction;
    /// @brief When set, the soft key and fire key reload the current level.
    boolean restartPending;
    /// @brief Scratch flag in markReachable: whether the spread may go up and down.
    private boolean canSpread;
    /// @brief Blocks the fire key while set.
    boolean fireLocked;
    /**
     * Cleared at the start of every handleInput call.
     */
    boolean stepFinished;
    /**
     * handleInput acts on the soft key (-6) and the fire keys only when this is 7.
     */
    int gameMode;
    /// @brief When true, key input is ignored.
    boolean drawPending;

    // --- visual background ---

    private Image imgPanel;
    /// @brief Y of the level label image.
    private int levelLabelY;
    /// @brief Y of the "Level :" text.
    private int nextButtonX;
    /// @brief Number of spacing steps between the arrows: 2 with three arrows, 1 with two.
    private int arrowCount;
    /// @brief Horizontal spacing of the arrows and stars.
    int arrowSpacing;
    /// @brief Y reference of the arrow row.
    private int baseU;
    /// @brief Y of the cloud strip.
    private int hudY;
    /// @brief Index of the selected arrow.
    int hintCount;
    /// @brief Copy of the arrow row Y taken on each HUD draw.
    int arrowRowY;
    /// @brief With pointer input, the selection highlight is drawn only while this is set.
    boolean highlightVisible;
    /// @brief Y of the star row.
    private int nextButtonY;
    /// @brief Level number shown on the HUD.
    int levelIndex;
    /// @brief Number of filled stars (up to 3).
    private int starCount;

    /** @brief Draws the HUD: backdrop, level number, stars and the selectable arrows. */
    private void drawHud(Graphics graphics)
    {
        // arrowRowY mirrors baseU on every draw, so it always holds the Y that the last frame used
        // for the arrow row.
        arrowRowY = baseU;

        // panel backdrop
        graphics.drawImage(imgPanel, game.screenWidth / 2, game.screenHeight / 2, 3);

        // Each element sits in its own try block, so an exception from one image or text call
        // skips just that element and the rest of the HUD still draws.
        try
        {
            graphics.drawImage(cloudImage, game.screenWidth / 2, hudY, 3); // cloud strip
        }
        catch (Exception exc)
        {
            ;
        } // ignore draw errors for single element

        // "Level :" label + numeric level (1- or 2-digit)
        try
        {
            // Anchor 33 is HCENTER|BOTTOM: the label's bottom edge sits on levelLabelY.
            graphics.drawImage(imgLevelLabel, game.screenWidth / 2, levelLabelY, 33); //level text
        }
        catch (Exception exc)
        {
            ;
        }
        try
        {
            TextRenderer.drawTextWithShadow(graphics, "Level :", game.screenWidth / 2 - 38, nextButtonX, 0, 12, 3);
            // Values below 10 draw one digit. From 10 on, the tens and ones are drawn as two
            // separate strings 6 pixels apart. For example, 12 draws "1" at screenWidth/2 +
            // levelDigitOffsetX and "2" six pixels further right.
            if (levelIndex / 10 == 0)
            {
                int ones = levelIndex % 10;
                TextRenderer.drawTextWithShadow(graphics, "" + ones, game.screenWidth / 2 + levelDigitOffsetX, nextButtonX, 0, 12, 3);
            }
            else
            {
                int romanTen = levelIndex / 10;
                int romanLast = levelIndex % 10;
                TextRenderer.drawTextWithShadow(graphics, "" + romanTen, game.screenWidth / 2 + levelDigitOffsetX, nextButtonX, 0, 12, 3);
                TextRenderer.drawTextWithShadow(graphics, "" + romanLast, game.screenWidth / 2 + levelDigitOffsetX + 6, nextButtonX, 0, 12, 3);
            }
        }
        catch (Exception exc)
        {
            ;
        }

        // blank stars behind the filled ones
        try
        {
            // (arrowSpacing << 2) / 2 equals 2 * arrowSpacing. With screenWidth 240 and
            // arrowSpacing 20, the three slots are centred at 80, 118 and 158, and anchor 17 is
            // TOP|HCENTER. The same three X positions are reused for the filled stars and the
            // three-arrow row.
            graphics.drawImage(blankStarWinImage, game.screenWidth / 2 - (arrowSpacing << 2) / 2, nextButtonY, 17); //icon images A
        }
        catch (Exception exc)
        {
            ;
        }
        try
        {
            graphics.drawImage(blankStarWinImage, game.screenWidth / 2 - 2, nextButtonY, 17); //icon images B
        }
        catch (Exception exc)
        {
            ;
        }
        try
        {
            graphics.drawImage(blankStarWinImage, game.screenWidth / 2 + (arrowSpacing << 2) / 2 - 2, nextButtonY, 17); //icon images C
        }
        catch (Exception exc)
        {
            ;
        }

        // filled stars
        for (int after = 1; after <= starCount; after++)
        {
            try
            {
                // Star n is drawn in slot n, so starCount 2 fills the left and middle slots; a
                // count above 3 still fills no more than three.
                if (after == 1)
                {
                    graphics.drawImage(imgIcon16, game.screenWidth / 2 - (arrowSpacing << 2) / 2, nextButtonY, 17); //icon number A
                }
                else if (after == 2)
                {
                    graphics.drawImage(imgIcon16, game.screenWidth / 2 - 2, nextButtonY, 17); //icon number B
                }
                else if (after == 3)
                {
                    graphics.drawImage(imgIcon16, game.screenWidth / 2 + (arrowSpacing << 2) / 2 - 2, nextButtonY, 17); //icon number C
                }
            }
            catch (Exception exc)
            {
                ;
            }
        }

        // arrows: three below level 25, two from then on
        if (levelIndex < 25)
        {
            // arrowCount records the spacing steps of this layout, 2 here for three arrows; it is
            // rewritten on every draw.
            arrowCount = 2;
            try
            {
                graphics.drawImage(imgArrowLeft, game.screenWidth / 2 - (arrowSpacing << 2) / 2, -2 + baseU, 17); //arrow images
            }
            catch (Exception exc)
            {
                ;
            }
            try
            {
                graphics.drawImage(imgArrowMid, game.screenWidth / 2 - 2, -2 + baseU, 17); //arrow images
            }
            catch (Exception exc)
            {
                ;
            }
            try
            {
                graphics.drawImage(imgArrowRight, game.screenWidth / 2 + (arrowSpacing << 2) / 2 - 2, -2 + baseU, 17); //arrow images
            }
            catch (Exception exc)
            {
                ;
            }
            try
            {
                // Without pointer input the selected arrow is always highlighted; with pointer
                // input it is highlighted only while highlightVisible is set. hintCount 0, 1 and 2
                // pick left, middle and right; any other value draws no highlight.
                if (!game.pointerSupported)
                {
                    if (hintCount == 0)
                    {
                        graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 - (arrowSpacing << 2) / 2, -2 + baseU, 17);
                    }
                    else if (hintCount == 1)
                    {
                        graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 - 2, -2 + baseU, 17);
                    }
                    else if (hintCount == 2)
                    {
                        graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 + (arrowSpacing << 2) / 2 - 2, -2 + baseU, 17);
                    }
                }
                else if (highlightVisible)
                {
                    if (hintCount == 0)
                    {
                        graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 - (arrowSpacing << 2) / 2, -2 + baseU, 17);
                    }
                    else if (hintCount == 1)
                    {
                        graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 - 2, -2 + baseU, 17);
                    }
                    else if (hintCount == 2)
                    {
                        graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 + (arrowSpacing << 2) / 2 - 2, -2 + baseU, 17);
                    }
                }
            }
            catch (Exception exc)
            {
                ;
            }
        }
        else
        {
            // From level 25 on, two arrows are drawn symmetrically at screenWidth/2 minus and plus
            // arrowSpacing, and hintCount 0 or 1 picks between them.
            arrowCount = 1;
            try
            {
                graphics.drawImage(imgArrowLeft, game.screenWidth / 2 - arrowSpacing, -2 + baseU, 17); //arrow images
            }
            catch (Exception exc)
            {
                ;
            }
            try
            {
                graphics.drawImage(imgArrowMid, game.screenWidth / 2 + arrowSpacing, -2 + baseU, 17); //arrow images
            }
            catch (Exception exc)
            {
                ;
            }
            try
            {
                if (!game.pointerSupported)
                {
                    if (hintCount == 0)
                    {
                        graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 - arrowSpacing, -2 + baseU, 17);
                    }
                    else if (hintCount == 1)
                    {
                        graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 + arrowSpacing, -2 + baseU, 17);
                    }
                }
                else if (highlightVisible)
                {
                    if (hintCount == 0)
                    {
                        graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 - arrowSpacing, -2 + baseU, 17);
                    }
                    else if (hintCount == 1)
                    {
                        graphics.drawImage(game.selectionHighlightImage, game.screenWidth / 2 + arrowSpacing, -2 + baseU, 17);
                    }
                }
            }
            catch (Exception exc)
            {
                ;
            }
        }
    }

    /** @brief Handles a key press on the board: marking pieces in mode 1, pushing them in mode 2. */
    public final void handleInput(int keyCode)
    {
        // While drawPending is set, every key is dropped before any state, including moved, is
        // reset.
        if (drawPending)
        {
            return;
        }

        // Reset per-input state and snapshot the tile ids, padded to 12x12.
        moved = false;
        moveX = 0;
        moveY = 0;
        stepFinished = false;
        // The snapshot copies tile ids at the moment of the key press, before this call changes
        // anything. It is 12x12, so the two extra rows and columns past the board read as 0.
        int[][] keySnapshot = new int[GRID_SIZE + 2][GRID_SIZE + 2];
        for (int snapRow = 0; snapRow < GRID_SIZE + 2; snapRow++)
        {
            for (int snapCol = 0; snapCol < GRID_SIZE + 2; snapCol++)
            {
                if (snapRow < GRID_SIZE && snapCol < GRID_SIZE)
                {

                    keySnapshot[snapRow][snapCol] = tiles[snapRow][snapCol].id;
                }
                else
                {
                    keySnapshot[snapRow][snapCol] = 0;
                }
            }
        }
        // The first switch handles the soft keys, fire and cursor movement. Direction keys also
        // record the push direction here, but only while no push has been made in the current
        // mode-2 turn.
        switch (keyCode)
        {

        // Clearing moveInProgress lets the next direction key push again in mode 2.
        case Constants.KEY_RIGHT_SOFT:
            // Plays sound 7 and clears the move state.
            game.midlet.sound_play(Constants.STATE_GAME);
            moveInProgress = false;
            break;

        case Constants.KEY_LEFT_SOFT:
            // Reloads the level when a restart is pending.
            switch (gameMode)
            {
            // The soft key does nothing unless gameMode is 7 and restartPending is set.
            case 7:
                if (restartPending)
                {
                    loadLevel(levelNumber);
                    game.screenState = 7;
                }
                break;
            }
            break;

        case Constants.KEY_SELECT:
        case 53:
            // Fire: mode 1 applies the marked cells and enters mode 2;
            // mode 2 reloads the level if a restart is pending, else goes back to mode 1.
            switch (gameMode)
            {
            // fireLocked blocks both transitions. Going from mode 1 to 2 calls resolveCells first,
            // so the tile ids already reflect the selection before any push is tried. Going from
            // mode 2 back to 1 clears moveInProgress and the drag values, so a fresh selection
            // starts with nothing pushed.
            case 7:
                if (!fireLocked)
                {
                    if (drawMode == 1)
                    {
                        resolveCells();
                        drawMode = 2;
                    }
                    else if (drawMode == 2)
                    {
                        if (restartPending)
                        {
                            loadLevel(levelNumber);
                            game.screenState = 7;
                        }
                        else
                        {
                            drawMode = 1;
                            moveInProgress = false;
                            dragDistance = 0;
                            dragOffset = 0;
                        }
                    }
                }
                break;
            }
            break;

        // Direction keys map -4/54 to 2 (east), -3/52 to 1 (west), -2/56 to 4 (south) and -1/50 to
        // 3 (north). Once moveInProgress is set, the previous direction and lastDirectionKey stay
        // as they were.
        case Constants.KEY_RIGHT:
        case 54:
            if (!moveInProgress)
            {
                direction = 2;
                lastDirectionKey = Constants.KEY_RIGHT;
            }
            if (drawMode == 1)
            {
                // In mode 1, scanGrid gets the cursor, the key code, the snapshot and the 10x10
                // size; in mode 2 the cursor is not moved.
                scanGrid(cursorCol, cursorRow, -4, keySnapshot, GRID_SIZE, GRID_SIZE);
            }
            break;

        case Constants.KEY_LEFT:
        case 52:
            // Here scanGrid runs before direction is set, unlike the other three direction cases.
            if (drawMode == 1)
            {
                scanGrid(cursorCol, cursorRow, -3, keySnapshot, GRID_SIZE, GRID_SIZE);
            }
            if (!moveInProgress)
            {
                direction = 1;
                lastDirectionKey = Constants.KEY_LEFT;
            }
            break;

        case Constants.KEY_DOWN:
        case 56:
            if (!moveInProgress)
            {
                direction = 4;
                lastDirectionKey = Constants.KEY_DOWN;
            }
            if (drawMode == 1)
            {
                scanGrid(cursorCol, cursorRow, -2, keySnapshot, GRID_SIZE, GRID_SIZE);
            }
            break;

        case Constants.KEY_UP:
        case 50:
            if (!moveInProgress)
            {
                direction = 3;
                lastDirectionKey = Constants.KEY_UP;
            }
            if (drawMode == 1)
            {
                scanGrid(cursorCol, cursorRow, -1, keySnapshot, GRID_SIZE, GRID_SIZE);
            }
            break;
        }
        // After one push in mode 2, every key returns here until -7, or fire in mode 2, clears
        // moveInProgress.
        if (moveInProgress)
        {
            return;
        }

        // direction keys: push the marked pieces or rebuild the marking
        switch (keyCode)
        {
        case Constants.KEY_RIGHT:
        case Constants.KEY_LEFT:
        case Constants.KEY_DOWN:
        case Constants.KEY_UP:
        case 50:
        case 52:
        case 54:
        case 56:
            // stopAmount becomes 1 when any piece's tryMove returns false.
            int stopAmount = 0;
            if (drawMode == 2)
            {
                // Try to move every marked piece that is not already moving; any kind 22 or 23 piece cancels the input.
                for (int row = 0; row < GRID_SIZE; row++)
                {
                    for (int col = 0; col < GRID_SIZE; col++)
                    {
                        // The scan is row-major, so pieces in cells before the first kind 22 or 23
                        // cell have already been tried when this returns. The return also skips
                        // the mode switch below, so drawMode stays 2 and moveInProgress stays
                        // unset.
                        if (cells[row][col].kind == 22 || cells[row][col].kind == 23)
                        {
                            return;
                        }
                        Pusher pu;
                        if ((cells[row][col].kind == 1 || cells[row][col].kind == 34 || cells[row][col].kind == 30 || cells[row][col].kind == 4 || cells[row][col].kind == 7 || cells[row][col].kind == 22 || cells[row][col].kind == 23) && (pu = cells[row][col]).moving == false)
                        {
                            if (cells[row][col].tryMove(direction) == false)
                            {
                                stopAmount = 1;
                            }
                            // Kind 4 pieces then set extraCounter and frameIndex from the
                            // direction and their neighbours' counters. A piece whose extraCounter
                            // is 0 takes 5 for a horizontal move or 6 for a vertical one.
                            if (cells[row][col].kind == 4)
                            {
                                // Kind 4 pieces pick their frame from the direction and their neighbours' counters.
                                if (direction == 1)
                                {
                                    // West.
                                    if (cells[row][col].extraCounter != 0)
                                    {
                                        // Moving west with a nonzero counter: if the left
                                        // neighbour's counter is 0, a 6 below gives 7 and a 6
                                        // above gives 9. Otherwise the piece keeps its counter and
                                        // frame.
                                        if ((col == 0 || cells[row][col - 1].extraCounter == 0) && row + 1 < GRID_SIZE && cells[row + 1][col].extraCounter == 6)
                                        {
                                            cells[row][col].extraCounter = 7;
                                            cells[row][col].frameIndex = 7;
                                        }
                                        else if ((col == 0 || cells[row][col - 1].extraCounter == 0) && row > 0 && cells[row - 1][col].extraCounter == 6)
                                        {
                                            cells[row][col].extraCounter = 9;
                                            cells[row][col].frameIndex = 9;
                                        }
                                    }
                                    else
                                    {
                                        cells[row][col].extraCounter = 5;
                                        cells[row][col].frameIndex = 5;
                                    }
                                }
                                else if (direction == 2)
                                {
                                    // East.
                                    if (cells[row][col].extraCounter != 0)
                                    {
                                        // Moving east: a left neighbour at 5 sets the counter to 5
                                        // but leaves frameIndex as it was. Otherwise, a right
                                        // neighbour at 0 with 6 above gives 10, and with 6 below
                                        // gives 8.
                                        if (col > 0 && cells[row][col - 1].extraCounter == 5)
                                        {
                                            cells[row][col].extraCounter = 5;
                                        }
                                        else if ((col + 1 == GRID_SIZE || cells[row][col + 1].extraCounter == 0) && row > 0 && cells[row - 1][col].extraCounter == 6)
                                        {
                                            cells[row][col].extraCounter = 10;
                                            cells[row][col].frameIndex = 10;
                                        }
                                        else if ((col + 1 == GRID_SIZE || cells[row][col + 1].extraCounter == 0) && row + 1 < GRID_SIZE && cells[row + 1][col].extraCounter == 6)
                                        {
                                            cells[row][col].extraCounter = 8;
                                            cells[row][col].frameIndex = 8;
                                        }
                                    }
                                    else
                                    {
                                        cells[row][col].extraCounter = 5;
                                        cells[row][col].frameIndex = 5;
                                    }
                                }
                                else if (direction == 3)
                                {
                                    // North.
                                    if (cells[row][col].extraCounter != 0)
                                    {
                                        // Moving north: with the cell above at 0, a right
                                        // neighbour at 5 gives 11 and a left neighbour at 5 gives
                                        // 14.
                                        if ((row == 0 || cells[row - 1][col].extraCounter == 0) && col + 1 < GRID_SIZE && cells[row][col + 1].extraCounter == 5)
                                        {
                                            cells[row][col].extraCounter = 11;
                                            cells[row][col].frameIndex = 11;
                                        }
                                        else if ((row == 0 || cells[row - 1][col].extraCounter == 0) && col > 0 && cells[row][col - 1].extraCounter == 5)
                                        {
                                            cells[row][col].extraCounter = 14;
                                            cells[row][col].frameIndex = 14;
                                        }
                                    }
                                    else
                                    {
                                        cells[row][col].extraCounter = 6;
                                        cells[row][col].frameIndex = 6;
                                    }
                                }
                                else if (direction == 4)
                                {
                                    // South.
                                    if (cells[row][col].extraCounter != 0)
                                    {
                                        // Moving south: with the cell below at 0, a left neighbour
                                        // at 5 gives 13 and a right neighbour at 5 gives 12.
                                        if ((row + 1 == GRID_SIZE || cells[row + 1][col].extraCounter == 0) && col > 0 && cells[row][col - 1].extraCounter == 5)
                                        {
                                            cells[row][col].extraCounter = 13;
                                            cells[row][col].frameIndex = 13;
                                        }
                                        else if ((row + 1 == GRID_SIZE || cells[row + 1][col].extraCounter == 0) && col + 1 < GRID_SIZE && cells[row][col + 1].extraCounter == 5)
                                        {
                                            cells[row][col].extraCounter = 12;
                                            cells[row][col].frameIndex = 12;
                                        }
                                    }
                                    else
                                    {
                                        cells[row][col].extraCounter = 6;
                                        cells[row][col].frameIndex = 6;
                                    }
                                }
                            }
                        }
                    }
                    // The check runs after a whole row, so every piece in the blocking row has
                    // been tried. For example, a block in row 3 leaves rows 0 to 3 handled and
                    // rows 4 to 9 untried. Dropping to mode 1 makes the code below rebuild the
                    // selection instead of locking the turn.
                    if (stopAmount == 1)
                    {
                        // A blocked piece returns the board to mode 1.
                        drawMode = 1;
                        break;
                    }
                }
            }

            // Mode 1 rebuilds the marking from the cursor; mode 2 locks further moves.
            if (drawMode == 1)
            {
                // markPath only spreads into cells whose kind is 0, so the marking it builds
                // depends on the kinds left after applyTileStates(0) runs first.
                applyTileStates(0);
                markPath(cursorCol, cursorRow);
            }
            else if (drawMode == 2)
            {
                // A completed push sets moveInProgress, so the next direction key returns at the
                // check above without moving anything.
                moveInProgress = true;
            }
            break;
        }
    }

    /** @brief Marks the pieces connected to the given cell, spreading sideways and walking downwards. */
    public final void markPath(int tileX, int posY)
    {
        // Each loop pass handles one cell and steps one row down; sideways and upward spread
        // happen by recursion. A cell gets its kind before its neighbours are examined, and
        // neighbours are followed only while isFree, so no cell is re-entered through a neighbour
        // check and the recursion ends. For example, id 1 tiles at (row 2, col 4), (3, 4) and (3,
        // 5) mark (2, 4), step down to (3, 4), then spread right to (3, 5).
        for (; posY >= 0 && posY < GRID_SIZE && tileX >= 0 && tileX < GRID_SIZE; posY++)
        {
            // An id 30 cell is marked alone and ends the walk, with no spreading.
            if (tiles[posY][tileX].id == 30)
            {
                cells[posY][tileX].kind = 30;
                cells[posY][tileX].setStart(tileX, posY);
                return;
            }
            // Reaching any id 7 cell marks every id 7 cell on the board, wherever it is, and ends
            // the walk.
            if (tiles[posY][tileX].id == 7)
            {
                for (int row = 0; row < GRID_SIZE; row++)
                {
                    for (int col = 0; col < GRID_SIZE; col++)
                    {
                        if (tiles[row][col].id == 7)
                        {
                            cells[row][col].kind = 7;
                            cells[row][col].setStart(col, row);
                        }
                    }
                }
                return;
            }
            // Only ids 1, 34, 3, 4, 22 and 23 continue; any other id, including 0, ends the walk
            // at this cell without marking it.
            if (!(tiles[posY][tileX].id == 1 || tiles[posY][tileX].id == 34 || tiles[posY][tileX].id == 3 || tiles[posY][tileX].id == 4 || tiles[posY][tileX].id == 22 || tiles[posY][tileX].id == 23))
            {
                return;
            }
            // Ids 4, 22, 23 and 34 become the kind of the same number; ids 1 and 3 both become
            // kind 1.
            if (tiles[posY][tileX].id == 4)
            {
                cells[posY][tileX].kind = 4;
            }
            else if (tiles[posY][tileX].id == 23)
            {
                cells[posY][tileX].kind = 23;
            }
            else if (tiles[posY][tileX].id == 22)
            {
                cells[posY][tileX].kind = 22;
            }
            else
            {
                if (tiles[posY][tileX].id == 34)
                {
                    cells[posY][tileX].kind = 34;
                }
                else
                {
                    cells[posY][tileX].kind = 1;
                }
            }
            // setStart takes column, then row.
            cells[posY][tileX].setStart(tileX, posY);
            // A cell on baseId 9 does not spread sideways, and a neighbour on baseId 9 is not
            // walked from the side.
            if (tiles[posY][tileX].baseId != 9)
            {
                if (tileX - 1 >= 0 && (tiles[posY][tileX - 1].id == 1 || tiles[posY][tileX - 1].id == 34 || tiles[posY][tileX - 1].id == 34 || tiles[posY][tileX - 1].id == 23 || tiles[posY][tileX - 1].id == 22 || tiles[posY][tileX - 1].id == 3 || tiles[posY][tileX - 1].id == 4) && isFree(posY, tileX - 1) && tiles[posY][tileX - 1].baseId != 9)
                {
                    markPath(tileX - 1, posY);
                }
                // Rightward spread accepts only ids 1, 34, 3 and 4, and the neighbour is set to
                // kind 1 before the call. markPath then overwrites that with the kind its own id
                // gives, such as 4 for an id 4 tile. A baseId 9 neighbour keeps kind 1 and is not
                // walked.
                if (tileX + 1 < GRID_SIZE && (tiles[posY][tileX + 1].id == 1 || tiles[posY][tileX + 1].id == 34 || tiles[posY][tileX + 1].id == 3 || tiles[posY][tileX + 1].id == 4) && isFree(posY, tileX + 1))
                {
                    cells[posY][tileX + 1].kind = 1;
                    if (tiles[posY][tileX + 1].baseId != 9)
                    {
                        markPath(tileX + 1, posY);
                    }
                }
            }
            // A baseId 8 cell stops all vertical movement: nothing above is tried and the walk
            // does not continue down.
            if (tiles[posY][tileX].baseId == 8)
            {
                return;
            }
            // Upward spread and the downward step both refuse a neighbour on baseId 8, the same
            // rule that stops the walk at such a cell.
            if (posY - 1 >= 0 && (tiles[posY - 1][tileX].id == 1 || tiles[posY - 1][tileX].id == 34 || tiles[posY - 1][tileX].id == 23 || tiles[posY - 1][tileX].id == 22 || tiles[posY - 1][tileX].id == 3 || tiles[posY - 1][tileX].id == 4) && isFree(posY - 1, tileX) && tiles[posY - 1][tileX].baseId != 8)
            {
                markPath(tileX, posY - 1);
            }
            // continue with the cell below only if it can be marked
            if (!(posY + 1 < GRID_SIZE && (tiles[posY + 1][tileX].id == 1 || tiles[posY + 1][tileX].id == 34 || tiles[posY + 1][tileX].id == 23 || tiles[posY + 1][tileX].id == 22 || tiles[posY + 1][tileX].id == 3 || tiles[posY + 1][tileX].id == 4) && isFree(posY + 1, tileX) && tiles[posY + 1][tileX].baseId != 8))
            {
                // Without this return, the loop would step to posY + 1 and the checks at the top
                // would mark that cell anyway, even if it is already marked or sits on baseId 8.
                return;
            }
        }
    }

    /** @brief Marks every connected cell as kind 1, calling clearArrows for kinds 22 and 23; posY is the column, tileX the row. */
    public final void markReachable(int posY, int tileX)
    {
        // Counted for every call, including ones whose coordinates fall outside the board.
        floodCalls++;
        // Indexing is tiles[tileX][posY], that is [row][col], since tileX carries the row and posY
        // the column.
        if (tileX >= 0 && tileX < GRID_SIZE && posY >= 0 && posY < GRID_SIZE)
        {
            if (tiles[tileX][posY].id == 4)
            {
                cells[tileX][posY].kind = 1;
            }
            if (tiles[tileX][posY].id == 7)
            {
                cells[tileX][posY].kind = 1;
            }
            if (tiles[tileX][posY].id == 1 || tiles[tileX][posY].id == 34 || tiles[tileX][posY].id == 23 || tiles[tileX][posY].id == 22 || tiles[tileX][posY].id == 3 || tiles[tileX][posY].id == 4 || tiles[tileX][posY].id == 7)
            {
                if (tiles[tileX][posY].id == 4)
                {
                    cells[tileX][posY].kind = 1;
                }
                else if (tiles[tileX][posY].id == 7)
                {
                    cells[tileX][posY].kind = 1;
                }
                else if (tiles[tileX][posY].id == 22)
                {
                    cells[tileX][posY].kind = 1;
                    // For ids 22 and 23, clearArrows gets column, row and the id; triggerPending
                    // is then cleared, so whatever clearArrows leaves set does not outlast this
                    // cell.
                    clearArrows(posY, tileX, tiles[tileX][posY].id);
                    if (triggerPending)
                    {
                        triggerPending = false;
                    }
                }
                else if (tiles[tileX][posY].id == 23)
                {
                    cells[tileX][posY].kind = 1;
                    clearArrows(posY, tileX, tiles[tileX][posY].id);
                    if (triggerPending)
                    {
                        triggerPending = false;
                    }
                }
                else
                {
                    // Both indices are already known to be in range here, so Math.abs changes
                    // nothing and this is the same cell as cells[tileX][posY].
                    cells[Math.abs(tileX)][Math.abs(posY)].kind = 1;
                }
                // setStart receives column then row, the same order markPath uses.
                cells[tileX][posY].setStart(posY, tileX);
                // Within a row the fill goes left and right (posY minus and plus 1) unless this
                // cell or the neighbour sits on baseId 9.
                if (tiles[tileX][posY].baseId != 9)
                {
                    if (posY - 1 >= 0 && (tiles[tileX][posY - 1].id == 1 || tiles[tileX][posY - 1].id == 34 || tiles[tileX][posY - 1].id == 23 || tiles[tileX][posY - 1].id == 22 || tiles[tileX][posY - 1].id == 3 || tiles[tileX][posY - 1].id == 4 || tiles[tileX][posY - 1].id == 7) && isFree(tileX, posY - 1) && tiles[tileX][posY - 1].baseId != 9)
                    {
                        markReachable(posY - 1, tileX);
                    }
                    if (posY + 1 < GRID_SIZE && (tiles[tileX][posY + 1].id == 1 || tiles[tileX][posY + 1].id == 34 || tiles[tileX][posY + 1].id == 23 || tiles[tileX][posY + 1].id == 22 || tiles[tileX][posY + 1].id == 3 || tiles[tileX][posY + 1].id == 4 || tiles[tileX][posY + 1].id == 7) && isFree(tileX, posY + 1) && tiles[tileX][posY + 1].baseId != 9)
                    {
                        markReachable(posY + 1, tileX);
                    }
                }
                // canSpread depends on the cell to the left in the same row: a baseId 8 there
                // stops the fill from going to the rows above and below, and column 0 always
                // allows it. As a field it is overwritten by each nested call, so it is read right
                // after being set, before the vertical recursion. Vertical neighbours on baseId 8
                // are also refused.
                if (posY != 0)
                {
                    canSpread = tiles[tileX][posY - 1].baseId != 8;
                }
                else
                {
                    canSpread = true;
                }
                if (canSpread)
                {
                    if (tileX - 1 >= 0 && (tiles[tileX - 1][posY].id == 1 || tiles[tileX - 1][posY].id == 34 || tiles[tileX - 1][posY].id == 22 || tiles[tileX - 1][posY].id == 23 || tiles[tileX - 1][posY].id == 3 || tiles[tileX - 1][posY].id == 4 || tiles[tileX - 1][posY].id == 7) && isFree(tileX - 1, posY) && tiles[tileX - 1][posY].baseId != 8)
                    {
                        markReachable(posY, tileX - 1);
                    }
                    if (tileX + 1 < GRID_SIZE && (tiles[tileX + 1][posY].id == 1 || tiles[tileX + 1][posY].id == 34 || tiles[tileX + 1][posY].id == 22 || tiles[tileX + 1][posY].id == 23 || tiles[tileX + 1][posY].id == 3 || tiles[tileX + 1][posY].id == 4 || tiles[tileX + 1][posY].id == 7) && isFree(tileX + 1, posY) && tiles[tileX + 1][posY].baseId != 8)
                    {
                        markReachable(posY, tileX + 1);
                    }
                }
            }
        }

        // on the outermost call the start cell keeps its special kind
        if (floodCalls == 1 && posY >= 0 && posY < GRID_SIZE && tileX >= 0 && tileX < GRID_SIZE)
        {
            // floodCalls is read after the recursion, so it is 1 only when this is the first call
            // since resolveCells reset it and no neighbour was entered. In that case the single
            // marked cell takes back the kind of its tile id (4, 7, 22, 23 or 34).
            if (tiles[tileX][posY].id == 4)
            {
                cells[tileX][posY].kind = 4;
            }
            if (tiles[tileX][posY].id == 7)
            {
                cells[tileX][posY].kind = 7;
            }
            if (tiles[tileX][posY].id == 22)
            {
                cells[tileX][posY].kind = 22;
            }
            if (tiles[tileX][posY].id == 23)
            {
                cells[tileX][posY].kind = 23;
            }
            if (tiles[tileX][posY].id == 34)
            {
                cells[tileX][posY].kind = 34;
            }
        }
    }

    /// @brief True when the cell at [posX][posY] has no kind (kind 0 == free).
    private boolean isFree(int posX, int posY)
    {
        // Only kind 0 counts as free, so any marked kind, including 1, blocks both flood fills.
        if (cells[posX][posY].kind == 0)
        {
            return true;
        }
        return false;
    }

    /// @brief Applies the marked cells to the tile layer.
    public final void resolveCells()
    {
        // floodCalls is reset here, so the next markReachable call is counted from 1.
        floodCalls = 0;
        for (int row = 0; row < GRID_SIZE; row++)
        {
            for (int col = 0; col < GRID_SIZE; col++)
            {
                // a marked cell on a base 32 tile resets the timers of all id 33 tiles
                if (cells[row][col].kind > 0 && tiles[row][col].baseId == 32)
                {
                    // Every id 33 timer is zeroed once for each marked cell on a baseId 32 tile;
                    // with several such cells the result is the same.
                    for (int subRow = 0; subRow < GRID_SIZE; subRow++)
                    {
                        for (int subCol = 0; subCol < GRID_SIZE; subCol++)
                        {
                            if (tiles[subRow][subCol].id == 33)
                            {
                                tiles[subRow][subCol].timer = 0;
                            }
                        }
                    }
                }

                // A kind 1 cell leaves only the 8/9 layer. An id 8 or 9 moves into baseId, so id 8
                // on base 0 becomes id 0 on base 8, while id 1 on base 9 becomes id 9. Any other
                // tile becomes id 0.
                if (cells[row][col].kind == 1)
                {
                    if (tiles[row][col].id == 8 || tiles[row][col].id == 9)
                    {
                        // ids 8 and 9 move to the base layer.
                        tiles[row][col].baseId = tiles[row][col].id;
                        tiles[row][col].id = 0;
                    }
                    else
                    {
                        if (tiles[row][col].baseId == 8 || tiles[row][col].baseId == 9)
                        {
                            tiles[row][col].id = tiles[row][col].baseId;
                        }
                        else
                        {
                            tiles[row][col].id = 0;
                        }
                    }
                }

                // other marked kinds clear their tile
                if (cells[row][col].kind == 4)
                {
                    // Kinds 4, 7, 22, 23, 30 and 34 always empty their tile, whatever the baseId.
                    tiles[row][col].id = 0;
                }
                if (cells[row][col].kind == 7)
                {
                    tiles[row][col].id = 0;
                }
                if (cells[row][col].kind == 22 || cells[row][col].kind == 23)
                {
                    tiles[row][col].id = 0;
                }
                if (cells[row][col].kind == 30)
                {
                    tiles[row][col].id = 0;
                }
                if (cells[row][col].kind == 34)
                {
                    tiles[row][col].id = 0;
                }

                // unmarked empty cells get their base 31, 32 or 33 id back
                if (cells[row][col].kind == 0 && tiles[row][col].baseId == 31 && tiles[row][col].id == 0)
                {
                    // These restores run after the clearing above and only touch unmarked (kind 0)
                    // cells whose id is already 0. An emptied base 31, 32 or 33 tile shows its
                    // base again, while marked cells stay empty.
                    tiles[row][col].id = 31;
                }
                if (cells[row][col].kind == 0 && tiles[row][col].baseId == 32 && tiles[row][col].id == 0)
                {
                    tiles[row][col].id = 32;
                }
                if (cells[row][col].kind == 0 && tiles[row][col].baseId == 33 && tiles[row][col].id == 0)
                {
                    tiles[row][col].id = 33;
                }
            }
        }
    }

}
