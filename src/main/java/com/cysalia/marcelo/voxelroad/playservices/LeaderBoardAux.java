/*
 * Submits scores to one Play Games leaderboard and opens that leaderboard's UI. Both actions are
 * guarded by the shared client in PlayServicesAux being non-null and connected.
 */
package com.cysalia.marcelo.voxelroad.playservices;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.google.android.gms.games.Games;

public class LeaderBoardAux {
	private static String leaderboardId="YOUR_LEADERBOARD_ID";
	public final static int RC_LEADERBOARD_UI = 9004;
	/**
	 * Sends cont as a score only when connected. While disconnected, the score is dropped without
	 * notice, and a failing submit is only printed.
	 */
	public static void lvlMaximoAtual(int cont){
        if (PlayServicesAux.mGoogleApiClient!=null && PlayServicesAux. mGoogleApiClient.isConnected()) {

            try {
                Games.Leaderboards.submitScore(PlayServicesAux.mGoogleApiClient, leaderboardId, cont);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}


    public static void displayLB(){
        if (PlayServicesAux.mGoogleApiClient!=null && PlayServicesAux. mGoogleApiClient.isConnected()) {
            MRenderer.showLeaderBoard(leaderboardId);
        }else
            MRenderer.showMessage("ERROR! CONNECT TO PLAY SERVICES");
    }
}
