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
public class TunnelsTest {

	/** Level 4, no input: the ship starts on a tunnel and drives over it, then under a tunnel and a merged one, to the finish. */
	@Test
	public void overAndUnderTunnels() {
		Host h = Play.menu(3);
		Play.go(h);
		// The start tap is sent only once podestartar is true.
		Play.until(h, () -> MRenderer.podestartar, 600);
		Player p = MRenderer.player;
		h.run("tap 400 240");
		Play.until(h, () -> Host.linha(p) == 5, 200);
		// At linha 5 the ship is on top of the tunnel, about 3.5 up.
		assertEquals(3.5f, Host.altura(p), 0.5f);
		assertFalse(p.wasintunnel);
		Play.until(h, () -> Host.linha(p) == 12, 200);
		// At linha 12 it drives under one, at altura 0.
		assertEquals(0f, Host.altura(p), 0.1f);
		assertTrue(p.wasintunnel);
		Play.until(h, () -> Host.linha(p) == 20, 200);
		assertTrue(p.wasintunnel);
		Play.until(h, () -> p.finishou, 200);
		assertFalse(p.morreu);
	}
}
