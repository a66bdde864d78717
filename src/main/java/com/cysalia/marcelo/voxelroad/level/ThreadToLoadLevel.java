/*
 * Runs as a Runnable that reloads a level's geometry into five jPCT worlds. setVars chooses the
 * level file and must be called before run. run clears the worlds, loads the file through Level,
 * rebuilds the shared chunk list, adds each chunk's groups to a world with a shader, hides most
 * worlds' objects and finally sets MRenderer.loadingready. refreshShaders reapplies the same
 * group-to-shader pairing on chunks that are already loaded.
 */
package com.cysalia.marcelo.voxelroad.level;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.utils.Chunk;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;
import com.threed.jpct.World;

import java.util.ArrayList;

public class ThreadToLoadLevel implements Runnable{

    private String filename;
    private int filenumber;
    private World world;
    private World worldmetalic;
    private World worldfullytransp;
    private World worldmetalicaux;
    private World worldreflectaux;
    private ArrayList<Chunk> lvl;

    public ThreadToLoadLevel(World world, World world_reflectauz, World worldmetalic, World worldmetalicaux, World worldfully_transp, ArrayList<Chunk> lvlm) {
        super();
        this.world = world;
        this.worldmetalic = worldmetalic;
        this.worldfullytransp = worldfully_transp;
        this.worldmetalicaux = worldmetalicaux;
        this.worldreflectaux = world_reflectauz;

        this.lvl = lvlm;
    }

    /**
     * Builds a zero-padded file path, e.g. fn=7 gives "prefab_levels/level07.dat" and fn=12 gives
     * "prefab_levels/level12.dat". In level-maker mode the fixed dev file is used and filenumber
     * keeps its previous value.
     */
    public void setVars(int fn){
        if(GameConfigs.DEV_LVL_MAKER){
            filename = "lvldev/level.dat";
        } else {

            String num = fn+"";

            num = "level" + ((fn < 10)?("0"+fn):num) + ".dat";
            filenumber = fn;
            filename = "prefab_levels/"+num;

        }
    }

    /**
     * Uses the same group-id to shader pairs that run passes to init, so both lists have to change
     * together.
     */
    public void refreshShaders(){
        for(int i=0;i<lvl.size();i++) {
            lvl.get(i).refreshShaders(GameConfigs.idPlatforms, MRenderer.myTerrainShader);
            lvl.get(i).refreshShaders(GameConfigs.idPlatBaixo, MRenderer.myTerrainBottomShader);
            lvl.get(i).refreshShaders(GameConfigs.idLavas, MRenderer.myLavaShader);
            lvl.get(i).refreshShaders(GameConfigs.idTransps, MRenderer.myTerrainShader);
            lvl.get(i).refreshShaders(GameConfigs.idMetallic, MRenderer.myTerrainShader);
            lvl.get(i).refreshShaders(GameConfigs.idMetallicSimple, MRenderer.myTerrainShader_rflx1);
            lvl.get(i).refreshShaders(GameConfigs.idReflexos, MRenderer.myTerrainShader_rflx2);
        }
    }

    public void run() {

        // Clears the five worlds that the chunks are added to below.
        world.removeAll();
        worldreflectaux.removeAll();
        worldmetalic.removeAll();
        worldmetalicaux.removeAll();
        worldfullytransp.removeAll();

        // The file has to be loaded before get3DChunk can build chunks from it.
        Level.loadLevel(filename, filenumber);

        lvl.clear();
        System.gc();
        // The field is replaced by the returned list, and later refreshShaders calls walk that
        // list.
        lvl = Level.get3DChunk(lvl);

        for(int i=0;i<lvl.size();i++) {

            lvl.get(i).init(GameConfigs.idPlatforms, world, MRenderer.myTerrainShader, ManejaModelos.texturao, -1);
            lvl.get(i).init(GameConfigs.idPlatBaixo, world, MRenderer.myTerrainBottomShader, ManejaModelos.texturao, -1);
            lvl.get(i).init(GameConfigs.idLavas, world, MRenderer.myLavaShader, ManejaModelos.texturao, -1);
            lvl.get(i).init(GameConfigs.idTransps, worldfullytransp, MRenderer.myTerrainShader, ManejaModelos.texturao, 2);
            lvl.get(i).init(GameConfigs.idMetallic, worldmetalic, MRenderer.myTerrainShader, ManejaModelos.texturao, 5);

            // This group gets no texture (null) and goes into its own auxiliary world.
            lvl.get(i).init(GameConfigs.idMetallicSimple, worldmetalicaux, MRenderer.myTerrainShader_rflx1, null, -1);
            lvl.get(i).init(GameConfigs.idReflexos, worldreflectaux, MRenderer.myTerrainShader_rflx2,ManejaModelos.texturao, -1);
            // Only the reflection group is inverted, after it has been initialised.
            lvl.get(i).invert(GameConfigs.idReflexos, true);
        }

        // worldreflectaux is left out here, so its objects keep their visibility.
        world.setObjectsVisibility(false);
        worldmetalic.setObjectsVisibility(false);
        worldmetalicaux.setObjectsVisibility(false);
        worldfullytransp.setObjectsVisibility(false);

        // Set only after every chunk is in its world, so the renderer sees a complete level.
        MRenderer.loadingready = true;

        try {
            this.finalize();
        }catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
