/*
 * Holds one song parsed from JSON and scores it. The constructor reads its fields and the note
 * list partitura, loads the saved best score for the current difficulty and derives the stars. The
 * scoring methods save a higher score and rate it against devolverMaximaPuntuacion, the ideal
 * total for this song's length and difficulty.
 */
package clases;

import com.valtavel.config.PEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Song {
	
	public int id;
	public int puntuacion;
	public String idGoogle;
	public String nombre;
	public String autor;
	public float tempo;
	public int reto;
	public int estrellas;
	public int estrellasNecesarias;
	public int[] partitura;
	
	
	public Song(String JSON){
		
		try {
			
			JSONObject object = new JSONObject(JSON);
			
			id = object.getInt("id");
			// Keyed by id plus PEngine.DIFICULTAD, so each difficulty keeps its own best; a
			// missing key gives 0.
			puntuacion = PEngine.sp.getInt("puntuacionaco"+Integer.toString(id)+Integer.toString(PEngine.DIFICULTAD),0);
			idGoogle = object.getString("idgoogle");
			nombre = object.getString("nombre");
			autor = object.getString("autor");
			tempo = Float.parseFloat(object.getString("tempo"));
			reto = object.getInt("reto");
			estrellasNecesarias = object.getInt("estrellas");
			
			JSONArray array = object.getJSONArray("partitura");
			
			int hasta = 0;

			// Index array.length() is past the end, where isNull reports true, so hasta ends at
			// length-1 and the whole array is copied.
			for (int i = 0; i <= array.length(); i++){
				if (array.isNull(i)) hasta = i-1;
			}
			
			partitura = new int[hasta+1];
			
			for (int i = 0; i <= hasta; i++){
				partitura[i] = array.getInt(i);
			}
			
			estrellas = devolverEstrellas();
			
		} catch (JSONException e) {
			// On failure, fields not yet assigned keep their defaults.
			e.printStackTrace();
		}
	}

	public void sonar(int teclaPulsada){
		
		// A -1 entry is silent; other entries index PEngine.soundIds.
		if (partitura[teclaPulsada] != -1) {
			if (PEngine.SONIDO) {
				PEngine.spl.play(PEngine.soundIds[partitura[teclaPulsada]], 100, 100, 1, 0, 1.0f);

			}
		}
	}	

	/**
	 * Only a higher score is saved and kept in memory on the selected song, so the stars here
	 * reflect the best score only when this object is that song.
	 */
	public void darPuntuacion(int cuantos) {
		
		if (puntuacion<cuantos) {
			PEngine.editor.putInt("puntuacionaco" + Integer.toString(id)+Integer.toString(PEngine.DIFICULTAD), cuantos);
			PEngine.editor.commit();
			PEngine.cancionSeleccionada.puntuacion = cuantos;
		}
		
		estrellas = devolverEstrellas();
	}
	
	public int devolverEstrellas() {
		
		long totalPuntuacion = devolverMaximaPuntuacion();
		
		int estrellas;
				
		// Integer thresholds of 70%, 55% and 35% of the maximum: with a maximum of 1000, scores of
		// 700, 550 and 350 earn 3, 2 and 1 stars.
		if ((70*totalPuntuacion/100) <= puntuacion) {
			//3 estrellas
			estrellas = 3;
		}else if ((55*totalPuntuacion/100) <= puntuacion) {
			//2 estrellas
			estrellas = 2;
		}else if ((35*totalPuntuacion/100) <= puntuacion) {
			//1 estrella
			estrellas = 1;
		}else {
			//0 estrellas
			estrellas = 0;
		}
		
		return estrellas;
	}
	
	public long devolverPorcentaje() {
		
		long totalPuntuacion = devolverMaximaPuntuacion();
		float operacion = (float) puntuacion / (float) totalPuntuacion;
		long operacion2 = (long) (operacion * 100);
		
		if (operacion2>100) operacion2 = 100;
		
		return operacion2;
	}
	
	public void darPuntuacionReto(int cuantos) {
		
		if (puntuacion<cuantos) {
			PEngine.editor.putInt("puntuacionaco" + Integer.toString(id)+Integer.toString(PEngine.DIFICULTAD), cuantos);
			PEngine.editor.commit();
			PEngine.cancionSeleccionada.puntuacion = cuantos;
		}
		
		long totalPuntuacion = devolverMaximaPuntuacion();
		
		// All or nothing: half the maximum or more gives 3 stars, less gives 0.
		if ((50*totalPuntuacion/100) <= puntuacion) {//1/2
			//3 estrellas
			estrellas = 3;
		}else {
			//0 estrellas
			estrellas = 0;
		}
		
	}
	
	private long devolverMaximaPuntuacion() {
		
		long totalPuntuacion = 0;
		
		//Máxima puntuación que se puede tener en esta canción (ideal)
		totalPuntuacion += PEngine.PERFECT; //* 1
		totalPuntuacion += PEngine.PERFECT * 2; //* 2
		totalPuntuacion += PEngine.PERFECT * 3 * 2; //* 3 * 2 
		totalPuntuacion += PEngine.PERFECT * 4 * 4; //	 * 4 * 4
		// The first eight notes count at multipliers 1, 2, 3, 3, 4, 4, 4, 4 (25 × PERFECT) and
		// each later note at 5, so 20 notes total 85 × PERFECT.
		totalPuntuacion += PEngine.PERFECT * 5 * (partitura.length - 8); //*5
		
		//Descuento de puntuación según la dificultad elegida
		switch (PEngine.DIFICULTAD){
		// Difficulties -1 to 2 cut the total by 50%, 30%, 15% and 5%; any other value keeps it
		// whole.
		case -1:
			totalPuntuacion -= 50*totalPuntuacion/100;
			break;
		case 0:
			totalPuntuacion -= 30*totalPuntuacion/100;
			break;
		case 1:
			totalPuntuacion -= 15*totalPuntuacion/100;
			break;
		case 2:
			totalPuntuacion -= 5*totalPuntuacion/100;
			break;
		}
		
		return totalPuntuacion;
	}
	
}
