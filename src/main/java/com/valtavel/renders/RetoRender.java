package com.valtavel.renders;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import clases.Combo;
import clases.LigthingNegro;
import clases.Palabra;
import clases.Pulsador;
import clases.SiguienteTecla;
import clases.Tecla;
import clases.TextureLoader;

import com.valtavel.classicpianohero.Game;
import com.valtavel.config.PEngine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Challenge renderer, the same game as GameRender plus three modes selected by the song's reto:
 * RAYO, ACELERADOR and DOBLE.
 */
public class RetoRender implements GLSurfaceView.Renderer{
	
	// ---------------Variables
	//
	private long loopStart = 0, loopEnd = 0, loopRunTime = 0;
	/**
	 * Controla si el juego ha cargado todos recursos necesiatios para
	 * comenzar el juego, si es asi comenzara el juego
	 */
	boolean cargado = false;
	
	/**
	 * Controla que el juego haya sido iniciado
	 */
	boolean empezado = false;

	/**
	 * Controla que se acaba de pulsar la primera tecla y pemite el correcto
	 * funcionamiento
	 */
	boolean primeraVez = true;

	/**
	 * Controla si el juego se ha acabado debido a que se han acabado
	 * todas las teclas
	 */
	boolean acabado = false;

	// ---------------Clases
	//
	/**
	 * 
	 * Matriz que contiene todas las teclas
	 */
	Tecla teclas[][];

	/**
	 * 
	 * Vector que contiene la siguiente Tecla
	 */
	SiguienteTecla next[];

	/**
	 * Clase que controla el aspecto de la Pulsador
	 */
	Pulsador pulsador = new Pulsador();

	/**
	 * Clase que controla el aspecto de los combos
	 */
	Combo combo;

	/**
	 * Lista de palabras de feedback del jugador
	 */
	Palabra palabras[];

	// -----------------Enteros

	public int teclaActual = 0, teclasPulsadas = 0, palabraUsada = 0,
			contadorCombo = 0, notaActual = 0, vecesCambiado = 0;

	//	------------------Decimales
	//
	public double deltaTime = 0;
	
	/**
	 * Variable que controla que tecla se debe de pulsar en el tiempo indicado
	 * es tan simple como restarle $tempo cada vez que se ejecuta el juego y si
	 * resulta que esta variable es menor que la posicion en Y de la $pulsador
	 * entonces pulsas
	 */
	public float controlAPulsar = 0.0f;
	
	/**
	 * El tempo del juego, va cambiando dependiendo de la dificultad
	 */
	public float tempo = 0.025f;

	LigthingNegro rayo;
	
	public static final int RAYO=1;
	public static final int ACELERADOR=2;
	public static final int DOBLE=3;
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		// Until this is true, a touch only sets empezado. A recreated GL context re-runs this
		// method and restarts the game with the score reset.
		cargado = false;

		gl.glEnable(GL10.GL_TEXTURE_2D);

		gl.glClearDepthf(1.0f);

		gl.glEnable(GL10.GL_DEPTH_TEST);

		gl.glDepthFunc(GL10.GL_LEQUAL);
		// Encendemos el blending aditivo

		gl.glEnable(GL10.GL_BLEND);

		// The blending is additive: source and destination colours are summed.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);

		TextureLoader.loadTexture(gl, PEngine.ctx);

		inicializarJuego();

		Game.ponerPuntuacion();

		cargado = true;

		Game.lanzarToast();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		// World coordinates run from 0 to 4 on both axes whatever the screen size.
		gl.glOrthof(0, 4f, 0, 4f, -1f, 1f);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		try {
			// Pads the frame towards 16 ms. A 5 ms loop is followed by an 11 ms sleep.
			if (loopRunTime < 16) {
				Thread.sleep(16 - loopRunTime);
			}
		} catch (InterruptedException e) {
		}
		loopStart = System.currentTimeMillis();
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);
		// Takes effect at the next frame's glClear.
		gl.glClearColor(1, 1, 1, 0f);

		moverTeclas(gl);

		combo.draw(gl);

		dibujarPalabras(gl);

		pulsador.draw(gl);
		
		// Drawn after the pulsador so it appears on top. rayo is created in inicializarVariables,
		// before the first frame.
		if(PEngine.cancionSeleccionada.reto==RAYO)rayo.draw(gl);

		comprobarJuego(gl);
		
		// Applied after comprobarJuego, so it affects the next frame. It adds 0.00005 per frame,
		// which at 60 fps is 0.003 per second. Because tempo also lowers controlAPulsar, the
		// auto-press deadline speeds up with the keys.
		if(PEngine.cancionSeleccionada.reto==ACELERADOR)tempo += 0.00005f;
		
		loopEnd = System.currentTimeMillis();
		loopRunTime = loopEnd - loopStart;
	}
	
	/**
	 * Dibuja las palabras de feedback del usuario
	 * @param gl
	 */
	public void dibujarPalabras(GL10 gl) {
		for (Palabra p : palabras) {
			p.draw(gl);
		}
	}

	/**
	 * Scores the expected key by its distance to the pulsador and always plays the next note. It
	 * is synchronized because both touch handling and comprobarJuego call it.
	 */
	public synchronized void teclaPulsada() {

		if (!acabado) {
			float resta = pulsador.posY - (teclas[next[teclasPulsadas].lineaAsociada][next[teclasPulsadas].posLinea].posY);
			resta = Math.abs(resta);

			int suma = 0;
			Palabra.State estado = Palabra.State.GREAT;

			sonar();

			// For example, a distance of 0.1 gives AWESOME and extends the combo, while 0.5 gives
			// NORMAL and resets it.
			if (resta < 0.05f) {
				suma = PEngine.PERFECT;
				estado = Palabra.State.PERFECT;
				contadorCombo++;
			} else if (resta < 0.15f) {
				suma = PEngine.AWESOME;
				estado = Palabra.State.AWESOME;
				contadorCombo++;
			} else if (resta < 0.35f) {
				suma = PEngine.GREAT;
				estado = Palabra.State.GREAT;
				contadorCombo = 0;
			} else if (resta < 0.98f) {
				suma = PEngine.NORMAL;
				estado = Palabra.State.NORMAL;
				contadorCombo = 0;
			} else {
				suma = PEngine.MISS;
				estado = Palabra.State.MISS;
				contadorCombo = 0;
			}
			// Caps the combo count at 10.
			if (contadorCombo >= 11) {
				contadorCombo = 10;
			}

			palabras[palabraUsada].darValoresIniciales(
					next[teclasPulsadas].posLinea - 1.5f, estado);

			combo.darValoresIniciales(contadorCombo);

			// Reads combo.estado only after the combo has received the new count.
			PEngine.PUNTUACION += (combo.estado * suma);

			palabraUsada++;
			teclas[next[teclasPulsadas].lineaAsociada][next[teclasPulsadas].posLinea].estado = Tecla.State.GRIS;
			teclasPulsadas++;

			// Both indices wrap to the array sizes, 5 and 50.
			if (palabraUsada > 4)
				palabraUsada = 0;
			if (teclasPulsadas == 50)
				teclasPulsadas = 0;

			// Moves the auto-press deadline one unit further. An untouched key is scored once
			// controlAPulsar falls below pulsador.posY.
			controlAPulsar += 1f;

			Game.ponerPuntuacion();
		}
	}

	public synchronized void comprobarJuego(GL10 gl) {

		if ((controlAPulsar < pulsador.posY) && !primeraVez) {
			teclaPulsada();
		}

		if (notaActual >= PEngine.cancionSeleccionada.partitura.length
				&& !acabado) {
			finalizarJuego();
		}
	}

	public void finalizarJuego() {
		acabado = true;

		// Challenge scores are recorded through darPuntuacionReto, not darPuntuacion.
		PEngine.cancionSeleccionada.darPuntuacionReto(PEngine.PUNTUACION);
		
		((Activity) PEngine.ctx).runOnUiThread(new Runnable() {

			public void run() {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						Game.finalizarJuego();
					}
				}, 2500);

			}
		});

	}

	/**
	 * Keys are drawn before they are moved. A row below -2 is lifted 10 units with one random lane
	 * as the next expected key, and it stays white once the score's notes have all been queued.
	 */
	public void moverTeclas(GL10 gl) {
		int nuevaTecla = 0;
		boolean creada = false;
		if (!primeraVez) {
			controlAPulsar -= tempo;
		}
		for (int j = 0; j < 10; j++) {
			if (teclas[j][0].posY < -2) {
				creada = true;
				nuevaTecla = PEngine.random.nextInt(4);
			} else {
				creada = false;
			}
			for (int i = 0; i < 4; i++) {
				gl.glMatrixMode(GL10.GL_MODELVIEW);
				gl.glLoadIdentity();
				gl.glPushMatrix();
				gl.glTranslatef(teclas[j][i].posX, teclas[j][i].posY, 0);
				teclas[j][i].draw(gl);
				gl.glPopMatrix();

				if (empezado)
					teclas[j][i].posY -= tempo;

				if (creada) {
					teclas[j][i].posY += 10;
					teclas[j][i].estado = Tecla.State.BLANCA;

					if (nuevaTecla == i) {
						if (primeraVez) {
							// The first expected key starts the deadline one unit above itself.
							controlAPulsar = teclas[j][i].posY + 1f;
							primeraVez = false;
						}
						
						if(vecesCambiado<PEngine.cancionSeleccionada.partitura.length){
							teclas[j][i].estado = Tecla.State.NEGRA;
						} else {
							teclas[j][i].estado = Tecla.State.BLANCA;
						}
						
						vecesCambiado++;

						next[teclaActual].lineaAsociada = j;
						next[teclaActual].posLinea = i;

						teclaActual++;

						if (teclaActual >= 50)
							teclaActual = 0;
					}
				}
			}
		}
	}

	/**
	 * Touches before loading finishes, or before the game starts, only set empezado. A hit needs y
	 * in the pulsador band, the expected key within one unit of pulsador.posY, and x in its lane.
	 */
	public synchronized void onTouchEvent(float x, float y) {
		if (empezado && cargado) {
			if ((y >= pulsador.posY * PEngine.h1 && y <= (pulsador.posY * PEngine.h1)
					+ PEngine.h1)
					&& (((teclas[next[teclasPulsadas].lineaAsociada][next[teclasPulsadas].posLinea].posY) > pulsador.posY && (teclas[next[teclasPulsadas].lineaAsociada][next[teclasPulsadas].posLinea].posY) < pulsador.posY + 1f) || ((teclas[next[teclasPulsadas].lineaAsociada][next[teclasPulsadas].posLinea].posY)
							+ 1f > pulsador.posY && (teclas[next[teclasPulsadas].lineaAsociada][next[teclasPulsadas].posLinea].posY) < pulsador.posY))) {
				if ((next[teclasPulsadas].posLinea * PEngine.w1 < x)
						&& (next[teclasPulsadas].posLinea * PEngine.w1
								+ PEngine.w1 > x)) {
					teclaPulsada();
				}
			}
		} else {
			empezado = true;
		}
	}

	/**
	 * Inicializa la clase Juego de manera global, hay muchas cosas que depende
	 * de factores que estan fuera del juego, como el sonido, teclas...
	 */
	public void inicializarVariables() {

		teclas = new Tecla[10][4];

		next = new SiguienteTecla[50];

		palabras = new Palabra[5];

		combo = new Combo();

		acabado = false;

		primeraVez = true;
		
		controlAPulsar = 0;
		teclasPulsadas = 0;
		teclaActual = 0;
		contadorCombo = 0;
		vecesCambiado = 0;

		notaActual = 0;

		// Difficulty -1 halves the tempo and 0 divides it by 1.5, so a tempo of 0.03 becomes 0.015
		// or 0.02.
		switch (PEngine.DIFICULTAD) {
		case -1:
			tempo = PEngine.cancionSeleccionada.tempo / 2f;
			break;

		case 0:
			tempo = PEngine.cancionSeleccionada.tempo / 1.5f;
			break;
			
		default:
			tempo = PEngine.cancionSeleccionada.tempo;
			break;
		}

		PEngine.PUNTUACION = 0;

		rayo = new LigthingNegro();
		
		inicializarTeclas();

		inicializarSiguienteTecla();

		inicializarPalabras();
	}

	/**
	 * Inicializa toda la lista de palabras
	 */
	public void inicializarPalabras() {
		for (int i = 0; i<5; i++) {
			palabras[i] = new Palabra();
		}
	}

	/**
	 * # Funcion inicializarJuego # Inicializa todas las partes del juego y las
	 * deja listas para empezar
	 * */
	public void inicializarJuego() {  
		
		inicializarVariables();
		
		// Doubling happens after the difficulty scaling. For example, 0.03 at difficulty 0 becomes
		// 0.02, then 0.04.
		if(PEngine.cancionSeleccionada.reto==DOBLE) tempo = tempo*2;
	}

	private void inicializarSiguienteTecla() {
		for (int i = 0; i < 50; i++) {
			next[i] = new SiguienteTecla();
		}
	}

	private void inicializarTeclas() {
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 4; j++) {
				teclas[i][j] = new Tecla(i, j);
			}
		}
	}

	private void sonar() {

		PEngine.cancionSeleccionada.sonar(notaActual);

		notaActual++;
	}
}
