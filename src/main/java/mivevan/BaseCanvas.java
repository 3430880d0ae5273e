/*
 * Runs the game's single full-screen canvas. It builds each screen object once, keeps the current
 * screen in mState, and sends update, paint, key and pointer events to the object for that screen.
 * A thread started in showNotify calls run, which re-queues itself with callSerially; at most once
 * every timeDiff milliseconds it runs the active screen's logic and requests a repaint. Key and
 * pointer handlers set the select and back flags, which drawSoftKeys reads to show a pressed look.
 * Touches in the bottom corners become soft-key codes, and the class also offers shared drawing
 * and collision helpers.
 */
package mivevan;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BaseCanvas 
extends Canvas
implements Runnable,CommandListener{

public Madcap_Octopi midlet;
Thread thread;
/**
 * threadFlag is true while the canvas is shown; run advances the screens only when it is set, and
 * otherwise waits up to 150 ms on this object.
 */
boolean threadFlag= false;
boolean appPaused;
long currentTime;
long startTime;
long timeDiff ;	


boolean pointDragged = false;
boolean isTouchDevice = false;

public boolean isTouchDevice() {
	// Touch handling needs both press and drag events; a device with only press events counts as
	// non-touch, so the pointer handlers ignore it and no Back command is added.
	if(hasPointerEvents()&&hasPointerMotionEvents()){
		return true;
	}
	else return false;
}

public void showNotify() 
{
	if(appPaused)
	{
		appPaused=false;
	}
	threadFlag=true;
	// The thread is created only on the first show; after that run keeps itself going through
	// callSerially, so later shows only set the flag and wake any wait in run.
	if(thread==null) 
	{
		thread= new Thread(this);
		thread.start();
	}
	synchronized (this) {
		notify();		
	}
}
public void hideNotify()
{
	appPaused=true;
	threadFlag=false;
	// Stopping sound here keeps audio from playing while the canvas is hidden.
	midlet.sound_stop();
}
private  Command backCommand;
public BaseCanvas(Madcap_Octopi midlet)throws IOException
{
	setFullScreenMode(true);
	this.midlet=midlet;
	// inIt must run before addBackCommand, because it sets isTouchDevice, which decides whether
	// the Back command is added.
	inIt();	
	addBackCommand(this);
	random=new RandomNum(this);
	SFont.initFont();
	savedata=new GameRMS();
	// The screen objects are built once here and kept for the canvas's lifetime; paint, run and
	// the input handlers pick one of them by mState.
	m_pSplash=new Splash(this);
	m_pSplash.loadImage();
	m_pMenuClass=new MenuClass(this);
	m_pDataForm=new DataForm(this);
	m_pGridMenu = new GridMenu(this);
	m_pGameClass = new GameClass(this);
	room=new Roomclass(this);
	loadImages();
}

public void addBackCommand(BaseCanvas m_pBase){
	if(isTouchDevice)
	{
		backCommand=new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		// Passing the canvas as listener routes the Back command to commandAction.
		this.setCommandListener(m_pBase);
	}
}
public void commandAction(Command c, Displayable d) {
	
	// The Back command is handled as a release of the right soft key, so on touch devices it takes
	// the same path as that key in the active screen.
	if(c == backCommand){
		keyReleased(Constants.KEY_RIGHT_SOFT); 
	}
}

Image Menuselection_nor;
Image Menuselection;
Image selectNor,splash,lvlnor,reset;
Image backNor,backClk;
Image background,backgroundlevel,name,tabLock,roomimage,roomsel;
public int nameX,nameY;
int selectX,selectY;
boolean select=false,back=false;
/**
 * Each image loads in its own try, so a missing resource leaves only that field null while the
 * rest still load; the null checks let this run again after nullImage without reloading images
 * still held.
 */
public void loadImages()
{
	
	try {
		if(lvlnor==null)
		lvlnor=Image.createImage("/selection1.png");
	} catch (Exception e) {	}
	
	try{  
		if(reset==null)
			reset=Image.createImage("/refresh.png");
	}catch (Exception e) {	}
	try {
		if(selectNor==null)
		selectNor=Image.createImage("/btn_selction_nor.png");
	} catch (Exception e) {	}
	
	try {
		if(tabLock==null)
		tabLock=Image.createImage("/lvl_lock.png");
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		if(roomimage==null)
		 roomimage=Image.createImage("/lvl_1.png");
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		if(roomsel==null)
		 roomsel=Image.createImage("/lvl_selection.png");
	} catch (Exception e) {
		e.printStackTrace();
	}
	try {
		if(backNor==null)
		backNor=Image.createImage("/btn_back_nor.png"); 
	} catch (Exception e) {}
	
	try {
		if(Menuselection==null)
		Menuselection=Image.createImage("/selection.png");
	} catch (Exception e) {}
	
	try {
		if(Menuselection_nor==null)
		Menuselection_nor=Image.createImage("/selection_nor.png");
	} catch (Exception e) {}
	
	try {
		if(background==null)
		background=Image.createImage("/level4.jpg");
		
	} catch (Exception e) {
	}
	try {
		if(splash==null)
		splash=Image.createImage("/splash.jpg");
		
	} catch (Exception e) {
	}
	
	try {
		if(name==null)
		name=Image.createImage("/name.png");
	} catch (Exception e) {}
}
public void nullImage()
{
	// drawBackGround checks both of these for null, so screens still draw without them until
	// loadImages runs again.
	background=null;	
	name=null;
	System.gc();
}
public void inIt(){
	width= getWidth();
	height= getHeight();
	// Layout uses a virtual screen of at most 176 by 220. DIFF_Y is the height beyond 208: 220
	// gives 12, a 176x208 screen gives 0.
	if(width>176)width=176;
	if(height>220)height=220;
	DIFF_Y=((height-208));		
	nameX=13;nameY=2;
	selectX=17;selectY=12;
	SFont.CFONT_HEIGHT=12;		
	// timeDiff is the minimum gap in ms between logic ticks in run, about 12 ticks per second.
	timeDiff = 80;
	startTime = System.currentTimeMillis();
	currentTime = startTime;
	isTouchDevice = isTouchDevice();
	mState = SPLASH;
}
int width,height,DIFF_Y,str_room_levels_X,str_rooms_levels_y;
RandomNum random;
Splash m_pSplash;
MenuClass m_pMenuClass;
DataForm m_pDataForm;
GridMenu m_pGridMenu;
GameClass m_pGameClass;
GameRMS savedata;
int GameCoins,adjustmenu=30;
/**
 * Screen ids stored in mState; each switch below also handles Constants.STATE_ABOUT_US alongside
 * these.
 */
final static int SPLASH = 0;
final static int SOUND_PROMPT = 1;
final static int SPLASH_NEXT=2;
final static int MAINMENU=3;
final static int EXIT_PROMPT=4;
final static int HELP=5;
final static int GAMEPLAY = 7;
final static int GRIDMENU=8;
final static int ROOMMENU = 16;

int mState;
public void drawBackGround(Graphics g) 
{
	if(background!=null)
	{
		// All three branches draw the same centred image; only SPLASH_NEXT adds the name image at
		// (nameX, nameY).
		if(mState==GRIDMENU)
		{
		g.drawImage(background, width/2 ,height/2, Graphics.HCENTER|Graphics.VCENTER);
		}
		else if(mState==MAINMENU)
		{
			g.drawImage(background,width/2 , height/2, Graphics.HCENTER|Graphics.VCENTER);
		}
		else
		{
			g.drawImage(background,width/2,height/2,Graphics.HCENTER|Graphics.VCENTER);						
		}
			if(mState==SPLASH_NEXT&&name!=null)
			{
				g.drawImage(name, nameX,nameY, Graphics.LEFT|Graphics.TOP);
			}
	}
}
public void drawSoftKeys(Graphics g,String left,String right)
{
	// Buttons are centred 3 px up and left of (selectX, height-selectY); on a 176x220 screen the
	// left one centres at (14, 205) and the right one at (159, 205).
	int a=3;
	try{	
	// These tests compare references; the literals passed from paint match them, while null or an
	// empty string skips that button.
	if(left=="Select"){
		// select stays set between a press and its release, and lvlnor is then drawn over the
		// button as its pressed look; in gameplay the reset image takes the place of the select
		// button.
		if(select==true)
		{
			if(mState==GAMEPLAY){
			g.drawImage(reset,(selectX-a),(height-selectY-a),Graphics.HCENTER|Graphics.VCENTER);}
			else
			g.drawImage(selectNor,selectX-a, height-selectY-a, Graphics.HCENTER|Graphics.VCENTER);
			g.drawImage(lvlnor,(selectX-a),(height-selectY-a),Graphics.HCENTER|Graphics.VCENTER);						
		}
		else{
			if(mState==GAMEPLAY){
				g.drawImage(reset,(selectX-a),(height-selectY-a),Graphics.HCENTER|Graphics.VCENTER);}
				else
		g.drawImage(selectNor,selectX-a,height-selectY-a,Graphics.HCENTER|Graphics.VCENTER);}
	}
	}catch (Exception e) {}
	
	try{
	if(right=="Back"){
		
		if(back==true){
			g.drawImage(backNor,width-selectX,(height-selectY)-a,Graphics.HCENTER|Graphics.VCENTER);
			g.drawImage(lvlnor,(width-selectX),(height-selectY)-a,Graphics.HCENTER|Graphics.VCENTER);
			}
		else
		g.drawImage(backNor,width-selectX, height-selectY-a, Graphics.HCENTER|Graphics.VCENTER);}
	}catch (Exception e) {}
}
public void paint(Graphics g) 
{
	// The whole display is cleared to near black, then the virtual area from inIt to white, so
	// displays larger than 176x220 show a dark band to the right and below.
	g.setColor(2, 2, 2);
	g.fillRect(0, 0, getWidth(), getHeight());
	g.setColor(255, 255, 255);
	g.fillRect(0, 0,width,height);
	switch(mState)
	{
	case SPLASH:
	case SPLASH_NEXT:		
			drawBackGround(g);
			m_pSplash.paint(g);			
	break;
	case EXIT_PROMPT:
	case SOUND_PROMPT:
		drawBackGround(g);
		drawSoftKeys(g,"Select","Back");
		m_pDataForm.paint(g);
	break;
	case MAINMENU:
		drawBackGround(g);
		drawSoftKeys(g,null,"Back");
		m_pMenuClass.paint(g);
	break;
	case HELP:
	case Constants.STATE_ABOUT_US:
		drawBackGround(g);
		drawSoftKeys(g,null,"Back");
		m_pDataForm.paint(g);
	break;	
	case GAMEPLAY:
		try {
			m_pGameClass.paint(g);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
			// In gameplay, soft keys are drawn only while the game's GAME_STATE is STATE_GAME.
			if(m_pGameClass.GAME_STATE==Constants.STATE_GAME){
				if(m_pGameClass.info_flag==true){
					drawSoftKeys(g,"","Back");
				}
				else
					drawSoftKeys(g,"Select","Back");
			}
	break;
	case GRIDMENU:
			drawBackGround(g);
			if(isTouchDevice==false)
				drawSoftKeys(g,"Select","Back");
			else
				drawSoftKeys(g,null,"Back");

			m_pGridMenu.paint(g);
	break;
	case ROOMMENU:
			drawBackGround(g);
			room.paint(g);
			if(isTouchDevice==false)
				drawSoftKeys(g,"Select","Back");
			else
				drawSoftKeys(g,null,"Back");
	break;
	}
}

int rectWidth = 200;
int rectHeight = 100;
Roomclass room;
public void keyPressed(int keyCode) 
{
	// Raw key codes are mapped through KeyCodeAdapter, when one is available, into the Constants
	// codes that the switches compare against.
	KeyCodeAdapter ka=KeyCodeAdapter.getInstance(this);
	if(ka!=null)
	{
		keyCode=ka.adoptKeyCode(keyCode);
	}
	// A press only sets the highlight flags; most screens act on release, and only gameplay also
	// receives the press.
	switch(keyCode)
	{
	case Constants.KEY_RIGHT_SOFT:
			back=true;
	break;
	case Constants.KEY_LEFT_SOFT:
			select=true;
	break;
	case Constants.KEY_SELECT:
			select=true;
	break;		
	}
switch(mState)
	{
		case GAMEPLAY:						
					// In gameplay the select key clears its highlight at once.
					if(keyCode==Constants.KEY_SELECT){
					select=false;}
					try {
						m_pGameClass.keyPressed_curser(keyCode);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
		break;
	}
}
public void keyReleased(int keyCode) 
{
	KeyCodeAdapter ka=KeyCodeAdapter.getInstance(this);
	if(ka!=null)
	{
		keyCode=ka.adoptKeyCode(keyCode);
	}
	// The flags are cleared before dispatch, so the next paint shows the buttons released even if
	// the screen changes state.
	select=false;back=false;
	switch(mState)
	{
		case SOUND_PROMPT:
		case EXIT_PROMPT:
		case HELP:
		case Constants.STATE_ABOUT_US:
		m_pDataForm.keyReleased(keyCode);		
		break;
		case MAINMENU:
			m_pMenuClass.keyReleased(keyCode);
		break;
		case GAMEPLAY:										
					try {
						m_pGameClass.keyReleased(keyCode);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
		break;
		case GRIDMENU:										
			try {
				m_pGridMenu.keyReleased(keyCode);
			} catch (IOException ex) {ex.printStackTrace();}	
			break;
		case ROOMMENU:
			room.keyReleased(keyCode);
			break;
	}
}
public void pointerPressed(int x,int y){
	if(isTouchDevice==true){
		// A new touch clears pointDragged, which both soft-key tests require to be false.
		pointDragged=false;
		// A touch on a soft-key corner goes to keyPressed first, and the touch is then still
		// passed to the active screen.
		softKeyPressed(x, y);
	switch(mState)
	{
		case SOUND_PROMPT:
		case EXIT_PROMPT:
		case HELP:
		case Constants.STATE_ABOUT_US:
		m_pDataForm.pointerPressed(x,y);		
		break;
		case MAINMENU:
			m_pMenuClass.pointerPressed(x,y);
		break;
		case GAMEPLAY:	
			try {
				m_pGameClass.Pointer_Pressed(x,y);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
					
		break;
		case GRIDMENU:
				m_pGridMenu.pointerPressed(x, y);
		break;
		case ROOMMENU:
			room.pointerPressed(x, y);
		break;
		}
	}
}
public void pointerDragged(int x,int y){
	if(isTouchDevice==true){
	// Gameplay receives no drag events.
	switch(mState)
	{
		case SOUND_PROMPT:
		case EXIT_PROMPT:
		case HELP:
		case Constants.STATE_ABOUT_US:
		m_pDataForm.pointerDragged(x,y);		
		break;
		case MAINMENU:
			m_pMenuClass.pointerDragged(x,y);
		break;
		case GRIDMENU:
			m_pGridMenu.pointerDragged(x, y);
		break;
		case ROOMMENU:
			room.pointerDragged(x, y);
		break;
		}
	}
}
public void pointerReleased(int x,int y){
	if(isTouchDevice==true){
		// soft is true when the release landed on an active soft-key zone and was already handled
		// as a key release; the menu screens then skip their own touch handling, while gameplay
		// always receives the release.
		boolean soft = softKeyReleased(x,y);
		select=false;	back=false;
	switch(mState)
	{
		case SOUND_PROMPT:
		case EXIT_PROMPT:
		case HELP:
		case Constants.STATE_ABOUT_US:
		if(soft!=true)
		m_pDataForm.pointerReleased( x, y);		
		break;
		case MAINMENU:
			if(soft!=true)
			m_pMenuClass.pointerReleased(x, y);
		break;
		case GAMEPLAY:									
					try {
						m_pGameClass.Pointer_Released(x,y);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
		break;
		case GRIDMENU:
			if(soft!=true)
			try {
				m_pGridMenu.pointerReleased(x, y);
			} catch (IOException ex) {ex.printStackTrace();}
		break;	
		case ROOMMENU:
			if(soft!=true)
			room.pointerReleased(x, y);	
		break;
	}
	}
}

/**
 * Hit zones are squares of side selectX*2 (34 px) in the bottom corners. The left zone acts only
 * in the sound prompt, the exit prompt and gameplay.
 */
public void softKeyPressed(int x,int y){

	// On a 176x220 screen the left zone is x 0..34, y 186..220, and the right zone is x 142..176
	// over the same rows. The else belongs to the left-zone test, so a touch in the left zone
	// never checks the right one.
	if(pointDragged==false)
		if(x>=0&&x<=selectX*2&&y>=height-selectX*2&&y<=height){
			if(mState==SOUND_PROMPT||mState==EXIT_PROMPT||mState==GAMEPLAY)
			keyPressed(Constants.KEY_LEFT_SOFT);
			}
		else
		if(pointDragged==false)
		if(x>=width-selectX*2&&x<=width&&y>=height-selectX*2&&y<=height){
			keyPressed(Constants.KEY_RIGHT_SOFT);
			}
	
}
public boolean softKeyReleased(int x,int y){

		// Returns true only when a release was forwarded; a touch in the left zone outside the
		// three states returns false, so the screen handles it as a normal touch.
		if(pointDragged==false)
		if(x>=0&&x<=selectX*2&&y>=height-selectX*2&&y<=height){
			if(mState==SOUND_PROMPT||mState==EXIT_PROMPT||mState==GAMEPLAY){
			keyReleased(Constants.KEY_LEFT_SOFT);
			return true;
			}
			}
		else 
		if(pointDragged==false)
		if(x>=width-selectX*2&&x<=width&&y>=height-selectX*2&&y<=height){
				keyReleased(Constants.KEY_RIGHT_SOFT);
				return true;
		}
		return false;
}

public void run() 
{
	// Re-queues this runnable on the display thread before anything else, so the loop goes on
	// after every call, including calls that do nothing because less than timeDiff has passed.
	midlet.getDisplay().callSerially(this);
	if(!appPaused)
	{
		currentTime = System.currentTimeMillis() ;
		// With timeDiff 80, a call 50 ms after the last tick does nothing; a call 85 ms after it
		// runs the screen and resets startTime.
		if(  (currentTime -startTime) >= timeDiff )
		{
			startTime = currentTime;
			if(threadFlag )
			{
				switch(mState)
				{					
				case SPLASH_NEXT:					
				case SPLASH:
							m_pSplash.run();
				break;
				case MAINMENU:									
							m_pMenuClass.run();
				break;
				case EXIT_PROMPT:
				case HELP:	
				case Constants.STATE_ABOUT_US:
							// SOUND_PROMPT has no case here, so in that state a tick only
							// repaints.
							m_pDataForm.run();
				break;	
				case GAMEPLAY:
							try {
								m_pGameClass.run();
							} catch (IOException ex) {
							ex.printStackTrace();
							}
				break;
				case GRIDMENU:
					m_pGridMenu.run();
				break;
				case ROOMMENU:
					room.run();
				break;
				}
				repaint();
			}
			else
			{
				try 
				{
					synchronized (this)
					{
						// The notify in showNotify ends this wait early.
						wait(150);					
					}
				} 
				catch (Exception e) {}
			}
		}
	}
}
/**
 * Clips to a width by height window at (xPos, yPos) and shifts the image by (cx, cy), so with cx 3
 * and cy 2 the image pixel (3, 2) lands at (xPos, yPos); the clip is then reset to the whole
 * canvas.
 */
public void cropImage(Graphics g,Image img,int width,int height,int xPos,int yPos,int cx,int cy)
{
	g.setClip(xPos, yPos, width, height);	
	g.drawImage(img, xPos-cx, yPos-cy, 0);
	g.setClip(0, 0, getWidth(), getHeight());
}
/**
 * Inclusive test of two boxes given by their corners: it reports a hit unless one lies wholly
 * above, below, left or right of the other, so boxes sharing only an edge count as colliding. A
 * zero-size first box, as getCollideSide passes, tests a single point.
 */
public boolean rectCollide(int imagex1,int imagey1,int imagex2,int imagey2,int objx1,int objy1,int objx2,int objy2)
{
	if((objy1>imagey2))
		return false;
	else if(imagey1>objy2)
		return false;
	else if((objx1>imagex2))
		return false;
	else if(imagex1>objx2)
		return false;
	return true;
}

public  static final int TOP_SIDE = 1;
public  static final int RIGHT_SIDE=2;
public  static final int BOTTOM_SIDE = 3;
public  static final int LEFT_SIDE =4;

/**
 * The box with the smaller width (the first one on a tie) is the probe. Each test checks whether
 * one of its corners lies inside the other box but would leave it when shifted vertically by mY.
 * Side labels flip when the boxes were swapped, and -1 means no test matched.
 */
public int getCollideSide(int x,int y,int w,int h,int ox,int oy,int ow,int oh,int mY)
{
	int X = -1;
	int Y = -1;
	int W = -1;
	int H = -1;
	
	int oX = -1;
	int oY = -1;
	int oW = -1;
	int oH = -1;
	
	int collideSide = -1;
	
	if( w> ow)
	{
		X = ox;
		Y = oy;
		W = ow;
		H = oh;
		
		oX = x;
		oY = y;
		oW = w;
		oH = h;
	}
	else
	{
		X = x;
		Y = y;
		W = w;
		H = h;
		
		oX = ox;
		oY = oy;
		oW = ow;
		oH = oh;
	}
	
	// Top-left corner inside, but outside after moving down by mY: the probe's top edge is just
	// inside the other box.
	if( rectCollide(X,Y,X,Y,oX,oY,oX+oW,oY+oH) && 
			!rectCollide(X,Y+mY,X,Y+mY,oX,oY,oX+oW,oY+oH))
	{
		collideSide = (w>ow)?TOP_SIDE:BOTTOM_SIDE;
	}
	else if(rectCollide(X,Y+H,X,Y+H,oX,oY,oX+oW,oY+oH) &&
			 !rectCollide(X,Y+H-mY,X,Y+H-mY,oX,oY,oX+oW,oY+oH))
	{           
		collideSide = (w > ow)? BOTTOM_SIDE : TOP_SIDE;
	}
	else
	if(rectCollide(X+W,Y,X+W,Y,oX,oY,oX+oW,oY+oH) && 
			!rectCollide(X+W,Y+mY,X+W,Y+mY,oX,oY,oX+oW,oY+oH))
	{
		collideSide = (w>ow)?TOP_SIDE:BOTTOM_SIDE;
	}
	else if(rectCollide(X+W,Y+H,X+W,Y+H,oX,oY,oX+oW,oY+oH)&&
			!rectCollide(X+W,Y+H-mY,X+W,Y+H-mY,oX,oY,oX+oW,oY+oH))
	{
		collideSide = (w>ow)?BOTTOM_SIDE:TOP_SIDE;
	}
	else if(X<oX && X+W>oX)
	{
		if(rectCollide(X+W,Y+H,X+W,Y+H,oX,oY,oX+oW,oY+oH)&&
				!rectCollide(X+W,Y+H-mY,X+W,Y+H-mY,oX,oY,oX+oW,oY+oH))
		{
			collideSide = (w>ow)?BOTTOM_SIDE:TOP_SIDE;
		}
		else if(rectCollide(X+W,Y,X+W,Y,oX,oY,oX+oW,oY+oH)&&
				!rectCollide(X+W,Y+mY,X+W,Y+mY,oX,oY,oX+oW,oY+oH))
		{
			collideSide = (w>ow)?TOP_SIDE:BOTTOM_SIDE;
		}
		else
		{
			collideSide = (w>ow)?RIGHT_SIDE:LEFT_SIDE;
		}
	}
	else if(X<(oX+oW) && X+W>(oX+oW))
	{
		if(rectCollide(X,Y+H,X,Y+H,oX,oY,oX+oW,oY+oH)&&
				!rectCollide(X,Y+H-mY,X,Y+H-mY,oX,oY,oX+oW,oY+oH))
		{
			collideSide = (w>ow)?BOTTOM_SIDE:TOP_SIDE;
		}
		else if(rectCollide(X,Y,X,Y,oX,oY,oX+oW,oY+oH)&&
				!rectCollide(X,Y+mY,X,Y+mY,oX,oY,oX+oW,oY+oH))
		{
			collideSide = (w>ow)?TOP_SIDE:BOTTOM_SIDE;
		}
		else
		{
			collideSide = (w>ow)?LEFT_SIDE:RIGHT_SIDE;
		}
	}
	return collideSide;
}
/**
 * Finds the crossing of the two infinite lines with the determinant formula in integer arithmetic,
 * then keeps it only if it lies within both segments' x and y ranges. For (1,1)-(9,9) and
 * (1,9)-(9,1) the numerators are -640 and the divisor -128, giving (5,5). Parallel lines give a
 * zero divisor, and the ArithmeticException is caught and returns false.
 */
boolean lineIntersect(int x1,int y1,int x2,int y2,int x3,int y3,int x4,int y4)
{
	try
	{
	//Get the intersecting point
	int x =
		(
		(x1*y2 - y1*x2) * (x3-x4) - (x1-x2) * (x3*y4 - y3*x4) 
		)/
		(
		(x1-x2) * (y3-y4) - (y1-y2) * (x3-x4)
		);
	
	int y = 
		(
		(x1*y2 - y1*x2) * (y3-y4) - (y1-y2) * (x3*y4 - y3*x4)
		)/
		(
		(x1-x2) * (y3-y4) - (y1-y2) * (x3-x4)
		);
	
	// A crossing with either coordinate zero is reported as no intersection.
	if(x == 0 || y == 0)
		return false;
	//staitline1
	if(x1>=x2)
	{
		if(!(x2<=x && x<=x1)) return false;
	}
	else
	{
		if(!(x1<=x && x<=x2)) return false;
	}
	
	if(y1>=y2)
	{
		if(!(y2<=y && y<=y1)) return false;
	}
	else
	{
		if(!(y1<=y && y<=y2)) return false;
	}		
	//staitline2
	if(x3>=x4)
	{
		if(!(x4<=x && x<=x3)) return false;
	}
	else
	{
		if(!(x3<=x && x<=x4)) return false;
	}
	
	if(y3>=y4)
	{
		if(!(y4<=y && y<=y3)) return false;
	}
	else
	{
		if(!(y3<=y && y<=y4)) return false;
	}
	return true;
	}
	catch(Exception exception)
	{
		return false;
	}
}
/**
 * Draws 7 random bits (0 to 127) from Random.next and repeats until the value falls within the
 * inclusive limits; for example, next(1, 5) retries any draw above 5.
 */
static class RandomNum extends Random {

	 private final BaseCanvas canvas;

	 public RandomNum(BaseCanvas canvas) {
	  this.canvas = canvas;
	 }

	 
	 public int next(int lowerLimit, int upperLimit) {
	
	  int number;
	
	   do {
		   number = super.next(7);
	    } while (( number < lowerLimit ) || ( number > upperLimit ));
	  
	   	return number;
	  }
	}
}
