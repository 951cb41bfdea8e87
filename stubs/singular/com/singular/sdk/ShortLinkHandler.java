// Stand-in for the Singular SDK (attribution service, not served). See README, stubs/singular.
package com.singular.sdk;

public interface ShortLinkHandler
{
    void onSuccess( String link );

    void onError( String error );
}
