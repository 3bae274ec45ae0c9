/*
 * Principal's click handler creates the chosen fragment, registers itself as that fragment's
 * Listener, hides the menu and places the fragment into contenedor. onWinScreenDismissed removes
 * whatever fragment is in contenedor and shows the menu again. onEnteredScore shows a toast with
 * the score.
 */
package es.dalreno.linetolineg;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Launcher. The main screen offers the free-play menu and the story map; each opens as a fragment
 * over it, with this activity as its Listener.
 */
public class Principal extends FragmentActivity implements GameplayFragment.Listener,
        HistoriaFragment.Listener, View.OnClickListener {

    private View menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.principal);
        menu = findViewById(R.id.menu);
        findViewById(R.id.jugar).setOnClickListener(this);
        findViewById(R.id.historia).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        if (view.getId() == R.id.jugar) {
            GameplayFragment gameplay = new GameplayFragment();
            gameplay.setListener(this);
            fragment = gameplay;
        } else {
            // Only jugar and historia get this listener, so any click that is not jugar opens the
            // story map.
            HistoriaFragment historia = new HistoriaFragment();
            historia.setListener(this);
            fragment = historia;
        }
        menu.setVisibility(View.GONE);
        // replace() drops any fragment already in contenedor, so only one screen sits there at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).commit();
    }

    @Override
    public void onEnteredScore(int score) {
        Toast.makeText(this, getString(R.string.puntuacion) + score, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onWinScreenDismissed() {
        // The fragment is looked up in contenedor rather than kept in a field, so this works for
        // either screen.
        getSupportFragmentManager().beginTransaction()
                .remove(getSupportFragmentManager().findFragmentById(R.id.contenedor)).commit();
        menu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWinScreenSignInClicked() {
    }
}
