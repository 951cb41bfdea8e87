// Stand-in for the Facebook SDK (see README, stubs/facebook): only the members the project calls.
package com.facebook;

public class FacebookException extends RuntimeException
{
    public FacebookException( String message )
    {
        super( message );
    }
}
