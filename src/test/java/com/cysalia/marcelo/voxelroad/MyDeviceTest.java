/*
 * Checks that MyDevice ties its saved values to the Android ID. Values written under one ID read
 * back after a new init with the same ID. Under another ID, the reads return the caller's
 * defaults.
 */
package com.cysalia.marcelo.voxelroad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.cysalia.marcelo.voxelroad.plus.MyDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyDeviceTest {

	private final Activity ativ = Robolectric.buildActivity(Activity.class).setup().get();
	private final SharedPreferences prefs = ativ.getSharedPreferences("SF2", 0);

	/**
	 * Sets ANDROID_ID before each init so that init sees it. The preferences object is the same
	 * each time, so only the ID changes between inits.
	 */
	private void init(String androidId) {
		Settings.Secure.putString(ativ.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
		MyDevice.init(ativ, prefs);
	}

	/** Coins and flags read back through the obfuscated store, and only on the device that made them. */
	@Test
	public void valuesReadBackOnlyOnTheSameDevice() {
		init("device-a");
		MyDevice.saveInteger("dindin", 37);
		MyDevice.saveBoolean("Ship 2", true);
		MyDevice.saveBoolean("Ship 3", false);
		// A second init with the same ID must read back what the first wrote.
		init("device-a");
		assertEquals(37, MyDevice.getInteger("dindin", -1));
		assertTrue(MyDevice.getBoolean("Ship 2", false));
		assertFalse(MyDevice.getBoolean("Ship 3", true));
		init("device-b");
		// Under device-b, the defaults come back: -1 for the coins and false for the ship.
		assertEquals(-1, MyDevice.getInteger("dindin", -1));
		assertFalse(MyDevice.getBoolean("Ship 2", false));
	}
}
