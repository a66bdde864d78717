/*
 * Draws one level-select button from sprites in a jPCT world: a background, a border shown only
 * when selected, a lock icon, a status badge, a gold badge and one sprite per digit of the level
 * number. setState picks which sprites show, setSel switches between the selected and unselected
 * size and layout, and setXY moves every piece. touch hit-tests against the button square. The
 * public linhapre field must be assigned from outside before Hide is called.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.cysalia.marcelo.voxelroad.utils.SpriteAux;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

public class BotaoLvl {
    public boolean tocando = false;
    public boolean selecionado = false;
    public LinhaPontilhada linhapre;

    /**
     * Half the button size, used as the hit-test half-extent and as the spacing unit for digits
     * and badges.
     */
    private float tambotp2;

    private int state = 0;
    private Object3D fase;
    private Object3D fase_borda;

    private Object3D faseX;
    private Object3D stat;
    private Object3D gold;

    public float posBotX;
    public float posBotY;
    public float depth;

    private Object3D[] fase_number;
    private int num;
    private int numTam;

    private World world;

    public BotaoLvl(float tambot, float depth, World world){
        this.world = world;
        fase = SpriteAux.criaSprite(tambot, tambot, false);
        tambotp2 = tambot/2f;

        this.depth = depth;

        // posBotX and posBotY are still 0 here, so every sprite starts at (0,0,depth) until setXY
        // moves it.
        fase.translate(posBotX, posBotY, depth);
        fase.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
        fase.calcBoundingBox();
        fase.setTransparency(10);
        world.addObject(fase);
        fase.setTexture("meteoro");
        fase.setSortOffset(10000);

        // The border is scaled up from the button size plus a margin, e.g. tambot=4 gives
        // 4*1.3+0.8 = 6.0.
        float tamborda = tambot*1.3f + 0.8f;

        fase_borda = SpriteAux.criaSprite(tamborda,tamborda,false);
        fase_borda.translate(posBotX, posBotY, depth);
        fase_borda.setTransparency(10);
        fase_borda.setSortOffset(10002);
        fase_borda.setTexture("meteoro");
        fase_borda.setShader(MRenderer.myWhiteShader);
        world.addObject(fase_borda);

        // The lock sprite is reduced, e.g. tambot=4 gives 1.6.
        tambot/=2.5f;

        faseX = SpriteAux.criaSprite(tambot,tambot,true);
        faseX.translate(posBotX, posBotY, depth);
        faseX.setSortOffset(1005);
        faseX.setTransparency(10);
        faseX.build(false);
        world.addObject(faseX);
        faseX.setVisibility(false);

        SpriteAux.setTextureQuad(faseX, "bot_lvl", 0f,0f, 0.15625f,0f, 0.15625f,0.171875f, 0f,0.171875f);

        // Badges use half the original button size, since tambotp2 was computed before tambot was
        // divided.
        float s = tambotp2;

        stat = SpriteAux.criaSprite(s,s,true);
        stat.translate(posBotX+s, posBotY+s, depth);
        stat.setSortOffset(1002);
        stat.setTransparency(10);
        stat.build(false);
        world.addObject(stat);

        gold = SpriteAux.criaSprite(s,s,true);
        gold.translate(posBotX+s, posBotY+s, depth);
        gold.setSortOffset(1002);
        gold.setTransparency(10);

        SpriteAux.setTextureQuad(gold, "bot_lvl", 0.1875f,0.09375f, 0.28125f,0.09375f, 0.28125f,0.1875f, 0.1875f,0.1875f);

        world.addObject(gold);

        // Starts in the locked state; digit visibility is a no-op because no digit sprites exist
        // yet.
        setState(0,0);
    }

    public void refreshShaders(){
        fase_borda.setShader(MRenderer.myWhiteShader);
    }

    /**
     * Hiding covers every allocated digit sprite, while showing covers only as many as the current
     * number has digits, so spare sprites from a longer earlier number stay hidden.
     */
    private void setNumberVis(boolean vis){
        if(fase_number!=null) {
            String strnum = Integer.toString(num);

            if(!vis){
                for (int i = 0; i < fase_number.length; i++) {
                    fase_number[i].setVisibility(false);
                }
            }else{
                for (int i = 0; i < strnum.length(); i++) {
                    fase_number[i].setVisibility(true);
                }
            }
        }
    }

    /**
     * The digit array only ever grows: going from 7 to 12 gives tam=1 and numTam=2, so the array
     * becomes length 2 and only index 1 gets a new sprite. If n equals the stored num (initially
     * 0), the digits are neither re-textured nor moved.
     */
    public void setNumber(int n){
        setNumberVis(false);
        boolean dif = n!=num;
        num = n;
        String strnum = Integer.toString(n);
        numTam = strnum.length();
        int tam = 0;
        if(fase_number!=null){
            tam = fase_number.length;
        }
        if(numTam>tam) {
            Object3D[] saux = new Object3D[numTam];
            for (int i = 0; i < tam; i++) {
                saux[i] = fase_number[i];
            }
            fase_number = saux;
        }
        // Starts at the old length, so only the newly added slots are created; when the array did
        // not grow, the loop does nothing.
        for (int i = tam; i < fase_number.length; i++) {
            float s2 = tambotp2*2f;
            float s = s2/2.5f;
            fase_number[i] = SpriteAux.criaSprite(s,s,true);
            fase_number[i].translate(posBotX, posBotY, depth);
            fase_number[i].setSortOffset(1005);
            fase_number[i].setTransparency(10);
            fase_number[i].build(false);
            fase_number[i].setVisibility(false);

            world.addObject(fase_number[i]);
        }
        if(dif){
            // Centres the digits around posBotX, e.g. tambotp2=2 and two digits give xi =
            // posBotX-0.7, so the digits sit at posBotX-0.7 and posBotX+0.7.
            float xi =  posBotX - (0.7f*tambotp2*(numTam-1))/2f;
            for (int i = 0; i < numTam; i++) {
                // Turns each character of the number into its digit value and gives it that
                // digit's texture cell.
                setN(fase_number[i], Integer.valueOf(strnum.substring(i, i + 1)));
                fase_number[i].clearTranslation();
                fase_number[i].translate(xi + 0.7f * tambotp2 * i, posBotY, depth);
            }
        }
        setNumberVis(true);
    }

    /**
     * v=0 selects the plain badge. v=1 selects the default completed badge, which SKPIPPED or EASE
     * then replace with their own cell; any other dif keeps the default.
     */
    private void setStat(int v, int dif){
        if(v==0){
            SpriteAux.setTextureQuad(stat, "bot_lvl", 0.296875f,0f, 0.390625f,0f, 0.390625f,0.09375f, 0.296875f,0.09375f);
        }
        if(v==1){
            SpriteAux.setTextureQuad(stat, "bot_lvl", 0.375f,0.375f, 0.46875f,0.375f, 0.46875f,0.46875f, 0.375f,0.46875f);

            if(dif==GameConfigs.SKPIPPED){
                SpriteAux.setTextureQuad(stat, "bot_lvl", 0.1875f,0.375f, 0.28125f,0.375f, 0.28125f,0.46875f, 0.1875f,0.46875f);
            }
            if(dif==GameConfigs.EASE){
                SpriteAux.setTextureQuad(stat, "bot_lvl", 0.28125f,0.375f, 0.375f,0.375f, 0.375f,0.46875f, 0.28125f,0.46875f);
            }
        }
        stat.touch();
    }


    /**
     * Maps digits 0–9 to their cells in the "bot_lvl" atlas; any other value leaves the texture
     * unchanged.
     */
    private void setN(Object3D nb, int n){

        if(n==0){
            SpriteAux.setTextureQuad(nb, "bot_lvl", 0.609375f,0.71875f, 0.71875f,0.71875f, 0.71875f,0.828125f, 0.609375f,0.828125f);
        }else if(n==1){
            SpriteAux.setTextureQuad(nb, "bot_lvl", 0.5f,0.5f, 0.609375f,0.5f, 0.609375f,0.609375f, 0.5f,0.609375f);
        }else if(n==2){
            SpriteAux.setTextureQuad(nb, "bot_lvl", 0.609375f,0.5f, 0.71875f,0.5f, 0.71875f,0.609375f, 0.609375f,0.609375f);
        }else if(n==3){
            SpriteAux.setTextureQuad(nb, "bot_lvl", 0.71875f,0.5f, 0.828125f,0.5f, 0.828125f,0.609375f, 0.71875f,0.609375f);
        }else if(n==4){
            SpriteAux.setTextureQuad(nb, "bot_lvl", 0.828125f,0.5f, 0.9375f,0.5f, 0.9375f,0.609375f, 0.828125f,0.609375f);
        }else if(n==5){
            SpriteAux.setTextureQuad(nb, "bot_lvl", 0.5f,0.609375f, 0.609375f,0.609375f, 0.609375f,0.71875f, 0.5f,0.71875f);
        }else if(n==6){
            SpriteAux.setTextureQuad(nb, "bot_lvl", 0.609375f,0.609375f, 0.71875f,0.609375f, 0.71875f,0.71875f, 0.609375f,0.71875f);
        }else if(n==7){
            SpriteAux.setTextureQuad(nb, "bot_lvl", 0.71875f,0.609375f, 0.828125f,0.609375f, 0.828125f,0.71875f, 0.71875f,0.71875f);
        }else if(n==8){
            SpriteAux.setTextureQuad(nb, "bot_lvl", 0.828125f,0.609375f, 0.9375f,0.609375f, 0.9375f,0.71875f, 0.828125f,0.71875f);
        }else if(n==9){
            SpriteAux.setTextureQuad(nb, "bot_lvl", 0.5f,0.71875f, 0.609375f,0.71875f, 0.609375f,0.828125f, 0.5f,0.828125f);
        }

        nb.touch();
    }

    /**
     * State 0 shows the lock and hides the number. DISPONIVEL shows the number without badges.
     * PASSADO and SKIPADO add the status badge, and PASSADOCDIAMANTE also shows gold. The checks
     * are separate ifs rather than else-ifs.
     */
    public void setState(int v, int dif){
        state = v;
        if(v==0) {
            fase.setVisibility(true);
            stat.setVisibility(false);
            gold.setVisibility(false);
            faseX.setVisibility(true);
            setNumberVis(false);
        }
        if(v==GameConfigs.DISPONIVEL) {
            fase.setVisibility(true);
            stat.setVisibility(false);
            gold.setVisibility(false);
            faseX.setVisibility(false);
            setStat(0,0);
            setNumberVis(true);
        }
        if(v==GameConfigs.PASSADO || v==GameConfigs.SKIPADO) {
            fase.setVisibility(true);
            stat.setVisibility(true);
            gold.setVisibility(false);
            faseX.setVisibility(false);
            setStat(1,dif);
            setNumberVis(true);
        }
        if(v==GameConfigs.PASSADOCDIAMANTE) {
            fase.setVisibility(true);
            stat.setVisibility(true);
            gold.setVisibility(true);
            faseX.setVisibility(false);
            setStat(1,dif);
            setNumberVis(true);
        }
    }


    /**
     * The badge placements made here are replaced right away by setSel(false), which moves the
     * badges to the smaller unselected offsets.
     */
    public void setXY(float x, float y){
        posBotX = x;
        posBotY = y;
        fase.clearTranslation();
        fase.translate(posBotX, posBotY, depth);
        fase_borda.clearTranslation();
        fase_borda.translate(posBotX, posBotY, depth);
        faseX.clearTranslation();
        faseX.translate(posBotX, posBotY, depth);

        stat.clearTranslation();
        stat.translate(posBotX+tambotp2*.8f, posBotY+tambotp2*.6f, depth);
        gold.clearTranslation();
        gold.translate(posBotX+tambotp2*.8f, posBotY-tambotp2*.6f, depth);

        tocando = false;
        setSel(false);
    }

    /**
     * Needs linhapre to be non-null, because its Hide is called last.
     */
    public void Hide(){
        tocando = false;
        fase_borda.setVisibility(false);
        fase.setVisibility(false);
        setNumberVis(false);
        stat.setVisibility(false);
        gold.setVisibility(false);
        faseX.setVisibility(false);
        linhapre.Hide();
    }

    /**
     * Selected uses a 1.3x background, digits spaced 0.9*tambotp2 apart and full-size badges.
     * Unselected uses scale 1, 0.7 spacing and 0.6-scale badges closer to the centre. numTam is 0
     * until setNumber runs, so the digit loops are skipped before then.
     */
    public void setSel(boolean v){
        selecionado = v;
        if(v){
            fase.setScale(1.3f);
            float xini =  posBotX - (0.9f*tambotp2*(numTam-1))/2f;
            for (int i = 0; i < numTam; i++) {
                fase_number[i].setScale(1.3f);
                fase_number[i].clearTranslation();
                fase_number[i].translate(xini + 0.9f * tambotp2 * i, posBotY, depth);
            }
            stat.setScale(1f);
            stat.clearTranslation();
            stat.translate(posBotX+tambotp2*.8f, posBotY+tambotp2*.6f, depth);
            gold.setScale(1f);
            gold.clearTranslation();
            gold.translate(posBotX+tambotp2*.8f, posBotY-tambotp2*.6f, depth);
            fase_borda.setVisibility(true);
        }else{
            fase.setScale(1f);
            float xini =  posBotX - (0.7f*tambotp2*(numTam-1))/2f;
            for (int i = 0; i < numTam; i++) {
                fase_number[i].setScale(1.0f);
                fase_number[i].clearTranslation();
                fase_number[i].translate(xini + 0.7f * tambotp2 * i, posBotY, depth);
            }
            stat.setScale(0.6f);
            stat.clearTranslation();
            stat.translate(posBotX+tambotp2*.6f, posBotY+tambotp2*.4f, depth);
            gold.setScale(0.6f);
            gold.clearTranslation();
            gold.translate(posBotX+tambotp2*.6f, posBotY-tambotp2*.4f, depth);
            fase_borda.setVisibility(false);
        }
    }

    /**
     * The hit area is the unscaled square posBot±tambotp2. tocando is set and cleared within the
     * same call, so true is returned only when a call with up=true lands inside a visible,
     * unlocked button.
     */
    public boolean touch(float mX, float mY, boolean up){
        if(fase.getVisibility()) {
            if ((mX >= posBotX - tambotp2 && mX <= posBotX + tambotp2)) {
                if ((mY >= posBotY - tambotp2 && mY <= posBotY + tambotp2)) {
                    tocando = true;
                }
            }
            if (up&&tocando){
                tocando = false;
                if(state!=0) {
                    ManejaEfeitos.miniclick();
                    return true;
                }
            }
        }
        tocando = false;
        return false;
    }

}
