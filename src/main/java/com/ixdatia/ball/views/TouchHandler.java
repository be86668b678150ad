/*
 * Turns touches into ball turns and picture changes: each move adds its distance from the previous
 * point to the model's pending turn, which the renderer applies and clears on its next frame, and
 * an up that never left the touch slop counts as a tap.
 */
package com.ixdatia.ball.views;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ixdatia.ball.graphics.SphereRenderer;
import com.ixdatia.ball.shared.TextureUtils;

/**
 * A drag spins the ball; a tap moves to the next picture and stores it under "texture".
 */
public class TouchHandler
{
	/** How far a drag of one pixel turns the ball, in radians */
	private static final float TURN_PER_PIXEL = 0.01f;
	private final Context context;
	/** On a wallpaper the vertical drags belong to the home screen, so only sideways drags spin */
	private final boolean isWallpaper;
	private final int touchSlop;
	private SphereRenderer renderer = null;
	private float lastX, lastY, downX, downY;
	private boolean dragging;

	public TouchHandler(Context context, boolean isWallpaper)
	{
		this.context = context;
		this.isWallpaper = isWallpaper;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setRenderer(SphereRenderer renderer)
	{
		this.renderer = renderer;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		if (renderer == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Once the finger has gone farther than the slop from where it went down, the gesture
			// stays a drag even if it comes back.
			dragging |= Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
			// A move of 100 pixels to the right adds 1.0 radian.
			renderer.model.touchTurn += (event.getX() - lastX) * TURN_PER_PIXEL;
			if (!isWallpaper) {
				renderer.model.touchTurnUp += (event.getY() - lastY) * TURN_PER_PIXEL;
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				nextPicture();
			}
			break;
		}
		// Every event is claimed, so the later moves and the up of a gesture keep coming.
		return true;
	}

	/** Stores the picture after the one shown, and lets the renderer show it */
	private void nextPicture()
	{
		int next = TextureUtils.nextPicture(TextureUtils.pictureResource(renderer.model.texture));
		// commit writes before resume reads the settings again, so the renderer's rebuild picks up
		// the new picture.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("texture", TextureUtils.pictureName(next)).commit();
		renderer.resume();
	}
}
