package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Player;
import com.cysalia.marcelo.voxelroad.utils.Stats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class HazardsTest {

	/** A run from the start (or past row 8) steered to one side until the hazard on that side ends it. */
	private static void desvia(Host h, String tecla, boolean adiante) {
		// Waits for the next run, taps it off and lets it pass row 8 before steering.
		if (adiante) {
			Play.until(h, () -> MRenderer.podestartar, 400);
			h.run("tap 400 240");
			Play.until(h, () -> Host.linha(MRenderer.player) >= 9, 300);
		}
		h.run("key " + tecla + " down");
		h.run("frames 40");
		h.run("key " + tecla + " up");
	}

	/**
	 * Level 3: steered right from the start the ship explodes on the lava; steered left past row 8 it
	 * falls into the holes; steered right past the lava it freezes on the freezing floor. Each one
	 * ends the run, which starts again.
	 */
	@Test
	public void lavaHolesAndFreezingFloorEndTheRun() {
		Host h = Play.menu(2);
		Play.go(h);
		Play.until(h, () -> MRenderer.podestartar, 600);
		Player p = MRenderer.player;
		desvia(h, "DPAD_RIGHT", false);
		Play.until(h, () -> p.morreu, 200);
		// The right-hand lava ends the first run in lane 4 at row 4.
		assertTrue(Host.nave(p), Host.nave(p).startsWith("ship: row=4 slot=4 "));
		desvia(h, "DPAD_LEFT", true);
		Play.until(h, () -> p.caiu, 200);
		desvia(h, "DPAD_RIGHT", true);
		Play.until(h, () -> p.out_of_fuel, 200);
		// out_of_fuel together with congelou is reported as frozen.
		assertTrue(Host.nave(p), Host.nave(p).endsWith(" frozen"));
		Play.until(h, () -> MRenderer.podestartar, 400);
		// Three ends on this level, one for each hazard.
		assertEquals(3, Stats.mortesfaseatual);
	}
}
