/*
 * Base fragment that gives subclasses typed access to their host activity and one shared loading
 * dialog. getAdsActivity and getBaseActivity return the host cast to that type, or null when the
 * fragment has no host or the host is of another type. showDialog and dismissDialog share
 * progressDialog and are meant to bracket a piece of background work.
 */
package com.lanvevio.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.lanvevio.activity.AdsActivity;
import com.lanvevio.activity.BaseActivity;
import com.lanvevio.view.LoadingDialog;

public class BaseFragment extends Fragment {
    protected Dialog progressDialog;

    public final AdsActivity getAdsActivity() {
        if (getActivity() != null && getActivity() instanceof AdsActivity) {
            return (AdsActivity) getActivity();
        }
        return null;
    }

    /**
     * Overwrites progressDialog with a new dialog, so only the latest dialog shown can later be
     * closed by dismissDialog.
     */
    public final void showDialog(String title, String message) {
        progressDialog = new LoadingDialog(getActivity(), message, true, true);
        progressDialog.setTitle(title);
        progressDialog.show();
    }

    public final BaseActivity getBaseActivity() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    public final void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes any further dismissDialog call do nothing until showDialog
            // runs again.
            progressDialog = null;
        }
    }
}
