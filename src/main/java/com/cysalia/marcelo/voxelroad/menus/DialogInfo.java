/*
 * Draws a fixed, centred credits panel over a darkened background and closes it on any touch
 * release. The constructor measures each of six lines with its font once and stores an x that
 * centres it horizontally and a y that stacks it under the line above. blit only replays those
 * stored positions each frame.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogInfo implements Dialog{


	private String text = GameConfigs.gamename;
	private String text1 =" ";
	private String text2 = "GAME & MUSIC by JORDAN BLAKE";
	private String text3 ="support@studio.example";
	private String text4 ="uses JPCT-AE";
	private String text5 =" ";
	
	private AGLFont fontetitulo;
	private AGLFont fonte;
	private AGLFont fontesubtitulo;
	
	
	private int ytext0;
	private int xtext0;
	private int xtext1;
	private int ytext1;
	private int xtext2;
	private int ytext2;
	private int xtext3;
	private int ytext3;
	private int xtext4;
	private int ytext4;
	private int xtext5;
	private int ytext5;
	
	
	public DialogInfo(FrameBuffer buffer, AGLFont fontesubtitulo, AGLFont fontetitulo, AGLFont fonte){
		
		// The anchor sits a few scaled units above the vertical centre, and the title is raised a
		// further half button height above it.
		int ytext = buffer.getHeight()/2 - GameConfigs.getCorrectTam(4);
		
		
		this.fontetitulo = fontetitulo;		
		this.fonte = fonte;
		this.fontesubtitulo = fontesubtitulo;		
		
		Rectangle rectbig = new Rectangle();
		
		ytext0 = ytext - GameConfigs.getTamBotoes()/2;
		// Each getStringBounds call is handed the previous result as the rectangle to fill, so the
		// rectangles may be one shared object. Each width and height is read into an x or y before
		// the next call, and this order must be kept.
		Rectangle rect1 = fontetitulo.getStringBounds(text, rectbig);
		xtext0 = buffer.getWidth()/2 - rect1.width/2;
		
		Rectangle rect2 = fontesubtitulo.getStringBounds(text1, rect1);
		xtext1 = buffer.getWidth()/2 - rect2.width/2;
		ytext1 = ytext0 + rect2.height;
		
		Rectangle rect3 = fonte.getStringBounds(text2, rect2);
		xtext2 = buffer.getWidth()/2 - rect3.width/2;
		// The gap below the subtitle is 1.2 times the next line's height. For example, a height of
		// 20 puts text2 24 pixels below text1.
		ytext2 = (int) (ytext1 +  rect3.height*1.2f);
		
		Rectangle rect4 = fonte.getStringBounds(text3, rect3);
		xtext3 = buffer.getWidth()/2 - rect4.width/2;
		ytext3 = ytext2 +  rect4.height;

		Rectangle rect5 = fonte.getStringBounds(text4, rect4);
		xtext4 = buffer.getWidth()/2 - rect5.width/2;
		ytext4 = ytext3 +  rect5.height;

		Rectangle rect6 = fonte.getStringBounds(text5, rect5);
		xtext5 = buffer.getWidth()/2 - rect6.width/2;
		ytext5 = ytext4 +  rect6.height;
		
	}
	
	
	@Override
	public void blit(FrameBuffer buffer,float dt) {
		
		Dialogs.blitPadraoEscurecido(buffer);
		fontetitulo.blitString(buffer, text, xtext0, ytext0,10,RGBColor.WHITE);
		fontesubtitulo.blitString(buffer, text1, xtext1, ytext1,10,RGBColor.WHITE);
		fonte.blitString(buffer, text2, xtext2, ytext2,10,RGBColor.WHITE);
		fonte.blitString(buffer, text3, xtext3, ytext3,10,RGBColor.WHITE);
		fonte.blitString(buffer, text4, xtext4, ytext4,10,RGBColor.WHITE);
		fonte.blitString(buffer, text5, xtext5, ytext5,10,RGBColor.WHITE);
		
	}

	@Override
	public void reset() {		
		
	}

	@Override
	public void touch( float x, float y, boolean saiu) {		
		
		
		// Only a release closes the dialog, from anywhere on screen, with a click sound.
		if(saiu){
			ManejaEfeitos.miniclick();
			Dialogs.exibeDialog(Dialogs.EMPTY);
		}
		
	}
	

	@Override
	public boolean isReady() {
		return true;
	}

}
