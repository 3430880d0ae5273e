/*
 * Drives a menu that has two layouts, chosen by the menuMode argument. Mode 1 is a column of four
 * text buttons (PLAY, HELP, ABOUT, SOUND ON/OFF); any other mode is a 2x2 grid of level icons,
 * with a scroll bar when there are more items than fit. The shared field selected is changed by
 * handleKey and setSelected and read by paint. After each key move, updateWindow recomputes the
 * half-open range [firstVisible, endVisible), which limits which grid items paint draws. hitTest
 * maps touch points onto the same geometry paint uses, and all of that geometry is fixed in the
 * constructor from the MainCanvas images, so those images must be loaded first.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;

public final class SelectMenu {

    private MainCanvas game;
    
    public int iconWidth;
    private int iconHeight;
    
    /**
     * Index of the highlighted item, shared by both layouts; paint, handleKey and hitTest all
     * treat it as the item index.
     */
    public int selected;
    
    private int itemCount;
    /**
     * Number of items shown at once; starts at 4 and is capped at itemCount by the constructor.
     */
    private int visibleCount;
    
    /**
     * Inclusive start of the visible window; endVisible is exclusive, so the window [0,4) covers
     * items 0 to 3.
     */
    private int firstVisible;
    private int endVisible;

    private int halfScreenWidth;
    
    private int cursorWidth;
    private int cursorHeight;
    
    private int menuX;
    private int menuY;
    private int itemSpacing;
    private int cursorOffsetX;
    private int cursorOffsetY;

    private int iconX;
    private int iconY;
    private int rowGap;

    /**
     * Loop counter for the grid draw in paint, reset to firstVisible on every call.
     */
    private int drawIndex;
    
    private int barX;
    private int barY;
    private int barTop;
    
    private int barWidth;
    private int barHeight;

    /**
     * Computes all layout values once; itemCount must be nonzero because the bar height is divided
     * by it.
     */
    public SelectMenu(MainCanvas gameInstance, int totalItems, String[] itemLabels) {
        this.game = gameInstance;
        
        this.itemCount = totalItems;
        
        this.game.lockedLevelImage.getWidth();
        this.game.lockedLevelImage.getHeight();
        
        halfScreenWidth = this.game.screenWidth / 2;
        // Moves the bar down by three quarters of topOffset, e.g. a topOffset of 40 gives 50 + 30
        // = 80.
        barTop = 50 + (this.game.topOffset * 3 / 4);
        iconX = 90;
        iconY = 60 + (this.game.topOffset * 3 / 4);
        rowGap = 45;
        barWidth = 10;
        
        visibleCount = 4;
        
        cursorWidth = this.game.selectionImage.getWidth();
        cursorHeight = this.game.selectionImage.getHeight();
        
        iconWidth = this.game.levelOneImage.getWidth();
        iconHeight = this.game.levelOneImage.getHeight();

        // Centres the button column, e.g. a screen width of 240 and a button width of 100 give x =
        // 120 - 50 = 70.
        menuX = this.game.screenWidth / 2 - cursorWidth / 2;
        menuY = 40;
        itemSpacing = 42;

        cursorOffsetX = -18;
        cursorOffsetY = -10;
        
        drawIndex = 0;
        selected = 0;
        
        // With fewer items than four, the window covers every item and updateWindow takes its
        // first branch.
        if (itemCount < visibleCount) {
            visibleCount = itemCount;
        }
        
        // Places the bar a quarter screen from the right edge, e.g. 240 - 60 = 180.
        barX = this.game.screenWidth - halfScreenWidth / 2;
        barY = barTop;
        
        // Spans from the first row to the bottom of the last visible row, e.g. 3 * 45 + 40 = 175.
        barHeight = (visibleCount - 1) * rowGap + cursorHeight;
        // Rounds down to a multiple of itemCount so each item's thumb slice is a whole number of
        // pixels, e.g. 175 / 6 * 6 = 174, giving slices of 29.
        barHeight = barHeight / itemCount * itemCount;
        
        updateWindow();
    }

    // Keeps the selected item inside the visible range [firstVisible, endVisible).
    private void updateWindow() {
        // With visibleCount 4 and itemCount 6, selecting 0 pins the window to [0,4).
        if (visibleCount == itemCount || selected == 0) {
            firstVisible = 0;
            endVisible = visibleCount;
            return;
        }

        // Selecting the last item pins the window to the end, e.g. item 5 gives [2,6); this also
        // handles a wrap from 0 to the end.
        if (selected == itemCount - 1) {
            firstVisible = itemCount - visibleCount;
            endVisible = itemCount;
            return;
        }

        // Stepping one past the window slides it down by one, e.g. [0,4) with item 4 selected
        // becomes [1,5).
        if (selected == endVisible) {
            endVisible = selected + 1;
            firstVisible = endVisible - visibleCount;
            return;
        }

        // Stepping one above the window slides it up by one, e.g. [2,6) with item 1 selected
        // becomes [1,5).
        if (selected == firstVisible - 1) {
            firstVisible = selected;
            endVisible = firstVisible + visibleCount;
            return;
        }

        // Jumps that land inside the window fall through to here and below; this keeps the window
        // from running past the last item.
        if (endVisible >= itemCount) {
            endVisible = itemCount;
            firstVisible = endVisible - visibleCount;
            return;
        }

        // Otherwise keeps firstVisible and rebuilds the end from it, so the window keeps exactly
        // visibleCount items.
        endVisible = firstVisible + visibleCount;
    }

    public final void paint(Graphics graphicsCtx, int menuMode) {
        if (menuMode == 1) {
            // Draws four rows whatever itemCount is; the rows are 42 pixels apart, starting at y =
            // 40.
            for (int idx = 0; idx < 4; idx++) {
                graphicsCtx.drawImage(game.selectionNormalImage,
                        menuX,
                        menuY + idx * itemSpacing, 0);
            }

            // Overlays the highlight image on the selected row after the normal buttons, so it is
            // drawn on top of them.
            graphicsCtx.drawImage(game.selectionImage,
                    menuX,
                    menuY + selected * itemSpacing, 0);

            for (int row = 0; row < 4; row++) {
                switch (row) {
                    case 0:
                        // Labels are placed at each button's centre point.
                        TextRenderer.drawText(
                                graphicsCtx,
                                "PLAY",
                                menuX + cursorWidth / 2,
                                menuY + row * itemSpacing + cursorHeight / 2,
                                3, TextRenderer.font, 3);
                        break;
                    case 1:
                        TextRenderer.drawText(
                                graphicsCtx,
                                "HELP",
                                menuX + cursorWidth / 2,
                                menuY + row * itemSpacing + cursorHeight / 2,
                                3, TextRenderer.font, 3);
                        break;
                    case 2:
                        TextRenderer.drawText(
                                graphicsCtx,
                                "ABOUT",
                                menuX + cursorWidth / 2,
                                menuY + row * itemSpacing + cursorHeight / 2,
                                3, TextRenderer.font, 3);
                        break;
                    case 3:
                        // The label is read from the midlet's sound flag on every paint, so a
                        // toggle shows on the next repaint.
                        if (game.midlet.soundOff) {
                            TextRenderer.drawText(
                                    graphicsCtx,
                                    "SOUND OFF",
                                    menuX + cursorWidth / 2,
                                    menuY + row * itemSpacing + cursorHeight / 2,
                                    3, TextRenderer.font, 3);
                        } else {
                            TextRenderer.drawText(
                                    graphicsCtx,
                                    "SOUND ON",
                                    menuX + cursorWidth / 2,
                                    menuY + row * itemSpacing + cursorHeight / 2,
                                    3, TextRenderer.font, 3);
                        }
                        break;
                }
            }
        } else {
            drawIndex = firstVisible;
            // Only items inside the window are drawn, and only indices 0 to 3 have positions, so
            // any other index draws nothing.
            while (drawIndex < endVisible) {
                switch (drawIndex) {
                    case 0:
                        graphicsCtx.drawImage(game.levelOneImage, iconX, iconY, 0);
                        if (selected == 0) {
                            // The highlight frame is drawn over the icon, after it, so it stays
                            // visible.
                            graphicsCtx.drawImage(game.levelSelectedImage, iconX, iconY, 0);
                        }
                        break;
                    case 1:
                        // The second column sits at iconX + 1.5 icon widths - 18, e.g. an icon
                        // width of 60 gives 90 + 90 - 18 = 162.
                        graphicsCtx.drawImage(game.levelOneImage,
                                iconX + (3 * iconWidth / 2) + cursorOffsetX,
                                iconY,
                                0);
                        if (1 == selected) {
                            graphicsCtx.drawImage(game.levelSelectedImage,
                                    iconX + (3 * iconWidth / 2) + cursorOffsetX,
                                    iconY, 0);
                        }
                        break;
                    case 2:
                        // The second row sits at iconY - 10 + (45 * 4) / 2, which is iconY + 80.
                        graphicsCtx.drawImage(game.levelOneImage,
                                iconX,
                                iconY + cursorOffsetY + (rowGap << 2) / 2,
                                0);
                        if (2 == selected) {
                            graphicsCtx.drawImage(game.levelSelectedImage,
                                    iconX,
                                    iconY + cursorOffsetY + (rowGap << 2) / 2,
                                    0);
                        }
                        break;
                    case 3:
                        graphicsCtx.drawImage(game.levelOneImage,
                                iconX + (3 * iconWidth / 2) + cursorOffsetX,
                                iconY + cursorOffsetY + (rowGap << 2) / 2,
                                0);
                        if (drawIndex == selected) {
                            graphicsCtx.drawImage(game.levelSelectedImage,
                                    iconX + (3 * iconWidth / 2) + cursorOffsetX,
                                    iconY + cursorOffsetY + (rowGap << 2) / 2,
                                    0);
                        }
                        break;
                }
                drawIndex++;
            }

            if (itemCount > visibleCount) {
                Graphics sb = graphicsCtx;
                int left = barX;
                int top = barY;

                sb.setColor(0, 0, 0);
                // Draws a black track with a white outline, then fills a white thumb for the
                // selected item.
                sb.fillRect(left, top, barWidth, barHeight);
                sb.setColor(255, 255, 255);
                sb.drawRect(left, top, barWidth, barHeight);
                // The thumb's top is selected times the slice height, e.g. a slice of 29 with item
                // 2 selected puts it 58 pixels below the top.
                sb.fillRect(left, top + (barHeight / itemCount * selected), barWidth, barHeight / itemCount);
            }
        }
    }

    public final void handleKey(int keyCode, int menuMode) {
        if (menuMode == 1) {
            // Right and down both step forward and left and up both step back, wrapping at
            // itemCount; break and return end the method alike.
            switch (keyCode) {
                case Constants.KEY_RIGHT:
                    if (selected == itemCount - 1) {
                        selected = 0;
                    } else {
                        selected++;
                    }
                    updateWindow();
                    break;
                case Constants.KEY_LEFT:
                    if (selected == 0) {
                        selected = itemCount - 1;
                    } else {
                        selected--;
                    }
                    updateWindow();
                    return;
                case Constants.KEY_DOWN:
                    if (selected == itemCount - 1) {
                        selected = 0;
                    } else {
                        selected++;
                    }
                    updateWindow();
                    return;
                case Constants.KEY_UP:
                    if (selected == 0) {
                        selected = itemCount - 1;
                    } else {
                        selected--;
                    }
                    updateWindow();
                    return;
            }
        } else {
            // Left and right both swap columns (0 and 1, 2 and 3), and up and down both swap rows
            // (0 and 2, 1 and 3); a selection outside 0 to 3 is left unchanged.
            switch (keyCode) {
                case Constants.KEY_RIGHT:
                    if (selected == 0) {
                        selected = 1;
                    } else if (selected == 1) {
                        selected = 0;
                    } else if (selected == 3) {
                        selected = 2;
                    } else if (selected == 2) {
                        selected = 3;
                    }
                    updateWindow();
                    break;
                case Constants.KEY_LEFT:
                    if (selected == 0) {
                        selected = 1;
                    } else if (selected == 1) {
                        selected = 0;
                    } else if (selected == 3) {
                        selected = 2;
                    } else if (selected == 2) {
                        selected = 3;
                    }
                    updateWindow();
                    return;
                case Constants.KEY_DOWN:
                    if (selected == 0) {
                        selected = 2;
                    } else if (selected == 1) {
                        selected = 3;
                    } else if (selected == 2) {
                        selected = 0;
                    } else if (selected == 3) {
                        selected = 1;
                    }
                    updateWindow();
                    return;
                case Constants.KEY_UP:
                    if (selected == 0) {
                        selected = 2;
                    } else if (selected == 1) {
                        selected = 3;
                    } else if (selected == 2) {
                        selected = 0;
                    } else if (selected == 3) {
                        selected = 1;
                    }
                    updateWindow();
                    return;
            }
        }
    }

    /**
     * Returns the index of the item under the point, or -1 if there is none; edges count as
     * inside, and where two areas overlap the lower index is found first.
     */
    public final int hitTest(int x, int y, int menuMode) {
        if (menuMode == 1) {
            // The button size is read from selectionImage on each call rather than from the cached
            // cursor size.
            if (x >= menuX && x <= menuX + game.selectionImage.getWidth()
                    && y >= menuY && y <= menuY + game.selectionImage.getHeight()) {
                return 0;
            }
            if (x >= menuX && x <= menuX + game.selectionImage.getWidth()
                    && y >= menuY + itemSpacing && y <= menuY + itemSpacing + game.selectionImage.getHeight()) {
                return 1;
            }
            if (x >= menuX && x <= menuX + game.selectionImage.getWidth()
                    && y >= menuY + 2 * itemSpacing && y <= menuY + 2 * itemSpacing + game.selectionImage.getHeight()) {
                return 2;
            }
            if (x >= menuX && x <= menuX + game.selectionImage.getWidth()
                    && y >= menuY + 3 * itemSpacing && y <= menuY + 3 * itemSpacing + game.selectionImage.getHeight()) {
                return 3;
            }
        } else {
            // The grid areas are one icon wide and tall, at the same positions paint uses for each
            // index.
            if (x >= iconX && x <= iconX + iconWidth
                    && y >= iconY && y <= iconY + iconHeight) {
                return 0;
            }
            // The hit areas add cursorOffsetX and cursorOffsetY as the icons are painted.
            if (x >= iconX + (3 * iconWidth / 2) + cursorOffsetX && x <= iconX + (3 * iconWidth / 2) + cursorOffsetX + iconWidth
                    && y >= iconY && y <= iconY + iconHeight) {
                return 1;
            }
            if (x >= iconX && x <= iconX + iconWidth
                    && y >= iconY + cursorOffsetY + (rowGap << 2) / 2 && y <= iconY + cursorOffsetY + (rowGap << 2) / 2 + iconHeight) {
                return 2;
            }
            if (x >= iconX + (3 * iconWidth / 2) + cursorOffsetX && x <= iconX + (3 * iconWidth / 2) + cursorOffsetX + iconWidth
                    && y >= iconY + cursorOffsetY + (rowGap << 2) / 2 && y <= iconY + cursorOffsetY + iconHeight + (rowGap << 2) / 2) {
                return 3;
            }
        }
        return -1;
    }

    /**
     * Indices at or above visibleCount are ignored; the window is not recomputed here, unlike
     * after a key move.
     */
    public final void setSelected(int idx) {
        if (idx < visibleCount) {
            this.selected = idx;
        }
    }

}
