package com.lanvevio.activity;

import java.lang.reflect.Method;

/**
 * Calls on the platform ActionBar through reflection, as the screens do (API levels and ROMs
 * without a member leave the bar as it is). A null bar is ignored.
 */
final class ActionBarHelper {

	private ActionBarHelper() {
	}

	/** An action bar with its tabs at the bottom: no title and no icon on top. */
	static void configure(Object actionBar) {
		invoke(actionBar, "setTabsShowAtBottom", true);
		invoke(actionBar, "setDisplayShowTitleEnabled", false);
		invoke(actionBar, "setDisplayShowHomeEnabled", false);
	}

	/** The splash shows neither title nor icon. */
	static void applyReflectedOptions(Object actionBar) {
		invoke(actionBar, "setDisplayShowTitleEnabled", false);
		invoke(actionBar, "setDisplayShowHomeEnabled", false);
	}

	/** Before the action mode's menu is filled: the bar shows its icon and no title. */
	static void prepare(Object actionBar) {
		invoke(actionBar, "setDisplayShowHomeEnabled", true);
		invoke(actionBar, "setDisplayShowTitleEnabled", false);
	}

	static void setHomeButtonEnabled(Object actionBar, boolean enabled) {
		invoke(actionBar, "setHomeButtonEnabled", enabled);
	}

	private static void invoke(Object actionBar, String name, boolean value) {
		if (actionBar == null) {
			return;
		}
		try {
			Method method = actionBar.getClass().getMethod(name, boolean.class);
			method.invoke(actionBar, value);
		} catch (Exception e) {
			// not on this platform
		}
	}
}
