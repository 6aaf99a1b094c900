/*
 * Decodes an input stream into a BitmapDrawable tied to the stored Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public final class StreamDrawableDecoder extends DrawableDecoder {
    public final Resources resources;

    public StreamDrawableDecoder(Resources resources) {
        this.resources = resources;
    }

    @Override
    public final Drawable decode(InputStream inputStream) {
        Bitmap bitmap;
        // Any failure inside the decoder is rewrapped as IllegalStateException with the cause
        // kept. A stream that BitmapFactory cannot decode gives a null bitmap, which is passed on
        // as is.
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Throwable th) {
            throw new IllegalStateException("Exception decoding input-stream", th);
        }
        return new BitmapDrawable(this.resources, bitmap);
    }
}
