/*
 * Builds and textures the quad sprites and tunnel meshes that getObj returns for each Platforms
 * id, and reuses them across calls. On its first real call getObj creates every base sprite once
 * and initialises TunnelRound and TunnelCube. On each request it picks one shared sprite by id and
 * setor, re-textures it through setTexture or setTunnelTexture, resets its occlusion array through
 * setAOValues, and returns it in the single static res holder. criaSprite, criaSpriteSpecial and
 * criaSpriteTradicional put two-triangle quads together in the shared coordinates and uvs lists,
 * which are emptied after each build. Sprites, result holder and scratch vectors are all static,
 * so one call must finish, and its result be used, before the next call begins.
 */
package com.cysalia.marcelo.voxelroad.utils;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.globalvalues.Platforms;
import com.cysalia.marcelo.voxelroad.globalvalues.Textures;
import com.cysalia.marcelo.voxelroad.plataformas.TunnelCube;
import com.cysalia.marcelo.voxelroad.plataformas.TunnelRound;
import com.threed.jpct.Object3D;
import com.threed.jpct.PolygonManager;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureInfo;
import com.threed.jpct.TextureManager;

import java.util.ArrayList;

public class SpriteAux {
	
    /**
     * Half-texel inset that uvSet subtracts or adds so UVs stay inside a cell. setTexture sets it
     * before every use.
     */
    private static double text_offX;
    private static double text_offY;
    /**
     * Scratch vectors shared by the triangle builders and the texture helpers. Every call
     * overwrites them, so no method may rely on a value left by an earlier call.
     */
    private static SimpleVector vect3 = new SimpleVector();
    private static SimpleVector vect2 = new SimpleVector();
    private static SimpleVector vect1 = new SimpleVector();
    private static SimpleVector uv1 = new SimpleVector();
    private static SimpleVector uv2 = new SimpleVector();
    private static SimpleVector uv3 = new SimpleVector();
    /**
     * Vertex floats (three per vertex) and UV floats (two per vertex) collected by addTriangle.
     * Each sprite builder copies them into arrays and then clears both lists, so the next build
     * starts empty.
     */
    private static ArrayList<Float> coordinates = new ArrayList<Float>();
    private static ArrayList<Float> uvs = new ArrayList<Float>();

    /**
     * Cached square sprite of side GameConfigs.tiles_wh. It is filled by the first criaSprite or
     * criaSpriteTradicional call of that size, and later calls of that size return a clone of it
     * instead of building a new quad.
     */
    private static Object3D tradicional = null;

    public static float distmin_calculations = 1.0f;

    /**
     * Sizes used by getObj. Front pieces are largurablocos wide and rotated side pieces are
     * comprimentoblocos long. The first wall is alturablocosaux tall, and its origin is moved by
     * half its excess over alturablocos: (2.6 - 1.0) / 2 = 0.8.
     */
    public static float alturablocosaux = 2.6f;
    public static float alturablocos = 1.0f;
    public static float largurablocos = 7.0f;
    public static float comprimentoblocos = 10.5f;

    /**
     * Step between levels: level-one walls are 3.5 tall and level-two walls twice that. The tops
     * objup2, objup3 and objup4 are offset by 3.5, 7 and 10.5.
     */
    public static float alturablocos2 = 3.5f;

    /**
     * Shared base sprites handed out by getObj. The dir variants are rotated -PI/2 about Y and the
     * esq variants PI/2. The up variants are rotated PI/2 about X to lie flat. The _lava variants
     * get their texture once at init and are never re-textured.
     */
    private static Object3D obj,objdir,objesq;
    private static Object3D obj2,obj2_lava,objdir2,objdir2_lava,objesq2,objesq2_lava;
    private static Object3D objup, objup2, objup3, objup4;
    private static Object3D obj3,obj3_lava,objdir3,objdir3_lava,objesq3,objesq3_lava;


    private static Object3D obj32,obj32_lava,objdir32,objdir32_lava,objesq32,objesq32_lava;//teto + lados


    /**
     * Occlusion arrays of 4 * 6 = 24 floats, one per non-lava base sprite. getObj refills the
     * chosen one with 1.0 before writing into it. A lava sprite is returned together with the
     * array of its non-lava twin.
     */
    private static float[] obj_oas,objdir_oas,objesq_oas,objup_oas,objup2_oas,obj2_oas,objdir2_oas,objesq2_oas,objup3_oas,objup4_oas,obj3_oas,objdir3_oas,objesq3_oas;
    private static float[] obj32_oas,objdir32_oas,objesq32_oas;//teto + lados


    /**
     * Set by the first getObj call that gets past the NO_OBJ check, so the base sprites and the
     * tunnel init calls run only once.
     */
    private static boolean iniciou = false;

    /**
     * Single holder reused by every getObj call. Callers must read it before the next call, and
     * the tunnel branches may replace it with whatever their builder returns.
     */
    private static myObject3D res = new myObject3D();
    /**
     * Shortcut with acima, esq, abaixo and dir all false, so only the fixed occlusion of setor 1
     * to 3 is written.
     */
    public static myObject3D getObj(int id,int setor,int textId){
        return SpriteAux.getObj(id,setor,false,false,false,false,textId);
    }

    /**
     * Prepares the shared sprite for the pair id, setor with texture textId. acima, esq, dir and
     * abaixo only decide which occlusion channels are written. res.obj stays null when no branch
     * matches the pair. res.altura keeps its previous value when id matches no block. For NO_OBJ
     * it returns at once, without running the one-time setup.
     */
    public static myObject3D getObj(int id,int setor,boolean acima,boolean esq,boolean abaixo,boolean dir,int textId) {
        if(id == Platforms.NO_OBJ){
            res.obj=null;
            return res;
        }

        // Cleared here so that a setor no branch handles yields null instead of the sprite from
        // the previous call.
        res.obj = null;

        if (!iniciou) {
            iniciou = true;

            TunnelRound.init();
            TunnelCube.init();

            // Each wall is built with criaSprite, rotated if needed, and then its origin y is
            // shifted to its level. The first wall moves by +0.8. Level-one walls move by -(3.5 +
            // 1) * 0.5 = -2.25, level-two walls by -(7 + 1) * 0.5 = -4, and the alt4 band walls by
            // -(2.25 + 3.5) = -5.75.
            obj = SpriteAux.criaSprite(largurablocos, alturablocosaux,false);
            SimpleVector lll = obj.getOrigin();
            lll.y += (alturablocosaux-alturablocos)/2.0f;
            obj.setOrigin(lll);
            obj_oas = new float[4 * 6];

            objdir = SpriteAux.criaSprite(comprimentoblocos, alturablocosaux,false);
            objdir.rotateY((float)-Math.PI/2.0f);
            lll = objdir.getOrigin();
            lll.y += (alturablocosaux-alturablocos)/2.0f;
            objdir.setOrigin(lll);
            objdir_oas = new float[4 * 6];

            objesq = SpriteAux.criaSprite(comprimentoblocos, alturablocosaux,false);
            objesq.rotateY((float)Math.PI/2.0f);
            lll = objesq.getOrigin();
            lll.y += (alturablocosaux-alturablocos)/2.0f;
            objesq.setOrigin(lll);
            objesq_oas = new float[4 * 6];

            // objup keeps the origin criaSprite gave it, while objup2 below moves a further -3.5
            // in y.
            objup = SpriteAux.criaSprite(largurablocos, comprimentoblocos,false);
            objup.rotateX((float)Math.PI/2.0f);
            objup_oas = new float[4 * 6];

            float alt2 = alturablocos2;

            objup2 = SpriteAux.criaSprite(largurablocos, comprimentoblocos,false);
            objup2.rotateX((float)Math.PI/2.0f);
            lll = objup2.getOrigin();
            lll.y -= (alt2);
            objup2.setOrigin(lll);

            objup2_oas = new float[4 * 6];

            obj2 = SpriteAux.criaSprite(largurablocos,alt2,false);
            lll = obj2.getOrigin();
            lll.y -= (alt2+alturablocos)*0.5f;
            obj2.setOrigin(lll);
            obj2_oas = new float[4 * 6];

            obj2_lava = SpriteAux.criaSprite(largurablocos,alt2,false);
            lll = obj2_lava.getOrigin();
            lll.y -= (alt2+alturablocos)*0.5f;
            obj2_lava.setOrigin(lll);

            objdir2 = SpriteAux.criaSprite(comprimentoblocos, alt2,false);
            objdir2.rotateY((float)-Math.PI/2.0f);
            lll = objdir2.getOrigin();
            lll.y -= (alt2+alturablocos)*0.5f;
            objdir2.setOrigin(lll);
            objdir2_oas = new float[4 * 6];

            objdir2_lava = SpriteAux.criaSprite(comprimentoblocos, alt2,false);
            objdir2_lava.rotateY((float)-Math.PI/2.0f);
            lll = objdir2_lava.getOrigin();
            lll.y -= (alt2+alturablocos)*0.5f;
            objdir2_lava.setOrigin(lll);

            objesq2 = SpriteAux.criaSprite(comprimentoblocos, alt2,false);
            objesq2.rotateY((float)Math.PI/2.0f);
            lll = objesq2.getOrigin();
            lll.y -= (alt2+alturablocos)*0.5f;
            objesq2.setOrigin(lll);
            objesq2_oas = new float[4 * 6];

            objesq2_lava = SpriteAux.criaSprite(comprimentoblocos, alt2,false);
            objesq2_lava.rotateY((float)Math.PI/2.0f);
            lll = objesq2_lava.getOrigin();
            lll.y -= (alt2+alturablocos)*0.5f;
            objesq2_lava.setOrigin(lll);

            // alt3 is 7 and alt4 = 7 - 3.5 = 3.5, so the 32 band walls are as tall as level-one
            // walls but sit 3.5 further along y.
            float alt3 = alt2*2;

            objup3 = SpriteAux.criaSprite(largurablocos, comprimentoblocos,false);
            objup3.rotateX((float)Math.PI/2.0f);
            lll = objup3.getOrigin();
            lll.y -= (alt3);
            objup3.setOrigin(lll);
            objup3_oas = new float[4 * 6];

            obj3 = SpriteAux.criaSprite(largurablocos,alt3,false);
            lll = obj3.getOrigin();
            lll.y -= (alt3+alturablocos)*0.5f;
            obj3.setOrigin(lll);
            obj3_oas = new float[4 * 6];

            obj3_lava = SpriteAux.criaSprite(largurablocos,alt3,false);
            lll = obj3_lava.getOrigin();
            lll.y -= (alt3+alturablocos)*0.5f;
            obj3_lava.setOrigin(lll);

            objdir3 = SpriteAux.criaSprite(comprimentoblocos, alt3,false);
            objdir3.rotateY((float)-Math.PI/2.0f);
            lll = objdir3.getOrigin();
            lll.y -= (alt3+alturablocos)*0.5f;
            objdir3.setOrigin(lll);
            objdir3_oas = new float[4 * 6];

            objdir3_lava = SpriteAux.criaSprite(comprimentoblocos, alt3,false);
            objdir3_lava.rotateY((float)-Math.PI/2.0f);
            lll = objdir3_lava.getOrigin();
            lll.y -= (alt3+alturablocos)*0.5f;
            objdir3_lava.setOrigin(lll);

            objesq3 = SpriteAux.criaSprite(comprimentoblocos, alt3,false);
            objesq3.rotateY((float)Math.PI/2.0f);
            lll = objesq3.getOrigin();
            lll.y -= (alt3+alturablocos)*0.5f;
            objesq3.setOrigin(lll);
            objesq3_oas = new float[4 * 6];

            objesq3_lava = SpriteAux.criaSprite(comprimentoblocos, alt3,false);
            objesq3_lava.rotateY((float)Math.PI/2.0f);
            lll = objesq3_lava.getOrigin();
            lll.y -= (alt3+alturablocos)*0.5f;
            objesq3_lava.setOrigin(lll);

            float alt4 = alt3-alt2;

            obj32 = SpriteAux.criaSprite(largurablocos,alt4,false);
            lll = obj32.getOrigin();
            lll.y -= (alt4+alturablocos)*0.5f+alt4;
            obj32.setOrigin(lll);
            obj32_oas = new float[4 * 6];

            obj32_lava = SpriteAux.criaSprite(largurablocos,alt4,false);
            lll = obj32_lava.getOrigin();
            lll.y -= (alt4+alturablocos)*0.5f+alt4;
            obj32_lava.setOrigin(lll);

            objdir32 = SpriteAux.criaSprite(comprimentoblocos, alt4,false);
            objdir32.rotateY((float)-Math.PI/2.0f);
            lll = objdir32.getOrigin();
            lll.y -= (alt4+alturablocos)*0.5f+alt4;
            objdir32.setOrigin(lll);
            objdir32_oas = new float[4 * 6];

            objdir32_lava = SpriteAux.criaSprite(comprimentoblocos, alt4,false);
            objdir32_lava.rotateY((float)-Math.PI/2.0f);
            lll = objdir32_lava.getOrigin();
            lll.y -= (alt4+alturablocos)*0.5f+alt4;
            objdir32_lava.setOrigin(lll);

            objesq32 = SpriteAux.criaSprite(comprimentoblocos, alt4,false);
            objesq32.rotateY((float)Math.PI/2.0f);
            lll = objesq32.getOrigin();
            lll.y -= (alt4+alturablocos)*0.5f+alt4;
            objesq32.setOrigin(lll);
            objesq32_oas = new float[4 * 6];

            objesq32_lava = SpriteAux.criaSprite(comprimentoblocos, alt4,false);
            objesq32_lava.rotateY((float)Math.PI/2.0f);
            lll = objesq32_lava.getOrigin();
            lll.y -= (alt4+alturablocos)*0.5f+alt4;
            objesq32_lava.setOrigin(lll);


            // Textures at sheet cell (0, 0). Every non-lava sprite is re-textured when getObj
            // hands it out, so these values only hold until its first request.
            setTexture(obj,"sheet",0, 0,1);
            setTexture(objdir,"sheet",0, 0,2);
            setTexture(objesq,"sheet",0, 0,3);
            setTexture(objup,"sheet",0, 0,0);
            setTexture(objup2,"sheet",0,0,0);

            setTexture(obj2,"sheet",0, 0,1);
            setTexture(objdir2,"sheet",0, 0,2);

            // textura 3: lava
            int linhaLava = Textures.getLinha(3);
            int colunaLava = Textures.getColuna(3);

            // The lava sprites get their texture only here, through setTextureLadoEsp. That method
            // reads larguraX and larguraY as the preceding setTexture(objdir2, ..., 2) left them:
            // 0.0625 and 0.03125. Moving these calls ahead of every setTexture would therefore
            // change the lava UVs. The negative quadSet values are the ones used for the esq
            // walls.
            setTextureLadoEsp(obj2_lava, "sheet", linhaLava, colunaLava, 0);
            setTextureLadoEsp(obj32_lava, "sheet", linhaLava, colunaLava, 0);

            setTextureLadoEsp(obj3_lava, "sheet", linhaLava, colunaLava, 1);
            setTextureLadoEsp(objdir2_lava, "sheet", linhaLava, colunaLava, 2);
            setTextureLadoEsp(objesq2_lava, "sheet", linhaLava, colunaLava, -2);// esquerda

            setTextureLadoEsp(objdir32_lava, "sheet", linhaLava, colunaLava, 2);
            setTextureLadoEsp(objesq32_lava, "sheet", linhaLava, colunaLava, -2);// esquerda

            setTextureLadoEsp(objdir3_lava, "sheet", linhaLava, colunaLava, 3);
            setTextureLadoEsp(objesq3_lava, "sheet", linhaLava, colunaLava, -3);// esquerda



            setTexture(objesq2,"sheet",0, 0,3);

            setTexture(objup3,"sheet",0,0,0);

            setTexture(obj3,"sheet",0, 0,1);
            setTexture(objdir3,"sheet",0, 0,2);
            setTexture(objesq3,"sheet",0, 0,3);

            setTexture(obj32,"sheet",0, 0,1);
            setTexture(objdir32,"sheet",0, 0,2);
            setTexture(objesq32,"sheet",0, 0,3);


            // objup4 is built after the texture calls and gets a texture only when setor -99 is
            // requested. Its origin moves three steps: 3 * 3.5 = 10.5.
            objup4 = SpriteAux.criaSprite(largurablocos, comprimentoblocos,false);
            objup4.rotateX((float)Math.PI/2.0f);
            lll = objup4.getOrigin();
            lll.y -= alt2*3.0f;
            objup4.setOrigin(lll);
            objup4_oas = new float[4 * 6];
        }

        //tudo acima é criado uma unica vez

        int lins = Textures.getLinha(textId);
        int coss = Textures.getColuna(textId);

        // linhas a partir de 1024 indicam cor solida
        boolean colors=false;
        // Example: a row of 1026 becomes row 2 with colors true. setTexture and setTunnelTexture
        // then sample a single point instead of a cell.
        if(lins>=1024){
            colors=true;
            lins -=1024;
        }

        //criar objeto certo:


        if (setor == 1) {
            // Setor 1 to 3 use the facedown texture and are handled before the id checks, for
            // every id except NO_OBJ. An id block further down can still replace res.obj or
            // res.altura. With t 0.0 and m 0.3, channel 0 gets 0.3 at entries 0, 4 and 20 and 0.0
            // at 8, 12 and 16.
            setTexture(obj, "facedown", lins, coss, 1,colors);
            res.obj = obj;
            res.oas = obj_oas;

            // Reset to 1.0 first because the array is shared by every request for this sprite.
            // Otherwise values written for an earlier request would remain.
            for (int f = 0; f < obj_oas.length; f++) obj_oas[f] = 1.0f;//sobescreve oas

            setAOValues(obj_oas, 0, 0.0f, 0.3f, 0);
            res.altura = 0;
        }

        if (setor == 2) {
            setTexture(objdir, "facedown", lins, coss, 2,colors);
            res.obj = objdir;
            res.oas = objdir_oas;
            for (int f = 0; f < objdir_oas.length; f++) objdir_oas[f] = 1.0f;//sobescreve oas

            setAOValues(objdir_oas, 0, 0.0f, 0.3f,  0);

            res.altura = 0;
        }
        if (setor == 3) {
            setTexture(objesq, "facedown", lins, coss, 3,colors);
            res.obj = objesq;
            res.oas = objesq_oas;
            for (int f = 0; f < objesq_oas.length; f++) objesq_oas[f] = 1.0f;//sobescreve oas
            setAOValues(objesq_oas, 0, 0.0f, 0.3f,0);

            res.altura = 0;
        }

        // For the plat1 top, each set flag among acima, esq and dir writes channel 0, 1 or 3 with
        // t 1.0 and m 0.0. abaixo is not read in this block.
        if(id==Platforms.plat1){

            if (setor == 0) {


                setTexture(objup, "sheet", lins, coss,0,colors);
                res.obj = objup;
                res.oas = objup_oas;
                for (int f = 0; f < objup_oas.length; f++) objup_oas[f] = 1.0f;//sobescreve oas

                if (acima) setAOValues(objup_oas, 0, 1.0f, 0.0f,  0);
                if (esq) setAOValues(objup_oas, 1, 1.0f, 0.0f,  0);
                if(dir) setAOValues(objup_oas, 3, 1.0f, 0.0f,  0);
            }

            // Setor 4 reuses objup with its own pattern. With acima, channels 1 and 3 are written
            // directly, leaving 1.0 only at entries 11, 15 and 17 among them. Without acima, every
            // entry of both channels becomes 0.0. Channels 0 and 2 stay at 1.0 either way.
            if(setor==4){
                setTexture(objup, "sheet", lins, coss,0,colors);//recicla o basico
                res.obj = objup;
                res.oas = objup_oas;
                for (int f = 0; f < objup_oas.length; f++) objup_oas[f] = 1.0f;//sobescreve oas

                if (acima){
                    objup_oas[1]=0.0f;
                    objup_oas[5]=0.0f;
                    objup_oas[9]=0.0f;
                    objup_oas[13]=0.0f;
                    objup_oas[17]=1.0f;
                    objup_oas[21]=0.0f;

                    objup_oas[3]=0.0f;
                    objup_oas[7]=0.0f;
                    objup_oas[11]=1.0f;
                    objup_oas[15]=1.0f;
                    objup_oas[19]=0.0f;
                    objup_oas[23]=0.0f;


                }else{
                    setAOValues(objup_oas,1,0.0f,0.0f,0);
                    setAOValues(objup_oas,3,0.0f,0.0f,0);
                }
            }

            // altura is the level of the returned piece. It is 0 for plat1, 1 for plat_alto1,
            // tunnel1, tunnel2 and the merged tunnels, 2 for plat_alto2 and tunnel3, and 3 for
            // tunnel4.
            res.altura = 0;
        }

        //obj2
        if(id==Platforms.plat_alto1){
            // For plat_alto1, setor 0 is the top offset by 3.5, and setor 4, 5 and 6 are the
            // front, dir and esq level-one walls. Setor 11 and 12 reuse the dir and esq walls but
            // write t 0.3 instead of 1.0 when abaixo is set.
            if(setor==0){
                setTexture(objup2, "sheet", lins, coss,0,colors);
                res.obj = objup2;
                res.oas = objup2_oas;
                for (int f = 0; f < objup2_oas.length; f++) objup2_oas[f] = 1.0f;//sobescreve oas

                if (acima) setAOValues(objup2_oas, 0, 1.0f, 0.0f,  0);
                if(esq) setAOValues(objup2_oas,1,1.0f, 0.0f, 0);
                if(dir) setAOValues(objup2_oas,3,1.0f, 0.0f, 0);
            }
            if(setor==4) {


                // textId 3 returns the lava sprite untouched, because its texture was fixed at
                // init. Any other textId re-textures the shared wall. res.oas is obj2_oas in both
                // cases, so the occlusion below goes into the same array.
                if(textId==3){
                    res.obj = obj2_lava;
                }else{
                    setTexture(obj2, "sheet", lins, coss,1,colors);
                    res.obj = obj2;
                }

                res.oas = obj2_oas;
                for (int f = 0; f < obj2_oas.length; f++) obj2_oas[f] = 1.0f;//sobescreve oas

                // With abaixo, channel 2 gets t 1.0 at entries 2, 6 and 22 and m 0.0 at 10, 14 and
                // 18.
                if(abaixo) setAOValues(obj2_oas, 2, 1.0f, 0.0f,  0);

            }

            if(setor==5) {

                if(textId==3){
                    res.obj = objdir2_lava;
                }else{
                    setTexture(objdir2, "sheet", lins, coss,2,colors);
                    res.obj = objdir2;
                }

                res.oas = objdir2_oas;
                for (int f = 0; f < objdir2_oas.length; f++) objdir2_oas[f] = 1.0f;//sobescreve oas

                if(abaixo) setAOValues(objdir2_oas, 2, 1.0f, 0.0f,  0);

            }

            if(setor==6) {
                if(textId==3){
                    res.obj = objesq2_lava;
                }else{
                    setTexture(objesq2, "sheet", lins, coss,3,colors);
                    res.obj = objesq2;
                }
                res.oas = objesq2_oas;
                for (int f = 0; f < objesq2_oas.length; f++) objesq2_oas[f] = 1.0f;//sobescreve oas
                if(abaixo) setAOValues(objesq2_oas, 2, 1.0f, 0.0f,  0);
            }

            if(setor==11) {
                if(textId==3){
                    res.obj = objdir2_lava;
                }else{
                    setTexture(objdir2, "sheet", lins, coss,2,colors);
                    res.obj = objdir2;
                }
                res.oas = objdir2_oas;
                for (int f = 0; f < objdir2_oas.length; f++) objdir2_oas[f] = 1.0f;//sobescreve oas
                if(abaixo) setAOValues(objdir2_oas, 2, 0.3f, 0.0f,  0);
            }

            if(setor==12) {

                if(textId==3){
                    res.obj = objesq2_lava;
                }else{
                    setTexture(objesq2, "sheet", lins, coss,3,colors);
                    res.obj = objesq2;
                }
                res.oas = objesq2_oas;
                for (int f = 0; f < objesq2_oas.length; f++) objesq2_oas[f] = 1.0f;//sobescreve oas
                if(abaixo) setAOValues(objesq2_oas, 2, 0.3f, 0.0f,  0);
            }


            res.altura = 1;
        }

        //obj3
        if(id==Platforms.plat_alto2){
            // For plat_alto2, setor 7, 8 and 9 are the full-height walls, and 4, 5 and 6 are the
            // 32 band walls. Setor 11 and 12 are the full-height dir and esq walls with t 0.3, and
            // -99 is the top three steps away. Its setor 0 writes no occlusion from the flags.
            if(setor==0){
                setTexture(objup3, "sheet", lins, coss,0,colors);
                res.obj = objup3;
                res.oas = objup3_oas;
                for (int f = 0; f < objup3_oas.length; f++) objup3_oas[f] = 1.0f;//sobescreve oas
            }

            if(setor==7) {
                if(textId==3){
                    res.obj = obj3_lava;
                }else{
                    setTexture(obj3, "sheet", lins, coss,1,colors);
                    res.obj = obj3;
                }

                res.oas = obj3_oas;
                for (int f = 0; f < obj3_oas.length; f++) obj3_oas[f] = 1.0f;//sobescreve oas

                // Here t is 2.0, so entries 2, 6 and 22 get 2.0 and entries 10, 14 and 18 get 0.0.
                if(abaixo) setAOValues(obj3_oas, 2, 2.0f, 0.0f,  0);

            }

            if(setor==8) {

                if(textId==3){
                    res.obj = objdir3_lava;
                }else{
                    setTexture(objdir3, "sheet", lins, coss,2,colors);
                    res.obj = objdir3;
                }
                res.oas = objdir3_oas;
                for (int f = 0; f < objdir3_oas.length; f++) objdir3_oas[f] = 1.0f;//sobescreve oas

                if(abaixo) setAOValues(objdir3_oas, 2, 2.0f, 0.0f,  0);
            }

            if(setor==9) {

                if(textId==3){
                    res.obj = objesq3_lava;
                }else{
                    setTexture(objesq3, "sheet", lins, coss,3,colors);
                    res.obj = objesq3;
                }
                res.oas = objesq3_oas;
                for (int f = 0; f < objesq3_oas.length; f++) objesq3_oas[f] = 1.0f;//sobescreve oas

                if(abaixo) setAOValues(objesq3_oas, 2, 2.0f, 0.0f,  0);
            }

            if(setor==4) {

                if(textId==3){
                    res.obj = obj32_lava;
                }else{
                    setTexture(obj32, "sheet", lins, coss,1,colors);
                    res.obj = obj32;
                }

                res.oas = obj32_oas;
                for (int f = 0; f < obj32_oas.length; f++) obj32_oas[f] = 1.0f;//sobescreve oas

                if(abaixo) setAOValues(obj32_oas, 2, 1.0f, 0.0f,  0);
            }

            if(setor==5) {

                if(textId==3){
                    res.obj = objdir32_lava;
                }else{
                    setTexture(objdir32, "sheet", lins, coss,2,colors);
                    res.obj = objdir32;
                }

                res.oas = objdir32_oas;
                for (int f = 0; f < objdir32_oas.length; f++) objdir32_oas[f] = 1.0f;//sobescreve oas

                if(abaixo) setAOValues(objdir32_oas, 2, 1.0f, 0.0f,  0);
            }

            if(setor==6) {

                if(textId==3){
                    res.obj = objesq32_lava;
                }else{
                    setTexture(objesq32, "sheet", lins, coss,3,colors);
                    res.obj = objesq32;
                }

                res.oas = objesq32_oas;
                for (int f = 0; f < objesq32_oas.length; f++) objesq32_oas[f] = 1.0f;//sobescreve oas

                if(abaixo) setAOValues(objesq32_oas, 2, 1.0f, 0.0f,  0);
            }

            if(setor==11) {
                if(textId==3){
                    res.obj = objdir3_lava;
                }else{
                    setTexture(objdir3, "sheet", lins, coss,2,colors);
                    res.obj = objdir3;
                }

                res.oas = objdir3_oas;
                for (int f = 0; f < objdir3_oas.length; f++) objdir3_oas[f] = 1.0f;//sobescreve oas
                if(abaixo) setAOValues(objdir3_oas, 2, 0.3f, 0.0f,  0);
            }

            if(setor==12) {

                if(textId==3){
                    res.obj = objesq3_lava;
                }else{
                    setTexture(objesq3, "sheet", lins, coss,3,colors);
                    res.obj = objesq3;
                }

                res.oas = objesq3_oas;
                for (int f = 0; f < objesq3_oas.length; f++) objesq3_oas[f] = 1.0f;//sobescreve oas
                if(abaixo) setAOValues(objesq3_oas, 2, 0.3f, 0.0f,  0);
            }


            //versão duplicada do topo representando outra altura
            if(setor==-99) {
                setTexture(objup4, "sheet", lins, coss,0,colors);
                res.obj = objup4;
                res.oas = objup4_oas;
                for (int f = 0; f < objup4_oas.length; f++) objup4_oas[f] = 1.0f;//sobescreve oas

                // Same top occlusion as plat1 and plat_alto1, on objup4's own array.
                if (acima) setAOValues(objup4_oas, 0, 1.0f, 0.0f,0);
                if(esq) setAOValues(objup4_oas,1,1.0f, 0.0f, 0);
                if(dir) setAOValues(objup4_oas,3,1.0f, 0.0f, 0);
            }
            res.altura = 2;
        }

        // Tunnel meshes come from TunnelRound or TunnelCube. These take res and the flags and
        // return the holder to use. setTunnelTexture then shifts the mesh's UVs into cell (lins,
        // coss). Only setor 0 builds a piece here, yet res.altura is set whatever setor is.
        if(id==Platforms.tunnel1){
            if (setor == 0) {
                 res=TunnelRound.getMyObject(res,acima,dir,esq);
                 setTunnelTexture(res.obj,"sheet",lins, coss,colors);
            }
            res.altura = 1;
        }

        if(id==Platforms.tunnel2){
            if (setor == 0) {
                res=TunnelCube.getMyObject(res,acima,dir,esq,1,1,1);
                setTunnelTexture(res.obj,"sheet",lins, coss,colors);
            }
            res.altura = 1;
        }

        // The three merged variants differ only in the last argument passed to
        // getMyMergedTunnelObject: 0, 1 or 2.
        if(id==Platforms.tunnel_merged_c){
            if (setor == 0) {
                res=TunnelCube.getMyMergedTunnelObject(res,acima,0);
                setTunnelTexture(res.obj,"sheet",lins, coss,colors);
            }
            res.altura = 1;
        }

        if(id==Platforms.tunnel_merged_d){
            if (setor == 0) {
                res=TunnelCube.getMyMergedTunnelObject(res,acima,1);
                setTunnelTexture(res.obj,"sheet",lins, coss,colors);
            }
            res.altura = 1;
        }

        if(id==Platforms.tunnel_merged_e){
            if (setor == 0) {
                res=TunnelCube.getMyMergedTunnelObject(res,acima,2);
                setTunnelTexture(res.obj,"sheet",lins, coss,colors);
            }
            res.altura = 1;
        }

        // Each setor passes 2 and then a pair of integers to TunnelCube.getMyObject. Setor 5 and 9
        // pass the same pair, as do 6 and 10, and 0 and 11.
        if(id==Platforms.tunnel3){
            if (setor == 0) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,2,2,2);
            }

            if (setor == 4) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,2,1,1);

            }

            if (setor == 5) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,2,2,1);

            }

            if (setor == 6) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,2,1,2);

            }

            if (setor == 9) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,2,2,1);

            }

            if (setor == 10) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,2,1,2);

            }

            if (setor == 11) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,2,2,2);

            }

        // Only a piece built above takes the tunnel tile: setor 1 to 3 keep the side quad that
        // setTexture placed, and a setor with no branch leaves res.obj null.
        if (res.obj != null && (setor == 0 || setor > 3))
            setTunnelTexture(res.obj,"sheet",lins, coss,colors);

            res.altura = 2;
        }

        // Same pattern with first integer 3. Setor 7 to 11 pass pairs that contain a 3, setor 0
        // passes 2, 2, and setor 4 passes 1, 1.
        if(id==Platforms.tunnel4){
            if (setor == 0) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,3,2,2);
            }

            if (setor == 4) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,3,1,1);

            }

            if (setor == 5) {

            res=TunnelCube.getMyObject(res,acima,dir,esq,3,2,1);

            }

            if (setor == 6) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,3,1,2);

            }
            if (setor == 7) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,3,2,3);

            }
            if (setor == 8) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,3,3,2);

            }

            if (setor == 9) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,3,3,1);

            }

            if (setor == 10) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,3,1,3);

            }
            if (setor == 11) {

                res=TunnelCube.getMyObject(res,acima,dir,esq,3,3,3);

            }
            if (res.obj != null && (setor == 0 || setor > 3))
                setTunnelTexture(res.obj,"sheet",lins, coss,colors);

            res.altura = 3;
        }

        return res;
    }

    /**
     * Writes one channel of a 24-float block. s in 0..3 picks entries s, s + 4, ..., s + 20, and
     * each of the six gets t or m in a fixed pattern per channel. The block starts at 24 *
     * divisoes, so the array needs 24 * (divisoes + 1) floats; every call here passes 0. An s
     * outside 0..3 writes nothing.
     */
    public static void setAOValues(float[] oas,int s,float t,float m,int divisoes){//s é a face
        int aa = (24*divisoes);//períodos de 24
        if(s==0) {
            oas[0 + aa] = m;
            oas[4 + aa] = m;
            oas[8 + aa] = t;
            oas[12 + aa] = t;
            oas[16 + aa] = t;
            oas[20 + aa] = m;
        }
        if(s==1) {
            oas[1+ aa] = t;
            oas[5+ aa] = m;
            oas[9+ aa] = m;
            oas[13+ aa] = m;
            oas[17+ aa] = t;
            oas[21+ aa] = t;
        }
        if(s==2) {
            oas[2+ aa] = t;
            oas[6+ aa] = t;
            oas[10+ aa] = m;
            oas[14+ aa] = m;
            oas[18+ aa] = m;
            oas[22+ aa] = t;
        }
        if(s==3) {
            oas[3+ aa] = m;
            oas[7+ aa] = t;
            oas[11+ aa] = t;
            oas[15+ aa] = t;
            oas[19+ aa] = m;
            // 22 + aa + 1 is entry 23, the last of channel 3.
            oas[22+ aa+1] = m;
        }
    }
    // utilizado em criação

    /**
     * Add a triangle using the specified vertices and texture coordinates
     */
    private static void addTriangle(SimpleVector v1, float tu1, float tv1, SimpleVector v2, float tu2, float tv2, SimpleVector v3, float tu3, float tv3) {
        // The current vector values are copied into the lists as boxed floats, so callers may
        // overwrite the scratch vectors right after for the next triangle.
        coordinates.add(v1.x);
        coordinates.add(v1.y);
        coordinates.add(v1.z);
        coordinates.add(v2.x);
        coordinates.add(v2.y);
        coordinates.add(v2.z);
        coordinates.add(v3.x);
        coordinates.add(v3.y);
        coordinates.add(v3.z);
        uvs.add(tu1);
        uvs.add(tv1);
        uvs.add(tu2);
        uvs.add(tv2);
        uvs.add(tu3);
        uvs.add(tv3);
    }

    /**
     * Index buffer that exists only during a build and is set back to null afterwards.
     */
    private static int[] indices;
    /**
     * UV width and height of one sheet cell, 16 / 256 and 24 / 256 to start with. setTexture
     * switches larguraY to 0.03125 for side faces. uvSet and setTextureLadoEsp read whatever
     * values the last setTexture left.
     */
    private static float larguraX = 0.0625f;
    private static float larguraY = 0.09375f;

    /**
     * Builds a posx by posy rectangle in the z = 0 plane from two triangles, with uv running from
     * 0 to 1 across it. The origin is moved by minus half the size: for 7 by 2.6 the origin
     * becomes (-3.5, -1.3, 0). invertUV lists the vertices in the opposite order and then inverts
     * culling. A tiles_wh square is cached on its first build and later returned as a clone,
     * whatever invertUV is.
     */
    public static Object3D criaSprite(float posx, float posy,boolean invertUV) {


        if(posx == GameConfigs.tiles_wh && posy == GameConfigs.tiles_wh && tradicional != null) {
            return tradicional.cloneObject();
        }

        if(invertUV) {
            vect3.set(posx, posy, 0.0f);
            vect2.set(posx, 0.0f, 0.0f);

            vect1.set(0.0f, 0.0f, 0.0f);
        }else{
            vect3.set(0.0f, posy, 0.0f);
            vect2.set(0.0f, 0.0f, 0.0f);

            vect1.set(posx, 0.0f, 0.0f);
        }

        uv1.set(1, 0, 0);
        uv2.set(0, 0, 0);

        uv3.set(0, 1, 0);

        // Create the first triangle
        addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y);
        // The second triangle covers the other half of the rectangle. In the default order it
        // joins (0, posy), (posx, posy) and (posx, 0), completing the rectangle started by (posx,
        // 0), (0, 0), (0, posy).
        if(invertUV) {
            vect3.set(0.0f, 0.0f, 0.0f);
            vect2.set(0.0f, posy, 0.0f);

            vect1 .set(posx, posy, 0.0f);
        }else{
            vect3.set(posx, 0.0f, 0.0f);
            vect2.set(posx, posy, 0.0f);

            vect1.set(0.0f, posy, 0.0f);
        }

        uv1.set(0, 1, 0);
        uv2.set(1, 1, 0);

        uv3.set(1, 0, 0);
        // Create the second triangle
        addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y);

        // One index per vertex: two triangles give six vertices, 18 coordinates and 12 uv floats,
        // with no vertex shared.
        int coordinatesCount = coordinates.size();
        int coordinatesFloatCount = coordinatesCount / 3;

        float[] coordinatesArray = new float[coordinatesCount];
        int index = 0;
        for (Float value : coordinates) {
            coordinatesArray[index] = value;
            index++;
        }

        float[] textureCoordinatesArray = new float[uvs.size()];
        index = 0;
        for (Float value : uvs) {
            textureCoordinatesArray[index] = value;
            index++;
        }

        indices = new int[coordinatesFloatCount];
        for (int i = 0; i < coordinatesFloatCount; i++) {
            indices[i] = i;
        }

        Object3D sprite = new Object3D(coordinatesArray, textureCoordinatesArray, indices, -1);
        sprite.calcCenter();
        sprite.setOrigin(new SimpleVector(-(posx) / 2, -(posy) / 2, 0));
        sprite.calcNormals();
        // The lists are cleared only after the Object3D has been made from the arrays; skipping
        // this would make the next build append to this quad.
        sprite.clearTranslation();
        coordinates.clear();
        uvs.clear();
        indices = null;

        // The cache fills only once; from then on, sprites of that size come from the clone at the
        // top of the method.
        if(tradicional == null &&
                posx == GameConfigs.tiles_wh && posy == GameConfigs.tiles_wh ) {
            tradicional = sprite.cloneObject();
        }

        if(invertUV)
        sprite.invertCulling(true);


        return sprite;
    }

    /**
     * Same two-triangle build as the inverted criaSprite, but the quad shows one quarter of its
     * texture. quad 0 uses u and v from 0 to 0.5, 1 shifts u by 0.5, 2 shifts v by 0.5, and 3
     * shifts both. Any other value behaves like 0. It always inverts culling and never uses the
     * tiles_wh cache.
     */
    public static Object3D criaSpriteSpecial(float posx, float posy,int quad) {


        float offx = 0;
        float offy = 0;
        if(quad ==1 ) offx=0.5F;
        if(quad==2) offy=0.5f;
        if(quad==3){offx=0.5f;offy=0.5f;}

        vect3.set(posx, posy, 0.0f);
        vect2.set(posx, 0.0f, 0.0f);

        vect1.set(0.0f, 0.0f, 0.0f);
        uv1.set(offx+0.5f, offy+0.5f, 0);
        uv2.set(offx+0, offy+0.5f, 0);

        uv3.set(offx+0, offy+0, 0);

        // Create the first triangle
        addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y);

            vect3.set(0.0f, 0.0f, 0.0f);
            vect2.set(0.0f, posy, 0.0f);

            vect1 .set(posx, posy, 0.0f);



        uv1.set(offx+0, offy+0, 0);
        uv2.set(offx+0.5f, offy+0.0f, 0);

        uv3.set(offx+0.5f, offy+0.5f, 0);

        // Create the second triangle
        addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y);

        int coordinatesCount = coordinates.size();
        int coordinatesFloatCount = coordinatesCount / 3;

        float[] coordinatesArray = new float[coordinatesCount];
        int index = 0;
        for (Float value : coordinates) {
            coordinatesArray[index] = value;
            index++;
        }

        float[] textureCoordinatesArray = new float[uvs.size()];
        index = 0;
        for (Float value : uvs) {
            textureCoordinatesArray[index] = value;
            index++;
        }

        indices = new int[coordinatesFloatCount];
        for (int i = 0; i < coordinatesFloatCount; i++) {
            indices[i] = i;
        }

        Object3D sprite = new Object3D(coordinatesArray, textureCoordinatesArray, indices, -1);


        sprite.calcCenter();
        sprite.setOrigin(new SimpleVector(-(posx) / 2, -(posy) / 2, 0));
        sprite.calcNormals();
        sprite.clearTranslation();
        coordinates.clear();
        uvs.clear();
        indices = null;


        sprite.invertCulling(true);

        return sprite;
    }

    /**
     * Same geometry, origin and tiles_wh cache as criaSprite, with inv in place of invertUV.
     */
    public static Object3D criaSpriteTradicional(float posx, float posy, boolean inv) {


        if(posx == GameConfigs.tiles_wh && posy == GameConfigs.tiles_wh && tradicional != null) {
            return tradicional.cloneObject();
        }


        if(inv) {
            vect3.set(posx, posy, 0.0f);
            vect2.set(posx, 0.0f, 0.0f);

            vect1.set(0.0f, 0.0f, 0.0f);
        }else{
            vect3.set(0.0f, posy, 0.0f);
            vect2.set(0.0f, 0.0f, 0.0f);

            vect1.set(posx, 0.0f, 0.0f);
        }

        uv1.set(1, 0, 0);
        uv2.set(0, 0, 0);

        uv3.set(0, 1, 0);

        // Create the first triangle
        addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y);
        if(inv) {
            vect3.set(0.0f, 0.0f, 0.0f);
            vect2.set(0.0f, posy, 0.0f);

            vect1 .set(posx, posy, 0.0f);
        }else{
            vect3.set(posx, 0.0f, 0.0f);
            vect2.set(posx, posy, 0.0f);

            vect1.set(0.0f, posy, 0.0f);
        }

        uv1.set(0, 1, 0);
        uv2.set(1, 1, 0);

        uv3.set(1, 0, 0);
        // Create the second triangle
        addTriangle(vect1, uv1.x, uv1.y, vect2, uv2.x, uv2.y, vect3, uv3.x, uv3.y);

        int coordinatesCount = coordinates.size();
        int coordinatesFloatCount = coordinatesCount / 3;

        float[] coordinatesArray = new float[coordinatesCount];
        int index = 0;
        for (Float value : coordinates) {
            coordinatesArray[index] = value;
            index++;
        }

        float[] textureCoordinatesArray = new float[uvs.size()];
        index = 0;
        for (Float value : uvs) {
            textureCoordinatesArray[index] = value;
            index++;
        }

        indices = new int[coordinatesFloatCount];
        for (int i = 0; i < coordinatesFloatCount; i++) {
            indices[i] = i;
        }

        Object3D sprite = new Object3D(coordinatesArray, textureCoordinatesArray, indices, -1);
        sprite.calcCenter();
        sprite.setOrigin(new SimpleVector(-(posx) / 2, -(posy) / 2, 0));
        sprite.calcNormals();
        sprite.clearTranslation();
        coordinates.clear();
        uvs.clear();
        indices = null;

        if(inv)
            sprite.invertCulling(true);

        if(tradicional == null &&
                posx == GameConfigs.tiles_wh && posy == GameConfigs.tiles_wh ) {
            tradicional = sprite.cloneObject();
        }


        return sprite;
    }

    /**
     * Maps a horizontal band of texture s onto a two-triangle quad. u runs from 0 to 1 and v from
     * 1 - y1 to 1 - y2, so y1 0.25 and y2 0.5 give v from 0.75 to 0.5. Polygon 0 takes the
     * upper-right half of the band and polygon 1 the lower-left half.
     */
    public static void setTextureTradicional(Object3D sprite, String s, float y1,float y2){
        int exti = TextureManager.getInstance().getTextureID(s);

        sprite.setTexture(s);

        PolygonManager pmm = sprite.getPolygonManager();
        int polyz = pmm.getMaxPolygonID();
        //reversing every other set of vertexes
        for (int hh = 0; hh < polyz; hh++) {
            TextureInfo ti = null;
            if (hh == 0) {
                uv1.set(0, (1 - y1) * 1, 0);
                uv2.set(1, (1 - y1) * 1, 0);

                uv3.set(1, (1 - y2) * 1, 0);
                ti = new TextureInfo(exti, uv1.x, uv1.y, uv2.x, uv2.y, uv3.x, uv3.y);
            }
            if (hh == 1) {
                uv3.set(1, (1 - y2) * 1, 0);
                uv2.set(0, (1 - y2) * 1, 0);

                uv1.set(0, (1 - y1) * 1, 0);
                ti = new TextureInfo(exti, uv3.x, uv3.y, uv2.x, uv2.y, uv1.x, uv1.y);
            }
            pmm.setPolygonTexture(hh, ti);
        }
    }

    /**
     * Maps the four given uv corners onto the two triangles of a quad.
     */
    public static void setTextureQuad(Object3D sprite, String quadTexture,float u1,float v1,float u2,float v2,float u3,float v3,float u4,float v4) {


        // Polygon 0 gets corners 1, 2 and 3, and polygon 1 gets 3, 4 and 1, so the shared diagonal
        // runs from corner 1 to corner 3. Exactly two polygons are set, whatever the object holds.
        int exti = TextureManager.getInstance().getTextureID(quadTexture);

        sprite.setTexture(quadTexture);

        PolygonManager pmm = sprite.getPolygonManager();
        int polyz = 2;
        for (int hh = 0; hh < polyz; hh++) {
            TextureInfo ti = null;
            if (hh == 0) {
                ti = new TextureInfo(exti, u1,v1,u2,v2,u3,v3);
            }
            if (hh == 1) {
                ti = new TextureInfo(exti, u3,v3,u4,v4,u1,v1);
                            }
            pmm.setPolygonTexture(hh, ti);
        }
    }


    /**
     * Fills uv1 to uv3 with three corners of the cell that starts at (xini, yini), each pulled
     * inward by the inset. flipflip chooses which corner triangle. Without the flip, u runs from
     * xini + inset to xini + larguraX - inset.
     */
    private static void uvSet(float xini, float yini,boolean flipflip){
            if (!flipflip) {
                uv1.set((float) (larguraX + xini - (text_offX)), (float) ((larguraY + yini) - (text_offY)), 0);

                uv2.set((float) (xini + (text_offX)), (float) ((larguraY + yini) - (text_offY)), 0);
                uv3.set((float) (xini + (text_offX)), (float) (yini + (text_offY)), 0);
            } else {
                uv1.set((float) ((xini) + (text_offX)), (float) ((yini) + (text_offY)), 0);

                uv2.set((float) ((larguraX + xini) - (text_offX)), (float) ((yini) + (text_offY)), 0);
                uv3.set((float) ((larguraX + xini) - (text_offX)), (float) ((larguraY + yini) - (text_offY)), 0);

            }
    }

    /**
     * Points a sprite's polygons at sheet cell (quadx, quady) on a 256-pixel sheet. Columns are 16
     * pixels apart and rows 32. quadSet values outside 1..3 take a 16 by 24 block at the row
     * start, while 1 to 3 take a 16 by 8 strip 24 pixels lower. Example: quadx 2, quady 1 and
     * quadSet 2 give offX = 32 / 256 = 0.125 and offY = (32 + 24) / 256 = 0.21875. It also leaves
     * larguraX, larguraY and the inset set for later helpers.
     */
    public static void setTexture(Object3D sprite,String text_name, int quady, int quadx, int quadSet,boolean colors){
        int exti = TextureManager.getInstance().getTextureID(text_name);

        sprite.setTexture(text_name);

        PolygonManager pmm = sprite.getPolygonManager();
        int polyz = pmm.getMaxPolygonID();
        double tx = 1.0/256.0;

        text_offX=tx;
        text_offY=tx;

        // The inset ends at half a texel, 1 / 512.
        text_offX=tx*0.5;
        text_offY=tx*0.5;

        //pega offsets na textura
        float offX = (16*quadx);
        float offY = (32*quady);

        float ax = 1f;
        float ay = -1f;

        // Sign factors applied to every uv. Values outside 1..3 keep u and v positive. quadSet 1
        // negates both, 2 negates only u, and 3 keeps the initial 1 and -1, negating only v.
        if(quadSet!=1 && quadSet!=2 && quadSet!=3){
            //recorte de 16x24 pixels
            larguraY = 0.09375f;
            larguraX = 0.0625f;
            ax = 1.0f;
            ay = 1.0f;
        }else {
            offY+=24;

            if(quadSet==1){
                larguraY = 0.03125f;
                larguraX = 0.0625f;
                ax=-1.0f;
                ay=-1.0f;
            }else{
                if(quadSet==2){
                    ax = -1.0f;
                    ay = 1.0f;
                }
                //recorte de 16x8 pixels
                larguraY = 0.03125f;
                larguraX = 0.0625f;
            }
        }
        offX/=256.0f;
        offY/=256.0f;

        if(!colors) {
            boolean ak = true;
            // ak starts true and alternates, so polygon 0 gets the flipped corner triangle and
            // polygon 1 the other one. Polygons 2 and 3 repeat this with the corners listed in
            // reverse order.
            for (int i = 0; i < polyz; i++) {
                uvSet(offX, offY, ak);
                TextureInfo ti = null;
                if (i == 0 || i == 1) {
                    ti = new TextureInfo(exti, ax*uv1.x,ay*uv1.y, ax*uv2.x,ay*uv2.y, ax*uv3.x,ay*uv3.y);
                }
                if (i == 2 || i == 3) {
                    ti = new TextureInfo(exti,  ax*uv3.x,ay*uv3.y, ax*uv2.x,ay*uv2.y, ax*uv1.x,ay*uv1.y);
                }
                pmm.setPolygonTexture(i, ti);
                ak = !ak;
            }
        }else{
            // cor solida tirada do canto da textura
            float corX = (quadx + 240.0f + 0.4f)/256.0f;
            float corY = (quady + 248.0f + 0.4f)/256.0f;
            for (int i = 0; i < polyz; i++) {
                TextureInfo ti = null;
                if (i == 0 || i == 1 || i == 2 || i == 3) {
                    ti = new TextureInfo(exti, ax*corX,ay*corY, ax*corX,ay*corY, ax*corX,ay*corY);
                }
                pmm.setPolygonTexture(i, ti);
            }
        }
    }

    //texturas dos lados esp.
    public static void setTextureLadoEsp(Object3D sprite,String tname, int quady, int quadx, int quadSet){

        //canto de partida na textura
        float offX = (quadx + 1.0f)*larguraX;
        float offY = quady*larguraY;

        float bxx = 0.05859375f + offX;
        float bxxLado = 0.12109375f + offX;
        float byy = 0.046875f + offY;
        float byyAlto = 0.08984375f + offY;

        if(quadSet==0){
            float axx = -offX;
            float ayy = -offY;
            setTextureQuad(sprite,tname,axx,ayy,-bxx,ayy,-bxx,-byy,axx,-byy);
        }

        if(quadSet==1){
            float axx = -offX;
            float ayy = -offY;
            setTextureQuad(sprite,tname,axx,ayy,-bxx,ayy,-bxx,-byyAlto,axx,-byyAlto);
        }

        if(quadSet==2 || quadSet==-2){
            float signo = Math.signum(quadSet);
            float axx = signo*offX;
            float bx = signo*bxxLado;
            float ayy = -signo*offY;
            float by = -signo*byy;
            setTextureQuad(sprite,tname,axx,ayy,bx,ayy,bx,by,axx,by);
        }

        if(quadSet==3 || quadSet==-3) {
            float signo = Math.signum(quadSet);
            float axx = signo*offX;
            float bx = signo*bxxLado;
            float ayy = -signo*offY;
            float by = -signo*byyAlto;
            setTextureQuad(sprite, tname, axx,ayy,bx,ayy,bx,by,axx,by);
        }
    }
    /**
     * Moves a tunnel mesh's current UVs into cell (quadx, quady) by pushing each component away
     * from zero by the cell offset and keeping its sign. With offX 0.125, u -0.02 becomes -0.145
     * and u 0.02 becomes 0.145. The shift is added to whatever UVs the mesh holds at the time of
     * the call.
     */
    private static void setTunnelTexture(Object3D sprite, String text_name, int quady, int quadx,boolean colors) {

        int exti = TextureManager.getInstance().getTextureID(text_name);

        PolygonManager pm = sprite.getPolygonManager();
        int polyz = pm.getMaxPolygonID();
        int coluna = quadx;
        int linha = quady;

        //adiciona offsets na textura
        float offX = (16*coluna)/256.0f;
        float offY = (32*linha)/256.0f;

        if(!colors) {
            for (int poly = 0; poly < polyz; poly++) {
                pm.getTextureUV(poly, 0, uv1);
                pm.getTextureUV(poly, 1, uv2);
                pm.getTextureUV(poly, 2, uv3);


                // Zero counts as positive, so a 0.0 component moves to +offX.
                if (uv1.x >= 0.0f) {
                    uv1.x += offX;
                } else {
                    uv1.x -= offX;
                }
                if (uv1.y >= 0.0f) {
                    uv1.y += offY;
                } else {
                    uv1.y -= offY;
                }

                if (uv2.x >= 0.0f) {
                    uv2.x += offX;
                } else {
                    uv2.x -= offX;
                }
                if (uv2.y >= 0.0f) {
                    uv2.y += offY;
                } else {
                    uv2.y -= offY;
                }

                if (uv3.x >= 0.0f) {
                    uv3.x += offX;
                } else {
                    uv3.x -= offX;
                }
                if (uv3.y >= 0.0f) {
                    uv3.y += offY;
                } else {
                    uv3.y -= offY;
                }
                pm.setPolygonTexture(poly, new TextureInfo(exti, uv1.x, uv1.y, uv2.x, uv2.y, uv3.x, uv3.y));

            }

        }
        else{
            // cor solida tirada do canto da textura, mantendo o sinal de cada uv
            float corX = (coluna + 240.0f + 0.4f)/256.0f;
            float corY = (linha + 248.0f + 0.4f)/256.0f;

            for (int poly = 0; poly < polyz; poly++) {

                pm.getTextureUV(poly, 0, uv1);
                pm.getTextureUV(poly, 1, uv2);
                pm.getTextureUV(poly, 2, uv3);

                // The old uv contributes only its sign, and the size comes from the colour point.
                // For coluna 0 and linha 1 that point is 240.4 / 256 and 249.4 / 256.
                float sx1 = uv1.x < 0.0f ? -1.0f : 1.0f;
                float sy1 = uv1.y < 0.0f ? -1.0f : 1.0f;
                float sx2 = uv2.x < 0.0f ? -1.0f : 1.0f;
                float sy2 = uv2.y < 0.0f ? -1.0f : 1.0f;
                float sx3 = uv3.x < 0.0f ? -1.0f : 1.0f;
                float sy3 = uv3.y < 0.0f ? -1.0f : 1.0f;

                pm.setPolygonTexture(poly, new TextureInfo(exti, sx1*corX, sy1*corY, sx2*corX, sy2*corY, sx3*corX, sy3*corY));

            }

        }


    }


    /**
     * Sign used by the next getRandomOffset call, flipped on every call.
     */
    private static float lastSignal = 1.0f;

    /**
     * Returns offbase plus or minus a random value in [0, 120), with the sign alternating on each
     * call and starting with plus. With offbase 10, the first result lies in [10, 130) and the
     * second in (-110, 10].
     */
    public static float getRandomOffset(float offbase) {
        float randomNum = (float)(Math.random() * 120.0);
        float sinal = lastSignal;
        lastSignal = lastSignal * -1;

        randomNum = sinal * randomNum + offbase;

        return randomNum;
    }

    /**
     * Passes build inverted as the first compile argument and unchanged as the second, then hands
     * it on to build. With build true, jPCT compiles the mesh as not dynamic and with static UVs.
     */
    public static void initObject(Object3D obj,boolean build){
        obj.compile(!build,build);
        obj.build(build);
    }


    /**
     * Appends every polygon of obj to oo as a new triangle, using the transformed vertices and the
     * polygon's current UVs. obj's placement and texture are therefore fixed into oo at the moment
     * of the call.
     */
    public static void addCell(Object3D obj,Object3D oo){
        PolygonManager polyManagerDD = obj.getPolygonManager();

        int num_polyz = polyManagerDD.getMaxPolygonID();

        SimpleVector simpleVector;
        SimpleVector simpleVector2;
        SimpleVector simpleVector3;
        SimpleVector tA;
        SimpleVector tB;
        SimpleVector tC;

        for(int poly=0;poly<num_polyz;poly++){
            // Get the vertexes
            simpleVector = polyManagerDD.getTransformedVertex(poly, 0);
            simpleVector2 = polyManagerDD.getTransformedVertex(poly, 1);
            simpleVector3 = polyManagerDD.getTransformedVertex(poly, 2);

            tA = (polyManagerDD.getTextureUV(poly, 0));
            tB = (polyManagerDD.getTextureUV(poly, 1));
            tC = (polyManagerDD.getTextureUV(poly, 2));

            // add this triangle
            simpleVector.set(simpleVector.x, simpleVector.y, simpleVector.z);

            simpleVector2.set(simpleVector2.x, simpleVector2.y, simpleVector2.z);

            simpleVector3.set(simpleVector3.x, simpleVector3.y, simpleVector3.z);

            oo.addTriangle(simpleVector, tA.x, tA.y, simpleVector2, tB.x, tB.y, simpleVector3, tC.x, tC.y);
        }

    }
    /**
     * Overload for the non-solid case: colors false.
     */
    public static void setTexture(Object3D obj, String s, int quallinha, int qualcoluna, int qualsetor) {
        setTexture(obj, s, quallinha,qualcoluna,qualsetor,false);
    }

    /**
     * Picks one 0.25-sized cell of the stuff texture in a two-column layout. glow_num 3 gives row
     * 1 and column 1, so u and v both run from 0.25 to 0.5.
     */
    public static void setColorGlow(Object3D obj, int glow_num) {
        int glow_row = (glow_num/2);
        int glow_col = (glow_num%2);

        float u1 = glow_col*0.25f;
        float v1 = glow_row*0.25f;
        float u2 = (glow_col+1)*0.25f;
        float v2 = (glow_row+1)*0.25f;
        setTextureQuad(obj,"stuff",u1,v1,u2,v1,u2,v2,u1,v2);
    }
}
