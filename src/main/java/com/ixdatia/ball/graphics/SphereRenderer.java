/*
 * Draws the ball on the GL thread: onSurfaceCreated loads the settings, onSurfaceChanged makes a
 * frame buffer of the surface's size and builds the world, and each onDrawFrame turns and places
 * the ball and renders it. Settings read again on another thread through resume reach the GL
 * thread only through the volatile rebuild flag, so the world is always rebuilt by the thread that
 * draws it. onDrawFrame needs onSurfaceChanged to have run first, since it uses the ball, world
 * and frame buffer that call makes.
 */
package com.ixdatia.ball.graphics;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;

import com.ixdatia.ball.shared.TextureUtils;
import com.ixdatia.ball.views.TiltSensorListener;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the sphere model with jPCT-AE: the chosen shape wearing the chosen picture, turning at the
 * chosen speed over the chosen background colour, and moved by the tilt unless it is fixed.
 */
public class SphereRenderer implements GLSurfaceView.Renderer
{
	/** How far a full radian of tilt moves the ball */
	private static final float TILT_RANGE = 20;
	/** The tilt to move the ball by; null keeps it still */
	public TiltSensorListener sensorListener = null;
	public final SphereModel model;
	private final Context context;
	/**
	 * Null until onSurfaceChanged, and again after release.
	 */
	private FrameBuffer frameBuffer = null;
	private World world = null;
	private Object3D ball = null;
	private RGBColor background;
	/** Set when the settings were read again, so the GL thread builds the world anew */
	private volatile boolean rebuild = false;

	public SphereRenderer(Context context, SphereModel model)
	{
		this.context = context;
		this.model = model;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		model.load(PreferenceManager.getDefaultSharedPreferences(context));
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// A size change replaces the buffer, so the old one is disposed of first.
		if (frameBuffer != null) {
			frameBuffer.dispose();
		}
		frameBuffer = new FrameBuffer(gl, width, height);
		buildWorld();
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		if (rebuild) {
			rebuild = false;
			buildWorld();
		}
		// The spin is turn hundredths of a radian per frame plus any drag: turn 3 gives 0.03, and
		// a pending touchTurn of 1.0 makes that frame turn 1.03.
		ball.rotateY(model.turn / 100f + model.touchTurn);
		ball.rotateX(model.touchTurnUp);
		// Zeroing here applies each drag once, so touches that arrive between frames add up and
		// are applied together.
		model.touchTurn = 0;
		model.touchTurnUp = 0;
		// Clearing first makes the tilt an absolute offset rather than one that builds up frame
		// after frame: a roll of 0.1 radians puts the ball 2 units along x.
		ball.clearTranslation();
		if (!model.fixed && sensorListener != null) {
			ball.translate(sensorListener.getRoll() * TILT_RANGE, -sensorListener.getPitch() * TILT_RANGE, 0);
		}
		frameBuffer.clear(background);
		world.renderScene(frameBuffer);
		world.draw(frameBuffer);
		frameBuffer.display();
	}

	/** Takes in the settings changed meanwhile; the next frame shows them */
	public void resume()
	{
		model.load(PreferenceManager.getDefaultSharedPreferences(context));
		// Only a world already built needs rebuilding; before the first onSurfaceChanged, the
		// settings just loaded are used when it builds.
		rebuild = world != null;
	}

	/** Frees the frame buffer and the world */
	public void release()
	{
		if (frameBuffer != null) {
			frameBuffer.dispose();
			frameBuffer = null;
		}
		if (world != null) {
			world.dispose();
			world = null;
		}
	}

	private void buildWorld()
	{
		if (world != null) {
			world.dispose();
		}
		world = new World();
		TextureManager textures = TextureManager.getInstance();
		// TextureManager is one instance for the process, so each picture is decoded once and
		// later worlds reuse it by name.
		if (!textures.containsTexture(model.texture)) {
			textures.addTexture(model.texture, new Texture(BitmapFactory.decodeResource(context.getResources(),
					TextureUtils.pictureResource(model.texture))));
		}
		ball = "cube".equals(model.shape) ? Primitives.getCube(10) : Primitives.getSphere(20, 10);
		ball.calcTextureWrapSpherical();
		ball.setTexture(model.texture);
		// 10 lets the background show through the ball; -1 turns jPCT transparency off.
		ball.setTransparency(model.transparency ? 10 : -1);
		ball.build();
		world.addObject(ball);
		// A new world's camera starts at the origin, so it ends up exactly distance() away, 68
		// units with the default zoom.
		world.getCamera().moveCamera(Camera.CAMERA_MOVEOUT, model.distance());
		background = TextureUtils.colorForName(model.color);
	}
}
