/*
 * Options screen for sound and difficulty. Both settings live in static PEngine fields and are
 * written through PEngine.editor with a commit after each change. The difficulty button steps
 * through a fixed cycle and relabels itself. The sound toggle is synced in onResume.
 */
package com.valtavel.classicpianohero;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valtavel.config.PEngine;

public class Opciones extends Activity {
	ToggleButton tb;
	TextView titulo;
	Button dificultad;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		PEngine.inicializar(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.opciones);
	    
	    titulo = (TextView) findViewById(R.id.titulo);
	    Typeface type = Typeface.createFromAsset(getAssets(), "pinyonscript.ttf");
	    tb = (ToggleButton) findViewById(R.id.soundOn);
	    dificultad = (Button) findViewById(R.id.difcultadButton);
	    titulo.setTypeface(type);
	    dificultad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cycles -1→0→1→2→3→-1. For example, 3 wraps to -1 ("muy fácil"). A value outside
				// -1..3 matches no case, so it stays unchanged, and actualizarDificultad also
				// leaves the label as it is.
				switch (PEngine.DIFICULTAD) {
				case -1:
					PEngine.DIFICULTAD++;
					break;
				case 0:
					PEngine.DIFICULTAD++;
					break;
				case 1:
					PEngine.DIFICULTAD++;
					break;
				case 2:
					PEngine.DIFICULTAD++;
					break;
				case 3:
					PEngine.DIFICULTAD = -1;
					break;
				}
				actualizarDificultad();
				// Saved under "dificultadnado" right after the change, so the choice survives a
				// restart.
				PEngine.editor.putInt("dificultadnado", PEngine.DIFICULTAD);
				PEngine.editor.commit();
			}
	    	
	    });
    }
  @Override  
  public void onResume() {  
      super.onResume();  

      // The state is synced before the listener is attached. On the first resume no listener
      // exists yet, so this setChecked writes nothing to preferences.
      tb.setChecked(PEngine.SONIDO);
      
      tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean soundOn) {
			if(soundOn) {
		        // SONIDO is set true before tocar, and tocar plays as feedback only when sound is
		        // turned on.
		        PEngine.SONIDO = true;
		        PEngine.editor.putBoolean("puntuacionacozocosonido", true);
		        PEngine.tocar();
		     } else {
		        PEngine.SONIDO = false;
		        PEngine.editor.putBoolean("puntuacionacozocosonido", false);
		     }
			PEngine.editor.commit();
		}
	});
      
      actualizarDificultad();     
  } 
  
  public void actualizarDificultad(){
	  switch (PEngine.DIFICULTAD) {
		case -1:
			dificultad.setText(getString(R.string.muyFacil));
			break;
		case 0:
			dificultad.setText(getString(R.string.facil));
			break;
		case 1:
			dificultad.setText(getString(R.string.medio));
			break;
		case 2:
			dificultad.setText(getString(R.string.dificil));
			break;
		case 3:
			dificultad.setText(getString(R.string.muyDificil));
			break;
		}
  }
}
