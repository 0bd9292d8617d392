/*
 * Saves the referrer under REFERRER_KEY in the private "data" preferences, then tells the holder's
 * listener, cast to ReferrerTarget, that the value was saved.
 */
package app.referrer;

import android.content.Context;
import android.content.SharedPreferences;

import launcher.ReferrerTarget;

public final class ReferrerSaveTask implements Runnable {
    public final ActivityHolder owner;
    public final String referrer;

    public ReferrerSaveTask(ActivityHolder owner, String referrer) {
        this.owner = owner;
        this.referrer = referrer;
    }

    @Override
    public final void run() {
        SharedPreferences.Editor editor = owner.activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        editor.putString("REFERRER_KEY", referrer);
        // commit writes synchronously, so the value is stored before onReferrerSaved runs; it
        // blocks the calling thread while it writes.
        editor.commit();
        ((ReferrerTarget) owner.listener).onReferrerSaved(referrer);
    }
}
