/*
 * Holds game-wide settings as static fields and derives values from them. GUI sizes all pass
 * through getCorrectTam, which scales a base size by density and a fixed factor. Level numbers
 * feed getLevelSeed, getZoneNumber and getZoneName. Locking or freeing a ship writes the device
 * flag, the ship map, its serialized file and the matching menu entries. Storage paths start from
 * getExternalDir, which needs MRenderer.ativ set before its first call and then caches the
 * directory.
 */
package com.cysalia.marcelo.voxelroad.globalvalues;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.playservices.LeaderBoardAux;
import com.cysalia.marcelo.voxelroad.plus.MyDevice;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;
import com.cysalia.marcelo.voxelroad.utils.SDManage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import raft.glfont.android.AGLFont;

public class GameConfigs {

    /**
     * Difficulty values: lvlCristal returns them and LvlStats keeps one in the low byte.
     * getDifName maps EASE to "normal" and NORMAL to "hard".
     */
    public final static int EASE = 3;
    public final static int NORMAL = 4;
    public final static int SKPIPPED = 0;


    public static final String LETRAS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static final boolean EDITOR = false;
    public static boolean DEVELOPMENTNAVES;
    public static boolean DEVELOPMENT;
    public static boolean DEV_LVL_MAKER;
    public final static int TAM_FONT1 = 24;
    public final static int TAM_FONT1m = 20;
    public final static int TAM_FONT1s = 24;
    /**
     * Integer arithmetic: TAM_FONT1s2 is 16 and TAM_FONT1s3 is 12.
     */
    public final static int TAM_FONT1s2 = TAM_FONT1 * 2 / 3;
    public final static int TAM_FONT1s3 = TAM_FONT1 / 2;

    public static int maxLayers = 7;

    public static boolean useOptShaders = true;

	public static boolean liberaFases;
	public static int DEVELOPMENTFASESLIBERADAS = 1;
    public static boolean RandomShip = true;
    public static boolean liberaNaves;
    public static boolean setActualShip;
    public static boolean advancedReflect = true;
    public static float density = 1;
    public static float originaldensity = 1;
    public static float menuDepth = 50;
    public static int maxLevelReached = 0;
    public static String indisponible = "LOCKED";
    // profiles:
    public static byte DISPONIVEL = 1;
    public static byte PASSADO = 2;
    public static byte PASSADOCDIAMANTE = 4;
    public static byte SKIPADO = 8;
    //
	public static long gameSeed=123456789;
	/**
	 * Filled and cached by getExternalDir; null only until its first call.
	 */
	private static String externaldir;
    public static int useFundoFromLevel =1;
    public static int idLavas = 1;
    public static int idTransps = 2;
    public static int idMetallic = 3;
    public static int idMetallicSimple = 4;
    public static int idReflexos = 5;
    public static int idPlatBaixo = 6;
    public static int idPlatforms = 0;

    public static boolean onScreenControls;

    public static float tiles_wh = 10;

    public static int getTamPlay(){
        // With density 1 and alturaMinBotoes 31 this is ceil(1 × 3.1 × 62) = 193 pixels.
        return getCorrectTam((int) (2f * alturaMinBotoes));
    }

    public static int getTamOther(){
        return getCorrectTam((int) (1.3f * alturaMinBotoes));
    }

    // tamanhos de ícones, botões, etc
    public static int getTamMiniBotoes(){
        return getCorrectTam(alturaMinBotoes);
    }
    public static int getTamMicroBotoes(){
        return getCorrectTam(alturaMinBotoes/2);
    }
    public static int getAlturaBotEsp(){
        return getCorrectTam(alturaMinBotoes - 7);
    }
    public static int getTamBotoes(){
        return getCorrectTam(alturaBotoes);
    }
    public static int getLarguraBotoes(boolean small){
        return small ? getCorrectTam(larguraMinBotoesmin) : getCorrectTam(larguraMinBotoes);//30 / 50
    }

    /**
     * Base sizes before scaling; each public size getter passes them through getCorrectTam.
     */
    private static int alturaBotoes = 31;
    private static int alturaMinBotoes = 31;

    private static int larguraMinBotoesmin = 30;
    private static int larguraMinBotoes = 50;

    public static boolean USE_NET_LVL_MAKER;

    /**
     * Scales a base size by density and FATOR_AUMENTO_GUI, rounding up. At density 1, a base of 31
     * gives 96.1, so 97; at density 2 the same base gives 193.
     */
    public static int getCorrectTam(int dimensao){
        return (int) Math.ceil(density * FATOR_AUMENTO_GUI * dimensao);
    }
    public static int getBordaPadrao(){
        return (getCorrectTam(7));
    }

    /**
     * The parameter hides the TAM_FONT1 field. Text size is the given size times density, and the
     * typeface is loaded from the named asset file.
     */
    public static AGLFont getFonte(int TAM_FONT1, Resources res, String font){
        Paint p1 = new Paint();
        p1.setAntiAlias(false); // no antialiasing
        p1.setTypeface(Typeface.createFromAsset(res.getAssets(), font));
        p1.setTextSize(TAM_FONT1 * density);
        return new AGLFont(p1);
    }

    /**
     * Copies an asset to direto + dirout after creating direto. The two are joined as plain
     * strings, so one of them must supply the separator. If the target exists and both streams
     * report the same available() count, nothing is copied. Returns true only when a copy was
     * written; a skipped copy or any exception gives false.
     */
    public static boolean copyFileFromAssets(Context ctx, String asset,String direto, String dirout){
        InputStream in = null;
        FileOutputStream out = null;
        boolean fazcopia = false;
        try{
        {
            {
                new File(direto).mkdirs();//na duvida
                in = ctx.getAssets().open(asset);
            }

            {
                File f = new File(direto + dirout);

                fazcopia = true;
                if(f.exists()){
                    //	Se o tamanho é o mesmo, não copia!
                    FileInputStream inDest = new FileInputStream(f);
                    if(in.available()!=inDest.available()){
                        fazcopia = true;
                    }else{
                        fazcopia = false;
                    }
                    inDest.close();
                }

                if(fazcopia){
                    out = new FileOutputStream(f);//dest
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer, 0, buffer.length)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }}catch(Exception e){
            e.printStackTrace();
            fazcopia = false;
        }finally {
            if(in!=null)
                try {
                    in.close();
                } catch (IOException e) {
                }
            if(out!=null)
                try {
                    out.close();
                } catch (IOException e) {
                }
        }
        return fazcopia;
    }
    /**
     * Only raises maxLevelReached, and reports to the leaderboard only when it rises; replaying a
     * lower level changes nothing.
     */
    public static void atualizaFasesPassadas(int lvl) {
        if (lvl > maxLevelReached) {
            maxLevelReached = lvl;
            System.out.println("está aqui! " + maxLevelReached);
            LeaderBoardAux.lvlMaximoAtual(maxLevelReached);
        }
    }
    /**
     * Mixes gameSeed with the level number in long and double arithmetic, then truncates to long.
     * For lvl 1: 12345678 + 113 - 5 + 0.03 gives 12345786.
     */
    public static long getLevelSeed(int lvl){
        return (long) (gameSeed*lvl/10L + (int)(lvl/3f*341f) - lvl*5
                + Math.pow(3f, lvl)/100f);
    }
    /**
     * Cycles through 1 to 8, one step every four levels: levels 1 to 4 give 1, level 29 gives 8,
     * and level 33 wraps back to 1.
     */
    public static int getZoneReference(int lvl){
        return (((lvl-1)/4)%8)+1;
    }
    /**
     * Clears the flag in device storage and in ManejaModelos.tocheck, and writes the map to its
     * file under the raw dir. Then it marks every menu entry with that name unavailable.
     * liberaShip does the same with true.
     */
    public static void lockShip(String ship){
        MyDevice.saveBoolean(ship, false);
        ManejaModelos.tocheck.put(ship, false);
        SDManage.serializa(ManejaModelos.tocheck, GameConfigs.getRawDir(ManejaModelos.myships));
        for(int i=0;i<ManejaModelos.navesvaluesmenu.size();i++){
            if(ship.equals(ManejaModelos.navesvaluesmenu.get(i).name)){
                ManejaModelos.navesvaluesmenu.get(i).ava = false;
            }
        }
    }
    public static void liberaShip(String ship){
        MyDevice.saveBoolean(ship, true);
        ManejaModelos.tocheck.put(ship, true);
        SDManage.serializa(ManejaModelos.tocheck, getRawDir(ManejaModelos.myships));
        for(int i=0;i<ManejaModelos.navesvaluesmenu.size();i++){
            if(ship.equals(ManejaModelos.navesvaluesmenu.get(i).name)){
                ManejaModelos.navesvaluesmenu.get(i).ava = true;
            }
        }
    }
    /**
     * Unlike getZoneReference this does not wrap: level 37 gives zone 10.
     */
    public static int getZoneNumber(int level){
        return ((level-1)/4) + 1;
    }
    public static String getZoneName(int level){
        // Zone numbers start at 1, so zone 1 reads galaxyNames[0].
        int refXt = getZoneNumber(level) - 1;
        if(refXt < galaxyNames.length){
            return galaxyNames[refXt];
        }else{
            // generated name: three letters, a number from 1 to 999 and one letter
            Random rand = new Random(getLevelSeed(refXt));
            String ret;
            ret = rand.nextInt(999) + 1 + "";
            ret += LETRAS.charAt(rand.nextInt(LETRAS.length()));
            String embar = "";
            embar += LETRAS.charAt(rand.nextInt(LETRAS.length()));
            embar += LETRAS.charAt(rand.nextInt(LETRAS.length()));
            embar += LETRAS.charAt(rand.nextInt(LETRAS.length()));
            ret = embar + " " + ret ;
            return ret;
        }
    }
    /**
     * Any value other than EASE or NORMAL, SKPIPPED included, gives an empty string.
     */
    public static String getDifName(int dif){
        String ret = "";
        if(dif == NORMAL){
            ret = "hard";
        }else{
            if(dif == EASE)
                ret = "normal";
        }
        return ret;
    }
    public static String gamename = "Voxel Road";
    public static boolean showdifchange = false;
    public static String v = " ";
    public static String getExternalDir(){
        if(externaldir==null){
            // Reached only while nothing is cached; MRenderer.ativ must already be set here.
            Context context = MRenderer.ativ.getApplicationContext();
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                File dir = context.getExternalFilesDir(null);
                if(dir!=null)
                    externaldir = dir.getAbsolutePath();
                else
                    externaldir = null;
            }
            // Reached when storage is not mounted or getExternalFilesDir returned null. The
            // fallback under the internal files dir is never null, so later calls return the
            // cached value.
            if(externaldir==null){
                System.out.println("using internal dir! SD not mounted or error");
                externaldir = (context.getFilesDir().getAbsolutePath())+"/caffetteriadev/"+gamename;
            }
        }
        return externaldir;
    }


    public static String getRawDir(String filename) {
        // Joins the base dir, getRawDir() and the file name; because getRawDir() already starts
        // with a slash, the result holds "//raw/".
        return getExternalDir() + "/" + getRawDir() + "/" + filename;
    }
    /**
     * Gives an asset-relative path: "x" becomes "models/x.VXL".
     */
    public static String getModelDir(String filename){
        filename += ".VXL";
        return "models/" + filename;
    }

    public static String getModelAoDir(String filename){
        filename += ".dat";
        return "models/ao/" + filename;
    }
    public static String getRawDir() {
        return "/raw";
    }

    public static String getExternalRawDir() {
        return getExternalDir() + "/" + getRawDir() + "/";
    }
    public static String getSaveFilesDir() {
        return "/saves";
    }
    public static String getMusicDirAssets() {
        return "musics";
    }
    public static String getExternalSaveDir() {
        return getExternalDir() + "/" + getSaveFilesDir() + "/";
    }

    public static String getLevelsSaveDir() {
        return getExternalDir() + "/" + getSaveFilesDir() + "/levels.dat";
    }
    private static final float FATOR_AUMENTO_GUI = 3.1f;
    public static int getLarguraBotEsp(int targeth){
        // Keeps an 88:40 width-to-height ratio, truncated: a height of 40 gives 88 and 31 gives
        // 68.
        return ((int) (targeth*88f/40f));
    }

    /**
     * Zone names indexed by zone number minus one; zones past the end of the array get a generated
     * name in getZoneName.
     */
    private static String[] galaxyNames = {"Omega Icarius","Serpens Solymus","Ursa Adastreia","Aegimius Comet","Kettle Nebula","Deep Space",
            "Crescent Galaxy","Orithyia Star System","Asteropaios","Theta Orithyia","Aether","Aristaeus Galaxy","Nemesis Nebula","Romanus Galaxy",
            "IE 44E","Dandelion Nebula","Icicle Star System","OE-619","GHL 90A","Sagitta Hyperbius","Amphiaraus","Ursa Aquarii","Aldebaran Star System",
            "Myrmidon Cloud","Meridian Galaxy","Spiderweb Cloud","Gallapacus Galaxy","WG-643","NER 28I","Vela Kentaurus","Lyra Nebula","Apus Chronos",
            "Hyperion Cloud","Porphyrion Nebula","Snail Shell Cloud","Fisheye Star System","Spearpoint Cloud","EK-39","RPY 11B","Sigma Alcyoneus","Theta Boreas",
            "Gamma Cymopoleia","Escura Nebula","Kentaurus Cloud","Shield Nebula","Ponytail Star System","Dandelion Cloud","NE-586","LBF 67H","Vela Euphorion",
            "Alcyoneus","Aquila Nemesis","Perseus Star System","Eridani Nebula","Coconut Galaxy","Serpent Nebula","Jellyfish Cloud","XU-726","ESN 69J","Epsilon Eioneus",
            "Vela Perseus","Epsilon Sagittarius","Cymopoleia Nebula","Eioneus Cloud","Eyebrow Galaxy","Feather Galaxy","Cherry Galaxy","OV-853","Draco Capella",
            "Epsilon Aquarii","Virgo Palioxis","Aegialeus Nebula","Eubuleus Cloud","Tiara Star System","Ponytail Cloud","Bowl Star System","OJ-49","GLJ 58I","Alpha Kentaurus",
            "Lambda Acallaris","Sagitta Nebula","Hemithea Star System","Aquarii Galaxy","Lightbulb Star System","Iris Galaxy","Serpent Star System","YA-80","FDS 6K",
            "Comae Ichnaea","Apus Calesius","Lambda Orion","Majoris Nebula","Anadeia Cloud","Fingerprint Nebula","Starfish Cloud","Dragontooth Star System","WM-071",
            "XFC 15F","Ursa Aegimius","Apus Asteropaios","Delta Chronos","Perseus Cloud","Eubuleus Nebula","Strawberry Galaxy","Halo Galaxy","Eyelash Star System",
            "Fishscale Cloud","Gliese 581 C"};
}
