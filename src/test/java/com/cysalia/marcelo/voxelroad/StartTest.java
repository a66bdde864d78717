package com.cysalia.marcelo.voxelroad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class StartTest {

	/** Launch to the main menu through the title; back opens EXIT and its YES finishes the activity. */
	@Test
	public void launchReachesMainMenuAndExitQuits() {
		Host h = new Host();
		h.start();
		// 120 frames run through the splash to the title.
		h.run("frames 120");
		// The prompt blinks (300 ms off, 1 s on).
		boolean prompt = false;
		// Up to 60 frames, to catch the prompt in its visible phase.
		for (int i = 0; i < 60 && !prompt; i++)
			prompt = h.run("frames 1").get(0).contains("TOUCH THE SCREEN TO CONTINUE");
		assertTrue(prompt);
		h.run("tap 400 240");
		assertTrue(h.run("frames 60").get(0).startsWith("screen=MENU1 dialog=none"));
		// The reply to back still shows MENU1. The EXIT dialog appears in the following frames.
		assertTrue(h.run("back").get(0).startsWith("screen=MENU1"));
		assertTrue(h.run("frames 20").get(0).startsWith("screen=MENU1 dialog=EXIT"));
		h.run("tap 314 227");
		List<String> fim = h.run("frames 60");
		// The last line reports the activity finished.
		assertEquals("finished", fim.get(fim.size() - 1));
	}
}
