package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class PowerUpsTest {

	/**
	 * Reads one of Player's private static boolean flags by name.
	 */
	private static boolean pulo(String tipo) {
		return ReflectionHelpers.getStaticField(Player.class, tipo);
	}

	/** Highest point over n frames. */
	private static float pico(Host h, int n) {
		float max = 0;
		for (int i = 0; i < n; i++) {
			h.frames(1);
			max = Math.max(max, Host.altura(MRenderer.player));
		}
		return max;
	}

	/**
	 * Level 2, crystals in the ship's path: the double jump gives one more jump in the air (a plain jump
	 * tops at 5.2), the flap one per press, the shooter turns the jump key into shots that break the box
	 * on the tunnel ahead, and the turbo raises the speed to 93.
	 */
	@Test
	public void powerUpsPickedInThePath() {
		Host h = Play.menu(1);
		Play.go(h);
		Play.until(h, () -> MRenderer.podestartar, 600);
		Player p = MRenderer.player;
		h.run("tap 400 240");
		// Waits for the power-up and for the ship to be back on the ground, so each jump starts
		// from the floor.
		Play.until(h, () -> pulo("allowDoubleJump") && Host.altura(p) < 0.1f, 200);
		h.run("key SPACE down");
		// Eight frames held, four released, then a second press in the air. The peak must pass 7,
		// above a plain jump's 5.2.
		h.run("frames 8");
		h.run("key SPACE up");
		h.run("frames 4");
		h.run("key SPACE down");
		assertTrue(pico(h, 40) > 7);
		h.run("key SPACE up");
		Play.until(h, () -> pulo("allowFlapJump") && Host.altura(p) < 0.1f, 300);
		// Four presses 6 frames apart. Each press is one flap, so the peak must pass 12.
		for (int i = 0; i < 4; i++) {
			h.run("key SPACE down");
			h.run("frames 6");
			h.run("key SPACE up");
			h.run("frames 6");
		}
		assertTrue(pico(h, 20) > 12);
		// Waits for the shooter and for row 34, which is before the box's tunnel.
		Play.until(h, () -> p.atirador != 0 && Host.linha(p) >= 34, 300);
		assertEquals(1, Host.caixas());
		// Up to three shots, 20 frames apart, stopping once the box is gone.
		for (int i = 0; i < 3 && Host.caixas() == 1; i++) {
			h.run("key SPACE down");
			h.run("frames 4");
			h.run("key SPACE up");
			h.run("frames 16");
		}
		assertEquals(0, Host.caixas());
		// The ship is still short of row 38 and on the ground, so the box broke before the ship
		// reached it.
		assertTrue(Host.linha(p) < 38 && Host.altura(p) < 0.1f);
		Play.until(h, () -> p.turbo, 300);
		Play.until(h, () -> p.velocidade_frente == 93, 100);
	}
}
