/*
 * Draws the loading screen: a fixed "LOADING..." label and a small sprite that slides left to
 * right above it, growing in as it enters and shrinking as it leaves. The constructor caches sizes
 * scaled by GameConfigs, and blit advances the animation from the frame time. The static flag pode
 * is cleared while the sprite is drawn and set once it wraps back to the start. After
 * MRenderer.loadingready turns true, the next wrap leaves pode set until reset is called.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaLoading implements Screen {

	private float dt_aux2=0f,dt_aux3=0f;

	private String labelLoading = "LOADING";
	private String labelLoadingDots = "LOADING...";
	private AGLFont font;
	private Rectangle r;
	public static  boolean pode;
	private int fw,fh;
	private Texture img;
	private int dw1,dh1,dw2;
	private int x,deltax;
	private int centroX,centroY;

	/**
	 * Value 3 means the sprite has wrapped and is hidden; 0 means it is being drawn.
	 */
	private static int qual;
	/**
	 * Picks the sprite's source row in blit: 7 when true, 1 when false. This gives a two-frame
	 * flicker.
	 */
	public static boolean qualNave;

	public TelaLoading(FrameBuffer fb) {

		font=MRenderer.glFontGB;
		r=new Rectangle();
		font.getStringBounds(labelLoading, r);

		fw=r.width;
		fh=r.height;

		img=TextureManager.getInstance().getTexture("bot_lvl");

		dw1=GameConfigs.getCorrectTam(31);
		dh1=GameConfigs.getCorrectTam(7);
		dw2=GameConfigs.getCorrectTam(10);
		deltax=GameConfigs.getCorrectTam(1);
		x=0;
		centroX=(int)(fb.getWidth()/2f);
		centroY=(int)(fb.getHeight()/2f);


		// Raises the sprite baseline by the label height, so the sprite sits above the text.
		centroY-=this.r.height;
	}

	@Override
	public void touch(boolean primeiro, boolean drag, float x, float y,float xvelho, float yvelho,boolean MultiTouch, int pointerId) {

	}

	@Override
	public void blit(FrameBuffer fb , float dt) {

		this.dt_aux2+=dt;
		if (this.dt_aux2>=100f) {
			// This flips every 100 units of accumulated dt, which alternates the two animation
			// frames.
			qualNave=qualNave?false:true;
			this.dt_aux2=0f;
		}

		this.dt_aux3+=dt;

		boolean max=MRenderer.loadingready;

		int velocidade=GameConfigs.getCorrectTam(10);
		float escala=1f;
		int trem=0;
		int trem2=0;
		// Each 22 units of dt moves the sprite one step of deltax. Subtracting 22, rather than
		// zeroing, carries the leftover time into the next step.
		if (this.dt_aux3>=22f) {
			this.x+=this.deltax;
			if (this.x>=dw1+dw2) {
				// Past the right end, x restarts four steps left of zero. That run of x<=0 frames
				// is when qual becomes 3.
				this.x=deltax*-4;
			}
			if (this.x<=0) {
				qual=3;
			}else {
				// Once loading is ready, qual is no longer cleared here, so a 3 set at the wrap
				// stays.
				if (!max) {
					qual=0;
				}
			}
			this.dt_aux3-=22f;
		}

		if (this.x>=dw1) {
			// On the exit stretch the scale shrinks from 1 to 0. For example, x=dw1+dw2/2 gives
			// escala 0.5, a 4-pixel source width, trem 4 and a narrower destination.
			escala=(float)(dw2-(this.x-dw1))/dw2;
			velocidade=GameConfigs.getCorrectTam((int)(escala*10.8f));
			trem=(int)(9f-9f*escala);
			trem2=GameConfigs.getCorrectTam(trem);
		}else {
			trem=0;
			trem2=0;
		}

		if (this.x>=0 && (this.x<=dw2)) {
			// On the entry stretch the scale grows from 0 to 1 as x goes from 0 to dw2.
			escala=(float)(this.x)/dw2;
			velocidade=GameConfigs.getCorrectTam((int)(10.8f*escala));
			trem=(int)(9f-9f*escala);
			trem2=GameConfigs.getCorrectTam(trem);			
			trem2=0;
		}		

		this.font.blitString(fb, labelLoadingDots, (fb.getWidth()-fw)/2, fb.getHeight()/2+fh/2, 10, RGBColor.WHITE,false);

		int numy=1;

		if (qualNave) { numy=7;}

		if (qual!=3) {
			TelaLoading.pode=false;
			// Source x is 29+trem and the source is (9*escala)x6. The destination is velocidade x
			// dh1, placed dw1/2+dw2 left of centre plus x.
			fb.blit(img, 29+trem,numy, (int)(centroX-dw1/2f-dw2)+x+trem2, centroY,(int)(9f*escala), 6, velocidade, dh1,10, false);
		}else {
			TelaLoading.pode=true;
		}


	}

	@Override
	public void reset() {
		this.dt_aux2=0f;
		this.dt_aux3=0f;
		qual=0;
		this.x=0;
		TelaLoading.pode=false;
	}
}
