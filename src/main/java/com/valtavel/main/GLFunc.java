/*
 * Uploads an Android drawable as an OpenGL ES texture. It must run on the GL thread with a current
 * context, and it leaves the new texture bound to GL_TEXTURE_2D.
 */
package com.valtavel.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public class GLFunc {

	/**
	 * Sube el drawable como textura con filtro lineal y devuelve su nombre en el elemento 0.
	 */
	public static int[] loadTexture(GL10 gl, Context context, int resource) {
		int[] textura = new int[1];
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);

		gl.glGenTextures(1, textura, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textura[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// The pixels are already on the GPU, so the bitmap's memory can be freed at once.
		bitmap.recycle();
		return textura;
	}
}
