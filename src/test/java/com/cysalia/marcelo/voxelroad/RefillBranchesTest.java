/*
 * Tests two ways out of REF1 in one level 1 run, each reached once Play.outOfGems has spent the
 * checkpoint gems: a rewarded video closed before its reward, then NO. Each must bring the ship
 * back to the level start at z 0 without the checkpoint.
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.Dialogs;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class RefillBranchesTest {

	/** REF1's other ends: a video closed before its reward says so and restarts the level; NO restarts it. */
	@Test
	public void videoClosedEarlyAndNoRestartTheLevel() {
		Host h = Play.menu(0);
		Play.joga(h);
		Play.outOfGems(h);
		// The next rewarded ad closes before it rewards, so the WATCH tap at 400 207 gets no
		// refill.
		RewardedAd.closeNextBeforeReward();
		h.run("tap 400 207");
		List<String> lines = new ArrayList<String>();
		Play.until(h, () -> MRenderer.podestartar, 300, lines);
		assertTrue(lines.toString(), lines.contains("toast: YOU NEED TO WATCH THE WHOLE VIDEO!"));
		assertFalse(MRenderer.player.pegouCP);
		assertEquals(0, MRenderer.player.posjPCT.z, 0.01f);

		// This tap starts the run again so that outOfGems can reach REF1 a second time.
		h.run("tap 400 240");
		Play.outOfGems(h);
		assertEquals(Dialogs.REF1, Dialogs.qual);
		h.run("tap 400 296");
		lines.clear();
		Play.until(h, () -> MRenderer.podestartar, 300, lines);
		// With no "started:" line, NO opened no activity such as the ad.
		assertFalse(lines.toString().contains("started:"));
		assertFalse(MRenderer.player.pegouCP);
		assertEquals(0, MRenderer.player.posjPCT.z, 0.01f);
	}
}
