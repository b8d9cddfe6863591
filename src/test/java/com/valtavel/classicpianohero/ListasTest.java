/*
 * Robolectric tests of the song lists and the scores screen, each opened from Menu as a user would
 * open it. Before every test Menu is built, which prepares PEngine, and 6000 is stored as Himno's
 * score at difficulty 0, so every star count asserted below comes from that one score. lista
 * clicks a menu entry and builds the activity from the Intent that Menu started. The other helpers
 * read one row of an adapter.
 */
package com.valtavel.classicpianohero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valtavel.config.PEngine;
import com.valtavel.main.DEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListasTest {

	Menu menu;

	@Before
	public void abrirMenu() {
		// DEngine is static, so a connected state left by an earlier test would change what
		// clicking a scores row does.
		DEngine.GPLAYER_CONECTED = false;
		menu = Robolectric.buildActivity(Menu.class).setup().get();
		// Himno (id 1) con 6000 de 9800 a dificultad 0: 2 estrellas, menos de las 3 que pide Martinillo
		PEngine.editor.putInt("puntuacionaco10", 6000).commit();
	}

	Songselect lista(int entrada) {
		menu.findViewById(entrada).performClick();
		return Robolectric.buildActivity(Songselect.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	View fila(ListAdapter a, int i) {
		// No parent and no recycled view, so every call builds a fresh row.
		return a.getView(i, null, null);
	}

	String nombre(View fila) {
		return ((TextView) fila.findViewById(R.id.nombre)).getText().toString();
	}

	int imagen(View fila, int id) {
		// Robolectric records the resource each drawable came from, which tells full stars from
		// empty ones.
		return shadowOf(((ImageView) fila.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tour() {
		Songselect s = lista(R.id.tour);
		ListAdapter a = s.listView.getAdapter();
		assertEquals(3, a.getCount());
		// The total adds up all songs, and only Himno has a score, so it is Himno's 2 stars.
		assertEquals("2", s.estrellas.getText().toString());
		View himno = fila(a, 0);
		assertEquals("Beethoven - Himno de la alegría", nombre(himno));
		assertEquals("6000", ((TextView) himno.findViewById(R.id.puntuacion)).getText().toString());
		assertEquals(R.drawable.star, imagen(himno, R.id.star2));
		assertEquals(R.drawable.starempty, imagen(himno, R.id.star3));
		assertEquals(View.GONE, himno.findViewById(R.id.bloqueado).getVisibility());

		View martinillo = fila(a, 2);
		assertEquals(View.VISIBLE, martinillo.findViewById(R.id.bloqueado).getVisibility());
		assertEquals("3", ((TextView) martinillo.findViewById(R.id.cantidadEstrellas)).getText().toString());
		// A locked row handles no click, so performClick returns false and Game does not start.
		assertFalse(martinillo.performClick());
		assertNull(shadowOf(s).getNextStartedActivity());

		// Estrellita is unlocked. Its click goes through Songselect.jugar, which selects the song,
		// starts Game and finishes the list.
		fila(a, 1).performClick();
		assertEquals(Game.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Estrellita", PEngine.cancionSeleccionada.nombre);
		assertTrue(s.isFinishing());
	}

	@Test
	public void retosYVillancicos() {
		ListAdapter retos = lista(R.id.retos).listView.getAdapter();
		assertEquals(3, retos.getCount());
		for (int i = 0; i < 3; i++) {
			View f = fila(retos, i);
			// Challenge rows hide the stars and are never locked.
			assertEquals(View.INVISIBLE, f.findViewById(R.id.star).getVisibility());
			assertEquals(View.GONE, f.findViewById(R.id.bloqueado).getVisibility());
		}
		assertEquals("Pachelbel - Canon", nombre(fila(retos, 2)));

		ListAdapter villancicos = lista(R.id.villancicos).listView.getAdapter();
		assertEquals(2, villancicos.getCount());
		assertEquals("Pierpont - Cascabeles", nombre(fila(villancicos, 0)));
		assertEquals("Gruber - Noche de paz", nombre(fila(villancicos, 1)));
	}

	@Test
	public void atrasDesdeUnRetoVuelveARetos() {
		Songselect s = lista(R.id.retos);
		fila(s.listView.getAdapter(), 0).performClick();
		Game game = Robolectric.buildActivity(Game.class, shadowOf(s).getNextStartedActivity()).setup().get();
		game.onBackPressed();
		Intent ir = shadowOf(game).getNextStartedActivity();
		assertEquals(Songselect.class.getName(), ir.getComponent().getClassName());
		assertEquals(1, ir.getIntExtra("retos", 0));
	}

	@Test
	public void puntuaciones() {
		ActivityController<Puntuaciones> c = Robolectric.buildActivity(Puntuaciones.class).setup();
		Puntuaciones p = c.get();
		assertEquals(8, p.listView.getAdapter().getCount());
		assertEquals("2", p.estrellas.getText().toString());
		// The total must still be 2 after a pause and resume, so stars are not summed twice.
		c.pause().resume();
		assertEquals("2", p.estrellas.getText().toString());

		// Sin conectar: guarda la petición, se conecta y pide volver a tocar
		View himno = fila(p.listView.getAdapter(), 0);
		// The GameHelper stub signs in at once, so a single click both saves the request and
		// connects.
		himno.performClick();
		assertTrue(PEngine.sp.getBoolean("LOGEARGPLAY", false));
		assertTrue(DEngine.GPLAYER_CONECTED);
		assertEquals(p.getString(R.string.probarOtra), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(p).getNextStartedActivity());

		// Conectado: envía la mejor puntuación y abre su clasificación
		himno.performClick();
		// The Games stub puts the leaderboard id and the best submitted score into this intent, so
		// the test can read 6000 here.
		Intent tabla = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals("tabla_himno", tabla.getStringExtra("leaderboardId"));
		assertEquals(6000L, tabla.getSerializableExtra("score"));
	}
}
