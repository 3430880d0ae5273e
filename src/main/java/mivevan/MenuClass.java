/*
 * Main menu screen: init builds a four-item ListMenu, and paint and the input handlers all pass
 * show value 1 to use its column layout. Selecting an item changes the base canvas's mState after
 * preparing the room or data form, and item 3 toggles sound. init must run before paint or any
 * input, since it creates m_pList.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;

class MenuClass
{
	BaseCanvas m_pBase;
	ListMenu        m_pList;
	int menuItems;
	String[] menuString;
	boolean pressed=false;
	public MenuClass(BaseCanvas base)
	{
		m_pBase = base;	
	}
	
	public void loadImage()
	{	
	}
	
	public void unloadImage()
	{	
		System.gc();
	}
	
	public void init()
	{
		menuItems     = 4;
		menuString    = new String[menuItems];
		menuString[0] = "Play";
		menuString[1] = "Help";
		menuString[2] = "About";
		if(m_pBase.midlet.bSound)
			menuString[3] = "Sound Off";
		else
			menuString[3] = "Sound On";
		
		m_pList = new ListMenu(m_pBase,menuItems,menuString);
	}
	/**
	 * Safe to call repeatedly; sound_play does not restart a track that is already playing for
	 * STATE_SPLASH.
	 */
	public void run()
	{
	   m_pBase.midlet.sound_play(Constants.STATE_SPLASH);
	}
	
	public void paint(Graphics g)
	{
		m_pList.paint(g,1);
	}

	public void keyReleased(int keyCode)
	{
		m_pList.keyReleased(keyCode,1);	
		
		switch(keyCode)
		{
		case Constants.KEY_RIGHT_SOFT:
		{
			m_pBase.mState = Constants.STATE_EXIT;
			m_pBase.m_pDataForm.loadImage();
			m_pBase.m_pDataForm.setTitle("Exit App");
			m_pBase.m_pDataForm.setMessage(Constants.data[1]);
		}
		break;
		default: 
			switch(keyCode)
		{
		
		case Constants.KEY_LEFT_SOFT:
		case Constants.KEY_SELECT: 
			switch(m_pList.getFocusId())
		{
		
		case 0: 
			// The room is initialised before mState points at it.
			m_pBase.room.init();
			m_pBase.mState = Constants.STATE_ROOM;
			break;
			
		case 1: 
			m_pBase.mState = Constants.STATE_HELP;
			m_pBase.m_pDataForm.loadImage();
			m_pBase.m_pDataForm.setTitle("HELP");
			// Touch devices get a different help text.
			if(!m_pBase.isTouchDevice)
				m_pBase.m_pDataForm.setMessage(Constants.data[3]);
			else
				m_pBase.m_pDataForm.setMessage(Constants.data[4]);
			break;
			
		case 2: 
			m_pBase.mState = Constants.STATE_ABOUT_US;
			m_pBase.m_pDataForm.loadImage();
			m_pBase.m_pDataForm.setTitle("About Us");
			m_pBase.m_pDataForm.setMessage(Constants.data[2]);
			break;
			
			
		case 3: 
			// bSound is set before sound_play, which does nothing while it is false; when turning
			// off, sound_stop runs before bSound is cleared for the same reason.
			if(!m_pBase.midlet.bSound)
			{
				menuString[3] = "Sound Off";
				m_pBase.midlet.bSound = true;
				m_pBase.midlet.sound_play(Constants.STATE_SPLASH);
			}
			else
			{
				menuString[3] = "Sound On";
				m_pBase.midlet.sound_stop();
				m_pBase.midlet.bSound= false;
			}
			break;
			
			
		case 4:
			m_pBase.mState = Constants.STATE_EXIT;
			m_pBase.m_pDataForm.loadImage();
			m_pBase.m_pDataForm.setTitle("Exit App");
			m_pBase.m_pDataForm.setMessage(Constants.data[1]);
			break;
			
		default:
			break;
		   }
		break;
		}
		
		break;
		}
	}
	
	/**
	 * A press only moves focus; selection happens on release.
	 */
	public void pointerPressed(int x, int y)
	{		
		int id = m_pList.pointerPressed(x, y, 1);
		if(id !=-1)
		{			
			pressed = true;
			m_pList.setFocusId(id);
        }
	}
	
	public void pointerDragged(int x, int y)
	{
		int id= m_pList.pointerPressed(x, y, 1);
		if(id !=-1)
		{
			if(id != m_pList.getFocusId())
			{
				// Dragging onto a different item marks the drag on the canvas, which keeps
				// pointerReleased from selecting.
				m_pBase.pointDragged = true;
				pressed = true;
				m_pList.setFocusId(id);
			}
		}
	}
	
	public void pointerReleased(int x, int y)
	{
		pressed = false;
		int id= m_pList.pointerPressed(x, y, 1);
		if(id  !=-1 )
		{ 
			// A release selects the item under the pointer by replaying KEY_SELECT, unless the
			// canvas's pointDragged flag is set.
			if(!m_pBase.pointDragged)
			{
				m_pList.setFocusId(id);
				keyReleased(Constants.KEY_SELECT);
			} 
		}
	}
}
