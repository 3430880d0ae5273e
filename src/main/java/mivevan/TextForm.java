/*
 * Word-wraps a string into lines and draws them as a scrollable text panel with a label, title and
 * scroll bar. It also handles the panel's keys. setText splits at newlines, wraps at spaces
 * against a width limit, and grows the line array through ensureCapacity. paint draws from
 * firstLine while lines fit in the box and records lastLine, which onKeyPressed uses to decide
 * whether down may scroll. Layout and key actions depend on game.state: states 1 and 4 center the
 * text, and soft keys change the state, switch the sound flag or destroy the app.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextForm {

    private int wrapWidth;
    private int textHeight;
    private int textX;
    int textY;
    private int labelY;
    private int lineHeight;
    private int scrollBarX;
    /**
     * Index of the top line drawn; moved by up and down, reset to 0 by setText.
     */
    private int firstLine;
    private int scrollBarWidth;
    private int scrollBarHeight
            ;
    int offsetX
            ;
    int offsetY;
    /**
     * One past the last line drawn, written by each paint.
     */
    private int lastLine
            ;
    private int totalLines;
    /**
     * Number of wrapped lines. It is 0 before the first setText and at least 1 after.
     */
    private int lineCount;
    private String[] text;
    private String title;
    String enterLabel;
    GameCanvas game;
    private Image boardImage;

    public TextForm(GameCanvas midlet) {
        text = new String[5];
        text[0] = null;
        text[1] = null;
        text[2] = null;
        text[3] = null;
        text[4] = null;
        title = "Welcome";
        enterLabel = " ";
        game = midlet;
        wrapWidth = 80;
        textHeight = 70;
        textX = 18;
        textY = 60 + game.extraHeight / 2;
        // Label sits one and a half font heights plus 5 px above the text. For example, textY 60
        // and font height 10 give 40.
        labelY = textY - (3 * BitmapFont.fontHeight) / 2 - 5;
        lineHeight = 14;
        scrollBarWidth = 4;
        // Keeps the bar one bar width in from the right edge.
        scrollBarX = game.screenWidth - (scrollBarWidth<<1);
    }

    public final void loadBoard() {
        try {
            // Loads only once. A failed load leaves boardImage null, so a later call tries again.
            if (boardImage == null) {
                boardImage = Image.createImage("/board.png");
            }
        } catch (Exception e) {
            return;
        }
    }

    public final void paint(Graphics g) {
        try {
            // draw label
            switch (game.state) {
                case 1:
                case 4: //exit
                    BitmapFont.drawString(g, enterLabel, game.screenWidth / 2, game.screenHeight / 2 - (BitmapFont.fontHeight<<1), Graphics.TOP | Graphics.HCENTER, BitmapFont.fontHeight, 3);
                    break;
                default:
                    BitmapFont.drawString(g, enterLabel, game.screenWidth / 2, labelY, Graphics.TOP | Graphics.HCENTER, BitmapFont.fontHeight, 3);
                    break;
            }

            // draw title
            int h = textX;
            int nextY = textY; //initY;
            int z = Graphics.LEFT | Graphics.TOP;
            switch (game.state) {
                case 1:
                case 4: //exit
                    h = game.screenWidth / 2;
                    nextY = game.screenHeight / 2 + BitmapFont.fontHeight;
                    z = Graphics.TOP | Graphics.HCENTER;
                    break;
                case 6:
                    h = game.screenWidth / 2;
                    z = Graphics.TOP | Graphics.HCENTER;
                    break;
            }

            // The title shows only while no text is set, because setText always leaves lineCount
            // at 1 or more.
            if (lineCount == 0) {
                BitmapFont.drawString(g, title, textX, nextY, Graphics.LEFT | Graphics.TOP, BitmapFont.fontHeight, 3);
                return;
            }

            // draw text
            int i = firstLine;
            // Stops when the next line would reach the bottom of the box. With textHeight 70 and
            // lineHeight 14, offsets 0, 14, 28 and 42 fit, so four lines show.
            for (; i < lineCount && nextY + lineHeight < textHeight + textY; nextY += lineHeight, i++) {
                BitmapFont.drawString(g, text[i], h, nextY, z, BitmapFont.fontHeight, 3);
            }
            lastLine = i;
            // draw scroll bar
            if (totalLines > (lastLine - firstLine)) {
                scrollBarHeight = ((lastLine - firstLine - 1) * lineHeight + BitmapFont.fontHeight);
                scrollBarHeight = (((scrollBarHeight / (totalLines - (lastLine - firstLine) + 1)) * (totalLines - (lastLine - firstLine) + 1)));
                g.setColor(2, 2, 2);
                g.fillRect(scrollBarX, textY + BitmapFont.fontHeight / 2, scrollBarWidth, scrollBarHeight);
                g.setColor(255, 255, 255);
                g.fillRect(scrollBarX, textY + BitmapFont.fontHeight / 2 + (scrollBarHeight / (totalLines - (lastLine - firstLine) + 1)) * firstLine, scrollBarWidth, (scrollBarHeight / (totalLines - (lastLine - firstLine) + 1)));
            }
        } catch (Exception e) {
            return;
        }
    }


    public final void setText(String _confs) {
        // firstCharIndex marks the start of characters not yet copied into a line.
        int firstCharIndex = 0;
        // accumulateWidth is the width of those pending characters; width is the drawn width of
        // text already placed on the current line.
        int accumulateWidth = 0;
        int width = 0;
        firstLine = 0;
        lineCount = 0;
        text[lineCount] = "";
        // Set once the current line holds at least one complete word, so an overflow can move the
        // pending word to a new line.
        boolean flag = false;
        int maxWidth;
        // The limit adds textX to wrapWidth (80 + 18 = 98 px) and is compared with line width
        // alone.
        maxWidth = wrapWidth + textX;
        // The trailing space makes the space branch flush the last word.
        String conf = (new StringBuffer()).append(_confs).append(" ").toString();
        char[] data = conf.toCharArray();
        int i = 0;
        for (; i < data.length; i++) {
            accumulateWidth += BitmapFont.charWidth(data[i], BitmapFont.fontHeight);
            // A line break copies the pending characters without the break character and opens an
            // empty next line.
            if (data[i] == '\r' || data[i] == '\n') {
                text[lineCount] = (new StringBuffer()).append(text[lineCount]).append(new String(data, firstCharIndex, i - firstCharIndex)).toString();
                lineCount++;
                ensureCapacity(lineCount);
                text[lineCount] = "";
                width = 0;
                accumulateWidth = 0;
                firstCharIndex = i + 1;
                flag = false;
            } else if (data[i] == ' ') {
                text[lineCount] = (new StringBuffer()).append(text[lineCount]).append(new String(data, firstCharIndex, i - firstCharIndex)).append(" ").toString();
                accumulateWidth = 0;
                width = BitmapFont.stringWidth(text[lineCount], BitmapFont.fontHeight);
                firstCharIndex = i + 1;
                flag = true;
            } else if (accumulateWidth + width > maxWidth) {
                if (flag) {
                    lineCount++;
                    ensureCapacity(lineCount);
                    text[lineCount] = new String(data, firstCharIndex, i - firstCharIndex);
                    flag = false;
                } else {
                    text[lineCount] = (new StringBuffer()).append(text[lineCount]).append(new String(data, firstCharIndex, i - firstCharIndex)).toString();
                    lineCount++;
                    ensureCapacity(lineCount);
                    text[lineCount] = "";
                }
                accumulateWidth = BitmapFont.charWidth(data[i], BitmapFont.fontHeight);
                width = BitmapFont.stringWidth(text[lineCount], BitmapFont.fontHeight);
                firstCharIndex = i;
            }
        }
        // Counts the last, unterminated line and keeps a slot free at index lineCount.
        lineCount++;
        ensureCapacity(lineCount);

        totalLines = lineCount;
    }

    private void ensureCapacity(int arraysize) {
        // Grows by five exactly when the next index would fall off the end. Callers run it after
        // every lineCount increment, before writing that slot.
        if (arraysize == text.length) {
            String tempText[] = new String[text.length + 5];
            System.arraycopy(text, 0, tempText, 0, text.length);
            text = null;
            text = tempText;
            System.gc();
        }
    }

    public final void onKeyPressed(int keyCode) {
        System.out.println((new StringBuffer()).append("Dataform keyPressed  ").append(keyCode).toString());
        switch (keyCode) {
            case Constants.KEY_UP:
                if (firstLine > 0) {
                    firstLine--;
                }
                break;

            case Constants.KEY_DOWN:
                // Scrolls down only while lines remain below lastLine, as recorded by the last
                // paint.
                if (totalLines > lastLine) {
                    firstLine++;
                }
                break;

            case Constants.KEY_RIGHT_SOFT:
                switch (game.state) {
                    // In state 1 the right soft key declines sound and the select or left soft key
                    // accepts it; both then go to state 2.
                    case 1:
                        game.midlet.soundEnabled = false;
                        game.state = 2;
                        break;

                    default:
                        game.state = 3;
                        // Dropping the board image lets the next loadBoard load it again.
                        boardImage = null;
                        System.gc();
                        break;
                }
                break;

            case Constants.KEY_SELECT:
            case Constants.KEY_LEFT_SOFT:
                switch (game.state) {
                    case 1:
                        game.midlet.soundEnabled = true;
                        game.state = 2;
                        break;
                    case 4: //exit
                        // In state 4, select or left soft ends the application through the midlet.
                        game.midlet.destroyApp(true);
                }
                break;
        }
    }
}
