// Stand-in for the Singular SDK (attribution service, not served): the configuration init is
// given, kept as it is. See README, stubs/singular.
package com.singular.sdk;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class SingularConfig
{
    final Map<String, Object> settings = new LinkedHashMap<>();
    final Map<String, String[]> globalProperties = new LinkedHashMap<>();

    public SingularConfig( String apiKey, String secret )
    {
        settings.put( "apiKey", apiKey );
        settings.put( "secret", secret );
    }

    private SingularConfig with( String name, Object value )
    {
        settings.put( name, value );
        return this;
    }

    public SingularConfig withOpenURI( Uri openUri ) { return with( "openUri", openUri ); }

    public SingularConfig withFacebookAppId( String facebookAppId ) { return with( "facebookAppId", facebookAppId ); }

    public SingularConfig withCustomUserId( String customUserId ) { return with( "customUserId", customUserId ); }

    public SingularConfig withFCMDeviceToken( String token ) { return with( "fcmDeviceToken", token ); }

    public SingularConfig withLoggingEnabled() { return with( "logging", true ); }

    public SingularConfig withLogLevel( int level ) { return with( "logLevel", level ); }

    public SingularConfig withLimitDataSharing( boolean limitDataSharing ) { return with( "limitDataSharing", limitDataSharing ); }

    public SingularConfig withSessionTimeoutInSec( long timeout ) { return with( "sessionTimeoutSec", timeout ); }

    public SingularConfig withOAIDCollection() { return with( "collectOAID", true ); }

    public SingularConfig withDDLTimeoutInSec( long timeout ) { return with( "ddlTimeoutSec", timeout ); }

    public SingularConfig withGlobalProperty( String key, String value, boolean overrideExisting )
    {
        globalProperties.put( key, new String[]{ value, String.valueOf( overrideExisting ) } );
        return this;
    }

    @Override
    public String toString()
    {
        StringBuilder properties = new StringBuilder();
        for (Map.Entry<String, String[]> p : globalProperties.entrySet())
        {
            properties.append( properties.length() == 0 ? "" : ", " ).append( p.getKey() ).append( '=' ).append( p.getValue()[0] );
        }
        return settings + ", global properties {" + properties + "}";
    }
}
