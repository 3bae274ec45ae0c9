/*
 * Sets the size, colours and record key that the 4x4 screen reads, so the same screen plays on
 * 5x5.
 */
package es.dalreno.linetolineg;

/**
 * Screen for the 5x5 board: the game of Partida02 on five rows and five columns, in five colours
 * of five cells each.
 */
public class Partida01 extends Partida02 {

	{
		// An instance initializer runs when the activity is constructed, before Partida02.onCreate
		// sizes the arrays and reads the records from these fields.
		lado = 5;
		colores = new int[] {R.drawable.verde, R.drawable.rojo, R.drawable.azul, R.drawable.lila, R.drawable.amarillo};
		clave = "01";
	}
}
