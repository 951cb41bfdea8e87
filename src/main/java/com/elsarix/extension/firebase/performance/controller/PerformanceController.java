/*
 * Wraps the Firebase Performance singleton for the extension: it reads and sets whether
 * performance data is collected, and creates traces that the ActionScript side refers to by string
 * id. newTrace must be called first to obtain an id, which getTrace then resolves to the live
 * Trace object. Each method logs its call and sends exceptions to the error handler, returning
 * false or null instead of throwing.
 */
package com.elsarix.extension.firebase.performance.controller;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.performance.utils.Errors;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.UUID;

public class PerformanceController
{
    public  final static String     TAG                     = "PerformanceController";


    ////////////////////////////////////////////////////////
    //  VARIABLES
    //

    private final IExtensionContext                     _extContext;

    /**
     * Maps the ids handed out by newTrace to their Trace objects; entries are added by newTrace
     * and looked up by getTrace.
     */
    private final HashMap<String,Trace>                 _traceReferences;


    ////////////////////////////////////////////////////////
    //  INTERFACE
    //

    public PerformanceController( IExtensionContext extContext )
    {
        _extContext         = extContext;
        _traceReferences    = new HashMap<>();
    }


    public boolean isPerformanceCollectionEnabled()
    {
        LogUtil.d( "com.elsarix.firebase.Performance", TAG, "isPerformanceCollectionEnabled()");
        try
        {
            return FirebasePerformance.getInstance().isPerformanceCollectionEnabled();
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }
        return false;
    }


    public void setPerformanceCollectionEnabled( boolean enabled )
    {
        LogUtil.d( "com.elsarix.firebase.Performance", TAG, "setPerformanceCollectionEnabled( %b )", enabled );
        try
        {
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled( enabled );
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }
    }


    public String newTrace( String traceName )
    {
        LogUtil.d( "com.elsarix.firebase.Performance", TAG, "newTrace( %s )", traceName );
        try
        {
            Trace trace = FirebasePerformance.getInstance().newTrace( traceName );

            // A random UUID keeps ids distinct even when traces share a name, so two
            // newTrace("load") calls yield two separate entries.
            String traceId = UUID.randomUUID().toString();
            _traceReferences.put( traceId, trace );

            return traceId;
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }
        return null;
    }


    public Trace getTrace( String traceId )
    {
        LogUtil.d( "com.elsarix.firebase.Performance", TAG, "getTrace( %s )", traceId );
        try
        {
            // An id that newTrace never issued returns null.
            return _traceReferences.get( traceId );
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }
        return null;
    }



}
