/*
 * Draws a rating word (MISS to PERFECT) as a textured quad that pops in, then drifts upward and
 * fades out. darValoresIniciales places the word and resets scale, alpha and dibujar. Each later
 * draw advances the animation one step and renders the texture band chosen by estado. Once alpha
 * runs out, dibujar turns false and draw does nothing.
 */
package clases;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Palabra {
	
	public float posX = 0, posY = 0, posYInicial = 0, scaleX= 2.0f, scaleY = 2.0f, alpha = 1.0f; 
	public boolean dibujar = false;
	public static enum State {MISS,NORMAL,GREAT,AWESOME,PERFECT};
	public State estado = State.MISS;
	//vertices y texturas del rectangulo
	private float vertices[] = {
		0.0f,  0.0f, 0.4f, 
		2.1f,  0.0f, 0.4f,
		0.0f, 0.35f, 0.4f, 
		2.1f, 0.35f, 0.4f
	};
	/**
	 * Three components per vertex to match glTexCoordPointer(3, ...); t spans 0 to 0.2, one fifth
	 * of the texture, which draw shifts per state.
	 */
	float texCoords[] = {
		0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f,   
		0.0f, 0.2f, 1.0f, 1.0f, 0.2f, 1.0f
	}; 
	
	private FloatBuffer vertexBuffer;
	
	private FloatBuffer texBuffer;
	
	public Palabra(){
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length*4);
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);
		//textura
		ByteBuffer tbb = ByteBuffer.allocateDirect(texCoords.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        texBuffer = tbb.asFloatBuffer();
        texBuffer.put(texCoords);
        texBuffer.position(0);			

    	posX = 0f;
    	posY = 1.5f;
    	posYInicial = posY;
    	estado = State.MISS;
	}
	
	public void darValoresIniciales(float posicionX, State estadoInicial) {
		alpha = 1.0f;
		//se recoloca la palabra si queda fuera de pantalla
		if (posicionX < -1f) {
			posicionX = -0.7f;
		}
		if (posicionX > 1.3f) {
			posicionX = 1f;
		}
    	posX = posicionX;
    	posY = 1.5f;
    	scaleX = 2.0f;
    	scaleY = 2.0f;
    	posYInicial = posY;
		dibujar = true;
		estado = estadoInicial;
	}
	
	public void draw(GL10 gl){
			
		if (dibujar) {
			gl.glMatrixMode(GL10.GL_MODELVIEW);
    		
	    	gl.glLoadIdentity();
	    	gl.glPushMatrix();
	    	
	    	//Transforma
	    	gl.glTranslatef(posX, posY, 0.4f);
	    	
	    	//Animación
	    	gl.glScalef(scaleX, scaleY, 0f);
	    	
	    	// Phase one: while scale is above 1, the word shrinks and slides right by 0.03 per
	    	// call; from 2.0 that takes about 34 calls.
	    	scaleX -= 0.03f;
	    	scaleY -= 0.03f;
	    	
	    	posX += 0.03f;
	    	
	    	// Phase two, once scale hits 1: the posX step is undone so the word stays put. It
	    	// rises 0.02 per call, capped at 0.65 above posYInicial, and alpha falls 0.02 per
	    	// call. About 50 calls later dibujar turns false, and that frame still renders at
	    	// alpha 0.
	    	if (scaleX <= 1) {
	    		scaleX = 1;
	    		posX -= 0.03f;
	    		posY += 0.02f;
	    		alpha -= 0.02f;
	    		if (alpha<0) {
	    			alpha = 0f;
	    			dibujar = false;
	    		}
	    		if (posY>posYInicial + 0.65f) {
	    			posY = posYInicial + 0.65f;
	    		}
	    	}
	    	if (scaleY < 1) scaleY = 1;
	    	
	    	gl.glMatrixMode(GL10.GL_TEXTURE);

			gl.glLoadIdentity();
           	gl.glPushMatrix();
	    	
	    	//Definir la parte de la imagen
	    	switch (estado) {
			case MISS:
				gl.glTranslatef(0, 0.8f, 0);
				break;
			case NORMAL:
				gl.glTranslatef(0, 0.6f, 0);
				break;
			case GREAT:
				gl.glTranslatef(0, 0.4f, 0);
				break;
			case AWESOME:
				gl.glTranslatef(0, 0.2f, 0);
				break;
			case PERFECT:
				break;
			}
			gl.glFrontFace(GL10.GL_CCW);
       		gl.glEnable(GL10.GL_CULL_FACE);
        	gl.glCullFace(GL10.GL_BACK);
        		
        	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        	gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        		
    		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    		gl.glTexCoordPointer(3, GL10.GL_FLOAT, 0, texBuffer);	
        		
    		gl.glEnable(GL10.GL_BLEND);
    		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    		gl.glColor4f(1f, 1f, 1f, alpha);
    		
        	//Se selecciona la textura
        	gl.glBindTexture(GL10.GL_TEXTURE_2D, TextureLoader.palabrasIDs[0]);

        	gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
        		
        	gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        	gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        	gl.glDisable(GL10.GL_CULL_FACE);
        	gl.glDisable(GL10.GL_BLEND);
        		        	
        	gl.glMatrixMode(GL10.GL_MODELVIEW);	
        	gl.glPopMatrix();
        	
        	gl.glMatrixMode(GL10.GL_TEXTURE);
        	gl.glPopMatrix();
		}	
	}
}
