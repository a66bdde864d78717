/*
 * Offers to skip the current level for a coin cost. On open, the YES and NO buttons start past
 * opposite screen edges and slide toward their places beside the centre as blit advances. Touches
 * are ignored until the slide finishes and ready is set. YES subtracts the cost with Coins.subDin,
 * closes the dialog, gives up the level and marks it as skipped; NO only closes the dialog. reset
 * moves the buttons back off-screen so the slide replays next time.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogSkip implements Dialog{

	/**
	 * This value is copied from Coins.valordeskip once, when the class loads, so a later change
	 * there is not seen here.
	 */
	public static int valordeskip = Coins.valordeskip;

	private float dtaux = 0;
	private boolean ready = false;
	private boolean saindo  = false;


	
	private String text1 = "YOU SEEM TO HAVE TROUBLE!";
	private String text2 = "DO YOU WANT TO SKIP THIS LEVEL?";

	private AGLFont fonte;

	private int xtext1;
	private int ytext1;

	private int xtext2;
	private int ytext2;

	private int ycoin;
	private int xcoin;

	private int Xbutton1f;
	private int Xbutton1i;
	private int Xbutton1;
	private Button yes;

	private int Xbutton2f;
	private int Xbutton2i;
	private int Xbutton2;
	private Button no;

	private int pixel ;

	
	public DialogSkip(FrameBuffer buffer, AGLFont fonte){

		int y = buffer.getHeight()/2 - GameConfigs.getCorrectTam(4);

		this.fonte = fonte;

		Rectangle re = new Rectangle();
		Rectangle rect = fonte.getStringBounds(text1, re);
		xtext1 = buffer.getWidth()/2 - rect.width/2;
		ytext1 =y-GameConfigs.getTamBotoes()/2 - rect.height;


		rect = fonte.getStringBounds(text2, rect);
		xtext2 = buffer.getWidth()/2 - rect.width/2;
		ytext2 = ytext1 + rect.height; 


		ycoin = ytext2 + GameConfigs.getCorrectTam(2);
		xcoin = buffer.getWidth()/2;
		CoinsBlitAux.setVals(16,valordeskip,xcoin,ycoin);
		int yy = ycoin + CoinsBlitAux.getH() + GameConfigs.getTamBotoes()/2 -  GameConfigs.getCorrectTam(3);


		Xbutton1f = buffer.getWidth()/2 - GameConfigs.getLarguraBotoes(true)+ GameConfigs.getCorrectTam(2);
		// Both start positions lie past the left and right screen edges by a button width plus a
		// small margin.
		Xbutton1i = - GameConfigs.getLarguraBotoes(true) - GameConfigs.getCorrectTam(2);
		Xbutton1 = Xbutton1i;
		yes = new Button(buffer, "YES", Xbutton1i, yy, true);

		Xbutton2f = buffer.getWidth()/2 + GameConfigs.getLarguraBotoes(true) - GameConfigs.getCorrectTam(2);
		Xbutton2i = buffer.getWidth() + GameConfigs.getLarguraBotoes(true) + GameConfigs.getCorrectTam(2);
		Xbutton2 = Xbutton2i;
		no = new Button(buffer, "NO", Xbutton2i, yy, true);
		
		pixel = GameConfigs.getCorrectTam(16);

	}


	@Override
	public void blit(FrameBuffer buffer, float dt) {

		Dialogs.blitPadraoEscurecido(buffer);
		Coins.blit(buffer,dt);	

		if(!ready){
			dtaux+=dt;

			// Time is spent in whole steps of 16, and each step moves both buttons by pixel. For
			// example, a dtaux of 40 gives 2 steps and leaves 8 for the next frame.
			if(dtaux>=16){

				int v =  (int)Math.floor((dtaux/16f));
				int r =  (int) (dtaux%16f);

				v*=pixel;
				dtaux = r;
				Xbutton1+=v;
				Xbutton2-=v;

				// A step can overshoot, so when either button reaches its target both are snapped
				// to their exact final positions.
				if(Xbutton1>=Xbutton1f || Xbutton2<=Xbutton2f){
					Xbutton1 =Xbutton1f;
					Xbutton2 =Xbutton2f;
					dtaux = 0;
					ready = true;
				}	
			}

			yes.setX(Xbutton1);
			no.setX(Xbutton2);
		}

		no.blit(buffer);
		yes.blit(buffer);


		fonte.blitString(buffer, text1, xtext1, ytext1,10,RGBColor.WHITE);
		fonte.blitString(buffer, text2, xtext2, ytext2,10,RGBColor.WHITE);

		// The values are set again before each draw so that CoinsBlitAux draws this dialog's cost
		// and position.
		CoinsBlitAux.setVals(16, valordeskip, xcoin,ycoin);
		CoinsBlitAux.blit(buffer);

	}

	@Override
	public void touch( float x, float y, boolean saiu) {

		if(ready && !saindo ){
			
			
			if(no.touch(x, y, saiu)){
				Dialogs.exibeDialog(Dialogs.EMPTY);
			}
			
			if(yes.touch(x, y, saiu)){
				Coins.subDin(valordeskip);
				Dialogs.exibeDialog(Dialogs.EMPTY);
				MRenderer.desistiuFase();
				MRenderer.passou_fase =GameConfigs.SKIPADO;
			}
		}
	}

	@Override
	public void reset() {
		ready = false;
		dtaux =0;

		Xbutton1  = Xbutton1i;
		Xbutton2 = Xbutton2i;

		yes.setX(Xbutton1);
		no.setX(Xbutton2);
	}

	@Override
	public boolean isReady() {
		return ready;
	}

}
