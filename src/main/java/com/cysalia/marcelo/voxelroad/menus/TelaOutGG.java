/*
 * Shows a "TOO BAD!" overlay with a slowly spinning crystal whenever MRenderer.player.msg is
 * nonzero. The constructor builds a private World holding a crystal and a glow clone, coloured
 * with colour index 1. blit renders that world over the current frame and adds a headline plus one
 * description line. A msg of 1 gives the missed-gem text; any other nonzero value gives the crate
 * text. reset restores the crystal's starting orientation.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.Cristais;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;
import com.cysalia.marcelo.voxelroad.utils.SpriteAux;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.World;

import raft.glfont.android.Rectangle;

public class TelaOutGG {
	
	private String ofuel="TOO BAD!";
	private String ofueldesc="YOU MISSED A GREEN GEM...";
	private String ofueldesc2="YOU HIT A CRATE...";
	
	private Rectangle rectangle=new Rectangle();
	private World world;
	/**
	 * These are clones of the ManejaModelos models, so textures, shaders and transforms set here
	 * apply only to the overlay's own objects.
	 */
	private Object3D crystal,crystal_gloom;
	
	public TelaOutGG() {
		
		world=MRenderer.initWorld(world);
	
		this.crystal=ManejaModelos.crystal.cloneObject();
		this.crystal_gloom=ManejaModelos.crystal_gloom.cloneObject();
		
		this.crystal.setTexture("crys");
		this.crystal_gloom.setTexture("stuff");
		this.crystal.setTextureMatrix(new Matrix());
		
		this.crystal.setShader(MRenderer.myShaderCrystalMenu);
		
		this.world.addObject(this.crystal);
		this.world.addObject(this.crystal_gloom);
		
		this.crystal.translate(0, 2f, 14f);
		// The glow sits one unit above the crystal at the same depth, drawn with transparency.
		this.crystal_gloom.translate(0, 3f, 14f);
		this.crystal_gloom.setTransparency(3);
		
		
		Cristais.setColor(crystal, 1);
		SpriteAux.setColorGlow(crystal_gloom, 1);		
	}
	
	public void reset() {
		crystal.clearRotation();
	}
	
	public void blit(FrameBuffer fb,float deltaTime) {
		
		if (MRenderer.player.msg!=0) {
						
			// Only the depth buffer is cleared, so the crystal draws over whatever image is
			// already in the framebuffer without being hidden by its depth.
			fb.clearZBufferOnly();world.renderScene(fb);world.draw(fb);
	        
	        // The rotation grows by 0.005 radians per unit of deltaTime; reset clears it.
	        crystal.rotateY((float)(deltaTime*0.005));
	        
	        // >>>>>>>>>>>>>>  HUD!
	        MRenderer.glFontGB.getStringBounds(this.ofuel, this.rectangle);
			MRenderer.glFontGB.blitString(fb, this.ofuel, (MRenderer.fbW-this.rectangle.width)/2, (MRenderer.fbH/2), 10, RGBColor.WHITE);	
			
			if (MRenderer.player.msg==1) {
				MRenderer.glFontS.getStringBounds(this.ofueldesc, this.rectangle);
				// The description line is placed one text height below the headline, which sits at
				// the screen's vertical centre.
				MRenderer.glFontS.blitString(fb, this.ofueldesc, (MRenderer.fbW-this.rectangle.width)/2, (MRenderer.fbH/2)+rectangle.height/2+rectangle.height/2, 10, RGBColor.WHITE);				
			}else {
				MRenderer.glFontS.getStringBounds(this.ofueldesc2, this.rectangle);
				MRenderer.glFontS.blitString(fb, this.ofueldesc2, (MRenderer.fbW-this.rectangle.width)/2, (MRenderer.fbH/2)+rectangle.height/2+rectangle.height/2, 10, RGBColor.WHITE);
			}			
		}
		
	}
}
