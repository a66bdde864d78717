/*
 * Offers a choice after checkpoint gems run out. A big button closes the dialog and starts an
 * incentive video through AdControlEspecial. A smaller no button closes it and calls
 * MRenderer.posAcabouCP(true). The constructor first sums the height of every element, then places
 * the three text lines and two ButtonEsp controls top to bottom so the whole block is vertically
 * centred. blit draws a stretched backdrop, the checkpoint display and the stored layout.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.menus.adaux.AdControlEspecial;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class DialogRefill1 implements Dialog{

	private String text  = "YOU RAN OUT OF CHECKPOINT GEMS!";
	private String text2 = "WATCH A SHORT VIDEO TO REFILL IT AND CONTINUE";
	private String text3 = "OR RESTART FROM THE BEGINNING";

	private Texture gui2;

	private AGLFont fonte ;
	private AGLFont fonte2;
	private AGLFont fonte3;

	private int xtext;
	private int ytext;

	private int xtext2;
	private int ytext2;

	private ButtonEsp botao;
	private ButtonEsp no;

	private int xtext3;
	private int ytext3;


	public DialogRefill1(FrameBuffer buffer){
		gui2 = TextureManager.getInstance().getTexture("gui2");

		fonte   = MRenderer.glFontM;
		fonte2  = MRenderer.glFontS;
		fonte3  = MRenderer.glFontVS;

		//Todos os elementos, no eixo x estão centralizados no centro da tela.
		//Primeiro calcula a altura de tudo que cabe na tela, depois a posição de cada item,
		//de cima para baixo.
		//os ButtonEsp são centrados na posição dada e ocupam a altura dada no construtor.

		//calculo do tamanho de tudo que cabe na tela
		int tamanhoradio = GameConfigs.getAlturaBotEsp();
		int tamanhoradiomaior = tamanhoradio;
		// The no button is 80% of the standard special-button height. For example, 100 gives 80
		// after truncation.
		int tamanhoradiomenor = (int)(tamanhoradio *0.8);

		Rectangle stringSize = fonte.getStringBounds(text, new Rectangle());
		int t1 = stringSize.height;
		stringSize = fonte2.getStringBounds(text2, stringSize);
		// Three line heights for the second text and two for the third reserve room for the
		// spacing around those lines, not only the glyphs.
		int t2 = stringSize.height *3;
		stringSize = fonte3.getStringBounds(text3, stringSize);
		int t3 = stringSize.height *2;

		int tamanhoTotal = t1+t2+tamanhoradiomaior+GameConfigs.getCorrectTam(2)+t3+GameConfigs.getCorrectTam(4)+tamanhoradiomenor; 

		//construindo o texto 1 e 2
		stringSize = fonte.getStringBounds(text, new Rectangle());
		xtext = buffer.getWidth()/2 - stringSize.width/2;
		// Adding the first line's height starts the block half of tamanhoTotal above the centre.
		// For example, a 720-high screen, a total of 400 and a 30-high line give 360 - 200 + 30 =
		// 190.
		ytext = buffer.getHeight()/2 - tamanhoTotal/2 + stringSize.height;

		stringSize = fonte2.getStringBounds(text2, stringSize);
		xtext2 = buffer.getWidth()/2 - stringSize.width/2;
		ytext2 = ytext + stringSize.height*2;

		//construindo o botao 1
		int yb = ytext2 + tamanhoradio/2 + GameConfigs.getCorrectTam(2);
		// ButtonEsp is centred on yb, so half its height plus a small gap is added to clear the
		// second text line.
		botao = new ButtonEsp(buffer, buffer.getWidth()/2, yb, ButtonEsp.CP, GameConfigs.getAlturaBotEsp());

		//texto 3
		stringSize = fonte3.getStringBounds(text3, stringSize);
		xtext3 = buffer.getWidth()/2 - stringSize.width/2;
		ytext3 = yb + stringSize.height*2 + tamanhoradio/2 + GameConfigs.getCorrectTam(4);

		//botao de "no"
		int yb4 = ytext3 +tamanhoradiomenor/2+GameConfigs.getCorrectTam(2);
		no = new ButtonEsp(buffer, buffer.getWidth()/2, yb4, ButtonEsp.NO, tamanhoradiomenor);

	}



	@Override
	public void blit(FrameBuffer buffer, float dt) {

		// A 4 by 4 texel region is stretched over the whole buffer as a backdrop.
		buffer.blit(gui2, 221, 1,0,0,4,4,buffer.getWidth(),buffer.getHeight(), 
				6, false);

		CheckPoints.blitStatic(buffer,dt);

		fonte.blitString(buffer, text, xtext, ytext,10,RGBColor.WHITE);
		fonte2.blitString(buffer, text2, xtext2, ytext2,10,RGBColor.WHITE);
		fonte3.blitString(buffer, text3, xtext3, ytext3,10,RGBColor.WHITE);

		botao.blit(buffer);
		no.blit(buffer);
	}


	public void clear() {
	}



	@Override
	public void reset() {	}



	@Override
	public void touch(float x, float y, boolean saiu) {
		if(botao.touch(x, y, saiu)){
			// The dialog is force-closed before the follow-up call is made, for both buttons.
			reset();
			Dialogs.forceCloseDialog();
			AdControlEspecial.showVideoIncentiv();
		}

		if(no.touch(x, y, saiu)){			
			reset();
			Dialogs.forceCloseDialog();
			MRenderer.posAcabouCP(true);
		}
	}



	@Override
	public boolean isReady() {
		return true;
	}

}
