/*
 * With "signedoutSG" saved as true in SF2 before launch, the menu must not sign in on its own. The
 * GPS button at 671 453 then fails once and succeeds once, and a third tap opens LOGOUTGPS, whose
 * YES signs out. The saved flag is checked after each change.
 */
package com.cysalia.marcelo.voxelroad;

import android.content.SharedPreferences;

import com.cysalia.marcelo.voxelroad.playservices.PlayServicesAux;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class SignInTest {

	/** Signed out at the last run: no automatic sign-in; the GPS button signs in (again after a failure); LOGOUTGPS's YES signs out; "signedoutSG" saved. */
	@Test
	public void gpsButtonSignsInAndLogoutSignsOut() {
		SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("SF2", 0);
		sp.edit().putBoolean("signedoutSG", true).commit();
		Host h = Play.menu(0);
		assertFalse(PlayServicesAux.conectadoGS());
		// setConnectFails(true) makes the next connection fail, so this tap must leave the game
		// signed out.
		GoogleApiClient.setConnectFails(true);
		h.run("tap 671 453");
		h.run("frames 2");
		assertFalse(PlayServicesAux.conectadoGS());
		GoogleApiClient.setConnectFails(false);
		h.run("tap 671 453");
		h.run("frames 2");
		assertTrue(PlayServicesAux.conectadoGS());
		// A sign-in clears the saved flag.
		assertFalse(sp.getBoolean("signedoutSG", true));
		h.run("tap 671 453");
		assertTrue(h.run("frames 2").get(0).startsWith("screen=MENU1 dialog=LOGOUTGPS"));
		// 314 227 is YES, the same spot as on the EXIT dialog.
		h.run("tap 314 227");
		assertTrue(h.run("frames 2").get(0).startsWith("screen=MENU1 dialog=none"));
		assertFalse(PlayServicesAux.conectadoGS());
		assertTrue(sp.getBoolean("signedoutSG", false));
	}
}
