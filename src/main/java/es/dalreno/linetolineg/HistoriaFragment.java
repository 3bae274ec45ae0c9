/*
 * Shows a story-mode map of fifteen levels on ImageView cells a1 to e5 and launches a level's game
 * activity from it. Scores load from a private SharedPreferences file when the view is created,
 * set the cell images through colores, and decide which cells respond to taps: every cell except
 * a1 opens only when the level before it on the path has a score above zero. Tapping an open cell
 * enters a loading state and starts Partida001, using the level number as both the extra and the
 * request code. onActivityResult keeps the result only if it beats the stored score, saves all
 * fifteen scores, repaints the cells and leaves the loading state. The cargando flag they share
 * blocks a second launch while one is pending.
 */
package es.dalreno.linetolineg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Also acts as the click listener for all fifteen cells and the volver button; onClick tells them
 * apart by view id.
 */
public class HistoriaFragment extends Fragment implements View.OnClickListener {

    /**
     * Shown with carga while a level is being launched and hidden otherwise; cargando() and
     * descargando() toggle both together, with volver set the opposite way.
     */
    private ProgressBar pbcarga;

    private TextView carga;

    /**
     * One cell per level, letter for row and digit for column, walked as a serpentine path: a1,
     * a3, a5, b5, b3, b1, c1, c3, c5, d5, d3, d1, e1, e3, e5. So level 4 is b5 and level 6 is b1.
     */
    private ImageView a1, a3, a5, b1, b3, b5, c1, c3, c5, d1, d3, d5, e1, e3, e5;

    /**
     * Hidden while a launch is pending, so the map can't be left in the middle of starting a
     * level.
     */
    private Button volver;

    /**
     * 1 after a level activity has been started and before its result is handled, 0 otherwise;
     * every launch branch in onClick requires 0.
     */
    private int cargando;

    /**
     * Best result per level, puntos01 for level 1 up to puntos15 for level 15. A value of 0 means
     * not passed and keeps the next cell locked, and colores paints 1, 2 and 3. Values only grow,
     * because onActivityResult keeps the higher one.
     */
    private int puntos01, puntos02, puntos03, puntos04, puntos05, puntos06, puntos07, puntos08, puntos09,
            puntos10, puntos11, puntos12, puntos13, puntos14, puntos15;

    /**
     * Callbacks into the host activity, which registers itself through setListener.
     */
    public interface Listener {
        public void onEnteredScore(int newScore);
        public void onWinScreenSignInClicked();
        /**
         * Called from the volver branch of onClick.
         */
        public void onWinScreenDismissed();
    }

    /**
     * The volver branch of onClick calls into this, so setListener must run before the user can
     * tap volver.
     */
    Listener mListener = null;

    int puntuacion;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public HistoriaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the returned view to container itself.
        View view = inflater.inflate(R.layout.fragment_historia, container, false);

        carga = (TextView) view.findViewById(R.id.carga);

        pbcarga = (ProgressBar) view.findViewById(R.id.pbcarga);

        volver = (Button) view.findViewById(R.id.volver);

        a1 = (ImageView) view.findViewById(R.id.a1);
        a3 = (ImageView) view.findViewById(R.id.a3);
        a5 = (ImageView) view.findViewById(R.id.a5);
        b1 = (ImageView) view.findViewById(R.id.b1);
        b3 = (ImageView) view.findViewById(R.id.b3);
        b5 = (ImageView) view.findViewById(R.id.b5);
        c1 = (ImageView) view.findViewById(R.id.c1);
        c3 = (ImageView) view.findViewById(R.id.c3);
        c5 = (ImageView) view.findViewById(R.id.c5);
        d1 = (ImageView) view.findViewById(R.id.d1);
        d3 = (ImageView) view.findViewById(R.id.d3);
        d5 = (ImageView) view.findViewById(R.id.d5);
        e1 = (ImageView) view.findViewById(R.id.e1);
        e3 = (ImageView) view.findViewById(R.id.e3);
        e5 = (ImageView) view.findViewById(R.id.e5);

        // Every cell gets taps even when its level is locked; locking is decided in onClick, not
        // by disabling the views.
        view.findViewById(R.id.a1).setOnClickListener(this);
        view.findViewById(R.id.a3).setOnClickListener(this);
        view.findViewById(R.id.a5).setOnClickListener(this);
        view.findViewById(R.id.b1).setOnClickListener(this);
        view.findViewById(R.id.b3).setOnClickListener(this);
        view.findViewById(R.id.b5).setOnClickListener(this);
        view.findViewById(R.id.c1).setOnClickListener(this);
        view.findViewById(R.id.c3).setOnClickListener(this);
        view.findViewById(R.id.c5).setOnClickListener(this);
        view.findViewById(R.id.d1).setOnClickListener(this);
        view.findViewById(R.id.d3).setOnClickListener(this);
        view.findViewById(R.id.d5).setOnClickListener(this);
        view.findViewById(R.id.e1).setOnClickListener(this);
        view.findViewById(R.id.e3).setOnClickListener(this);
        view.findViewById(R.id.e5).setOnClickListener(this);
        view.findViewById(R.id.volver).setOnClickListener(this);

        // Order matters. descargando needs carga, pbcarga and volver already found, and it resets
        // cargando to 0 so a fresh view always accepts taps. colores must come after loadPrefs
        // because it reads the loaded scores.
        descargando();
        loadPrefs();
        colores();

        return view;
    }

    /**
     * Paints each played level's cell by its score and paints the next cell on the path rojo, the
     * same image a score of 1 uses, marking it as open. The blocks run in level order, so a
     * level's own score overwrites the rojo its predecessor put on it. Example: puntos01 = 2 and
     * puntos02 = 3 give a1 verde, then a3 rojo and next ic_launcher, then a5 rojo. A score of 0 or
     * outside 1 to 3 changes nothing and leaves the layout's image.
     */
    private void colores() {

        // Level 1 sits at a1; its next cell is a3, level 2.
        if (puntos01 == 1) {
            a1.setImageResource(R.drawable.rojo);
            a3.setImageResource(R.drawable.rojo);
        }

        if (puntos01 == 2) {
            a1.setImageResource(R.drawable.verde);
            a3.setImageResource(R.drawable.rojo);
        }

        if (puntos01 == 3) {
            a1.setImageResource(R.drawable.ic_launcher);
            a3.setImageResource(R.drawable.rojo);
        }


        if (puntos02 == 1) {
            a3.setImageResource(R.drawable.rojo);
            a5.setImageResource(R.drawable.rojo);
        }

        if (puntos02 == 2) {
            a3.setImageResource(R.drawable.verde);
            a5.setImageResource(R.drawable.rojo);
        }

        if (puntos02 == 3) {
            a3.setImageResource(R.drawable.ic_launcher);
            a5.setImageResource(R.drawable.rojo);
        }

        if (puntos03 == 1) {
            a5.setImageResource(R.drawable.rojo);
            b5.setImageResource(R.drawable.rojo);
        }

        if (puntos03 == 2) {
            a5.setImageResource(R.drawable.verde);
            b5.setImageResource(R.drawable.rojo);
        }

        if (puntos03 == 3) {
            a5.setImageResource(R.drawable.ic_launcher);
            b5.setImageResource(R.drawable.rojo);
        }


        // Row b runs right to left: level 4 at b5 opens b3 for level 5.
        if (puntos04 == 1) {
            b5.setImageResource(R.drawable.rojo);
            b3.setImageResource(R.drawable.rojo);
        }

        if (puntos04 == 2) {
            b5.setImageResource(R.drawable.verde);
            b3.setImageResource(R.drawable.rojo);
        }

        if (puntos04 == 3) {
            b5.setImageResource(R.drawable.ic_launcher);
            b3.setImageResource(R.drawable.rojo);
        }


        if (puntos05 == 1) {
            b3.setImageResource(R.drawable.rojo);
            b1.setImageResource(R.drawable.rojo);
        }

        if (puntos05 == 2) {
            b3.setImageResource(R.drawable.verde);
            b1.setImageResource(R.drawable.rojo);
        }

        if (puntos05 == 3) {
            b3.setImageResource(R.drawable.ic_launcher);
            b1.setImageResource(R.drawable.rojo);
        }

        // Level 6 at b1 opens c1, turning down into row c, which runs left to right again.
        if (puntos06 == 1) {
            b1.setImageResource(R.drawable.rojo);
            c1.setImageResource(R.drawable.rojo);
        }

        if (puntos06 == 2) {
            b1.setImageResource(R.drawable.verde);
            c1.setImageResource(R.drawable.rojo);
        }

        if (puntos06 == 3) {
            b1.setImageResource(R.drawable.ic_launcher);
            c1.setImageResource(R.drawable.rojo);
        }


        if (puntos07 == 1) {
            c1.setImageResource(R.drawable.rojo);
            c3.setImageResource(R.drawable.rojo);
        }

        if (puntos07 == 2) {
            c1.setImageResource(R.drawable.verde);
            c3.setImageResource(R.drawable.rojo);
        }

        if (puntos07 == 3) {
            c1.setImageResource(R.drawable.ic_launcher);
            c3.setImageResource(R.drawable.rojo);
        }


        if (puntos08 == 1) {
            c3.setImageResource(R.drawable.rojo);
            c5.setImageResource(R.drawable.rojo);
        }

        if (puntos08 == 2) {
            c3.setImageResource(R.drawable.verde);
            c5.setImageResource(R.drawable.rojo);
        }

        if (puntos08 == 3) {
            c3.setImageResource(R.drawable.ic_launcher);
            c5.setImageResource(R.drawable.rojo);
        }

        // Level 9 at c5 opens d5; row d runs right to left like row b.
        if (puntos09 == 1) {
            c5.setImageResource(R.drawable.rojo);
            d5.setImageResource(R.drawable.rojo);
        }

        if (puntos09 == 2) {
            c5.setImageResource(R.drawable.verde);
            d5.setImageResource(R.drawable.rojo);
        }

        if (puntos09 == 3) {
            c5.setImageResource(R.drawable.ic_launcher);
            d5.setImageResource(R.drawable.rojo);
        }


        if (puntos10 == 1) {
            d5.setImageResource(R.drawable.rojo);
            d3.setImageResource(R.drawable.rojo);
        }

        if (puntos10 == 2) {
            d5.setImageResource(R.drawable.verde);
            d3.setImageResource(R.drawable.rojo);
        }

        if (puntos10 == 3) {
            d5.setImageResource(R.drawable.ic_launcher);
            d3.setImageResource(R.drawable.rojo);
        }


        if (puntos11 == 1) {
            d3.setImageResource(R.drawable.rojo);
            d1.setImageResource(R.drawable.rojo);
        }

        if (puntos11 == 2) {
            d3.setImageResource(R.drawable.verde);
            d1.setImageResource(R.drawable.rojo);
        }

        if (puntos11 == 3) {
            d3.setImageResource(R.drawable.ic_launcher);
            d1.setImageResource(R.drawable.rojo);
        }

        // Level 12 at d1 opens e1, the start of the last row.
        if (puntos12 == 1) {
            d1.setImageResource(R.drawable.rojo);
            e1.setImageResource(R.drawable.rojo);
        }

        if (puntos12 == 2) {
            d1.setImageResource(R.drawable.verde);
            e1.setImageResource(R.drawable.rojo);
        }

        if (puntos12 == 3) {
            d1.setImageResource(R.drawable.ic_launcher);
            e1.setImageResource(R.drawable.rojo);
        }

        if (puntos13 == 1) {
            e1.setImageResource(R.drawable.rojo);
            e3.setImageResource(R.drawable.rojo);
        }

        if (puntos13 == 2) {
            e1.setImageResource(R.drawable.verde);
            e3.setImageResource(R.drawable.rojo);
        }

        if (puntos13 == 3) {
            e1.setImageResource(R.drawable.ic_launcher);
            e3.setImageResource(R.drawable.rojo);
        }


        if (puntos14 == 1) {
            e3.setImageResource(R.drawable.rojo);
            e5.setImageResource(R.drawable.rojo);
        }

        if (puntos14 == 2) {
            e3.setImageResource(R.drawable.verde);
            e5.setImageResource(R.drawable.rojo);
        }

        if (puntos14 == 3) {
            e3.setImageResource(R.drawable.ic_launcher);
            e5.setImageResource(R.drawable.rojo);
        }

        // The last level has no next cell to open.
        if (puntos15 == 1) {
            e5.setImageResource(R.drawable.rojo);
        }

        if (puntos15 == 2) {
            e5.setImageResource(R.drawable.verde);
        }

        if (puntos15 == 3) {
            e5.setImageResource(R.drawable.ic_launcher);
        }

    }


    /**
     * Reads the fifteen scores from the private MODOHISTORIA file. A key never written reads as 0,
     * so on a first run only a1 accepts taps. It needs an attached activity, which holds when
     * called from onCreateView.
     */
    private void loadPrefs() {
        SharedPreferences prefs = getActivity().getSharedPreferences(
                "MODOHISTORIA", Context.MODE_PRIVATE);

        puntos01 = prefs.getInt("puntos01", 0);
        puntos02 = prefs.getInt("puntos02", 0);
        puntos03 = prefs.getInt("puntos03", 0);
        puntos04 = prefs.getInt("puntos04", 0);
        puntos05 = prefs.getInt("puntos05", 0);
        puntos06 = prefs.getInt("puntos06", 0);
        puntos07 = prefs.getInt("puntos07", 0);
        puntos08 = prefs.getInt("puntos08", 0);
        puntos09 = prefs.getInt("puntos09", 0);
        puntos10 = prefs.getInt("puntos10", 0);
        puntos11 = prefs.getInt("puntos11", 0);
        puntos12 = prefs.getInt("puntos12", 0);
        puntos13 = prefs.getInt("puntos13", 0);
        puntos14 = prefs.getInt("puntos14", 0);
        puntos15 = prefs.getInt("puntos15", 0);

    }

    /**
     * Writes all fifteen scores, not only the one that changed, to the same file and keys that
     * loadPrefs reads, so the names in both methods must stay identical.
     */
    private void datos(){

        SharedPreferences prefs = getActivity().getSharedPreferences(
                "MODOHISTORIA", Context.MODE_PRIVATE);

        Editor editor = prefs.edit();

        editor.putInt("puntos01", puntos01);
        editor.putInt("puntos02", puntos02);
        editor.putInt("puntos03", puntos03);
        editor.putInt("puntos04", puntos04);
        editor.putInt("puntos05", puntos05);
        editor.putInt("puntos06", puntos06);
        editor.putInt("puntos07", puntos07);
        editor.putInt("puntos08", puntos08);
        editor.putInt("puntos09", puntos09);
        editor.putInt("puntos10", puntos10);
        editor.putInt("puntos11", puntos11);
        editor.putInt("puntos12", puntos12);
        editor.putInt("puntos13", puntos13);
        editor.putInt("puntos14", puntos14);
        editor.putInt("puntos15", puntos15);

        // commit writes synchronously before returning, so the new best score is on disk by the
        // time colores repaints.
        editor.commit();
    }


    /**
     * Stores the host callbacks used by the volver branch of onClick.
     */
    public void setListener(Listener l) {
        mListener = l;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUi();
    }

    void updateUi() {
        if (getActivity() == null) return;
    }


    /**
     * Each cell starts its own level only if the level before it on the path scored above 0 and no
     * launch is pending; a1 checks only the pending launch. The cases follow the grid, not the
     * level order, so b1 starts level 6 and checks puntos05. A tap that fails either check does
     * nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.a1:
                if (cargando == 0)
                    juego01();
                break;

            case R.id.a3:
                if (puntos01 > 0)
                    if (cargando == 0)
                        juego02();
                break;

            case R.id.a5:
                if (puntos02 > 0)
                    if (cargando == 0)
                        juego03();
                break;

            // b1 is level 6 on the path, so it is gated by level 5 at b3.
            case R.id.b1:
                if (puntos05 > 0)
                    if (cargando == 0)
                        juego06();
                break;

            // b3 is level 5, gated by level 4 at b5.
            case R.id.b3:
                if (puntos04 > 0)
                    if (cargando == 0)
                        juego05();
                break;

            // b5 is level 4, gated by level 3 at a5.
            case R.id.b5:
                if (puntos03 > 0)
                    if (cargando == 0)
                        juego04();
                break;

            case R.id.c1:
                if (puntos06 > 0)
                    if (cargando == 0)
                        juego07();
                break;

            case R.id.c3:
                if (puntos07 > 0)
                    if (cargando == 0)
                        juego08();
                break;

            case R.id.c5:
                if (puntos08 > 0)
                    if (cargando == 0)
                        juego09();
                break;

            // d1 is level 12, gated by level 11 at d3.
            case R.id.d1:
                if (puntos11 > 0)
                    if (cargando == 0)
                        juego12();
                break;

            // d3 is level 11, gated by level 10 at d5.
            case R.id.d3:
                if (puntos10 > 0)
                    if (cargando == 0)
                        juego11();
                break;

            // d5 is level 10, gated by level 9 at c5.
            case R.id.d5:
                if (puntos09 > 0)
                    if (cargando == 0)
                        juego10();
                break;

            case R.id.e1:
                if (puntos12 > 0)
                    if (cargando == 0)
                        juego13();
                break;

            case R.id.e3:
                if (puntos13 > 0)
                    if (cargando == 0)
                        juego14();
                break;

            case R.id.e5:
                if (puntos14 > 0)
                    if (cargando == 0)
                        juego15();
                break;

            // Leaves the map by telling the host it was dismissed; what follows is up to the
            // Listener implementation.
            case R.id.volver:
                if (view.getId() == R.id.win_screen_sign_in_button) {
                    mListener.onWinScreenSignInClicked();
                }
                mListener.onWinScreenDismissed();
                break;


        }

    }


    /**
     * Enters the loading state before a level activity starts. It shows progress, hides volver and
     * sets cargando to 1, so onClick ignores further cell taps until descargando runs.
     */
    public void cargando() {

        carga.setVisibility(View.VISIBLE);
        pbcarga.setVisibility(View.VISIBLE);
        volver.setVisibility(View.INVISIBLE);

        cargando = 1;

    }

    /**
     * Leaves the loading state; onCreateView calls it to start idle, and onActivityResult calls it
     * once a level returns.
     */
    public void descargando() {

        carga.setVisibility(View.INVISIBLE);
        pbcarga.setVisibility(View.INVISIBLE);
        volver.setVisibility(View.VISIBLE);

        cargando = 0;

    }

    /**
     * Starts level 1. Every juego method follows this pattern: enter the loading state, then start
     * Partida001 with the level number as a String in the extra "juego" and as the int request
     * code. onActivityResult uses that code to pick the score field and the result key.
     */
    public void juego01() {

        cargando();
        // The intent is built against getActivity(), so this runs only while the fragment is
        // attached, which holds for calls coming from onClick.
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "1");
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult with the same request code.
        startActivityForResult(intent, 1);

    }

    public void juego02() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "2");
        startActivityForResult(intent, 2);

    }

    public void juego03() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "3");
        startActivityForResult(intent, 3);

    }

    public void juego04() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "4");
        startActivityForResult(intent, 4);

    }

    public void juego05() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "5");
        startActivityForResult(intent, 5);

    }

    public void juego06() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "6");
        startActivityForResult(intent, 6);

    }

    public void juego07() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "7");
        startActivityForResult(intent, 7);

    }

    public void juego08() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "8");
        startActivityForResult(intent, 8);

    }

    public void juego09() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "9");
        startActivityForResult(intent, 9);

    }

    public void juego10() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "10");
        startActivityForResult(intent, 10);

    }

    public void juego11() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "11");
        startActivityForResult(intent, 11);

    }

    public void juego12() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "12");
        startActivityForResult(intent, 12);

    }

    /**
     * Placed out of order among the methods but follows the same pattern, with request code 15 and
     * extra "15".
     */
    public void juego15() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "15");
        startActivityForResult(intent, 15);

    }

    public void juego13() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "13");
        startActivityForResult(intent, 13);

    }

    public void juego14() {

        cargando();
        Intent intent = new Intent(getActivity(), Partida001.class);
        intent.putExtra("juego", "14");
        startActivityForResult(intent, 14);

    }

    /**
     * Each request code n from the juego methods expects the extra "RESULTADO" plus n padded to
     * two digits, holding a whole number as a String. Integer.parseInt throws
     * NumberFormatException on anything else. Only codes 1 to 15 are handled. A level left without
     * a result only leaves the loading state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A level the user backs out of arrives as RESULT_CANCELED and only clears the loading
        // state; the saved scores stay as they are.
        if (resultCode != Activity.RESULT_OK || data == null) {
            descargando();
            return;
        }

        // Example: with puntos01 = 2, a result of "1" saves nothing but still repaints and clears
        // loading, while "3" raises puntos01 to 3, saves it, and colores turns a1 into
        // ic_launcher.
        if (requestCode == 1) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO01"));
            if (resultado > puntos01) {
                puntos01 = resultado;
                // Saved only on improvement, so a worse replay never lowers a level or relocks the
                // cell after it.
                datos();

            }
            // Repaints even when nothing changed, so the cells always match the fields after a
            // level returns.
            colores();
            // Comes last in each branch so cargando returns to 0 and the next tap can launch a
            // level.
            descargando();
        }

        // The same steps as level 1, with field puntos02 and result key RESULTADO02; each later
        // branch shifts both by its request code.
        if (requestCode == 2) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO02"));
            if (resultado > puntos02) {
                puntos02 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        if (requestCode == 3) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO03"));
            if (resultado > puntos03) {
                puntos03 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        if (requestCode == 4) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO04"));
            if (resultado > puntos04) {
                puntos04 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        if (requestCode == 5) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO05"));
            if (resultado > puntos05) {
                puntos05 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        if (requestCode == 6) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO06"));
            if (resultado > puntos06) {
                puntos06 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        if (requestCode == 7) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO07"));
            if (resultado > puntos07) {
                puntos07 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        if (requestCode == 8) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO08"));
            if (resultado > puntos08) {
                puntos08 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        if (requestCode == 9) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO09"));
            if (resultado > puntos09) {
                puntos09 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        if (requestCode == 10) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO10"));
            if (resultado > puntos10) {
                puntos10 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        if (requestCode == 11) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO11"));
            if (resultado > puntos11) {
                puntos11 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        if (requestCode == 12) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO12"));
            if (resultado > puntos12) {
                puntos12 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        if (requestCode == 13) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO13"));
            if (resultado > puntos13) {
                puntos13 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        if (requestCode == 14) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO14"));
            if (resultado > puntos14) {
                puntos14 = resultado;
                datos();
            }
            colores();
            descargando();
        }

        // Level 15 ends the path: raising its score only changes the image on e5, because no cell
        // is gated by puntos15.
        if (requestCode == 15) {
            int resultado = Integer.parseInt(data.getExtras().getString("RESULTADO15"));
            if (resultado > puntos15) {
                puntos15 = resultado;
                datos();
            }
            colores();
            descargando();
        }

    }

}
