/*
 * Native extension entry point. Every createContext call returns a new ForegroundServiceContext
 * whatever type is asked for, and initialize and dispose do nothing.
 */
package com.lorrelia.foregroundservice;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ForegroundServiceExtension implements FREExtension {
    @Override public void initialize() {}
    @Override public FREContext createContext(String contextType) { return new ForegroundServiceContext(); }
    @Override public void dispose() {}
}
