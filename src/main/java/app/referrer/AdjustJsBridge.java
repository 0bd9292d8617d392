/*
 * Lets JavaScript in a WebView send Adjust events and show a toast. Only the event names checked
 * below send anything; any other name is ignored.
 */
package app.referrer;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public final class AdjustJsBridge {

    public Context context;
    public AdjustJsBridge(Context con){
        this.context = con;
    }
    @JavascriptInterface
    public void adjustEvent(String eventName){
        if(eventName.equals("signup-success")){
            AdjustEvent adjustEvent = new AdjustEvent("YOUR_SIGNUP_EVENT_TOKEN");
            Adjust.trackEvent(adjustEvent);
        }
    }

    @JavascriptInterface
    public void adjustEvent(String eventName,double deposit){
        if(eventName.equals("deposit-success") ){
            AdjustEvent adjustEvent = new AdjustEvent("YOUR_DEPOSIT_EVENT_TOKEN");
            // The revenue is the deposit amount exactly as the page passed it, reported in PHP.
            // The first-deposit branch below uses its own event token.
            adjustEvent.setRevenue(deposit, "PHP");
            Adjust.trackEvent(adjustEvent);
        }else if(eventName.equals("first-deposit-success")){
            AdjustEvent adjustEvent = new AdjustEvent("YOUR_FIRST_DEPOSIT_EVENT_TOKEN");
            adjustEvent.setRevenue(deposit, "PHP");
            Adjust.trackEvent(adjustEvent);
        }
    }

    @JavascriptInterface
    public void showToast(String msg){
        // The message is shown after a fixed greeting prefix.
        Toast.makeText(context,"您好!" + msg,Toast.LENGTH_SHORT).show();
    }
}
