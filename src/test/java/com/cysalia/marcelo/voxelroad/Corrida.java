package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.globalvalues.LvlStats;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.utils.LevelsValues;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/** For the in-game tests: a run on a later level, and frames until something happens. */
class Corrida {

	/**
	 * Launches the game with levels 1..nivel-1 passed, saved as ManejaModelos saves levels.dat, and
	 * goes main menu, PLAY, GO! (level select picks the first level not passed) until the run can start.
	 */
	static Host nivel(int nivel) {
		Host h = new Host();
		h.start();
		LevelsValues lv = new LevelsValues();
		lv.lvl_stats = new ArrayList<Integer>();
		for (int i = 1; i < nivel; i++) lv.lvl_stats.add(LvlStats.compareSet(0, 4, GameConfigs.PASSADO));
		lv.lvl_stats.add(LvlStats.compareSet(0, 0, GameConfigs.DISPONIVEL));
		new File(GameConfigs.getLevelsSaveDir()).getParentFile().mkdirs();
		ManejaModelos.saveObject(lv);
		h.run("frames 150");
		h.run("tap 400 240");
		h.run("frames 60");
		h.run("tap 400 271");
		h.run("frames 40");
		h.run("tap 400 432");
		ate(h, () -> Telas.id == -1 && MRenderer.podestartar, 600);
		return h;
	}

	/** Frames until c holds; fails after max frames. */
	static void ate(Host h, BooleanSupplier c, int max) {
		for (int i = 0; !c.getAsBoolean(); i++) {
			if (i == max) fail("not reached in " + max + " frames: " + h.relatorio());
			h.frames(1);
		}
	}
}
