/*
 * Robolectric tests for the app's launcher entry, which must be SplashScreenActivity. They check
 * that it opens without a title bar, shows one content view and, after a delay, finishes and
 * starts StartActivity. If the splash is stopped before the delay ends, nothing may start until it
 * is restarted and resumed. The timing tests really sleep, so each one takes several seconds.
 */
package com.telsara.sappold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /** Starts the activity that the launcher entry names, as a launcher does. */
    @SuppressWarnings("unchecked")
    private static Activity launch() throws ClassNotFoundException {
        // The class comes from the package manager's launch intent, so a manifest change that
        // points the launcher elsewhere fails the first test.
        Context context = RuntimeEnvironment.getApplication();
        Intent launchIntent =
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher entry", launchIntent);
        Class<? extends Activity> type = (Class<? extends Activity>)
                Class.forName(launchIntent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so it is visible before
        // any timing begins.
        return Robolectric.buildActivity(type, launchIntent).setup().get();
    }

    private static void assertShowsLayout(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Exactly one child under the content frame means one root view was set; which layout it
        // is goes unchecked.
        assertEquals(1, content.getChildCount());
    }

    private static Intent awaitStarted(ShadowActivity shadow, long deadline) throws Exception {
        // Polls every 50 ms. The peek leaves the intent queued, and the get below consumes it.
        // Returns null if the deadline passes first.
        while (shadow.peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        return shadow.getNextStartedActivity();
    }

    @Test
    public void launcherEntryOpensSplashWithoutTitle() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof SplashScreenActivity);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertShowsLayout(activity);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void splashHandsOnToStartActivityAfterDelay() throws Exception {
        long launched = System.currentTimeMillis();
        Activity splash = launch();
        ShadowActivity shadow = shadowOf(splash);

        // The 7000 ms count from before launch, so setup time counts toward the delay. Math.max
        // keeps the sleep non-negative, since Thread.sleep rejects negative values.
        Thread.sleep(Math.max(0, launched + 7000 - System.currentTimeMillis()));
        assertFalse("finished before the delay", splash.isFinishing());
        assertNull("started before the delay", shadow.peekNextStartedActivity());

        // Together with the check above, this makes the hand-off land between 7 s and 15 s after
        // launch.
        Intent started = awaitStarted(shadow, launched + 15000);
        assertNotNull("nothing started", started);
        assertTrue(splash.isFinishing());
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, started).setup().get();
        assertShowsLayout(start);
    }

    @Test
    public void splashLeftBeforeDelayHandsOnOnlyOnceBackAgain() throws Exception {
        long left = System.currentTimeMillis();
        ActivityController<SplashScreenActivity> controller =
                Robolectric.buildActivity(SplashScreenActivity.class).setup().pause().stop();

        // The activity stays stopped for 9 s, longer than the 7 s that the previous test requires
        // the splash to wait.
        Thread.sleep(Math.max(0, left + 9000 - System.currentTimeMillis()));
        assertNull("started while left", shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());

        long back = System.currentTimeMillis();
        controller.restart().resume();
        // Runs the tasks that restart and resume posted to the main thread before polling begins.
        shadowOf(Looper.getMainLooper()).idle();
        // This deadline counts from the return, not from the first launch.
        Intent started = awaitStarted(shadowOf(controller.get()), back + 15000);
        assertNotNull("nothing started once back", started);
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
    }
}
