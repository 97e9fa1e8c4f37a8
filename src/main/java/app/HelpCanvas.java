/*
 * Shows a scrollable text page on a black screen with a bold "Back" label in the bottom-right
 * corner, passes keys to the page and returns to the menu canvas on the back key.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class HelpCanvas extends Canvas {

	private MenuCanvas parent;
	private TextBox page;
	
	public HelpCanvas(MenuCanvas menucanvas) {
		parent = menucanvas;
		setFullScreenMode(true);
		
	}
	
	public final void setText(String str){
		
		// Text of one character or less, such as "" or " ", is replaced by a fallback message.
		if(str.length()>1){
			page=new TextBox(str,getWidth(),getHeight());
		}
		else{
			page=new TextBox("No Help file found",getWidth(),getHeight());
		}
	}

	public final void paint(Graphics g) {
		g.setFont(Resources.smallPlainFont);
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		page.render(g);
		
		g.setColor(255, 255, 255);
		g.setFont(Resources.smallBoldFont);
		g.setClip(0,0,getWidth(),getHeight());
		g.drawString("Back", getWidth(), getHeight(), 40);
		g.setFont(Resources.smallPlainFont);
					
	}
	
	public final void keyPressed(int keyCode) {
		page.handleKey(keyCode);
		if(keyCode==-7)
			StartMidlet.display.setCurrent(parent);
			repaint();
	}


}
