/*
 * Logs exceptions as errors under the SingularExtension tag; the overload taking a context ignores
 * that context.
 */
package com.singular.utils;

import android.util.Log;

import com.elsarix.core.utils.IExtensionContext;

public class Errors {

    public static void handleException(Exception e) {
        Log.e("SingularExtension", String.valueOf(e));
    }

    public static void handleException(IExtensionContext context, Exception e) {
        handleException(e);
    }

}
