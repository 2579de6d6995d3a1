package com.lanvevio.callback;

/**
 * A screen of several steps, each a fragment (RebindActivity): a step that is done asks its host
 * for the next one.
 */
public interface FragmentSwitcher {

	/** Shows the next step's fragment in place of the current one. */
	void hasTabsAtBottom();
}
