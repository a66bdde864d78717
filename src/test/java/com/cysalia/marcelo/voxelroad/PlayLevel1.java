package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.Dialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Level 1 played through the host as the ad tests need it: the start, the checkpoint, falls off the road. */
final class PlayLevel1 {

	/** Launch, PLAY, GO! on level 1, the tutorial pages and the start of the run. */
	static void start(Host h) {
		h.start();
		for (String c : new String[] {"frames 150", "tap 400 240", "frames 60", "tap 400 271", "frames 10", "tap 400 432", "frames 100"})
			h.run(c);
		for (int i = 0; i < 5; i++) {
			h.run("tap 400 240");
			h.run("frames 20");
		}
	}

	/** Frames, one at a time, until the condition holds (at most n); every line reported meanwhile. */
	static List<String> until(Host h, int n, BooleanSupplier c) {
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < n && !c.getAsBoolean(); i++)
			lines.addAll(h.run("frames 1"));
		return lines;
	}

	/** LEFT held (it also starts a waiting run) until the ship is off the road; then frames until it can start again or a dialog opens. */
	static List<String> fall(Host h) {
		h.run("key DPAD_LEFT down");
		h.run("frames 60");
		List<String> lines = h.run("key DPAD_LEFT up");
		lines.addAll(until(h, 600, () -> MRenderer.podestartar || Dialogs.qual != Dialogs.EMPTY));
		return lines;
	}

	/** From the launch to REF1: the checkpoint, then four falls (three respawns spend its three gems). */
	static void toRefill(Host h) {
		start(h);
		until(h, 800, () -> MRenderer.player.pegouCP);
		for (int i = 0; i < 4; i++) fall(h);
	}
}
