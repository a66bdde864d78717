package com.cysalia.marcelo.voxelroad;

import android.media.MediaPlayer;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.Dialogs;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Steps the menu tests share, each made of the host's commands. */
class Passos {

	/** Frames until c holds, at most n; fails if it never does. */
	static void ate(Host h, BooleanSupplier c, int n) {
		for (int i = 0; i < n && !c.getAsBoolean(); i++) h.run("frames 1");
		assertTrue(c.getAsBoolean());
	}

	/** Through the splash and the title to MENU1 (a first start or the next one). */
	static void menu(Host h) {
		h.run("frames 100");
		for (int i = 0; i < 20 && Telas.id != Telas.MENU1; i++) {
			h.run("tap 400 240");
			h.run("frames 10");
		}
		ate(h, () -> Telas.id == Telas.MENU1, 20);
	}

	/** Back on MENU1, then YES: the activity finishes. */
	static void sai(Host h) {
		h.run("back");
		ate(h, () -> Dialogs.qual == Dialogs.EXIT, 20);
		h.run("tap 314 227");
		ate(h, () -> h.activity.isFinishing(), 60);
	}

	/** A tap in the middle of a check box (its package-private bounds). */
	static void marca(Host h, Object caixa) {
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
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	/** Whether the menu music's player is playing. */
	static boolean musica() {
		Object d = ReflectionHelpers.getStaticField(ManejaEfeitos.class, "musicdevice_menu");
		MediaPlayer mp = ReflectionHelpers.getField(d, "mCurrentPlayer");
		return mp != null && mp.isPlaying();
	}

	/** GO! on level select, then the tutorial's pages until the run starts. */
	static void joga(Host h) {
		h.run("tap 400 432");
		ate(h, () -> Telas.id == -1, 300);
		for (int i = 0; i < 10 && !MRenderer.start; i++) {
			h.run("frames 20");
			h.run("tap 400 240");
		}
		assertTrue(MRenderer.start);
	}

	/** Level 1 from level select, played with no input to the finish and back on level select. */
	static void passaNivel1(Host h) {
		joga(h);
		ate(h, () -> Telas.id == Telas.LVLSEL, 3000);
		h.run("frames 10");
	}
}
