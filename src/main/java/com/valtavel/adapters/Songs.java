/*
 * Shows each Song as a row in a list and decides what tapping that row does. getView reuses row
 * views through a ViewHolderItem kept as the view's tag. For each row it picks locked or unlocked,
 * and normal or challenge styling. The constructor's Context must be an Activity, because it is
 * cast for the inflater and for starting the leaderboard screen. In score mode (puntuaciones
 * true), asignarmHelper must be called before any row is tapped, since the click handler reads
 * mHelper.
 */
package com.valtavel.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import clases.Song;

import com.valtavel.classicpianohero.R;
import com.valtavel.classicpianohero.Songselect;
import com.valtavel.config.PEngine;
import com.valtavel.main.DEngine;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import java.util.List;

public class Songs extends BaseAdapter {
	private List<Song> songs;
	public LayoutInflater inflater;
	private Context ctx;
	public int modo;
	public boolean puntuaciones;
	
	/**
	 * Keeps the list as given and reads its size and items live. Changes to that list show up on
	 * the next getCount/getView.
	 */
	public Songs(Context t, List<Song> canciones, int m, boolean p){
		ctx = t;
		songs = canciones;
		inflater = ((Activity) ctx).getLayoutInflater();
		modo = m;
		puntuaciones = p;
	}
	
	protected GameHelper mHelper;
	public void asignarmHelper(GameHelper gh){
		mHelper = gh;
	}

	@Override
	public int getCount() {

		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolderItem viewHolder;
		// Finding the child views is done only when a new row is inflated. Recycled rows get their
		// holder back from the tag, so every visibility and listener below must be set in both
		// branches or old state leaks into the new row.
		if (view == null) {
			view = inflater.inflate(R.layout.item_song, parent, false);
			viewHolder = new ViewHolderItem();
			viewHolder.nombre = (TextView) view.findViewById(R.id.nombre);
			viewHolder.puntuacion = (TextView) view.findViewById(R.id.puntuacion);
			viewHolder.cantidadEstrellas = (TextView) view.findViewById(R.id.cantidadEstrellas);
			
			viewHolder.star = (ImageView) view.findViewById(R.id.star);
			viewHolder.star2 = (ImageView) view.findViewById(R.id.star2);
			viewHolder.star3 = (ImageView) view.findViewById(R.id.star3);
			viewHolder.star4 = (ImageView) view.findViewById(R.id.star4);
			
			viewHolder.bloqueado = (ImageView) view.findViewById(R.id.bloqueado);
			viewHolder.ok = (ImageView) view.findViewById(R.id.ok);
			viewHolder.rl = (RelativeLayout) view.findViewById(R.id.rl);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderItem) view.getTag();
		}
		final Song song = songs.get(position);

		// Locking applies only when modo is 0. For example, a song needing 12 stars while
		// TOTAL_ESTRELLAS is 10 shows the lock icon and the number 12, and gets no click handler.
		if (song.estrellasNecesarias > PEngine.TOTAL_ESTRELLAS && modo == 0){
			viewHolder.bloqueado.setVisibility(View.VISIBLE);
			viewHolder.cantidadEstrellas.setVisibility(View.VISIBLE);
			viewHolder.cantidadEstrellas.setText(Integer.toString(song.estrellasNecesarias));
			viewHolder.star4.setVisibility(View.VISIBLE);
			// Clearing the listener also drops any handler left from the row this view showed
			// before.
			view.setOnClickListener(null);
		} else {
			if (puntuaciones){
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						    // When connected and signed in, the score is submitted and the
						    // leaderboard opens with request code 1. When connected but not signed
						    // in, the tap does nothing.
						    if (DEngine.GPLAYER_CONECTED) {
						      if (mHelper.isSignedIn()) {
						    	  
						    	  Games.Leaderboards.submitScore(mHelper.getApiClient(), song.idGoogle, song.puntuacion);
						    	  ((Activity) ctx).startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(), song.idGoogle), 1);
						      } 
						    }
						    else {
						      // Login to Google Play
						      if (DEngine.editor != null && mHelper != null){
						    	  // Stores the sign-in wish, starts sign-in only if no attempt is
						    	  // running and the user is not already signed in, then asks the
						    	  // user to tap again.
						    	  DEngine.editor.putBoolean("LOGEARGPLAY", true);
							      DEngine.editor.commit();
							      DEngine.GPLAYER_CONECT = true;
							      if (!mHelper.isConnecting() && !mHelper.isSignedIn()) {
							        mHelper.beginUserInitiatedSignIn();
							      }
							      Toast.makeText(ctx, R.string.probarOtra, Toast.LENGTH_LONG).show();
							  }
						    }
					}
					
				});
			} else {
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Songselect.jugar(song);
						
					}
				});
			}
			viewHolder.bloqueado.setVisibility(View.GONE);
			viewHolder.cantidadEstrellas.setVisibility(View.GONE);
			viewHolder.star4.setVisibility(View.GONE);
		}
		
		// The author and name are joined with no separator.
		viewHolder.nombre.setText(song.autor + song.nombre);
		viewHolder.puntuacion.setText(Long.toString(song.puntuacion));
		// A reto of 0 or less is a normal song with a score and three stars on a translucent white
		// background. A positive reto is a challenge: the score and stars are hidden on
		// translucent blue, and the ok mark shows only at 3 stars.
		if (song.reto <= 0){
			viewHolder.puntuacion.setVisibility(View.VISIBLE);
			viewHolder.star.setVisibility(View.VISIBLE);
			viewHolder.star2.setVisibility(View.VISIBLE);
			viewHolder.star3.setVisibility(View.VISIBLE);
			viewHolder.ok.setVisibility(View.INVISIBLE);
			
			viewHolder.nombre.setTextColor(Color.BLACK);
			viewHolder.rl.setBackgroundColor(0xAAFFFFFF);
		
			// A value of N stars (0 to 3) fills the first N images and leaves the rest empty. For
			// example, 2 fills star and star2.
			switch (song.estrellas) {
			case 0:
				viewHolder.star.setImageResource(R.drawable.starempty);
				viewHolder.star2.setImageResource(R.drawable.starempty);
				viewHolder.star3.setImageResource(R.drawable.starempty);
				break;
			case 1:
				viewHolder.star.setImageResource(R.drawable.star);
				viewHolder.star2.setImageResource(R.drawable.starempty);
				viewHolder.star3.setImageResource(R.drawable.starempty);
				break;
			case 2:
				viewHolder.star.setImageResource(R.drawable.star);
				viewHolder.star2.setImageResource(R.drawable.star);
				viewHolder.star3.setImageResource(R.drawable.starempty);
				break;
			case 3:
				viewHolder.star.setImageResource(R.drawable.star);
				viewHolder.star2.setImageResource(R.drawable.star);
				viewHolder.star3.setImageResource(R.drawable.star);
				break;
			default:
	
				break;
			}
		} else {
			viewHolder.puntuacion.setVisibility(View.INVISIBLE);
			viewHolder.nombre.setTextColor(Color.WHITE);
			viewHolder.rl.setBackgroundColor(0xAA5DC4EA);
			viewHolder.star.setVisibility(View.INVISIBLE);
			viewHolder.star2.setVisibility(View.INVISIBLE);
			viewHolder.star3.setVisibility(View.INVISIBLE);
			
			if (song.estrellas == 3){
				viewHolder.ok.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ok.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}
	
	/**
	 * Holds the child views found once per inflated row, so later getView calls skip findViewById.
	 */
	static class ViewHolderItem {
		TextView nombre;
		TextView puntuacion;
		TextView cantidadEstrellas;
		ImageView star;
		ImageView star2;
		ImageView star3;
		ImageView star4;
		ImageView bloqueado;
		ImageView ok;
		RelativeLayout rl;
	}
}
