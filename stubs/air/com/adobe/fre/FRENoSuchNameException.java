// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
package com.adobe.fre;

public class FRENoSuchNameException extends Exception
{
    public FRENoSuchNameException() { super(); }

    public FRENoSuchNameException( String message ) { super( message ); }
}
