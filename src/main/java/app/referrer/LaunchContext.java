/*
 * Holds the state AdjustInitTask reads: the referrer string it tests for "organic", and the target
 * it casts to ReferrerTarget to open the link or continue launching.
 */
package app.referrer;

import android.app.Activity;

import callback.LaunchCallback;

import navigation.LaunchTarget;

public final class LaunchContext implements LaunchCallback {
    public final ReferrerStore store;
    public final Activity activity;
    public final String referrer;
    public final LaunchTarget target;

    public LaunchContext(ReferrerStore store, Activity activity, String referrer, LaunchTarget target) {
        this.store = store;
        this.activity = activity;
        this.referrer = referrer;
        this.target = target;
    }
}
