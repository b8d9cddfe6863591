/*
 * Checks that each of Menu's entries uses the same loaded font, plays the click, starts the right
 * screen with the right mode, and that the screen stays open after setup.
 */
package com.valtavel.classicpianohero;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import com.valtavel.config.PEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** El arranque: Menu y sus cinco entradas. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void menuAbreCadaPantalla() {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		int[] entradas = {R.id.tour, R.id.retos, R.id.villancicos, R.id.puntuaciones, R.id.opciones};
		Class<? extends android.app.Activity>[] pantallas = new Class[] {Songselect.class, Songselect.class, Songselect.class, Puntuaciones.class, Opciones.class};
		int[] modos = {0, 1, -1};
		Typeface fuente = ((TextView) menu.findViewById(R.id.tour)).getTypeface();
		// The shared font must be one loaded from the assets, not the system default.
		assertNotEquals(Typeface.DEFAULT, fuente);

		for (int i = 0; i < entradas.length; i++) {
			TextView entrada = menu.findViewById(entradas[i]);
			assertSame(fuente, entrada.getTypeface());
			// Cleared before every click, so the check below sees only this entry's sound.
			shadowOf(PEngine.spl).clearPlayed();
			entrada.performClick();
			assertTrue(shadowOf(PEngine.spl).wasResourcePlayed(R.raw.click));

			Intent ir = shadowOf(menu).getNextStartedActivity();
			assertEquals(pantallas[i].getName(), ir.getComponent().getClassName());
			if (i < 3) {
				// The default 9 matches no mode, so a missing extra makes the test fail.
				assertEquals(modos[i], ir.getIntExtra("retos", 9));
				// The three song lists also set PEngine.MODO to the mode they pass on.
				assertEquals(modos[i], PEngine.MODO);
			}
			assertFalse(Robolectric.buildActivity(pantallas[i], ir).setup().get().isFinishing());
		}
	}
}
