/*
 * Tests the 3x3 game. Its nine colours are read by reflection from the fields color11 to color33,
 * and fixed boards are set through tablero3. The tests cover the winning score, records, applause
 * and ad counter, rotations with wraparound, taps that still count as moves, the rows-or-columns
 * win rule, the back key's "0", and pause stopping the clock, music and wake lock.
 */
package es.dalreno.linetolineg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The 3x3 game, and the rules it rests on. */
public class Partida03Test extends Prueba {

    static int[] tablero(Partida03 juego) {
        int[] colores = new int[9];
        for (int i = 0; i < 9; i++) {
            // Index i maps to row i / 3 + 1 and column i % 3 + 1: i = 5 reads "color23".
            colores[i] = ReflectionHelpers.getField(juego, "color" + (i / 3 + 1) + (i % 3 + 1));
        }
        return colores;
    }

    static String texto(Partida03 juego, int boton) {
        return ((Button) juego.findViewById(boton)).getText().toString();
    }

    static Partida03 nueva() {
        return Robolectric.buildActivity(Partida03.class).setup().get();
    }

    @Test
    public void partida3x3GanadaDevuelvePuntuacionYGuardaRecords() {
        abrir(R.id.jugar);
        Partida03 juego = lanzar(R.id.bt3x3, Partida03.class).get();
        // After 3.5 s the clock shows 3, so the one-move win scores 2000 - 45 - 135 = 1820.
        esperar(3500);
        ganar3x3(juego);
        assertTrue(juego.isFinishing());
        // 1820 is above 1500, so the applause is played.
        assertEquals("1820", shadowOf(juego).getResultIntent().getStringExtra("RESULTADO"));
        assertTrue(shadowOf(ReflectionHelpers.<SoundPool>getField(juego, "desliza"))
                .wasResourcePlayed(R.raw.aplausos));
        SharedPreferences preferencias = juego.getPreferences(Context.MODE_PRIVATE);
        // Nothing was stored before, so the first win sets both records to this game's values.
        assertEquals(3, preferencias.getInt("recordcontador03", 0));
        assertEquals(1, preferencias.getInt("recordmovimiento03", 0));
        devolver(juego);
        assertEquals("Puntuación: 1820", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deslizarGiraSuFilaOSuColumnaConVuelta() {
        Partida03 juego = nueva();
        // The boards below are listed row by row, a to c.
        tablero3(juego, V, V, R0, A, R0, V, R0, A, A);
        deslizar(juego.findViewById(R.id.a2), -60, 0);
        assertArrayEquals(new int[] {V, R0, V, A, R0, V, R0, A, A}, tablero(juego));
        deslizar(juego.findViewById(R.id.b3), 60, 0);
        assertArrayEquals(new int[] {V, R0, V, V, A, R0, R0, A, A}, tablero(juego));
        // Dragging a1 up rotates column 1 from [V, V, R0] to [V, R0, V].
        deslizar(juego.findViewById(R.id.a1), 0, -60);
        assertArrayEquals(new int[] {V, R0, V, R0, A, R0, V, A, A}, tablero(juego));
        deslizar(juego.findViewById(R.id.c2), 0, 60);
        assertArrayEquals(new int[] {V, A, V, R0, R0, R0, V, A, A}, tablero(juego));
        assertEquals(R0, imagen(juego.findViewById(R.id.b2)));
        assertFalse(juego.isFinishing());
    }

    @Test
    public void toqueOTrazoSinDireccionNoMueveNadaPeroCuenta() {
        Partida03 juego = nueva();
        tablero3(juego, V, V, R0, A, R0, V, R0, A, A);
        // ACTION_DOWN alone shows the naranja highlight but does not count as a move.
        juego.findViewById(R.id.b2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(R.drawable.naranja, imagen(juego.findViewById(R.id.b2)));
        deslizar(juego.findViewById(R.id.b2), 0, 0);
        // 50 px is not more than 50, so these swipes move nothing, just like the tap and the 60,60
        // diagonal.
        deslizar(juego.findViewById(R.id.b2), 50, 0);
        deslizar(juego.findViewById(R.id.b2), 0, -50);
        deslizar(juego.findViewById(R.id.b2), 60, 60);
        assertArrayEquals(new int[] {V, V, R0, A, R0, V, R0, A, A}, tablero(juego));
        assertEquals(R0, imagen(juego.findViewById(R.id.b2)));
        // Only the four completed gestures count. The lone DOWN does not.
        assertEquals("Movimientos: 4", texto(juego, R.id.bt01));
    }

    @Test
    public void ganaConTodasLasFilasOTodasLasColumnasDeUnColor() {
        Partida03 juego = nueva();
        // Neither every row nor every column is a single colour here, so the game goes on.
        tablero3(juego, V, V, V, R0, R0, A, A, A, R0);
        deslizar(juego.findViewById(R.id.a1), 0, 0);
        assertFalse(juego.isFinishing());
        tablero3(juego, V, V, V, R0, R0, R0, A, A, A);
        deslizar(juego.findViewById(R.id.a1), 0, 0);
        assertTrue(juego.isFinishing());

        juego = nueva();
        tablero3(juego, V, R0, A, V, R0, A, V, R0, A);
        deslizar(juego.findViewById(R.id.a1), 0, 0);
        assertTrue(juego.isFinishing());
    }

    @Test
    public void partidaLentaSoloMejoraLosRecordsQueBateYCadaTerceraMuestraAnuncio() {
        // "Partida03" is the file that getPreferences uses for the Partida03 activity, so these
        // values are what it reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("Partida03", Context.MODE_PRIVATE).edit()
                .putInt("recordcontador03", 2).putInt("recordmovimiento03", 5).putInt("publi", 2).commit();
        Partida03 juego = nueva();
        assertEquals("Récord tiempo: 2", texto(juego, R.id.bt04));
        esperar(11500);
        ganar3x3(juego);
        // 11 s and one move give 2000 - 45 - 495 = 1460. That is at or below 1500, so there is no
        // applause.
        assertEquals("1460", shadowOf(juego).getResultIntent().getStringExtra("RESULTADO"));
        assertFalse(shadowOf(ReflectionHelpers.<SoundPool>getField(juego, "desliza"))
                .wasResourcePlayed(R.raw.aplausos));
        SharedPreferences preferencias = juego.getPreferences(Context.MODE_PRIVATE);
        // 11 s does not beat the stored 2, so the time record stays. One move beats 5 and replaces
        // it.
        assertEquals(2, preferencias.getInt("recordcontador03", 0));
        assertEquals(1, preferencias.getInt("recordmovimiento03", 0));
        // publi goes from 2 to 3 on this win, which shows the interstitial and stores 0.
        assertEquals(0, preferencias.getInt("publi", -1));
        assertEquals("Récord movimientos: 1", texto(juego, R.id.bt03));
    }

    @Test
    public void teclaAtrasDevuelveCeroYParaLaMusica() {
        Partida03 juego = nueva();
        pulsarAtras(juego);
        assertTrue(juego.isFinishing());
        assertEquals("0", shadowOf(juego).getResultIntent().getStringExtra("RESULTADO"));
        assertFalse(ReflectionHelpers.<MediaPlayer>getField(juego, "musicgame").isPlaying());
    }

    @Test
    public void pausaParaRelojMusicaYBloqueoYVolverLosReanuda() {
        ActivityController<Partida03> controlador = Robolectric.buildActivity(Partida03.class).setup();
        Partida03 juego = controlador.get();
        MediaPlayer musica = ReflectionHelpers.getField(juego, "musicgame");
        // After 1.5 s one second has been counted.
        esperar(1500);
        assertEquals("Tiempo: 1", texto(juego, R.id.bt02));
        // While paused, the clock does not advance.
        controlador.pause();
        esperar(3000);
        assertEquals("Tiempo: 1", texto(juego, R.id.bt02));
        assertFalse(musica.isPlaying());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Resuming restarts the one-second cycle, so 1.5 s later the clock shows 2.
        controlador.resume();
        esperar(1500);
        assertEquals("Tiempo: 2", texto(juego, R.id.bt02));
        assertTrue(musica.isPlaying());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
