/*
 * Runs the level-select screen: a horizontally scrolling 3D strip of level buttons joined by
 * dotted lines, drawn over three repeating background sprites, with back, ship-select, start and
 * difficulty controls drawn in 2D on top. The constructor sizes everything from the screen corners
 * projected into world space at a fixed depth. refreshLevels then builds one BotaoLvlContainer per
 * saved stat entry and selects the first level in state 1. Each blit lends pooled BotaoLvl objects
 * only to containers near the camera, applies any pending gameplay result from
 * MRenderer.passou_fase, and advances the reveal animation, camera glide and fling inertia before
 * recentring the backgrounds. touch handles the buttons, level taps and drag scrolling, and leaves
 * the fling speed and step for later blit calls to use.
 */
package com.cysalia.marcelo.voxelroad.menus;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.globalvalues.LvlStats;
import com.cysalia.marcelo.voxelroad.menus.adaux.AdControlEspecial;
import com.cysalia.marcelo.voxelroad.utils.LevelsValues;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;
import com.cysalia.marcelo.voxelroad.utils.SpriteAux;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

public class TelaLvlSel implements Screen {
    /**
     * Ad-selector state shared by all instances: -1 after reset, 2 once blit sees no pending
     * result, 1 when a level result was applied, and 0 after the ad hook for this visit has run.
     */
    private static int buttonespaux = -1;
    /**
     * World z at which buttons, lines and backgrounds sit and at which touch points are
     * reprojected; the constructor sets it to 50.
     */
    private static float depth;
    private float fbW = 0, fw, fh, sw, sh;
    private SimpleVector campos = new SimpleVector();
    /**
     * World width visible at depth. Drag and fling multiply a fraction of screen width by it, so
     * the strip moves one-to-one with the finger.
     */
    private float fator = 0;
    private int numero_fases = -1;
    /**
     * Detached BotaoLvl objects waiting for reuse: Hide pushes onto it, and unHide and addFase pop
     * from it.
     */
    private Stack<BotaoLvl> lvl_pool = new Stack<>();
    /**
     * Zero-based index of the selected level; setLvl receives the one-based number and stores that
     * number minus one.
     */
    private int selIAtual = -1;
    /**
     * Number of steps the strip width is split into for level spacing; it is also the level count
     * past which xmax grows.
     */
    float espacRef = 6;
    float tamFundoX = 0;
    private String select = "Level Select";
    private String lvlN;
    private int sw2, difw;
    /**
     * True while the container at I_ao_fim plays its reveal animation. It blocks back,
     * ship-select, start and the ad hook until processa reports the animation is done.
     */
    private boolean processando_algo = false;
    private int I_ao_fim = 0;
    private FrameBuffer fb;
    private World world;
    private int lastfundo = 0;
    private Object3D[] fundos;
    private Camera cam;
    /**
     * Camera x limits. xmax grows by one spacing for each level beyond espacRef, and xmaxorig
     * keeps the base value to grow from.
     */
    private float xmin, xmax, xmaxorig;
    /**
     * Level count seen by the last visibility pass, so an appended level forces a new pass even if
     * the camera is still.
     */
    private int lastnumberfase = 0;
    private MicroButton back;
    private ArrayList<BotaoLvlContainer> lvl_container;
    private float tamX, tambot, tamlinha, lastX = 0;
    private LevelsValues valuesAtual;
    private MiniButton shipsel;
    private Button start;
    private AGLFont font = MRenderer.glFontG;
    private AGLFont font2 = MRenderer.glFontS;
    /**
     * Set while blit glides the camera toward xdest; any drag move clears it.
     */
    private boolean moving_sozinho = false;
    private float xdest = 0;
    /**
     * True from a press that starts a drag until the next release.
     */
    private boolean iniciouscroll = false;
    /**
     * xaux is the x of the previous move event; xini is the x where the current same-direction
     * stroke began.
     */
    private float xaux = 0, xini = 0;
    private int lastsig = 0;
    /**
     * dt is the wall-clock ms at which the current stroke began (blit's float parameter shadows it
     * there); dt_aux_move is the press time.
     */
    private long dt = 0, dt_aux_move = 0;
    private float xini_aux_move = 0;
    /**
     * Release speed in screen widths per second; blit applies inertia while it is outside ±0.1 and
     * decays it toward zero.
     */
    private float vaux = 0;
    /**
     * lastDist is the inertia step, the average of the last three move fractions held in
     * lastDist1..3.
     */
    private float lastDist = 0, lastDist1 = 0, lastDist2 = 0, lastDist3 = 0;
    private int scrollIdx = 0;
    private SimpleVector sp = new SimpleVector();
    /**
     * Set on release when the drag lasted over 300 ms, which suppresses level taps.
     */
    private boolean moveu_tela = false;
    private String dif;
    /**
     * True when the latest press landed on start; a release loads a level only if the press began
     * there.
     */
    private boolean clioustart = false;
    /**
     * Background tile nearest the camera at the last recentring. It starts at 0, which matches the
     * constructor's layout, so no recentring runs until the camera crosses into another tile.
     */
    private int lastCenterFundo;
    /**
     * Inclusive range of containers that currently hold a button; both are -1 until the first
     * visibility pass.
     */
    private int firstVisibleBot = -1, lastVisibleBot = -1;

    /**
     * Set when a press lands on the difficulty label, so only a press and release both there open
     * the dialog.
     */
    private boolean apertou_dif = false;

    public TelaLvlSel(FrameBuffer fb) {
        this.fb = fb;
        world = MRenderer.initWorld(this.world);

        depth = 50f;
        SimpleVector p1 = Interact2D.reproject2D3D(world.getCamera(), fb, 0, 0, depth);
        SimpleVector p2 = Interact2D.reproject2D3D(world.getCamera(), fb, fb.getWidth(), fb.getHeight(), depth);
        // tam is twice the visible world height. It becomes the strip width tamX and is the base
        // for the button size (tam/12) and the background height (tam/2).
        float tam = Math.abs(p1.y - p2.y);
        tam *= 2f;
        fator = Math.abs(p1.x - p2.x);

        // Each background tile is twice tam wide. The three are placed at -1, 0 and +1 tile
        // widths, which is the layout blit's recentring produces for tile 0.
        tamFundoX = tam * 2;
        fundos = new Object3D[3];
        for (int i = 0; i < 3; i++) {
            fundos[i] = SpriteAux.criaSprite(tamFundoX, tam / 2, false);
            fundos[i].build(false);
            fundos[i].setTexture("galaxymenu" + (i + 1));
            fundos[i].touch();

            world.addObject(fundos[i]);
        }
        fundos[0].translate(0, 0, depth);
        fundos[1].translate(tamFundoX, 0, depth);
        fundos[2].translate(-1 * tamFundoX, 0, depth);
        cam = world.getCamera();
        fbW = fb.getWidth();


        // Shifting the camera left by tam/2 minus half the view width puts the view's left edge
        // half a strip left of the starting camera x, and that is xmin. xmax is set so the right
        // edge reaches x = tam/2.
        campos = cam.getPosition(campos);
        campos.x -= tam / 2;
        campos.x += fator / 2;
        xmin = campos.x;
        xmax = tam / 2 - fator / 2;
        cam.setPosition(campos);


        xmaxorig = xmax;

        int gap = GameConfigs.getCorrectTam(1);
        back = new MicroButton(fb, gap + GameConfigs.getTamMicroBotoes() / 2, gap + GameConfigs.getTamMicroBotoes() / 2, MicroButton.BACK);

        tambot = tam / 12;

        lvl_container = new ArrayList<>();

        tamX = tam;
        tamlinha = tambot / 12;

        valuesAtual = ManejaModelos.myValues;

        // In development mode, DEVELOPMENTFASESLIBERADAS-1 passed entries at the current
        // difficulty and one available entry are appended to the live stats list, which blit later
        // saves with any result.
        if (GameConfigs.DEVELOPMENT) {
            for (int i = 0; i < GameConfigs.DEVELOPMENTFASESLIBERADAS - 1; i++) {
                valuesAtual.lvl_stats.add(LvlStats.compareSet(0, MRenderer.dificultyLvl, GameConfigs.PASSADO));
            }

            valuesAtual.lvl_stats.add(LvlStats.compareSet(0, 0, GameConfigs.DISPONIVEL));
        }
        // numero_fases must be set before refreshLevels, which loops over it to build the
        // containers.
        numero_fases = valuesAtual.lvl_stats.size();
        refreshLevels();


        shipsel = new MiniButton(fb, fb.getWidth() - GameConfigs.getTamMiniBotoes() / 2, fb.getHeight() - GameConfigs.getTamMiniBotoes() / 2, MiniButton.SHIPSEL);
        start = new Button(fb, "GO!", fb.getWidth() / 2, fb.getHeight() - (GameConfigs.getTamBotoes()) / 2, false);
        world.buildAllObjects();

        Rectangle r = new Rectangle();
        // fw, the title width, is used to centre the header in blit.
        font.getStringBounds(select, r);
        fw = r.width;
        fh = r.height;

        font2.getStringBounds(select, r);
        sw = r.width;
        sh = r.height;
    }

    /**
     * difw stays 0 until this runs, and touch uses it as the width of the bottom-left tap area for
     * the difficulty label.
     */
    public void resetDif() {
        Rectangle r = new Rectangle();
        dif = GameConfigs.getDifName(MRenderer.dificultyLvl) + " mode";
        font2.getStringBounds(dif, r);
        difw = r.width;
    }


    /**
     * Both pooled and attached buttons are refreshed, since a pooled one may be attached later.
     */
    public void refreshShaders() {
        for (int i = 0; i < lvl_pool.size(); i++) {
            lvl_pool.get(i).refreshShaders();
        }
        for (int i = 0; i < lvl_container.size(); i++) {
            if (lvl_container.get(i).getBotaoLvl() != null) lvl_container.get(i).getBotaoLvl().refreshShaders();
        }
    }

    /**
     * Takes a one-based level number. A container in state 0 starts its line reveal, which blit
     * finishes through I_ao_fim and only then selects the container; any other state is selected
     * at once. The camera target is the button's x clamped to [xmin, xmax].
     */
    private void setLvl(int iniciofase, boolean mostrandoinicio) {
        lvlN = "LEVEL " + (iniciofase);
        Rectangle r = new Rectangle();
        font2.getStringBounds(lvlN, r);
        sw2 = r.width;
        selIAtual = iniciofase - 1;

        if (lvl_container.get(selIAtual).state == 0) {
            lvl_container.get(selIAtual).setLinhaDisp(true, true);
            processando_algo = true;
            I_ao_fim = selIAtual;
        }

        if (lvl_container.get(selIAtual).state != 0)
            lvl_container.get(selIAtual).setSel(true);

        float move_final = lvl_container.get(selIAtual).myX;

        if (move_final < xmin) move_final = xmin;
        if (move_final > xmax) move_final = xmax;

        // true leaves the glide to blit. false jumps the camera now and clears processando_algo,
        // so a reveal started above does not run in that case.
        if (mostrandoinicio) {
            moving_sozinho = true;
            xdest = move_final;
        } else {
            moving_sozinho = false;
            campos = cam.getPosition(campos);
            campos.x = move_final;
            cam.setPosition(campos);
            processando_algo = false;
        }
    }


    @Override
    public void blit(FrameBuffer buff, float dt) {
        // The visibility pass runs only when the camera x changed or selIAtual differs from
        // lastfundo.
        if (lastX != campos.x || lastfundo != selIAtual) {
            lastX = campos.x;

            int atual = getFirstBotX(lastX, true);

            //APENAS MUDA SE MOVEU A JANELA OU MUDOU O NUMERO DE FASES
            if ((firstVisibleBot != atual) || (lastnumberfase != numero_fases)) {
                lastnumberfase = numero_fases;

                int atualFIM = getFirstBotX(lastX, false);

                // First pass: strip every button, then attach buttons to the whole visible range.
                if (firstVisibleBot == -1) {
                    for (int i = 0; i < numero_fases; i++) {
                        Hide(i);
                    }

                    for (int i = atual; i <= atualFIM; i++) {
                        if ((i >= 0) && (i < numero_fases))
                            unHide(i);
                    }
                } else if (atual > firstVisibleBot) {
                    for (int i = firstVisibleBot; i < atual; i++) {
                        if ((i >= 0) && (i < numero_fases))
                            Hide(i); //SUMINDO ESQUERDA
                    }

                    for (int i = lastVisibleBot + 1; i <= atualFIM; i++) {
                        if ((i >= 0) && (i < numero_fases))
                            unHide(i); //APARECENDO DIREITA
                    }
                } else {
                    for (int i = atual; i < firstVisibleBot; i++) {
                        if ((i >= 0) && (i < numero_fases))
                            unHide(i); //APARECENDO ESQUERDA
                    }

                    for (int i = atualFIM + 1; i <= lastVisibleBot; i++) {
                        if ((i >= 0) && (i < numero_fases))
                            Hide(i); //SUMINDO DIREITA
                    }
                }

                firstVisibleBot = atual;
                lastVisibleBot = atualFIM;
            }
        }

        // A nonzero passou_fase is a gameplay result waiting to be applied. It is cleared right
        // away so this block runs once per result.
        if (MRenderer.passou_fase != 0) {
            buttonespaux = 1;
            int lastpassou = MRenderer.passou_fase;
            int lastdif = MRenderer.dificultyLvl;
            // A skipped level is recorded with SKPIPPED as its difficulty instead of the played
            // one.
            if (MRenderer.passou_fase == GameConfigs.SKIPADO) {
                lastdif = GameConfigs.SKPIPPED;
            }
            MRenderer.passou_fase = 0;
            lvl_container.get(selIAtual).setSel(false);

            // Finishing the last listed level appends the next one first, so index selIAtual+1
            // exists for setLvl below.
            if (selIAtual == numero_fases - 1) addFase();

            int stats;
            if (selIAtual < valuesAtual.lvl_stats.size())
                stats = valuesAtual.lvl_stats.get(selIAtual);
            else
                stats = 0;

            // compareSet merges the result into the stored stats. The container and the list
            // change only when the merged value differs.
            int novostats = LvlStats.compareSet(stats, lastdif, lastpassou);
            boolean mudou = novostats != stats;
            stats = novostats;

            if (mudou) {
                lvl_container.get(selIAtual).setState(LvlStats.getState(stats), LvlStats.getDificulty(stats));
            }

            if (mudou) {
                if (selIAtual < valuesAtual.lvl_stats.size()) {
                    valuesAtual.lvl_stats.set(selIAtual, stats);
                } else {
                    // The stats list can be shorter than the container list. The gap is padded
                    // with entries marked available (compareSet with DISPONIVEL) before the set, so index
                    // selIAtual exists.
                    for (int i = valuesAtual.lvl_stats.size(); i <= selIAtual; i++)
                        valuesAtual.lvl_stats.add(LvlStats.compareSet(0, 0, GameConfigs.DISPONIVEL));

                    valuesAtual.lvl_stats.set(selIAtual, stats);
                }
            }

            // The pre-increment moves selIAtual to the next index, and setLvl gets its one-based
            // number. For example, finishing index 2 selects index 3, labelled LEVEL 4, with a
            // camera glide.
            setLvl(++selIAtual + 1, true);
            if (selIAtual < valuesAtual.lvl_stats.size()) {
                stats = valuesAtual.lvl_stats.get(selIAtual);
                // The next level is merged with DISPONIVEL so it becomes playable; if the list is
                // too short, it is padded with available entries instead.
                int newstats = LvlStats.compareSet(stats, 0, GameConfigs.DISPONIVEL);

                if (newstats != stats) {
                    lvl_container.get(selIAtual).setState(LvlStats.getState(newstats), LvlStats.getDificulty(newstats));
                    valuesAtual.lvl_stats.set(selIAtual, newstats);
                }
            } else {
                for (int i = valuesAtual.lvl_stats.size(); i <= selIAtual; i++)
                    valuesAtual.lvl_stats.add(LvlStats.compareSet(0, 0, GameConfigs.DISPONIVEL));

            }


            // Persists the stats after every applied result, including the padding.
            ManejaModelos.saveObject(valuesAtual);
        } else {
            // Entering without a result marks the ad path as gave up (2), but only the first time
            // after reset.
            if (buttonespaux == -1) {
                buttonespaux = 2;
            }
        }

        if (processando_algo) {
            // processa returns true when the reveal ends. A sound then plays, a state-0 container
            // becomes available, and it is selected.
            if (lvl_container.get(I_ao_fim).processa(dt)) {
                ManejaEfeitos.pick();
                processando_algo = false;
                if (lvl_container.get(I_ao_fim).state == 0) {
                    lvl_container.get(I_ao_fim).setState(GameConfigs.DISPONIVEL, 0);
                }
                lvl_container.get(I_ao_fim).setSel(true);

            }
        }

        // The ad hook waits for any reveal to finish and for MRenderer.gameplayaux. It calls
        // passouFase for 1 or desistiuFase for 2, then sets 0 so it does not repeat before reset.
        if (!processando_algo && (buttonespaux != -1) && (buttonespaux != 0)) {//SELETOR DE PROPAGANDA
            if (MRenderer.gameplayaux) {
                MRenderer.gameplayaux = false;
                if (buttonespaux == 1) {
                    AdControlEspecial.passouFase();
                } else {
                    AdControlEspecial.desistiuFase();
                }
                buttonespaux = 0;
            }
        }


        // The 3D scene renders first so the 2D overlay below draws over it.
        world.renderScene(buff);
        world.draw(buff);

        Telas.blitFundo(buff, Telas.mCERCA);
        back.blit(buff);
        font.blitString(buff, select, (int) (buff.getWidth() / 2 - fw / 2), back.centerY, 10, RGBColor.WHITE);
        font2.blitString(buff, lvlN, buff.getWidth() / 2 - sw2 / 2, buff.getHeight() - GameConfigs.getTamMiniBotoes(), 10, RGBColor.WHITE);

        if (GameConfigs.showdifchange)
            font2.blitString(buff, dif, GameConfigs.getBordaPadrao(), buff.getHeight() - GameConfigs.getBordaPadrao(), 10, RGBColor.WHITE);

        start.blit(buff);
        shipsel.blit(buff);

        Coins.blit(buff, dt);

        // Glides toward xdest at dt*0.1 world units per frame (1.6 for dt 16). It snaps when it
        // passes the target or comes within 0.1, and stops at xmin or xmax. An active drag pauses
        // it.
        if (moving_sozinho && !iniciouscroll) {
            if (campos.x == xdest) {
                moving_sozinho = false;
            } else {
                float move = campos.x;
                if (move < xdest) {
                    move += dt * 0.1;
                    if (move >= xdest) {
                        move = xdest;
                        moving_sozinho = false;
                    }
                } else if (move > xdest) {
                    move -= dt * 0.1;
                    if (move <= xdest) {
                        move = xdest;
                        moving_sozinho = false;
                    }
                }

                if (move >= xdest - 0.1 && move <= xdest + 0.1) {
                    move = xdest;
                    moving_sozinho = false;
                }

                if (move < xmin) {
                    move = xmin;
                    moving_sozinho = false;
                }

                if (move > xmax) {
                    moving_sozinho = false;
                    move = xmax;
                }
                campos.x = move;
                cam.setPosition(campos);
            }
        }

        // Fling inertia after release: each frame the camera moves by lastDist*fator like a drag
        // step, lastDist shrinks by 0.84, and vaux moves toward zero by dt*0.001. For example,
        // vaux 0.5 with dt 16 stops after about 25 frames.
        if (!iniciouscroll && (vaux < -0.1 || vaux > 0.1)) {
            campos.x -= lastDist * fator;
            if (campos.x < xmin) campos.x = xmin;
            if (campos.x > xmax) campos.x = xmax;
            cam.setPosition(campos);

            lastDist *= 0.84;

            if (vaux < -0.1) {
                vaux = (float) (vaux + dt * 0.001);
                if (vaux >= -0.1) {
                    vaux = 0;
                    lastDist = 0;
                }
            } else {
                vaux = (float) (vaux - dt * 0.001);
                if (vaux <= 0.1) {
                    vaux = 0;
                    lastDist = 0;
                }
            }
        } else if (!iniciouscroll) {
            vaux = 0;
        }

        // Camera x over the tile width, rounded to the nearest integer.
        int centro = (int) Math.floor(campos.x / tamFundoX + 0.5f);

        // reposiciona os tres fundos em volta do fundo mais proximo da camera
        if (lastCenterFundo != centro) {
            lastCenterFundo = centro;

            // Rotates the three sprites so the one for centro sits on its tile and the other two
            // sit on the tiles on either side. For centro 0, atualIndex becomes 0, esq 2 and
            // dir1-1 1, putting fundos[0] at 0, fundos[2] at -1 and fundos[1] at +1 tile. For
            // centro 1, fundos[1] goes to 1, fundos[0] to 0 and fundos[2] to 2.
            int atualIndex = centro % 3 + 1;
            int dir1 = (atualIndex) % 3 + 1;
            int esq = ((atualIndex - 1) <= 0 ? 3 : atualIndex - 1) - 1;
            atualIndex--;


            fundos[atualIndex].clearTranslation();
            fundos[atualIndex].translate(lastCenterFundo * tamFundoX, 0, depth);
            fundos[esq].clearTranslation();
            fundos[esq].translate((lastCenterFundo - 1) * tamFundoX, 0, depth);
            fundos[dir1 - 1].clearTranslation();
            fundos[dir1 - 1].translate((lastCenterFundo + 1) * tamFundoX, 0, depth);
        }
    }

    /**
     * Hides the container and returns its button to the pool, so off-screen levels hold no
     * BotaoLvl.
     */
    private void Hide(int i) {
        lvl_container.get(i).Hide();
        BotaoLvl apagar = lvl_container.get(i).getBotaoLvl();
        if (apagar != null) {
            lvl_pool.push(apagar);
            lvl_container.get(i).setBotaoLvl(null);
        }
    }

    /**
     * Attaches a pooled button, creating one with a dotted line when the pool is empty, then
     * reapplies the saved state. A container mid-reveal keeps its animated state, and its
     * selection waits for blit.
     */
    private void unHide(int i) {
        if (lvl_container.get(i).getBotaoLvl() == null) {
            if (lvl_pool.empty()) {
                SimpleVector center = new SimpleVector(0, 0, depth);
                BotaoLvl botaonovo = new BotaoLvl(tambot, depth, world);
                botaonovo.linhapre = new LinhaPontilhada(center, center, tamlinha, world);
                botaonovo.setNumber(i + 1);
                lvl_pool.push(botaonovo);
            }
            BotaoLvl novo = lvl_pool.pop();
            lvl_container.get(i).setBotaoLvl(novo);
        }
        // Levels beyond the stats list are shown with stats 0.
        int stats = 0;
        if (i < valuesAtual.lvl_stats.size())
            stats = valuesAtual.lvl_stats.get(i);

        lvl_container.get(i).unHide();

        if (!(processando_algo && i == I_ao_fim)) {
            int lvl_estado = LvlStats.getState(stats);
            lvl_container.get(i).setState(lvl_estado, LvlStats.getDificulty(stats));
        }

        if ((i == selIAtual) && !(processando_algo && i == I_ao_fim))
            lvl_container.get(i).setSel(true);
    }

    /**
     * Builds containers without buttons (the first visibility pass attaches them), resets the
     * camera to xmin and clears scroll state. It then lays out positions, applies saved states and
     * selects the first level in state 1, or level 1 if there is none.
     */
    private void refreshLevels() {

        for (int i = 0; i < numero_fases; i++) {
            int level_number = i + 1;
            BotaoLvlContainer lvlcontainer = new BotaoLvlContainer(level_number);
            lvlcontainer.setBotaoLvl(null);
            lvl_container.add(lvlcontainer);
        }

        campos = cam.getPosition(campos);
        campos.x = xmin;
        cam.setPosition(campos);
        moving_sozinho = false;
        xdest = xmin;
        vaux = 0;
        lastDist = 0;
        iniciouscroll = false;

        float xini, yini;

        // Horizontal spacing between levels. For example, tamX 12 and tambot 1 give 11/6 ≈ 1.83,
        // and with 8 levels xmax grows by 2 spacings.
        float andx = (tamX - tambot) / espacRef;

        float andy = tambot * 1.6f;

        if (numero_fases > espacRef) {
            xmax = xmaxorig;
            xmax += andx * (numero_fases - espacRef);
        } else {
            xmax = xmaxorig;
        }

        // Vertical offsets k fall in (-andy, andy] with andy = 1.6 button sizes, then are clamped
        // to ±0.8 button sizes.
        float maxdesl = tambot * 0.8f;
        float mindesl = -tambot * 0.8f;

        // Seeded with gameSeed, so the same seed always gives the same layout, and addFase can
        // replay the sequence.
        Random r = new Random(GameConfigs.gameSeed);

        float k = 2 * andy * (0.5f - r.nextFloat());
        // With espacRef 6 the first button sits 2.5 spacings left of x 0. Each following one sits
        // one spacing further right, with its line drawn from the previous button's point.
        xini = -(espacRef - 1) * 0.5f * andx;
        yini = k;

        if (yini > maxdesl) yini = maxdesl;
        if (yini < mindesl) yini = mindesl;

        lvl_container.get(0).setXY(xini, yini, xini, yini, depth);

        for (int i = 1; i < numero_fases; i++) {
            float xant = xini, yant = yini;
            xini += andx;
            k = 2 * andy * (0.5f - r.nextFloat());
            yini = k;
            if (yini > maxdesl) yini = maxdesl;
            if (yini < mindesl) yini = mindesl;
            lvl_container.get(i).setXY(xini, yini, xant, yant, depth);
            lvl_container.get(i).setLinhaDisp(true, false);
        }

        int stats = 0;

        int size = valuesAtual.lvl_stats.size();

        boolean acheinaopassados = false;
        int skip = 1;

        for (int i = 0; i < numero_fases; i++) {
            if (i < size)
                stats = valuesAtual.lvl_stats.get(i);
            else
                stats = 0;
            int lvl_estado = LvlStats.getState(stats);

            lvl_container.get(i).setState(lvl_estado, LvlStats.getDificulty(stats));

            if ((lvl_estado != 0) && (lvl_estado != 1))
                lvl_container.get(i).setLinhaDisp(true, false);

            // Remembers the first level in state 1 as the one to select; skip stays 1 if there is
            // none.
            if (lvl_estado == 1) {
                if (!acheinaopassados) {
                    skip = i + 1;
                    acheinaopassados = true;
                }
            }
        }


        setLvl(skip, false);
    }

    /**
     * Converts a camera x to a visible range: base = floor((x - firstX)/spacing), the start is
     * base-4 and the end base+5, both clamped to [0, numero_fases-1]. A camera at the first
     * button's x gives 0..5. With no levels both return -1.
     */
    private int getFirstBotX(float x, boolean INICIO) {
        float space = (tamX - tambot) / espacRef;
        int index = (int) (Math.floor((x - (-(espacRef - 1) * 0.5f * space)) / space)) - 1;
        if (INICIO) {
            index -= 3;
            return Math.min(numero_fases - 1, Math.max(0, index));
        } else {
            index += 6;
            return Math.min(numero_fases - 1, Math.max(0, index));
        }
    }

    /**
     * Appends one level with a button already attached and extends xmax. It places the level one
     * spacing right of the previous level, linked to it, in state 0 with its line hidden.
     */
    private void addFase() {
        numero_fases++;

        BotaoLvl btnovo = null;

        if (lvl_pool.empty()) {
            SimpleVector center = new SimpleVector(0, 0, depth);
            btnovo = new BotaoLvl(tambot, depth, world);
            btnovo.linhapre = new LinhaPontilhada(center, center, tamlinha, world);
            btnovo.setNumber(numero_fases);
        } else {
            btnovo = lvl_pool.pop();
        }

        BotaoLvlContainer lvlcontainer = new BotaoLvlContainer(numero_fases);
        lvlcontainer.setBotaoLvl(btnovo);

        lvl_container.add(lvlcontainer);

        float xini, yini, x, y;

        float k = 0;
        float andx = (tamX - tambot) / espacRef;

        float andy = tambot * 1.6f;

        if (numero_fases > espacRef) {
            xmax = xmaxorig;
            xmax += andx * (numero_fases - espacRef);
        } else {
            xmax = xmaxorig;
        }

        float maxdesl = tambot * 0.8f;
        float mindesl = -tambot * 0.8f;

        // Replays refreshLevels' draws with a new generator on the same seed: one draw for level
        // 1, then numero_fases-2 more so k holds the previous level's raw draw, then one for the
        // new level. With 4 levels, draw 3 rebuilds level 3 at firstX+2 spacings, and draw 4
        // places level 4 one spacing right of it.
        Random r = new Random(GameConfigs.gameSeed);

        k = (2 * andy * (0.5f - r.nextFloat()));

        xini = -(espacRef - 1) * 0.5f * andx;

        yini = k;
        if (yini > maxdesl) yini = maxdesl;
        if (yini < mindesl) yini = mindesl;

        // avanca o gerador ate o sorteio da fase anterior, como em refreshLevels
        for (int i = 1; i < numero_fases - 1; i++) {
            k = r.nextFloat();
        }

        // With 2 levels the previous one is level 1, whose y already came from the first draw.
        if (numero_fases >= 3) {
            k = 2 * andy * (0.5f - k);
            xini += (numero_fases - 2) * andx;
            yini = k;
            if (yini > maxdesl) yini = maxdesl;
            if (yini < mindesl) yini = mindesl;
        }

        k = (2 * andy * (0.5f - r.nextFloat()));

        x = xini + andx;
        y = k;
        if (y > maxdesl) y = maxdesl;
        if (y < mindesl) y = mindesl;

        lvl_container.get(numero_fases - 1).setXY(x, y, xini, yini, depth);
        lvl_container.get(numero_fases - 1).setState(0, 0);
        lvl_container.get(numero_fases - 1).setLinhaDisp(false, false);

        // Reports the new level count to GameConfigs.
        GameConfigs.atualizaFasesPassadas(numero_fases);
    }

    @Override
    public void touch(boolean aperta, boolean move, float x, float y, float xi, float yi, boolean mouse, int pointerID) {
        // libera marks a release: neither press nor move.
        boolean libera = false;
        if (!aperta && !move) libera = true;

        // Back and ship-select react to their own touch even during a reveal, but only switch
        // screens once it is over.
        if (back.touch(x, y, libera)) {
            if (!processando_algo) Telas.setTela(Telas.MENU1);
        } else {
            if (shipsel.touch(x, y, libera)) {
                if (!processando_algo) Telas.setTela(Telas.SHIPSEL);
            } else if (!processando_algo && start.touch(x, y, libera)) {
                if (clioustart) {
                    if (processando_algo) {
                        lvl_container.get(I_ao_fim).setSel(true);
                        processando_algo = false;
                        if (lvl_container.get(I_ao_fim).state == 0) {
                            lvl_container.get(I_ao_fim).setState(GameConfigs.DISPONIVEL, 0);
                        }
                        lvl_container.get(I_ao_fim).setLinhaDisp(true, false);
                    }
                    MRenderer.loadLevel(valuesAtual, selIAtual + 1, lvl_container.get(selIAtual).state);

                    AdControlEspecial.entrouEmFase();
                }


                clioustart = false;
            }

            if (aperta) {
                if (start.apertando) {
                    clioustart = true;
                } else {
                    clioustart = false;
                }
            }

            //DETECTA CLICK EM UM BOTÃO NO CAMPO
            boolean temopikbola = false;

            // Field taps, drags and the difficulty label are handled only while neither back nor
            // start is held.
            if ((!back.apertando && !start.apertando)) {
                if (!aperta && !move) {
                    clioustart = false;
                    // The touch is reprojected at depth, and the camera x is added to get the
                    // strip x that containers are tested against.
                    sp = Interact2D.reproject2D3D(cam, fb, (int) x, (int) y, depth, sp);
                    sp.x += cam.getPosition().x;
                    float dist = Math.abs(xini_aux_move - x);
                    long alldtmove = System.currentTimeMillis() - dt_aux_move;

                    if (iniciouscroll && alldtmove > 300)
                        moveu_tela = true;

                    // On release iniciouscroll is still true here, because it is cleared further
                    // down. A tap counts only if the drag did not last over 300 ms and the finger
                    // travelled under 10 px, and only visible containers are tested.
                    if ((!moveu_tela) && (dist < 10) && (firstVisibleBot != -1))
                        for (int i = firstVisibleBot; i <= lastVisibleBot; i++) {
                            System.out.println(firstVisibleBot + "," + lastVisibleBot);
                            if (lvl_container.get(i) == null) continue;
                            if (lvl_container.get(i).touch(sp.x, sp.y, libera)) {
                                // Tapping a different level deselects the old one, selects the new
                                // one and glides the camera to it.
                                if ((selIAtual == -1) || (selIAtual != i)) {
                                    if (selIAtual != -1)
                                        lvl_container.get(selIAtual).setSel(false);
                                    selIAtual = i;
                                    setLvl(selIAtual + 1, true);
                                    temopikbola = true;
                                }
                            }
                        }
                }


                if (aperta && !move) {
                    // A press starts a drag unless one is active. It records the press time and x
                    // for tap detection and clears the stroke samples.
                    if ((!temopikbola) && !iniciouscroll) {

                        moveu_tela = false;
                        dt_aux_move = System.currentTimeMillis();
                        xini_aux_move = x;
                        iniciouscroll = true;
                        xaux = x;
                        lastsig = 0;
                        lastDist1 = lastDist2 = lastDist3 = 0;
                        xini = 0;
                        if (GameConfigs.showdifchange &&
                                x <= difw + GameConfigs.getBordaPadrao() && y >= fb.getHeight() - back.centerY - GameConfigs.getBordaPadrao())
                            apertou_dif = true;
                    }
                }

                // dist is the motion since the last event as a fraction of screen width. A
                // direction change or a motion of 0.001 or less starts a new stroke, resetting
                // xini, dt and the samples. Samples rotate through three slots. Subtracting
                // dist*fator moves the camera opposite the finger.
                if (move && iniciouscroll) {
                    moving_sozinho = false;
                    float dist = (x - xaux) / fbW;
                    int sig = 1;

                    if (dist < 0) sig = -1;

                    if ((sig != lastsig) || (Math.abs(dist) <= 0.001)) {
                        xini = x;
                        dt = System.currentTimeMillis();
                        lastDist1 = lastDist2 = lastDist3 = 0;
                    }
                    if (scrollIdx == 0) lastDist1 = dist;
                    if (scrollIdx == 1) lastDist2 = dist;
                    if (scrollIdx == 2) lastDist3 = dist;

                    scrollIdx++;

                    if (scrollIdx == 3) scrollIdx = 0;

                    lastsig = sig;


                    //distancia em relação ao eixo
                    campos.x -= dist * fator;

                    if (campos.x < xmin) campos.x = xmin;
                    if (campos.x > xmax) campos.x = xmax;
                    xaux = x;
                    cam.setPosition(campos);
                }
                if (!aperta && !move) {
                    long dttotal = System.currentTimeMillis() - dt;

                    iniciouscroll = false;
                    // Release speed is in screen widths per second, measured from the last stroke
                    // start. A dttotal of 0 counts as 1 ms, so vaux stays finite.
                    vaux = ((x - xini) / fbW / ((float) Math.max(dttotal, 1) / (1000.0f)));

                    // This average becomes the first inertia step that blit applies.
                    lastDist = (lastDist1 + lastDist2 + lastDist3) / 3f;

                    // The difficulty dialog opens only when the release is in the same bottom-left
                    // area where the press set apertou_dif.
                    if (GameConfigs.showdifchange &&
                            x <= difw + GameConfigs.getBordaPadrao() && y >= fb.getHeight() - back.centerY - GameConfigs.getBordaPadrao())
                        if (apertou_dif) {
                            ManejaEfeitos.miniclick();
                            Dialogs.exibeDialog(Dialogs.CHANGEDIF2);
                        }
                    apertou_dif = false;
                }
            }
        }

    }

    @Override
    public void reset() {
        buttonespaux = -1;
    }
}
