/*
 * Exposes three native functions to ActionScript under the names start, stop and isScreenOn, each
 * mapped to a fresh function object on every getFunctions call; dispose holds nothing to release.
 */
package com.lorrelia.foregroundservice;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ForegroundServiceContext extends FREContext {
    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functions = new HashMap<>();
        functions.put("start", new StartFunction());
        functions.put("stop", new StopFunction());
        functions.put("isScreenOn", new IsScreenOnFunction());
        return functions;
    }

    @Override public void dispose() {}
}
