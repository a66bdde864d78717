/*
 * A static manager for the game's music, sound effects and vibration. preinit reads the on/off
 * flags from the shared preferences, records the device output sample rate, builds two ogg music
 * devices and starts a sound thread and a vibration thread. init (through soundInit) resamples
 * every effect WAV to that rate and loads it into the sound thread's pool. Effect methods never
 * play audio themselves: they queue a SomAux request for the sound thread or a duration for the
 * vibration thread. posRender(dt) wakes those threads, fades the looping fire sound and schedules
 * random ambient sounds. release stops both threads and clears the load flags, so the next init
 * reloads everything.
 */
package com.cysalia.marcelo.voxelroad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.media.AudioManager;

import com.cysalia.marcelo.voxelroad.MainActivity;
import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.globalvalues.GameConfigs;
import com.cysalia.marcelo.voxelroad.globalvalues.Textures;
import com.musicg.dsp.Resampler;
import com.musicg.wave.Wave;
import com.musicg.wave.WaveFileManager;
import com.musicg.wave.WaveHeader;

import java.io.File;

public class ManejaEfeitos {
	public static AssetManager aMan;
	/**
	 * Chooses which music device resumeMusic and playMusicLoop drive (the in-game one when true)
	 * and gates the ambient sounds in posRender; release resets it to false.
	 */
	public static boolean dentrodeep;
	public static int lastzone = -1;
	/**
	 * Sentinel ids that getMusic checks before treating a value as a level id.
	 */
	public static int title = -100;
	public static int menu = -10;
	/**
	 * Level id whose track is loaded in the in-game device; -1 means none, which forces
	 * playMusicLoop to load a track again.
	 */
	private static int qualepig = -1;
	public static boolean playMusic = true, playSound = true, playVibrate = true;
	/**
	 * jahcarregoutitle marks the menu track as loaded in the menu device; jahCarregou marks
	 * soundInit as done.
	 */
	private static boolean jahcarregoutitle, jahCarregou;
	private static String musicatitle = "/msc_intro.ogg";
	private static String musicamenu = "/msc_base.ogg";

	private static String musica1 = "/music1.ogg";
	private static String musica2 = "/music2.ogg";
	private static String musica3 = "/music3.ogg";
	/**
	 * Kept at this default when the API is below JELLY_BEAN_MR1 or the property is null.
	 */
	private static int devicePROPERTYrate = 44100;
	/**
	 * Set when the device rate differs from the stored one; addSound then regenerates every .pcm
	 * file.
	 */
	private static boolean atualizarate;
	private static MyOggAudioDevice musicdevice_menu;
	private static MyOggAudioDevice musicdevice_ingp;
	private static int index;
	private static ThreadToSound tsom;
	private static ThreadToVibrate tvib;
	/**
	 * Pool ids indexed by sound index; soundInit fills slots 0 to 47 and the remaining slots stay
	 * 0.
	 */
	private static int[] mSoundPoolMap2 = new int[100];
	/**
	 * Each holds the base index of a group; its variants sit at the next indices, e.g. floor to
	 * floor+8 for the nine floor sounds.
	 */
	private static int click, miniclick, fullminiclick, explosion, jump, prop, oof, crystal, caiu, lateral,
			lateral_frente, shot, floor, boxes, eol, fire, mag, cp, powerup, diamond, space, tunnel, dinheiro,
			breakbox, pick, cpbreak, ready;

	/**
	 * Fire request pending for the next posRender tick; fire() keeps only the loudest one.
	 */
	private static SomAux soundfire = new SomAux();
	/**
	 * lastFire spaces fire updates at least 10 ms apart; time_pressed is the last press time,
	 * shared by click and clickMini.
	 */
	private static long lastFire, time_pressed;

	/**
	 * dtauxfundo sums dt since the last ambient sound; nextsound is the target sum, where -1 or 0
	 * means a new one must be drawn.
	 */
	private static float dtauxfundo;
	private static float nextsound = -1;
	private static int maxSonsConcorrentes = 8;
	private static Context contexto;

	/**
	 * Compares the reported rate with "atualrate" in the preferences, where 0 means never stored.
	 * For example, stored 44100 and device 48000 set atualizarate and save 48000, so on the next
	 * launch the flag stays false unless the rate changes again.
	 */
	private static void atualizaRate(AudioManager audioManager) {
		if (MainActivity.currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			String val = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
			if (val != null) {
				devicePROPERTYrate = Integer.parseInt(val);
				SharedPreferences settings = MRenderer.preferences;
				int ratePrefs = settings.getInt("atualrate", 0);
				if (ratePrefs != devicePROPERTYrate) {
					atualizarate = true;
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("atualrate", devicePROPERTYrate);
					editor.commit();
				}
			}
		}
	}

	/**
	 * MRenderer.preferences must already be set. This must also run before init, because addSound
	 * uses contexto and loads into tsom's pool.
	 */
	@SuppressWarnings("deprecation")
	public static void preinit(Context contex) {
		SharedPreferences settings = MRenderer.preferences;
		playMusic = settings.getBoolean("musichab", true);
		playSound = settings.getBoolean("soundhab", true);
		playVibrate = settings.getBoolean("vibhab", true);
		contexto = contex;
		aMan = contex.getAssets();
		AudioManager audioManager = (AudioManager) contex.getSystemService(Context.AUDIO_SERVICE);
		atualizaRate(audioManager);
		musicdevice_menu = new MyOggAudioDevice();
		musicdevice_ingp = new MyOggAudioDevice();
		// The new devices hold no track, so the next in-game playMusicLoop must load one.
		qualepig = -1;

		// The threads start here, before soundInit, so that tsom.mSoundPool exists when addSound
		// loads into it.
		tsom = new ThreadToSound(contexto ,maxSonsConcorrentes);
		tsom.start();
		tvib = new ThreadToVibrate(contexto );
		tvib.start();

	}

	public static void init(){
		soundInit();
	}

	/**
	 * Level ids map through their zone reference to a cycle of three tracks: references 1, 2 and 3
	 * give music1, music2 and music3, and 4 gives music1 again. Java's % keeps the sign, so a
	 * reference of 0 gives -1 and the method returns null.
	 */
	private static String getMusic(int fase) {
		if (fase == title)
			return musicatitle;
		else if (fase == menu)
			return musicamenu;
		else {
			int zona = (GameConfigs.getZoneReference(fase) - 1) % 3;
			if (zona == 0)
				return musica1;
			if (zona == 1)
				return musica2;
			if (zona == 2)
				return musica3;
		}
		return null;
	}

	  synchronized public static void pauseMusic() {
		musicdevice_menu.pause(true);
		musicdevice_ingp.pause(true);
	}

	  /**
	   * Pauses the inactive device before starting the other one, so only the one that matches
	   * dentrodeep plays.
	   */
	  synchronized public static void resumeMusic() {
		if (playMusic) {
			if (!dentrodeep) {
				musicdevice_ingp.pause(true);
				musicdevice_menu.start(false);
			} else {
				musicdevice_menu.pause(true);
				musicdevice_ingp.start(false);
			}
		}
	}

	  synchronized public static void stopMusic() {
		musicdevice_menu.pause(true);
		musicdevice_ingp.pause(true);
	}

	private static boolean playingtitle;

	/**
	 * Loads the title track into the in-game device, not the menu device. Setting qualepig to -1
	 * therefore makes the next in-game playMusicLoop reload its level track.
	 */
	public static void playMusicTitle() {
		if (playMusic) {
			musicdevice_ingp.setOgg(GameConfigs.getMusicDirAssets()
					+ getMusic(title));
			qualepig = -1;
			musicdevice_ingp.start(false);
		}
		// Set even when music is off; while it is true, posRender skips its resumeMusic check.
		playingtitle = true;
	}

	public static void stopMusicTitle() {
		if (playMusic) {
			musicdevice_ingp.pause(true);
		}
		playingtitle = false;
	}

	/**
	 * The menu track is set only once, until release clears jahcarregoutitle. The in-game track is
	 * set again only when the level id changes, or after the title track or new devices took the
	 * in-game device. start receives true only when the same track is kept.
	 */
	public static void playMusicLoop(int oque, boolean reinicia) {
		if (playMusic) {
			if (!dentrodeep) {
				if (!jahcarregoutitle) {
					musicdevice_menu.setOgg(GameConfigs.getMusicDirAssets()
							+ getMusic(menu));
					jahcarregoutitle = true;
				}
				musicdevice_ingp.pause(true);
				musicdevice_menu.start(reinicia);
			} else {
				boolean nova = false;
				if (qualepig != oque) {
					musicdevice_ingp.pause(true);
					musicdevice_ingp.setOgg(GameConfigs.getMusicDirAssets()
							+ getMusic(oque));
					qualepig = oque;
					nova = true;
				} else {
					nova = false;
				}
				musicdevice_menu.pause(true);
				musicdevice_ingp.start(!nova);
			}
		}
	}

	/**
	 * Copies the asset to external storage, then builds a resampled .pcm copy beside it and loads
	 * that copy into the pool at slot i.
	 */
	private static void addSound(int i, String dir, String strSound) {
		boolean new_ = GameConfigs.copyFileFromAssets(contexto,
				dir + "/" + strSound, GameConfigs.getExternalDir() + "/" + dir,
				"/" + strSound);
		String targetFileName = GameConfigs.getExternalDir() + "/" + dir + "/"
				+ strSound;
		// replace acts on every "wav" in the name, e.g. "pre_click.wav" becomes "pre_click.pcm".
		String newName = strSound.replace("wav", "pcm");
		String targetNewName = GameConfigs.getExternalDir() + "/" + dir + "/"
				+ newName;
		File checa = new File(targetNewName);

		// Regenerates when the copy call returns true, when the device rate changed, or when the
		// .pcm file does not exist yet.
		if (new_ || atualizarate || !checa.exists()) {
			System.out.println("atualizando");
			Wave waveFileToChange = new Wave(targetFileName);
			WaveHeader cabecaWav = waveFileToChange.getWaveHeader();
			int wavorgsamp=cabecaWav.getSampleRate();
			Resampler re = new Resampler();
			// Converts from the file's own rate to the device rate; the header is then updated so
			// that the saved file declares the new rate.
			byte[] newByteWav = re.reSample(waveFileToChange.getBytes(), cabecaWav.getBitsPerSample(), wavorgsamp, devicePROPERTYrate);
			cabecaWav.setSampleRate(devicePROPERTYrate);
			Wave iowavaudo=new Wave(cabecaWav, newByteWav);
			iowavaudo.rightTrim(1);
			WaveFileManager waveFileManager = new WaveFileManager(iowavaudo);
			waveFileManager.saveWaveAsFile(targetNewName);
		}
		// The pool id is stored at slot i; when tsom is null the slot keeps its old value.
		if (tsom != null)
			mSoundPoolMap2[i] = tsom.mSoundPool.load(targetNewName, 1);
	}

	/**
	 * The order of these calls fixes the index layout. Methods below reach variants by offset
	 * (click+1, explosion+i, shot+num, floor+Textures.getSound(id), space+qual, dinheiro+3,
	 * boxes+qual, breakbox+1), so reordering or inserting entries changes which sound they play.
	 */
	private static void soundInit() {
		if (!jahCarregou) {
			index = 0;
			click = index++;
			addSound(click, "sounds/gui", "pre_click.wav");//0
			addSound(index++, "sounds/gui", "pos_click.wav");
			miniclick = index++;
			addSound(miniclick, "sounds/gui", "pos_miniclick.wav");
			addSound(index++, "sounds/gui", "pre_miniclick.wav");//3
			fullminiclick = index++;
			addSound(fullminiclick, "sounds/gui", "full_miniclick.wav");//4
			
			explosion = index++;
			addSound(explosion, "sounds/player", "expl1.wav");//5
			addSound(index++, "sounds/player", "expl2.wav");//6
			jump = index++;
			addSound(jump, "sounds/player", "jump1.wav");
			prop = index++;
			addSound(prop, "sounds/player", "propulsao1.wav");
			oof = index++;
			addSound(oof, "sounds/player", "oof1.wav");
			crystal = index++;
			addSound(crystal, "sounds/other", "crystal1.wav");
			caiu = index++;
			addSound(caiu, "sounds/player", "fadeout.wav");
			lateral = index++;
			addSound(lateral, "sounds/floor", "lateral1.wav");
			lateral_frente = index++;
			addSound(lateral_frente, "sounds/floor", "lateral_frente1.wav");
			shot = index++;
			addSound(shot, "sounds/player", "shot1.wav");//14
			addSound(index++, "sounds/player", "shot2.wav");//15
			floor = index++;
			addSound(floor, "sounds/floor", "floor1.wav");
			addSound(index++, "sounds/floor", "floor2.wav");
			addSound(index++, "sounds/floor", "floor3.wav");
			addSound(index++, "sounds/floor", "floor4.wav");
			addSound(index++, "sounds/floor", "floor5.wav");
			addSound(index++, "sounds/floor", "floor6.wav");
			addSound(index++, "sounds/floor", "floor7.wav");
			addSound(index++, "sounds/floor", "floor8.wav");
			addSound(index++, "sounds/floor", "floor9.wav");//24
			boxes = index++;
			addSound(boxes, "sounds/other", "box1.wav");
			addSound(index++, "sounds/other", "box2.wav");
			eol = index++;
			addSound(eol, "sounds/player", "endoflevel.wav");
			fire = index++;
			addSound(fire, "sounds/other", "fire1.wav");//28
			mag = index++;
			addSound(mag, "sounds/player", "magnetic.wav");
			cp = index++;
			addSound(cp, "sounds/other", "checkpoint.wav");
			powerup = index++;
			addSound(powerup, "sounds/other", "powerup.wav");
			diamond = index++;
			addSound(diamond, "sounds/other", "perfect.wav");//32
			space = index++;//33
			addSound(space, "sounds/space", "space1.wav");
			addSound(index++, "sounds/space", "space2.wav");
			addSound(index++, "sounds/space", "space3.wav");
			addSound(index++, "sounds/space", "space4.wav");
			addSound(index++, "sounds/space", "space5.wav");//37
			tunnel = index++;
			addSound(tunnel, "sounds/player", "tunnelin.wav");//38

			dinheiro = index++;
			addSound(dinheiro, "sounds/other", "coin1.wav");
			addSound(index++, "sounds/other", "coin2.wav");
			addSound(index++, "sounds/other", "coin3.wav");
			addSound(index++, "sounds/other", "coinfull.wav");//42
			breakbox = index++;
			addSound(breakbox, "sounds/other", "hand1.wav");
			addSound(index++, "sounds/other", "hand2.wav");//44
			pick = index++;
			addSound(pick, "sounds/other", "pick.wav");
			cpbreak = index++;
			addSound(cpbreak, "sounds/other", "crystalfast.wav");
			ready = index++;
			addSound(ready, "sounds/other", "ready.wav");
			
			jahCarregou = true;
		}
	}

	public static void setPlaySound(boolean onoff) {
		playSound = onoff;
	}

	public static void setPlayVib(boolean onoff) {
		playVibrate = onoff;
	}

	public static void setPlayMusic(boolean onoff) {
		
		if (playMusic && !onoff) {
			stopMusic();
		}
		// playMusic is set before playMusicLoop because that method returns at once while
		// playMusic is false.
		if (!playMusic && onoff) {
			playMusic = onoff;
			playMusicLoop(menu, false);
		}
		playMusic = onoff;
	}

	/**
	 * Limits v to 0..1, e.g. 1.3 gives 1 and -0.2 gives 0.
	 */
	public static float clampVol(float v) {
		return Math.max(0.0f, Math.min(1.0f, v));
	}

	/**
	 * Only queues the duration; posRender notifies the vibration thread while its queue is not
	 * empty.
	 */
	private static void myVibratorServicevibrate(int i) {
		if (tvib != null)
			tvib.vibrateToAdd.add(i);
	}

	private static SomAux mSoundPoolplay(int ind, float pesq, float pdir,
			int priorit, int l, float e) {
		return mSoundPoolplay(ind, pesq, pdir, priorit, l, e, false);
	}

	/**
	 * Reuses a SomAux from the thread's free list when one is available. Looping is on only for l
	 * == -1, and priorit and e are not stored. The request is returned so that callers can mark it
	 * afterwards.
	 */
	private static SomAux mSoundPoolplay(int ind, float pesq, float pdir,
			int priorit, int l, float e, boolean ehfire) {
		SomAux nova;
		if (tsom != null && tsom.freeSomAux.size() > 0)
			nova = tsom.freeSomAux.remove(0);
		else
			nova = new SomAux();
		nova.id = ind;
		nova.loop = l == -1;
		nova.volEsq = pesq;
		nova.volDir = pdir;
		nova.ehfire = ehfire;
		if (tsom != null)
			tsom.soundToadd.add(nova);
		return nova;
	}

	public static void release() {

		// rodando is cleared before notify, so a thread that wakes up sees it and stops.
		if (tsom != null) {
			tsom.rodando = false;
			synchronized (tsom) {
				tsom.notify();
			}
			tsom.mSoundPool.release();
		}
		if (tvib != null) {
			tvib.rodando = false;
			synchronized (tvib) {
				tvib.notify();
			}
		}
		// Clearing these flags lets the next soundInit and menu playMusicLoop load their files
		// again.
		jahcarregoutitle = false;
		dentrodeep=false;
		jahCarregou = false;
	}

	/**
	 * Drops any pending fire request and silences the looping fire volume.
	 */
	public static void restart() {
		if (tsom != null) {
			soundfire.id = -1;
			soundfire.volEsq = 0;
			soundfire.volDir = 0;
			tsom.volfire = 0;
		}
	}

	public static void posRender(float dt) {

		if (playMusic) {
			if (!playingtitle) {
				// When both devices report not paused, resumeMusic pauses the one that does not
				// match dentrodeep.
				if (!musicdevice_menu.paused && !musicdevice_ingp.paused) {
					ManejaEfeitos.resumeMusic();
				}
			}
			musicdevice_menu.posProcessa(dt);
			musicdevice_ingp.posProcessa(dt);
		}
		if (tsom != null && jahCarregou) {
			synchronized (tsom) {
				// At most once every 10 ms, a pending request either starts the looped fire sound
				// once (idFire 0 to 1) or only sets its volume. The request is then cleared, so
				// fire() must be called again before each tick to keep the volume.
				if (soundfire.id != -1) {
					if (System.currentTimeMillis() - lastFire >= 10) {
						lastFire = System.currentTimeMillis();
						if (tsom.idFire == 0) {
							tsom.idFire = 1;
							mSoundPoolplay(soundfire.id, soundfire.volEsq,
									soundfire.volDir, 0, -1, 1, true);
							tsom.volfire = soundfire.volEsq;
						} else {
							tsom.volfire = soundfire.volEsq;
						}
						soundfire.id = -1;
						soundfire.volEsq = 0;
						soundfire.volDir = 0;
					}
				} else {
					// With no request, each tick lowers the volume by 0.01; a volume of 0.3
					// reaches 0 after 30 ticks, which takes at least 300 ms.
					if (System.currentTimeMillis() - lastFire >= 10) {
						lastFire = System.currentTimeMillis();
						if (tsom.idFire != 0) {
							tsom.volfire -= 0.01f;
							if (tsom.volfire <= 0)
								tsom.volfire = 0;
						}
					}
				}
				// The sound thread is notified on every call, so queued effects are picked up even
				// when the fire sound is idle.
				tsom.notify();
			}

		}
		if (tvib != null) {
			synchronized (tvib) {
				if (tvib.vibrateToAdd.size() > 0) {
					tvib.notify();
				}
			}
		}
		if (playSound && !MRenderer.pausado && dentrodeep) {
			if (nextsound <= 0) {
				// The delay is drawn in the same units as dt; the volume below falls between 0.4
				// and 0.8.
				nextsound = (float) (Math.random() * 16000 + 8000);// 8000 a 24000
			}
			dtauxfundo += dt;
			if (dtauxfundo >= nextsound) {
				dtauxfundo = 0;
				nextsound = -1;
				// Math.random() is below 1, so qual is 0 to 4 and selects one of space1 to space5.
				int qual = (int) (Math.random() * 5);
				if (qual >= 4) {
					qual = 4;
				}
				float vol = (float) (Math.random() * 0.4f + 0.4f);
				mSoundPoolplay(mSoundPoolMap2[space + qual], vol, vol, 1, 0, 1);
			}
		}
	}

	/**
	 * Queues a control request marked by action -10 instead of a sound, and wakes the thread.
	 */
	private static void mSoundPoolautoPause() {
		SomAux sm = mSoundPoolplay(0, 0, 0, 0, 0, 0);
		sm.action = -10;
		if (tsom != null && jahCarregou) {
			synchronized (tsom) {
				tsom.notify();
			}
		}
	}

	/**
	 * Same as the pause request but marked with action -20; no notify is sent here.
	 */
	private static void mSoundPoolautoResume() {
		SomAux sm = mSoundPoolplay(0, 0, 0, 0, 0, 0);
		sm.action = -20;
	}

	public static void pause() {
		if (playSound) {
			mSoundPoolautoPause();
		}

	}

	public static void resume() {
		if (playSound) {
			mSoundPoolautoResume();
		}
	}

	/**
	 * The volume falls off linearly to 0 at distance 60, scaled by 0.3: distance 30 gives 0.15.
	 * Only a louder request replaces the pending one, and a volume of 0 never sets it.
	 */
	public static void fire(float dist) {
		if (playSound) {
			float test = clampVol(1 - (dist / 60)) * 0.3f;
			if (test > soundfire.volEsq) {
				soundfire.id = mSoundPoolMap2[fire];
				soundfire.loop = false;
				soundfire.volEsq = test;
				soundfire.volDir = test;
			}
		}
	}

	/**
	 * Soft landings (vy at or below 10) give vol = vy*0.02 and vibration 16, e.g. vy 5 gives 0.1.
	 * Harder ones cap vy at 20 and give 0.6*vy/20 with vibration 32, e.g. vy 15 gives 0.45.
	 */
	public static void quicouChao(float vy, int id) {
		int time;
		float vol;
		if (vy <= 10) {
			vol = vy * 0.2f / 10;
			time = 16;
		} else {
			if (vy >= 20)
				vy = 20;
			vol = 0.6f * vy / 20;
			time = 32;
		}
		if (playVibrate)
			myVibratorServicevibrate(time);
		if (playSound) {
			// Textures.getSound(id) must be 0..8 to stay within the nine floor sounds.
			int qual = floor + Textures.getSound(id);
			mSoundPoolplay(mSoundPoolMap2[qual], vol, vol, 1, 0, 1);
		}
	}

	public static void bateuLado(float vx) {
		if (playVibrate)
			myVibratorServicevibrate(16);
		if (playSound) {
			// For example, vx 10 gives 0.3, and vx 40 gives 1.2, which is clamped to 1.
			float vol = 0.6f * Math.abs(vx) / 20;
			vol = clampVol(vol);
			mSoundPoolplay(mSoundPoolMap2[lateral], vol, vol, 1, 0, 1);
		}
	}

	public static void explode(int i) {
		if (playVibrate)
			myVibratorServicevibrate(100);
		if (playSound) {
			// i selects expl1 (0) or expl2 (1).
			mSoundPoolplay(mSoundPoolMap2[explosion + i], 1, 1, 1, 0, 1);
		}
	}

	public static void jump() {
		if (playSound)
			mSoundPoolplay(mSoundPoolMap2[jump], 0.4f, 0.4f, 1, 0, 1);
	}

	public static void getCrystal(int i) {
		if (playVibrate)
			myVibratorServicevibrate(32);
		if (playSound)
			mSoundPoolplay(mSoundPoolMap2[crystal], 1, 1, 1, 0, 1);
	}

	public static void bateuLadoFrente() {
		if (playVibrate)
			myVibratorServicevibrate(16);
		if (playSound)
			mSoundPoolplay(mSoundPoolMap2[lateral_frente], 1, 1, 1, 0, 1);
	}

	public static void propulsao() {
		if (playSound)
			mSoundPoolplay(mSoundPoolMap2[prop], 0.6f, 0.6f, 1, 0, 1);
	}

	public static void caiu() {
		if (playSound)
			mSoundPoolplay(mSoundPoolMap2[caiu], 1, 1, 1, 0, 1);
	}

	public static void finishlevel() {
		if (playSound)
			mSoundPoolplay(mSoundPoolMap2[eol], 1, 1, 1, 0, 1);
	}

	public static void oof() {
		if (playSound)
			mSoundPoolplay(mSoundPoolMap2[oof], 0.6f, 0.6f, 1, 0, 1);
	}

	public static void atira() {
		if (playSound) {
			int num = (int) (Math.random() * 2);// 0 ou 1
			if (num >= 1)
				num = 1;
			mSoundPoolplay(mSoundPoolMap2[shot + num], 1, 1, 1, 0, 1);
		}
	}

	/**
	 * Distance is clamped to 1..80, then the volume falls to 0 at 40 and is capped at 0.6.
	 * Distance 10 gives 0.75, capped to 0.6; distance 20 gives 0.5; 40 or more gives 0.
	 */
	public static void explodeBox(float distance) {
		if (playSound) {
			if (distance <= 1)
				distance = 1;
			if (distance >= 80)
				distance = 80;
			float vol = clampVol(1 - (distance / 40));
			if (vol >= 0.6f)
				vol = 0.6f;
			int qual = (int) (Math.random() * 2);
			if (qual >= 1)
				qual = 1;
			mSoundPoolplay(mSoundPoolMap2[boxes + qual], vol, vol, 1, 0, 1);
		}
	}




	/**
	 * A press plays index click and records the time. A release plays click+1 no sooner than 120
	 * ms after the press, sleeping the calling thread for the remainder: a release 50 ms after the
	 * press sleeps 70 ms.
	 */
	public static void click(boolean press) {
		if(playVibrate){
			if(press){
				myVibratorServicevibrate(16);
			} else{
				myVibratorServicevibrate(8);
			}
		}
		if (playSound) {
			if(press){
				time_pressed = System.currentTimeMillis();
				mSoundPoolplay(mSoundPoolMap2[click], 1, 1, 1, 0, 1);
			}
			else {
				long deltatime = System.currentTimeMillis() - time_pressed;
				long atraso = 120 - deltatime;
				if (deltatime >= 120) {
					mSoundPoolplay(mSoundPoolMap2[click + 1], 1, 1, 1, 0, 1);
				} else {
					if (atraso < 0)
						atraso = 0;
					// A negative deltatime, when the clock moved back, would make atraso exceed
					// 120; this caps the sleep.
					if (atraso > 120)
						atraso = 120;
					try {
						Thread.sleep(atraso);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mSoundPoolplay(mSoundPoolMap2[click + 1], 1, 1, 1, 0, 1);
				}

			}
		}
	}
	/**
	 * Same timing as click, but with the miniclick pair, a softer press, and vibration only on
	 * release. It shares time_pressed with click.
	 */
	public static void clickMini(boolean press) {
		if(playVibrate){
			if(!press){
				myVibratorServicevibrate(8);
			}
		}
		if (playSound) {
			if(press){
				time_pressed = System.currentTimeMillis();
				mSoundPoolplay(mSoundPoolMap2[miniclick], 0.6f, 0.6f, 1, 0, 1);
			}
			else {
				long deltatime = System.currentTimeMillis() - time_pressed;
				long atraso = 120 - deltatime;
				if (deltatime >= 120) {
					mSoundPoolplay(mSoundPoolMap2[miniclick + 1], 1, 1, 1, 0, 1);
				} else {
					if (atraso < 0)
						atraso = 0;
					if (atraso > 120)
						atraso = 120;
					try {
						Thread.sleep(atraso);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mSoundPoolplay(mSoundPoolMap2[miniclick + 1], 1, 1, 1, 0, 1);
				}

			}
		}
	}
	public static void miniclickNoVib() {
		if (playSound) {
			mSoundPoolplay(mSoundPoolMap2[miniclick], 1, 1, 1, 0, 1);
		}
	}
	
	public static void minivib(){
		if(playVibrate)
			myVibratorServicevibrate(12);
	}
	
	public static void miniclick() {
		if(playVibrate)
			myVibratorServicevibrate(12);
		if (playSound) {
			mSoundPoolplay(mSoundPoolMap2[miniclick], 1, 1, 1, 0, 1);
		}
	}
	public static void fullMiniClick() {
		if (playSound) {
			mSoundPoolplay(mSoundPoolMap2[fullminiclick], 1, 1, 1, 0, 1);
		}
	}

	public static void magneticField() {
		if (playSound) {
			mSoundPoolplay(mSoundPoolMap2[mag], 0.6f, 0.6f, 1, 0, 1);
		}
	}

	public static void checkpoint() {
		if (playSound) {
			mSoundPoolplay(mSoundPoolMap2[cp], 0.5f, 0.5f, 1, 0, 1);
		}
	}

	public static void powerup() {
		if (playSound) {
			mSoundPoolplay(mSoundPoolMap2[powerup], 0.5f, 0.5f, 1, 0, 1);
		}
	}

	public static void perfectscore() {
		if (playSound) {
			mSoundPoolplay(mSoundPoolMap2[diamond], 0.5f, 0.5f, 1, 0, 1);
		}
	}

	public static void tunnel() {
		if (playSound) {
			mSoundPoolplay(mSoundPoolMap2[tunnel], 0.5f, 0.5f, 1, 0, 1);
		}
	}

	/**
	 * The last coin plays coinfull (index +3) without vibration; earlier ones pick one of the
	 * first three coin sounds at random.
	 */
	public static void dinheiroIn(boolean ultima) {
		if (playVibrate&&!ultima)
			myVibratorServicevibrate(8);
		if (playSound) {
			if (ultima) {
				mSoundPoolplay(mSoundPoolMap2[dinheiro + 3], 0.6f, 0.6f, 1, 0,
						1);
			} else {
				int qual = (int) (Math.random() * 3);
				if (qual >= 2)
					qual = 2;
				mSoundPoolplay(mSoundPoolMap2[dinheiro + qual], 0.6f, 0.6f, 1,
						0, 1);
			}
		}
	}

	/**
	 * A crystal box plays hand2 at full volume with vibration 24; a plain box plays hand1 at 0.6
	 * with vibration 12.
	 */
	public static void box(boolean crystal) {
		if (playVibrate)
			if (crystal)
				myVibratorServicevibrate(24);
			else
				myVibratorServicevibrate(12);
		if (playSound) {
			if (crystal)
				mSoundPoolplay(mSoundPoolMap2[breakbox + 1], 1, 1, 1, 0, 1);
			else
				mSoundPoolplay(mSoundPoolMap2[breakbox], 0.6f, 0.6f, 1, 0, 1);
		}
	}

	public static void pick() {
		if (playSound) {
			mSoundPoolplay(mSoundPoolMap2[pick], 1f, 1f, 1, 0, 1);
		}
	}

	public static void cpbreak() {
		if (playSound) {
			mSoundPoolplay(mSoundPoolMap2[cpbreak], 1f, 1f, 1, 0, 1);
		}
	}
	
	
	public static void ready() {
		if (playSound) {
			mSoundPoolplay(mSoundPoolMap2[ready], 0.5f, 0.5f, 1, 0, 1);
		}
	}

}
