/*
 * Shared helpers for the Robolectric tests. They give access to the ad server, run the main
 * looper, poll a condition while library threads work, and collect the activities the library
 * started. until is the waiting step the other helpers build on: requests polls the server through
 * it, and tests pass it conditions on a Recorder. started empties Robolectric's queue of started
 * activities, so each call sees only the activities started since the last call.
 */
package com.tellatix.videoad;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.tellatix.videoad.mylibrary.R;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/** Test helper: the ad server, the main looper, and the screens the library started. */
public final class Waits {
    private Waits() {
    }

    public static AdServer server() {
        try {
            // An IOException becomes an AssertionError, so a server that cannot start fails the
            // test instead of forcing every caller to declare the exception.
            return AdServer.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Decodes one image on the main thread, so Robolectric's native graphics are set up before the
     * library's loader threads decode in parallel: their first decodes race and abort the JVM.
     */
    public static void graphics() {
        BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.adwending_game_error_icon);
    }

    public static void idle() {
        // Runs the tasks now queued on the main looper, where posted library callbacks are
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for up to 20 s while background threads work. */
    public static void until(BooleanSupplier done) {
        // 400 rounds of a 50 ms sleep give the 20 s limit.
        for (int i = 0; i < 400; i++) {
            // The looper is idled before each check, so callbacks posted since the last round have
            // run when the condition is read.
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits until the server has at least n requests under the prefix, and returns them. */
    public static List<String> requests(String prefix, int n) {
        // Returns every request under the prefix once there are at least n of them, which may be
        // more than n.
        until(() -> server().requests(prefix).size() >= n);
        return server().requests(prefix);
    }

    /** The activities started so far (permission requests left out), oldest first. */
    public static List<Intent> started(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        // Each call to getNextStartedActivity removes that intent, so this loop empties the queue.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Only intents with an explicit component, or VIEW intents, are kept; other started
            // intents are dropped.
            if (intent.getComponent() != null || Intent.ACTION_VIEW.equals(intent.getAction())) {
                // Each intent is put at the front, which reverses the order in which they are
                // taken from the queue.
                intents.add(0, intent);
            }
        }
        return intents;
    }
}
