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
public class BoxesTest {

	/**
	 * Level 3: steered left from the start, the ship meets the metal box at row 6 and is destroyed; with
	 * no input it breaks the wooden box at row 21 by touching it and goes on.
	 */
	@Test
	public void strongBoxDestroysTheShipWeakBoxBreaks() {
		Host h = Play.menu(2);
		Play.go(h);
		Play.until(h, () -> MRenderer.podestartar, 600);
		Player p = MRenderer.player;
		// Held for 40 frames, which puts the ship in lane 2 before it reaches the box.
		h.run("key DPAD_LEFT down");
		h.run("frames 40");
		h.run("key DPAD_LEFT up");
		Play.until(h, () -> p.morreu, 200);
		// The pattern accepts row 5 or 6 for the crash, in lane 2.
		assertTrue(Host.nave(p), Host.nave(p).matches("ship: row=[56] slot=2 .*"));
		Play.until(h, () -> MRenderer.podestartar, 200);
		// The tap starts the next run, which is then taken with no input.
		h.run("tap 400 240");
		Play.until(h, () -> Host.linha(p) >= 20, 400);
		// Counted at row 20 and again at row 22, so exactly one box goes between them.
		int caixas = Host.caixas();
		Play.until(h, () -> Host.linha(p) >= 22, 100);
		assertEquals(caixas - 1, Host.caixas());
		assertFalse(p.morreu);
		// An unchanged speed of 49 shows that breaking the box did not slow the ship.
		assertEquals(49, p.velocidade_frente, 0);
	}
}
