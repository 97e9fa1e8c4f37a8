/*
 * Runs a five-card draw poker game on a full-screen canvas, with a help screen, a pause menu
 * overlay and two ad slots. keyPressed moves a three-step cycle kept in state: deal a hand, redraw
 * the cards not held, then score the result, and each key press ends in repaint. paint reads the
 * shared fields (hand, holds, selection, bet, score, credits) to draw the cards, status icons and
 * digit sprites, and draws the ads last. Credits live in the static totalCredits: startGame loads
 * them, and saveData stores them before an ad is activated or menu option 2 leaves the screen.
 * startTimer, run from showNotify, schedules a repeating CallbackTask, and onTick repaints and
 * periodically refreshes the ads.
 */
package app;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdController;

public final class GameCanvas extends Canvas {
	private MenuCanvas menuCanvas;
	private Random random;
	private int deckSize = 52;
	/**
	 * Sets the length of hand, holdCards and holdList, and every per-card loop runs to it.
	 */
	private int handSize = 5;
	/**
	 * Card indices from 0 to deckSize-1. evaluateHand reads each group of four consecutive indices
	 * as one rank, so index 13 is rank 3.
	 */
	private int hand[];
	/**
	 * Cursor in state 1: 0 to handSize-1 is a card, -1 is the top ad and handSize is the bottom
	 * ad.
	 */
	private int selected = 0;
	/**
	 * Per position, the held card index, or -1 when that position is not held.
	 */
	private int holdCards[];
	/**
	 * Per position, the position's own index when held, or -1. A position counts as held only when
	 * both this and holdCards are not -1.
	 */
	private int holdList[];
	private int cardWidth;
	/**
	 * 0 shows the last result and waits for a new deal, 1 lets the player pick holds and the bet,
	 * 2 shows the redrawn hand and waits for Show.
	 */
	private int state = 0;
	private int pairs,threesOfAKind,foursOfAKind,royalFlush,straight;
	private int playBet = 1;
	private int anime = 0;
	private int blink = 0;
	/**
	 * Starts at -1, the same value evaluateHand gives a losing hand before it is multiplied by the
	 * bet.
	 */
	private int score = -1;
	/**
	 * Static, so every GameCanvas shares one balance. drawCredits caps it at 99999 and
	 * evaluateHand keeps it from going below 0.
	 */
	protected static int totalCredits = 0;
	protected boolean showOptions=false;
	/**
	 * Count per rank, starting from -1 rather than 0: after evaluateHand one card of a rank gives
	 * 0, a pair 1, three 2 and four 3.
	 */
	private int rankCards[];
	private Sprite spriteNumber;
	private boolean showHelp = false;
	private Timer timer;
	private int adTimer=0;
	public GameCanvas(MenuCanvas menuCanvas) {
		this.menuCanvas = menuCanvas;
		setFullScreenMode(true);
		// A fixed seed, so each new canvas deals the same sequence of hands.
		random = new Random(1);
		cardWidth = Images.cards[0].getWidth();
		holdList = new int[handSize];
		holdCards = new int[handSize];
		rankCards = new int[13];
		try {
			// Cuts the numbers strip into ten frames of equal width, so frame d draws digit d. If
			// this throws, the constructor ends and spriteNumber stays null.
			spriteNumber = new Sprite(Images.numbers,Images.numbers.getWidth()/10,
					Images.numbers.getHeight());
		} catch (Exception e) {
			return;
		}

	}

	private void drawBar(Graphics g, String s) {
		// An empty title draws nothing. Otherwise a bar one medium bold line plus 2 pixels high is
		// filled and the title is centred on it.
		if(s.length()>0)
		{
			g.setFont(Resources.smallBoldFont);
			g.setColor(0x99CC);
			g.fillRect(0, 0, getWidth(), Resources.mediumBoldFont.getHeight()+2);
			g.setColor(255, 255, 255);
			g.setFont(Resources.mediumBoldFont);
			g.setColor(0xffffff);
			g.drawString(s, getWidth()/2-Resources.mediumBoldFont.stringWidth(s)/2,0, Graphics.LEFT | Graphics.TOP);
			g.setFont(Resources.smallPlainFont);
		}
	}

	protected final void paint(Graphics g) {
		g.setFont(Resources.smallPlainFont);
		g.setColor(0x666666);
		// Clears the whole screen first, because the help screen and the game screen draw
		// different images.
		g.fillRect(0, 0, getWidth(), getHeight());


		if(!showHelp)
		{
			g.drawImage(Images.gameBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			g.drawImage(Images.arrowUp, 205, 267, Graphics.LEFT | Graphics.BOTTOM);
			g.drawImage(Images.arrowDown,205,269,Graphics.LEFT | Graphics.TOP);


			drawBar(g, "Babes Casino");

			for (int i = 0; i < handSize; i++) {
				// Cards sit at y 120 with a 6-pixel gap before each one, so x = cardWidth*i +
				// 6*(i+1). With 40-pixel cards, card 2 starts at 80 + 18 = 98.
				g.drawImage(Images.cards[hand[i]], cardWidth * i + 6 * (i + 1),120,
						Graphics.LEFT | Graphics.TOP);
				// Only while holds can be picked (state 1) does each card get a button under it.
				// The highlighted image marks the cursor, and the select image is drawn over it
				// for held positions.
				if (state==1) {
					if (selected == i) {
						g.drawImage(Images.pauseButton2, cardWidth * i + 6 * (i + 1),
								120+Images.cards[hand[i]].getHeight()+2, Graphics.LEFT
										| Graphics.TOP);

					} else {
						g.drawImage(Images.pauseButton1, cardWidth * i + 6 * (i + 1),
								120+Images.cards[hand[i]].getHeight()+2, Graphics.LEFT
										| Graphics.TOP);
					}

					if (holdList[i] != -1 && selected == i) {
						g.drawImage(Images.selectButton2, cardWidth * i
								+ 6 * (i + 1),
								120+Images.cards[hand[i]].getHeight()+2,
								Graphics.LEFT | Graphics.TOP);
					}
					else if (holdList[i] != -1) {
						g.drawImage(Images.selectButton1, cardWidth * i
								+ 6 * (i + 1),
								120+Images.cards[hand[i]].getHeight()+2,
								Graphics.LEFT | Graphics.TOP);
					}

				}

			}
			g.setFont(Resources.smallBoldFont);
			if (state==1) {
				// anime goes up once per paint in state 1, so icons[0] shows for the first four
				// paints of the round and icons[1] after that. The state 0 branch below sets it
				// back to 0.
				if (anime < 4)
					g.drawImage(Images.icons[0], 70, 57, Graphics.LEFT | Graphics.TOP);
				else
					g.drawImage(Images.icons[1], 70, 57, Graphics.LEFT | Graphics.TOP);
				anime++;
			} 
			else
				if(state==0)
				{
					g.setColor(0x666666);
					// A win (score above 0) and a loss or -1 use different icons and slightly
					// different text positions.
					if ( score>0)
					{
						g.drawImage(Images.icons[2], 70, 57, Graphics.LEFT | Graphics.TOP);
						g.drawString(score+"", 130, 82,Graphics.LEFT | 
								Graphics.TOP);
					}
					else 
					{
						g.drawImage(Images.icons[3], 70, 57, Graphics.LEFT | Graphics.TOP);
						g.drawString(score+"", 125, 82,Graphics.LEFT | 
								Graphics.TOP);					}
				}

				else if(state == 2)
				{
					// blink goes up once per paint, so icons[4] is drawn on every other repaint
					// and flashes while the canvas waits for Show.
					if (blink % 2 == 0)
						g.drawImage(Images.icons[4], 70, 57, Graphics.LEFT | Graphics.TOP);
					blink++;
				}	

			g.setFont(Resources.smallPlainFont);			

			// Each state sets the right soft key label to the action keyPressed takes on that key.
			if (state==0 ) {
				anime = 0;
				blink = 0;
				drawSoftKeys(g, "Options", "Play Again");
			}
			else if (state==1 ) {
				drawSoftKeys(g, "Options", "Deal");
			}
			else if (state==2 ) {
				drawSoftKeys(g, "Options", "Show");
			}
			drawCredits(g);

			//Paint the Bet Value
			paintBetValue(g);
			// The menu is drawn over the finished game screen. Its soft keys are drawn after the
			// game's, so they cover the labels drawn above.
			if (showOptions) {
				g.drawImage(Images.trans,getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
				g.drawImage(Images.trans,getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
				menuCanvas.menu.paint(g);
				drawSoftKeys(g," Ok","Cancel");
			}

		}else 
		{
			// Help screen: a centred pay image, with " Go" on the left soft key dealing the first
			// hand and "Back" on the right soft key returning to the menu.
			g.drawImage(Images.background, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
			drawBar(g, "Babes Casino");
			g.drawImage(Images.rankAmount, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);

			drawSoftKeys(g, " Go", "Back");
		}
		// Resets any clip left by the sprites before the ads are painted. Ads are painted last, so
		// they sit over everything else.
		g.setClip(0, 0, getWidth(), getHeight());
		AdController.setArea(getWidth(), getHeight(), 2,
				getHeight() - Resources.smallBoldFont.getHeight());
		AdController.setBackgroundColor(0x99CC);
		AdController.paintTop(g);
		AdController.paintBottom(g);
	}

	private void drawCredits(Graphics g) {
		// Writes the cap back into the shared total, not just into the displayed copy.
		if (totalCredits > 99999)
			totalCredits = 99999;
		int credits = totalCredits;
		int p = 10000;
		int digit;

		// Splits the value into five digits from the ten-thousands down, with leading zeros. 1234
		// draws 0,1,2,3,4, and each digit is one frame width to the right of the last.
		for (int i = 0; i < 5; i++) {
			digit = credits / p;
			spriteNumber.setPosition(30 + (i * spriteNumber.getWidth()), 260);
			spriteNumber.setFrame(digit);
			spriteNumber.paint(g);
			credits = credits % p;
			p /= 10;
		}
	}

	private void paintBetValue(Graphics g)
	{
		// playBet stays between 1 and 50, so two digits are always enough. A bet of 7 draws 0 then
		// 7.
		int tens = playBet/10;
		int ones = playBet%10;

		spriteNumber.setPosition(155, 260);
		spriteNumber.setFrame(tens);
		spriteNumber.paint(g);

		spriteNumber.setPosition(155 + spriteNumber.getWidth(), 260);
		spriteNumber.setFrame(ones);
		spriteNumber.paint(g);
	}

	private void drawSoftKeys(Graphics g,String lkey,String rkey)
	{
		g.setClip(0,0,getWidth(),getHeight());
		// Labels of one character or less are skipped. The callers pad short labels with a leading
		// space, as in " Ok" and " Go", so that they still show.
		if(lkey.length()>1 || rkey.length()>1)
		{

			g.setColor(0x99CC);
			// Over the help screen or the menu, the labels sit on a filled strip in white. On the
			// game screen they are drawn in dark grey straight onto the background.
			if(showHelp||showOptions)
			{
				g.fillRect(0, getHeight() - Resources.smallBoldFont.getHeight(), getWidth(),
						Resources.smallBoldFont.getHeight());
				g.setColor(255, 255, 255);
			}
			else
				g.setColor(0x333333);

			g.setFont(Resources.smallBoldFont);
			if (lkey.length() > 1)
				g.drawString(lkey,0, getHeight(),Graphics.LEFT | Graphics.BOTTOM);
			if (rkey.length() > 1)
				g.drawString(rkey, getWidth(), getHeight(),Graphics.RIGHT | Graphics.BOTTOM);

			g.setFont(Resources.smallPlainFont);
		}
	}

	public final void startGame() {
		state = 0;
		anime = 0;
		// A new game opens on the help screen, so hand is first filled by the left soft key's
		// dealNewHand before any card is drawn.
		showHelp = true;

		selected = 0;
		playBet = 1;
		showOptions = false;
		menuCanvas.saveData.loadCash();
		// Reads SaveData.cash after loadCash, so the balance carries over between sessions.
		totalCredits = SaveData.cash;
	}

	private void dealNewHand() {

		showHelp = false;
		selected = 0;

		// Clears every hold, so generateHand below excludes no card and fills all five positions.
		for (int i = 0; i < handSize; i++) {
			holdList[i] = -1;
			holdCards[i] = -1;
		}

		for (int i = 0; i < 13; i++) {
			// Sets each rank to -1 for evaluateHand, which only adds to these counts and never
			// resets them.
			rankCards[i] = -1;
		}

		hand = generateHand(handSize,0);
		
	}

	private void evaluateHand() {

		System.out.println("------------showResult()----------");
		/* ACES */
		int hands[] = new int[hand.length];
		System.out.println("-----------getCardActualSequence--------");
		// Maps card index to rank by groups of four: 0-3 is rank 0 (ace), 36-39 is rank 9, 48-51
		// is rank 12.
		for (int i = 0; i < hand.length; i++) {
			if (hand[i]== 0 || hand[i]== 1 || hand[i]== 2
					|| hand[i]== 3)
				hands[i] = 0;

			/* CARD 2 */
			else if (hand[i]== 4 || hand[i]== 5 || hand[i]== 6
					|| hand[i]== 7)

				hands[i] = 1;

			/* CARD 3 */
			else if (hand[i]== 8 || hand[i]== 9 || hand[i]== 10
					|| hand[i]== 11)

				hands[i] = 2;

			/* CARD 4 */
			else if (hand[i]== 12 || hand[i]== 13 || hand[i]== 14
					|| hand[i]== 15)

				hands[i] = 3;

			/* CARD 5 */
			else if (hand[i]== 16 || hand[i]== 17 || hand[i]== 18
					|| hand[i]== 19)

				hands[i] = 4;

			/* CARD 6 */
			else if (hand[i]== 20 || hand[i]== 21 || hand[i]== 22
					|| hand[i]== 23)

				hands[i] = 5;

			/* CARD 7 */
			else if (hand[i]== 24 || hand[i]== 25 || hand[i]== 26
					|| hand[i]== 27)

				hands[i] = 6;

			/* CARD 8 */
			else if (hand[i]== 28 || hand[i]== 29 || hand[i]== 30
					|| hand[i]== 31)

				hands[i] = 7;

			/* CARD 9 */
			else if (hand[i]== 32 || hand[i]== 33 || hand[i]== 34
					|| hand[i]== 35)

				hands[i] = 8;

			/* CARD 10 */
			else if (hand[i]== 36 || hand[i]== 37 || hand[i]== 38
					|| hand[i]== 39)

				hands[i] = 9;

			/* CARD JACK */
			else if (hand[i]== 40 || hand[i]== 41 || hand[i]== 42
					|| hand[i]== 43)

				hands[i] = 10;

			/* CARD QUEEN */
			else if (hand[i]== 44 || hand[i]== 45 || hand[i]== 46
					|| hand[i]== 47)

				hands[i] = 11;

			/* CARD KING */
			else if (hand[i]== 48 || hand[i]== 49 || hand[i]== 50
					|| hand[i]== 51)

				hands[i] = 12;

		}
		/** Finding Frquency of the Rank Cards **/
		for (int i = 0; i < hands.length; i++) {
			// Adds one to the rank's count. Because the counts start at -1, a rank held once ends
			// at 0.
			if (hands[i] == 0)
				rankCards[0]++;
			else if (hands[i] == 1)
				rankCards[1]++;
			else if (hands[i] == 2)
				rankCards[2]++;
			else if (hands[i] == 3)
				rankCards[3]++;
			else if (hands[i] == 4)
				rankCards[4]++;
			else if (hands[i] == 5)
				rankCards[5]++;
			else if (hands[i] == 6)
				rankCards[6]++;
			else if (hands[i] == 7)
				rankCards[7]++;
			else if (hands[i] == 8)
				rankCards[8]++;
			else if (hands[i] == 9)
				rankCards[9]++;
			else if (hands[i] == 10)
				rankCards[10]++;
			else if (hands[i] == 11)
				rankCards[11]++;
			else if (hands[i] == 12)
				rankCards[12]++;
		}



		/* ***************FINDING ROYAL FLASH************************ */

		royalFlush = 0;
		try {
			// Sets royalFlush when ranks 0, 9, 10, 11 and 12 all appear in the hand. Only the
			// ranks in hands are compared.
			if ( ( hands[0]==0 || hands[1]==0  || hands[2]==0 || hands[3]==0 || hands[4]==0) && 
					( hands[0]==12 || hands[1]==12 || hands[2]==12 || hands[3]==12 || hands[4]==12)
					&& ( hands[0]==11 || hands[1]==11 || hands[2]==11 || hands[3]==11 || hands[4]==11)
					&& ( hands[0]==10 || hands[1]==10 || hands[2]==10 || hands[3]==10 || hands[4]==10)
					&& ( hands[0]==9 || hands[1]==9 || hands[2]==9 || hands[3]==9 || hands[4]==9)) {

				royalFlush = 5;
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		/* ***************FINDING STRAIGHT************************ */
		straight = 0;
		try {
			// Looks for five consecutive ranks, each with a count of 0, meaning exactly one card.
			// i stops at 8, so ranks 9-12 with rank 0 never pass this test.
			for (int i = 0; i + 4 < rankCards.length; i++)
				if (rankCards[i] == 0 && rankCards[i + 1] == 0 && rankCards[i + 2] == 0
						&& rankCards[i + 3] == 0 && rankCards[i + 4] == 0)
					straight = 5;
		}

		catch (Exception e) {
			e.printStackTrace();
		}

		/* ***************FINDING PAIRS************************ */
		System.out.println("Calculating Pairs");
		foursOfAKind = 0;
		threesOfAKind = 0;
		pairs = 0;
		for (int i = 0; i < rankCards.length; i++) {
			// With the -1 offset, a count of 1 is a pair, 2 is three of a kind and 3 is four of a
			// kind.
			if (rankCards[i] == 1)
				pairs++;
			else if (rankCards[i] == 2)
				threesOfAKind++;
			else if (rankCards[i] == 3)
				foursOfAKind++;
		}

		// Later checks overwrite earlier ones. A three plus a pair pays 15 times the bet: with a
		// bet of 3, that is 45. A single pair pays the bet itself.
		score = -1;
		if (royalFlush == 5)
			score = 30 * playBet;
		if (foursOfAKind > 0)
			score = 20 * playBet;
		if (straight > 0)
			score = 10 * playBet;
		if (threesOfAKind > 0 && pairs > 0)
			score = 15 * playBet;
		else if (threesOfAKind > 0)
			score = 5 * playBet;
		else if (pairs > 1)
			score = 3 * playBet;
		else if (pairs > 0)
			score = 1 * playBet;

		System.out.println("Score: " + score);

		// A losing hand costs the bet: with a bet of 4, -1 becomes -4.
		if (score == -1)
			score = score * playBet;

		System.out.println("Score: " + score);

		totalCredits = totalCredits + score;
		
		// A loss larger than the balance leaves 0 rather than a negative total.
		if (totalCredits < 0)
			totalCredits = 0;
	}

	/**
	 * Builds a hand of count cards with each card index drawn from 0 to deckSize-1. Positions
	 * marked in both holdList and holdCards keep their held card, and the other positions take
	 * fresh values in order. values holds count-heldCount entries, one for each position that is
	 * not held. With two cards held, three new values fill the other three positions from left to
	 * right.
	 */
	private int[] generateHand(int count,int heldCount) {
		// Only positions that are not held need fresh values, so with two held this array has
		// three entries.
		int[] values = new int[count-heldCount];
		int cards[] = new int[handSize];
		System.out.println("-------generateRandomNumber---------:"+count);
		// initial random number
		for (int i = 0; i < count-heldCount; i++) {
			values[i] = random.nextInt(deckSize);
			// Redraws until the new value differs from every earlier new value and from every held
			// card. Setting j to -1 restarts the check at 0 after the loop's increment. The j < i
			// test keeps j inside values.
			for (int j = 0; j < count; j++)
				if ((j < i && values[j] == values[i])||values[i]==holdCards[j]) {
					values[i] = random.nextInt(deckSize);
					j = -1;
				}
		}
		int valueIndex = 0;
		for (int i = 0; i < count; i++) {
			// Held positions keep their card, and the rest take the new values from left to right,
			// so valueIndex ends at count-heldCount.
			if (holdList != null &&holdList[i] != -1 && holdCards != null && holdCards[i] != -1) {
				cards[i] = holdCards[i];
			} else {
				cards[i] = values[valueIndex];
				valueIndex++;
			}
		}
		return cards;
	}

	private void handleMenuAction(int option) {
		
			// Closes the menu for option 0 or 1. Option 2 also saves credits and shows the menu
			// canvas. Other values change nothing.
			if (option == 0) {
				showOptions = false;
			}

			else if (option == 1) {
				MenuCanvas.galleryOpened=false;
				showOptions = false;
				menuCanvas.gallery.resetState();
			}

			else if (option == 2) {
				showOptions = false;
				saveCredits();
				menuCanvas.show();
			}

		
	}

	private void saveCredits()
	{
		menuCanvas.saveData.saveCash(totalCredits);
	}

	/**
	 * Only up and down repeat, so holding either key keeps changing the bet or moves the menu and
	 * ad focus.
	 */
	protected final void keyRepeated(int key) {
		switch (key) {
		case -2:
			keyPressed(key);
			return;
		case -1:
			keyPressed(key);
			return;
		default:
			return;
		}
	}

	protected final void keyPressed(int key) {
		switch (key) {

		// right soft key
		case -7:
			
			if (showHelp) {
				menuCanvas.show();
			}
			else if (!showOptions) {
				// Each press of the right soft key moves the round forward one step: deal, then
				// redraw, then score, then back to state 0.
				if (state == 0) {
					dealNewHand();
					state = 1;
				} else if (state == 1) {
					setRound();
					state = 2;
				} else if (state == 2) {
					evaluateHand();
					state = 0;
				}
			}

			else if (showOptions) {
				showOptions = false;
			}

			break;
		// left soft key
		case -6:
			
			if (showHelp) {
				// From the help screen the first deal goes straight to state 1 and skips the
				// result display of state 0.
				dealNewHand();
				state = 1;
			}
			else if (!showOptions) {
				showOptions = true;
				// Prepares the shared menu with this canvas's size. The next left or select key
				// then runs the option under the menu's cursor.
				menuCanvas.menu.setup("Babes Casino",
						Resources.pauseOptions, getWidth(),
						getHeight());
			} else {
				handleMenuAction(menuCanvas.menu.selected);
			}
			break;
		// select
		case -5:
		case Canvas.KEY_NUM5:
			if (showHelp) {
				if (AdController.topFocused) {
					AdController.activateTop();
				} else if (AdController.bottomFocused) {
					AdController.activateBottom();
				}
			} else if (!showOptions) {
				if (state == 1) {
					if (selected >= 0 && selected < handSize) {
						// Toggles the hold. holdCards keeps the card index so that generateHand
						// excludes it when it redraws, and holdList marks the position.
						if (holdCards[selected] == -1) {
							holdCards[selected] = hand[selected];
							holdList[selected] = selected;
						} else {
							holdCards[selected] = -1;
							holdList[selected] = -1;
						}
					} else if (selected == -1) {
						// Saves the balance before an ad is activated, since the ad may take the
						// user away from the game.
						saveCredits();
						AdController.activateTop();
					} else if (selected == handSize) {
						saveCredits();
						AdController.activateBottom();
					}
				} else {
					if (AdController.topFocused) {
						saveCredits();
						AdController.activateTop();
					} else if (AdController.bottomFocused) {
						saveCredits();
						AdController.activateBottom();
					}
				}

			} else {
				handleMenuAction(menuCanvas.menu.selected);
			}
			break;
		// right
		case -4:

		case Canvas.KEY_NUM6:
			if (!showOptions) {
				if (state == 1) {
					// Moving right past the last card goes to the bottom ad if there is one, then
					// the top ad, then wraps to card 0. With both ads: 4, 5, -1, 0.
					if (selected == (handSize - 1)) {
						if (AdController.hasBottom()) {
							AdController.setBottomFocused(true);
							AdController.setTopFocused(false);
							selected = handSize;
						} else if (AdController.hasTop()) {
							AdController.setTopFocused(true);
							AdController.setBottomFocused(false);
							selected = -1;
						} else {
							AdController.setTopFocused(false);
							AdController.setBottomFocused(false);
							selected = 0;
						}
					} else if (selected == handSize) {
						if (AdController.hasTop()) {
							AdController.setTopFocused(true);
							AdController.setBottomFocused(false);
							selected = -1;
						} else {
							AdController.setTopFocused(false);
							AdController.setBottomFocused(false);
							selected = 0;
						}
					} else {

						AdController.setBottomFocused(false);
						AdController.setTopFocused(false);
						// Also moves from the top ad (-1) back to card 0.
						selected++;
					}
				}
			}
			break;
		// left
		case -3:

		case Canvas.KEY_NUM4:
			if (!showOptions) {
				if (state == 1) {
					// Mirrors the right key. From card 0 it goes to the top ad, otherwise the
					// bottom ad, otherwise wraps to the last card. From the bottom ad (handSize)
					// the decrement goes back to the last card.
					if (selected == 0) {
						if (AdController.hasTop()) {
							selected = -1;
							AdController.setTopFocused(true);
							AdController.setBottomFocused(false);
						} else if (AdController.hasBottom()) {
							AdController.setBottomFocused(true);
							AdController.setTopFocused(false);
							selected = handSize;
						} else {
							AdController.setBottomFocused(false);
							AdController.setTopFocused(false);
							selected = handSize - 1;
						}
					} else if (selected == -1) {
						if (AdController.hasBottom()) {
							AdController.setBottomFocused(true);
							AdController.setTopFocused(false);
							selected = handSize;
						} else {
							AdController.setBottomFocused(false);
							AdController.setTopFocused(false);
							selected = handSize - 1;
						}
					} else {
						AdController.setBottomFocused(false);
						AdController.setTopFocused(false);
						selected--;
					}
				}
			}
			break;
		// down
		case -2:
			if (showHelp) {
				if (AdController.topFocused) {
					// Up and down both just switch focus between the two ads here: from the top ad
					// to the bottom one, or from anything else to the top one.
					if (AdController.hasBottom()) {
						AdController.setBottomFocused(true);
						AdController.setTopFocused(false);
					}
				} else {
					if (AdController.hasTop()) {
						AdController.setTopFocused(true);
						AdController.setBottomFocused(false);
					}
				}
			} else if (showOptions) {
				menuCanvas.menu.handleKey(key);
			} else if (state == 1) {
				// While holds are being chosen, down lowers the bet with a floor of 1.
				playBet--;
				if (playBet <= 0)
					playBet = 1;
			} else {
				if (AdController.topFocused) {
					if (AdController.hasBottom()) {
						AdController.setBottomFocused(true);
						AdController.setTopFocused(false);
					}
				} else {
					if (AdController.hasTop()) {
						AdController.setTopFocused(true);
						AdController.setBottomFocused(false);
					}
				}
			}
			break;
		// up
		case -1:
			if (showHelp) {
				if (AdController.topFocused) {
					if (AdController.hasBottom()) {
						AdController.setBottomFocused(true);
						AdController.setTopFocused(false);
					}
				} else {
					if (AdController.hasTop()) {
						AdController.setTopFocused(true);
						AdController.setBottomFocused(false);
					}
				}
			} else if (showOptions) {
				menuCanvas.menu.handleKey(key);

			} else if (state == 1) {
				// While holds are being chosen, up raises the bet with a ceiling of 50, which
				// paintBetValue's two digits rely on.
				playBet++;
				if (playBet > 50)
					playBet = 50;
			} else {
				if (AdController.topFocused) {
					if (AdController.hasBottom()) {
						AdController.setBottomFocused(true);
						AdController.setTopFocused(false);
					}
				} else {
					if (AdController.hasTop()) {
						AdController.setTopFocused(true);
						AdController.setBottomFocused(false);
					}
				}
			}
			break;
		}
		// Repaints after every key, even one no case handles.
		repaint();

	}

	private void setRound()
	{
		showHelp = false;
		System.out.println("-------setRound---------");
		int count = 0;
		for (int i = 0; i < handSize; i++) {
			// Counts the positions held under both arrays, the same test generateHand uses.
			if (holdList[i] != -1 && holdCards[i] != -1)
				count++;
		}
		System.out.println("No of Hold:: " + count);
		// With all five positions held the hand stays as it is, and generateHand is never asked
		// for zero new cards.
		if (count < handSize) {
			hand = generateHand(handSize, count);
		}
		
	}

	public final void startTimer() {
		// The null check stops a second schedule when showNotify runs again while the timer is
		// still running.
		if (timer == null) {
			timer = new Timer();
			// First run after 100 ms, then once every 1000 ms.
			timer.schedule(new CallbackTask(this,this), 100, 1000);
		}
	}

	public final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	protected final void hideNotify()
	{
		// Stopping the timer when hidden and starting it again in showNotify limits the ticks to
		// the time the canvas is on screen.
		stopTimer();
		super.hideNotify();
	}

	protected final void showNotify()
	{
		startTimer();
		super.showNotify();
	}
	
	public final void onTick()
	{
		adTimer++;
		// Counts calls. Ads refresh at each multiple of 45 above 50, so at 90, 135, 180 and so on.
		if(adTimer>50 && adTimer%45==0)
		{
			System.out.println("---In Mainmenu Requesting for updated Ads----");
			AdController.refreshAds();
		}
		// Each tick repaints, which also advances the anime and blink counters in paint.
		repaint();
	}

}
