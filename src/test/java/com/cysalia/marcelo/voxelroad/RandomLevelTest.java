package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Player;
import com.cysalia.marcelo.voxelroad.level.Level;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;
import com.cysalia.marcelo.voxelroad.utils.Slot;
import com.cysalia.marcelo.voxelroad.utils.Stats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class RandomLevelTest {

	/**
	 * Level 6 has no file: it is generated, shows its title, starts on a key after it, and is
	 * finished with the keys, without a death (steer to the lane with floor ahead, jump every
	 * gap), unlocking level 7.
	 */
	@Test
	public void generatedLevelSixIsFinished() {
		// With five levels passed, level 6 is the one available and selected.
		Host h = Play.menu(5);
		Play.go(h);
		String r = h.run("frames 5").get(0);
		assertTrue(r, r.contains("level6"));
		assertEquals(6, MRenderer.toload);
		// After these 60 frames the title is still up, so the level cannot be started yet.
		h.run("frames 55");
		assertFalse(MRenderer.podestartar);
		Play.until(h, () -> MRenderer.podestartar, 300);
		// A key press after the title starts the run.
		h.run("key SPACE down");
		h.run("key SPACE up");
		Player p = Play.ship();
		List<Slot[]> rows = Level.level_atual;
		// Each frame: keep to the side (slot 1 or 5) whose slot is floor in the next rows, switching
		// when only the other one is; hold right or left until the ship is past x 10 or -10; hold
		// jump while the row 8 units ahead has no floor in the ship's slot.
		int side = p.posjPCT.x < 0 ? -1 : 1;
		boolean right = false, left = false, jump = false;
		// 6000 frames caps the run if the level never completes.
		for (int i = 0; i < 6000 && !MRenderer.completou_level; i++) {
			// Rows are 10.5 long in z, e.g. z 42 is row 4.
			int row = (int) (p.posjPCT.z / 10.5f);
			// Seven slots, 7 wide, with slot 3 at x 0, clamped to 0..6. For example, x -14 gives
			// slot 1.
			int slot = Math.max(0, Math.min(6, 3 + Math.round(p.posjPCT.x / 7f)));
			// The row 8 ahead, e.g. z 40 gives (48 / 10.5) = row 4.
			int ahead = (int) ((p.posjPCT.z + 8) / 10.5f);
			boolean hole = ahead < rows.size() && rows.get(ahead)[slot].plat == 0;
			// The side lanes are slots 1 and 5, that is 3 minus or plus 2. The side switches only
			// when the other lane is the one with floor.
			if (!floorAhead(rows, row, 3 + 2 * side) && floorAhead(rows, row, 3 - 2 * side))
				side = -side;
			// A key event is sent only when the wanted state changes, so a held key is not pressed
			// again.
			if (right != (side > 0 && p.posjPCT.x < 10)) {
				right = !right;
				h.run("key DPAD_RIGHT " + (right ? "down" : "up"));
			}
			if (left != (side < 0 && p.posjPCT.x > -10)) {
				left = !left;
				h.run("key DPAD_LEFT " + (left ? "down" : "up"));
			}
			// A negative y is up. Jump is held only while the ship is below 1 unit up, so it never
			// presses again while in the air.
			if (jump != (hole && p.posjPCT.y > -1)) {
				jump = !jump;
				h.run("key SPACE " + (jump ? "down" : "up"));
			}
			h.run("frames 1");
		}
		assertTrue(h.run("frames 150").get(0).contains("LEVEL COMPLETED"));
		assertEquals(0, Stats.mortesfaseatual);
		Play.until(h, () -> Telas.id == Telas.LVLSEL, 600);
		assertTrue(h.run("frames 60").get(0).contains("LEVEL 7"));
		// Seven entries: the six passed levels and level 7, now available.
		assertEquals(7, ManejaModelos.myValues.lvl_stats.size());
	}

	/** Whether the slot is floor in each of the 12 rows after row that is not a gap across the road. */
	private static boolean floorAhead(List<Slot[]> rows, int row, int slot) {
		// Rows past the road's end count as floor.
		for (int j = row + 1; j <= row + 12 && j < rows.size(); j++) {
			boolean gap = true;
			// A row with no floor anywhere is a gap to jump over, not a reason to change lanes.
			for (Slot s : rows.get(j)) gap &= s.plat == 0;
			// Only plat 1 counts as floor here.
			if (!gap && rows.get(j)[slot].plat != 1) return false;
		}
		return true;
	}
}
