/*
 * Drives one run from a first start with 50 coins through level 1's pass, the NEWSHIP banner, the
 * capsule screen and ship select, then restarts the host and checks the won ship is kept. Every
 * step goes through Host commands, and the checks read the static state the game keeps in Dialogs,
 * Telas, MyDevice and ManejaModelos.
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.menus.Dialogs;
import com.cysalia.marcelo.voxelroad.menus.NaveMenu;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.plus.MyDevice;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class PrizeShipTest {

	/**
	 * With 50 coins, a pass shows the NEWSHIP banner; it takes 50 coins to the capsule, which opens
	 * on the fourth tap and unlocks a new ship, kept at the next start; SEL shows it to select.
	 */
	@Test
	public void prizeCapsuleUnlocksAShipKeptAcrossStarts() {
		Host h = new Host();
		h.start();
		// The coins are saved after start but before the menu is reached, so the pass at the end
		// of level 1 finds 50 of them.
		MyDevice.saveInteger("dindin", 50);
		Play.menu(h);
		Play.passaNivel1(h);
		Play.until(h, () -> Dialogs.qual == Dialogs.NEWSHIP && Dialogs.isReady(), 100);
		// The banner's button is read from the dialog open in Dialogs.atual, so the tap lands on
		// it wherever it is drawn.
		Play.toca(h, ReflectionHelpers.getField(ReflectionHelpers.getStaticField(Dialogs.class, "atual"), "botao"));
		assertEquals(Telas.SHIPSORT, Telas.id);
		assertEquals(16, MyDevice.getInteger("dindin", -1));
		h.run("frames 10");
		for (int i = 0; i < 3; i++) {
			h.run("tap 400 240");
			// The first three taps leave the report's text list empty; only the fourth shows a
			// name.
			assertTrue(h.run("frames 15").get(0).endsWith("text=[]"));
		}
		h.run("tap 400 240");
		String l = h.run("frames 30").get(0);
		// The name is cut from between "text=[" and the closing bracket at the end of the line, so
		// a line ending "text=[Ship C]" gives "Ship C".
		String nome = l.substring(l.indexOf("text=[") + 6, l.length() - 1);
		assertTrue(nome, nome.startsWith("Ship ") && !nome.equals("Ship A"));
		assertTrue(MyDevice.getBoolean(nome, false) && ManejaModelos.tocheck.get(nome));
		h.run("tap 752 432");
		assertTrue(h.run("frames 5").get(0).endsWith("[SELECT SHIP, " + nome + ", SELECT]"));
		h.run("back");
		h.run("frames 5");
		h.run("back");
		h.run("frames 5");
		Play.sai(h);

		// The restart runs on the same host, so only what the game saved carries over.
		h.restart();
		Play.menu(h);
		// Each menu ship's ava must equal whether its name is the won one.
		for (NaveMenu n : ManejaModelos.navesvaluesmenu)
			assertEquals(n.name, n.name.equals(nome), n.ava);
		assertTrue(MyDevice.getBoolean(nome, false));
	}
}
