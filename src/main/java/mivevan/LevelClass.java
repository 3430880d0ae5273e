/*
 * Wraps the level grid and routes the canvas events to it. paint and run are passed straight
 * through, while keys and touches are filtered here first. The back key leaves to the main menu
 * from this class, so GridMenu's own back-key branch is not reached through keyReleased. A
 * released tap that was not a drag is turned into a select.
 */
package mivevan;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class LevelClass {
    BaseCanvas m_pBase;
    GridMenu m_pGridMenu;
    
    /**
     * The grid menu is created once here; inIt must run before painting because it loads the
     * images and computes the layout.
     */
    public LevelClass(BaseCanvas Base)
	{
	    m_pBase=Base;
        m_pGridMenu=new GridMenu(m_pBase);
        }
    public void inIt()
    {
        loadImage();
        m_pGridMenu.inIt();
    }
public void loadImage()
{

} 
public void nullImage()
{

	System.gc();
}
    public void paint(Graphics g)
    {
        
      m_pGridMenu.paint(g);
      
  }
    public void keyReleased(int keyCode) throws IOException
	{
		System.out.println("GameClass keyPressed  "+keyCode);

		// Only the back key, select and the four arrow codes are handled. Other codes do nothing
		// here.
		switch(keyCode)
		{
			// Stops the sound before the state changes to the main menu.
			case Constants.KEY_RIGHT_SOFT: // back to the main menu
				m_pBase.midlet.sound_stop();
				m_pBase.mState= Constants.STATE_MENU;
				break;
				case Constants.KEY_SELECT:
				case Constants.KEY_UP:
				case Constants.KEY_DOWN:
				case Constants.KEY_LEFT:
				case Constants.KEY_RIGHT:
				m_pGridMenu.HandleEvent(keyCode);
				break;
			default:break;
		}
	}
    public void pointerPressed(int x,int y)
	{
		  int Id=m_pGridMenu.pointerPressed(x,y);
		  if(Id!=-1)
		  {
		    m_pGridMenu.gridFocusId=Id;
		  }
	}
	public void pointerDragged(int x,int y)
	{
		int Id=m_pGridMenu.pointerDragged(x,y);
		if(Id!=-1 && m_pGridMenu.gridFocusId!=Id)
		{
                    m_pBase.pointDragged=true;
		    m_pGridMenu.gridFocusId=Id;

		}
	}
   /**
    * GridMenu returns a tab id for a tap that did not slide; unless the gesture was flagged as a
    * drag, the focus is set and select is sent through keyReleased.
    */
   public void pointerReleased(int x,int y)throws IOException{
             int Id=m_pGridMenu.pointerReleased(x,y);
		if(Id!=-1 && !m_pBase.pointDragged)
		{
			   m_pGridMenu.gridFocusId=Id;
			   keyReleased(Constants.KEY_SELECT);
		}
	}
    public void run()
    {
        m_pGridMenu.run();
    }
}
