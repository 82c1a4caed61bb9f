package com.microblink.internal;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.FrameCharacteristics;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

public final class FrameUtils {

  /**
   * These paths start with a slash, yet new File(parent, child) still resolves them under the
   * parent directory.
   */
  public static final String CAPTURED_DIRECTORY = "/microblink/captured";

  public static final String CATPURED_INTERNAL_RETRY_DIRECTORY = "/microblink/internal/retry";

  public static final String CATPURED_INTERNAL_DIRECTORY =
      "/microblink/internal/captured";

  /**
   * I am a util class!
   * */
  public FrameUtils() {
    // Utility class; throwing here keeps it from being instantiated.
    throw new InstantiationError("constructor can't be called!");
  }

  /**
   * An internal API to capture a large receipt to local storage.
   *
   * @param context App context to allocate files.
   * @param capturedFileName The file name of the received frame!
   * @param directory The directory to save this frame.
   * @param frame The frame to store.
   * @param characteristics The frame characteristics to apply when saving the frame to disk.
   * @return a captured image or null if it could not be stored!
   * @throws IOException if there is an error during storage.
   * */
  @Nullable
  public static File capture(
      @NonNull Context context,
      @NonNull String capturedFileName,
      @NonNull String directory,
      @NonNull Bitmap frame,
      @NonNull FrameCharacteristics characteristics) throws IOException {
    // Starts in internal storage; external storage replaces it only when the characteristics
    // request it.
    File dir = new File(context.getFilesDir(), directory);
    if (characteristics.externalStorage()) {
      Validate.hasWriteExternalStoragePermissions(context, true);
      dir = context.getExternalFilesDir(directory);
    }
    // getExternalFilesDir returns null when external storage is unavailable, and then nothing is
    // written.
    if (dir == null) {
      return null;
    }
    //noinspection ResultOfMethodCallIgnored
    dir.mkdirs();

    // The mkdirs result is ignored because it is also false when the directory already exists. The
    // .nomedia file keeps media scanners from indexing saved frames.
    if (characteristics.externalStorage()) {
      new File(dir.getAbsolutePath(), ".nomedia").mkdir();
    }
    final File fi = new File(dir.getAbsolutePath(), capturedFileName);
    // The sink appends, so reusing a file name adds a second image to the same file; fileName
    // includes nanoTime to keep names apart.
    final BufferedSink sink = Okio.buffer(Okio.appendingSink(fi));
    try {
      frame.compress(characteristics.compressFormat(), characteristics.compressionQuality(),
          sink.outputStream());
      sink.flush();
    } finally {
      sink.close();
    }
    // Returns null when the path did not end up as a regular file.
    return fi.isFile() && fi.exists() ? fi : null;
  }

  /**
   * @param prefix The prefix of the file name.
   * @param reqCode The request code.
   * @param source The source id.
   * @param page The page index.
   * @return A file name for a captured frame.
   * */
  @NonNull
  public static String capturedInternalFileName(
      @NonNull String prefix,
      int reqCode,
      int source,
      int page) {
    // e.g. prefix "r", reqCode 5, source 1, page 2 gives "r_captured_<nanoTime>_2_5_1.jpg".
    return fileName(prefix, "captured", ".jpg", reqCode, source, page);
  }

  /**
   * @param prefix The prefix of the file name.
   * @param reqCode The request code.
   * @param source The source id.
   * @param page The page index.
   * @return A file name for a directly uploaded frame.
   * */
  @NonNull
  public static String directInternalFileName(
      @NonNull String prefix,
      int reqCode,
      int source,
      int page) {
    return fileName(prefix, "direct", ".jpg", reqCode, source, page);
  }

  /**
   * The external directory where frames are captured.
   * */
  @NonNull
  public static File externalCaptureDirectory(@NonNull Context context) {
    return context.getExternalFilesDir(CAPTURED_DIRECTORY);
  }

  /**
   * Builds a frame file name.
   *
   * @param prefix Prepend the file name with this string.
   * @param mode Are we forwarding a direct upload or captured frame.
   * @param extension The file extension to attach!
   * @param reqCode The request code to attach.
   * @param source The source id to attach.
   * @param page The page index to attach.
   * */
  @NonNull
  public static String fileName(
      @NonNull String prefix,
      @NonNull String mode,
      @NonNull String extension,
      int reqCode,
      int source,
      int page) {
    // Page comes before reqCode and source in the name, not in parameter order.
    final long nanoTime = System.nanoTime();
    return prefix + "_"
        + mode + "_"
        + nanoTime + "_"
        + page + "_"
        + reqCode + "_"
        + source + extension;
  }

  /**
   * Stores a frame as JPEG in the internal remote capture directory.
   * */
  @Nullable
  public static File internal(
      @NonNull Context context,
      @NonNull String fileName,
      @NonNull Bitmap bitmap) throws IOException {
    File file = internalRemoteCaptureDirectory(context);
    //noinspection ResultOfMethodCallIgnored
    file.mkdirs();
    file = new File(file.getAbsolutePath(), fileName);
    final BufferedSink sink = Okio.buffer(Okio.appendingSink(file));
    // Always JPEG at quality 100, whatever the frame characteristics say.
    try {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, sink.outputStream());
      sink.flush();
    } finally {
      sink.close();
    }
    return !file.isFile() || !file.exists() ? null : file;
  }

  /**
   * The internal directory where frames are captured.
   * */
  @NonNull
  public static File internalCaptureDirectory(@NonNull Context context) {
    return new File(context.getFilesDir(), CAPTURED_DIRECTORY);
  }

  /**
   * The internal directory where remote frames are captured.
   * */
  @NonNull
  public static File internalRemoteCaptureDirectory(@NonNull Context context) {
    return new File(context.getFilesDir(), CATPURED_INTERNAL_DIRECTORY);
  }

  /**
   * The internal directory for frames to retry.
   * */
  @NonNull
  public static File retryDirectory(@NonNull Context context) {
    return new File(context.getFilesDir(), CATPURED_INTERNAL_RETRY_DIRECTORY);
  }
}
