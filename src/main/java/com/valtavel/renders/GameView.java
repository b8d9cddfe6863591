/*
 * Chooses the renderer from the selected song's reto value: 0 gets the plain GameRender, any other
 * value gets RetoRender. Frames are drawn continuously, and touches are forwarded to whichever
 * renderer was created.
 */
package com.valtavel.renders;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.valtavel.config.PEngine;

public class GameView extends GLSurfaceView {
	public GameRender render;
	public RetoRender render2;
	
    public GameView(Context c) {
        super(c);
    	if(PEngine.cancionSeleccionada.reto==0){
	        render = new GameRender();
	        setRenderer(render);
    	} else {
	        render2 = new RetoRender();
	        this.setRenderer(render2);
    	}
        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		try{
			if(PEngine.cancionSeleccionada.reto==0){
		        render = new GameRender();
		        setRenderer(render);
	    	} else {
		        render2 = new RetoRender();
		        this.setRenderer(render2);
	    	}
		} catch (Exception e){
			render = new GameRender();
	        setRenderer(render);
		}
        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}
	
    /**
     * Only the renderer created by the constructor is non-null, so the touch reaches that one.
     */
    public void onTouchEvent(float x, float y) {
    	if(render!=null)render.onTouchEvent(x, y);
    	if(render2!=null)render2.onTouchEvent(x, y);

    }
}
