/*
 * Runs one round of a 3x3 colour puzzle. repartir shuffles the numbers 1 to 9, and fillCell maps
 * each number to one of three colours, three cells per colour, drawn into nine image views. Each
 * cell's touch listener records where a finger went down and up and calls handleSwipe, which
 * rotates that cell's row or column one step, counts the move and lets checkVictory test whether
 * every row or every column is single-coloured. A self-restarting CountDownTimer counts seconds
 * alongside. On a win, victoria updates the stored records, scores the round and returns the score
 * to the caller; Back returns "0" instead.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Partida03 extends Activity  {
	
	private int boton;
	private boolean working1;
	private int duracion1;
	/**
	 * Whole seconds elapsed, advanced by the timer's onFinish and shown on bt02.
	 */
	private int contador;
	/**
	 * contadora and contadorb hold the seconds count at the win before last and at the last win;
	 * victoria takes their difference as the round's time.
	 */
	private int contadora;
	private int contadorb;
	/**
	 * Releases handled so far, counting ones too short to move anything.
	 */
	private int movimiento;
	/**
	 * Same pair of snapshots as contadora and contadorb, kept for the move count.
	 */
	private int movimientoa;
	private int movimientob;
	private int ultimocontador;
	private int ultimomovimiento;
	/**
	 * Best time and fewest moves, read from preferences with 900 when no value is stored, and
	 * written back by datos.
	 */
	private int recordcontador03;
	private int recordmovimiento03;
	private String ver;
	private String move;
	private String hor;
	private CountDownTimer timer1;
	private Button bt01,bt02,bt03,bt04;

	private ImageView a1,a2,a3,b1,b2,b3,c1,c2,c3,circulo;
	/**
	 * colorRC holds the drawable id now shown in the cell at row R, column C, where a1 is row 1,
	 * column 1. color10, color20, color30, color01, color02 and color03 serve only as temporaries
	 * while a line is rotated. color0 is the highlight shown while a finger is down.
	 */
	private int color01,color02,color03,color0,color10,color11,color12,color13;
	private int color20,color21,color22,color23,color30,color31,color32,color33;
	private int color,color1,color2,color3;
	private int numero1,numero2,numero3;
	private int horizontal;
	private int vertical;
	private int action,cellIndex;
	/**
	 * fila and columna name the cell last touched; its listener sets them before handleSwipe reads
	 * them. resultado2 and cellIndex carry the arguments from repartir into fillCell.
	 */
	private int resultado2,fila,columna,puntuacion;
	/**
	 * Touch-down (X, Y) and touch-up (X2, Y2) positions in pixels, relative to the touched cell's
	 * view.
	 */
	private int X,Y,X2,Y2;
	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private static final String AD_UNIT_ID2 = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	/**
	 * Wins counted toward the next full-screen ad, persisted so the count carries across rounds.
	 */
	private int publi;
	private MediaPlayer go,musicgame;
	private SoundPool desliza;
	/**
	 * Sound ids returned by SoundPool.load and passed to play to pick the slide or the applause
	 * sample.
	 */
	private int flujodesliza = 0;
	private int flujoaplauso = 0;
	private RelativeLayout jugada;
	protected PowerManager.WakeLock wakelock;
	private AdView adView;
	private InterstitialAd interstitialAd;
  
    /** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.partida03); 
        
    	final PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
    	// The screen-dim wake lock keeps the display on during play; onResume acquires it and
    	// onPause releases it.
    	this.wakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "etiqueta");
    	
    	
    	// The banner is built in code and added to the anuncio layout; both ads are loaded further
    	// down, after the sounds are set up.
    	adView = new AdView(this);
    	adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(AD_UNIT_ID);
	    LinearLayout layout = (LinearLayout)findViewById(R.id.anuncio);
	    layout.addView(adView);
	    
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(AD_UNIT_ID2);
	    
	    AdRequest adRequest = new AdRequest.Builder().build();
	    AdRequest adRequest2 = new AdRequest.Builder().build();
	
	    // Timer length in seconds, read once when timer() builds the CountDownTimer.
	    duracion1 = 1;
	    contador = 0;//Empezar el contador en 0
	    working1 = false;
	    contadora = 0;
	    contadorb = 0;
	    movimiento = 0;
	    movimientoa = 0;
	    movimientob = 0;
	    ultimocontador = 0;
	    ultimomovimiento = 0;
	    
	    //Recoger el record.
	    SharedPreferences preferencias = getPreferences(Context.MODE_PRIVATE);
	    recordcontador03 = preferencias.getInt("recordcontador03",900);
	    recordmovimiento03 = preferencias.getInt("recordmovimiento03",900);
	    //Incluir la variable del anuncio
	    publi = preferencias.getInt("publi",0);

        bt01 = (Button) findViewById(R.id.bt01);
        bt02 = (Button) findViewById(R.id.bt02);
        bt03 = (Button) findViewById(R.id.bt03);
        bt04 = (Button) findViewById(R.id.bt04);
	    
	    // bt01 shows the moves and bt03 and bt04 the records; the timer fills bt02.
	    bt01.setText(getString(R.string.move)+movimiento);
	    bt03.setText(getString(R.string.record_move)+recordmovimiento03);
	    bt04.setText(getString(R.string.record_time)+recordcontador03);

	    a1 = (ImageView) findViewById(R.id.a1);
	    a2 = (ImageView) findViewById(R.id.a2);
	    a3 = (ImageView) findViewById(R.id.a3);
	    b1 = (ImageView) findViewById(R.id.b1);
	    b2 = (ImageView) findViewById(R.id.b2);
	    b3 = (ImageView) findViewById(R.id.b3);
	    c1 = (ImageView) findViewById(R.id.c1);
	    c2 = (ImageView) findViewById(R.id.c2);
	    c3 = (ImageView) findViewById(R.id.c3);
	    
	    
	    // Orange tile shown on a cell while it is pressed.
	    color0 = R.drawable.naranja;
	    go = MediaPlayer.create(Partida03.this,R.raw.go);	   	    
	    musicgame = MediaPlayer.create(Partida03.this,R.raw.juego);
	    musicgame.setLooping(true);

	    // Up to eight short sounds may play at once on the music stream, which the volume keys
	    // also control.
	    desliza = new SoundPool(8,AudioManager.STREAM_MUSIC,0);
	    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    
	    flujodesliza = desliza.load(this, R.raw.movimiento, 1);
	    flujoaplauso = desliza.load(this, R.raw.aplausos, 1);
	    
	    adView.loadAd(adRequest);
	    interstitialAd.loadAd(adRequest2);
	    
	    // Deals the colours before any listener exists, so the first touch sees a filled grid.
	    repartir();
	    
	    // All nine listeners follow the same pattern: each records its own row and column, shows
	    // the highlight on down, restores the cell's colour on up and passes the drag to
	    // handleSwipe. Returning true on ACTION_DOWN keeps the gesture with this view, so
	    // ACTION_UP arrives here even if the finger ends over another cell, with coordinates still
	    // relative to this one.
	    a1.setOnTouchListener (new View.OnTouchListener() {
	    	public boolean onTouch(View v, MotionEvent event) {
	    		// getActionMasked drops the pointer index bits, so the switch sees plain DOWN and
	    		// UP codes.
	    		int action = MotionEventCompat.getActionMasked(event);
				
				fila=1;
				columna=1;
	            
	            switch(action) {
	                case (MotionEvent.ACTION_DOWN) :
	                    a1.setImageResource(color0);
	                	X = (int) event.getX();
	                	Y = (int) event.getY();
	                    return true;
	                case (MotionEvent.ACTION_UP) :
	                	// Restores the cell's colour before the shift; if the swipe moves this
	                	// cell's line, handleSwipe redraws it with the new colours.
	                	a1.setImageResource(color11);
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
	
	    a2.setOnTouchListener (new View.OnTouchListener() {         
	    	public boolean onTouch(View v, MotionEvent event) {
	    		int action = MotionEventCompat.getActionMasked(event);
				
				fila=1;
				columna=2;
	            
	            switch(action) {
	                case (MotionEvent.ACTION_DOWN) :
	                	a2.setImageResource(color0);
	                	X = (int) event.getX();
	                	Y = (int) event.getY();
	                    return true;
	                case (MotionEvent.ACTION_UP) :
	                	a2.setImageResource(color12);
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

	    a3.setOnTouchListener (new View.OnTouchListener() {         
	    	public boolean onTouch(View v, MotionEvent event) {
	    		
	    		int action = MotionEventCompat.getActionMasked(event);
				
				fila=1;
				columna=3;
	            
	            switch(action) {
	                case (MotionEvent.ACTION_DOWN) :
	                	a3.setImageResource(color0);
	                	X = (int) event.getX();
	                	Y = (int) event.getY();
	                    return true;
	                case (MotionEvent.ACTION_UP) :
	                	a3.setImageResource(color13);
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

	    b1.setOnTouchListener (new View.OnTouchListener() {         
	    	public boolean onTouch(View v, MotionEvent event) {
				int action = MotionEventCompat.getActionMasked(event);
				
				fila=2;
				columna=1;
	            
	            switch(action) {
	                case (MotionEvent.ACTION_DOWN) :
	                	b1.setImageResource(color0);
	                	X = (int) event.getX();
	                	Y = (int) event.getY();
	                    return true;
	                case (MotionEvent.ACTION_UP) :
	                	b1.setImageResource(color21);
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

	    b2.setOnTouchListener (new View.OnTouchListener() {         
	        public boolean onTouch(View v, MotionEvent event) {
	        	int action = MotionEventCompat.getActionMasked(event);
				
				fila=2;
				columna=2;
	            
	            switch(action) {
	                case (MotionEvent.ACTION_DOWN) :
	                    b2.setImageResource(color0);
	                	X = (int) event.getX();
	                	Y = (int) event.getY();
	                    return true;
	                case (MotionEvent.ACTION_UP) :
	                	b2.setImageResource(color22);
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

	    b3.setOnTouchListener (new View.OnTouchListener() {         
	        public boolean onTouch(View v, MotionEvent event) {
				int action = MotionEventCompat.getActionMasked(event);
				
				fila=2;
				columna=3;
	            
	            switch(action) {
	                case (MotionEvent.ACTION_DOWN) :
	                	b3.setImageResource(color0);
	                	X = (int) event.getX();
	                	Y = (int) event.getY();
	                    return true;
	                case (MotionEvent.ACTION_UP) :
	                    b3.setImageResource(color23);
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

	    c1.setOnTouchListener (new View.OnTouchListener() {         
	        public boolean onTouch(View v, MotionEvent event) {
				int action = MotionEventCompat.getActionMasked(event);
				
				fila=3;
				columna=1;
	            
	            switch(action) {
	                case (MotionEvent.ACTION_DOWN) :
	                	c1.setImageResource(color0);
	                	X = (int) event.getX();
	                	Y = (int) event.getY();
	                    return true;
	                case (MotionEvent.ACTION_UP) :
	                	c1.setImageResource(color31);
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

	    c2.setOnTouchListener (new View.OnTouchListener() {         
	        public boolean onTouch(View v, MotionEvent event) {
	        	int action = MotionEventCompat.getActionMasked(event);
				
				fila=3;
				columna=2;
	            
	            switch(action) {
	                case (MotionEvent.ACTION_DOWN) :
	                	c2.setImageResource(color0);
	                	X = (int) event.getX();
	                	Y = (int) event.getY();
	                    return true;
	                case (MotionEvent.ACTION_UP) :
	                	c2.setImageResource(color32);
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

	    c3.setOnTouchListener (new View.OnTouchListener() {         
	        public boolean onTouch(View v, MotionEvent event) {
	        	int action = MotionEventCompat.getActionMasked(event);
				
				fila=3;
				columna=3;
	            
	            switch(action) {
	                case (MotionEvent.ACTION_DOWN) :
	                	c3.setImageResource(color0);
	                	X = (int) event.getX();
	                	Y = (int) event.getY();
	                    return true;
	                case (MotionEvent.ACTION_UP) :
	                	c3.setImageResource(color33);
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
	   	
	    // Runs fillCell once more with the fields left by the last pass of repartir, which gives
	    // c3 the same colour again.
	    fillCell();
	    // The start sound, the looping game music and the seconds timer all begin together once
	    // the grid is shown.
	    go.start(); 
	    musicgame.start();
	    timer();
	    
	}
	   	
	/**
	 * Writes both records and the ad counter to this activity's private preferences; commit writes
	 * them synchronously before victoria goes on.
	 */
	public void datos(){
	    //Guardar el record.
	    SharedPreferences preferencias = getPreferences(Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor  = preferencias.edit();
	    editor.putInt("recordcontador03",recordcontador03);
	    editor.putInt("recordmovimiento03",recordmovimiento03);
	    //Incluir la variable del anuncio
        editor.putInt("publi",publi);
        editor.commit();
	}
	
	/**
	 * Picks the direction whose travel, less 50 pixels, exceeds the absolute travel on the other
	 * axis. Example: down at (200, 100), up at (90, 120): X-X2-50 is 60, above both -20 and 20, so
	 * row fila turns left. A drag of 60 across and 20 down leaves 10, which is not above 20, and
	 * no other test holds either, so nothing moves.
	 */
	private void handleSwipe() {
        if ( X-X2-50 > Y-Y2  && X-X2-50 > Y2-Y ) {
	    	move = "IZQUIERDA "+fila;
            // fila, set by the touched cell's listener, picks which of the three rows to rotate;
            // columna does the same for the vertical cases below.
            if (fila == 1)
                shiftRow1Left();
            if (fila == 2)
                shiftRow2Left();
            if (fila == 3)
                shiftRow3Left();
	    } else if ( X2-X-50 > Y-Y2 && X2-X-50 > Y2-Y ) {
            move = "DERECHA "+fila;
	    	if (fila == 1)
                shiftRow1Right();
	    	if (fila == 2)
                shiftRow2Right();
	    	if (fila == 3)
                shiftRow3Right();
	    } else if ( Y-Y2-50 > X-X2 && Y-Y2-50 > X2-X ) {
            move = "ARRIBA "+columna;
	    	if (columna == 1)
                shiftColumn1Up();
	    	if (columna == 2)
                shiftColumn2Up();
	    	if (columna == 3)
                shiftColumn3Up();
	    } else if ( Y2-Y-50 > X-X2 && Y2-Y-50 > X2-X ) {
            move = "ABAJO "+columna;
	    	if (columna == 1)
                shiftColumn1Down();
	    	if (columna == 2)
                shiftColumn2Down();
	    	if (columna == 3)
                shiftColumn3Down();
	      }
        else {
    		move="SIN MOVIMIENTO";
     	}
        
        // The slide sound, the move count and the victory check follow every release, including
        // ones that moved nothing.
        desliza.play(flujodesliza, 1.0f, 1.0f, 0, 0, 1.0f);
        
     	movimiento++;
        bt01.setText(getString(R.string.move)+movimiento);
        checkVictory();    	
    }
    
    private void checkVictory() {
    	// && binds tighter than ||, so the test means: all three rows are each single-coloured, or
    	// all three columns are. With three cells of each colour, either layout is a solved grid.
    	// Only a release reaches this check, so a deal that starts solved is not reported until
    	// the first release.
    	if ( color11 == color12 && color12 == color13 && 
    		 color21 == color22 && color22 == color23 &&
    		 color31 == color32 && color32 == color33 ||
    		 color11 == color21 && color21 == color31 &&
    		 color12 == color22 && color22 == color32 &&
    		 color13 == color23 && color23 == color33
    		 )
	    {
    		//Victoria
			victoria();
		}
    }
    
    /**
     * Ends the round: updates the records, scores the round, may show an interstitial, stores the
     * preferences and returns the score before finishing.
     */
    private void victoria(){
    
    	// contadorb keeps the count from the previous win, so the difference is this round's
    	// seconds. Both start at 0, so with contador at 37 the round takes 37.
    	contadora = contadorb;
    	contadorb = contador;
        ultimocontador = contadorb - contadora;
        // Only a strictly smaller value replaces the record; a tie keeps it. With the 900 default,
        // any round under 900 sets the first record.
        if (ultimocontador < recordcontador03){
            recordcontador03 = ultimocontador;
        }
    	bt04.setText(getString(R.string.record_time)+recordcontador03);
	   
    	movimientoa = movimientob;
    	movimientob = movimiento;
	    ultimomovimiento = movimientob - movimientoa;
	    if (ultimomovimiento < recordmovimiento03){
            recordmovimiento03 = ultimomovimiento;
        }    	
    	bt03.setText(getString(R.string.record_move)+recordmovimiento03);
    	// Each move and each second costs 45 points: 12 moves in 25 seconds gives 2000 - 540 -
    	// 1125 = 335. Long rounds score below zero; 30 moves in 30 seconds gives -700.
    	puntuacion = 2000 - ultimomovimiento*45 - ultimocontador*45;

		//Contador de anuncio finalizada la partida.
        publi++;
        // publi goes 1, 2, 3 over successive wins; at 3 the ad shows and the count restarts, so
        // every third win shows it.
        if (publi>2) {
            interstitialAd.show();
            publi=0;
        }
        // Saves once the records and the ad count are final, so the next round reads the updated
        // values.
        datos();

		String resultado = String.valueOf(puntuacion);
		// The launching Intent is reused as the result; the caller reads the score as the
		// RESULTADO string.
		Intent i = getIntent();
		i.putExtra("RESULTADO",resultado);
		setResult(RESULT_OK,i);
		musicgame.stop();

    	// Applause plays only for scores above 1500; 5 moves in 5 seconds gives 1550.
    	if (puntuacion >1500){
	    	desliza.play(flujoaplauso, 1.0f, 1.0f, 0, 0, 1.0f);
	    }

		finish();
    }

    /**
     * Rotates row 1 one place left: a1 takes a2's colour, a2 takes a3's, and a3 takes a1's old
     * colour, saved in color10. Colours (R, G, B) become (G, B, R). All three views are then
     * redrawn from the fields.
     */
    private void shiftRow1Left () {
        color10 = color11;
        color11 = color12;
        color12 = color13;
        color13 = color10;
        a1.setImageResource(color11);
        a2.setImageResource(color12);
        a3.setImageResource(color13);
    }

    /**
     * Same left rotation as row 1, applied to b1 to b3 with color20 as the temporary.
     */
    private void shiftRow2Left () {
        color20 = color21;
        color21 = color22;
        color22 = color23;
        color23 = color20;
        b1.setImageResource(color21);
        b2.setImageResource(color22);
        b3.setImageResource(color23);
    }

    private void shiftRow3Left () {
        color30 = color31;
        color31 = color32;
        color32 = color33;
        color33 = color30;
        c1.setImageResource(color31);
        c2.setImageResource(color32);
        c3.setImageResource(color33);
    }
    
    /**
     * Rotates row 1 one place right, the reverse of shiftRow1Left: (R, G, B) becomes (B, R, G),
     * with color10 holding a3's colour until a1 receives it.
     */
    private void shiftRow1Right() {
        color10 = color13;
        color13 = color12;
        color12 = color11;
        color11 = color10;
        a1.setImageResource(color11);
        a2.setImageResource(color12);
        a3.setImageResource(color13);
    }

    private void shiftRow2Right() {
        color20 = color23;
        color23 = color22;
        color22 = color21;
        color21 = color20;
        b1.setImageResource(color21);
        b2.setImageResource(color22);
        b3.setImageResource(color23);
    }

    private void shiftRow3Right() {
        color30 = color33;
        color33 = color32;
        color32 = color31;
        color31 = color30;
        c1.setImageResource(color31);
        c2.setImageResource(color32);
        c3.setImageResource(color33);
    }
    
    /**
     * Rotates column 1 one place up: a1 takes b1's colour, b1 takes c1's, and c1 takes a1's old
     * colour, held in color01. The other two columns follow the same pattern, each with its own
     * temporary.
     */
    private void shiftColumn1Up () {
        color01 = color11;
        color11 = color21;
        color21 = color31;
        color31 = color01;
        a1.setImageResource(color11);
        b1.setImageResource(color21);
        c1.setImageResource(color31);
    }

    private void shiftColumn2Up () {
        color02 = color12;
        color12 = color22;
        color22 = color32;
        color32 = color02;
        a2.setImageResource(color12);
        b2.setImageResource(color22);
        c2.setImageResource(color32);
    }

    private void shiftColumn3Up () {
        color03 = color13;
        color13 = color23;
        color23 = color33;
        color33 = color03;
        a3.setImageResource(color13);
        b3.setImageResource(color23);
        c3.setImageResource(color33);
    }
    
    /**
     * Rotates column 1 down: the top colour moves to the middle, the middle to the bottom, and the
     * old bottom colour, held in color01, goes to the top.
     */
    private void shiftColumn1Down() {
        color01 = color31;
        color31 = color21;
        color21 = color11;
        color11 = color01;
        a1.setImageResource(color11);
        b1.setImageResource(color21);
        c1.setImageResource(color31);
    }

    private void shiftColumn2Down() {
        color02 = color32;
        color32 = color22;
        color22 = color12;
        color12 = color02;
        a2.setImageResource(color12);
        b2.setImageResource(color22);
        c2.setImageResource(color32);
    }

    private void shiftColumn3Down() {
        color03 = color33;
        color33 = color23;
        color23 = color13;
        color13 = color03;
        a3.setImageResource(color13);
        b3.setImageResource(color23);
        c3.setImageResource(color33);
    }
    
    /**
     * Reads resultado2 (1 to 9) and cellIndex (0 to 8) as set by repartir. The value picks the
     * colour: 1, 5 and 9 give green, 2, 6 and 7 red, and 3, 4 and 8 blue, so each colour lands on
     * exactly three cells. The index maps in reading order: 0 to 2 go to a1 to a3, 3 to 5 to b1 to
     * b3, and 6 to 8 to c1 to c3. A value outside 1 to 9 leaves color as it was.
     */
    private void fillCell() {    	
        if (resultado2 == 1) {
            color = R.drawable.verde;
        }
        if (resultado2 == 2) {
            color = R.drawable.rojo;
        }
        if (resultado2 == 3) {
            color = R.drawable.azul;
        }
        if (resultado2 == 4) {
            color = R.drawable.azul;
        }
        if (resultado2 == 5) {
            color = R.drawable.verde;
        }
        if (resultado2 == 6) {
            color = R.drawable.rojo;
        }
        if (resultado2 == 7) {
            color = R.drawable.rojo;
        }
        if (resultado2 == 8) {
            color = R.drawable.azul;
        }
        if (resultado2 == 9) {
            color = R.drawable.verde;
        }

        if (cellIndex == 0) {
        	color11 = color;
        	a1.setImageResource(color11);
        }
        if (cellIndex == 1) {
        	color12 = color;
        	 a2.setImageResource(color12);
        }
        if (cellIndex == 2) {
        	color13 = color;
        	a3.setImageResource(color13);
        }
        if (cellIndex == 3) {
        	color21= color;
        	b1.setImageResource(color21);
        }
        if (cellIndex == 4) {
        	color22 = color;
        	b2.setImageResource(color22);
        }
        if (cellIndex == 5) {
        	color23 = color;
        	b3.setImageResource(color23);
        }
        if (cellIndex == 6) {
        	color31 = color;
        	c1.setImageResource(color31);
        }
        if (cellIndex == 7) {
        	color32 = color;
        	c2.setImageResource(color32);
        }
        if (cellIndex == 8) {
        	color33 = color;
        	c3.setImageResource(color33);
        }
    }
    
    /**
     * Deals a random permutation of 1 to 9 by drawing without replacement. Each pass picks an
     * index among the first k unused numbers, takes that number and moves the last unused number
     * into the gap, so no number repeats. Example: from [1..9], a res of 2 takes 3 and moves 9
     * into slot 2, leaving [1,2,9,4,5,6,7,8] to draw from.
     */
    public void repartir()
    {
        int limit = 9;
        final int[] numeros = new int[limit]; 
        final int[] resultado = new int[limit]; 
          
        Random rnd = new Random(); 
          
        int i, k, res, limite; 
          
        limite = numeros.length; //Almacena el tamaño del arrays 
          
        for (i=0; i<numeros.length; i++) 
            numeros[i] = i+1; //Inicializa el vector con números del 1 al limite 
          
        k=limite; 
        for (i=0; i<resultado.length; i++) 
        { 
            res = rnd.nextInt(k); //Genera uno aleatoriamente 
            resultado[i] = numeros[res]; //se almacena en la posición i del array resultado 
            numeros[res] = numeros[k-1]; //copia el último elemento disponible a la posición aleatoria 
            k--; //decrementa K 
         } 
        
        //rellenando los puestos con los valores
        for (i = 0; i < limit; i++)
        {
            resultado2 = resultado[i];
            cellIndex = i;
            fillCell();
        }
      }
    
    private void timer(){
        // Counts whole seconds. Each 1000 ms run ends in onFinish, which increments contador and
        // restarts the same timer. The length is fixed when the timer is built, so setting
        // duracion1 later has no effect. The 1 ms tick only redraws the same label.
        timer1 = new CountDownTimer(duracion1*1000, 1) {
            public void onTick(long millisUntilFinished) {
                bt02.setText(getString(R.string.time)+contador);
            }
 
            public void onFinish() {
            	duracion1 = 1;
            	contador++;
            	bt02.setText(getString(R.string.time)+contador);
                timer1.start();
            }
        };
        timer1.start();
    }

    /**
     * Leaves the round without a win: returns "0" as RESULTADO, stops the music and finishes
     * without touching the records or the ad counter.
     */
    public void salir() {
		//Guardando datos para salida de juego.
		String resultado = "0";
		Intent i = getIntent();
		i.putExtra("RESULTADO", resultado);
		setResult(RESULT_OK,i);
		musicgame.stop();
		finish();
	}
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		// Back is handled on key release and always ends the round through salir.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			salir();
			result = true;
		}
	    else {
	    	result = super.onKeyUp(keyCode, event);
	    }
	    return result;
	}
    
    @Override
    public void onPause() {
    	adView.pause();
        super.onPause();
        wakelock.release();
        // After stop() at a win or exit the music is no longer playing, and may not be paused.
        if (musicgame.isPlaying()) {
            musicgame.pause();
        }
        // Cancelling stops the clock while the activity is hidden. onResume calls start again,
        // which begins a fresh 1000 ms run, so any part of a second already counted is dropped.
        timer1.cancel();
    }
    
    @Override
    public void onResume() {
    	// Also runs right after onCreate, so the wake lock is first taken here. The music and
    	// timer calls then restart what onCreate already started.
    	adView.resume();
	    super.onResume();
	    wakelock.acquire();
	    musicgame.start();
	    timer1.start();
	}
    
    @Override
    public void onDestroy() {
        // The two media players are released only here, since onPause just pauses the music.
        super.onDestroy();
        // The sound pool stays, so the applause of a win plays on as the game closes.
        go.release();
        musicgame.release();
    }
    
}
