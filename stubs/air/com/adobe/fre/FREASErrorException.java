// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
package com.adobe.fre;

public class FREASErrorException extends Exception
{
    public FREASErrorException() { super(); }

    public FREASErrorException( String message ) { super( message ); }
}
