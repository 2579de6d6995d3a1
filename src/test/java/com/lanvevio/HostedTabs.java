/*
 * Shadows that let Android's own TabActivity, ActivityGroup and TabHost code run, plus a
 * replacement LocalActivityManager that drives each tab's activity through an ActivityController.
 * The manager keeps one controller and one lifecycle state per tab id and moves a tab one
 * lifecycle step at a time. The group's lifecycle calls record the group's state and move only the
 * current tab to it. Switching tabs stops the old tab before the new one is brought up to the
 * group's state. Destroying the group stops and destroys the tabs and forgets them.
 */
package com.lanvevio;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Tabs that show their screens (the call app's MainTabActivity), as Android shows them:
 * Robolectric's own shadows of TabActivity and TabHost keep a TabHost of their own that no screen
 * shows, and its LocalActivityManager can't launch an activity. These shadows (robolectric.properties)
 * leave TabActivity, ActivityGroup and TabHost to Android's code and host the tabs' activities the
 * way LocalActivityManager does: started with the group, one resumed at a time, their windows
 * shown in the tab content.
 */
public final class HostedTabs {
    private HostedTabs() {
    }

    /**
     * Extends ShadowActivity, so shadowOf on a tab group still gives the activity shadow's calls,
     * while no ActivityGroup method is replaced.
     */
    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    /**
     * Extends RealActivityGroup because TabActivity extends ActivityGroup, and a Robolectric
     * shadow's superclass follows the shadowed class's superclass.
     */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** A tab's activity in a state of its group: created (new, or stopped), started or resumed. */
    @Implements(LocalActivityManager.class)
    public static class TabActivityManager {
        /**
         * NEW means built and created but never started: leaving it takes start(), not restart().
         * CREATED also stands for a stopped tab.
         */
        private static final int NEW = 0;
        private static final int CREATED = 1;
        private static final int STARTED = 2;
        private static final int RESUMED = 3;
        /**
         * Insertion order is kept, so dispatchDestroy handles the tabs in the order they were
         * first started.
         */
        private final Map<String, ActivityController<? extends Activity>> activities = new LinkedHashMap<>();
        private final Map<String, Integer> states = new HashMap<>();
        private String currentId;
        /**
         * Before any dispatchResume, a new tab is moved only to CREATED. moveTo leaves a NEW tab
         * NEW for that target, so it is not started until the group resumes.
         */
        private int groupState = CREATED;

        @Implementation
        protected Window startActivity(String id, Intent intent) {
            // A different tab is being shown, so the previous one is paused and stopped first.
            // Re-starting the same id keeps it as it is.
            if (currentId != null && !currentId.equals(id)) {
                moveTo(currentId, CREATED);
            }
            if (!activities.containsKey(id)) {
                try {
                    // The activity class comes from the intent's explicit component, so the intent
                    // must name one. The activity is created at once with that intent.
                    activities.put(id, Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                states.put(id, NEW);
            }
            currentId = id;
            // The tab catches up with the group. For example, with the group RESUMED, a new tab
            // goes NEW → start/postCreate → resume/postResume.
            moveTo(id, groupState);
            return activities.get(id).get().getWindow();
        }

        /**
         * Steps up or down one state at a time. For example, RESUMED to CREATED runs pause and
         * then stop, and CREATED to RESUMED runs restart and then resume.
         */
        private void moveTo(String id, int target) {
            ActivityController<? extends Activity> c = activities.get(id);
            int state = states.get(id);
            if (state == NEW && target >= STARTED) {
                c.start().postCreate(null);
                state = STARTED;
            }
            // A tab still NEW here had a target below STARTED, so it is skipped.
            for (; state != NEW && state < target; state++) {
                if (state == CREATED) {
                    c.restart();
                } else {
                    c.resume().postResume();
                }
            }
            // Never goes below CREATED, so a NEW tab is never stopped and destroy is the only way
            // to end a tab.
            for (; state > Math.max(target, CREATED); state--) {
                if (state == RESUMED) {
                    c.pause();
                } else {
                    c.stop();
                }
            }
            states.put(id, state);
        }

        /**
         * The other tabs stay stopped. The recorded state is used when a tab is started later.
         */
        private void dispatch(int state) {
            groupState = state;
            if (currentId != null) {
                moveTo(currentId, state);
            }
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return currentId == null ? null : activities.get(currentId).get();
        }

        @Implementation
        protected String getCurrentId() {
            return currentId;
        }

        @Implementation
        protected Activity getActivity(String id) {
            ActivityController<? extends Activity> c = activities.get(id);
            return c == null ? null : c.get();
        }

        /**
         * Tabs are created in startActivity, so there is nothing to create here.
         */
        @Implementation
        protected void dispatchCreate(Bundle state) {
        }

        @Implementation
        protected Bundle saveInstanceState() {
            // No tab state is saved, so a recreated group starts with no tabs.
            return null;
        }

        @Implementation
        protected void dispatchResume() {
            dispatch(RESUMED);
        }

        @Implementation
        protected void dispatchPause(boolean finishing) {
            dispatch(STARTED);
        }

        @Implementation
        protected void dispatchStop() {
            dispatch(CREATED);
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            // Each tab is paused and stopped as needed before destroy, so a never-started tab is
            // destroyed straight from NEW.
            for (String id : activities.keySet()) {
                moveTo(id, CREATED);
                activities.get(id).destroy();
            }
            activities.clear();
            currentId = null;
        }
    }
}
