/*
 * Prints the home screen of an app launched normally: the toolbar title, then the text of each
 * visible, non-empty TextView found by walking the content view, then any dialog left showing and
 * the class of any screen started over it.
 */
package com.belnozo.yevmiyelerim;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app as Android's launcher does, under Robolectric, and prints what the home screen
 * shows. Run with the README's start command; the test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class UygulamayiBaslat {

    @Test
    public void baslat() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs the activity through create, start and resume, so whatever the home screen
        // shows or opens at start has already happened.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        System.out.println("== " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        yazdir(activity.findViewById(android.R.id.content));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("[dialog] " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null)
            System.out.println("[opened over it] " + next.getComponent().getShortClassName());
    }

    private static void yazdir(View view) {
        // A hidden view ends the walk at that point, so the children of a hidden layout are never
        // printed, even ones that are visible themselves.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("[" + ((TextView) view).getText() + "]");
        // The toolbar's children are skipped because its title was printed above.
        if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                yazdir(((ViewGroup) view).getChildAt(i));
        }
    }
}
