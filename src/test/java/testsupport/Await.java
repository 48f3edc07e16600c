/*
 * Polls a test condition for up to ten seconds, idling Robolectric's main looper and sleeping 10
 * ms between checks; a timeout or any exception from the condition surfaces as an AssertionError.
 */
package testsupport;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition holds: replies come back from io threads through it. */
public final class Await {

    private Await() {
    }

    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            // A null result counts as not yet met.
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 10 s");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Drains tasks still queued once the condition holds.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
