package server;

/** What the account tests read from the stand-in's data (the tests sit outside its package). */
public final class TestAccounts {
    private TestAccounts() {
    }

    /** The text of the captcha image drawn last (what the user reads off the image). */
    public static String lastCaptcha(BackendServer backend) {
        synchronized (backend.store) {
            String text = null;
            for (String t : backend.store.captchas.values()) {
                text = t;
            }
            return text;
        }
    }

    /** The id of the user who invited the account of this number (0: nobody). */
    public static long invitedBy(BackendServer backend, String mobile) {
        synchronized (backend.store) {
            return backend.store.userByMobile("86", mobile).invitedBy;
        }
    }
}
