package com.elsarix.extension.vibration.controller;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.vibration.utils.Errors;
import com.elsarix.extension.vibration.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VibrationController
{
	public static final String TAG = "VibrationController";


	public VibrationController( IExtensionContext context )
	{
		_extContext = context;
	}


	public boolean isSupported()
	{
		return true;
	}


	public void setLogLevel( int level )
	{
		Logger.level = level;
		Logger.d( TAG, "setLogLevel( %d )", level );
	}


	/**
	 * Whether the device has a vibrator.
	 */
	public boolean canVibrate()
	{
		Vibrator vibrator = vibrator();
		return vibrator != null && vibrator.hasVibrator();
	}


	/**
	 * Vibrates with the pattern (off and on times in ms) repeating from the index repeat (-1: once)
	 * when one is given, else once for duration ms.
	 *
	 * @return false when the device cannot vibrate
	 */
	public boolean vibrate( int duration, long[] pattern, int repeat )
	{
		Logger.d( TAG, "vibrate( %d, pattern, %d )", duration, repeat );
		try
		{
			if (!canVibrate()) return false;
			boolean withPattern = pattern != null && pattern.length > 0;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				vibrator().vibrate( withPattern
						? VibrationEffect.createWaveform( pattern, repeat )
						: VibrationEffect.createOneShot( duration, VibrationEffect.DEFAULT_AMPLITUDE ) );
			}
			else if (withPattern)
			{
				vibrator().vibrate( pattern, repeat );
			}
			else
			{
				vibrator().vibrate( duration );
			}
			return true;
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}


	public void cancel()
	{
		Logger.d( TAG, "cancel()" );
		if (canVibrate()) vibrator().cancel();
	}


	public boolean canProvideFeedback()
	{
		return canVibrate();
	}


	/**
	 * @return the key of a new generator of that type ("impact", "selection", "notification")
	 */
	public String createFeedbackGenerator( String type )
	{
		Logger.d( TAG, "createFeedbackGenerator( %s )", type );
		String key = UUID.randomUUID().toString();
		_feedbackGenerators.put( key, new FeedbackGenerator( vibrator(), type ) );
		return key;
	}


	/**
	 * @return null for an unknown key
	 */
	public FeedbackGenerator getFeedbackGenerator( String key )
	{
		return _feedbackGenerators.get( key );
	}


	private Vibrator vibrator()
	{
		Context context = _extContext.getActivity();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			VibratorManager manager = (VibratorManager) context.getSystemService( Context.VIBRATOR_MANAGER_SERVICE );
			return manager == null ? null : manager.getDefaultVibrator();
		}
		return (Vibrator) context.getSystemService( Context.VIBRATOR_SERVICE );
	}


	private final IExtensionContext					_extContext;
	private final Map<String, FeedbackGenerator>	_feedbackGenerators		= new HashMap<>();
}
