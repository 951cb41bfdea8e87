// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
package com.adobe.fre;

public class FREWrongThreadException extends Exception
{
    public FREWrongThreadException() { super(); }

    public FREWrongThreadException( String message ) { super( message ); }
}
