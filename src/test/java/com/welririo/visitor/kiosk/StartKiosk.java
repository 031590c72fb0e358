/*
 * Starts the server first and stops it in the finally block, so it is closed even when the lookup,
 * the activity's setup or the printing throws; in between it resolves the launch intent, builds
 * that activity and walks its window's view tree.
 */
package com.welririo.visitor.kiosk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import kioskserver.KioskServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test: brings the kiosk server stand-in up, creates the
 * manifest's launcher activity under Robolectric as a device would, and prints its screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartKiosk {

    @Test
    public void start() throws Exception {
        KioskServer server = KioskServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible, so its views
            // are attached and shown before print checks isShown.
            Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("Started " + launcher.getSimpleName() + ":");
            print(screen.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /**
     * Visits views depth-first in child order, so texts come out in layout order; buttons are
     * TextViews too, so their labels print, while hidden views and anything under a hidden parent
     * are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
