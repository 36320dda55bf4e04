/*
 * Lets the user crop one image before handing it back to the caller. onCreate decodes the image
 * named by the "imageuri" extra through getBitmap, which keeps it near 1.2 megapixels, and shows
 * it in a CropImageView set to square mode. onClick switches crop shapes and rotation. The done
 * button stores the crop in the static cropped_bitmap and finishes with RESULT_OK, so the caller
 * reads that field rather than the empty result Intent. onActivityResult can swap in a gallery
 * pick on a background AsyncTask, with imagePath and decodedBitmap shared between the worker and
 * the UI-thread callbacks.
 */
package com.velnelin.pip.effects.photo.editor;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.IOException;
import java.io.InputStream;

public class Crop_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the finished crop. The done button sets it just before finish, and it stays null until
     * then; it is static because the result Intent carries no data.
     */
    public static Bitmap cropped_bitmap=null;
    Uri sourceUri;
    String imagePath;
    Bitmap decodedBitmap;
    ImageView imageView;
    private final static String[] REQUEST_PERMISSIONS = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.WRITE_CONTACTS,
    };

    Button customRatioButton;
    Button ratio1x1Button;
    Button ratio3x4Button;
    Button ratio4x3Button;
    Button ratio9x16Button;
    Button ratio16x9Button;
    Button circleButton;
    Button circleSquareButton;
    Button fitImageButton;
    Button freeButton;
    ImageButton pickImageButton;
    ImageButton rotateLeftButton;
    ImageButton rotateRightButton;
    ImageButton doneButton;
    private Bitmap bitmap;
    private CropImageView mCropView;
    /**
     * Display size in pixels, set in onCreate before any gallery result can arrive. scaleBitmap
     * uses the width as its target and the height as its limit.
     */
    int screenWidth;
    int screenHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_activity);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        imageView=findViewById(R.id.image);

        ratio1x1Button = findViewById(R.id.button1_1);
        ratio1x1Button.setOnClickListener(this);
        ratio3x4Button = findViewById(R.id.button3_4);
        ratio3x4Button.setOnClickListener(this);
        fitImageButton = findViewById(R.id.buttonFitImage);
        fitImageButton.setOnClickListener(this);
        ratio4x3Button = findViewById(R.id.button4_3);
        ratio4x3Button.setOnClickListener(this);
        ratio9x16Button = findViewById(R.id.button9_16);
        ratio9x16Button.setOnClickListener(this);
        ratio16x9Button = findViewById(R.id.button16_9);
        ratio16x9Button.setOnClickListener(this);
        customRatioButton = findViewById(R.id.buttonCustom);
        customRatioButton.setOnClickListener(this);
        freeButton = findViewById(R.id.buttonFree);
        freeButton.setOnClickListener(this);
        circleButton = findViewById(R.id.buttonCircle);
        circleButton.setOnClickListener(this);
        circleSquareButton = findViewById(R.id.buttonShowCircleButCropAsSquare);
        circleSquareButton.setOnClickListener(this);
        pickImageButton = findViewById(R.id.buttonPickImage);
        pickImageButton.setOnClickListener(this);
        rotateLeftButton = findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);

        doneButton = findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);

        mCropView = findViewById(R.id.cropImageView);
        // Square is the starting shape, and the gallery path resets to it after loading a new
        // image.
        mCropView.setCropMode(CropImageView.CropMode.SQUARE);
        // If decoding throws an IOException, getBitmap returns null and the crop view is given
        // null.
        Uri uri = getIntent().getParcelableExtra("imageuri");
        bitmap = getBitmap(uri);
        mCropView.setImageBitmap(bitmap);
    }



    /**
     * Decodes the image at uri in two passes: a bounds-only pass to learn its size, then a real
     * decode. Images at or under 1,200,000 pixels are decoded as they are. Larger ones are
     * subsampled and then rescaled so that width × height comes to about 1.2 million, with the
     * aspect ratio kept. Returns null on IOException.
     */
    private Bitmap getBitmap(Uri uri) {

        InputStream in = null;
        Bitmap returnedBitmap = null;
        try {

            in = getContentResolver().openInputStream(uri);
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels. It
            // consumes the stream, so the stream is closed and reopened for the real decode.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);

            if (in != null) {
                in.close();
            }


            // Find the sample size that keeps the image under about 1.2 megapixels
            int scale = 1;
            // Grows scale until the subsampled pixel count is at or under 1.2M. For 4000×3000 =
            // 12M, scale 2 gives 3M, scale 3 gives about 1.33M and scale 4 gives 0.75M, so the
            // loop stops at 4.
            while ((o.outWidth * o.outHeight) * (1 / Math.pow(scale, 2)) > 1200 * 1000) {
                scale++;

            }


            if (scale > 1) {
                // Steps back one so the subsampled decode stays above the target and the exact
                // rescale below only shrinks. In the 4000×3000 example, scale becomes 3.
                scale--;

                in = getContentResolver().openInputStream(uri);
                o = new BitmapFactory.Options();

                o.inSampleSize = scale;

                Bitmap b = BitmapFactory.decodeStream(in, null, o);


                int height = b.getHeight();
                int width = b.getWidth();

                // Solves x·y = 1,200,000 with x/y = width/height. A 2000×1500 decode gives y =
                // sqrt(1.2M / 1.333) ≈ 948.7 and x ≈ 1264.9, cast to 1264×948.
                double y = Math.sqrt(1200 * 1000
                        / (((double) width) / height));
                double x = (y / height) * width;

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, (int) x,
                        (int) y, true);
                // Releases the intermediate decode once the scaled copy exists.
                b.recycle();

                System.gc();


                returnedBitmap=scaledBitmap;


            } else {

                in = getContentResolver().openInputStream(uri);
                // The image is already small enough, so a fresh stream is decoded at full size
                // with no rescale.
                returnedBitmap=BitmapFactory.decodeStream(in);


            }
            if (in != null) {
                in.close();
            }

            return returnedBitmap;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Dispatches by view id. Shape buttons only change the CropImageView's mode. Rotate buttons
     * turn the image by 90 degrees either way, with a bounce animation. The pick button finishes
     * without setting a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonPickImage:
                finish();
                break;

            case R.id.buttonRotateLeft:
                rotateLeftButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;

            case R.id.buttonRotateRight:
                rotateRightButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.button1_1:
                mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.button3_4:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.buttonFitImage:
                mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.button4_3:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.button9_16:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.button16_9:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.buttonCustom:
                // Fixed 7:5 ratio; the user cannot enter values.
                mCropView.setCustomRatio(7, 5);
                break;
            case R.id.buttonFree:
                mCropView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.buttonCircle:
                mCropView.setCropMode(CropImageView.CropMode.CIRCLE);
                break;
            case R.id.buttonShowCircleButCropAsSquare:
                mCropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                break;

            case R.id.buttonDone:
                doneButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce));
                // Captures the crop into the static field before finish, so it is in place when
                // the caller receives RESULT_OK.
                cropped_bitmap = mCropView.getCroppedBitmap();
                setResult(RESULT_OK, new Intent());
                finish();
                break;


            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent imageReturnedIntent) {
        switch (requestCode) {

            // A gallery pick carries an image content Uri; a result without data is ignored.
            case MainActivity.PICK_IMAGE:
                if(imageReturnedIntent !=null) {

                    new AsyncTask() {


                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            // Clears the old image while the new one decodes.
                            mCropView.setImageBitmap(null);

                        }

                        @Override
                        protected Object doInBackground(Object[] params) {

                            // Resolves the picked content Uri to a file path through the
                            // MediaStore DATA column. imagePath becomes null when the cursor has
                            // no first row or the column is absent.
                            sourceUri = imageReturnedIntent.getData();
                            String filePathColumn[] = {MediaStore.Images.Media.DATA};

                            Cursor cursor = getContentResolver().query(sourceUri, filePathColumn, null, null, null);
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            imagePath = cursor.isFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
                            cursor.close();
                            try {
                                decodedBitmap = BitmapFactory.decodeFile(imagePath);
                                // Only bitmaps wider than 4096 pixels are shrunk, to screen width,
                                // by scaleBitmap.
                                if (decodedBitmap != null && decodedBitmap.getWidth() > 4096) {
                                    System.out.println(" Large Width");
                                    decodedBitmap = scaleBitmap(decodedBitmap);

                                }

                            } catch (OutOfMemoryError OOM) {
                                System.out.println(" Out of Memory Error Occured");
                                // On OutOfMemoryError, the file is decoded again with a sample
                                // size based on the crop view's width.
                                reloadDownsampled();


                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);
                            // Runs on the UI thread after the worker, so it sees the decodedBitmap
                            // the worker wrote. A null decode clears the view.
                            mCropView.setImageBitmap(decodedBitmap);
                            mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                        }
                    }.execute();

                }
                break;
            default:
                break;
        }

    }
    /**
     * Decodes imagePath again at a reduced size. A bounds pass fills outWidth, then the same
     * options object, with bounds-only turned off and inSampleSize set by calculate, does the real
     * decode.
     */
    void reloadDownsampled() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        options.inJustDecodeBounds = false;
        calculate(options);


        decodedBitmap = BitmapFactory.decodeFile(imagePath, options);
    }
    private void calculate(BitmapFactory.Options options) {
        // Uses the integer ratio of image width to crop view width, for example 4800 / 1080 = 4.
        // Images no wider than the view use 1.
        if (options.outWidth > mCropView.getWidth())
            options.inSampleSize = options.outWidth
                    / mCropView.getWidth();
        else
            options.inSampleSize = 1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * Scales bitmap to screen width and keeps its aspect ratio. For example, 6000×4000 on a
     * 1080-wide screen gives a scaleFactor of about 5.56 and a height of 720.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        float scaleFactor = (float)originalWidth / screenWidth;
        int reqWidth = screenWidth; //SCREEN WIDTH
        int reqheight = (int)(originalHeight /scaleFactor); // HEIGHT THAT KEEPS THE ASPECT RATIO AT SCREEN WIDTH

        // If the result is taller than the screen, the crop view stretches it to fit with FIT_XY.
        // The bitmap keeps its computed height. This runs in the background task, so the view is
        // changed on the UI thread.
        if(reqheight>screenHeight)
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCropView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            });
        }

        // Filter is false, so the resize uses no bilinear filtering.
        return Bitmap.createScaledBitmap(bitmap, reqWidth, reqheight, false);
    }

}
