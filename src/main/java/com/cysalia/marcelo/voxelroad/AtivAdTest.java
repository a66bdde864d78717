package com.cysalia.marcelo.voxelroad;

import android.app.Activity;
import android.os.Bundle;

import com.cysalia.marcelo.voxelroad.menus.adaux.AdControlOld;

/**
 * Test ad of the old ad flow: reports the video as completed and closes at once.
 */
public class AtivAdTest extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The video is marked complete before finish(), and the activity never shows anything.
		AdControlOld.setCompletVideo();
		finish();
	}
}
