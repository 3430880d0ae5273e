/*
 * Builds and drives a paged grid of numbered level tabs for choosing a level. inIt loads the tab
 * images and fits as many columns and rows as the screen allows. UpdateGrid, called on each run
 * and after each key, splits the levels into pages, finds the page holding the focused tab and
 * advances any slide animation. Key presses move the focus within and across pages, and touches
 * map to tabs by cell pitch. A horizontal drag shifts the pages by grid_moveX and on release
 * starts either a slide to the neighbouring page or a spring back to the current one.
 */
package mivevan;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GridMenu {
/**
 * Values for grid_move: the four *_PAGE slide states animate on their own in updatePointerMove and
 * block pointer input until they end, the two DRAW states only record the direction of a drag in
 * progress, and -1 means idle.
 */
public final int SLIDE_NOT_PAGE = -1;
public final int SLIDE_RIGHT_NEXT_PAGE = 0;
public final int SLIDE_RIGHT_SAME_PAGE = 1;
public final int SLIDE_LEFT_NEXT_PAGE = 2;
public final int SLIDE_LEFT_SAME_PAGE = 3;
public final int SLIDE_DRAW_LEFT_PAGE = 4;
public final int SLIDE_DRAW_RIGHT_PAGE = 5;
BaseCanvas m_pBase;
Image tabNormal;
Image gridSelection;
Image fontImage;

int START_GRID_X; /* Start X coordinate for grid */
int onselwin;
int START_GRID_Y; /* Start Y coordinate for grid */

int Grid_X;/* X coordinate of the tab being drawn */
int Grid_Y;/* Y coordinate of the tab being drawn */

int GRID_DOT_GAP;/* dot gap */
int GRID_DOT_WIDTH;/* width & height of dot */
int BOTTOM_HEIGHT;

int ROW; /* no of rows in grid */
int COLUMN; /* no of columns in grid */

int grid_pressX;
int grid_pressY;
/**
 * Horizontal drag or slide offset in pixels, subtracted from every tab's X: positive moves the
 * current page left and reveals the next page, negative reveals the previous one.
 */
int grid_moveX;
int grid_moveY;
int grid_move;

int noOfPages;
int curPageNo;
int noOfRows;
int noOfColumns;

int GRID_MAX_ID; /* number of level tabs */
int GRID_MAX_TABS;
int gridFocusId; /* focused tab id */
int gridStartFocusId; /* first tab id on the current page */
int gridEndFocusId; /* one past the last tab id on the current page */
int tabwid, tabhgt;/* width & height of tab */
/**
 * Gaps between tabs; getNoOfColumn and getNoOfRow widen them to spread the spare screen space, so
 * both must run after these start values are set.
 */
int pX, pY;
int gridState;
/**
 * True only while a finger is on a tab; on touch devices the selection frame is drawn only then.
 */
boolean pressed=false;
GridMenu(BaseCanvas base)
{
    
m_pBase=base;
}
public void inIt()
{
    // Images load first because tabwid and tabhgt are derived from tabNormal's size below.
    loadImage();
    onselwin=0;
    Grid_X=0;
    Grid_Y=0;
    grid_pressX=0;
    grid_pressY=0;
    grid_moveX=0;
    grid_moveY=0;
    grid_move=-1;
    gridFocusId=0;
    curPageNo=1;
    gridFocusId=0;
    GRID_MAX_ID=Constants.NO_OF_LEVEL;
    START_GRID_X=20;

    START_GRID_Y=45+(m_pBase.DIFF_Y/4);

    GRID_DOT_GAP=3;
    GRID_DOT_WIDTH=6;
    // Tabs are laid out at two thirds of the image size; a 60x60 image gives tabwid 36 and tabhgt
    // 46, so pX starts at 36 and pY at 11.
    tabwid=-4+(tabNormal.getWidth()*2)/3;
    tabhgt=6+(tabNormal.getHeight()*2)/3;
    pX=tabwid;
    pY=tabhgt/4;

    BOTTOM_HEIGHT=27;
    m_pBase.str_room_levels_X=m_pBase.getWidth()/2;
    m_pBase.str_rooms_levels_y=25;

    // Both counts depend on START_GRID_X, START_GRID_Y, BOTTOM_HEIGHT and the tab size, so these
    // must already be set.
    ROW=getNoOfRow();
    COLUMN=getNoOfColumn();
    gridState=Constants.STATE_UPDATE;
    

}
   /**
    * Fits whole tabs into the width left after a START_GRID_X margin on each side, counting one
    * gap fewer than tabs. With 200 pixels free, tabwid 36 and pX 36: wid goes 36, 108, 180, and
    * 252 would overflow, so col is 3 and pX grows by (200-180)/3 to 42.
    */
   int getNoOfColumn()
    {
        int col=1,wid;
        boolean find=true;
        wid=tabwid;
        while(find)
        {
            if(wid+tabwid+pX<=(m_pBase.width-2*(START_GRID_X)))
            {
               wid+=tabwid+pX;
               col++;
            }
            else
                find=false;

        }
        // spread the leftover width over the gaps
        pX=pX+((m_pBase.width-2*(START_GRID_X))-wid)/(col);
       
        return col;
    }
    /**
     * Unlike the column fit, each row here counts a tab plus its gap. With 248 pixels free, tabhgt
     * 46 and pY 11, hgt goes 57, 114, 171, 228, and 285 would overflow, so row is 4 and pY grows
     * by (248-228)/4 to 16.
     */
    int getNoOfRow()
    {
       
        int row=1,hgt;
        boolean find=true;
        
        hgt=tabhgt+pY;
        while(find)
        {
            if(hgt+tabhgt+pY<=(m_pBase.height-(START_GRID_Y+BOTTOM_HEIGHT)))
            {
               hgt+=tabhgt+pY;
               row++;

            }
            else
                find=false;
        }
        pY=pY+((m_pBase.height-(START_GRID_Y+BOTTOM_HEIGHT))-hgt)/row;

        System.out.println(" row "+hgt+"  "+(m_pBase.height-(START_GRID_Y+BOTTOM_HEIGHT)));
        return row;

    }
     void loadImage()
     {
                    try{

                        // Images survive an unloadImage only as null, so they are created again
                        // only when missing.
                        if(tabNormal==null )
                            tabNormal= Image.createImage("/lvl_11.png");
                        if(gridSelection==null)
                            gridSelection=Image.createImage("/lvl_selection1.png");

                    }catch(Exception e)
                    {
                        System.out.println("Grid Menu error in loadImage "+e.toString());
                    }
                    try{
                        fontImage=Image.createImage("/numbers.png");
                    }catch(Exception e){}
     }
     void unloadImage()
     {
         tabNormal=null;
         gridSelection=null;
         System.gc(); 


     }
    /**
     * Draws the current page and, while dragging, the neighbour being revealed, offset by a full
     * screen width so it slides in beside the current one. The page dots are drawn once per loop
     * pass.
     */
    void DrawGrid(Graphics g)
    {
        int l;
        for(l=1;l<=noOfPages;l++)
        {
            if(grid_moveX<0 && curPageNo!=1 && l==curPageNo-1)
                    drawPage(g, gridStartFocusId-(ROW*COLUMN), gridStartFocusId,-1);

            if(l==curPageNo)
                drawPage(g, gridStartFocusId, gridEndFocusId,0);

             if(grid_moveX>0 && curPageNo!=noOfPages && l==curPageNo+1)
                    drawPage(g, gridStartFocusId+GRID_MAX_TABS, gridEndFocusId+GRID_MAX_TABS,1);

            Draw_Dot_Square(g);

        }

    }
    /**
     * Draws tab ids x up to y, exclusive, row by row; page is -1, 0 or 1 to place the block one
     * screen to the left, at its own place, or one screen to the right.
     */
    void drawPage(Graphics g,int x,int y,int page)
    {

        String name;
            if(onselwin>6)
                onselwin=0;
        int i=0,j=0,k=0;
        // The last page may hold fewer tabs than a full page, so the end is clamped to the level
        // count.
        if(y>GRID_MAX_ID){y=GRID_MAX_ID;}

        for(i=x;i<y;i++){

                {
                    Grid_X=START_GRID_X+(j*pX)+(j*tabwid)-grid_moveX+page*m_pBase.width;
                    Grid_Y=START_GRID_Y+(k*pY)+(k*tabhgt);

                    g.setColor(200,100,100);
                    if(tabNormal!=null)
                    g.drawImage(tabNormal,Grid_X+tabwid/2, Grid_Y+tabhgt/2, Graphics.HCENTER|Graphics.VCENTER);

                    if(i==gridFocusId && gridSelection!=null)
                    {if(!m_pBase.isTouchDevice)
                            g.drawImage(gridSelection,Grid_X+tabwid/2, Grid_Y+tabhgt/2, Graphics.HCENTER|Graphics.VCENTER);
                        else if(pressed)
                            g.drawImage(gridSelection,Grid_X+tabwid/2, Grid_Y+tabhgt/2, Graphics.HCENTER|Graphics.VCENTER);
                    }

                    name=(i+1)+"";
                     // A level is open when its index is at most the unlocked index stored for the
                     // room focused in the room list; otherwise the lock image takes the place of
                     // the number.
                     if(i<=m_pBase.savedata.level_Unlocked[m_pBase.room.m_pList.getFocusId()])
                    { SFont.drawString(g,name,Grid_X+tabwid/2,Grid_Y+tabhgt/2,Graphics.HCENTER|Graphics.VCENTER,SFont.CFONT_HEIGHT,5);
                    // The first pass in colour 5 sits one pixel right and down of the white
                    // passes, giving the number a shadow.
                    SFont.drawString(g,name,Grid_X+tabwid/2-1,Grid_Y+tabhgt/2-1,Graphics.HCENTER|Graphics.VCENTER,SFont.CFONT_HEIGHT,SFont.WHITE);
                    SFont.drawString(g,name,Grid_X+tabwid/2-1,Grid_Y+tabhgt/2-1,Graphics.HCENTER|Graphics.VCENTER,SFont.CFONT_HEIGHT,SFont.WHITE);
                    SFont.drawString(g,name,Grid_X+tabwid/2-1,Grid_Y+tabhgt/2-1,Graphics.HCENTER|Graphics.VCENTER,SFont.CFONT_HEIGHT,SFont.WHITE);
                }
                        else if(m_pBase.tabLock!=null)
                            g.drawImage(m_pBase.tabLock,Grid_X+tabwid/2, Grid_Y+tabhgt/2, Graphics.HCENTER|Graphics.VCENTER);

                        j++;
                        // Wraps to the next row after noOfColumns tabs; on a short last page
                        // noOfColumns stays full width.
                        if(j>=noOfColumns)
                        {
                            j=0;
                            k++;
                        }

                }
              
            }
        onselwin++;
    }
    /**
     * The dots sit at the bottom margin or just below the grid, whichever is lower. They are
     * centred as a row: with width 240, three pages and a 9 pixel step the first dot starts at
     * (240-27)/2 = 106. The dot for the current page is dark, the rest white, and none are drawn
     * for a single page.
     */
    void Draw_Dot_Square(Graphics g)
    {
        int y=m_pBase.height;

                                    if(m_pBase.height-BOTTOM_HEIGHT-(GRID_DOT_WIDTH)>(START_GRID_Y+((tabhgt+pY)*ROW)))
                                        y=m_pBase.height-BOTTOM_HEIGHT-(GRID_DOT_WIDTH);
                                    else
                                        y=(START_GRID_Y+((tabhgt+pY)*ROW));
                                    int ll;
                                    for(ll=0;(ll<noOfPages) && noOfPages!=1;ll++)
                                    {
                                        if((ll+1)==curPageNo)
                                            g.setColor(1,1,1);
                                        else
                                            g.setColor(255,255,255);

                                        g.fillRoundRect(((ll)*(GRID_DOT_GAP+GRID_DOT_WIDTH))+((m_pBase.width-(noOfPages*(GRID_DOT_GAP+GRID_DOT_WIDTH)))/2),
                                                y, GRID_DOT_WIDTH, GRID_DOT_WIDTH, GRID_DOT_WIDTH/2, GRID_DOT_WIDTH/2);

                                    }
    }
   void UpdateGrid()
   {
     // STATE_UPDATE marks the layout as being rebuilt. paint draws only in STATE_DISPLAY, which is
     // set at the end.
     gridState=Constants.STATE_UPDATE;
    noOfColumns=COLUMN;
    noOfRows=ROW;
     // Pages are the ceiling of levels over tabs per page; 30 levels on a 3x4 grid of 12 give 3
     // pages.
     GRID_MAX_TABS=noOfColumns*noOfRows;
    if(GRID_MAX_ID%GRID_MAX_TABS==0)
        noOfPages=GRID_MAX_ID/GRID_MAX_TABS;
    else
         noOfPages=GRID_MAX_ID/GRID_MAX_TABS+1;

    // With fewer levels than a page holds, one page holds all of them.
    if(GRID_MAX_TABS>GRID_MAX_ID)
    {  GRID_MAX_TABS=GRID_MAX_ID;}
    
     if(gridFocusId<GRID_MAX_TABS)
        {
         if(gridFocusId<0)
             gridFocusId=0;
        curPageNo=1;

        }
        else if(gridFocusId==GRID_MAX_TABS)
        {
         curPageNo=2;
            
        }
        else if(gridFocusId>GRID_MAX_TABS)
        {
        // Together with the two branches above this gives page = focus / tabs + 1; focus 25 with
        // 12 tabs is page 3.
        curPageNo=(gridFocusId/GRID_MAX_TABS)+1;
        }

     if(curPageNo==noOfPages)
        {
           
            // On the last page the end id is clamped and the row count shrinks to the rows
            // actually used: ids 24 to 29 on three columns give 2 rows, and 7 ids would give 3.
            gridStartFocusId=GRID_MAX_TABS*(noOfPages-1);
            gridEndFocusId=gridStartFocusId+GRID_MAX_TABS;
            if(gridEndFocusId>GRID_MAX_ID)
            {
                gridEndFocusId=GRID_MAX_ID;
            }

            if(gridEndFocusId-gridStartFocusId<GRID_MAX_TABS)
            {
                noOfRows=(gridEndFocusId-gridStartFocusId)/noOfColumns;
                if((gridEndFocusId-gridStartFocusId)%noOfColumns!=0)
                    noOfRows=(gridEndFocusId-gridStartFocusId)/noOfColumns+1;
            }
            
        }
        else{
            
            gridStartFocusId=(curPageNo-1)*GRID_MAX_TABS;
            gridEndFocusId=gridStartFocusId+GRID_MAX_TABS;
        }
    // Runs one animation step per UpdateGrid call, so a slide advances once per frame.
    updatePointerMove();
    gridState=Constants.STATE_DISPLAY;
   }
          /**
           * Each call moves an active slide one step. A page slide moves half a tab width per step
           * until the offset passes a full screen width, then resets and moves the page and focus.
           * A spring back moves a third of a tab width toward zero and stops at or past zero.
           * grid_move is set to -1 before the nested UpdateGrid, so that call does not start
           * another step.
           */
          void updatePointerMove()
        {
           if(grid_move==SLIDE_RIGHT_NEXT_PAGE)
            {
                grid_moveX+=tabwid/2;
                if(m_pBase.width-grid_moveX<0)
                {
                        grid_moveX=0;
                        grid_moveY=0;
                        grid_move=-1;
                        if(curPageNo<noOfPages)
                        {
                            curPageNo++;
                            // Keeps the focus in the same cell of the new page, pulled back to the
                            // last tab if the new page is shorter.
                            gridFocusId+=GRID_MAX_TABS;
                            UpdateGrid();
                            if(gridFocusId>=gridEndFocusId)
                            gridFocusId=gridEndFocusId-1;
                        }

                }
            }
            else if(grid_move==SLIDE_LEFT_NEXT_PAGE)
            {
                grid_moveX-=tabwid/2;
                if(m_pBase.width+grid_moveX<0){

                        grid_moveX=0;
                        grid_moveY=0;
                        grid_move=-1;
                    if(curPageNo>1)
                    {
                        
                        curPageNo--;
                        gridFocusId-=GRID_MAX_TABS;
                        UpdateGrid();
                    }
                }

            }
            else if(grid_move==SLIDE_LEFT_SAME_PAGE)
            {
            grid_moveX-=tabwid/3;
            if(grid_moveX<0){
                
                grid_moveX=0;
                grid_moveY=0;
                 grid_move=-1;

                }
            }else if(grid_move==SLIDE_RIGHT_SAME_PAGE)
            {
            grid_moveX+=tabwid/3;
            if(grid_moveX>0){
                grid_moveX=0;
                grid_moveY=0;
                 grid_move=-1;
                }
            
            }

        }

    protected void paint(Graphics g)
    {
        // Nothing is drawn while UpdateGrid is rebuilding the layout. Any exception from grid
        // drawing is caught and the frame ends there.
        if(gridState==Constants.STATE_DISPLAY){
            
            SFont.drawString(g,"LEVELS",m_pBase.str_room_levels_X,m_pBase.str_rooms_levels_y,Graphics.HCENTER|Graphics.VCENTER,SFont.CFONT_HEIGHT,SFont.WHITE);
            try{
            DrawGrid(g);
            }catch(Exception e){}

        }

    }
   

    public void keyReleased(int keyCode) throws IOException
    {


          HandleEvent(keyCode);
        

    }
    public void run()
    {
     UpdateGrid();
     m_pBase.midlet.sound_play(Constants.STATE_SPLASH);
	
    }
    void HandleEvent(int keyCode) throws IOException
      {
          switch(keyCode)
          {

              // Re-initialises the room menu before switching state, then drops this menu's
              // images; inIt loads them again.
              case Constants.KEY_RIGHT_SOFT: // back to the room menu
                   m_pBase.room.init();
                    m_pBase.mState=Constants.STATE_ROOM;
                    unloadImage();



                    break;
              case Constants.KEY_LEFT_SOFT:
            case Constants.KEY_SELECT:
                

                {

                    // Only unlocked levels start; level numbers passed on are 1-based, so focus 0
                    // starts level 1.
                    if(gridFocusId<=m_pBase.savedata.level_Unlocked[m_pBase.room.m_pList.getFocusId()])
                    {
                        unloadImage();
                        m_pBase.nullImage();
                        m_pBase.mState=Constants.STATE_GAME;
                        m_pBase.GameCoins=0;
                         m_pBase.m_pGameClass.initLevel(gridFocusId+1);
                    }
                }

                break;
             
              case Constants.KEY_RIGHT:
                  // Moving right from the last level wraps to the first; from a page's last tab
                  // the focus jumps to the next page's first tab, and UpdateGrid then derives the
                  // page from the focus.
                  if((gridFocusId+1>=GRID_MAX_ID))
                  {
                       gridFocusId=0;
                       curPageNo=1;

                  }
                  else
                  if(gridFocusId==(gridEndFocusId-1))
                  {
                       
                        if(curPageNo<noOfPages)
                            curPageNo++;
                       gridFocusId=gridEndFocusId;

                  }
                  else{

                    gridFocusId++;
                  }
                  UpdateGrid();
                  
                   break;

              case Constants.KEY_LEFT:
                 // Moving left from the first level wraps to the last level on the last page; from
                 // a page's first tab the focus goes to the previous page's last tab.
                 if(gridFocusId==0)
                 {
                     curPageNo=noOfPages;
                      gridFocusId=GRID_MAX_ID-1;
                 }
                 else
                 if(gridFocusId==gridStartFocusId)
                 {
                       gridFocusId=gridStartFocusId-1;
                        if(curPageNo>1)
                         curPageNo--;

                 }
                 else{
                        
                        gridFocusId--;
                       
                 }
                 UpdateGrid();

                 break;

              case Constants.KEY_DOWN:

                  // Past the bottom row the focus wraps to the top of the same column: with 3
                  // columns and 4 rows, focus 10 would go to 13, beyond the page's last tab 11, so
                  // it becomes 10 - 9 = 1.
                  if(gridFocusId+noOfColumns<=gridEndFocusId-1)
                  {
                      gridFocusId+=noOfColumns;
                  }
                  else{
                          gridFocusId-=(noOfColumns*(noOfRows-1));
                          if(gridFocusId<=gridStartFocusId)
                            gridFocusId=gridStartFocusId;
                  }
                  UpdateGrid();
                  break;
              case Constants.KEY_UP:
                            if(gridFocusId-noOfColumns>=gridStartFocusId)
                            {
                                gridFocusId-=noOfColumns;

                            }
                            else{
                                    // Above the top row the focus wraps to the bottom row of the
                                    // same column, or one row higher if that cell lies past the
                                    // end of a short last page.
                                    gridFocusId+=(noOfColumns*(noOfRows-1));
                                    if(gridFocusId>=gridEndFocusId)
                                    gridFocusId-=noOfColumns;
                            }
                            UpdateGrid();
                            break;

            default:

                break;

              }
          
      }
   /**
    * Touches are ignored while a slide animates. Inside the grid area, with a third of a tab width
    * of margin, the cell is found by integer division by the cell pitch; touches in the left or
    * top margin give a negative numerator that truncates to 0. With a 78 pixel column pitch and a
    * 62 pixel row pitch, a touch at (120, 170) is column 1, row 2, so id start + 7. Resetting the
    * drag offset here makes the press the origin of any drag.
    */
   public int pointerPressed(int x,int y)
       {
           int Id=-1;

	if(grid_move==SLIDE_RIGHT_SAME_PAGE || grid_move==SLIDE_LEFT_SAME_PAGE||grid_move==SLIDE_RIGHT_NEXT_PAGE || grid_move==SLIDE_LEFT_NEXT_PAGE)
		return -1;

               if(x>=(START_GRID_X-tabwid/3) && (x<=(START_GRID_X+noOfColumns*tabwid+pX*(noOfColumns-1))+tabwid/3) && y>=(START_GRID_Y-(tabwid/3))&& (y<=m_pBase.height-BOTTOM_HEIGHT))
               {
                   grid_pressX=x;
                   grid_pressY=y;
                   grid_moveX=0;
                   grid_moveY=0;
                   
                   int touchTabY=(y-START_GRID_Y)/(pY+tabhgt);
                   int touchTabX=(x-START_GRID_X)/(pX+tabwid);
                   Id=gridStartFocusId+touchTabX+(touchTabY*noOfColumns);
                   if(Id>=gridEndFocusId)
                       Id=-1;

                   
                   if(Id!=-1)
                   {
                       gridFocusId=Id;
                       pressed=true;
                   }
               }

           return Id;
       }
    public int pointerDragged(int x,int y)
    {
	if(grid_move==SLIDE_RIGHT_SAME_PAGE || grid_move==SLIDE_LEFT_SAME_PAGE ||grid_move==SLIDE_RIGHT_NEXT_PAGE || grid_move==SLIDE_LEFT_NEXT_PAGE)
		return -1;

            int Id=-1;
            if(x>=(START_GRID_X-tabwid/3) && (x<=(START_GRID_X+noOfColumns*tabwid+pX*(noOfColumns-1))+tabwid/3) && y>=(START_GRID_Y-(tabwid/3))&& (y<=m_pBase.height-BOTTOM_HEIGHT))
               {
               // With one page there is nothing to slide to, so a drag only moves the focus under
               // the finger.
               if(noOfPages==1)
               {
                   int touchTabY=(y-START_GRID_Y)/(pY+tabhgt);
                   int touchTabX=(x-START_GRID_X)/(pX+tabwid);
                   Id=gridStartFocusId+touchTabX+(touchTabY*noOfColumns);
                   if(Id>=gridEndFocusId)
                       Id=-1;


                   if(Id!=-1)
                   {
                       gridFocusId=Id;
                       pressed=true;
                   }
               }
               else
            {
                   int touchTabY=(y-START_GRID_Y)/(pY+tabhgt);
                   // The column accounts for the offset of the drag so far, so the focus follows
                   // the tab actually shown under the finger.
                   int touchTabX=(x-START_GRID_X+grid_moveX)/(pX+tabwid);
                   Id=gridStartFocusId+touchTabX+(touchTabY*noOfColumns);
                   if(Id>=gridEndFocusId)
                       Id=-1;


                   if(Id!=-1)
                   {
                       gridFocusId=Id;
                       pressed=true;
                   }
                
               grid_moveX=grid_pressX-x;
               grid_moveY=grid_pressY-y;
                // A vertical move beyond two thirds of a tab height marks the gesture as a drag.
                if(Math.abs(grid_moveY)>tabhgt*2/3)
                {
                m_pBase.pointDragged=true;
                }
                if(grid_moveX<0)
                   {
                            grid_move=SLIDE_DRAW_LEFT_PAGE;
                            // On the first page the drag toward a missing previous page is limited
                            // to a third of the screen width, 80 pixels on a 240 pixel screen, and
                            // likewise toward a missing next page on the last page.
                            if(curPageNo==1 && grid_moveX<-m_pBase.width/3)
                                grid_moveX=-m_pBase.width/3; 

                   }
                else if(grid_moveX>0){
                        grid_move=SLIDE_DRAW_RIGHT_PAGE;
                        if(curPageNo==noOfPages && grid_moveX>m_pBase.width/3)
                                grid_moveX=m_pBase.width/3;
                }
               }
                 }
            return Id;

    }
    public int pointerReleased(int x,int y)throws IOException{
        // Cleared first so the selection frame disappears even when the release is ignored.
        pressed=false;
	if(grid_move==SLIDE_RIGHT_SAME_PAGE || grid_move==SLIDE_LEFT_SAME_PAGE ||grid_move==SLIDE_RIGHT_NEXT_PAGE || grid_move==SLIDE_LEFT_NEXT_PAGE)
		return -1;
        
            int Id=-1;
            if(x>=(START_GRID_X-tabwid/3) && (x<=(START_GRID_X+noOfColumns*tabwid+pX*(noOfColumns-1))+tabwid/3) && y>=(START_GRID_Y-(tabwid/3))&& (y<=m_pBase.height-BOTTOM_HEIGHT))
               {
               // A release after less than half a tab width of horizontal movement counts as a tap
               // and selects the tab directly, which may start a level.
               if(Math.abs(grid_moveX)<tabwid/2)
               {
                   int touchTabY=(y-START_GRID_Y)/(pY+tabhgt);
                   int touchTabX=(x-START_GRID_X)/(pX+tabwid);
                   Id=gridStartFocusId+touchTabX+(touchTabY*noOfColumns);
                   if(Id>=gridEndFocusId)
                       Id=-1;


                   if(Id!=-1)
                   {
                       gridFocusId=Id;
                       HandleEvent(Constants.KEY_SELECT);
                   }
               }
           }
                else
                if(Math.abs(grid_moveX)>=tabwid/2  || Math.abs(grid_moveY)>=tabhgt/2)
            {
                m_pBase.pointDragged=true;
            }

                                // Once a drag reaches a full tab width the page changes if a
                                // neighbour exists in that direction; any shorter drag, or one
                                // toward a missing page, springs back to offset zero.
                                if(Math.abs(grid_moveX)>=tabwid)
                                {
                                    if(grid_moveX>=tabwid)
                                    {
                                        if(curPageNo<noOfPages)

                                        grid_move=SLIDE_RIGHT_NEXT_PAGE;
                                        else
                                        grid_move=SLIDE_LEFT_SAME_PAGE;

                                    }
                                    else if(grid_moveX<=-tabwid){
                                        if(curPageNo>1)
                                      grid_move=SLIDE_LEFT_NEXT_PAGE;
                                        else
                                        grid_move=SLIDE_RIGHT_SAME_PAGE;
                                    }
                                }
                                else {
                                    
                                    if(grid_moveX>0)
                                    {
                                        grid_move=SLIDE_LEFT_SAME_PAGE;

                                    }
                                    else if(grid_moveX<0)
                                    {
                                        grid_move=SLIDE_RIGHT_SAME_PAGE;
                                    }
                                }
return Id;
    }
}
