/*
 * Exposes a vibration and haptic-feedback controller to a Unity game through a lazily created
 * singleton. Calls from Unity go through instance(), which also sets the logger tag and publishes
 * the singleton as Vibration.context. Each public method then delegates to one shared
 * VibrationController. Feedback generators are created by type and later addressed by the string
 * key the controller returns. Events travel back to Unity through dispatchEvent as a JSON message.
 */
package com.elsarix.extension.vibration;

import android.app.Activity;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.vibration.controller.FeedbackGenerator;
import com.elsarix.extension.vibration.controller.VibrationController;
import com.elsarix.extension.vibration.utils.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class VibrationUnityPlugin implements IExtensionContext
{
    private static final String TAG = VibrationUnityPlugin.class.getSimpleName();

    private static VibrationUnityPlugin _instance;

    private VibrationController _controller = null;



    /**
     * Not synchronized; the first caller creates the instance and sets the logger tag, and later
     * calls return that same object.
     */
    public static VibrationUnityPlugin instance()
    {
        if (_instance == null)
        {
            Logger.TAG = Vibration.ID;
            Vibration.context = _instance = new VibrationUnityPlugin();
        }
        return _instance;
    }

    public VibrationUnityPlugin()
    {
        controller();
    }


    public static boolean isSupported()
    {
        Logger.d( TAG, "isSupported()" );
        return instance().controller().isSupported();
    }

    /**
     * Creates the controller on first use and hands it this object as its extension context; the
     * constructor calls this so the controller exists before instance() returns.
     */
    private VibrationController controller()
    {
        if (_controller == null) { _controller = new VibrationController(this); }

        return _controller;
    }


    public void setLogLevel(int level ) {
        controller().setLogLevel(level);
    }

    public String implementation()
    {
        Logger.d( TAG, "implementation()" );
        return Vibration.IMPLEMENTATION;
    }

    public String version()
    {
        Logger.d( TAG, "version()" );
        return Vibration.VERSION;
    }


    public boolean canVibrate()
    {
        return controller().canVibrate();
    }

    public boolean vibrate(int duration, long[] pattern, int repeat)
    {
        return controller().vibrate(duration, pattern, repeat);
    }


    public void cancel()
    {
        controller().cancel();
    }



    public boolean canProvideFeedback() { return controller().canProvideFeedback(); }

    /**
     * Returns an empty string when feedback is not supported, so callers must treat "" as meaning
     * no generator was made.
     */
    public String feedbackgenerator_create(String feedbackType)
    {
        String key = "";
        if (controller().canProvideFeedback())
        {
            key = controller().createFeedbackGenerator(feedbackType);
        }
        return key;
    }

    /**
     * An unknown key finds no generator and is ignored without any error, here and in
     * performFeedback.
     */
    public void feedbackgenerator_prepare(String key) {
        FeedbackGenerator feedbackGenerator = controller().getFeedbackGenerator(key);
        if (feedbackGenerator != null) feedbackGenerator.prepare();
    }

    public void feedbackgenerator_performFeedback(String key) {
        FeedbackGenerator feedbackGenerator = controller().getFeedbackGenerator(key);
        if (feedbackGenerator != null) feedbackGenerator.performFeedback();
    }

    /**
     * Sends {"code": ..., "data": ...} to the Unity object named Vibration.ID through its Dispatch
     * method; null fields become empty strings, and any failure is only printed.
     */
    @Override
    public void dispatchEvent(String code, String data) {
        try {
            JSONObject eventObj = new JSONObject();
            eventObj.put( "code", code == null ? "" : code );
            eventObj.put( "data", data == null ? "" : data );

            UnityPlayer.UnitySendMessage(Vibration.ID, "Dispatch", eventObj.toString());
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Activity getActivity() {
        return UnityPlayer.currentActivity;
    }
}
