/*
 * Draws one piano key as a 1×1 textured quad at depth 0.2, with the white, black or grey key
 * texture chosen by estado. posX and posY hold the constructor's coordinates, but draw does not
 * read them, so placement comes from the caller's modelview matrix.
 */
package clases;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Tecla {
	
	public float posX = 0, posY = 0; 
	//vertices y texturas del rectangulo de la tecla
	private float vertices[] = {
		0.0f,  0.0f, 0.2f, 
		1.0f,  0.0f, 0.2f,
		0.0f,  1.0f, 0.2f, 
		1.0f,  1.0f, 0.2f
	};
	float texCoords[] = {
		0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f,   
		0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f
	}; 
	
	private FloatBuffer vertexBuffer;
	
	private FloatBuffer texBuffer;
	
	public static enum State {BLANCA,NEGRA,GRIS};
	public State estado;
	
	/**
	 * Arguments come row first: y then x, stored as posY and posX; every key starts BLANCA.
	 */
	public Tecla(int y, int x){
		
		//vertices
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
  
    	
    	posX = x;
    	posY = y;
    	estado = State.BLANCA;
    	
		
	}
	public void draw(GL10 gl){
		
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);
    	gl.glCullFace(GL10.GL_BACK);
    	
    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    	gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);   	
    		
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(3, GL10.GL_FLOAT, 0, texBuffer);	
    		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(1f, 1f, 1f, 1f);
		//Seleccionamos la textura
    	
		switch (estado) {
		case BLANCA:
	    	gl.glBindTexture(GL10.GL_TEXTURE_2D, TextureLoader.blancaIDs[0]);   
	    	break;
		case NEGRA:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, TextureLoader.negraIDs[0]);
			break;
		case GRIS:
			gl.glBindTexture(GL10.GL_TEXTURE_2D, TextureLoader.grisIDs[0]);
			break;
		}
    	gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    		
    	// Client arrays, culling and blending are switched off again, so state set here doesn't
    	// carry into other draws.
    	gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    	gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    	gl.glDisable(GL10.GL_CULL_FACE);
    	gl.glDisable(GL10.GL_BLEND);
	}
}
