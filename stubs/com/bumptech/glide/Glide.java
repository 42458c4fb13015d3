// Stand-in for Glide: with(context).load(url).into(imageView) downloads and decodes the image on a
// worker thread and sets it on the view from the UI thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Glide {

    private static final ExecutorService loader = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "glide-stub");
        thread.setDaemon(true);
        return thread;
    });

    private final String url;

    private Glide(String url) {
        this.url = url;
    }

    /**
     * The context is ignored; Glide ties requests to the context's lifecycle and stops them when
     * it ends.
     */
    public static Glide with(Context context) {
        return new Glide(null);
    }

    public Glide load(String url) {
        return new Glide(url);
    }

    /**
     * The view is cleared at once; a recycled view shows only the image it was last asked for.
     */
    public void into(ImageView view) {
        view.setTag(url);
        view.setImageDrawable(null);
        if (url == null || url.isEmpty()) {
            return;
        }
        // Nothing is cached, so every call downloads again, unlike Glide.
        loader.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                view.post(() -> {
                    if (bitmap != null && url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                android.util.Log.e("Glide", "No se pudo cargar " + url + ": " + e.getMessage());
            }
        });
    }
}
