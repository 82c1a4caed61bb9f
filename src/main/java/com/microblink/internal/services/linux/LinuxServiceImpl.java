/*
 * Uploads one camera frame to the remote OCR endpoint and returns its parsed response. execute
 * first writes the bitmap as a JPEG into a private directory through temp. It then builds a
 * multipart request carrying the image, session and frame data and an encrypted session secret,
 * and runs it synchronously. Once a frame file exists, every outcome, an exception included,
 * empties the whole frame directory before returning. Exceptions never reach the caller; failures
 * come back as EMPTY or as a response holding the exception text.
 */
package com.microblink.internal.services.linux;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.BlinkReceiptSdk;
import com.microblink.FrameCharacteristics;
import com.microblink.core.AESCrypt;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.KeyUtils;
import com.microblink.internal.ServiceUtils;

import java.io.File;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends captured frames to the remote linux OCR service.
 */
public final class LinuxServiceImpl implements LinuxService {

    /**
     * Taken from the application context in the constructor, so this service does not keep a
     * shorter-lived context alive. It is used for the files directory and for the package and
     * version lookups.
     */
    @NonNull
    public final Context context;

    public LinuxServiceImpl(@NonNull final Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Blocks on disk and network I/O, so it must not run on the main thread.
     */
    @Override
    @NonNull
    @WorkerThread
    public LinuxResponse execute(@NonNull final String country,
                                 @NonNull Bitmap image,
                                 @NonNull final String sessionId,
                                 int frame,
                                 int ocrVendor,
                                 boolean shouldUploadRawText,
                                 int googleVisionOnlyMode) {

        // Initial values.
        final String safeCountry = StringUtils.isNullOrEmpty(country) ? "US" : country;

        try {
            // First save the frame to a local file.
            final File file = temp(context, image, frame);

            // A null file means the JPEG could not be written. In that case no request is sent and
            // EMPTY is returned.
            if (file != null) {
                // Create the service.
                final LinuxRemoteService service = ServiceGenerator.createService(LinuxRemoteService.class);

                // Create the secret value.
                final long timeReceivedInSeconds = DateUtils.nowInMilliseconds() / 1000L;
                // The secret is the session id joined with the current time in whole seconds, then
                // encrypted with the key from KeyUtils.linuxToken(). For session "abc" at
                // 12,345,678 ms, "abc&12345" is encrypted.
                final String actual = sessionId + "&" + timeReceivedInSeconds;
                final String secret = AESCrypt.encrypt(KeyUtils.linuxToken(), actual);

                // Create the package name.
                final String packageName = BlinkReceiptSdk.packageName(context);

                // Execute request.
                final Call<LinuxResponse> call = service.recognize(
                        // Parse URL.
                        "https://scan.ocr-host.example/parse_receipt.php",

                        MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, file)),

                        // Session ID.
                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, sessionId),

                        // Frame number. NOTE: Frame numbers start at 0 in the receipt SDK.
                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, Integer.toString(frame + 1)),

                        // Version name.
                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, BlinkReceiptSdk.versionName(context)),

                        // Secret.
                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, secret),

                        // Country code.
                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, safeCountry),

                        // App Package Name
                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, packageName),

                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, String.valueOf(ocrVendor)),

                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, shouldUploadRawText ? "1" : "0"),

                        RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, String.valueOf(googleVisionOnlyMode))
                );

                // This call is synchronous, so an I/O failure surfaces as an exception and is
                // handled by the catch below.
                final Response<LinuxResponse> response = call.execute();

                // Payload will be ignored, if !successful.
                if (response.isSuccessful()) {
                    LinuxResponse responseBody = response.body();

                    if (responseBody != null) {
                        // Cleanup before returning:
                        deleteFiles();

                        // A successful HTTP status can still carry a service error. A non-empty
                        // error is logged and replaced with EMPTY, so callers get no partial data.
                        final String error = responseBody.error();
                        if (!StringUtils.isNullOrEmpty(error)) {
                            Timberland.e(error);
                            responseBody = EMPTY;
                        }

                        return responseBody;
                    } else {
                        // Cleanup before returning:
                        deleteFiles();

                        return EMPTY;
                    }
                } else {
                    // For an unsuccessful status, the error body is logged and the files are
                    // cleared, then control falls through to the final return of EMPTY.
                    Timberland.e(ServiceUtils.errorMessage(response.errorBody()));

                    // Cleanup before returning:
                    deleteFiles();
                }
            }
        } catch (final Exception t) {
            Timberland.e(t);

            // Cleanup before returning:
            deleteFiles();

            // Unlike the other failure paths, an exception returns a response holding its text
            // instead of EMPTY.
            return new LinuxResponse(t.toString());
        }

        return EMPTY;
    }

    /**
     * Removes everything in the frame directory, not just the current frame's file.
     */
    private void deleteFiles() {
        IOUtils.deleteContents(directory());
    }

    @NonNull
    private File directory() {
        return new File(context.getFilesDir(), "microblink/linux");
    }

    @Nullable
    private File temp(@NonNull final Context context,
                      @NonNull final Bitmap image,
                      int frame) {
        try {
            // There is one file per frame index; frame 3, for example, writes
            // linux_ocr_frame_3.jpeg. Writing the same index again overwrites the earlier file.
            final String filename = String.format(Locale.US, "linux_ocr_frame_%d.jpeg", frame);

            // Builder provides default values for everything but the compression quality.
            final FrameCharacteristics characteristics = FrameCharacteristics.newBuilder()
                    .compressionQuality(95)
                    .build();

            final File outputDir = directory();
            // The mkdirs result is ignored. If the directory is missing, opening the sink throws
            // and the catch returns null.
            outputDir.mkdirs();

            // Create the file:
            final File frameFile = new File(outputDir.getAbsolutePath(), filename);

            final BufferedSink sink = Okio.buffer(Okio.sink(frameFile));
            try {
                final OutputStream stream = sink.outputStream();

                final Bitmap bitmap = image;
                // Compress image to the file.
                bitmap.compress(characteristics.compressFormat(),
                        characteristics.compressionQuality(),
                        stream);

                // The flush pushes buffered bytes to the file, and the finally closes the sink
                // even when compression throws.
                sink.flush();
            } finally {
                sink.close();
            }

            // Returns the file only if it is actually present on disk after writing.
            return IOUtils.exists(frameFile) ? frameFile : null;
        } catch (final Exception t) {
            Timberland.e(t);

            return null;
        }
    }

}
