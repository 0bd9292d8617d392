/*
 * Pairs an Activity with a ReferrerListener, so a ReferrerSaveTask can reach both the preferences
 * and the listener it notifies.
 */
package app.referrer;

import android.app.Activity;

import launcher.ReferrerListener;

public final class ActivityHolder implements ReferrerCallbacks {
    public final Activity activity;
    public final ReferrerListener listener;

    public ActivityHolder(Activity activity, ReferrerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
