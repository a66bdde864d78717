/*
 * Plays level 1 until the ship passes z = 20, pauses with back and checks that the ship holds
 * still. It resumes with CONTINUE, pauses again through an activity pause and resume, and gives up
 * with EXIT. It then restarts to check which music track the in-game device loads. State is read
 * from MRenderer, Stats and ManejaModelos statics.
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Player;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;
import com.cysalia.marcelo.voxelroad.utils.Stats;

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
public class PauseTest {

	/** Back pauses the run and CONTINUE resumes it; the activity pausing pauses it; EXIT gives up; the level's music at the next start. */
	@Test
	public void pauseContinueExit() {
		Host h = Play.menu(0);
		Play.go(h);
		Play.tutorial(h);
		h.run("tap 400 240");
		Player p = Play.ship();
		// The ship must already be moving, so an unchanged z during the pause shows the pause and
		// not a ship yet to start.
		Play.until(h, () -> p.posjPCT.z > 20, 200);
		h.run("back");
		String r = h.run("frames 5").get(0);
		assertTrue(r, r.startsWith("screen=GAME dialog=PAUSA") && r.contains("GAME PAUSED"));
		float z = p.posjPCT.z;
		h.run("frames 30");
		// A delta of 0: paused frames must leave z exactly as it was.
		assertEquals(z, p.posjPCT.z, 0);
		h.run("tap 400 227");
		assertTrue(h.run("frames 10").get(0).startsWith("screen=GAME dialog=none"));
		assertFalse(MRenderer.pausado);
		assertTrue(p.posjPCT.z > z);
		h.run("pause");
		h.run("resume");
		// After the activity pauses and resumes, the run comes back in the PAUSA dialog rather
		// than running.
		assertTrue(h.run("frames 5").get(0).startsWith("screen=GAME dialog=PAUSA"));
		h.run("tap 400 302");
		assertTrue(Play.until(h, () -> Telas.id == Telas.LVLSEL, 60).contains("dialog=none"));
		// EXIT counts one give-up and leaves stats for one level.
		assertEquals(1, Stats.desistidas);
		assertEquals(1, ManejaModelos.myValues.lvl_stats.size());
		// The next start plays the title on the in-game device; the same level then loads its own track again.
		h.run("back");
		Play.until(h, () -> Telas.id == Telas.MENU1, 20);
		Play.sai(h);
		h.restart();
		Play.menu(h);
		Play.go(h);
		Play.until(h, () -> MRenderer.podestartar, 300);
		Object d = ReflectionHelpers.getStaticField(ManejaEfeitos.class, "musicdevice_ingp");
		// lastsource holds the path of the last track given to the in-game device.
		String faixa = ReflectionHelpers.getField(d, "lastsource");
		assertTrue(faixa, faixa.endsWith("/music1.ogg"));
	}
}
