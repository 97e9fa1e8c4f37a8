/*
 * Starts the app by showing the splash screen and storing the Display in a static field that the
 * other screens use to switch views.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import unnamed.AdController;

public class StartMidlet extends MIDlet{
	private SplashCanvas splash;
	public static Display display;

	public StartMidlet(){
		System.gc();

		splash = new SplashCanvas(this);
		System.out.println("Welcome pageeeeeeeee="+splash);
		
		display = Display.getDisplay(this);
		display.setCurrent(splash);
	}

	public void startApp(){
		try{
			System.gc();
			AdController ac = new AdController(this);
			// The ad area is fixed at 240 by 320 here; MenuCanvas resets it to the real canvas
			// size each time it paints.
			ac.setArea(240,320,2,300);
			ac.requestAds();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	public void pauseApp(){
	}

	public void destroyApp(boolean unconditional){
		try{
			System.gc();
			notifyDestroyed();
		}
		catch (Exception e){
		}
	}
}
