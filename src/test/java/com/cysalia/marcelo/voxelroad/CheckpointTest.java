/*
 * Plays level 1 under the Host harness through a checkpoint and a respawn, reads the gem counter
 * by reflection, and checks the stats the level select stores afterwards.
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Player;
import com.cysalia.marcelo.voxelroad.menus.CheckPoints;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class CheckpointTest {

	/**
	 * Level 1's crystal (row 15) fills three gems; a missed gem after it respawns the ship there
	 * for one gem; taking the same crystal again adds none; the pass is then not perfect.
	 */
	@Test
	public void respawnAtCheckpointSpendsOneGem() {
		Host h = Play.menu(0);
		Play.go(h);
		Play.tutorial(h);
		h.run("tap 400 240");
		Player p = Play.ship();
		Play.until(h, () -> p.pegouCP, 900);
		assertEquals(15, p.ITORestartAtual);
		Play.until(h, () -> gems() == 3, 100);
		// The ship goes past the checkpoint at z 157.5 before steering off, so the miss happens
		// after it.
		Play.until(h, () -> p.posjPCT.z > 170, 300);
		h.run("down 50 430");
		Play.until(h, () -> p.posjPCT.x < -4.5f, 200);
		h.run("up 50 430");
		assertTrue(Play.until(h, () -> p.out_of_fuel_finaly, 600).contains("TOO BAD!"));
		Play.until(h, () -> MRenderer.podestartar, 600);
		// 15 rows of 10.5 give z 157.5, the checkpoint row, not the start.
		assertEquals(15 * 10.5f, p.posjPCT.z, 0.01);
		assertEquals(2, gems());
		h.run("tap 400 240");
		Play.until(h, () -> p.posjPCT.z > 180, 300);
		h.run("frames 60");
		// After sixty more frames past z 180 the count is still 2.
		assertEquals(2, gems());
		Play.until(h, () -> MRenderer.completou_level, 900);
		String r = h.run("frames 150").get(0);
		assertTrue(r, r.contains("LEVEL COMPLETED") && !r.contains("diamond"));
		Play.until(h, () -> Telas.id == Telas.LVLSEL, 600);
		h.run("frames 2");
		// (2 << 24) | 4 is 33554436; a perfect pass in FinishTest stores 4 << 24 in the top bits
		// instead of 2 << 24.
		assertEquals((2 << 24) | 4, (int) ManejaModelos.myValues.lvl_stats.get(0));
	}

	private static int gems() {
		// ReflectionHelpers returns a generic value, which is unboxed to int by the return type.
		return ReflectionHelpers.getStaticField(CheckPoints.class, "quantosCP");
	}
}
