/*
 * Drives a perfect first pass of level 1 and checks the crystal counter, the coins, the level
 * select and that the saved stats survive a reload from storage.
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.plus.MyDevice;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class FinishTest {

	/**
	 * A perfect first pass of level 1: all green gems, LEVEL COMPLETED with the diamond line,
	 * 10 + 6 coins, back to level select on level 2, progress saved and read back as at a start.
	 */
	@Test
	public void perfectPassSavesProgress() {
		Host h = Play.menu(0);
		Play.go(h);
		// Level 1 starts with three crystals counted; the perfect pass must leave 0.
		assertEquals(3, MRenderer.cristais1aux);
		Play.tutorial(h);
		h.run("tap 400 240");
		String r = Play.until(h, () -> MRenderer.completou_level_perf, 1500);
		assertTrue(r, r.contains("LEVEL COMPLETED") && r.contains("you got diamond! (no checkpoint used)"));
		assertEquals(0, MRenderer.cristais1aux);
		assertEquals(16, MyDevice.getInteger("dindin", -1));
		Play.until(h, () -> Telas.id == Telas.LVLSEL, 600);
		assertTrue(h.run("frames 60").get(0).contains("LEVEL 2"));
		// (4 << 24) | 4 is 67108868 for level 1, and 1 << 24 is 16777216 for level 2.
		Integer[] saved = {(4 << 24) | 4, 1 << 24};
		assertEquals(Arrays.asList(saved), ManejaModelos.myValues.lvl_stats);
		// Dropping myValues and calling loadMyStats makes the last assertion check what was
		// written, not the list kept in memory.
		ManejaModelos.myValues = null;
		ReflectionHelpers.callStaticMethod(ManejaModelos.class, "loadMyStats");
		assertEquals(Arrays.asList(saved), ManejaModelos.myValues.lvl_stats);
	}
}
