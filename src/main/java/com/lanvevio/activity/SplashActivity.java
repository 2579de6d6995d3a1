/*
 * Launch screen. onCreate hides the title bar through reflection, starts a text animation on
 * splashHandler, and after one second either goes to login or tries an auto login with the stored
 * credentials. The login path is taken when the stored SIM id differs from the current one or the
 * needGuides flag is still true. onStartUp, which is also reached from onMessage and onNotice,
 * closes this screen and opens LoginActivity. onDestroy drops pending callbacks so none run after
 * the screen is gone.
 */
package com.lanvevio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.lanvevio.R;
import com.lanvevio.util.AppUtils;
import com.wjt.extralib.session.LoginSession;

public class SplashActivity extends BaseRLActivity {
	
	int guideStep = 0;

	private Runnable navigateRunnable;
	
	private Runnable animRunnable;
	
	Handler splashHandler;

	{
		navigateRunnable = new SplashRunnable(this);
	}

	@Override
	protected final void onMessage(String message) {
		this.onStartUp();
	}

	@Override
	protected final void onNotice(String message) {
		this.onStartUp();
	}
	
	@Override
	protected final void onStartUp() {
		finish();
		startActivityOf(LoginActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any reflection failure is printed and ignored, so setContentView below still runs.
		try {
			if (LoginSession.getInstance().hasActionBar) {
				Object actionBar = reflectActionBar(this);
				actionBar.getClass().getMethod("hide").invoke(actionBar);
				ActionBarHelper.applyReflectedOptions(actionBar);
				actionBar.getClass().getMethod("setDisplayOptions", int.class).invoke(actionBar, 0);
			} else {
				Window win = this.getWindow();
				win.getClass().getMethod("setUiOptions", int.class).invoke(win, 0);
				// requestWindowFeature has to run before setContentView below, or it throws.
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.layout_splash);
		/*Initialize views*/
		final int[] ids = new int[] { R.id.tv1, R.id.tv2, R.id.tv3 };
		int length = ids.length;
		TextView[] views = new TextView[length];
		for (int i = 0; i < length; ++i) {
			views[i] = (TextView) findViewById(ids[i]);
		}
		/*Start animation*/
		splashHandler = new Handler();
		animRunnable = new SplashAnimRunnable(this, views);
		splashHandler.post(animRunnable);
		/*Check auto login*/
		String username = AppUtils.getPreferences(this).getString("username", null);
		String password = AppUtils.getPreferences(this).getString("password", null);
		boolean needGuides = AppUtils.getPreferences(this).getBoolean("needGuides", true);
		String imsi = AppUtils.getImsi(this);
		String lastSim = AppUtils.getPreferences(this).getString("imsi", null);
		// A missing stored imsi counts as a changed SIM, so a run with no saved value takes the
		// login path.
		boolean diffSim = lastSim == null || !lastSim.equals(imsi);
		/*If SIM changed, or first time start up*/
		if (diffSim || needGuides) {
			// Both branches post with the same 1000 ms delay on splashHandler.
			splashHandler.postDelayed(new SplashGoLoginRunnable(this), 1000L);
		}
		/*Try auto login*/
		else {
			splashHandler.postDelayed(new SplashAutoLoginRunnable(this, username, password), 1000L);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		messageHandler.removeCallbacks(navigateRunnable);
		// Passing null clears every runnable and message still queued on splashHandler, including
		// the animation and the delayed login runnable.
		splashHandler.removeCallbacksAndMessages(null);
	}

}
