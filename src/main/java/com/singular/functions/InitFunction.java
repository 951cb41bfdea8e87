/*
 * Builds a SingularConfig from one ActionScript options object and passes it to the controller's
 * init, returning init's result as an FREObject. configFromFREObject reads apiKey and secret
 * first, because the constructor needs them, and then applies the remaining settings through the
 * config's with-methods. An FRE error while reading any property aborts the whole call: call
 * catches it, passes it to Errors.handleException, returns null, and init never runs.
 */
package com.singular.functions;

import android.net.Uri;

import com.adobe.fre.FREASErrorException;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FRENoSuchNameException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.singular.SingularContext;
import com.singular.sdk.SingularConfig;
import com.singular.utils.Errors;

public class InitFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            SingularConfig singularConfig = configFromFREObject(args[0]);

            return FREObject.newObject(((SingularContext)context).controller().init(singularConfig));
        } catch (Exception e) {
            Errors.handleException(e);
        }

        return null;
    }


    /**
     * Unlike the null-checked optional properties, apiKey, secret, enableLogging, logLevel,
     * limitDataSharing, sessionTimeoutSec, collectOAID and ddlTimeoutSec are read without checks,
     * so a null from getProperty for any of them throws and aborts init.
     */
    private static SingularConfig configFromFREObject(FREObject obj) throws FREASErrorException, FRETypeMismatchException, FRENoSuchNameException, FREInvalidObjectException, FREWrongThreadException {
        String apiKey = obj.getProperty("apiKey").getAsString();
        String secret = obj.getProperty("secret").getAsString();

        SingularConfig singularConfig = new SingularConfig(apiKey, secret);

        // The four optional strings (openUri, facebookAppId, customUserId, fcmDeviceToken) are
        // applied only when getProperty returns a non-null object; a null skips that with-call.
        FREObject openUri = obj.getProperty("openUri");
        if (openUri != null) {
            String uri = openUri.getAsString();
            singularConfig.withOpenURI(Uri.parse(uri));
        }

        FREObject facebookAppId = obj.getProperty("facebookAppId");
        if (facebookAppId != null) {
            String id = facebookAppId.getAsString();
            singularConfig.withFacebookAppId(id);
        }

        FREObject customUserId = obj.getProperty("customUserId");
        if (customUserId != null) {
            String id = customUserId.getAsString();
            singularConfig.withCustomUserId(id);
        }

        FREObject fcmDeviceToken = obj.getProperty("fcmDeviceToken");
        if (fcmDeviceToken != null)  {
            String token = fcmDeviceToken.getAsString();
            singularConfig.withFCMDeviceToken(token);
        }

        // Logging can only be switched on here; false skips the call rather than disabling it.
        boolean enableLogging = obj.getProperty("enableLogging").getAsBool();
        if (enableLogging) {
            singularConfig.withLoggingEnabled();
        }
        // A negative logLevel such as -1 skips withLogLevel, while 0 and above are passed as
        // given.
        int logLevel = obj.getProperty("logLevel").getAsInt();
        if (logLevel >= 0) {
            singularConfig.withLogLevel(logLevel);
        }

        // Unlike the other flags, limitDataSharing is always passed, so false is set explicitly
        // rather than skipped.
        singularConfig.withLimitDataSharing(obj.getProperty("limitDataSharing").getAsBool());

        // Only a positive value is applied: 0 skips the call, and 60 passes 60.
        int sessionTimeoutSec = obj.getProperty("sessionTimeoutSec").getAsInt();
        if (sessionTimeoutSec > 0) {
            singularConfig.withSessionTimeoutInSec(sessionTimeoutSec);
        }

        boolean collectOaid = obj.getProperty("collectOAID").getAsBool();
        if (collectOaid) {
            singularConfig.withOAIDCollection();
        }

        // Entries are added in array order, and each element must expose key, value and
        // overrideExisting.
        if (obj.getProperty("globalProperties") != null) {
            FREArray props = (FREArray)obj.getProperty("globalProperties");
            long length = props.getLength();
            for (long i = 0; i < length; i++) {
                FREObject prop = props.getObjectAt(i);
                String key = prop.getProperty("key").getAsString();
                String value = prop.getProperty("value").getAsString();
                boolean overrideExisting = prop.getProperty("overrideExisting").getAsBool();
                singularConfig.withGlobalProperty(key, value, overrideExisting);
            }
        }

        // As with sessionTimeoutSec, 0 or a negative value skips the call.
        int ddlTimeoutSec = obj.getProperty("ddlTimeoutSec").getAsInt();
        if (ddlTimeoutSec > 0) {
            singularConfig.withDDLTimeoutInSec(ddlTimeoutSec);
        }


        return singularConfig;
    }

}
