package com.cysalia.marcelo.voxelroad;

import android.media.MediaPlayer;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Player;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.globalvalues.LvlStats;
import com.cysalia.marcelo.voxelroad.menus.Dialogs;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.menus.TutorialAux;
import com.cysalia.marcelo.voxelroad.utils.LevelsValues;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Steps the tests share, all through the host's commands. */
class Play {

	/**
	 * Launches to the main menu. With passed > 0, levels.dat first holds that many levels passed
	 * and the next one available, saved as ManejaModelos saves it, before the game reads it.
	 */
	static Host menu(int passed) {
		// The save is written after start() and before the frames in menu(h) run, so the game
		// reads it while it loads.
		Host h = new Host();
		h.start();
		// With passed 0 nothing is written, and the game starts with whatever save it already has.
		if (passed > 0) {
			LevelsValues v = new LevelsValues();
			v.lvl_stats = new ArrayList<>();
			for (int i = 0; i < passed; i++)
				v.lvl_stats.add(LvlStats.compareSet(0, 4, GameConfigs.PASSADOCDIAMANTE));
			v.lvl_stats.add(LvlStats.compareSet(0, 0, GameConfigs.DISPONIVEL));
			new File(GameConfigs.getExternalSaveDir()).mkdirs();
			ManejaModelos.saveObject(v);
		}
		menu(h);
		return h;
	}

	/** Through the splash and the title to MENU1, on a started host (a first start or the next one). */
	static void menu(Host h) {
		h.run("frames 150");
		// Up to 30 taps, 10 frames apart. The loop stops as soon as MENU1 shows, so no extra tap
		// lands on the menu.
		for (int i = 0; i < 30 && Telas.id != Telas.MENU1; i++) {
			h.run("tap 400 240");
			h.run("frames 10");
		}
		// This fails the test if MENU1 still has not shown after 60 more frames.
		until(h, () -> Telas.id == Telas.MENU1, 60);
	}

	/** PLAY, then GO! on the selected level, until it is in play; returns the last report line. */
	static String go(Host h) {
		h.run("tap 400 271");
		until(h, () -> Telas.id == Telas.LVLSEL, 60);
		h.run("tap 400 432");
		// Telas.id -1 means no menu screen is up and the level is in play. The level gets up to
		// 600 frames to load.
		return until(h, () -> Telas.id == -1, 600);
	}

	/** Turns the tutorial's pages (taps 300+ ms apart) until it closes. */
	static void tutorial(Host h) {
		// No tap is sent before podestartar holds, since the tutorial must be on screen before its
		// pages can be turned.
		until(h, () -> MRenderer.podestartar, 300);
		// Taps 25 frames apart keep to the 300 ms gap. The eight taps are a cap, and the loop
		// stops once the tutorial closes.
		for (int i = 0; i < 8 && TutorialAux.exibindoTutorial; i++) {
			h.run("tap 400 240");
			h.run("frames 25");
		}
	}

	/** From MENU1: PLAY, GO!, the tutorial's pages, then taps until the run starts. */
	static void joga(Host h) {
		go(h);
		tutorial(h);
		// Waits 20 frames before each tap, at most 10 times. The assert after the loop fails if
		// the run never started.
		for (int i = 0; i < 10 && !MRenderer.start; i++) {
			h.run("frames 20");
			h.run("tap 400 240");
		}
		assertTrue(MRenderer.start);
	}

	/** Level 1 from MENU1, played with no input to the finish and back on level select. */
	static void passaNivel1(Host h) {
		joga(h);
		// Level 1 gets up to 3000 frames to finish with no input and return to level select.
		until(h, () -> Telas.id == Telas.LVLSEL, 3000);
		h.run("frames 10");
	}

	/** LEFT held (it also starts a waiting run) until the ship is off the road, where it falls. */
	static void steerOff(Host h) {
		h.run("key DPAD_LEFT down");
		// Sixty frames held is enough to leave the road.
		h.run("frames 60");
		h.run("key DPAD_LEFT up");
	}

	/** A run on to REF1: the checkpoint, then four falls (three respawns spend its three gems). */
	static void outOfGems(Host h) {
		// The checkpoint is taken first so that each fall respawns there and spends a gem.
		until(h, () -> MRenderer.player.pegouCP, 800);
		for (int i = 0; i < 4; i++) {
			steerOff(h);
			// After each fall, either the ship waits for a key or a dialog shows. On the fourth
			// fall that dialog is REF1.
			until(h, () -> MRenderer.podestartar || Dialogs.qual != Dialogs.EMPTY, 600);
		}
	}

	/** Back on MENU1, then YES: the activity finishes. */
	static void sai(Host h) {
		h.run("back");
		until(h, () -> Dialogs.qual == Dialogs.EXIT, 20);
		// 314 227 is YES on the EXIT dialog.
		h.run("tap 314 227");
		until(h, () -> h.activity.isFinishing(), 60);
	}

	/** A tap in the middle of a check box (its package-private bounds). */
	static void marca(Host h, Object caixa) {
		// Integer midpoint of the bounds, e.g. x_ini 100 and x_f 151 give 125.
		int x = ((int) ReflectionHelpers.getField(caixa, "x_ini") + (int) ReflectionHelpers.getField(caixa, "x_f")) / 2;
		int y = ((int) ReflectionHelpers.getField(caixa, "y_ini") + (int) ReflectionHelpers.getField(caixa, "y_f")) / 2;
		h.run("tap " + x + " " + y);
		h.run("frames 1");
	}

	/** A tap in the middle of a widget with centerX and centerY. */
	static List<String> toca(Host h, Object botao) {
		h.run("tap " + ReflectionHelpers.getField(botao, "centerX") + " " + ReflectionHelpers.getField(botao, "centerY"));
		return h.run("frames 1");
	}

	/** Music lasting ten minutes from here on, so that playing means started and not stopped. */
	static void musicaLonga() {
		// 600000 ms is ten minutes, applied to every data source, so a track does not end during a
		// test.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	/** Whether the menu music's player is playing. */
	static boolean musica() {
		Object d = ReflectionHelpers.getStaticField(ManejaEfeitos.class, "musicdevice_menu");
		// Before the menu music is set up there may be no current player, and then this returns
		// false.
		MediaPlayer mp = ReflectionHelpers.getField(d, "mCurrentPlayer");
		return mp != null && mp.isPlaying();
	}

	/** One frame at a time until c holds, at most n frames; returns the last report line. */
	static String until(Host h, BooleanSupplier c, int n) {
		return until(h, c, n, new ArrayList<String>());
	}

	/** The same, with every line the frames report added to seen (c may look at it). */
	static String until(Host h, BooleanSupplier c, int n, List<String> seen) {
		// r starts from the current report, so the failure message has a line even when no frame
		// runs.
		String r = h.relatorio().get(0);
		// c is checked before every frame. With n 0 it is checked only once.
		for (int i = 0; i < n && !c.getAsBoolean(); i++) {
			List<String> l = h.run("frames 1");
			seen.addAll(l);
			r = l.get(0);
		}
		// On failure the message carries the last report line.
		assertTrue("not reached: " + r, c.getAsBoolean());
		return r;
	}

	static Player ship() {
		return MRenderer.player;
	}
}
