/*
 * Native function that stops the keep-alive service, whose onDestroy then cancels the timeout and
 * removes the notification. It returns null in all cases and does nothing when there is no
 * activity.
 */
package com.lorrelia.foregroundservice;

import android.content.Context;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class StopFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Context activity = context.getActivity();

        if (activity == null) return null;

        Intent intent = new Intent(activity, MobileFlashKeepAliveService.class);
        activity.stopService(intent);

        return null;
    }
}
