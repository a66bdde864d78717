package com.cysalia.marcelo.voxelroad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.menus.Coins;
import com.cysalia.marcelo.voxelroad.menus.NaveMenu;
import com.cysalia.marcelo.voxelroad.plus.MyDevice;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;
import com.cysalia.marcelo.voxelroad.utils.SDManage;
import com.threed.jpct.FrameBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class MenuRulesTest {

	private final Activity ativ = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * "SF2" is the preferences name the options are saved under.
	 */
	private final SharedPreferences prefs = ativ.getSharedPreferences("SF2", 0);

	/** Spending clamps at 0 and saves at once; a credit saves its total before it is counted up. */
	@Test
	public void coinsClampAtZeroAndAreSavedAtOnce() {
		MyDevice.init(ativ, prefs);
		MyDevice.saveInteger("dindin", 15);
		FrameBuffer fb = new FrameBuffer(800, 480);
		Coins.init(fb);
		// A balance of 15 minus valordeskip ends at 0, not below it.
		Coins.subDin(Coins.valordeskip);
		assertEquals(0, MyDevice.getInteger("dindin", -1));
		assertFalse(Coins.temDinheiro(1));
		Coins.addDin(Coins.porfasenova);
		// porfasenova is saved as the full total (10) before the popup counts it up.
		assertEquals(10, MyDevice.getInteger("dindin", -1));
		// At frames of exactly 16 ms the popup still holds 150 ms, fades and ends.
		for (int i = 0; i < 300; i++) Coins.blit(fb, 16f);
		assertNull(ReflectionHelpers.getStaticField(Coins.class, "numstoadd"));
		// A spend while a credit is still counting up comes off the whole balance.
		Coins.addDin(Coins.prize);
		// Only 5 frames (80 ms) into the count-up when the same prize is taken back.
		for (int i = 0; i < 5; i++) Coins.blit(fb, 16f);
		Coins.subDin(Coins.prize);
		for (int i = 0; i < 300; i++) Coins.blit(fb, 16f);
		assertEquals(10, MyDevice.getInteger("dindin", -1));
		assertEquals(10, (int) ReflectionHelpers.getStaticField(Coins.class, "dinero"));
	}

	/** The rate prompt: third launch, then only after a day and three more launches, never after rating. */
	@Test
	public void ratePromptCountsLaunches() {
		MRenderer.preferences = prefs;
		String vezes = "";
		// Shown only on the third call, then hidden for the next three while lastneg is recent.
		for (int i = 0; i < 6; i++) vezes += MRenderer.showRateButton() ? "S" : "n";
		assertEquals("nnSnnn", vezes);
		// 25 * 3600 * 1000 = 90,000,000 ms, just over a day.
		prefs.edit().putLong("lastneg", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
		for (int i = 0; i < 4; i++) vezes += MRenderer.showRateButton() ? "S" : "n";
		assertEquals("nnSnnnnnSn", vezes);
		// After rateou the prompt stays hidden even with lastneg 0. executes stays 5, so a hidden
		// check does not count launches.
		prefs.edit().putLong("lastneg", 0).putInt("executes", 5).commit();
		MRenderer.rateou();
		assertFalse(MRenderer.showRateButton());
		assertEquals(5, prefs.getInt("executes", 0));
	}

	/** A ship stays unlocked at the next start only when MyDevice and the unlock file agree. */
	@Test
	public void unlockIsKeptOnlyInBothStores() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		ClassParameter<Resources> r = ClassParameter.from(Resources.class, a.getResources());
		ReflectionHelpers.callStaticMethod(ManejaModelos.class, "initShips", r);
		GameConfigs.liberaShip("Ship E");
		MyDevice.saveBoolean("Ship G", true);
		ManejaModelos.tocheck.put("Ship I", true);
		SDManage.serializa(ManejaModelos.tocheck, GameConfigs.getRawDir(ManejaModelos.myships));
		ReflectionHelpers.callStaticMethod(ManejaModelos.class, "initShips", r);
		for (NaveMenu n : ManejaModelos.navesvaluesmenu) {
			assertEquals(n.name, n.name.equals("Ship E"), n.ava);
			assertEquals(n.name, n.name.equals("Ship E"), MyDevice.getBoolean(n.name, false));
			assertEquals(n.name, n.name.equals("Ship E"), ManejaModelos.tocheck.get(n.name));
		}
	}
}
