/*
 * Lays out, draws and handles input for a menu whose layout is chosen by the show argument. A
 * value of 1 gives a vertical column of four buttons. Any other value gives a two-by-two grid of
 * room buttons, plus a scroll bar when items outnumber the window. init derives positions from the
 * base canvas's size and images, and UpdateListMenu fixes the visible window. Key handling moves
 * listFocusId and re-aligns the window, while pointerPressed only reports a hit index for the
 * caller to apply through setFocusId.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;

public class ListMenu 
{
	BaseCanvas m_pBase;	
	public int playImx;
	public int textgapx;
	public int textgapy;
	public int menuLenght;
	public int playImgy;
	public int startX;
	public int lockW;
	public int lockH;
	public int startY;
	public int roomstartX;
	public int roomstartY;
	public int roomWid;
	public int roomBtnHgt;
	public int menuWid;
	public int menuBtnHgt;
	public int menuHgt;
	public int listFocusId;
	/**
	 * First visible index, inclusive; endFocusId is exclusive, and every branch of UpdateListMenu
	 * keeps end minus start equal to MAX_MENU_NUM.
	 */
	public int startFocusId;
	public int endFocusId;
	/**
	 * Visible window size; init sets it to 4 and lowers it to MAX_ID when there are fewer items.
	 */
	public int MAX_MENU_NUM;
	public int MAX_ID;
	public int i;
	public int scrollX;
	public int scrollY;
	public int scrollW;
	public int scrollH;
	public int Anchor;
	
	String[] menuSt;
	
	/**
	 * MAX_ID is assigned before init because init clamps the window with it and divides by it, so
	 * noOfItems must be positive; tabLock, Menuselection and roomimage must already be loaded on
	 * Base.
	 */
	public ListMenu(BaseCanvas Base, int noOfItems, String[] menuString)
	{		
		m_pBase = Base;		
	
		MAX_ID = noOfItems;   
		menuSt = menuString;
		init();
	}
    
    public void init()
    {
    	lockW = m_pBase.tabLock.getWidth();
    	lockH = m_pBase.tabLock.getHeight();
    	
    	startX = m_pBase.width/2;
    	startY = 110 + m_pBase.DIFF_Y*3/4;
    	roomstartX  = 30 ;
    	roomstartY = 56 + (m_pBase.DIFF_Y*3)/4;
    	menuHgt     = 30;
    	scrollW		= 10;
    	MAX_MENU_NUM =4;
    	
    	menuWid     = m_pBase.Menuselection.getWidth();
    	menuBtnHgt  = m_pBase.Menuselection.getHeight();
    	
    	roomWid	= m_pBase.roomimage.getWidth();
    	roomBtnHgt = m_pBase.roomimage.getHeight();
       
    	Anchor		= Graphics.HCENTER | Graphics.TOP;
    	playImx 	= ((m_pBase.width/2)-(menuWid/2));
    	menuLenght 	= 35;
    	playImgy 	= 45;
    	textgapx 	= -18;
    	textgapy 	= -10;
    	 i=0;
    	 listFocusId =0; 
    
       	if(MAX_ID<MAX_MENU_NUM)
    	 MAX_MENU_NUM=MAX_ID;
      
       //Scroll Bar
       scrollX	= m_pBase.width-startX/2; 
       // scrollX, set above, places the bar three quarters across because startX is half the
       // width: width 240 gives startX 120 and scrollX 180.
       scrollY	= startY;
       scrollH	= (MAX_MENU_NUM-1)*menuHgt+menuBtnHgt;
       // Integer division rounds the track down to a multiple of MAX_ID so the thumb,
       // scrollH/MAX_ID tall, ends exactly at the bottom on the last item: with a 25-pixel button
       // and six items, 3*30+25 = 115 becomes 19*6 = 114.
       scrollH	= ((scrollH)/MAX_ID)*MAX_ID;
       UpdateListMenu();
    	
    }
    
    /**
     * Slides the window to contain listFocusId, expecting focus to move one step or wrap to an
     * end. With six items and a window of four, moving from 3 to 4 hits endFocusId and gives 1..5,
     * wrapping to 5 gives 2..6, and stepping to startFocusId-1 shifts back by one.
     */
    void UpdateListMenu()
    {
       if(MAX_MENU_NUM!=MAX_ID)
       {
           if(listFocusId==0)
            {
                startFocusId = 0;
                endFocusId = MAX_MENU_NUM ;
            }
            else if(listFocusId==(MAX_ID-1))
            {
                startFocusId = MAX_ID-MAX_MENU_NUM;
                endFocusId = MAX_ID;
            }
            else if(listFocusId==endFocusId)
            {
                endFocusId= listFocusId+1;
                startFocusId = endFocusId-MAX_MENU_NUM;
            }
            else if(listFocusId == (startFocusId-1))
            {
                startFocusId = listFocusId;
                endFocusId = startFocusId + MAX_MENU_NUM;
            }
            else
            if(endFocusId>=MAX_ID)
            {
                endFocusId= MAX_ID;
                startFocusId = endFocusId-MAX_MENU_NUM;
            }
            else
            {
                endFocusId= startFocusId+MAX_MENU_NUM;
            }
       }
       else
       {
           startFocusId = 0;
           endFocusId = MAX_MENU_NUM ;
       }
	}
    
    public void paint(Graphics g,int show)
	{ 

		if(show == 1)
		{
			// Always draws four rows whatever MAX_ID is, then overdraws the focused row with the
			// selected image.
			for(int i=0;i<4;i++)
			{
				g.drawImage(m_pBase.Menuselection_nor, playImx, playImgy+i*menuLenght, 0);
			}
				g.drawImage(m_pBase.Menuselection, playImx, playImgy+ listFocusId *menuLenght, 0);
			for(int i=0;i<4;i++)
			{
				switch(i)
				{
				case 0:
					SFont.drawString(g, "PLAY", playImx+menuWid/2, (menuBtnHgt/2)+playImgy+i*menuLenght, Graphics.HCENTER | Graphics.VCENTER, SFont.CFONT_HEIGHT, SFont.WHITE);
					break;
				
				case 1:
					SFont.drawString(g, "HELP", playImx+menuWid/2, (menuBtnHgt/2)+playImgy+i*menuLenght, Graphics.HCENTER | Graphics.VCENTER, SFont.CFONT_HEIGHT, SFont.WHITE);
					break;
				
				case 2:
					SFont.drawString(g, "ABOUT", playImx+menuWid/2, (menuBtnHgt/2)+playImgy+i*menuLenght, Graphics.HCENTER | Graphics.VCENTER, SFont.CFONT_HEIGHT, SFont.WHITE);
					break;
				
				case 3:
					// The label names the action a press would take, so it shows the opposite of
					// the current sound setting.
					if (m_pBase.midlet.bSound)
					/**Sound ON */
					{
						SFont.drawString(g, "SOUND OFF", playImx+menuWid/2, (menuBtnHgt/2)+playImgy+i*menuLenght, Graphics.HCENTER | Graphics.VCENTER, SFont.CFONT_HEIGHT, SFont.WHITE);
					}
				else
					SFont.drawString(g, "SOUND ON", playImx+menuWid/2, (menuBtnHgt/2)+playImgy+i*menuLenght, Graphics.HCENTER | Graphics.VCENTER, SFont.CFONT_HEIGHT, SFont.WHITE);
					break;
			
				default:break;		
					
				}
			  
			}
		}
		else
		{
               // Only indices in the window are drawn, each in a fixed cell: 0 and 1 on the top
               // row, 2 and 3 below.
               i = startFocusId;
			   while(i<endFocusId)
               {
                   // These locals shadow the fields; the column offset -20 and row offset +2 must
                   // match the hit boxes in pointerPressed. With menuHgt 30 the second row starts
                   // 62 pixels below roomstartY.
                   int textgapx = -20;
                   int textgapy = 2;
                   switch(i)
                   {
                       case 0:
                           g.drawImage(m_pBase.roomimage,roomstartX,roomstartY,0);
                           if(0 == listFocusId)
                               g.drawImage(m_pBase.roomsel,roomstartX,roomstartY,0);
                           break;
                       case 1:
                           g.drawImage(m_pBase.roomimage,(textgapx+roomstartX+3*roomWid/2),roomstartY,0);
                           if(1 == listFocusId)
                               g.drawImage(m_pBase.roomsel,(textgapx+roomstartX+3*roomWid/2),roomstartY,0);
                           break;
   
                       case 2:
                           g.drawImage(m_pBase.roomimage,roomstartX,(textgapy+roomstartY+menuHgt*4/2),0);
                           if(2 == listFocusId)
                               g.drawImage(m_pBase.roomsel,roomstartX,(textgapy+roomstartY+menuHgt*4/2),0);
                           break;
   
                       case 3:
                           g.drawImage(m_pBase.roomimage,(textgapx+roomstartX+3*roomWid/2),(textgapy+roomstartY+menuHgt*4/2),0);
                           if(i == listFocusId)
                               g.drawImage(m_pBase.roomsel,(textgapx+roomstartX+3*roomWid/2),(textgapy+roomstartY+menuHgt*4/2),0);
                           break;   
					default:break;
                    }
                i++;
                }
           if(MAX_ID>MAX_MENU_NUM)
           		drawScrollBar(g); 
	       }
		}
	
	/**
	 * Black track with a white border, then a white thumb one MAX_ID-th of the track tall, stepped
	 * down per focus index: a 114-pixel track with six items puts focus 5 at 95 to 114.
	 */
	public void drawScrollBar(Graphics g)
    {
        g.setColor(0,0,0);
        g.fillRect(scrollX,scrollY,scrollW,scrollH);
        g.setColor(255,255,255);
        g.drawRect(scrollX,scrollY,scrollW,scrollH);
        g.fillRect(scrollX,scrollY+(scrollH/MAX_ID)*listFocusId,scrollW,scrollH/MAX_ID);    
    }
	
	
	public void run()
	{}

	/**
	 * In column mode left and up move focus back and right and down move it forward, wrapping at
	 * both ends.
	 */
	public void keyReleased(int keyCode,int show)
	{
		
		if(show == 1)
		{
			switch(keyCode)	
			{   
			case Constants.KEY_LEFT: if(listFocusId==0)
							  listFocusId = (MAX_ID-1);
				  		else
				  			listFocusId--;				  			
						  UpdateListMenu(); //align list menu
                          break;
                          
			case Constants.KEY_UP: if(listFocusId==0)
							listFocusId = (MAX_ID-1);
				  		else
				  			listFocusId--;
						UpdateListMenu(); //align list menu
                          break;
                          
			case Constants.KEY_RIGHT: if(listFocusId==(MAX_ID-1))
							   listFocusId = 0;
                         else
				  			listFocusId++;
                        UpdateListMenu(); //alignment
                          break;
                          
    		case Constants.KEY_DOWN: if(listFocusId==(MAX_ID-1))
                                listFocusId = 0;
                         else
				  			listFocusId++;
                        UpdateListMenu(); //alignment
                          break;
			}
        }
		else
		{
			switch(keyCode)	
			{

			// Horizontal keys swap columns (0 with 1, 2 with 3) and vertical keys swap rows (0
			// with 2, 1 with 3); any other focus id is left as it is.
			case Constants.KEY_LEFT:
			case Constants.KEY_RIGHT:
			{
				if(listFocusId==0)
					listFocusId=1;
				else if(listFocusId==1)
					listFocusId=0;
				else if(listFocusId==3)
					listFocusId=2;
				else if(listFocusId==2)
					listFocusId=3;
				UpdateListMenu();  //aligned list-menu
				break;
			}
			case Constants.KEY_UP:
			case Constants.KEY_DOWN:
			{
				if(listFocusId==0)
					listFocusId=2;
                
				else if(listFocusId==1)
					listFocusId=3;
				else if(listFocusId==2)
					listFocusId=0;
				else if(listFocusId==3)
					listFocusId=1;
				UpdateListMenu();  //align list-menu

				break;
			}
			}
		}
    }

	
	/**
	 * Returns the index of the button under the point, or -1. Bounds are inclusive and checks run
	 * from index 0 up, so a point on a shared edge goes to the lower index; grid boxes are not
	 * limited to the visible window.
	 */
	public int pointerPressed(int x, int y,int show)
	{
		if(show == 1)
		{
			if(x >= playImx && x <= playImx+m_pBase.Menuselection.getWidth() && y>=playImgy && y<=playImgy+m_pBase.Menuselection.getHeight())
			{
				return 0;
			}
		    else 
			{
				if(x >= playImx && x <= playImx+m_pBase.Menuselection.getWidth() && y>=playImgy+ menuLenght && y<=playImgy+ menuLenght +m_pBase.Menuselection.getHeight())
				{
					return 1;
				}
				else
				{
					if(x >= playImx && x <= playImx+m_pBase.Menuselection.getWidth() && y>=playImgy+ 2*menuLenght && y<=playImgy+ 2*menuLenght +m_pBase.Menuselection.getHeight())
					{
						return 2;
					}
					else
					{	
						if(x >= playImx && x <= playImx+m_pBase.Menuselection.getWidth() && y>=playImgy+ 3*menuLenght && y<=playImgy+ 3*menuLenght +m_pBase.Menuselection.getHeight())
						{
							return 3;
						}
					}
					
				}
		    }
		}
		else
		{

			if(x >= roomstartX && x <= roomstartX+roomWid && y>= roomstartY && y<=roomstartY+roomBtnHgt)
			{
				return 0;
			}
		    else
		    {
				if(x >= roomstartX+3*roomWid/2-20 && x <= roomstartX+3*roomWid/2-20+roomWid && y>=roomstartY && y<=roomstartY+roomBtnHgt)
				{
					return 1;
				}
				else
				{
					if(x >= roomstartX && x <= roomstartX+roomWid && y>=roomstartY+menuHgt*4/2+2 && y<=roomstartY+menuHgt*4/2+2+roomBtnHgt)
					{
						return 2;
					}
					else
					{	
						if(x >= roomstartX+3*roomWid/2-20 && x <= roomstartX+3*roomWid/2-20+roomWid && y>=roomstartY+menuHgt*4/2+2 && y<=roomstartY+menuHgt*4/2+2+roomBtnHgt)
						{
							return 3;
						}
					}
				}
		    }		
		}
	return -1;
	}
	
	public int getFocusId()
	{
		return listFocusId;
	}
	
	/**
	 * Ids at or above the window size are ignored, leaving the current focus.
	 */
	public void setFocusId(int id)
	{
		if(id < MAX_MENU_NUM)
		{
		listFocusId = id;
		}
	}
}
