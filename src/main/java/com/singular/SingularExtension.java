/*
 * AIR entry point: every createContext call returns a new SingularContext, whatever the id;
 * initialize and dispose do nothing.
 */
package com.singular;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class SingularExtension implements FREExtension {

    public void initialize() {
    }

    public FREContext createContext(String extId) {
        return new SingularContext();
    }

    public void dispose() {
    }

}
