/*
 * Stand-in for the crop view library, which no registry serves: a small crop view written from
 * Crop_Activity's calls. It keeps the image it is given, turns it, draws the crop frame over it
 * and cuts the largest centred region of the crop mode's ratio.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode {
        FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap mBitmap;
    private CropMode mCropMode = CropMode.SQUARE;
    private int mCustomRatioX = 1;
    private int mCustomRatioY = 1;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(4);
        mFramePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode mode) {
        mCropMode = mode;
        invalidate();
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        mCustomRatioX = ratioX;
        mCustomRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees rotation) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation.degrees);
        setImageBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /**
     * The largest centred region of the crop mode's ratio, in the image's pixels.
     */
    private Rect getCropRect() {
        // The frame here cannot be dragged or resized, unlike the library's view, so every cut is
        // this centred region.
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        float ratioX = 1;
        float ratioY = 1;
        switch (mCropMode) {
            case FIT_IMAGE:
            case FREE:
                return new Rect(0, 0, width, height);
            case RATIO_4_3: ratioX = 4; ratioY = 3; break;
            case RATIO_3_4: ratioX = 3; ratioY = 4; break;
            case RATIO_16_9: ratioX = 16; ratioY = 9; break;
            case RATIO_9_16: ratioX = 9; ratioY = 16; break;
            case CUSTOM: ratioX = mCustomRatioX; ratioY = mCustomRatioY; break;
            default: break;
        }
        int cropWidth = width;
        int cropHeight = Math.round(width * ratioY / ratioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = Math.round(height * ratioX / ratioY);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    public Bitmap getCroppedBitmap() {
        if (mBitmap == null) {
            return null;
        }
        Rect rect = getCropRect();
        Bitmap cropped = Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
        if (mCropMode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap circle = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(rect.width() / 2f, rect.height() / 2f, rect.width() / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return circle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a white outline is drawn. The library's view also shades the area outside the frame
        // and draws handles and guides.
        if (mBitmap == null) {
            return;
        }
        // The same mapping that ImageView draws the image with: bitmap pixels to drawable
        // bounds, then the image matrix, inside the padding.
        RectF frame = new RectF(getCropRect());
        Rect bounds = getDrawable().getBounds();
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.preScale(bounds.width() / (float) mBitmap.getWidth(), bounds.height() / (float) mBitmap.getHeight());
        matrix.mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        if (mCropMode == CropMode.CIRCLE || mCropMode == CropMode.CIRCLE_SQUARE) {
            canvas.drawOval(frame, mFramePaint);
        } else {
            canvas.drawRect(frame, mFramePaint);
        }
    }
}
