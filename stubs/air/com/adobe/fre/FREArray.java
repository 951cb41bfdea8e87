// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

public class FREArray extends FREObject
{
    private FREArray( int numElements )
    {
        super( new ArrayList<FREObject>() );
        for (int i = 0; i < numElements; i++) elements().add( null );
    }

    public static FREArray newArray( int numElements ) throws FREWrongThreadException
    {
        return new FREArray( numElements );
    }

    public long getLength() throws FREInvalidObjectException, FREWrongThreadException
    {
        return elements().size();
    }

    public FREObject getObjectAt( long index ) throws FREInvalidObjectException, IllegalArgumentException, FREWrongThreadException
    {
        if (index < 0 || index >= elements().size()) throw new IllegalArgumentException( "index " + index );
        return elements().get( (int) index );
    }

    public void setObjectAt( long index, FREObject value ) throws FREInvalidObjectException, IllegalArgumentException, FREWrongThreadException
    {
        while (elements().size() <= index) elements().add( null );
        elements().set( (int) index, value );
    }

    @SuppressWarnings("unchecked")
    private List<FREObject> elements()
    {
        return (List<FREObject>) _value;
    }
}
