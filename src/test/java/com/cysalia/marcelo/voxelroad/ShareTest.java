/*
 * From a first start on MENU1, a tap on the share button must start one activity: the chooser
 * wrapping a SEND intent with the game's subject and text. Screen and dialog must stay as they
 * were.
 */
package com.cysalia.marcelo.voxelroad;

import com.cysalia.marcelo.voxelroad.menus.Dialogs;
import com.cysalia.marcelo.voxelroad.menus.Telas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class ShareTest {

	/** MENU1's share button starts the chooser with the game's text and store link. */
	@Test
	public void shareStartsTheChooserWithTheShareText() {
		Host h = new Host();
		h.start();
		Play.menu(h);
		h.run("tap 722 453");
		List<String> l = h.run("frames 2");
		// Two frames give two lines here: the first frame's report line, then the chooser's
		// "started:" line.
		assertEquals(2, l.size());
		assertTrue(l.get(1), l.get(1).startsWith("started: android.intent.action.CHOOSER android.intent.extra.INTENT="
				+ "{android.intent.action.SEND android.intent.extra.SUBJECT=Get Voxel Road android.intent.extra.TEXT="
				+ "Check this free game for Android: Voxel Road!\nhttp://play.google.com/store/apps/details?id=com.cysalia.marcelo.voxelroad}"));
		assertTrue(Telas.id == Telas.MENU1 && Dialogs.qual == Dialogs.EMPTY);
	}
}
