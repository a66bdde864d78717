package com.cysalia.marcelo.voxelroad;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cysalia.marcelo.voxelroad.game.MRenderer;
import com.cysalia.marcelo.voxelroad.game.Player;
import com.cysalia.marcelo.voxelroad.menus.Dialogs;
import com.cysalia.marcelo.voxelroad.menus.Telas;
import com.cysalia.marcelo.voxelroad.utils.PoolCaixa;
import com.cysalia.marcelo.voxelroad.utils.SpriteAux;
import com.cysalia.marcelo.voxelroad.utils.Stats;
import com.threed.jpct.FrameBuffer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host example: MainActivity under Robolectric, with this class doing the GL thread's part.
 * Reads commands (frames N, down/move/up/tap X Y, back, key NAME down|up, pause, resume, restart) and
 * prints, after each, the screen, the dialog and the strings of the last displayed frame, in play
 * the ship's state, then the activities started, the toasts shown, the activity finishing and the
 * game ending the process.
 * Run: java ... com.cysalia.marcelo.voxelroad.Host commands.txt (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.ShadowGLView.class)
public class Host {

	/** GLSurfaceView without its GL thread: keeps the renderer and the queued events. */
	@Implements(GLSurfaceView.class)
	public static class ShadowGLView extends ShadowSurfaceView {
		/**
		 * Held so the host drives onSurfaceCreated, onSurfaceChanged and onDrawFrame itself.
		 */
		GLSurfaceView.Renderer renderer;
		/**
		 * Filled from the main thread and drained by frames(). Both sides take the lock.
		 */
		final Queue<Runnable> eventos = new LinkedList<Runnable>();

		@Implementation
		protected void setRenderer(GLSurfaceView.Renderer r) {
			renderer = r;
		}

		@Implementation
		protected void queueEvent(Runnable r) {
			synchronized (eventos) {
				eventos.add(r);
			}
		}

		/**
		 * There is no GL thread to pause or resume, so MainActivity's calls do nothing.
		 */
		@Implementation
		protected void onPause() {
		}

		@Implementation
		protected void onResume() {
		}
	}

	/** The device's GL: answers a version and an extension list, ignores everything else. */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, m, args) -> {
				// GL_VERSION gets "OpenGL ES 2.0". Any other name gets the extension list.
				if (m.getName().equals("glGetString"))
					return (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "GL_OES_depth24";
				Class<?> t = m.getReturnType();
				// Every other call returns 0, false or null. Draw calls do nothing, and glGetError
				// reports no error.
				return t == int.class ? 0 : t == boolean.class ? false : null;
			});

	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	private ShadowGLView gl;
	private View view;
	private int toasts;
	private boolean avisouFim;
	/** Set when the game calls System.exit, which the host turns into an exception and a line. */
	private static volatile boolean saiuProcesso;
	private boolean avisouSaida;
	private long downTime;

	public static void main(String[] args) throws Exception {
		// Passed as a property, since JUnitCore builds Host itself and passes no arguments.
		System.setProperty("host.commands", args[0]);
		// Kept before run() swaps System.out for System.err.
		PrintStream out = System.out;
		Result r = new JUnitCore().run(Host.class);
		for (Failure f : r.getFailures())
			out.println("host failed: " + f.getTrace());
		out.flush();
		// Exit status 1 on any failure. Host's own exit is never blocked.
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		PrintStream out = System.out;
		// The game's own console lines go to stderr, so stdout holds only the host's report.
		System.setOut(System.err);
		try {
			start();
			for (String linha : Files.readAllLines(Paths.get(System.getProperty("host.commands")))) {
				// # starts a comment, and blank lines are skipped.
				linha = linha.replaceAll("#.*", "").trim();
				if (linha.isEmpty()) continue;
				out.println("> " + linha);
				for (String s : run(linha)) out.println(s);
			}
		} finally {
			System.setOut(out);
		}
	}

	/** Builds MainActivity and gives its renderer a surface, as a device would. */
	public void start() {
		barraSaida();
		// Cleared on each start, so a restart reports finished and exit again.
		saiuProcesso = avisouFim = avisouSaida = false;
		Context c = org.robolectric.RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reported as connected Wi-Fi, so code that checks the network finds one.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Every media source reports 500 ms and no prepare delay, so sounds load under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// setup() runs onCreate through onResume, as at launch.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The content view's first child is the MSurfaceView passed to setContentView.
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		gl = Shadow.extract(view);
		// Touch coordinates in commands are in this 800x480 surface.
		gl.renderer.onSurfaceCreated(GL, null);
		gl.renderer.onSurfaceChanged(GL, 800, 480);
	}

	/**
	 * The next start: the activity is destroyed and a new MainActivity built in the same process,
	 * as Android does when the app is opened again; preferences and files are kept.
	 */
	public void restart() {
		// Events still queued on the old view are never run, since start() takes the new view's
		// shadow.
		controller.pause().stop().destroy();
		start();
	}

	/**
	 * The game's own System.exit throws instead (its frame catches it), so the host goes on. Java 17
	 * allows this; a later Java without -Djava.security.manager=allow refuses, and the exit ends the run.
	 */
	static void barraSaida() {
		// Installed once. Later starts keep the first manager.
		if (System.getSecurityManager() != null) return;
		try {
			System.setSecurityManager(new SecurityManager() {
				// Every other permission is granted, so only exits are affected.
				@Override
				public void checkPermission(java.security.Permission p) {
				}

				@Override
				public void checkPermission(java.security.Permission p, Object contexto) {
				}

				@Override
				public void checkExit(int status) {
					// Blocked only when a game class is on the stack. Exits from Host alone, as in
					// main, pass.
					for (StackTraceElement e : Thread.currentThread().getStackTrace())
						if (e.getClassName().startsWith("com.cysalia.marcelo.voxelroad.")
								&& !e.getClassName().startsWith(Host.class.getName())) {
							saiuProcesso = true;
							throw new SecurityException("System.exit(" + status + ")");
						}
				}
			});
		} catch (UnsupportedOperationException e) {
			System.err.println("host: System.exit cannot be intercepted on this Java");
		}
	}

	/** Runs one command and returns the lines it reports. */
	public List<String> run(String comando) {
		// A command missing X, Y or the key direction throws ArrayIndexOutOfBoundsException and
		// ends the run.
		String[] p = comando.trim().split("\\s+");
		switch (p[0]) {
			case "frames": frames(Integer.parseInt(p[1])); break;
			case "down": toque(MotionEvent.ACTION_DOWN, p); break;
			case "move": toque(MotionEvent.ACTION_MOVE, p); break;
			case "up": toque(MotionEvent.ACTION_UP, p); break;
			case "tap":
				// One frame between down and up, so the renderer sees the press.
				toque(MotionEvent.ACTION_DOWN, p);
				frames(1);
				toque(MotionEvent.ACTION_UP, p);
				break;
			case "back": activity.onBackPressed(); break;
			case "key":
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + p[1]);
				activity.dispatchKeyEvent(new KeyEvent(p[2].equals("down") ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code));
				break;
			case "pause": controller.pause(); break;
			case "resume": controller.resume(); break;
			case "restart": restart(); break;
			default: throw new IllegalArgumentException("unknown command: " + comando);
		}
		// Main-thread work posted by the command runs before the report.
		shadowOf(Looper.getMainLooper()).idle();
		return relatorio();
	}

	/** Each frame: the queued events, onDrawFrame, then the main looper; at least 16 ms apiece. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			// A frame shorter than 16 ms sleeps for the rest of it, so the looper clock always
			// advances at least 16 ms.
			long ini = System.nanoTime();
			while (true) {
				Runnable r;
				synchronized (gl.eventos) {
					// Polled one at a time and run outside the lock, so events queued while
					// running also run in this frame.
					r = gl.eventos.poll();
				}
				if (r == null) break;
				r.run();
			}
			gl.renderer.onDrawFrame(GL);
			long ms = (System.nanoTime() - ini) / 1000000;
			if (ms < 16) {
				try {
					Thread.sleep(16 - ms);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				ms = 16;
			}
			// The main looper advances by the frame's length, so posted delays track the frames.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		}
	}

	private void toque(int acao, String[] p) {
		long agora = SystemClock.uptimeMillis();
		// The press time is kept, so later moves and the up belong to the same gesture.
		if (acao == MotionEvent.ACTION_DOWN) downTime = agora;
		MotionEvent e = MotionEvent.obtain(downTime, agora, acao, Float.parseFloat(p[1]), Float.parseFloat(p[2]), 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** The screen, the dialog and the strings drawn, then what was started, shown or finished. */
	public List<String> relatorio() {
		List<String> linhas = new ArrayList<String>();
		// fb is null before the surface exists, and is then reported as [].
		FrameBuffer fb = ReflectionHelpers.getStaticField(MRenderer.class, "fb");
		linhas.add("screen=" + nome(Telas.class, Telas.id, "GAME") + " dialog=" + nome(Dialogs.class, Dialogs.qual, "none")
				+ " text=" + (fb == null ? "[]" : fb.getDisplayedStrings()));
		// Telas.id -1 is play, and only then is the ship line added.
		if (Telas.id == -1 && MRenderer.player != null) linhas.add(nave(MRenderer.player));
		// getNextStartedActivity consumes each intent, so each one is reported once.
		for (Intent in; (in = shadowOf(activity).getNextStartedActivity()) != null; )
			linhas.add("started: " + descreve(in));
		List<Toast> lista = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts();
		// toasts counts those already reported, so only new ones are listed.
		for (; toasts < lista.size(); toasts++)
			linhas.add("toast: " + ReflectionHelpers.getField(Shadow.extract(lista.get(toasts)), "text"));
		// Reported once per start.
		if (activity.isFinishing() && !avisouFim) {
			avisouFim = true;
			linhas.add("finished");
		}
		if (saiuProcesso && !avisouSaida) {
			avisouSaida = true;
			linhas.add("exit");
		}
		return linhas;
	}

	/** In play: the ship's row and lane, height over the floor, speed, boxes in play, deaths on this level, power-ups and state. */
	static String nave(Player p) {
		StringBuilder s = new StringBuilder(String.format(Locale.ROOT, "ship: row=%d slot=%d height=%.1f speed=%.0f boxes=%d deaths=%d",
				linha(p), 3 + (int) Math.floor((p.posjPCT.x + SpriteAux.largurablocos / 2) / SpriteAux.largurablocos), altura(p),
				p.velocidade_frente, caixas(), Stats.mortesfaseatual));
		boolean flap = ReflectionHelpers.getStaticField(Player.class, "allowFlapJump");
		boolean duplo = ReflectionHelpers.getStaticField(Player.class, "allowDoubleJump");
		if (flap || duplo) s.append(flap ? " flap" : " double-jump");
		if (p.turbo) s.append(" turbo");
		if (p.atirador != 0) s.append(" shooter");
		if (p.wasintunnel) s.append(" in-tunnel");
		if (p.morreu) s.append(" exploded");
		if (p.caiu) s.append(" fell");
		if (p.out_of_fuel) s.append((Boolean) ReflectionHelpers.getField(p, "congelou") ? " frozen" : " out-of-fuel");
		if (p.finishou) s.append(" finished");
		return s.toString();
	}

	/** The ship's row, its height over the floor (0 on the floor), and the boxes in play. */
	static int linha(Player p) {
		return (int) Math.floor(p.posjPCT.z / SpriteAux.comprimentoblocos);
	}

	static float altura(Player p) {
		// y 0.3 is the floor and smaller y is higher, so a rising ship gives a positive height.
		return 0.3f - p.posjPCT.y;
	}

	static int caixas() {
		return PoolCaixa.listaativae.size + PoolCaixa.listaativad.size;
	}

	/** The upper-case static int of c whose value is v (the registry's constants), else vazio. */
	static String nome(Class<?> c, int v, String vazio) {
		// -1 means none: no screen is GAME, and no dialog is "none".
		if (v == -1) return vazio;
		for (Field f : c.getFields()) {
			try {
				// When values repeat, the first match in getFields order wins, and that order is
				// unspecified.
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class && f.getName().equals(f.getName().toUpperCase())
						&& !f.getName().equals("EMPTY") && f.getInt(null) == v)
					return f.getName();
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		// With no matching constant, the bare number is returned.
		return "" + v;
	}

	static String descreve(Intent in) {
		// An intent without an action shows its component instead. Extras that are intents are
		// described in braces.
		StringBuilder s = new StringBuilder(in.getAction() == null ? "" + in.getComponent() : in.getAction());
		if (in.getData() != null) s.append(' ').append(in.getData());
		if (in.getExtras() != null)
			for (String k : in.getExtras().keySet()) {
				Object v = in.getExtras().get(k);
				s.append(' ').append(k).append('=').append(v instanceof Intent ? "{" + descreve((Intent) v) + "}" : v);
			}
		return s.toString();
	}
}
