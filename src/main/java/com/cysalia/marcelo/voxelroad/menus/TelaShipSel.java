/*
 * Lets the player browse the ship models laid out in a horizontal row of a 3D world by dragging
 * and flinging, then commit one with the start button. The constructor creates one BotaoShip per
 * entry of ManejaModelos.navesvaluesmenu at spacing distn, restores the saved ship from
 * preferences and places the camera on it. touch moves the camera x while a finger drags and
 * records a fling speed on release. blit then coasts and brakes that fling each frame, picks the
 * ship nearest the camera and poses every model. Nearly all state is static and shared with
 * setSelect, random and selectAtual, and the committed choice is stored under the "mychar"
 * preference key.
 */
package com.cysalia.marcelo.voxelroad.menus;

import android.content.SharedPreferences;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.plus.MyDevice;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaShipSel implements Screen {
	private static Camera cam;
	private static SimpleVector campos=new SimpleVector();
	/**
	 * Ships sit this far from the camera; the drag scale fator is measured at this depth, and
	 * non-selected ships are bent onto an arc of this radius.
	 */
	private static float depth=28f;
	private static float depthprox=28f-10;
	
	private static SharedPreferences.Editor editor;
	
	private static int quantidade_de_naves;
	private static float sw;
	private static  Rectangle r;
	/**
	 * Spacing of the ships along x: ship i is centred when the camera x equals distn*i, so with 6
	 * and five ships the camera runs from 0 to 24.
	 */
	private static float distn=6;
	
	public static String sel="SELECT";

	private static ArrayList<BotaoShip> ships;
	
	private static float rotation=0;
	private static float nz=0;
	private static String shipName="";
	public static String shipNameSel="";
	public static int shipn=0;
	private static SimpleVector xAxi=new SimpleVector(1,0,0);
	
	/**
	 * Set when the selection changes, so blit slides the new ship out over several frames through
	 * nz instead of jumping.
	 */
	private static boolean acabouselecionar=false;
	private static boolean iniciouscroll=false;
	private static float xini=0;
	private static int lastShip=0;
	private static int lastsig=0;
	private static AGLFont font2;
	/**
	 * The last three per-event drag steps, as fractions of the screen width; their mean becomes
	 * the coasting step after release.
	 */
	private static float lastDist1=0;
	private static float lastDist2=0;
	private static float lastDist3=0;
	private float fbW=0;
	private float fator=0;
	
	private float xaux;
	
	private Button start;
	private float fw;

	
	/**
	 * Time in ms at which the current one-direction stroke began; vaux is the release speed in
	 * screen widths per second.
	 */
	private long dt=0;
	private float vaux=0;
	
	private float lastDist=0;
	private int sampleIndex=0;
	private float xmin;
	private float xmax;	
	private static BotaoShip selected;
	private World world;
	
	private String select="SELECT SHIP";
	
	private ButtonEsp winnew;
	private boolean temDin=false;
	private String buy=GameConfigs.indisponible;
	private AGLFont font;
	private MicroButton back;
	
	private CheckBox box_random;
	private SimpleVector yAxi=new SimpleVector(0,-1,0);

	public TelaShipSel(FrameBuffer fb) {
		font=MRenderer.glFontG;
		font2=MRenderer.glFontS;
		world=MRenderer.initWorld(world);
		//ajusta fator de movimentação
		SimpleVector vi=Interact2D.reproject2D3D(world.getCamera(), fb, 0, 0, depth);
		SimpleVector vf=Interact2D.reproject2D3D(world.getCamera(), fb, fb.getWidth(), fb.getHeight(), depth);
		fator=Math.abs(vi.x-vf.x);
		cam=world.getCamera();
		fbW=fb.getWidth();
		//corrige
		campos=cam.getPosition(campos);
		cam.setPosition(campos);
		//botoes
		int s2=GameConfigs.getCorrectTam(1);
		back=new MicroButton(fb,GameConfigs.getTamMicroBotoes()/2+s2,GameConfigs.getTamMicroBotoes()/2+s2, MicroButton.BACK);
		start=new Button(fb,sel,fb.getWidth()/2,fb.getHeight()-GameConfigs.getTamBotoes()/2,false);
		// r is kept and reused by setVals1 to measure ship names, so it must exist before random
		// and setVals1 run below.
		font.getStringBounds(select,r=new Rectangle());
		fw=r.width;
		int h=r.height;
		
		ships=new ArrayList<BotaoShip>();
		//cria naves
		quantidade_de_naves=ManejaModelos.navesvaluesmenu.size();
		for(int i=0;i<quantidade_de_naves;i++){
			BotaoShip ship=new BotaoShip(i,depth,distn, world, ManejaModelos.navesvaluesmenu.get(i), ManejaModelos.navesobjetosmenu.get(i));
			ships.add(ship);
		}
		world.buildAllObjects();
		//begin shipSel values
		SharedPreferences settings = MRenderer.preferences;
		editor=settings.edit();
		lastShip=settings.getInt("mychar", 0);
		
		// Ship 0 is always allowed; any other saved ship must be flagged in MyDevice under its
		// name and marked ava, otherwise the choice falls back to 0 and is saved.
		if(lastShip!=0){
			if(!(MyDevice.getBoolean(ManejaModelos.navesvaluesmenu.get(lastShip).name,false)&&isavailabe(lastShip))){
				//se a nave selecionada não for possivel acessar: selecina a inicial
				lastShip=0;
				editor.putInt("mychar",lastShip);
				editor.commit();
			}
		}
		
		//cam
		campos.x=distn*lastShip;
		cam.setPosition(campos);
		xmin=0;
		xmax=distn*(quantidade_de_naves-1);
		
		int h1=(int)(GameConfigs.getAlturaBotEsp()*0.8f);
		int w1=GameConfigs.getLarguraBotEsp(h1);
		winnew=new ButtonEsp(fb,fb.getWidth()-w1/2-GameConfigs.getCorrectTam(3),fb.getHeight()-h1/2-GameConfigs.getCorrectTam(3), ButtonEsp.NEWSHIP,h1);
		
		boolean bl=settings.getBoolean("randomship",true);
		int cry=fb.getHeight()-(int)(h*1.2f)-GameConfigs.getBordaPadrao();
		box_random=new CheckBox("Random", MRenderer.glFontS,GameConfigs.getBordaPadrao(),cry,(int)(h*1.2f), true);
		box_random.ON=bl;
		GameConfigs.RandomShip=box_random.ON;
		if(GameConfigs.RandomShip){
			random();
		}
		// setVals1 runs before selectAtual because selectAtual copies shipName, which setVals1
		// sets.
		setVals1(ships.get(lastShip),lastShip);
		selectAtual(lastShip);
	}
	/**
	 * Index 0 counts as available whatever its ava flag says.
	 */
	private static boolean isavailabe(int n){
		if(n==0){
			return true;
		}else{
			return ManejaModelos.navesvaluesmenu.get(n).ava;
		}
	}
	@Override
	public void reset() {
	}

	@Override
	public void touch(boolean apertou, boolean moveu, float x1, float y1, float x2,
			float y2, boolean pointer_on, int id) {
		// A call with neither apertou nor moveu is treated as the finger lifting.
		boolean soltou=false;
		if( apertou || moveu ){
			soltou = false;
		}else{
			soltou = true;
		}
		if(!soltou){
			//botao
			box_random.has_touch(x1, y1);
		}else{
			//soltou
			if(box_random.soltou()){
				GameConfigs.RandomShip=box_random.ON;
				editor.putBoolean("randomship",box_random.ON);
				editor.commit();
			}
		}
		if(back.touch(x1, y1,soltou)){
			back();
		}else{
			if(start.touch(x1, y1, soltou)){
				//pressiona
				iniciouscroll=false;
				xaux=x1;
				lastsig=0;
				lastDist1=0;
				lastDist2=0;
				lastDist3=0;
				xini=0;
				
				// Only an allowed ship is committed and closes the screen; for a locked ship the
				// button calls GameConfigs.liberaShip instead, and only when liberaNaves is set.
				if(lastShip==0||(MyDevice.getBoolean(ManejaModelos.navesvaluesmenu.get(lastShip).name,false)&&isavailabe(lastShip))){
					selectAtual(lastShip);
					GameConfigs.setActualShip=true;
					back();
				}else{
					if(GameConfigs.liberaNaves)
						GameConfigs.liberaShip(ManejaModelos.navesvaluesmenu.get(lastShip).name);
				}
				
			}else if(temDin){
				if(winnew.touch(x1, y1, soltou)){
					Coins.apertouWinPrize();
				}
			}
			
			// Swiping is ignored while either button is held, so pressing a button does not also
			// scroll the row.
			if(!back.apertando && !start.apertando){
				//swip
				if(apertou&&!moveu&&!iniciouscroll){
					//orientação
					iniciouscroll=true;
					xaux=x1;
					lastsig=0;
					lastDist1=0;
					lastDist2=0;
					lastDist3=0;
					xini=0;
				}
				if(moveu&&iniciouscroll){
					float aux=(x1-xaux);
					float dist=aux/fbW;
					
					int sig=0;
					if(dist<0f){
						sig=-1;
					}else{
						sig=1;
					}
					// A reversal, or a step under a thousandth of the screen width, restarts the
					// fling window: xini and dt move to this point and the samples clear, so the
					// release speed reflects only the last stroke in one direction.
					if(sig!=lastsig||Math.abs(dist)<=0.001){
						xini=x1;
						dt=System.currentTimeMillis();
						lastDist1=0;
						lastDist2=0;
						lastDist3=0;
					}
					// sampleIndex cycles 0, 1, 2 and is not reset between gestures, so the slots
					// are overwritten in rotation.
					if(sampleIndex==0){
						lastDist1=dist;
					}
					if(sampleIndex==1){
						lastDist2=dist;
					}
					if(sampleIndex==2){
						lastDist3=dist;
					}
					sampleIndex++;
					if(sampleIndex==3){
						sampleIndex=0;
					}

					lastsig=sig;
					
					// The camera moves against the finger: dragging left a tenth of the screen
					// (dist -0.1) adds 0.1*fator to x, which is then clamped to the row.
					campos.x=campos.x-dist*fator;
					if(campos.x<xmin){
						campos.x=xmin;
					}
					if(campos.x>xmax){
						campos.x=xmax;
					}
					xaux=x1;
				}
				if(!apertou&&!moveu){
					//scroll
					long dt2=(System.currentTimeMillis()-dt);//milis
					// Elapsed time is floored at 1 ms to avoid dividing by zero. Example: 0.3
					// screen widths over 250 ms gives vaux 1.2, above the 0.1 threshold at which
					// blit starts coasting.
					float seconds=Math.max(dt2,1)/1000f;
					iniciouscroll=false;
					float aux=(x1-xini)/fbW;
					aux=aux/seconds;
					vaux=aux;
					lastDist=(lastDist1+lastDist2+lastDist3)/3f;
				}
			}
		}
	}
	/**
	 * Commits ship n as the chosen one and saves it under "mychar"; shipNameSel takes whatever
	 * shipName setVals1 last set.
	 */
	private static void selectAtual(int n){
		lastShip=n;
		shipn=n;
		shipNameSel=""+shipName;
		editor.putInt("mychar",shipn);
		editor.commit();
	}
	/**
	 * Jumps the camera straight to ship i; clearing selected afterwards makes the next blit run
	 * setVals1 again for that ship.
	 */
	public static void setSelect(int i){
		lastShip=i;
		campos.x=distn*lastShip;
		cam.setPosition(campos);
		setVals1(ships.get(lastShip),lastShip);
		selected=null;
	}
	/**
	 * Leaving without confirming moves the camera back to the committed ship shipn, so the browsed
	 * position is not kept.
	 */
	public void back() {
        iniciouscroll=false;
        lastsig=0;
        lastDist1=0;
        lastDist2=0;
        lastDist3=0;
        xini=0;

		Telas.backPreviousTela();
		
		//se cancelar: back nave selecionada
		campos.x=distn*shipn;
		cam.setPosition(campos);
		setVals1(ships.get(shipn),shipn);
		
	}
	/**
	 * Draws indexes until an available one comes up; after 100 rejected draws it forces ship 0,
	 * which isavailabe always accepts, so the loop ends. It sets the shown and committed ship
	 * without writing preferences.
	 */
	public static void random(){
		double r=Math.random()*quantidade_de_naves;
		int n=(int)r;
		int count=0;
		while(!isavailabe(n)){
			r=Math.random()*quantidade_de_naves;
			n=(int)r;
			count++;
			if(count>=100){
				n=0;
			}
		}
		setVals1(ships.get(n),n);
		shipn=n;
		shipNameSel=""+shipName;
	}
	/**
	 * Does nothing when b is already selected. Otherwise it measures the new name for centring,
	 * resets the old model's pose and restarts the slide-out, so nz and rotation begin again from
	 * 0.
	 */
	private static void setVals1(BotaoShip b,int i){
		if(selected!=b){
			if(b!=null){
				shipName=b.name;
				font2.getStringBounds(shipName,r);
				sw=r.width;
			}
			if(selected!=null){
				selected.clearTranslation();
				selected.ship.clearRotation();
				acabouselecionar=true;
				rotation=0;
				xAxi.set(1,0,0);
				nz=0;
			}
			if(b!=null){
				b.ship.clearRotation();
			}
			selected=b;

		}
	}
	
	@Override
	public void blit(FrameBuffer fb, float dt) {
		temDin=Coins.temDinheiroPraNewShip();
		Telas.blitFundo(fb, Telas.mMAINMENU);
		// Clearing only the depth buffer keeps the background just blitted while letting the 3D
		// scene draw over it.
		fb.clearZBufferOnly();
		world.renderScene(fb);
		world.draw(fb);
		//botoes
		back.blit(fb);
		
		//titulo
		box_random.blit(fb);
		font.blitString(fb, select, (int)(fb.getWidth()/2-fw/2), back.centerY, 10, RGBColor.WHITE);
		
		font2.blitString(fb, shipName, (int)(fb.getWidth()/2-sw/2), fb.getHeight()-GameConfigs.getTamMiniBotoes(), 10, RGBColor.WHITE);
		
		start.blit(fb);

		
		if(temDin) winnew.blit(fb);
		Coins.blit(fb, dt);
		
		
		cam.setPosition(campos);
		if(!iniciouscroll){
			// Coasting runs only after release: each frame the camera moves by lastDist*fator,
			// lastDist decays by 0.84, and vaux nears zero by dt*0.001. Example: vaux 0.5 with 16
			// ms frames loses 0.016 per frame and stops after about 25 frames.
			if(vaux<-0.1||vaux>0.1){
				//move
				campos.x=campos.x-lastDist*fator;
				if(campos.x<xmin){
					campos.x=xmin;
				}
				if(campos.x>xmax){
					campos.x=xmax;
				}
				cam.setPosition(campos);
				//freia
				lastDist=(float)(lastDist*0.84);
				//vaux
				if(vaux<-0.1){
					vaux=(float)(vaux+dt*0.001);
					if(vaux>=-0.1){
						vaux=0;
						lastDist=0;
					}
				}else{
					vaux=(float)(vaux-dt*0.001);
					if(vaux<=0.1){
						vaux=0;
						lastDist=0;
					}
				}
			}else{
				vaux=0;
			}
		}
		
		//vê qual a selecionada
		int qual=(int)((campos.x+distn/2)/distn);
		if(qual<0){
			qual=0;
		}
		if(qual>quantidade_de_naves-1){
			qual=quantidade_de_naves-1;
		}
		lastShip=qual;
		setVals1(ships.get(lastShip),lastShip);
		
		if(isavailabe(lastShip)||lastShip==0){
			start.setAlternativeText(sel, true);
		}else{
			if(GameConfigs.liberaNaves){
				start.setAlternativeText(buy, true);
			}else{
				start.setAlternativeText(buy, false);
			}
		}
		//cam
		cam.getPosition(campos);
		//continue selecionada
		if(selected!=null){
			// The selected model is shifted to the camera x, so it stays centred while the row
			// scrolls behind it.
			selected.clearTranslation();
			float dist=selected.x-campos.x;
			selected.ship.translate(-dist, 0, 0);
			
			// At PI*dt/4000 per frame, a full turn takes 8000 ms of frame time.
			rotation+=(float)(Math.PI*dt/4000);
			if(rotation>=2*Math.PI){
				rotation=(float)(rotation-2*Math.PI);
			}
			
			if(acabouselecionar){
				// nz grows by 18*dt/100 per frame up to depthprox, so with 16 ms frames the new
				// ship reaches its place in about 7 frames.
				nz+=18*dt/100f;
				if(nz>=depthprox){
					acabouselecionar=false;
					nz=depthprox;
				}
				selected.ship.translate(0, 0, -nz);
			}else{
				selected.ship.translate(0, 0, -depthprox);
			}
			
			selected.ship.clearRotation();
			selected.ship.rotateY(rotation);
			
			xAxi.set(1,0,0);
			xAxi.rotateY(-rotation);
			selected.ship.rotateAxis(xAxi, (float)(Math.PI/26f));
			
			// aux mirrors rotation around PI, so the extra tilt rises from 0 to PI/16 at half a
			// turn and falls back to 0.
			float aux=rotation;
			if(aux>=Math.PI){
				aux=(float)(2*Math.PI-aux);
			}
			
			selected.ship.rotateAxis(xAxi, aux/16f);
		}
		for(int i=0;i<quantidade_de_naves;i++){
			BotaoShip sh=ships.get(i);
			// -1 turns jPCT transparency off; ships that are not available are drawn with
			// transparency.
			if(isavailabe(i)){//se não estiver disponivel deixa aquele tom
				sh.ship.setTransparency(-1);
			}else{
				sh.ship.setTransparency(1);
			}
			//correção nos que ficam so do outro lado:
			if(sh!=selected){
				// Ships other than the selected one are bent onto a circle of radius depth: with x
				// 6 and r 28, teta is about 0.21 and DIF about 0.64, giving offsets of about 0.13
				// in x and 0.62 in z, plus a turn of teta on top of a fixed pose.
				double x=sh.x-campos.x;
				//altura desde a camera
				double r=depth;
				double teta=Math.atan(x/r);
				
				//DIF é o tamanho da hipotenusa em relaçao ao raio da distancia do centro
				double DIF=Math.sqrt(x*x+r*r)-r;
				
				double yy=Math.sin(teta)*DIF;
				double zz=Math.cos(teta)*DIF;
				
				sh.ship.clearRotation();
			    sh.ship.rotateX((float)Math.PI/10f);
				sh.ship.rotateAxis(yAxi,(float) (Math.PI/1.2));
				sh.ship.rotateAxis(yAxi,(float)teta);
				sh.clearTranslation();
				sh.ship.translate((float)yy, 0, (float)zz);
			}
		}
	}

}
