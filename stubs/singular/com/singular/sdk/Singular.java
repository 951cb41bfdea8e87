// Stand-in for the Singular SDK (attribution service, not served). It keeps its state (global
// properties, data sharing, tracking stopped), sends the started config, custom user id, device
// token, opt-in and under-13 to the log under the tag "Singular", records each event and revenue
// there in place of sending it (none while tracking is stopped), answers from that state, and
// makes a short link from what it was given. See README, stubs/singular.
package com.singular.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Singular
{
    private static final Map<String, String> _globalProperties = new LinkedHashMap<>();
    private static boolean _limitDataSharing;
    private static boolean _trackingStopped;

    private static void record( String what )
    {
        Log.i( "Singular", what );
    }

    /**
     * Records an event or revenue; none while tracking is stopped.
     */
    private static boolean track( String what )
    {
        if (_trackingStopped) return false;
        record( what );
        return true;
    }

    public static boolean init( Context context, SingularConfig config )
    {
        _limitDataSharing = Boolean.TRUE.equals( config.settings.get( "limitDataSharing" ) );
        for (Map.Entry<String, String[]> p : config.globalProperties.entrySet())
        {
            setGlobalProperty( p.getKey(), p.getValue()[0], Boolean.parseBoolean( p.getValue()[1] ) );
        }
        record( "started: " + config );
        return true;
    }

    public static boolean event( String name )
    {
        return track( "event " + name );
    }

    public static boolean eventJSON( String name, JSONObject attributes )
    {
        return track( "event " + name + " " + attributes );
    }

    public static boolean revenue( String currency, double amount, String productSKU, String orderId, String receipt, int quantity, double unitPrice )
    {
        return track( "revenue " + amount + " " + currency + ", sku " + productSKU + ", order " + orderId + ", receipt " + receipt
                + ", quantity " + quantity + ", unit price " + unitPrice );
    }

    public static boolean revenue( String currency, double amount, String purchaseData, String signature )
    {
        return track( "revenue " + amount + " " + currency + ", purchase " + purchaseData + ", signature " + signature );
    }

    public static void adRevenue( SingularAdData adData )
    {
        record( "ad revenue " + adData );
    }

    public static void setCustomUserId( String customUserId )
    {
        record( "custom user id " + customUserId );
    }

    public static void unsetCustomUserId()
    {
        record( "custom user id unset" );
    }

    public static void setFCMDeviceToken( String token )
    {
        record( "device token " + token );
    }

    /**
     * @return false when the property exists and may not be overridden
     */
    public static boolean setGlobalProperty( String key, String value, boolean overrideExisting )
    {
        if (_globalProperties.containsKey( key ) && !overrideExisting) return false;
        _globalProperties.put( key, value );
        return true;
    }

    public static void unsetGlobalProperty( String key )
    {
        _globalProperties.remove( key );
    }

    public static void clearGlobalProperties()
    {
        _globalProperties.clear();
    }

    public static Map<String, String> getGlobalProperties()
    {
        return new LinkedHashMap<>( _globalProperties );
    }

    public static void limitDataSharing( boolean shouldLimitDataSharing )
    {
        _limitDataSharing = shouldLimitDataSharing;
    }

    public static boolean getLimitDataSharing()
    {
        return _limitDataSharing;
    }

    public static void stopAllTracking()
    {
        _trackingStopped = true;
    }

    public static void resumeAllTracking()
    {
        _trackingStopped = false;
    }

    public static boolean isAllTrackingStopped()
    {
        return _trackingStopped;
    }

    public static void trackingOptIn()
    {
        record( "tracking opt-in" );
    }

    public static void trackingUnder13()
    {
        record( "tracking under 13" );
    }

    /**
     * The link is the base link with the referrer and the passthrough as its query; without a base
     * link the handler gets an error.
     */
    public static void createReferrerShortLink( String baseLink, String referrerName, String referrerId, JSONObject passthroughParams, ShortLinkHandler handler )
    {
        if (baseLink == null || baseLink.isEmpty())
        {
            handler.onError( "No base link" );
            return;
        }
        handler.onSuccess( Uri.parse( baseLink ).buildUpon()
                .appendQueryParameter( "_referrer", referrerName )
                .appendQueryParameter( "_referrerId", referrerId )
                .appendQueryParameter( "_passthrough", passthroughParams.toString() )
                .build().toString() );
    }
}
