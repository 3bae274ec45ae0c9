/*
 * Turns the 3x3 game's score into a story grade, kept in the same result intent under a key
 * carrying the level's number.
 */
package es.dalreno.linetolineg;

import android.content.Intent;

/**
 * Story level: the 3x3 game of Partida03 for level n, which comes in the extra "juego". On the way
 * out its score becomes a grade under "RESULTADO" plus n in two digits, as HistoriaFragment reads
 * it: 3 above 1500, 2 above 1000, 1 otherwise, and "0" when left with the back key.
 */
public class Partida001 extends Partida03 {

	/** Partida03 sets the result on getIntent() before each finish, so the grade is added to it. */
	@Override
	public void finish() {
		Intent i = getIntent();
		int puntuacion = Integer.parseInt(i.getStringExtra("RESULTADO"));
		// The cut-offs are strict: 1505 gives "3", 1500 or 1460 gives "2", 1000 gives "1". Any
		// other score, including a negative one from a slow game, also gives "1". Only an exact 0,
		// which the back key produces, gives "0".
		String nota = puntuacion == 0 ? "0" : puntuacion > 1500 ? "3" : puntuacion > 1000 ? "2" : "1";
		// A "juego" of "7" is parsed to 7 and padded to "RESULTADO07". The plain "RESULTADO" score
		// stays on the intent next to it.
		i.putExtra(String.format("RESULTADO%02d", Integer.parseInt(i.getStringExtra("juego"))), nota);
		// The grade reaches the caller only because it is put on the intent before super.finish
		// returns the result.
		super.finish();
	}
}
