/*
 * Builds one thumbnail per template and one numbered button per colour effect, then turns a
 * gallery pick into a composed picture. The path runs from the gallery button to ACTION_PICK, then
 * onActivityResult decodes the full photo into Resource_Class and starts Crop_Activity. On the
 * crop result, the static Crop_Activity.cropped_bitmap is copied into Resource_Class and compose
 * runs. All photo state is shared through Resource_Class's static fields, which compose reads and
 * then writes back as finalimage. Every thumbnail or effect click runs compose again, which does
 * nothing until both photos exist.
 */
package com.velnelin.pip.effects.photo.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnelin.pip.effects.photo.editor.pipphoto.MyImage_pip;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Main screen. The gallery's photo goes through Crop_Activity; the cropped part is set into the
 * selected picture-in-picture frame over the whole photo with the selected colour effect.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    static final int PICK_IMAGE = 1;
    static final int CROP_IMAGE = 2;
    /**
     * Effect buttons get ids 0 to 12. ColorEffectsTest checks those ids and shows that 13 gives
     * back its input unchanged.
     */
    static final int EFFECT_COUNT = 13;

    /**
     * Filled in the same order as templateRow's children, so a thumbnail's child index is also its
     * index here and in Resource_Class's arrays.
     */
    ArrayList<MyImage_pip> pipItems = new ArrayList<>();
    LinearLayout templateRow;
    LinearLayout effectRow;
    ImageView imageView;
    /**
     * Both are child indexes in their rows and start at the first child. compose uses them
     * directly as list and effect ids.
     */
    int selectedTemplate = 0;
    int selectedEffect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imageView = findViewById(R.id.image);
        templateRow = findViewById(R.id.templates);
        effectRow = findViewById(R.id.effects);
        findViewById(R.id.buttonGallery).setOnClickListener(this);

        // icons and template_mask are read with the same i, so they must be at least as long as
        // template or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < Resource_Class.template.length; i++) {
            MyImage_pip item = new MyImage_pip();
            item.setThumbNailBitmap(true, Resource_Class.icons[i]);
            item.setPredefined(true, Resource_Class.template[i]);
            item.setBackgroundResourceMask(Resource_Class.template_mask[i]);
            pipItems.add(item);

            ImageView thumb = new ImageView(this);
            thumb.setImageResource(item.getThumbNailBitmap());
            thumb.setPadding(8, 8, 8, 8);
            // Thumbnails and effect buttons get no id of their own, so onClick tells them apart by
            // the row that holds them.
            thumb.setOnClickListener(this);
            templateRow.addView(thumb);
        }
        for (int id = 0; id < EFFECT_COUNT; id++) {
            Button effect = new Button(this);
            effect.setText(String.valueOf(id));
            effect.setOnClickListener(this);
            effectRow.addView(effect);
        }
        select(templateRow, selectedTemplate);
        select(effectRow, selectedEffect);
    }

    @Override
    public void onClick(View v) {
        // The gallery button is matched by id first. Other views are routed by their parent, and a
        // click from any other view does nothing.
        if (v.getId() == R.id.buttonGallery) {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
        } else if (v.getParent() == templateRow) {
            selectedTemplate = templateRow.indexOfChild(v);
            select(templateRow, selectedTemplate);
            compose();
        } else if (v.getParent() == effectRow) {
            selectedEffect = effectRow.indexOfChild(v);
            select(effectRow, selectedEffect);
            compose();
        }
    }

    /**
     * Marks the selected child of a row with a background colour.
     */
    private void select(ViewGroup row, int index) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // For example, index 2 in a row of four paints child 2 in the opaque highlight colour
            // and the other three with alpha 0, which also clears the previous highlight.
            row.getChildAt(i).setBackgroundColor(i == index ? 0xFFFFC107 : 0x00000000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop leaves the photos, the selection and the shown picture
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGE && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // try-with-resources closes the stream. A FileNotFoundException is an IOException and
            // ends here without a crop. A stream BitmapFactory cannot decode gives null, and
            // compose later returns early on that null.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                Resource_Class.first_image_notcropped = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            Intent crop = new Intent(this, Crop_Activity.class);
            // Crop_Activity reads the Uri from this imageuri extra, as Crop_ActivityTest shows.
            crop.putExtra("imageuri", uri);
            startActivityForResult(crop, CROP_IMAGE);
        } else if (requestCode == CROP_IMAGE) {
            // The crop comes through Crop_Activity's static field, not through the result Intent.
            // data is not read on this path.
            Resource_Class.first_image_cropped = Crop_Activity.cropped_bitmap;
            compose();
        }
    }

    /**
     * At the frame's pixel size: the effect-changed photo, then the cropped photo through the
     * mask, then the frame.
     */
    void compose() {
        if (Resource_Class.first_image_cropped == null || Resource_Class.first_image_notcropped == null) {
            return;
        }
        MyImage_pip item = pipItems.get(selectedTemplate);
        // Frame and mask are decoded again on every call. The frame's pixel size sets the output,
        // and the photo, mask and crop are all stretched to it. For example, with a 600x800 frame,
        // a 400x200 photo fills 600x800 whatever its ratio.
        Bitmap frame = BitmapFactory.decodeResource(getResources(), item.getBackgroundResource());
        Bitmap mask = BitmapFactory.decodeResource(getResources(), item.getBackgroundResourceMask());
        int width = frame.getWidth();
        int height = frame.getHeight();
        Rect bounds = new Rect(0, 0, width, height);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(ColorEffects.coloreffects(selectedEffect, Resource_Class.first_image_notcropped),
                null, bounds, new Paint(Paint.FILTER_BITMAP_FLAG));

        // This layer is drawn on its own bitmap because SRC_IN keeps the source only where the
        // destination has alpha. On the main canvas, the opaque background photo would let the
        // crop cover everything.
        Bitmap masked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(masked);
        maskCanvas.drawBitmap(mask, null, bounds, null);
        Paint inMask = new Paint(Paint.FILTER_BITMAP_FLAG);
        inMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The cropped photo, stretched to the bounds, survives only where the mask has alpha,
        // scaled by that alpha.
        maskCanvas.drawBitmap(Resource_Class.first_image_cropped, null, bounds, inMask);

        canvas.drawBitmap(masked, 0, 0, null);
        // The frame is drawn last, so its opaque parts cover both the background and the masked
        // crop.
        canvas.drawBitmap(frame, 0, 0, null);
        Resource_Class.finalimage = result;
        imageView.setImageBitmap(result);
    }
}
