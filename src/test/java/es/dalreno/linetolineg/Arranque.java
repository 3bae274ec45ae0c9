/*
 * Starts the app the way the device would. It asks the package manager for the launch intent,
 * builds that activity under Robolectric and walks its content view, printing each visible view as
 * an indented tree.
 */
package es.dalreno.linetolineg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on this machine: runs the launcher activity that the manifest names, under
 * Robolectric, and prints the views its screen shows. mvn -q test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent inicio = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume, so the printed views are
        // the ones on screen after launch.
        Activity pantalla = Robolectric.buildActivity(
                Class.forName(inicio.getComponent().getClassName()).asSubclass(Activity.class), inicio).setup().get();
        System.out.println(pantalla.getClass().getSimpleName() + ":");
        mostrar(pantalla.findViewById(android.R.id.content), "  ");
    }

    static void mostrar(View vista, String sangria) {
        // Both INVISIBLE and GONE views are skipped together with all their children.
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an ID print only their class. Otherwise the resource entry name follows,
        // and for a TextView its quoted text, for example `  Button jugar "..."`.
        String nombre = vista.getId() == View.NO_ID ? "" : " " + vista.getResources().getResourceEntryName(vista.getId());
        String texto = vista instanceof TextView ? " \"" + ((TextView) vista).getText() + "\"" : "";
        System.out.println(sangria + vista.getClass().getSimpleName() + nombre + texto);
        // Each level of nesting adds two spaces to the indent.
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                mostrar(((ViewGroup) vista).getChildAt(i), sangria + "  ");
            }
        }
    }
}
