/*
 * Stand-in for the image cropper view of com.theartofdev.edmodo:android-image-cropper, which no
 * registry serves. Own code with only the members the app calls: it shows the image, keeps a
 * centred crop window of the set aspect ratio (oval or rectangle) and saves the cropped pixels.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the library's view, which lets the user drag and resize the crop window, this stub has no
 * touch handling: the window is always the largest centred rectangle or oval of the set aspect
 * ratio, so the crop depends only on the image and that ratio.
 */
public class CropImageView extends View {

    public enum CropShape { RECTANGLE, OVAL }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shade = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private CropShape cropShape = CropShape.RECTANGLE;
    private int aspectX = 1;
    private int aspectY = 1;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
        frame.setStrokeWidth(3f);
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        invalidate();
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /** Decodes the image off the main thread and shows it. */
    public void setImageUriAsync(final Uri uri) {
        final Context context = getContext();
        WORKER.execute(() -> {
            Bitmap decoded = null;
            // The library scales large images down and turns them by their EXIF orientation while
            // loading; this stub decodes the full-size stream as stored.
            try (InputStream in = "file".equals(uri.getScheme())
                    ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // nothing to show
            }
            final Bitmap result = decoded;
            mainHandler.post(() -> {
                bitmap = result;
                invalidate();
            });
        });
    }

    /** Crops the shown image to the crop window, writes it to saveUri and reports to the listener. */
    public void saveCroppedImageAsync(final Uri saveUri, final Bitmap.CompressFormat format, final int quality) {
        final Bitmap source = bitmap;
        final CropShape shape = cropShape;
        final Context context = getContext();
        WORKER.execute(() -> {
            Exception error = null;
            try {
                if (source == null) throw new IllegalStateException("No image to crop");
                Bitmap cropped = crop(source, shape);
                try (OutputStream out = "file".equals(saveUri.getScheme())
                        ? new FileOutputStream(saveUri.getPath()) : context.getContentResolver().openOutputStream(saveUri)) {
                    if (out == null || !cropped.compress(format, quality, out)) {
                        throw new java.io.IOException("Could not save cropped image to " + saveUri);
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            final CropResult result = new CropResult(saveUri, error);
            mainHandler.post(() -> {
                if (listener != null) listener.onCropImageComplete(this, result);
            });
        });
    }

    private Bitmap crop(Bitmap source, CropShape shape) {
        Rect window = cropWindow(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(window.width(), window.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Rect target = new Rect(0, 0, window.width(), window.height());
        if (shape == CropShape.OVAL) {
            // Pixels outside the oval become white, so a JPEG keeps a clean background.
            canvas.drawColor(Color.WHITE);
            Paint oval = new Paint(Paint.ANTI_ALIAS_FLAG);
            oval.setColor(Color.BLACK);
            Bitmap mask = Bitmap.createBitmap(window.width(), window.height(), Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(mask);
            maskCanvas.drawOval(new RectF(target), oval);
            oval.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            maskCanvas.drawBitmap(source, window, target, oval);
            canvas.drawBitmap(mask, 0, 0, null);
        } else {
            canvas.drawBitmap(source, window, target, null);
        }
        return out;
    }

    /** The largest centred rectangle of the aspect ratio inside a width x height area. */
    private Rect cropWindow(int width, int height) {
        int w = width;
        int h = w * aspectY / aspectX;
        if (h > height) {
            h = height;
            w = h * aspectX / aspectY;
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + Math.max(w, 1), top + Math.max(h, 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        RectF shown = new RectF((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        canvas.drawBitmap(bitmap, null, shown, paint);

        Rect window = cropWindow(bitmap.getWidth(), bitmap.getHeight());
        RectF area = new RectF(shown.left + window.left * scale, shown.top + window.top * scale,
                shown.left + window.right * scale, shown.top + window.bottom * scale);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(shown, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) outside.addOval(area, Path.Direction.CW);
        else outside.addRect(area, Path.Direction.CW);
        canvas.drawPath(outside, shade);
        if (cropShape == CropShape.OVAL) canvas.drawOval(area, frame);
        else canvas.drawRect(area, frame);
    }
}
