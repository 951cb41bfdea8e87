// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception
{
    public FRETypeMismatchException() { super(); }

    public FRETypeMismatchException( String message ) { super( message ); }
}
