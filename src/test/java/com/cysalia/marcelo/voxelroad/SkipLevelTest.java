package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.DialogSkip;
import com.cysalia.marcelo.voxelroad.menus.Dialogs;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.plus.MyDevice;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;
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
public class SkipLevelTest {

	/**
	 * Fourteen deaths on a level never passed, with 20 coins: the skip dialog; YES takes the 20
	 * coins, marks the level skipped and unlocks the next.
	 */
	@Test
	public void skipAfterFourteenDeathsMarksTheLevelSkipped() {
		Host h = new Host();
		h.start();
		// Twenty coins is exactly the skip's price.
		MyDevice.saveInteger("dindin", 20);
		Play.menu(h);
		Play.joga(h);
		// Held left, the ship leaves the road; each restart waits for a key.
		h.run("key DPAD_LEFT down");
		for (int i = 0; i < 2000 && Dialogs.qual != Dialogs.SKIPLEVEL; i++) {
			// Each restart waits for a key, so the press is sent again to start the next run.
			if (MRenderer.podestartar) h.run("key DPAD_LEFT down");
			h.run("frames 5");
			// The dialog must show by the fourteenth death.
			assertTrue(Stats.mortesAuxToSkip < 14 || Dialogs.qual == Dialogs.SKIPLEVEL);
		}
		assertEquals(Dialogs.SKIPLEVEL, Dialogs.qual);
		h.run("key DPAD_LEFT up");
		DialogSkip d = ReflectionHelpers.getStaticField(Dialogs.class, "atual");
		// The dialog must be ready before YES can be tapped.
		Play.until(h, d::isReady, 100);
		Play.toca(h, ReflectionHelpers.getField(d, "yes"));
		Play.until(h, () -> Telas.id == Telas.LVLSEL, 10);
		assertTrue(h.run("frames 10").get(0).contains("LEVEL 2"));
		// Twenty minus 20 leaves 0.
		assertEquals(0, MyDevice.getInteger("dindin", -1));
		// 134217728 is 8 << 24, the skipped state. 16777216 is 1 << 24, the next level available.
		// Both have difficulty 0.
		assertEquals("[134217728, 16777216]", ManejaModelos.myValues.lvl_stats.toString());
	}
}
