/*
 * Base for the Robolectric game tests, which start the main screen with abrir, open a game with
 * lanzar and hand its result back with devolver. lanzar checks which activity class the launcher
 * asked for, then builds that game from the very intent that was sent. pedido carries that intent
 * from lanzar to devolver, so devolver needs a prior lanzar. Time moves only through esperar,
 * since preparar pauses frames.
 */
package es.dalreno.linetolineg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** What the tests share: the app started from its launcher, games opened from it, swipes and time. */
@RunWith(RobolectricTestRunner.class)
public abstract class Prueba {

    /**
     * R0 rather than R, because R is the resource class these ids are read from.
     */
    static final int V = R.drawable.verde, R0 = R.drawable.rojo, A = R.drawable.azul, L = R.drawable.lila;

    ActivityController<Principal> arranque;
    Principal principal;
    /**
     * Set by lanzar and read by devolver, so the result answers the same request the launcher
     * made.
     */
    Intent pedido;

    @Before
    public void preparar() {
        // Sounds an hour long: no looping restart of the music falls within a test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Frames wait for the clock, so animations do not move it past the timers.
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the app from its launcher and taps a button of the main screen. */
    void abrir(int boton) {
        // setup takes the activity through create, start and resume, so its buttons exist before
        // the click.
        arranque = Robolectric.buildActivity(Principal.class).setup();
        principal = arranque.get();
        principal.findViewById(boton).performClick();
        // Five 10 ms steps let work posted by the click run.
        esperar(50);
    }

    /** Taps a view that starts a game and builds that game from the intent it sent. */
    <T extends Activity> ActivityController<T> lanzar(int vista, Class<T> clase) {
        principal.findViewById(vista).performClick();
        // This takes the intent off the queue of started activities, so a later call sees the next
        // one.
        pedido = shadowOf(principal).getNextStartedActivityForResult().intent;
        assertEquals(clase.getName(), pedido.getComponent().getClassName());
        return Robolectric.buildActivity(clase, pedido).setup();
    }

    /** Hands a finished game's result back to the launcher, as the system does. */
    void devolver(Activity juego) {
        // The code and data the game set with setResult go back to the launcher unchanged.
        shadowOf(principal).receiveResult(pedido, shadowOf(juego).getResultCode(), shadowOf(juego).getResultIntent());
        esperar(50);
    }

    /** Moves the clock on in 10 ms steps, running what falls due, frames included. */
    static void esperar(long ms) {
        // ms rounds up to whole steps: esperar(25) runs at t = 0, 10 and 20, which is 30 ms.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** A touch that goes down in the middle of the cell and up dx, dy pixels away. */
    static void deslizar(View celda, int dx, int dy) {
        // Both events carry time 0, and dx = 60 ends the touch at (160, 100).
        celda.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        celda.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    static void pulsarAtras(Activity juego) {
        // Sending down and then up, as a real press does, reaches handlers of either event.
        juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        juego.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Lays out a 3x3 board row by row in the game's own fields, color11 to color33. */
    static void tablero3(Partida03 juego, int... colores) {
        for (int i = 0; i < 9; i++) {
            // For i = 5 the field is color23 (row 5/3+1 = 2, column 5%3+1 = 3); fewer than nine
            // colors throw.
            ReflectionHelpers.setField(juego, "color" + (i / 3 + 1) + (i % 3 + 1), colores[i]);
        }
    }

    /** Wins a 3x3 game with one swipe: row a lies one place left of the other rows. */
    static void ganar3x3(Partida03 juego) {
        // Row 1 is R0 A V, while rows 2 and 3 are both V R0 A.
        tablero3(juego, R0, A, V, V, R0, A, V, R0, A);
        deslizar(juego.findViewById(R.id.a1), 60, 0);
    }

    /** The drawable a cell shows. */
    static int imagen(View celda) {
        // The cast fails for a view that is not an ImageView.
        return shadowOf(((ImageView) celda).getDrawable()).getCreatedFromResId();
    }
}
