package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Player;
import com.cysalia.marcelo.voxelroad.globalvalues.Cristais;
import com.cysalia.marcelo.voxelroad.globalvalues.Platforms;
import com.cysalia.marcelo.voxelroad.level.Level;
import com.cysalia.marcelo.voxelroad.utils.Slot;
import com.cysalia.marcelo.voxelroad.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sun.misc.Unsafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Level.loadLevel on the shipped levels: the rows, and the markers of rows 0-3 turned into level settings. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	@Before
	public void setUp() throws Exception {
		// get() without setup(): only the instance is needed, and no activity lifecycle runs.
		MRenderer.ativ = Robolectric.buildActivity(MainActivity.class).get();
		// The gravity marker goes to MRenderer.player.setGravidade, which only sets numbers: a Player
		// without its ship (no constructor run) takes it.
		Field f = Unsafe.class.getDeclaredField("theUnsafe");
		// theUnsafe is a private static field, so it is read by reflection; allocateInstance
		// leaves every Player field at its default.
		f.setAccessible(true);
		MRenderer.player = (Player) ((Unsafe) f.get(null)).allocateInstance(Player.class);
	}

	/**
	 * row indexes level_atual and i the slot in that row, 0 to 6.
	 */
	private static Slot slot(int row, int i) {
		return Level.level_atual.get(row)[i];
	}

	/**
	 * Reads private static fields of MRenderer by name.
	 */
	private static int estatico(String campo) {
		return ReflectionHelpers.getStaticField(MRenderer.class, campo);
	}

	/** Level 2: the start marker and one cloud marker in row 0 become settings and empty slots; items past row 3 stay. */
	@Test
	public void markersOfTheFirstRowsBecomeSettings() {
		Level.loadLevel("prefab_levels/level02.dat", 2);
		// level02 has 62 rows and starts at row 0, slot 3.
		assertEquals(62, Level.level_atual.size());
		assertEquals(0, MRenderer.ItoStart);
		assertEquals(3, MRenderer.JtoStart);
		assertEquals(0f, MRenderer.altura, 0f);
		assertEquals(MRenderer.ATT_CLOUD, estatico("tem_cloud"));
		// The marker slots are emptied to item 0 once read.
		assertEquals(0, slot(0, 3).item);
		assertEquals(0, slot(0, 0).item);
		// Row 5 is past row 3, so its crystal is kept as an item.
		assertEquals(Cristais.crystalDJ, slot(5, 3).item);
		Slot tunel = slot(38, 3);
		assertEquals(1, tunel.plat);
		assertEquals(5, tunel.plat_text_id);
		assertEquals(5, tunel.sobre);
		assertEquals(12, tunel.sobre_text_id);
		assertEquals(Cristais.CaixaMetalWeaks, slot(39, 3).item);
		// Level 3: two clouds2 markers give the second intensity.
		Level.loadLevel("prefab_levels/level03.dat", 3);
		// One cloud marker gives ATT_CLOUD; two clouds2 markers give ATT_CLOUD2 + 1.
		assertEquals(MRenderer.ATT_CLOUD2 + 1, estatico("tem_cloud2"));
		assertEquals(0, slot(0, 6).item);
	}

	/** Level 4 starts with -1 on a tunnel (the ship on its top) and one gravity marker (low); level 5 has two (high). */
	@Test
	public void startOnATunnelAndGravityMarkers() {
		Level.loadLevel("prefab_levels/level04.dat", 4);
		assertEquals(3, MRenderer.JtoStart);
		// A -1 start on a tunnel raises the ship by alturablocos2, stored as a negative altura.
		assertEquals(-SpriteAux.alturablocos2, MRenderer.altura, 0f);
		assertEquals(Player.GRAVI_BAIXA, (int) ReflectionHelpers.getField(MRenderer.player, "gravidade"));
		assertEquals(-Cristais.crystalCP, slot(21, 0).item);
		Level.loadLevel("prefab_levels/level05.dat", 5);
		// Loading level 5 sets altura back to 0, so it does not carry over from level 4.
		assertEquals(0f, MRenderer.altura, 0f);
		assertEquals(Player.GRAVI_ALTA, (int) ReflectionHelpers.getField(MRenderer.player, "gravidade"));
	}

	/**
	 * Joins U,V of every vertex of every polygon in order; equal strings mean the same texture
	 * mapping.
	 */
	private static String uvs(Object3D o) {
		PolygonManager pm = o.getPolygonManager();
		String r = "";
		for (int p = 0; p < pm.getMaxPolygonID(); p++)
			for (int v = 0; v < 3; v++)
				r += pm.getTextureUV(p, v).x + "," + pm.getTextureUV(p, v).y + " ";
		return r;
	}

	/** The pieces beside a tunnel: setor 1 is the floor's side quad for a tunnel4 too; tunnel3 has no piece for setor 7. */
	@Test
	public void tunnelSidesAndSetorsWithoutAPiece() {
		String lado = uvs(SpriteAux.getObj(Platforms.plat1, 1, 5).obj);
		assertEquals(lado, uvs(SpriteAux.getObj(Platforms.tunnel4, 1, 5).obj));
		assertNull(SpriteAux.getObj(Platforms.tunnel3, 7, 5).obj);
	}

	/** A slot looked up on one level, then the same row on the next level loaded: the new level's slot. */
	@Test
	public void slotLookupAfterLoadingAnotherLevel() {
		Level.loadLevel("prefab_levels/level02.dat", 2);
		// getSlot must read the current level_atual: 1 on level02, then 3 on level03 for the same
		// row and column.
		assertEquals(1, Level.getSlot(0, -2).plat);
		Level.loadLevel("prefab_levels/level03.dat", 3);
		assertEquals(3, Level.getSlot(0, -2).plat);
	}

	/**
	 * No file for level 6: the level is generated instead. Its road runs in slots 4 to 6; the
	 * checkpoint section is placed twice, the second time mirrored, so its crystal moves from slot 5
	 * to slot 1.
	 */
	@Test
	public void levelWithoutAFileIsGenerated() {
		Level.loadLevel("prefab_levels/level06.dat", 6);
		assertTrue(Level.level_atual.size() > 20);
		List<Integer> checkpoints = new ArrayList<>();
		for (Slot[] row : Level.level_atual)
			for (int i = 0; i < 7; i++)
				if (row[i].item == Cristais.crystalCP) checkpoints.add(i);
		// With 7 slots, mirroring slot i gives 6 - i, so 5 becomes 1.
		assertEquals(Arrays.asList(5, 1), checkpoints);
	}
}
