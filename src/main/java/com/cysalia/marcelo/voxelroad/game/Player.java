/*
 * Simulates the player's ship each frame on a grid of level cells. processa moves three collision
 * boxes forward (z), sideways (x) and vertically (y). It checks them against up to twelve pooled
 * rigid bodies placed around the current cell, then places the cameras, ship, reflection, shadows
 * and effect sprites to match. Block textures under the ship switch ice, magnetic, lava, freezing
 * and finish-line modes through noChao. The flags out_of_fuel, finishou, caiu and morreu steer the
 * slow-down and restart paths. calcIJ tracks the cell and calls centerRBs only when the cell
 * changes. restart, which the constructor calls, must run first to place boxes, camera offset and
 * bodies.
 */
package com.cysalia.marcelo.voxelroad.game;

import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.globalvalues.Platforms;
import com.cysalia.marcelo.voxelroad.globalvalues.Textures;
import com.cysalia.marcelo.voxelroad.level.Level;
import com.cysalia.marcelo.voxelroad.menus.Coins;
import com.cysalia.marcelo.voxelroad.utils.CollisionCalc;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;
import com.cysalia.marcelo.voxelroad.utils.PoolRigidBody;
import com.cysalia.marcelo.voxelroad.utils.RigidBody;
import com.cysalia.marcelo.voxelroad.utils.Slot;
import com.cysalia.marcelo.voxelroad.utils.SpriteAux;
import com.threed.jpct.Camera;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class Player {
    /**
     * Static, so shared by every Player: written by setPuloType and read by pula to decide whether
     * an air jump is allowed.
     */
    private static boolean allowDoubleJump;
    private static boolean allowFlapJump;

    private Nave nave;
    private Object3D ship;
    private Object3D ship_reflx;
    private Object3D pedragelo;
    private Object3D sombrae, sombrad;
    private Object3D jumpair2;
    private Object3D magfield;
    public Object3D expls;

    /**
     * Scratch vector refilled from cam at the start of each processa call; its z plus this frame's
     * forward step becomes the new camera z.
     */
    private SimpleVector poscam = new SimpleVector();
    /**
     * Final camera position written at the end of processa, for readers outside this class.
     */
    public SimpleVector poscamfinal = new SimpleVector();
    public Camera cam;
    private Camera cam2;
    private Camera[] cam_cristais;
    /**
     * Pooled level bodies set by centerRBs: rc is the current column J, re column J+1, rd column
     * J-1; suffix 1 is row I, 2 is row I+1; _sobre is the slot's upper platform body. Any of them
     * may be null.
     */
    private RigidBody rc1, rc2, rc1_sobre, rc2_sobre;
    private RigidBody rd1, rd2, rd1_sobre, rd2_sobre;
    private RigidBody re1, re2, re1_sobre, re2_sobre;
    /**
     * The ship's own collision boxes, each 2 x 2.8 x 2: clc in the centre, cle offset +1 in x and
     * cld offset -1 in x.
     */
    private RigidBody clc, cle, cld;
    /**
     * Gravity values in velocity units per second squared. The y axis grows downward, so positive
     * gravity pulls the ship down; at dt 16 ms normal gravity adds 70*0.016 = 1.12 to the vertical
     * speed per frame.
     */
    public static final int GRAVI_BAIXA = 45;
    public static final int GRAVI_ALTA = 95;
    public static final int GRAVI_NORMAL = 70;
    private int gravidade = GRAVI_NORMAL;
    /**
     * Forward top speed in units per second; setVelocityValues sets 49, or 47 under low gravity,
     * and setTurbo raises it to 93.
     */
    public float VELOC_LIMITE = 44.5f;
    /**
     * Negative because y grows downward. explode and noChao restore -27, and the magnetic floor
     * lowers it to -8.
     */
    private float impulso_pulo = -27.9f;
    private float VELOC_LADO_LIMITE = 18f;
    /**
     * Bounce factor on landing: hitting the floor at 20 gives 20 * -0.5 = -10, which processa then
     * caps at -9.5.
     */
    private float fator_quique = -0.5f;
    private final float VELOC_ALTURA_LIMITE = 53f;
    public float velocidade_frente = 0f;
    private float velocidade_lado = 0f;
    private float velocidade_altura = 0f;
    /**
     * Steering direction of the current frame: -1, 0 or 1.
     */
    private int moveDir = 0;
    /**
     * Clamp for the filtered bank value ang1, which processa divides by 10, so the bank angle
     * stays within 0.4 rad.
     */
    private int MAX_LAT = 4;
    /**
     * Lateral speed and direction captured while airborne; during a jump the x step uses
     * velocidade_lado_pulando instead of the live lateral speed.
     */
    private float velocidade_lado_pulando = 0;
    private int dir_pulando = 0;
    public SimpleVector posjPCT = new SimpleVector();
    /**
     * Set when a side wall is hit. While it is set, the airborne lateral speed is captured again
     * whenever vertical speed is at most 10, not only early in the rise.
     */
    private boolean release_block_lat = false;
    /**
     * True while a side box carries the ship on a neighbour block; processa then skips lateral
     * friction so the side push can act.
     */
    private boolean apoiado_lado = false;
    public boolean morreu = false;
    public boolean finishou = false;
    /**
     * Millisecond timer of the air-jump ring animation, which lasts 250 ms.
     */
    private float dtjumopairaux2 = 0;
    /**
     * Millisecond timer of the magnetic-field pulse, which repeats every 600 ms.
     */
    private float dtmagfield = 0;
    /**
     * Checkpoint row, column and height stored by setIJToRestart; they are not applied here.
     */
    public int ITORestartAtual = 0;
    public int JTORestartAtual = 3;
    public float altura_atual = 0;
    private boolean perfectlevel = true;
    /**
     * 0 means the button jumps; any other value is passed to atira as the target id, and the
     * button fires on each press.
     */
    public int atirador = 0;
    private boolean congelou = false;
    public boolean mole = false;
    private boolean graviaixa = false;
    public boolean turbo = false;
    private boolean wasturbo = false;
    public float fatory = 1;
    /**
     * Last explosion kind, kept so the sprite texture is swapped and touched only when the kind
     * changes.
     */
    private int lastexpl = -1;
    private boolean finishou_total = false;
    /**
     * Counts consecutive frames in which a short frontal obstacle was climbed.
     */
    private int ajustou_pos_tick_ant = 0;
    /**
     * Extra y offset added to the ship model (not to the boxes), used for the magnetic hover and
     * the stopping wobble.
     */
    private float magnetic_desloc = 0;
    /**
     * Yaw applied while the ship coasts to a stop; only values above 0 rotate the ship.
     */
    private float oof_angleaux = 0;
    public float lastDZ = 0;
    private float velocidade_quicou = 0;
    public boolean wasintunnel = false;
    /**
     * Milliseconds since running out of fuel or crossing the finish; the restart and result
     * timings are measured against it.
     */
    private float dtoof = 0;
    public boolean out_of_fuel = false;
    public boolean out_of_fuel_finaly = false;
    private boolean naterra = false;
    public int msg = 0;
    public boolean caiu = false;
    private boolean chao_magnetico = false;
    public boolean reflect = false;
    private boolean ship_reflx_vis = false;
    public boolean gelo = false;

    /**
     * Reused result buffers for the collision sweeps; each deltauxZ row and each deltauxZ* array
     * holds {dx, dy, dz}.
     */
    private float[] deltaux = new float[12];
    private float[][] deltauxZ = new float[12][3];
    private float[] deltauxZC = new float[3];
    private float[] deltauxZE = new float[3];
    private float[] deltauxZD = new float[3];

    /**
     * Floor heights under the ship for the reflection, stored negated and scaled by alturablocos2
     * because y grows downward.
     */
    private float altura_bloco_abaixoc = 0;
    private float altura_bloco_abaixoe = 0;
    private float altura_bloco_abaixod = 0;

    /**
     * Sum of all lateral steps since restart; it drives cam2's x, the flame and distortion views,
     * and the explosion sprite's spin.
     */
    private float dxaux = 0;
    private int lastDir = 0;
    public boolean boost_on = true;

    /**
     * Slots of the current column and of its -1 (d) and +1 (e) neighbours, refreshed by centerRBs.
     */
    private Slot lastSlot;
    private Slot lastSlotd;
    private Slot lastSlote;

    /**
     * Level selector read by setVelocityValues; every value currently reaches the same preset.
     */
    public static int LEVELREF = 1;
    public static int PULO_NORMAL = 0;
    public static int PULO_DUPLO = 1;
    public static int PULO_FLAP = 2;

    /**
     * Becomes false while idle, so the first frame with vaIniciado after that runs the launch
     * block once and sets it true again.
     */
    private boolean pre_start = true;
    private float ang_aux = 0;
    private float ang1 = 0;
    /**
     * Visual lift of the ship while idle, cleared at launch.
     */
    private float pre_startY = 0;
    /**
     * Current grid cell: row along z, column along x; calcIJ recomputes both each frame.
     */
    private int IAtual = 0;
    private int JAtual = 0;
    /**
     * Second-order filter settings used by filtro1: natural frequency Wn = 1/0.14, about 7.14
     * rad/s, and damping E = 0.46.
     */
    private float time_prop2 = 0.14f;
    private float int_ant1 = 0;
    private float int_ant2 = 0;
    private float Wn = 1/time_prop2;
    private float E = 0.46f;
    private int it_num = 0;
    private float int_ant = 0;

    /**
     * Button state of the previous frame, so air jumps and shots respond only to a new press.
     */
    private boolean wasbotpulo = false;
    boolean pulando = false;
    private boolean pulando_double = false;
    private boolean pulando_flap = false;

    public static float duracaopuloespecial = 4000;

    public boolean pegouCP = false;

    /**
     * Sets up the effect sprites and boxes, attaches the ice overlay to the ship, and ends with
     * restart at row 0, column 3, so ship, camera and bodies are placed before the first processa
     * call.
     */
    public Player (Nave nave, Object3D expls, Object3D sombrae, Object3D sombrad,
                   Object3D doublejumpair, Camera cam, Camera cam2, Camera[] cam_cristais) {
        pedragelo = ManejaModelos.gelo;
        pedragelo.setTransparency(10);
        pedragelo.setShader(MRenderer.myGeloShader);
        pedragelo.setVisibility(false);

        setNave(nave);
        this.cam_cristais = cam_cristais;

        this.sombrae = sombrae;
        this.sombrad = sombrad;

        jumpair2 = doublejumpair.cloneObject();
        magfield = doublejumpair.cloneObject();

        MRenderer.world_chama.addObject(pedragelo);

        // Texture coordinates select one 0.25 x 0.25 cell of the "stuff" atlas: column 2, row 1
        // for the magnetic field and column 3, row 1 for the jump ring.
        float xi = 2*0.25f;
        float yi = 1*0.25f;
        float xf = 3*0.25f;
        float yf = 2*0.25f;

        SpriteAux.setTextureQuad(magfield, "stuff",
                xi, yi,
                xf, yi,
                xf, yf,
                xi, yf);

        xi = 3*0.25f;
        yi = 1*0.25f;
        xf = 4*0.25f;
        yf = 2*0.25f;

        SpriteAux.setTextureQuad(jumpair2, "stuff",
                xi, yi,
                xf, yi,
                xf, yf,
                xi, yf);
        magfield.touch();
        jumpair2.touch();

        MRenderer.world_chama.addObject(jumpair2);
        MRenderer.world_chama.addObject(magfield);
        jumpair2.setTransparency(5);
        jumpair2.setScale(1);
        jumpair2.setVisibility(false);
        magfield.setTransparency(5);
        magfield.setScale(1);
        magfield.setVisibility(false);
        MRenderer.world_sombra.addObject(sombrae);
        MRenderer.world_sombra.addObject(sombrad);

        this.expls = expls;
        MRenderer.world_expls.addObject(expls);
        expls.setTransparency(5);
        expls.setTransparencyMode(Object3D.TRANSPARENCY_MODE_ADD);
        expls.setVisibility(false);
        expls.setTextureMatrix(new Matrix());

        this.cam = cam;
        this.cam2 = cam2;

        // The side boxes overlap the centre box by half their width; processa uses them to detect
        // side walls, side floors and frontal offsets.
        clc = new RigidBody(2f, 2.8f, 2f);
        cle = new RigidBody(2f, 2.8f, 2f);
        cld = new RigidBody(2f, 2.8f, 2f);

        clc.setPos(0, -2.8f, 0);
        cle.setPos(1f, -2.8f, 0);
        cld.setPos(-1f, -2.8f, 0);
        // Loads the bodies around the initial cell (0, 0) before restart positions the boxes.
        centerRBs();

        this.restart(0, 3, 0);
    }

    /**
     * Under low gravity, diff lowers the top speed from 49 to 47; the jump impulse and lateral
     * limit do not depend on gravity here.
     */
    private void setVelocityValues() {
        System.out.println("setVelocityValues "+LEVELREF);
        int diff = 0;
        if (graviaixa) diff += 2;
        switch (LEVELREF) {
            case 6 :
            case 14 :
            case 15 :
            default :
                impulso_pulo = -27;
                VELOC_LADO_LIMITE = 20;
                duracaopuloespecial = 4000;
                VELOC_LIMITE = 49 - diff;
                break;

        }
    }

    /**
     * graviaixa has to be updated before setVelocityValues, which reads it to choose the top
     * speed.
     */
    public void setGravidade(int gravidade) {
        graviaixa = false;
        this.gravidade = gravidade;
        if (gravidade == GRAVI_BAIXA) {
            graviaixa = true;
        }

        setVelocityValues();
    }

    /**
     * Entering turbo raises the top speed to 93 and, if the ship is level (vertical speed 0), adds
     * a hop of -14. Leaving turbo restores the preset and sets wasturbo, so processa slows the
     * ship at 1.0 per ms down to the normal limit instead of 0.15.
     */
    public void setTurbo(boolean turbo) {
        if (turbo) {
            if (!this.turbo) {
                boost_on = true;
                VELOC_LIMITE = 93;
                if (velocidade_altura == 0)
                    velocidade_altura = -14;
            }
            this.turbo = true;
        } else {
            if (this.turbo) {
                this.turbo = false;
                setVelocityValues();
                wasturbo = true;
            }
        }
    }

    /**
     * Flap also enables the double-jump flag. A value other than the three constants leaves both
     * static flags unchanged.
     */
    public void setPuloType(int tipo) {
        if (tipo == PULO_NORMAL) {
            allowDoubleJump = false;
            allowFlapJump = false;
        }
        if (tipo == PULO_DUPLO) {
            allowDoubleJump = true;
            allowFlapJump = false;
        }
        if (tipo == PULO_FLAP) {
            allowDoubleJump = true;
            allowFlapJump = true;
        }
    }

    /**
     * Hides the previous ship and moves the ice overlay child from it to the new one, so effects
     * stay attached to whichever ship is active.
     */
    public void setNave(Nave nave) {
        if (this.nave != null) {
            this.nave.hide();
        }
        this.nave = nave;
        mole = nave.mole;

        if (ship != null) {
            ship.removeChild(pedragelo);
            ship.setVisibility(false);
            ship_reflx.setVisibility(false);
        }
        ship = nave.ship;
        ship.addChild(pedragelo);
        ship_reflx = nave.ship_reflx;
        nave.refreshShaders();
        nave.setOn();
    }

    /**
     * Reassigns the renderer's current shader objects to every owned sprite and to the ship.
     */
    public void refeshShaders() {
        pedragelo.setShader(MRenderer.myGeloShader);
        jumpair2.setShader(MRenderer.myBasicTransShader);
        magfield.setShader(MRenderer.myBasicTransShader);
        sombrae.setShader(MRenderer.mySombraShadere);
        sombrad.setShader(MRenderer.mySombraShaderd);
        expls.setShader(MRenderer.myShaderExpls);

        if (nave != null) {
            nave.refreshShaders();
        }
    }

    /**
     * Kind 2 uses the "exp2" texture and effect variant 1; any other kind uses "exp" and variant
     * 0. Setting morreu stops all motion in processa until restart. The jump impulse and magnetic
     * mode are also reset here, so a later restart does not inherit them.
     */
    public void explode(int qual) {
        if (lastexpl != qual) {
            if (qual == 2) {
                expls.setTexture("exp2");
            } else {
                expls.setTexture("exp");
            }
            lastexpl = qual;
            expls.touch();
        }

        ManejaEfeitos.explode((qual==2) ? 1 : 0);

        ship.setVisibility(false);
        nave.setVisibilityChama(false);
        sombrad.setVisibility(false);
        sombrae.setVisibility(false);
        expls.setVisibility(true);
        magfield.setVisibility(false);

        morreu = true;
        impulso_pulo = -27;
        chao_magnetico = false;
        ship_reflx.setVisibility(false);
        pedragelo.setVisibility(false);
        congelou = false;
        ship_reflx_vis = false;
    }

    /**
     * One simulation step. Order: launch or idle handling; death, fuel and finish slow-down;
     * forward sweep with step-up and sidestep; steering and lateral sweep; gravity and vertical
     * sweep with landing and bounce; forward speed rules; effect timers; moving boxes and cameras;
     * placing ship, reflection, flames and shadows; floor texture rules; crash and fall checks.
     * Returns the current row IAtual. Steering gain uses dtoriginal; everything else uses dt.
     */
    public int processa (float dtoriginal, float dt, boolean vaIniciado, int left_or_right, boolean apertouboton) {
        // Per-frame increments; at 16 ms, lateralinc is about 0.99 units/s added to lateral speed
        // and the "sec" values convert ms to seconds (0.016).
        float lateralinc = 0.062f*dtoriginal;
        float lateralincsec = 0.001f*dtoriginal;
        float lateralincdt = 0.062f*dt;
        float lateralincdtsec = 0.001f*dt;

        cam.getPosition(poscam);
        if (finishou) {
            left_or_right = 0;
        }
        // Out of fuel: while level and still faster than 5, steering is forced to -1; otherwise it
        // is cancelled.
        if (out_of_fuel) {
            if (velocidade_altura == 0 && velocidade_frente > 5) {
                left_or_right = -1;
            } else {
                left_or_right = 0;
            }
        }
        moveDir = left_or_right;
        // Filtered bank angle, at most 4/10 = 0.4 rad each way, reduced to a third before launch.
        float angRz = getLateralAng(lateralincsec)/10;
        if (!vaIniciado) angRz /= 3;

        //verdadeiro quando parado ou apoiado em algum bloco: verifica o bloco abaixo
        boolean checachao = false;
        // Launch frame: full forward speed, and a hop of -14 unless on a magnetic floor. Under low
        // gravity the ship starts already in jump state with the current steering direction.
        if (vaIniciado) {
            if (!pre_start) {
                magnetic_desloc = 0;
                oof_angleaux = 0;
                pre_startY = 0;
                if (!chao_magnetico) {
                    if (gravidade == GRAVI_BAIXA) {
                        pulando = true;
                        release_block_lat = false;
                        moveDir = left_or_right;
                        dir_pulando = left_or_right;
                    }
                    velocidade_altura = -14;
                } else {
                    velocidade_altura = 0;
                }

                pre_start = true;
                velocidade_frente = VELOC_LIMITE;
                moveDir = left_or_right;
                // Initial lateral speed follows the bank: angRz 0.4 gives -(1.6/pi)*20, about
                // -10.2.
                velocidade_lado = (float) (-(4*angRz/Math.PI)*VELOC_LADO_LIMITE);
                ManejaEfeitos.propulsao();
                ManejaEfeitos.jump();
            }
        } else {
            // Idle: no forward motion, the ship hovers by pre_startY, and checachao lets floor
            // textures be checked.
            velocidade_frente = 0;
            if (pre_start) {
                pre_startY = 2 - SpriteAux.alturablocos/2;
                pre_start = false;
                magnetic_desloc = 0;
                oof_angleaux = 0;
            }
            checachao = true;
        }
        float deltax = 0;
        float deltaz = 0;
        float y = 0;
        int bateufrente = 0;
        int collidiulado = 0;
        float velocidade_pouso = 0;
        boolean quicou = false;

        // All movement below runs only after launch and while alive; otherwise deltax, deltaz and
        // y stay 0.
        if (vaIniciado && !morreu) {
            // With atirador 0 the button jumps every frame it is held; pula itself limits air
            // jumps to new presses.
            if (atirador == 0 && apertouboton && !out_of_fuel && !finishou) {
                pula(left_or_right);
            } else if (!wasbotpulo && atirador != 0 && apertouboton && !out_of_fuel && !finishou) {
                atira(atirador);
            }
            wasbotpulo = apertouboton;
            // After a fall the ship brakes: proportionally above 10 and linearly below. Example:
            // 44 with limit 49 at dt 16 loses 0.25*16*44/49, about 3.6. Below 1 it triggers
            // restart code 1.
            if (caiu) {
                out_of_fuel_finaly = false;
                if (velocidade_frente > 10) {
                    velocidade_frente -= 0.25f*dt*velocidade_frente/VELOC_LIMITE;
                } else {
                    velocidade_frente -= 0.15f*dt;
                }
                if (velocidade_frente < 1) {
                    velocidade_frente = 0;
                    MRenderer.restartPorMorte(1);
                }
            }

            // Fuel slow-down starts once the ship is level or stopped. It becomes final after 1 s
            // or when fully at rest, and after 3 s stopped it triggers restart code 2. On ice or
            // when frozen the braking rates drop from 0.25/0.15 to 0.08/0.03.
            if (out_of_fuel && !caiu && !morreu) {
                if (velocidade_altura == 0 || velocidade_frente == 0) {
                    moveDir = 0;
                    dtoof += dt;
                    if (dtoof >= 1000 || (velocidade_frente == 0 && velocidade_altura == 0)) {
                        out_of_fuel_finaly = true;
                    }
                    if (dtoof >= 3000 && velocidade_frente == 0) {
                        MRenderer.restartPorMorte(2);
                    }
                    if (!gelo && !congelou) {
                        if (velocidade_frente > 10) {
                            velocidade_frente -= 0.25f * dt * velocidade_frente / VELOC_LIMITE;
                        } else {
                            velocidade_frente -= 0.15f * dt;
                        }
                    } else {
                        if (velocidade_frente > 10) {
                            velocidade_frente -= 0.08f * dt * velocidade_frente / VELOC_LIMITE;
                        } else {
                            velocidade_frente -= 0.03f * dt;
                        }
                    }
                    if (velocidade_frente < 0.1) {
                        velocidade_frente = 0;
                    } else {
                        // While coasting, the ship hovers 0.005*dt (0.08 at 16 ms) and yaws in
                        // proportion to lost speed: at half of the limit the yaw is pi/16, capped
                        // at pi/8.
                        magnetic_desloc = 0.005f * dt;
                        if (magnetic_desloc >= 1) magnetic_desloc = 1;
                        angRz = angRz / 3;
                        oof_angleaux = (float) (Math.PI * ((VELOC_LIMITE - velocidade_frente) / VELOC_LIMITE) / 8);
                        if (oof_angleaux >= (float) (Math.PI / 8))
                            oof_angleaux = (float) (Math.PI / 8);
                        left_or_right = 0;
                    }
                }
            }

            // Finish: after 1 s or on stopping, the reward is granted once (finishou_total guards
            // it). After 2 s the perfect result is published with its effect played once, and
            // after 4 s at rest the pass state is set.
            if (finishou && !caiu && !morreu) {
                moveDir = 0;
                dtoof += dt;
                if (dtoof >= 1000 || velocidade_frente == 0) {
                    if (!finishou_total) {
                        Coins.passouDeFase(perfectlevel);
                    }
                    finishou_total = true;
                    MRenderer.completou_level = true;
                    if (dtoof >= 2000) {
                        if (!MRenderer.completou_level_perf && perfectlevel) {
                            ManejaEfeitos.perfectscore();
                        }
                        MRenderer.completou_level_perf = perfectlevel;
                    }
                }
                if (dtoof >= 4000 && velocidade_frente == 0) {
                    if (perfectlevel) {
                        MRenderer.passou_fase = GameConfigs.PASSADOCDIAMANTE;
                    } else {
                        MRenderer.passou_fase = GameConfigs.PASSADO;
                    }
                }
                if (velocidade_frente > 10) {
                    velocidade_frente -= 0.25f * dt * velocidade_frente / VELOC_LIMITE;
                } else {
                    velocidade_frente -= 0.15f * dt;
                }
                if (velocidade_frente < 0.1) {
                    velocidade_frente = 0;
                } else {
                    magnetic_desloc = 0.005f * dt;
                    if (magnetic_desloc >= 1) magnetic_desloc = 1;
                    angRz = angRz / 3;
                    oof_angleaux = (float) (Math.PI * ((VELOC_LIMITE - velocidade_frente) / VELOC_LIMITE) / 8);
                    if (oof_angleaux >= (float) (Math.PI / 8))
                        oof_angleaux = (float) (Math.PI / 8);
                    left_or_right = 0;
                }
            }

            //calcula deltaz perguntando pra todos os boxes
            deltaz = velocidade_frente * dt * 0.001f;
            // Each box sweeps forward against all twelve bodies; the box with the smallest allowed
            // dz decides the step. Its dx is kept for a sidestep, negated for the -x box, and is 0
            // for the centre box.
            deltauxZC = stepZ(clc, deltaz, deltauxZC);
            deltauxZE = stepZ(cle, deltaz, deltauxZE);
            deltauxZD = stepZ(cld, deltaz, deltauxZD);
            float deltazmin = deltauxZC[2];
            float dxfrente = 0;
            float dyfrente = deltauxZC[1];
            if (deltauxZE[2] < deltazmin) {
                deltazmin = deltauxZE[2];
                dxfrente = deltauxZE[0];
                dyfrente = deltauxZE[1];
            }
            if (deltauxZD[2] < deltazmin) {
                deltazmin = deltauxZD[2];
                dxfrente = -deltauxZD[0];
                dyfrente = deltauxZD[1];
            }

            // No step-up or sidestep while out of fuel or finishing, so any frontal block simply
            // stops the ship.
            if (out_of_fuel || finishou) {
                ajustou_pos_tick_ant = 0;
                dyfrente = 0;
            }

            //se a colisao frontal for por pouca altura, sobe e segue em frente
            if (deltazmin == 0 && !out_of_fuel && !finishou) {
                // Blocked by an obstacle whose height offset is within distmin_calculations: lift
                // all boxes by that offset and allow the full step. After two consecutive lifts,
                // if the centre box reports a lateral offset and a side box a smaller one, lifting
                // stops and dxfrente is cleared, so the zero step below counts as a frontal hit.
                if (!(Math.abs(dyfrente) > SpriteAux.distmin_calculations)) {
                    if (ajustou_pos_tick_ant >= 2 && deltauxZC[0] != 0
                            && (deltauxZE[0] < deltauxZC[0] || deltauxZD[0] < deltauxZC[0])) {
                        ajustou_pos_tick_ant = 0;
                        dxfrente = 0;
                        deltazmin = 0;
                    } else {
                        ajustou_pos_tick_ant++;
                        clc.translate(0, dyfrente, 0);
                        cle.translate(0, dyfrente, 0);
                        cld.translate(0, dyfrente, 0);
                        deltazmin = deltaz;
                    }
                }
            } else {
                ajustou_pos_tick_ant = 0;
            }
            //se a colisao frontal for por pouca largura, desloca para o lado
            if (deltazmin == 0 && dxfrente != 0 && !(Math.abs(dxfrente) > SpriteAux.alturablocos)) {
                // Sidestep: the boxes shift by the reported offset and deltaz keeps the full
                // forward step, so the ship slides past the edge without losing this frame's
                // advance.
                clc.translate(dxfrente, 0, 0);
                cle.translate(dxfrente, 0, 0);
                cld.translate(dxfrente, 0, 0);
                ManejaEfeitos.bateuLadoFrente();
            } else {
                deltaz = deltazmin;
            }
            // A zero forward step at speed is a crash, exploding near the end of processa. Out of
            // fuel at 10 or less, or once finally stopped, the ship just halts.
            if (deltaz == 0) {
                if ((!out_of_fuel || velocidade_frente > 10) && !out_of_fuel_finaly) {
                    bateufrente = 1;
                } else {
                    velocidade_frente = 0;
                }
            }
            //------------CALCULA MOVIMENTO LATERAL-------------
            float sentidolateral = Math.signum(velocidade_lado);
            // On normal ground, steering against both the last direction and the current slide
            // zeroes lateral speed for a sharp turn; on ice momentum is kept.
            if (left_or_right != 0) {
                if (!gelo && (left_or_right != lastDir && left_or_right != sentidolateral)) {
                    velocidade_lado = 0;
                }
                velocidade_lado += left_or_right * lateralinc;
            } else {
                // Without steering, friction opposes the slide: 1.6*0.062*dt, about 1.59 per 16 ms
                // frame, or 0.1 of that on ice. It never overshoots past 0 and snaps to 0 within
                // +-0.1.
                float auxh = -sentidolateral;
                float av = 1.6f * auxh * lateralincdt;
                if (gelo) {
                    av = 0.1f * auxh * lateralincdt;
                }

                if (!apoiado_lado) {
                    if (Math.abs(av) >= Math.abs(velocidade_lado)) {
                        velocidade_lado = 0;
                    } else {
                        velocidade_lado += av;
                    }

                    if (velocidade_lado >= -0.1 && velocidade_lado <= 0.1) {
                        velocidade_lado = 0;
                    }
                }
            }
            //limita a velocidade lateral
            if (velocidade_lado >= VELOC_LADO_LIMITE) {
                velocidade_lado = VELOC_LADO_LIMITE;
            }
            if (velocidade_lado <= -VELOC_LADO_LIMITE) {
                velocidade_lado = -VELOC_LADO_LIMITE;
            }

            //se a velocidade_lado está bloqueada em um lado,
            //só libera ela quando estiver pulando e atingir altura minima
            lastDir = moveDir;
            // In the air, lateral speed is captured only early in the rise (vertical speed -15 or
            // faster) or, after a wall hit, while vertical speed is 10 or less; otherwise the jump
            // keeps its take-off sideways speed.
            if (pulando) {
                if (release_block_lat) {
                    if (velocidade_altura <= 10) {
                        velocidade_lado_pulando = velocidade_lado;
                        dir_pulando = moveDir;
                    }
                } else {
                    if (velocidade_altura < 0 && velocidade_altura <= -15) {
                        velocidade_lado_pulando = velocidade_lado;
                        dir_pulando = moveDir;
                    }
                }
            } else {
                velocidade_lado_pulando = velocidade_lado;
                dir_pulando = moveDir;
                release_block_lat = false;
            }

            //calcula deltax perguntando pra todos os boxes
            float deltaxdesejado = velocidade_lado * dt * 0.001f;
            // While jumping, the x step uses the captured speed, not the live one.
            if (pulando) deltaxdesejado = velocidade_lado_pulando * dt * 0.001f;
            deltax = deltaxdesejado;
            // Moving toward -x is checked with cld, toward +x with cle. A result of zero or
            // reversed sign means a wall: the ship is pushed back at 10 the other way and the jump
            // direction is cleared.
            if (deltaxdesejado < 0) {
                deltax = stepX(cld, deltaxdesejado);
                if (deltax >= 0) {
                    ManejaEfeitos.bateuLado(velocidade_lado);
                    velocidade_lado = 10;
                    release_block_lat = true;
                    if (pulando) dir_pulando = 0;
                }
            }
            if (deltaxdesejado > 0) {
                deltax = stepX(cle, deltax);
                if (deltax <= 0) {
                    ManejaEfeitos.bateuLado(velocidade_lado);
                    velocidade_lado = -10;
                    release_block_lat = true;
                    if (pulando) dir_pulando = 0;
                }
            }
            //--------CALCULA MOVIMENTO VERTICAL-----------

            float aceleracao = gravidade*lateralincdtsec;
            // Half-acceleration term of the position update; normal gravity at 16 ms gives
            // 1.12*0.016/2, about 0.009.
            float h = aceleracao*lateralincdtsec/2;
            //calcula velocidade Y
            if (!(velocidade_altura == 0 && finishou)) {
                // Vertical speed is frozen once the ship rests after finishing; otherwise it gains
                // gravity and is capped at 53 downward.
                velocidade_altura += aceleracao;
                if (velocidade_altura >= VELOC_ALTURA_LIMITE)
                    velocidade_altura = VELOC_ALTURA_LIMITE;
            }
            float deltaydecaiu = velocidade_altura*lateralincdtsec + h;
            // All three boxes sweep vertically; the centre result is the default.
            y = stepY(clc, deltaydecaiu);
            float dleft = stepY(cle, deltaydecaiu);
            float dright = stepY(cld, deltaydecaiu);

            //descendo, usa a caixa lateral que para antes (apoiada num bloco ao lado)
            float prev = Math.signum(deltaydecaiu);
            // When falling or level, a side box that stops sooner than the centre, and strictly
            // sooner than the other side, decides y; collidiulado records which side carries the
            // ship.
            if (prev >= 0) {
                if (dleft <= y && dleft < dright) {
                    y = dleft;
                    collidiulado = -1;
                }
                if (dright <= y && dright < dleft) {
                    y = dright;
                    collidiulado = 1;
                }
            } else {
                if (prev >= 0 && pulando) {
                    if (dleft >= y && dleft > dright) {
                        y = dleft;
                        collidiulado = -1;
                    }
                    if (dright >= y && dright > dleft) {
                        y = dright;
                        collidiulado = 1;
                    }
                }
            }
            //descarta deltaY maior que o pedido
            if (Math.abs(y) > SpriteAux.distmin_calculations && Math.abs(y) > Math.abs(deltaydecaiu) ) {
                // Results larger in magnitude than the requested move, and above the tiny
                // threshold, are discarded.
                y = 0;
            }

            //se a velocidade na lateral contraria de onde ele ta pisando,
            //adiciona velocidade na lateral
            apoiado_lado = false;
            // Contact means the move was blocked (y is 0) or came back with the opposite sign; a
            // blocked rise counts too.
            if (!((y != 0 && prev == Math.signum(y)))) {
                if (collidiulado == -1) {
                    velocidade_lado -= dt * 0.02f;
                    apoiado_lado = true;
                }
                if (collidiulado == 1) {
                    velocidade_lado += dt * 0.02f;
                    apoiado_lado = true;
                }
                // Side support pushes the ship outward at 0.02 per ms.
                velocidade_pouso = velocidade_altura;
                //caso tenha fechado o bounding box na altura, quica ou zera a velocidade y
                if (velocidade_altura > 4) {
                    // Landing faster than 4 bounces; for example 20 becomes -9.5. On magnetic
                    // ground, out of fuel or finishing it stops dead instead. Either way the jump
                    // ends.
                    velocidade_quicou = velocidade_altura;
                    if (!chao_magnetico && !out_of_fuel && !finishou) {
                        velocidade_altura = fator_quique * velocidade_altura;
                        if (velocidade_altura <= -9.5f) velocidade_altura = -9.5f;
                    } else {
                        velocidade_altura = 0f;
                    }
                    if (velocidade_altura < -12) velocidade_altura = -12;
                    pulando = false;
                    quicou = true;
                } else {
                    // Slow contact ends the jump only when not rising, so bumping a ceiling on the
                    // way up keeps the jump state.
                    if (velocidade_altura >= 0) pulando = false;
                    velocidade_altura = 0;
                    velocidade_pouso = 0;
                }
                if (!pulando) {
                    pulando_double = false;
                    pulando_flap = false;
                }
                checachao = true;
            }

        }

        //em terra perde velocidade enquanto nao pula
        if (naterra && !(caiu || morreu || out_of_fuel || finishou)) {
            // On earth-textured ground the ship loses 0.3 per ms down to a floor of 10 while
            // rolling, and regains 0.02 per ms while airborne. When touching ground, a lateral
            // speed at the limit is cut to 20% of it.
            if (!pulando) {
                if (checachao || quicou) {
                    if (velocidade_lado >= VELOC_LADO_LIMITE) {
                        velocidade_lado = VELOC_LADO_LIMITE * 0.2f;
                    }
                    if (velocidade_lado <= -VELOC_LADO_LIMITE) {
                        velocidade_lado = VELOC_LADO_LIMITE * -0.2f;
                    }
                }
                velocidade_frente -= (0.3f * dt);
                if (velocidade_frente <= 10) velocidade_frente = 10;
            } else {
                velocidade_frente += (0.02f * dt);
                if (velocidade_frente >= VELOC_LIMITE) velocidade_frente = VELOC_LIMITE;
            }
        } else {
            if (!(caiu || morreu || out_of_fuel || finishou)) {
                // Elsewhere the ship accelerates 0.1 per ms, so from 0 it reaches 49 in 490 ms.
                // Above the limit it sheds 1.0 per ms after turbo, or 0.15 per ms otherwise.
                if (velocidade_frente < VELOC_LIMITE) {
                    velocidade_frente += (0.1f * dt);
                    if (velocidade_frente >= VELOC_LIMITE) velocidade_frente = VELOC_LIMITE;
                } else {
                    //depois do turbo, desacelera ate o limite normal
                    if (wasturbo) {
                        velocidade_frente -= (1.0f * dt);
                        if (velocidade_frente <= VELOC_LIMITE) {
                            velocidade_frente = VELOC_LIMITE;
                            wasturbo = false;
                        }
                    } else {
                        if (velocidade_frente > VELOC_LIMITE) {
                            velocidade_frente -= (0.15f * dt);
                            if (velocidade_frente <= VELOC_LIMITE) velocidade_frente = VELOC_LIMITE;
                        }
                    }
                }
            }
        }

        // Air-jump ring: over 250 ms it grows from 0.2 to 3.2 and fades from transparency 5 to 0
        // (int(5-6s), clamped); halfway it is 1.7 with transparency 2.
        if (pulando_double || pulando_flap) {
            dtjumopairaux2 += dt;
            if (dtjumopairaux2 >= 250) {
                dtjumopairaux2 = 0;
                jumpair2.setTransparency(5);
                jumpair2.setScale(1);
                jumpair2.setVisibility(false);
            } else {
                float s = dtjumopairaux2/250;
                jumpair2.setScale(s*3+0.2f);
                int trans = (int)(5 - 6*s);
                if (trans > 5) trans = 5;
                if (trans < 0) trans = 0;
                jumpair2.setTransparency(trans);
            }
        }
        // Magnetic pulse: its sound plays at the start of each 600 ms cycle, when the timer is 0.
        if (chao_magnetico) {
            if (dtmagfield == 0) {
                ManejaEfeitos.magneticField();
            }
            dtmagfield += dt;
            if (dtmagfield >= 600) {
                dtmagfield = 0;
                magfield.setTransparency(5);
                magfield.setScale(1);
                magfield.setVisibility(false);
            } else {
                float s = dtmagfield/600;
                magfield.setScale(s*3+0.2f);
                int trans = (int)(5 - 6*s);
                if (trans < 0) trans = 0;
                magfield.setTransparency(trans);
            }
        }

        // After finishing, the boxes no longer move vertically.
        if (finishou) {
            y = 0;
        }

        //PORTANTO agora atualiza a posicao da camera e das naves
        float poscamz = poscam.z + deltaz;
        // Forward step of this frame, exposed for readers outside this class.
        lastDZ = deltaz;
        // After finishing, the camera drifts with 0.3 of the top speed, fading over 1 s to a floor
        // of 5%. Example: at 500 ms, limit 49, dt 16: 49*0.016*0.5*0.3, about 0.118 per frame.
        if (finishou) {
            float aux = 1 - (dtoof/1000);
            if (aux <= 0.05) aux = 0.05f;
            float aux_deltaz = VELOC_LIMITE * lateralincdtsec;
            aux_deltaz *= aux;
            aux_deltaz *= 0.3f;
            poscamz = poscam.z + aux_deltaz;
            lastDZ = aux_deltaz;
        }
        // The boxes freeze once the finish is fully done, while the camera keeps drifting.
        if (!finishou_total) {
            dxaux += deltax;
            clc.translate(deltax, y, deltaz);
            cle.translate(deltax, y, deltaz);
            cld.translate(deltax, y, deltaz);
        }

        // cam keeps its own x and only moves in z; cam2 follows the accumulated lateral offset;
        // the two crystal cameras sit distCamCristais to each side.
        cam.setPosition(poscam.x, poscam.y, poscamz);
        cam2.setPosition(dxaux, poscam.y, poscamz);
        poscamfinal.set(poscam.x, poscam.y, poscamz);

        cam_cristais[0].setPosition(poscam.x-MRenderer.distCamCristais, poscam.y, poscamz);
        cam_cristais[1].setPosition(poscam.x+MRenderer.distCamCristais, poscam.y, poscamz);

        // A magnetic floor makes the ship model hover 0.2 above its box.
        if (chao_magnetico && vaIniciado && !out_of_fuel) {
            magnetic_desloc = 0.2f;
        }
        // Gap between the centre box and the ship model, also used by restart.
        float dpersonagem = 2.2f;

        if (!finishou_total) {
            posjPCT.set(clc.boxes[0].center);
            posjPCT.y += magnetic_desloc + dpersonagem + pre_startY;
        }

        // The ship transform is rebuilt each frame: bank around Z (skipped when frozen), then
        // pitch from vertical speed (pi/6 at the cap of 53), then the stopping yaw.
        ship.clearTranslation();
        ship.translate(posjPCT);
        ship.clearRotation();
        MRenderer.atualizaDistortViews(dxaux);
        MRenderer.atualizaShipViews(posjPCT.y);
        if (!congelou)
            ship.rotateZ(angRz);
        if (velocidade_altura > 0.1 || velocidade_altura < -0.1) {
            ship.rotateX((float)(Math.PI*(velocidade_altura)/6/53));
        }
        if (oof_angleaux > 0) {
            ship.rotateY(oof_angleaux);
        }

        // The reflection is mirrored by pi around Z and placed as far below the reflective floor
        // as the ship is above it, offset by 3. It is most opaque near the floor and fades to
        // transparency 0 once the gap reaches alturablocos2.
        if (reflect && !morreu) {
            if (!ship_reflx_vis) {
                ship_reflx.setVisibility(true);
                ship_reflx_vis = true;
            }
            ship_reflx.clearTranslation();
            ship_reflx.clearRotation();
            ship_reflx.rotateZ((float) Math.PI);
            // When a side box carries the ship, the floor height of that side's slot is used.
            float abaixo_aux = altura_bloco_abaixoc;
            if (collidiulado == -1) {
                abaixo_aux =  altura_bloco_abaixod;
            }
            if (collidiulado == 1) {
                abaixo_aux =  altura_bloco_abaixoe;
            }

            float dist = posjPCT.y-abaixo_aux;
            float ya = abaixo_aux - dist + 3;
            float transp =  -(dist/SpriteAux.alturablocos2);

            if (transp < 0) transp = 0;
            if (transp > 1) transp = 1;
            ship_reflx.setTransparency((int)(3*(1-transp)));
            ship_reflx.translate(posjPCT.x, ya, posjPCT.z);
            if (!congelou)
                ship_reflx.rotateZ(-angRz);
            if (oof_angleaux > 0) {
                ship_reflx.rotateY(oof_angleaux);
            }
        } else {
            if (ship_reflx_vis) {
                ship_reflx.setVisibility(false);
                ship_reflx_vis = false;
            }
        }

        // Flames, shadows and the grid cell follow the new position; calcIJ may reload bodies
        // here.
        nave.ajustaChamas(angRz, dxaux, boost_on);
        ajustaSombra();
        calcIJ();

        // Floor rules apply only when resting or idle; lastSlot switches to the neighbour slot
        // whose side box carries the ship.
        if (checachao) {
            //apoiado num bloco lateral, usa o slot desse lado
            if (collidiulado != 0) {
                if (collidiulado == 1) {
                    lastSlot = lastSlotd;
                } else {
                    lastSlot = lastSlote;
                }
            }
            if (lastSlot != null) {
                // Height of the ship above the base (y grows downward). The ship counts as on the
                // platform only within one alturablocos2 of its top.
                float altura_total = 0.5f - posjPCT.y;
                int plat = lastSlot.plat;
                boolean dentro = true;
                if (altura_total - SpriteAux.alturablocos2 * Platforms.getAltura(plat) >= SpriteAux.alturablocos2) {
                    dentro = false;
                }
                int plat_text_id = lastSlot.plat_text_id;
                // In a tunnel slot, the ship is on the upper platform when at least that high;
                // otherwise it is inside, and the tunnel effect plays only on entry.
                if (Platforms.isTunnel(lastSlot.sobre)) {
                    float alturasobre = SpriteAux.alturablocos2 * Platforms.getAltura(lastSlot.sobre);

                    if (altura_total >= alturasobre) {
                        wasintunnel = false;
                        plat = lastSlot.sobre;
                        plat_text_id = lastSlot.sobre_text_id;
                        dentro = true;
                        if (altura_total - alturasobre >= SpriteAux.alturablocos2) {
                            dentro = false;
                        }
                    } else {
                        if (!wasintunnel) {
                            ManejaEfeitos.tunnel();
                        }
                        wasintunnel = true;
                    }
                } else {
                    wasintunnel = false;
                }

                // Slots with platform 0 have no floor rule.
                if (plat != 0) {
                    if (dentro) {
                        noChao(plat, plat_text_id, quicou, velocidade_pouso);
                        if (quicou) {
                            ManejaEfeitos.quicouChao(velocidade_quicou, plat_text_id);
                        }
                        // Bouncing on ice restores the lateral speed captured in the air.
                        if (quicou && gelo) {
                            velocidade_lado = velocidade_lado_pulando;
                        }
                    }
                }

            }
        }

        // The magnetic field sprite is shown only while the ship is not moving vertically.
        if (chao_magnetico && vaIniciado && !morreu) {
            if (y == 0) {
                magfield.setVisibility(true);
                magfield.clearTranslation();
                magfield.translate(posjPCT.x, posjPCT.y, posjPCT.z);
                magfield.translate(0, -1.6f, 0);
            } else {
                magfield.setVisibility(false);
            }
        }

        // The frontal crash from the forward sweep explodes here, after the frame's position and
        // visuals are set.
        if (bateufrente == 1 && velocidade_frente != 0) {
            explode(1);
        }

        // While visible, the explosion sprite follows the centre box, slightly ahead, and spins
        // with the lateral offset.
        if (expls.getVisibility() == true) {
            expls.clearTranslation();
            expls.translate(clc.boxes[0].center);
            expls.translate(0, 0, 0.5f);
            expls.clearRotation();
            expls.rotateY((float)( dxaux*0.001*Math.PI));
        }

        // Falling to y 30 or below the track marks the fall; the effect plays only on the first
        // such frame.
        if (posjPCT.y >= 30) {
            if (!caiu) {
                ManejaEfeitos.caiu();
            }
            caiu = true;
        }
        return IAtual;
    }

    /**
     * Both exits hand control back to the menu.
     */
    public void passou_fase() {
        MRenderer.retornouMenu();
    }

    public void desisitiu_fase() {
        MRenderer.retornouMenu();
    }

    /**
     * Freezing is an out-of-fuel stop with message 0 plus the ice overlay; congelou stops banking
     * and slows the braking. It does nothing once already out of fuel.
     */
    public void congela() {
        if (!out_of_fuel) {
            out_of_fuel(0);
            pedragelo.setVisibility(true);
            congelou = true;
        }
    }

    /**
     * Ignored if already out of fuel or if the ship is at y 10 or lower (y grows downward). It
     * starts the timer that processa uses for the final stop and the restart.
     */
    public void out_of_fuel(int msg) {
        if (!out_of_fuel && posjPCT.y < 10) {
            MRenderer.telaoutfuel.reset();

            ManejaEfeitos.oof();

            this.msg = msg;
            out_of_fuel_finaly = false;
            dtoof = 0;
            boost_on = true;
            oof_angleaux = 0;
            out_of_fuel = true;
            nave.setVisibilityChama(false);
        }
    }

    /**
     * Applies the texture the ship rests on: lava explodes, slippery and earth textures set their
     * modes, freezing texture freezes, and magnetic texture lowers the jump impulse to -8. Leaving
     * any mode undoes it.
     */
    private void noChao(int id, int text, boolean acaboudequicar, float prevelocidade) {
        if (text == Textures.lava) {
            explode(2);
        }
        if (Textures.escorrega(text)) {
            gelo = true;
        } else {
            if (gelo) {
                gelo = false;
            }
        }
        if (text == Textures.congelante) {
            congela();
        }
        if (Textures.ehTerra(text)) {
            naterra = true;
        } else {
            if (naterra) {
                naterra = false;
            }
        }
        if (Textures.ehMagnetico(text)) {
            if (!chao_magnetico) {
                impulso_pulo = -8f;
                chao_magnetico = true;
            }
        } else {
            if (chao_magnetico) {
                impulso_pulo = -27f;
                chao_magnetico = false;
                magfield.setVisibility(false);
            }
        }
        if (text == Textures.finish_line) {
            // Finishing needs the centre box and at least one side box blocked within 1 unit
            // below, so the ship must really stand on the line.
            float dc = stepY(clc, 1);
            float de = stepY(cle, 1);
            float dd = stepY(cld, 1);
            if (dc != 1 && (de != 1 || dd != 1) && !finishou) {
                ManejaEfeitos.finishlevel();
                magfield.setVisibility(false);
                finishou = true;
                dtoof = 0;
                boost_on = true;
                oof_angleaux = 0;
                nave.setVisibilityChama(false);
            }
        }
    }

    /**
     * Sweeps one box vertically against all twelve bodies and keeps the most restrictive result:
     * the smallest when moving down or not at all, the largest (least negative) when moving up.
     */
    private float stepY(RigidBody crb, float h) {
        deltaux[0] = CollisionCalc.stepY(crb, rc1, h);
        deltaux[1] = CollisionCalc.stepY(crb, re1, h);
        deltaux[2] = CollisionCalc.stepY(crb, rd1, h);
        deltaux[3] = CollisionCalc.stepY(crb, rc2, h);
        deltaux[4] = CollisionCalc.stepY(crb, re2, h);
        deltaux[5] = CollisionCalc.stepY(crb, rd2, h);
        deltaux[6] = CollisionCalc.stepY(crb, rc1_sobre, h);
        deltaux[7] = CollisionCalc.stepY(crb, re1_sobre, h);
        deltaux[8] = CollisionCalc.stepY(crb, rd1_sobre, h);
        deltaux[9] = CollisionCalc.stepY(crb, rc2_sobre, h);
        deltaux[10] = CollisionCalc.stepY(crb, re2_sobre, h);
        deltaux[11] = CollisionCalc.stepY(crb, rd2_sobre, h);

        float vmin = deltaux[0];

        if (Math.signum(h) >= 0) {
            for (int i = 0; i < 12; i++) {
                if (deltaux[i] < vmin) {
                    vmin = deltaux[i];
                }
            }
        } else {
            for (int i = 0; i < 12; i++) {
                if (deltaux[i] > vmin) {
                    vmin = deltaux[i];
                }
            }
        }
        return vmin;
    }

    /**
     * Same reduction as stepY, for sideways sweeps; processa reads a zero or reversed result as a
     * wall.
     */
    private float stepX(RigidBody crb, float h) {
        deltaux[0] = CollisionCalc.stepX(crb, rc1, h);
        deltaux[1] = CollisionCalc.stepX(crb, re1, h);
        deltaux[2] = CollisionCalc.stepX(crb, rd1, h);
        deltaux[3] = CollisionCalc.stepX(crb, rc2, h);
        deltaux[4] = CollisionCalc.stepX(crb, re2, h);
        deltaux[5] = CollisionCalc.stepX(crb, rd2, h);
        deltaux[6] = CollisionCalc.stepX(crb, rc1_sobre, h);
        deltaux[7] = CollisionCalc.stepX(crb, re1_sobre, h);
        deltaux[8] = CollisionCalc.stepX(crb, rd1_sobre, h);
        deltaux[9] = CollisionCalc.stepX(crb, rc2_sobre, h);
        deltaux[10] = CollisionCalc.stepX(crb, re2_sobre, h);
        deltaux[11] = CollisionCalc.stepX(crb, rd2_sobre, h);

        float vmin = deltaux[0];

        if (Math.signum(h) >= 0) {
            for (int i = 0; i < 12; i++) {
                if (deltaux[i] < vmin) {
                    vmin = deltaux[i];
                }
            }
        } else {
            for (int i = 0; i < 12; i++) {
                if (deltaux[i] > vmin) {
                    vmin = deltaux[i];
                }
            }
        }
        return vmin;
    }

    /**
     * Sweeps one box forward against all twelve bodies, reusing their rows. It copies {dx, dy, dz}
     * of the row with the smallest dz (ties keep the earlier body) into the caller's array and
     * returns that same array.
     */
    private float[] stepZ(RigidBody crb, float h, float[] currentMultiDelta) {
        deltauxZ[0] = CollisionCalc.stepZ(crb, rc1, h, deltauxZ[0]);
        deltauxZ[1] = CollisionCalc.stepZ(crb, re1, h, deltauxZ[1]);
        deltauxZ[2] = CollisionCalc.stepZ(crb, rd1, h, deltauxZ[2]);
        deltauxZ[3] = CollisionCalc.stepZ(crb, rc2, h, deltauxZ[3]);
        deltauxZ[4] = CollisionCalc.stepZ(crb, re2, h, deltauxZ[4]);
        deltauxZ[5] = CollisionCalc.stepZ(crb, rd2, h, deltauxZ[5]);
        deltauxZ[6] = CollisionCalc.stepZ(crb, rc1_sobre, h, deltauxZ[6]);
        deltauxZ[7] = CollisionCalc.stepZ(crb, re1_sobre, h, deltauxZ[7]);
        deltauxZ[8] = CollisionCalc.stepZ(crb, rd1_sobre, h, deltauxZ[8]);
        deltauxZ[9] = CollisionCalc.stepZ(crb, rc2_sobre, h, deltauxZ[9]);
        deltauxZ[10] = CollisionCalc.stepZ(crb, re2_sobre, h, deltauxZ[10]);
        deltauxZ[11] = CollisionCalc.stepZ(crb, rd2_sobre, h, deltauxZ[11]);

        int itmin = 0;
        float vmin = deltauxZ[itmin][2];
        float dxmin = deltauxZ[itmin][0];
        float dymin = deltauxZ[itmin][1];

        if (Math.signum(h) >= 0) {
            for (int i = 0; i < 12; i++) {
                if (deltauxZ[i][2] < vmin) {
                    vmin = deltauxZ[i][2];
                    dxmin = deltauxZ[i][0];
                    dymin = deltauxZ[i][1];
                }
            }
        } else {
            for (int i = 0; i < 12; i++) {
                if (deltauxZ[i][2] > vmin) {
                    vmin = deltauxZ[i][2];
                    dxmin = deltauxZ[i][0];
                    dymin = deltauxZ[i][1];
                }
            }
        }

        currentMultiDelta[0] = dxmin;
        currentMultiDelta[1] = dymin;
        currentMultiDelta[2] = vmin;
        return currentMultiDelta;
    }

    private void ajustaSombra() {
        // The centre shadow distance uses whichever of the lower and upper platform bodies is
        // nearer.
        float dor = CollisionCalc.getDistYAbaixo(clc, rc1);
        float dorsobre =CollisionCalc.getDistYAbaixo(clc,  rc1_sobre);
        if (Math.abs(dorsobre) < Math.abs(dor)) {
            dor = dorsobre;
        }

        // 1000 stands for "no floor found" on that side.
        float dl = 1000;
        float dr = 1000;
        float dlsobre = 1000;
        float drsobre = 1000;

        float slarg = (SpriteAux.largurablocos*0.5f);
        // Negative when a side box overlaps the neighbour column in x; only then is that side's
        // floor measured.
        float ddeslcX_L = Math.abs(cle.boxes[0].center.x - (JAtual+1)*SpriteAux.largurablocos) - (cle.boxes[0].half_larguraX+slarg);
        float ddeslcX_R = Math.abs(cld.boxes[0].center.x - (JAtual-1)*SpriteAux.largurablocos) - (cld.boxes[0].half_larguraX+slarg);

        if (ddeslcX_L < 0) {
            dl = CollisionCalc.getDistYAbaixo(cle, re1);
            dlsobre = CollisionCalc.getDistYAbaixo(cle, re1_sobre);
        }
        if (ddeslcX_R < 0) {
            dr = CollisionCalc.getDistYAbaixo(cld, rd1);
            drsobre = CollisionCalc.getDistYAbaixo(cld, rd1_sobre);
        }

        //usa a distancia mais proxima entre o bloco e o bloco de cima
        if (Math.abs(dlsobre) < Math.abs(dl)) {
            dl = dlsobre;
        }
        if (Math.abs(drsobre) < Math.abs(dr)) {
            dr = drsobre;
        }

        float deslcX = 0.5f;
        float deslcXr = 0.5f;

        if (dor == 1000 && dl == 1000 && dr == 1000) {
        } else {
            // If each side is missing or on the same whole-unit level as the centre, both halves
            // use the centre distance. Otherwise the split point deslcX is computed from the
            // ship's x within the block (5 units wide), and the mismatched side keeps its own
            // distance.
            if (dl == 1000 || Math.floor(dl) == Math.floor(dor)) {
                if (dr == 1000 || Math.floor(dr) == Math.floor(dor)) {
                    dl = dor;
                    dr = dor;
                } else {
                    //usa somente o lado direito
                    deslcXr = ((JAtual - 1)*SpriteAux.largurablocos + SpriteAux.largurablocos/2 - posjPCT.x + 2.5f)/5.0f;
                    deslcX = 1.0f - deslcXr;

                    dl = dor;
                }
            } else {
                //usa somente o lado esquerdo
                deslcX = (posjPCT.x - ((JAtual+1)*SpriteAux.largurablocos-SpriteAux.largurablocos/2) + 2.5f)/5.0f;
                deslcXr = 1.0f - deslcX;

                dr = dor;
            }
        }
        // Shadows shrink with distance: scale 1 - |d|/10, at least 0.1; for example d = 4 gives
        // 0.6.
        float dl2 = dl / 10;
        float scalel = 1 - Math.abs(dl2);
        if (scalel < 0.1) scalel = 0.1f;
        float dr2 = dr / 10;
        float scaler = 1 - Math.abs(dr2);
        if (scaler < 0.1) scaler = 0.1f;

        SimpleVector vp = clc.boxes[0].center;

        sombrae.clearTranslation();
        sombrae.translate(vp);
        sombrae.translate(1.25f, 1.39f, 2.0f);
        MRenderer.mySombraShadere.setUniform("altura", dl);
        MRenderer.mySombraShadere.setUniform("deslcX", deslcX);
        MRenderer.mySombraShadere.setUniform("scale", scalel);

        sombrad.clearTranslation();
        sombrad.translate(vp);
        sombrad.translate(-1.25f, 1.39f, 2.0f);
        MRenderer.mySombraShaderd.setUniform("altura", dr);
        MRenderer.mySombraShaderd.setUniform("deslcX", deslcXr);
        MRenderer.mySombraShaderd.setUniform("scale", scaler);
    }

    /**
     * Row is floor(z / block length). Column is floor((x + w/2) / w), so columns change at half
     * widths: x = 0.49w is column 0, x = 0.5w is column 1.
     */
    private void calcIJ() {
        int nI = (int)Math.floor(posjPCT.z/SpriteAux.comprimentoblocos);
        int nJ = (int)Math.floor((posjPCT.x+SpriteAux.largurablocos/2)/SpriteAux.largurablocos);

        // Bodies are reloaded only when the cell changes, keeping pool traffic to cell crossings.
        if (nI != IAtual || nJ != JAtual) {
            //novo endereço interno
            IAtual = nI;
            JAtual = nJ;
            centerRBs();
        }
    }

    /**
     * Returns all held bodies to the pool, then fetches bodies for the current and next row in
     * columns J-1, J and J+1. Each is centred at column*width and row*length + length/2. Upper
     * bodies are skipped for invisible upper textures. Also refreshes the side slots and the
     * reflection heights.
     */
    private void centerRBs() {
        PoolRigidBody.freeShape(rc1);
        PoolRigidBody.freeShape(rd1);
        PoolRigidBody.freeShape(re1);
        PoolRigidBody.freeShape(rc2);
        PoolRigidBody.freeShape(rd2);
        PoolRigidBody.freeShape(re2);
        rc1 = null;
        rd1 = null;
        re1 = null;
        rc2 = null;
        rd2 = null;
        re2 = null;

        Slot s1 = Level.getSlot(IAtual, JAtual);
        lastSlot = s1;
        Slot s2 = Level.getSlot(IAtual, JAtual+1);
        lastSlote = s2;
        Slot s3 = Level.getSlot(IAtual, JAtual-1);
        lastSlotd = s3;

        Slot s4 = Level.getSlot(IAtual+1, JAtual);
        Slot s5 = Level.getSlot(IAtual+1, JAtual+1);
        Slot s6 = Level.getSlot(IAtual+1, JAtual-1);

        // reflect is recomputed from the three current-row slots each time.
        reflect = false;
        if (s1 != null) {
            rc1 = PoolRigidBody.getShape(s1.plat);
            if (Textures.reflects(s1.plat_text_id) || Textures.reflects(s1.sobre_text_id)) {
                reflect = true;
                altura_bloco_abaixoc = Platforms.getAltura(s1.plat);
                float al2 = Platforms.getAltura(s1.sobre);
                if (al2 > altura_bloco_abaixoc) {
                    altura_bloco_abaixoc = al2;
                }
                // Stored negated and scaled, matching y growing downward.
                altura_bloco_abaixoc = - (altura_bloco_abaixoc * SpriteAux.alturablocos2);
            }
            if (rc1 != null) {
                rc1.setPos(JAtual * SpriteAux.largurablocos, 0,
                        IAtual * SpriteAux.comprimentoblocos + SpriteAux.comprimentoblocos / 2);
            }
        }
        if (s2 != null) {
            re1 = PoolRigidBody.getShape(s2.plat);
            if (Textures.reflects(s2.plat_text_id) || Textures.reflects(s2.sobre_text_id)) {
                reflect = true;
                altura_bloco_abaixod = Platforms.getAltura(s2.plat);
                float al2 = Platforms.getAltura(s2.sobre);
                if (al2 > altura_bloco_abaixod) {
                    altura_bloco_abaixod = al2;
                }
                altura_bloco_abaixod = - (altura_bloco_abaixod *SpriteAux.alturablocos2);
            }
            if (re1 != null) {
                re1.setPos((JAtual+1)*SpriteAux.largurablocos, 0,
                        IAtual * SpriteAux.comprimentoblocos + SpriteAux.comprimentoblocos / 2);
            }
        }
        if (s3 != null) {
            rd1 = PoolRigidBody.getShape(s3.plat);
            if (Textures.reflects(s3.plat_text_id) || Textures.reflects(s3.sobre_text_id)) {
                reflect = true;
                altura_bloco_abaixoe = Platforms.getAltura(s3.plat);
                float al2 = Platforms.getAltura(s3.sobre);
                if (al2 > altura_bloco_abaixoe) {
                    altura_bloco_abaixoe = al2;
                }
                altura_bloco_abaixoe = - (altura_bloco_abaixoe *SpriteAux.alturablocos2);
            }
            if (rd1 != null) {
                rd1.setPos((JAtual - 1) * SpriteAux.largurablocos, 0,
                        IAtual * SpriteAux.comprimentoblocos + SpriteAux.comprimentoblocos / 2);
            }
        }
        if (s4 != null) {
            rc2 = PoolRigidBody.getShape(s4.plat);
            if (rc2 != null) {
                rc2.setPos(JAtual*SpriteAux.largurablocos, 0,
                        (IAtual+1)*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
            }
        }
        if (s5 != null) {
            re2 = PoolRigidBody.getShape(s5.plat);
            if (re2 != null) {
                re2.setPos((JAtual+1)*SpriteAux.largurablocos, 0,
                        (IAtual+1)*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
            }
        }
        if (s6 != null) {
            rd2 = PoolRigidBody.getShape(s6.plat);
            if (rd2 != null) {
                rd2.setPos((JAtual-1)*SpriteAux.largurablocos, 0,
                        (IAtual+1)*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
            }
        }


        // The upper-platform bodies are released and refetched the same way as the base bodies.
        PoolRigidBody.freeShape(rc1_sobre);
        PoolRigidBody.freeShape(rd1_sobre);
        PoolRigidBody.freeShape(re1_sobre);
        PoolRigidBody.freeShape(rc2_sobre);
        PoolRigidBody.freeShape(rd2_sobre);
        PoolRigidBody.freeShape(re2_sobre);
        rc1_sobre = null;
        rd1_sobre = null;
        re1_sobre = null;
        rc2_sobre = null;
        rd2_sobre = null;
        re2_sobre = null;

        if (s1 != null && s1.sobre_text_id != Textures.invisible) {
            rc1_sobre = PoolRigidBody.getShape(s1.sobre);
            if (rc1_sobre != null) {
                rc1_sobre.setPos(JAtual*SpriteAux.largurablocos, 0,
                        IAtual*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
            }
        }
        if (s2 != null && s2.sobre_text_id != Textures.invisible) {
            re1_sobre = PoolRigidBody.getShape(s2.sobre);
            if (re1_sobre != null) {
                re1_sobre.setPos((JAtual+1)*SpriteAux.largurablocos, 0,
                        IAtual*SpriteAux.comprimentoblocos+SpriteAux.comprimentoblocos/2);
            }
        }
        if (s3 != null && s3.sobre_text_id !=Textures.invisible) {
            rd1_sobre = PoolRigidBody.getShape(s3.sobre);
            if (rd1_sobre != null) {
                rd1_sobre.setPos((JAtual - 1) * SpriteAux.largurablocos, 0,
                        IAtual * SpriteAux.comprimentoblocos + SpriteAux.comprimentoblocos / 2);
            }
        }
        if (s4 != null && s4.sobre_text_id !=Textures.invisible) {
            rc2_sobre = PoolRigidBody.getShape(s4.sobre);
            if (rc2_sobre != null) {
                rc2_sobre.setPos(JAtual * SpriteAux.largurablocos, 0,
                        (IAtual + 1) * SpriteAux.comprimentoblocos + SpriteAux.comprimentoblocos / 2);
            }
        }
        if (s5 != null && s5.sobre_text_id !=Textures.invisible) {
            re2_sobre = PoolRigidBody.getShape(s5.sobre);
            if (re2_sobre != null) {
                re2_sobre.setPos((JAtual + 1) * SpriteAux.largurablocos, 0,
                        (IAtual + 1) * SpriteAux.comprimentoblocos + SpriteAux.comprimentoblocos / 2);
            }
        }
        if (s6 != null && s6.sobre_text_id !=Textures.invisible) {
            rd2_sobre = PoolRigidBody.getShape(s6.sobre);
            if (rd2_sobre != null) {
                rd2_sobre.setPos((JAtual - 1) * SpriteAux.largurablocos, 0,
                        (IAtual + 1) * SpriteAux.comprimentoblocos + SpriteAux.comprimentoblocos / 2);
            }
        }
    }

    //----------------------------------------------------------------------------------
    //-----------------------CALCULA ANGULO DA ROTACAO----------------------------------
    //----------------------------------------------------------------------------------
    private float getLateralAng(float dt) {
        //somente o filtro1
        ang_aux = -moveDir*1;
        // Target bank: 10^(0.7*|moveDir|) - 1 with the sign of -moveDir, so steering gives about
        // +-4.01, just past MAX_LAT. The filter step is multiplied by 2.5 when turning from level
        // or reversing. The dt passed in is in seconds.
        int sentido = 0;
        if (ang_aux > 0) sentido = 1;
        if (ang_aux < 0) sentido = -1;
        ang_aux = Math.abs(ang_aux);
        ang_aux = (float)Math.pow(10, 0.7f*ang_aux)-1;
        ang_aux *= sentido;
        float auxdt = dt;
        int aux = 0;
        if (sentido != 0) {
            if (ang1 < 0) {
                aux = -1;
            } else if (ang1 > 0) {
                aux = 1;
            }
            if (aux != sentido) {
                auxdt *= 2.5f;
            }
        }
        ang_aux = filtro1(ang_aux, auxdt);
        ang1 = ang_aux;
        if (ang1 < - MAX_LAT) ang1 = - MAX_LAT;
        if (ang1 > MAX_LAT) ang1 = MAX_LAT;
        return ang1;
    }

    private float filtro1(float u, float dt) {
        //filtro de segunda ordem
        if (it_num == 0) {
            // The first call seeds the output with the input and returns the int_ant field instead
            // of filtering.
            int_ant1 = 0;
            int_ant2 = u;
            it_num = 1;
            return int_ant;
        }
        // Explicit Euler steps: int_ant1 is the rate of the output and int_ant2 the output,
        // following u with frequency Wn and damping E.
        int_ant1 = integrator2(int_ant1, Wn*Wn*(u-2*E*int_ant1/Wn-int_ant2), dt);
        int_ant2 = integrator2(int_ant2, int_ant1, dt);
        return int_ant2;
    }

    /**
     * One Euler step: for example 2 + 3*0.016 = 2.048.
     */
    private float integrator2(float int_ant, float u, float dt) {
        return int_ant+u*dt;
    }

    /**
     * A ground jump needs no jump in progress and vertical speed of 8 or less, so a slow fall
     * still allows it. A double jump happens once per jump. Flap never sets pulando_double, so it
     * repeats on every new press until landing resets the flags. wasbotpulo still holds the
     * previous frame's button here.
     */
    public void pula(int left_or_right) {
        if (velocidade_altura <= 8 && !pulando) {
            pulando = true;
            velocidade_altura = impulso_pulo;
            ManejaEfeitos.jump();
        } else {
            if ((allowDoubleJump || allowFlapJump) && !wasbotpulo && pulando) {
                if (!pulando_double) {
                    dtjumopairaux2 = 0;
                    jumpair2.setVisibility(true);
                    jumpair2.clearTranslation();
                    jumpair2.translate(posjPCT);
                    jumpair2.translate(0, -1.2f, 0);
                    if (!allowFlapJump) {
                        pulando_double = true;
                    } else {
                        pulando_flap = true;
                    }
                    velocidade_altura = impulso_pulo;
                    ManejaEfeitos.jump();
                }
            }
        }
    }

    /**
     * Hands all twelve bodies back to the pool and restores normal jumping; setTurbo(false) only
     * acts if turbo was on.
     */
    public void reset() {
        PoolRigidBody.freeShape(rc1);
        PoolRigidBody.freeShape(rd1);
        PoolRigidBody.freeShape(re1);
        PoolRigidBody.freeShape(rc2);
        PoolRigidBody.freeShape(rd2);
        PoolRigidBody.freeShape(re2);
        rc1 = null;
        rd1 = null;
        re1 = null;
        rc2 = null;
        rd2 = null;
        re2 = null;
        PoolRigidBody.freeShape(rc1_sobre);
        PoolRigidBody.freeShape(rd1_sobre);
        PoolRigidBody.freeShape(re1_sobre);
        PoolRigidBody.freeShape(rc2_sobre);
        PoolRigidBody.freeShape(rd2_sobre);
        PoolRigidBody.freeShape(re2_sobre);
        rc1_sobre = null;
        rd1_sobre = null;
        re1_sobre = null;
        rc2_sobre = null;
        rd2_sobre = null;
        re2_sobre = null;

        setPuloType(PULO_NORMAL);
        setTurbo(false);
    }

    /**
     * Puts the ship at row i, column j, with height offset aux_altura, and clears all motion and
     * state flags. Column 3 is the centre: each step from 3 shifts x by one block width. Perfect
     * stays false on difficulty EASE or after a checkpoint.
     */
    public void restart(int i, int j, float aux_altura) {
        // Restores the preset speeds, undoing turbo or magnetic values.
        setVelocityValues();
        dtmagfield = 0;

        ManejaEfeitos.restart();

        if (MRenderer.dificultyLvl == GameConfigs.EASE) {
            perfectlevel = false;
        } else {
            if (pegouCP) {
                perfectlevel = false;
            } else {
                perfectlevel = true;
            }
        }

        MRenderer.completou_level = false;
        MRenderer.completou_level_perf = false;

        caiu = false;
        out_of_fuel_finaly = false;
        jumpair2.setTransparency(5);
        jumpair2.setScale(1);
        jumpair2.setVisibility(false);
        finishou_total = false;
        finishou = false;
        ship.setVisibility(true);
        nave.setVisibilityChama(true);
        sombrad.setVisibility(true);
        sombrae.setVisibility(true);
        expls.setVisibility(false);
        pedragelo.setVisibility(false);
        congelou = false;
        morreu = false;
        ship_reflx.setVisibility(false);
        ship_reflx_vis = false;

        MRenderer.restartLvl(i);

        release_block_lat = false;
        apoiado_lado = false;
        velocidade_frente = 0f;
        velocidade_lado = 0f;
        velocidade_altura = 0f;
        moveDir = 0;
        velocidade_lado_pulando = 0;
        dir_pulando = 0;
        pulando = false;
        // -1 keeps the stopping yaw off, since only values above 0 rotate the ship.
        oof_angleaux = -1;
        out_of_fuel = false;
        magnetic_desloc = 0;
        lastDir = 0;
        boost_on = true;
        // Leaves pre_start false with the idle lift applied, so the next started frame runs the
        // launch block.
        pre_start = true;
        ang_aux = 0;
        ang1 = 0;
        pre_startY = 2 - SpriteAux.alturablocos/2;
        pre_start = false;

        dxaux = 0;
        cam.getPosition(poscam);
        float dy = -2.8f;
        // Column j is measured from the centre column 3; for example j = 5 puts the boxes two
        // block widths toward +x.
        clc.setPos(0+((j-3)*SpriteAux.largurablocos), dy+aux_altura, i*SpriteAux.comprimentoblocos);
        cle.setPos(1f+((j-3)*SpriteAux.largurablocos), dy+aux_altura, i*SpriteAux.comprimentoblocos);
        cld.setPos(-1f+((j-3)*SpriteAux.largurablocos), dy+aux_altura, i*SpriteAux.comprimentoblocos);

        //positions
        cam2.setPosition(0, poscam.y, poscam.z);
        dxaux = (j-3)*SpriteAux.largurablocos;
        posjPCT.set(clc.boxes[0].center);
        float dpersonagem = 2.2f;
        posjPCT.y += pre_startY + dpersonagem;

        ship.clearTranslation();
        ship.translate(posjPCT);
        ship.clearRotation();
        MRenderer.atualizaDistortViews(dxaux);
        MRenderer.atualizaShipViews(posjPCT.y);

        nave.ajustaChamas(0, dxaux, boost_on);
        ajustaSombra();

        // centerRBs is called directly as well, since calcIJ reloads only when the cell differs
        // from the stored one.
        calcIJ();
        centerRBs();

        MRenderer.resetSpecials();
    }

    /**
     * Only records the checkpoint; restart must be called with these values to use it.
     */
    public void setIJToRestart(int i, int j, float aux_altura) {
        ITORestartAtual = i;
        JTORestartAtual = j;
        altura_atual = aux_altura;
    }

    /**
     * Fires a shot from the ship's position at the given target id, and switches the boost flag
     * on.
     */
    private void atira(int boss) {
        boost_on = true;
        MRenderer.atira(posjPCT.x, posjPCT.y, posjPCT.z, boss);
        ManejaEfeitos.atira();
    }

    /**
     * With b false the button jumps again; otherwise it fires at boss.
     */
    public void setAtirador(boolean b, int boss) {
        if (!b) {
            atirador = 0;
        } else {
            atirador = boss;
        }
    }

}
