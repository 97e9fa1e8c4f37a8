/*
 * Loads every shared image once, into static fields that other classes read directly. The loading
 * happens in the constructor, which SplashCanvas runs with new Images() before it builds the menu.
 * All the loads share one try block, so the first one that throws leaves that image and every
 * later field null, and the stack trace is only printed.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Images
{
	protected static Image selectedMenuBar;
	protected static Image menuBar;
	protected static Image background;
	protected static Image semiTrans;
	protected static Image gameBackground;
	protected static Image[] cards;
	protected static Image pauseButton1;
	protected static Image pauseButton2;
	protected static Image selectButton1;
	protected static Image selectButton2;
	protected static Image numbers;
	protected static Image rankAmount;
	protected static Image[] icons;
	protected static Image lock;
	protected static Image trans;
	protected static Image arrowUp;
	protected static Image arrowDown;
	protected static Image[] galleryButtons;

	protected Images()
	{
		// The order of loads matters on failure: anything after a failing load stays null.
		try
		{
			arrowUp = Image.createImage("/images/up.png");
			arrowDown = Image.createImage("/images/down.png");

			// Row height in ScrollMenu is taken from selectedMenuBar, so it must load before menus are
			// set up.
			selectedMenuBar = Image.createImage("/menubar1.png");
			menuBar = Image.createImage("/menubar.png");
			background = Image.createImage("/background.png");
			gameBackground = Image.createImage("/images/gameBackground.png");
			System.out.println("111");
			pauseButton1 = Image.createImage("/images/pause1.png");
			pauseButton2 = Image.createImage("/images/pause2.png");
			selectButton1 = Image.createImage("/images/select1.png");
			selectButton2 = Image.createImage("/images/select2.png");
			numbers = Image.createImage("/images/number.png");
			System.out.println("222");
			rankAmount = Image.createImage("/images/Rank_Amount.png");

			semiTrans = Image.createImage("/images/semiTrans.png");
			lock = Image.createImage("/images/lock.png");
			// Icons are loaded by number, from /images/image/0.png through 4.png.
			icons = new Image[5];
			for (int i = 0; i < 5; i++)
				icons[i] = Image.createImage("/images/image/" + i + ".png");
			System.out.println("333");

			// Card images are loaded by index, from /cards/0.png through 51.png.
			cards = new Image[52];
			for (int i = 0; i < 52; i++)
				cards[i] = Image.createImage("/cards/" + i + ".png");

			// The array has four slots but only slots 0 and 1 are loaded, which matches the two
			// buttons ShopCanvas draws with buttonCount 2.
			galleryButtons = new Image[4];
			for (int i = 0; i < 2; i++)
				galleryButtons[i] = Image.createImage("/gallery/button/" + i + ".png");

			trans = Image.createImage("/trans.png");
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
