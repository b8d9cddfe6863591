/*
 * Creates the Play Games helper with the client flags in tipo and registers itself as the
 * listener. It then copies PEngine's editor and the saved "LOGEARGPLAY" choice into DEngine, so
 * PEngine.inicializar must already have run. If that choice is set, sign-in starts at once, and a
 * success sets DEngine.GPLAYER_CONECTED.
 */
package com.valtavel.activities;

import android.app.Activity;
import android.os.Bundle;

import com.valtavel.config.PEngine;
import com.valtavel.main.DEngine;
import com.google.example.games.basegameutils.GameHelper;

/**
 * Activity con el GameHelper de Google Play Juegos. setTipo se llama antes de super.onCreate.
 */
public class BaseDarActivity extends Activity implements GameHelper.GameHelperListener {

	protected GameHelper mHelper;
	//Clientes que pide el helper: 1 juegos
	private int tipo = 1;

	public void setTipo(int t) {
		tipo = t;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new GameHelper(this, tipo);
		mHelper.setup(this);
		DEngine.editor = PEngine.editor;
		DEngine.GPLAYER_CONECT = PEngine.sp.getBoolean("LOGEARGPLAY", false);
		//El usuario ya pidió conectarse: se conecta al abrir la pantalla
		if (DEngine.GPLAYER_CONECT) mHelper.beginUserInitiatedSignIn();
	}

	@Override
	public void onSignInSucceeded() {
		DEngine.GPLAYER_CONECTED = true;
	}
}
