package com.cysalia.marcelo.voxelroad;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.MSurfaceView;
import com.cysalia.marcelo.voxelroad.menus.adaux.AdControl;
import com.cysalia.marcelo.voxelroad.playservices.LeaderBoardAux;
import com.cysalia.marcelo.voxelroad.playservices.PlayServicesAux;
import com.google.android.gms.games.Games;

/**
 * Creates the GL view and the renderer, and hands Android's events to the renderer on the GL
 * thread. The renderer calls back here, on the main thread, to show messages and to finish.
 */
public class MainActivity extends Activity {

	/**
	 * Static so code without the activity can read it. It is 0 until the first onCreate.
	 */
	public static int currentapiVersion = 0;
	/**
	 * Set only by desistiu, just before finish().
	 */
	public boolean finished = false;

	private MSurfaceView glView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read by the sound code while the renderer is being built.
		currentapiVersion = Build.VERSION.SDK_INT;
		AdControl.pre_init(this);
		// Play Services keeps its state in the private preferences file SF2.
		PlayServicesAux.init(this, getSharedPreferences("SF2", MODE_PRIVATE));
		glView = new MSurfaceView(this);
		glView.setRenderer(new MRenderer(glView, this));
		setContentView(glView);
	}

	/**
	 * While an ad covers the game, the renderer only waits for it. In play the pause dialog opens;
	 * in menus the music pauses (and a splash exits).
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (AdControl.isShowingAd()) {
			MRenderer.saiuparaad = true;
		} else {
			// Queued, since the renderer's state belongs to the GL thread.
			glView.queueEvent(new Runnable() {
				public void run() {
					if (MRenderer.temMenu) MRenderer.onBack(true);
					MRenderer.onPause();
				}
			});
		}
		glView.onPause();
	}

	/**
	 * Back from an interstitial: the renderer resumes through the same path as after a video.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		// A rewarded video reports through voltoudevideo instead, so it is left out here to avoid
		// a second preVoltoudeAd.
		if (MRenderer.saiuparaad && AdControl.getLastTipo() != AdControl.REWVIDEO)
			MRenderer.preVoltoudeAd(-1);
	}

	@Override
	public void onBackPressed() {
		glView.queueEvent(new Runnable() {
			public void run() {
				MRenderer.onBack(false);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys tecla does not map fall through to the default handling.
		return tecla(keyCode, true) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return tecla(keyCode, false) || super.onKeyUp(keyCode, event);
	}

	/**
	 * Left and right steer, up, centre and space jump: the renderer's key index -1, 1 and 0.
	 */
	private boolean tecla(int keyCode, final boolean apertou) {
		// Final so the queued Runnable can capture it.
		final int i;
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) i = -1;
		else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) i = 1;
		else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
				|| keyCode == KeyEvent.KEYCODE_SPACE) i = 0;
		else return false;
		// Every mapped key is consumed, down and up alike, and forwarded on the GL thread.
		glView.queueEvent(new Runnable() {
			public void run() {
				MRenderer.keyDown(i, apertou);
			}
		});
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PlayServicesAux.RC_SIGN_IN) {
			// Cleared whatever the result. Only an OK result reconnects the client.
			PlayServicesAux.mResolvingConnectionFailure = false;
			if (resultCode == RESULT_OK) {
				PlayServicesAux.mInSignInFlow = true;
				PlayServicesAux.mGoogleApiClient.connect();
			} else {
				PlayServicesAux.signInError();
			}
		}
	}

	public void carregou() {
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	public void youNeedToWatch() {
		showToast("YOU NEED TO WATCH THE WHOLE VIDEO!");
	}

	public void showLeaderBoard(String id) {
		startActivityForResult(Games.Leaderboards.getLeaderboardIntent(PlayServicesAux.mGoogleApiClient, id),
				LeaderBoardAux.RC_LEADERBOARD_UI);
	}

	/**
	 * The renderer has already released the sound and the frame buffer: the game cannot go on.
	 */
	public void goTo() {
		desistiu(true);
	}

	public void desistiu(boolean force) {
		finished = true;
		finish();
	}

	/**
	 * Hands a rewarded video's result to the renderer, which acts on it two frames later.
	 */
	public void voltoudevideo(boolean completou) {
		// Set before preVoltoudeAd, as onPause does for other ads, so the renderer treats this as
		// a return from an ad.
		MRenderer.saiuparaad = true;
		MRenderer.preVoltoudeAd(completou ? 1 : 0);
	}
}
