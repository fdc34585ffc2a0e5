/*
 * launch runs 30 rounds. Each round runs due main-looper tasks ten times with short real sleeps,
 * prints the screen if it changed, and taps 同意 once when asked. It then builds every activity the
 * built ones have requested and moves the looper clock on one second. activities and lastScreen
 * carry state from round to round.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README): launches the manifest's launcher activity, runs the main looper and prints
 * each activity that starts and what is on screen. -Dlauncher.agree=true taps 同意 in the consent dialog.
 * Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Holds every activity built so far; each round asks each one for an activity it started.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Holds the last printed screen, so a screen that has not changed is not printed again.
     */
    private String lastScreen = "";

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        boolean agree = Boolean.getBoolean("launcher.agree");
        for (int second = 0; second < 30; second++) {
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // The real sleeps let work posted from background threads reach the main looper.
                Thread.sleep(20);
            }
            print();
            // agree is cleared after the first successful tap, so 同意 is tapped only once.
            if (agree && click("同意")) agree = false;
            // The loop iterates a copy because start adds to activities while it runs.
            for (Activity activity : new ArrayList<>(activities)) {
                // getNextStartedActivity consumes the intent, so each started activity is built
                // once.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) start(next);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        System.out.println("== activity started: " + intent.getComponent().getClassName());
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activities.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    private void print() {
        StringBuilder screen = new StringBuilder();
        // Every attached window root is listed here, so dialogs are read as well as activities.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown()) texts(root, screen);
        }
        // A toast stays the latest until another one is shown, so it keeps being listed.
        if (ShadowToast.getLatestToast() != null) screen.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        if (!screen.toString().equals(lastScreen)) {
            System.out.print("== on screen:\n" + screen);
            lastScreen = screen.toString();
        }
    }

    private static void texts(View view, StringBuilder out) {
        // Views that are not shown are left out, together with their children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static boolean click(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            List<View> found = new ArrayList<>();
            root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
            // performClick reports true only when a click listener ran, so "tapped" is printed
            // only then.
            for (View view : found) {
                // findViewsWithText matches parts too: 同意 is in 不同意.
                if (view.isShown() && view instanceof TextView
                        && ((TextView) view).getText().toString().equals(text) && view.performClick()) {
                    System.out.println("== tapped: " + text);
                    return true;
                }
            }
        }
        return false;
    }
}
