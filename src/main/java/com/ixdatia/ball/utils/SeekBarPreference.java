/*
 * Shows a preference row with a seek bar under it: onCreateView stacks the standard view and a
 * seek bar, onBindView sets the bar's range and position and listens to it, and a move by the user
 * that the change listener accepts is stored and shown through setValue.
 */
package com.ixdatia.ball.utils;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A preference that shows a seek bar under its title for an int from 0 to android:max, stored
 * under its key and shown as its summary.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener
{
	private final int max;
	private int value;

	public SeekBarPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Read from the android namespace, so android:max in the XML sets it; without it the range
		// is 0 to 100.
		max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
	}

	@Override
	protected View onCreateView(ViewGroup parent)
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(super.onCreateView(parent));
		layout.addView(new SeekBar(getContext()));
		return layout;
	}

	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		// Child 1 is the seek bar that onCreateView added after the standard view.
		SeekBar seekBar = (SeekBar) ((ViewGroup) view).getChildAt(1);
		seekBar.setMax(max);
		seekBar.setProgress(value);
		seekBar.setOnSeekBarChangeListener(this);
	}

	/** Stores the value under the key and shows it */
	public void setValue(int value)
	{
		this.value = value;
		persistInt(value);
		setSummary(String.valueOf(value));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// The setProgress call in onBindView is not from the user, so binding never stores a
		// value.
		if (fromUser && callChangeListener(progress)) {
			setValue(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
