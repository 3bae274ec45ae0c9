/*
 * Tests the story map through the app-wide "MODOHISTORIA" preferences, where "puntosNN" holds
 * level NN's grade. Each test seeds grades, opens the map and checks which image each cell shows
 * and which cell starts a level for a result. It then feeds results back to check what the map
 * stores and repaints.
 */
package es.dalreno.linetolineg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The story map and its levels. */
public class HistoriaTest extends Prueba {

    /**
     * LANZADOR is the image the map shows for a level graded 3. CERRADO is the colour of a locked
     * cell.
     */
    static final int LANZADOR = R.drawable.ic_launcher, CERRADO = android.R.color.darker_gray;

    static SharedPreferences modoHistoria() {
        // Story grades live in one named file, not in an activity's own preferences, so these
        // tests can seed them before the map opens.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MODOHISTORIA", Context.MODE_PRIVATE);
    }

    /** Stores the results of levels 1, 2, ... in order. */
    static void superados(int... puntos) {
        SharedPreferences.Editor editor = modoHistoria().edit();
        for (int i = 0; i < puntos.length; i++) {
            // Entry i goes to level i + 1: superados(2, 3) writes puntos01 = 2 and puntos02 = 3.
            editor.putInt(String.format("puntos%02d", i + 1), puntos[i]);
        }
        editor.commit();
    }

    int imagen(int id) {
        return imagen(principal.findViewById(id));
    }

    /** Taps a cell and returns the level it started, or null when it started none. */
    String tocar(int id) {
        principal.findViewById(id).performClick();
        // getNextStartedActivityForResult takes the intent off Robolectric's queue, so each call
        // sees only what its own click started.
        ShadowActivity.IntentForResult lanzado = shadowOf(principal).getNextStartedActivityForResult();
        if (lanzado == null) {
            return null;
        }
        // The request is kept so receiveResult can match a result to it, and so later games can be
        // built from it.
        pedido = lanzado.intent;
        return pedido.getStringExtra("juego");
    }

    @Test
    public void mapaPintaLosNivelesSuperadosYAbreSoloElSiguiente() {
        // Levels 1 to 3 are graded 3, 2 and 1 on the route a1, a3, a5. Level 4 is the next one to
        // play, at b5. A grade stored for level 15 does not unlock level 5 at b3.
        superados(2, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3);
        abrir(R.id.historia);
        assertEquals(V, imagen(R.id.a1));
        assertEquals(LANZADOR, imagen(R.id.a3));
        assertEquals(R0, imagen(R.id.a5));
        assertEquals(R0, imagen(R.id.b5));
        assertEquals(CERRADO, imagen(R.id.b3));
        assertEquals(LANZADOR, imagen(R.id.e5));
        // A locked cell starts nothing.
        assertNull(tocar(R.id.b3));

        // Once a level is launched, the back button hides and the loading view shows.
        assertEquals("4", tocar(R.id.b5));
        assertEquals(View.INVISIBLE, principal.findViewById(R.id.volver).getVisibility());
        assertEquals(View.VISIBLE, principal.findViewById(R.id.carga).getVisibility());
        // While a level is running, tapping another cell starts nothing.
        assertNull(tocar(R.id.a1));
    }

    @Test
    public void b1EsperaAlQuintoNivelDeLaRuta() {
        superados(1, 1, 1, 1);
        abrir(R.id.historia);
        // b3 is the fifth level on the route and b1 the sixth, so b1 opens only once five levels
        // are graded.
        assertNull(tocar(R.id.b1));
        assertEquals("5", tocar(R.id.b3));

        superados(1, 1, 1, 1, 1);
        abrir(R.id.historia);
        assertEquals("6", tocar(R.id.b1));
    }

    @Test
    public void nivelJugadoDevuelveSuNotaYElMapaLaGuarda() {
        abrir(R.id.historia);
        // a1 starts level 1, and its intent carries "juego" = "1".
        Partida001 juego = lanzar(R.id.a1, Partida001.class).get();
        assertEquals("1", juego.getIntent().getStringExtra("juego"));
        ganar3x3(juego);
        // A quick one-move win scores above 1500, so the grade under "RESULTADO01" is "3".
        assertEquals("3", shadowOf(juego).getResultIntent().getStringExtra("RESULTADO01"));
        devolver(juego);
        // Handing the result back repaints a1 with the grade-3 image, unlocks a3 and stores
        // puntos01.
        assertEquals(LANZADOR, imagen(R.id.a1));
        assertEquals(R0, imagen(R.id.a3));
        assertEquals(View.VISIBLE, principal.findViewById(R.id.volver).getVisibility());
        assertEquals(3, modoHistoria().getInt("puntos01", 0));

        // Reopening the map reads the stored grade back and lets level 2 start.
        abrir(R.id.historia);
        assertEquals(LANZADOR, imagen(R.id.a1));
        assertEquals("2", tocar(R.id.a3));
    }

    @Test
    public void notaSegunLaPuntuacionBajoLaClaveDelNivelEnDosCifras() {
        superados(1, 1, 1, 1, 1, 1);
        abrir(R.id.historia);
        assertEquals("7", tocar(R.id.c1));
        // At 45 points per second and per move, with the one move ganar3x3 makes in Partida03Test,
        // these times give 1505, 1460, 1010 and 965. Those values fall on both sides of the 1500
        // and 1000 cut-offs. The extra 500 ms lands each game halfway through a second.
        long[] segundos = {10, 11, 21, 22};
        String[] notas = {"3", "2", "2", "1"};
        for (int i = 0; i < 4; i++) {
            // Each game gets its own copy of the request, so grades put on one game's intent do
            // not carry over to the next.
            Partida001 juego = Robolectric.buildActivity(Partida001.class, new Intent(pedido)).setup().get();
            esperar(segundos[i] * 1000 + 500);
            ganar3x3(juego);
            assertEquals(notas[i], shadowOf(juego).getResultIntent().getStringExtra("RESULTADO07"));
        }
        Partida001 juego = Robolectric.buildActivity(Partida001.class, new Intent(pedido)).setup().get();
        // Leaving with the back key returns score 0, which becomes grade "0".
        pulsarAtras(juego);
        assertEquals("0", shadowOf(juego).getResultIntent().getStringExtra("RESULTADO07"));
    }

    @Test
    public void soloUnaNotaMejorSeGuardaYRepinta() {
        superados(2);
        abrir(R.id.historia);
        String[] notas = {"1", "0", "3"};
        int[] guardadas = {2, 2, 3}, pintadas = {V, V, LANZADOR};
        for (int i = 0; i < 3; i++) {
            // Starting from grade 2, a result of "1" or "0" leaves both the stored grade and the
            // image unchanged. Only "3" replaces them.
            tocar(R.id.a1);
            shadowOf(principal).receiveResult(pedido, Activity.RESULT_OK, new Intent().putExtra("RESULTADO01", notas[i]));
            assertEquals(guardadas[i], modoHistoria().getInt("puntos01", 0));
            assertEquals(pintadas[i], imagen(R.id.a1));
        }
        tocar(R.id.a1);
        // A cancelled result with no intent keeps the grade and brings the back button back.
        shadowOf(principal).receiveResult(pedido, Activity.RESULT_CANCELED, null);
        assertEquals(3, modoHistoria().getInt("puntos01", 0));
        assertEquals(View.VISIBLE, principal.findViewById(R.id.volver).getVisibility());
    }
}
