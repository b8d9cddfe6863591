/*
 * Plays games end to end under Robolectric. jugar opens a song from Menu through its list, starts
 * Game and gives its renderer a GL10 that only counts draws. The tests then call onDrawFrame by
 * hand to move the keys, and send touches at world positions. They cover a full song, a miss, the
 * three challenge kinds, timing and combo rules, percentage and stars per difficulty, and the
 * results screen.
 */
package com.valtavel.renders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import clases.Combo;
import clases.Palabra;
import clases.Song;
import clases.Tecla;

import com.valtavel.classicpianohero.Game;
import com.valtavel.classicpianohero.Menu;
import com.valtavel.classicpianohero.Puntuacion;
import com.valtavel.classicpianohero.R;
import com.valtavel.classicpianohero.Songselect;
import com.valtavel.config.PEngine;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JuegoTest {

	/**
	 * Number of glDrawArrays calls; a test resets it before the frame it measures.
	 */
	int dibujos;
	// Robolectric no tiene driver GL: este GL10 no hace nada y cuenta los glDrawArrays.
	GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, a) -> {
		if (m.getName().equals("glDrawArrays")) dibujos++;
		// Methods that return int get 0, so unboxing cannot fail; all the others get null.
		return m.getReturnType() == int.class ? 0 : null;
	});

	/** Abre la lista del modo desde Menu, toca la fila y arranca Game con el render ya creado. */
	Game jugar(int modo, int fila) {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(modo == 0 ? R.id.tour : modo == 1 ? R.id.retos : R.id.villancicos).performClick();
		Songselect lista = Robolectric.buildActivity(Songselect.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		lista.listView.getAdapter().getView(fila, null, lista.listView).performClick();
		Game game = Robolectric.buildActivity(Game.class, shadowOf(lista).getNextStartedActivity()).setup().get();
		GameView vista = game.findViewById(R.id.juego);
		(vista.render != null ? vista.render : vista.render2).onSurfaceCreated(gl, null);
		return game;
	}

	void tocar(Game game, float x, float y) {
		// Converts world units to pixels. y is flipped because touch y grows downward while world
		// y grows upward: with h1 = 120 on a 480-pixel display, world y 1 becomes pixel 360.
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * PEngine.w1, PEngine.display.getHeight() - y * PEngine.h1, 0));
	}

	Tecla esperada(GameRender r) {
		// next holds the keys in playing order, and teclasPulsadas is the index of the next one to
		// hit; its line and slot pick the key out of teclas.
		return r.teclas[r.next[r.teclasPulsadas].lineaAsociada][r.next[r.teclasPulsadas].posLinea];
	}

	/** Dibuja hasta que la tecla esperada llega a la barra. */
	void hastaLaBarra(GameRender r) {
		do {
			r.onDrawFrame(gl);
		} while (r.primeraVez || esperada(r).posY - r.pulsador.posY >= 0.03f);
	}

	@Test
	public void cancionNormalHastaElFinal() {
		Game game = jugar(0, 1);
		GameRender r = ((GameView) game.findViewById(R.id.juego)).render;
		r.onSurfaceChanged(gl, 320, 470);
		TextView marcador = game.findViewById(R.id.puntuacion);
		tocar(game, 2, 2);
		// Tres aciertos y el contexto GL se recrea: la partida vuelve a empezar sin el combo
		for (int nota = 0; nota < 3; nota++) {
			hastaLaBarra(r);
			tocar(game, r.next[r.teclasPulsadas].posLinea + 0.5f, 1);
		}
		r.onSurfaceCreated(gl, null);
		assertEquals("0", marcador.getText().toString());
		assertEquals(game.getString(R.string.minituto), ShadowToast.getTextOfLatestToast());
		// Cleared so the note counts below cover only the full run.
		shadowOf(PEngine.spl).clearPlayed();

		for (int nota = 0; nota < PEngine.cancionSeleccionada.partitura.length; nota++) {
			hastaLaBarra(r);
			assertEquals(Tecla.State.NEGRA, esperada(r).estado);
			int antes = PEngine.PUNTUACION;
			tocar(game, r.next[r.teclasPulsadas].posLinea + 0.5f, 1);
			assertTrue(PEngine.PUNTUACION > antes);
			assertEquals(Integer.toString(PEngine.PUNTUACION), marcador.getText().toString());
		}
		r.onDrawFrame(gl);
		// Estrellita: 24 teclas, todas PERFECT, con el combo que crece hasta x10
		assertEquals(10400, PEngine.PUNTUACION);
		// nota0 is heard 3 times and nota4 5 times, so each hit plays its own note through
		// soundIds.
		assertEquals(3, shadowOf(PEngine.spl).getResourcePlaybacks(R.raw.nota0).size());
		assertEquals(5, shadowOf(PEngine.spl).getResourcePlaybacks(R.raw.nota4).size());
		// Saved under "puntuacionaco" + song id + difficulty, here id 2 at difficulty 0.
		assertEquals(10400, PEngine.sp.getInt("puntuacionaco20", 0));

		// Results open 2500 ms after the end: nothing at 2499 ms, Puntuacion one millisecond
		// later.
		ShadowLooper.idleMainLooper(2499, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(game).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(Puntuacion.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fallo() {
		Game game = jugar(0, 0);
		GameRender r = ((GameView) game.findViewById(R.id.juego)).render;
		tocar(game, 2, 2);
		hastaLaBarra(r);
		Tecla tecla = esperada(r);
		// (posLinea + 1) % 4 picks the next line over, wrapping 3 to 0, so the touch misses.
		tocar(game, (r.next[0].posLinea + 1) % 4 + 0.5f, 1);
		// A touch on the wrong line neither counts the key nor moves on.
		assertEquals(0, r.teclasPulsadas);

		while (r.teclasPulsadas == 0) r.onDrawFrame(gl);
		assertTrue(tecla.posY < r.pulsador.posY);
		assertEquals(Palabra.State.MISS, r.palabras[0].estado);
		assertEquals(0, PEngine.PUNTUACION);
		assertEquals(1, r.notaActual);
	}

	@Test
	public void retos() {
		// DOBLE: el doble del tempo de la misma canción en GameRender
		RetoRender doble = ((GameView) jugar(1, 2).findViewById(R.id.juego)).render2;
		GameRender normal = new GameRender();
		normal.inicializarJuego();
		assertEquals(2 * normal.tempo, doble.tempo, 1e-6f);
		dibujos = 0;
		doble.onDrawFrame(gl);
		// Draws per frame of a challenge without the bolt, the baseline for RAYO below.
		int sinRayo = dibujos;

		// ACELERADOR: más rápido en cada frame
		RetoRender acelerador = ((GameView) jugar(1, 1).findViewById(R.id.juego)).render2;
		float tempo = acelerador.tempo;
		for (int i = 0; i < 3; i++) {
			acelerador.onDrawFrame(gl);
			assertTrue(acelerador.tempo > tempo);
			tempo = acelerador.tempo;
		}

		// RAYO: dibuja además el rayo
		Game game = jugar(1, 0);
		RetoRender rayo = ((GameView) game.findViewById(R.id.juego)).render2;
		dibujos = 0;
		rayo.onDrawFrame(gl);
		// RAYO draws exactly one extra quad.
		assertEquals(sinRayo + 1, dibujos);

		// Resultado: 3 estrellas desde la mitad del máximo (28 teclas: 100 * 125 - 30 % = 8750), si no 0
		PEngine.PUNTUACION = 4374;
		rayo.finalizarJuego();
		// Half of 8750 is 4375, so 4374 earns no stars.
		assertEquals(0, PEngine.cancionSeleccionada.estrellas);
		PEngine.cancionSeleccionada.darPuntuacionReto(4375);
		assertEquals(3, PEngine.cancionSeleccionada.estrellas);
		// Una partida peor no baja el mejor, y la siguiente no lo pisa
		PEngine.cancionSeleccionada.darPuntuacionReto(4000);
		PEngine.cancionSeleccionada.darPuntuacionReto(4200);
		// The best challenge score is kept under "puntuacionaco" + id + DIFICULTAD, and 4000 or
		// 4200 after 4375 do not replace it.
		assertEquals(4375, PEngine.sp.getInt("puntuacionaco" + PEngine.cancionSeleccionada.id + PEngine.DIFICULTAD, 0));
	}

	@Test
	public void reglas() {
		Game game = jugar(0, 0);
		GameRender r = ((GameView) game.findViewById(R.id.juego)).render;
		// Offsets from the bar and the rating each must give: 0.04 above is PERFECT, 0.1 below is
		// AWESOME, then 0.3 GREAT, 0.9 NORMAL and a full unit MISS.
		float[] distancias = {0.04f, -0.1f, 0.3f, 0.9f, 1f};
		Palabra.State[] estados = {Palabra.State.PERFECT, Palabra.State.AWESOME, Palabra.State.GREAT, Palabra.State.NORMAL, Palabra.State.MISS};
		// El segundo acierto seguido va por x2; GREAT corta el combo
		int[] sumas = {100, 150, 50, 25, 0};
		for (int i = 0; i < 5; i++) {
			int antes = PEngine.PUNTUACION;
			esperada(r).posY = r.pulsador.posY + distancias[i];
			// teclaPulsada rates the expected key where it stands and adds its points: the second
			// hit is AWESOME, 75 at x2, which gives 150.
			r.teclaPulsada();
			assertEquals(estados[i], r.palabras[i].estado);
			assertEquals(sumas[i], PEngine.PUNTUACION - antes);
		}

		Combo combo = new Combo();
		int[] cuentas = {1, 2, 3, 4, 5, 10};
		int[] multiplicadores = {Combo.x1, Combo.x2, Combo.x3, Combo.x3, Combo.x5, Combo.x10};
		for (int i = 0; i < cuentas.length; i++) {
			// The multiplier follows the hit count: 1, 2 and 3 give x1, x2 and x3, 4 stays at x3,
			// 5 gives x5 and 10 gives x10.
			combo.darValoresIniciales(cuentas[i]);
			assertEquals(multiplicadores[i], combo.estado);
		}

		// Himno: 31 teclas, máximo ideal 100 * (5 * 31 - 15), menos el descuento de cada dificultad
		Song himno = PEngine.cancionSeleccionada;
		int[] descuentos = {50, 30, 15, 5, 0};
		for (int d = -1; d <= 3; d++) {
			PEngine.DIFICULTAD = d;
			// Difficulty 0 takes off 30 %: 14000 - 4200 = 9800, so 6860 is the lowest score with 3
			// stars and 6859 gets 2.
			long maximo = 14000 - 14000 * descuentos[d + 1] / 100;
			himno.puntuacion = (int) maximo;
			assertEquals(100, himno.devolverPorcentaje());
			himno.puntuacion = (int) (70 * maximo / 100);
			assertEquals(3, himno.devolverEstrellas());
			himno.puntuacion--;
			assertEquals(2, himno.devolverEstrellas());
		}
		himno.puntuacion = 28000;
		// The percentage is capped: twice the difficulty 3 maximum still reports 100.
		assertEquals(100, himno.devolverPorcentaje());

		PEngine.DIFICULTAD = 0;
		himno.puntuacion = 0;
		himno.darPuntuacion(5000);
		himno.darPuntuacion(3000);
		himno.darPuntuacion(4000);
		// darPuntuacion keeps only the best, so 3000 and 4000 after 5000 leave 5000 under id 1 at
		// difficulty 0.
		assertEquals(5000, PEngine.sp.getInt("puntuacionaco10", 0));
	}

	View boton(Puntuacion p, int texto) {
		ArrayList<View> vistas = new ArrayList<View>();
		// Finds a view by its visible label and takes the first match.
		p.getWindow().getDecorView().findViewsWithText(vistas, p.getString(texto), View.FIND_VIEWS_WITH_TEXT);
		return vistas.get(0);
	}

	int imagen(Puntuacion p, int id) {
		return shadowOf(((ImageView) p.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void resultados() {
		Game game = jugar(0, 1);
		// Estrellita a dificultad 0: máximo 7350, y 55 % da dos estrellas
		PEngine.PUNTUACION = 4043;
		((GameView) game.findViewById(R.id.juego)).render.finalizarJuego();
		Puntuacion p = Robolectric.buildActivity(Puntuacion.class).setup().get();
		assertEquals("Estrellita", ((TextView) p.findViewById(R.id.nombre)).getText().toString());
		assertEquals("4043", ((TextView) p.findViewById(R.id.score)).getText().toString());
		assertEquals("Mejor: 4043", ((TextView) p.findViewById(R.id.bestScore)).getText().toString());
		assertEquals("55%", ((TextView) p.findViewById(R.id.porc)).getText().toString());
		assertEquals(R.drawable.star, imagen(p, R.id.star2));
		assertEquals(R.drawable.starempty, imagen(p, R.id.star3));
		// Normal songs hide the challenge result image.
		assertEquals(View.INVISIBLE, p.findViewById(R.id.ok).getVisibility());

		boton(p, R.string.compartir).performClick();
		Intent elegir = shadowOf(p).getNextStartedActivity();
		// Sharing goes through the system chooser, with the score inside the shared text.
		assertEquals(Intent.ACTION_CHOOSER, elegir.getAction());
		assertTrue(((Intent) elegir.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("4043"));

		boton(p, R.string.canciones).performClick();
		Intent lista = shadowOf(p).getNextStartedActivity();
		assertEquals(Songselect.class.getName(), lista.getComponent().getClassName());
		// Going back to the songs reopens the tour list, mode 0.
		assertEquals(0, lista.getIntExtra("retos", 9));
		Puntuacion otra = Robolectric.buildActivity(Puntuacion.class).setup().get();
		boton(otra, R.string.reintentar).performClick();
		assertEquals(Game.class.getName(), shadowOf(otra).getNextStartedActivity().getComponent().getClassName());

		// Un reto muestra ok o fallo en vez de estrellas
		jugar(1, 2);
		PEngine.cancionSeleccionada.darPuntuacionReto(0);
		p = Robolectric.buildActivity(Puntuacion.class).setup().get();
		assertEquals(View.VISIBLE, p.findViewById(R.id.ok).getVisibility());
		assertEquals(View.INVISIBLE, p.findViewById(R.id.star).getVisibility());
		assertEquals(R.drawable.fail, imagen(p, R.id.ok));
		// A score of 3675 passes this challenge and shows ok2.
		PEngine.cancionSeleccionada.darPuntuacionReto(3675);
		p = Robolectric.buildActivity(Puntuacion.class).setup().get();
		assertEquals(R.drawable.ok2, imagen(p, R.id.ok));
	}
}
