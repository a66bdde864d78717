package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.playservices.PlayServicesAux;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class LeaderboardTest {

	static final String LB = "started: com.google.android.gms.games.VIEW_LEADERBOARD leaderboard_id=YOUR_LEADERBOARD_ID";

	/**
	 * Signed in on MENU1's second frame, the leaderboard button shows the board; signed out it opens CONNECTGPS,
	 * whose YES signs in; a level passed while signed in submits the highest level reached.
	 */
	@Test
	public void leaderboardShowsOrAsksToConnectAndGetsTheHighestLevel() {
		Host h = Play.menu(0);
		assertTrue(PlayServicesAux.conectadoGS());
		// Nothing is submitted until a level is passed while signed in.
		assertEquals(Collections.emptyMap(), Games.Leaderboards.submittedScores());
		h.run("tap 560 271");
		assertTrue(h.run("frames 2").contains(LB));

		// This button and the confirmation at 314 227 sign out, so the next leaderboard tap opens
		// CONNECTGPS.
		h.run("tap 671 453");
		h.run("frames 2");
		h.run("tap 314 227");
		h.run("frames 2");
		h.run("tap 560 271");
		assertTrue(h.run("frames 2").get(0).startsWith("screen=MENU1 dialog=CONNECTGPS"));
		// Same spot as the sign-out confirmation; on CONNECTGPS it is YES.
		h.run("tap 314 227");
		h.run("frames 2");
		assertTrue(PlayServicesAux.conectadoGS());

		Play.joga(h);
		Play.until(h, () -> Telas.id == Telas.LVLSEL, 1500);
		h.run("frames 10");
		// Starting from menu(0), passing level 1 makes level 2 the highest reached, submitted as a
		// long.
		assertEquals(Collections.singletonMap("YOUR_LEADERBOARD_ID", 2L), Games.Leaderboards.submittedScores());
	}
}
