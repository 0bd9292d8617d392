package app.referrer;

import android.app.Activity;

import callback.LaunchCallback;

import navigation.LaunchTarget;

public final class LaunchContext implements LaunchCallback {
    public final ReferrerStore store;
    public final Activity activity;
    public final String url;
    public final LaunchTarget callbacks;

    public LaunchContext(ReferrerStore store, Activity activity, String url, LaunchTarget callbacks) {
        this.store = store;
        this.activity = activity;
        this.url = url;
        this.callbacks = callbacks;
    }
}
