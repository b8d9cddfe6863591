/*
 * Runs the gameplay screen: a full-screen, always-on window around a GameView. It passes resume,
 * pause and touch-down events on to that view. The static ctx and puntuacion point to the latest
 * Game, so static helpers can show a toast, refresh the score or end the round through
 * runOnUiThread. Those helpers need onCreate to have run first.
 */
package com.valtavel.classicpianohero;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavel.config.PEngine;
import com.valtavel.renders.GameView;

public class Game extends Activity {
	private GameView gameView;
	public static TextView puntuacion;
	private static Context ctx;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features are requested before the content view is set, since Android rejects
		// requestWindowFeature afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		super.onCreate(savedInstanceState);
	    ctx = this;
	    setContentView(R.layout.juego);
	    gameView = (GameView) findViewById(R.id.juego);
	    puntuacion = (TextView) findViewById(R.id.puntuacion);
	}
	
	public static void lanzarToast(){
		((Activity) ctx).runOnUiThread(new Runnable() {
			public synchronized void run() {
				Toast.makeText(ctx, ctx.getString(R.string.minituto), Toast.LENGTH_LONG).show();
			}
		});
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    gameView.onResume();
	  }

	  @Override
	  public void onPause() {
	    super.onPause();
	    gameView.onPause();
	  }
	  
	  @Override
	  public void onBackPressed() {
		  // Going back reopens song selection in the current PEngine.MODO.
		  Intent ir = new Intent(this, Songselect.class);
		  ir.putExtra("retos", PEngine.MODO);
	      startActivity(ir);
	      super.onBackPressed();
	  }
	  
	  public static void ponerPuntuacion(){
			((Activity) ctx).runOnUiThread(new Runnable() {
				public synchronized void run() {
					puntuacion.setText(Integer.toString(PEngine.PUNTUACION));
				}
			});
		}
	  
	  /**
	   * Opens the results screen and closes this game, so back navigation does not return to a
	   * finished round.
	   */
	  public static void finalizarJuego(){
		  Intent ir = new Intent(ctx, Puntuacion.class);
	      ctx.startActivity(ir);
	      ((Activity) ctx).finish();
	  }
	  
	  public boolean onTouchEvent(MotionEvent event) {
			float touchX = event.getX();
			// Flips Y so the origin is at the bottom. For example, with a display 800 tall, a
			// touch at y=100 becomes 700.
			float touchY = PEngine.display.getHeight() - event.getY();

			// Only ACTION_DOWN reaches the game. Moves and releases are ignored.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				gameView.onTouchEvent(touchX, touchY);
				break;
			}
			
			return false;
		}
}
