/*
 * Static Play Games flags, plus the preferences editor that the sign-in base activity copies here
 * for other screens.
 */
package com.valtavel.main;

import android.content.SharedPreferences;

public class DEngine {

	//Conectado a Google Play Juegos
	public static boolean GPLAYER_CONECTED = false;
	//El usuario pidió conectarse, se guarda en "LOGEARGPLAY"
	public static boolean GPLAYER_CONECT = false;
	public static SharedPreferences.Editor editor;
}
