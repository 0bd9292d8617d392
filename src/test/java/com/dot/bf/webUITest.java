package com.dot.bf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.referrer.AdjustJsBridge;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class webUITest {
    private final MockedStatic<Adjust> adjust = Mockito.mockStatic(Adjust.class);
    private ShadowWebView web;
    private AdjustJsBridge bridge;

    @Before
    public void openPage() {
        Intent intent = new Intent().putExtra("data", "https://example.com/");
        webUI page = Robolectric.buildActivity(webUI.class, intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        WebView view = (WebView) content.getChildAt(0);
        web = shadowOf(view);
        bridge = (AdjustJsBridge) web.getJavascriptInterface("jsBridge");
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    @After
    public void closeMock() {
        adjust.close();
    }

    private AdjustEvent tracked() {
        ArgumentCaptor<AdjustEvent> event = ArgumentCaptor.forClass(AdjustEvent.class);
        adjust.verify(() -> Adjust.trackEvent(event.capture()));
        return event.getValue();
    }

    @Test
    public void loadsTheLinkWithTheBridgeAttached() {
        assertEquals("https://example.com/", web.getLastLoadedUrl());
        assertNotNull(bridge);
    }

    @Test
    public void signupTracksTheSignupEvent() {
        bridge.adjustEvent("signup-success");
        assertEquals("YOUR_SIGNUP_EVENT_TOKEN", tracked().eventToken);
    }

    @Test
    public void depositsTrackRevenueInPhp() {
        bridge.adjustEvent("deposit-success", 120.5);
        AdjustEvent deposit = tracked();
        assertEquals("YOUR_DEPOSIT_EVENT_TOKEN", deposit.eventToken);
        assertEquals(120.5, deposit.revenue, 0);
        assertEquals("PHP", deposit.currency);
        adjust.clearInvocations();
        bridge.adjustEvent("first-deposit-success", 50);
        AdjustEvent first = tracked();
        assertEquals("YOUR_FIRST_DEPOSIT_EVENT_TOKEN", first.eventToken);
        assertEquals(50, first.revenue, 0);
        assertEquals("PHP", first.currency);
    }

    @Test
    public void unknownEventsTrackNothing() {
        bridge.adjustEvent("logout");
        bridge.adjustEvent("refund", 10);
        adjust.verify(() -> Adjust.trackEvent(any()), Mockito.never());
    }

    @Test
    public void showToastGreets() {
        bridge.showToast("x");
        assertEquals("您好!x", ShadowToast.getTextOfLatestToast());
    }
}
