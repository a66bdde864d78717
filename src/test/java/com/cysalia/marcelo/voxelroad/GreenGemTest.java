/*
 * Steers past level 1's first green gem and checks that the run stops and starts again from row 0
 * with the crystal count back to 3.
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class GreenGemTest {

	/** Steering past level 1's first green gem stops the ship, TOO BAD!, and the run restarts. */
	@Test
	public void missedGemRestartsTheRun() {
		Host h = Play.menu(0);
		Play.go(h);
		Play.tutorial(h);
		h.run("tap 400 240");
		Player p = Play.ship();
		// A touch held at the lower left steers the ship until x passes -4.5; then it is released.
		h.run("down 50 430");
		Play.until(h, () -> p.posjPCT.x < -4.5f, 200);
		h.run("up 50 430");
		String r = Play.until(h, () -> p.out_of_fuel_finaly, 600);
		assertTrue(r, r.contains("TOO BAD!") && r.contains("YOU MISSED A GREEN GEM..."));
		assertEquals(0, p.velocidade_frente, 0);
		assertEquals(3, MRenderer.cristais1aux);
		Play.until(h, () -> MRenderer.podestartar, 600);
		assertFalse(MRenderer.start);
		// No checkpoint was taken, so the ship is back at z 0.
		assertEquals(0, p.posjPCT.z, 0.01);
		// SPACE is one of the keys MainActivity maps to index 0, which starts the run here.
		h.run("key SPACE down");
		h.run("key SPACE up");
		h.run("frames 30");
		assertTrue(MRenderer.start && p.posjPCT.z > 10);
	}
}
