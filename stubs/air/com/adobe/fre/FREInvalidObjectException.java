// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception
{
    public FREInvalidObjectException() { super(); }

    public FREInvalidObjectException( String message ) { super( message ); }
}
