/*
 * Shows the loading screen: background, logo and version each frame, with MRenderer.loadAll
 * started on the fourth frame and ads set up on the second. Once loading has finished, at least a
 * second has passed since it began and ads are set up, a blinking prompt appears, and a touch
 * release stops the title music and moves to the first menu.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.menus.adaux.AdControl;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaSplash2 implements Screen {
	private static boolean intecao=false;
	private String me0="LOADING...";
	private String me="TOUCH THE SCREEN TO CONTINUE";
	private String v=GameConfigs.v;
	private int aux=0;
	private int aux2=0;
	private int tamLogo;
	private int xl;
	private int yl;
	private int xt;
	private int yt;
	private float dtaux=0;
	private long dtloading=0;
	private boolean showing=false;
	private boolean chamouAd=false;
	private boolean chamouAd2=false;
	private AGLFont fonte;
	private int xs;
	private int ys;
	private int xld;
	private int pixel;
	private AGLFont fonte2;
	public TelaSplash2(FrameBuffer fb){
		tamLogo=GameConfigs.getCorrectTam(200);
		xl=fb.getWidth()/2-tamLogo/2;
		yl=fb.getHeight()/2-tamLogo/4;
		
		fonte=MRenderer.glFontS;
		Rectangle r=fonte.getStringBounds("A", new Rectangle());
		int h=r.height;
		xt=fb.getWidth()/2-r.width/2;
		yt=yl+tamLogo+h/2;
		
		fonte2=MRenderer.glFontVS;
		pixel=GameConfigs.getCorrectTam(2);
		
		r=fonte2.getStringBounds(me,r);
		xs=fb.getWidth()-r.width-pixel;
		ys=r.height+pixel;
		
		r=fonte.getStringBounds(me0, r);
		xld=fb.getWidth()-r.width-pixel;
	}
	@Override
	public void blit(FrameBuffer fb, float dt) {
		Telas.blitFundo(fb,Telas.mSPLASH);
		Telas.blitLogo(fb,xl,yl,tamLogo);
		long dt2 = System.currentTimeMillis()-dtloading;
		if(MRenderer.carregouTudo && dt2>=1000 && chamouAd){
			if(showing){
				fonte2.blitString(fb,me, xs, fb.getHeight()-pixel, 10, RGBColor.WHITE);
			}
			dtaux+=dt;
			// The prompt is hidden for 300 ms and shown for 1000 ms in turn, counted in frame
			// time.
			if(!showing){
				if(dtaux>=300){
					showing=!showing;
					dtaux=0;
				}
			}else{
				if(dtaux>=1000){
					showing=!showing;
					dtaux=0;
				}
			}
			// aux2 reaches 2 after two frames in this state, and touches are accepted only from
			// then on.
			aux2++;
			if(aux2>=2){
				aux2=2;
			}
		}else{
			fonte.blitString(fb,me0, xld, fb.getHeight()-pixel, 10, RGBColor.WHITE);
		}
		
		fonte2.blitString(fb, v, pixel, ys, 10, RGBColor.WHITE);
		if(aux>=0){
			// aux counts 0, 1, 2 over three frames; on the next one loading starts and aux becomes
			// -1, so it runs only once, after the screen has already been drawn.
			if(aux>2){
				dtloading=System.currentTimeMillis();
				MRenderer.loadAll();//só chama depois de desenhar tudo pra não ficar o ultimo botao gravado e não o título. (mesmo que seja urante a tela de espera)
				aux=-1;
				dt2=System.currentTimeMillis()-dt2;
			}else{
				aux++;
			}
		}
		//clique ajeita
		if(MRenderer.carregouTudo && intecao && aux2==2 && chamouAd){
			ManejaEfeitos.stopMusicTitle();
			Telas.setTela(Telas.MENU1);
		}else{
			// A touch that arrives before every condition holds is discarded here rather than kept
			// for later.
			intecao=false;
		}
		// chamouAd2 delays AdControl.init to the second blit, and chamouAd then gates the prompt.
		if(!chamouAd){
			if(chamouAd2){
				chamouAd=true;
				AdControl.init();
			}
			chamouAd2=true;
		}
	}
	@Override
	public void reset(){
	}
	public static void nextTel(){
		if(MRenderer.carregouTudo){
			intecao=true;
		}
	}
	public void touch(float x,float y,boolean solto){
		if(solto&&MRenderer.carregouTudo){
			intecao=true;
		}
	}
	@Override
	public void touch(boolean apertou, boolean moveu, float x1, float y1, float x2,
			float y2, boolean pointer_on, int id) {
		if(apertou||moveu){
			touch(x1,y1,false);
		}else{
			touch(x1,y1,true);
		}
	}
}
