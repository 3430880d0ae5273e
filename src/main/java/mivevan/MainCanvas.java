/*
 * Runs the game's single full-screen canvas. It owns every screen object, sends key and touch
 * input to whichever screen the screenState field names, paints that screen and advances its
 * timers. Each call of run queues the next one through the display's callSerially, updates the
 * current state at most once per frameDelay and then repaints. Touch input is turned into the same
 * key codes the keypad path uses. Presses, drags and releases set shared fields such as
 * pointerBusy and the screens' press and drag values, which later events and paint read.
 * showNotify must run first: it starts the thread that makes the first call of run and sets
 * running.
 */
package mivevan;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that is also the Runnable behind the tick loop and the CommandListener for the Back
 * command added on touch devices.
 */
public final class MainCanvas extends Canvas implements Runnable, CommandListener {


	/**
	 * Owning MIDlet, used here for the display's callSerially queue and for sound_play and
	 * sound_stop.
	 */
	public Madcap_Octopi midlet;
	 
	//Thread
	private Thread			thread;
	/**
	 * True from showNotify until hideNotify; run only updates states and repaints while it is set.
	 */
	private boolean			running                 = false;
	/**
	 * Set by hideNotify; while it is set, run skips the whole tick body and only queues itself
	 * again.
	 */
	boolean					paused;
    //game speed
	private long			now, lastTick, frameDelay;
	//pointer variables
	boolean					pointerBusy             = false;
	/**
	 * The touch handlers return at once unless the device reports both pointer and pointer motion
	 * events. This flag also decides whether the level and room screens draw a Select button.
	 */
	boolean                 pointerSupported        = false;
	//commands
	private Command         backCommand;
	//images
    //selection
	Image			selectionNormalImage;
	/**
	 * Button, level and background images are loaded lazily by loadImages. A failed load leaves
	 * the field null; drawing code either checks for null or catches the exception from drawing
	 * it.
	 */
	Image			selectionImage;	
	private Image			selectButtonNormalImage;
	private Image			splashImage;
	Image			selectionHighlightImage;
	private Image			refreshButtonImage;
	private Image			backButtonImage;
	Image            		backgroundImage;
	Image					titleImage;
    Image					lockedLevelImage;
	Image					levelOneImage;
	Image					levelSelectedImage;
	//buttons
	public int						logoX,logoY;
	//button offset
	private int				buttonInset;
	/**
	 * Distance from the bottom edge used to place the soft key buttons. With screenHeight 320,
	 * buttons are centred at y 320 - 18 - 3 = 299.
	 */
	private int				buttonBottomOffset;
	
    /**
     * Set by a key press, or a press in a soft key zone, and cleared on release; drawSoftKeys
     * overlays the highlight image while they are set.
     */
    private boolean		selectPressed   = false;
    private boolean		backPressed     = false;

	//screen properties
	int						screenState;
	/**
	 * Canvas size read once in the constructor; all layout math uses these, not the current
	 * getWidth and getHeight.
	 */
	int					    screenWidth; 
	int						screenHeight;
	/**
	 * Height beyond a 240 pixel base: a 320 pixel screen gives 80.
	 */
	int						topOffset;
	int					titleX,titleY;

	//screens
	private SplashScreen	splashScreen;
	/**
	 * Screen objects, each built with this canvas. paint, run and the input handlers pick one by
	 * screenState.
	 */
	MainMenu				menuScreen;
	Banner					listScreen;
	LevelGrid				levelScreen;
	GameplayScreen			gameplayScreen;
	/**
	 * Saved progress; in the room screen its unlocked flags decide which rooms show the lock image
	 * instead of a name.
	 */
	SaveData				progressData;
	RoomSelector			roomScreen;


	/**
	 * Called when the canvas becomes visible. It clears the pause, starts the tick thread only the
	 * first time, and wakes any thread waiting on this canvas, such as run in its idle wait(150).
	 */
	public final void showNotify() {
		// animation
		if (paused) {
			paused = false;
		}
		running = true;

		// thread
		if (thread == null) {
			// The thread only makes the first call of run; after that run keeps itself going
			// through callSerially. thread stays set, so later showNotify calls do not start
			// another.
			thread = new Thread(this);
			thread.start();
		}

		synchronized (this) {
			notify();
		}
	}

	/**
	 * Called when the canvas is hidden. Setting paused makes run skip updates and repaints, and
	 * the music stays stopped until a tick calls sound_play again.
	 */
	public final void hideNotify() {

		paused = true;
		running = false;
		midlet.sound_stop();

	}

	/**
	 * Sets the screen size and layout fields before constructing any screen, because every screen
	 * receives this canvas and can read them. Starts in STATE_LOGO, so the first ticks run the
	 * logo timer.
	 */
	public MainCanvas(Madcap_Octopi game) {
		setFullScreenMode(true);
		midlet = game;
		screenWidth = getWidth();
		screenHeight = getHeight();
		// Example: a 240 by 320 screen gives topOffset 80.
		topOffset = screenHeight - 240;
		logoX = 64;
		logoY = 2;
		buttonInset =  25;
		buttonBottomOffset = 18;



		// Line height shared by all text drawing. The list screens' drag handling also uses it as
		// the scroll step and as the margin unit: 12 pixels here.
		TextRenderer.lineHeight = 12;

		// Minimum milliseconds between ticks in run; 100 ms allows at most 10 updates per second.
		frameDelay = 100;
		lastTick = System.currentTimeMillis();
		now = lastTick;
		// Both capabilities are required: presses alone would not feed the drag handlers that
		// scrolling needs.
		pointerSupported = hasPointerEvents() && hasPointerMotionEvents();

		// game properties
		screenState = Constants.STATE_LOGO;

		// On touch devices the Back command gives a system route to the same action as the right
		// soft key.
		if (pointerSupported) {
			backCommand = new Command("Back", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}

		// ResourceLoader's constructor is given this canvas; the object itself is not kept here.
		new ResourceLoader(this);
		TextRenderer.init();
		progressData = new SaveData();
        
		
		splashScreen = new SplashScreen(this);

		// Each splash image is loaded only if SplashScreen's constructor left it null. A failed
		// load is ignored, and paint skips null splash images.
		try {
			if (splashScreen.logoImage == null) {
				splashScreen.logoImage = Image.createImage("/logo.png");
			}
		} catch (Exception e) {
		}
		try {
			if (splashScreen.splashImage == null) {
				splashScreen.splashImage = Image.createImage("/splash.jpg");
			}
		} catch (Exception e) {
		}
		try {
			if (splashScreen.nameImage == null) {
				splashScreen.nameImage = Image.createImage("/name.png");
			}
		} catch (Exception e) {
		}

	
		menuScreen = new MainMenu(this);
		listScreen = new Banner(this);

		levelScreen = new LevelGrid(this);
		gameplayScreen = new GameplayScreen(this);
		roomScreen = new RoomSelector(this);
		// Canvas-level images are loaded last. loadImages only fills fields that are still null,
		// so calling it again retries only what failed.
		loadImages();
	}

    /**
     * Treats the Back command as a release of the right soft key, so whichever screen is active
     * receives KEY_RIGHT_SOFT through the normal keyReleased dispatch.
     */
    public final void commandAction(Command c, Displayable d) {
	     
    	if (c == backCommand) {
	    	keyReleased(Constants.KEY_RIGHT_SOFT);
	    	}
    }
	
	/**
	 * Loads each resource only if its field is null. Errors are caught per image, so one missing
	 * file does not stop the rest; the three level images also print the stack trace.
	 */
	public final void loadImages() {

        if (selectionHighlightImage == null) {
            try {
                selectionHighlightImage = Image.createImage("/selection1.png");
            } catch (Exception e) {
            }
        }

        if (refreshButtonImage == null) {
            try {
                refreshButtonImage = Image.createImage("/refresh.png");
            } catch (Exception e) {
            }
        }

        if (selectButtonNormalImage == null) {
            try {
                selectButtonNormalImage = Image.createImage("/btn_selction_nor.png");
            } catch (Exception e) {
            }
        }
        if (lockedLevelImage==null){
            try {
            	lockedLevelImage = Image.createImage("/lvl_lock.png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (levelOneImage==null){
            try {
            	levelOneImage = Image.createImage("/lvl_1.png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (levelSelectedImage ==null){
            try {
            	levelSelectedImage = Image.createImage("/lvl_selection.png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (backButtonImage == null) {
            try {
            	backButtonImage = Image.createImage("/btn_back_nor.png");
            } catch (Exception e) {
            }
        }
	    if (selectionImage == null) {
	      try {
	        selectionImage = Image.createImage("/selection.png");
	      } catch (Exception e) {
	      }
	    }	    
	    if (selectionNormalImage == null) {
	        try {
	          selectionNormalImage = Image.createImage("/selection_nor.png");
	        } catch (Exception e) {
	        }
	      }
	    if (backgroundImage == null) {
    		try {
    			backgroundImage = Image.createImage("/level4.jpg");
    		} catch (Exception e) {
    		}
	    }
		    if (splashImage == null) {
			      try {
			        splashImage = Image.createImage("/splash.jpg");
			      } catch (Exception e) {
			      }
		    }		    
		    if (titleImage == null) {
			      try {
			        titleImage = Image.createImage("/name.png");
			      } catch (Exception e) {
			      }
		    }
	}


    /**
     * Draws the shared background centred on the screen; in STATE_SPLASH it also draws titleImage
     * at logoX, logoY. If backgroundImage failed to load, nothing is drawn here, title included.
     */
    private void drawBackground(Graphics g) {
        if (backgroundImage != null) {
        	g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, (Graphics.VCENTER | Graphics.HCENTER));
             switch (screenState) {
                 case Constants.STATE_SPLASH:
                	 if (titleImage != null) {
                		 g.drawImage(titleImage,logoX,logoY,(Graphics.LEFT|Graphics.TOP));
                	 }
                     break;
             }
        }
    }

	/**
	 * Draws the left (s1) and right (s2) soft key buttons near the bottom corners. The string
	 * tests compare references, so only the literals "Select" and "Back" that paint passes match;
	 * null or "" skips that button. Left button centre: (buttonInset - 3, screenHeight -
	 * buttonBottomOffset - 3), which is (22, 299) on a 320 pixel screen.
	 */
	private void drawSoftKeys(Graphics g, String s1, String s2) {
		
	        try {	        	
	            if (s1 == "Select") {
                	if (selectPressed) {
                        // In STATE_GAME the left button shows the refresh image instead of the
                        // select image.
                        if (screenState == Constants.STATE_GAME)
                    		g.drawImage(refreshButtonImage, buttonInset - 3, (screenHeight - buttonBottomOffset) - 3, (Graphics.VCENTER|Graphics.HCENTER));
                    	else
                            g.drawImage(selectButtonNormalImage, buttonInset - 3, (screenHeight - buttonBottomOffset) - 3, (Graphics.VCENTER|Graphics.HCENTER));
                        // The highlight is drawn over the button while the key or soft key zone is
                        // held.
                        g.drawImage(selectionHighlightImage, buttonInset - 3, (screenHeight - buttonBottomOffset) - 3, (Graphics.VCENTER|Graphics.HCENTER));
                        
                     } else {
                         if (screenState == Constants.STATE_GAME)
                             g.drawImage(refreshButtonImage, buttonInset - 3, (screenHeight - buttonBottomOffset) - 3, (Graphics.VCENTER|Graphics.HCENTER));
                         else
                             g.drawImage(selectButtonNormalImage, buttonInset - 3, (screenHeight - buttonBottomOffset) - 3, (Graphics.VCENTER|Graphics.HCENTER));

                     }
                }
	        } catch (Exception e) {
	        }
	        // The right button is centred at screenWidth - buttonInset, x 215 on a 240 pixel
	        // screen. Each try block covers one button, so a failing draw, such as a null image,
	        // skips only that button.
	        try {	        	
	        	if (s2 == "Back") {
                	if (backPressed) {
                		g.drawImage(backButtonImage, ( screenWidth - buttonInset) , (screenHeight - buttonBottomOffset) - 3, (Graphics.VCENTER|Graphics.HCENTER));
                    	g.drawImage(selectionHighlightImage, ( screenWidth - buttonInset), (screenHeight - buttonBottomOffset) - 3, (Graphics.VCENTER|Graphics.HCENTER));
                     } else {
                    	 g.drawImage(backButtonImage, ( screenWidth - buttonInset), (screenHeight - buttonBottomOffset) -3, (Graphics.VCENTER|Graphics.HCENTER));
                     }
                }
	        } catch (Exception e) {
	        }

	    }


	/**
	 * Clears the screen, then draws the layers for the current state. Soft keys are drawn before
	 * list and menu contents, so those contents paint over the buttons where they overlap.
	 */
	public final void paint(Graphics g) {
		g.setColor(2, 2, 2);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 255, 255);
        // This fill covers the stored size in white; the near-black fill before it covers any part
        // of the current canvas outside that size.
        g.fillRect(0, 0, screenWidth, screenHeight);  

		switch (screenState) {
		
        case Constants.STATE_LOGO:
		case Constants.STATE_SPLASH: {
             drawBackground(g);
             SplashScreen splash = splashScreen;
             // The logo phase fills white over the background just drawn and centres the logo. The
             // splash phase draws the splash image centred and the name image at the logo
             // position; missing images are skipped.
             switch (splash.canvas.screenState) {
             case Constants.STATE_LOGO:
                 g.setColor(255, 255, 255);
                 g.fillRect(0, 0, splash.canvas.screenWidth, splash.canvas.screenHeight);
                 if (splash.logoImage != null) {
                     g.drawImage(splash.logoImage, splash.canvas.screenWidth / 2, splash.canvas.screenHeight / 2, (Graphics.VCENTER|Graphics.HCENTER));
                 }
                 break;
             case Constants.STATE_SPLASH:
                 if (splash.splashImage != null) {
                     g.drawImage(splash.splashImage, splash.canvas.screenWidth / 2, splash.canvas.screenHeight / 2, (Graphics.VCENTER|Graphics.HCENTER));
                 }
                 if (splash.nameImage != null) {
                     g.drawImage(splash.nameImage, splash.canvas.logoX, splash.canvas.logoY, (Graphics.LEFT|Graphics.TOP));
                 }
                 break;
             }
			 break;
		}
		case Constants.STATE_SOUND_ONOFF:
		case Constants.STATE_EXIT:
			drawBackground(g);
			// The sound and exit screens get both Select and Back buttons; menu, help and about
			// show only Back.
			drawSoftKeys(g, "Select", "Back");
			listScreen.paint(g);
			break;
        case Constants.STATE_MENU:
             drawBackground(g);
             drawSoftKeys(g, null, "Back");
             menuScreen.menu.paint(g, 1);
			break;

		case Constants.STATE_HELP:
		case Constants.STATE_ABOUT_US:
             drawBackground(g);
             drawSoftKeys(g, null, "Back");
             listScreen.paint(g);
			break;
		case Constants.STATE_GAME:
			try {
				gameplayScreen.paint(g);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Soft keys appear only while the gameplay screen's own state is STATE_GAME. When
			// showResult is set, "" hides the left button but Back stays.
			if (gameplayScreen.state == Constants.STATE_GAME){
				if (gameplayScreen.showResult){
					drawSoftKeys(g, "", "Back");
				}else{
				drawSoftKeys(g, "Select", "Back");
				}
			}
			break;
		case Constants.STATE_LEVEL: {
		    drawBackground(g);
		    // Key devices show a Select button. On touch devices only Back is shown, since tapping
		    // a level selects it.
		    if(!pointerSupported)
			drawSoftKeys(g, "Select", "Back");
		    else
		    	drawSoftKeys(g, null, "Back");
		    LevelGrid grid = levelScreen;
		    // The grid and its title are drawn only when displayMode is 12; otherwise the level
		    // state shows just background and buttons.
		    if (grid.displayMode == 12) {
		        TextRenderer.drawText(g, "LEVELS", grid.game.titleX, grid.game.titleY, 3, TextRenderer.lineHeight, 3);
		        try {
		            for (int page = 1; page <= grid.pageCount; page++) {
		                // While dragging, a neighbouring page is drawn beside the current one
		                // (offset 0): a negative dragX adds the previous page (offset -1), a
		                // positive one the next page (offset 1), never beyond the first or last
		                // page. The previous page's range ends at firstIndex; the next page's
		                // range is the current one moved by pageStep.
		                if (grid.dragX < 0 && grid.currentPage != 1 && page == grid.currentPage - 1) {
		                    grid.drawPage(g, grid.firstIndex - grid.rowCount * grid.pageColumns, grid.firstIndex, -1);
		                }
		                if (page == grid.currentPage) {
		                    grid.drawPage(g, grid.firstIndex, grid.lastIndex, 0);
		                }
		                if (grid.dragX > 0 && grid.currentPage != grid.pageCount && page == grid.currentPage + 1) {
		                    grid.drawPage(g, grid.firstIndex + grid.pageStep, grid.lastIndex + grid.pageStep, 1);
		                }
		                // page indicator dots, below the grid or at the bottom margin
		                int dotY;
		                // The dots sit bottomMargin + dotSize above the screen bottom unless that
		                // would overlap the grid; then they go just below its last row. Example:
		                // screenHeight 320, bottomMargin 10, dotSize 8 gives 302; a grid ending at
		                // 60 + (40 + 10) * 3 = 210 lies above that, so 302 is used.
		                if (grid.game.screenHeight - grid.bottomMargin - grid.dotSize > grid.gridY + (grid.cellHeight + grid.spacingY) * grid.rowCount) {
		                    dotY = grid.game.screenHeight - grid.bottomMargin - grid.dotSize;
		                } else {
		                    dotY = grid.gridY + (grid.cellHeight + grid.spacingY) * grid.rowCount;
		                }
		                // Dots are drawn only with more than one page; the current page's dot is
		                // dark, the rest white. The row is centred. Example: width 240, 3 pages,
		                // dotSpacing 6, dotSize 8: the row is 42 wide, starts at (240 - 42) / 2 =
		                // 99, and dots fall at x 99, 113 and 127.
		                for (int dot = 0; dot < grid.pageCount && grid.pageCount != 1; dot++) {
		                    if (dot + 1 == grid.currentPage) {
		                        g.setColor(1, 1, 1);
		                    } else {
		                        g.setColor(255, 255, 255);
		                    }
		                    g.fillRoundRect(dot * (grid.dotSpacing + grid.dotSize)
		                            + (grid.game.screenWidth - grid.pageCount * (grid.dotSpacing + grid.dotSize)) / 2, dotY, grid.dotSize, grid.dotSize, grid.dotSize / 2,
		                            grid.dotSize / 2);
		                }
		            }
		        } catch (Exception e) {
		        }
		    }
			break;
		}
		case Constants.STATE_ROOM: {
            drawBackground(g);
            RoomSelector rooms = roomScreen;
            MainCanvas owner = rooms.owner;
            rooms.roomMap.paint(g, 2);
            owner.lockedLevelImage.getWidth();
            owner.lockedLevelImage.getHeight();
            TextRenderer.drawText(g, "ROOMS", owner.titleX, owner.titleY, 3, TextRenderer.lineHeight, 3);
            // The four room labels form two columns and two rows: room 0 top left, 1 top right, 2
            // bottom left, 3 bottom right. The right column is moved by 3 * itemSize / 2 +
            // columnGap and the bottom row by (rowHeight << 2) / 2, which is 2 * rowHeight: 60 for
            // a rowHeight of 30.
            for (int room = 0; room < 4; room++) {
                switch (room) {
                case 0:
                    TextRenderer.drawText(g, owner.roomScreen.roomNames[room], owner.levelSelectedImage.getWidth() / 2 + rooms.offsetX,
                            owner.levelSelectedImage.getHeight() / 2 + rooms.offsetY, 3, TextRenderer.lineHeight, 3);
                    break;
                case 1:
                    // Rooms 1 to 3 show the lock image when unlocked[room - 1] is false. The lock
                    // is centred on the same point as the name, by subtracting half of its size
                    // from the centre given by half of levelSelectedImage's size. Anchor 0 means
                    // top-left in MIDP.
                    if (!owner.progressData.unlocked[0]) {
                        g.drawImage(owner.lockedLevelImage,
                                owner.levelSelectedImage.getWidth() / 2 - owner.lockedLevelImage.getWidth() / 2 + rooms.offsetX + 3 * rooms.roomMap.itemSize / 2
                                + rooms.columnGap, owner.levelSelectedImage.getHeight() / 2 - owner.lockedLevelImage.getHeight() / 2 + rooms.offsetY, 0);
                        break;
                    }
                    TextRenderer.drawText(g, owner.roomScreen.roomNames[room],
                            owner.levelSelectedImage.getWidth() / 2 + rooms.offsetX + 3 * rooms.roomMap.itemSize / 2 + rooms.columnGap,
                            owner.levelSelectedImage.getHeight() / 2 + rooms.offsetY, 3, TextRenderer.lineHeight, 3);
                    break;
                case 2:
                    if (!owner.progressData.unlocked[1]) {
                        g.drawImage(owner.lockedLevelImage, owner.levelSelectedImage.getWidth() / 2 - owner.lockedLevelImage.getWidth() / 2 + rooms.offsetX,
                                owner.levelSelectedImage.getHeight() / 2 - owner.lockedLevelImage.getHeight() / 2 + rooms.offsetY + (rooms.rowHeight << 2) / 2, 0);
                        break;
                    }
                    TextRenderer.drawText(g, owner.roomScreen.roomNames[room], owner.levelSelectedImage.getWidth() / 2 + rooms.offsetX,
                            owner.levelSelectedImage.getHeight() / 2 + rooms.offsetY + (rooms.rowHeight << 2) / 2, 3, TextRenderer.lineHeight, 3);
                    break;
                case 3:
                    if (!owner.progressData.unlocked[2]) {
                        g.drawImage(owner.lockedLevelImage,
                                rooms.columnGap + owner.levelSelectedImage.getWidth() / 2 - owner.lockedLevelImage.getWidth() / 2 + rooms.offsetX
                                + 3 * rooms.roomMap.itemSize / 2,
                                owner.levelSelectedImage.getHeight() / 2 - owner.lockedLevelImage.getHeight() / 2 + rooms.offsetY + (rooms.rowHeight << 2) / 2, 0);
                        break;
                    }
                    TextRenderer.drawText(g, owner.roomScreen.roomNames[room],
                            rooms.columnGap + owner.levelSelectedImage.getWidth() / 2 + rooms.offsetX + 3 * rooms.roomMap.itemSize / 2,
                            owner.levelSelectedImage.getHeight() / 2 + rooms.offsetY + (rooms.rowHeight << 2) / 2, 3, TextRenderer.lineHeight, 3);
                    break;
                }
            }

            if (!pointerSupported)
            drawSoftKeys(g, "Select", "Back");
			else
			drawSoftKeys(g, null, "Back");
			break;
		}
		}
	}

	/**
	 * Translates the raw code through KeyMapper when one is available and records soft key presses
	 * for highlighting. Only STATE_GAME passes presses on; every other screen acts on keyReleased
	 * instead.
	 */
	public final void keyPressed(int keyCode)
	{
	        
	        final KeyMapper mapper = KeyMapper.forCanvas( this );
	        
	        if (mapper != null) {
	            
	            // From here on the method sees only the mapped action value, not the device key
	            // code.
	            final int action = mapper.map(keyCode);
	           
	            keyCode = action;
       
	        
	        }
	        
	    // -7 right soft key, -6 left soft key, -5 fire
	    switch(keyCode)
		{
		case Constants.KEY_RIGHT_SOFT:
			backPressed = true;
			break;
		case Constants.KEY_LEFT_SOFT:
			selectPressed = true;
			break;
		case Constants.KEY_SELECT:
			selectPressed = true;
			break;
		}
		switch (screenState) {

        case Constants.STATE_GAME:
        	 // In the game, fire does not light the left button: selectPressed is cleared again
        	 // before the game handles the key.
        	 if(keyCode == Constants.KEY_SELECT){
        		 selectPressed = false;
        	 }
         try {
			gameplayScreen.handleKey(keyCode);
		} catch (IOException e) {
			e.printStackTrace();
		}
		break;
			
		}
	}

	/**
	 * Uses the same mapping as keyPressed, so the press and release of one key agree. Clears both
	 * highlights for any key, then dispatches the release. The logo and splash states ignore keys;
	 * they advance only by the timers in run.
	 */
	public final void keyReleased(int keyCode) {
		
        final KeyMapper mapper = KeyMapper.forCanvas( this );
        
        if (mapper != null) {
            
            final int action = mapper.map(keyCode);
           
            keyCode = action;
   
        
        }
        
        selectPressed = false;
        backPressed = false;
		switch (screenState) {
		// Sound, exit, help and about all share listScreen, which handles the release for each of
		// them.
		case Constants.STATE_SOUND_ONOFF:
		case Constants.STATE_EXIT:
		case Constants.STATE_HELP:
        case Constants.STATE_ABOUT_US:
			listScreen.handleKey(keyCode);
			break;

         case Constants.STATE_MENU:
			menuScreen.handleAction(keyCode);
			break;
        case Constants.STATE_GAME:
			try {
				gameplayScreen.release(keyCode);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
        case Constants.STATE_LEVEL:
            try {
                levelScreen.handleKey(keyCode);
            } catch (IOException e) {
                e.printStackTrace();
            }
            break;
        case Constants.STATE_ROOM:
            roomScreen.handleKey(keyCode);
            break;
		}
	}


	 /**
	  * Starts a gesture. It clears pointerBusy, turns the bottom corner zones into soft key
	  * presses, then records the press point or selection for the current screen. Each zone is a
	  * 50 pixel square (twice buttonInset): on 240 by 320, the left zone is x 0 to 50 and the
	  * right x 190 to 240, both y 270 to 320.
	  */
	 public final void pointerPressed(int x, int y) {
			if (!pointerSupported)
	            return;

	        pointerBusy = false;
	        int pointerX = x;
	        int pointerY = y;
	        if ((!pointerBusy && x >= 0 && x <= (buttonInset+buttonInset)) && ((screenHeight - (buttonInset+buttonInset)) <= pointerY && pointerY <= screenHeight)) {
	        	// The left zone sends KEY_LEFT_SOFT only in the exit, sound and game states; the
	        	// right zone sends KEY_RIGHT_SOFT in every state. In both cases the
	        	// screen-specific handling below still runs.
	        	if (screenState == Constants.STATE_EXIT ||screenState == Constants.STATE_SOUND_ONOFF || screenState == Constants.STATE_GAME) {
				keyPressed(Constants.KEY_LEFT_SOFT);
	        	}
                } else if (!pointerBusy && (screenWidth - (buttonInset+buttonInset)) <= pointerX && pointerX <= screenWidth && ((screenHeight - (buttonInset+buttonInset)) <= pointerY && pointerY <= screenHeight)){
		             keyPressed(Constants.KEY_RIGHT_SOFT);
	             }


	        switch (screenState) {
	 		case Constants.STATE_LOGO:
	 		case Constants.STATE_SPLASH:
                
				break;
	        case Constants.STATE_SOUND_ONOFF:
	        case Constants.STATE_EXIT:
	        case Constants.STATE_HELP:
            case Constants.STATE_ABOUT_US:
            	// Only presses inside the text band start a drag-scroll. The band runs from two
            	// lines above baseY to two lines above the screen bottom, 24 pixels each with
            	// lineHeight 12. lastY is the point pointerDragged measures from.
            	if (pointerY >= listScreen.baseY-2*TextRenderer.lineHeight && pointerY <= listScreen.canvas.screenHeight-2*TextRenderer.lineHeight) {
	        		listScreen.lastY = pointerY;
	            }
				break;
                case Constants.STATE_MENU: {
                    // In the menu a press only moves the selection; activation waits for
                    // pointerReleased.
                    int hitTest = menuScreen.menu.hitTest(pointerX, pointerY, 1);
                if (hitTest != -1) {
                    menuScreen.menu.setSelected(hitTest);
                }
                    break;
                }
	        case Constants.STATE_LEVEL: {
	            LevelGrid grid = levelScreen;
	            // The grid takes touch only when scrollState is outside 0 to 3. pointerReleased
	            // sets those values after a drag, and pointerDragged sets 4 or 5 while dragging.
	            if (grid.scrollState != 0 && grid.scrollState != 1 && grid.scrollState != 2 && grid.scrollState != 3) {
	                int index = -1;
	                // The hit area is the grid widened by cellWidth / 3 on the left, right and
	                // top, and reaching down to bottomMargin above the screen bottom.
	                if (pointerX >= grid.gridX - grid.cellWidth / 3 && pointerX <= grid.gridX + grid.columnCount * grid.cellWidth + grid.spacingX * (grid.columnCount - 1) + grid.cellWidth / 3
	                        && pointerY >= grid.gridY - grid.cellWidth / 3 && pointerY <= grid.game.screenHeight - grid.bottomMargin) {
	                    grid.pressX = pointerX;
	                    grid.pressY = pointerY;
	                    grid.dragX = 0;
	                    grid.dragY = 0;
	                    // Row and column come from integer division by cell size plus spacing, so
	                    // a gap belongs to the cell before it. Example: gridY 60, cellHeight 40,
	                    // spacingY 10, y 115 gives 55 / 50 = row 1. A point 10 pixels left of
	                    // gridX gives -10 / 50 = column 0, because division truncates toward zero.
	                    int row = (pointerY - grid.gridY) / (grid.spacingY + grid.cellHeight);
	                    int column = (pointerX - grid.gridX) / (grid.spacingX + grid.cellWidth);
	                    // Cells whose index is at or past lastIndex select nothing.
	                    if ((index = grid.firstIndex + column + row * grid.columnCount) >= grid.lastIndex) {
	                        index = -1;
	                    }
	                    if (index != -1) {
	                        grid.selectedIndex = index;
	                        grid.pressed = true;
	                    }
	                }
	            }
	            break;
	        }
		    case Constants.STATE_ROOM: {
				 int hitTest = roomScreen.roomMap.hitTest(pointerX, pointerY, 2);
		            if (hitTest != -1) {

		                roomScreen.roomMap.setSelected(hitTest);

		            }
	            break;
		    }
	        case Constants.STATE_GAME:
	        	try {
	        	// While gameplayScreen.locked is set, presses are ignored entirely.
	        	if (!gameplayScreen.locked) {
		        	// The press point is kept for the swipe test in pointerReleased.
		        	gameplayScreen.pressX = pointerX;
		        	gameplayScreen.pressY = pointerY;
		            gameplayScreen.buttonActive = false;
	        	  switch (gameplayScreen.state){
	            case Constants.STATE_GAME:
	                // Scans an 8 column by 10 row board, with rows moved down by gridHalfOffset;
	                // tiles and overlays are indexed [row][column]. The bounds are strict, so a
	                // press exactly on a border hits no cell, and at most one cell can match. The
	                // type test reduces to: tile type other than 0 and 3, or type 0 with overlay
	                // kind 1, 4, 7 or 30.
	                for (int i = 0; i < 8; i++) {
	                    for (int j = 0; j < 10; j++) {
	                    	 if (pointerX > gameplayScreen.gridX + i * gameplayScreen.cellSize  && pointerX< gameplayScreen.gridX + (i+1) * gameplayScreen.cellSize &&
	                    		 pointerY > gameplayScreen.gridY + j * gameplayScreen.cellSize + gameplayScreen.gridHalfOffset && pointerY < gameplayScreen.gridY + (j+1) * gameplayScreen.cellSize + gameplayScreen.gridHalfOffset
	                    		 && gameplayScreen.tiles[j][i].type != 3
	                    		 && (gameplayScreen.tiles[j][i].type == 1 || gameplayScreen.tiles[j][i].type == 7 || gameplayScreen.tiles[j][i].type == 30 || gameplayScreen.tiles[j][i].type == 4 || gameplayScreen.tiles[j][i].type != 0 || gameplayScreen.overlays[j][i].kind == 1 || gameplayScreen.overlays[j][i].kind == 7 || gameplayScreen.overlays[j][i].kind == 30 || gameplayScreen.overlays[j][i].kind == 4)) {
	                    	// A matching cell arms the swipe, becomes the current cell and is sent
	                    	// KEY_SELECT. In mode 1 the mode is first set to 0 and the cell
	                    	// selected directly.
	                    	gameplayScreen.swipeArmed = true;
	                    	 
		                    	gameplayScreen.cellX =i;
		                    	gameplayScreen.cellY =j;
	                    	 if (gameplayScreen.mode == 1){
	                        		gameplayScreen.setMode(0);
			                    	gameplayScreen.select(gameplayScreen.cellX, gameplayScreen.cellY);
	                        	
	                        	
	                        }
	                    	 
	                       gameplayScreen.handleKey(Constants.KEY_SELECT);
	                    }
	                }
	            	   }
	            
	            	   break;
	            case Constants.STATE_GAME_OVER:
	                // Game over has two buttons beside the centre, each buttonSize wide with 4
	                // pixels of slack, and 4 pixels of slack above and below. With screenWidth 240
	                // and buttonSize 40, the left spans x 56 to 104 and the right 136 to 184. The
	                // press sets buttonIndex and buttonActive and sends KEY_SELECT;
	                // pointerReleased sends release(KEY_SELECT) for the same zones.
	                if (pointerY >= gameplayScreen.buttonY - 4 && pointerY <= gameplayScreen.buttonY + gameplayScreen.buttonSize + 4) {
	                    if (pointerX >= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize * 3 / 2 - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize / 2 + 4) {
	                        gameplayScreen.buttonIndex = 0;
	                        gameplayScreen.buttonActive= true;
	                        gameplayScreen.handleKey(Constants.KEY_SELECT);
	                    } else if (pointerX >= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize / 2 - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize * 3 / 2 + 4) {
	                        gameplayScreen.buttonIndex = 1;
	                        gameplayScreen.buttonActive= true;
	                        gameplayScreen.handleKey(Constants.KEY_SELECT);

	                    }
	                }
	                break;
	            case Constants.STATE_LEVELCOMP:
	                if (pointerY >= gameplayScreen.buttonY - 4 && pointerY <= gameplayScreen.buttonY + gameplayScreen.buttonSize + 4) {
	                    // On level complete, a score below 25 gives three buttons, each buttonSize
	                    // wide, centred at -1.5, 0 and +1.5 buttonSize from the middle. Any other
	                    // score gives the same two buttons as game over.
	                    if (gameplayScreen.score < 25) {
	                        if (pointerX >= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize * 2 - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize + 4) {
	                            gameplayScreen.buttonIndex = 0;
	                            gameplayScreen.buttonActive= true;
	                            gameplayScreen.handleKey(Constants.KEY_SELECT);
	                        } else if (pointerX >= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize / 2 - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize / 2 + 4) {
	                            gameplayScreen.buttonIndex = 1;
	                            gameplayScreen.buttonActive= true;
	                            gameplayScreen.handleKey(Constants.KEY_SELECT);

	                        } else if (pointerX >= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize * 2 + 4) {
	                            gameplayScreen.buttonIndex = 2;
	                            gameplayScreen.buttonActive= true;
	                            gameplayScreen.handleKey(Constants.KEY_SELECT);

	                        }
	                    } else {
	                        if (pointerX >= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize * 3 / 2 - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize / 2 + 4) {
	                            gameplayScreen.buttonIndex = 0;
	                            gameplayScreen.buttonActive= true;
	                            gameplayScreen.handleKey(Constants.KEY_SELECT);

	                        } else if (pointerX >= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize / 2 - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize * 3 / 2 + 4) {
	                            gameplayScreen.buttonIndex = 1;
	                            gameplayScreen.buttonActive= true;
	                            gameplayScreen.handleKey(Constants.KEY_SELECT);

	                        }
	                    }

	                }
	                break;

	        }
	        }
	        }
            catch (IOException e) {e.printStackTrace();}
			break;

	        }
	    }

	    
	    /**
	     * Updates scrolling and selection while the finger moves. Once the movement counts as a
	     * drag it sets pointerBusy, which stops pointerReleased from treating the gesture as a tap
	     * or a soft key press.
	     */
	    public final void pointerDragged(int x, int y) {
			if (!pointerSupported)
	            return;

	        int pointerX = x;
	        int pointerY = y;

	        switch (screenState) {
	 		case Constants.STATE_LOGO:
	 		case Constants.STATE_SPLASH:            
				break;
            case Constants.STATE_SOUND_ONOFF:
            case Constants.STATE_EXIT:
            case Constants.STATE_HELP:
            case Constants.STATE_ABOUT_US:
    			if (pointerY >= listScreen.baseY-2*TextRenderer.lineHeight  && pointerY <= listScreen.canvas.screenHeight-2*TextRenderer.lineHeight) {	        	
                listScreen.dragY = pointerY;

                // Scrolls one step each time the finger moves more than one lineHeight from lastY,
                // then resets lastY, so a long drag sends several steps. Example with lineHeight
                // 12: moving from y 100 to 113 sends KEY_UP (finger moving down) and lastY becomes
                // 113; reaching 126 sends another.
                if (Math.abs(listScreen.dragY-listScreen.lastY) > TextRenderer.lineHeight) {
                    if (listScreen.dragY > listScreen.lastY) {
                     listScreen.lastY = listScreen.dragY;
                     pointerBusy = true;
            		 listScreen.handleKey(Constants.KEY_UP);
                     }
                    else if (listScreen.dragY < listScreen.lastY) {
                     listScreen.lastY = listScreen.dragY;
                     pointerBusy = true;
                    listScreen.handleKey(Constants.KEY_DOWN);
                      }
                    }
     	            }
                break;
                case Constants.STATE_MENU: {
                    int hitTest = menuScreen.menu.hitTest(pointerX, pointerY, 1);
                // Moving onto a different item selects it and marks the gesture busy, so releasing
                // there will not activate it.
                if (hitTest != -1 && hitTest != menuScreen.menu.selected) {
                    menuScreen.game.pointerBusy = true;
                    menuScreen.menu.setSelected(hitTest);
                }
                    break;
                }
	        case Constants.STATE_LEVEL: {
	        	LevelGrid grid = levelScreen;
	        	if (grid.scrollState != 0 && grid.scrollState != 1 && grid.scrollState != 2 && grid.scrollState != 3) {
	        	    int index = -1;
	        	    if (pointerX >= grid.gridX - grid.cellWidth / 3 && pointerX <= grid.gridX + grid.columnCount * grid.cellWidth + grid.spacingX * (grid.columnCount - 1) + grid.cellWidth / 3
	        	            && pointerY >= grid.gridY - grid.cellWidth / 3 && pointerY <= grid.game.screenHeight - grid.bottomMargin) {
	        	        // With a single page there is nothing to scroll; the drag only moves the
	        	        // selection under the finger.
	        	        if (grid.pageCount == 1) {
	        	            int row = (pointerY - grid.gridY) / (grid.spacingY + grid.cellHeight);
	        	            int column = (pointerX - grid.gridX) / (grid.spacingX + grid.cellWidth);
	        	            if ((index = grid.firstIndex + column + row * grid.columnCount) >= grid.lastIndex) {
	        	                index = -1;
	        	            }
	        	            if (index != -1) {
	        	                grid.selectedIndex = index;
	        	                grid.pressed = true;
	        	            }
	        	        } else {
	        	            int row = (pointerY - grid.gridY) / (grid.spacingY + grid.cellHeight);
	        	            // The column adds dragX from the previous drag event, before it is
	        	            // updated below, to allow for the page's current shift.
	        	            int column = (pointerX - grid.gridX + grid.dragX) / (grid.spacingX + grid.cellWidth);
	        	            if ((index = grid.firstIndex + column + row * grid.columnCount) >= grid.lastIndex) {
	        	                index = -1;
	        	            }
	        	            if (index != -1) {
	        	                grid.selectedIndex = index;
	        	                grid.pressed = true;
	        	            }
	        	            // dragX is positive when the finger has moved left. Vertical movement
	        	            // above two thirds of cellHeight, 26 pixels for 40 pixel cells, makes
	        	            // the gesture busy.
	        	            grid.dragX = grid.pressX - pointerX;
	        	            grid.dragY = grid.pressY - pointerY;
	        	            if (Math.abs(grid.dragY) > (grid.cellHeight << 1) / 3) {
	        	                grid.game.pointerBusy = true;
	        	            }
	        	            // limit overscroll past the first and last page
	        	            if (grid.dragX < 0) {
	        	                // 4 and 5 mark a drag in progress and keep the grid taking events.
	        	                // On the first page a rightward drag is clamped to a third of the
	        	                // screen width (80 pixels at 240), and the same applies to a
	        	                // leftward drag on the last page.
	        	                grid.scrollState = 4;
	        	                if (grid.currentPage == 1 && grid.dragX < -grid.game.screenWidth / 3) {
	        	                    grid.dragX = -grid.game.screenWidth / 3;
	        	                }
	        	            } else if (grid.dragX > 0) {
	        	                grid.scrollState = 5;
	        	                if (grid.currentPage == grid.pageCount && grid.dragX > grid.game.screenWidth / 3) {
	        	                    grid.dragX = grid.game.screenWidth / 3;
	        	                }
	        	            }
	        	        }
	        	    }
	        	}
	        	break;
	        }
                case Constants.STATE_ROOM: {
            		int hitTest = roomScreen.roomMap.hitTest(pointerX, pointerY, 2);
                    if (hitTest != -1) {

                        if (hitTest != roomScreen.roomMap.selected) {
                            roomScreen.owner.pointerBusy = true;
                            roomScreen.roomMap.setSelected(hitTest);

                        }

                    }
                    break;
                }
	        case Constants.STATE_GAME:

                // The game does nothing on drag; swipes are judged only from the press and release
                // points.
                break;
		 }
	    }

	    /**
	     * Ends a gesture. Soft key zones count only if the gesture was not busy, and buttonHit
	     * keeps the same release from also acting as a tap on the screen content.
	     */
	    public final void pointerReleased(int x, int y) {
		if (!pointerSupported)
            return;
        int pointerX = x;
        int pointerY = y;
        boolean buttonHit = false;
        if ((!pointerBusy && x >= 0 && x <= (buttonInset+buttonInset)) && ((screenHeight - (buttonInset+buttonInset)) <= pointerY && pointerY <= screenHeight)) {
        	if (screenState == Constants.STATE_EXIT ||screenState == Constants.STATE_SOUND_ONOFF || screenState == Constants.STATE_GAME) {
			keyReleased(Constants.KEY_LEFT_SOFT);
			buttonHit = true;
        	}
            } else if (!pointerBusy && (screenWidth - (buttonInset+buttonInset)) <= pointerX && pointerX <= screenWidth && ((screenHeight - (buttonInset+buttonInset)) <= pointerY && pointerY <= screenHeight)){
	             keyReleased(Constants.KEY_RIGHT_SOFT);
	             buttonHit = true;
	             }
// Highlights are also cleared when no soft key zone was hit, since keyReleased is not called then.
selectPressed = false;
backPressed = false;
        switch (screenState) {
 		case Constants.STATE_LOGO:
 		case Constants.STATE_SPLASH:
			break;

		case Constants.STATE_MENU:
			// The menu activates the item under the finger only on a tap. A drag that set
			// pointerBusy leaves the selection but does not activate it.
			if(!buttonHit){
            int hitTest = menuScreen.menu.hitTest(pointerX, pointerY, 1);
            if (hitTest != -1 && !menuScreen.game.pointerBusy) {
                menuScreen.menu.setSelected(hitTest);
                menuScreen.handleAction(Constants.KEY_SELECT);
            }
			}
			break;
                case Constants.STATE_LEVEL:
                    if (!buttonHit) {
                    try {
                        LevelGrid grid = levelScreen;
                        // Clears the press so the selected cell stops showing as held, whatever
                        // the outcome below.
                        grid.pressed = false;
                        if (grid.scrollState != 0 && grid.scrollState != 1 && grid.scrollState != 2 && grid.scrollState != 3) {
                            int index = -1;
                            if (pointerX >= grid.gridX - grid.cellWidth / 3 && pointerX <= grid.gridX + grid.columnCount * grid.cellWidth + grid.spacingX * (grid.columnCount - 1) + grid.cellWidth / 3
                                    && pointerY >= grid.gridY - grid.cellWidth / 3 && pointerY <= grid.game.screenHeight - grid.bottomMargin) {
                                // a short drag still counts as a tap on a level
                                if (Math.abs(grid.dragX) < grid.cellWidth / 2) {
                                    int row = (pointerY - grid.gridY) / (grid.spacingY + grid.cellHeight);
                                    int column = (pointerX - grid.gridX) / (grid.spacingX + grid.cellWidth);
                                    if ((index = grid.firstIndex + column + row * grid.columnCount) >= grid.lastIndex) {
                                        index = -1;
                                    }
                                    if (index != -1) {
                                        grid.selectedIndex = index;
                                        grid.handleKey(Constants.KEY_SELECT);
                                    }
                                }
                            } else if (Math.abs(grid.dragX) >= grid.cellWidth / 2 || Math.abs(grid.dragY) >= grid.cellHeight / 2) {
                                // A release outside the hit area after moving half a cell or more
                                // marks the gesture busy.
                                grid.game.pointerBusy = true;
                            }
                            // A dragX of at least cellWidth gives 0 if a later page exists, else
                            // 3. A dragX of -cellWidth or less gives 2 if an earlier page exists,
                            // else 1. Smaller drags give 3 (positive) or 1 (negative), and a dragX
                            // of 0 leaves scrollState as it is. Example with cellWidth 40 on page
                            // 1 of 3: 50 gives 0, -50 gives 1, and 15 gives 3 after also counting
                            // as a tap, since 15 < 20.
                            if (Math.abs(grid.dragX) >= grid.cellWidth) {
                                if (grid.dragX >= grid.cellWidth) {
                                    if (grid.currentPage < grid.pageCount) {
                                        grid.scrollState = 0;
                                    } else {
                                        grid.scrollState = 3;
                                    }
                                } else if (grid.dragX <= -grid.cellWidth) {
                                    if (grid.currentPage > 1) {
                                        grid.scrollState = 2;
                                    } else {
                                        grid.scrollState = 1;
                                    }
                                }
                            } else if (grid.dragX > 0) {
                                grid.scrollState = 3;
                            } else if (grid.dragX < 0) {
                                grid.scrollState = 1;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    }
                    break;
            case Constants.STATE_ROOM:
	        	if (!buttonHit){
	                int hitTest = roomScreen.roomMap.hitTest(pointerX, pointerY, 2);
	                // Rooms use the same rule as the menu: a tap selects and activates, a busy
	                // drag does not.
	                if (hitTest != -1 && !roomScreen.owner.pointerBusy) {
	                		roomScreen.roomMap.setSelected(hitTest);
		                    roomScreen.handleKey(Constants.KEY_SELECT);

	                }
	        	}
	            break;
			
        case Constants.STATE_GAME:
        	try {
        	// While locked, releases are ignored and pendingKey is left as it is.
        	if (!gameplayScreen.locked) {
        	gameplayScreen.buttonActive= false;
        	switch (gameplayScreen.state){
            case Constants.STATE_GAME:
            	// A select the game left pending is forwarded here. pendingKey is reset at the end
            	// of every unlocked release, so it is forwarded at most once.
            	if(gameplayScreen.pendingKey == Constants.KEY_SELECT)
        		gameplayScreen.handleKey(gameplayScreen.pendingKey);
           // A swipe is judged on its main axis with a 15 pixel threshold. Example: press at (100,
           // 100), release at (80, 105): 20 across beats 5 down and exceeds 15, so KEY_LEFT is
           // sent. The two tests on one axis cannot both pass, so one swipe sends at most one
           // direction.
           if (gameplayScreen.swipeArmed && !gameplayScreen.swipeDone) {
                	if(Math.abs(gameplayScreen.pressX-pointerX) > Math.abs(gameplayScreen.pressY-pointerY)){
                		if (gameplayScreen.pressX-pointerX > 15){
                			gameplayScreen.mode = 2;
                			gameplayScreen.swipeArmed = false;
	                		gameplayScreen.handleKey(Constants.KEY_LEFT); 
                		}
                		if (gameplayScreen.pressX-pointerX < -15){ 
                			gameplayScreen.swipeArmed = false;
                		gameplayScreen.mode = 2;
                		gameplayScreen.handleKey(Constants.KEY_RIGHT);
                		}
                	}else{
                		
                		if (gameplayScreen.pressY-pointerY > 15) {
                			gameplayScreen.swipeArmed = false;
                		gameplayScreen.mode = 2;
                		gameplayScreen.handleKey(Constants.KEY_UP);
                		}
                		if (gameplayScreen.pressY-pointerY < -15) { 
                			gameplayScreen.swipeArmed = false;
                			gameplayScreen.mode = 2;
                		gameplayScreen.handleKey(Constants.KEY_DOWN);
                		}
                	}
                }
            
            	break;
            case Constants.STATE_GAME_OVER:
                // Uses the same zones as the press handler, now calling release(KEY_SELECT) with
                // the chosen buttonIndex; a release outside every zone sends nothing.
                if (pointerY >= gameplayScreen.buttonY - 4 && pointerY <= gameplayScreen.buttonY + gameplayScreen.buttonSize + 4) {
                    if (pointerX >= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize * 3 / 2 - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize / 2 + 4) {
                        gameplayScreen.buttonIndex = 0;
                        gameplayScreen.release(Constants.KEY_SELECT);
                    } else if (pointerX >= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize / 2 - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize * 3 / 2 + 4) {
                        gameplayScreen.buttonIndex = 1;
                        gameplayScreen.release(Constants.KEY_SELECT);

                    }
                }
                break;
            case Constants.STATE_LEVELCOMP:
                if (pointerY >= gameplayScreen.buttonY - 4 && pointerY <= gameplayScreen.buttonY + gameplayScreen.buttonSize + 4) {
                    if (gameplayScreen.score < 25) {
                        if (pointerX >= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize * 2 - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize + 4) {
                            gameplayScreen.buttonIndex = 0;
                            gameplayScreen.release(Constants.KEY_SELECT);

                        } else if (pointerX >= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize / 2 - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize / 2 + 4) {
                            gameplayScreen.buttonIndex = 1;
                            gameplayScreen.release(Constants.KEY_SELECT);

                        } else if (pointerX >= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize * 2 + 4) {
                            gameplayScreen.buttonIndex = 2;
                            gameplayScreen.release(Constants.KEY_SELECT);

                        }
                    } else {
                        if (pointerX >= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize * 3 / 2 - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 - gameplayScreen.buttonSize / 2 + 4) {
                            gameplayScreen.buttonIndex = 0;
                            gameplayScreen.release(Constants.KEY_SELECT);

                        } else if (pointerX >= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize / 2 - 4 && pointerX <= gameplayScreen.canvas.screenWidth / 2 + gameplayScreen.buttonSize * 3 / 2 + 4) {
                            gameplayScreen.buttonIndex = 1;
                            gameplayScreen.release(Constants.KEY_SELECT);

                        }
                    }

                }
                break;

        }
        gameplayScreen.pendingKey =-11111;
        }
	        }
        catch (IOException e) {e.printStackTrace();}
	        
			break;
        }
        
	    }

	/**
	 * Queues itself on the display's event queue at the start of every call, so after the thread's
	 * first call it keeps running there. MIDP serves pending repaints before a callSerially task,
	 * so the next call follows the paint. Work happens only when not paused and at least
	 * frameDelay ms have passed; other calls just re-queue.
	 */
	public final void run() {

		midlet.getDisplay().callSerially(this);
		if (!paused) {

			now = System.currentTimeMillis();
			if (now - lastTick >= frameDelay) {

				lastTick = now;

				if (running) {
					
						switch (screenState) {
                        case Constants.STATE_LOGO:
						case Constants.STATE_SPLASH: {
							SplashScreen splash = splashScreen;
							switch (splash.canvas.screenState) {
							case Constants.STATE_LOGO:
								// The logo moves on after duration + 1 ticks: a duration of 20
								// gives about 2.1 seconds at 100 ms per tick. It leads to the
								// "Enable Sound" list, filled with the first text.
								splash.timer++;
								if (splash.timer > splash.duration) {
									splash.timer = 0;
									splash.canvas.screenState = Constants.STATE_SOUND_ONOFF;
									splash.canvas.listScreen.reset();
									splash.canvas.listScreen.title = "Enable Sound";
									splash.canvas.listScreen.setText(TextResources.texts[0]);
								}
								break;
							case Constants.STATE_SPLASH:
								// The splash plays music each tick, then after its timer switches
								// to the menu and drops the splash images so the garbage collector
								// can reclaim them.
								splash.canvas.midlet.sound_play(Constants.STATE_SPLASH);
								splash.timer++;
								if (splash.timer > splash.duration) {
									splash.timer = 0;
									splash.canvas.menuScreen.reset();
									splash.canvas.screenState = Constants.STATE_MENU;
									// release splash images once the menu is shown
									splash.logoImage = null;
									splash.splashImage = null;
									splash.nameImage = null;
									splash.cachedImage = null;
									System.gc();
								}
								break;
							}
							break;
						}
						// The menu, list, level and room states pass STATE_SPLASH to sound_play,
						// while the game passes its own state. STATE_SOUND_ONOFF has no case here,
						// so no sound starts while the player is choosing.
						case Constants.STATE_MENU:
							menuScreen.game.midlet.sound_play(Constants.STATE_SPLASH);
							break;
						case Constants.STATE_EXIT:
						case Constants.STATE_HELP:
						case Constants.STATE_ABOUT_US:
                       	 switch (listScreen.canvas.screenState){
						case Constants.STATE_EXIT:
						case Constants.STATE_HELP:
						case Constants.STATE_ABOUT_US:
							listScreen.canvas.midlet.sound_play(Constants.STATE_SPLASH);
                       	 break;
						}
							break;
					case Constants.STATE_GAME:
						try {
							// The game updates first, then plays sound for its state as it stands
							// after the update. Sound errors are caught so they cannot stop the
							// tick.
							gameplayScreen.update();
							try {
								gameplayScreen.canvas.midlet.sound_play(gameplayScreen.state);
							}catch (Exception e){}
						} catch (IOException e) {
							e.printStackTrace();
						}
						break;
                    case Constants.STATE_LEVEL:
                        // Runs every tick in STATE_LEVEL, including while a drag is in progress.
                        levelScreen.updateScroll();
    					levelScreen.game.midlet.sound_play(Constants.STATE_SPLASH);
                        break;
					case Constants.STATE_ROOM:
    					roomScreen.owner.midlet.sound_play(Constants.STATE_SPLASH);
                        break;
					}

					// One repaint is requested per tick that did an update; paint then runs on the
					// event thread.
					repaint();
				} else {
					// sleep a bit to save the cpu
					try {
						synchronized (this) {
							// Waits up to 150 ms on this canvas's monitor; the notify in
							// showNotify can end the wait early.
							wait(150);
						}
					} catch (Exception ex) {
					}
				}
			}
		}
	}	

    /**
     * Draws one region of a larger image: the clip limits drawing to clipWidth by clipHeight at
     * (clipX, clipY). The image is moved so that source pixel (srcX, srcY) lands on the clip
     * origin. Example: srcX 32, srcY 0, clip 16 by 16 at (100, 50) draws the image at (68, 50),
     * showing source columns 32 to 47.
     */
    public final void drawImageClipped(Graphics g, Image image, int clipWidth, int clipHeight, int clipX, int clipY, int srcX, int srcY) {

        g.setClip(clipX, clipY, clipWidth, clipHeight);
        g.drawImage(image, clipX - srcX, clipY - srcY, 0);
        // Resets the clip to the full canvas, not to any clip the caller had set before.
        g.setClip(0, 0, getWidth(), getHeight()); // restore clip
    }
}
