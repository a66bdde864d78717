package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.Dialogs;
import com.cysalia.marcelo.voxelroad.menus.Telas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class ExitRateTest {

	/**
	 * CLOSE opens EXIT and NO closes it; back and YES quit. On the third start YES opens RATE,
	 * whose OK! records the rating, opens the store page and quits through the exit screen.
	 */
	@Test
	public void exitQuitsAndTheThirdStartAsksForARating() {
		Host h = new Host();
		h.start();
		Play.menu(h);
		// In the 800x480 surface the Host gives the renderer, 27,27 is CLOSE.
		h.run("tap 27 27");
		Play.until(h, () -> Dialogs.qual == Dialogs.EXIT, 10);
		// 486,227 is NO. 314,227 below is YES, and on RATE the same spot is OK!.
		h.run("tap 486 227");
		Play.until(h, () -> Dialogs.qual == Dialogs.EMPTY, 10);
		Play.sai(h);
		h.restart();
		Play.menu(h);
		// The second start quits at once. Only the third asks for a rating.
		Play.sai(h);
		h.restart();
		Play.menu(h);
		// back opens EXIT here, and YES at 314,227 confirms.
		h.run("back");
		h.run("frames 5");
		h.run("tap 314 227");
		assertTrue(h.run("frames 5").get(0).startsWith("screen=MENU1 dialog=RATE"));
		h.run("tap 314 227");
		List<String> l = new ArrayList<String>();
		// Up to 40 frames, stopping at the exit line, since the store page, finish and exit may
		// come in different frames.
		for (int i = 0; i < 40 && !l.contains("exit"); i++) l.addAll(h.run("frames 1"));
		assertTrue(l.toString(), l.contains("started: android.intent.action.VIEW market://details?id=com.cysalia.marcelo.voxelroad"));
		assertTrue(l.toString(), l.contains("finished") && l.contains("exit"));
		assertEquals(Telas.SAIDA, Telas.id);
		assertTrue(MRenderer.preferences.getBoolean("rateou", false));
	}
}
