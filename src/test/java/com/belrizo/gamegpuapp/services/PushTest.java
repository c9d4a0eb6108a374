/*
 * Checks the push service in two ways. startService first confirms the manifest routes the
 * messaging event action to BelriZoFirebaseMessagingService, then builds and creates the service
 * with Robolectric. One test points the service's network client at a MockWebServer and checks the
 * request a new token produces. The other feeds in a notification message and checks the posted
 * notification, its channel, its texts and its tap target.
 */
package com.belrizo.gamegpuapp.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.belrizo.gamegpuapp.Screens;
import com.belrizo.gamegpuapp.di.modules.NetworkModule;
import com.belrizo.gamegpuapp.views.MainActivity;
import com.belrizo.gamegpuapp.views.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: push messages through BelriZoFirebaseMessagingService as the manifest declares it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static BelriZoFirebaseMessagingService startService() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the messaging event action within the app's own package finds the service the
        // manifest declares for it.
        ResolveInfo declared = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(BelriZoFirebaseMessagingService.class.getName(), declared.serviceInfo.name);
        // create() runs the service's onCreate before the test touches its fields.
        return Robolectric.buildService(BelriZoFirebaseMessagingService.class).create().get();
    }

    @Test
    public void newTokenIsPostedToTheServerThroughTheAppsNetworkComponent() throws Exception {
        MockWebServer server = new MockWebServer();
        // One queued response answers whatever the token call sends.
        server.enqueue(new MockResponse().setBody("{\"item\":\"tok-1\"}"));
        server.start();
        try {
            BelriZoFirebaseMessagingService service = startService();
            // The Retrofit injected from BelriZoApp's network component, moved to the test server.
            service.service = new NetworkModule().provideNetworkService(
                    service.retrofit.newBuilder().baseUrl(server.url("/")).build());
            // The request may leave on another thread, which is why the next line waits for it
            // with a timeout.
            service.onNewToken("tok-1");
            // takeRequest returns null if nothing arrives within 10 seconds, and the next line
            // turns that into a failure.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull(request);
            assertEquals("POST /devices HTTP/1.1", request.getRequestLine());
            // The body is form-encoded: appid carries the package name and token carries the new
            // token.
            assertEquals("appid=com.belrizo.gamegpuapp&token=tok-1", request.getBody().readUtf8());
        } finally {
            // The server is shut down even when an assertion fails.
            server.shutdown();
        }
    }

    @Test
    public void messageIsNotifiedOnMainActivitysChannelAndOpensTheApp() {
        Screens.runTasksInline();
        // MainActivity is started first so the notification channel it sets up exists before the
        // message arrives.
        Robolectric.buildActivity(MainActivity.class).setup();
        Bundle message = new Bundle();
        // The gcm.n.* keys are the data keys RemoteMessage reads its notification part from, so
        // this bundle arrives as a notification message with this title and body.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New tests");
        message.putString("gcm.n.body", "Ember Outpost has been tested");
        startService().onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification is posted.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("fcm_default_channel", notification.getChannelId());
        // The channel named by the notification must actually be registered.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("New tests", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ember Outpost has been tested", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent opens SplashActivity, so a tap enters the app through its normal
        // start.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
    }
}
