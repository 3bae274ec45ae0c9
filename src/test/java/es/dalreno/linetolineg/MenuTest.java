/*
 * Tests the launcher and free play under Robolectric. The launch intent resolves to Principal, and
 * jugar and historia open their fragments with Principal as listener. The tutorial animation is
 * timed pass by pass, the three board buttons start the matching game, and the score toast appears
 * only for an OK result.
 */
package es.dalreno.linetolineg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher, the free-play menu with its tutorial, and the score it hands on. */
public class MenuTest extends Prueba {

    /**
     * The drawable the tutorial board shows in a2 after its first move.
     */
    static final int N = R.drawable.naranja;

    @Test
    public void lanzadorAbreMenuYMapaComoSuListener() {
        Intent inicio = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("es.dalreno.linetolineg");
        // The manifest's launch entry must be Principal.
        assertEquals(Principal.class.getName(), inicio.getComponent().getClassName());
        principal = Robolectric.buildActivity(Principal.class, inicio).setup().get();
        View menu = principal.findViewById(R.id.menu);
        principal.findViewById(R.id.jugar).performClick();
        // Fragment commit() runs later on the main thread, so each check first lets the clock
        // advance.
        esperar(50);
        assertEquals(View.GONE, menu.getVisibility());
        // The fragment's listener must be the activity itself, so its callbacks reach Principal.
        assertSame(principal, ((GameplayFragment) principal.getSupportFragmentManager()
                .findFragmentById(R.id.contenedor)).mListener);
        principal.findViewById(R.id.volver2).performClick();
        esperar(50);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertNull(principal.getSupportFragmentManager().findFragmentById(R.id.contenedor));

        principal.findViewById(R.id.historia).performClick();
        esperar(50);
        assertSame(principal, ((HistoriaFragment) principal.getSupportFragmentManager()
                .findFragmentById(R.id.contenedor)).mListener);
        principal.findViewById(R.id.volver).performClick();
        esperar(50);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertNull(principal.getSupportFragmentManager().findFragmentById(R.id.contenedor));
    }

    @Test
    public void tutorialRepiteSuPasadaDesdeElMismoTablero() {
        abrir(R.id.jugar);
        View a2 = principal.findViewById(R.id.a2), a3 = principal.findViewById(R.id.a3);
        View mano1 = principal.findViewById(R.id.mano1), perfe = principal.findViewById(R.id.perfe);
        assertEquals(L, imagen(a2));
        assertEquals(View.INVISIBLE, mano1.getVisibility());
        // The hand appears only after 1.5 s. The times in the comments below are counted from the
        // screen's opening.
        esperar(1500);
        assertEquals(View.VISIBLE, mano1.getVisibility());
        esperar(1000); // 2.5 s: row a has moved right
        assertEquals(N, imagen(a2));
        assertEquals(L, imagen(a3));
        esperar(2000); // 4.5 s: column 3 has moved down, every row is one colour
        assertEquals(N, imagen(a3));
        assertEquals(View.VISIBLE, perfe.getVisibility());
        esperar(3000); // 7.5 s: the columns
        assertEquals(A, imagen(principal.findViewById(R.id.c4)));
        assertEquals(L, imagen(principal.findViewById(R.id.c3)));
        esperar(2000); // 9.5 s: the first board again, and a new pass
        assertEquals(L, imagen(a2));
        assertEquals(N, imagen(a3));
        esperar(2000);
        assertEquals(N, imagen(a2));
        // The test makes no assertion after this, so it fails only if a step still queued throws
        // during the 9 s that follow.
        arranque.pause().stop().destroy(); // left with system back: no step runs on the views
        esperar(9000);
    }

    @Test
    public void botonesAbrenCadaPartidaYParanElTutorial() {
        abrir(R.id.jugar);
        int[] botones = {R.id.bt3x3, R.id.bt4x4, R.id.bt5x5};
        Class<?>[] partidas = {Partida03.class, Partida02.class, Partida01.class};
        for (int i = 0; i < 3; i++) {
            principal.findViewById(botones[i]).performClick();
            assertEquals(partidas[i].getName(),
                    shadowOf(principal).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
        // Without the stop, a2 would show N by 2.5 s, as the tutorial test shows. Still showing L
        // at 3 s means the pass did not advance after the buttons were pressed.
        esperar(3000);
        assertEquals(L, imagen(principal.findViewById(R.id.a2)));
    }

    @Test
    public void soloUnaPartidaConResultadoTraePuntuacion() {
        abrir(R.id.jugar);
        principal.findViewById(R.id.bt3x3).performClick();
        pedido = shadowOf(principal).getNextStartedActivityForResult().intent;
        // A cancelled game with no intent shows no toast.
        shadowOf(principal).receiveResult(pedido, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
        principal.findViewById(R.id.bt3x3).performClick();
        pedido = shadowOf(principal).getNextStartedActivityForResult().intent;
        shadowOf(principal).receiveResult(pedido, Activity.RESULT_OK, new Intent().putExtra("RESULTADO", "1505"));
        // The toast text is R.string.puntuacion followed by the score exactly as the game returned
        // it.
        assertEquals("Puntuación: 1505", ShadowToast.getTextOfLatestToast());
    }
}
