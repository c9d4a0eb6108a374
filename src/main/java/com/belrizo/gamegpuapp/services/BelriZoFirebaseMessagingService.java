package com.belrizo.gamegpuapp.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.belrizo.gamegpuapp.R;
import com.belrizo.gamegpuapp.api.NetworkService;
import com.belrizo.gamegpuapp.api.models.ResponseSingleItem;
import com.belrizo.gamegpuapp.app.BelriZoApp;
import com.belrizo.gamegpuapp.views.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Registers the device's push token with the update server and shows incoming messages as
 * notifications that open the app.
 */
public class BelriZoFirebaseMessagingService extends FirebaseMessagingService {

    private static final String LOG_TAG = "BelriZoFcmService";
    /**
     * Created by MainActivity on API 26 and later.
     */
    private static final String CHANNEL_ID = "fcm_default_channel";

    @Inject
    Retrofit retrofit;
    @Inject
    NetworkService service;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills retrofit and service from the application's network component.
        BelriZoApp.get(this).getNetworkComponent().inject(this);
    }

    /**
     * Called with every new token. The package name identifies the app on the server, and the reply
     * is only logged: a failed registration is retried with the next token.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(LOG_TAG, "onNewToken: " + token);
        service.postDeviceRegistration(getPackageName(), token).enqueue(new Callback<ResponseSingleItem<String>>() {
            @Override
            public void onResponse(Call<ResponseSingleItem<String>> call, Response<ResponseSingleItem<String>> response) {
                if (response.isSuccessful()) {
                    Log.d(LOG_TAG, "Device registered");
                } else {
                    Log.e(LOG_TAG, "Device registration failed: " + response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseSingleItem<String>> call, Throwable t) {
                Log.e(LOG_TAG, "Device registration failed: " + t.getMessage());
            }
        });
    }

    /**
     * Title and body come from the notification part of the message, or else from the "title" and
     * "body" data keys. A message with neither shows nothing.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(LOG_TAG, "onMessageReceived from " + remoteMessage.getFrom());
        String title = null;
        String body = null;
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            title = notification.getTitle();
            body = notification.getBody();
        }
        Map<String, String> data = remoteMessage.getData();
        if (data != null) {
            if (title == null) title = data.get("title");
            if (body == null) body = data.get("body");
        }
        if (title == null && body == null) return;
        showNotification(title != null ? title : getString(R.string.app_name), body);
    }

    private void showNotification(String title, String body) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_ONE_SHOT;
        // Android 12 and later reject a PendingIntent without a mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // A new id for each message, so a later message does not replace an earlier one.
            notificationManager.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), builder.build());
        }
    }
}
