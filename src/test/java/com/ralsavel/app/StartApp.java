package com.ralsavel.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.ralsavel.app.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the replacement server, then the app from its launcher as Android starts it
 * (Application, StartActivity, main looper running); prints the screen showing and its texts.
 * Not a test (the name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start(Integer.getInteger("port", 8090));
        System.setProperty("app.baseUrl", server.baseUrl());
        System.out.println("Replacement server at " + server.baseUrl());
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        print(start);
        // the splash waits 2 s before it goes on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over " + start.getClass().getSimpleName() + ": "
                    + AppTestBase.texts(dialog.getWindow().getDecorView()));
        }
        server.stop();
    }

    private static void print(Activity a) {
        System.out.println("Screen: " + a.getClass().getName() + " " + AppTestBase.texts(a.getWindow().getDecorView()));
    }
}
