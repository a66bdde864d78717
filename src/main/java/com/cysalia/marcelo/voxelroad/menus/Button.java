/*
 * Draws a menu button in three slices (left cap, stretched middle, right cap) from a GUI texture
 * atlas, with text centred on it, and tracks whether it is being pressed. The constructor works
 * out every screen rectangle once from the text bounds and the configured button size. setX and
 * setAlternativeText later recompute only the parts they change. blit draws either the gui1 look
 * or the gui2 look depending on aval, adding an overlay while pressed, and touch returns true only
 * when a touch is released inside the button.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class Button {
	
	private int centerX=0;
	private int centerY=0;
	private RGBColor cor=new RGBColor(87, 37, 41);
	public boolean apertando=false;
	private Rectangle r=new Rectangle();
	/**
	 * Picks which look is drawn; touch reacts only while this is true.
	 */
	private boolean aval=true;
	private AGLFont font = MRenderer.glFontM;
	private Texture gui1 = TextureManager.getInstance().getTexture("gui1");
	private Texture gui2 = TextureManager.getInstance().getTexture("gui2");
	private String text;
	
	private int destWc, destHc,destWb, destHb;
	public int tamH, tamW;
	private int xtext, ytext;
	private int x1,x2,x3,y;

	/**
	 * The middle slice is never narrower than GameConfigs.getLarguraBotoes(exte), so short labels
	 * keep a standard width, and the caps scale their 39x78 source to half the height: h1=78 gives
	 * destWb=39, and a 200-wide middle gives tamW=278.
	 */
	public Button(FrameBuffer buffer,String text,int centerX,int centerY,boolean exte){
		this.centerX=centerX;
		this.centerY=centerY;
		this.text=text;
		int h1 = GameConfigs.getTamBotoes(); // ponto de referencia pra altura
		
		r = font.getStringBounds(text, r);
		destWc = r.width;
		if(destWc<GameConfigs.getLarguraBotoes(exte)) destWc=GameConfigs.getLarguraBotoes(exte);
		destHc = h1;
		destWb = (int) (destHc*39f/78f);
		destHb = destHc;
		tamH = destHb;
		tamW = destWc+destWb*2;
		xtext = centerX-r.width/2;
		// Moves the text down by 38% of its height from the centre line.
		ytext = (int) (centerY+r.height*0.38);
		x1 = (int) Math.floor(centerX-(destWc*.5f+destWb));
		x2 = (int) Math.floor(centerX-(destWc*.5f));
		x3 = (int) Math.floor(centerX+(destWc*.5f));
		y = centerY-destHc/2;
	}
	
	/**
	 * Only the horizontal positions move; y, the sizes and tamW stay as built.
	 */
	public void setX(float x){
		this.centerX=(int) x;
		xtext = centerX-r.width/2;
		x1 = centerX-destWc/2-destWb;
		x2 = centerX-destWc/2;
		x3 = centerX+destWc/2;
	}
	
	/**
	 * Runs only when entrada differs from the current state, so repeated calls with the same flag
	 * skip re-measuring. The text is re-centred, but the button width stays as built. Switching
	 * off also clears the pressed flag so the overlay is not left drawn.
	 */
	public void setAlternativeText(String text,boolean entrada){
		if(aval!=entrada){
			r = font.getStringBounds(text, r);
			xtext = centerX-r.width/2;
			ytext = (int) (centerY+r.height*0.38);
			this.text=text;
			aval=entrada;
			if(!aval) apertando=false;
		}
	}
	
	public void blit(FrameBuffer buffer){
                if(aval){
                        buffer.blit(gui1, 159, 177,x1, y, 39, 78, destWb, destHb, 10, false);
                        buffer.blit(gui1, 199, 177,x2, y, 8, 78, destWc, destHc, 10, false);
                        buffer.blit(gui1, 208, 177,x3, y, 39, 78, destWb, destHb, 10, false);
                        font.blitString(buffer, text,xtext, ytext, 10, cor, false);
                }else{
                        buffer.blit(gui2, 1, 177,x1, y, 39, 78, destWb, destHb, 10, false);
                        buffer.blit(gui2, 41, 177,x2, y, 8, 78, destWc, destHc, 10, false);
                        buffer.blit(gui2, 50, 177,x3, y, 39, 78, destWb, destHb, 10, false);
                        font.blitString(buffer, text,xtext, ytext, 10, RGBColor.WHITE, false);
                }

                // The pressed overlay reuses the same rectangles with blend mode 2, taken from row
                // 98 of gui1.
                if(aval&&apertando){
                        buffer.blit(gui1, 159, 98,x1, y, 39, 78, destWb, destHb, 2, false);
                        buffer.blit(gui1, 199, 98,x2, y, 8, 78, destWc, destHc, 2, false);
                        buffer.blit(gui1, 208, 98,x3, y, 39, 78, destWb, destHb, 2, false);
                }
	}
	
	/**
	 * The hit test uses strict bounds of tamW by tamH around the centre. A press plays click(true)
	 * only on its first frame. A release inside returns true and plays click(false) only if a
	 * press came first. Any touch outside clears the pressed state. While aval is false, the
	 * method always returns false and leaves the state alone.
	 */
	public boolean touch(float x, float y,boolean soltou){
		if(aval){
			if(x>centerX-tamW/2 && x<centerX+tamW/2){
				if(y>centerY-tamH/2 && y<centerY+tamH/2){ 
					if(soltou){
						if(apertando)ManejaEfeitos.click(false);
						apertando = false;
						return true;
					}else{
						if(!apertando) ManejaEfeitos.click(true);
						apertando=true;
						return false;
					}
				}
			}
			apertando=false;
		}
		return false;
	}
	
	
	

}
