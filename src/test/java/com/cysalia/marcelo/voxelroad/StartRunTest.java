/*
 * Walks level 1's tutorial page by page from a first start, reading each page's title from the
 * report line. The ship must neither start nor move until the tap that follows the one closing the
 * last page.
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class StartRunTest {

	/**
	 * Level 1: the tutorial's pages come first (a key does not skip them), one per tap 300+ ms
	 * apart; the next release starts the ship.
	 */
	@Test
	public void tutorialThenReleaseStarts() {
		Host h = Play.menu(0);
		Play.go(h);
		Play.until(h, () -> MRenderer.podestartar, 300);
		String[] pages = {"WELCOME TO VOXELROAD!", "USE THE BUTTONS", "COLLECT ALL GREEN GEMS", "GOOD LUCK!"};
		assertTrue(h.run("frames 25").get(0).contains(pages[0]));
		// A key press on the first page leaves that page shown and the run unstarted.
		h.run("key SPACE down");
		h.run("key SPACE up");
		assertTrue(h.run("frames 5").get(0).contains(pages[0]));
		assertFalse(MRenderer.start);
		for (int i = 1; i < pages.length; i++) {
			h.run("tap 400 240");
			String r = h.run("frames 25").get(0);
			assertTrue(r, r.contains(pages[i]));
		}
		// This tap only closes the last page; the run waits for the next one.
		h.run("tap 400 240");
		assertFalse(h.run("frames 25").get(0).contains("GOOD LUCK!"));
		assertFalse(MRenderer.start);
		assertEquals(0, Play.ship().posjPCT.z, 0.01);
		// This tap starts the run; 30 frames later the ship must be past z 10.
		h.run("tap 400 240");
		h.run("frames 30");
		assertTrue(MRenderer.start);
		assertTrue(Play.ship().posjPCT.z > 10);
	}
}
