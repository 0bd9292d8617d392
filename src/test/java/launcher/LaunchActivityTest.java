package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import app.referrer.AdjustInitTask;
import app.referrer.LaunchContext;
import app.referrer.ReferrerStore;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.dot.bf.webUI;
import com.dot.tbc.GameActivity;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private static final String ORGANIC = "utm_source=google-play&utm_medium=organic";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockedStatic<Adjust> adjust = Mockito.mockStatic(Adjust.class);

    @After
    public void closeMock() {
        adjust.close();
    }

    /** Starts the app as Android does: GameApp, then the manifest's launcher activity. */
    private Activity launch() {
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), main.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(LaunchActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** Plays Google Play's part: its package and its install referrer service. */
    private void installPlay(String referrer) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        play.versionCode = 90000000;
        pm.installPackage(play);
        String action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
        ComponentName service = new ComponentName(play.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter(action));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setComponent(service), service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle details = new Bundle();
                        details.putString("install_referrer", referrer);
                        return details;
                    }
                });
    }

    @Test
    public void organicInstallSavesReferrerStartsAdjustAndOpensGame() throws Exception {
        installPlay(ORGANIC);
        Activity launcher = launch();

        assertEquals(ORGANIC, launcher.getSharedPreferences("data", 0).getString("REFERRER_KEY", null));
        assertEquals(ORGANIC, ReferrerStore.getInstance().referrer);
        ArgumentCaptor<AdjustConfig> config = ArgumentCaptor.forClass(AdjustConfig.class);
        adjust.verify(() -> Adjust.onCreate(config.capture()));
        assertEquals("YOURAPPTOKEN", config.getValue().appToken);
        assertEquals("production", config.getValue().environment);
        assertEquals(Boolean.TRUE, config.getValue().needsCost);
        assertEquals(GameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withoutPlayTheLinkOpensInWebUiAndResumeReachesAdjust() {
        Activity launcher = launch();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(webUI.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/", next.getStringExtra("data"));
        assertTrue(launcher.isFinishing());
        adjust.verify(Adjust::onResume);
    }

    @Test
    public void browserSettingOpensTheLinkWithActionView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdjustInitTask(new LaunchContext(ReferrerStore.getInstance(), activity, "", new ReferrerTarget(activity)),
                "https://example.com/", "1", true, "YOURAPPTOKEN").run();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(Uri.parse("https://example.com/"), next.getData());
    }
}
