/*
 * Drives the options screen opened from Menu. The sound toggle and the difficulty button must
 * update PEngine and the saved preferences, and PEngine.inicializar must read them back.
 */
package com.valtavel.classicpianohero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ToggleButton;

import com.valtavel.config.PEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpcionesTest {

	@Test
	public void sonidoYDificultadSeGuardan() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		menu.findViewById(R.id.opciones).performClick();
		Opciones o = Robolectric.buildActivity(Opciones.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		ToggleButton sonido = o.findViewById(R.id.soundOn);
		Button dificultad = o.findViewById(R.id.difcultadButton);
		assertTrue(sonido.isChecked());
		assertEquals(o.getString(R.string.facil), dificultad.getText().toString());

		sonido.performClick();
		assertFalse(PEngine.SONIDO);
		assertFalse(PEngine.sp.getBoolean("puntuacionacozocosonido", true));
		shadowOf(PEngine.spl).clearPlayed();
		PEngine.tocar();
		// tocar checks SONIDO, so with sound off no click is recorded.
		assertFalse(shadowOf(PEngine.spl).wasResourcePlayed(R.raw.click));
		sonido.performClick();
		assertTrue(PEngine.SONIDO);
		assertTrue(PEngine.sp.getBoolean("puntuacionacozocosonido", false));
		// Switching sound back on must itself play the click.
		assertTrue(shadowOf(PEngine.spl).wasResourcePlayed(R.raw.click));

		// Each press raises the level by one from 0 to 3, then wraps to -1 and comes back to 0.
		int[] niveles = {1, 2, 3, -1, 0};
		int[] etiquetas = {R.string.medio, R.string.dificil, R.string.muyDificil, R.string.muyFacil, R.string.facil};
		for (int i = 0; i < niveles.length; i++) {
			dificultad.performClick();
			assertEquals(o.getString(etiquetas[i]), dificultad.getText().toString());
			assertEquals(niveles[i], PEngine.sp.getInt("dificultadnado", 9));
		}

		sonido.performClick();
		dificultad.performClick();
		// The statics are overwritten, so the asserts below pass only if inicializar reloads sound
		// off and difficulty 1 from the preferences.
		PEngine.SONIDO = true;
		PEngine.DIFICULTAD = 0;
		PEngine.inicializar(o);
		assertFalse(PEngine.SONIDO);
		assertEquals(1, PEngine.DIFICULTAD);
		// A new options screen must show the saved sound setting.
		assertFalse(((ToggleButton) Robolectric.buildActivity(Opciones.class).setup().get().findViewById(R.id.soundOn)).isChecked());
	}
}
