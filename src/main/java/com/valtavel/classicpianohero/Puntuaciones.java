/*
 * Score screen that reuses the song_select layout to list every song from the upgradesS array with
 * its leaderboard action. Each onResume rebuilds the Song list and recomputes
 * PEngine.TOTAL_ESTRELLAS from it. It then installs a Songs adapter in score mode, given the base
 * activity's mHelper, so row taps go to Google Play leaderboards. The static ctx and listView
 * point to the latest instance.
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

import com.valtavel.activities.BaseDarActivity;
import com.valtavel.adapters.Songs;
import com.valtavel.config.PEngine;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Puntuaciones extends BaseDarActivity {
	
	public static ListView listView;
	public static Songs adaptador;
	public String[] json;
	public static List<Song> listaSongs;
	public AdView anuncio;
	public TextView titulo;
	public TextView estrellas;

	public static Context ctx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTipo(1);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		ctx = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.song_select);

		listView = (ListView) findViewById(R.id.listView1);
		titulo = (TextView) findViewById(R.id.titulo);
		estrellas = (TextView) findViewById(R.id.estrellas);
		anuncio = (AdView) findViewById(R.id.adView);
		
		Typeface type = Typeface.createFromAsset(getAssets(), "pinyonscript.ttf");
	    titulo.setTypeface(type);
	    
	    anuncio.loadAd(PEngine.pedirAnuncio());
	    anuncio.setAdListener(new AdListener(){
			public void onAdFailedToLoad(int error) {
				anuncio.loadAd(PEngine.pedirAnuncio());
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		crearAdapter();
		
		listView.setAdapter(adaptador);
		
		
		estrellas.setText(Integer.toString(PEngine.TOTAL_ESTRELLAS));
	}
	
	public void crearAdapter(){
		listaSongs = new ArrayList<Song>();
		// Reset before summing, or each resume would add the stars again. For example, songs with
		// 3, 1 and 0 stars give 4.
		PEngine.TOTAL_ESTRELLAS = 0;
		
		json = getResources().getStringArray(R.array.upgradesS);
		
		for (int i=0; i <= json.length - 1; i++ ){
			Song cancion = new Song(json[i]);
			
			listaSongs.add(cancion);
			PEngine.TOTAL_ESTRELLAS += cancion.estrellas;
		}
		// The mode argument is not 0, so the adapter's lock check never applies here and every row
		// can be tapped.
		adaptador = new Songs(this, listaSongs, 9834349, true);
		adaptador.asignarmHelper(mHelper);	
	}
	
	
	
	/**
	 * Plays the tap sound, stores the chosen song for Game and Puntuacion, then starts the game
	 * and closes this screen.
	 */
	public static void jugar(Song cancion){
		PEngine.tocar();
		PEngine.cancionSeleccionada = cancion;
		Intent ir = new Intent(ctx, Game.class);
	    ctx.startActivity(ir);
	    ((Activity) ctx).finish();
	}
}
