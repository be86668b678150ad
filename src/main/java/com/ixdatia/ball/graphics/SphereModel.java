/*
 * Holds the ball's settings and the pending touch turn that SphereRenderer reads each frame; load
 * refreshes the settings from preferences, while touchTurn and touchTurnUp are added to by
 * TouchHandler and zeroed by the renderer once a frame has applied them.
 */
package com.ixdatia.ball.graphics;

import android.content.SharedPreferences;

/**
 * The ball's state that the renderer draws: the settings, under the keys of SphereSettings, and
 * the turn that touches add until the next frame takes it.
 */
public class SphereModel
{
	public String texture = "picture1";
	public String shape = "sphere";
	/** Turning speed, as the "turn" seek bar stores it */
	public int turn = 3;
	/** The "zoom" seek bar; the camera stands 100 - zoom away from the ball's centre */
	public int zoom = 32;
	/**
	 * When true the renderer ignores the tilt and keeps the ball in the middle.
	 */
	public boolean fixed = true;
	public boolean transparency = true;
	/** Background colour name, as TextureUtils.colorForName knows it */
	public String color = "Black";
	/** Turn around the vertical and the horizontal axis that touches add */
	public float touchTurn = 0, touchTurnUp = 0;

	/** Reads the settings, keeping the defaults that SphereSettings shows for missing keys */
	public void load(SharedPreferences preferences)
	{
		texture = preferences.getString("texture", "picture1");
		shape = preferences.getString("shape", "sphere");
		turn = preferences.getInt("turn", 3);
		zoom = preferences.getInt("zoom", 32);
		fixed = preferences.getBoolean("fixed", true);
		transparency = preferences.getBoolean("transparency", true);
		color = preferences.getString("color", "Black");
	}

	/**
	 * With the default zoom of 32 the camera stands 68 units out; a zoom of 100 puts it at the
	 * centre.
	 */
	public float distance()
	{
		return 100 - zoom;
	}
}
