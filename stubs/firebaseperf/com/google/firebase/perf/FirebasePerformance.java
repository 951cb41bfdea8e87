// Stand-in for Firebase Performance Monitoring (its tree is not served whole, and it reports to
// Google's backend): the collection flag (on until set) and new traces. See README,
// stubs/firebaseperf.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance
{
    private static final FirebasePerformance _instance = new FirebasePerformance();

    private volatile boolean _collectionEnabled = true;

    public static FirebasePerformance getInstance()
    {
        return _instance;
    }

    public boolean isPerformanceCollectionEnabled()
    {
        return _collectionEnabled;
    }

    public void setPerformanceCollectionEnabled( boolean enabled )
    {
        _collectionEnabled = enabled;
    }

    public Trace newTrace( String traceName )
    {
        return new Trace( traceName );
    }
}
