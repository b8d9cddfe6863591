/*
 * Static game state shared by all screens. inicializar reloads difficulty and sound from the
 * preferences and recomputes the world unit size from the display. It builds the SoundPool only on
 * the first call. tocar and the game read these statics, so they need at least one inicializar
 * call first.
 */
package com.valtavel.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.Display;
import android.view.WindowManager;

import clases.Song;

import com.valtavel.classicpianohero.R;
import com.google.android.gms.ads.AdRequest;

import java.util.Random;

/**
 * Estado estático del juego. inicializar lo prepara al crear cada pantalla y deja como está el
 * estado de la partida: MODO, PUNTUACION, TOTAL_ESTRELLAS y cancionSeleccionada.
 */
public class PEngine {

	public static Context ctx;
	public static SharedPreferences sp;
	public static SharedPreferences.Editor editor;

	public static int DIFICULTAD = 0;
	public static boolean SONIDO = true;
	//0 tour, 1 retos, -1 villancicos
	public static int MODO = 0;
	public static int PUNTUACION = 0;
	public static int TOTAL_ESTRELLAS = 0;
	public static Song cancionSeleccionada;

	//Puntos por tecla
	public static final int PERFECT = 100, AWESOME = 75, GREAT = 50, NORMAL = 25, MISS = 0;

	public static Random random;
	public static Display display;
	//Alto y ancho de una unidad del mundo (0 a 4) en pixeles
	public static float h1, w1;

	public static SoundPool spl;
	//soundIds[i] suena la nota i de una partitura
	public static int[] soundIds;
	private static int sonidoTecla;
	private static final int[] notas = {R.raw.nota0, R.raw.nota1, R.raw.nota2, R.raw.nota3, R.raw.nota4, R.raw.nota5,
		R.raw.nota6, R.raw.nota7, R.raw.nota8, R.raw.nota9, R.raw.nota10, R.raw.nota11};

	public static void inicializar(Context c) {
		ctx = c;
		sp = c.getSharedPreferences("classicpianohero", Context.MODE_PRIVATE);
		editor = sp.edit();
		DIFICULTAD = sp.getInt("dificultadnado", 0);
		SONIDO = sp.getBoolean("puntuacionacozocosonido", true);

		display = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// A 320 by 480 display gives w1 = 80 and h1 = 120.
		h1 = display.getHeight() / 4f;
		w1 = display.getWidth() / 4f;
		random = new Random();

		//Los sonidos se cargan una sola vez
		if (spl == null) {
			spl = new SoundPool.Builder().setMaxStreams(10).build();
			soundIds = new int[notas.length];
			for (int i = 0; i < notas.length; i++) {
				// Ids are stored in notas order. SoundPool loads asynchronously, so a play that
				// comes before loading finishes makes no sound.
				soundIds[i] = spl.load(c, notas[i], 1);
			}
			sonidoTecla = spl.load(c, R.raw.click, 1);
		}
	}

	public static void tocar() {
		if (SONIDO) {
			// One click at full volume on both channels, priority 1, no loop, normal rate.
			spl.play(sonidoTecla, 1f, 1f, 1, 0, 1.0f);
		}
	}

	public static AdRequest pedirAnuncio() {
		return new AdRequest.Builder().build();
	}
}
