package com.valtavel.renders;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import clases.Combo;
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
 * Renderer for a normal song: a 10 by 4 grid of keys scrolls down past the pulsador. The expected
 * keys are queued in a 50-slot ring (next), and feedback words use a 5-slot ring.
 */
public class GameRender implements GLSurfaceView.Renderer {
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

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		// Until this is true, a touch only sets empezado. onSurfaceCreated also runs again
		// whenever the GL context is recreated, and that restarts the game and resets the score.
		cargado = false;

		gl.glEnable(GL10.GL_TEXTURE_2D);

		gl.glClearDepthf(1.0f);

		gl.glEnable(GL10.GL_DEPTH_TEST);

		gl.glDepthFunc(GL10.GL_LEQUAL);
		// Encendemos el blending aditivo

		gl.glEnable(GL10.GL_BLEND);

		// The blending is additive: source and destination colours are summed, not mixed by alpha.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);

		// Textures are loaded before inicializarJuego builds the objects that draw with them.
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

		// World coordinates run from 0 to 4 on both axes whatever the screen size, so positions
		// such as posY and the 1-unit hit windows are screen-independent.
		gl.glOrthof(0, 4f, 0, 4f, -1f, 1f);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		try {
			// Pads the frame towards 16 ms (about 60 fps). If the last measured loop took 5 ms,
			// this sleeps 11 ms.
			if (loopRunTime < 16) {
				Thread.sleep(16 - loopRunTime);
			}
		} catch (InterruptedException e) {
		}
		loopStart = System.currentTimeMillis();
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_COLOR_BUFFER_BIT);
		// The clear colour set here is used by the next frame's glClear.
		gl.glClearColor(1, 1, 1, 0f);

		moverTeclas(gl);

		combo.draw(gl);

		dibujarPalabras(gl);

		pulsador.draw(gl);

		// Runs after moverTeclas so the auto-scoring check sees the positions moved this frame.
		comprobarJuego(gl);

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
	 * Scores the key at next[teclasPulsadas] by its distance to the pulsador. Every call plays the
	 * next note, even a MISS. It is synchronized because both onTouchEvent and comprobarJuego
	 * reach it.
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

			// Lanes 0 to 3 place the word at x offsets from -1.5 to 1.5.
			palabras[palabraUsada].darValoresIniciales(
					next[teclasPulsadas].posLinea - 1.5f, estado);

			combo.darValoresIniciales(contadorCombo);

			// Reads combo.estado only after the combo has received the new count.
			PEngine.PUNTUACION += (combo.estado * suma);

			palabraUsada++;
			teclas[next[teclasPulsadas].lineaAsociada][next[teclasPulsadas].posLinea].estado = Tecla.State.GRIS;
			teclasPulsadas++;

			// Both indices wrap to match the array sizes: 5 words and 50 queued keys.
			if (palabraUsada > 4)
				palabraUsada = 0;
			if (teclasPulsadas == 50)
				teclasPulsadas = 0;

			// Moves the auto-press deadline one unit further. A key that is not touched before
			// controlAPulsar drops below pulsador.posY is scored by comprobarJuego.
			controlAPulsar += 1f;

			Game.ponerPuntuacion();
		}
	}

	public synchronized void comprobarJuego(GL10 gl) {

		if ((controlAPulsar < pulsador.posY) && !primeraVez) {
			teclaPulsada();
		}

		// The game ends once as many notes have sounded as the score has. acabado stops a second
		// call.
		if (notaActual >= PEngine.cancionSeleccionada.partitura.length
				&& !acabado) {
			finalizarJuego();
		}
	}

	/**
	 * Called on the render thread. A Handler needs a Looper thread, so the delay is posted from
	 * the UI thread. This requires PEngine.ctx to be an Activity.
	 */
	public void finalizarJuego() {
		acabado = true;

		PEngine.cancionSeleccionada.darPuntuacion(PEngine.PUNTUACION);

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
	 * Keys are drawn before they are moved, so each frame shows the previous position. A row whose
	 * column 0 falls below -2 is lifted 10 units, and one random lane becomes the new expected
	 * key.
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
							// After that, controlAPulsar falls by tempo every frame.
							controlAPulsar = teclas[j][i].posY + 1f;
							primeraVez = false;
						}
						
						// Once every note of the score has been queued, lifted rows stay white.
						// They are still recorded in next.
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
	 * Any touch before loading finishes, or before the game starts, only sets empezado. A hit
	 * needs y inside the pulsador band, the expected key within one unit of pulsador.posY, and x
	 * inside that key's lane.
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

		// The sizes 10, 4, 50 and 5 are repeated as literals in the loops and wrap checks, so they
		// must change together.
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

		// Difficulty -1 halves the song tempo and 0 divides it by 1.5. For example, 0.03 becomes
		// 0.015 or 0.02; any other value keeps 0.03.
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

	/**
	 * notaActual counts scored keys, including misses, and drives the end-of-game check.
	 */
	private void sonar() {

		PEngine.cancionSeleccionada.sonar(notaActual);

		notaActual++;
	}
}
