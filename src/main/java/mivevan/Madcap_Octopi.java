/*
 * MIDlet entry point: the constructor builds the BaseCanvas and shows it, pauseApp only flags the
 * canvas, and destroyApp saves data and stops sound before exiting. Music goes through one Player
 * field. sound_play picks a MIDI resource by game state and starts it only when bSound is set and
 * nothing is playing, and sound_stop releases it.
 */
package mivevan;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class Madcap_Octopi extends MIDlet {
  
  boolean soundOnTouchOff=false;
  BaseCanvas canvas;
  Display display;

 /**
  * Last state passed to sound_play, used to detect a change of state.
  */
 int soundcheck;
 Player player;
 /**
  * User sound setting; sound_play and sound_stop both do nothing while it is false, so callers
  * must stop sound before clearing it.
  */
 boolean bSound = false;
 boolean soundPlaying=false;

 boolean soundState;
 public Madcap_Octopi() throws IOException{
  soundState =false;
  display = Display.getDisplay(this);
  canvas = new BaseCanvas(this);
  display.setCurrent(canvas);
 }
 public Display getDisplay(){
  return display;
 }
 public void startApp(){

 }
 public void pauseApp(){
  canvas.appPaused = true;
 }
 public void destroyApp(boolean unconditional){
  // Data is saved before the reference is cleared, and sound is stopped before notifyDestroyed.
  canvas.savedata.saveParamsToDB();
  canvas.savedata = null;
  sound_stop();
  notifyDestroyed();
 }

 /**
  * A new state stops the current track. Repeating the same state while it plays does nothing, so
  * calling this every frame is harmless.
  */
 public void sound_play(int state){
   if(soundcheck != state){
    sound_stop();
    soundcheck=state;
   }
   if((bSound == true) && (!soundPlaying)){
    switch(state){
    case Constants.STATE_GAME:
      try{
      player = Manager.createPlayer(new DataInputStream
        (this.getClass().getResourceAsStream("/gamePlay.mid")),"audio/midi");
      // A loop count of -1 repeats indefinitely; the game-over and level-complete tracks keep the
      // default and play once.
      player.setLoopCount(-1);
     }catch(IOException ex){
     }
     catch(MediaException ex){
     }
     break;
    case Constants.STATE_SPLASH:
    case Constants.STATE_MENU:
    case Constants.STATE_EXIT:
    case Constants.STATE_HELP:
    case Constants.STATE_LEVEL:
    case Constants.STATE_ABOUT_US:
      try{
      player = Manager.createPlayer(new DataInputStream
        (this.getClass().getResourceAsStream("/welcome.mid")),"audio/midi");
      player.setLoopCount(-1);
     }catch(IOException ex){
     }
     catch(MediaException ex){
     }
     break;
    case Constants.STATE_GAME_OVER:
      try{
      player = Manager.createPlayer(new DataInputStream
        (this.getClass().getResourceAsStream("/Game Over.mid")),"audio/midi");
     }catch(IOException ex){
     }
     catch(MediaException ex){
     }
     break;
    case Constants.STATE_LEVELCOMP:
      try{
      player = Manager.createPlayer(new DataInputStream
        (this.getClass().getResourceAsStream("/levelcomplete.mid")),"audio/midi");
     }catch(IOException ex){
     }
     catch(MediaException ex){
     }
     break;
    }
      try{
        if(player != null){
          // Blocks the calling thread 750 ms before every start.
          Thread.sleep(750);
          player.start();
          soundPlaying = true;
        }
      }
    catch(InterruptedException ex){}
    catch(MediaException ex){
      // On a failed start the player is dropped and soundPlaying stays false, so the next call
      // with bSound set tries again.
      player.close();
      player = null;
    }
   }
 }
 public void sound_stop(){
  if(player != null && bSound == true){
   if(soundPlaying){
    soundPlaying=false;
    try{
     player.stop();
     player.deallocate();
     player.close();
     player = null;
    }
    catch(MediaException ex){
    	 // The alert replaces the current screen and stays until dismissed.
    	 Alert Msgalert = new Alert("sorry for intrruption", " in stopSound", null, null);
			Msgalert.setTimeout(Alert.FOREVER);
			display.setCurrent(Msgalert);
    System.out.println("error" +ex.getMessage());
      ex.printStackTrace();
      player.close();
      player = null;
     }
   }
  }
 }
}
