/*
 * Plays a frame animation described by the asset "<name>_atlas.xml" over the drawable of the same
 * name. The constructor loads the atlas into a TextureAtlas, takes the first frame's sprite and
 * period, and decodes the bitmap using that frame's size. update switches to the next frame once
 * the current frame's period has passed, wrapping to 0 after the last frame, and converts the
 * frame rectangle from the 160 dpi reference to the device density. draw copies that rectangle
 * from the bitmap to the centre of the canvas, scaled by the game's scaleFactor. The source
 * rectangle and size fields are set only in update, so draw shows a frame only after an update has
 * switched frames.
 */
package com.zennoto.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.zennoto.comparsista.Comparsista;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public class AnimatedSprite {
	private Rect src, dst;
	private Sprite sprite = null;
	private long mFramePeriod;
	private long mFrameTimer;
	private volatile int currentFrame;
	private volatile int totalFrames;
	private int density;
	private float scaleFactor;
	Bitmap bitmap;
	final private int base_density = 160; // we know that the base (reference) density is mdpi.
	private volatile int dpx, dpy, dpw, dph; // dp values
	private volatile int posX, posY, posW, posH;
	private TextureAtlas atlas;

	/**
	 * 
	 * @param s
	 *            Name of the animation, for example "run" or "walk"
	 */
	public AnimatedSprite(String s) {
		// If the atlas cannot be opened or parsed, the exception is printed and the constructor
		// still goes on to create the two rectangles.
		try {
			InputStream atlasStream = Comparsista.context.getAssets().open(
					s + "_atlas.xml");

			atlas = new TextureAtlas(atlasStream);
			totalFrames = atlas.getAtlas().size();
			mFrameTimer = 0;
			currentFrame = 0;

			sprite = atlas.getSprite(currentFrame);
			// Each frame carries its own period t, which update compares with gameTime, so t must
			// use the same time unit as the game clock.
			mFramePeriod = sprite.t;

			DisplayMetrics metrics = Comparsista.context.getResources()
					.getDisplayMetrics();
			density = metrics.densityDpi;
			scaleFactor = Comparsista.scaleFactor;

			int sprite_id = Comparsista.context.getResources().getIdentifier(s,
					"drawable", Comparsista.context.getPackageName());
			// The first frame's width and height are passed as the size wanted when decoding the
			// drawable.
			bitmap = Sprite.decodeSampledBitmapFromResource(
					Comparsista.context.getResources(), sprite_id, sprite.w, sprite.h);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		src = new Rect();
		dst = new Rect();
	}

	/**
	 * Counts the atlas again on each call, while update wraps using totalFrames, which is read
	 * once in the constructor.
	 */
	public int getTotalFrames() {
		return this.atlas.getAtlas().size();
	}

	public void setFrame(int frame) {
		this.currentFrame = frame;
	}

	public int getCurrentFrame() {
		return this.currentFrame;
	}

	/**
	 * Changes only the index; the sprite and its rectangle are refreshed at the next update that
	 * passes the period, and that update then moves one frame further.
	 */
	public void nextFrame() {
		currentFrame++;
	}

	public void setBitmap(Bitmap b) {
		this.bitmap = b;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public Sprite getSprite() {
		return sprite;
	}
	public void update(long gameTime) {
		// A frame switch needs gameTime strictly beyond the last switch plus the period, for
		// example after 1000 with period 100 the earliest switch is at 1101; the timer restarts at
		// gameTime, so late updates are not caught up.
		if (gameTime > mFrameTimer + mFramePeriod) {
			mFrameTimer = gameTime;
			if (currentFrame == totalFrames - 1) {
				currentFrame = 0;
			} else {
				currentFrame++;
			}

			sprite = atlas.getSprite(currentFrame);
			mFramePeriod = this.sprite.t;
			// ///////////////
			// TO DP section//
			// ///////////////
			this.dpx = ((this.sprite.x * this.density) / this.base_density);
			this.dpy = ((this.sprite.y * this.density) / this.base_density);
			this.dpw = ((this.sprite.w * this.density) / this.base_density);
			this.dph = ((this.sprite.h * this.density) / this.base_density);

		}
	}

	public void draw(Canvas canvas) {
		// Centres the scaled frame: on an 800 px wide canvas with dpw 100 and scaleFactor 1.5,
		// posX = 400 - 75 = 325 and posW = 475.
		this.posX = (int) ((canvas.getWidth() / 2) - ((this.dpw * this.scaleFactor) / 2));
		this.posY = (int) ((canvas.getHeight() / 2) - ((this.dph * this.scaleFactor) / 2));
		this.posW = (int) (this.posX + (this.dpw * this.scaleFactor));
		this.posH = (int) (this.posY + (this.dph * this.scaleFactor));
		// define source rectangle
		this.src.set(this.dpx, this.dpy, this.dpw + this.dpx, this.dph + this.dpy);
		// define destination rectangle
		this.dst.set(this.posX, this.posY, this.posW, this.posH);
		canvas.drawBitmap(this.bitmap, this.src, this.dst, null);
	}

	/**
	 * After this call bitmap is null, so setBitmap must supply a new bitmap before draw is used
	 * again.
	 */
	public void recycle() {
		this.bitmap.recycle();
		this.bitmap = null;
	}
}
