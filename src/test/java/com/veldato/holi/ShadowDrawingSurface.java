package com.veldato.holi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Does the device's part for the game screens: its holder hands out a canvas over a bitmap of the
 * screen's size, where Robolectric's hands out none. As on a device, two buffers take turns and a
 * locked one holds no earlier frame.
 */
@Implements(SurfaceView.class)
public class ShadowDrawingSurface extends ShadowSurfaceView {

	/**
	 * 320 by 470 is Robolectric's default screen size in pixels.
	 */
	private final Bitmap[] buffers = { screen(), screen() };
	private final Canvas[] canvases = { new Canvas(buffers[0]), new Canvas(buffers[1]) };
	private int locked;
	/** Posted frames that left out the background, which every whole frame draws first. */
	volatile int unpaintedFrames;
	/** Set by a test: the next landing frame interrupts the game loop as it locks its canvas. */
	volatile boolean interruptAtLanding;

	private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas() {
			// Flips between 0 and 1, so each lock gets the other buffer.
			locked = 1 - locked;
			// Cleared to transparent, so a frame that skips its background leaves alpha 0.
			buffers[locked].eraseColor(Color.TRANSPARENT);
			if (interruptAtLanding
					&& StackWalker.getInstance().walk(s -> s.anyMatch(f -> f.getMethodName().equals("update")))) {
				interruptAtLanding = false;
				Thread.currentThread().interrupt();
			}
			return canvases[locked];
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// One probe pixel at (0, 200) stands for the background; alpha 0 there marks the frame
			// as unpainted.
			if (Color.alpha(buffers[locked].getPixel(0, 200)) == 0) {
				unpaintedFrames++;
			}
		}
	};

	private static Bitmap screen() {
		// ARGB_8888 keeps the alpha channel the probe reads.
		return Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
	}

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}
}
