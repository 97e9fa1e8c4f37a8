package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network's client that the game was built with. It asks no server: a
 * request makes one placeholder banner available at the top and one at the bottom of the screen,
 * and opening a banner only prints which one was opened.
 */
public class AdController {
	public static boolean topFocused = false;
	public static boolean bottomFocused = false;

	private static boolean available = false;
	private static int width = 240;
	private static int topY = 0;
	private static int bottomY = 320;
	private static int color = 0;
	private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public AdController(MIDlet midlet) {
	}

	public static void setArea(int screenWidth, int screenHeight, int top, int bottom) {
		width = screenWidth;
		topY = top;
		bottomY = bottom;
	}

	public static void setBackgroundColor(int rgb) {
		color = rgb;
	}

	public static void requestAds() {
		available = true;
	}

	public static void refreshAds() {
		requestAds();
	}

	public static boolean hasTop() {
		return available;
	}

	public static boolean hasBottom() {
		return available;
	}

	public static void setTopFocused(boolean focused) {
		topFocused = focused;
	}

	public static void setBottomFocused(boolean focused) {
		bottomFocused = focused;
	}

	public static void paintTop(Graphics g) {
		paintBanner(g, topY, "Ad: top banner", topFocused);
	}

	public static void paintBottom(Graphics g) {
		paintBanner(g, bottomY - font.getHeight(), "Ad: bottom banner", bottomFocused);
	}

	private static void paintBanner(Graphics g, int y, String label, boolean focused) {
		if (!available)
			return;
		g.setColor(color);
		g.fillRect(0, y, width, font.getHeight());
		g.setColor(0xffffff);
		if (focused)
			g.drawRect(0, y, width - 1, font.getHeight() - 1);
		g.setFont(font);
		g.drawString(label, width / 2, y, Graphics.HCENTER | Graphics.TOP);
	}

	public static void activateTop() {
		System.out.println("Ad opened: top banner");
	}

	public static void activateBottom() {
		System.out.println("Ad opened: bottom banner");
	}
}
