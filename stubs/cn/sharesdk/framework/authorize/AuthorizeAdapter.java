// Stand-in for ShareSDK (cn.sharesdk; no registry here serves it): a plain stand-in that shares
// nothing. The hook an app gives its authorisation page (named in the app's ShareSDK
// configuration); the stand-in shows no such page.
package cn.sharesdk.framework.authorize;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
    private TitleLayout titleLayout;

    /** Called when the page is built, with its title bar set. */
    public void onCreate() {
    }

    /** The page hands the adapter its title bar before onCreate. */
    public final void setTitleLayout(TitleLayout titleLayout) {
        this.titleLayout = titleLayout;
    }

    public TitleLayout getTitleLayout() {
        return titleLayout;
    }
}
