/*
 * Starts the Adjust SDK with the given app token, then either opens the link or resumes the normal
 * launch. With openInBrowser true the link goes to the system browser; otherwise it opens in webUI
 * inside the app, and the launching activity is finished. When there is no link, or when
 * deferredFlag is "1" and the launch referrer contains "organic", ReferrerTarget.continueLaunch is
 * called instead. GameApp.application must already be set before run executes.
 */
package app.referrer;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import attribution.AttributionListener;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.dot.bf.webUI;
import com.dot.tbc.GameApp;

import java.util.Objects;

import launcher.ReferrerTarget;

public final class AdjustInitTask implements Runnable {
    public final LaunchContext launchContext;
    public final String link;
    public final String deferredFlag;
    public final Boolean openInBrowser;
    public final String appToken;

    public AdjustInitTask(LaunchContext launchContext, String link, String deferredFlag, Boolean openInBrowser, String appToken) {
        this.launchContext = launchContext;
        this.link = link;
        this.deferredFlag = deferredFlag;
        this.openInBrowser = openInBrowser;
        this.appToken = appToken;
    }

    @Override
    public final void run() {
        Application application = GameApp.application;
        // Fails here with a NullPointerException instead of handing null to AdjustConfig.
        Objects.requireNonNull(application);
        AdjustConfig config = new AdjustConfig(application, appToken, "production");
        config.setLogLevel(LogLevel.WARN);
        config.needsCost = Boolean.TRUE;
        config.setOnAttributionChangedListener(new AttributionListener());
        Adjust.onCreate(config);
        application.registerActivityLifecycleCallbacks(new GameApp.AdjustLifecycleCallbacks());
        // With the flag set, organic installs do not open the link
        final boolean proceed = deferredFlag.equals("1") && launchContext.referrer.contains("organic");
        // Example: deferredFlag "1" with a referrer containing "organic" makes proceed true and
        // goes to continueLaunch. Flag "0" opens a non-empty link whatever the referrer is. A null
        // deferredFlag would throw on equals.
        if (!proceed && link != null && link.length() > 0) {
            ReferrerTarget target = (ReferrerTarget) launchContext.target;
            // openInBrowser is unboxed here, so a null value throws. The browser branch returns
            // without finishing the launching activity.
            if (openInBrowser) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(link));
                target.activity.startActivity(intent);
                return;
            }
            Intent intent = new Intent();
            intent.setClass(target.activity, webUI.class);
            intent.putExtra("data", link);
            target.activity.startActivity(intent);
            // Finishing removes the launching activity, so leaving webUI does not return to it.
            target.activity.finish();
        } else {
            ((ReferrerTarget) launchContext.target).continueLaunch();
        }
    }
}
