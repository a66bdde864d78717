/*
 * Starts at MENU1 with level 1 passed and opens level select to check the listed levels. It then
 * rebuilds the GL surface, goes back to MENU1 and returns, picks level 1 and loads it into play.
 * Frames are stepped through the Host, and screen state is read from Telas statics and private
 * fields.
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.BotaoLvlContainer;
import com.cysalia.marcelo.voxelroad.menus.Telas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class LevelSelectTest {

	/** Level 1 passed: two levels listed, level 2 selected; BACK leaves; a tap picks level 1; GO! loads it. */
	@Test
	public void pickLevelAndGo() {
		Host h = Play.menu(1);
		h.run("tap 400 271");
		assertTrue(Play.until(h, () -> Telas.id == Telas.LVLSEL, 60).contains("LEVEL 2"));
		// One entry per listed level: levels 1 and 2.
		assertEquals(2, ((List<?>) ReflectionHelpers.getField(Telas.getScreen(Telas.LVLSEL), "lvl_container")).size());
		// A new GL context: the shown level buttons take the reloaded shader too.
		List<BotaoLvlContainer> niveis = ReflectionHelpers.getField(Telas.getScreen(Telas.LVLSEL), "lvl_container");
		Host.ShadowGLView gl = ReflectionHelpers.getField(h, "gl");
		// Calling the renderer's surface callbacks directly simulates a recreated GL surface on
		// the same 800x480 screen.
		gl.renderer.onSurfaceCreated(Host.GL, null);
		gl.renderer.onSurfaceChanged(Host.GL, 800, 480);
		h.run("frames 2");
		// assertSame compares identity, so a button still holding the shader from before the
		// rebuild fails.
		assertSame(MRenderer.myWhiteShader, ReflectionHelpers.getField(ReflectionHelpers.getField(niveis.get(0).getBotaoLvl(), "fase_borda"), "shader"));
		h.run("tap 27 27");
		Play.until(h, () -> Telas.id == Telas.MENU1, 60);
		h.run("tap 400 271");
		Play.until(h, () -> Telas.id == Telas.LVLSEL, 60);
		h.run("frames 30");
		// The selection moves from level 2 to level 1, and the screen text must show it within
		// five frames.
		h.run("tap 113 198");
		assertTrue(h.run("frames 5").get(0).contains("LEVEL 1"));
		h.run("tap 400 432");
		Play.until(h, () -> Telas.id == Telas.LOADING, 10);
		assertTrue(h.run("frames 2").get(0).contains("LOADING..."));
		Play.until(h, () -> Telas.id == -1, 600);
		assertTrue(h.run("frames 30").get(0).contains("WELCOME TO VOXELROAD!"));
		// MRenderer.toload is 1, the tapped level, not level 2, which was selected on entry.
		assertEquals(1, MRenderer.toload);
	}
}
