/*
 * Checks that the default EventBus hands a posted value only to registered methods whose
 * Subscriber tag matches and whose parameter type accepts the value, and that it does so later on
 * the main looper. One Receiver records every call it gets. tearDown unregisters it so the shared
 * bus keeps nothing between tests. idle() drains the main looper before each assertion on what
 * arrived, since nothing is delivered until then.
 */
package com.lanvevio.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /**
     * Keeps each delivery as a prefix and the value, in arrival order. onExit is private, yet the
     * first test expects it to be called.
     */
    static class Receiver {
        final List<String> got = new ArrayList<>();
        Thread thread;

        @Subscriber(tag = "login_results")
        public void onLogin(String value) {
            got.add("login:" + value);
            // Kept so the test can compare it with the thread of the main looper.
            thread = Thread.currentThread();
        }

        @Subscriber(tag = "login_exit")
        private void onExit(String value) {
            got.add("exit:" + value);
        }

        @Subscriber(tag = "count")
        public void onCount(int count) {
            got.add("count:" + count);
        }

        @Subscriber(tag = "any")
        public void onAny(CharSequence text) {
            got.add("any:" + text);
        }
    }

    private final Receiver receiver = new Receiver();

    @After
    public void tearDown() {
        // The bus is process-wide, so without this a receiver from one test could still get the
        // posts of the next.
        EventBus.getDefault().unregister(receiver);
    }

    private void idle() {
        // Runs every message queued on the main looper; receivers see a post only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deliversByTagAndTypeOnTheMainThread() throws Exception {
        EventBus.getDefault().register(receiver);
        Thread poster = new Thread(() -> EventBus.getDefault().post("ok", "login_results"));
        poster.start();
        poster.join();
        // The background post has returned and joined, yet nothing has arrived, because delivery
        // waits in the main looper's queue.
        assertTrue("delivery waits for the main looper", receiver.got.isEmpty());
        idle();
        assertEquals(List.of("login:ok"), receiver.got);
        assertSame(Looper.getMainLooper().getThread(), receiver.thread);

        receiver.got.clear();
        EventBus.getDefault().post("bye", "login_exit");      // private subscriber, other tag
        EventBus.getDefault().post(7, "count");               // boxed int reaches an int parameter
        EventBus.getDefault().post("text", "any");            // a String reaches a CharSequence parameter
        // The int does not fit the String parameter, so the tag alone is not enough and nothing is
        // delivered.
        EventBus.getDefault().post(7, "login_results");       // wrong type for this tag
        EventBus.getDefault().post("ok", "unknown_tag");      // no subscriber
        idle();
        assertEquals(List.of("exit:bye", "count:7", "any:text"), receiver.got);
    }

    @Test
    public void unregisterStopsDeliveryAndRegisterTwiceDeliversOnce() {
        EventBus.getDefault().register(receiver);
        // Registering the same object twice must not double its subscriptions: one post still
        // gives one entry.
        EventBus.getDefault().register(receiver);
        EventBus.getDefault().post("one", "login_results");
        idle();
        assertEquals(List.of("login:one"), receiver.got);

        EventBus.getDefault().unregister(receiver);
        EventBus.getDefault().post("two", "login_results");
        idle();
        assertEquals(List.of("login:one"), receiver.got);
    }
}
