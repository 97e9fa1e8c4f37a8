/*
 * Holds the shared constants used across the screens: the ad link, the monospace fonts, menu
 * labels, bet levels and pause options.
 */
package app;

import javax.microedition.lcdui.Font;

public final class Resources {
	
	//	 HTTP URl Parameters
	private static String appId ="APP_ID";
	private static String campaignId = "CAMPAIGN_ID";
	
	/**
	 * Built once at class load from appId and campaignId, so later changes to those fields do not
	 * change it.
	 */
	public static String adUrl =  "http://www.brightleaf.example/wap/index.aspx?Appid="+appId+"&Cid="+campaignId;
	
	public static Font smallPlainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public static Font smallBoldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

	public static Font mediumPlainFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	public static Font mediumBoldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	/**
	 * Order matters because MenuCanvas maps selection indices 0 to 5 to these labels; reordering
	 * changes what each index does.
	 */
	public static final String[] menuItems = { "Play", "Gallery","More Apps", "About",  "Help","Exit" };
	
	// Game related variables starts..
	  public static final int[] betLevels = {   200 , 500  , 1000 , 1500  , 2000 , 2500 , 3000,4000,5000,6000 };
	  public static final String pauseOptions[] = { "Continue","Gallery", "Main Menu" };

	static {
		String highRankLabels[] = { "Rank and Amount","Royal Flush:7xBet", "Four of a kind: " };
	}
	
}
