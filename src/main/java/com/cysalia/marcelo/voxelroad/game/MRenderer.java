package com.cysalia.marcelo.voxelroad.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.cysalia.marcelo.voxelroad.MainActivity;
import com.cysalia.marcelo.voxelroad.R;
import com.cysalia.marcelo.voxelroad.globalvalues.Cristais;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.globalvalues.Platforms;
import com.cysalia.marcelo.voxelroad.globalvalues.Textures;
import com.cysalia.marcelo.voxelroad.level.Level;
import com.cysalia.marcelo.voxelroad.level.ThreadToLoadLevel;
import com.cysalia.marcelo.voxelroad.menus.CheckPoints;
import com.cysalia.marcelo.voxelroad.menus.Coins;
import com.cysalia.marcelo.voxelroad.menus.CoinsBlitAux;
import com.cysalia.marcelo.voxelroad.menus.Dialogs;
import com.cysalia.marcelo.voxelroad.menus.TelaLoading;
import com.cysalia.marcelo.voxelroad.menus.TelaOptions;
import com.cysalia.marcelo.voxelroad.menus.TelaOutGG;
import com.cysalia.marcelo.voxelroad.menus.TelaShipSel;
import com.cysalia.marcelo.voxelroad.menus.TelaSplash;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.menus.TutorialAux;
import com.cysalia.marcelo.voxelroad.menus.adaux.AdControl;
import com.cysalia.marcelo.voxelroad.menus.adaux.AdControlEspecial;
import com.cysalia.marcelo.voxelroad.plus.MyDevice;
import com.cysalia.marcelo.voxelroad.utils.Chunk;
import com.cysalia.marcelo.voxelroad.utils.LevelsValues;
import com.cysalia.marcelo.voxelroad.utils.ManejaEfeitos;
import com.cysalia.marcelo.voxelroad.utils.ManejaModelos;
import com.cysalia.marcelo.voxelroad.utils.MyGLSLShader;
import com.cysalia.marcelo.voxelroad.utils.Particulas;
import com.cysalia.marcelo.voxelroad.utils.PoolCaixa;
import com.cysalia.marcelo.voxelroad.utils.PoolCristais;
import com.cysalia.marcelo.voxelroad.utils.PoolMiniParticulas;
import com.cysalia.marcelo.voxelroad.utils.PoolPedacosCaixa;
import com.cysalia.marcelo.voxelroad.utils.PoolRigidBody;
import com.cysalia.marcelo.voxelroad.utils.PoolTiro;
import com.cysalia.marcelo.voxelroad.utils.SDManage;
import com.cysalia.marcelo.voxelroad.utils.Slot;
import com.cysalia.marcelo.voxelroad.utils.SpriteAux;
import com.cysalia.marcelo.voxelroad.utils.Stats;
import com.threed.jpct.Camera;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.GLSLShader;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Loader;
import com.threed.jpct.Matrix;
import com.threed.jpct.NPOTTexture;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * Most fields are static, so one copy is shared by the GL callbacks and by the static methods
 * called from input and activity code. Static values stay from any earlier instance in the same
 * process, which is why the constructor clears the flags that must start false.
 */
public class MRenderer implements GLSurfaceView.Renderer {
	public static Resources res;
	public static SharedPreferences preferences;
	public static MainActivity ativ;

	/**
	 * Each World is a separate rendering pass. onDrawFrame draws them one after another with its
	 * own depth settings, so which one appears over another is fixed by that call order and by the
	 * depth-mask changes between passes. initBasics replaces each of these fields with a fresh
	 * World, and several of them share one Camera through setCameraTo.
	 */
	public static World world, worldreflectaux, worldmetalic,
			worldmetalicaux, worldfullytransp,
			world_player, world_player_rflx,world_chama, world_poschama, world_sombra,worldtest, world_expls,
			particWorld,cristaisWorld_d,cristaisWorld_e,
			cristaisWorld_d_transp,cristaisWorld_e_transp,world_invbg,
			caixaWorld_d,caixaWorld_e,world_guis;
	/**
	 * world2 holds only the three screen strips that sample textTotal. world_bg holds the
	 * background sprite fundoAc, world_msgs the message card cp_msg, and world_clouds gets its
	 * sprites when a level with clouds finishes loading.
	 */
	private static World world2, world_bg, world_msgs, world_clouds;

	public static Player player;

	/**
	 * cima, centro and baixo are the world2 strips covering 54%, 16% and 30% of the screen height
	 * from top to bottom, each mapped to the matching band of textTotal and drawn with its own
	 * shader. fundo_rflx is a copy of the background rotated by pi about Z, drawn first in
	 * reflectNoStencil.
	 */
	public static Object3D cima, centro, baixo, fundoAc,fundo_rflx;
	private static Object3D cp_msg;

	private static FrameBuffer fb;
	/**
	 * Render target with the FrameBuffer's size. In game frames every scene world is drawn into it
	 * and it reaches the screen only through the three strips of world2; menu frames clear it so
	 * no old game image stays in it.
	 */
	private static NPOTTexture textTotal;
	/**
	 * Camera of world, also set on the terrain, cloud, shadow, test and particle worlds.
	 * onDrawFrame moves it along z every frame from player.poscamfinal, pulling it back by
	 * posCamAdjust for some passes.
	 */
	private static Camera cam;

	private static Texture gui2,guiad;

	private static Texture buttons;
	public static Texture gui1;

	/**
	 * Level builder, created once in initBasics with the terrain worlds and lvl. setLevel gives it
	 * the level number and submits it to executor, so the level is built off the GL thread while
	 * the loading screen keeps drawing.
	 */
	private static ThreadToLoadLevel lload;

	private static ExecutorService executor;

	/**
	 * Created in the constructor. Runnables posted to it run on the Looper of the thread that ran
	 * the constructor, which is how calls such as carregou, goTo and showToast leave the GL
	 * thread.
	 */
	private static Handler hdlr;

	//shaders
	public static MyGLSLShader myCapsuleShader, myShipMenuShader,
			myBlackWhiteShader, myWhiteShader, myGuiSombraShader, myTerrainShader, myFundoShader,
			myShipShader, myShaderBaixo, myShaderCima, myShaderCenter,
			myShaderChama,myShaderChamaBoost,myGeloShader,
			myTestShader, myShaderExpls, myLavaShader, myParticShader, myShaderCrystalMenu,
			myMiniParticShader,myMiniParticGloomShader, myCrystalTransShader, myCrystalGloomTransShader,
			mySombraShadere,mySombraShaderd,myReflectShader,myBasicTransShader,myFundoRflShader,
			myTerrainShader_rflx1,myTerrainShader_rflx2,myTerrainBottomShader, myCloudShader, myBonusShader,myBasicStaticTransShader;

	/**
	 * Tilt applied once to cam with rotateX: -pi/20 radians, or -9 degrees. posShaderLoader also
	 * folds its tangent into tng, so changing it alters both the view and the shader distance
	 * terms.
	 */
	private static float cameraRotation = (float) (-Math.PI / 20);

	public static float farPlane = 140;

	/**
	 * Set by posShaderLoader: fatdiv is -1/farPlane, and tng is fatdiv times tan(cameraRotation).
	 * With farPlane 140 this gives fatdiv about -0.00714 and tng about 0.00113. Both go to the
	 * shaders as static uniforms and are used by atualizaShipViews.
	 */
	private static float fatdiv, tng;

	/**
	 * Chunks of the current level, filled by lload. Chunk n covers rows n*chunktam up to
	 * (n+1)*chunktam-1 of Level.level_atual; makeVisible and makeInvisible walk a chunk's rows
	 * this way.
	 */
	private static ArrayList<Chunk> lvl;

	/**
	 * Frame-timing state for calculateNextFrame. mPrevFrameWhenNsec stays 0 until the first
	 * measured frame, and mRecentTimeDeltaNext is -1 until the ring buffer of recent deltas has
	 * been filled once.
	 */
	private long mPrevFrameWhenNsec;
	private int mRecentTimeDeltaNext;

	public static Rectangle rectangle;

	public static AGLFont glFontM, glFontGB,glFontS,glFontMB,glFontVS,glFontG;

	public static int fbW,fbH;

	/**
	 * Lateral offset of 1.5 block widths, sent as the transl uniform when the crystal and box
	 * worlds are drawn. The _e worlds get minus this value and the _d worlds get plus it.
	 */
	public static float distCamCristais = 1.5f* SpriteAux.largurablocos;

	/**
	 * Rotation of cam right after its initial rotateX. initBasics copies it to the player and
	 * crystal cameras, and restartLvl restores it on cam, so all of them share the same tilt.
	 */
	private static Matrix camBackIni;

	/**
	 * Upper bound for one measured frame: 1000/30, about 33.33 ms. A longer gap, such as a hitch,
	 * counts as only this much, so the smoothed timer feeds in at most one 30 fps step at a time.
	 */
	private static final float MAX_FRAME_DELTA_MILIS = (1.0f / 30.0f) * 1000f;
	private static final float NANOS_PER_MILIS = 1000000.0f;

	public static RGBColor orange=new RGBColor(255, 63, 4);

	public static int dificultyLvl=GameConfigs.NORMAL;

	private static boolean showcp=false;

	public static boolean exibeRate=true;
	public static boolean temMenu=false;

	/**
	 * While this is true, onDrawFrame clears textTotal and skips the game. Once preVoltoudeAd has
	 * set voltoudead, onDrawFrame calls posVoltoudeAd on the second such frame.
	 */
	public static volatile boolean saiuparaad=false;

	/**
	 * Seed for the cloud layout, taken from GameConfigs.getLevelSeed in loadLevel. Seeding Random
	 * with it gives a level the same cloud placement on every load.
	 */
	private static long levelSeed;

	private static float distfundo = 10f;

	/**
	 * Pixel sizes from getCorrectTam, set in initBasics. moveControlAux is how far the hint arrows
	 * shift while control_aux is on. moveControlAux2 is the minimum drag from the touch anchor
	 * before the left-half stick steers with the first pointer.
	 */
	private static int moveControlAux,moveControlAux2;

	/**
	 * Set when level 1 is loaded. It skips the zone intro text, and once the player can start it
	 * switches the tutorial on and clears itself.
	 */
	private static boolean firstlevel = false;

	/**
	 * Camera position reused every frame. onDrawFrame copies player.poscamfinal into it and moves
	 * its z back and forth by posCamAdjust between passes.
	 */
	public static SimpleVector poscam=new SimpleVector();

	/**
	 * Static state survives a new renderer instance, so the exit, ad, loading and pause flags are
	 * cleared first. Preferences must be opened before showRateButton and MyDevice.init read them,
	 * and the jPCT Config switches are set before any texture is created.
	 */
	public MRenderer(MSurfaceView mGLView,MainActivity yoActivity) {
		sai=false;
		saiu=false;
		saiuparaad=false;
		loadingready=false;
		carregouTudo=false;
		pausado=false;
		temElementoGui=false;
		ativ = yoActivity;
		res = mGLView.getContext().getResources();
		preferences = ativ.getSharedPreferences("SF2",Context.MODE_PRIVATE);
		exibeRate=showRateButton();
		MyDevice.init(ativ, preferences);
		SDManage.init(ativ.getApplicationContext());
		dificultyLvl=preferences.getInt("dificulty", GameConfigs.NORMAL);

		// Keeps each texture's pixel data after upload, so jPCT can upload it again into a
		// recreated GL context.
		Texture.defaultToKeepPixels(true);
		Config.glUseIgnorantBlits=true;
		Config.maxTextureLayers=3;
		Config.useVBO=false;
		Config.reuseTextureBuffers=true;
		Config.vertexBufferSize=480;
		Config.skipDefaultShaders=true;

		hdlr = new Handler();
		Config.glTransparencyMul = 0.1f;

		// Empties the texture manager before the four GUI textures are added under fixed names, so
		// each new instance starts with no textures registered.
		TextureManager.getInstance().flush();

		// GUI sheets are loaded without mipmaps or filtering so blitted texels stay sharp.
		// Clamping stops sampling at a sheet edge from wrapping to the opposite side; the logo is
		// the only one loaded without it.
		gui1 = new Texture(ativ.getResources().openRawResource(R.raw.gui1), true);
		gui1.setMipmap(false);
		gui1.setFiltering(false);
		gui1.setClamping(true);
		TextureManager.getInstance().addTexture("gui1", gui1);

		guiad = new Texture(ativ.getResources().openRawResource(R.raw.guiad), true);
		guiad.setMipmap(false);
		guiad.setFiltering(false);
		guiad.setClamping(true);
		TextureManager.getInstance().addTexture("guiads", guiad);

		Texture lg = new Texture(ativ.getResources().openRawResource(R.raw.sflogo), true);
		lg.setMipmap(false);
		lg.setFiltering(false);
		lg.setClamping(false);
		TextureManager.getInstance().addTexture("logo", lg);

		Texture b = new Texture(ativ.getResources().openRawResource(R.raw.bgs), true);
		b.setMipmap(false);
		b.setFiltering(false);
		b.setClamping(true);
		TextureManager.getInstance().addTexture("bgs", b);

		ManejaEfeitos.preinit(ativ.getApplicationContext());
		loadfontes();
	}

	/**
	 * Decides on each launch whether to offer the rate button. Until rateou is recorded, it counts
	 * launches in executes. With no earlier offer, the third launch shows the button. After an
	 * offer, any launch less than a day (86,400,000 ms) after it resets the count to 0, so the
	 * button returns on the third launch counted once that day has passed. Showing the button
	 * stores the current time in lastneg and resets the count. Example: launches 1 and 2 store 1
	 * and 2; launch 3 returns true and stores 0.
	 */
	public static boolean showRateButton() {
		boolean show = false;
		int execs = 0;
		// read the previous value from disk
		if(!preferences.getBoolean("checkoulegacy", false)){
			TelaOptions.legacyaux=preferences.getInt("executes", 0)!=0;
			TelaOptions.setoulegacyaux=true;
		}

		if (!preferences.getBoolean("rateou", false)) {

	  execs = preferences.getInt("executes", 0);
	  execs++;

	  long lastneg = preferences.getLong("lastneg", -1);
	  long now = System.currentTimeMillis();

	  // have we ever said no to this dialog?
	  SharedPreferences.Editor editor = preferences.edit();
	  if (lastneg == -1 && execs >= 3) {
	   editor.putLong("lastneg", (now));
	   show = true;
	   execs = 0;
	  } else if (lastneg != -1) {
	   if ((now - lastneg) >= 1000 * 60 * 60 * 24) {
	    // it has been at least 1 day since the last negative response
	    if (execs >= 3) {
	     editor.putLong("lastneg", (now));
	     show = true;
	     execs = 0;
	    }
	   } else {
	    execs = 0;
	   }
	  }
	  // The count is written even when nothing is shown. commit writes synchronously before the
	  // method returns.
	  editor.putInt("executes", execs);
	  editor.commit();
	 }
	 return show;
	}

	//metodo chamado no clique 1x do rate app
	public static void rateou() {
		// Once rateou is true, showRateButton stops counting launches and returns false on every
		// later start.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("rateou", true);
		editor.commit();
	}

	/**
	 * Builds a shader from the vertex and fragment asset paths the first time. When the field
	 * already holds a shader, it calls reload on that object instead, so the same calls in
	 * loadShaders serve both the first load and a context recreation.
	 */
	private static MyGLSLShader LoadShader(MyGLSLShader s, String v, String f) throws Resources.NotFoundException, IOException {
		MyGLSLShader shader=null;
		if (s==null)  shader=new MyGLSLShader(Loader.loadTextFile(ativ.getAssets().open(v)),Loader.loadTextFile(ativ.getAssets().open(f)));
		else shader=s.reload();
		return shader;
	}

	/**
	 * Loads or reloads every shader field from the shaders folder, or from shaders_opt when
	 * GameConfigs.useOptShaders is set. It must run after onSurfaceChanged has set
	 * useNormalTerrain, which picks the terrain variant. An exception stops the sequence at the
	 * failing file, leaving that field and the ones after it with their previous values, and the
	 * exception is only printed.
	 */
	private static void loadShaders() {
		String dirS="shaders";
		if(GameConfigs.useOptShaders) {
			dirS="shaders_opt";
		}

		try {
			myBonusShader=LoadShader(myBonusShader, dirS+"/bonus_vec.glsl", dirS+"/bonus_frag.glsl");
			myCapsuleShader=LoadShader(myCapsuleShader, dirS+"/capsule_vec.glsl", dirS+"/capsule_frag.glsl");
			myShipMenuShader=LoadShader(myShipMenuShader, dirS+"/ship_menu_vec.glsl", dirS+"/ship_menu_frag.glsl");
			myBlackWhiteShader=LoadShader(myBlackWhiteShader, dirS+"/whiteblack_vec.glsl", dirS+"/whiteblack_frag.glsl");
			myWhiteShader=LoadShader(myWhiteShader, dirS+"/white_vec.glsl", dirS+"/white_frag.glsl");
			myGuiSombraShader=LoadShader(myGuiSombraShader, dirS+"/guisombra_vec.glsl", dirS+"/guisombra_frag.glsl");
			// The terrain pair is used when the first surface reported
			// GL_OES_standard_derivatives; otherwise the terrain_test pair is loaded into the same
			// field.
			if(useNormalTerrain)
				myTerrainShader=LoadShader(myTerrainShader, dirS+"/terrain_vec.glsl", dirS+"/terrain_frag.glsl");
			else
				myTerrainShader=LoadShader(myTerrainShader, dirS+"/terrain_test_vec.glsl", dirS+"/terrain_test_frag.glsl");
			myTerrainBottomShader=LoadShader(myTerrainBottomShader, dirS+"/terrainbottom_vec.glsl", dirS+"/terrainbottom_frag.glsl");
			myTerrainShader_rflx1=LoadShader(myTerrainShader_rflx1, dirS+"/terrainrlx_vec.glsl", dirS+"/terrainrlx_frag.glsl");
			myTerrainShader_rflx2=LoadShader(myTerrainShader_rflx2, dirS+"/terrainrlx2_vec.glsl", dirS+"/terrainrlx2_frag.glsl");
			myFundoShader=LoadShader(myFundoShader, dirS+"/fundo_vec.glsl", dirS+"/fundo_frag.glsl");
			myFundoRflShader=LoadShader(myFundoRflShader, dirS+"/fundorflx_vec.glsl", dirS+"/fundo_frag.glsl");
			myShipShader=LoadShader(myShipShader, dirS+"/ship_vec.glsl", dirS+"/ship_frag.glsl");
			myGeloShader=LoadShader(myGeloShader, dirS+"/gelo_vec.glsl", dirS+"/gelo_frag.glsl");
			myShaderCima=LoadShader(myShaderCima, dirS+"/blurcima_vec.glsl", dirS+"/blurcimaebaixo_frag.glsl");
			myShaderBaixo=LoadShader(myShaderBaixo, dirS+"/blurbaixo_vec.glsl", dirS+"/blurcimaebaixo_frag.glsl");
			myShaderCenter=LoadShader(myShaderCenter, dirS+"/blurcentro_vec.glsl", dirS+"/blurcentro_frag.glsl");
			myShaderChama=LoadShader(myShaderChama, dirS+"/chama_vec.glsl", dirS+"/chama_frag.glsl");
			myShaderChamaBoost=LoadShader(myShaderChamaBoost, dirS+"/chama_boost_vec.glsl", dirS+"/chama_boost_frag.glsl");
			myTestShader=LoadShader(myTestShader, dirS+"/test_vec.glsl", dirS+"/test_frag.glsl");
			myShaderExpls=LoadShader(myShaderExpls, dirS+"/expls_vec.glsl", dirS+"/expls_frag.glsl");
			myLavaShader=LoadShader(myLavaShader, dirS+"/lava_vec.glsl", dirS+"/lava_frag.glsl");
			myParticShader=LoadShader(myParticShader, dirS+"/partic_vec.glsl", dirS+"/partic_frag.glsl");
			myMiniParticShader=LoadShader(myMiniParticShader, dirS+"/minipart_vec.glsl", dirS+"/minipart_frag.glsl");
			myMiniParticGloomShader=LoadShader(myMiniParticGloomShader, dirS+"/minipartg_vec.glsl", dirS+"/minipartg_frag.glsl");
			myCrystalTransShader=LoadShader(myCrystalTransShader, dirS+"/crystal_vec.glsl", dirS+"/crystal_frag.glsl");
			myBasicStaticTransShader=LoadShader(myBasicStaticTransShader, dirS+"/static_vec.glsl", dirS+"/static_frag.glsl");
			myCrystalGloomTransShader=LoadShader(myCrystalGloomTransShader, dirS+"/crystal_glow_vec.glsl", dirS+"/crystal_glow_frag.glsl");
			myBasicTransShader=LoadShader(myBasicTransShader, dirS+"/basic_wtransl_vec.glsl", dirS+"/basic_wtransl_frag.glsl");
			// Both shadow shaders come from the same source files but are separate objects, so
			// each keeps its own uniform values.
			mySombraShadere=LoadShader(mySombraShadere, dirS+"/sombra_vec.glsl", dirS+"/sombra_frag.glsl");
			mySombraShaderd=LoadShader(mySombraShaderd, dirS+"/sombra_vec.glsl", dirS+"/sombra_frag.glsl");
			myReflectShader=LoadShader(myReflectShader, dirS+"/reflect_vec.glsl", dirS+"/reflect_frag.glsl");
			myCloudShader=LoadShader(myCloudShader, dirS+"/cloud_vec.glsl", dirS+"/cloud_frag.glsl");
			myShaderCrystalMenu=LoadShader(myShaderCrystalMenu, dirS+"/simple_vec.glsl", dirS+"/simple_frag.glsl");
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the static uniforms, gives the distance-aware shaders the projection data, then
	 * compiles the listed shaders and turns on uniform caching. It needs cam, fb and the loaded
	 * shaders, so it runs at the end of loadAll and again after each shader reload on context
	 * recreation. Static uniforms are set before the compile calls.
	 */
	private static void posShaderLoader() {
		//SHADERS PARALELOS
		myShaderCima.setStaticUniform("shift", 8f/1000f);
		myShaderBaixo.setStaticUniform("shift", 8f/1000f);
		//SHADER DE TERRENO
		float maxauc[]={25.6f,25.6f};
		myTerrainShader.setStaticUniform("tamTexturasP", 0.0001953125f);
		myTerrainShader.setStaticUniform("tamTexturas", 256f);
		myTerrainShader.setStaticUniform("heightScale", 0.00625f);
		myTerrainShader.setStaticUniform("heightScaleUP", 0.0125f);
		myTerrainShader.setStaticUniform("tamTiles", 0.0625f);
		myTerrainShader.setStaticUniform("meioPixel", 0.001953125f);
		myTerrainShader.setStaticUniform("maxauc", maxauc);

		setposCamAdjust(posCamAdjust);

		myTerrainBottomShader.setStaticUniform("tamTexturasP", 0.0001953125f);
		myTerrainBottomShader.setStaticUniform("tamTexturas", 256f);
		myTerrainBottomShader.setStaticUniform("heightScale", 0.00625f);
		myTerrainBottomShader.setStaticUniform("heightScaleUP", 0.0125f);
		myTerrainBottomShader.setStaticUniform("tamTiles", 0.0625f);
		myTerrainBottomShader.setStaticUniform("meioPixel", 0.001953125f);
		myTerrainBottomShader.setStaticUniform("maxauc", maxauc);

		// fatdiv and tng depend only on farPlane and cameraRotation, so every call gives the same
		// values; their field comment shows the numbers.
		fatdiv=-1f/farPlane;
		tng=(float) (fatdiv*Math.tan(cameraRotation));

		// setM with index 9 writes row 9/4 = 2, column 9%4 = 1 of the projection matrix, set to
		// 0.12. The matrix is then given to the shaders below as myprojectionMatrix.
		Matrix rgt=cam.getProjectionMatrix(fb);
		setM(rgt, 9, 0.12f);
		initShaderDist(myTerrainShader, rgt,fatdiv, tng);
		initShaderDist(myTerrainBottomShader, rgt,fatdiv, tng);
		initShaderDist(myTerrainShader_rflx1, rgt,fatdiv, tng);
		initShaderDist(myTerrainShader_rflx2, rgt,fatdiv, tng);
		initShaderDist(myGeloShader, rgt,fatdiv, tng);
		initShaderDist(mySombraShadere, rgt,fatdiv, tng);
		initShaderDist(mySombraShaderd, rgt,fatdiv, tng);
		initShaderDist(myShaderChama, rgt,fatdiv, tng);
		initShaderDist(myShaderChamaBoost, rgt,fatdiv, tng);
		initShaderDist(myShaderExpls, rgt,fatdiv, tng);
		initShaderDist(myTestShader, rgt,fatdiv, tng);
		initShaderDist(myLavaShader, rgt,fatdiv, tng);
		initShaderDist(myParticShader, rgt,fatdiv, tng);
		initShaderDist(myCrystalTransShader, rgt,fatdiv, tng);
		initShaderDist(myBasicStaticTransShader, rgt,fatdiv, tng);
		initShaderDist(myCrystalGloomTransShader, rgt,fatdiv, tng);
		initShaderDist(myBasicTransShader, rgt,fatdiv, tng);
		initShaderDist(myMiniParticShader, rgt,fatdiv, tng);
		initShaderDist(myMiniParticGloomShader, rgt,fatdiv, tng);
		initShaderDist(myCloudShader, rgt,fatdiv, tng);
		initShaderDist(myShipShader, rgt,fatdiv, tng);
		initShaderDist(myReflectShader, rgt,fatdiv, tng);

	 mySombraShadere.compile(null);
	 mySombraShaderd.compile(null);
	 myFundoShader.compile(null);
	 myFundoRflShader.compile(null);
	 myShaderExpls.compile(null);
	 myLavaShader.compile(null);
	 myParticShader.compile(null);
	 myCrystalGloomTransShader.compile(null);
	 myTerrainBottomShader.compile(null);
	 myTerrainShader_rflx1.compile(null);
	 myTerrainShader_rflx2.compile(null);
	 mySombraShadere.compile(null);
	 mySombraShaderd.compile(null);
	 myShaderChama.compile(null);
	 myShaderChamaBoost.compile(null);
	 myMiniParticShader.compile(null);
	 myMiniParticGloomShader.compile(null);
	 myCrystalTransShader.compile(null);
	 myBasicStaticTransShader.compile(null);
	 myBasicTransShader.compile(null);
	 myReflectShader.compile(null);
	 myGuiSombraShader.compile(null);
	 myWhiteShader.compile(null);
	 myCloudShader.compile(null);

	 // setUniformCache is the jPCT option that skips resending a uniform whose value has not
	 // changed since it was last set.
	 mySombraShadere.setUniformCache(true);
	 mySombraShaderd.setUniformCache(true);
	 myFundoShader.setUniformCache(true);
	 myFundoRflShader.setUniformCache(true);
	 myShaderExpls.setUniformCache(true);
	 myLavaShader.setUniformCache(true);
	 myParticShader.setUniformCache(true);
	 myCrystalGloomTransShader.setUniformCache(true);
	 myTerrainBottomShader.setUniformCache(true);
	 myTerrainShader_rflx1.setUniformCache(true);
	 myTerrainShader_rflx2.setUniformCache(true);
	 mySombraShadere.setUniformCache(true);
	 mySombraShaderd.setUniformCache(true);
	 myShaderChama.setUniformCache(true);
	 myShaderChamaBoost.setUniformCache(true);
	 myMiniParticShader.setUniformCache(true);
	 myMiniParticGloomShader.setUniformCache(true);
	 myCrystalTransShader.setUniformCache(true);
	 myBasicStaticTransShader.setUniformCache(true);
	 myBasicTransShader.setUniformCache(true);
	 myReflectShader.setUniformCache(true);
	 myGuiSombraShader.setUniformCache(true);
	 myWhiteShader.setUniformCache(true);
	 myCloudShader.setUniformCache(true);
 }

	/**
	 * Volatile flag raised at the end of loadAll. onSurfaceChanged uses it to tell a context
	 * recreation during play, which needs the shaders reloaded, from one that happens before the
	 * game content exists.
	 */
	public static volatile boolean carregouTudo=false;
	/**
	 * Boundary value sent as the top uniform of myShaderCima; it is sent again after each shader
	 * reload.
	 */
	public static float middleV=0.5f;

	/**
	 * Only prepares a level load: it records the level number, difficulty and intro texts,
	 * switches to the loading screen and sets loading to 1; onDrawFrame does the load in later
	 * frames. Level 1 marks the tutorial level. With RandomShip on, a random ship is chosen,
	 * unless setActualShip asks once to keep the current one. loadAll must have run first, because
	 * this retextures fundoAc.
	 */
	public static void loadLevel(LevelsValues value,int lvl,int statelvl){
		Player.LEVELREF=lvl;
		if(lvl==1)
			firstlevel = true;
		if(GameConfigs.RandomShip){
			if(GameConfigs.setActualShip)
				GameConfigs.setActualShip=false;
			else
				TelaShipSel.random();
		}
		ManejaEfeitos.stopMusic();
		CheckPoints.newLevel();
		Stats.faseAtualNuncaPassada=false;
		if(statelvl==GameConfigs.DISPONIVEL)
			Stats.faseAtualNuncaPassada=true;
		statelvlAtual=statelvl;
		dificultyLvl=preferences.getInt("dificulty", GameConfigs.NORMAL);
		loading=1;
		toload=lvl;
		Telas.setTela(Telas.LOADING);
		// Intro texts drawn by onDrawFrame. For example, level 7 gives posZone " level7", and
		// preZone is "zone", its zone number and a space. desc adds the difficulty name when
		// showdifchange is on.
		preZone="zone"+GameConfigs.getZoneNumber(lvl)+" ";
		zoneAtual=GameConfigs.getZoneName(lvl);
		posZone=" level"+lvl;
		levelSeed=GameConfigs.getLevelSeed(lvl);
		if(GameConfigs.showdifchange)
			desc="playing with "+TelaShipSel.shipNameSel+" on "+GameConfigs.getDifName(dificultyLvl)+" mode";
		else
			desc="playing with "+TelaShipSel.shipNameSel;
		// touch marks fundoAc as changed after its texture is swapped for this level's background.
		fundoAc.setTexture(ManejaModelos.getFundoLevel(lvl));
		fundoAc.touch();
	}
	/**
	 * Posts youNeedToWatch to the activity and, immediately on this thread, starts the same fade
	 * and restart from the level start that a lost checkpoint uses.
	 */
	public static void wholemovie() {
		hdlr.post(new Runnable() {
   @Override
   public void run() {
    ativ.youNeedToWatch();
   }
  });
		posAcabouCP(true);
	}
	/**
	 * Builds all game content once fb exists. It runs initBasics first (worlds, cameras, shaders,
	 * ships and pools), then creates the off-screen texture, the three strips, the background
	 * sprites, the menu helpers and the shader uniforms. preWarm then uploads every texture before
	 * carregouTudo is set.
	 */
	public static void loadAll(){
		int width = fbW;
		int height = fbH;

		initBasics();

		textTotal=new NPOTTexture(width,height,null);
		textTotal.setFiltering(false);
		textTotal.setMipmap(false);

		TextureManager.getInstance().addTexture("textTotal", textTotal);

		// World units here are pixels divided by 8. zPlane simplifies to view_full_width/FOV,
		// since tan(atan(x)) is x. The strips are placed at that depth, and the far clip plane is
		// set 10 units beyond it.
		final float view_full_width = width / 8.0f;
		float view_trans_height;
		float zPlane = (float)(  (view_full_width/2.0f) / Math.tan(  (float)Math.atan(world2.getCamera().getFOV()/2.0f)  )    );
		world2.setClippingPlanes(0.3f, zPlane+10);

		world2.setAmbientLight(512, 512, 512);
		world2.setFogging(World.FOGGING_DISABLED);

		//parte de cima
		float alturacima=0.54f*height;
		// Strip heights are 54%, 16% and 30% of the screen, each moved so the three stack without
		// gaps. Example with height 720: the view spans y from -45 to 45 (720/16). baixo is
		// centred at 45 - 13.5 = 31.5, covering 18 to 45. centro is at 45 - 27 - 7.2 = 10.8,
		// covering 3.6 to 18. cima is at 45 - 27 - 14.4 - 24.3 = -20.7, covering -45 to 3.6. y
		// grows downward in jPCT, so cima is the top strip.
		cima=SpriteAux.criaSpriteTradicional(view_full_width, alturacima/8.0f, true);
		cima.translate(0,0,zPlane);
		SpriteAux.setTextureTradicional(cima, "textTotal", 0.0f, 0.54f);
		cima.setTexture("textTotal");
		world2.addObject(cima);
		view_trans_height = (height / 16.0f) - (0.3f * height) / 8.0f - (0.15999997f * height) / 8.0f;
		view_trans_height-=(alturacima/16.0f);
		cima.translate(0,view_trans_height,0);
		cima.setShader(myShaderCima);

	 //força atualização da position da onda
	 myShaderCima.setStaticUniform("top",middleV);

		//parte do centro
		float alturaCentro=0.15999997f*height;
		float alturacenter=alturaCentro/8.0f;
		centro=SpriteAux.criaSpriteTradicional(view_full_width, alturacenter, true);
		centro.translate(0,0,zPlane);
		SpriteAux.setTextureTradicional(centro, "textTotal", 0.54f, 0.7f);
		centro.setTexture("textTotal");
		world2.addObject(centro);
		view_trans_height = (height / 16.0f) - (0.3f * height) / 8.0f;
		view_trans_height-=alturaCentro/16.0f;
		centro.translate(0,view_trans_height,0);
		centro.setShader(myShaderCenter);

		//parte de baixo
		float alturabaixo=0.3f*height;
		float alturafoot=alturabaixo/8.0f;
		baixo=SpriteAux.criaSpriteTradicional(view_full_width, alturafoot, true);
		baixo.translate(0,0,zPlane);
		SpriteAux.setTextureTradicional(baixo, "textTotal", 0.7f, 1f);
		baixo.setTexture("textTotal");
		world2.addObject(baixo);
		view_trans_height = (height / 16.0f);
		view_trans_height-=alturabaixo/16.0f;
		baixo.translate(0,view_trans_height,0);
		baixo.setShader(myShaderBaixo);

	 fundoAc=null;
		// The background sits farPlane - 10 = 130 units away. Reprojecting the screen corners
		// (0,0) and (fbW,fbH) to that depth gives its width and height in world units. Both
		// background sprites are made 10% larger so their edges lie outside the screen.
		int distI=(int)(distfundo=(farPlane-10f));
		SimpleVector cantoIni=Interact2D.reproject2D3D(world_bg.getCamera(), fb, 0, 0, distI);
		SimpleVector cantoFim=Interact2D.reproject2D3D(world_bg.getCamera(), fb, fbW, fbH, distI);
		tamXfundos = Math.abs(cantoFim.x-cantoIni.x);
		tamYfundos = Math.abs(cantoFim.y-cantoIni.y);
		fundoPosX=fundoPosY=0;
		fundoAc=SpriteAux.criaSpriteSpecial((float)(tamXfundos*1.1), (float)(tamYfundos*1.1), 0);
		fundoAc.build(false);
		fundoAc.translate(fundoPosX,fundoPosY, distfundo);
		fundoAc.setShader(myFundoShader);
		fundoAc.setTransparency(-1);
		world_bg.addObject(fundoAc);
		fundo_rflx = SpriteAux.criaSprite((float) (tamXfundos * 1.1), (float) (tamYfundos * 1.1), true);
		fundo_rflx.rotateZ((float)Math.PI);
		fundo_rflx.build(true);
		fundo_rflx.translate(fundoPosX,fundoPosY, distfundo);
		fundo_rflx.setShader(myFundoRflShader);
		fundo_rflx.setTransparency(-1);
		fundo_rflx.setTexture("fundorflx");
		world_invbg.addObject(fundo_rflx);

		// The menu helpers get the FrameBuffer for their layout. posShaderLoader comes after them
		// and after initBasics because it needs cam, fb and the loaded shaders.
		CheckPoints.init(fb);
		CoinsBlitAux.init(fb);
		Coins.init(fb);
		Dialogs.init(fb);
		Telas.init(fb);
		telaoutfuel=new TelaOutGG();
		posShaderLoader();
		//carrega todas as texturas
		TextureManager.getInstance().preWarm(fb);
		// Set only after preWarm has uploaded the textures. onSurfaceChanged reads it to choose
		// between first setup and a shader reload.
		carregouTudo=true;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new surface means a new GL context, so this only sets recriaSurface. The rebuilding
		// waits for onSurfaceChanged, which knows the size.
		System.out.println("recreating onSurfaceCreated");
		recriaSurface=true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		// Does nothing once saiu is set. A size change is acted on only for landscape sizes (h <=
		// w); a portrait size leaves fb alone unless recriaSurface is already pending. Any
		// accepted size change also counts as a recreation, so the FrameBuffer is replaced at the
		// new size.
		System.out.println("onSurfaceChanged");
		if(!saiu) {
			if((h<=w && (fbH!=h || fbW!=w)) || recriaSurface) {
				if(fbH!=h || fbW!=w)
					recriaSurface=true;
				fbH=h;
				fbW=w;
				if(recriaSurface) {
					System.out.println("recreating opengl context");
					recriaSurface=false;
					boolean primeira;
					// primeira is true only when fb was null before this call; otherwise the old
					// FrameBuffer is disposed first.
					if(fb!=null) {
						fb.dispose();
						primeira=false;
					} else
						primeira=true;
					fb=null;
					fb=new FrameBuffer(fbW, fbH);
					TutorialAux.init(fb);
					if(primeira) {
						// First time only: the extension string picks the terrain shader for
						// loadShaders, and a null string counts as missing. The special-timer
						// bar's position and size are also fixed here, its height 6/22 of its
						// width to match the 22x6 source rectangle blitted in onDrawFrame.
						String versao=gl.glGetString(GL10.GL_VERSION);
						System.out.println(versao);
						String extensoes=gl.glGetString(GL10.GL_EXTENSIONS);
						if(extensoes!=null) {
							if(extensoes.contains("GL_OES_standard_derivatives")) {
								System.out.println("YES");
								useNormalTerrain=true;
							} else {
								System.out.println("NO");
								useNormalTerrain=false;
							}
						} else {
							System.out.println("DEU NULO!");
							useNormalTerrain=false;
						}
						destBW=GameConfigs.getCorrectTam(22);
						destBH=destBW * 6 / 22;
						destBX=(fb.getWidth()-destBW)/2;
						destBY=GameConfigs.getBordaPadrao();
					}
					// There are three cases. Before loadAll has run, only the menu screens are
					// prepared, with the splash chosen on the first surface. After a context
					// recreation during play, every shader is reloaded and set again on the
					// objects listed, then posShaderLoader restores the uniforms. In the
					// level-maker build, the first surface loads everything and goes straight to
					// loading a new level.
					if(!carregouTudo && !GameConfigs.DEV_LVL_MAKER) {
						Telas.pre_init(fb);
						if(primeira && !GameConfigs.DEV_LVL_MAKER)
							Telas.setTela(Telas.SPLASH);
					} else if(!primeira) {
						//contexto recriado: recarrega os shaders
						loadShaders();
						// The objects hold references to shader objects, so after the reload each
						// holder is pointed again at the field's current shader, and the cima
						// strip gets its top uniform back.
						player.refeshShaders();
						Particulas.refreshShader();
						PoolCristais.refreshShader();
						PoolMiniParticulas.refreshShader();
						PoolPedacosCaixa.refreshShader();
						PoolTiro.refreshShader();
						cima.setShader(myShaderCima);
						centro.setShader(myShaderCenter);
						baixo.setShader(myShaderBaixo);
						myShaderCima.setStaticUniform("top",middleV);
						fundoAc.setShader(myFundoShader);
						fundo_rflx.setShader(myFundoRflShader);
						Telas.refreshShaders();
						lload.refreshShaders();
						posShaderLoader();
					} else if(GameConfigs.DEV_LVL_MAKER) {
						Telas.pre_init(fb);
						loadAll();
						TelaSplash.puloutela=true;
						loading=1;
						toload=-1;
						Telas.setTela(Telas.LOADING);
						zoneAtual="NEW LEVEL";
						desc=GameConfigs.getDifName(dificultyLvl);
						fundoAc.setTexture(ManejaModelos.getFundoLevel(GameConfigs.useFundoFromLevel));
						fundoAc.touch();
						fundoAc.translate(fundoPosX,fundoPosY, distfundo);
						poxXfundoA=0;
						poxYfundoA=0;
					}
				}
			}
			// deixoutela is raised by onBack(true) from a menu. Music resumes here unless the
			// loading screen, the exit dialog or the lost-miner dialog is showing, or the activity
			// is finishing.
			if(deixoutela) {
				if(Telas.id!=Telas.LOADING && Dialogs.getDialogAtual()!=Dialogs.EXIT
						&& Dialogs.getDialogAtual()!=Dialogs.LOSTMINER && !ativ.finished)
					ManejaEfeitos.resumeMusic();
				deixoutela=false;
			}
			// Posted on every call while saiu is false, so the activity gets carregou after each
			// surface change, whether or not the size was acted on.
			hdlr.post(new Runnable() {
				@Override
				public void run() {
					ativ.carregou();
				}
			});
		}
	}

	/**
	 * Creates every World, links the cameras, computes the GUI layout in pixels, starts the
	 * executor and the level builder, loads the shaders and all ship models, creates the player
	 * and pools, and builds the objects. It must run after onSurfaceChanged has set fbW, fbH and
	 * useNormalTerrain, since the layout and the terrain shader choice read them.
	 */
	private static void initBasics(){
		ManejaEfeitos.init();
		try {
			ManejaModelos.init(ativ.getResources());
		} catch (IOException e) {
			e.printStackTrace();
		}

		world_guis = initWorld(world_guis);
		world = initWorld(world);
		worldreflectaux = initWorld(worldreflectaux);
		worldmetalic = initWorld(worldmetalic);
		worldmetalicaux = initWorld(worldmetalicaux);
		worldfullytransp = initWorld(worldfullytransp);

		world_bg = initWorld(world_bg);
		world_msgs = initWorld(world_msgs);
		world_player = initWorld(world_player);
		world_player_rflx = initWorld(world_player_rflx);
		world_chama = initWorld(world_chama);
		world_poschama = initWorld(world_poschama);
		world_sombra = initWorld(world_sombra);
		worldtest=initWorld(worldtest);

		world_expls = initWorld(world_expls);
		particWorld = initWorld(particWorld);

		cristaisWorld_d = initWorld(cristaisWorld_d);
		cristaisWorld_e = initWorld(cristaisWorld_e);

		cristaisWorld_d_transp = initWorld(cristaisWorld_d_transp);
		cristaisWorld_e_transp = initWorld(cristaisWorld_e_transp);

		world_invbg = initWorld(world_invbg);
		world_clouds = initWorld(world_clouds);
		caixaWorld_d = initWorld(caixaWorld_d);
		caixaWorld_e = initWorld(caixaWorld_e);

		//combina as cameras os mundos que tem o terreno
		cam=world.getCamera();
		worldmetalic.setCameraTo(cam);
		worldreflectaux.setCameraTo(cam);
		worldmetalicaux.setCameraTo(cam);
		worldfullytransp.setCameraTo(cam);
		world_clouds.setCameraTo(cam);

		// world2 is created directly. Config.nearPlane and Config.farPlane are global jPCT
		// settings and are set before the camera is placed.
		world2 = new World();
		Config.nearPlane=0.3f;
		Config.farPlane=farPlane;

		world2.setAmbientLight(512, 512, 512);
		world2.setFogging(World.FOGGING_DISABLED);

		// Start position of cam. restartLvl returns to it and then moves forward along z by whole
		// block lengths.
		posCamini.set(0, -12f,-32f);
		cam.setPosition(posCamini);
		cam.rotateX(cameraRotation);

		//constroi os mundos do player que casam com a camera normal

		Camera aux = world_player.getCamera();
		// The player, reflected player, flame, explosion and boost worlds use a second camera,
		// aux, with the same tilt as cam. The crystal and box worlds use the left and right
		// crystal cameras, which also share that tilt. The shadow, test and particle worlds use
		// cam itself.
		world_player_rflx.setCameraTo(aux);
		camBackIni=cam.getBack();
		aux.setBack(camBackIni);
		world_sombra.setCameraTo(cam);
		world_chama.setCameraTo(aux);
		world_expls.setCameraTo(aux);
		world_poschama.setCameraTo(aux);
		worldtest.setCameraTo(cam);
		particWorld.setCameraTo(cam);

		Camera auxe = cristaisWorld_e.getCamera();
		Camera auxd = cristaisWorld_d.getCamera();

		auxe.setBack(camBackIni);
		auxd.setBack(camBackIni);
		cristaisWorld_e_transp.setCameraTo(auxe);
		cristaisWorld_d_transp.setCameraTo(auxd);

		// Passed to the Player constructor together with cam and aux.
		Camera[] cams={auxe,auxd};

		caixaWorld_e.setCameraTo(auxe);
		caixaWorld_d.setCameraTo(auxd);

		cp_msg=SpriteAux.criaSprite(10, 1, true);
		cp_msg.setOrigin(new SimpleVector(-5,-2.5f,16));
		cp_msg.build(false);
		cp_msg.setTransparency(10);
		world_msgs.addObject(cp_msg);
		lvl=new ArrayList<Chunk>();

		buttons=TextureManager.getInstance().getTexture("buttons");

		// Button and touch-prompt sizes come from getCorrectTam. The derived edges (fbH minus a
		// button size, and so on) are the hit-test bounds used by apertouBotaoB, L and R. touchW
		// keeps the 99:52 ratio of the prompt image; for example, fbH 720 gives touchH 360 and
		// touchW 685.
		buttonTam=GameConfigs.getCorrectTam(32);
		buttonJTam=GameConfigs.getCorrectTam(42);

		fbHmbuttonTam=fbH-buttonTam;
		fbWmbuttonJTam=fbW-buttonJTam;
		fbHmbuttonJTam=fbH-buttonJTam;
		touchH=fbH / 2;
		touchW=(int) ((touchH * 99f) / 52f);

		controlDWH=GameConfigs.getCorrectTam(16);
		moveControlAux=GameConfigs.getCorrectTam(2);
		moveControlAux2=GameConfigs.getCorrectTam(1);
		// Hint sizes follow their source rectangles: the 24x6 caption is b wide and b*6/24 high,
		// and the 7x7 arrows are b*7/24 square. The two captions sit 10 scaled pixels from the
		// bottom and the sides. The left one has arrows one arrow width to either side of its
		// centre, and the right one has an arrow above its centre.
		int b=controlTextW1=GameConfigs.getCorrectTam(48);
		int c=controlTextH1=b * 6 / 24;
		int d=controlSH=controlSW=b * 7 / 24;

		controlTexty=fbH-c-GameConfigs.getCorrectTam(10);
		controlSy=controlTexty-d-GameConfigs.getCorrectTam(2);

		controlTextx1=GameConfigs.getCorrectTam(10);
		controlTextx2=fbW-GameConfigs.getCorrectTam(10)-controlTextW1;
		controlSx1=controlTextx1+controlTextW1/2-controlSW/2-controlSW;
		controlSx2=controlTextx1+controlTextW1/2-controlSW/2+controlSW;
		controlSx3=controlTextx2+controlTextW1/2-controlSW/2;

		// The tutorial finger keeps the 11x18 ratio of its source rectangle, and the arrows keep
		// their 7x9 and 9x7 ratios the same way.
		controlDedoW1=GameConfigs.getCorrectTam(22);
		controlDedoH1=controlDedoW1 * 18 / 11;

		controlSetaW2=GameConfigs.getCorrectTam(14);
		controlSetaH2=controlSetaW2 * 9 / 7;
		controlx1=fbW-GameConfigs.getCorrectTam(2)-controlDedoW1/2-controlDedoW1-GameConfigs.getCorrectTam(4);
		controly1=fbH-GameConfigs.getCorrectTam(4)-controlDedoH1;
		controlx5=controlx1+controlDedoW1/2-controlSetaW2/2;
		controly5=controly1-controlSetaH2-GameConfigs.getCorrectTam(1);

		controlSetaW1=GameConfigs.getCorrectTam(18);
		controlSetaH1=controlSetaW1 * 7 / 9;
		controlDWH=GameConfigs.getCorrectTam(14);
		controlMx1=fbW-controlx1-controlDedoW1;
		controlMy1=controly1;
		controlx2=controlMx1+controlDedoW1/2-controlDWH/2;
		controly2=controlMy1+controlDedoH1/2-controlDWH-controlDedoH1/5;

		// Swipe range of the tutorial finger: it moves from controlMx1 by half a finger width plus
		// two scaled pixels to either side.
		int aux22=controlDedoW1/2+GameConfigs.getCorrectTam(2);
		controlMEx1=controlMx1-aux22;
		controlMDx1=controlMx1+aux22;
		controlx3=controlx2+controlDWH/2-controlSetaW1/2;
		controly3=controly2+controlDWH/2-controlSetaH1/2-controlDWH;

		WHc1=GameConfigs.getCorrectTam(46);
		WHc2=GameConfigs.getCorrectTam(14);
		rectangle=new Rectangle();

		// Two worker threads; only lload is submitted to them, by setLevel.
		executor= Executors.newFixedThreadPool(2);

		// lvl must exist before this point, because the builder fills that list.
		lload=new ThreadToLoadLevel(world, worldreflectaux, worldmetalic, worldmetalicaux,
				worldfullytransp, lvl);
		gui2=TextureManager.getInstance().getTexture("gui2");

		PoolRigidBody.init();
		loadShaders();

		// Each ship's flames, boost flames, model and reflected model are added to their worlds
		// here and then hidden, so every ship model is already in the worlds when setNave picks
		// one.
		for (int i = 0; i < ManejaModelos.naves.size(); i++) {
			Nave nave = ManejaModelos.naves.get(i);
			if(nave.chamas!=null)
				for (int j = 0; j < nave.chamas.length; j++)
					world_chama.addObject(nave.chamas[j]);
			if(nave.chamas_boost!=null)
				for (int j = 0; j < nave.chamas_boost.length; j++)
					world_poschama.addObject(nave.chamas_boost[j]);
			world_player.addObject(nave.ship);
			world_player_rflx.addObject(nave.ship_reflx);
			nave.hide();
		}

		// The player starts with ship 0 and receives cam, aux and both crystal cameras; the pools
		// are initialised after it.
		player = new Player(ManejaModelos.naves.get(0),ManejaModelos.expls, ManejaModelos.sombrae, ManejaModelos.sombrad,ManejaModelos.doublejump,cam,aux,cams);
		player.refeshShaders();
		Particulas.init();
		PoolCristais.init();
		PoolMiniParticulas.init();
		PoolPedacosCaixa.init();
		PoolTiro.init();

		// Only these worlds are built here. The crystal, box and cloud worlds are built when a
		// level finishes loading in onDrawFrame.
		world.buildAllObjects();
		worldreflectaux.buildAllObjects();
		worldmetalic.buildAllObjects();
		worldmetalicaux.buildAllObjects();
		worldfullytransp.buildAllObjects();
		world2.buildAllObjects();
		world_player.buildAllObjects();
		world_bg.buildAllObjects();
		world_msgs.buildAllObjects();
		world_sombra.buildAllObjects();
		world_poschama.buildAllObjects();
		particWorld.buildAllObjects();

		GameConfigs.atualizaFasesPassadas(ManejaModelos.myValues.lvl_stats.size());
	}

	/**
	 * Gives a shader the distance terms and the adjusted projection matrix as static uniforms.
	 */
	private static void initShaderDist(GLSLShader s, Matrix m, float fatdiv, float tng) {
		s.setStaticUniform("fatdiv", fatdiv);
		s.setStaticUniform("tng", tng);
		s.setStaticUniform("myprojectionMatrix", m);
	}

	/**
	 * Returns a new World with ambient light 512 on each channel and fogging off; callers store
	 * the returned world in their field.
	 */
	public static World initWorld(World w) {
		w=new World();
		w.setAmbientLight(512, 512, 512);
		w.setFogging(World.FOGGING_DISABLED);
		return w;
	}
	/**
	 * Runs once per death, because morreu blocks repeats until a restart or resetTimes clears it.
	 * With a checkpoint, CheckPoints.disconta() chooses between the checkpoint overlay, which
	 * later leads to the fade through showcp in onDrawFrame, and the out-of-gems screen. Without a
	 * checkpoint, the fade to the level start begins at once, and an ad may be flagged to run
	 * during it.
	 */
	public static void restartPorMorte(int x){
		if(!morreu) {
			AdControl.refreshNotLoadeds();
			morreu=true;
			// A restart already in progress needs nothing more here.
			if(pre_restart_por_morte||pre_pre_restart_por_morte) {

			} else {
				Stats.morreu();
				if(player.pegouCP)//tira uma certa quantidade de coins do CP
					if(CheckPoints.disconta()){
						showcp=true;
						pre_pre_restart_por_morte=true;
					} else
						exibeacabougems=true;
				else {
					pre_restart_por_morte=true;
					dtrest=0;
					if(!exibeacabougems)
						exibiuAdposMorte=AdControlEspecial.morreu();
				}
			}
		}
	}

	/**
	 * Draws reflections without a stencil buffer, using the depth buffer as the mask. Only the
	 * three visible chunks from IComecoAtual are scanned. For each floor, up to three,
	 * worldmetalicaux is drawn with colour writes off to mark the metal surfaces, then
	 * worldreflectaux draws that floor's reflected terrain only on them. After that come the metal
	 * surfaces and, when player.reflect is set, the reflected ship.
	 */
	private void reflectNoStencil(GL10 gl) {
		int fim=IComecoAtual+3;
		if(fim>=lvl.size())
			fim=lvl.size();
		world_invbg.renderScene(fb);
		world_invbg.draw(fb);
		if(GameConfigs.advancedReflect) {
			int maxMetallic=1,maxAltura=1;
			for (int c = IComecoAtual; c < fim; c++) {
				Chunk chunk=lvl.get(c);
				if(chunk.alturametallic+1>maxMetallic)
					maxMetallic=chunk.alturametallic;
				if(chunk.altura+1>maxAltura)
					maxAltura=chunk.altura;
			}
			// Floors to reflect: the highest metallic height found, capped at 3. The per-floor
			// loop is skipped when both maxima stay at 1.
			int andares=3;
			if(maxMetallic<=3)
				andares=maxMetallic;
			if(maxAltura!=1||andares!=1) {
				//um passe de reflexo por andar
				for (int andar = 1; andar <= andares; andar++) {
					// For floor n, reflected parts of chunks with altura+1 <= n and metallic parts
					// with alturametallic+1 < n are hidden, so each pass shows only the chunks
					// tall enough for that floor.
					for (int c = IComecoAtual; c < fim; c++) {
						Chunk chunk=lvl.get(c);
						if(chunk.altura+1<=andar)
							chunk.setVisibility(GameConfigs.idReflexos, false);
						else
							chunk.setVisibility(GameConfigs.idReflexos, true);
						if(chunk.alturametallic+1<andar)
							chunk.setVisibility(GameConfigs.idMetallicSimple, false);
						else
							chunk.setVisibility(GameConfigs.idMetallicSimple, true);
					}
					float qualandar=andar;
					// Mask step: depth is cleared to 0, then with depth test ALWAYS and depth
					// range 1..1 the colour-masked metal surfaces write depth 1. With LEQUAL
					// restored, the reflected terrain passes only where depth 1 was written, so it
					// appears only on the metal surfaces.
					gl.glClearDepthf(0f);
					gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
					gl.glClearDepthf(1f);
					gl.glDepthFunc(GL10.GL_ALWAYS);
					gl.glDepthRangef(1f, 1f);
					myTerrainShader_rflx1.setUniform("qualandar", qualandar);
					gl.glColorMask(false, false, false, false);
					worldmetalicaux.renderScene(fb);worldmetalicaux.draw(fb);
					gl.glColorMask(true, true, true, true);
					gl.glDepthRangef(0f, 1f);
					gl.glDepthFunc(GL10.GL_LEQUAL);
					// Vertical shift per floor: 0 for floor 1, 2*alturablocos2 for floor 2 and
					// 4*alturablocos2 for floor 3; clearabove is half the shift minus 0.5.
					float desloc=SpriteAux.alturablocos2*2f*(qualandar-1f);
					myTerrainShader_rflx2.setUniform("clearabove", desloc/2f-0.5f);
					myTerrainShader_rflx2.setUniform("deslocandar", desloc);
					worldreflectaux.renderScene(fb);worldreflectaux.draw(fb);
				}
			}
			// Restores full visibility so the normal terrain passes are unaffected.
			for (int c = IComecoAtual; c < fim; c++) {
				Chunk chunk=lvl.get(c);
				chunk.setVisibility(GameConfigs.idReflexos, true);
				chunk.setVisibility(GameConfigs.idMetallicSimple, true);
			}
		}
		// Clears the mask before the metal surfaces are drawn. With GEQUAL and depth writes off,
		// the reflected ship shows only where it lies at or behind the depth that the metal
		// surfaces left.
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
		worldmetalic.renderScene(fb);worldmetalic.draw(fb);
		if(player.reflect) {
			gl.glDepthFunc(GL10.GL_GEQUAL);
			gl.glDepthMask(false);
			world_player_rflx.renderScene(fb);world_player_rflx.draw(fb);
			gl.glDepthFunc(GL10.GL_LEQUAL);
			gl.glDepthMask(true);
		}
	}

	/**
	 * Returns the frame time in ms, averaged over the last 10 frames while FRAME_RATE_SMOOTHING is
	 * on. The first call only records the clock and returns 0. Each measured delta is capped at
	 * 33.33 ms, and the first measured delta fills all ten slots, so the average starts from a
	 * real value. Example: after steady 16 ms frames, one 50 ms frame is counted as 33.33, which
	 * raises the average to 17.73 ms for ten frames.
	 */
	private float calculateNextFrame()
	{
		float recentFrameTimeAvgMillis = 0;
		{
			if (this.mPrevFrameWhenNsec == 0) {
				this.mPrevFrameWhenNsec = System.nanoTime();
				this.mRecentTimeDeltaNext = -1;
				return 0;
			}

			long now = System.nanoTime();
			float frameTimeMillis = (now - mPrevFrameWhenNsec) / NANOS_PER_MILIS;

			if (frameTimeMillis > MAX_FRAME_DELTA_MILIS) {
				frameTimeMillis = MAX_FRAME_DELTA_MILIS;
			}

			if (this.mRecentTimeDeltaNext < 0) {
				// Initialize the deltas with the current delta.
				for (int i = 0; i < RECENT_TIME_DELTA_COUNT; i++) {
					this.mRecentTimeDelta[i] = frameTimeMillis;
				}

				this.mRecentTimeDeltaNext = 0;
			}

			// Ring buffer write: the index wraps at RECENT_TIME_DELTA_COUNT, so the oldest delta
			// is overwritten.
			this.mRecentTimeDelta[this.mRecentTimeDeltaNext] = frameTimeMillis;
			this.mRecentTimeDeltaNext++;
			this.mRecentTimeDeltaNext %= RECENT_TIME_DELTA_COUNT;

			float totalTimeMillis = 0;
			for (int i = 0; i < RECENT_TIME_DELTA_COUNT; i++) {
				totalTimeMillis += this.mRecentTimeDelta[i];
			}
			this.mPrevFrameWhenNsec = now;

			if (MRenderer.FRAME_RATE_SMOOTHING) {
				recentFrameTimeAvgMillis = (totalTimeMillis / RECENT_TIME_DELTA_COUNT);
			} else {
				recentFrameTimeAvgMillis = frameTimeMillis;
			}
		}

		return recentFrameTimeAvgMillis;
	}
	private static final boolean FRAME_RATE_SMOOTHING = true;
	private static final int RECENT_TIME_DELTA_COUNT = 10;

	private static int WHc1,WHc2;

	/**
	 * Frame time in ms, computed at the top of onDrawFrame and used by every update in that frame.
	 */
	private float dt=-1f;
	private static SimpleVector posCamini=new SimpleVector();
	public static boolean deixoutela=false;
	/**
	 * Exit sequence: vaisair sets sai, then onDrawFrame fades out over 400 ms and sets saiu. After
	 * that, frames return at once and onSurfaceChanged does nothing.
	 */
	private static volatile boolean  sai=false;
	public static volatile boolean saiu=false;

	private int animI=0,animJ=0;
	private int qualText = 0;

	private float[] mRecentTimeDelta = new float[RECENT_TIME_DELTA_COUNT];
	private static float x1press=0;
	private float poxXfundoA=0,poxYfundoA=0;
	public static boolean temElementoGui = false;
	private static boolean apertando_algo=false;
	/**
	 * Time in ms after the intro text before the start prompt may appear.
	 */
	private float segundoAux = 40f;
	public static boolean podestartar = false;
	public static boolean tocousomready = false;
	/**
	 * IAtual is the level row the player is on, as returned by player.processa. IComecoAtual is
	 * the first of the three visible chunks.
	 */
	private static int IAtual=0;
	private static int IComecoAtual=0;
	/**
	 * Copied from Level.chunktam once, when this class is initialised.
	 */
	private static int chunktam=Level.chunktam;

	private static int controlTextx1,controlx5,controly5,controlDx,controlYc,controlSy;
	private static int controlSx1,controlTextx2,controlSx2,controlSx3,controly1,controlDy;
	private static int controlXc,controlTextW1,controlTextH1,controlSW,controlYc2;
	private static int controlSH,controlSetaW1,controlSetaH1,controlDedoW1,controlDedoH1;
	private static int controlx1,controlSetaW2,controlSetaH2,controlYc3,controlTexty;
	private static int controlXc2,controlXc3;

	/**
	 * Timers in ms: dtaux resets after 1000 and drives the flame phase; dtaux2 delays the start
	 * prompt; dtaux3 times the prompt arrow and the boost; dtaux4 and dtaux5 step the explosion
	 * frames and the lava texture; dtaux6 times the intro text.
	 */
	private static long dtaux=0,dtaux2=0,dtaux3=0,dtaux4=0,dtaux5=0,dtaux6=0;
	public static boolean start = false;
	private static boolean exibindo_info_inicial = true;

	public static int passou_fase=0;
	public static boolean restart_fase=false;

	/**
	 * Distance cam is pulled back along z for the reflection, terrain, player, background,
	 * particle and transparent passes; the same value goes to the terrain, lava and particle
	 * shaders.
	 */
	private static float posCamAdjust = 5f;

	//para tutorial
	private static int controlDWH;
	private static int controlMx1;
	private static int controlMy1;
	private static int controlx2;
	private static int controly2;
	private static int controlMEx1;
	private static int controlMDx1;
	private static int controlx3;
	private static int controly3;
	private static boolean dedo_dir = false;
	private static boolean dedo_chegou_fim = false;
	private static float dtauxdedo = 0;
	private static float dtmaxdedo = 80f;
	public static boolean jump_dedo_solto = false;
	public static boolean control_aux = false;
	public static float dt_control_aux=0;
	/**
	 * Loading state. 0 is idle. loadLevel sets 1, and each frame adds one until 3 calls setLevel
	 * and sets -1. At -1 it waits for loadingready and TelaLoading.pode, then becomes -2, and the
	 * next frame finishes the level and returns to 0.
	 */
	private static int loading = 0;
	public static int toload = 0;
	public static String preZone="";
	public static String posZone="";
	public static String zoneAtual;
	public static String desc;
	public static int statelvlAtual=0;
	/**
	 * Read every frame by the loading state machine; setLevel and the finishing step clear it.
	 */
	public static volatile boolean loadingready = false;
	public static float[] txy = new float[2];
	private static boolean onback = false;
	public static String complet = "LEVEL COMPLETED";
	public static String perf = "you got diamond! (no checkpoint used)";
	public static boolean pausado = false;
	private static float tamXfundos = 0,tamYfundos = 0;
	private static float fundoPosX = 0, fundoPosY = 0;
	/**
	 * Row and slot of the last checkpoint taken. setCheckPoint compares against them to tell
	 * whether a checkpoint is new, and resetCP sets both to 0.
	 */
	private static int ICP=0,JCP=0;
	private static boolean tem_msg = false;
	private static float cp_ang=0;
	private static int trans_dt=0;
	private static float dt_msg=0;
	private static boolean especial=false;
	private static float dt_especial=0;
	private static int destBX,destBY,destBW,destBH;
	private static boolean refill=false;
	private static boolean filling=false;

	/**
	 * Death sequence flags, in order: pre_pre_restart waits for the checkpoint overlay,
	 * pre_restart runs the fade-out and an optional ad, restart_fase puts the player back, and
	 * pos_restart runs the fade-in. dtrest is the timer the fades share.
	 */
	private static boolean pre_pre_restart_por_morte=false;
	private static boolean pre_restart_por_morte=false;
	private static boolean pos_restart_por_morte=false;
	private static boolean exibeacabougems=false;
	private static float dtrest=0;
	private static boolean morreu=false;
	private static boolean exibiuAdposMorte=false,adposMorte_aux=false;

	public static boolean completouvideo = false;
	public static boolean completou_level=false,completou_level_perf = false;
	public static boolean gameplayaux=false;

	private static boolean botaoL=false,botaoR=false,botaoB=false;
	private static int buttonTam,buttonJTam,fbHmbuttonTam,fbWmbuttonJTam,fbHmbuttonJTam,touchH,touchW;

	private static boolean useNormalTerrain = true;

	/**
	 * True until the first onSurfaceChanged and set again by each onSurfaceCreated, so the next
	 * accepted onSurfaceChanged rebuilds fb.
	 */
	private static boolean recriaSurface=true;
	public static TelaOutGG telaoutfuel;
	public static int cristais1=0,cristais1aux=0,ItoStart=0,JtoStart=0;
	public static float altura = 0;

 /**
  * Cloud settings for the next level, stored by setNextLevelAtt as ATT_CLOUD plus index or
  * ATT_CLOUD2 plus index; 0 means no clouds. Example: ATT_CLOUD with index 2 stores 3, which is
  * read back as intensity 2 when the level finishes loading.
  */
 private static int tem_cloud=0;
 private static int tem_cloud2=0;
	/**
	 * Number of visible chunks that contain at least one reflecting, fully transparent, lava or
	 * ice slot. makeVisible and makeInvisible keep these counts, and onDrawFrame skips the
	 * matching reflection, transparency or particle work while a count is 0.
	 */
	private static int metallics=0,transps=0,lavas=0,gelos=0;

	public static int ATT_CLOUD = 1;
	public static int ATT_CLOUD2 = 100;
	public static int ATT_GRAVI = 2;

	/**
	 * Handshake after a rewarded ad: preVoltoudeAd stores the result in completouVideo and sets
	 * voltoudead, and onDrawFrame counts frames in voltoudeadaux and calls posVoltoudeAd on the
	 * second one.
	 */
	private static boolean voltoudead = false;
	private static int completouVideo = -1;
	private static int voltoudeadaux = 0;

/**
 * Called from onDrawFrame on the GL thread. It empties the terrain worlds, lvl, the counters and
 * the pools, and resets the player. Only then is level toload handed to lload on the executor, so
 * the builder starts from empty worlds and an empty list.
 */
private static void setLevel() {
 loadingready=false;
 cristais1=0;cristais1aux=0;
 metallics=0;lavas=0;transps=0;gelos=0;
 world.removeAllObjects();
 worldmetalic.removeAllObjects();
 worldreflectaux.removeAllObjects();
 worldmetalicaux.removeAllObjects();
 worldfullytransp.removeAllObjects();
 lvl.clear();

 Particulas.reset();
 PoolMiniParticulas.reset();
 PoolPedacosCaixa.reset();
 PoolCristais.reset();
 PoolTiro.reset();
 player.reset();
 morreu=false;
 lload.setVars(toload);
 executor.submit(lload);
}

 /**
  * Toggles pause. Unpausing resumes sound and closes the dialog, except in the level-maker build,
  * where Back on the pause dialog opens the difficulty dialog and stays paused. Pausing during
  * play shows the pause dialog. On a menu it exits from the splash screens, closes an open dialog
  * or shows the exit dialog on the main menu, and otherwise passes Back to the current screen.
  */
 public static void pausa(){
 if(pausado) {
  ManejaEfeitos.resumeMusic(); ManejaEfeitos.resume();
  if(GameConfigs.DEV_LVL_MAKER)
   if(Dialogs.getDialogAtual()==Dialogs.PAUSA && onback) {
    Dialogs.exibeDialog(Dialogs.CHANGEDIF);
    pausado=true;
   } else {
    Dialogs.onBack();
    pausado = false;
   }
  else {
   Dialogs.onBack();
   pausado = false;
  }
 }
 else {
  if(!temMenu) {
   ManejaEfeitos.pauseMusic(); ManejaEfeitos.pause();
   ManejaEfeitos.fullMiniClick();
   Dialogs.exibeDialog(Dialogs.PAUSA);
   pausado = true;
  } else {
   if(Telas.id==Telas.SPLASH||Telas.id==Telas.SPLASHTITLE)
    sair(true);
   else {
    if (Telas.id == Telas.MENU1) {
     if(Dialogs.getDialogAtual()!=Dialogs.EMPTY)
      Dialogs.onBack();
     else {
      ManejaEfeitos.pauseMusic();
      Dialogs.exibeDialog(Dialogs.EXIT);
      pausado = true;
     }
    } else {
     if (Telas.onBack())
      ManejaEfeitos.fullMiniClick();
    }
   }
  }
 }
}
 private static long dtsai=0;
 /**
  * Puts the camera and the visibility window back at row i. cam returns to its start and moves
  * forward i block lengths, every chunk is hidden, and the three chunks from IComecoAtual are
  * shown again, which refills the crystal and box pools through makeVisible.
  */
 public static void restartLvl(int i) {
  resetTimes(); start = false;podestartar = false;tocousomready = false;
  cam.setBack(camBackIni);
  cam.setPosition(posCamini);
  SimpleVector aux = cam.getPosition();aux.z+=(i* SpriteAux.comprimentoblocos);cam.setPosition(aux);
  IAtual=i;

  PoolCristais.reset();PoolCaixa.reset();	PoolTiro.reset();
  for (int j = 0; j < lvl.size(); j++)
   makeInvisible(j);

  // (i-3)/chunktam is integer division, truncated toward zero before Math.floor sees it, so rows
  // below 3 give chunk 0. Example, if chunktam were 8: i = 20 gives 17/8 = 2, showing chunks 2, 3
  // and 4, and i = 1 gives -2/8 = 0.
  IComecoAtual=(int)Math.floor((i - 3) / chunktam);
  for (int m = IComecoAtual; m < IComecoAtual + 3; m++)makeVisible(m);

  // cristais1aux restarts from the level's total count.
  cristais1aux=cristais1;
 }
 /**
  * Writes one matrix element by flat index: row pos/4, column pos%4.
  */
 private static void setM(Matrix m, int pos, float value) {
  int x, y;

  x = pos/4;
  y = pos%4;
  m.set(x, y, value);

 }

	/**
	 * Sends the same translation to each of the listed shaders, so they all take one shared offset
	 * per call.
	 */
	public static void atualizaDistortViews(float trans) {
		myShipShader.setUniform("transl", trans);
		myGeloShader.setUniform("transl", trans);
		myShaderChama.setUniform("transl", trans);
		myShaderChamaBoost.setUniform("transl", trans);
		myShaderExpls.setUniform("transl", trans);
		myBasicTransShader.setUniform("transl", trans);
		myReflectShader.setUniform("transl", trans);
		myMiniParticShader.setUniform("transl", trans);
		myMiniParticGloomShader.setUniform("transl", trans);
	}

	/**
	 * posxf = 1 - (fatdiv*(-33) + tng*(-4.5 - x)). Example with farPlane 140 and x = 0: the sum is
	 * 0.2357 - 0.0051 = 0.2306, so posxf is about 0.769, and it rises by tng (about 0.00113) for
	 * each unit of x. posShaderLoader must already have set fatdiv and tng.
	 */
	public static void atualizaShipViews(float x) {
		float posxf=1f-((fatdiv*(-33f)+(tng*(-4.5f-x))));
		myShipShader.setUniform("posxf", posxf);
		myReflectShader.setUniform("posxf", posxf);
	}

	/**
	 * Sends the posCamAdjust field as a static uniform to the terrain, terrain-reflection,
	 * particle and lava shaders.
	 */
	public static void setposCamAdjust(float f) {
	 myTerrainShader.setStaticUniform("posCamAdjust", posCamAdjust);
	 myTerrainBottomShader.setStaticUniform("posCamAdjust", posCamAdjust);
	 myTerrainShader_rflx1.setStaticUniform("posCamAdjust", posCamAdjust);
	 myTerrainShader_rflx2.setStaticUniform("posCamAdjust", posCamAdjust);
	 myParticShader.setStaticUniform("posCamAdjust", posCamAdjust);
	 myLavaShader.setStaticUniform("posCamAdjust", posCamAdjust);
	}

	/**
	 * Hides chunk i. When setVisibility reports true, each counter is decremented once for every
	 * category found in any of the chunk's rows and seven slots, checking both the platform
	 * texture and the upper texture. The flags stop a chunk from decrementing one category twice.
	 * Indices past lvl or past the level rows are skipped.
	 */
	private static void makeInvisible(int i) {
		ArrayList<Slot[]> level_atual = Level.level_atual;
		if (i < lvl.size() && lvl.get(i).setVisibility(false) ) {
			boolean flag=false,flag2=false,flag3=false,flag4=false;
			for (int j = i * chunktam; j < (i *chunktam) + chunktam; j++)
				if(j<level_atual.size()) {

					Slot[]aux=level_atual.get(j);
					for (int k = 0; k < 7; k++) {
						if(!flag4&&(Textures.fullytransp(aux[k].plat_text_id)||Textures.fullytransp(aux[k].sobre_text_id))) {
							transps--;
							flag4=true;
						}
						if(!flag&&(Textures.reflects(aux[k].plat_text_id)||Textures.reflects(aux[k].sobre_text_id))) {
							metallics--;
							flag=true;
						}
						if(!flag2&&(aux[k].plat_text_id==Textures.lava||aux[k].sobre_text_id==Textures.lava)) {
						 lavas--;
						 flag2=true;
						}
						if(!flag3&&(aux[k].plat_text_id==Textures.congelante||aux[k].sobre_text_id==Textures.congelante)) {
							gelos--;
							flag3=true;
						}
					}
				}
		}
	}

	/**
	 * Counterpart of makeInvisible: it increments the counters the same way and, for each slot
	 * holding an item, places a box or crystal in its pool at that slot's position.
	 */
	private static void makeVisible(int i) {
		ArrayList<Slot[]> level_atual = Level.level_atual;
		if (i < lvl.size() && lvl.get(i).setVisibility(true) ){
			boolean flag=false,flag2=false,flag3=false,flag4=false;
			for (int j = i * chunktam; j < (i *chunktam) + chunktam; j++)
				if(j<level_atual.size()) {
					Slot[]aux=level_atual.get(j);
					for (int k = 0; k < 7; k++) {
						if(!flag&&(Textures.reflects(aux[k].plat_text_id)||Textures.reflects(aux[k].sobre_text_id))) {
							metallics++;
							flag=true;
						}
						if(!flag4&&(Textures.fullytransp(aux[k].plat_text_id)||Textures.fullytransp(aux[k].sobre_text_id))) {
							transps++;
							flag4=true;
						}
					 if(!flag2&&(aux[k].plat_text_id==Textures.lava||aux[k].sobre_text_id==Textures.lava)) {
							lavas++;
							flag2=true;
						}
						if(!flag3&&(aux[k].plat_text_id==Textures.congelante||aux[k].sobre_text_id==Textures.congelante)) {
							gelos++;
							flag3=true;
						}
						if(aux[k].item!=0){
							float hplt=Platforms.getAltura(aux[k].plat);
							float hplt2=Platforms.getAltura(aux[k].sobre);
							// Columns 0 to 6 map to offsets -3 to 3 from the centre, and every
							// column except the middle one is pulled 0.16 block widths toward the
							// centre. Example: k = 5 gives desl 2, so axu2 = 1 and desl = 1, and x
							// is 1.84 widths; k = 4 gives 0.84; k = 1 gives -1.84.
							float desl=(k-3);
							float axu2=0;

							if(desl!=0){
								if(desl>0){
									axu2=desl-1;
									desl=1;
								} else {
									axu2=desl+1;
									desl=-1;
								}
							}
							if(Cristais.isCaixa(aux[k].item)){
								float a;
								// sobreTunnel items sit on the upper platform when its height,
								// rounded up, is greater than the base platform's, and at 0
								// otherwise; other items sit on the base platform. Heights are
								// negated because y grows downward, then shifted by alturablocos/2
								// - 0.5 toward negative y.
								if(Cristais.sobreTunnel(aux[k].item)){
									if((float)Math.ceil(hplt2)>hplt)
										a=-(float)Math.ceil(hplt2) * SpriteAux.alturablocos2;
									else
										a=0;
								} else
									a=-hplt * SpriteAux.alturablocos2;
								a-=SpriteAux.alturablocos / 2.0f - 0.5f;
								PoolCaixa.putCaixa(axu2 * SpriteAux.largurablocos + desl * SpriteAux.largurablocos * 0.84f, a, j * SpriteAux.comprimentoblocos,aux[k].item);
							} else {
								float a;
								if(Cristais.sobreTunnel(aux[k].item)){
									if((float)Math.ceil(hplt2)>hplt)
										a=-(float)Math.ceil(hplt2) * SpriteAux.alturablocos2;
									else
										a=0;
								} else
									a=-hplt * SpriteAux.alturablocos2;
								a-=SpriteAux.alturablocos / 2.0f - 0.5f;
								PoolCristais.putCristal(axu2 * SpriteAux.largurablocos + desl * SpriteAux.largurablocos * 0.84f, a, j * SpriteAux.comprimentoblocos, aux[k].item);
							}
						}
					}
				}
		}
	}

	/**
	 * Emits one particle of type id over block (row i, column j) at height h. x is random within
	 * the block width minus 2, z is random along the block, and the fire sound uses the z distance
	 * to the player.
	 */
	private static void emitePart(int i,int j,float h,int id) {
		float z = i * SpriteAux.comprimentoblocos;
		float x = j * SpriteAux.largurablocos;
		float y = -h * SpriteAux.alturablocos2;
		double g = x + (Math.random() - 0.5) * (SpriteAux.largurablocos-2);
		double a = z + Math.random() * SpriteAux.comprimentoblocos;
		ManejaEfeitos.fire(Math.abs(player.posjPCT.z-(float) a));
		Particulas.emite((float)g, y, (float)a,id);
	}

	/**
	 * Six fonts from two files: bold at 24 and 16, regular at 20, 16, 24 and 12.
	 */
	private static void loadfontes(){
		glFontGB=null;
		glFontGB = GameConfigs.getFonte(24,res,"fonts/pixelb.ttf");
		glFontMB=null;
		glFontMB = GameConfigs.getFonte(16,res,"fonts/pixelb.ttf");
		glFontM = null;
		glFontM = GameConfigs.getFonte(20,res,"fonts/pixel.ttf");
		glFontS = null;
		glFontS = GameConfigs.getFonte(16,res,"fonts/pixel.ttf");
		glFontG = null;
		glFontG = GameConfigs.getFonte(24,res,"fonts/pixel.ttf");
		glFontVS = null;
		glFontVS = GameConfigs.getFonte(12,res,"fonts/pixel.ttf");
	}

	private static boolean auxforplaymusic=false;

	/**
	 * Each frame measures dt, then draws either the menus or the game: update, render into
	 * textTotal, show through world2, then the overlays. After that it handles dialogs, pending
	 * music, level completion, the loading state machine, sound and ad processing, and the exit
	 * fade. Any exception is printed and ends the frame, and the next frame starts again from the
	 * top.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		try{
			// There is no FrameBuffer before the first surface or after sair or goToLM dispose it;
			// saiu marks a finished exit.
			if(fb==null||saiu)return;
			// Menus: the ship screens and the loading screen use the smoothed timer. Other screens
			// use the raw delta and sleep to cap the rate: 40 ms per frame normally, 16 ms while a
			// dialog is not ready or coins are being added. Example: a 10 ms frame under the 40 ms
			// cap sleeps 30 ms, and the slept time is added, so dt comes out near 40.
			if(pausado||temMenu) {
			 if(Telas.id==Telas.SHIPSORT||Telas.id==Telas.SHIPSEL||Telas.id==Telas.LOADING)
			  dt = calculateNextFrame();
			 else {
			  if (mPrevFrameWhenNsec == 0)
			   mPrevFrameWhenNsec = System.nanoTime();
			  long now = System.nanoTime();
			  float frameTimeMillis = (now - mPrevFrameWhenNsec) / NANOS_PER_MILIS;
			  mPrevFrameWhenNsec = now;
			  dt = frameTimeMillis;
			  //limita o fps nos menus
			  float mx = 40f;
			  if (Dialogs.qual != Dialogs.EMPTY && !Dialogs.isReady())
			   mx = 16f;
			  if (Coins.adding)
			   mx = 16f;
			  if (dt < mx) {
			   int res = (int) Math.floor(mx - dt);
			   if (res >= 1) {
			    try {
			     Thread.sleep(res);
			    } catch (InterruptedException e) {
			     e.printStackTrace();
			    }
			   }
			   now = System.nanoTime();
			   frameTimeMillis = (now - mPrevFrameWhenNsec) / NANOS_PER_MILIS;
			   mPrevFrameWhenNsec = now;
			   dt += frameTimeMillis;
			  }
			 }
			} else
			 dt = calculateNextFrame();
			// dtaux drives the flame phase: timedelta = dtaux*6.28/100 rises by 2*pi every 100 ms,
			// and dtaux resets after passing 1000.
			dtaux+=dt;
			if(dtaux>1000) dtaux=0;

			gl.glDepthMask(true);
			fb.clear();
			// While a menu or an ad is up, textTotal is cleared and the game is neither updated
			// nor drawn.
			if(temMenu||saiuparaad) {
				fb.setRenderTarget(textTotal);
				fb.clear();
				fb.display();
				fb.removeRenderTarget();
				fb.clear();
				if(!saiuparaad) {
					Telas.blit(fb, dt);
				} else if(voltoudead) {
					System.out.println("here");
					voltoudeadaux++;
					if(voltoudeadaux>=2) {
						voltoudeadaux=0;
						posVoltoudeAd();
					}
				}
			} else {

				// Player explosion: every 40 ms animJ steps through 0 to 3, then animI advances.
				// After 16 steps (640 ms) the explosion is hidden and restartPorMorte starts the
				// death sequence. The texture matrix entries are set from the two indices every
				// frame.
				if(player.expls.getVisibility()) {
					dtaux4+=dt;
					if(dtaux4>=40){
						dtaux4=0;
						animJ++;
						if(animJ>=4){
							animJ=0;
							animI++;
							if(animI>=4){
								player.expls.setVisibility(false);
								animI=0;
								restartPorMorte(0);
							}
						}
					}
					Matrix u=player.expls.getTextureMatrix();
					u.set(0, 0, (float)animJ/4.0f);
					u.set(1, 1, (float)animI/4.0f);
				}

				// Box explosion, stepped the same way every 40 ms through 4 by 4 frames and hidden
				// at the end, with no death.
				if(PoolPedacosCaixa.expls.getVisibility()) {
					PoolPedacosCaixa.dtaux4+=dt;
					if(PoolPedacosCaixa.dtaux4>=40){
						PoolPedacosCaixa.dtaux4=0;
						PoolPedacosCaixa.animJ++;
						if(PoolPedacosCaixa.animJ>=4){
							PoolPedacosCaixa.animJ=0;
							PoolPedacosCaixa.animI++;
							if(PoolPedacosCaixa.animI>=4){
								PoolPedacosCaixa.expls.setVisibility(false);
								PoolPedacosCaixa.animI=0;
							}
						}
					}
					Matrix u=PoolPedacosCaixa.expls.getTextureMatrix();
					u.set(0, 0, (float)PoolPedacosCaixa.animJ/4.0f);
					u.set(1, 1, (float)PoolPedacosCaixa.animI/4.0f);
				}

				// qualText cycles 0 to 3 every 100 ms and is sent to the lava shader.
				dtaux5+=dt;
				if(dtaux5>=100){
					dtaux5=0;
					qualText++;
					if(qualText>=4){
						qualText=0;
					}
				}

				// Start sequence while play is not blocked. The intro text shows for 3000 ms, or
				// ends at once for the tutorial or the first level, and podestartar becomes true
				// after segundoAux ms. dtaux3 is held at 200 so the prompt arrow does not blink,
				// reset to 0 when the prompt appears, and after the start it times boost_on for
				// 200 ms.
				if(!temElementoGui&&!pausado&&!pos_restart_por_morte){
					if(!exibindo_info_inicial)	{
						if(!start) {
							if(!podestartar){
								dtaux3=200;
								dtaux2+=dt;
								if(dtaux2>segundoAux) {
									dtaux2=0;
									podestartar=true;
									dtaux3=0;//SETA APAGANDO
								}
							}
						} else {
							if(player.boost_on){
								dtaux3+=dt;
								if(dtaux3>200){
									dtaux3=0;
									player.boost_on=false;
								}
							}
						}
					} else {
						dtaux3=200; //NAO PISCA SETA
						dtaux6+=dt;
						if(dtaux6>3000 ||TutorialAux.exibindoTutorial ||  firstlevel){
							dtaux6=0;
							exibindo_info_inicial=false;
						}
					}
				}

				int dir=0;
				if(botaoL)dir=-1;
				else if(botaoR)dir=1;

				// Pool sizes are read before this frame's updates. These flags decide both whether
				// the pools are processed and which crystal and box worlds are drawn.
				boolean pode_cristaist_e=PoolCristais.listaativae.size>0;
				boolean pode_cristaist_d=PoolCristais.listaativad.size>0;

				boolean pode_caixat_e = PoolCaixa.listaativae.size>0;
				boolean pode_caixat_d = PoolCaixa.listaativad.size>0;
				// Physics time step for this frame: 0.84 of the real dt.
				float dtfisica=0.84f*dt;
				boolean temParticulas = false;
				if(!temElementoGui&&!pausado) {
					// Without on-screen controls, the three buttons are cleared each frame unless
					// apertando_algo is set, so they stay pressed only while a touch or key holds
					// them.
					if(!GameConfigs.onScreenControls && !apertando_algo) {
						botaoL=false;
						botaoR=false;
						botaoB=false;
					}

					// Returns the row the player is on; a change of row moves the visible chunk
					// window below.
					int IAtualAux=player.processa(dt, dtfisica, start, dir, botaoB);

					Stats.processa(dt);
					temParticulas = Particulas.processa(dt);
					PoolMiniParticulas.processa(dt);
					PoolPedacosCaixa.processa(dt);
					PoolTiro.processa(dt);

					if((pode_cristaist_e || pode_cristaist_d))
						PoolCristais.processa(dt,player);
					if((pode_caixat_e || pode_caixat_d))
						PoolCaixa.processa(dt, player);

					// Sliding window of three chunks. When the first chunk for the new row,
					// (row-3)/chunktam, is above 0 and differs from the current one, the old first
					// chunk is hidden and chunk aux+2 is shown. Example, if chunktam were 8:
					// reaching row 27 makes aux 3, so chunk 2 is hidden and chunk 5 shown, leaving
					// 3, 4 and 5.
					if(IAtualAux!=IAtual){
						//removedor dinâmico
						IAtual=IAtualAux;
						int aux=(int)Math.floor((IAtualAux-3) / chunktam);
						int aux3=aux+2;
						if(aux>0&&IComecoAtual!=aux) {
							makeInvisible(IComecoAtual);
							IComecoAtual=aux;
							makeVisible(aux3);
						}
					}
					// Only while a visible chunk has lava or ice, the chunktam rows from the
					// player's row on are scanned. Each lava slot emits with probability 0.3 per
					// frame and each ice slot with 0.15, at the upper platform's height when that
					// platform carries the texture.
					if(lavas>0||gelos>0) {
					 int UP=chunktam*1;
					 Slot[]aux;
					 ArrayList<Slot[]> level_atual = Level.level_atual;
					 for (int i = IAtual; i < IAtual + UP; i++) {
					  if(i<level_atual.size()) {
					  	aux=level_atual.get(i);
					  	for (int j = 0; j < 7; j++) {
							if (aux[j].plat_text_id == Textures.lava || aux[j].sobre_text_id == Textures.lava) {
								float alturaAux = Platforms.getAltura(aux[j].plat);
								if (aux[j].sobre_text_id == Textures.lava) {
									alturaAux = Platforms.getAltura(aux[j].sobre);
								}
								if (Math.random() <= 0.3f)
									emitePart(i, j - 3, alturaAux, 0);
							}
							if (aux[j].plat_text_id == Textures.congelante || aux[j].sobre_text_id == Textures.congelante) {
								float alturaAux = Platforms.getAltura(aux[j].plat);
								if (aux[j].sobre_text_id == Textures.congelante) {
									alturaAux = Platforms.getAltura(aux[j].sobre);
								}
								if (Math.random() <= 0.15f)
									emitePart(i, j - 3, alturaAux, 1);
							}
						}
					  }
					 }
					}
					myLavaShader.setUniform("qualtext", (float)qualText);
					//tempo
					myShaderChama.setUniform("timedelta",dtaux*6.28f/100f);
					myShaderChama.setUniform("timedelta2",dtaux3*3.14f/200f);
					if(player.turbo)
						myShaderChama.setUniform("turbo",10f);
					else
						myShaderChama.setUniform("turbo",1f);
				}
				// Camera moves between passes: pulled back by posCamAdjust for reflections,
				// terrain, player and background; forward for boxes, crystals, boost flames and
				// shadows; back for particles and fully transparent terrain; forward again for
				// explosions, clouds and flames. A pass moved to another position in this sequence
				// is drawn with a different camera z.
				poscam.set(player.poscamfinal);poscam.z-=posCamAdjust;
				cam.setPosition(poscam);

				fb.setRenderTarget(textTotal);
				fb.clear();
				// The background texture scrolls by dt/160000 in x and dt/100000 in y, one unit
				// every 160 s and every 100 s respectively, and holds still while paused.
				if(!pausado) {
				 poxXfundoA+=(dt/160000f);
				 poxYfundoA+=(dt/100000f);
				 txy[0]=poxXfundoA;txy[1]=poxYfundoA;
				 myFundoShader.setUniform("translationxy",txy);
				}
				if(metallics>0) {
					reflectNoStencil(gl);
				}

				gl.glDepthMask(true);
				// Terrain, player and background are drawn with depth writes on. The later
				// transparent passes turn writes off so they do not hide one another.
				world.renderScene(fb);world.draw(fb);

				gl.glDepthMask(true);
				world_player.renderScene(fb);
				world_player.draw(fb);
				world_bg.renderScene(fb);
				world_bg.draw(fb);
				poscam.z+=posCamAdjust;
				cam.setPosition(poscam);

				if(pode_caixat_e){
					myBasicStaticTransShader.setUniform("transl",(-distCamCristais));
					caixaWorld_e.renderScene(fb);caixaWorld_e.draw(fb);
				}
				if(pode_caixat_d){
					myBasicStaticTransShader.setUniform("transl",(+distCamCristais));
					caixaWorld_d.renderScene(fb);caixaWorld_d.draw(fb);
				}
				if(pode_cristaist_e){
					myCrystalTransShader.setUniform("transl",(-distCamCristais));
					cristaisWorld_e.renderScene(fb);cristaisWorld_e.draw(fb);
				}
				if(pode_cristaist_d){
					myCrystalTransShader.setUniform("transl",(+distCamCristais));
					cristaisWorld_d.renderScene(fb);cristaisWorld_d.draw(fb);
				}
				if(player.boost_on&&start){
					gl.glDepthMask(false);
					myShaderChamaBoost.setUniform("timedelta",dtaux3 * 1.57f / 200f);
					world_poschama.renderScene(fb);world_poschama.draw(fb);
				}
				if(pode_cristaist_e){
					myCrystalGloomTransShader.setUniform("transl",(-distCamCristais));
					gl.glDepthMask(false);
					cristaisWorld_e_transp.renderScene(fb);cristaisWorld_e_transp.draw(fb);
				}
				if(pode_cristaist_d){
					myCrystalGloomTransShader.setUniform("transl",(+distCamCristais));
					gl.glDepthMask(false);
					cristaisWorld_d_transp.renderScene(fb);cristaisWorld_d_transp.draw(fb);
				}

				gl.glDepthMask(false);
				world_sombra.renderScene(fb);world_sombra.draw(fb);

				poscam.z-=posCamAdjust;cam.setPosition(poscam);
				if(temParticulas) {
					gl.glDepthMask(false);
					particWorld.renderScene(fb);particWorld.draw(fb);
				}
				if(transps>0) {
					gl.glDepthMask(false);
					worldfullytransp.renderScene(fb);worldfullytransp.draw(fb);
				}

				poscam.z+=posCamAdjust;cam.setPosition(poscam);
				// Explosions use depth test ALWAYS, so they are drawn over everything already in
				// textTotal.
				if(player.expls.getVisibility()||PoolPedacosCaixa.expls.getVisibility()) {
					gl.glDepthFunc(GL10.GL_ALWAYS);
					gl.glDepthMask(false);
					world_expls.renderScene(fb);world_expls.draw(fb);
					gl.glDepthFunc(GL10.GL_LEQUAL);
				}

				if(tem_cloud!=0||tem_cloud2!=0) {
					gl.glDepthMask(false);
					world_clouds.renderScene(fb);world_clouds.draw(fb);
					gl.glDepthMask(true);
				}

				gl.glDepthMask(false);
				world_chama.renderScene(fb);world_chama.draw(fb);

				// textTotal is complete here; world2 then draws it to the screen through the three
				// strips.
				fb.display();

				fb.removeRenderTarget();
				fb.clear();
				gl.glDepthMask(false);
				world2.renderScene(fb);
				world2.draw(fb);

				gl.glDepthMask(true);

				// Result of posAcabouCP(false). If the video was watched, the checkpoints are
				// refilled and the checkpoint overlay leads into the fade. Otherwise the player
				// goes back to the level start at once through restart_fase.
				if(refill) {
					System.out.println("confirmando se assitiu video!");
					if (completouvideo) {
						CheckPoints.fill();
						showcp = true;
						dtrest = 0;
						pre_restart_por_morte = true;
						filling = true;
					} else {
						//retorna na fase
						start = false;podestartar = false;tocousomready = false;exibindo_info_inicial = true;
						resetCP();
						dtrest = 0;
						pre_restart_por_morte = false;
						restart_fase = true;
					}
					completouvideo=false;
					refill=false;
				}

				// Puts the player at the restart point, runs one update with start off and no
				// input to settle its row, then begins the fade-in.
				if(restart_fase&&!pausado) {

					dtrest=0;
					pre_restart_por_morte=false;
					restart_fase=false;
					player.restart(player.ITORestartAtual,player.JTORestartAtual,player.altura_atual);
					int IAtualAux=player.processa(dt, dtfisica, false, 0, false);
					if(IAtual!=IAtualAux){
						IAtual=IAtualAux;
					}
					System.gc();
					pos_restart_por_morte=true;
					morreu=false;
				}

				// Fade-out before a restart: the band grows from 0 to full height over 120 ms,
				// with pox = dtrest*H/120 (at H = 720 and dtrest 60, 360 px). With an ad flagged,
				// the screen stays covered and the ad is processed from 120 ms to 240 ms. Then
				// dtrest goes back to 120, and in the same frame the normal branch sees 120 and
				// triggers the restart.
				if(pre_restart_por_morte && !pausado && !filling) {
					if(exibiuAdposMorte){
						dtrest+=dt;
						int pox = (int) ((dtrest * fb.getHeight()) / 120f);
						if (pox >= fb.getHeight())
							pox = fb.getHeight();
						fb.blit(gui1, 251, 1, 0, 0, 1, 1, fb.getWidth(), pox, -1, false);
						if(dtrest>=120) {
							if(!adposMorte_aux) {
								ManejaEfeitos.ready();
								adposMorte_aux = true;
							}
							AdControl.processa(dt);
						}
						if(dtrest>=240) {
							dtrest=120;
							exibiuAdposMorte = false;
							adposMorte_aux = false;
						}
					}
					if(!exibiuAdposMorte) {
						int pox = (int) ((dtrest * fb.getHeight()) / 120f);
						fb.blit(gui1, 251, 1, 0, 0, 1, 1, fb.getWidth(), pox, -1, false);
						dtrest += dt;
						if (dtrest >= 120) {
							fb.clear();

							restart_fase = true;
							dtrest = 0;
						}
					}
				}

				// Fade-in after a restart: the black band shrinks across 120 ms. Its height starts
				// at fbH and reaches 0 at dtrest=120.
				if(pos_restart_por_morte) {
					dtrest+=dt;
					int pox = (int) ((fb.getHeight() * (120f - dtrest)) / 120f);
					fb.blit(gui1, 251, 1, 0, 0, 1, 1, fb.getWidth(), pox, -1, false);
					if(dtrest>=120) {

						dtrest=0;
						pos_restart_por_morte=false;
					}
				}
				// Message card: opacity rises one step per 10 ms up to 10, and the card stays for
				// 800 ms. It then turns about X at pi per 600 ms and is reset once it has turned
				// pi. It is not drawn during a restart.
				if(tem_msg&&!pre_restart_por_morte&&!restart_fase) {
					trans_dt=(int)(dt_msg+=dt)/10;
					if(trans_dt>=10) trans_dt=10;
					cp_msg.setTransparency(trans_dt);
					fb.clearZBufferOnly();
					world_msgs.renderScene(fb);
					world_msgs.draw(fb);
					if(dt_msg>800f){
						float ang=(float)((dt*Math.PI)/600f);
						cp_msg.rotateX(ang);cp_ang+=ang;
						if(cp_ang>=Math.PI) {
							cp_ang=0;
							tem_msg=false;
							cp_msg.clearRotation();
							cp_msg.setTransparency(0);
							trans_dt=0;
							dt_msg=0;
						}}}
				// Power-up timer bar: dt_especial counts physics time (0.84 of dt), so a duration
				// d lasts d/0.84 ms of real time. The fill width is the remaining fraction of
				// destBW, drawn between a back layer and a front layer. At the end, the jump type,
				// turbo and shooter are reset.
				if(especial&&!pausado) {
					//o especial de tempo on
					dt_especial+=dtfisica;
					fb.blit(gui2, 234, 6, destBX, destBY, 22, 6, destBW, destBH,10, false);
					float xx = Player.duracaopuloespecial - dt_especial;
					float per = xx / Player.duracaopuloespecial;
					if (per <= 0) per = 0;
					fb.blit(gui2, 234, 12, destBX, destBY, 22, 6, (int) (per * destBW), destBH, 10, false);
					fb.blit(gui2, 234, 0, destBX, destBY, 22, 6, destBW, destBH, 10, false);
					if(dt_especial>=Player.duracaopuloespecial){
						player.setPuloType(Player.PULO_NORMAL);player.setTurbo(false);player.setAtirador(false,0);
						especial=false;dt_especial=0;
					}
				}
				// On-screen buttons at the bottom corners, with a highlight over each held button
				// while play runs.
				if(GameConfigs.onScreenControls) {
					fb.blit(buttons, 0, 0, 0, fbHmbuttonTam, 19, 19, buttonTam, buttonTam, 4, false);//up left square
					fb.blit(buttons, 18, 0, buttonTam, fbHmbuttonTam, 19, 19, buttonTam, buttonTam, 4, false);//up rigth square
					fb.blit(buttons, 0, 18, fbWmbuttonJTam, fbHmbuttonJTam, 19, 19, buttonJTam, buttonJTam, 4, false);//botton right

					if(!temElementoGui&&!pausado){
						if(botaoL)
							fb.blit(buttons,18,18,0, fbHmbuttonTam,19,19,buttonTam,buttonTam,1,false);//l
						if(botaoR)
							fb.blit(buttons,18,18,buttonTam,fbHmbuttonTam,19,19,buttonTam,buttonTam,1,false);//r
						if(botaoB)
							fb.blit(buttons,18,18,fbWmbuttonJTam, fbH-buttonJTam,19,19,buttonJTam,buttonJTam,1,false);//j
					}
				}
				// While the start prompt is up, the first level starts the tutorial once, and
				// control_aux and jump_dedo_solto flip every 400 ms to animate the hint arrows and
				// the finger.
				if(podestartar) {
					//MODELO DE TUTORIAL
					if(firstlevel){
					 TutorialAux.reset();
					 TutorialAux.exibindoTutorial=true;
					 firstlevel=false;
					}

					dt_control_aux+=dt;

					if(dt_control_aux>=400){
						dt_control_aux=0;
						control_aux=!control_aux;
						jump_dedo_solto=!jump_dedo_solto;
					}
					int valor;
					valor=control_aux?moveControlAux:0;

					if(!TutorialAux.exibindoTutorial) {
					 if(TutorialAux.exibeCommonTut) {
						fb.blit(guiad, 123, 152, controlTextx1, controlTexty, 24, 6, controlTextW1, controlTextH1, 10, false);
						fb.blit(guiad, 150, 152, controlTextx2, controlTexty, 24, 6, controlTextW1, controlTextH1, 10, false);

						fb.blit(guiad, 126, 143, controlSx1 - valor, controlSy, 7, 7, controlSW, controlSH, 10, false);
						fb.blit(guiad, 138, 143, controlSx2 + valor, controlSy, 7, 7, controlSW, controlSH, 10, false);
						fb.blit(guiad, 159, 143, controlSx3, controlSy - valor, 7, 7, controlSW, controlSH, 10, false);
					 }
					} else {
					 TutorialAux.blit(fb,dt);
					 if (TutorialAux.showqual == 1) {
						if (jump_dedo_solto) {
						 fb.blit(guiad, 111, 121, controlx1, controly1, 11, 18, controlDedoW1, controlDedoH1, 10, false);
						} else {
						 fb.blit(guiad, 123, 121, controlx1, controly1, 11, 18, controlDedoW1, controlDedoH1, 10, false);
						 fb.blit(guiad, 139, 119, controlx5, controly5, 7, 9, controlSetaW2, controlSetaH2, 10, false);
						}
					 }
					 // Swipe hint: the finger moves linearly from controlMx1 to one side over
					 // dtmaxdedo (80 ms), halfway after 40 ms for example. Once it has arrived and
					 // the lifted-finger phase comes, the side flips for the next swipe.
					 if (TutorialAux.showqual == 2) {
						if (jump_dedo_solto) {
						 fb.blit(guiad, 97, 140, controlMx1, controlMy1, 11, 18, controlDedoW1, controlDedoH1, 10, false);
						 if (dedo_chegou_fim) {
							dedo_dir = !dedo_dir;
							dedo_chegou_fim = false;
						 }
						 dtauxdedo = 0;
						} else {
						 fb.blit(guiad, 162, 125, controlx2, controly2, 14, 14, controlDWH, controlDWH, 3, false);
						 int dedox_aux = controlMEx1;
						 if (dedo_dir)
							dedox_aux = controlMDx1;
						 int atual_dedox1 = controlMx1;
						 dtauxdedo += dt;
						 int dedox = (int) (atual_dedox1 + (dedox_aux - atual_dedox1) * (dtauxdedo / dtmaxdedo));
						 if (dtauxdedo >= dtmaxdedo) {
							dedox = controlMEx1;
							if (dedo_dir)
							 dedox = controlMDx1;
							if (!dedo_chegou_fim)
							 dedo_chegou_fim = true;
						 }
						 fb.blit(guiad, 109, 140, dedox, controlMy1, 11, 18, controlDedoW1, controlDedoH1, 10, false);
						 if (dedo_dir == false)
							fb.blit(guiad, 139, 128, controlx3, controly3, 9, 7, controlSetaW1, controlSetaH1, 10, false);
						 else
							fb.blit(guiad, 148, 128, controlx3, controly3, 9, 7, controlSetaW1, controlSetaH1, 10, false);
						}
					 }
					}
				}
				// The assignment keeps exibeacabougems true while the out-of-gems screen returns
				// true. In the frame it returns false, the level restarts from the start when
				// acabouCPgems() returns false.
				if(exibeacabougems && !(exibeacabougems=CheckPoints.blitOutOfGems(fb, dt)) ){
					if(!AdControlEspecial.acabouCPgems()){
					 posAcabouCP(true);
					 AdControlEspecial.morreuSemCPGemsEsemVideoParaExibir();
					}
				}
				// When the checkpoint overlay ends, a death that was waiting on it, or a refill,
				// moves on to the fade-out with dtrest at 0.
				if(showcp) {
					showcp = CheckPoints.blit(fb, dt);
					if(!showcp&&pre_pre_restart_por_morte) {
						pre_pre_restart_por_morte = false;
						pre_restart_por_morte = true;
						dtrest = 0;
					}
					if(!showcp&&filling){
						pre_pre_restart_por_morte = false;
						pre_restart_por_morte = true;
						dtrest = 0;
						filling=false;
					}
				}
				// Completion text is centred at mid-height, with the diamond line under it when
				// completou_level_perf is set.
				if(completou_level) {
					Coins.blit(fb, dt);
	    glFontGB.getStringBounds(complet, rectangle);
	    glFontGB.blitString(fb, complet, (fbW - rectangle.width) / 2, fbH / 2, 10, RGBColor.WHITE);
	    if (completou_level_perf) {
	     glFontS.getStringBounds(perf, rectangle);
	     glFontS.blitString(fb, perf, (fbW - rectangle.width) / 2, (fbH / 2) + (rectangle.height / 2) + (rectangle.height / 2), 10, RGBColor.WHITE);
	    }
				} else {
				 if(player.out_of_fuel_finaly && !pre_restart_por_morte&&!restart_fase)
					telaoutfuel.blit(fb, dt);
				}
				// Intro line: the prefix, the zone name in the large bold font and the level
				// suffix are measured, laid side by side and centred as a whole, with desc one
				// line below.
				if(exibindo_info_inicial&&!pos_restart_por_morte&&!pre_restart_por_morte&&!TutorialAux.exibindoTutorial&&!firstlevel) {
					glFontMB.getStringBounds(preZone,rectangle);
					int wpreZone=rectangle.width;
					glFontGB.getStringBounds(zoneAtual,rectangle);
					int wzoneAtual=rectangle.width;
					glFontMB.getStringBounds(posZone,rectangle);
					int wposZone=rectangle.width;
					int hposZone=rectangle.height;
					int eles=wpreZone+wzoneAtual+wposZone;
					int posxpreZone = ((fbW - eles) / 2);
					int posxzoneAtual = wpreZone +posxpreZone;
					int posxposZone = posxzoneAtual + wzoneAtual;
					int posy = (fbH / 2) - (hposZone / 2);

					glFontMB.blitString(fb, preZone, posxpreZone, posy, 10, RGBColor.WHITE);
					glFontGB.blitString(fb, zoneAtual, posxzoneAtual, posy, 10, RGBColor.WHITE);
					glFontMB.blitString(fb, posZone,posxposZone , posy, 10, RGBColor.WHITE);

					glFontS.getStringBounds(desc,rectangle);
					int wm=rectangle.width;
					int posx = (fbW - wm) / 2;
					glFontS.blitString(fb,desc,posx,posy+rectangle.height, 10, RGBColor.WHITE);
				}
				if(voltoudead) {
					System.out.println("here 2");
				}

				// The start prompt is drawn twice at the same spot, on layers 4 and 10, and its
				// sound plays once per prompt.
				if(podestartar&&!TutorialAux.exibindoTutorial) {
					fb.blit(guiad, 99, 204, (fbW - touchW) / 2, (fbH - touchH) / 2, 99, 52, touchW, touchH, 4, false);
					fb.blit(guiad, 0, 204, (fbW - touchW) / 2, (fbH - touchH) / 2, 99, 52, touchW, touchH, 10, false);
					if(!tocousomready) {
						ManejaEfeitos.ready();
						tocousomready=true;
					}
				}
			}
			if(temElementoGui)
				Dialogs.blit(fb, dt);

			// Music for level toload starts one frame after the level finishes loading.
			if(auxforplaymusic) {
			 ManejaEfeitos.playMusicLoop(toload, true);
			 auxforplaymusic=false;
			}
			// A completed level is handled here on the GL thread, unless gameplayaux is set.
			if(!gameplayaux &&passou_fase!=0) {
				passouFase();
				player.passou_fase();
			}
			// The frames in which loading counts from 1 to 3 draw the loading screen before
			// setLevel empties the worlds.
			if(loading!=0){
				if(loading>0)loading++;
				if(loading==3){
					loading=-1;
					setLevel();
				} else if(loadingready&&loading<=-1){
					if(TelaLoading.pode){
						if(loading<=-2){
							loadingready=false;
							loading=0;
							IComecoAtual=0;
							for (int j = IComecoAtual; j < IComecoAtual + 3; j++)
								makeVisible(j);

							// Cloud layout from the stored setting. Intensity is the stored value
							// minus ATT_CLOUD or ATT_CLOUD2, and values above 4 become 3. Spacing
							// heiwid is 25 with transparency 1 for intensity 0, 20 for 1, 12 for
							// 3, and 15 otherwise, with transparency 2 for all but 0.
							if(tem_cloud!=0||tem_cloud2!=0) {
							 int att_inten=tem_cloud-ATT_CLOUD;
							 String text="clouds";
							 if(tem_cloud2!=0) {
							  text="clouds2";
							  att_inten=tem_cloud2-ATT_CLOUD2;
							 }

							 if(att_inten>4)
								att_inten=3;
							 //espacamento e transparencia das nuvens conforme a intensidade
							 float heiwid=15;
							 int transp=2;
							 if(att_inten==0) {
								heiwid=25;
								transp=1;
							 }
							 if(att_inten==1)
								heiwid=20;
							 if(att_inten==3)
								heiwid=12;

							 world_clouds.removeAll();
							 // One cloud every heiwid units over the level length
							 // (chunktam*lvl.size() rows of comprimentoblocos), plus one more.
							 int qnt=(int)((chunktam*lvl.size()*SpriteAux.comprimentoblocos)/heiwid);

							 // Seeded with levelSeed, so a given level gets the same clouds on
							 // every load.
							 Random rnd=new Random(levelSeed);

							 for (int i = 0; i <= qnt; i++){
								Object3D up=SpriteAux.criaSpriteTradicional(50, 25, rnd.nextFloat()>0.5);
								// Each cloud takes one of two columns and one of five rows of
								// quarter-height cells from its texture. It is placed within 30
								// units of centre in x, at -5 plus or minus 10 in y, and near
								// i*heiwid in z with jitter up to (heiwid/3-1)/2.
								int f=(int)Math.floor((rnd.nextFloat()*5));
								float mxt=(int)Math.floor((rnd.nextFloat()*2))*0.5f;
								float my=f * 0.25f;
								SpriteAux.setTextureQuad(up, text, 0.0f+mxt, 0.0f+my, 0.5f+mxt, 0.0f+my, 0.5f+mxt, 0.25f+my,0.0f+mxt, 0.25f+my);
								up.translate(0+(0.5f-rnd.nextFloat())*(60), -5f-(0.5f-rnd.nextFloat())*20,(i)*heiwid+(0.5f-rnd.nextFloat())*(heiwid/3-1));
								up.setTransparency(transp);
								up.setShader(myCloudShader);
								world_clouds.addObject(up);
							}
							 world_clouds.buildAllObjects();
							}
							// All level worlds are built, then each world runs renderScene once
							// without drawing, before the first game frame.
							world.buildAllObjects();
							worldmetalic.buildAllObjects();
							worldreflectaux.buildAllObjects();
							worldmetalicaux.buildAllObjects();
							worldfullytransp.buildAllObjects();
							cristaisWorld_e.buildAllObjects();
							cristaisWorld_d.buildAllObjects();
							cristaisWorld_e_transp.buildAllObjects();
							cristaisWorld_d_transp.buildAllObjects();
							caixaWorld_e.buildAllObjects();
							caixaWorld_d.buildAllObjects();
							particWorld.buildAllObjects();

							worldreflectaux.renderScene(fb);
							worldmetalic.renderScene(fb);
							worldmetalicaux.renderScene(fb);
							world_invbg.renderScene(fb);
							world.renderScene(fb);
							world_player_rflx.renderScene(fb);
							world_bg.renderScene(fb);
							particWorld.renderScene(fb);
							world_player.renderScene(fb);
							world_sombra.renderScene(fb);
							world_poschama.renderScene(fb);
							cristaisWorld_e.renderScene(fb);
							cristaisWorld_d.renderScene(fb);
							cristaisWorld_e_transp.renderScene(fb);
							cristaisWorld_d_transp.renderScene(fb);
							caixaWorld_e.renderScene(fb);
							caixaWorld_d.renderScene(fb);
							worldfullytransp.renderScene(fb);
							world_expls.renderScene(fb);
							world2.renderScene(fb);
							world_msgs.renderScene(fb);

							restart_fase = false;
							// The selected ship is used only if MyDevice holds true for its name;
							// otherwise ship 0 is used.
							int shipn=TelaShipSel.shipn;
							if (MyDevice.getBoolean(ManejaModelos.navesvaluesmenu
									.get(shipn).name, false))
								player.setNave(ManejaModelos.naves.get(shipn));
							else
								player.setNave(ManejaModelos.naves.get(0));
							player.setIJToRestart(ItoStart, JtoStart, altura);
							player.restart(ItoStart, JtoStart, altura);
							morreu=false;

							// Leaves the loading screen and compacts memory; the music starts next
							// frame.
							Telas.setTela(-1);
							TelaLoading.pode = false;
							MemoryHelper.compact();
							auxforplaymusic=true;
						} else
							loading=-2;
					}
				}
			}
			// AdControl is processed here unless a post-death ad is running, since the fade-out
			// processes that one itself. If saiu is set and the call returns false, the process
			// exits.
			ManejaEfeitos.posRender(dt);
			if(!exibiuAdposMorte) {
			 boolean res = AdControl.processa(dt);
			 if (saiu) {
				if (!res) {
				 System.out.println("hererr!");
				 System.exit(0);
				} else
				 System.out.println("hererr1!");
			 }
			}
			// Exit fade: the band grows over 120 ms and the screen stays cleared until 400 ms.
			// Then saiu is set and sair hands over to the activity.
			if(sai&&!saiu) {
				//preparando uma tela de saida!
				if(dtsai<120) {
					int ss=(int)((dtsai*fb.getHeight())/120);
					fb.blit(gui1, 251, 1, 0, 0, 1, 1, fb.getWidth(), ss,-1, false);
				} else if(dtsai <= 400){
					fb.clear();
				}
				fb.display();
				dtsai+=dt;
				if (dtsai >= 400) {
					System.out.println("saindo1");
					saiu = true;
					sair(true);
				}
			}else
				fb.display();
		}catch(Exception e){System.out.println(e);e.printStackTrace();}
	}

	/**
	 * In the level-maker build, the level restarts in place from its start. Otherwise the result
	 * is recorded, specials and timers are reset, the level select opens, and the level's objects
	 * and pools are freed.
	 */
	public static void passouFase() {
		if(GameConfigs.DEV_LVL_MAKER) {
			passou_fase = 0;
			start=false;
			podestartar = false;
			tocousomready = false;
			exibindo_info_inicial = true;

			loadingready=false;
			loading = 0;
			IComecoAtual = 0;
			for (int j = IComecoAtual; j < IComecoAtual + 3; j++)
				makeVisible(j);
			resetCP();
			player.setIJToRestart(ItoStart, JtoStart, altura);
			player.restart(ItoStart, JtoStart, altura);
			resetTimes();
		} else {
			AdControl.refreshNotLoadeds();
			gameplayaux = true;
			Stats.passoudefase(toload);
			resetSpecials();
			Telas.setTela(Telas.LVLSEL);
			exibindo_info_inicial = true;
			resetCP();
			resetTimes();

			freeFase();
			AdControlEspecial.pre_passouFase();
		}
	}

/**
 * Leaving a level without finishing it: records that, resets every start, loading and restart
 * flag, resets the player and frees the level.
 */
public static void desistiuFase() {
 AdControl.refreshNotLoadeds();
 gameplayaux=true;
 Stats.desistiudefase(toload);
 resetSpecials();
 Telas.setTela(Telas.LVLSEL);
 restart_fase=false;
 passou_fase=0;
 start=false;podestartar = false;tocousomready = false;exibindo_info_inicial = true;loadingready=false;
 loading=0;
 resetCP();
 resetTimes();
 player.desisitiu_fase();
 freeFase();
 AdControlEspecial.pre_desistiuFase();
}

	/**
	 * Empties the terrain and cloud worlds and the pools and resets the level attributes; lvl
	 * itself is cleared by setLevel.
	 */
	private static void freeFase() {
		world_clouds.removeAll();
		world.removeAll();
		worldreflectaux.removeAll();
		worldmetalic.removeAll();
		worldmetalicaux.removeAll();
		worldfullytransp.removeAll();
		Particulas.reset();
		PoolMiniParticulas.reset();
		PoolPedacosCaixa.reset();
		PoolCristais.reset();
		PoolTiro.reset();
		resetLevelAtt();
	}
	public static void resetLevelAtt() {
	 tem_cloud=0;
	 tem_cloud2=0;
	 player.setGravidade(Player.GRAVI_NORMAL);
	}
	/**
	 * Applied before a level loads. ATT_CLOUD and ATT_CLOUD2 store att+index for the cloud layout.
	 * ATT_GRAVI sets low gravity for index 0 and high gravity for any other index. freeFase undoes
	 * these through resetLevelAtt.
	 */
	public static void setNextLevelAtt(int att,int index) {
		if(att==ATT_CLOUD)
		 tem_cloud=att+index;
		if(att==ATT_CLOUD2)
		 tem_cloud2=att+index;
		if (att==ATT_GRAVI) {
			if(index==0)
				player.setGravidade(Player.GRAVI_BAIXA);
			else
				player.setGravidade(Player.GRAVI_ALTA);
		}
	}
	/**
	 * Clears all timers and death-sequence flags, including morreu, so a new death can start the
	 * sequence again.
	 */
	private static void resetTimes() {
		exibiuAdposMorte=false;adposMorte_aux=false;
		restart_fase = false;dtaux = 0;dtaux2 = 0;dtaux3 = 0;dtaux4=0;dtaux5=0; dtaux6 = 0; morreu=false;
		pre_pre_restart_por_morte = false;pre_restart_por_morte=false;pos_restart_por_morte=false;dtrest=0;
	}

	/**
	 * Releases sound and the FrameBuffer before the activity switches; onDrawFrame returns at once
	 * while fb is null.
	 */
	public static void goToLM() {
		ManejaEfeitos.release();
  if (fb != null) {
    fb.dispose();
    fb = null;
  }
		hdlr.post(new Runnable() {
			public void run() {
				ativ.goTo();
			}
		});
	}

	/**
	 * Runs the activity call through hdlr, off the GL thread, as showMessage below also does.
	 */
	public static void showLeaderBoard(final String id) {
		hdlr.post(new Runnable() {
			public void run() {
				ativ.showLeaderBoard(id);
			}
		});
	}

	public static void showMessage(final String msg) {
		hdlr.post(new Runnable() {
			public void run() {
				ativ.showToast(msg);
			}
		});
	}
	/**
	 * Pauses play if it is not already paused; on a splash screen it exits instead.
	 */
	public static void onPause() {
		if (!temMenu) {
			if (!pausado) pausa();
		} else
		if (Telas.id == Telas.SPLASH || Telas.id == Telas.SPLASHTITLE) sair(true);
	}
	/**
	 * onback is true only during this call; pausa reads it in the level-maker build. With force on
	 * a menu, it pauses the music and sets deixoutela for onSurfaceChanged. Otherwise, outside the
	 * loading and splash screens: Back on the paused main menu plays a click and starts the exit,
	 * and other cases go through pausa, but only after loadAll, before an exit and outside the
	 * REF1 dialog.
	 */
	public static void onBack(boolean force) {
		onback = true;
		if (force && temMenu) {
			ManejaEfeitos.pauseMusic();
			deixoutela = true;
		} else if (Telas.id != Telas.LOADING) {
			if (Telas.id != Telas.SPLASH && Telas.id != Telas.SPLASHTITLE) {
				if (Telas.id == Telas.MENU1 && !pausado)
					ManejaEfeitos.fullMiniClick();
				if (carregouTudo && !sai && Dialogs.qual != Dialogs.REF1) {
					boolean ret = false;
					if (pausado && Telas.id != Telas.MENU1) {
						ManejaEfeitos.fullMiniClick();
					} else if (pausado && Telas.id == Telas.MENU1) {
						ManejaEfeitos.click(false);
						vaisair();
						ret = true;
					}
					if (!ret)pausa();
				}
			} else if (Telas.id == Telas.SPLASHTITLE || Telas.id == Telas.SPLASH)
				Telas.onBack();
		}
		onback = false;
	}

	/**
	 * Mutes music and sounds and sets sai; the fade and the exit run in onDrawFrame.
	 */
	public static void vaisair() {
		AdControlEspecial.vaiSair();
		ManejaEfeitos.playMusic = false;
		ManejaEfeitos.playSound = false;
	 sai = true;
	}

	/**
	 * Disposes the FrameBuffer and posts desistiu to the activity; later frames return at once.
	 */
	public static void sair(final boolean force) {
	 ManejaEfeitos.release();
		if(fb!=null)fb.dispose();
		fb = null;
		hdlr.post(new Runnable() {
			public void run() {
				ativ.desistiu(force);
			}
		});
	}

	/**
	 * Hit tests in screen pixels for the first pointer, or also the second with multitouch. B is
	 * the bottom-right square of buttonJTam, L the bottom-left square with x < buttonTam, and R
	 * the next square with buttonTam < x <= 2*buttonTam. A touch exactly at x = buttonTam hits
	 * neither L nor R.
	 */
	private static boolean apertouBotaoB(float x,float y,float x2,float y2,boolean multitouch) {
		return (y>=fbHmbuttonJTam &&x>=fbWmbuttonJTam) || (multitouch && y2 >= fbHmbuttonJTam && x2>=fbWmbuttonJTam);
	}

	private static boolean apertouBotaoL(float x,float y,float x2,float y2,boolean multitouch) {
		return (y>=fbHmbuttonTam &&x<buttonTam ) || (multitouch && y2 >= fbHmbuttonTam && x2<buttonTam);
	}

	private static boolean apertouBotaoR(float x,float y,float x2,float y2,boolean multitouch) {
		return  (y>=fbHmbuttonTam &&x>buttonTam && x<=buttonTam*2) ||
				(multitouch && y2 >= fbHmbuttonTam && x2>buttonTam && x2<=buttonTam*2);
	}
	/**
	 * Finds which held button a release point lies on, checking B, then L, then R; returns -1 if
	 * none.
	 */
	private static int qualBotao(float x, float y) {
		int botao = -1;
		if(botaoB && apertouBotaoB(x, y, -1, -1, false))
			botao = 1;
		else if(botaoL && apertouBotaoL(x, y, -1, -1, false))
			botao = 2;
		else if(botaoR && apertouBotaoR(x, y, -1, -1, false))
			botao = 3;
		return botao;
	}

	/**
	 * Key index: 0 = jump, -1 = left, 1 = right. Any key also takes the place of the "touch to
	 * start" prompt, which the tutorial's pages come before.
	 */
	public static void keyDown(int i, boolean b) {
		if(i==0)
			botaoB=b;
		if(i==-1)
			botaoL=b;
		if(i==1)
			botaoR=b;

		if(podestartar&&!TutorialAux.exibindoTutorial) {
			podestartar=false;
			start=true;
		}

		// apertando_algo follows whether any of the three buttons is held.
		if(!botaoB && !botaoL && !botaoR)
			apertando_algo=false;
		else apertando_algo=true;
	}
	/**
	 * Touch input from the view. While not paused, a release starts the level when the prompt is
	 * up, or the touch goes to the tutorial, which ends when touch returns true. The touch then
	 * goes to the open dialog or menu screen, and finally drives the game buttons once
	 * TelaOptions.iniciou is set.
	 */
	public static void entradaXY(boolean press, boolean move, float x1,
			float y1, float x2, float y2, boolean multi, int id) {
		if(!pausado) {
			if(podestartar){
				if(!TutorialAux.exibindoTutorial) {
					if (!press&&!move) {
						podestartar = false;
						start = true;
					}
				} else {
				 if(TutorialAux.touch(press,move))
					TutorialAux.exibindoTutorial=false;

				}
			}
		}

    if(temElementoGui) {
     Dialogs.touch(x1,y1,!press&&!move);
    } else if (temMenu)
			Telas.touch(press,move, x1, y1,x2,y2,multi,id);

		if(player!=null&&TelaOptions.iniciou) {
			if(GameConfigs.onScreenControls) {
				// On-screen controls: a release clears only the button under it. A press or move
				// sets B from the hit test, and sets L and R only when they are not both hit, so
				// with one pointer on each the previous direction is kept.
				if(!press&&!move) {
					int inside=qualBotao(x1, y1);
					if(inside==1)
						botaoB=false;
					else if(inside==2)
						botaoL=false;
					else if(inside==3)
						botaoR=false;
				} else {
					botaoB=apertouBotaoB(x1,y1,x2,y2,multi);
					boolean ar=apertouBotaoR(x1,y1,x2,y2,multi);
					boolean al=apertouBotaoL(x1,y1,x2,y2,multi);
					if(!al||!ar) {
						botaoL=al;
						botaoR=ar;
					}
				}
			} else {
				// Virtual stick: the left half steers and the right half jumps. A release on the
				// left half drops the anchor (x1press back to 0) and both directions; a release on
				// the right half clears jump. With multi false, a release also clears
				// apertando_algo.
				if(!press&&!move) {

					if(!multi)
						apertando_algo=false;

					if((x1<=(fb.getWidth()/2)&&x1>=0) || (x2<=(fb.getWidth()/2)&&x2>=0)) {
						x1press=0;//esquerda
						botaoR=false;
						botaoL=false;
					}
					if(x1>(fb.getWidth()/2) || x2>(fb.getWidth()/2)) {
						botaoB=false;
					}
				}
				else {
					apertando_algo=true;
					if(x1>=0) {
						if(x1<=(fb.getWidth()/2)) {
							// The first touch on the left half sets the anchor and places the
							// stick images around it. The knob is then kept within 40% of WHc2 of
							// its centre; for example, WHc2 28 allows 11 px either way. Direction
							// follows which side of the anchor the finger is on, once the drag
							// reaches moveControlAux2 px; for the second pointer any difference
							// counts.
							if(x1press==0) {
								controlDx = (int) x1;
								controlDy = (int) y1;
								controlXc = (int) x1-WHc1/2;controlYc=(int)y1-WHc1/2;
								controlXc2 = (int) x1-WHc2/2;controlYc2=(int)y1-WHc2/2;
								controlXc3 = (int) x1-WHc2/2;controlYc3=(int)y1-WHc2/2;
								x1press=x1;
							}
							controlXc3 = (int) x1-WHc2/2;
							int max=(int) (WHc2*0.4);
							int add=controlXc3-controlXc2;
							if(add>=max) add=max;
							if(add<=-max) add=-max;
							controlXc3=controlXc2+add;
							if((int) Math.abs(x1press-x1)>=moveControlAux2) {
								if(x1>x1press) {
									botaoR=true;
									botaoL=false;
								}
								if(x1<x1press) {
									botaoL=true;
									botaoR=false;
								}
							}
						} else	{
							botaoB=true;
						}
					}


					if(x2>=0) {
						if (x2<=(fb.getWidth()/2)) {
							if(x1press==0) {
								controlDx = (int) x2;
								controlDy = (int) y2;
								controlXc = (int) x2-WHc1/2;controlYc=(int)y2-WHc1/2;
								controlXc2 = (int) x2-WHc2/2;controlYc2=(int)y2-WHc2/2;
								controlXc3 = (int) x2-WHc2/2;controlYc3=(int)y2-WHc2/2;
								x1press=x2;
							}
							controlXc3 = (int) x2-WHc2/2;
							int max=(int) (WHc2*0.4);
							int add=controlXc3-controlXc2;
							if(add>=max) add=max;
							if(add<=-max) add=-max;
							controlXc3=controlXc2+add;
							if(x2>x1press) {
								botaoR=true;
								botaoL=false;
							}
							if(x2<x1press) {
								botaoL=true;
								botaoR=false;
							}
						} else	{
							botaoB=true;
						}
					}


				}
			}
		}
	}

	/**
	 * Handles a collected crystal. Counted crystals lower cristais1aux. A checkpoint crystal
	 * applies only if setCheckPoint finds it new, and when it is not new, no sound, boost or
	 * particles follow. Each power-up crystal sets its ability, restarts the special timer and
	 * shows its message card.
	 */
	public static void getCrystal(int clr, float x, float y, float z) {
		if(Cristais.isToGetCrystal(clr))
			cristais1aux--;
		boolean newcp=true;
		if(clr==Cristais.crystalCP||clr==Cristais.crystalCPs) {
		 AdControl.refreshNotLoadeds();
		 newcp=setCheckPoint(x,y,z);
		 if(newcp) {
				CheckPoints.fill();
				showcp = true;
				Stats.pegouCP();
			}
		}

		if(clr==Cristais.crystalDJ||clr==Cristais.crystalDJs){
			player.setPuloType(Player.PULO_DUPLO);
			especial=true;
			dt_especial=0;
			setAndShowMsg(1);
		}

		if(clr==Cristais.crystalFJ||clr==Cristais.crystalFJs){
			player.setPuloType(Player.PULO_FLAP);
			especial=true;
			dt_especial=0;
			setAndShowMsg(2);
		}

		if(clr==Cristais.crystalTURBO||clr==Cristais.crystalTURBOs){
			player.setTurbo(true);
			especial=true;
			dt_especial=0;
			setAndShowMsg(3);
		}

		if(clr==Cristais.crystalTIRO1||clr==Cristais.crystalTIRO1s){
			player.setAtirador(true,1);
			especial=true;
			dt_especial=0;
			setAndShowMsg(4);
		}

		if(newcp){
			ManejaEfeitos.getCrystal(clr);
			player.boost_on=true;
			for (int i = 0; i < 6; i++){
				PoolMiniParticulas.emite(x, y, z, clr);
			}
		}
	}
	public static void setNCristais1(int cris) {
		cristais1=cris;
		cristais1aux=cris;
	}
	public static void setStart(int ito,int jto,float vl) {
		ItoStart=ito;
		JtoStart=jto;
		altura = vl;
	}

	/**
	 * Message card: txt 0 plays the checkpoint sound and any other value the power-up sound. The
	 * card shows row txt of gui2 at 17 texels per step and 18 texels high; for example, txt 2 maps
	 * v from 34/256 to 52/256.
	 */
	private static void setAndShowMsg(int txt) {
		if(txt==0)
			ManejaEfeitos.checkpoint();
		else
			ManejaEfeitos.powerup();
		dt_msg=0;
		tem_msg=true;cp_ang=0;cp_msg.clearRotation();cp_msg.setTransparency(0);
		trans_dt=0;dt_msg=0;
		float a=txt*17;a=a/256f;float b=(txt*17+18f)/256f;
		SpriteAux.setTextureQuad(cp_msg, "gui2", 0.0f, a, 0.7265625f, a, 0.7265625f, b,0.0f, b);
		cp_msg.touch();
	}

	/**
	 * Maps a world position to the level grid: row floor(z/comprimentoblocos), slot 3 + floor((x +
	 * width/2)/width). Example: x = 0 gives slot 3, one width gives 4, minus one width gives 2.
	 * pegouCP is set even when the same checkpoint is taken again; only a different row or slot
	 * moves the restart point and shows the message.
	 */
	public static boolean setCheckPoint(float x,float y,float z) {
		int levelItem = (int) Math.floor((z) / SpriteAux.comprimentoblocos);
		int slotItem = 3 + ((int)Math.floor(((x + SpriteAux.largurablocos / 2.0f) / SpriteAux.largurablocos)));
		boolean novo=false;
		player.pegouCP=true;
		if(ICP!=levelItem || JCP!=slotItem){
			player.setIJToRestart(levelItem, slotItem, y);
			ICP=levelItem;JCP=slotItem;
			setAndShowMsg(0);
			novo=true;
		}
		return novo;
	}

	/**
	 * Drops the checkpoint, so the player restarts from the level start set by setStart.
	 */
	public static void resetCP() {
		player.pegouCP=false;
		player.setIJToRestart(ItoStart, JtoStart, altura);
		ICP=0;JCP=0;

	}

	/**
	 * true starts the fade and the restart from the level start, dropping the checkpoint; false
	 * sets refill so the next frame checks completouvideo.
	 */
	public static void posAcabouCP(boolean reinicia){
		System.out.println("pos acabou cp");
		if(reinicia) {
			pre_restart_por_morte=true;
			dtrest=0;
			start=false;podestartar=false;tocousomready=false;exibindo_info_inicial=true;
			resetCP();
		} else {
			refill=true;
		}
	}
	/**
	 * b true means the player hit the box and explodes. Otherwise the box breaks into six
	 * fragments, with a sound scaled by the signed z distance to the player.
	 */
	public static void bateuCaixa(float x,float y,float z, boolean b) {
		if(b){
			player.explode(1);
		} else {
			PoolPedacosCaixa.explode(x,y,z);
			for (int i = 0; i < 6; i++){
				PoolPedacosCaixa.emite(x,y,z);
			}
			float d=z-player.posjPCT.z;
			ManejaEfeitos.explodeBox(d);
		}
	}
	public static void destruiuCaixa(float x,float y,float z) {
		PoolPedacosCaixa.explode(x,y,z);
		for (int i = 0; i < 6; i++){
			PoolPedacosCaixa.emite(x,y,z);
		}
		float d=z-player.posjPCT.z;
		ManejaEfeitos.explodeBox(d);
	}

	public static void atira(float x,float y,float z,int i) {
		PoolTiro.atira(x, y, z,i);
	}

	/**
	 * Does nothing before the player exists.
	 */
	public static void resetSpecials() {
		if(player!=null){
			player.setPuloType(Player.PULO_NORMAL);
			player.setTurbo(false);
			player.setAtirador(false, 0);
			especial=false;dt_especial=0;
			resetTimes();
		}
	}

	public static void retornouMenu() {
		restart_fase=true;
		ManejaEfeitos.playMusicLoop(ManejaEfeitos.menu, true);
	}

	/**
	 * Only stores the result for onDrawFrame: cv 1 means the video completed, any other value
	 * except -1 means it did not, and -1 leads to no reward call.
	 */
	public static void preVoltoudeAd(int cv){
	 System.out.println("voltoudeAd "+cv);
		voltoudead=true;
		completouVideo=cv;
	}
	/**
	 * Called from onDrawFrame two frames after preVoltoudeAd, while saiuparaad is true. It clears
	 * the ad and pause flags, reports the reward result, resumes music and resets the handshake.
	 */
	private static void posVoltoudeAd() {
		System.out.println("posVoltoudeAd "+completouVideo);
		saiuparaad=false;
		pausado=false;
		if(completouVideo!=-1) {
			if(completouVideo==1)
				AdControlEspecial.completouVideoRecompensado();
			else
				AdControlEspecial.naocompletouVideoRecompensado();
		}
		ManejaEfeitos.resumeMusic();
	 voltoudead=false;
		completouVideo=-1;
		AdControl.onResumeGame();
	}
}
