// Stand-in for the Singular SDK (attribution service, not served). See README, stubs/singular.
package com.singular.sdk;

public class SingularAdData
{
    private final String _adPlatform;
    private final String _currency;
    private final double _revenue;

    public SingularAdData( String adPlatform, String currency, double revenue )
    {
        _adPlatform = adPlatform;
        _currency = currency;
        _revenue = revenue;
    }

    @Override
    public String toString()
    {
        return _adPlatform + " " + _revenue + " " + _currency;
    }
}
