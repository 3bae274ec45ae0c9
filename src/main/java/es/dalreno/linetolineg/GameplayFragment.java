/*
 * Plays a looping tutorial on a nine-cell board and starts one of three game activities, passing
 * their scores and the back button to a host through Listener. onCreateView sets the starting
 * board, wires the buttons and calls tiempo(), whose CountDownTimer runs numbered steps that
 * recolour cells and animate the hand and perfe images. onFinish restores the first board and
 * calls tiempo() again, so the pass repeats. onStop cancels the timer and clears working0, which
 * makes onStart restart from the first board. A game's result comes back in onActivityResult,
 * which parses "RESULTADO" and hands the number to mListener.
 */
package es.dalreno.linetolineg;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class GameplayFragment extends Fragment implements View.OnClickListener {
   private  TextView cargando,tutor;
    private  Button bt3x3,bt4x4,bt5x5,volver2;
    int puntuacion;
    private ImageView a2,a3,a4,b2,b3,b4,c2,c3,c4,mano1,mano2,perfe;
    /**
     * color1 to color3 hold drawable ids, so every board change is a setImageResource with one of
     * them.
     */
    private int duracion0,  solo1vez,color1,color2,color3;
    private CountDownTimer timer0;
    /**
     * Set by tiempo() and cleared by onFinish and onStop; onStart restarts the tutorial only when
     * it is false.
     */
    private boolean working0;
    /**
     * Stays null until setListener; onActivityResult and the volver2 button call it without a
     * check, so the host must set it first.
     */
    Listener mListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gameplay, container, false);


        // duracion0 is the tutorial length in seconds. solo1vez is the next step to play. It
        // counts down from 8 to match the seconds left in tiempo().
        duracion0=9; solo1vez=8; tutor=(TextView) v.findViewById(R.id.tutor); tutor.setText(getString(R.string.tutor)); cargando=(TextView) v.findViewById(R.id.cargando); cargando.setText(  getString(R.string.cargando));
        a2=(ImageView) v.findViewById(R.id.a2);   b2=(ImageView) v.findViewById(R.id.b2);  c2=(ImageView) v.findViewById(R.id.c2);  a3=(ImageView) v.findViewById(R.id.a3);
        b3=(ImageView) v.findViewById(R.id.b3);   c3=(ImageView) v.findViewById(R.id.c3); a4=(ImageView) v.findViewById(R.id.a4); b4=(ImageView) v.findViewById(R.id.b4);
        c4=(ImageView) v.findViewById(R.id.c4); mano1=(ImageView) v.findViewById(R.id.mano1); mano2=(ImageView) v.findViewById(R.id.mano2);  perfe=(ImageView) v.findViewById(R.id.perfe); color1=R.drawable.naranja; color2=R.drawable.lila;  color3=R.drawable.azul;
        bt4x4=(Button) v.findViewById(R.id.bt4x4); bt5x5=(Button) v.findViewById(R.id.bt5x5); bt3x3=(Button) v.findViewById(R.id.bt3x3);volver2=(Button) v.findViewById(R.id.volver2);
        // Starting board, the same layout that onFinish restores at the end of each pass.
        a2.setImageResource(color2);
        b2.setImageResource(color2);
        c2.setImageResource(color3);
        a3.setImageResource(color1);
        b3.setImageResource(color3);
        c3.setImageResource(color1);
        a4.setImageResource(color1);
        b4.setImageResource(color2);
        c4.setImageResource(color3);
        // The hands and the perfe image stay hidden until the timer steps show them.
        mano1.setVisibility(View.INVISIBLE);
        mano2.setVisibility(View.INVISIBLE);
        perfe.setVisibility(View.INVISIBLE);



        // The timer keeps running until onClick cancels it or the screen stops.
        tiempo();
        // These four buttons all go to onClick, which tells them apart by id.
        int[] CLICKABLES = {
                R.id.bt4x4,  R.id.bt5x5, R.id.bt3x3,R.id.volver2
        };
        for (int i : CLICKABLES) {
            v.findViewById(i).setOnClickListener(this);
        }

        return v;
    }

    /**
     * Slides mano1 with R.anim.derecha; a fresh Animation is loaded on every call.
     */
    public void derecha() {

        Animation mover = AnimationUtils.loadAnimation(getActivity(), R.anim.derecha);
        mover.reset();
        mano1.startAnimation(mover);

    }
    public void abajo() {
        Animation mover2= AnimationUtils.loadAnimation(getActivity(), R.anim.abajo);
        mover2.reset();
        mano2.startAnimation(mover2);
    }
    /**
     * The view is set VISIBLE at once, and the animation plays over it.
     */
    public void aparecer1(){
        Animation aparecer= AnimationUtils.loadAnimation(getActivity(),R.anim.aparecer);
        aparecer.reset();
        mano1.startAnimation(aparecer);
        mano1.setVisibility(View.VISIBLE);
    }
    public void aparecer2(){
        Animation aparecer= AnimationUtils.loadAnimation(getActivity(),R.anim.aparecer);
        aparecer.reset();
        mano2.startAnimation(aparecer);
        mano2.setVisibility(View.VISIBLE);
    }
    /**
     * The view is set INVISIBLE straight after the animation starts; the parent still draws a
     * child while its animation runs, so the exit animation is seen.
     */
    public void desaparecer1(){
        Animation desaparecer= AnimationUtils.loadAnimation(getActivity(),R.anim.desaparecer);
        desaparecer.reset();
        mano1.startAnimation(desaparecer);
        mano1.setVisibility(View.INVISIBLE);
    }
    public void desaparecer2(){
        Animation desaparecer= AnimationUtils.loadAnimation(getActivity(),R.anim.desaparecer);
        desaparecer.reset();
        mano2.startAnimation(desaparecer);
        mano2.setVisibility(View.INVISIBLE);
    }
    public void aparecer3(){
        Animation aparecer= AnimationUtils.loadAnimation(getActivity(),R.anim.aparecer);

        perfe.startAnimation(aparecer);
        perfe.setVisibility(View.VISIBLE);

    }
    public void desaparecer3(){
        Animation desaparecer= AnimationUtils.loadAnimation(getActivity(),R.anim.desaparecer);
        desaparecer.reset();
        perfe.startAnimation(desaparecer);
        perfe.setVisibility(View.INVISIBLE);

    }

    /**
     * Each call builds a new timer and replaces timer0, so cancel and onFinish in other methods
     * always act on the latest pass.
     */
    public void tiempo() {
        working0 = true;
        // With duracion0 = 9 the pass lasts 9000 ms and onTick runs about every 100 ms.
        timer0 = new CountDownTimer(duracion0 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division floors, so 7950 ms gives 7. Only step 7 matches then, and only
                // while solo1vez is 7, so each step runs once even though about ten ticks fall in
                // the same second.
                int segundos = (int) (millisUntilFinished / 1000);
                if (segundos == 8 && solo1vez == 8) {
                    aparecer1();
                    solo1vez--;
                }
                if (segundos == 7 && solo1vez == 7) {
                    derecha();
                    solo1vez--;
                }
                if (segundos == 6 && solo1vez == 6) {
                    // Against the starting board this swaps a2 and a3, then the first hand leaves
                    // and the second hand appears.
                    a2.setImageResource(color1);
                    b2.setImageResource(color2);
                    c2.setImageResource(color3);
                    a3.setImageResource(color2);
                    b3.setImageResource(color3);
                    c3.setImageResource(color1);
                    a4.setImageResource(color1);
                    b4.setImageResource(color2);
                    c4.setImageResource(color3);
                    desaparecer1();
                    aparecer2();
                    solo1vez--;
                }
                if (segundos == 5 && solo1vez == 5) {
                    abajo();
                    solo1vez--;

                }
                if (segundos == 4 && solo1vez == 4) {
                    // Changes a3, b3 and c3 so that every cell starting with a is color1, every b
                    // is color2 and every c is color3, then shows perfe.
                    a2.setImageResource(color1);
                    b2.setImageResource(color2);
                    c2.setImageResource(color3);
                    a3.setImageResource(color1);
                    b3.setImageResource(color2);
                    c3.setImageResource(color3);
                    a4.setImageResource(color1);
                    b4.setImageResource(color2);
                    c4.setImageResource(color3);
                    desaparecer2();
                    aparecer3();
                    solo1vez--;
                }
                if (segundos == 3 && solo1vez == 3) {
                    desaparecer3();
                    solo1vez--;
                }
                if (segundos == 2 && solo1vez == 2) {
                    // Sets a second solved board, with the cells ending in 2, 3 and 4 holding
                    // color1, color2 and color3, and shows perfe again.
                    a2.setImageResource(color1);
                    b2.setImageResource(color1);
                    c2.setImageResource(color1);
                    a3.setImageResource(color2);
                    b3.setImageResource(color2);
                    c3.setImageResource(color2);
                    a4.setImageResource(color3);
                    b4.setImageResource(color3);
                    c4.setImageResource(color3);
                    aparecer3();
                    solo1vez--;
                }
                if (segundos == 1 && solo1vez == 1) {
                    desaparecer3();
                    solo1vez--;
                }
            }

            // Puts the board back to its starting layout and restarts the pass, so the tutorial
            // loops while the screen is shown. solo1vez has to be reset before tiempo(), or no
            // step would match in the next pass.
            @Override
            public void onFinish() {
                working0 = false;
                a2.setImageResource(color2);
                b2.setImageResource(color2);
                c2.setImageResource(color3);
                a3.setImageResource(color1);
                b3.setImageResource(color3);
                c3.setImageResource(color1);
                a4.setImageResource(color1);
                b4.setImageResource(color2);
                c4.setImageResource(color3);
                duracion0 = 9;
                solo1vez = 8;
                tiempo();


            }

        };
        // start() begins ticking right away, so the first steps run within the first second.
        timer0.start();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUi();
        // Back from a game or from the background, onFinish puts the first board back and starts
        // a new pass.
        if (!working0) {
            // onFinish is called as a plain method here. It resets the board and solo1vez and
            // calls tiempo(), which builds a fresh timer after the cancel in onStop.
            timer0.onFinish();
        }
    }

    /** Stops the tutorial when the screen is hidden or closed, so no step runs without it. */
    @Override
    public void onStop() {
        super.onStop();
        timer0.cancel();
        // onClick cancels the timer but leaves working0 true. Clearing it here is what lets
        // onStart restart the tutorial after a game.
        working0 = false;
    }

    /**
     * Returns early when the fragment is detached and does nothing otherwise.
     */
    void updateUi() {
        if (getActivity() == null) {
            return;
        }

    }

    public void juego() {
        Intent i = new Intent(getActivity(), Partida01.class);
        // The request code is the current puntuacion. onActivityResult ignores it, so results from
        // all three games are handled alike.
        startActivityForResult(i, puntuacion);
    }

    public void juego4x4() {
        Intent i = new Intent(getActivity(), Partida02.class);
        startActivityForResult(i, puntuacion);
    }

    public void juego3x3() {
        Intent i = new Intent(getActivity(), Partida03.class);
        startActivityForResult(i, puntuacion);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a game left without a result (e.g. back pressed) brings no score
        if (data == null || data.getExtras() == null) {
            return;
        }
        // The value must hold a decimal integer, or Integer.parseInt throws.
        String resultado=data.getExtras().getString("RESULTADO");
        if (resultado == null) {
            return;
        }
        this.mListener.onEnteredScore(Integer.parseInt(resultado));
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.bt5x5:
                // Cancelling stops the steps while the game runs. The restart comes from onStop
                // and onStart when the player returns.
                timer0.cancel();
                juego();
                break;
            case R.id.bt4x4:
                timer0.cancel();
                juego4x4();
                break;
            case R.id.bt3x3:
                timer0.cancel();
                juego3x3();
                break;
            case R.id.volver2:
                timer0.cancel();
                if (view.getId() == R.id.win_screen_sign_in_button) {
                    mListener.onWinScreenSignInClicked();
                }
                // volver2 always ends by telling the host that this screen was dismissed.
                mListener.onWinScreenDismissed();
                break;

        }

    }

    /**
     * Implemented by the host activity. onEnteredScore receives the parsed score from a finished
     * game, and onWinScreenDismissed is called from the volver2 button.
     */
    public interface Listener {
        public void onEnteredScore(int score);
        public void onWinScreenDismissed();
        public void onWinScreenSignInClicked();
    }
}
