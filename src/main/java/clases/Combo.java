/*
 * Draws the combo-multiplier badge as a textured quad that shows one band of a shared texture,
 * picked by estado. darValoresIniciales maps a combo count to estado and, when the state changes,
 * restarts a pop animation by resetting position and scale. Each draw call then shrinks the badge
 * one step and renders the chosen band.
 */
package clases;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Combo {
	
	public float posX = 0, posY = 0, scaleX= 1.5f, scaleY = 1.5f; 
	//estados del multiplicador de combo
	public static final int x1 = 1, x2 = 2, x3 = 3, x5 = 4, x10 = 5;
	/**
	 * Holds one of the x constants; their values are state codes, not multipliers (x5 is 4).
	 */
	public int estado = x1;
	//vertices y texturas del rectangulo
	private float vertices[] = {
		0.0f,  0.0f, 0.4f, 
		3.0f,  0.0f, 0.4f,
		0.0f, 0.45f, 0.4f, 
		3.0f, 0.45f, 0.4f
	};
	/**
	 * Three components per vertex to match glTexCoordPointer(3, ...); t spans 0 to 0.2, so the
	 * quad shows one fifth of the texture height.
	 */
	float texCoords[] = {
		0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f,   
		0.0f, 0.2f, 1.0f, 1.0f, 0.2f, 1.0f
	}; 
	
	private FloatBuffer vertexBuffer;
	
	private FloatBuffer texBuffer;
	
	
	public Combo(){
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

        posX = -1f;
    	posY = 3.5f;
    	
    	estado = x1;
	}
	
	/**
	 * Counts of 0 or below map to x1; counts 4, 6 to 9 and above 10 match no branch and keep the
	 * current state.
	 */
	public void darValoresIniciales(int contadorCombo) {
		boolean cambiar = false;
		if (contadorCombo<=1) {
			//x1
			if (estado != x1) cambiar = true;
			estado = x1;
		}else if (contadorCombo==2) {
			//x2
			if (estado != x2) cambiar = true;
			estado = x2;
		}else if (contadorCombo==3) {
			//x3
			if (estado != x3) cambiar = true;
			estado = x3;
		}else if (contadorCombo==5) {
			//x5
			if (estado != x5) cambiar = true;
			estado = x5;
		}else if (contadorCombo==10) {
			//x10
			if (estado != x10) cambiar = true;
			estado = x10;
		}
		// Only a change restarts the pop, so repeated calls with the same count don't reset a
		// shrink in progress.
		if (cambiar) {
			posX = -1f;
	    	posY = 3.5f;
	    	scaleX = 1.5f;
	    	scaleY = 1.5f;
		}
	}
	
	public void draw(GL10 gl){
		
				
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		
    	gl.glLoadIdentity();
    	gl.glPushMatrix();
    	
    	//Transforma
    	gl.glTranslatef(posX, posY, 0.4f);
    	
    	//Animación
    	gl.glScalef(scaleX, scaleY, 0f);
    	
    	// Shrinks after glScalef, so the first frame draws at 1.5; reaching the floor of 1 takes
    	// 17 calls.
    	scaleX -= 0.03f;
    	scaleY -= 0.03f;
    	
    	if (scaleX <= 1) scaleX = 1;
    	if (scaleY < 1) scaleY = 1;
    	
    	gl.glMatrixMode(GL10.GL_TEXTURE);

		gl.glLoadIdentity();
       	gl.glPushMatrix();
       	
       	// A t shift of 0.8, 0.6, 0.4 or 0.2 selects the band for x1 to x5; x10 uses the unshifted
       	// band.
       	switch (estado) {
		case x1:
			gl.glTranslatef(0, 0.8f, 0);
			break;
		case x2:
			gl.glTranslatef(0, 0.6f, 0);
			break;
		case x3:
			gl.glTranslatef(0, 0.4f, 0);
			break;
		case x5:
			gl.glTranslatef(0, 0.2f, 0);
			break;
		case x10:
			//sin traslacion están los 10x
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
		gl.glColor4f(1f, 1f, 1f, 1f);
    	//Seleccionamos la textura
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, TextureLoader.comboIDs[0]);
    
    	gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    		
    	gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    	gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    	gl.glDisable(GL10.GL_CULL_FACE);
    	gl.glDisable(GL10.GL_BLEND);
    		
    	gl.glMatrixMode(GL10.GL_MODELVIEW);	
    	gl.glPopMatrix();
    	
    	// Popped last, leaving GL_TEXTURE as the current matrix mode for whatever draws next.
    	gl.glMatrixMode(GL10.GL_TEXTURE);
    	gl.glPopMatrix();
	}
}
