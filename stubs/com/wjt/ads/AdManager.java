// Stand-in for the offers-wall SDK behind the maker's call SDK (com.wjt.ads; no registry serves
// it): a plain stand-in. The real one lists apps to install for credit; here there are none, so
// the wall says so and never awards credit ("com.wjt.adskd.award" is not sent).
package com.wjt.ads;

import android.app.Activity;
import android.widget.Toast;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private String user;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the user the credit would go to. */
    public void init(Activity activity, String user, String appName) {
        this.user = user;
    }

    /** Shows the offers wall: it has no offers. */
    public void showOffersWall(Activity activity) {
        Toast.makeText(activity, user == null || user.isEmpty() ? "请先登录" : "暂时没有可以赚取话费的应用", Toast.LENGTH_SHORT).show();
    }
}
