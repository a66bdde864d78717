package com.cysalia.marcelo.voxelroad.game;

import com.threed.jpct.Object3D;

/**
 * One playable ship: the model, its reflection and the flames hung on it. ManejaModelos builds
 * one per ship and fills chamas, chamas_boost and mole after the constructor.
 */
public class Nave {

	public Object3D ship;
	/**
	 * Drawn in world_player_rflx. Not a child of ship: Player places, turns and fades it itself.
	 */
	public Object3D ship_reflx;
	/** Children of ship; null for ships without flames. */
	public Object3D[] chamas;
	/** Children of ship, drawn while boosting; null for ships without flames. */
	public Object3D[] chamas_boost;
	public boolean mole;

	/**
	 * plain holds the ship's polygons with the ship texture but without the "ao" and normal
	 * attributes, and nothing else uses it, so it becomes the reflection. Its world is not in
	 * buildAllObjects, so it is built here.
	 */
	public Nave(Object3D ship, Object3D plain) {
		this.ship = ship;
		ship_reflx = plain;
		ship_reflx.build();
		ship_reflx.setVisibility(false);
	}

	/** Ship, reflection and every flame invisible. */
	public void hide() {
		// The ship and the flame arrays may be null, so each is checked.
		if (ship != null)
			ship.setVisibility(false);
		if (ship_reflx != null)
			ship_reflx.setVisibility(false);
		setVisibilityChama(false);
		// setVisibilityChama covers only chamas, so the boost flames are hidden here.
		if (chamas_boost != null)
			for (int i = 0; i < chamas_boost.length; i++)
				chamas_boost[i].setVisibility(false);
	}

	/** Ship and flames visible; the reflection is left to Player. */
	public void setOn() {
		if (ship != null)
			ship.setVisibility(true);
		// The boost flames are left alone. ajustaChamas sets them each frame.
		setVisibilityChama(true);
	}

	/** The only place these shaders are attached; called again after a context loss. */
	public void refreshShaders() {
		if (ship != null)
			ship.setShader(MRenderer.myShipShader);
		if (ship_reflx != null)
			ship_reflx.setShader(MRenderer.myReflectShader);
		// Uses whatever MRenderer holds at the time of the call, so call it after those shaders
		// exist.
		if (chamas != null)
			for (int i = 0; i < chamas.length; i++)
				chamas[i].setShader(MRenderer.myShaderChama);
		if (chamas_boost != null)
			for (int i = 0; i < chamas_boost.length; i++)
				chamas_boost[i].setShader(MRenderer.myShaderChamaBoost);
	}

	public void setVisibilityChama(boolean visivel) {
		if (chamas != null)
			for (int i = 0; i < chamas.length; i++)
				chamas[i].setVisibility(visivel);
	}

	/**
	 * Called every frame with the ship's roll and sideways offset. The boost flames are shown
	 * while boost_on holds.
	 */
	public void ajustaChamas(float angRz, float dxaux, boolean boost_on) {
		// Runs every frame, so the boost flames follow boost_on with no separate on or off call.
		if (chamas_boost != null)
			for (int i = 0; i < chamas_boost.length; i++)
				chamas_boost[i].setVisibility(boost_on);
	}
}
