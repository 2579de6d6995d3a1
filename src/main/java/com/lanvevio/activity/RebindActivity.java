/*
 * Hosts two fragments declared in the layout. On creation the first is shown and the second
 * hidden. As a FragmentSwitcher, hasTabsAtBottom slides the second fragment in from the right and
 * hides the first in one transaction. The left title button closes the activity.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanvevio.R;
import com.lanvevio.callback.FragmentSwitcher;

public class RebindActivity extends BaseActivity implements View.OnClickListener,
		FragmentSwitcher {
	private Fragment firstFragment;
	private Fragment secondFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_rebind);
		// 获得fragment对象
		firstFragment = getSupportFragmentManager().findFragmentById(
				R.id.fragment_rebind_first);
		secondFragment = getSupportFragmentManager().findFragmentById(
				R.id.fragment_rebind_second);
		setTitleResource(R.string.rebind_title);
		setupTitleButton(R.id.tv_left, R.drawable.back, R.string.title_null,
				this);
		// 设置默认显示的fragment
		getSupportFragmentManager().beginTransaction().show(firstFragment)
				.hide(secondFragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_left:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public final void hasTabsAtBottom() {
		// The animations are set before show and hide so both operations use them. Calling this
		// again reapplies the same state.
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.anim.fling_in_right2left,
						R.anim.fling_out_right2left).show(secondFragment)
				.hide(firstFragment).commit();
	}

}
