/*
 * Runs a live wallpaper whose engine draws a sphere with OpenGL, re-rendering continuously rather
 * than on demand. The engine builds one sphere model and one renderer, then attaches a tilt
 * listener and a touch handler to that renderer so both can drive the drawing. Accelerometer and
 * magnetic-field readings reach the tilt listener only between onResume and onPause. onDestroy
 * releases the renderer.
 */
package com.ixdatia.ball;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;

import com.ixdatia.ball.graphics.SphereModel;
import com.ixdatia.ball.graphics.SphereRenderer;
import com.ixdatia.ball.utils.GlWallpaperService;
import com.ixdatia.ball.views.TiltSensorListener;
import com.ixdatia.ball.views.TouchHandler;

public class MainWallpaperService extends GlWallpaperService
{
	@Override public WallpaperService.Engine onCreateEngine()
	{
		return new SphereWallpaperEngine();
	}
	
	class SphereWallpaperEngine extends GlEngine implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		/** Sphere model */
		public SphereModel				sphereModel = new SphereModel();
		/** Touch handler for the surface view */
		private TouchHandler			touchHandler = null;
		private SphereRenderer renderer;
		private final SensorManager sensorManager;
		private TiltSensorListener tiltListener;

	    public SphereWallpaperEngine()
		{
	        super();

			sphereModel = new SphereModel();
			// The renderer gets the service as its context and the same model the engine holds.
			renderer = new SphereRenderer(MainWallpaperService.this, sphereModel);
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			// Create the sensor listeners for tilting
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			tiltListener = new TiltSensorListener();
	        // The renderer reads tilt from this listener, but no readings arrive until onResume
	        // registers the sensors.
	        renderer.sensorListener=tiltListener;
			// Create a touch handler to handle touch on the screen
			touchHandler = new TouchHandler(MainWallpaperService.this, true); 
			touchHandler.setRenderer(renderer);
	        
	    }

	    @Override
	    public void onDestroy() 
	    {
	        super.onDestroy();
	        if (renderer!=null) {
	            // Release is skipped when the renderer is already null, and the field is cleared
	            // afterwards.
	            renderer.release();
	        }
	        renderer = null;
	    }

	    /**
	     * Registers the tilt sensor listeners and resumes the renderer
	     */
	    @Override
	    public void onResume()
	    {
	        super.onResume();
			Log.d("3D", "Resume GlEngine");
			// Both sensors feed one listener, so the single unregisterListener call in onPause
			// stops both at once.
			sensorManager.registerListener(tiltListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(tiltListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
			renderer.resume();

	    }

	    /**
	     * Unregisters the tilt sensor listeners
	     */
	    @Override
	    public void onPause()
	    {
	        super.onPause();
			Log.d("3D", "Pause GlEngine");
			sensorManager.unregisterListener(tiltListener);
	    }

	    @Override
	    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) 
	    {

	    }

	    @Override
	    public void onTouchEvent(MotionEvent event) 
	    {
			// The handler already holds the renderer from the constructor, so touches reach the
			// drawing through it.
			touchHandler.onTouchEvent(event); 
	    }
	}
}
