package launcher;

import android.app.Activity;
import android.os.Bundle;

import app.referrer.ActivityHolder;
import app.referrer.ReferrerSaveTask;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ReferrerTarget target = new ReferrerTarget(this);
        final InstallReferrerClient client = InstallReferrerClient.newBuilder(this).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                String referrer = "";
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        referrer = client.getInstallReferrer().getInstallReferrer();
                    } catch (Exception ignored) {}
                }
                client.endConnection();
                runOnUiThread(new ReferrerSaveTask(new ActivityHolder(LaunchActivity.this, target), referrer));
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {}
        });
    }
}
