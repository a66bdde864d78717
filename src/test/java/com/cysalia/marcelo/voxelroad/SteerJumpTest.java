package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.Player;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.menus.Telas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class SteerJumpTest {

	/**
	 * Level 1 steered and jumped with the on-screen buttons and the keys, then, after options'
	 * SPECIAL, with a drag in the left half and a press in the right half; no gem is missed.
	 */
	@Test
	public void buttonsKeysAndSwipe() {
		Host h = Play.menu(0);
		Play.go(h);
		Play.tutorial(h);
		h.run("tap 400 240");
		Player p = Play.ship();
		// 50 430 is the left button.
		steer(h, p, 10, "down 50 430", "up 50 430", true);
		steer(h, p, 30, "key DPAD_RIGHT down", "key DPAD_RIGHT up", false);
		// 730 430 is the jump button.
		jump(h, p, 72, "down 730 430", "up 730 430");
		jump(h, p, 135, "key SPACE down", "key SPACE up");
		Play.until(h, () -> p.posjPCT.z > 200, 200);
		// out_of_fuel staying false is the check that no gem was missed.
		assertFalse(p.out_of_fuel);

		h.run("back");
		// Back, then 400 302, leaves the level for level select.
		h.run("tap 400 302");
		Play.until(h, () -> Telas.id == Telas.LVLSEL, 60);
		// 27 27 goes back to MENU1, and 250 271 opens OPTIONS.
		h.run("tap 27 27");
		Play.until(h, () -> Telas.id == Telas.MENU1, 60);
		h.run("tap 250 271");
		Play.until(h, () -> Telas.id == Telas.OPTIONS, 60);
		// controls[0] is SPECIAL. It is tapped at its top-left corner, x_ini and y_ini.
		Object special = ((Object[]) ReflectionHelpers.getField(Telas.getScreen(Telas.OPTIONS), "controls"))[0];
		h.run("tap " + ReflectionHelpers.getField(special, "x_ini") + " " + ReflectionHelpers.getField(special, "y_ini"));
		h.run("back");
		Play.until(h, () -> Telas.id == Telas.MENU1, 60);
		// SPECIAL turns the on-screen controls off.
		assertFalse(GameConfigs.onScreenControls);
		Play.go(h);
		// Replaying level 1 shows the tutorial again.
		assertTrue(h.run("frames 60").get(0).contains("WELCOME"));
		Play.tutorial(h);
		h.run("tap 400 240");
		Play.until(h, () -> p.posjPCT.z > 10, 100);
		// The drag in the left half starts here, before steer waits.
		h.run("down 200 300");
		h.run("move 195 300");
		steer(h, p, 0, "move 150 300", "up 150 300", true);
		// A press in the right half jumps.
		jump(h, p, 72, "down 600 300", "up 600 300");
		Play.until(h, () -> p.posjPCT.z > 135, 200);
		assertFalse(p.out_of_fuel);
	}

	/** From z on, holds a direction until the ship has moved 1.5 sideways. */
	private static void steer(Host h, Player p, float z, String press, String release, boolean left) {
		// Waits for the ship to pass z before pressing.
		Play.until(h, () -> p.posjPCT.z > z, 200);
		float x = p.posjPCT.x;
		h.run(press);
		// x falls to the left, so left means x below the start minus 1.5.
		Play.until(h, () -> left ? p.posjPCT.x < x - 1.5f : p.posjPCT.x > x + 1.5f, 100);
		h.run(release);
	}

	/** From z on, holds jump until the ship is 3 up, then lets it land. */
	private static void jump(Host h, Player p, float z, String press, String release) {
		Play.until(h, () -> p.posjPCT.z > z, 200);
		h.run(press);
		// A negative y is up, so y below -3 is 3 up. y above 0 is back on the ground.
		Play.until(h, () -> p.posjPCT.y < -3, 60);
		h.run(release);
		Play.until(h, () -> p.posjPCT.y > 0, 100);
	}
}
