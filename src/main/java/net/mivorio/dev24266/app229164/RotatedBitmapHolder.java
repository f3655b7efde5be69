/*
 * Holds a bitmap with a rotation in degrees and caches the width and height of the bitmap's
 * bounding box after that rotation.
 */
package net.mivorio.dev24266.app229164;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class RotatedBitmapHolder
{
    int height;
    int rotatedHeight;
    int rotatedWidth;
    int rotation;
    Bitmap bitmap;
    int width;

    public RotatedBitmapHolder()
    {
        this.rotation = 0;
        this.setBitmap(null);
    }

    /**
     * Rotates the bitmap rectangle and measures its axis-aligned bounds; translation does not
     * change the size. For example, 100x50 at 90 degrees gives 50x100, and at 45 degrees about
     * 106x106.
     */
    final void computeRotatedSize()
    {
        Matrix mat = new Matrix();
        int w2 = this.width / 2;
        int h2 = this.height / 2;
        mat.preTranslate(-w2, -h2);
        mat.postRotate(this.rotation);
        mat.postTranslate(w2, w2);
        RectF r = new RectF(0.0F, 0.0F, this.width, this.height);
        mat.mapRect(r);
        this.rotatedWidth = (int) r.width();
        this.rotatedHeight = (int) r.height();
    }

    /**
     * Sizes are recomputed only for a non-null bitmap, and a null bitmap keeps the previous sizes.
     * A later change to rotation needs its own computeRotatedSize call.
     */
    public final void setBitmap(Bitmap bmap)
    {
        this.bitmap = bmap;
        if (this.bitmap != null)
        {
            this.width = bmap.getWidth();
            this.height = bmap.getHeight();
            this.computeRotatedSize();
        }
    }
}
