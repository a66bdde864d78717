/*
 * Builds a fixed set of jPCT tunnel meshes once, out of flat sprite cells, and then hands out
 * clones of them chosen by height and wall layout. init calls criaTunnelA for every mix of front
 * face, side walls, base height (1 to 3) and outer-wall height fractions, and calls
 * criaTunnelMerged for six variants that have a single flat strip. It stores each mesh in its own
 * static field. Each build writes AO values into the shared static array tunnelAosAux, and init
 * copies that reference into the matching _oas field right after the call, before the next build
 * replaces it. getMyObject and getMyMergedTunnelObject pick a stored pair from their arguments and
 * put a cloned mesh plus the stored array into the caller's myObject3D, so init must run before
 * either getter.
 */
package com.cysalia.marcelo.voxelroad.plataformas;

import com.cysalia.marcelo.voxelroad.utils.SpriteAux;
import com.cysalia.marcelo.voxelroad.utils.myObject3D;
import com.threed.jpct.Object3D;

/**
 * All state here is static and is filled by init; nothing is created per instance, and the getters
 * only read the fields that init set.
 */
public class TunnelCube {
    
    /**
     * Copied once, when the class loads, so a later change to SpriteAux.largurablocos does not
     * reach this copy. One fourteenth of it is the unit used for every x offset below, so pieces
     * span x = -7 to +7 units.
     */
    private static float largurablocos = SpriteAux.largurablocos;
	
    /**
     * Also copied at class load. It is the length of the strips and walls, which are centred on z
     * = 0, and the front cells sit at z = -comprimentoblocos / 2, one end of that length.
     */
    private static float comprimentoblocos = SpriteAux.comprimentoblocos;
		
    /**
     * Scratch output of both builders: each call replaces it with a new array of nfaces * 24
     * floats, all set to 1f, then writes AO values into it. It must be read straight after the
     * build, as init does, because the next build swaps in a fresh array.
     */
    private static float[] tunnelAosAux;
    
    /**
     * Height-1 pieces; each mesh field is paired with the _oas array from the same build, and
     * getMyObject always hands out the two together.
     */
    private static Object3D tunnelA1;
    private static float[] tunnelA1_oas;
    private static Object3D tunnelA2;
    private static float[] tunnelA2_oas;
    private static Object3D tunnelA3;
    private static float[] tunnelA3_oas;
    private static Object3D tunnelA4;
    private static float[] tunnelA4_oas;
    private static Object3D tunnelA5;
    private static float[] tunnelA5_oas;
    private static Object3D tunnelA6;
    private static float[] tunnelA6_oas;
	/**
	 * Height-2 pieces with both outer-wall fractions at 1, so both outer walls are the full 14
	 * units.
	 */
	private static Object3D tunnelB1;
    private static float[] tunnelB1_oas;
    private static Object3D tunnelB2;
    private static float[] tunnelB2_oas;
    private static Object3D tunnelB3;
    private static float[] tunnelB3_oas;
    private static Object3D tunnelB4;
    private static float[] tunnelB4_oas;
    private static Object3D tunnelB5;
    private static float[] tunnelB5_oas;
    private static Object3D tunnelB6;
    private static float[] tunnelB6_oas;
	/**
	 * Height-2 pieces with both outer-wall fractions at 0.5.
	 */
	private static Object3D tunnelC1;
    private static float[] tunnelC1_oas;
    private static Object3D tunnelC2;
    private static float[] tunnelC2_oas;
    private static Object3D tunnelC3;
    private static float[] tunnelC3_oas;
    private static Object3D tunnelC4;
    private static float[] tunnelC4_oas;
    private static Object3D tunnelC5;
    private static float[] tunnelC5_oas;
    private static Object3D tunnelC6;
    private static float[] tunnelC6_oas;
	/**
	 * Height-2 pieces with percaltdir 0.5 and percaltesq 1.
	 */
	private static Object3D tunnelD1;
    private static float[] tunnelD1_oas;
    private static Object3D tunnelD2;
    private static float[] tunnelD2_oas;
    private static Object3D tunnelD3;
    private static float[] tunnelD3_oas;
    private static Object3D tunnelD4;
    private static float[] tunnelD4_oas;
    private static Object3D tunnelD5;
    private static float[] tunnelD5_oas;
    private static Object3D tunnelD6;
    private static float[] tunnelD6_oas;
	/**
	 * Height-2 pieces with percaltdir 1 and percaltesq 0.5, the reverse of the D group.
	 */
	private static Object3D tunnelE1;
    private static float[] tunnelE1_oas;
    private static Object3D tunnelE2;
    private static float[] tunnelE2_oas;
    private static Object3D tunnelE3;
    private static float[] tunnelE3_oas;
    private static Object3D tunnelE4;
    private static float[] tunnelE4_oas;
    private static Object3D tunnelE5;
    private static float[] tunnelE5_oas;
    private static Object3D tunnelE6;
    private static float[] tunnelE6_oas;

	/**
	 * Merged variants built with a front face; C, E and D come from ontdir 0, 1 and 2.
	 */
	private static Object3D tunnelMergedC;
    private static float[] tunnelMergedC_oas;
	private static Object3D tunnelMergedE;
    private static float[] tunnelMergedE_oas;
	private static Object3D tunnelMergedD;
    private static float[] tunnelMergedD_oas;
	
	/**
	 * Merged variants built without a front face (addfrente false), again for ontdir 0, 1 and 2.
	 */
	private static Object3D tunnelMergedCsf;
    private static float[] tunnelMergedCsf_oas;
	private static Object3D tunnelMergedEsf;
    private static float[] tunnelMergedEsf_oas;
	private static Object3D tunnelMergedDsf;
    private static float[] tunnelMergedDsf_oas;
    
    /**
     * Height-3 pieces in nine groups of six. Group 1 has both fractions at 1, and groups 2 to 9
     * use the other pairs drawn from 1/3, 2/3 and 1, as set in init and matched in getMyObject.
     */
    private static Object3D tunnelA3_1a;
    private static float[] tunnelA3_1a_oas;
    private static Object3D tunnelA3_1b;
    private static float[] tunnelA3_1b_oas;
    private static Object3D tunnelA3_1c;
    private static float[] tunnelA3_1c_oas;
    private static Object3D tunnelA3_1d;
    private static float[] tunnelA3_1d_oas;
    private static Object3D tunnelA3_1e;
    private static float[] tunnelA3_1e_oas;
    private static Object3D tunnelA3_1f;
    private static float[] tunnelA3_1f_oas;
    
    private static Object3D tunnelA3_2a;
    private static float[] tunnelA3_2a_oas;
    private static Object3D tunnelA3_2b;
    private static float[] tunnelA3_2b_oas;
    private static Object3D tunnelA3_2c;
    private static float[] tunnelA3_2c_oas;
    private static Object3D tunnelA3_2d;
    private static float[] tunnelA3_2d_oas;
    private static Object3D tunnelA3_2e;
    private static float[] tunnelA3_2e_oas;
    private static Object3D tunnelA3_2f;
    private static float[] tunnelA3_2f_oas;
    
    private static Object3D tunnelA3_3a;
    private static float[] tunnelA3_3a_oas;
    private static Object3D tunnelA3_3b;
    private static float[] tunnelA3_3b_oas;
    private static Object3D tunnelA3_3c;
    private static float[] tunnelA3_3c_oas;
    private static Object3D tunnelA3_3d;
    private static float[] tunnelA3_3d_oas;
    private static Object3D tunnelA3_3e;
    private static float[] tunnelA3_3e_oas;
    private static Object3D tunnelA3_3f;
    private static float[] tunnelA3_3f_oas;
    
    private static Object3D tunnelA3_4a;
    private static float[] tunnelA3_4a_oas;
    private static Object3D tunnelA3_4b;
    private static float[] tunnelA3_4b_oas;
    private static Object3D tunnelA3_4c;
    private static float[] tunnelA3_4c_oas;
    private static Object3D tunnelA3_4d;
    private static float[] tunnelA3_4d_oas;
    private static Object3D tunnelA3_4e;
    private static float[] tunnelA3_4e_oas;
    private static Object3D tunnelA3_4f;
    private static float[] tunnelA3_4f_oas;
    
    private static Object3D tunnelA3_5a;
    private static float[] tunnelA3_5a_oas;
    private static Object3D tunnelA3_5b;
    private static float[] tunnelA3_5b_oas;
    private static Object3D tunnelA3_5c;
    private static float[] tunnelA3_5c_oas;
    private static Object3D tunnelA3_5d;
    private static float[] tunnelA3_5d_oas;
    private static Object3D tunnelA3_5e;
    private static float[] tunnelA3_5e_oas;
    private static Object3D tunnelA3_5f;
    private static float[] tunnelA3_5f_oas;
    
    private static Object3D tunnelA3_6a;
    private static float[] tunnelA3_6a_oas;
    private static Object3D tunnelA3_6b;
    private static float[] tunnelA3_6b_oas;
    private static Object3D tunnelA3_6c;
    private static float[] tunnelA3_6c_oas;
    private static Object3D tunnelA3_6d;
    private static float[] tunnelA3_6d_oas;
    private static Object3D tunnelA3_6e;
    private static float[] tunnelA3_6e_oas;
    private static Object3D tunnelA3_6f;
    private static float[] tunnelA3_6f_oas;
    
    private static Object3D tunnelA3_7a;
    private static float[] tunnelA3_7a_oas;
    private static Object3D tunnelA3_7b;
    private static float[] tunnelA3_7b_oas;
    private static Object3D tunnelA3_7c;
    private static float[] tunnelA3_7c_oas;
    private static Object3D tunnelA3_7d;
    private static float[] tunnelA3_7d_oas;
    private static Object3D tunnelA3_7e;
    private static float[] tunnelA3_7e_oas;
    private static Object3D tunnelA3_7f;
    private static float[] tunnelA3_7f_oas;
    
    private static Object3D tunnelA3_8a;
    private static float[] tunnelA3_8a_oas;
    private static Object3D tunnelA3_8b;
    private static float[] tunnelA3_8b_oas;
    private static Object3D tunnelA3_8c;
    private static float[] tunnelA3_8c_oas;
    private static Object3D tunnelA3_8d;
    private static float[] tunnelA3_8d_oas;
    private static Object3D tunnelA3_8e;
    private static float[] tunnelA3_8e_oas;
    private static Object3D tunnelA3_8f;
    private static float[] tunnelA3_8f_oas;
    
    private static Object3D tunnelA3_9a;
    private static float[] tunnelA3_9a_oas;
    private static Object3D tunnelA3_9b;
    private static float[] tunnelA3_9b_oas;
    private static Object3D tunnelA3_9c;
    private static float[] tunnelA3_9c_oas;
    private static Object3D tunnelA3_9d;
    private static float[] tunnelA3_9d_oas;
    private static Object3D tunnelA3_9e;
    private static float[] tunnelA3_9e_oas;
    private static Object3D tunnelA3_9f;
    private static float[] tunnelA3_9f_oas;
    
    
    /**
     * Assembles one piece cell by cell: an optional front face of seven cells, seven horizontal
     * strips, and, for each side flag, three step walls plus an outer wall. It also fills a new
     * tunnelAosAux for the piece. The full height h is 7 * alturaescala units, and percaltdir and
     * percaltesq scale the outer walls built under addright and addleft. The sprite sheet row and
     * column pick the texture for every cell, and the last setTexture argument is 1 for front
     * cells, 2 for strips and 3 or 2 for walls.
     */
    private static Object3D criaTunnelA(boolean addfrente, boolean addleft, boolean addright, int alturaescala,
            int linhaspritesheet, int colunaspritesheet,
            float percaltdir, float percaltesq){
        // The width is split into 14 units. With a largurablocos of 14, a unit is 1, so offsets
        // such as 6.5 and 5.5 are the centres of the outer columns.
        float unidadebloco = largurablocos / 14f;
        // Half a unit; the three step walls are 6, 4 and 2 half units tall, which is 3, 2 and 1
        // units.
        float meiobloco = unidadebloco / 2f;
        
        // The face budget is counted before any cell exists because the Object3D capacity is fixed
        // when it is constructed. It is 21 with a front face, 14 without, and 7 more per side
        // flag. That is at least the number of cells added (7 front, 7 strips, 4 per side); for
        // example, a front with both sides reserves 35 slots for 22 cells.
        int nfaces = 0;
		if(addfrente){
			nfaces += 14;
			nfaces += 7;
		}
		else{
			nfaces += 14;
		}
		if(addleft) nfaces += 7;
		if(addright) nfaces += 7;
		
        // jPCT's Object3D constructor takes a maximum triangle count; the budget allows two
        // triangles per reserved face.
        Object3D newt = new Object3D(nfaces * 2);
        
        // 24 floats per reserved face. The 1f fill is what a slot keeps when no setAOValues call
        // writes it, as happens for the five inner front cells.
        tunnelAosAux = new float[nfaces * 6 * 4];
		for(int i = 0; i < tunnelAosAux.length; i++){
			tunnelAosAux[i] = 1f;
		}
        
        // Slot of the first front cell. Slots follow the order of the addCell calls, so the front
        // cells take slots 0 to 6.
        int iaated = 0;
        
        // frente
		if(addfrente){
        
			// Outer front column at x = -6.5 units, full height h. Translating by -h/2 on y puts
			// one edge at y = 0 and the other at y = -h, the span that every full-height cell here
			// uses.
			Object3D fc1 = SpriteAux.criaSprite(unidadebloco, unidadebloco * alturaescala * 7f, false);
			// z = -comprimentoblocos / 2 puts every front cell at the end of the strips, which run
			// from -comprimentoblocos / 2 to +comprimentoblocos / 2.
			fc1.translate(-6.5f * unidadebloco, -unidadebloco * alturaescala * 7f / 2, -comprimentoblocos / 2);
			SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
			SpriteAux.addCell(fc1, newt);
			// AO for the first outer column: (h / 7 units) * 0.5 reduces to alturaescala * 0.5,
			// for example 1.5 at height 3. Only the two outermost front columns get a value; slots
			// 2 to 6 stay at 1f.
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 1f * ((unidadebloco * alturaescala * 7f) / (unidadebloco * 7f)) * 0.5f, iaated);
			
			fc1 = SpriteAux.criaSprite(unidadebloco, unidadebloco * alturaescala * 7f, false);
			fc1.translate(6.5f * unidadebloco, -unidadebloco * alturaescala * 7f / 2, -comprimentoblocos / 2);
			SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
			SpriteAux.addCell(fc1, newt);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 1f * ((unidadebloco * alturaescala * 7f) / (unidadebloco * 7f)) * 0.5f, iaated + 1);
			
			// The next column in is h - 3 units tall and shifted a further -3 units, so it spans y
			// = -3 to -h and leaves a 3-unit gap from y = 0. The ±4.5 columns leave 5 units and
			// the centre panel leaves 6, giving the front its stepped outline.
			fc1 = SpriteAux.criaSprite(unidadebloco, (unidadebloco * alturaescala * 7f) - (unidadebloco * 3f), false);
			fc1.translate(-5.5f * unidadebloco, -((unidadebloco * alturaescala * 7f) - (unidadebloco * 3f)) / 2 - (unidadebloco * 3f), -comprimentoblocos / 2);
			SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
			SpriteAux.addCell(fc1, newt);

			fc1 = SpriteAux.criaSprite(unidadebloco, (unidadebloco * alturaescala * 7f) - (unidadebloco * 3f), false);
			fc1.translate(5.5f * unidadebloco, -((unidadebloco * alturaescala * 7f) - (unidadebloco * 3f)) / 2 - (unidadebloco * 3f), -comprimentoblocos / 2);
			SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
			SpriteAux.addCell(fc1, newt);

			// h - 5 units tall and shifted by -(3 + 2) units, so it spans y = -5 to -h. For
			// alturaescala 1 that is 2 units tall.
			fc1 = SpriteAux.criaSprite(unidadebloco, (unidadebloco * alturaescala * 7f) - (unidadebloco * 5f), false);
			fc1.translate(-4.5f * unidadebloco, -((unidadebloco * alturaescala * 7f) - (unidadebloco * 5f)) / 2 - (unidadebloco * 3f) - (unidadebloco * 2f), -comprimentoblocos / 2);
			SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
			SpriteAux.addCell(fc1, newt);

			fc1 = SpriteAux.criaSprite(unidadebloco, (unidadebloco * alturaescala * 7f) - (unidadebloco * 5f), false);
			fc1.translate(4.5f * unidadebloco, -((unidadebloco * alturaescala * 7f) - (unidadebloco * 5f)) / 2 - (unidadebloco * 3f) - (unidadebloco * 2f), -comprimentoblocos / 2);
			SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
			SpriteAux.addCell(fc1, newt);
			
			// Centre panel 8 units wide, covering x = -4 to +4 and spanning y = -6 to -h. For
			// alturaescala 1 it is only 1 unit tall, so h must stay at least 6 units for these
			// heights to be positive.
			fc1 = SpriteAux.criaSprite(unidadebloco * 8f, (unidadebloco * alturaescala * 7f) - (unidadebloco * 6f), false);
			fc1.translate(0 * unidadebloco, -((unidadebloco * alturaescala * 7f) - (unidadebloco * 6f)) / 2 - (unidadebloco * 1f) - (unidadebloco * 2f) - (unidadebloco * 3f), -comprimentoblocos / 2);
			SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
			SpriteAux.addCell(fc1, newt);
		}
        
        // chao
        int iaap = 1;
        // The strips come right after the seven front cells, so the first strip's slot, iaap - 1,
        // is 0 without a front face and 7 with one.
        if(addfrente) iaap += 7;
        
        // Each strip is comprimentoblocos long and turned -π/2 about X. Their y offsets of -3, -5
        // and -6 units match the gaps left by the front columns at the same x, so the strips line
        // up with the stepped front outline.
        Object3D fl1 = SpriteAux.criaSprite(unidadebloco, comprimentoblocos, false);
        fl1.rotateX((float) -Math.PI / 2f);
        fl1.translate(-5.5f * unidadebloco, -3f * unidadebloco, 0f);
        SpriteAux.setTexture(fl1, "sheet", linhaspritesheet, colunaspritesheet, 2);     
        SpriteAux.addCell(fl1, newt);
		// Strips on the negative-x side pass 1 as the second setAOValues argument; those at
		// positive x and the centre pass 3. Every strip uses 0.3 for both values.
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.3f, 0.3f, iaap - 1);
            
        fl1 = SpriteAux.criaSprite(unidadebloco, comprimentoblocos, false);
        fl1.rotateX((float) -Math.PI / 2f);
        fl1.translate(-4.5f * unidadebloco, -3f * unidadebloco - 2f * unidadebloco, 0f);
        SpriteAux.setTexture(fl1, "sheet", linhaspritesheet, colunaspritesheet, 2);     
        SpriteAux.addCell(fl1, newt);
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.3f, 0.3f, iaap);
        
        fl1 = SpriteAux.criaSprite(unidadebloco, comprimentoblocos, false);
        fl1.rotateX((float) -Math.PI / 2f);
        fl1.translate(-3.5f * unidadebloco, -3f * unidadebloco - 2f * unidadebloco - unidadebloco, 0f);
        SpriteAux.setTexture(fl1, "sheet", linhaspritesheet, colunaspritesheet, 2);     
        SpriteAux.addCell(fl1, newt);
		SpriteAux.setAOValues(tunnelAosAux, 1, 0.3f, 0.3f, iaap + 1);
        
        fl1 = SpriteAux.criaSprite(unidadebloco, comprimentoblocos, false);
        fl1.rotateX((float) -Math.PI / 2f);
        fl1.translate(5.5f * unidadebloco, -3f * unidadebloco, 0f);
        SpriteAux.setTexture(fl1, "sheet", linhaspritesheet, colunaspritesheet, 2);     
        SpriteAux.addCell(fl1, newt);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, iaap + 2);
        
        fl1 = SpriteAux.criaSprite(unidadebloco, comprimentoblocos, false);
        fl1.rotateX((float) -Math.PI / 2f);
        fl1.translate(4.5f * unidadebloco, -3f * unidadebloco - 2f * unidadebloco, 0f);
        SpriteAux.setTexture(fl1, "sheet", linhaspritesheet, colunaspritesheet, 2);     
        SpriteAux.addCell(fl1, newt);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, iaap + 3);
        
        fl1 = SpriteAux.criaSprite(unidadebloco, comprimentoblocos, false);
        fl1.rotateX((float) -Math.PI / 2f);
        fl1.translate(3.5f * unidadebloco, -3f * unidadebloco - 2f * unidadebloco - unidadebloco, 0f);
        SpriteAux.setTexture(fl1, "sheet", linhaspritesheet, colunaspritesheet, 2);     
        SpriteAux.addCell(fl1, newt);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, iaap + 4);
        
        // Centre strip, 8 units wide at y = -6 units, the same offset where the centre front panel
        // begins.
        fl1 = SpriteAux.criaSprite(unidadebloco * 8f, comprimentoblocos, false);
        fl1.rotateX((float) -Math.PI / 2f);
        fl1.translate(0f, -3f * unidadebloco - 2f * unidadebloco - unidadebloco, 0f);
        SpriteAux.setTexture(fl1, "sheet", linhaspritesheet, colunaspritesheet, 2);     
        SpriteAux.addCell(fl1, newt);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, iaap + 5);
		
		
		
		// Outer-wall height before scaling is h = 7 * alturaescala units; the fractions then trim
		// it. For example, alturaescala 2 with 0.5 gives 7 of 14 units.
		float alturaDir = alturaescala*7f*unidadebloco;
		float alturaEsq = alturaescala*7f*unidadebloco;
		alturaDir *= percaltdir;
		alturaEsq *= percaltesq;
        
        // right
		iaap = 7;
		// Side cells start after the strips: slot 7 without a front face, 14 with one.
		if(addfrente) iaap += 7;
		
        // addright adds step walls at x = -6, -5 and -4 units and the outer wall at x = +7, so its
        // steps are on the opposite side from its outer wall. The addleft block mirrors both, so a
        // piece with both flags gets steps and outer walls on both sides.
        if(addright){
			
			// The 3-unit step wall spans y = 0 to -3 at x = -6 and meets the -5.5 strip at y = -3.
			// The 2-unit wall at x = -5 then spans -3 to -5, and the 1-unit wall at x = -4 spans
			// -5 to -6, tracing the same steps as the front outline.
			Object3D f2 = SpriteAux.criaSprite(comprimentoblocos, meiobloco * 6f, false);
			f2.rotateY((float) -Math.PI / 2f);
			f2.translate(-6 * unidadebloco, -meiobloco * 6f / 2, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.addCell(f2, newt);
			// Each step wall gets two AO writes, with second arguments 0 and 2. The value passed
			// for 2 falls with wall height: 1.2, 0.6 and 0.3 for the 3-, 2- and 1-unit walls.
			SpriteAux.setAOValues(tunnelAosAux, 0, 0, 0.3f, iaap);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0, 1.2f, iaap);
			
			f2 = SpriteAux.criaSprite(comprimentoblocos, meiobloco * 4f, false);
			f2.rotateY((float) -Math.PI / 2f);
			f2.translate(-5 * unidadebloco, -meiobloco * 4f / 2 - meiobloco * 6f, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.addCell(f2, newt);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, iaap+1);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0, 0.6f, iaap+1);
			
			f2 = SpriteAux.criaSprite(comprimentoblocos, meiobloco * 2f, false);
			f2.rotateY((float) -Math.PI / 2f);
			f2.translate(-4 * unidadebloco, -meiobloco * 2f / 2 - meiobloco * 6f - meiobloco * 4f, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.addCell(f2, newt);      
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, iaap + 2);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0, 0.3f, iaap + 2);
                    
			
			// Outer wall of height alturaDir at x = +7. It uses texture tile 2, while the addleft
			// outer wall uses 3.
			f2 = SpriteAux.criaSprite(comprimentoblocos, alturaDir, false);
			f2.rotateY((float) -Math.PI / 2f);
			// The extra -(1 - percaltdir) * h shift keeps the far edge at y = -h and moves the
			// near edge to y = -(1 - percaltdir) * h. For example, h = 14 units with 0.5 gives a
			// wall from y = -7 to -14.
			f2.translate(7 * unidadebloco, -alturaDir / 2 - ((1f - percaltdir)*alturaescala*7f*unidadebloco), 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 2);
			// AO scales with the wall's own height, alturaDir / 7 units * 0.5: 1.0 for a full
			// 14-unit wall and 0.5 for a 7-unit one. The call comes before addCell but still
			// targets slot iaap + 3, the fourth right cell.
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, (alturaDir / (7f * unidadebloco)) * 1.0f * 0.5f, iaap+3);
			SpriteAux.addCell(f2, newt);                                  
		}
		
		// left
		if(addright) iaap += 4;
		
        // Left slots begin after any four right cells, which is why iaap grew by 4 when addright
        // was set. Here the outer wall is added first and takes slot iaap; the step walls follow
        // in iaap + 1 to iaap + 3.
        if(addleft){
            
			
			// Sized like the right outer wall but using percaltesq, placed at x = -7 and turned
			// +π/2 instead of -π/2.
			Object3D f2 = SpriteAux.criaSprite(comprimentoblocos, alturaEsq, false);
			f2.rotateY((float) Math.PI / 2f);
			f2.translate(-7 * unidadebloco, -alturaEsq / 2 - ((1f - percaltesq)*alturaescala*7f*unidadebloco), 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			// Same AO rule as the right outer wall: alturaEsq / 7 units * 0.5. For example, height
			// 3 with 1/3 gives a 7-unit wall and 0.5.
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, (alturaEsq / (7f * unidadebloco)) * 1.0f * 0.5f, iaap);
			SpriteAux.addCell(f2, newt);
			
			// The step walls mirror the right set at x = 6, 5 and 4 units, also turned +π/2, with
			// the same heights and the same AO values.
			f2 = SpriteAux.criaSprite(comprimentoblocos, meiobloco * 6f, false);
			f2.rotateY((float) Math.PI / 2f);
			f2.translate(6 * unidadebloco, -meiobloco * 6f / 2, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.addCell(f2, newt);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0, 0.3f, iaap + 1);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0, 1.2f, iaap + 1);
			
			f2 = SpriteAux.criaSprite(comprimentoblocos, meiobloco * 4f, false);
			f2.rotateY((float) Math.PI / 2f);
			f2.translate(5 * unidadebloco, -meiobloco * 4f / 2 - meiobloco * 6f, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.addCell(f2, newt);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, iaap + 2);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0, 0.6f, iaap + 2);
			
			f2 = SpriteAux.criaSprite(comprimentoblocos, meiobloco * 2f, false);
			f2.rotateY((float) Math.PI / 2f);
			f2.translate(4 * unidadebloco, -meiobloco * 2f / 2 - meiobloco * 6f - meiobloco * 4f, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.addCell(f2, newt);    
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, iaap + 3);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0, 0.3f, iaap + 3);
        }
                    
        // The caller still has to read tunnelAosAux for this piece's AO array before any other
        // build runs.
        return newt;
    }
    
    /**
     * Builds a variant with one full-width strip at y = -6 units in place of the stepped strips,
     * and at most one side. ontdir 1 sets addright, 2 sets addleft, and any other value adds no
     * side. Unlike criaTunnelA, each side here puts its outer wall and its step walls on the same
     * side, and the outer wall is always the full height h.
     */
    private static Object3D criaTunnelMerged(boolean addfrente, int ontdir, int alturaescala,
            int linhaspritesheet, int colunaspritesheet){
			
		float unidadebloco = largurablocos / 14f;
        float meiobloco = unidadebloco / 2f;
        
        // Same face budget as criaTunnelA; because ontdir picks at most one side, the total is
        // never more than 28.
        int nfaces = 0;
		if(addfrente){
			nfaces += 14;
			nfaces += 7;
		}
		else{
			nfaces += 14;
		}
		
		boolean addright = false;
		boolean addleft = false;
		if(ontdir == 1) addright = true;
		if(ontdir == 2) addleft = true;
		
		if(addright) nfaces += 7;
		if(addleft) nfaces += 7;
		
        Object3D newt = new Object3D(nfaces * 2);
        
        tunnelAosAux = new float[nfaces * 6 * 4];
		for(int i = 0; i < tunnelAosAux.length; i++){
			tunnelAosAux[i] = 1f;
		}
        
        int iaated = 0;
        
        // frente
		if(addfrente){
			
			// With a side, the front is three 1-unit columns on that side plus one 11-unit panel,
			// and together they span all 14 units. For addright, the panel covers x = -7 to +4 and
			// the columns cover 4 to 7.
			if(addleft || addright){
				
				// altAUX starts as the full height h and is cut by 3, 5 and then 6 units for each
				// column further in, the same steps criaTunnelA uses.
				float altAUX = unidadebloco * alturaescala * 7f;
				if(addright){
					Object3D fc1 = SpriteAux.criaSprite(unidadebloco, altAUX, false);
					fc1.translate(6.5f * unidadebloco, -altAUX / 2, -comprimentoblocos / 2);
					SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
					SpriteAux.addCell(fc1, newt);
					// Only the outer column at x = +6.5 gets a front AO value, alturaescala * 0.5,
					// written to slot 0.
					SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 1f * ((unidadebloco * alturaescala * 7f) / (unidadebloco * 7f)) * 0.5f, iaated);
					
					altAUX = (unidadebloco * alturaescala * 7f) - (unidadebloco * 3f);
					fc1 = SpriteAux.criaSprite(unidadebloco, altAUX, false);
					fc1.translate(5.5f * unidadebloco, -altAUX / 2 - (unidadebloco * 3f), -comprimentoblocos / 2);
					SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
					SpriteAux.addCell(fc1, newt);
					
					altAUX = (unidadebloco * alturaescala * 7f) - (unidadebloco * 5f);
					fc1 = SpriteAux.criaSprite(unidadebloco, altAUX, false);
					fc1.translate(4.5f * unidadebloco, -altAUX / 2 - (unidadebloco * 3f) - (unidadebloco * 2f), -comprimentoblocos / 2);
					SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
					SpriteAux.addCell(fc1, newt);
					
					altAUX = (unidadebloco * alturaescala * 7f) - (unidadebloco * 6f);
					// 11-unit panel centred at x = -1.5, so it covers -7 to +4 and spans y = -6 to
					// -h.
					fc1 = SpriteAux.criaSprite(unidadebloco * 11f, altAUX, false);
					fc1.translate(-1.5f * unidadebloco, -altAUX / 2 - (unidadebloco * 1f) - (unidadebloco * 2f) - (unidadebloco * 3f), -comprimentoblocos / 2);
					SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
					SpriteAux.addCell(fc1, newt);
				}
				else{
					// Mirror of the addright branch: columns at -6.5, -5.5 and -4.5 and the
					// 11-unit panel centred at +1.5, covering -4 to +7.
					Object3D fc1 = SpriteAux.criaSprite(unidadebloco, altAUX, false);
					fc1.translate(-6.5f * unidadebloco, -altAUX / 2, -comprimentoblocos / 2);
					SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
					SpriteAux.addCell(fc1, newt);
					SpriteAux.setAOValues(tunnelAosAux, 0, 0f, 1f * ((unidadebloco * alturaescala * 7f) / (unidadebloco * 7f)) * 0.5f, iaated);
					
					altAUX = (unidadebloco * alturaescala * 7f) - (unidadebloco * 3f);
					fc1 = SpriteAux.criaSprite(unidadebloco, altAUX, false);
					fc1.translate(-5.5f * unidadebloco, -altAUX / 2 - (unidadebloco * 3f), -comprimentoblocos / 2);
					SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
					SpriteAux.addCell(fc1, newt);
					
					altAUX = (unidadebloco * alturaescala * 7f) - (unidadebloco * 5f);
					fc1 = SpriteAux.criaSprite(unidadebloco, altAUX, false);
					fc1.translate(-4.5f * unidadebloco, -altAUX / 2 - (unidadebloco * 3f) - (unidadebloco * 2f), -comprimentoblocos / 2);
					SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
					SpriteAux.addCell(fc1, newt);
					
					altAUX = (unidadebloco * alturaescala * 7f) - (unidadebloco * 6f);
					fc1 = SpriteAux.criaSprite(unidadebloco * 11f, altAUX, false);
					fc1.translate(1.5f * unidadebloco, -altAUX / 2 - (unidadebloco * 1f) - (unidadebloco * 2f) - (unidadebloco * 3f), -comprimentoblocos / 2);
					SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
					SpriteAux.addCell(fc1, newt);
					
				}
			}
			else{
				
				// No side: a single full-width panel spanning y = -6 to -h. There is no front AO
				// write, so its slot keeps 1f.
				float altAUX = (unidadebloco * alturaescala * 7f) - (unidadebloco * 6f);
				Object3D fc1 = SpriteAux.criaSprite(largurablocos, altAUX, false);
				fc1.translate(0 * unidadebloco, -altAUX / 2 - (unidadebloco * 1f) - (unidadebloco * 2f) - (unidadebloco * 3f), -comprimentoblocos / 2);
				SpriteAux.setTexture(fc1, "sheet", linhaspritesheet, colunaspritesheet, 1);
				SpriteAux.addCell(fc1, newt);
				
			}
			
			// Records how many front cells were added, 4 with a side and 1 without, so that the
			// strip takes the next slot. Without a front face, iaated stays 0.
			iaated = 1;
			if(addleft || addright) iaated = 4;
		}
        
        // chao
        int iaap = iaated + 1;
        
        // One strip across the whole width at y = -6 units. Its slot, iaap - 1, equals iaated (for
        // example 4 for a front with a side), and the side cells then start at iaap.
        Object3D fl1 = SpriteAux.criaSprite(largurablocos, comprimentoblocos, false);
        fl1.rotateX((float) -Math.PI / 2f);
        fl1.translate(0f, -3f * unidadebloco - 2f * unidadebloco - unidadebloco, 0f);
        SpriteAux.setTexture(fl1, "sheet", linhaspritesheet, colunaspritesheet, 2);     
        SpriteAux.addCell(fl1, newt);
		SpriteAux.setAOValues(tunnelAosAux, 3, 0.3f, 0.3f, iaap - 1);
		
		// left
        if(addleft){
			
			// Left outer wall at x = -7, always full height h. Its AO is h / 7 units * 0.5 =
			// alturaescala * 0.5, so 0.5 for the height-1 pieces init builds.
			Object3D f2 = SpriteAux.criaSprite(comprimentoblocos, alturaescala*7f*unidadebloco, false);
			f2.rotateY((float) Math.PI / 2f);
			f2.translate(-7 * unidadebloco, -alturaescala*7f*unidadebloco / 2, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, (alturaescala*7f*unidadebloco / (7f * unidadebloco)) * 1.0f * 0.5f, iaap);
			SpriteAux.addCell(f2, newt);
			
			// Left step walls here sit at x = -6, -5 and -4, on the same side as the left outer
			// wall, and use the -π/2 turn that criaTunnelA uses for its addright steps.
			f2 = SpriteAux.criaSprite(comprimentoblocos, meiobloco * 6f, false);
			f2.rotateY((float) -Math.PI / 2f);
			f2.translate(-6 * unidadebloco, -meiobloco * 6f / 2, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.addCell(f2, newt);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0, 0.3f, iaap + 1);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0, 1.2f, iaap + 1);
			
			f2 = SpriteAux.criaSprite(comprimentoblocos, meiobloco * 4f, false);
			f2.rotateY((float) -Math.PI / 2f);
			f2.translate(-5 * unidadebloco, -meiobloco * 4f / 2 - meiobloco * 6f, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.addCell(f2, newt);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, iaap + 2);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0, 0.6f, iaap + 2);
			
			f2 = SpriteAux.criaSprite(comprimentoblocos, meiobloco * 2f, false);
			f2.rotateY((float) -Math.PI / 2f);
			f2.translate(-4 * unidadebloco, -meiobloco * 2f / 2 - meiobloco * 6f - meiobloco * 4f, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.addCell(f2, newt);     
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, iaap + 3);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0, 0.3f, iaap + 3);
                    
        }
		
		//right
		if(addleft) iaap += 4;
		// Because ontdir sets only one side, the += 4 above never applies when this branch runs,
		// so the right cells also start at slot iaap.
		if(addright){
            
			// Right outer wall at x = +7, full height, texture tile 2. The step walls after it sit
			// at x = 6, 5 and 4 with a +π/2 turn and carry the same AO values as the left set.
			Object3D f2 = SpriteAux.criaSprite(comprimentoblocos, alturaescala*7f*unidadebloco, false);
			f2.rotateY((float) -Math.PI / 2f);
			f2.translate(7 * unidadebloco, -alturaescala*7f*unidadebloco / 2, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 2);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0f, (alturaescala*7f*unidadebloco / (7f * unidadebloco)) * 1.0f * 0.5f, iaap);
			SpriteAux.addCell(f2, newt);
			
			f2 = SpriteAux.criaSprite(comprimentoblocos, meiobloco * 6f, false);
			f2.rotateY((float) Math.PI / 2f);
			f2.translate(6 * unidadebloco, -meiobloco * 6f / 2, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.addCell(f2, newt);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0, 0.3f, iaap + 1);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0, 1.2f, iaap + 1);
			
			f2 = SpriteAux.criaSprite(comprimentoblocos, meiobloco * 4f, false);
			f2.rotateY((float) Math.PI / 2f);
			f2.translate(5 * unidadebloco, -meiobloco * 4f / 2 - meiobloco * 6f, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.addCell(f2, newt);
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, iaap + 2);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0, 0.6f, iaap + 2);
			
			f2 = SpriteAux.criaSprite(comprimentoblocos, meiobloco * 2f, false);
			f2.rotateY((float) Math.PI / 2f);
			f2.translate(4 * unidadebloco, -meiobloco * 2f / 2 - meiobloco * 6f - meiobloco * 4f, 0f);
			SpriteAux.setTexture(f2, "sheet", linhaspritesheet, colunaspritesheet, 3);
			SpriteAux.addCell(f2, newt);     
			SpriteAux.setAOValues(tunnelAosAux, 0, 0.3f, 0.3f, iaap + 3);
			SpriteAux.setAOValues(tunnelAosAux, 2, 0, 0.3f, iaap + 3);
                    
        }
                    
        return newt;
    }
                    
    /**
     * Builds every stored piece, all from sprite sheet row 0 and column 0, so it must run before
     * either getter; otherwise their cloneObject calls hit null fields and throw
     * NullPointerException. Each build is followed at once by copying tunnelAosAux, so every build
     * line and its copy line must stay paired and in that order.
     */
    public static void init() {
        
        // each group of six: frente+dir, frente+esq, dir, esq, frente+esq+dir, esq+dir;
        // the last two arguments are the outer wall heights (dir, esq) as fractions of the full height
        
        // altura 1
        tunnelA1 = criaTunnelA(true, false, true, 1, 0, 0, 1f, 1f);
        // Copying the reference is enough because each build allocates a new array, so later
        // builds do not overwrite this one.
        tunnelA1_oas = tunnelAosAux;
        
        tunnelA2 = criaTunnelA(true, true, false, 1, 0, 0, 1f, 1f);
        tunnelA2_oas = tunnelAosAux;
        
        tunnelA3 = criaTunnelA(false, false, true, 1, 0, 0, 1f, 1f);
        tunnelA3_oas = tunnelAosAux;
        
        tunnelA4 = criaTunnelA(false, true, false, 1, 0, 0, 1f, 1f);
        tunnelA4_oas = tunnelAosAux;
        
        tunnelA5 = criaTunnelA(true, true, true, 1, 0, 0, 1f, 1f);
        tunnelA5_oas = tunnelAosAux;
        
        tunnelA6 = criaTunnelA(false, true, true, 1, 0, 0, 1f, 1f);
        tunnelA6_oas = tunnelAosAux;
        
        // altura 2
        tunnelB1= criaTunnelA(true, false, true, 2, 0, 0, 1f, 1f);
        tunnelB1_oas = tunnelAosAux;
        
        tunnelB2 = criaTunnelA(true, true, false, 2, 0, 0, 1f, 1f);
        tunnelB2_oas = tunnelAosAux;
        
        tunnelB3 = criaTunnelA(false, false, true, 2, 0, 0, 1f, 1f);
        tunnelB3_oas = tunnelAosAux;
        
        tunnelB4 = criaTunnelA(false, true, false, 2, 0, 0, 1f, 1f);
        tunnelB4_oas = tunnelAosAux;
        
        tunnelB5 = criaTunnelA(true, true, true, 2, 0, 0, 1f, 1f);
        tunnelB5_oas = tunnelAosAux;
        
        tunnelB6 = criaTunnelA(false, true, true, 2, 0, 0, 1f, 1f);
        tunnelB6_oas = tunnelAosAux;
        
        
        // Height 2 with both fractions at 0.5: each outer wall is 7 of 14 units tall and spans y =
        // -7 to -14.
        tunnelC1 = criaTunnelA(true, false, true, 2, 0, 0, 0.5f, 0.5f);
        tunnelC1_oas = tunnelAosAux;
        
        tunnelC2 = criaTunnelA(true, true, false, 2, 0, 0, 0.5f, 0.5f);
        tunnelC2_oas = tunnelAosAux;
        
        tunnelC3 = criaTunnelA(false, false, true, 2, 0, 0, 0.5f, 0.5f);
        tunnelC3_oas = tunnelAosAux;
        
        tunnelC4 = criaTunnelA(false, true, false, 2, 0, 0, 0.5f, 0.5f);
        tunnelC4_oas = tunnelAosAux;
        
        tunnelC5 = criaTunnelA(true, true, true, 2, 0, 0, 0.5f, 0.5f);
        tunnelC5_oas = tunnelAosAux;
        
        tunnelC6 = criaTunnelA(false, true, true, 2, 0, 0, 0.5f, 0.5f);
        tunnelC6_oas = tunnelAosAux;
        
        
        // addright wall at 0.5 and addleft wall at 1; getMyObject chooses this group for alturae 2
        // and alturad 1.
        tunnelD1 = criaTunnelA(true, false, true, 2, 0, 0, 0.5f, 1f);
        tunnelD1_oas = tunnelAosAux;
        
        tunnelD2 = criaTunnelA(true, true, false, 2, 0, 0, 0.5f, 1f);
        tunnelD2_oas = tunnelAosAux;
        
        tunnelD3 = criaTunnelA(false, false, true, 2, 0, 0, 0.5f, 1f);
        tunnelD3_oas = tunnelAosAux;
        
        tunnelD4 = criaTunnelA(false, true, false, 2, 0, 0, 0.5f, 1f);
        tunnelD4_oas = tunnelAosAux;
        
        tunnelD5 = criaTunnelA(true, true, true, 2, 0, 0, 0.5f, 1f);
        tunnelD5_oas = tunnelAosAux;
        
        tunnelD6 = criaTunnelA(false, true, true, 2, 0, 0, 0.5f, 1f);
        tunnelD6_oas = tunnelAosAux;
        
        
        // The reverse of the D group: addright wall full and addleft wall half, chosen for alturae
        // 1 and alturad 2.
        tunnelE1 = criaTunnelA(true, false, true, 2, 0, 0, 1f, 0.5f);
        tunnelE1_oas = tunnelAosAux;
        
        tunnelE2 = criaTunnelA(true, true, false, 2, 0, 0, 1f, 0.5f);
        tunnelE2_oas = tunnelAosAux;
        
        tunnelE3 = criaTunnelA(false, false, true, 2, 0, 0, 1f, 0.5f);
        tunnelE3_oas = tunnelAosAux;
        
        tunnelE4 = criaTunnelA(false, true, false, 2, 0, 0, 1f, 0.5f);
        tunnelE4_oas = tunnelAosAux;
        
        tunnelE5 = criaTunnelA(true, true, true, 2, 0, 0, 1f, 0.5f);
        tunnelE5_oas = tunnelAosAux;
        
        tunnelE6 = criaTunnelA(false, true, true, 2, 0, 0, 1f, 0.5f);
        tunnelE6_oas = tunnelAosAux;
        
        
		// altura 3
        tunnelA3_1a = criaTunnelA(true, false, true, 3, 0, 0, 1f, 1f);
        tunnelA3_1a_oas = tunnelAosAux;
        
        tunnelA3_1b = criaTunnelA(true, true, false, 3, 0, 0, 1f, 1f);
        tunnelA3_1b_oas = tunnelAosAux;
        
        tunnelA3_1c = criaTunnelA(false, false, true, 3, 0, 0, 1f, 1f);
        tunnelA3_1c_oas = tunnelAosAux;
        
        tunnelA3_1d = criaTunnelA(false, true, false, 3, 0, 0, 1f, 1f);
        tunnelA3_1d_oas = tunnelAosAux;
        
        tunnelA3_1e = criaTunnelA(true, true, true, 3, 0, 0, 1f, 1f);
        tunnelA3_1e_oas = tunnelAosAux;
        
        tunnelA3_1f = criaTunnelA(false, true, true, 3, 0, 0, 1f, 1f);
        tunnelA3_1f_oas = tunnelAosAux;
        
        
        
		// Fractions for height 3. With h = 21 units, h13 gives a 7-unit wall and h23 a 14-unit
		// one, up to the float rounding of 1f/3f and 2f/3f.
		float h13 = 1f/3f;
		float h23 = 2f/3f;
		float hb3 = 1f;
		
        // Group 2: addright wall full and addleft wall one third. In getMyObject every height-3
        // group follows percaltesq = alturae / altura and percaltdir = alturad / altura, so this
        // group answers alturae 1 and alturad 3.
        tunnelA3_2a = criaTunnelA(true, false, true, 3, 0, 0, hb3, h13);
        tunnelA3_2a_oas = tunnelAosAux;
        
        tunnelA3_2b = criaTunnelA(true, true, false, 3, 0, 0, hb3, h13);
        tunnelA3_2b_oas = tunnelAosAux;
        
        tunnelA3_2c = criaTunnelA(false, false, true, 3, 0, 0, hb3, h13);
        tunnelA3_2c_oas = tunnelAosAux;
        
        tunnelA3_2d = criaTunnelA(false, true, false, 3, 0, 0, hb3, h13);
        tunnelA3_2d_oas = tunnelAosAux;
        
        tunnelA3_2e = criaTunnelA(true, true, true, 3, 0, 0, hb3, h13);
        tunnelA3_2e_oas = tunnelAosAux;
        
        tunnelA3_2f = criaTunnelA(false, true, true, 3, 0, 0, hb3, h13);
        tunnelA3_2f_oas = tunnelAosAux;
        
        
        tunnelA3_3a = criaTunnelA(true, false, true, 3, 0, 0, h13, hb3);
        tunnelA3_3a_oas = tunnelAosAux;
        
        tunnelA3_3b = criaTunnelA(true, true, false, 3, 0, 0, h13, hb3);
        tunnelA3_3b_oas = tunnelAosAux;
        
        tunnelA3_3c = criaTunnelA(false, false, true, 3, 0, 0, h13, hb3);
        tunnelA3_3c_oas = tunnelAosAux;
        
        tunnelA3_3d = criaTunnelA(false, true, false, 3, 0, 0, h13, hb3);
        tunnelA3_3d_oas = tunnelAosAux;
        
        tunnelA3_3e = criaTunnelA(true, true, true, 3, 0, 0, h13, hb3);
        tunnelA3_3e_oas = tunnelAosAux;
        
        tunnelA3_3f = criaTunnelA(false, true, true, 3, 0, 0, h13, hb3);
        tunnelA3_3f_oas = tunnelAosAux;
        
        
        tunnelA3_4a = criaTunnelA(true, false, true, 3, 0, 0, h23, hb3);
        tunnelA3_4a_oas = tunnelAosAux;
        
        tunnelA3_4b = criaTunnelA(true, true, false, 3, 0, 0, h23, hb3);
        tunnelA3_4b_oas = tunnelAosAux;
        
        tunnelA3_4c = criaTunnelA(false, false, true, 3, 0, 0, h23, hb3);
        tunnelA3_4c_oas = tunnelAosAux;
        
        tunnelA3_4d = criaTunnelA(false, true, false, 3, 0, 0, h23, hb3);
        tunnelA3_4d_oas = tunnelAosAux;
        
        tunnelA3_4e = criaTunnelA(true, true, true, 3, 0, 0, h23, hb3);
        tunnelA3_4e_oas = tunnelAosAux;
        
        tunnelA3_4f = criaTunnelA(false, true, true, 3, 0, 0, h23, hb3);
        tunnelA3_4f_oas = tunnelAosAux;
        
        
        tunnelA3_5a = criaTunnelA(true, false, true, 3, 0, 0, hb3, h23);
        tunnelA3_5a_oas = tunnelAosAux;
        
        tunnelA3_5b = criaTunnelA(true, true, false, 3, 0, 0, hb3, h23);
        tunnelA3_5b_oas = tunnelAosAux;
        
        tunnelA3_5c = criaTunnelA(false, false, true, 3, 0, 0, hb3, h23);
        tunnelA3_5c_oas = tunnelAosAux;
        
        tunnelA3_5d = criaTunnelA(false, true, false, 3, 0, 0, hb3, h23);
        tunnelA3_5d_oas = tunnelAosAux;
        
        tunnelA3_5e = criaTunnelA(true, true, true, 3, 0, 0, hb3, h23);
        tunnelA3_5e_oas = tunnelAosAux;
        
        tunnelA3_5f = criaTunnelA(false, true, true, 3, 0, 0, hb3, h23);
        tunnelA3_5f_oas = tunnelAosAux;
        
        
        tunnelA3_6a = criaTunnelA(true, false, true, 3, 0, 0, h23, h13);
        tunnelA3_6a_oas = tunnelAosAux;
        
        tunnelA3_6b = criaTunnelA(true, true, false, 3, 0, 0, h23, h13);
        tunnelA3_6b_oas = tunnelAosAux;
        
        tunnelA3_6c = criaTunnelA(false, false, true, 3, 0, 0, h23, h13);
        tunnelA3_6c_oas = tunnelAosAux;
        
        tunnelA3_6d = criaTunnelA(false, true, false, 3, 0, 0, h23, h13);
        tunnelA3_6d_oas = tunnelAosAux;
        
        tunnelA3_6e = criaTunnelA(true, true, true, 3, 0, 0, h23, h13);
        tunnelA3_6e_oas = tunnelAosAux;
        
        tunnelA3_6f = criaTunnelA(false, true, true, 3, 0, 0, h23, h13);
        tunnelA3_6f_oas = tunnelAosAux;
        
        
        tunnelA3_7a = criaTunnelA(true, false, true, 3, 0, 0, h13, h23);
        tunnelA3_7a_oas = tunnelAosAux;
        
        tunnelA3_7b = criaTunnelA(true, true, false, 3, 0, 0, h13, h23);
        tunnelA3_7b_oas = tunnelAosAux;
        
        tunnelA3_7c = criaTunnelA(false, false, true, 3, 0, 0, h13, h23);
        tunnelA3_7c_oas = tunnelAosAux;
        
        tunnelA3_7d = criaTunnelA(false, true, false, 3, 0, 0, h13, h23);
        tunnelA3_7d_oas = tunnelAosAux;
        
        tunnelA3_7e = criaTunnelA(true, true, true, 3, 0, 0, h13, h23);
        tunnelA3_7e_oas = tunnelAosAux;
        
        tunnelA3_7f = criaTunnelA(false, true, true, 3, 0, 0, h13, h23);
        tunnelA3_7f_oas = tunnelAosAux;
        
        
        tunnelA3_8a = criaTunnelA(true, false, true, 3, 0, 0, h13, h13);
        tunnelA3_8a_oas = tunnelAosAux;
        
        tunnelA3_8b = criaTunnelA(true, true, false, 3, 0, 0, h13, h13);
        tunnelA3_8b_oas = tunnelAosAux;
        
        tunnelA3_8c = criaTunnelA(false, false, true, 3, 0, 0, h13, h13);
        tunnelA3_8c_oas = tunnelAosAux;
        
        tunnelA3_8d = criaTunnelA(false, true, false, 3, 0, 0, h13, h13);
        tunnelA3_8d_oas = tunnelAosAux;
        
        tunnelA3_8e = criaTunnelA(true, true, true, 3, 0, 0, h13, h13);
        tunnelA3_8e_oas = tunnelAosAux;
        
        tunnelA3_8f = criaTunnelA(false, true, true, 3, 0, 0, h13, h13);
        tunnelA3_8f_oas = tunnelAosAux;
        
        
        tunnelA3_9a = criaTunnelA(true, false, true, 3, 0, 0, h23, h23);
        tunnelA3_9a_oas = tunnelAosAux;
        
        tunnelA3_9b = criaTunnelA(true, true, false, 3, 0, 0, h23, h23);
        tunnelA3_9b_oas = tunnelAosAux;
        
        tunnelA3_9c = criaTunnelA(false, false, true, 3, 0, 0, h23, h23);
        tunnelA3_9c_oas = tunnelAosAux;
        
        tunnelA3_9d = criaTunnelA(false, true, false, 3, 0, 0, h23, h23);
        tunnelA3_9d_oas = tunnelAosAux;
        
        tunnelA3_9e = criaTunnelA(true, true, true, 3, 0, 0, h23, h23);
        tunnelA3_9e_oas = tunnelAosAux;
        
        tunnelA3_9f = criaTunnelA(false, true, true, 3, 0, 0, h23, h23);
        tunnelA3_9f_oas = tunnelAosAux;
		
		
		// no side wall
		tunnelMergedC = criaTunnelMerged(true, 0, 1, 0, 0);
        // All merged variants are built at height 1 with ontdir 0, 1 and 2. The C, E and D trio
        // has a front face, and the sf trio below repeats it without one.
        tunnelMergedC_oas = tunnelAosAux;
		// right
		tunnelMergedE = criaTunnelMerged(true, 1, 1, 0, 0);
        tunnelMergedE_oas = tunnelAosAux;
		// left
		tunnelMergedD = criaTunnelMerged(true, 2, 1, 0, 0);
        tunnelMergedD_oas = tunnelAosAux;
		
		// no side wall
		tunnelMergedCsf = criaTunnelMerged(false, 0, 1, 0, 0);
        tunnelMergedCsf_oas = tunnelAosAux;
		// right
		tunnelMergedEsf = criaTunnelMerged(false, 1, 1, 0, 0);
        tunnelMergedEsf_oas = tunnelAosAux;
		// left
		tunnelMergedDsf = criaTunnelMerged(false, 2, 1, 0, 0);
        tunnelMergedDsf_oas = tunnelAosAux;
		
    }
    
	/**
	 * Fills res with a clone of a merged piece: frente picks the set built with a front face, and
	 * qual 0, 1 or 2 picks no side, addright or addleft. Any other qual leaves res as it was. res
	 * itself is returned, not a new object.
	 */
	public static myObject3D getMyMergedTunnelObject(myObject3D res, boolean frente, int qual){
		
		if(frente){
			if(qual == 0){
				// The mesh is cloned on each call, but res.oas is the stored array itself. Every
				// result for the same piece therefore shares one array, and a write to it changes
				// what later calls hand out.
				res.obj = tunnelMergedC.cloneObject();
				res.oas = tunnelMergedC_oas;
			}
			
			if(qual == 1){
				res.obj = tunnelMergedE.cloneObject();
				res.oas = tunnelMergedE_oas;
			}
			
			if(qual == 2){
				res.obj = tunnelMergedD.cloneObject();
				res.oas = tunnelMergedD_oas;
			}
		}
		else{
			if(qual == 0){
				res.obj = tunnelMergedCsf.cloneObject();
				res.oas = tunnelMergedCsf_oas;
			}
			
			if(qual == 1){
				res.obj = tunnelMergedEsf.cloneObject();
				res.oas = tunnelMergedEsf_oas;
			}
			
			if(qual == 2){
				res.obj = tunnelMergedDsf.cloneObject();
				res.oas = tunnelMergedDsf_oas;
			}
		}
		
		
		return res;
	}
	
    /**
     * Fills res with a clone of the piece that matches the flags and heights, then returns res.
     * altura picks the base height, 1 to 3. For heights 2 and 3, alturae and alturad give the
     * outer-wall heights in the same units, so the fractions used are alturae / altura and alturad
     * / altura. Other combinations, or an altura outside 1 to 3, leave res unchanged.
     */
    public static myObject3D getMyObject(myObject3D res, boolean frente, boolean dir, boolean esq, int altura, int alturae, int alturad){
        
        // Height 1 ignores alturae and alturad because only full-height outer walls were built for
        // it.
        if(altura == 1){
            if(frente){
                // dir selects pieces built with addright and esq those built with addleft. When
                // dir is false, the else branch returns the addleft-only piece whether or not esq
                // is set.
                if(dir && esq){
                    res.obj = tunnelA5.cloneObject();
                    res.oas = tunnelA5_oas;
                } else if(dir){
                    res.obj = tunnelA1.cloneObject();
                    res.oas = tunnelA1_oas;
                } else{
                    res.obj = tunnelA2.cloneObject();
                    res.oas = tunnelA2_oas;
                }

            } else{
                if(dir && esq){
                    res.obj = tunnelA6.cloneObject();
                    res.oas = tunnelA6_oas;
                } else if(dir){
                    res.obj = tunnelA3.cloneObject();
                    res.oas = tunnelA3_oas;
                } else{
                    res.obj = tunnelA4.cloneObject();
                    res.oas = tunnelA4_oas;
                }
            }
        }  
        
        if(altura == 2){
            // Both sides at 2 of 2 use group B, fractions 1 and 1.
            if(alturae == 2 && alturad == 2){
				if(frente){
					if(dir && esq){
						res.obj = tunnelB5.cloneObject();
						res.oas = tunnelB5_oas;
					} else if(dir){
						res.obj = tunnelB1.cloneObject();
						res.oas = tunnelB1_oas;
					} else{
						res.obj = tunnelB2.cloneObject();
						res.oas = tunnelB2_oas;
					}

				} else{
					if(dir && esq){
						res.obj = tunnelB6.cloneObject();
						res.oas = tunnelB6_oas;
					} else if(dir){
						res.obj = tunnelB3.cloneObject();
						res.oas = tunnelB3_oas;
					} else{
						res.obj = tunnelB4.cloneObject();
						res.oas = tunnelB4_oas;
					}
				}
			}
			
			// Both sides at 1 of 2 use group C, fractions 0.5 and 0.5, so each outer wall is 7
			// units tall.
			if(alturae == 1 && alturad == 1){
				if(frente){
					if(dir && esq){
						res.obj = tunnelC5.cloneObject();
						res.oas = tunnelC5_oas;
					} else if(dir){
						res.obj = tunnelC1.cloneObject();
						res.oas = tunnelC1_oas;
					} else{
						res.obj = tunnelC2.cloneObject();
						res.oas = tunnelC2_oas;
					}

				} else{
					if(dir && esq){
						res.obj = tunnelC6.cloneObject();
						res.oas = tunnelC6_oas;
					} else if(dir){
						res.obj = tunnelC3.cloneObject();
						res.oas = tunnelC3_oas;
					} else{
						res.obj = tunnelC4.cloneObject();
						res.oas = tunnelC4_oas;
					}
				}
			}
			
			// alturae 2 and alturad 1: group D, addleft wall full and addright wall half.
			if(alturae == 2 && alturad == 1){
				if(frente){
					if(dir && esq){
						res.obj = tunnelD5.cloneObject();
						res.oas = tunnelD5_oas;
					} else if(dir){
						res.obj = tunnelD1.cloneObject();
						res.oas = tunnelD1_oas;
					} else{
						res.obj = tunnelD2.cloneObject();
						res.oas = tunnelD2_oas;
					}

				} else{
					if(dir && esq){
						res.obj = tunnelD6.cloneObject();
						res.oas = tunnelD6_oas;
					} else if(dir){
						res.obj = tunnelD3.cloneObject();
						res.oas = tunnelD3_oas;
					} else{
						res.obj = tunnelD4.cloneObject();
						res.oas = tunnelD4_oas;
					}
				}
			}
			
			// alturae 1 and alturad 2: group E, addleft wall half and addright wall full.
			if(alturae == 1 && alturad == 2){
				if(frente){
					if(dir && esq){
						res.obj = tunnelE5.cloneObject();
						res.oas = tunnelE5_oas;
					} else if(dir){
						res.obj = tunnelE1.cloneObject();
						res.oas = tunnelE1_oas;
					} else{
						res.obj = tunnelE2.cloneObject();
						res.oas = tunnelE2_oas;
					}

				} else{
					if(dir && esq){
						res.obj = tunnelE6.cloneObject();
						res.oas = tunnelE6_oas;
					} else if(dir){
						res.obj = tunnelE3.cloneObject();
						res.oas = tunnelE3_oas;
					} else{
						res.obj = tunnelE4.cloneObject();
						res.oas = tunnelE4_oas;
					}
				}
			}
        }
        
        // Height 3 checks all nine pairs of alturae and alturad drawn from 1 to 3. Each block
        // picks among the six pieces of one group the same way height 1 does, so any pair in that
        // range finds a piece.
        if(altura == 3){ 
			
			if(alturae == 3 && alturad == 3){
				if(frente){
					if(dir && esq){
						res.obj = tunnelA3_1e.cloneObject();
						res.oas = tunnelA3_1e_oas;
					} else if(dir){
						res.obj = tunnelA3_1a.cloneObject();
						res.oas = tunnelA3_1a_oas;
					} else{
						res.obj = tunnelA3_1b.cloneObject();
						res.oas = tunnelA3_1b_oas;
					}

				} else{
					if(dir && esq){
						res.obj = tunnelA3_1f.cloneObject();
						res.oas = tunnelA3_1f_oas;
					} else if(dir){
						res.obj = tunnelA3_1c.cloneObject();
						res.oas = tunnelA3_1c_oas;
					} else{
						res.obj = tunnelA3_1d.cloneObject();
						res.oas = tunnelA3_1d_oas;
					}
				}
			}
			
			// alturae 1 and alturad 3: group 2, addleft wall 7 of 21 units and addright wall full.
			if(alturae == 1 && alturad == 3){
				if(frente){
					if(dir && esq){
						res.obj = tunnelA3_2e.cloneObject();
						res.oas = tunnelA3_2e_oas;
					} else if(dir){
						res.obj = tunnelA3_2a.cloneObject();
						res.oas = tunnelA3_2a_oas;
					} else{
						res.obj = tunnelA3_2b.cloneObject();
						res.oas = tunnelA3_2b_oas;
					}

				} else{
					if(dir && esq){
						res.obj = tunnelA3_2f.cloneObject();
						res.oas = tunnelA3_2f_oas;
					} else if(dir){
						res.obj = tunnelA3_2c.cloneObject();
						res.oas = tunnelA3_2c_oas;
					} else{
						res.obj = tunnelA3_2d.cloneObject();
						res.oas = tunnelA3_2d_oas;
					}
				}
			}
			
			// alturae 3 and alturad 1: group 3, addright wall one third (about 7 units) and
			// addleft wall full.
			if(alturae == 3 && alturad == 1){
				if(frente){
					if(dir && esq){
						res.obj = tunnelA3_3e.cloneObject();
						res.oas = tunnelA3_3e_oas;
					} else if(dir){
						res.obj = tunnelA3_3a.cloneObject();
						res.oas = tunnelA3_3a_oas;
					} else{
						res.obj = tunnelA3_3b.cloneObject();
						res.oas = tunnelA3_3b_oas;
					}
				} else{
					if(dir && esq){
						res.obj = tunnelA3_3f.cloneObject();
						res.oas = tunnelA3_3f_oas;
					} else if(dir){
						res.obj = tunnelA3_3c.cloneObject();
						res.oas = tunnelA3_3c_oas;
					} else{
						res.obj = tunnelA3_3d.cloneObject();
						res.oas = tunnelA3_3d_oas;
					}
				}
			}
			
			// alturae 3 and alturad 2: group 4, addright wall 2/3 (about 14 units) and addleft
			// wall full.
			if(alturae == 3 && alturad == 2){
				if(frente){
					if(dir && esq){
						res.obj = tunnelA3_4e.cloneObject();
						res.oas = tunnelA3_4e_oas;
					} else if(dir){
						res.obj = tunnelA3_4a.cloneObject();
						res.oas = tunnelA3_4a_oas;
					} else{
						res.obj = tunnelA3_4b.cloneObject();
						res.oas = tunnelA3_4b_oas;
					}
				} else{
					if(dir && esq){
						res.obj = tunnelA3_4f.cloneObject();
						res.oas = tunnelA3_4f_oas;
					} else if(dir){
						res.obj = tunnelA3_4c.cloneObject();
						res.oas = tunnelA3_4c_oas;
					} else{
						res.obj = tunnelA3_4d.cloneObject();
						res.oas = tunnelA3_4d_oas;
					}
				}
			}
			
			// alturae 2 and alturad 3: group 5, addleft wall 2/3 and addright wall full.
			if(alturae == 2 && alturad == 3){
				if(frente){
					if(dir && esq){
						res.obj = tunnelA3_5e.cloneObject();
						res.oas = tunnelA3_5e_oas;
					} else if(dir){
						res.obj = tunnelA3_5a.cloneObject();
						res.oas = tunnelA3_5a_oas;
					} else{
						res.obj = tunnelA3_5b.cloneObject();
						res.oas = tunnelA3_5b_oas;
					}
				} else{
					if(dir && esq){
						res.obj = tunnelA3_5f.cloneObject();
						res.oas = tunnelA3_5f_oas;
					} else if(dir){
						res.obj = tunnelA3_5c.cloneObject();
						res.oas = tunnelA3_5c_oas;
					} else{
						res.obj = tunnelA3_5d.cloneObject();
						res.oas = tunnelA3_5d_oas;
					}
				}
			}
			
			// alturae 1 and alturad 2: group 6, addleft wall 1/3 and addright wall 2/3.
			if(alturae == 1 && alturad == 2){
				if(frente){
					if(dir && esq){
						res.obj = tunnelA3_6e.cloneObject();
						res.oas = tunnelA3_6e_oas;
					} else if(dir){
						res.obj = tunnelA3_6a.cloneObject();
						res.oas = tunnelA3_6a_oas;
					} else{
						res.obj = tunnelA3_6b.cloneObject();
						res.oas = tunnelA3_6b_oas;
					}
				} else{
					if(dir && esq){
						res.obj = tunnelA3_6f.cloneObject();
						res.oas = tunnelA3_6f_oas;
					} else if(dir){
						res.obj = tunnelA3_6c.cloneObject();
						res.oas = tunnelA3_6c_oas;
					} else{
						res.obj = tunnelA3_6d.cloneObject();
						res.oas = tunnelA3_6d_oas;
					}
				}
			}
			
			// alturae 2 and alturad 1: group 7, addleft wall 2/3 and addright wall 1/3.
			if(alturae == 2 && alturad == 1){
				if(frente){
					if(dir && esq){
						res.obj = tunnelA3_7e.cloneObject();
						res.oas = tunnelA3_7e_oas;
					} else if(dir){
						res.obj = tunnelA3_7a.cloneObject();
						res.oas = tunnelA3_7a_oas;
					} else{
						res.obj = tunnelA3_7b.cloneObject();
						res.oas = tunnelA3_7b_oas;
					}
				} else{
					if(dir && esq){
						res.obj = tunnelA3_7f.cloneObject();
						res.oas = tunnelA3_7f_oas;
					} else if(dir){
						res.obj = tunnelA3_7c.cloneObject();
						res.oas = tunnelA3_7c_oas;
					} else{
						res.obj = tunnelA3_7d.cloneObject();
						res.oas = tunnelA3_7d_oas;
					}
				}
			}
			
			// alturae 1 and alturad 1: group 8, both walls 1/3, each spanning about y = -14 to -21
			// units.
			if(alturae == 1 && alturad == 1){
				if(frente){
					if(dir && esq){
						res.obj = tunnelA3_8e.cloneObject();
						res.oas = tunnelA3_8e_oas;
					} else if(dir){
						res.obj = tunnelA3_8a.cloneObject();
						res.oas = tunnelA3_8a_oas;
					} else{
						res.obj = tunnelA3_8b.cloneObject();
						res.oas = tunnelA3_8b_oas;
					}
				} else{
					if(dir && esq){
						res.obj = tunnelA3_8f.cloneObject();
						res.oas = tunnelA3_8f_oas;
					} else if(dir){
						res.obj = tunnelA3_8c.cloneObject();
						res.oas = tunnelA3_8c_oas;
					} else{
						res.obj = tunnelA3_8d.cloneObject();
						res.oas = tunnelA3_8d_oas;
					}
				}
			}
			
			// alturae 2 and alturad 2: group 9, both walls 2/3, each spanning about y = -7 to -21
			// units.
			if(alturae == 2 && alturad == 2){
				if(frente){
					if(dir && esq){
						res.obj = tunnelA3_9e.cloneObject();
						res.oas = tunnelA3_9e_oas;
					} else if(dir){
						res.obj = tunnelA3_9a.cloneObject();
						res.oas = tunnelA3_9a_oas;
					} else{
						res.obj = tunnelA3_9b.cloneObject();
						res.oas = tunnelA3_9b_oas;
					}
				} else{
					if(dir && esq){
						res.obj = tunnelA3_9f.cloneObject();
						res.oas = tunnelA3_9f_oas;
					} else if(dir){
						res.obj = tunnelA3_9c.cloneObject();
						res.oas = tunnelA3_9c_oas;
					} else{
						res.obj = tunnelA3_9d.cloneObject();
						res.oas = tunnelA3_9d_oas;
					}
				}
			}
			
        }
        
        // Returns the same res that was passed in; as with the merged getter, res.oas points to
        // the stored array rather than a copy.
        return res;
        
    }
    
}
