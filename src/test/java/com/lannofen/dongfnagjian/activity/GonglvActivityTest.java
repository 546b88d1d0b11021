/*
 * Checks the guide-image screen with Glide's network loading replaced by an in-memory image
 * source. ImageHost is put ahead of Glide's own GlideUrl loaders, so any URL the screen asks for
 * yields the same 640 x 2000 PNG. Glide is torn down after each test so that the prepended loader
 * does not carry over. Native graphics mode lets the bitmap be really encoded and decoded.
 */
package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lannofen.dongfnagjian.R;
import com.lannofen.dongfnagjian.ShopTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GonglvActivityTest extends ShopTest {

    /** The image host: answers every image URL with a 640 x 2000 picture. */
    private static class ImageHost implements ModelLoader<GlideUrl, InputStream>, ModelLoaderFactory<GlideUrl, InputStream> {
        final byte[] png;

        /**
         * A blank 640 x 2000 bitmap is encoded once, and every load answers with a new stream over
         * these bytes.
         */
        ImageHost() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(640, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            png = out.toByteArray();
        }

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
            // The URL itself is the cache key, so a repeated URL may be served from Glide's cache
            // without reaching the fetcher.
            return new LoadData<>(new ObjectKey(url), new DataFetcher<InputStream>() {
                @Override
                public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
                    // The data is handed over synchronously and nothing stays open, which is why
                    // cleanup and cancel are empty.
                    callback.onDataReady(new ByteArrayInputStream(png));
                }

                @Override
                public void cleanup() {
                }

                @Override
                public void cancel() {
                }

                @NonNull
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @NonNull
                @Override
                public DataSource getDataSource() {
                    return DataSource.REMOTE;
                }
            });
        }

        @Override
        public boolean handles(@NonNull GlideUrl url) {
            return true;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            // The loader is its own factory, so the registry's build call returns this instance.
            return this;
        }

        @Override
        public void teardown() {
        }
    }

    @After
    public void dropGlide() {
        // Drops the Glide singleton together with its prepended loader, so the next test starts
        // with a fresh registry.
        Glide.tearDown();
    }

    /** The guide image is downloaded and shown fitted to the screen's width, zoomable by two more. */
    @Test
    public void showsTheGuideImageFittedToWidth() throws Exception {
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().prepend(GlideUrl.class, InputStream.class, new ImageHost());
        GonglvActivity guide = open(GonglvActivity.class, new Intent());
        assertEquals("达人攻略", ((TextView) guide.findViewById(R.id.tv_title)).getText().toString());
        SubsamplingScaleImageView image = guide.findViewById(R.id.imageView);
        waitUntil(image::hasImage);
        // This is the scale that fits 640 px to the display's width, for example 1.5 on a 960 px
        // display. The expected maximum scale is that plus 2, which gives 3.5 in that example.
        float fit = guide.getWindowManager().getDefaultDisplay().getWidth() / 640f;
        assertEquals(fit + 2, image.getMaxScale(), 0.001f);
    }
}
