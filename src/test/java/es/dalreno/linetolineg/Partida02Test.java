/*
 * Tests the 4x4 and 5x5 screens. The board is read through the private color array by reflection,
 * and each cell is found by its position in tablero's rows. The tests check that every colour is
 * dealt lado times with images matching the array, that rotations wrap, and that a one-move win by
 * columns or by rows returns 1955.
 */
package es.dalreno.linetolineg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The 4x4 and 5x5 games, and the rules their larger boards add. */
public class Partida02Test extends Prueba {

    static final int Y = R.drawable.amarillo;

    /** The cell at row f, column c (from 0), as the board lays it out. */
    static View celda(Partida02 juego, int f, int c) {
        // Child f of tablero is the row layout and its child c is the cell, in the order onCreate
        // adds them.
        return ((ViewGroup) ((ViewGroup) juego.findViewById(R.id.tablero)).getChildAt(f)).getChildAt(c);
    }

    static int[][] tablero(Partida02 juego) {
        // Returns the game's own array, so writing into it changes the board that the next swipe
        // rotates and checks.
        return ReflectionHelpers.getField(juego, "color");
    }

    /** How many cells show each colour, checking that each shows the colour the game holds. */
    static Map<Integer, Integer> reparto(Partida02 juego, int lado) {
        Map<Integer, Integer> cuenta = new TreeMap<>();
        for (int f = 0; f < lado; f++) {
            for (int c = 0; c < lado; c++) {
                assertEquals(tablero(juego)[f][c], imagen(celda(juego, f, c)));
                // Counts cells per drawable ID. TreeMap keeps the keys ordered so the whole map
                // can be compared with assertEquals.
                cuenta.merge(tablero(juego)[f][c], 1, Integer::sum);
            }
        }
        return cuenta;
    }

    @Test
    public void partida4x4RepartePorColoresYSeGanaPorColumnas() {
        abrir(R.id.jugar);
        Partida02 juego = lanzar(R.id.bt4x4, Partida02.class).get();
        assertEquals(new TreeMap<>(Map.of(V, 4, R0, 4, A, 4, L, 4)), reparto(juego, 4));
        int[][] t = tablero(juego);
        // Rows 1 to 3 already share their columns' colours. Row 0 is the same row rotated one
        // place left.
        t[0] = new int[] {R0, A, L, V};
        for (int f = 1; f < 4; f++) {
            t[f] = new int[] {V, R0, A, L};
        }
        // A 60 px drag right calls shiftRow(0, 3). Cell c takes antes[(c + 3) % 4], so row 0
        // becomes V, R0, A, L and every column is one colour.
        deslizar(celda(juego, 0, 2), 60, 0);
        assertEquals(V, imagen(celda(juego, 0, 0)));
        assertTrue(juego.isFinishing());
        assertEquals("1955", shadowOf(juego).getResultIntent().getStringExtra("RESULTADO"));
        devolver(juego);
        assertEquals("Puntuación: 1955", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void partida5x5RepartePorColoresYSeGanaPorFilas() {
        abrir(R.id.jugar);
        Partida01 juego = lanzar(R.id.bt5x5, Partida01.class).get();
        assertEquals(new TreeMap<>(Map.of(V, 5, R0, 5, A, 5, L, 5, Y, 5)), reparto(juego, 5));
        int[] filas = {V, R0, A, L, Y};
        int[][] t = tablero(juego);
        for (int f = 0; f < 5; f++) {
            for (int c = 0; c < 5; c++) {
                // Column 0 holds each row's colour one row down: row f gets filas[(f + 4) % 5], so
                // row 0 starts with Y.
                t[f][c] = filas[c == 0 ? (f + 4) % 5 : f];
            }
        }
        // Dragging up on column 0 calls shiftColumn(0, 1). Row f takes the value from row f + 1,
        // so every row becomes a single colour.
        deslizar(celda(juego, 3, 0), 0, -60);
        assertTrue(juego.isFinishing());
        assertEquals("1955", shadowOf(juego).getResultIntent().getStringExtra("RESULTADO"));
        devolver(juego);
        assertEquals("Puntuación: 1955", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tablero4x4GiraConVueltaYSinLineasNoGana() {
        Partida02 juego = Robolectric.buildActivity(Partida02.class).setup().get();
        int[][] t = tablero(juego);
        for (int i = 0; i < 16; i++) {
            // Distinct values 0 to 15 make every move visible and ensure no row or column can ever
            // be one colour.
            t[i / 4][i % 4] = i;
        }
        deslizar(celda(juego, 1, 3), -60, 0);
        assertArrayEquals(new int[] {5, 6, 7, 4}, t[1]);
        deslizar(celda(juego, 0, 2), 0, 60);
        assertArrayEquals(new int[] {14, 2, 7, 10}, new int[] {t[0][2], t[1][2], t[2][2], t[3][2]});
        // A 30 px diagonal passes no threshold, so nothing rotates and the game goes on.
        deslizar(celda(juego, 2, 2), 30, 30);
        assertEquals(11, t[2][3]);
        assertFalse(juego.isFinishing());
    }
}
