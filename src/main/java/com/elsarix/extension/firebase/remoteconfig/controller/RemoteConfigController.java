/*
 * Wraps the FirebaseRemoteConfig singleton for one extension context. Setters pass settings and
 * defaults through, and getters read values, turning any failure into a fixed fallback value.
 * Fetch, fetch-and-activate and activate return as soon as their task starts and report the
 * outcome later as events sent through the context. Every call goes through
 * FirebaseRemoteConfig.getInstance(), so Firebase must be initialised before any method runs. All
 * listeners of the update event share a single update registration, which addEventListener and
 * removeEventListener reference-count and dispose tears down.
 */
package com.elsarix.extension.firebase.remoteconfig.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.remoteconfig.events.FirebaseRemoteConfigEvent;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;
import com.elsarix.extension.firebase.remoteconfig.util.Logger;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts as its own ConfigUpdateListener, so onUpdate and onError fire only while a registration
 * made in addEventListener is held.
 */
public class RemoteConfigController
        extends ActivityStateListener
        implements ConfigUpdateListener
{
    private static final String TAG = RemoteConfigController.class.getSimpleName();


    //
    // Constructor
    //

    public RemoteConfigController( IExtensionContext context )
    {
        // Every asynchronous result and update reaches the caller only through this context's
        // dispatchEvent.
        _extContext = context;
    }


    /**
     * Removes the registration whatever the count is and resets the count to zero, so the next
     * addEventListener creates a fresh registration.
     */
    public void dispose()
    {
        if (_configUpdateRegistration != null) {
            _configUpdateRegistration.remove();
            _configUpdateRegistration = null;
        }
        _configUpdateRegistrationCount = 0;
    }


    //
    // API
    //

    public String version()
    {
        return "23.0.1";
    }


    /**
     * Both keys are optional, and a negative value is skipped like an absent one. For example,
     * {"fetchTimeoutInSeconds": -1, "minimumFetchInterval": 3600} sets only the interval. A
     * non-numeric value makes getInt throw, which lands in the catch and returns false.
     */
    public boolean setConfigSettings( JSONObject config )
    {
        try {
            FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
            if (config.has("fetchTimeoutInSeconds")) {
                int value = config.getInt("fetchTimeoutInSeconds");
                if (value >= 0) {
                    builder.setFetchTimeoutInSeconds(value);
                }
            }
            if (config.has("minimumFetchInterval")) {
                int value = config.getInt("minimumFetchInterval");
                if (value >= 0) {
                    builder.setMinimumFetchIntervalInSeconds(value);
                }
            }
            // The task is not awaited, so true means the settings were submitted, not that they
            // were applied.
            FirebaseRemoteConfig.getInstance().setConfigSettingsAsync( builder.build() );
            return true;
        } catch (Exception e) {
            Errors.handleException( null, e );
        }
        return false;
    }


    public boolean setDefaults( Map<String, Object> defaults )
    {
        Logger.d(TAG, "setDefaults()");
        try {
            Set<String> keys = defaults.keySet();
            for (String key : keys) {
                Logger.d(TAG, "setDefaults(): key: %s", key);
            }
            // Like setConfigSettings, the returned true means the defaults were submitted; a null
            // map fails at keySet() and returns false.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync( defaults );
            return true;
        } catch (Exception e) {
            Errors.handleException( null, e );
        }
        return false;
    }


    /**
     * On failure callers get a new empty set rather than null, so an error looks the same as no
     * matching keys.
     */
    public Set<String> getKeysByPrefix( String prefix )
    {
        Logger.d(TAG, "getKeysByPrefix( %s )", prefix);
        try
        {
            return FirebaseRemoteConfig.getInstance().getKeysByPrefix( prefix );
        }
        catch( Exception e ) {
            Errors.handleException( null, e );
        }
        return new HashSet<>();
    }


    /**
     * The fallbacks false, null and -1 in these getters cannot be told apart from real stored
     * values with the same content.
     */
    public boolean getBoolean( String key )
    {
        Logger.d(TAG, "getBoolean( %s )", key );
        try
        {
            return FirebaseRemoteConfig.getInstance().getBoolean( key );
        }
        catch( Exception e ) {
            Errors.handleException( null, e );
        }
        return false;
    }


    public String getString( String key )
    {
        Logger.d(TAG, "getString( %s )", key );
        try
        {
            return FirebaseRemoteConfig.getInstance().getString( key );
        }
        catch( Exception e ) {
            Errors.handleException( null, e );
        }
        return null;
    }


    public double getDouble( String key )
    {
        Logger.d(TAG, "getDouble( %s )", key );
        try
        {
            return FirebaseRemoteConfig.getInstance().getDouble( key );
        }
        catch( Exception e ) {
            Errors.handleException( null, e );
        }
        return -1;
    }


    public int getInt( String key )
    {
        Logger.d(TAG, "getInt( %s )", key );
        try
        {
            long value = FirebaseRemoteConfig.getInstance().getLong( key );
            // The narrowing cast wraps values outside int range; for example, 4294967297 becomes
            // 1.
            return (int)value;
        }
        catch( Exception e ) {
            Errors.handleException( null, e );
        }
        return -1;
    }


    /**
     * Returns null after Errors handles any failure.
     */
    public byte[] getByteArray( String key )
    {
        Logger.d(TAG, "getByteArray( %s )", key );
        try
        {
            FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getValue( key );
            return value.asByteArray();
        }
        catch( Exception e ) {
            Errors.handleException( e );
        }
        return null;
    }


    /**
     * True means only that the task started. The completion listener later sends the complete
     * event with code 1 when the task succeeded and getResult() was true, code 2 when it succeeded
     * and getResult() was false, and the error event with code 0 otherwise.
     */
    public boolean fetchAndActivate( )
    {
        Logger.d(TAG, "fetchAndActivate()");
        try
        {
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
                    .addOnCompleteListener(task -> {
                        Logger.d(TAG, "fetch: onComplete()");
                        if (task.isSuccessful())
                        {
                            boolean updatedResult = task.getResult();
                            // 1 = activated, 2 = unchanged
                            int what = 1;
                            if (!updatedResult) {
                                what = 2;
                            }
                            Logger.d(TAG, "fetch: onComplete(): updated=%b", updatedResult);
                            _extContext.dispatchEvent("firebaseconfig:fetch:complete", FirebaseRemoteConfigEvent.formatForEvent(what));
                        }
                        else
                        {
                            _extContext.dispatchEvent("firebaseconfig:fetch:error", FirebaseRemoteConfigEvent.formatForEvent(0));
                        }
                    });
            return true;
        }
        catch( Exception e ) {
            Errors.handleException( e );
        }

        return false;
    }




    /**
     * Unlike fetchAndActivate, success sends code 1 regardless of the task result. Nothing is
     * activated here, so activate() must follow before the getters see the fetched values.
     */
    public boolean fetch()
    {
        Logger.d(TAG, "fetch()");
        try
        {
            FirebaseRemoteConfig.getInstance().fetch()
                .addOnCompleteListener(task -> {
                    Logger.d(TAG, "fetch: onComplete()");
                    if (task.isSuccessful())
                    {
                        Logger.d(TAG, "fetch: onComplete(): updated=%b", task.getResult());
                        _extContext.dispatchEvent("firebaseconfig:fetch:complete", FirebaseRemoteConfigEvent.formatForEvent(1));
                    }
                    else
                    {
                        _extContext.dispatchEvent("firebaseconfig:fetch:error", FirebaseRemoteConfigEvent.formatForEvent(0));
                    }
                });
            return true;
        }
        catch( Exception e ) {
            Errors.handleException( e );
        }

        return false;
    }

    /**
     * Uses the same 1/2/0 codes as fetchAndActivate but sends them under the activate event names;
     * 2 means the task succeeded with getResult() false.
     */
    public boolean activate()
    {
        Logger.d(TAG, "activate()");
        try
        {
            FirebaseRemoteConfig.getInstance().activate()
                    .addOnCompleteListener(task -> {
                        Logger.d(TAG, "activate: onComplete()");
                        if (task.isSuccessful())
                        {
                            boolean updatedResult = task.getResult();
                            int what = 1;
                            if (!updatedResult) {
                                what = 2;
                            }
                            Logger.d(TAG, "activate: onComplete(): updated=%b", updatedResult);
                            _extContext.dispatchEvent("firebaseconfig:activate:complete", FirebaseRemoteConfigEvent.formatForEvent(what));
                        }
                        else
                        {
                            _extContext.dispatchEvent("firebaseconfig:activate:error", FirebaseRemoteConfigEvent.formatForEvent(0));
                        }
                    });
            return true;
        }
        catch( Exception e ) {
            Errors.handleException( e );
        }

        return false;
    }


    /**
     * Returns null after Errors handles a failure, so callers must check for null. The key loop
     * only logs and does not change the result.
     */
    public FirebaseRemoteConfigInfo getInfo()
    {
        Logger.d(TAG, "getInfo()");
        try
        {
            Set<String> keys = FirebaseRemoteConfig.getInstance().getKeysByPrefix("elsarix");
            for (String key : keys) {
                Logger.d(TAG, "key: %s", key);
            }
            return FirebaseRemoteConfig.getInstance().getInfo();
        }
        catch( Exception e ) {
            Errors.handleException( e );
        }
        return null;
    }


    //
    // Listeners
    //

    public void addEventListener( String event )
    {
        // Only the update event is counted, and any other name is ignored. The first add creates
        // the single registration and later adds only increase the count; for example, two adds
        // followed by one remove leave a count of 1 with the registration still in place.
        try
        {
            if (Objects.equals( event, "firebaseconfig:update") )
            {
                if (_configUpdateRegistration == null) {
                    _configUpdateRegistration = FirebaseRemoteConfig.getInstance().addOnConfigUpdateListener( this );
                }
                _configUpdateRegistrationCount++;
            }
        }
        catch(Exception e )
        {
            Errors.handleException( e );
        }
    }


    public void removeEventListener( String event )
    {
        try
        {
            if (Objects.equals( event, "firebaseconfig:update") )
            {
                // The count is decreased even without a matching add, so it can drop below zero;
                // the <= 0 test still removes any registration held, and the null check makes a
                // repeated removal harmless.
                _configUpdateRegistrationCount--;
                if (_configUpdateRegistrationCount <= 0) {
                    if (_configUpdateRegistration != null) {
                        _configUpdateRegistration.remove();
                        _configUpdateRegistration = null;
                    }
                }
            }
        }
        catch(Exception e )
        {
            Errors.handleException( e );
        }
    }


    /**
     * Firebase calls this for each real-time update while registered. Failures in formatting or
     * dispatch go to Errors instead of propagating back into Firebase.
     */
    @Override
    public void onUpdate( ConfigUpdate configUpdate )
    {
        Logger.d(TAG, "onUpdate()");
        try {
            _extContext.dispatchEvent( "firebaseconfig:update", FirebaseRemoteConfigEvent.formatForUpdateEvent(configUpdate) );
        } catch (Exception e) {
            Errors.handleException(e);
        }
    }


    /**
     * Update errors are only logged, and no event reaches the caller.
     */
    @Override
    public void onError( FirebaseRemoteConfigException e)
    {
        Logger.d(TAG, "onError( %s )", e.getMessage() );
    }


    //
    // Variables
    //

    private IExtensionContext _extContext;
    /**
     * The one Firebase registration shared by all update-event listeners; null whenever none is
     * held.
     */
    private ConfigUpdateListenerRegistration _configUpdateRegistration;
    /**
     * Outstanding adds for the update event; the registration is removed when this falls to zero
     * or below.
     */
    private int _configUpdateRegistrationCount = 0;

}
