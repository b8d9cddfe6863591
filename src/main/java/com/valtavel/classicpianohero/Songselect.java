/*
 * Lists the songs of the mode passed in the "retos" extra. onCreate sets up the window, the views,
 * the title font and the banner. onResume rebuilds the list on every return, so new scores show
 * up. The static jugar starts Game through the last list stored in ctx.
 */
package com.valtavel.classicpianohero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import clases.Song;

import com.valtavel.adapters.Songs;
import com.valtavel.config.PEngine;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista de canciones del modo del extra "retos": 0 tour, 1 retos, -1 villancicos.
 */
public class Songselect extends Activity {

	public ListView listView;
	public AdView anuncio;
	public TextView titulo;
	public TextView estrellas;
	public int modo;

	/**
	 * Last list created; jugar needs it, so it is valid only after onCreate has run.
	 */
	public static Context ctx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		PEngine.inicializar(this);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.song_select);
		ctx = this;
		modo = getIntent().getIntExtra("retos", 0);

		listView = (ListView) findViewById(R.id.listView1);
		titulo = (TextView) findViewById(R.id.titulo);
		estrellas = (TextView) findViewById(R.id.estrellas);
		anuncio = (AdView) findViewById(R.id.adView);

		Typeface type = Typeface.createFromAsset(getAssets(), "pinyonscript.ttf");
		titulo.setTypeface(type);

		anuncio.loadAd(PEngine.pedirAnuncio());
	}

	/**
	 * Las estrellas se suman de nuevo en cada vuelta, y la lista guarda las canciones del modo.
	 */
	@Override
	public void onResume() {
		super.onResume();
		List<Song> listaSongs = new ArrayList<Song>();
		// Reset first, because the loop below adds the stars of every song in every mode, not only
		// of the listed ones.
		PEngine.TOTAL_ESTRELLAS = 0;

		for (String json : getResources().getStringArray(R.array.upgradesS)) {
			Song cancion = new Song(json);
			PEngine.TOTAL_ESTRELLAS += cancion.estrellas;
			// Only signs are compared, so any positive reto is listed in mode 1 and any negative
			// one in mode -1. For example, reto 3 shows under modo 1, and reto 0 shows only in the
			// tour.
			if (Integer.signum(cancion.reto) == Integer.signum(modo)) {
				listaSongs.add(cancion);
			}
		}
		listView.setAdapter(new Songs(this, listaSongs, modo, false));
		estrellas.setText(Integer.toString(PEngine.TOTAL_ESTRELLAS));
	}

	public static void jugar(Song cancion){
		PEngine.tocar();
		PEngine.cancionSeleccionada = cancion;
		Intent ir = new Intent(ctx, Game.class);
		ctx.startActivity(ir);
		((Activity) ctx).finish();
	}
}
