/*
 * Plays an animated GIF from an app resource with android.graphics.Movie, looping it by elapsed
 * time. setMovieResource reads the resource bytes, decodes them only if they start with the GIF
 * signature, resets the start time, and requests layout and a redraw. onMeasure sizes the view to
 * the movie's frame when one is loaded. onDraw picks the frame from the clock and keeps scheduling
 * redraws while the view is visible.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 播放GIF动画的View(加载中的动画): setMovieResource传入drawable或raw里的gif资源,
 * 资源不是GIF时什么也不画
 */
public class GifView extends View {

	private Movie mMovie;
	/** 动画开始的时间 */
	private long mMovieStart = 0;

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie is drawn in software.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * 设置GIF资源
	 */
	public void setMovieResource(int movieResId) {
		mMovie = null;
		byte[] data = readResource(movieResId);
		// Only data that starts with "GIF" is decoded.
		if (data != null && data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
			mMovie = Movie.decodeByteArray(data, 0, data.length);
		}
		// Zero marks "not started", so the next onDraw restarts the animation from its first
		// frame.
		mMovieStart = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * Returns null on any failure, such as an unknown id, which setMovieResource treats like
	 * non-GIF data.
	 */
	private byte[] readResource(int resId) {
		InputStream is = null;
		try {
			is = getResources().openRawResource(resId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie != null) {
			// resolveSize follows the parent's spec: wrap_content gets the frame size, an exact
			// size wins, and an at-most limit caps it.
			setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
					resolveSize(mMovie.height(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		int duration = mMovie.duration();
		// Elapsed time modulo duration loops the animation: with a 1000 ms GIF, 2500 ms after the
		// start it shows time 500. A zero duration always shows time 0.
		mMovie.setTime(duration > 0 ? (int) ((now - mMovieStart) % duration) : 0);
		// 居中画当前帧
		mMovie.draw(canvas, (getWidth() - mMovie.width()) / 2f, (getHeight() - mMovie.height()) / 2f);
		// Redraws are chained only for animated, visible GIFs, so a still image is drawn once.
		if (duration > 0 && getVisibility() == View.VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
