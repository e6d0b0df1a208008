/*
 * Writes a 3 by 2 PNG to a temp file, loads it through its file URI into an ImageView, waits for a
 * drawable and checks the bitmap's size.
 */
package com.ralbelix.utils.helper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ralbelix.utils.GameTest;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class ImageLoaderManagerTest extends GameTest {
    @Test
    public void loadsTheImageAtAUrlIntoTheView() throws Exception {
        File file = File.createTempFile("icon", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(game);
        ImageLoaderManager.loadImage(file.toURI().toString(), view);
        // Polls up to 500 times with 10 ms sleeps, about five seconds in all; sleeping gives time
        // to work done off the main thread, and idle runs what it posts back.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(3, bitmap.getWidth());
        assertEquals(2, bitmap.getHeight());
    }
}
