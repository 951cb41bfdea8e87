/*
 * Turns each instance call into a static Singular SDK call, reordering arguments and unpacking
 * JSON where the SDK needs it. Where the SDK returns a boolean it is passed back; adRevenue,
 * limitDataSharing and createReferrerShortLink return true instead. The only state is the
 * IExtensionContext given to the constructor, which supplies the activity for init and sends the
 * asynchronous short-link results back as events.
 */
package com.singular.controller;

import com.elsarix.core.utils.IExtensionContext;
import com.singular.sdk.ShortLinkHandler;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularAdData;
import com.singular.sdk.SingularConfig;
import com.singular.utils.Errors;

import org.json.JSONObject;

/**
 * Hands each call to the Singular SDK. A short link reaches ActionScript as the event
 * "createreferrershortlink_success" (data {"link": ...}) or "createreferrershortlink_error".
 */
public class SingularController {

    public static final String TAG = "SingularController";

    public SingularController(IExtensionContext context) {
        _extContext = context;
    }

    public boolean isSupported() {
        return true;
    }

    public String version() {
        // A fixed string, not read from the SDK, so it has to be updated by hand whenever the SDK
        // changes.
        return "12.5.4";
    }

    public boolean init(SingularConfig config) {
        // Singular.init is given the activity supplied by the context.
        return Singular.init(_extContext.getActivity(), config);
    }

    /**
     * @param attributes null for an event without attributes
     */
    public boolean event(String eventName, JSONObject attributes) {
        // Only a null attributes object selects the plain event call; any object, even an empty
        // one, goes through eventJSON.
        return attributes == null ? Singular.event(eventName) : Singular.eventJSON(eventName, attributes);
    }

    public boolean revenue(String productSku, double amount, String currency, String orderId, String receipt, int quantity, double unitPrice) {
        // The SDK takes the currency first and the SKU third, the reverse of this method's order:
        // revenue("gem", 1.99, "USD", ...) becomes Singular.revenue("USD", 1.99, "gem", ...).
        return Singular.revenue(currency, amount, productSku, orderId, receipt, quantity, unitPrice);
    }

    /**
     * @param data the currency and amount
     * @param purchaseData the store's purchase data, or null
     * @param signature the store's signature of the purchase data
     */
    public boolean revenueWithPurchase(JSONObject data, JSONObject purchaseData, String signature) {
        // Missing keys fall back to a null currency and an amount of 0, so {"currency":"EUR"}
        // sends EUR with 0. purchaseData is passed as its JSON text, or as null. A null data
        // throws NullPointerException.
        return Singular.revenue(data.optString("currency", null), data.optDouble("amount", 0),
                purchaseData == null ? null : purchaseData.toString(), signature);
    }

    public boolean adRevenue(JSONObject adData) {
        // Missing fields become a null platform or currency and a revenue of 0. The SDK's outcome
        // is not checked, so the method always reports true.
        Singular.adRevenue(new SingularAdData(adData.optString("adPlatform", null), adData.optString("currency", null), adData.optDouble("revenue", 0)));
        return true;
    }

    public void setCustomUserId(String customUserId) {
        Singular.setCustomUserId(customUserId);
    }

    public void unsetCustomUserId() {
        Singular.unsetCustomUserId();
    }

    public void setDeviceToken(String token) {
        // The token is handed to the SDK as a Firebase Cloud Messaging token.
        Singular.setFCMDeviceToken(token);
    }

    public boolean setGlobalProperty(String key, String value, boolean overrideExisting) {
        return Singular.setGlobalProperty(key, value, overrideExisting);
    }

    public void unsetGlobalProperty(String key) {
        Singular.unsetGlobalProperty(key);
    }

    public void clearGlobalProperties() {
        Singular.clearGlobalProperties();
    }

    public JSONObject getGlobalProperties() {
        // Wraps the property map returned by the SDK in a JSONObject so callers can serialise it.
        return new JSONObject(Singular.getGlobalProperties());
    }

    public boolean limitDataSharing(boolean shouldLimitDataSharing) {
        // The SDK's outcome is not checked; true is returned unconditionally.
        Singular.limitDataSharing(shouldLimitDataSharing);
        return true;
    }

    public boolean getLimitDataSharing() {
        return Singular.getLimitDataSharing();
    }

    public void stopAllTracking() {
        Singular.stopAllTracking();
    }

    public void resumeAllTracking() {
        Singular.resumeAllTracking();
    }

    public boolean isAllTrackingStopped() {
        return Singular.isAllTrackingStopped();
    }

    public void trackingOptIn() {
        Singular.trackingOptIn();
    }

    public void trackingUnder13() {
        Singular.trackingUnder13();
    }

    /**
     * @return whether the request started; the link or the error comes as an event
     */
    public boolean createReferrerShortLink(String baseLink, String referrerName, String referrerId, JSONObject passthroughParams) {
        // The link or the error comes through this handler rather than the return value, which is
        // why each outcome is sent as an event.
        Singular.createReferrerShortLink(baseLink, referrerName, referrerId, passthroughParams, new ShortLinkHandler() {
            @Override
            public void onSuccess(String link) {
                dispatch("createreferrershortlink_success", "link", link, null);
            }

            @Override
            public void onError(String error) {
                // Only errors carry an errorCode, fixed at -1; success data omits the key because
                // a null errorCode is skipped.
                dispatch("createreferrershortlink_error", "error", error, -1);
            }
        });
        return true;
    }

    /**
     * Builds {key: value} and adds errorCode only when it is non-null, since putOpt ignores null.
     * For example, the error "timeout" gives {"error":"timeout","errorCode":-1}. A JSON or
     * dispatch failure is logged rather than thrown, so the SDK callback never sees it.
     */
    private void dispatch(String code, String key, String value, Integer errorCode) {
        try {
            _extContext.dispatchEvent(code, new JSONObject().put(key, value).putOpt("errorCode", errorCode).toString());
        } catch (Exception e) {
            Errors.handleException(e);
        }
    }

    /**
     * Set once by the constructor; it provides both the activity and the event channel.
     */
    private final IExtensionContext _extContext;

}
