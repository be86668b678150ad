/*
 * Shows the ball and sends its touches to a TouchHandler, which learns the renderer when
 * setRenderer is called; touches that come before that are refused.
 */
package com.ixdatia.ball.views;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixdatia.ball.graphics.SphereRenderer;

/**
 * The surface that shows the ball in layout main; its touches go to a TouchHandler on the renderer.
 */
public class SphereSurfaceView extends GLSurfaceView
{
	private final TouchHandler touchHandler;

	public SphereSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// False lets vertical drags turn the ball too.
		touchHandler = new TouchHandler(context, false);
	}

	@Override
	public void setRenderer(Renderer renderer)
	{
		super.setRenderer(renderer);
		// Only a SphereRenderer fits here; any other renderer fails the cast.
		touchHandler.setRenderer((SphereRenderer) renderer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return touchHandler.onTouchEvent(event);
	}
}
