package launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import app.referrer.AdjustInitTask;
import app.referrer.LaunchContext;
import app.referrer.ReferrerStore;

import com.dot.tbc.GameActivity;
import com.dot.tbc.R;

import navigation.LaunchTarget;

public final class ReferrerTarget implements ReferrerListener, LaunchTarget {
    public final Activity activity;

    public ReferrerTarget(Activity activity) {
        this.activity = activity;
    }

    public final void onReferrerSaved(String referrer) {
        ReferrerStore store = ReferrerStore.getInstance();
        store.referrer = referrer;
        Resources res = activity.getResources();
        new AdjustInitTask(new LaunchContext(store, activity, referrer, this), res.getString(R.string.link),
                res.getString(R.string.deferred_flag), res.getBoolean(R.bool.open_in_browser),
                res.getString(R.string.adjust_app_token)).run();
    }

    public final void continueLaunch() {
        activity.startActivity(new Intent(activity, GameActivity.class));
        activity.finish();
    }
}
