package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Player;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.globalvalues.LvlStats;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.menus.TutorialAux;
import com.cysalia.marcelo.voxelroad.utils.LevelsValues;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Steps the play tests share, all through the host's commands. */
class Play {

	/**
	 * Launches to the main menu. With passed > 0, levels.dat first holds that many levels passed
	 * and the next one available, saved as ManejaModelos saves it, before the game reads it.
	 */
	static Host menu(int passed) {
		Host h = new Host();
		h.start();
		if (passed > 0) {
			LevelsValues v = new LevelsValues();
			v.lvl_stats = new ArrayList<>();
			for (int i = 0; i < passed; i++)
				v.lvl_stats.add(LvlStats.compareSet(0, 4, GameConfigs.PASSADOCDIAMANTE));
			v.lvl_stats.add(LvlStats.compareSet(0, 0, GameConfigs.DISPONIVEL));
			new File(GameConfigs.getExternalSaveDir()).mkdirs();
			ManejaModelos.saveObject(v);
		}
		h.run("frames 150");
		for (int i = 0; i < 30 && Telas.id != Telas.MENU1; i++) {
			h.run("tap 400 240");
			h.run("frames 10");
		}
		until(h, () -> Telas.id == Telas.MENU1, 60);
		return h;
	}

	/** PLAY, then GO! on the selected level, until it is in play; returns the last report line. */
	static String go(Host h) {
		h.run("tap 400 271");
		until(h, () -> Telas.id == Telas.LVLSEL, 60);
		h.run("tap 400 432");
		return until(h, () -> Telas.id == -1, 600);
	}

	/** Turns the tutorial's pages (taps 300+ ms apart) until it closes. */
	static void tutorial(Host h) {
		until(h, () -> MRenderer.podestartar, 300);
		for (int i = 0; i < 8 && TutorialAux.exibindoTutorial; i++) {
			h.run("tap 400 240");
			h.run("frames 25");
		}
	}

	/** One frame at a time until c holds, at most n frames; returns the last report line. */
	static String until(Host h, BooleanSupplier c, int n) {
		String r = h.relatorio().get(0);
		for (int i = 0; i < n && !c.getAsBoolean(); i++)
			r = h.run("frames 1").get(0);
		assertTrue("not reached: " + r, c.getAsBoolean());
		return r;
	}

	static Player ship() {
		return MRenderer.player;
	}
}
