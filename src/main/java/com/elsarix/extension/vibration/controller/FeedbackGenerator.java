package com.elsarix.extension.vibration.controller;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * A short haptic effect of one type: "impact" a strong 30 ms pulse, "selection" a light 10 ms
 * tick, "notification" two 30 ms pulses; any other type is an impact.
 */
public class FeedbackGenerator
{
	public FeedbackGenerator( Vibrator vibrator, String type )
	{
		_vibrator = vibrator;
		switch (type)
		{
			case "selection":		_pattern = new long[]{ 0, 10 };				_amplitude = 80;	break;
			case "notification":	_pattern = new long[]{ 0, 30, 80, 30 };		_amplitude = 255;	break;
			default:				_pattern = new long[]{ 0, 30 };				_amplitude = 255;	break;
		}
	}


	/**
	 * Makes the effect ready, so performFeedback starts it at once.
	 */
	public void prepare()
	{
		if (_effect == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			_effect = _pattern.length == 2
					? VibrationEffect.createOneShot( _pattern[1], _amplitude )
					: VibrationEffect.createWaveform( _pattern, -1 );
		}
	}


	public void performFeedback()
	{
		prepare();
		if (_effect != null)
		{
			_vibrator.vibrate( _effect );
		}
		else
		{
			_vibrator.vibrate( _pattern, -1 );
		}
	}


	private final Vibrator		_vibrator;
	private final long[]		_pattern;
	private final int			_amplitude;
	private VibrationEffect		_effect;
}
