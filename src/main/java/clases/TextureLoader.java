/*
 * Loads the six textures used by the drawable classes and keeps their ids in static one-element
 * arrays that Tecla, Palabra, Combo and LigthingNegro read at index 0.
 */
package clases;

import android.content.Context;

import com.valtavel.classicpianohero.R;
import com.valtavel.main.GLFunc;

import javax.microedition.khronos.opengles.GL10;

public class TextureLoader {

	public static int[] blancaIDs = new int[1];
	public static int[] negraIDs = new int[1];
	public static int[] grisIDs = new int[1];
	public static int[] pulsadorIDs = new int[1];
	public static int[] palabrasIDs = new int[1];
	public static int[] comboIDs = new int[1];
	
	/**
	 * Replaces each array with the result of GLFunc.loadTexture, so it must run with the GL
	 * context current before any draw binds these ids.
	 */
	public static void loadTexture(GL10 gl, Context context){
		blancaIDs = GLFunc.loadTexture(gl, context, R.drawable.teclablanca2);
		negraIDs = GLFunc.loadTexture(gl, context, R.drawable.teclanegra2);
		grisIDs = GLFunc.loadTexture(gl, context, R.drawable.teclagris);
		pulsadorIDs = GLFunc.loadTexture(gl, context, R.drawable.pulsador);
		palabrasIDs = GLFunc.loadTexture(gl, context, R.drawable.palabras);
		comboIDs = GLFunc.loadTexture(gl, context, R.drawable.combos);
	}
}
