/*
 * Draws a scrollable text panel: setMessage word-wraps a string into lineStr, paint draws the
 * title and as many lines as fit from startLine, and keys or pointer drags move startLine. paint
 * stores lineEnd, which the scroll bar and the down-scroll check both read, so scroll limits
 * follow the latest paint. Soft and select keys also answer the sound and exit dialogs by setting
 * the midlet's sound flag, closing the app or changing mState on the shared BaseCanvas.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DataForm
{
	int dispWidth;
	// width.
	int dispHeight;// Height.
	int stringHeight;// String Height.
	int dispStartX;// Form X data.
	int dispStartY;// Form Y data.
	int titleY;
	int scrollX;
	int scrollWid;
	int scrollHgt;
	int lineCount;
	int startLine;
	int endLine;
	int lineEnd;
	int curIndex;
	int tmp_y;
	int boardY,pressY,moveY;
	/**
	 * Wrapped lines; five slots at first, grown by five by checkLength.
	 */
	String lineStr[] = { null, null, null, null, null };
	String defaultStr = "Welcome";
	String title = " ";
	BaseCanvas m_pBase;
	Image board; 
	public DataForm(BaseCanvas Base)
	{
		m_pBase = Base;
		init();
	}

	/**
	 * Pixel layout: a 110 by 90 text box at x 25, pushed down by half of DIFF_Y; the title sits
	 * one and a half font heights plus 4 above it, and the 5-wide scroll bar starts 10 from the
	 * right edge.
	 */
	public void init()
	{
		dispWidth = 110;
		dispHeight = 90;    
		dispStartX = 25;    
		dispStartY =   75 + m_pBase.DIFF_Y/2;
		titleY = dispStartY - SFont.CFONT_HEIGHT * 3 / 2 - 4;
		stringHeight = 16;
		scrollWid = 5;
		scrollX = m_pBase.width - scrollWid * 2;
		boardY = 58 + m_pBase.DIFF_Y/2;
	}

	/**
	 * Loads once; a failed load is ignored and leaves board null.
	 */
	public void loadImage()
	{
		try
		{
			if(board == null)
				board = Image.createImage("/board.png");
		} catch (Exception e){}
			
	}
	public void UnloadImage( )
	{
		board = null;
		System.gc();
	}
	public void setTitle(String str)
	{
		title = str;
	}

	public void paint(Graphics g)
	{
		try
		{			
			switch(m_pBase.mState){
			case Constants.STATE_SOUND_ONOFF:
				case Constants.STATE_EXIT:
					SFont.drawString(g, title, m_pBase.width /2, m_pBase.height/2-SFont.CFONT_HEIGHT*2 , Graphics.TOP | Graphics.HCENTER,SFont.CFONT_HEIGHT,SFont.WHITE);
				break;
				default:
					SFont.drawString(g, title, m_pBase.width /2, titleY , Graphics.TOP | Graphics.HCENTER,SFont.CFONT_HEIGHT,SFont.WHITE);
					break;
			}
		
		
			int x = dispStartX;
			int y =  dispStartY;
			// The sound and exit dialogs and the about screen centre their text on width/2.
			int anchor = Graphics.TOP | Graphics.LEFT;
			switch(m_pBase.mState)
			{
				case Constants.STATE_SOUND_ONOFF:
				case Constants.STATE_EXIT:
					x = m_pBase.width/2;
					y = m_pBase.height/2+SFont.CFONT_HEIGHT;
					anchor = Graphics.TOP | Graphics.HCENTER;
				break;
				case Constants.STATE_ABOUT_US:
					x = m_pBase.width/2;
					anchor = Graphics.TOP | Graphics.HCENTER;
				break;
			}
			// With no message, the default text goes at the box's left edge whatever anchor the
			// state chose.
			if (lineCount == 0)
			{
				SFont.drawString(g, defaultStr, dispStartX, y, Graphics.TOP | Graphics.LEFT,SFont.CFONT_HEIGHT,SFont.WHITE);
			}
			else 
			{
				// draw as many lines as fit into the display area
				int i = startLine;
				// A line is drawn only if its bottom stays inside the box: with 16-pixel lines in
				// 90 pixels, offsets 0 to 64 give five lines, and a sixth (80+16=96) ends the
				// loop.
				while (i < lineCount)
				{
					if (y + stringHeight < dispHeight + dispStartY)
					{
						SFont.drawString(g, lineStr[i], x, y, anchor,SFont.CFONT_HEIGHT,SFont.WHITE);
						i++;
						y += stringHeight;
					}
					else
						break;
				}
				// One past the last drawn line; drawScrollBar and keyReleased read it.
				lineEnd =i ;
				drawScrollBar(g);
			}
			tmp_y=y;
		} catch (Exception e){}
	}

	/**
	 * Shown only when lines exceed the v visible ones. There are endLine-v+1 scroll positions, and
	 * the track is cut to a multiple of that so the thumb ends flush. E.g. 8 lines, 5 visible,
	 * font height 12: 4 positions, track 76, thumb 19, drawn at 57 when startLine is 3.
	 */
	public void drawScrollBar(Graphics g)
	{
		if (endLine > lineEnd - startLine)
		{
			scrollHgt = (lineEnd - startLine - 1) * stringHeight+ SFont.CFONT_HEIGHT;
			scrollHgt = (scrollHgt / (endLine - (lineEnd - startLine) + 1)) * (endLine - (lineEnd - startLine) + 1);
			g.setColor(2, 2, 2);
			g.fillRect(scrollX, dispStartY +SFont.CFONT_HEIGHT/2, scrollWid,scrollHgt);
			
			g.setColor(255, 255, 255);
			g.fillRect(scrollX, dispStartY +SFont.CFONT_HEIGHT/2+ (scrollHgt /(endLine - (lineEnd - startLine) + 1)) * startLine,scrollWid, 
					scrollHgt / (endLine - (lineEnd - startLine) + 1));
		}
	}

	public void setMessage(String msg)
	{
		int counter = 0, tempWidth = 0, curWidth = 0, stdWidth;
		stdWidth = dispWidth + dispStartX;
		startLine = 0;
		lineCount = 0;
		lineStr[lineCount] = "";
		// The added space sends the last word through the space branch so it gets committed.
		msg += " ";
		char strData[] = msg.toCharArray();
		boolean space = false;
		// word-wrap the message into lineStr; '\r' and '\n' force a new line
		for (int i = 0; i < strData.length; i++)
		{
			tempWidth += SFont.charWidth(strData[i], SFont.CFONT_HEIGHT);
			if (strData[i] == '\r' || strData[i] == '\n')
			{
				lineStr[lineCount] += new String(strData, counter, i - counter);
				lineCount++;
				checkLength(lineCount);
				lineStr[lineCount] = "";
				curWidth = 0;
				tempWidth = 0;
				counter = i + 1;
				space = false;
			}
			else if (strData[i] == ' ')
			{
				lineStr[lineCount] += new String(strData, counter, i - counter)
						+ " ";
				tempWidth = 0;
				curWidth = SFont.stringWidth(lineStr[lineCount],
						SFont.CFONT_HEIGHT);
				counter = i + 1;
				space = true;
			}
			else
			{
				// A line that already holds a whole word passes the pending letters to a new line;
				// a line holding only part of one long word is cut here. counter becomes i, so
				// this character stays pending.
				if (tempWidth + curWidth > stdWidth)
				{
					if (space)
					{
						lineCount++;
						checkLength(lineCount);
						lineStr[lineCount] = new String(strData, counter, i
								- counter);
						space = false;
					} 
					else
					{
						lineStr[lineCount] += new String(strData, counter, i- counter);
						lineCount++;
						checkLength(lineCount);
						lineStr[lineCount] = "";
					}
					tempWidth = SFont.charWidth(strData[i], SFont.CFONT_HEIGHT);
					curWidth = SFont.stringWidth(lineStr[lineCount],SFont.CFONT_HEIGHT);
					counter = i;
				}
			}
		}
		// Counts the last line, which has no break after it.
		lineCount++;
		checkLength(lineCount);
		endLine = lineCount;
	}
	
	
	
	/**
	 * Wraps like setMessage(String) but against wd + dispStartX and returns the lineStr field
	 * itself: slots past lineCount may be null or stale, and a later call overwrites it or, if it
	 * grows, leaves the caller with the old array.
	 */
	public String[] setMessage(String msg,int wd)
	{
		int counter = 0, tempWidth = 0, curWidth = 0, stdWidth;
		
		stdWidth = wd + dispStartX;
		startLine = 0;
		lineCount = 0;
		lineStr[lineCount] = "";
		msg += " ";
		char strData[] = msg.toCharArray();
		boolean space = false;
		for (int i = 0; i < strData.length; i++)
		{
			tempWidth += SFont.charWidth(strData[i], SFont.CFONT_HEIGHT);
			if (strData[i] == '\r' || strData[i] == '\n')
			{
				lineStr[lineCount] += new String(strData, counter, i - counter);
				lineCount++;
				checkLength(lineCount);
				lineStr[lineCount] = "";
				curWidth = 0;
				tempWidth = 0;
				counter = i + 1;
				space = false;
			}
			else if (strData[i] == ' ')
			{
				lineStr[lineCount] += new String(strData, counter, i - counter)
						+ " ";
				tempWidth = 0;
				curWidth = SFont.stringWidth(lineStr[lineCount],
						SFont.CFONT_HEIGHT);
				counter = i + 1;
				space = true;
			}
			else
			{
				if (tempWidth + curWidth > stdWidth)
				{
					if (space)
					{
						lineCount++;
						checkLength(lineCount);
						lineStr[lineCount] = new String(strData, counter, i
								- counter);
						space = false;
					} 
					else
					{
						lineStr[lineCount] += new String(strData, counter, i- counter);
						lineCount++;
						checkLength(lineCount);
						lineStr[lineCount] = "";
					}
					tempWidth = SFont.charWidth(strData[i], SFont.CFONT_HEIGHT);
					curWidth = SFont.stringWidth(lineStr[lineCount],SFont.CFONT_HEIGHT);
					counter = i;
				}
			}
		}
		lineCount++;
		checkLength(lineCount);
		endLine = lineCount;
		return lineStr;
	}
	
	
	/**
	 * Called after each lineCount increment, so the next slot written always exists.
	 */
	public void checkLength(int lineCount)
	{
		// grow the line buffer when it is full
		if(lineCount == lineStr.length)
		{
			String temp[] = new String[lineStr.length+5];
			System.arraycopy(lineStr, 0, temp, 0, lineStr.length);
			lineStr = temp;
			System.gc();
		}
	}

	public void keyReleased(int keyCode)
	{
		System.out.println("Dataform keyPressed  "+keyCode);
		switch (keyCode)
		{
			case Constants.KEY_UP:
			{
			
				if (startLine > 0)
					startLine--;
				break;
			}
			case Constants.KEY_DOWN:
			{
				// Scrolls only while lines remain below the last one painted.
				if (endLine > lineEnd)
						startLine++;
				break;
			}
		case Constants.KEY_LEFT_SOFT:
		case Constants.KEY_SELECT:
			switch(m_pBase.mState)
			{
				case Constants.STATE_SOUND_ONOFF:
					m_pBase.midlet.bSound  = true;
					m_pBase.mState = Constants.STATE_SPLASH;
				break;
				case Constants.STATE_EXIT:
					m_pBase.midlet.destroyApp(true);
				break;
			}
			break;
			// In the sound dialog this turns sound off; in every other state, the exit dialog
			// included, it returns to the menu and drops the board image.
			case Constants.KEY_RIGHT_SOFT:
			{
				switch(m_pBase.mState)
				{
					case Constants.STATE_SOUND_ONOFF:
						m_pBase.midlet.bSound  = false;
						m_pBase.mState = Constants.STATE_SPLASH;
					break;
					default:
						m_pBase.mState = Constants.STATE_MENU;
						UnloadImage();
					break;
				}
			}
		}
	}
	
	int getIndex(String msg)
	{
		for(int i=0;i<msg.length();i++)
		{
			if(msg.charAt(i) == ' ')
				return i;
		}
		return -1;
	}

	/**
	 * Only presses from two font heights above the box down to two font heights above the screen
	 * bottom start a drag.
	 */
	public void pointerPressed(int x , int y)
	{
		if(y>=dispStartY-2*SFont.CFONT_HEIGHT &&  y<= m_pBase.height-2*SFont.CFONT_HEIGHT)
			pressY = y;
	}
		public void pointerDragged(int x , int y)
	{
		if(y>=dispStartY-2*SFont.CFONT_HEIGHT && y<= m_pBase.height-2*SFont.CFONT_HEIGHT)
		{
			moveY = y;
			// Each drag past one font height scrolls one line and resets pressY, so long drags
			// repeat; dragging down sends MOVE_UP (= KEY_UP), moving back toward the start.
			if(Math.abs(moveY - pressY)> SFont.CFONT_HEIGHT)
			{
				if(moveY > pressY)
				{
					pressY = moveY;
					m_pBase.pointDragged = true;
					keyReleased(Constants.MOVE_UP);
				}
				else	if(moveY < pressY)
				{
					pressY = moveY;
					m_pBase.pointDragged = true;
					keyReleased(Constants.MOVE_DOWN);
				}
			}
		}
	}
		
	public void pointerReleased(int x , int y){}
	
	/**
	 * In the exit, help and about states this plays the sound keyed by STATE_SPLASH.
	 */
	public void run()
	{
		switch(m_pBase.mState)
		{
			case Constants.STATE_EXIT:
			case Constants.STATE_HELP:
			case Constants.STATE_ABOUT_US:
			m_pBase.midlet.sound_play(Constants.STATE_SPLASH);
			break;
		}
	}
}
