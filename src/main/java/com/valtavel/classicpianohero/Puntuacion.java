/*
 * Results screen for the round just played. It reads PEngine.cancionSeleccionada and
 * PEngine.PUNTUACION to show the score, the best score, a percentage and a star or pass/fail
 * result. A banner ad is loaded, and each load failure makes a new request. Buttons let the user
 * share the score, go back to song selection in the current mode, or replay.
 */
package com.valtavel.classicpianohero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavel.config.PEngine;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class Puntuacion extends Activity {
	TextView puntuacion;
	TextView nombre;
	TextView bestPuntuacion;
	TextView porc;
	
	public AdView anuncio;
	ImageView star;
	ImageView star2;
	ImageView star3;
	ImageView ok;
	
	Context ctx;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// PEngine.inicializar runs before any PEngine field is read below.
		PEngine.inicializar(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.score);
	    ctx = this;
	    
	    puntuacion = (TextView) findViewById(R.id.score);
	    nombre = (TextView) findViewById(R.id.nombre);
	    bestPuntuacion = (TextView) findViewById(R.id.bestScore);
	    porc = (TextView) findViewById(R.id.porc);
	    anuncio = (AdView) findViewById(R.id.adView);
	    star = (ImageView) findViewById(R.id.star);
	    star2 = (ImageView) findViewById(R.id.star2);
	    star3 = (ImageView) findViewById(R.id.star3);
	    ok = (ImageView) findViewById(R.id.ok);
	    
	    anuncio.loadAd(PEngine.pedirAnuncio());
	    anuncio.setAdListener(new AdListener(){
			public void onAdFailedToLoad(int error) {
				anuncio.loadAd(PEngine.pedirAnuncio());
			}
		});
	    nombre.setText(PEngine.cancionSeleccionada.nombre);
	    puntuacion.setText(Integer.toString(PEngine.PUNTUACION));
	    // The best score comes from the song's stored puntuacion, while the current round's score
	    // comes from PEngine.PUNTUACION.
	    bestPuntuacion.setText(getString(R.string.mejor)  + Long.toString(PEngine.cancionSeleccionada.puntuacion));
	    porc.setText(Long.toString(PEngine.cancionSeleccionada.devolverPorcentaje()) + "%");
	    
	    // Uses the same rule as the song list: reto 0 or less shows 0–3 filled stars with a fade
	    // animation. A positive reto shows only the ok image, as ok2 at exactly 3 stars and fail
	    // otherwise, with a scale animation.
	    if (PEngine.cancionSeleccionada.reto <= 0){
	    	ok.setVisibility(View.INVISIBLE);
	    	star.setVisibility(View.VISIBLE);
	    	star2.setVisibility(View.VISIBLE);
	    	star3.setVisibility(View.VISIBLE);
	    	
		    switch (PEngine.cancionSeleccionada.estrellas) {
				case 0:
					star.setImageResource(R.drawable.starempty);
					star2.setImageResource(R.drawable.starempty);
					star3.setImageResource(R.drawable.starempty);
					break;
				case 1:
					star.setImageResource(R.drawable.star);
					star2.setImageResource(R.drawable.starempty);
					star3.setImageResource(R.drawable.starempty);
					break;
				case 2:
					star.setImageResource(R.drawable.star);
					star2.setImageResource(R.drawable.star);
					star3.setImageResource(R.drawable.starempty);
					break;
				case 3:
					star.setImageResource(R.drawable.star);
					star2.setImageResource(R.drawable.star);
					star3.setImageResource(R.drawable.star);
					break;
				default:
		
					break;
				}
		    // One Animation object is shared by all three stars so they animate together.
		    Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		    star.startAnimation(animation);
		    star2.startAnimation(animation);
		    star3.startAnimation(animation);
	    } else {
	    	ok.setVisibility(View.VISIBLE);
	    	star.setVisibility(View.INVISIBLE);
	    	star2.setVisibility(View.INVISIBLE);
	    	star3.setVisibility(View.INVISIBLE);
	    	
	    	if (PEngine.cancionSeleccionada.estrellas != 3){
	    		ok.setImageResource(R.drawable.fail);
	    	} else {
	    		ok.setImageResource(R.drawable.ok2);
	    	}
	    	Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale);
	    	ok.startAnimation(animation);
	    }
	    
	}
	
	public void share(View v){
		try {
			// Replaces the "{.score}" placeholder in the string. For example, a score of 1500
			// turns "{.score}" into "1500". The text is then offered through the system chooser;
			// any exception is only printed.
			String textUpdated = getString(R.string.compartirMensaje).replace("{.score}", Integer.toString(PEngine.PUNTUACION));
			Intent share = new Intent(Intent.ACTION_SEND);
	        share.setType("text/plain");
	        share.putExtra(Intent.EXTRA_TEXT, textUpdated);
	
	        startActivityForResult(Intent.createChooser(share, "Share Score"), 0);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void songs(View v){
		Intent ir = new Intent(ctx, Songselect.class);
		// Returns in PEngine.MODO, so the list reopens in the mode the round was started from.
		ir.putExtra("retos", PEngine.MODO);
		ctx.startActivity(ir);
		finish();
	}
	
	public void retry(View v){
		// PEngine.cancionSeleccionada is left unchanged when the new Game starts.
		Intent ir = new Intent(ctx, Game.class);
		ctx.startActivity(ir);
		finish();
	}
}
