package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.Dialogs;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.utils.Stats;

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
public class InGameAdsTest {

	/**
	 * ad() returns the text after this prefix, so a line ending in
	 * "ad_unit_id=YOUR_VIDEO_AD_UNIT_ID" gives "VIDEO_AD_UNIT_ID".
	 */
	static final String AD = "started: ComponentInfo{com.cysalia.marcelo.voxelroad/com.google.android.gms.ads.AdActivity} ad_unit_id=YOUR_";

	/**
	 * Null when no line in the batch records the ad activity starting.
	 */
	static String ad(List<String> lines) {
		for (String l : lines) if (l.startsWith(AD)) return l.substring(AD.length());
		return null;
	}

	/**
	 * Falls before the checkpoint until AdControlEspecial shows an ad (PREADS then the video, or an interstitial) and
	 * play comes back; a give-up in that death's fade; then give-ups, with the play-time counter set past its 160 s
	 * rather than played, until the 30% draw shows an ad on level select, which goes on working.
	 */
	@Test
	public void adsAfterDeathsAndGiveUpsAndPlayGoesOn() {
		Host h = Play.menu(0);
		Play.joga(h);
		String unit = null;
		boolean preads = false;
		// At most 12 deaths. Each run stops at the first frame that can restart or has started an
		// ad, and PREADS is read from that same batch of lines.
		for (int i = 0; i < 12 && unit == null; i++) {
			Play.steerOff(h);
			List<String> lines = new ArrayList<String>();
			Play.until(h, () -> MRenderer.podestartar || ad(lines) != null, 600, lines);
			preads = lines.toString().contains("dialog=PREADS text=[RELAX AND CHECK OUT OUR ADVERTISEMENTS]");
			unit = ad(lines);
		}
		assertEquals(preads ? "VIDEO_AD_UNIT_ID" : "INTERSTITIAL_AD_UNIT_ID", unit);
		// BACK is only sent once saiuparaad has cleared, so it reaches the game's PAUSA dialog.
		Play.until(h, () -> !MRenderer.saiuparaad, 10);
		assertFalse(MRenderer.saiuparaad);
		h.run("back");
		assertTrue(h.run("frames 1").get(0).contains("dialog=PAUSA"));
		// On PAUSA, 400 302 is the give-up that returns to LVLSEL.
		h.run("tap 400 302");
		h.run("frames 5");
		assertEquals(Telas.LVLSEL, Telas.id);

		unit = null;
		// With a 30% draw, all 15 give-ups miss with odds of 0.7^15, about 0.5%.
		for (int i = 0; i < 15 && unit == null; i++) {
			// Set again before every give-up, so each one passes the 160 s threshold.
			Stats.secondsjogadosauxtoad = 161;
			h.run("tap 400 432");
			Play.until(h, () -> Telas.id == -1, 300);
			h.run("back");
			h.run("frames 1");
			h.run("tap 400 302");
			unit = ad(h.run("frames 5"));
		}
		assertTrue(unit, "VIDEO_AD_UNIT_ID".equals(unit) || "INTERSTITIAL_AD_UNIT_ID".equals(unit));
		// After the ad, GO! still starts the level and no dialog is left open.
		h.run("tap 400 432");
		Play.until(h, () -> Telas.id == -1, 300);
		assertEquals(-1, Telas.id);
		assertEquals(Dialogs.EMPTY, Dialogs.qual);
	}
}
