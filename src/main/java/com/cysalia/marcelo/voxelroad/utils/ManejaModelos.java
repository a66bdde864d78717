/*
 * Loads and prepares the game's textures and 3D models at startup and keeps them in static fields
 * and in jPCT's TextureManager under string keys. init is the entry point. It creates the storage
 * folders, registers the zone backgrounds, loads saved level progress and registers textures. It
 * then builds the ships through initShips and addShip, and finally the track sheet, shadow,
 * explosion, box and crystal objects. Each ship model goes through analyse, which rebuilds it as
 * triangle meshes with remapped palette UVs and per-vertex occlusion values; those values are read
 * from a .dat file, or computed by ray casts in a private World and then saved. initShips compares
 * the ship list it built with a serialized list and a stored availability map, and resets flags
 * that disagree.
 */
package com.cysalia.marcelo.voxelroad.utils;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.cysalia.marcelo.voxelroad.R;
import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Nave;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.globalvalues.LvlStats;
import com.cysalia.marcelo.voxelroad.menus.NaveMenu;
import com.cysalia.marcelo.voxelroad.plus.MyDevice;
import com.threed.jpct.ITextureEffect;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;
import com.threed.jpct.VertexAttributes;
import com.threed.jpct.World;
import com.threed.jpct.util.ExtendedPrimitives;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.crypto.SealedObject;

public class ManejaModelos {
    /**
     * Saved level progress. loadFundos sets it to an empty object, then loadMyStats replaces it
     * with the loaded or freshly created one.
     */
    public static LevelsValues myValues;
    public static Object3D gelo;
    public static Object3D caixa;
    public static Object3D star;

    /**
     * Multi-texture made of the "sheet" base plus the "faceup" and "facedown" layers. Built at the
     * end of the sheet section of init.
     */
    public static TextureInfo texturao;
    /**
     * Flat shadow sprites, one offset to each side (+1.25 and -1.25 on x). Each samples a
     * different horizontal slice of the "sombra" texture.
     */
    public static Object3D sombrae;
    public static Object3D sombrad;

    public static Object3D expls;
    public static Object3D crystal;
    public static Object3D crystal_part;
    public static Object3D crystal_gloom;
    public static Object3D doublejump;
    /**
     * Ship display names, made by splitting three joined string resources on '#'. getName reads
     * them by ship index.
     */
    private static String names[];
    /**
     * One Nave per addShip call, in call order. Index i here matches index i in navesobjetosmenu
     * and in the menu value lists.
     */
    public static ArrayList<Nave> naves;
    public static ArrayList<Object3D> navesobjetosmenu;
    public static ArrayList<NaveMenu> navesvaluesmenu;
    /**
     * Filled by addShip during initShips and compared against navesvaluesmenu. Outside
     * ship-development mode it is cleared once initShips finishes.
     */
    public static ArrayList<NaveMenu> navesvaluesmenuaux;
    public static String myships;
    /**
     * Maps each ship name to the availability flag last stored in the myships file. initShips
     * compares it with the device preference of the same name.
     */
    public static HashMap<String,Boolean> tocheck;
    /**
     * Scratch world used only by analyse to ray-cast against one model. It is emptied after each
     * analysis.
     */
    private static World auxWorld = new World();

    private static boolean compresstexts = true;

    /**
     * Replaces myValues with the saved progress, or with a fresh record when nothing usable is
     * saved. Any record whose version field is not 1 is discarded; the fresh one gets version 1
     * and, outside development mode, one starting LvlStats entry. It is written back immediately
     * so the next start finds it.
     */
    private static void loadMyStats(){
        LevelsValues p = loadObject();
        if (p == null || p.v != 1){
            p = new LevelsValues();
            p.v = 1;
            p.lvl_stats = new ArrayList<>();
            if (!GameConfigs.DEVELOPMENT)
            p.lvl_stats.add(LvlStats.compareSet(0,0,1));
            saveObject(p);
        }
        myValues = p;
    }

    /**
     * Registers one background texture per zone folder. It counts asset entries under "fundos"
     * whose names are longer than four characters and start with "zone", then loads
     * zoneNN/fundo.png for NN = 01..count. The number is zero-padded below 10, so i=0 gives
     * "zone01" and i=9 gives "zone10". The folders must therefore be numbered contiguously from
     * 01. Textures are registered as "fundo1".."fundoN", the keys getFundoLevel builds.
     */
    public static void loadFundos(Resources r) throws IOException {
        AssetManager assets = r.getAssets();
        String[] s = assets.list("fundos");
        int cont = 0;
        for(int i =0;i<s.length;i++){
            if (s[i].length() > 4){
                String a= s[i].substring(0,4);
                if ("zone".equals(a)) {
                    cont++;
                }
            }
        }

        // This blank object is discarded by the loadMyStats call that init makes right after
        // loadFundos.
        myValues = new LevelsValues();
        for(int i =0;i<cont;i++){
            String file_name = i+1 <=9?"zone0"+(i+1): "zone"+(i + 1);
       Texture mTexture = new Texture(assets.open("fundos/"+file_name+"/fundo.png"),false);
            mTexture.setMipmap(false);
            mTexture.setFiltering(true);
            mTexture.setClamping(false);
            TextureManager.getInstance().addTexture("fundo"+(i+1), mTexture);
        }
    }

    /**
     * Returns null in development mode, or when the save file does not exist. loadMyStats treats
     * null as "create a new record".
     */
    private static LevelsValues loadObject(){
        LevelsValues l = null;
        if (!GameConfigs.DEVELOPMENT) {
            File f = new File(GameConfigs.getLevelsSaveDir());
            if (f.exists()) {
                l = (LevelsValues) SDManage.deserializa(GameConfigs.getLevelsSaveDir());
            }
        }
        return l;
    }

    public static void saveObject(LevelsValues lv){
            SDManage.serializa(lv, GameConfigs.getLevelsSaveDir());
    }

    /**
     * Turns a level number into the key of its zone background. A zone reference of 3 gives
     * "fundo3", registered by loadFundos.
     */
    public static String getFundoLevel(int level){
        return "fundo"+GameConfigs.getZoneReference(level);
    }

    /**
     * An index past the parsed names gives an empty name instead of an exception, so there may be
     * fewer names than ships.
     */
    private static String getName(int index){
        if (index < names.length)
            return names[index];
        return "";
    }

    /**
     * Builds every ship in a fixed order; each ship's index is its position among the names. It
     * then reconciles the availability flags across three sources: the shipped list, the stored
     * name map and the device preferences. It needs the "ship", "stuff" and flame textures to be
     * registered already, which init does first.
     */
    private static void initShips(Resources r) throws IOException {
        String shipNames = r.getString(R.string.shipsp1)+"#"+r.getString(R.string.shipsp2)+"#"
                +r.getString(R.string.shipsp3);
        names = shipNames.split("#");


        // This string is only printed just before the process exits, when the built ship list and
        // the shipped list disagree.
        String mys= MyDevice.getString(new int[]{41, 22, 7, 36, -20, -15, 4, -19, 38, 7, -23, 42, -37, -30, 21, -8, -32, 16,
                40, 48, 15, -34, 32, 7, -41, 24, 13, 11, 16, -18, 49, -8, 24, 41, -1, -45, 5, -44, 41, 37, 0, -1, 46,
                31, 39, -15, 40, 0, -34, 35, 26, 26, 34, -29, -23, 28, -46, 26},new int[]{-28, -8, 14, -36, 38, 95, 9,
                19, -17, -3, 41, 37, 117, 34, 2, 12, 34, 4, -21, -44, 65, 38, -20, 73, 53, -10, -10, 3, 64, 21, -45,
                26, -20, -28, 22, 59, 6, 65, -33, -25, 4, 14, -27, -17, 39, 95, 27, 6, 60, 3, 4, -24, 6, 68, 54, 6,
                78, 42});
        naves = new ArrayList<>();
        navesobjetosmenu = new ArrayList<>();
        navesvaluesmenuaux = new ArrayList<>();

        // myships is the file name, under the raw folder, of the stored availability map. Each
        // addShip call passes: model file, load scale, index, the mole flag, flame texture key,
        // flame positions, flame sprite sizes, boost positions and display name. The three flame
        // arrays of one ship have equal length.
        myships = MyDevice.getString(new int[]{-43, -15, -3, -5, -5, -20, -18, -13, 43, -45, -29},new int[]{81, 65, 47, 38, 39, 61, 62, 79, -14, 71, 74});        addShip(r,"ms1", 0.3f,1, false, "chama", new SimpleVector[]{
                new SimpleVector(-1.2f,-2,-1.4f),
                new SimpleVector(1.2f,-2,-1.4f) },
                new SimpleVector[]{
                        new SimpleVector(1.6f,3.4f,0),
                        new SimpleVector(1.6f,3.4f,0)},
                new SimpleVector[]{
                        new SimpleVector(-1.2f,-2.7f,-1.4f),
                        new SimpleVector(1.2f,-2.7f,-1.4f) },getName(0),false);
        addShip(r,"ms2", 0.3f,2, false, "chama4", new SimpleVector[]{
                        new SimpleVector(-1.2f,-2,-1.5f),
                        new SimpleVector(1.2f,-2,-1.5f) },
                new SimpleVector[]{
                        new SimpleVector(1.6f,3.4f,0),
                        new SimpleVector(1.6f,3.4f,0)},
                new SimpleVector[]{
                        new SimpleVector(-1.2f,-2.7f,-1.4f),
                        new SimpleVector(1.2f,-2.7f,-1.4f) },getName(1),false);
        addShip(r,"ms3", 0.3f,3, false, "chama", new SimpleVector[]{
                        new SimpleVector(-1.3f,-2.2f,-1f),
                        new SimpleVector(1.3f,-2.2f,-1f),
                        new SimpleVector(0,-2,-1.5f) },
                new SimpleVector[]{
                        new SimpleVector(1f,2,0),
                        new SimpleVector(1f,2,0),
                        new SimpleVector(1.6f,3.4f,0)},
                new SimpleVector[]{
                        new SimpleVector(-1.2f,-2.7f,-1.4f),
                        new SimpleVector(1.2f,-2.7f,-1.4f),
                        new SimpleVector(0,-2.7f,-1.4f) },getName(2),false);
        addShip(r,"ms4", 0.3f,4, false, "chama2", new SimpleVector[]{
                        new SimpleVector(0,-1.9f,-1.48f) },
                new SimpleVector[]{
                        new SimpleVector(1.9f,3f,0)},
                new SimpleVector[]{
                        new SimpleVector(0,-2.7f,-1.8f)}, getName(3),false);
        addShip(r,"ms5", 0.3f,5, false, "chama4", new SimpleVector[]{
                        new SimpleVector(-1.05f,-2.2f,-1.6f),
                        new SimpleVector(1.05f,-2.2f,-1.6f) },
                new SimpleVector[]{
                        new SimpleVector(1.4f,3.4f,0),
                        new SimpleVector(1.4f,3.4f,0)},
                new SimpleVector[]{
                        new SimpleVector(-1.05f,-2.7f,-1.4f),
                        new SimpleVector(1.05f,-2.7f,-1.4f) }, getName(4),false);
        addShip(r,"ms6", 0.3f,6, false, "chama", new SimpleVector[]{
                        new SimpleVector(-1.05f,-2.16f,-1.4f),
                        new SimpleVector(1.05f,-2.16f,-1.4f) },
                new SimpleVector[]{
                        new SimpleVector(1.6f,3.2f,0),
                        new SimpleVector(1.6f,3.2f,0)},
                new SimpleVector[]{
                        new SimpleVector(-1.2f,-2.7f,-1.4f),
                        new SimpleVector(1.2f,-2.7f,-1.4f) }, getName(5),false);
        addShip(r, "ms7", 0.3f, 7,false, "chama3", new SimpleVector[]{
                        new SimpleVector(0,-2.05f,-1.7f) },
                new SimpleVector[]{
                        new SimpleVector(1.8f,3.4f,0)},
                new SimpleVector[]{
                        new SimpleVector(0,-2.7f,-1.8f) }, getName(6),false);
        // Ships given null flame arguments get no flame or boost sprites.
        addShip(r, "ms8", 0.3f, 8,false, null, null, null, null, getName(7),false);

        addShip(r,"ms9", 0.3f,9, false, "chama5", new SimpleVector[]{
                        new SimpleVector(-1.3f,-2f,-1.3f),
                        new SimpleVector(1.3f,-2f,-1.3f) },
                new SimpleVector[]{
                        new SimpleVector(1.4f,2.4f,0),
                        new SimpleVector(1.4f,2.4f,0)},
                new SimpleVector[]{
                        new SimpleVector(-1.3f,-2.7f,-1.4f),
                        new SimpleVector(1.3f,-2.7f,-1.4f) }, getName(8),false);
        addShip(r,"ms10", 0.3f,10, false, "chama", new SimpleVector[]{
                        new SimpleVector(-1.1f,-2.1f,-1.2f),
                        new SimpleVector(1.1f,-2.1f,-1.2f) },
                new SimpleVector[]{
                        new SimpleVector(1.6f,3f,0),
                        new SimpleVector(1.6f,3f,0)},
                new SimpleVector[]{
                        new SimpleVector(-1.2f,-2.7f,-1.4f),
                        new SimpleVector(1.2f,-2.7f,-1.4f) }, getName(9),false);
        // ms11 is the only ship built with the mole flag set.
        addShip(r, "ms11", 0.3f, 11,true, null, null, null, null, getName(10),false);
        addShip(r, "ms12", 0.3f, 12,false, null, null, null, null, getName(11),false);

        // In ship-development mode the freshly built list is written out as ms.VXL and no
        // reconciliation takes place. Otherwise the shipped list is read from the model assets and
        // checked against the built one.
        if (GameConfigs.DEVELOPMENTNAVES){
            navesvaluesmenu = new ArrayList<>();
            navesvaluesmenu.addAll(navesvaluesmenuaux);
            SDManage.serializa(navesvaluesmenu, GameConfigs.getRawDir("ms.VXL"));
        }else {
            navesvaluesmenu = (ArrayList<NaveMenu>) SDManage.deserializa(GameConfigs.getModelDir("ms"), MRenderer.ativ.getAssets());

            // Collects names from the shipped list so that a repeated name stops the game.
            HashSet<String> hs= new HashSet<>(navesvaluesmenu.size());
            File f = new File(GameConfigs.getRawDir(myships));
            tocheck = null;
            // If the stored file holds a SealedObject rather than the expected map, or does not
            // exist, a new map is made with every current ship set to false and written out
            // immediately.
            if (f.exists()){
                Object o = SDManage.deserializa(GameConfigs.getRawDir(myships));
                if (o instanceof SealedObject){
                    tocheck = new HashMap<>();
                    for (int i = 0;i<navesvaluesmenuaux.size();i++){
                        String name = navesvaluesmenuaux.get(i).name;
                        boolean a=false;
                        tocheck.put(name,a);
                    }
                    SDManage.serializa(tocheck, GameConfigs.getRawDir(myships));
                }else{
                    tocheck = (HashMap<String, Boolean>) o;
                }
            }else{
                tocheck = new HashMap<>();
                for (int i = 0;i<navesvaluesmenuaux.size();i++){
                    String name = navesvaluesmenuaux.get(i).name;
                    boolean a=false;
                    tocheck.put(name,a);
                }
                SDManage.serializa(tocheck, GameConfigs.getRawDir(myships));
            }
            boolean hasChanges = false;
            // Adds ships missing from a stored map (for example one written before a ship was
            // added) as unavailable. This also guarantees that tocheck.get below never returns
            // null.
            for (int i = 0;i<navesvaluesmenuaux.size();i++){
                String name = navesvaluesmenuaux.get(i).name;
              if (!tocheck.containsKey(name)){
               tocheck.put(name,false);
                  hasChanges = true;
              }
            }

            // The built and shipped lists must match in size, in name order and with unique names.
            // Any mismatch prints the string and ends the process.
            if(navesvaluesmenuaux.size() != navesvaluesmenu.size()) {
                System.out.println(mys);
                System.exit(0);
            }
            for(int i = 0;i <navesvaluesmenuaux.size();i++ ){
                if (!navesvaluesmenuaux.get(i).name.equals(navesvaluesmenu.get(i).name)){
                    System.out.println(mys);
                    System.exit(0);
                }
                if (!hs.add(navesvaluesmenu.get(i).name)) {
                    System.out.println(mys);
                    System.exit(0);
                }
                // The first ship is skipped. For every other ship, a device preference that
                // differs from the stored map resets that ship to unavailable in the map, the list
                // and the preferences. For example, a preference of true against a stored false
                // becomes false everywhere.
                if (i != 0) {
                    String name = navesvaluesmenuaux.get(i).name;
                    if (MyDevice.getBoolean(name, false) != tocheck.get(name)) {
                        tocheck.put(name, false);
                        navesvaluesmenuaux.get(i).ava = false;
                        MyDevice.saveBoolean(name, false);
                        hasChanges = true;
                    }
                }
                // The shipped list then takes its availability from the built list, which holds
                // the possibly reset values.
                navesvaluesmenu.get(i).ava = navesvaluesmenuaux.get(i).ava;
            }
            // The map is rewritten only if a name was added or a flag reset.
            if (hasChanges){
                SDManage.serializa(tocheck, GameConfigs.getRawDir(myships));
            }
            hs.clear();
            navesvaluesmenuaux.clear();
        }
    }
    /**
     * Loads the first object of a 3DS model at scale l, turns it a quarter turn about X and shifts
     * it. It then rebuilds it through analyse and attaches flame sprites as children, so they move
     * with the ship. The Nave is appended to naves, the menu mesh to navesobjetosmenu and a
     * NaveMenu entry to navesvaluesmenuaux. With refactor true the cached occlusion file is
     * ignored and recomputed.
     */
    private static void addShip(Resources r,String filenale,float l, int index,boolean t,String stext,SimpleVector[] chamas,SimpleVector[] chamasscale
    ,SimpleVector[] chamas_boost,String name,boolean refactor) throws IOException {
        Object3D o2 = Loader.load3DS(r.getAssets().open(GameConfigs.getModelDir(filenale)), l)[0];
        o2.rotateX((float) -(Math.PI/2));
        o2.translate(0,-1.6f,2.0f);

        o2.setTexture("ship");

        // analyse returns {textured mesh with occlusion attribute, copy with occlusion and normal
        // attributes, plain mesh}. The second goes to the menu list, the first and third to the
        // Nave. The occlusion cache is named from the index, for example "ship3ao" for index 3.
        Object3D aux[] = analyse(o2,"ship","ship"+index+"ao",refactor);
        Object3D shipO = aux[0];
        Object3D shipFS =aux[1];
        Object3D shipPlain =aux[2];
        Nave na = new Nave(shipO,shipPlain);
        // chamasscale is read with the same index as chamas, so it must be at least as long. Each
        // flame sprite is sized from the scale's x and y and tilted by 0.4π (72°). The tilt is
        // baked into the mesh before it is moved to its position, so later ship rotations start
        // from a clean transform.
        if(chamas != null){
            na.chamas = new Object3D[chamas.length];
            Object3D[] pipones = new Object3D[chamas.length];
            for(int i = 0;i<chamas.length;i++){
                pipones[i] = SpriteAux.criaSprite(chamasscale[i].x,chamasscale[i].y,false);
                pipones[i].rotateX((float) ((Math.PI*4)/10));
                pipones[i].rotateMesh();
                pipones[i].clearRotation();
                pipones[i].translate(chamas[i].x,chamas[i].y,chamas[i].z);
                pipones[i].setTexture(stext);
                pipones[i].setTransparency(10);
                shipO.addChild(pipones[i]);
                na.chamas[i] = pipones[i];
            }

        }
        // Boost sprites are 1×1 quads textured with u 0.5–0.75 and v 0–0.25 of "stuff", which is
        // the third cell of the top row of a 4×4 grid. The -1000 sort offset changes their place
        // in transparent sorting relative to other transparent objects.
        if (chamas_boost != null){
            na.chamas_boost = new Object3D[chamas_boost.length];
            Object3D[] pipones2 = new Object3D[chamas_boost.length];
            for(int i = 0;i<chamas_boost.length;i++){
                pipones2[i] = SpriteAux.criaSprite(1,1,false);
                pipones2[i].translate(chamas_boost[i].x,chamas_boost[i].y,chamas_boost[i].z);
                Object3D o =pipones2[i];
                float x0 = 2 * 0.25f;
                float y0 = 0.25f * 0;
                float x1 = 0.25f * 3;
                float y1 = 1 * 0.25f;

                SpriteAux.setTextureQuad(o,"stuff",x0, y0, x1, y0, x1, y1, x0, y1);
                pipones2[i].setTransparency(10);
                pipones2[i].setSortOffset(-1000f);
                shipO.addChild(pipones2[i]);
                na.chamas_boost[i] = pipones2[i];
            }
        }
        na.ship = shipO;

        na.mole = t;
        naves.add(na);
        navesobjetosmenu.add(shipFS);


        // The menu entry's availability comes from the device preference keyed by the ship name.
        // The same value is also stored under name+index, so "X" at index 3 is copied to "X3".
        navesvaluesmenuaux.add(new NaveMenu(name,MyDevice.getBoolean(name,false)));
        MyDevice.saveBoolean(name+index,MyDevice.getBoolean(name,false));
    }

    /**
     * Creates the external folders, then registers everything in order. Backgrounds and stats come
     * first, then shared and ship textures, then ships, then track sheets, sprites, box and
     * crystals. Loading ships before "ship", "stuff" and the flame textures exist would leave
     * their texture names unresolved.
     */
    public static void init(Resources r) throws IOException {
        File f = new File(GameConfigs.getExternalDir());
        if (!f.exists()){
            f.mkdirs();
        }
        f = new File(GameConfigs.getExternalRawDir());
        if (!f.exists()){
            f.mkdirs();
        }
        f = new File(GameConfigs.getExternalSaveDir());
        if (!f.exists()){
            f.mkdirs();
        }

        // A failure to read backgrounds is only printed, so startup continues without them.
        try {
            loadFundos(r);
        } catch (IOException e) {
            e.printStackTrace();
        }

        loadMyStats();
        Texture.defaultToMipmapping(false);
        // A second constructor argument of true loads the image with its alpha channel; the
        // single-argument loads do not use alpha.
        Texture tbuttons = new Texture(r.openRawResource(R.raw.buttons), true);
        tbuttons.setFiltering(false);
        tbuttons.setMipmap(false);
        TextureManager.getInstance().addTexture("buttons",tbuttons);

        Texture gelot = new Texture(r.openRawResource(R.raw.ice));
        startText(gelot,compresstexts);
        TextureManager.getInstance().addTexture("gelo",gelot);
        gelo = Loader.load3DS(r.getAssets().open(GameConfigs.getModelDir("gelo")), 0.3f)[0];
        gelo.rotateX((float) -(Math.PI/2));
        gelo.translate(0,-2.6f,0);
        gelo.setTexture("gelo");

        star = Loader.load3DS(r.getAssets().open(GameConfigs.getModelDir("star")), 0.3f)[0];
        Texture tx = new Texture(r.openRawResource(R.raw.novo));
        startText(tx,compresstexts);
        TextureManager.getInstance().addTexture("novo",tx);

        // The palette image is registered as "ship". analyse remaps each ship's UVs into its 16×16
        // grid of cells.
        tx = new Texture(r.openRawResource(R.raw.paleta));
        startText(tx,compresstexts);
        TextureManager.getInstance().addTexture("ship",tx);
        tx = new Texture(r.openRawResource(R.raw.stuff),true);
        startText(tx,compresstexts);
        TextureManager.getInstance().addTexture("stuff",tx);

        tx = new Texture(r.openRawResource(R.raw.chama1),true);
        startText(tx,compresstexts);
        TextureManager.getInstance().addTexture("chama",tx);
        tx = new Texture(r.openRawResource(R.raw.chama2),true);
        startText(tx,compresstexts);
        TextureManager.getInstance().addTexture("chama2",tx);
        tx = new Texture(r.openRawResource(R.raw.chama3),true);
        startText(tx,compresstexts);
        TextureManager.getInstance().addTexture("chama3",tx);
        tx = new Texture(r.openRawResource(R.raw.chama4),true);
        startText(tx,compresstexts);
        TextureManager.getInstance().addTexture("chama4",tx);
        tx = new Texture(r.openRawResource(R.raw.chama5),true);
        startText(tx,compresstexts);
        TextureManager.getInstance().addTexture("chama5",tx);

        initShips(r);

        TextureManager tm = TextureManager.getInstance();


        // The three track sheets and the height sheet must have equal pixel counts. The alpha
        // arrays built from the height sheet are applied to the others index by index.
        Texture t = new Texture(r.openRawResource(R.raw.sheet_zero));
        Texture uptx = new Texture(r.openRawResource(R.raw.sheet_up));
        Texture dtw = new Texture(r.openRawResource(R.raw.sheet_down));
        Texture hg = new Texture(r.openRawResource(R.raw.sheet_height));
        Texture sombra = new Texture(r.openRawResource(R.raw.sombra),true);
        startText(sombra,compresstexts);
        Texture explosion = new Texture(r.openRawResource(R.raw.explosion1),true);
        startText(explosion,compresstexts);
        Texture explosion2 = new Texture(r.openRawResource(R.raw.explosion2),true);
        startText(explosion2,compresstexts);
        Texture explosion3 = new Texture(r.openRawResource(R.raw.explosion3),true);
        startText(explosion3,compresstexts);

        Texture fundorflx = new Texture(r.openRawResource(R.raw.fundorflx));
        fundorflx.setMipmap(false);
        fundorflx.setFiltering(true);
        tm.addTexture("fundorflx",fundorflx);

        Texture fnuvem = new Texture(r.openRawResource(R.raw.clouds),true);
        startText(fnuvem,compresstexts);
        tm.addTexture("clouds",fnuvem);

        Texture fnuvem2 = new Texture(r.openRawResource(R.raw.clouds2),true);
        startText(fnuvem2,compresstexts);
        tm.addTexture("clouds2",fnuvem2);

        Texture gm = new Texture(r.openRawResource(R.raw.galaxymenu1),false);
        gm.setMipmap(false);
        gm.setFiltering(false);
        gm.setClamping(false);
        TextureManager.getInstance().addTexture("galaxymenu1", gm);

        gm = new Texture(r.openRawResource(R.raw.galaxymenu2),false);
        gm.setMipmap(false);
        gm.setFiltering(false);
        gm.setClamping(false);
        TextureManager.getInstance().addTexture("galaxymenu2", gm);

        gm = new Texture(r.openRawResource(R.raw.galaxymenu3),false);
        gm.setMipmap(false);
        gm.setFiltering(false);
        gm.setClamping(false);
        TextureManager.getInstance().addTexture("galaxymenu3", gm);





        t.setMipmap(false);
        t.setFiltering(false);

        uptx.setMipmap(false);
        uptx.setFiltering(false);
        dtw.setMipmap(false);
        dtw.setFiltering(false);
        hg.setMipmap(false);
        hg.setFiltering(false);


        // The grabber reads the height sheet's pixels into per-channel arrays while the effect is
        // applied; its getters return null before applyEffect.
        TexelGrabber grabber = new TexelGrabber();
        hg.setEffect(grabber);
        hg.applyEffect();
        int[] red = grabber.getRed();
        int[] blue = grabber.getBlue();
        int[] green = grabber.getGreen();
        int[] alpha = new int[red.length];
        // Builds the track sheet's alpha from each height texel. Black gives 255, a nonzero red
        // channel gives 60, otherwise nonzero green gives 190, and pure blue gives 0. For example,
        // texel (0,128,0) ends with alpha 190. Values are shifted into the top byte for
        // AlphaMerger.
        for (int x = 0; x < red.length; x++) {
            alpha[x] = 0;
            if (red[x] == 0 && green[x] == 0 && blue[x] == 0)
                alpha[x] = 255 << 24;
            if (red[x] != 0) {
                alpha[x] = 60 << 24;
            } else if (green[x] != 0)
                alpha[x] = 190 << 24;
        }
        t.setEffect(new AlphaMerger(alpha));
        t.applyEffect();
        // The down face takes the height sheet's blue channel directly as its alpha.
        dtw.setEffect(new AlphaMerger(blue));
        dtw.applyEffect();

        // The sheets are compressed only after the alpha effects have been applied.
        startText(t,compresstexts);
        startText(uptx,compresstexts);
        startText(dtw,compresstexts);
        tm.addTexture("sheet",t);
        tm.addTexture("faceup",uptx);
        tm.addTexture("facedown",dtw);
        tm.addTexture("sombra",sombra);
        tm.addTexture("exp",explosion);
        tm.addTexture("exp2",explosion2);
        tm.addTexture("exp3",explosion3);

        texturao = new TextureInfo(TextureManager.getInstance().getTextureID("sheet"));
        texturao.add(TextureManager.getInstance().getTextureID("faceup"), 4);
        texturao.add(TextureManager.getInstance().getTextureID("facedown"), 4);

        //0-0.2; 0.7-1
        sombrae = SpriteAux.criaSprite(2.5f, 5f, false);
        // Sprite of 2.5×5 laid flat and moved right by 1.25 and to y -0.51, using the u 0–0.2
        // strip of "sombra". sombrad below mirrors it to x -1.25 with u 0.7–1.
        sombrae.rotateX((float) (Math.PI/2));
        sombrae.rotateMesh();
        sombrae.clearRotation();
        sombrae.translate(1.25f,-0.51f,2);
        sombrae.setTransparency(6);
        SpriteAux.setTextureQuad(sombrae,"sombra",0f,0f,0.2f,0f,0.2f,1f,0f,1f);

        sombrad = SpriteAux.criaSprite(2.5f,5f,false);
        sombrad.rotateX((float) (Math.PI/2));
        sombrad.rotateMesh();
        sombrad.clearRotation();
        sombrad.translate(-1.25f,-0.51f,2);
        sombrad.setTransparency(6);

        SpriteAux.setTextureQuad(sombrad,"sombra",0.7f,0f,1f,0f,1f,1f,0.7f,1f);



        // lado is one cell of a 4×4 explosion sheet, so the quad starts on the top-left frame of
        // "exp".
        final float lado = 0.25f;
        expls = SpriteAux.criaSprite(9f,9f,false);

        SpriteAux.setTextureQuad(expls,"exp",0,0,lado,0,lado,lado,0,lado);
        expls.setTexture("exp");
        expls.build(false);


        //doublejump carregar
        doublejump = SpriteAux.criaSprite(3f,3f,false);
        // 3×3 quad laid flat at the same height as the shadows, with additive blending. Its
        // texture is not set here.
        doublejump.rotateX(((float)(Math.PI))/2);
        doublejump.rotateMesh();
        doublejump.clearRotation();
        doublejump.setTransparency(5);
        doublejump.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADD);
        doublejump.translate(0,-0.51f,2);

///raw.caixa

        Texture caixot = new Texture(r.openRawResource(R.raw.caixa),true);
        // caixa1, caixa2 and caixa_ped are loaded with alpha; caixa3 is loaded without it.
        startText(caixot,compresstexts);
        TextureManager.getInstance().addTexture("caixa1",caixot);

        caixot = new Texture(r.openRawResource(R.raw.caixa2),true);
        startText(caixot,compresstexts);
        TextureManager.getInstance().addTexture("caixa2",caixot);

        caixot = new Texture(r.openRawResource(R.raw.caixas_ped),true);
        startText(caixot,compresstexts);
        TextureManager.getInstance().addTexture("caixa_ped",caixot);

        caixot = new Texture(r.openRawResource(R.raw.caixa3),false);
        startText(caixot,compresstexts);
        TextureManager.getInstance().addTexture("caixa3",caixot);

        // Box of 4.5×3×3 placed by its origin. Its UVs are then halved.
        caixa = ExtendedPrimitives.createBox(new SimpleVector(4.5f,3f,3f));

        caixa.setOrigin(new SimpleVector(0f,-2f,2.5f));

        PolygonManager pm = caixa.getPolygonManager();
        int tnp = pm.getMaxPolygonID();

        // Halving every UV makes each face sample only the top-left quarter of its texture. For
        // example, UV (1,1) becomes (0.5,0.5) and (0.5,0) becomes (0.25,0).
        for(int i=0; i < tnp; i++) {
            SimpleVector a = pm.getTextureUV(i, 0);
            SimpleVector b = pm.getTextureUV(i, 1);
            SimpleVector c = pm.getTextureUV(i, 2);
            a.x*=0.5f;
            a.y*=0.5f;
            b.x*=0.5f;
            b.y*=0.5f;
            c.x*=0.5f;
            c.y*=0.5f;
            pm.setPolygonTexture(i, new TextureInfo(0,a.x,a.y,b.x,b.y,c.x,c.y));
        }



        // The same crystal model is loaded twice: full size at scale 0.3 and as a smaller particle
        // at 0.25. Both use the "colors" image and the same origin.
        crystal = Loader.load3DS(r.getAssets().open(GameConfigs.getModelDir("crys")), 0.3f)[0];

        Texture te = new Texture(r.openRawResource(R.raw.colors),true);
        startText(te,compresstexts);
        TextureManager.getInstance().addTexture("crys",te);

        crystal.setTexture("crys");
        crystal.setOrigin(new SimpleVector(0,-3f,-2));

        crystal_part = Loader.load3DS(r.getAssets().open(GameConfigs.getModelDir("crys")), 0.25f)[0];
        crystal_part.setTexture("crys");
        crystal_part.setOrigin(new SimpleVector(0,-3f,-2));

        // The glow sprite's origin is shifted by (0,-3,-2) so it lines up with the crystal origins
        // set above.
        crystal_gloom = SpriteAux.criaSprite(5,4.2f,false);
        SimpleVector or = crystal_gloom.getOrigin();
        or.x+= 0;
        or.y+= -3f;
        or.z += -2f;
        crystal_gloom.setOrigin(or);


        te = new Texture(r.openRawResource(R.raw.gui2),true);
        startText(te,compresstexts);
        TextureManager.getInstance().addTexture("gui2",te);

        te = new Texture(r.openRawResource(R.raw.lvlb),true);
        startText(te,compresstexts);
        TextureManager.getInstance().addTexture("bot_lvl",te);

        tx = new Texture(r.openRawResource(R.raw.meteoro),true);
        startText(tx,compresstexts);
        TextureManager.getInstance().addTexture("meteoro",tx);


    }

    /**
     * Shared texture setup: no mipmaps, no filtering, clamped edges. Compression is applied only
     * when comp is true.
     */
    private static void startText(Texture t, boolean comp){
        t.setMipmap(false);
        t.setFiltering(false);
        t.setClamping(true);
        if (comp) {
            t.compress();
            t.setTextureCompression(true);
        }
    }

    /**
     * Texture effect that records each pixel's red, green and blue channels in separate arrays
     * when applied, with each value moved into the top byte so it can serve directly as an alpha
     * value.
     */
    private static class TexelGrabber implements ITextureEffect {

        private int[] red = null;
        private int[] green = null;
        private int[] blue = null;

        @Override
        public boolean containsAlpha() {
            return true;
        }

        @Override
        public void init(Texture tex) {
            // Nothing to do here...
        }

        /**
         * Splits each src pixel into channels and shifts each to bits 24–31. For example,
         * 0x00336699 gives red 0x33000000, green 0x66000000 and blue 0x99000000. The arrays are
         * reallocated on every application.
         */
        @Override
        public void apply(int[] dest, int[] src) {
            red = new int[src.length];
            green = new int[src.length];
            blue = new int[src.length];
            int max = src.length;
            for (int i = 0; i < max; i++) {
                blue[i] = src[i];
                blue[i] &= 255;
                blue[i] = (blue[i] << 24);
                green[i] = src[i];
                green[i] = green[i] >>> 8;
                green[i] &= 255;
                green[i] = (green[i] << 24);
                red[i] = src[i];
                red[i] = red[i] >>> 16;
                red[i] &= 255;
                red[i] = (red[i] << 24);
            }
        }

        public int[] getRed() {
            return red;
        }

        public int[] getGreen() {
            return green;
        }

        public int[] getBlue() {
            return blue;
        }

    }

    /**
     * Texture effect that keeps each source pixel's RGB and replaces its alpha with the value at
     * the same index of the given array. The array must be at least as long as the texture's pixel
     * data.
     */
    private static class AlphaMerger implements ITextureEffect {

        private int[] alpha = null;

        public AlphaMerger(int[] alpha) {
            this.alpha = alpha;
        }

        @Override
        public boolean containsAlpha() {
            return true;
        }

        @Override
        public void init(Texture tex) {
            // Nothing to do here...
        }

        @Override
        public void apply(int[] dest, int[] src) {
            int max = src.length;
            for (int i = 0; i < max; i++) {
                // For example, src 0xFF102030 with alpha 0x3C000000 gives 0x3C102030.
                dest[i] = (src[i] & 0x00ffffff) | alpha[i];
            }
        }
    }

    /**
     * Copies the model's occlusion file from assets to the external raw folder, then parses it as
     * one float per line. It returns null when no file exists there; analyse then computes the
     * values itself. A read error is swallowed, which keeps the values read so far.
     */
    public static float[] getAo(String name){
        ArrayList<Float> fl = new ArrayList<>();
        GameConfigs.copyFileFromAssets(MRenderer.ativ.getApplicationContext(),GameConfigs.getModelAoDir(name),GameConfigs.getExternalRawDir(),name+".dat");
        String path = GameConfigs.getRawDir(name+".dat");

        File ff = new File(path);
        float[] ao = null;
        if (ff.exists()){
            try {
                FileReader fr = new FileReader(ff);
                BufferedReader br = new BufferedReader(fr);

                String line;

                while ((line = br.readLine())!= null){
                    fl.add(Float.valueOf(line));
                }
                br.close();
                fr.close();
            } catch (IOException e) {}

            ao = new float[fl.size()];
            for(int i = 0;i<fl.size();i++){
                ao[i] = fl.get(i);
            }
        }
        return ao;
    }

    /**
     * Rebuilds the model as separate triangles with palette-cell UVs and per-vertex occlusion
     * factors. It returns {mesh with "ao", copy with "ao" and three normal attributes, plain
     * mesh}. The occlusion values come from the cache unless refactor is true or the cache is
     * absent; computed values are saved back under aoName.
     */
    public static Object3D[] analyse(Object3D o,String textname,String aoName,boolean refactor){

        float[] ao;
        if (!refactor) {
            ao = getAo(aoName);
        }else{ao = null;}
        boolean analisarAO=false;
        if (ao == null) {
            analisarAO=true;
        }

        PolygonManager pmn = o.getPolygonManager();

        // no is created without vertex sharing, so each triangle keeps its own three vertices. The
        // per-vertex arrays, of length 3 × polygon count, then line up with triangle order at
        // index cont+p_c.
        int nbps = pmn.getMaxPolygonID();
        int tw = nbps*3;
        Object3D no = new Object3D(tw/3);
        no.disableVertexSharing();
        Object3D plain = new Object3D(nbps);


        int nr = TextureManager.getInstance().getTextureID(textname);

        // without cached AO data, the model is put in an auxiliary world and occlusion is computed by ray casts
        if (analisarAO) {
            // The model must check collisions for World.checkCollision rays to hit it while it
            // sits in the scratch world.
            o.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
            auxWorld.addObject(o);
            ao = new float[nbps * 3];
        }
        // Each vertex of a triangle receives that triangle's face normal, stored one axis per
        // array.
        float[] normalx = new float[nbps*3];
        float[] normaly = new float[nbps*3];
        float[] normalz = new float[nbps*3];

        // tm becomes half the length of the first triangle's first edge, and is used as both ray
        // length and offset step for every polygon. For example, an edge from (0,0,0) to (1,0,0)
        // gives tm 0.5.
        float mx=0,my=0,mz=0,tm=0.1f;
        boolean first = false;
        SimpleVector vs[] = new SimpleVector[3];
        for(int polys = 0,cont=0;polys < nbps;polys++,cont+=3){
            vs[0] = pmn.getTransformedVertex(polys, 0);
            vs[1] = pmn.getTransformedVertex(polys, 1);
            vs[2] = pmn.getTransformedVertex(polys, 2);
            SimpleVector normal = pmn.getTransformedNormal(polys);
            // Normals are rounded to whole units, so a face normal such as (0.99,0.02,0) becomes
            // (1,0,0). The axis tests below then pick one plane.
            normal.x = Math.round(normal.x);
            normal.y = Math.round(normal.y);
            normal.z = Math.round(normal.z);

            normalx[cont]=normal.x;
            normalx[cont+1]=normal.x;
            normalx[cont+2]=normal.x;
            normaly[cont]=normal.y;
            normaly[cont+1]=normal.y;
            normaly[cont+2]=normal.y;
            normalz[cont]=normal.z;
            normalz[cont+1]=normal.z;
            normalz[cont+2]=normal.z;


            if (analisarAO) {


                if (!first) {
                    mx = (vs[0].x - vs[1].x);
                    my = (vs[0].y - vs[1].y);
                    mz = (vs[0].z - vs[1].z);
                    tm = (float) (Math.sqrt((mx * mx) + (my * my) + (mz * mz)) / 2);
                    first=true;
                }
                SimpleVector mid = new SimpleVector((vs[0].x + vs[1].x + vs[2].x) / 3f,
                        (vs[0].y + vs[1].y + vs[2].y) / 3f,
                        (vs[0].z + vs[1].z + vs[2].z) / 3f);

                SimpleVector left = new SimpleVector(0,0,0);
                SimpleVector right = new SimpleVector(0,0,0);
                SimpleVector top = new SimpleVector(0,0,0);
                SimpleVector bot = new SimpleVector(0,0,0);
                int menum = 0;
                // Picks four in-plane directions for the face. menum is 0 for an x-facing face, 1
                // for y and 2 for z, and a later matching axis overrides an earlier one.
                if (normal.x >= 0.9 || normal.x <= -0.9) {
                    left.set(0, 1, 0);
                    right.set(0, -1, 0);
                    top.set(0, 0, 1);
                    bot.set(0, 0, -1);
                }
                if (normal.y >= 0.9 || normal.y <= -0.9) {
                    left.set(1, 0, 0);
                    right.set(-1, 0, 0);
                    top.set(0, 0, 1);
                    bot.set(0, 0, -1);
                    menum = 1;
                }
                if (normal.z >= 0.9 || normal.z <= -0.9) {
                    left.set(1, 0, 0);
                    right.set(-1, 0, 0);
                    top.set(0, 1, 0);
                    bot.set(0, -1, 0);
                    menum = 2;
                }


                // Ray start is the triangle centre pushed 0.01 along the normal, so the rays run
                // just above the face.
                SimpleVector mm = new SimpleVector(mid);
                mm.x += normal.x * 0.01f;
                mm.y += normal.y * 0.01f;
                mm.z += normal.z * 0.01f;
                float ml = tm;
                // Casts four rays of length tm along the in-plane directions to find neighbouring
                // geometry beside the face. A result of -100 is treated as no hit.
                int tooLeft = auxWorld.checkCollision(mm, left, ml);
                int tooRight = auxWorld.checkCollision(mm, right, ml);
                int overCrist = auxWorld.checkCollision(mm, bot, ml);
                int leftTop = auxWorld.checkCollision(mm, top, ml);


                // These two starts are moved one tm toward bot and toward top; casting left and
                // right from them probes the diagonal neighbours.
                SimpleVector mm2=new SimpleVector(mid);
                mm2.x += (normal.x * 0.01f)+bot.x*tm;
                mm2.y += (normal.y * 0.01f)+bot.y*tm;
                mm2.z += (normal.z * 0.01f)+bot.z*tm;

                SimpleVector mm3=new SimpleVector(mid);
                mm3.x += (normal.x * 0.01f)+top.x*tm;
                mm3.y += (normal.y * 0.01f)+top.y*tm;
                mm3.z += (normal.z * 0.01f)+top.z*tm;
                int overCristLeft = auxWorld.checkCollision(mm2, left, ml);
                int overCristRight = auxWorld.checkCollision(mm2, right, ml);
                int leftTopOverLeft = auxWorld.checkCollision(mm3, left, ml);
                int leftTopOverRight = auxWorld.checkCollision(mm3, right, ml);

                // For each vertex, its position relative to the centroid selects which side and
                // diagonal results apply. The number of occluded directions, 0 to 2, gives factor
                // 1 - 0.4 × count: 0 hits gives 1.0, 1 gives 0.6 and 2 gives 0.2.
                for(int p_c = 0;p_c < 3;p_c++){
                    float mult=0;
                    int noHit = -100;
                    // For x-facing faces, left/right lie along y and top/bottom along z, so the
                    // vertex's y and z are compared with the centroid.
                    if (menum == 0) {
                            if (vs[p_c].y > mid.y) {
                                if (tooLeft != noHit || ((vs[p_c].z > mid.z)? leftTopOverLeft != noHit:overCristLeft != noHit)) {
                                    mult+=1;
                                }
                            }else{
                                if (tooRight != noHit || ((vs[p_c].z > mid.z)? leftTopOverRight != noHit:overCristRight != noHit)) {
                                    mult+=1;
                                }
                            }
                            if(vs[p_c].z > mid.z){
                                if (leftTop != noHit) {
                                    mult+=1;
                                }
                            }else{
                                if (overCrist != noHit) {
                                    mult+=1;
                                }
                            }
                    }
                    // For y-facing faces, left/right lie along x and top/bottom along z.
                    if (menum == 1) {
                            if (vs[p_c].x > mid.x) {
                                if (tooLeft != noHit || ((vs[p_c].z > mid.z)? leftTopOverLeft != noHit:overCristLeft != noHit)) {
                                    mult+=1;
                                }
                            }else{
                                if (tooRight != noHit || ((vs[p_c].z > mid.z)? leftTopOverRight != noHit:overCristRight != noHit)) {
                                    mult+=1;
                                }
                            }
                        if(vs[p_c].z > mid.z){
                            if (leftTop != noHit) {
                                mult+=1;
                            }
                        }else{
                            if (overCrist != noHit) {
                                mult+=1;
                            }
                        }
                    }
                    // For z-facing faces, left/right lie along x and top/bottom along y.
                    if(menum == 2){
                            if (vs[p_c].x > mid.x) {
                                if (tooLeft != noHit || ((vs[p_c].y > mid.y)? leftTopOverLeft != noHit:overCristLeft != noHit)) {
                                    mult+=1;
                                }
                            }else{
                                if (tooRight != noHit || ((vs[p_c].y > mid.y)? leftTopOverRight != noHit:overCristRight != noHit)) {
                                    mult+=1;
                                }
                            }
                        if(vs[p_c].y > mid.y){
                            if (leftTop != noHit) {
                                mult+=1;
                            }
                        }else{
                            if (overCrist != noHit) {
                                mult+=1;
                            }
                        }
                    }

                    mult=1-(mult*0.4f);
                    ao[cont + p_c] = mult;
                }
            }



            // Each vertex's original u selects a palette cell. u × 256 is floored and moved one
            // step away from 32, then split into a row (value / 16, flipped) and a column (value %
            // 16) of a 16×16 grid, plus 0.031 to stay inside the cell. For example, u 0.5 gives
            // 128, then 129, then row 8 and column 1, so x = 7/16 + 0.031 ≈ 0.469 and y = 1/16 +
            // 0.031 ≈ 0.094.
            SimpleVector up = pmn.getTextureUV(polys, 0);
            SimpleVector down = pmn.getTextureUV(polys, 1);
            SimpleVector downt = pmn.getTextureUV(polys, 2);

            float ye = (float) Math.floor(up.x * 256f);
            ye = (ye > 32 ? ye + 1 : ye - 1);

            float x = (15 - (float) Math.floor(ye / 16f)) / 16f + 0.031f;
            float y = ((float) Math.floor(ye % 16f) / 16f) + 0.031f;


            ye = (float) Math.floor(down.x * 256f);
            ye = (ye > 32 ? ye + 1 : ye - 1);

            float dx = (15 - (float) Math.floor(ye / 16f)) / 16f + 0.031f;
            float dy = ((float) Math.floor(ye % 16f) / 16f) + 0.031f;


            ye = (float) Math.floor(downt.x * 256f);
            ye = (ye > 32 ? ye + 1 : ye - 1);

            float tdx = (15 - (float) Math.floor(ye / 16f)) / 16f + 0.031f;
            float tdy = ((float) Math.floor(ye % 16f) / 16f) + 0.031f;

            // The column value is passed as u and the row value as v. Both meshes get identical
            // triangles using the "ship" texture.
            no.addTriangle(vs[0], y, x, vs[1], dy, dx, vs[2], tdy, tdx,nr);
            plain.addTriangle(vs[0], y, x, vs[1], dy, dx, vs[2], tdy, tdx,nr);
        }

        // Resets collision, empties the scratch world for the next ship and caches the computed
        // values, so later starts read them through getAo.
        if (analisarAO) {
            o.setCollisionMode(Object3D.COLLISION_CHECK_NONE);
            auxWorld.removeAllObjects();
            saveFile(aoName,ao);
        }

        // noFS is copied from no before any attributes are added. The occlusion attribute is then
        // attached to both meshes, and only noFS also receives the three normal attributes.
        Object3D noFS = new Object3D(no,false);
        VertexAttributes aov = new VertexAttributes("ao", ao, 1);
        aov.setDynamic(false);
        no.getMesh().addVertexAttributes(aov);
        VertexAttributes n1 = new VertexAttributes("mynormalx", normalx, 1);
        n1.setDynamic(false);
        VertexAttributes n2 = new VertexAttributes("mynormaly", normaly, 1);
        n2.setDynamic(false);
        VertexAttributes n3 = new VertexAttributes("mynormalz", normalz, 1);
        n3.setDynamic(false);
        noFS.getMesh().addVertexAttributes(aov);
        noFS.getMesh().addVertexAttributes(n1);
        noFS.getMesh().addVertexAttributes(n2);
        noFS.getMesh().addVertexAttributes(n3);

        return new Object3D[]{no, noFS,plain};
    }

    /**
     * Writes one float per line to the raw folder under name.dat, the format getAo reads back.
     * Write errors are only printed.
     */
    private static void saveFile(String name,float[] l){
        String pa = GameConfigs.getRawDir(name+".dat");
        System.out.println("SALVANDO");
        try {
            FileWriter fw = new FileWriter(new File(pa));
            PrintWriter bw = new PrintWriter(new BufferedWriter(fw));

            for (int i =0;i<l.length;i++){
                bw.println(l[i]);
            }
            bw.close();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
