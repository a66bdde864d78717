package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.Dialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The main menu and level 1 played through the host: the start, the checkpoint, falls off the road. */
final class PlayLevel1 {

	/** Launch, splash and title to MENU1. */
	static void menu(Host h) {
		h.start();
		h.run("frames 150");
		h.run("tap 400 240");
		h.run("frames 60");
	}

	/** From MENU1: PLAY, GO! on level 1, the tutorial pages and the start of the run. */
	static void play(Host h) {
		for (String c : new String[] {"tap 400 271", "frames 10", "tap 400 432", "frames 100"})
			h.run(c);
		for (int i = 0; i < 5; i++) {
			h.run("tap 400 240");
			h.run("frames 20");
		}
	}

	/** Frames, one at a time, until the lines reported so far (all returned) meet the condition; at most n. */
	static List<String> until(Host h, int n, Predicate<List<String>> c) {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < n && !c.test(lines); i++)
			lines.addAll(h.run("frames 1"));
		return lines;
	}

	/** LEFT held (it also starts a waiting run) until the ship is off the road, where it falls. */
	static void steerOff(Host h) {
		h.run("key DPAD_LEFT down");
		h.run("frames 60");
		h.run("key DPAD_LEFT up");
	}

	/** A run on to REF1: the checkpoint, then four falls (three respawns spend its three gems). */
	static void outOfGems(Host h) {
		until(h, 800, l -> MRenderer.player.pegouCP);
		for (int i = 0; i < 4; i++) {
			steerOff(h);
			until(h, 600, l -> MRenderer.podestartar || Dialogs.qual != Dialogs.EMPTY);
		}
	}
}
