/*
 * Draws a 4×4 quad with the negraIDs texture whose opacity runs a repeating cycle of fade-in,
 * blink and reset. Each draw call advances the cycle one step through alpha, contador,
 * dobleContador and empezarAnimacion. It sets only the texture matrix, so placement comes from
 * whatever modelview matrix the caller leaves active.
 */
package clases;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class LigthingNegro {
	
	public float posX = 0, posY = 0, alpha = -2; 
	public int contador = 0, dobleContador = 0;
	public final int cambio = 15;
	public boolean empezarAnimacion = false;
	
	//vertices y texturas del rectangulo
	private float vertices[] = {
		0.0f,  0.0f, 0.5f, 
		4.0f,  0.0f, 0.5f,
		0.0f, 4.0f, 0.5f, 
		4.0f, 4.0f, 0.5f
	};
	float texCoords[] = {
		0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f,   
		0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f
	}; 
	
	private FloatBuffer vertexBuffer;
	
	private FloatBuffer texBuffer;
	
	
	public LigthingNegro(){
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

    	empezarAnimacion = false;
	}
	
	public void draw(GL10 gl){
		
			
		// Blink phase: every cambio (15) calls alpha flips between 1 and 0; on the fifth flip the
		// phase ends and alpha drops to -3, so the next fade-in takes about 200 calls to reach 1.
		if (empezarAnimacion) {
			contador++;
			if (contador>=cambio) {
				if (alpha>=1f) alpha = 0.0f;
				else alpha = 1f;
				contador = 0;
				dobleContador++;
				if (dobleContador == 5) {
					empezarAnimacion = false;
					dobleContador = 0;
					alpha = -3;
				}
			}
		}else {
			// Fade-in phase: from the starting -2 it takes about 150 calls to reach 1, after which
			// blinking starts with alpha held at 1.
			alpha += 0.02f;
			if (alpha>=1f) {
				alpha = 1f;
				empezarAnimacion = true;
			}
		}
		
		gl.glMatrixMode(GL10.GL_TEXTURE);

		gl.glLoadIdentity();
       	gl.glPushMatrix();
       	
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
    	//Seleccionamos la textura
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, TextureLoader.negraIDs[0]);
    
    	gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    		
    	gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    	gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    	gl.glDisable(GL10.GL_CULL_FACE);
    	gl.glDisable(GL10.GL_BLEND);
    		
    	
    	// Pops the texture matrix, since GL_TEXTURE is still the current mode.
    	gl.glPopMatrix();
	}
}
