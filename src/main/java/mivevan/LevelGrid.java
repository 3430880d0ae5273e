/*
 * Drives the paged level-select grid: it lays out numbered level cells, pages and scrolls them,
 * and turns key presses into a chosen level. init loads the cell and selection images, takes the
 * cell size from the cell image, and fits as many rows and columns as the screen allows, widening
 * the gaps to use the leftover space. pageCols, perPage, pageStart and pageEnd are set only in
 * updateScroll, so updateScroll has to run after init before paint or handleKey read them.
 * handleKey changes selected and then calls updateScroll, which works out the page from selected
 * and steps any page slide. The select key starts gameplay for an unlocked level, and the right
 * soft key goes back to the room screen.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The <code>LevelGrid</code> class defines the levels for the "select levels (Room No.)" option 
 */
public final class LevelGrid
{
    MainCanvas game;
    private Image levelImage,  selectionImage;	//level images
    int marginLeft, marginTop;		//margin
    private int frame;
    private int cellX, cellY;
    int cellGap, cellSize;
    int bottomMargin;
    /**
     * scrollOffset is the pixel shift that paint subtracts from every cell's x; updateScroll grows
     * or shrinks it while a slide is running and puts it back to 0 when the slide ends.
     */
    int rows, columns, touchX, touchY, scrollOffset;
    /**
     * Set back to 0 whenever updateScroll finishes a slide.
     */
    int dragTime;			//drag time
    int scrollDir;			//scroll direction: 0 - left, 2 - right, 1 and 3 - back to rest, -1 - idle
    int pageCount;			//total pages
    int currentPage;		//current page
    private int pageRows;		//current page row
    int pageCols;			//current page col
    private int levelCount;		//total level count
    int perPage;			//levels per page
    int selected;			//index of the selected level
    /**
     * pageStart is included and pageEnd is not: the current page shows level indices pageStart to
     * pageEnd - 1.
     */
    int pageStart, pageEnd;
    int cellWidth, cellHeight, colGap, rowGap;
    int state;
    /**
     * On pointer devices, paint draws the selection image only while this is true.
     */
    boolean highlight  = false ;

    /**
     * Creates LevelGrid instance
     * @param game <code>MainCanvas</code> instance
     */
    LevelGrid(MainCanvas game)
    {
        this.game = game;
    }

    /**
     * Initializes Level Grid
     */
    public final void init()
    {
        try
        {
            // The images stay loaded between calls and are reloaded only after releaseImages has
            // set them to null.
            if (levelImage == null)
                levelImage = Image.createImage("/lvl_1.png");
            if (selectionImage == null)
                selectionImage = Image.createImage("/lvl_selection.png");
        }
        catch (Exception e)
        {
        	System.out.println("Grid Menu error in loadImage " + e.toString());        	
        }
        try
        {
            Image.createImage("/numbers.png");   
        }
        catch (Exception e)
        {
        }
        // compute xOffset, yOffset and width, height of the one cell image
        frame = 0;
        cellX = cellY=0;
        touchX = touchY=0;
        scrollOffset = dragTime = 0;
        scrollDir = -1;
        selected = 0;
        currentPage = 1;
        selected = 0;
        // Indices 0 to 24 stand for level numbers 1 to 25, because paint and handleKey add 1 to
        // the index.
        levelCount = 25;

        marginLeft = 30;
        marginTop = 55;
        cellGap =4;
        cellSize = 8;

        // Example: a 60x48 cell image gives cellWidth = 120/3 = 40, colGap = 13 and rowGap = 6.
        // Setting the gaps again here means that repeated init calls do not pile up the widening
        // done by computeColumns and computeRows.
        cellHeight = levelImage.getHeight();
        cellWidth = (2 * levelImage.getWidth()) / (3);
        colGap = (cellWidth / 3);
        rowGap = (cellHeight / 8);

		bottomMargin = 30;
        //make title position to the center
        game.titleX =game.getWidth()/2;
		game.titleY = 40;
        
        // Each method widens its own gap as a side effect, so the gaps used from here on are the
        // widened ones.
        rows = computeRows();
        columns = computeColumns();
        state = 11;
    }

    /**
     * Computes the number of columns
     * @return columns count
     */
    private int computeColumns()
    {
        int col = 1;
        boolean isFit = true;
        int w = cellWidth;
        while(isFit)
        {
            // The first cell needs no gap, and each further column costs one gap plus one cell.
            // Example: the usable width is 240 - 60 = 180 with cellWidth 40 and colGap 13, so w
            // goes 40, 93, 146; 199 does not fit, which gives 3 columns.
            if ( w + cellWidth + colGap <= (game.screenWidth - (2 * marginLeft)) )
            {
                w += cellWidth + colGap;
                col++;
            }
            else
                isFit = false;
        }
        // The leftover width is divided by the column count and added to the gap. In the example,
        // (180 - 146) / 3 = 11, so colGap becomes 24. At least one column is returned even if one
        // cell does not fit.
        colGap = colGap + ( (game.screenWidth - (2 * marginLeft) - w) / col);
        return col;
    }

    /**
     * Computes the number of rows
     * @return rows count
     */
    private int computeRows()
    {
        int row = 1;
        boolean isFit = true;
        // Unlike the column count, the first row is counted with one gap. Example: screenHeight
        // 320 leaves 320 - 85 = 235, and with cellHeight 48 and rowGap 6, h goes 54, 108, 162,
        // 216, which gives 4 rows.
        int h = cellHeight + rowGap;
        while(isFit)
        {
            if ( h + cellHeight + rowGap <= (game.screenHeight - (marginTop + bottomMargin) ) )
            {
                h += cellHeight + rowGap;
                row++;
            }
            else
                isFit = false;
        }
        // In the example, (235 - 216) / 4 = 4, so rowGap becomes 10.
        rowGap = rowGap + ( (game.screenHeight - (marginTop + bottomMargin) - h) / row);
        System.out.println( " row " + h + "  " + (game.screenHeight - (marginTop + bottomMargin)) );
       return row;
    }

    /**
     * Drops both grid images so the next init loads them again. It is called before moving to
     * gameplay or to the room screen.
     */
    private void releaseImages()
    {
        levelImage = null;
        selectionImage = null;
        System.gc();
    }

    /**
     * Repaints the <code>LevelGrid</code> screen
     * @param g graphic object where drawing operation is carried out
     * @param start In case of a scroll nearly two screens are drawn simultaneously
     * so this value refers to the start index of the levels for the current screen
     * @param end Value referring to the end index of the level for the current screen
     * @param index Refers to the screen number which is being drawn
     */
    final void paint(Graphics g, int start, int end, int index)
    {
        // frame counts paint calls and wraps from 7 back to 0.
        if (frame > 6) frame = 0;
        int x_offset = 0, y_offset = 0;
        // The clamp stops a short last page, such as 24 to 36 with only 25 levels, from drawing
        // cells past the last level.
        if (end > levelCount) end = levelCount;
        for (int level = start; level < end; level++) {
            // index * screenWidth places screen number index one full width to the right, so two
            // pages can slide together. Example: marginLeft 30, colGap 24, cellWidth 40, column 2,
            // index 1, screenWidth 240 and no scroll give 30 + 48 + 80 + 240 = 398.
            cellX = marginLeft + (x_offset * colGap) + (x_offset * cellWidth) - scrollOffset + (index * game.screenWidth);
            cellY = marginTop + (y_offset * rowGap) + (y_offset * cellHeight);
            g.setColor(200,100,100);
            if (levelImage != null)
             g.drawImage(levelImage, cellX + (cellWidth/2), cellY + (cellHeight/2),3);
            if (level == selected && selectionImage != null)
            {
            	// Without a pointer the selection is always drawn; with a pointer it is drawn only
            	// while highlight is set.
            	if (game.pointerSupported == false)
                    g.drawImage(selectionImage, cellX + (cellWidth/2), cellY + (cellHeight/2), Graphics.VCENTER | Graphics.HCENTER);
            	else if(highlight)
                    g.drawImage(selectionImage, cellX + (cellWidth/2), cellY + (cellHeight/2), Graphics.VCENTER | Graphics.HCENTER);
            }
           
            String levelLabel = (level + 1) + "";
            // A level is unlocked when its index is at most the counter of the room picked on the
            // room screen. For example, a counter of 3 shows labels for levels 1 to 4 and the
            // locked image for the rest.
            if(level <= game.progressData.counters[game.roomScreen.roomMap.selected]){
            TextRenderer.drawText(g,levelLabel, cellX + (cellWidth/2)  , cellY + (cellHeight/2), Graphics.VCENTER | Graphics.HCENTER,TextRenderer.fontStyle, 0x5);
            // The label is drawn again one pixel up and to the left in a second style, on top of
            // the first.
            TextRenderer.drawText(g,levelLabel, cellX + (cellWidth/2)-1  , cellY + (cellHeight/2)-1, Graphics.VCENTER | Graphics.HCENTER,TextRenderer.fontStyle, 3);

            TextRenderer.drawText(g,levelLabel, cellX + (cellWidth/2)-1  , cellY + (cellHeight/2)-1, Graphics.VCENTER | Graphics.HCENTER,TextRenderer.fontStyle, 3);
            TextRenderer.drawText(g,levelLabel, cellX + (cellWidth/2)-1  , cellY + (cellHeight/2)-1, Graphics.VCENTER | Graphics.HCENTER,TextRenderer.fontStyle, 3);}
            else
            {
                if(game.lockedLevelImage != null)
                g.drawImage(game.lockedLevelImage, cellX + (cellWidth/2), cellY + (cellHeight/2), Graphics.VCENTER | Graphics.HCENTER);
            }
           
            x_offset++;
            // Cells fill from left to right and wrap to the next row after pageCols cells.
            if (x_offset >= pageCols)
            {
                x_offset = 0;
                y_offset++;
            }
        }
       
        frame++;
    }

    final void updateScroll()
    {
        state = 11;
        pageCols = columns;
        pageRows = rows;
        // Example: 3 columns and 4 rows give perPage = 12, so 25 levels need 25 / 12 + 1 = 3
        // pages.
        perPage = pageCols * pageRows;

        if (levelCount % perPage == 0)
            pageCount = (int)(levelCount / perPage);
        else
            pageCount = (int)(levelCount / perPage) + 1;

        // This clamp comes after pageCount, so a grid that holds every level still gives a page
        // count of 1.
        if (perPage > levelCount)
            perPage = levelCount;

        // Example with perPage 12: selected 5 is on page 1, 12 is on page 2, 17 is on 17 / 12 + 1
        // = 2, and 24 is on page 3.
        if (selected < perPage)
        {
            if (selected < 0)
                selected = 0;
            currentPage = 1;
        }
        else if (selected == perPage)
            currentPage = 2;
        else if (selected > perPage)
            currentPage = (int)(selected / perPage) + 1;

        if (currentPage == pageCount)
        {
            pageStart = perPage * (pageCount - 1);
            pageEnd = pageStart + perPage;
            if (pageEnd > levelCount)
                pageEnd = levelCount;
            // Only the last page can be short. For example, with pageStart 24 and pageEnd 25,
            // pageRows becomes 1 / 3 = 0 plus 1 for the remainder, which is 1. This keeps the up
            // and down keys inside the cells that exist.
            if ((pageEnd - pageStart) < perPage)
            {
                pageRows = (pageEnd - pageStart) / pageCols;
                if ((pageEnd - pageStart) % pageCols != 0)
                    pageRows = (pageEnd - pageStart) / pageCols + 1;
            }
        }
        else
        {
            pageStart = (currentPage - 1) * (perPage);
            pageEnd = pageStart + perPage;
        }
        if (scrollDir == 0)
        {
            // Each call moves the page left by half a cell. With cellWidth 40 and screenWidth 240,
            // the slide ends on the 13th call, when the offset reaches 260.
            scrollOffset += (cellWidth / 2);
            if ((game.screenWidth - scrollOffset) < 0)
            {
                scrollOffset = 0;
                dragTime = 0;
                scrollDir = -1;
                if (currentPage < pageCount)
                {
                    currentPage++;
                    selected += perPage;
                    // scrollDir is already -1, so this nested call only works out the new page
                    // bounds and does not slide again.
                    updateScroll();
                    // selected moved to the same slot on the next page, so it is pulled back if
                    // the next page is shorter.
                    if (selected >= pageEnd) selected = pageEnd - 1;
                }
            }
        }
        else if (scrollDir == 2)
        {
            scrollOffset -= (cellWidth / 2);
            // The slide to the right ends once the offset has gone below minus one screen width.
            if ((game.screenWidth + scrollOffset) < 0)
            {
                scrollOffset = 0;
                dragTime = 0;
                scrollDir = -1;
                if (currentPage > 1)
                {
                    currentPage--;
                    selected -= perPage;
                    updateScroll();
                }
            }
        }
        else if (scrollDir == 3)
        {
            // scrollDir 3 moves a positive offset back toward 0, and scrollDir 1 moves a negative
            // one, each by a third of a cell per call. Each snaps to exactly 0 once it crosses.
            scrollOffset -= (cellWidth/3);
            if (scrollOffset < 0)
            {
                scrollOffset = 0;
                dragTime = 0;
                scrollDir = -1;
            }
        }
        else if (scrollDir == 1)
        {
            scrollOffset += (cellWidth/3);
            if (scrollOffset > 0)
            {
                scrollOffset = 0;
                dragTime = 0;
                scrollDir = -1;
            }
        }
        state = 12;
    }

    /**
     * Handles the user input on <code>LevelGrid</code> screen
     * @param keyCode the key code of the pressed key
     */
    final void handleKey(int keyCode)
    {
        switch (keyCode)
        {
                //left arrow key...
            case Constants.KEY_LEFT:
                // At index 0 the left key wraps to the last level. This test comes first because
                // pageStart is also 0 on the first page.
                if (this.selected == 0)
                {
                    currentPage = pageCount;
                    selected = levelCount - 1;
                }
                else if (this.selected == pageStart)
                {
                    this.selected = pageStart - 1;
                    if (currentPage > 1)
                        currentPage--;
                }
                else
                    selected--;
                updateScroll();
                break;
                //right arrow key...
            case Constants.KEY_RIGHT:
                // From the last level the right key wraps to level index 0, and from a page's last
                // slot it moves to the next page's first slot.
                if (selected + 1 >= levelCount)
                {
                    selected = 0;
                    currentPage = 1;
                }
                else if (selected == pageEnd - 1)
                {
                    if (currentPage < pageCount)
                        currentPage++;
                    selected = pageEnd;
                }
                else
                    selected++;
                updateScroll();
                break;
                //up arrow key...
            case Constants.KEY_UP:
                // From the top row the up key wraps to the same column in the bottom row. Example
                // with 3 columns and 4 rows: selected 1 becomes 1 + 9 = 10. If that cell is past a
                // short page's end, the selection moves to pageEnd - pageCols.
                if ((selected - pageCols) >= pageStart)
                    selected -= pageCols;
                else
                {
                    selected += (pageCols * (pageRows - 1));
                    if (selected >= pageEnd)
                        selected = pageEnd - pageCols;
                }
                updateScroll();
                break;
                //down arrow key...
            case Constants.KEY_DOWN:
                if ((selected + pageCols) <= (pageEnd - 1))
                    selected += pageCols;
                else
                {
                    // This wrap uses the full grid's row count, not pageRows. Example: selected 10
                    // on a full 3x4 page becomes 10 - 9 = 1. On a one-cell last page starting at
                    // 24, it drops to 15 and is then clamped back to 24.
                    selected -= (pageCols * (rows - 1));
                    if (selected <= pageStart)
                        selected = pageStart;
                }
                updateScroll();
                break;
                //left softkey, fire key...
            case Constants.KEY_LEFT_SOFT:
            case Constants.KEY_SELECT:
                // Uses the same unlock test as paint, so a locked level ignores the select keys.
                if(selected <= game.progressData.counters[game.roomScreen.roomMap.selected])
                {
                    // The grid, background and title images are dropped before the gameplay screen
                    // loads its own level.
                    releaseImages();
                this.game.backgroundImage = null;
                this.game.titleImage = null;
                System.gc();
                    game.screenState = 7; // gameplay screen
                    // Initialise the gameplay screen here itself
                    int levelNumber = selected + 1;
                    game.gameplayScreen.levelNumber = levelNumber;
                    GameplayScreen pGPS = game.gameplayScreen;
				    // Only levels 1 to 5 create a holder object here before loadLevel is called;
				    // level 6 and above go straight to loadLevel.
				    switch(levelNumber)
                    {
                        case 1:
                        case 2:
                            pGPS.levelOne = new LevelOne();
                            break;

                        case 3:
                            pGPS.levelData = new LevelData();
                            break;

                        case 4:
                            pGPS.levelTable = new LevelTable();
                            break;

                        case 5:
                            pGPS.levelFive = new LevelFive();
                            break;
                    }
                    pGPS.loadLevel(levelNumber);
                }
                break;
                //right softkey...
            case Constants.KEY_RIGHT_SOFT:
                {
                // The room screen is set up before it becomes the active screen, and the grid
                // images are freed afterwards.
                game.roomScreen.init();
                game.screenState = 16; // room selection screen
                releaseImages();
                }
                break;
		}
    }
}
