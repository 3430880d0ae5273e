package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The two opening screens. In state 0 the logo stands centred on white for a while, then the
 * sound prompt opens in state 1. In state 2 the splash with the name stands for a while with the
 * menu music, then the main menu opens in state 3 and the splash images are dropped.
 */
public class Splash
{
	BaseCanvas m_pBase;
	Image logo;
	int timer;
	// Updates each screen stays for; one update runs every timeDiff (80) ms.
	int duration = 20;

	public Splash(BaseCanvas base)
	{
		m_pBase = base;
	}

	public void loadImage()
	{
		try {
			if(logo==null)
				logo=Image.createImage("/logo.png");
		} catch (Exception e) {}
	}

	public void paint(Graphics g)
	{
		switch(m_pBase.mState)
		{
		case BaseCanvas.SPLASH:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, m_pBase.width, m_pBase.height);
			if(logo!=null)
				g.drawImage(logo, m_pBase.width/2, m_pBase.height/2, Graphics.HCENTER|Graphics.VCENTER);
			break;
		case BaseCanvas.SPLASH_NEXT:
			if(m_pBase.splash!=null)
				g.drawImage(m_pBase.splash, m_pBase.width/2, m_pBase.height/2, Graphics.HCENTER|Graphics.VCENTER);
			if(m_pBase.name!=null)
				g.drawImage(m_pBase.name, m_pBase.nameX, m_pBase.nameY, Graphics.LEFT|Graphics.TOP);
			break;
		}
	}

	public void run()
	{
		switch(m_pBase.mState)
		{
		case BaseCanvas.SPLASH:
			timer++;
			if(timer>duration)
			{
				timer=0;
				m_pBase.m_pDataForm.loadImage();
				m_pBase.m_pDataForm.setTitle("Enable Sound");
				m_pBase.m_pDataForm.setMessage(Constants.data[0]);
				m_pBase.mState=BaseCanvas.SOUND_PROMPT;
			}
			break;
		case BaseCanvas.SPLASH_NEXT:
			m_pBase.midlet.sound_play(Constants.STATE_SPLASH);
			timer++;
			if(timer>duration)
			{
				timer=0;
				m_pBase.m_pMenuClass.init();
				m_pBase.mState=BaseCanvas.MAINMENU;
				logo=null;
				m_pBase.splash=null;
				System.gc();
			}
			break;
		}
	}
}
