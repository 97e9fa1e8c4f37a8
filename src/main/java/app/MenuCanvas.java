/*
 * Runs the main menu screen: it draws the background, a scrolling menu and top and bottom ad
 * banners, moves focus between items and banners on up and down keys, and on select opens the
 * game, gallery, browser, about or help page, or exits. menu.selected also tracks banner focus: -1
 * is the top banner and items.length is the bottom one. A repeating timer runs only while this
 * canvas is shown and drives the ad refreshes in onTick.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import unnamed.AdController;

public final class MenuCanvas extends Canvas 
{
	public ScrollMenu menu;
	public SplashCanvas splash;
	public GameCanvas game;
	public ShopCanvas gallery;
	private HelpCanvas help;
	public SaveData saveData;
	
	private Timer timer;
	private int ticks = 0;
	
	protected static boolean galleryOpened=false;
	
	/**
	 * Builds every sub-screen once and gives each one this canvas so it can come back here.
	 */
	public MenuCanvas(SplashCanvas splash){
		this.splash=splash;
		setFullScreenMode(true);
		saveData = new SaveData(this);
		menu = new ScrollMenu();
		help = new HelpCanvas(this);
		gallery = new ShopCanvas(this);
		game = new GameCanvas(this);
	}

	
	/**
	 * Resets the menu to its labels and the screen size, clears both banner focuses, and stops the
	 * game's timer before starting this one.
	 */
	public final void show(){
		
		menu.setup("Babes Casino", Resources.menuItems, getWidth(), getHeight());
		AdController.setTopFocused(false);
		AdController.setBottomFocused(false);
		game.stopTimer();
		startTimer();

		StartMidlet.display.setCurrent(this);
	}
	
	//@overrides
	protected final void paint(Graphics g){
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		g.drawImage(Images.background, getWidth()/2, getHeight()/2, 3);
		menu.paint(g);

		// The clip is widened to the whole screen so the banners at the top and bottom are not cut
		// off.
		g.setClip(0,0,getWidth(),getHeight());
		AdController.setArea(getWidth(), getHeight(), 2, getHeight()-2);
		AdController.setBackgroundColor(0x99CC);
		AdController.paintTop(g);
		AdController.paintBottom(g);
	}

	protected final void keyPressed(int keyCode){
		
		switch (keyCode) {
		
		case (-2):
		case (Canvas.KEY_NUM8):
			// From the last item, down goes to the bottom banner if there is one, else wraps to
			// the top banner, else the menu handles the key itself.
			if(menu.selected==menu.items.length-1){
				if (AdController.hasBottom()) {
					AdController.setBottomFocused(true);
					AdController.setTopFocused(false); 
					menu.selected = menu.items.length;
				} else if (AdController.hasTop()) {
					AdController.setTopFocused(true);
					AdController.setBottomFocused(false);
					menu.selected = -1;
				} else{
					AdController.setTopFocused(false);
					AdController.setBottomFocused(false);
					menu.handleKey(keyCode);
				}
			}else if (menu.selected == menu.items.length) {
				if (AdController.hasTop()) {
					AdController.setTopFocused(true);
					AdController.setBottomFocused(false);
					menu.selected = -1;
				} else {
					AdController.setTopFocused(false);
					AdController.setBottomFocused(false);
					menu.selected = 0;
				}
			}else {
				AdController.setBottomFocused(false);
				AdController.setTopFocused(false);
				
				menu.handleKey(keyCode);
			}

			break;

		case (-1):
		case (Canvas.KEY_NUM2):
			// From the first item, up goes to the top banner, else to the bottom banner, else to
			// the menu.
			if (menu.selected == 0) {
				if (AdController.hasTop()) {
				    menu.selected = -1;
					AdController.setTopFocused(true);
					AdController.setBottomFocused(false);
				} else if (AdController.hasBottom()) {
					AdController.setBottomFocused(true);
					AdController.setTopFocused(false);
					menu.selected = menu.items.length;
				} else {
					AdController.setBottomFocused(false);
					AdController.setTopFocused(false);
					menu.handleKey(keyCode);
				}
			} else if (menu.selected == -1) {
				if (AdController.hasBottom()) {
					AdController.setBottomFocused(true);
					AdController.setTopFocused(false);
					menu.selected = menu.items.length;
				} else {
					AdController.setBottomFocused(false);
					AdController.setTopFocused(false); 
					menu.handleKey(keyCode);
				}
			} else {
			  
				AdController.setBottomFocused(false);
				AdController.setTopFocused(false);
				menu.handleKey(keyCode);
			}
			break;

		case (-6):
		case (-5):
			
			// Selecting a banner activates it and puts focus back on the first item.
			if (menu.selected == -1) {
				AdController.activateTop();
				
				AdController.setTopFocused(false);
				AdController.setBottomFocused(false);
				menu.selected = 0;
				
			} else if (menu.selected == menu.items.length) {
				AdController.activateBottom();
				 
				AdController.setTopFocused(false);
				AdController.setBottomFocused(false);
				menu.selected = 0; 

			}else if (menu.selected == 0) {
				game.startGame();
				// The menu timer stops before the game's timer starts, so only one screen ticks at
				// a time.
				stopTimer();
				game.startTimer();
				StartMidlet.display.setCurrent(game);
			} else if (menu.selected == 1) {
				// This only sets the flag and resets the gallery; no screen change is made here.
				galleryOpened=true;
				gallery.resetState();
			}else if (menu.selected == 2) {
				try {
					startBrowser(splash.midlet,Resources.adUrl);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} else if (menu.selected == 3) {
				// The shared TextBox scroll state is reset so the new page opens at its top.
				TextBox.barY = 0;
				TextBox.scrollOffset=0;
				help.setText(" >     Babes Casino >     Licence Version 2.0 >     Powered by Brightleaf Mobile >      >     Email: info@brightleaf.example >     Support: support@brightleaf.example >     Sales: sales@brightleaf.example >      >     Copyright(c)2009-2011 >     All Rights Reserved >     www.brightleaf.example >      >        ");
				StartMidlet.display.setCurrent(help);
			} else if (menu.selected == 4) {
				TextBox.barY = 0;
				TextBox.scrollOffset=0;
				help.setText(" >      Babes Casino is a game of playing card with hot babes. By playing the card, you can win as much cash as possible. You can use your winnings to buy the hot babes from the gallery. Once you bought a babes, you may view it at any time. >      >     Key Control: >      >     -Use up and down key to select the Bet amount. >      >     -Use left or right key to select the card, you want to keep and press ok key to hold. >      >      >     ");
				StartMidlet.display.setCurrent(help); 
			}else if (menu.selected == 5) {
				splash.midlet.destroyApp(true);
			}
			break;
		}
		
		repaint();
	}
	
	// Opens the url in the platform browser; exits the midlet if the platform asks for it
	private static void startBrowser(StartMidlet midlet, String url) {
		try {
			System.out.println(url);
			if (midlet.platformRequest(url)) {
				midlet.destroyApp(true);
			}
		} catch (Exception ex) {
			Alert alert = new Alert("Error Found");
			alert.setString("Please check your GPRS connection settings...");
			alert.setTimeout(2000);
			StartMidlet.display.setCurrent(alert);
		}
	}

   /**
    * At most one timer exists at a time; its first tick comes after 5 seconds, then one comes each
    * second.
    */
   private void startTimer() {
      if (timer == null) {
          timer = new Timer();
         timer.schedule(new GameTask(this), 5000, 1000);
      }
   }
   
   protected final void hideNotify() {
       stopTimer();
       super.hideNotify();
    }

    protected final void showNotify() {
       startTimer();
       super.showNotify();
    }

   /**
    * Ads are requested once ticks is past 50 and is a multiple of 45: first at tick 90, then at
    * 135, 180 and so on.
    */
   public final void onTick()
   {
      ticks++;
      if (ticks > 50 && ticks % 45 == 0) {
         System.out.println("---In Mainmenu Requesting for updated Ads----");
         AdController.requestAds();
      }
      repaint();
   }
   
   private void stopTimer() {
      if (timer != null) {
         timer.cancel();
         timer = null;
      }
   }

   protected final void refresh() {
      repaint();
   }
}
