/*
 * Lets a wallpaper engine drive a GLSurfaceView that is never put in a window: the engine passes
 * its surface callbacks to the view, and the view's getHolder returns the engine's surface holder,
 * so the view's GL thread draws onto the wallpaper. Visibility pauses and resumes that thread, and
 * onDestroy ends it. A subclass engine must call setRenderer before the surface callbacks arrive
 * and before setRenderMode, as GLSurfaceView requires.
 */
package com.ixdatia.ball.utils;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper service whose engines draw with a GLSurfaceView on the wallpaper's own surface.
 */
public abstract class GlWallpaperService extends WallpaperService
{
	public class GlEngine extends Engine
	{
		/** A GLSurfaceView that draws on the engine's surface instead of a window of its own */
		class WallpaperGLSurfaceView extends GLSurfaceView
		{
			WallpaperGLSurfaceView(Context context)
			{
				super(context);
			}

			@Override
			public SurfaceHolder getHolder()
			{
				return getSurfaceHolder();
			}

			/** Ends the GL thread */
			void onDestroy()
			{
				// GLSurfaceView stops its GL thread when detached from a window; calling that
				// directly is how a view that never had a window ends it.
				super.onDetachedFromWindow();
			}
		}

		private final WallpaperGLSurfaceView glSurfaceView = new WallpaperGLSurfaceView(GlWallpaperService.this);

		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			// Without this the engine's onTouchEvent receives no touches.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			super.onVisibilityChanged(visible);
			if (visible) {
				onResume();
			} else {
				onPause();
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			super.onSurfaceCreated(holder);
			glSurfaceView.surfaceCreated(holder);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			glSurfaceView.surfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			super.onSurfaceDestroyed(holder);
			glSurfaceView.surfaceDestroyed(holder);
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			glSurfaceView.onDestroy();
		}

		protected void setRenderer(GLSurfaceView.Renderer renderer)
		{
			glSurfaceView.setRenderer(renderer);
		}

		protected void setRenderMode(int renderMode)
		{
			glSurfaceView.setRenderMode(renderMode);
		}

		/** The wallpaper became visible */
		public void onResume()
		{
			glSurfaceView.onResume();
		}

		/** The wallpaper was hidden */
		public void onPause()
		{
			glSurfaceView.onPause();
		}
	}
}
