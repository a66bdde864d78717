/*
 * Builds six stepped-arch tunnel block meshes once and hands out clones of them. init calls
 * criaTunnel for combinations of a front face, the esq wall set and the dir wall set. After each
 * call it copies the AO array that criaTunnel leaves in the shared static tunnelAosAux into a
 * per-prototype field. getMyObject then picks a prototype from three flags, clones its mesh into
 * the caller's holder and attaches the matching array. init must run before getMyObject, because
 * the prototypes start as null.
 */
package com.cysalia.marcelo.voxelroad.plataformas;

import com.cysalia.marcelo.voxelroad.utils.SpriteAux;
import com.cysalia.marcelo.voxelroad.utils.myObject3D;
import com.threed.jpct.Object3D;

public class TunnelRound {

	/**
	 * Block width and length are copied once when the class initializes. Later changes to the
	 * SpriteAux values do not reach these copies.
	 */
	private static float largurablocos = SpriteAux.largurablocos;
	private static float comprimentoblocos = SpriteAux.comprimentoblocos;


	private static Object3D tunnel1 = null;
	/**
	 * Each tunnelN_oas holds the AO array built alongside tunnelN, with 24 floats per quad in the
	 * order the quads were added.
	 */
	private static float[] tunnel1_oas = null;

	private static Object3D tunnel2 = null;
	private static float[] tunnel2_oas = null;

	private static Object3D tunnel3 = null;
	private static float[] tunnel3_oas = null;

	private static Object3D tunnel4 = null;
	private static float[] tunnel4_oas = null;

	private static Object3D tunnel5 = null;
	private static float[] tunnel5_oas = null;

	private static Object3D tunnel6 = null;
	private static float[] tunnel6_oas = null;

	/**
	 * Scratch output of criaTunnel. Each call replaces it with a fresh array, so the caller must
	 * copy the reference before the next call or the array is lost.
	 */
	private static float[] tunnelAosAux = null;

	public static void init()
	{
			// Flags go in the order front, esq, dir: tunnel1 has the front face plus the dir set,
			// and tunnel5 has all three. Each assignment must stay directly after its call,
			// because the next call overwrites tunnelAosAux.
			tunnel1 = criaTunnel(true, false, true,0,0);
			tunnel1_oas=tunnelAosAux;
			tunnel2 = criaTunnel(true, true, false,0,0);
			tunnel2_oas=tunnelAosAux;
			tunnel3 = criaTunnel(false, false, true,0,0);
			tunnel3_oas=tunnelAosAux;
			tunnel4 = criaTunnel(false, true, false,0,0);
			tunnel4_oas=tunnelAosAux;
			tunnel5 = criaTunnel(true, true, true,0,0);
			tunnel5_oas=tunnelAosAux;
			tunnel6 = criaTunnel(false, true, true,0,0);
			tunnel6_oas=tunnelAosAux;

	}

	/**
	 * Fills and returns the same res holder that was passed in. Without a prior init this fails
	 * with a NullPointerException. res.oas points at the prototype's array itself, so every clone
	 * of one variant shares that array, and a change made through one holder shows in all of them.
	 */
	public static myObject3D getMyObject(myObject3D res,boolean frente,boolean dir,boolean esq) {
		
		// frente chooses between tunnel1/2/5 and tunnel3/4/6. Both sides set picks 5 or 6, and dir
		// alone picks 1 or 3. The final else also catches the case where neither dir nor esq is
		// set, which still returns the variant built with only the esq walls.
		if(frente) {
			if(dir&&esq) {
		    	res.obj=tunnel5.cloneObject();
				res.oas=tunnel5_oas;
			} else
			if(dir) {
		    	res.obj=tunnel1.cloneObject();
				res.oas=tunnel1_oas;
			} else {
		    	res.obj=tunnel2.cloneObject();
				res.oas=tunnel2_oas;
			}
		} else {
			if(dir&&esq) {
		    	res.obj=tunnel6.cloneObject();
				res.oas=tunnel6_oas;
			} else
			if(dir) {
		    	res.obj=tunnel3.cloneObject();
				res.oas=tunnel3_oas;
			} else {
		    	res.obj=tunnel4.cloneObject();
				res.oas=tunnel4_oas;
			}			
		}

		return res;
	}


	/**
	 * Builds one tunnel block as quads merged into a single Object3D and leaves its AO values in
	 * tunnelAosAux. idLinha and idColuna only pick the texture cell passed to setTexture, and init
	 * passes 0,0 every time. Quads are appended in a fixed order (front, floor, ceiling, dir,
	 * esq), and the AO slot counter follows that order.
	 */
	private static Object3D criaTunnel(boolean addFrente,boolean addEsq,boolean addDir,int idLinha,int idColuna) {
		Object3D cena;

		// Offsets are in units of toplarge, one fourteenth of the block width, so the
		// cross-section spans x from -7 to +7 units. tothigh is 3 units and roundhigh is 2.
		float toplarge=largurablocos/14f;
		float tothigh=3*toplarge;
		float roundhigh=2*toplarge;

		Object3D quad;

		// Seven floor quads and seven ceiling quads are always added, and each optional section
		// adds seven more. For example, all three flags give 14+7+7+7 = 35 quads.
		int numfaces=addFrente?14+7:14;
		numfaces=addEsq?numfaces+7:numfaces;
		numfaces=addDir?numfaces+7:numfaces;


		// Each quad is two triangles, so 35 quads reserve 70 triangles, and 24 AO floats per quad
		// give 840 floats.
		cena = new Object3D(numfaces*2);
		tunnelAosAux = new float[numfaces*24];
		// Every entry defaults to 1f, so any quad that never gets a setAOValues call keeps that
		// value.
		for (int i = 0; i < tunnelAosAux.length; i++)
			tunnelAosAux[i] = 1f;
		// AO slot index, one per quad. It must advance after every addCell, even for quads with no
		// AO call, or later quads would write into another quad's slot.
		int tunnelaosPos = 0;

		if(addFrente) {
			// Parete central nova

			quad = SpriteAux.criaSprite(toplarge,tothigh,false);
			// The front face lies at z = -comprimentoblocos/2 and is a one-unit band tracing the
			// stepped profile. Columns at x ±6.5 cover y 0 to -3, pieces at ±5.5 cover -3 to -5,
			// and pieces at ±4.5 cover -5 to -6. An 8-unit lintel spans x -4..4 at y -6 to -7.
			quad.translate(-6.5f *toplarge, -tothigh/ 2f, -comprimentoblocos/ 2f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,1);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, .5f, tunnelaosPos);
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(toplarge,tothigh,false);
			quad.translate(6.5f *toplarge, -tothigh/ 2f, -comprimentoblocos/ 2f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,1);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, .5f, tunnelaosPos);
			tunnelaosPos++;

			quad = SpriteAux.criaSprite(toplarge,roundhigh,false);
			quad.translate(-5.5f *toplarge, -tothigh- roundhigh/ 2f, -comprimentoblocos/ 2f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,1);
			SpriteAux.addCell(quad, cena);
			// From here on the front pieces get no AO call, so their slots keep 1f while the
			// counter still advances.
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(toplarge,roundhigh,false);
			quad.translate(5.5f *toplarge, -tothigh- roundhigh/ 2f, -comprimentoblocos/ 2f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,1);
			SpriteAux.addCell(quad, cena);
			tunnelaosPos++;


			quad = SpriteAux.criaSprite(toplarge,toplarge,false);
			quad.translate(-4.5f *toplarge, -tothigh- roundhigh-toplarge/ 2f, -comprimentoblocos/ 2f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,1);
			SpriteAux.addCell(quad, cena);
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(toplarge,toplarge,false);
			quad.translate(4.5f *toplarge, -tothigh- roundhigh-toplarge/ 2f, -comprimentoblocos/ 2f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,1);
			SpriteAux.addCell(quad, cena);
			tunnelaosPos++;


			quad = SpriteAux.criaSprite(toplarge*8f,toplarge,false);
			quad.translate(0f, -tothigh- roundhigh-toplarge-toplarge/ 2f, -comprimentoblocos/ 2f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,1);
			SpriteAux.addCell(quad, cena);
			tunnelaosPos++;
		}


		// chao
		quad = SpriteAux.criaSprite(toplarge,comprimentoblocos, false);
		quad.rotateX((float) Math.PI / 2f); // sobe o plano
		// Floor-labelled strips run the whole block length at the step levels: x ±6.5 at y -3,
		// ±5.5 at y -5, ±4.5 at y -6, and the 8-unit strip at y -7. The negative-x strips write AO
		// index 1 and the positive-x strips index 3.
		quad.translate(-6.5f *toplarge, -tothigh, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		SpriteAux.setAOValues(tunnelAosAux, 1, 0f, .3f, tunnelaosPos);
		tunnelaosPos++;
		quad = SpriteAux.criaSprite(toplarge,comprimentoblocos, false);
		quad.rotateX((float) Math.PI / 2f); // sobe o plano
		quad.translate(-5.5f *toplarge, -tothigh- roundhigh, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		SpriteAux.setAOValues(tunnelAosAux, 1, 0f, .3f, tunnelaosPos);
		tunnelaosPos++;
		quad = SpriteAux.criaSprite(toplarge,comprimentoblocos, false);
		quad.rotateX((float) Math.PI / 2f); // sobe o plano
		quad.translate(-4.5f *toplarge, -tothigh- roundhigh-toplarge, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		SpriteAux.setAOValues(tunnelAosAux, 1, 0f, .3f, tunnelaosPos);
		tunnelaosPos++;
		quad = SpriteAux.criaSprite(toplarge,comprimentoblocos, false);
		quad.rotateX((float) Math.PI / 2f); // sobe o plano
		quad.translate(6.5f *toplarge, -tothigh, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0f, .3f, tunnelaosPos);
		tunnelaosPos++;
		quad = SpriteAux.criaSprite(toplarge,comprimentoblocos, false);
		quad.rotateX((float) Math.PI / 2f); // sobe o plano
		quad.translate(5.5f *toplarge, -tothigh- roundhigh, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0f, .3f, tunnelaosPos);
		tunnelaosPos++;
		quad = SpriteAux.criaSprite(toplarge,comprimentoblocos, false);
		quad.rotateX((float) Math.PI / 2f); // sobe o plano
		quad.translate(4.5f *toplarge, -tothigh- roundhigh-toplarge, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0f, .3f, tunnelaosPos);
		tunnelaosPos++;
		quad = SpriteAux.criaSprite(toplarge*8f,comprimentoblocos, false);
		quad.rotateX((float) Math.PI / 2f); // sobe o plano
		quad.translate(0f, -tothigh- roundhigh- roundhigh, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		// The wide top strip sets both indices 1 and 3, using 1f where the narrow strips use .3f.
		SpriteAux.setAOValues(tunnelAosAux, 1, 0f, 1f, tunnelaosPos);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0f, 1f, tunnelaosPos);
		tunnelaosPos++;

		// teto
		quad = SpriteAux.criaSprite(toplarge,comprimentoblocos, false);
		quad.rotateX(-(float) Math.PI / 2f); // desce o plano
		// Ceiling strips are turned the other way (-PI/2) and sit one unit inward of the floor
		// strips at each level: x ±5.5 at y -3, ±4.5 at y -5 and ±3.5 at y -6. A 6-unit strip over
		// x -3..3 at y -6 joins the last pair into a span from -4 to 4.
		quad.translate(-5.5f *toplarge, -tothigh, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		SpriteAux.setAOValues(tunnelAosAux, 1, .3f, .3f, tunnelaosPos);
		tunnelaosPos++;
		quad = SpriteAux.criaSprite(toplarge,comprimentoblocos, false);
		quad.rotateX(-(float) Math.PI / 2f); // desce o plano
		quad.translate(-4.5f *toplarge, -tothigh- roundhigh, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		SpriteAux.setAOValues(tunnelAosAux, 1, .3f, .3f, tunnelaosPos);
		tunnelaosPos++;
		quad = SpriteAux.criaSprite(toplarge,comprimentoblocos, false);
		quad.rotateX(-(float) Math.PI / 2f); // desce o plano
		quad.translate(-3.5f *toplarge, -tothigh- roundhigh-toplarge, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		SpriteAux.setAOValues(tunnelAosAux, 1, .3f, .3f, tunnelaosPos);
		tunnelaosPos++;
		quad = SpriteAux.criaSprite(toplarge,comprimentoblocos, false);
		quad.rotateX(-(float) Math.PI / 2f); // desce o plano
		quad.translate(5.5f *toplarge, -tothigh, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		SpriteAux.setAOValues(tunnelAosAux, 3, .3f, .3f, tunnelaosPos);
		tunnelaosPos++;
		quad = SpriteAux.criaSprite(toplarge,comprimentoblocos, false);
		quad.rotateX(-(float) Math.PI / 2f); // desce o plano
		quad.translate(4.5f *toplarge, -tothigh- roundhigh, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		SpriteAux.setAOValues(tunnelAosAux, 3, .3f, .3f, tunnelaosPos);
		tunnelaosPos++;
		quad = SpriteAux.criaSprite(toplarge,comprimentoblocos, false);
		quad.rotateX(-(float) Math.PI / 2f); // desce o plano
		quad.translate(3.5f *toplarge, -tothigh- roundhigh-toplarge, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		SpriteAux.setAOValues(tunnelAosAux, 3, .3f, .3f, tunnelaosPos);
		tunnelaosPos++;
		quad = SpriteAux.criaSprite(toplarge*6f,comprimentoblocos, false);
		quad.rotateX(-(float) Math.PI / 2f); // desce o plano
		quad.translate(0f, -tothigh- roundhigh-toplarge, 0f);
		SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,2);
		SpriteAux.addCell(quad, cena);
		// Only index 3 is set on this 6-unit strip, whereas the wide floor strip sets both 1 and
		// 3.
		SpriteAux.setAOValues(tunnelAosAux, 3, .3f, .3f, tunnelaosPos);
		tunnelaosPos++;

		// The dir set is not one side of the tunnel. Every strip is turned -PI/2 about Y, covering
		// the inner steps on the negative-x side (x -6, -5, -4) and the outer steps on the
		// positive-x side (x 7, 6, 5, 4). The esq set mirrors this with +PI/2, so only variants
		// with both flags get both facings of the vertical strips.
		if(addDir) {
			// parede Direita
			quad = SpriteAux.criaSprite(comprimentoblocos,tothigh, false);
			quad.rotateY(-(float) Math.PI / 2f);
			quad.translate(-6.0f *toplarge, -tothigh/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, .3f, tunnelaosPos);
			// Inner strips set indices 0 and 2, and index 2 falls from 1.2f to .6f to .3f as the
			// strips shrink from 3 to 2 to 1 unit high.
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 1.2f, tunnelaosPos);
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(comprimentoblocos,roundhigh, false);
			quad.rotateY(-(float) Math.PI / 2f);
			quad.translate(-5.0f *toplarge, -tothigh -roundhigh/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, .3f, .3f, tunnelaosPos);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, .6f, tunnelaosPos);
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(comprimentoblocos,toplarge, false);
			quad.rotateY(-(float) Math.PI / 2f);
			quad.translate(-4.00f *toplarge, -tothigh -roundhigh-toplarge/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, .3f, .3f, tunnelaosPos);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, .3f, tunnelaosPos);
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(comprimentoblocos,tothigh, false);
			quad.rotateY(-(float) Math.PI / 2f);
			quad.translate(7.0f *toplarge, -tothigh/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			// The outer strip at x 7 gets no AO call and keeps 1f.
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(comprimentoblocos,roundhigh, false);
			quad.rotateY(-(float) Math.PI / 2f);
			quad.translate(6.0f *toplarge, -tothigh -roundhigh/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, .6f, tunnelaosPos);
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(comprimentoblocos,toplarge, false);
			quad.rotateY(-(float) Math.PI / 2f);
			quad.translate(5.00f *toplarge, -tothigh -roundhigh-toplarge/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, .3f, tunnelaosPos);
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(comprimentoblocos,toplarge, false);
			quad.rotateY(-(float) Math.PI / 2f);
			quad.translate(4.0f *toplarge, -tothigh -roundhigh-toplarge-toplarge/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, .3f, tunnelaosPos);
			tunnelaosPos++;

		}


		// Mirror of the dir set: outer strips at x -7, -6, -5, -4 and inner strips at x 6, 5, 4.
		// The x -7 strip keeps the default 1f.
		if(addEsq) {
			// parede esquerda
			quad = SpriteAux.criaSprite(comprimentoblocos,tothigh, false);
			quad.rotateY((float) Math.PI / 2f);
			quad.translate(-7.0f *toplarge, -tothigh/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(comprimentoblocos,roundhigh, false);
			quad.rotateY((float) Math.PI / 2f);
			quad.translate(-6.0f *toplarge, -tothigh -roundhigh/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, .6f, tunnelaosPos);
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(comprimentoblocos,toplarge, false);
			quad.rotateY((float) Math.PI / 2f);
			quad.translate(-5.00f *toplarge, -tothigh -roundhigh-toplarge/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, .3f, tunnelaosPos);
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(comprimentoblocos,toplarge, false);
			quad.rotateY((float) Math.PI / 2f);
			quad.translate(-4.0f *toplarge, -tothigh -roundhigh-toplarge-toplarge/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, .3f, tunnelaosPos);
			tunnelaosPos++;

			quad = SpriteAux.criaSprite(comprimentoblocos,tothigh, false);
			quad.rotateY((float) Math.PI / 2f);
			quad.translate(6.0f *toplarge, -tothigh/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, .3f, tunnelaosPos);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, 1.2f, tunnelaosPos);
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(comprimentoblocos,roundhigh, false);
			quad.rotateY((float) Math.PI / 2f);
			quad.translate(5.0f *toplarge, -tothigh -roundhigh/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, .3f, .3f, tunnelaosPos);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, .6f, tunnelaosPos);
			tunnelaosPos++;
			quad = SpriteAux.criaSprite(comprimentoblocos,toplarge, false);
			quad.rotateY((float) Math.PI / 2f);
			quad.translate(4.00f *toplarge, -tothigh -roundhigh-toplarge/ 2f, 0f);
			SpriteAux.setTexture(quad, "sheet", idLinha, idColuna,3);
			SpriteAux.addCell(quad, cena);
			SpriteAux.setAOValues(tunnelAosAux, 0, .3f, .3f, tunnelaosPos);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0f, .3f, tunnelaosPos);
			tunnelaosPos++;

		}

		// The AO values are not attached to cena here. They stay in tunnelAosAux for the caller to
		// collect.
		return cena;
	}

}
