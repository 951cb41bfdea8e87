/*
 * Native function that starts or refreshes the keep-alive service and returns a Boolean telling
 * whether the start call went through. Optional arguments set the notification title, text,
 * channel name, channel description and an idle timeout in minutes, and they reach the service as
 * intent extras. Calling it while the service is running delivers a new start request, which
 * updates the notification and restarts the timeout.
 */
package com.lorrelia.foregroundservice;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class StartFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Context activity = context.getActivity();

        // Without an activity nothing is started, and null is returned instead of a Boolean.
        if (activity == null) return null;

        Intent intent = new Intent(activity, MobileFlashKeepAliveService.class);

        try {
            // The four texts are read only when all four slots exist; a null entry adds no extra,
            // so the service uses its default for it.
            if (args != null && args.length >= 4) {
                String title = args[0] != null ? args[0].getAsString() : null;
                String text = args[1] != null ? args[1].getAsString() : null;
                String channelName = args[2] != null ? args[2].getAsString() : null;
                String channelDesc = args[3] != null ? args[3].getAsString() : null;

                if (title != null) intent.putExtra("notifTitle", title);
                if (text != null) intent.putExtra("notifText", text);
                if (channelName != null) intent.putExtra("channelName", channelName);
                if (channelDesc != null) intent.putExtra("channelDesc", channelDesc);
            }
            if (args != null && args.length >= 5 && args[4] != null) {
                double idleMin = args[4].getAsDouble();
                // Zero, negative or NaN values leave the service's current timeout in place.
                // Example: 2.5 minutes becomes (long)(2.5 * 60000) = 150000 ms.
                if (!Double.isNaN(idleMin) && idleMin > 0) {
                    intent.putExtra("idleTimeoutMs", (long) (idleMin * 60_000));
                }
            }
        } catch (Exception ignored) {
        }

        // Argument errors above are swallowed, so the service still starts with whatever extras
        // were set before the failure.
        boolean started = true;
        try {
            // On API 26+ startService throws IllegalStateException while the app is in the
            // background, so it is retried as a foreground service start. Below 26 no retry is
            // made. Android 12+ can refuse the retry too; the result is then false.
            activity.startService(intent);
        } catch (IllegalStateException e) {
            started = false;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(intent);
                    started = true;
                }
            } catch (Exception refused) {
            }
        }

        try {
            return FREObject.newObject(started);
        } catch (Exception e) {
            return null;
        }
    }
}
