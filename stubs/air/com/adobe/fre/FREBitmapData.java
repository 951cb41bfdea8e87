// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
// A BitmapData: 32-bit ARGB values in the device's byte order, row after row, each row padded to
// a multiple of 4 pixels (getLineStride32), readable while acquired.
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FREBitmapData extends FREObject
{
    private final int _width;
    private final int _height;
    private final int _lineStride32;
    private final ByteBuffer _bits;
    private boolean _acquired;

    private FREBitmapData( int width, int height, int lineStride32, ByteBuffer bits )
    {
        super( null );
        _width = width;
        _height = height;
        _lineStride32 = lineStride32;
        _bits = bits;
    }

    /**
     * @param fillColor the colour of every pixel: alpha, red, green, blue
     */
    public static FREBitmapData newBitmapData( int width, int height, boolean transparent, Byte[] fillColor ) throws FREWrongThreadException
    {
        int argb = (transparent ? fillColor[0] << 24 : 0xff000000) | (fillColor[1] & 0xff) << 16 | (fillColor[2] & 0xff) << 8 | fillColor[3] & 0xff;
        int stride = (width + 3) / 4 * 4;
        ByteBuffer bits = ByteBuffer.allocate( stride * height * 4 ).order( ByteOrder.nativeOrder() );
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) bits.putInt( (y * stride + x) * 4, argb );
        return new FREBitmapData( width, height, stride, bits );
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

    public int getLineStride32() throws FREInvalidObjectException, FREWrongThreadException
    {
        return _lineStride32;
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
