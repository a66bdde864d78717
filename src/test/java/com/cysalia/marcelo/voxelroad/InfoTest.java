/*
 * Drives the game from a fresh start to MENU1, then reads the first status line of the frames
 * after each tap to check that the credits dialog opens and closes.
 */
package com.cysalia.marcelo.voxelroad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class InfoTest {

	/** MENU1's info button opens the credits; a tap anywhere closes them. */
	@Test
	public void infoOpensAndAnyTapClosesIt() {
		Host h = new Host();
		h.start();
		Play.menu(h);
		h.run("tap 773 453");
		String l = h.run("frames 2").get(0);
		assertTrue(l, l.startsWith("screen=MENU1 dialog=INFO") && l.contains("GAME & MUSIC by JORDAN BLAKE"));
		// The tap lands away from the info button, and the dialog still closes.
		h.run("tap 100 300");
		l = h.run("frames 2").get(0);
		assertTrue(l, l.startsWith("screen=MENU1 dialog=none") && !l.contains("JORDAN"));
	}
}
