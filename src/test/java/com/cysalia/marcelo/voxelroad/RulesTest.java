package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.globalvalues.Cristais;
import com.cysalia.marcelo.voxelroad.globalvalues.LvlStats;
import com.cysalia.marcelo.voxelroad.menus.CheckPoints;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.threed.jpct.FrameBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules play rests on: progress merging, checkpoint gems, which gems are mandatory. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/** A level's saved state only rises; difficulty rises on its own and is kept only once passed. */
	@Test
	public void progressOnlyRises() {
		// The state sits at bit 24 and up, with the difficulty in the low bits. State 1 is 1 <<
		// 24, which is 16777216.
		int available = LvlStats.compareSet(0, 0, 1);
		assertEquals(1 << 24, available);
		// While the level is only available, a difficulty of 4 is not kept.
		assertEquals(1 << 24, LvlStats.compareSet(available, 4, 1));
		// Passing the level keeps the difficulty that comes with it.
		int passed = LvlStats.compareSet(available, 4, 2);
		assertEquals(2, LvlStats.getState(passed));
		assertEquals(4, LvlStats.getDificulty(passed));
		int diamond = LvlStats.compareSet(passed, 4, 4);
		// The diamond state 4 with difficulty 4 is (4 << 24) | 4 = 67108868.
		assertEquals((4 << 24) | 4, diamond);
		// A lower state or difficulty leaves the saved value as it is.
		assertEquals(diamond, LvlStats.compareSet(diamond, 4, 2));
		assertEquals(diamond, LvlStats.compareSet(diamond, 3, 1));
		// The difficulty rises from 3 to 4 while the state stays 2.
		assertEquals((2 << 24) | 4, LvlStats.compareSet((2 << 24) | 3, 4, 2));
	}

	/** fill() counts up to three checkpoint gems; each disconta() spends one; none left, none spent. */
	@Test
	public void checkpointGems() {
		// This test has no sound.
		ManejaEfeitos.playSound = false;
		FrameBuffer fb = new FrameBuffer(800, 480);
		CheckPoints.init(fb);
		CheckPoints.newLevel();
		// Before fill there is no gem, so none is spent.
		assertFalse(CheckPoints.disconta());
		CheckPoints.fill();
		// The count is read only after blit stops returning true.
		show(fb);
		assertEquals(3, gems());
		for (int i = 2; i >= 0; i--) {
			assertTrue(CheckPoints.disconta());
			show(fb);
			assertEquals(i, gems());
		}
		assertFalse(CheckPoints.disconta());
		CheckPoints.fill();
		show(fb);
		assertEquals(3, gems());
	}

	/** Only green gems (3, 4, either sign) are mandatory; the checkpoint and power-ups are not. */
	@Test
	public void greenGemsAreTheMandatoryOnes() {
		for (int g : new int[] {3, -3, 4, -4})
			assertTrue(Cristais.isToGetCrystal(g));
		for (int g : new int[] {1, -1, 2, 5, 6, 7})
			assertFalse(Cristais.isToGetCrystal(g));
	}

	private static void show(FrameBuffer fb) {
		// Calls blit until it returns false, at most 1000 times.
		for (int i = 0; i < 1000 && CheckPoints.blit(fb, 20); i++) ;
	}

	private static int gems() {
		return ReflectionHelpers.getStaticField(CheckPoints.class, "quantosCP");
	}
}
