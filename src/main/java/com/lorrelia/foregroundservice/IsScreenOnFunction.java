package com.lorrelia.foregroundservice;

import android.content.Context;
import android.os.PowerManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Android-only helper: whether the device display stack considers the screen interactive.
 */
public class IsScreenOnFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            Context activity = context.getActivity();
            // Assume the screen is on if we cannot tell (no activity / service)
            if (activity == null) {
                return FREObject.newObject(true);
            }

            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            // A missing PowerManager also counts as screen on.
            boolean on = pm == null || pm.isInteractive();
            return FREObject.newObject(on);
        } catch (Exception e) {
            // Any failure reports true, as in the no-activity case. Null is returned only if even
            // that cannot be built.
            try {
                return FREObject.newObject(true);
            } catch (Exception e2) {
            }
            return null;
        }
    }
}
