package clases;

/**
 * No range checks here; callers keep both indices inside the score.
 */
public class SiguienteTecla {

	//Para saber qué tecla de la partitura es la siguiente que aparecerá en pantalla y la línea, la primera es la 0.
	public int posLinea= 0;
	public int lineaAsociada = 0;
	
}
