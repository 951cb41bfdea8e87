// Stand-in for the AIR runtime (host program), not AIR's own code: see README, stubs/air.
// A value keeps its ActionScript type: int, Number, Boolean, String or Object (properties).
package com.adobe.fre;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike AIR, no method here checks the calling thread, so none throws FREWrongThreadException.
 */
public class FREObject
{
    protected final Object _value;

    protected FREObject( Object value )
    {
        _value = value;
    }


    public static FREObject newObject( int value ) throws FREWrongThreadException
    {
        return new FREObject( value );
    }

    public static FREObject newObject( double value ) throws FREWrongThreadException
    {
        return new FREObject( value );
    }

    public static FREObject newObject( boolean value ) throws FREWrongThreadException
    {
        return new FREObject( value );
    }

    public static FREObject newObject( String value ) throws FREWrongThreadException
    {
        return new FREObject( value );
    }

    /**
     * A new ActionScript object without properties; the class name is not checked.
     */
    public static FREObject newObject( String className, FREObject[] constructorArgs ) throws FREWrongThreadException
    {
        // AIR constructs an instance of the named class with these arguments; this stub ignores
        // both and always returns an empty Object.
        return new FREObject( new LinkedHashMap<String, FREObject>() );
    }


    public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
    {
        if (_value instanceof Integer) return (Integer) _value;
        if (_value instanceof Double && (Double) _value == Math.rint( (Double) _value )) return ((Double) _value).intValue();
        throw new FRETypeMismatchException( "not an int: " + this );
    }

    public double getAsDouble() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
    {
        if (_value instanceof Integer || _value instanceof Double) return ((Number) _value).doubleValue();
        throw new FRETypeMismatchException( "not a Number: " + this );
    }

    public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
    {
        if (_value instanceof Boolean) return (Boolean) _value;
        throw new FRETypeMismatchException( "not a Boolean: " + this );
    }

    public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
    {
        if (_value instanceof String) return (String) _value;
        throw new FRETypeMismatchException( "not a String: " + this );
    }


    /**
     * A property the object does not have is null.
     */
    public FREObject getProperty( String propertyName ) throws FRETypeMismatchException, FREInvalidObjectException, FREASErrorException, FRENoSuchNameException, FREWrongThreadException
    {
        return properties().get( propertyName );
    }

    public void setProperty( String propertyName, FREObject propertyValue ) throws FRETypeMismatchException
    {
        properties().put( propertyName, propertyValue );
    }

    /**
     * Of an object's methods only hasOwnProperty is known here.
     */
    public FREObject callMethod( String methodName, FREObject[] methodArgs ) throws FRETypeMismatchException, FREInvalidObjectException, FREASErrorException, FRENoSuchNameException, FREWrongThreadException
    {
        // AIR calls any method by name; this stub knows only hasOwnProperty and throws
        // FRENoSuchNameException for every other.
        if (!"hasOwnProperty".equals( methodName )) throw new FRENoSuchNameException( methodName );
        return newObject( properties().containsKey( methodArgs[0].getAsString() ) );
    }

    @SuppressWarnings("unchecked")
    private Map<String, FREObject> properties() throws FRETypeMismatchException
    {
        if (_value instanceof Map) return (Map<String, FREObject>) _value;
        throw new FRETypeMismatchException( "not an Object: " + this );
    }


    @Override
    public String toString()
    {
        if (_value instanceof String) return org.json.JSONObject.quote( (String) _value );
        return String.valueOf( _value );
    }
}
