/*
 * A sliding-colour puzzle. onCreate builds a lado-by-lado grid of ImageViews, deals a shuffled
 * board into color and mirrors it into the cells, then starts music and a one-second loop timer.
 * Each cell's touch listener stores the touched cell in fila/columna and the finger's down and up
 * points in X,Y,X2,Y2. handleSwipe reads those fields to rotate that row or column, counts the
 * move and checks for a win. A win scores the game, updates the lowest-time and lowest-move
 * records in this activity's preferences, returns the score as "RESULTADO" and finishes. The back
 * key returns "0" instead.
 */
package es.dalreno.linetolineg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.support.v4.view.MotionEventCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Screen for the 4x4 board: the game of Partida03 on four rows and four columns, in four colours
 * of four cells each. Partida01 plays it on 5x5 by changing lado, colores and clave.
 */
public class Partida02 extends Activity  {

	/** Cells per row and per column. */
	protected int lado = 4;
	/** The colours dealt, each on lado cells. */
	protected int[] colores = {R.drawable.verde, R.drawable.rojo, R.drawable.azul, R.drawable.lila};
	/** Ends the record keys, as "03" does in Partida03. */
	protected String clave = "02";
	/**
	 * Length of one timer cycle in seconds; onCreate sets it to 1, so contador counts seconds.
	 */
	private int duracion1;
	/**
	 * Seconds played. It is shown on bt02 and only grows.
	 */
	private int contador;
	private int movimiento;
	/**
	 * Best time and best move count. They default to 900 when nothing is stored, and only a lower
	 * value replaces them.
	 */
	private int recordcontador;
	private int recordmovimiento;
	private CountDownTimer timer1;
	private Button bt01,bt02,bt03,bt04;
	private ImageView[][] celdas;
	/** color[fila][columna] holds the drawable ID shown at that cell, from 0. color0 is the pressed highlight. */
	private int[][] color;
	private int color0;
	/**
	 * fila and columna are overwritten by each touch event and read by handleSwipe on the same
	 * thread straight after.
	 */
	private int fila,columna,puntuacion;
	/**
	 * Coordinates come from event.getX/getY, so they are relative to the touched cell's own view,
	 * not the board.
	 */
	private int X,Y,X2,Y2;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private static final String AD_UNIT_ID2 = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	/**
	 * Wins since the last interstitial. It is stored in preferences, so the count carries over
	 * from one game to the next.
	 */
	private int publi;
	private MediaPlayer go,musicgame;
	private SoundPool desliza;
	private int flujodesliza = 0;
	private int flujoaplauso = 0;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause, so it is held only while
	 * the screen is in the foreground.
	 */
	protected PowerManager.WakeLock wakelock;
	private AdView adView;
	private InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.partida02);

		final PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK keeps the screen from switching off while the lock is held.
		this.wakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "etiqueta");

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		((LinearLayout)findViewById(R.id.anuncio)).addView(adView);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID2);

		duracion1 = 1;
		// Activity.getPreferences names the file after this activity's class. Partida01 therefore
		// keeps a separate file, with its own publi count, even though the keys also end in clave.
		SharedPreferences preferencias = getPreferences(Context.MODE_PRIVATE);
		// With the 900 default, the first win under 900 seconds and 900 moves sets both records.
		recordcontador = preferencias.getInt("recordcontador"+clave,900);
		recordmovimiento = preferencias.getInt("recordmovimiento"+clave,900);
		publi = preferencias.getInt("publi",0);

		bt01 = (Button) findViewById(R.id.bt01);
		bt02 = (Button) findViewById(R.id.bt02);
		bt03 = (Button) findViewById(R.id.bt03);
		bt04 = (Button) findViewById(R.id.bt04);
		bt01.setText(getString(R.string.move)+movimiento);
		bt03.setText(getString(R.string.record_move)+recordmovimiento);
		bt04.setText(getString(R.string.record_time)+recordcontador);

		// The cells are built here, row by row, each with the touch handling of a Partida03 cell.
		color0 = R.drawable.naranja;
		color = new int[lado][lado];
		celdas = new ImageView[lado][lado];
		LinearLayout tablero = (LinearLayout) findViewById(R.id.tablero);
		for (int f = 0; f < lado; f++) {
			LinearLayout hilera = new LinearLayout(this);
			// Height 0 with weight 1 makes every row take an equal share of the board's height.
			// The cells use width 0 and weight 1 to share the row's width the same way.
			tablero.addView(hilera, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			for (int c = 0; c < lado; c++) {
				final int f1 = f, c1 = c;
				celdas[f][c] = new ImageView(this);
				celdas[f][c].setScaleType(ImageView.ScaleType.FIT_XY);
				celdas[f][c].setPadding(2, 2, 2, 2);
				hilera.addView(celdas[f][c], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				// The listener returns true for ACTION_DOWN. That keeps the rest of the gesture,
				// including ACTION_UP, going to this cell even if the finger ends up over another
				// one.
				celdas[f][c].setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						fila = f1;
						columna = c1;
						switch (MotionEventCompat.getActionMasked(event)) {
							case (MotionEvent.ACTION_DOWN) :
								// Shows the pressed highlight without touching color. The UP
								// branch restores the cell's real colour from color before any
								// rotation repaints the line.
								celdas[fila][columna].setImageResource(color0);
								X = (int) event.getX();
								Y = (int) event.getY();
								return true;
							case (MotionEvent.ACTION_UP) :
								celdas[fila][columna].setImageResource(color[fila][columna]);
								X2 = (int) event.getX();
								Y2 = (int) event.getY();
								handleSwipe();
								return true;
							default:
								break;
						}
						return true;
					}
				});
			}
		}

		go = MediaPlayer.create(this,R.raw.go);
		musicgame = MediaPlayer.create(this,R.raw.juego);
		musicgame.setLooping(true);
		// Up to 8 sounds can play at once. load() is asynchronous and returns the sound IDs that
		// play() later uses.
		desliza = new SoundPool(8,AudioManager.STREAM_MUSIC,0);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		flujodesliza = desliza.load(this, R.raw.movimiento, 1);
		flujoaplauso = desliza.load(this, R.raw.aplausos, 1);

		adView.loadAd(new AdRequest.Builder().build());
		interstitialAd.loadAd(new AdRequest.Builder().build());

		// repartir needs celdas to exist, so it runs after the grid is built. onResume later calls
		// timer1.start() again, which restarts the second that is being counted.
		repartir();
		go.start();
		musicgame.start();
		timer();
	}

	/** Writes both records and the ad counter, under the keys onCreate reads. */
	public void datos(){
		SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE).edit();
		editor.putInt("recordcontador"+clave,recordcontador);
		editor.putInt("recordmovimiento"+clave,recordmovimiento);
		editor.putInt("publi",publi);
		editor.commit();
	}

	/** The thresholds of Partida03.handleSwipe; a tap that passes none still counts as a move. */
	private void handleSwipe() {
		// The dominant axis must beat the other by more than 50 px. Down at (100,100) and up at
		// (40,100) gives X-X2-50 = 10 > 0, so the row shifts left. A drag of exactly 50 px gives 0
		// > 0 and moves nothing. A diagonal (60,60) fails every branch.
		if ( X-X2-50 > Y-Y2  && X-X2-50 > Y2-Y ) {
			shiftRow(fila, 1);
		} else if ( X2-X-50 > Y-Y2 && X2-X-50 > Y2-Y ) {
			shiftRow(fila, lado-1);
		} else if ( Y-Y2-50 > X-X2 && Y-Y2-50 > X2-X ) {
			shiftColumn(columna, 1);
		} else if ( Y2-Y-50 > X-X2 && Y2-Y-50 > X2-X ) {
			shiftColumn(columna, lado-1);
		}

		// The slide sound and the move count happen whether or not a line rotated.
		desliza.play(flujodesliza, 1.0f, 1.0f, 0, 0, 1.0f);

		movimiento++;
		bt01.setText(getString(R.string.move)+movimiento);
		checkVictory();
	}

	private void checkVictory() {
		// Wins when every row is one colour, or when every column is.
		boolean filas = true, columnas = true;
		for (int f = 0; f < lado; f++) {
			for (int c = 0; c < lado; c++) {
				// Every cell is compared with the first cell of its row and the first cell of its
				// column. A board whose columns are each one colour leaves filas false but
				// columnas true.
				filas &= color[f][c] == color[f][0];
				columnas &= color[f][c] == color[0][c];
			}
		}
		if (filas || columnas) {
			//Victoria
			victoria();
		}
	}

	private void victoria(){
		// The activity finishes after each win, so contador and movimiento are this game's.
		if (contador < recordcontador){
			recordcontador = contador;
		}
		bt04.setText(getString(R.string.record_time)+recordcontador);
		if (movimiento < recordmovimiento){
			recordmovimiento = movimiento;
		}
		bt03.setText(getString(R.string.record_move)+recordmovimiento);
		// One move in 0 seconds scores 2000 - 45 = 1955. Each extra move or second costs 45, so 50
		// moves already give -250.
		puntuacion = 2000 - movimiento*45 - contador*45;

		//Contador de anuncio finalizada la partida.
		publi++;
		// publi goes 0, 1, 2, 3 over three wins, so every third win shows the interstitial and
		// resets the count to 0.
		if (publi>2) {
			interstitialAd.show();
			publi=0;
		}
		// Saves the records and publi before the result is set and the activity finishes.
		datos();

		Intent i = getIntent();
		i.putExtra("RESULTADO",String.valueOf(puntuacion));
		// The score goes back as a String on the launching intent. The caller reads it as
		// "RESULTADO", and Partida001 builds its grade from it.
		setResult(RESULT_OK,i);
		musicgame.stop();

		if (puntuacion >1500){
			desliza.play(flujoaplauso, 1.0f, 1.0f, 0, 0, 1.0f);
		}

		finish();
	}

	/**
	 * Rotates row f with wraparound: paso 1 moves it one place left, [A,B,C,D] becomes [B,C,D,A];
	 * paso lado-1 one place right, [D,A,B,C].
	 */
	private void shiftRow(int f, int paso) {
		// The copy is needed because writing in place would read cells already overwritten. With
		// paso 1, c = 3 reads antes[0], the original first cell.
		int[] antes = color[f].clone();
		for (int c = 0; c < lado; c++) {
			color[f][c] = antes[(c + paso) % lado];
			celdas[f][c].setImageResource(color[f][c]);
		}
	}

	/** Rotates column c the same way: paso 1 moves it up, paso lado-1 down. */
	private void shiftColumn(int c, int paso) {
		// The column is copied out first for the same reason as in shiftRow. A column [A,B,C,D]
		// with paso lado-1 = 3 becomes [D,A,B,C].
		int[] antes = new int[lado];
		for (int f = 0; f < lado; f++) {
			antes[f] = color[f][c];
		}
		for (int f = 0; f < lado; f++) {
			color[f][c] = antes[(f + paso) % lado];
			celdas[f][c].setImageResource(color[f][c]);
		}
	}

	/**
	 * Values 1 to lado*lado map to the lado colours by their remainder, so each colour takes lado
	 * cells. cellIndex runs row-major from 0.
	 */
	private void fillCell(int cellIndex, int resultado2) {
		// With lado 4, cellIndex 6 is row 1, column 2. A value of 7 gives 7 % 4 = 3, which is
		// colores[3].
		color[cellIndex / lado][cellIndex % lado] = colores[resultado2 % lado];
		celdas[cellIndex / lado][cellIndex % lado].setImageResource(colores[resultado2 % lado]);
	}

	/** Deals the board with the partial Fisher-Yates draw of Partida03.repartir. */
	public void repartir()
	{
		int limit = lado*lado;
		final int[] numeros = new int[limit];
		final int[] resultado = new int[limit];
		Random rnd = new Random();
		int i, k, res;

		// Values run from 1 to limit, so the remainders in fillCell cover every colour exactly
		// lado times.
		for (i=0; i<limit; i++)
			numeros[i] = i+1;

		k=limit;
		for (i=0; i<limit; i++)
		{
			// The first k slots of numeros hold the values not yet drawn. The chosen one is
			// replaced by the last undrawn value, and k shrinks. With k = 16 and res = 5, 6 is
			// drawn and numeros[5] becomes 16. resultado ends as a permutation of 1..limit with no
			// repeats.
			res = rnd.nextInt(k);
			resultado[i] = numeros[res];
			numeros[res] = numeros[k-1];
			k--;
		}

		for (i = 0; i < limit; i++)
		{
			fillCell(i, resultado[i]);
		}
	}

	private void timer(){
		// Counts whole seconds, as in Partida03.
		timer1 = new CountDownTimer(duracion1*1000, 1) {
			public void onTick(long millisUntilFinished) {
				bt02.setText(getString(R.string.time)+contador);
			}

			public void onFinish() {
				contador++;
				bt02.setText(getString(R.string.time)+contador);
				timer1.start();
			}
		};
		timer1.start();
	}

	public void salir() {
		Intent i = getIntent();
		// "0" marks a game that was left unplayed. No records or publi are saved on this path.
		i.putExtra("RESULTADO", "0");
		setResult(RESULT_OK,i);
		musicgame.stop();
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			salir();
			// Returning true marks the back key as handled here; the result has already been set
			// by salir.
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
		// This release pairs with the acquire in onResume. The timer and music are then stopped,
		// so nothing counts while the screen is in the background.
		wakelock.release();
		if (musicgame.isPlaying()) {
			musicgame.pause();
		}
		timer1.cancel();
	}

	@Override
	public void onResume() {
		adView.resume();
		super.onResume();
		wakelock.acquire();
		musicgame.start();
		timer1.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		go.release();
		musicgame.release();
	}
}
