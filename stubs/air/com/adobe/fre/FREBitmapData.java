// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
// A BitmapData: 32-bit pixels, row after row, readable while acquired.
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREBitmapData extends FREObject
{
    private final int _width;
    private final int _height;
    private final ByteBuffer _bits;
    private boolean _acquired;

    private FREBitmapData( int width, int height, ByteBuffer bits )
    {
        super( null );
        _width = width;
        _height = height;
        _bits = bits;
    }

    /**
     * @param fillColor the four bytes every pixel holds
     */
    public static FREBitmapData newBitmapData( int width, int height, boolean transparent, Byte[] fillColor ) throws FREWrongThreadException
    {
        ByteBuffer bits = ByteBuffer.allocate( width * height * 4 );
        while (bits.hasRemaining()) for (Byte b : fillColor) bits.put( b );
        bits.rewind();
        return new FREBitmapData( width, height, bits );
    }

    public void acquire() throws FREInvalidObjectException, FREWrongThreadException
    {
        _acquired = true;
    }

    public void release() throws FREInvalidObjectException, FREWrongThreadException
    {
        _acquired = false;
    }

    public int getWidth() throws FREInvalidObjectException, FREWrongThreadException
    {
        return _width;
    }

    public int getHeight() throws FREInvalidObjectException, FREWrongThreadException
    {
        return _height;
    }

    public ByteBuffer getBits() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        if (!_acquired) throw new IllegalStateException( "BitmapData not acquired" );
        _bits.rewind();
        return _bits;
    }

    @Override
    public String toString()
    {
        return "BitmapData " + _width + "x" + _height;
    }
}
