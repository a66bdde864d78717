/*
 * Draws a toggle box as a square image followed by a label, or by a fixed icon when it is built as
 * random. has_touch records a press inside the box, and one of the soltou methods then flips ON,
 * so callers must pair a touch check with a release call.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class CheckBox{
	
	private boolean pressed = false;
	private int texto_X=0;
	private int texto_Y=0;
	public boolean ON=true;
	private boolean random=false;
	private Texture guis=TextureManager.getInstance().getTexture("bot_lvl");
	private Texture guis2=TextureManager.getInstance().getTexture("gui2");
	private String text;
	private int destWidth;
	private int destHeight;
	/**
	 * Hit rectangle; both edges are inclusive.
	 */
	int x_ini,x_f,y_ini,y_f;
	private int tex_inix,tex_iniy,tex_inixP,tex_iniyP;
	private AGLFont glFont;
	public int width;
	private int x_ini2;
	private int y_ini2;
	
	
	/**
	 * The box is a square with side scale_width. The label starts a quarter of the text height
	 * past the box, and width reports box plus gap plus text.
	 */
	public CheckBox(String texto,AGLFont font,int x_max,int y_max,int scale_width){
		this.text=texto;
		this.destWidth = scale_width;
		this.destHeight = scale_width;
		x_ini = x_max;
		x_f = x_max + this.destWidth;
		y_ini = y_max;
		y_f = y_max + this.destHeight;
		tex_inix = 0;
		tex_iniy = 12;
		tex_inixP= 0;
		tex_iniyP = 23;
		Rectangle r = new Rectangle();
		r = font.getStringBounds(texto, r);
		
		texto_X = x_ini+this.destWidth+r.height/4;
		// Centres the label on the box. With y_ini=100, destWidth=40 and a text height of 20, this
		// gives 100+(15+40)/2 = 127.
		texto_Y=y_ini+((int) (r.height*0.75f)+this.destWidth)/2;
		this.glFont=font;
		width = destWidth+r.width+r.height/4;
		x_ini2 = x_max + this.destWidth+r.height/4;
		y_ini2 = y_max;
	}
	
	/**
	 * When aleatorio is true, blit draws the gui2 icon instead of the label.
	 */
	public CheckBox(String texto,AGLFont font,int x_max,int y_max,int scale_width,boolean aleatorio){
		this(texto,font,x_max,y_max,scale_width);
		this.random = aleatorio;
	}
	
	/**
	 * Moves the box and recomputes the label position from fresh text bounds.
	 */
	public void setValues(int x,int y){
		x_ini = x;
		x_f = x + this.destWidth;
		y_ini = y;
		y_f = y + this.destHeight;

		Rectangle r = new Rectangle();
		r = glFont.getStringBounds(text, r);
		texto_X = x_ini+this.destWidth+r.height/4;
		texto_Y=y_ini+(this.destWidth+(int) (r.height*0.75f))/2;
	}
	
	/**
	 * The three release handlers differ only in feedback: none here, miniclickNoVib, or miniclick.
	 * Each one toggles only if a press was recorded and then clears it, so a second call returns
	 * false.
	 */
	public boolean soltouNOSound(){
		if(pressed){
			ON=!ON;
			pressed=false;
			return true;
		}
		return false;
	}
	
	public boolean soltouNOVib(){
		if(pressed){
			ManejaEfeitos.miniclickNoVib();
			ON=!ON;
			pressed=false;
			return true;
		}
		return false;
	}
	
	public boolean soltou(){
		if(pressed){
			ManejaEfeitos.miniclick();
			ON=!ON;
			pressed=false;
			return true;
		}
		return false;
	}
	
	/**
	 * A touch outside clears pressed, so releasing after sliding off the box toggles nothing.
	 */
	public boolean has_touch(float x, float y){
		if(x >= x_ini && x<= x_f){
			if(y >= y_ini && y<= y_f){
				pressed = true;
				return true;
			}
		}
		pressed = false;
		return false;
	}
	
	public void blit(FrameBuffer buffer){
		if(ON){
			// escolhido
			buffer.blit(guis, tex_inixP, tex_iniyP, x_ini, y_ini, 11, 11, destWidth, destHeight, 10, false);
		}else{
			// default n escolhido
			buffer.blit(guis, tex_inix, tex_iniy, x_ini, y_ini, 11, 11, destWidth, destHeight, 10, false);
		}
		if(random){
			buffer.blit(guis2, 78, 157, x_ini2, y_ini2, 19, 19, destWidth, destHeight, 10, false);
		}else{
			glFont.blitString(buffer, text, texto_X, texto_Y, 10, RGBColor.WHITE);
		}
		}
	

}
