/*
 * Turns off music, sounds and vibration and taps the first control choice on the options screen.
 * It checks that these take effect and are written to preferences, restarts the Host and checks
 * that they are read back. It then turns music on again and checks the touch jump in play. Screen
 * objects and their checkboxes are reached through reflection.
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.menus.CheckBox;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class OptionsTest {

	/** Music, sounds, vibration off and SPECIAL: saved in SF2, applied at once, read back at the next start. */
	@Test
	public void togglesApplyAtOnceAndTheNextStartReadsThemBack() {
		Host h = new Host();
		h.start();
		Play.musicaLonga();
		Play.menu(h);
		assertTrue(Play.musica());
		h.run("tap 273 271");
		Play.until(h, () -> Telas.id == Telas.OPTIONS, 10);
		Object op = Telas.getScreen(Telas.OPTIONS);
		for (String b : new String[] {"box0", "box1", "box2"})
			Play.marca(h, ReflectionHelpers.getField(op, b));
		Play.marca(h, ((CheckBox[]) ReflectionHelpers.getField(op, "controls"))[0]);
		assertFalse(Play.musica());
		// One assertFalse over all three flags: any one left on fails it.
		assertFalse(ManejaEfeitos.playSound || ManejaEfeitos.playVibrate || GameConfigs.onScreenControls);
		for (String k : new String[] {"musichab", "soundhab", "vibhab", "qualcontrol"})
			assertFalse(k, MRenderer.preferences.getBoolean(k, true));
		h.run("back");
		h.run("frames 2");
		Play.sai(h);

		h.restart();
		Play.musicaLonga();
		Play.menu(h);
		assertFalse(Play.musica());
		op = Telas.getScreen(Telas.OPTIONS);
		CheckBox[] c = ReflectionHelpers.getField(op, "controls");
		// After the restart, the three boxes read off, controls[0] reads on and controls[1] reads
		// off.
		assertEquals("false false false true false", ((CheckBox) ReflectionHelpers.getField(op, "box0")).ON + " "
				+ ((CheckBox) ReflectionHelpers.getField(op, "box1")).ON + " " + ((CheckBox) ReflectionHelpers.getField(op, "box2")).ON
				+ " " + c[0].ON + " " + c[1].ON);
		h.run("tap 273 271");
		Play.until(h, () -> Telas.id == Telas.OPTIONS, 10);
		// Only music is turned back on, so the control choice made earlier stays in effect for the
		// play that follows.
		Play.marca(h, ReflectionHelpers.getField(op, "box0"));
		assertTrue(Play.musica());
		h.run("back");
		h.run("frames 2");
		// In play, SPECIAL's tutorial and touches: a press in the right half jumps.
		Play.go(h);
		String vistos = "";
		// Runs 20 frames and then taps, up to 10 times, until MRenderer.start. The first line of
		// each batch is kept so the tutorial text can be found in any of them.
		for (int i = 0; i < 10 && !MRenderer.start; i++) {
			vistos += h.run("frames 20").get(0);
			h.run("tap 400 240");
		}
		assertTrue(vistos.contains("TOUCH THE RIGHT OF THE SCREEN TO JUMP!"));
		// x = 600 lies in the right half of the 800-pixel-wide screen. "down" presses without a
		// release.
		h.run("down 600 100");
		h.run("frames 1");
		assertTrue((boolean) ReflectionHelpers.getStaticField(MRenderer.class, "botaoB"));
	}
}
