/*
 * Gives the AIR runtime a context for the Singular extension: getFunctions maps each name
 * ActionScript can call to a function object, and controller() hands out the single
 * SingularController this context keeps. The controller is built on the first controller() call,
 * reused after that, and dropped by dispose, so any later controller() call builds a new one. As
 * an IExtensionContext, the context also carries events from the controller back to ActionScript
 * through dispatchEvent.
 */
package com.singular;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.singular.controller.SingularController;
import com.singular.functions.AdRevenueFunction;
import com.singular.functions.ClearGlobalPropertiesFunction;
import com.singular.functions.CreateReferrerShortLinkFunction;
import com.singular.functions.EventFunction;
import com.singular.functions.GetGlobalPropertiesFunction;
import com.singular.functions.GetLimitDataSharingFunction;
import com.singular.functions.ImplementationFunction;
import com.singular.functions.InitFunction;
import com.singular.functions.IsAllTrackingStoppedFunction;
import com.singular.functions.IsSupportedFunction;
import com.singular.functions.LimitDataSharingFunction;
import com.singular.functions.ResumeAllTrackingFunction;
import com.singular.functions.RevenueFunction;
import com.singular.functions.RevenueWithPurchaseFunction;
import com.singular.functions.SetCustomUserIdFunction;
import com.singular.functions.SetDeviceTokenFunction;
import com.singular.functions.SetGlobalPropertyFunction;
import com.singular.functions.StopAllTrackingFunction;
import com.singular.functions.TrackingOptInFunction;
import com.singular.functions.TrackingUnder13Function;
import com.singular.functions.UnsetCustomUserIdFunction;
import com.singular.functions.UnsetGlobalPropertyFunction;
import com.singular.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class SingularContext extends FREContext implements IExtensionContext {

    public static final String TAG = "SingularContext";

    @Override
    public void dispose() {
        // Clearing the reference lets the controller be collected; nothing else is released here.
        _controller = null;
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A new map and new function instances are built on every call. The keys are the exact
        // names passed to ExtensionContext.call on the ActionScript side, so renaming a key breaks
        // the matching call there.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put("adRevenue", new AdRevenueFunction());
        functionMap.put("clearGlobalProperties", new ClearGlobalPropertiesFunction());
        functionMap.put("createReferrerShortLink", new CreateReferrerShortLinkFunction());
        functionMap.put("event", new EventFunction());
        functionMap.put("getGlobalProperties", new GetGlobalPropertiesFunction());
        functionMap.put("getLimitDataSharing", new GetLimitDataSharingFunction());
        functionMap.put("implementation", new ImplementationFunction());
        functionMap.put("init", new InitFunction());
        functionMap.put("isAllTrackingStopped", new IsAllTrackingStoppedFunction());
        functionMap.put("isSupported", new IsSupportedFunction());
        functionMap.put("limitDataSharing", new LimitDataSharingFunction());
        functionMap.put("resumeAllTracking", new ResumeAllTrackingFunction());
        functionMap.put("revenue", new RevenueFunction());
        functionMap.put("revenueWithPurchase", new RevenueWithPurchaseFunction());
        functionMap.put("setCustomUserId", new SetCustomUserIdFunction());
        functionMap.put("setDeviceToken", new SetDeviceTokenFunction());
        functionMap.put("setGlobalProperty", new SetGlobalPropertyFunction());
        functionMap.put("stopAllTracking", new StopAllTrackingFunction());
        functionMap.put("trackingOptIn", new TrackingOptInFunction());
        functionMap.put("trackingUnder13", new TrackingUnder13Function());
        functionMap.put("unsetCustomUserId", new UnsetCustomUserIdFunction());
        functionMap.put("unsetGlobalProperty", new UnsetGlobalPropertyFunction());
        functionMap.put("version", new VersionFunction());

        return functionMap;
    }

    /**
     * Lazy creation: the first call builds the controller with this context as its
     * IExtensionContext, and each later call returns that same object until dispose sets it back
     * to null.
     */
    public SingularController controller() {
        if (_controller == null) {
            _controller = new SingularController(this);
        }
        return _controller;
    }

    /**
     * Used by the controller to send an event type and its data string to ActionScript. Any
     * exception from dispatchStatusEventAsync is discarded, so it never reaches the code that
     * asked for the dispatch.
     */
    @Override
    public void dispatchEvent(String type, String data) {
        try {
            dispatchStatusEventAsync(type, data);
        } catch (Exception e) {
        }
    }

    /**
     * Null until controller() first runs, and null again after dispose.
     */
    private SingularController _controller = null;

}
