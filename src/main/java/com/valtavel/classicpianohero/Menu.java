/*
 * Main menu that sets up PEngine, applies a script font to its five labels and opens the other
 * screens. The three song handlers set PEngine.MODO and pass the same value as the "retos" extra:
 * 0 for tour, 1 for retos, -1 for villancicos. Each handler starts its screen and then calls
 * PEngine.tocar.
 */
package com.valtavel.classicpianohero;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtavel.config.PEngine;

public class Menu extends Activity {

	TextView tour;
	TextView villancicos;
	TextView retos;
	TextView opciones;
	TextView puntuaciones;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// PEngine is initialised before anything else here, so later screens can use its shared
		// state.
		PEngine.inicializar(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.menu);
	    tour = (TextView) findViewById(R.id.tour);
	    villancicos = (TextView) findViewById(R.id.villancicos);
	    retos = (TextView) findViewById(R.id.retos);
	    opciones = (TextView) findViewById(R.id.opciones);
	    puntuaciones = (TextView) findViewById(R.id.puntuaciones);
	    
	    Typeface type = Typeface.createFromAsset(getAssets(), "pinyonscript.ttf");
	    tour.setTypeface(type);
	    villancicos.setTypeface(type);
	    retos.setTypeface(type);
	    opciones.setTypeface(type);
	    puntuaciones.setTypeface(type);
	}
	
	public void tour(View v) {
		Intent ir = new Intent(this, Songselect.class);
		// The static MODO and the extra are kept equal, so Songselect and later back navigation
		// agree on the mode.
		PEngine.MODO = 0;
		ir.putExtra("retos", 0);
	    startActivity(ir);
	    PEngine.tocar();
	}
	
	public void retos(View v) {
		Intent ir = new Intent(this, Songselect.class);
		ir.putExtra("retos", 1);
		PEngine.MODO = 1;
	    startActivity(ir);
	    PEngine.tocar();
	}
	
	public void villancicos(View v) {
		Intent ir = new Intent(this, Songselect.class);
		ir.putExtra("retos", -1);
		PEngine.MODO = -1;
	    startActivity(ir);
	    PEngine.tocar();
	}
	
	public void puntuaciones(View v) {
		Intent ir = new Intent(this, Puntuaciones.class);
	    startActivity(ir);
	    PEngine.tocar();
	}
	
	public void opciones(View v) {
		Intent ir = new Intent(this, Opciones.class);
	    startActivity(ir);
	    PEngine.tocar();
	}
}
