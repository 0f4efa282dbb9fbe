package com.obrolix.android_fundfriend.view;

import android.graphics.Bitmap;

/**
 * 图片模糊: 在Java里做两遍水平+垂直的均值(box)模糊, 效果接近高斯模糊, 不需要native库
 */
public class FastBlur {

	/**
	 * @param sentBitmap 要模糊的图片
	 * @param radius 模糊半径(像素), 小于1时原图返回
	 * @param canReuseInBitmap true时直接改写传入的图片(须可写), 否则先复制一份
	 * @return 模糊后的图片
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap;
		if (canReuseInBitmap && sentBitmap.isMutable()) {
			bitmap = sentBitmap;
		} else {
			bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			// 水平方向: pix -> tmp, 垂直方向: tmp -> pix
			boxBlur(pix, tmp, w, h, radius, 1, w);
			boxBlur(tmp, pix, h, w, radius, w, 1);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Blurs every line of src into dst with a sliding window of 2 * radius + 1 pixels. A line has
	 * len pixels, step apart; lines start lineStep apart. Pixels past the edges repeat the edge
	 * pixel, so the borders do not darken.
	 */
	private static void boxBlur(int[] src, int[] dst, int len, int lines, int radius, int step, int lineStep) {
		int div = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int c = src[start + clamp(i, len) * step];
				a += c >>> 24;
				r += (c >> 16) & 0xff;
				g += (c >> 8) & 0xff;
				b += c & 0xff;
			}
			for (int i = 0; i < len; i++) {
				dst[start + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
				// 窗口右移一格: 加入新像素, 去掉最左边的像素
				int in = src[start + clamp(i + radius + 1, len) * step];
				int out = src[start + clamp(i - radius, len) * step];
				a += (in >>> 24) - (out >>> 24);
				r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				b += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		return i < 0 ? 0 : (i >= len ? len - 1 : i);
	}
}
