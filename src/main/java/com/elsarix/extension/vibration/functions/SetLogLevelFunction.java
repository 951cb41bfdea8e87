/*
 * Native function that sets the vibration controller's log level from its first argument, read as
 * an integer. A missing argument, a non-integer value or a context that is not a VibrationContext
 * is passed to Errors.handleException, and the result is always null.
 */
package com.elsarix.extension.vibration.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.vibration.VibrationContext;
import com.elsarix.extension.vibration.utils.Errors;

public class SetLogLevelFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try
        {
            int level = args[0].getAsInt();
            ((VibrationContext) context).controller().setLogLevel( level );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }
}
