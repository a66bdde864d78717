/*
 * Plays level 1 until its checkpoint gems are spent, then picks WATCH on REF1. It checks that the
 * ad's activity starts, that the gems are back to three and that the ship stands on its checkpoint
 * row, then finishes the level from there.
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.CheckPoints;
import com.cysalia.marcelo.voxelroad.menus.Dialogs;
import com.cysalia.marcelo.voxelroad.utils.SpriteAux;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class RefillTest {

	/** Out of checkpoint gems: REF1; WATCH plays the rewarded video, whose reward refills the gems; play goes on from the checkpoint to the finish. */
	@Test
	public void watchRefillsGemsAndPlayGoesOnFromCheckpoint() {
		Host h = Play.menu(0);
		Play.joga(h);
		Play.outOfGems(h);
		assertEquals(Dialogs.REF1, Dialogs.qual);
		h.run("tap 400 207");
		List<String> lines = new ArrayList<String>();
		Play.until(h, () -> MRenderer.podestartar, 300, lines);
		// The host reports each started activity as a "started:" line; this one is the ads
		// activity with the app's ad unit id.
		assertTrue(lines.toString(), lines.contains("started: ComponentInfo{com.cysalia.marcelo.voxelroad/com.google.android.gms.ads.AdActivity} ad_unit_id=YOUR_REWARDED_AD_UNIT_ID"));
		assertEquals(3, (int) ReflectionHelpers.getStaticField(CheckPoints.class, "quantosCP"));
		assertTrue(MRenderer.player.ITORestartAtual > MRenderer.ItoStart);
		// The restart row times the block length gives the ship's z, so z matches the checkpoint
		// and not the start.
		assertEquals(MRenderer.player.ITORestartAtual * SpriteAux.comprimentoblocos, MRenderer.player.posjPCT.z, 0.01f);
		// This tap starts the run again from the checkpoint.
		h.run("tap 400 240");
		Play.until(h, () -> MRenderer.completou_level, 400);
		assertTrue(MRenderer.completou_level);
	}
}
