/*
 * Fetches images by URL on a pool of three threads shared by all loaders, caches the decoded
 * bitmaps in each loader, and sets them on their views through a handler on the main looper. A
 * cached URL is set at once on the calling thread. Otherwise the fetch is queued, and the view is
 * set only if decoding succeeds.
 */
package com.calvetec.ankitbharti.bazaarhibazaar.JavaUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// fetches product images off the main thread, keeps them in memory and sets them on their views
public class ImageLoader {

    /**
     * Static, so every loader shares these three threads and no more than three downloads run at
     * once.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Synchronized because worker threads write it while the caller reads it; it has no size limit
     * or eviction.
     */
    private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private final Handler handler;

    public ImageLoader(Context context) {
        // Views may be changed only on the main thread, so finished bitmaps are posted through
        // this handler.
        handler = new Handler(context.getMainLooper());
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = new URL(url).openStream();
                    // decodeStream returns null for data it cannot decode; such an image is
                    // neither cached nor shown, and a later call fetches it again.
                    final Bitmap bmp = BitmapFactory.decodeStream(is);
                    is.close();
                    if (bmp != null) {
                        memoryCache.put(url, bmp);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bmp);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
