/*
 * Checks that coins earned in one run survive an activity restart in the same process, both in
 * MyDevice storage and in what the level select reads.
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.menus.Coins;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.plus.MyDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class CoinsTest {

	/** Finishing level 1 (new, perfect) earns 16 coins, stored through MyDevice and shown again after the next start. */
	@Test
	public void coinsEarnedByFinishingAreKeptAcrossStarts() {
		Host h = new Host();
		h.start();
		Play.menu(h);
		// A fresh start must give 0, not the -1 default passed in.
		assertEquals(0, MyDevice.getInteger("dindin", -1));
		Play.passaNivel1(h);
		h.run("frames 40");
		assertEquals(16, MyDevice.getInteger("dindin", -1));
		assertEquals(16, (int) ReflectionHelpers.getStaticField(Coins.class, "dinero"));
		h.run("back");
		h.run("frames 5");
		Play.sai(h);

		// restart destroys this MainActivity and builds a new one, keeping preferences and files,
		// so the 16 must come back from storage.
		h.restart();
		Play.menu(h);
		h.run("tap 400 271");
		Play.until(h, () -> Telas.id == Telas.LVLSEL, 10);
		// nums is read only after the level select opens, from the coins loaded at the new start.
		assertEquals("[6, 1]", Arrays.toString((int[]) ReflectionHelpers.getStaticField(Coins.class, "nums")));
		assertEquals(16, MyDevice.getInteger("dindin", -1));
	}
}
