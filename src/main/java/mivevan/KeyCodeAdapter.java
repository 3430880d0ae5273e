package mivevan;

import javax.microedition.lcdui.Canvas;

/**
 * Turns the device's own codes for the left and right soft keys and the select key into -6, -7
 * and -5, the codes the screens test; every other code passes unchanged. The device is asked
 * through the canvas: soft keys by their key names, select as the FIRE game action of a
 * non-standard (negative) key, so keypad 5 stays 53.
 */
public class KeyCodeAdapter
{
	private static KeyCodeAdapter instance;
	private Canvas canvas;

	private KeyCodeAdapter()
	{
	}

	/**
	 * Gives null without a canvas to ask.
	 */
	public static KeyCodeAdapter getInstance(Canvas canvas)
	{
		if(canvas==null)
			return null;
		if(instance==null)
			instance=new KeyCodeAdapter();
		instance.canvas=canvas;
		return instance;
	}

	public int adoptKeyCode(int keyCode)
	{
		if(keyCode>=0)
			return keyCode;
		String name;
		int action;
		try {
			name=canvas.getKeyName(keyCode);
			action=canvas.getGameAction(keyCode);
		} catch (Exception e) {
			// The device has no key with this code.
			return keyCode;
		}
		name=(name==null)?"":name.toUpperCase();
		if(name.indexOf("SOFT")!=-1)
		{
			if(name.indexOf('1')!=-1||name.indexOf("LEFT")!=-1)
				return Constants.KEY_LEFT_SOFT;
			if(name.indexOf('2')!=-1||name.indexOf("RIGHT")!=-1)
				return Constants.KEY_RIGHT_SOFT;
		}
		if(action==Canvas.FIRE)
			return Constants.KEY_SELECT;
		return keyCode;
	}
}
