// Stand-in for Firebase Performance Monitoring's trace (see FirebasePerformance): attributes,
// metrics, start and stop for real. A trace stopped while collection is on is reported to the
// log (tag "FirebasePerformance") where the real one would upload it. See README,
// stubs/firebaseperf.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import com.google.firebase.perf.FirebasePerformance;

import java.util.Map;
import java.util.TreeMap;

public class Trace
{
    private final String _name;
    private final Map<String, String> _attributes = new TreeMap<>();
    private final Map<String, Long> _metrics = new TreeMap<>();
    private long _startTime = -1;
    private boolean _stopped;

    public Trace( String name )
    {
        _name = name;
    }

    public void start()
    {
        if (_startTime < 0) _startTime = SystemClock.elapsedRealtime();
    }

    /**
     * A trace that was not started, or was stopped already, is not reported.
     */
    public void stop()
    {
        if (_startTime < 0 || _stopped) return;
        _stopped = true;
        if (FirebasePerformance.getInstance().isPerformanceCollectionEnabled())
        {
            Log.i( "FirebasePerformance", "trace " + _name + ": " + (SystemClock.elapsedRealtime() - _startTime)
                    + " ms, attributes " + _attributes + ", metrics " + _metrics );
        }
    }

    public void putAttribute( String attribute, String value )
    {
        _attributes.put( attribute, value );
    }

    public String getAttribute( String attribute )
    {
        return _attributes.get( attribute );
    }

    public void removeAttribute( String attribute )
    {
        _attributes.remove( attribute );
    }

    public void incrementMetric( String metricName, long incrementBy )
    {
        _metrics.merge( metricName, incrementBy, Long::sum );
    }
}
