/*
 * Produces a filtered version of a photo chosen by a numeric effect id. Each numbered effect first
 * makes a mutable ARGB_8888 copy, and orgbmp is only read, never written. Ids 1, 4, 6, 7, 8 and 9
 * paint a translucent vertical gradient over the copy. Ids 2, 3 and 5 redraw the copy through a
 * color matrix, and 10 to 12 run a jhlabs pixel-array filter. Failures are printed and swallowed,
 * and when no copy exists the caller gets the original object back.
 */
package com.velnelin.pip.effects.photo.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.jabistudio.androidjhlabs.filter.GlowFilter;
import com.jabistudio.androidjhlabs.filter.MarbleFilter;
import com.jabistudio.androidjhlabs.filter.SmearFilter;

public class ColorEffects {
	/**
	 * Unknown ids fall to default and return orgbmp itself, so the result may be the very same
	 * object as the input; a caller that recycles one bitmap must compare identity first.
	 */
	public static Bitmap coloreffects(int id, Bitmap orgbmp) {
		// Stays null until a copy succeeds, and the check at the end relies on that to choose the
		// fallback.
		Bitmap bmp = null;
		switch (id) {
		case 0: {
			try {
				// Id 0 applies no effect and returns only a plain mutable copy.
				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);
			}
			catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 1: {
			try {
				final int colorsarray[] = new int[] { Color.parseColor("#FFD900"),
						Color.parseColor("#80FF5300"), Color.parseColor("#80FF0D00"),
						Color.parseColor("#AD009F"), Color.parseColor("#1924B1")};

				final float linearColorsPosition[] = { 0.2f, 0.4f, 0.6f, 0.8f, 1f };

				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);

				final Canvas canvas = new Canvas(bmp);

				// The gradient runs from y=0 to the bitmap height, so color changes by row and is
				// constant across each row. Positions place each color as a fraction of the
				// height, e.g. 0.4 of a 500-pixel-tall bitmap is row 200.
				LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f,
						canvas.getHeight(), colorsarray, linearColorsPosition,Shader.TileMode.CLAMP);

				final Paint paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				// Paint alpha scales the shader output, so the overlay covers about 110/255 ≈ 43%.
				// Colors written with eight hex digits carry their own alpha, which multiplies in,
				// e.g. 128/255 × 110/255 ≈ 22%.
				paint.setAlpha(110);
				paint.setShader(linearGradient);

				// Covers the whole bitmap, blending the gradient over the copied pixels.
				canvas.drawRect(0f, 0f, canvas.getWidth(), canvas.getHeight(),paint);
			} 
			catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 2: {
			try {
				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);
				Canvas canvas = new Canvas(bmp);

				Paint rgp = new Paint();
				// ColorMatrix rows are R, G, B, A, each with four channel weights and an offset.
				// Here R' = 0.8R, G' = G, B' = 0.5G and A' = A, so (200,100,40) becomes
				// (160,100,50).
				ColorMatrix rgcm = new ColorMatrix(new float[] { 0.8f, 0, 0, 0,
						0, 0, 1f, 0, 0, 0, 0, .5f, 0, 0, 0, 0, 0, 0, 1f, 0 });

				rgp.setColorFilter(new ColorMatrixColorFilter(rgcm));
				// Draws the copy onto its own canvas through the filter. With the default
				// source-over mode an opaque source pixel replaces the destination, so opaque
				// photos end up with exactly the matrix result.
				canvas.drawBitmap(bmp, new Matrix(), rgp);
			} 
			catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 3: {
			try {
				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);
				Canvas canvas = new Canvas(bmp);
				Paint rgp = new Paint();
				// Same as id 2 but red is kept whole: R' = R, G' = G, B' = 0.5G, so (200,100,40)
				// becomes (200,100,50).
				ColorMatrix rgcm = new ColorMatrix(new float[] { 1, 0, 0, 0, 0,
						0, 1f, 0, 0, 0, 0, .5f, 0, 0, 0, 0, 0, 0, 1f, 0 });
				rgp.setColorFilter(new ColorMatrixColorFilter(rgcm));
				canvas.drawBitmap(bmp, new Matrix(), rgp);
			} 
			catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 4: {
			try {
				final int colorsarray[] = new int[] { Color.parseColor("#65A092"),
						Color.parseColor("#8065A092"), Color.parseColor("#65A092") };
				final float linearColorsPosition[] = { 0.5f, 0.5f, 0.5f };
				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);
				final Canvas canvas = new Canvas(bmp);

				LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f,
						canvas.getHeight(), colorsarray, linearColorsPosition,
						Shader.TileMode.CLAMP);

				final Paint paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(110);
				paint.setShader(linearGradient);

				canvas.drawRect(0f, 0f, canvas.getWidth(), canvas.getHeight(),
						paint);
			}
			catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 5: {
			try {
				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);
				Canvas canvas = new Canvas(bmp);
				ColorMatrix matrixA = new ColorMatrix(new float[] { 0, 0, 0, 0,
						0, 0.3f, 0, 0, 0, 50, 0, 0, 0, 0, 255, 0.2f, 0.4f, 0.4f,
						0, -30 });
				// With saturation 0 the filter turns each pixel gray, with every channel set to
				// about 0.213R + 0.715G + 0.072B; for example, (200,100,40) becomes about 117 in
				// all three channels.
				matrixA.setSaturation(0);
				ColorMatrixColorFilter filterA = new ColorMatrixColorFilter(
						matrixA);
				Paint paintA = new Paint();
				paintA.setAntiAlias(true);
				paintA.setColorFilter(filterA);

				canvas.drawBitmap(bmp, 0, 0, paintA);
			} 
			catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 6: {
			try {
				// All five stops share one color, so the gradient is a flat tint whatever the
				// positions. Only the paint alpha of 100 (≈39%) sets its strength.
				final int colorsarray[] = new int[] { Color.parseColor("#27DDAD"),
						Color.parseColor("#27DDAD"), Color.parseColor("#27DDAD"),
						Color.parseColor("#27DDAD"), Color.parseColor("#27DDAD")};
				final float linearColorsPosition[] = { 1f, 1f, 1f, 1f, 1f };

				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);

				final Canvas canvas = new Canvas(bmp);

				LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f,
						canvas.getHeight(), colorsarray, linearColorsPosition,
						Shader.TileMode.CLAMP);

				final Paint paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(100);
				paint.setShader(linearGradient);

				canvas.drawRect(0f, 0f, canvas.getWidth(), canvas.getHeight(),paint);
			}
			catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 7: {
			try {
				// Flat single-color tint like id 6, but weaker at paint alpha 80 (≈31%).
				final int colorsarray[] = new int[] { Color.parseColor("#1924B1"),
						Color.parseColor("#1924B1"), Color.parseColor("#1924B1"),
						Color.parseColor("#1924B1"), Color.parseColor("#1924B1")};
				final float linearColorsPosition[] = { 1f, 1f, 1f, 1f, 1f };

				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);

				final Canvas canvas = new Canvas(bmp);

				LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f,
						canvas.getHeight(), colorsarray, linearColorsPosition,
						Shader.TileMode.CLAMP);

				final Paint paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(80);
				paint.setShader(linearGradient);

				canvas.drawRect(0f, 0f, canvas.getWidth(), canvas.getHeight(),paint);
			}
			catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 8: {
			try {
				// One color with its own alpha byte at every stop, so the overlay strength is that
				// alpha times the paint alpha of 110.
				final int colorsarray[] = new int[] { Color.parseColor("#80FF5300"),
						Color.parseColor("#80FF5300"), Color.parseColor("#80FF5300"),
						Color.parseColor("#80FF5300"), Color.parseColor("#80FF5300")};

				final float linearColorsPosition[] = { 0.9f, 0.9f, 0f, 0f, 1f };

				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);

				final Canvas canvas = new Canvas(bmp);

				LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f,
						canvas.getHeight(), colorsarray, linearColorsPosition,Shader.TileMode.CLAMP);

				final Paint paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(110);
				paint.setShader(linearGradient);

				canvas.drawRect(0f, 0f, canvas.getWidth(), canvas.getHeight(),paint);
			}
			catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}		
		case 9: {
			try {
				// Five different colors, overlaid at paint alpha 100 (≈39%) times any alpha each
				// color carries.
				final int colorsarray[] = new int[] { Color.parseColor("#00ccff"),
						Color.parseColor("#FF88E624"), Color.parseColor("#ff8fbc8f"),
						Color.parseColor("#FF4081"), Color.parseColor("#FF59ED57")};
				final float linearColorsPosition[] = { 1f, 1f, 1f, 1f, 1f };

				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);

				final Canvas canvas = new Canvas(bmp);

				LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f,
						canvas.getHeight(), colorsarray, linearColorsPosition,
						Shader.TileMode.CLAMP);

				final Paint paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(100);
				paint.setShader(linearGradient);

				canvas.drawRect(0f, 0f, canvas.getWidth(), canvas.getHeight(),paint);
			}
			catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 10: {
			try {
				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);
				MarbleFilter filter = new MarbleFilter();
				filter.setTurbulence(200.0f);
				// Holds one packed ARGB int per pixel, read row by row from the original with a
				// stride equal to the width. For example, 1000×800 needs 800,000 ints, about 3.2
				// MB on top of the copy.
				int pixels[] = new int[orgbmp.getWidth() * orgbmp.getHeight()];
				orgbmp.getPixels(pixels, 0, orgbmp.getWidth(), 0, 0,orgbmp.getWidth(), orgbmp.getHeight());
				// setPixels writes width×height values from the array the filter returns over the
				// whole copy, so the copy serves only as a mutable destination of the right size.
				bmp.setPixels(filter.filter(pixels, orgbmp.getWidth(),orgbmp.getHeight()), 0, orgbmp.getWidth(), 0, 0,orgbmp.getWidth(), orgbmp.getHeight());
			} 
			catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 11: {
			try {
				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);
				// This case catches only Exception, so an OutOfMemoryError from the copy, the
				// pixel buffer or the filter reaches the caller instead of falling back to the
				// original.
				GlowFilter filter = new GlowFilter();
				filter.setAmount(.2f);
				int pixels[] = new int[orgbmp.getWidth() * orgbmp.getHeight()];
				orgbmp.getPixels(pixels, 0, orgbmp.getWidth(), 0, 0,orgbmp.getWidth(), orgbmp.getHeight());
				bmp.setPixels(filter.filter(pixels, orgbmp.getWidth(),orgbmp.getHeight()), 0, orgbmp.getWidth(), 0, 0,orgbmp.getWidth(), orgbmp.getHeight());
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 12: {
			try {
				bmp = orgbmp.copy(Bitmap.Config.ARGB_8888, true);
				// As with id 11, only Exception is caught, so an OutOfMemoryError propagates to
				// the caller.
				SmearFilter filter = new SmearFilter();
				filter.setDensity(0.5f);
				int pixels[] = new int[orgbmp.getWidth() * orgbmp.getHeight()];
				orgbmp.getPixels(pixels, 0, orgbmp.getWidth(), 0, 0,orgbmp.getWidth(), orgbmp.getHeight());
				bmp.setPixels(filter.filter(pixels, orgbmp.getWidth(),orgbmp.getHeight()), 0, orgbmp.getWidth(), 0, 0,orgbmp.getWidth(), orgbmp.getHeight());
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		default:
			break;
		}
		// Reached with null when the id is unknown or the copy itself failed. A failure after the
		// copy leaves bmp set, so an unfiltered or partly drawn copy is returned instead of the
		// original.
		if (bmp == null) {
			bmp = orgbmp;
		}
		// Requests a collection on every call to release the temporary buffers, though the VM may
		// ignore the request.
		System.gc();
		return bmp;
	}
}
