/*
 * From a first start with 50 coins, reaches ship select through level select and checks that a
 * locked ship cannot be taken and that unticking Random is saved. It then wins a ship with the
 * winnew button and the capsule's four taps, selects it and loads a level with it. Choices are
 * read back from MRenderer.preferences under "mychar" and "randomship".
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.menus.TelaShipSel;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.plus.MyDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class ShipSelectTest {

	/**
	 * A locked ship shows LOCKED and SELECT does not take it; Random off is saved; a ship won with
	 * 50 coins is taken by SELECT, saved, and used by the next level load.
	 */
	@Test
	public void selectTakesOnlyUnlockedShipsAndTheChoiceIsUsedAtLoad() {
		Host h = new Host();
		h.start();
		MyDevice.saveInteger("dindin", 50);
		Play.menu(h);
		h.run("tap 400 271");
		h.run("frames 10");
		h.run("tap 752 432");
		Play.until(h, () -> Telas.id == Telas.SHIPSEL, 10);
		Object tela = Telas.getScreen(Telas.SHIPSEL);
		for (String p : new String[] {"down 500 240", "move 450 240", "move 400 240", "up 400 240"}) {
			h.run(p);
			h.run("frames 1");
		}
		String l = h.run("frames 30").get(0);
		assertTrue(l, l.contains(", LOCKED]") && !l.contains("Ship A,"));
		Play.toca(h, ReflectionHelpers.getField(tela, "start"));
		assertEquals(Telas.SHIPSEL, Telas.id);
		// mychar is still 0, so SELECT on the locked ship saved nothing.
		assertEquals(0, MRenderer.preferences.getInt("mychar", 0));
		// The tick box turns Random off; both the flag and the saved preference must then be
		// false.
		Play.marca(h, ReflectionHelpers.getField(tela, "box_random"));
		assertFalse(GameConfigs.RandomShip || MRenderer.preferences.getBoolean("randomship", true));

		Play.toca(h, ReflectionHelpers.getField(tela, "winnew"));
		h.run("frames 10");
		// Four taps open the capsule, as they do after the NEWSHIP banner.
		for (int i = 0; i < 4; i++) {
			h.run("tap 400 240");
			h.run("frames 15");
		}
		h.run("frames 30");
		h.run("tap 752 432");
		Play.until(h, () -> Telas.id == Telas.SHIPSEL, 10);
		int n = ReflectionHelpers.getStaticField(TelaShipSel.class, "lastShip");
		// lastShip is the won ship's index and its letter is 'A' + n, so n 2 must show "Ship C".
		assertTrue(n > 0 && h.run("frames 2").get(0).endsWith(", Ship " + (char) ('A' + n) + ", SELECT]"));
		Play.toca(h, ReflectionHelpers.getField(tela, "start"));
		Play.until(h, () -> Telas.id == Telas.LVLSEL, 10);
		assertEquals(n, MRenderer.preferences.getInt("mychar", 0));
		h.run("frames 10");
		h.run("tap 400 432");
		Play.until(h, () -> Telas.id == -1, 300);
		// The loaded level's description names the ship chosen by SELECT.
		assertEquals("playing with Ship " + (char) ('A' + n), MRenderer.desc);
	}
}
