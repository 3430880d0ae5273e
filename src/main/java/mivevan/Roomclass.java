/*
 * Runs a room selection screen. init fills four room labels and layout offsets and creates the
 * ListMenu, and paint, keyReleased and the pointer methods use it afterwards. paint lets ListMenu
 * draw in mode 2, then draws a heading and, in a two-by-two arrangement, each room label or a lock
 * image chosen from savedata.room_Completed. Input moves the ListMenu focus. Selecting an open
 * room sets the canvas state to STATE_LEVEL and reinitialises the grid menu.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;

public class Roomclass {
	
	/**
	 * Created only in init, so calling paint or any input method before init throws
	 * NullPointerException.
	 */
	ListMenu			m_pList;
	BaseCanvas			m_pBase;
	int menuItems,textgapx,textgapy;
	String[] menuString;
	/**
	 * Pixel offsets from the centre of the roomsel image, and paint adds them to every label and
	 * lock position.
	 */
	int lockX,lockY,menuHgt;
	
	/**
	 * Keeps the shared canvas; labels, offsets and the list are built later in init.
	 */
	public Roomclass(BaseCanvas base)
	{
		
		m_pBase 		= base;
	}

	public void loadImage()
	{
		
	}

	public void unloadImage()
	{

		// Only asks the VM to collect garbage; no image references are held here to release.
		System.gc();
	}

	public void init()
	{
			
		menuItems=4;
		menuString=new String[menuItems];
		menuString[0]="ROOM 1";
		menuString[1]="ROOM 2";
		menuString[2]="ROOM 3";
		menuString[3]="ROOM 4";
		
		lockX=30;
		// Integer division drops half a pixel for an odd DIFF_Y, e.g. DIFF_Y 45 gives 58 + 22 =
		// 80.
		lockY=58+m_pBase.DIFF_Y/2;
		menuHgt=30;
		
		textgapx=-20;
		textgapy=3;
		// The heading position is written into canvas fields, and paint reads it back from there.
		m_pBase.str_room_levels_X=m_pBase.getWidth()/2;
		m_pBase.str_rooms_levels_y=35;
		
		// Built last so the label array is already filled when ListMenu receives it.
		m_pList = new ListMenu(m_pBase,menuItems,menuString);
	}

	
	public void paint(Graphics g)
	{
		// The list is drawn first so the heading and labels land on top of it.
		m_pList.paint(g,2);	
		
		SFont.drawString(g, "ROOMS", m_pBase.str_room_levels_X, m_pBase.str_rooms_levels_y,Graphics.VCENTER | Graphics.HCENTER,  SFont.CFONT_HEIGHT, SFont.WHITE);
		// Column and row offsets used below: the right column adds 3*roomWid/2 + textgapx and the
		// lower row adds textgapy + menuHgt*4/2, which with menuHgt 30 is 3 + 60 = 63.
		for(int i=0; i<4; i++) 
	{
			switch(i) {
			case 0:
			    
				// The first room has no lock check and is always drawn as text.
				SFont.drawString(g,m_pBase.room.menuString[i],m_pBase.roomsel.getWidth()/2+lockX, m_pBase.roomsel.getHeight()/2+lockY,Graphics.VCENTER | Graphics.HCENTER,SFont.CFONT_HEIGHT,SFont.WHITE);

				break;

			case 1:
				// Room i is open only when room_Completed[i-1] is true. The lock image uses anchor 0,
				// which is top-left, so half its size is subtracted to centre it where the text
				// would be.
				if(!m_pBase.savedata.room_Completed[0])
					g.drawImage(m_pBase.tabLock,m_pBase.roomsel.getWidth()/2-m_pBase.tabLock.getWidth()/2+lockX+3*m_pList.roomWid/2+textgapx,
							m_pBase.roomsel.getHeight()/2-m_pBase.tabLock.getHeight()/2+lockY,0 );
				else
					SFont.drawString(g,m_pBase.room.menuString[i],m_pBase.roomsel.getWidth()/2+lockX+3*m_pList.roomWid/2+textgapx, m_pBase.roomsel.getHeight()/2+lockY,Graphics.VCENTER | Graphics.HCENTER,
							SFont.CFONT_HEIGHT,SFont.WHITE);
				break;

			case 2:
				
				// The third room, bottom left, opens once room_Completed[1] is set.
				if(!m_pBase.savedata.room_Completed[1])
					g.drawImage(m_pBase.tabLock,m_pBase.roomsel.getWidth()/2-m_pBase.tabLock.getWidth()/2+lockX,
							m_pBase.roomsel.getHeight()/2-m_pBase.tabLock.getHeight()/2+lockY+textgapy+menuHgt*4/2,0);
				else
					SFont.drawString(g,m_pBase.room.menuString[i],m_pBase.roomsel.getWidth()/2+lockX, m_pBase.roomsel.getHeight()/2+lockY+textgapy+menuHgt*4/2,Graphics.VCENTER | Graphics.HCENTER,
							SFont.CFONT_HEIGHT,SFont.WHITE);
				break;

			case 3:
				// The fourth room, bottom right, uses both the column and the row offsets and
				// opens once room_Completed[2] is set.
				if(!m_pBase.savedata.room_Completed[2])
					g.drawImage(m_pBase.tabLock,textgapx+m_pBase.roomsel.getWidth()/2-m_pBase.tabLock.getWidth()/2+lockX+3*m_pList.roomWid/2,
							m_pBase.roomsel.getHeight()/2-m_pBase.tabLock.getHeight()/2+lockY+textgapy+menuHgt*4/2,0 );
				else
					SFont.drawString(g,m_pBase.room.menuString[i],textgapx+m_pBase.roomsel.getWidth()/2+lockX+3*m_pList.roomWid/2,
							m_pBase.roomsel.getHeight()/2+textgapy+lockY+menuHgt*4/2,Graphics.VCENTER | Graphics.HCENTER,
							SFont.CFONT_HEIGHT,SFont.WHITE);
				break;
			
		}
	}
	
	}
	
	public void keyReleased(int keyCode)
	{
		// The list sees the key first, so a move key has already changed the focus before the
		// selection below reads it.
		m_pList.keyReleased(keyCode,2);
		
		switch(keyCode)
		{
			case Constants.KEY_RIGHT_SOFT:
				// The right soft key leaves for the main menu without touching the focus.
				m_pBase.mState = Constants.STATE_MENU;

				break;
			case Constants.KEY_SELECT:
			case Constants.KEY_LEFT_SOFT:
			{
				// Focus 0 always enters the level grid. Rooms 1 to 3 do so only when
				// room_Completed[focus-1] is true, matching what paint shows.
				switch(m_pList.getFocusId())
				{
					case 0:
						
						m_pBase.mState = Constants.STATE_LEVEL;						
					
						// The grid menu is reinitialised on each entry, after the state change.
						m_pBase.m_pGridMenu.inIt();
						break;
					case 1:		
						if(m_pBase.savedata.room_Completed[m_pList.getFocusId()-1])
						{
							m_pBase.mState = Constants.STATE_LEVEL;						
							m_pBase.m_pGridMenu.inIt();
						}
							break;
					case 2:
						if(m_pBase.savedata.room_Completed[m_pList.getFocusId()-1])
						{
						
							m_pBase.mState = Constants.STATE_LEVEL;	
							m_pBase.m_pGridMenu.inIt();
						}
							break;
					
					case 3:
						if(m_pBase.savedata.room_Completed[m_pList.getFocusId()-1])
						{
							m_pBase.mState = Constants.STATE_LEVEL;						
							m_pBase.m_pGridMenu.inIt();
						}
							break;
					
					case 4:
						if(m_pBase.savedata.room_Completed[m_pList.getFocusId()-1])
						{
							m_pBase.mState = Constants.STATE_LEVEL;						
							m_pBase.m_pGridMenu.inIt();
						}
							break;
					
					default:
						break;
							
				}
				break;
			}
			default:
				break;
		}
	}
	
	public void pointerPressed(int pointerX, int pointerY)
	{
		// ListMenu returns -1 when the point hits no item; a press only moves the focus and never
		// selects.
		int id =  m_pList.pointerPressed( pointerX, pointerY,2);
		if(id != -1)
		{
			m_pList.setFocusId(id);
			
		}
	}
	public void pointerDragged(int pointerX, int pointerY)
	{
		int id =  m_pList.pointerPressed( pointerX, pointerY,2);
		if(id != -1 && id != m_pList.getFocusId())
		{			
			// Set only when the drag reaches a different item, which stops the following release
			// from selecting.
			m_pBase.pointDragged = true;
			m_pList.setFocusId(id);
		}
	}
	public void pointerReleased(int pointerX, int pointerY)
	{
		// A tap with no focus-changing drag selects through the same KEY_SELECT path, so the lock
		// checks still apply.
		int id =  m_pList.pointerPressed( pointerX, pointerY,2);
		
		if(id != -1 && !m_pBase.pointDragged)
		{
			m_pList.setFocusId(id);
			keyReleased(Constants.KEY_SELECT);
		}
	}
	
	public void run()
	{		
		// Asks the midlet to play the sound keyed by STATE_SPLASH on every call.
		m_pBase.midlet.sound_play(Constants.STATE_SPLASH);
	}
}
