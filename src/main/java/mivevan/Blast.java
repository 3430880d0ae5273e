/*
 * Draws an explosion by scattering 8x8 pieces of an image on a ring whose radius grows 9 px per
 * updateBlast call.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Blast 
{

	BaseCanvas m_pBase;
	Image img;	
	int realX, realY, bX, bY, radius, theta, theta1, i, j, I, J;
	public Blast( BaseCanvas base, Image imG, int baseX, int baseY, int w, int h )
	{
		m_pBase = base;
		img = imG;		
		
	    realX = bX = baseX;
	    realY = bY = baseY;
	    theta = 0;	    
	    theta1 = 0;
	    I = w/10;
	    J = h/10;
	    radius = 0;	    
	}
	public void updateBlast( Graphics g )
	{				
		theta  = 0;    
		theta1 = 0;
	    // Drawing stops once radius reaches 72, after eight calls. Angles use integer division, so
	    // theta 100 gives 300/180 = 1 radian.
	    if(radius <70)
	    {		    	
	    	radius += 9;
	    	for(i = 1; i < I; i++){
	    	   	for(j = 1; j < J; j++){
	    	   		realX = (int)( bX + radius*Math.cos(3*theta / 180));
	    	   		realY = (int)( bY + radius*Math.sin(3*theta1/180));	    	   	
	    	   		theta += 100;
	    	   		theta1+= 100;
	    	   		theta %= 360;
	    	   		theta1%= 360;
	    	   		m_pBase.cropImage(g, img, 8, 8, realX, realY, j, i);
	    	   	}	    	   	
	    	  }
	    }
	}
	
}
