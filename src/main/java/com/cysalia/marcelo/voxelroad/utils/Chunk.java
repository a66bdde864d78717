/*
 * Holds up to GameConfigs.maxLayers jpct Object3D layers for one region, plus two height values.
 * Each layer is stored once by addObj. init then sets the layer's shader, texture and
 * transparency, adds it to the World, builds and compiles it, and hides it. The visibility
 * methods, refreshShaders and invert act on the stored layers afterwards.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.World;

public class Chunk {
	public int n = GameConfigs.maxLayers;
	public Object3D[] obj = new Object3D[n];
	public int altura, alturametallic;
	private static SimpleVector aux = new SimpleVector();
	
	/** Sets the visibility of every layer.
	 * @return True if the visibility of the last non-null layer was changed by this method call, False otherwise */
	public boolean setVisibility(boolean visibility){
		// Each non-null layer overwrites changed, so a change made to an earlier layer is not
		// reported if a later layer was already in the requested state.
		boolean changed = false;
		for(int i=0;i<n;i++){
			if(obj[i]!=null){
				if(visibility != obj[i].getVisibility()){
					obj[i].setVisibility(visibility);
					changed = true;
				}
				else changed = false;
			}
        }
		return changed;
	}

	public boolean setVisibility(int i, boolean visibility){
		boolean changed = false;
		if(obj[i]!=null)
		if(visibility != obj[i].getVisibility()){
			obj[i].setVisibility(visibility);
			changed = true;
		}
		return changed;
	}

	public void addObj(int id, Object3D objadd, int maxaltura, int maxalturametallic){
		// A filled slot keeps its object and the heights stay as they were, so only the first add
		// for each id has any effect.
		if(obj[id]==null){
			obj[id]=objadd;
			altura = maxaltura;
			alturametallic = maxalturametallic;
		}
	}

	public void refreshShaders(int id, GLSLShader nnsmode){
		if(id<n)
			if(obj[id]!=null){
				obj[id].setShader(nnsmode);
			}
	}

	/**
	 * An id at or past n, or an empty slot, is ignored; a layer that is set up ends hidden until
	 * setVisibility shows it.
	 */
	public void init(int id, World mundo, GLSLShader nnsmode, TextureInfo ti, int transparencia){
		if(id<n){
			if(obj[id]!=null){
				obj[id].setShader(nnsmode);
				if(ti!=null)obj[id].setTexture(ti);
				obj[id].setTransparency(transparencia);
				mundo.addObject(obj[id]);
				obj[id].build();
				obj[id].compile();
				obj[id].setVisibility(false);
			}
		}
	}

	public void init(int id, World mundo, GLSLShader nnsmode, String textura, int transparencia, int substype){
		if(id<n){
			if(obj[id]!=null){
				obj[id].setShader(nnsmode);
				if(textura!=null)obj[id].setTexture(textura);
				obj[id].setTransparency(transparencia);
				obj[id].setTransparencyMode(substype);
				mundo.addObject(obj[id]);
				obj[id].build();
				obj[id].compile();
				obj[id].setVisibility(false);
			}
		}
	}
	
	// Mirrors the layer on the Y axis and moves it to keep its placement
	public void invert(int id, boolean invert){
		if(obj[id]!=null){
			float invx;
			if(invert)invx=-1f; else invx=1f;
			// Writing -1 or 1 into entry (1,1) of the rotation matrix mirrors the Y axis, and
			// invertCulling keeps faces visible after the mirror reverses their winding.
			obj[id].getRotationMatrix().set(1, 1, invx);
			obj[id].invertCulling(invert);
			aux = obj[id].getTranslation(aux); float von1 = aux.y;
			aux = obj[id].getTransformedCenter(aux);float von2 = aux.y;
			float offy = von2-von1;
			// offy is the Y distance from the translation to the transformed center; with invert
			// set, offy 0.5 and block height h, the layer moves by -(1 + h) in Y.
			obj[id].translate(0, invx*2f*offy+invx*SpriteAux.alturablocos, 0);
		}
	}
}
