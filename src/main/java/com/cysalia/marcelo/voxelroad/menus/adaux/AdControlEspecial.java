/*
 * Turns game events into ad and dialog requests, using availability flags cached from AdControl
 * plus counters kept in Stats. Ad requests go through AdControl.showAD, so they appear on
 * AdControl's next processa. Random draws decide whether an ad is attempted and which kind is
 * preferred, with fallbacks to the other kind. It also applies a rewarded video's result either to
 * the current game or to Coins.
 */
package com.cysalia.marcelo.voxelroad.menus.adaux;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.menus.Coins;
import com.cysalia.marcelo.voxelroad.menus.DialogSkip;
import com.cysalia.marcelo.voxelroad.menus.Dialogs;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.utils.Stats;

public class AdControlEspecial {

    /**
     * Written only by atualizaValores, which AdControl calls after each successful load, so a flag
     * can stay true after its ad has been shown.
     */
    public static volatile boolean temVideoRecompensa;
    public static volatile boolean temVideo;
    public static volatile boolean temInter;
    /**
     * Milliseconds of the most recent ad request made here.
     */
    private static long lastad = -1;

    // caches which ad types are currently available
    public static void atualizaValores(){
        temVideoRecompensa = AdControl.hasDisponibel(AdControl.REWVIDEO);
        temVideo = AdControl.hasDisponibel(AdControl.VIDEO);
        temInter = AdControl.hasDisponibel(AdControl.INTERSTIDIAL);
    }

    /**
     * Prefers the video slot; the interstitial is used only when showalternative allows a
     * fallback.
     */
    private static void showVideo(boolean showalternative){
        lastad = System.currentTimeMillis();
        if(temVideo)AdControl.showAD(AdControl.VIDEO);
        else{
            if(temInter&& showalternative)
                AdControl.showAD(AdControl.INTERSTIDIAL);
        }
    }
    private static void showInter(boolean showalternative){
        lastad = System.currentTimeMillis();
        if(temInter)
            AdControl.showAD(AdControl.INTERSTIDIAL);
        else
            if(temVideo && showalternative)
                AdControl.showAD(AdControl.VIDEO);
    }

    /**
     * Requests the rewarded ad without checking the cache; AdControl checks availability when it
     * shows.
     */
    public static void showVideoIncentiv(){
        lastad = System.currentTimeMillis();
        AdControl.showAD(AdControl.REWVIDEO);
    }

    /**
     * Unpauses and clears completouvideo only when Telas.id is -1; otherwise only wholemovie runs.
     */
    public static void naocompletouVideoRecompensado(){
        MRenderer.wholemovie();
        if(Telas.id==-1){
            MRenderer.pausado = false;
            MRenderer.completouvideo=false;
        }
    }
    /**
     * When Telas.id is -1 the reward applies to the game state through posAcabouCP; otherwise
     * Coins.completouVideo credits it.
     */
    public static void completouVideoRecompensado(){
        System.out.println("completou video!");
        Stats.videosclicados++;
        if(Telas.id==-1) {
            MRenderer.completouvideo = true;
            MRenderer.posAcabouCP(false);
            MRenderer.pausado = false;
        }
        else {
            Coins.completouVideo();
        }
    }

    private static void exibebotaodevideo(){
        Dialogs.exibeDialog(Dialogs.REF1);
        Stats.segundosSinceLastBotaoVideo = 0;
    }

    public static void vaiSair() {
    }

    /**
     * Once more than 120 seconds have built up the counter resets, even when the 30% draw shows no
     * ad.
     */
    public static void pre_passouFase() {
        if(Stats.secondsjogadosauxtoad>120){
            Stats.secondsjogadosauxtoad = 0;
            if((float)Math.random()<=0.3f)getAnAd();
        }
    }
    /**
     * Same rule as pre_passouFase but with a 160-second threshold.
     */
    public static void pre_desistiuFase(){
        if(Stats.secondsjogadosauxtoad>160){
            Stats.secondsjogadosauxtoad = 0;
            if((float)Math.random()<=0.3f)getAnAd();
        }
    }

    /**
     * Half the time it prefers the interstitial, half the time the video, and either falls back to
     * the other.
     */
    public static void getAnAd(){
        if((float)Math.random()<=0.5f)
            showInter(true);
        else
            showVideo(true);
    }

    public static volatile boolean mostrouAlgoFinal = false;
    public static volatile boolean saindo = false;

    /**
     * Only the first call closes dialogs, switches to the exit screen and requests an interstitial
     * with no fallback; every call sets saindo.
     */
    public static void showAlgoFinal(){
        if(!mostrouAlgoFinal){
            mostrouAlgoFinal = true;
            Dialogs.forceCloseDialog();
            Telas.setTela(Telas.SAIDA);
            showInter(false);
        }
        saindo = true;
    }

    /**
     * Offers the video dialog only when a rewarded ad is cached as available, and returns whether
     * it did.
     */
    public static boolean acabouCPgems() {
        if(temVideoRecompensa){
            exibebotaodevideo();
            return true;
        }
        return false;
    }

    public static void entrouEmFase() {
    }

    public static void morreuSemCPGemsEsemVideoParaExibir() {
        getInGameRandomAd();
    }

    /**
     * A skip offer takes priority; otherwise an ad is attempted after 5 deaths over 25 seconds or
     * 2 deaths over 60 seconds. Example: 3 deaths over 70 s qualifies, while 4 deaths over 40 s
     * does not. It returns true only if something was shown.
     */
    public static boolean morreu() {
        // priority decission
        if(Stats.faseAtualNuncaPassada && Stats.mortesAuxToSkip >= 14 && Coins.temDinheiro(DialogSkip.valordeskip)) {
            Stats.mortesAuxToSkip = 0;
            Dialogs.exibeDialog(Dialogs.SKIPLEVEL);
            return true;
        }

        boolean a1 = Stats.mortesaux >= 5 && Stats.secondsmorteaux >= 25;
        boolean b1 = Stats.mortesaux >= 2 && Stats.secondsmorteaux >= 60;
        if(a1 || b1) {
            Stats.resetMorteAux(25);
            return getInGameRandomAd();
        }
        return false;
    }

    /**
     * The 35% branch offers the PREADS dialog when a video is cached, falling back to an
     * interstitial; the 65% branch tries only an interstitial, so with only a video cached it
     * returns false.
     */
    private static boolean getInGameRandomAd() {
        float chance = 0.35f;
        if((float)Math.random() <= chance){
            if (temVideo) {
                Dialogs.exibeDialog(Dialogs.PREADS);
                return true;
            } else if (temInter) {

                showInter(false);
                return true;
            }
        } else {
            if (temInter) {
                showInter(false);
                return true;
            }
        }
        return false;
    }

    public static void showRandomAdPosMensagem() {
        showVideo(true);
    }

    public static void desistiuFase() {
        // Unlike morreu, it does not reset the death counter after offering the skip.
        if(Stats.faseAtualNuncaPassada && Stats.mortesfaseatual >= 15 && Coins.temDinheiro(DialogSkip.valordeskip)) {
            Dialogs.exibeDialog(Dialogs.SKIPLEVEL);
        }
    }

    public static void passouFase() {
        if(Coins.temDinheiroPraNewShip()) {
            float sortedNum = (float) Math.random();
            // The dialog always appears when no new ship has been ignored yet; otherwise it
            // appears 60% of the time.
            if(Stats.newshipsignorados == 0 || sortedNum <= 0.6) {
                Dialogs.exibeDialog(Dialogs.NEWSHIP);
            }
        }
    }

    public static void completouZona(int qual) {
        if(Coins.temDinheiroPraNewShip()) {
            Dialogs.exibeDialog(Dialogs.NEWSHIP);
        }
    }
}
