/*
 * Draws, navigates and hit-tests two menu layouts that share one `selected` index. Mode 1 is a
 * vertical column of four buttons. Any other mode is a two-by-two grid of room tiles with a scroll
 * bar. The constructor derives all positions from the canvas's screen size, extra height and image
 * sizes, then sets the visible window. onKey moves `selected` and calls setVisibleMenus to keep
 * the window [firstVisible, lastVisible) around it. paint draws only that window in grid mode.
 * hitTest maps a point to an item index, or to -1.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;

public final class MainMenu {

    private GameCanvas game;
    private int buttonX;
    private int buttonSpacing;
    private int buttonTop;
    private int centerX;
    private int listY;
    private int roomX;
    private int roomY;
    /**
     * Half the room image width, used both as a tile's horizontal extent and to place the second
     * column.
     */
    public int roomHalfWidth;
    private int roomHeight;
    private int buttonWidth;
    private int buttonHeight;
    private int roomSpacing;
    /**
     * Index of the highlighted item, kept in 0..itemCount-1 by button-mode keys; grid-mode keys
     * only swap among 0..3.
     */
    public int selected;
    /**
     * First item of the half-open grid window [firstVisible, lastVisible) that paint draws.
     */
    private int firstVisible;
    private int lastVisible;
    /**
     * How many grid items fit at once: 4, or itemCount if that is smaller.
     */
    private int visibleCount;
    private int itemCount;
    /**
     * Loop counter for paint's grid loop, held as a field.
     */
    private int drawIndex;
    private int scrollX;
    private int scrollY;
    private int scrollWidth;
    private int scrollHeight;

    public MainMenu(GameCanvas midlet, int len, String[] text) {
        game = midlet;
        itemCount = len;
        game.background.getWidth();
        game.background.getHeight();
        centerX = game.screenWidth / 2;
        // Integer arithmetic; for example, extraHeight 40 gives 110 + 30 = 140. Only the scroll
        // bar uses this value.
        listY = 110 + game.extraHeight * 3 / 4;
        roomX = 15;
        roomY = 38 + game.extraHeight * 3 / 4;
        roomSpacing = 25;
        scrollWidth = 10;
        visibleCount = 4;
        buttonWidth = game.buttonSelected.getWidth();
        buttonHeight = game.buttonSelected.getHeight();
        roomHalfWidth = game.roomImage.getWidth() / 2;
        roomHeight = game.roomImage.getHeight();
        buttonX = game.screenWidth / 2 - buttonWidth / 2;
        buttonSpacing = 25;
        buttonTop = 30;
        drawIndex = 0;
        selected = 0;
        // Clamping here keeps setVisibleMenus from opening a window wider than the list.
        if (itemCount < visibleCount) {
            visibleCount = itemCount;
        }
        // Three quarters across the screen; for example, width 240 gives 240 - 120 / 2 = 180.
        scrollX = game.screenWidth - centerX / 2;
        scrollY = listY;
        // itemCount must be nonzero, since the next line and paint divide by it.
        scrollHeight = buttonHeight + (visibleCount - 1) * roomSpacing;
        // Rounds the track down to a multiple of itemCount, so each item gets an equal whole-pixel
        // slice for the handle. For example, button height 20 and 4 visible items give 20 + 75 =
        // 95. With itemCount 4 this becomes 92, so each slice is 23 px.
        scrollHeight = (scrollHeight / itemCount) * itemCount;
        setVisibleMenus();
    }

    // keeps the selected item inside the visible range
    private void setVisibleMenus() {
        // When every item fits, or the first item is selected, the window is simply
        // 0..visibleCount.
        if (visibleCount != itemCount && selected != 0) {
            // Selecting the last item, for example by wrapping from 0, snaps the window to the end
            // of the list.
            if (selected == itemCount - 1 && selected != 0) {
                firstVisible = itemCount - visibleCount;
                lastVisible = itemCount;
                return;
            }
            // Selection stepped one past the bottom shifts the window down by one. For example,
            // with 6 items and window 0..4, selecting 4 gives window 1..5.
            if (selected == lastVisible && selected != 0) {
                lastVisible = selected + 1;
                firstVisible = lastVisible - visibleCount;
                return;
            }
            // Selection stepped one above the top shifts the window up by one.
            if (selected == firstVisible - 1 && selected != 0) {
                firstVisible = selected;
                lastVisible = firstVisible + visibleCount;
                return;
            }
            // Otherwise the window keeps its start, but is pulled back if its end ran past the
            // list.
            if (lastVisible >= itemCount) {
                lastVisible = itemCount;
                firstVisible = lastVisible - visibleCount;
                return;
            } else {
                lastVisible = firstVisible + visibleCount;
                return;
            }
        } else {
            firstVisible = 0;
            lastVisible = visibleCount;
            return;
        }
    }

    public final void paint(Graphics g, int menubg) {
        // Button mode: the four plain buttons are drawn first, so the selected image painted
        // afterwards covers the one at `selected`.
        if (menubg == 1) {

            for (int i = 0; i < 4; i++) {
                g.drawImage(game.button, buttonX, buttonSpacing * i + buttonTop, 0);
            }
            g.drawImage(game.buttonSelected, buttonX, buttonSpacing * selected + buttonTop, 0);
            for (int i = 0; i < 4; i++) {
                switch (i) {
                    case 0:
                        BitmapFont.drawString(g, "PLAY", buttonX + buttonWidth / 2, buttonHeight / 2 + buttonTop + i * buttonSpacing, Graphics.HCENTER | Graphics.VCENTER, BitmapFont.fontHeight, 3);
                        break;
                    case 1:
                        BitmapFont.drawString(g, "HELP", buttonX + buttonWidth / 2, buttonHeight / 2 + buttonTop + i * buttonSpacing, Graphics.HCENTER | Graphics.VCENTER, BitmapFont.fontHeight, 3);
                        break;
                    case 2:
                        BitmapFont.drawString(g, "ABOUT", buttonX + buttonWidth / 2, buttonHeight / 2 + buttonTop + i * buttonSpacing, Graphics.HCENTER | Graphics.VCENTER, BitmapFont.fontHeight, 3);
                        break;
                    case 3:
                        // The label names the action a press would take, so "SOUND OFF" shows
                        // while sound is enabled.
                        if (game.midlet.soundEnabled) {
                            BitmapFont.drawString(g, "SOUND OFF", buttonX + buttonWidth / 2, buttonHeight / 2 + buttonTop + i * buttonSpacing, Graphics.HCENTER | Graphics.VCENTER, BitmapFont.fontHeight, 3);
                        } else {
                            BitmapFont.drawString(g, "SOUND ON", buttonX + buttonWidth / 2, buttonHeight / 2 + buttonTop + i * buttonSpacing, Graphics.HCENTER | Graphics.VCENTER, BitmapFont.fontHeight, 3);
                        }
                        break;
                }
            }
        } else {
            // Grid mode: only items inside the window are drawn. Only indices 0..3 have a
            // position, and any higher index draws nothing.
            for (drawIndex = firstVisible; drawIndex < lastVisible; drawIndex++) {
                switch (drawIndex) {
                    case 0:
                        
                        g.drawImage(game.roomImage, roomX, roomY, 0);
                        if (selected == 0) {
                            g.drawImage(game.roomSelected, roomX, roomY, 0);
                        }
                        break;
                    case 1:
                        // Second column. For example, roomX 15 and roomHalfWidth 40 give 15 + 15 +
                        // 60 = 90.
                        g.drawImage(game.roomImage, 15 + roomX + 3 * roomHalfWidth / 2, roomY, 0);
                        if (1 == selected) {
                            g.drawImage(game.roomSelected, 15 + roomX + 3 * roomHalfWidth / 2, roomY, 0);
                        }
                        break;
                    case 2:
                        // Second row sits (25 << 2) / 2 + 2 = 52 px below the first.
                        g.drawImage(game.roomImage, roomX, roomY + 2 + (roomSpacing << 2) / 2, 0);
                        if (2 == selected) {
                            g.drawImage(game.roomSelected, roomX, roomY + 2 + (roomSpacing << 2) / 2, 0);
                        }
                        break;
                    case 3:
                        g.drawImage(game.roomImage, 15 + roomX + 3 * roomHalfWidth / 2, 2 + roomY + (roomSpacing << 2) / 2, 0);
                        if (drawIndex == selected) {
                            g.drawImage(game.roomSelected, 15 + roomX + 3 * roomHalfWidth / 2, 2 + roomY + (roomSpacing << 2) / 2, 0);
                        }
                        break;
                }
            }
            //draws the scroll bar and its handle
            if (itemCount > visibleCount) {
                g.setColor(0, 0, 0);
                g.fillRect(scrollX, scrollY, scrollWidth, scrollHeight);
                g.setColor(255, 255, 255);
                g.drawRect(scrollX, scrollY, scrollWidth, scrollHeight);
                g.fillRect(scrollX, scrollY + (scrollHeight / itemCount) * selected, scrollWidth, (scrollHeight / itemCount));
            }
        }
    }

    public final void onKey(int key, int menubg) {
        // Button mode: up/left step back and down/right step forward, wrapping at both ends. For
        // example, up from 0 goes to itemCount - 1.
        if (menubg == 1) {
            switch (key) {
                case Constants.KEY_UP:
                    if (selected == 0) {
                        selected = itemCount - 1;
                    } else {
                        selected--;
                    }
                    setVisibleMenus();
                    return;
                case Constants.KEY_DOWN:
                    if (selected == itemCount - 1) {
                        selected = 0;
                    } else {
                        selected++;
                    }
                    setVisibleMenus();
                    return;
                case Constants.KEY_RIGHT:
                    if (selected == itemCount - 1) {
                        selected = 0;
                    } else {
                        selected++;
                    }
                    setVisibleMenus();
                    return;
                case Constants.KEY_LEFT:
                    if (selected == 0) {
                        selected = itemCount - 1;
                    } else {
                        selected--;
                    }
                    setVisibleMenus();
                    return;
            }
        } else {
            // Grid mode: up and down both swap rows (0↔2, 1↔3), and left and right both swap
            // columns (0↔1, 2↔3). Other keys leave the selection and window unchanged.
            switch (key) {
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
                    setVisibleMenus();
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
                    setVisibleMenus();
                    return;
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
                    setVisibleMenus();
                    return;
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
                    setVisibleMenus();
                    return;
            }
        }
    }

    public final int hitTest(int x, int y, int menubg) {
        if (menubg == 1) {
            // Bounds are inclusive and tested in order, so a point where two button rectangles
            // overlap returns the lower index.
            if (x >= buttonX && x <= buttonX + game.buttonSelected.getWidth() && y >= buttonTop && y <= buttonTop + game.buttonSelected.getHeight()) {
                return 0;
            } else if (x >= buttonX && x <= buttonX + game.buttonSelected.getWidth() && y >= buttonTop + buttonSpacing && y <= buttonTop + buttonSpacing + game.buttonSelected.getHeight()) {
                return 1;
            } else if (x >= buttonX && x <= buttonX + game.buttonSelected.getWidth() && y >= buttonTop + 2 * buttonSpacing && y <= buttonTop + 2 * buttonSpacing + game.buttonSelected.getHeight()) {
                return 2;
            } else if (x >= buttonX && x <= buttonX + game.buttonSelected.getWidth() && y >= buttonTop + 3 * buttonSpacing && y <= buttonTop + 3 * buttonSpacing + game.buttonSelected.getHeight()) {
                return 3;
            }
        } else {
            // Tile rectangles are roomHalfWidth wide and roomHeight tall. The second column starts
            // at roomX + 3 * roomHalfWidth / 2, and the second row starts (roomSpacing << 2) / 2 =
            // 50 px lower.
            if (x >= roomX && x <= roomX + roomHalfWidth && y >= roomY && y <= roomY + roomHeight) {
                return 0;
            } else if (x >= roomX + 3 * roomHalfWidth / 2 && x <= roomX + 3 * roomHalfWidth / 2 + roomHalfWidth && y >= roomY && y <= roomY + roomHeight) {
                return 1;
            } else if (x >= roomX && x <= roomX + roomHalfWidth && y >= roomY + (roomSpacing << 2) / 2 && y <= roomY + (roomSpacing << 2) / 2 + roomHeight) {
                return 2;
            } else if (x >= roomX + 3 * roomHalfWidth / 2 && x <= roomX + 3 * roomHalfWidth / 2 + roomHalfWidth && y >= roomY + (roomSpacing << 2) / 2 && y <= roomY + (roomSpacing << 2) / 2 + roomHeight) {
                return 3;
            }
        }
        // Reached when no button or tile contains the point.
        return -1;
    }

    /**
     * Accepts only indices below visibleCount and ignores any others; the visible window is not
     * recomputed.
     */
    public final void setSelected(int sl) {
        if (sl < visibleCount) {
            selected = sl;
        }
    }
}
