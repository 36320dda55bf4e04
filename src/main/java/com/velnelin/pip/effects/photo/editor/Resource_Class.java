/*
 * Holds shared static state for the editor: bitmaps passed between screens through static fields,
 * and tables of drawable resource ids. template and template_mask list the same frames in the same
 * order, one plain drawable and one "m" drawable per index.
 */
package com.velnelin.pip.effects.photo.editor;

import android.graphics.Bitmap;

public class Resource_Class {
    /**
     * Static bitmaps live as long as the process and are reachable from every screen. finalimage
     * starts null explicitly and the other two by default.
     */
    public static Bitmap finalimage=null;
    public static Bitmap first_image_notcropped,first_image_cropped;


    public static int bubblecount = 10;

    /**
     * 14 entries. The order is array position only and does not follow the numbers in the names.
     */
    public static int[] shaders={R.drawable.t41,R.drawable.t40,R.drawable.t42,R.drawable.t43,R.drawable.t44,R.drawable.t32,R.drawable.t33,R.drawable.t34,R.drawable.t35,R.drawable.t36,R.drawable.t37,R.drawable.t38,R.drawable.t39,R.drawable.t45};
   /**
    * 13 entries, in an order that does not follow the numbers in the names.
    */
   public static final int[] bgs = {

            R.drawable.bgg5,R.drawable.bgg6,R.drawable.bgg10,R.drawable.bgg9,R.drawable.bgg11, R.drawable.bgg12, R.drawable.bgg4, R.drawable.bgg1,R.drawable.bgg2,R.drawable.bgg3,R.drawable.bgg7,R.drawable.bgg8, R.drawable.bgg13

    };
       /**
        * Lines up index by index with template: pipNm sits where pipN does, with 31 entries in
        * each. Any reorder, insert or removal must be made to both arrays at the same position.
        */
       public static final int[] template_mask = {
               R.drawable.pip11m, R.drawable.pip13m, R.drawable.pip15m, R.drawable.pip10m,R.drawable.pip16m,R.drawable.pip29m, R.drawable.pip31m,

               R.drawable.pip23m,R.drawable.pip12m, R.drawable.pip25m, R.drawable.pip26m, R.drawable.pip4m,
               R.drawable.pip0m,R.drawable.pip1m, R.drawable.pip2m,

                R.drawable.pip7m,R.drawable.pip8m,R.drawable.pip21m,

            R.drawable.pip30m,R.drawable.pip22m,R.drawable.pip3m ,R.drawable.pip5m,
              R.drawable.pip6m,R.drawable.pip24m,R.drawable.pip14m,R.drawable.pip17m,
              R.drawable.pip27m, R.drawable.pip9m, R.drawable.pip28m, R.drawable.pip19m,
              R.drawable.pip20m
       };
       	   /**
       	    * Plain drawables in the same order as template_mask, 31 entries.
       	    */
       	   public static final int[] template = {
			R.drawable.pip11, R.drawable.pip13, R.drawable.pip15, R.drawable.pip10,R.drawable.pip16,R.drawable.pip29, R.drawable.pip31,

			R.drawable.pip23,R.drawable.pip12, R.drawable.pip25, R.drawable.pip26, R.drawable.pip4,
            R.drawable.pip0,R.drawable.pip1, R.drawable.pip2,

               R.drawable.pip7,R.drawable.pip8,R.drawable.pip21,

            R.drawable.pip30,R.drawable.pip22,R.drawable.pip3 ,R.drawable.pip5,
               R.drawable.pip6,R.drawable.pip24,R.drawable.pip14,R.drawable.pip17,
               R.drawable.pip27, R.drawable.pip9, R.drawable.pip28, R.drawable.pip19,
               R.drawable.pip20
    };


    /**
     * 31 entries, the same count as template and template_mask.
     */
    public static final int[] icons = {
            R.drawable.ic0, R.drawable.ic4,R.drawable.ic2, R.drawable.ic3, R.drawable.ic28, R.drawable.ic5, R.drawable.ic6,R.drawable.ic7, R.drawable.ic8,R.drawable.ic9,R.drawable.ic10,R.drawable.ic11,R.drawable.ic12,R.drawable.ic13,R.drawable.ic14,R.drawable.ic15,R.drawable.ic16,R.drawable.ic17,R.drawable.ic18,R.drawable.ic19,R.drawable.ic20,R.drawable.ic21,R.drawable.ic23,R.drawable.ic24,R.drawable.ic25,R.drawable.ic26,R.drawable.ic27,R.drawable.ic1,R.drawable.ic29,R.drawable.ic30,R.drawable.ic31
    };
}
