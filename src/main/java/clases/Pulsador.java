/*
 * Draws the bar as a textured, alpha-blended rectangle, four world units wide and one high, placed
 * at posX and posY. The constructor copies both arrays once into direct buffers in native byte
 * order, because OpenGL ES reads them outside the Java heap. draw points GL at those buffers every
 * frame, binds TextureLoader.pulsadorIDs[0], which must already be loaded, and turns off again the
 * states it turned on.
 */
package clases;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * La barra que cruzan las teclas: un rectángulo de 4 por 1 en posX 0 y posY.
 */
public class Pulsador {
	
	/**
	 * Bottom-left corner in world units: the bar covers x from posX to posX+4 and y from posY to
	 * posY+1.
	 */
	public float posX = 0, posY = 0.5f;
	//vertices y texturas del rectangulo
	private float vertices[] = {
		0.0f,  0.0f, 0.3f, 
		4.0f,  0.0f, 0.3f,
		0.0f,  1.0f, 0.3f, 
		4.0f,  1.0f, 0.3f
	};
	float texCoords[] = {
		0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f,   
		0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f
	}; 
	
	private FloatBuffer vertexBuffer;
	
	private FloatBuffer texBuffer;
	
	public Pulsador(){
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
	}
	
	public void draw(GL10 gl){
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glPushMatrix();
		gl.glTranslatef(posX, posY, 0);
		
		// The strip's first triangle (0,0), (4,0), (0,1) winds counter-clockwise, so it counts as
		// front-facing and survives back-face culling.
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
		gl.glBindTexture(GL10.GL_TEXTURE_2D, TextureLoader.pulsadorIDs[0]);
		
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_CULL_FACE);
		gl.glDisable(GL10.GL_BLEND);
		gl.glPopMatrix();
	}
}
