/*
 * Runs a reward screen where a textured box slides in from the left, takes four taps that each
 * pulse it and shift its texture, and then gives way to a growing, spinning star and a randomly
 * drawn ship that GameConfigs unlocks. blit drives every animation from the elapsed dt and a set
 * of flags. touch and back only set clicou or switch screens. Each frame draws two worlds: the box
 * and star first, then the ships and "novo" sprite on top after a depth clear. reset returns all
 * flags, timers and button positions to the start state.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;
import com.cysalia.marcelo.voxelroad.utils.SpriteAux;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureManager;
import com.threed.jpct.VertexAttributes;
import com.threed.jpct.World;
import com.threed.jpct.util.ExtendedPrimitives;

import java.util.ArrayList;
import java.util.Collections;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaOvo implements Screen {

	private Object3D cap1;
	private Object3D star;
	private Object3D novo;
	private FrameBuffer fb = null;

	private Matrix m;
	private Camera cam;
	private static float depth = 3f;
	private static float depthship = 10f;
	/**
	 * Count of finished pulses. Values 0, 1 and 2 pick a texture quadrant, and the pulse that ends
	 * with qual at 3 opens the box.
	 */
	private int qual = 0;

	private boolean clicou = false;
	/**
	 * Millisecond accumulators for the first half of a pulse, its second half, the star shader
	 * cycle and the button slide tick.
	 */
	private float dtaux = 0, dtaux2=0,dtaux3=0,dtaux4=0;

	private boolean iniciou = false;
	private SimpleVector dir = new SimpleVector();

	private boolean chegou = false;
	private float x = 0;
	private float scalebonusf = 0.6f;
	private float scale = 0.1f;
	private boolean explodindo = false;
	private World world;
	private World worldship;
	/**
	 * Index of the drawn ship, or -1 after reset when none is shown.
	 */
	private int sorteado = 0;
	private boolean botaocheg = false;
	private AGLFont fonte = MRenderer.glFontG;
	private int sx, sy;
	private String nome;
	
	private int fbW;
	
	private Object3D[] ships;

	
	private MiniButton sel;
	private MicroButton back;
	/**
	 * Current (i) and final (f) x centres of the select and back buttons, plus the per-tick slide
	 * step.
	 */
	private int centerXf,centerXi,centerXbf,centerXbi,pixel;
	private int quantidade_de_naves;

	
	public TelaOvo(FrameBuffer pfb){
		fb=pfb;
		fbW=fb.getWidth();
		
		worldship = MRenderer.initWorld(worldship);
		world = MRenderer.initWorld(world);
		
		cam = world.getCamera();
		
		cap1 = ExtendedPrimitives.createBox(new SimpleVector(1f, 1f, 1f));
		cap1.calcNormals();
		// Rebuilds the box so its UVs cover one quarter of the texture; the texture matrix m then
		// offsets which quarter shows.
		cap1 = analyse(cap1, "caixa3");

		star = ManejaModelos.star;
		novo = SpriteAux.criaSprite(0.84f,0.84f,false);
		novo.translate(-0.65f,-0.75f, depth+2);
		novo.setTransparency(10);
		worldship.addObject(novo);
		novo.setVisibility(false);
		novo.setTexture("novo");
		m = new Matrix();
		m.setIdentity();
		cap1.setTextureMatrix(m);
		cap1.setTexture("caixa3");
		world.addObject(cap1);
		world.addObject(star);
		star.setShader(MRenderer.myBonusShader);
		star.setVisibility(false);
		star.setScale(scalebonusf);
		star.translate(0f, 0f, depth+2);
		cap1.translate(0f, 0f, depth);

		cap1.rotateY((float) (Math.PI / 4));
		cap1.rotateX((float) (-Math.PI / 8));
		cap1.setShader(MRenderer.myCapsuleShader);
		cap1.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);

		// Screen y for the ship name, projected from a point 0.8 above the star.
		sy=(int)(Interact2D.project3D2D(cam, fb, new SimpleVector(0f,0.8f,depth+2)).y);
		
		quantidade_de_naves=ManejaModelos.navesvaluesmenu.size();
		
		ships = new Object3D[quantidade_de_naves];

		// Every menu ship is cloned hidden into worldship at the same spot, so showing one only
		// needs a visibility switch.
		for(int i=0;i<quantidade_de_naves;i++){
			Object3D core = ManejaModelos.navesobjetosmenu.get(i).cloneObject();
			core.setVisibility(false);
			core.clearTranslation();
			core.translate(0, 2.5f, depthship);
			core.setShader(MRenderer.myShipMenuShader);
			worldship.addObject(core);
			ships[i]=core;
		}

		
		// The select button starts one width beyond the right edge and ends half a width inside
		// it; back mirrors this on the left.
		centerXf=fb.getWidth()-GameConfigs.getTamMiniBotoes()/2;
		centerXi=fb.getWidth()+GameConfigs.getTamMiniBotoes();
		sel = new MiniButton(pfb,centerXi,fb.getHeight()-GameConfigs.getTamMiniBotoes()/2, MiniButton.SHIPSEL);
		pixel=GameConfigs.getCorrectTam(6);
		centerXbf=GameConfigs.getTamMiniBotoes()/2;
		centerXbi=-GameConfigs.getTamMiniBotoes();

		int margem=GameConfigs.getCorrectTam(1);
		back = new MicroButton(pfb,margem+GameConfigs.getTamMicroBotoes()/2,margem+GameConfigs.getTamMicroBotoes()/2, MicroButton.BACK);
		
		reset();

	}

	/**
	 * Draws a ship index from 1 upward, preferring ships whose ava flag is false, then unlocks it
	 * and centres its name. Index 0 is never drawn, and todas is empty unless there are at least
	 * two ships.
	 */
	private int sorteiaShip(){
		sorteado=0;
		ArrayList<Integer> todas  = new ArrayList<Integer>();
		ArrayList<Integer> poslist  = new ArrayList<Integer>();
		
		for(int z=1;z<quantidade_de_naves;z++){
			if(!ManejaModelos.navesvaluesmenu.get(z).ava){
				poslist.add(z);
			}
			todas.add(z);
		}
		if(poslist.size()>0){
			Collections.shuffle(poslist);
		}
		Collections.shuffle(todas);
		if(poslist.size()>0){
			sorteado=poslist.get(0);
		}else{
			sorteado=todas.get(0);
		}
		NaveMenu nave = ManejaModelos.navesvaluesmenu.get(sorteado);
		
		// The "novo" sprite marks a ship that was not available before this draw.
		if(!nave.ava){
			novo.setVisibility(true);
		}
		
		GameConfigs.liberaShip(nave.name);
		nome=nave.name;
		Rectangle r1 = new Rectangle();
		r1 = fonte.getStringBounds(nome, r1);
		// Centres the name: with fbW 800 and a text width of 200, sx is 300.
		sx = (int) ((fbW- r1.width) / 2.0f);

		return sorteado;
		
	}
	
	@Override
	public void reset() {
	
		m.setIdentity();
		qual = 0;

		dtaux = 0;
		dtaux2=0;
		dtaux3=0;
		dtaux4=0;
		clicou = false;
		cap1.setVisibility(true);
		iniciou = false;
		cap1.clearTranslation();
		x = -2.4f;
		cap1.translate(x, 0f, depth);
		chegou = false;
		star.setVisibility(false);
		explodindo = false;
		star.setScale(scalebonusf);
		novo.setVisibility(false);
		// After the first call sorteado is -1, so only a shown ship is hidden; the constructor's
		// call hides ship 0 from the field default.
		if(sorteado!=-1){
			ships[sorteado].clearRotation();
			ships[sorteado].setVisibility(false);
		}
		centerXi=fbW+GameConfigs.getTamMiniBotoes();
		sel.setX(centerXi);
		centerXbi=-GameConfigs.getTamMiniBotoes();
		back.setX(centerXbi);
		botaocheg=false;
		sorteado=-1;
		
	}

	@Override
	public void blit(FrameBuffer pfb, float dt) {
		// The first frame adopts the buffer passed in, so touch projects against the buffer
		// actually drawn to.
		if(!iniciou){
			fb=pfb;
			fbW=fb.getWidth();
			iniciou=true;
		}



		Telas.blitFundo(pfb,Telas.mMAINMENU);

		pfb.clearZBufferOnly();

		if(explodindo){
			// Scale grows 8 units per second, so 0.1 to 0.6 takes about 62 ms; reaching it starts
			// the button slide.
			scale+=(8*dt/1000f);
			if(scale>=scalebonusf){
				scale=scalebonusf;
				explodindo=false;
				botaocheg=true;
			}
			star.setScale(scale);
		}

		if(botaocheg){
			dtaux4+=dt;
			// Buttons move one step per 16 ms gathered, whatever the frame rate; when select
			// reaches its end, both snap to their final spots.
			if(dtaux4>=16){
				dtaux4=0;
				centerXi-=pixel;
				if(centerXi<=centerXf){
					centerXi=centerXf;
					centerXbi=centerXbf;
					botaocheg=false;
				}
				sel.setX(centerXi);
				centerXbi+=pixel;
				if(centerXbi>=centerXbf){
					centerXbi=centerXbf;
				}
				back.setX(centerXbi);
			}
		}
		
		if(star.getVisibility()){
			
			float uu;
			
			dtaux3+=dt;
			
			// uu runs from 0 to PI over 600 ms, so sin(uu) rises and falls once per cycle, giving
			// period 0 to 1.4 and period2 1 to about 0.857.
			uu = (float) (dtaux3*Math.PI/600f);
			if(uu>=Math.PI){
				uu=0;
				dtaux3=0;
			}
			
			MRenderer.myBonusShader.setUniform("period",(float) Math.sin(uu)*1.4f);
			MRenderer.myBonusShader.setUniform("period2",1f-(float) Math.sin(uu)/7f);
			
			// The star turns PI/2 rad per second and the ship PI/4 rad per second.
			star.rotateZ((float)(-Math.PI*dt/2000));
			ships[sorteado].rotateY((float)(Math.PI*dt/4000));
			
		}
		
		
		if (!chegou) {
			// The box moves 16 units per second, so from x = -2.4 it reaches 0 after 150 ms and is
			// then snapped exactly onto its resting spot.
			float xx=16*dt/1000;
			x += xx;
			cap1.translate(xx, 0f, 0f);
		
			if (x >= 0) {
				cap1.clearTranslation();
				cap1.translate(0f, 0f, depth);
				chegou = true;
				x = 0;
			}
		}
		
		
		if (clicou) {
			dtaux += dt;
			// Phase runs 0 to PI over 80 ms, then PI to 2PI over 40 ms more, so scale 1 + 0.1·sin
			// swells to 1.1, shrinks to 0.9 and returns to 1.
			double x = dtaux * Math.PI / 80;
			if (x >= Math.PI) {

				dtaux2 += dt;
				x = Math.PI + dtaux2 * Math.PI / 40;
			}
			if (x >= 2 * Math.PI) {
				clicou = false;
				dtaux = 0;
				dtaux2 = 0;
				cap1.setScale(1f);

				// Each offset of half picks another quadrant of the 2x2 texture layout set up by
				// analyse.
				if (qual == 0) {
					m.setIdentity();
					m.translate(.5f, 0, 0);
					ManejaEfeitos.box(false);
				}

				if (qual == 1) {
					m.setIdentity();
					m.translate(0, .5f, 0);
					ManejaEfeitos.box(false);
				}

				if (qual == 2) {

					m.setIdentity();
					m.translate(.5f, .5f, 0);
					ManejaEfeitos.box(false);
				}
				
				// When this pulse ends, the box hides, and only once the star starts at scale 0.1
				// and a ship is drawn and shown.
				if(qual>=3){
					cap1.setVisibility(false);
					if(!star.getVisibility()){
						star.setVisibility(true);
						scale=0.1f;
						star.setScale(scale);
						explodindo=true;
						sorteado=sorteiaShip();
						ships[sorteado].setVisibility(true);
					}
					ManejaEfeitos.box(true);
				}
				qual++;
				
			} else {
				double y = Math.sin(x);
				cap1.setScale((float) ((y * 0.1f) + 1));
			}
		}

		
		world.renderScene(pfb);
		world.draw(pfb);
		// Clearing depth between the worlds draws the ships and sprite over the box and star,
		// whatever their z.
		pfb.clearZBufferOnly();
		worldship.renderScene(pfb);
		worldship.draw(pfb);
		
		// Name and buttons appear only after the star has finished growing.
		if(star.getVisibility()&&!explodindo){

			fonte.blitString(pfb, nome, sx, sy, 100, RGBColor.WHITE);
			sel.blit(pfb);
			back.blit(pfb);
			
		}

	}

	/**
	 * While the box is visible, back counts as a tap on it and returns false; afterwards it leaves
	 * the screen and returns true.
	 */
	public boolean back(){
		
		if(cap1.getVisibility()){
			clicou = true;
			return false;
		}else{
			Telas.backPreviousTela();
			return true;
		}
	}
	
	@Override
	public void touch(boolean isTouched, boolean isMoving, float posicao_x,
			float posicao_y, float last_x, float last_y, boolean pointer_on, int id) {
		// Taps act on release, when the pointer is neither touched nor moving.
		boolean solta = (!isTouched && !isMoving);
		if (solta) {
			if (iniciou&&chegou) {
				// Only after the box has arrived does the release point become a direction from
				// the camera; any object found within depth*10 units along it starts a pulse.
				dir = Interact2D.reproject2D3DWS(cam, fb, (int) posicao_x,
						(int) posicao_y, dir).normalize();

				Object3D[] res = world.calcMinDistanceAndObject3D(cam
						.getPosition(), dir, depth * 10f);
				if (res[1] != null) {
					clicou = true;
				}
			}
			
		}
		
		// Buttons take the same touch only once the reward shows; select passes the drawn index to
		// the ship selection screen.
		if(star.getVisibility()&&!explodindo){
			
			if(sel.touch(posicao_x, posicao_y, solta)){
				TelaShipSel.setSelect(sorteado);
				Telas.setTela(Telas.SHIPSEL);
			}
			if(back.touch(posicao_x, posicao_y, solta)){
				Telas.backPreviousTela();
			}
			
		}
		

	}
	
	
	// Rebuilds the object without vertex sharing, halving the UVs and storing
	// the rounded normals as per-vertex attributes for the shader.
	public static Object3D analyse(Object3D res,String textname) {
		PolygonManager pm = res.getPolygonManager();
		int max = pm.getMaxPolygonID();
		int ntris = max * 3;
		// Holds one unshared triangle per source polygon, so vertex k of polygon i sits at index
		// 3*i+k, matching the attribute arrays.
		Object3D res1 = new Object3D(max);
		res1.disableVertexSharing();
		int texID = TextureManager.getInstance().getTextureID(textname);
		float[] nx = new float[ntris];
		float[] ny = new float[ntris];
		float[] nz = new float[ntris];
		int pos = 0;
		SimpleVector[] sv = new SimpleVector[3];

		for (int i = 0; i < max; i++) {
			sv[0] = pm.getTransformedVertex(i, 0);
			sv[1] = pm.getTransformedVertex(i, 1);
			sv[2] = pm.getTransformedVertex(i, 2);

			SimpleVector norm = pm.getTransformedNormal(i);

			
			// Rounding snaps each component to -1, 0 or 1; for example (0.99, 0.02, 0) becomes (1,
			// 0, 0).
			norm.x = Math.round(norm.x);
			norm.y = Math.round(norm.y);
			norm.z = Math.round(norm.z);

			
			nx[pos + 0] = norm.x;
			ny[pos + 0] = norm.y;
			nz[pos + 0] = norm.z;

			nx[pos + 1] = norm.x;
			ny[pos + 1] = norm.y;
			nz[pos + 1] = norm.z;

			nx[pos + 2] = norm.x;
			ny[pos + 2] = norm.y;
			nz[pos + 2] = norm.z;

			pos += 3;

			SimpleVector u0 = pm.getTextureUV(i, 0);
			SimpleVector u1 = pm.getTextureUV(i, 1);
			SimpleVector u2 = pm.getTextureUV(i, 2);

			// Halving maps UVs from [0,1] into [0,0.5], one quarter of the texture.
			u0.x *= 0.5f;
			u0.y *= 0.5f;
			u1.x *= 0.5f;
			u1.y *= 0.5f;
			u2.x *= 0.5f;
			u2.y *= 0.5f;

			res1.addTriangle(sv[0], u0.x, u0.y, sv[1], u1.x, u1.y, sv[2], u2.x,
					u2.y, texID);
		}

		// Each attribute holds one float per vertex and is marked static.
		VertexAttributes nxA = new VertexAttributes("mynormalx", nx, 1);
		nxA.setDynamic(false);
		VertexAttributes nyA = new VertexAttributes("mynormaly", ny, 1);
		nyA.setDynamic(false);
		VertexAttributes nzA = new VertexAttributes("mynormalz", nz, 1);
		nzA.setDynamic(false);

		res1.getMesh().addVertexAttributes(nxA);
		res1.getMesh().addVertexAttributes(nyA);
		res1.getMesh().addVertexAttributes(nzA);

		return res1;
	}

}
