/*
 * Uploads one FrameUpload image as a multipart request and wraps the outcome in a
 * FrameUploadStatus carrying the same FrameUpload, a success flag and a message. call() blocks on
 * a synchronous execute(), so it belongs on a worker thread or executor. It throws no Exception,
 * turning every failure into a status with success false.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.services.receipt.ReceiptRemoteService;

import java.io.File;
import java.util.concurrent.Callable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Callable which uploads a frame image to backend. Returns {@link FrameUploadStatus} POJO with
 * results of this upload operation.
 */
public final class FrameUploadCallable implements Callable<FrameUploadStatus> {

    @NonNull
    public final FrameUpload data;

    public FrameUploadCallable(@NonNull FrameUpload data) {
        this.data = data;
    }

    @NonNull
    @WorkerThread
    @Override
    public FrameUploadStatus call() {
        try {
            File file = data.file();

            // The file becomes a form part named receipt_images[image] under its own file name;
            // the file is read when the request body is written, so it must still exist when
            // execute() runs.
            MultipartBody.Part part = MultipartBody.Part.createFormData(
                    "receipt_images[image]",
                    file.getName(),
                    RequestBody.create(
                            ServiceUtils.MULTI_MEDIA_TYPE,
                            file
                    )
            );

            // The frame number goes out as index + 1 (index 2 is sent as "3"), followed by the
            // fixed text "0.0" from Float.toString(0) and then the upload id.
            Response<String> response = ServiceGenerator.createLongService(ReceiptRemoteService.class).images(
                    "https://licensing.receiptscan.example/api/receipt_images",
                    part,
                    RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, Integer.toString(data.index() + 1)),
                    RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, Float.toString(0)),
                    RequestBody.create(ServiceUtils.MULTI_MEDIA_TYPE, data.id())
            ).execute();


            final boolean success = response.isSuccessful();

            // A null body on success becomes an empty string, so the success status always carries
            // a non-null message.
            if (success) {
                String body = response.body();
                if (body == null) {
                    body = "";
                }
                return new FrameUploadStatus(data, success, body);
            } else {
                // Responses that are not successful carry the text ServiceUtils.errorMessage
                // derives from the error body instead.
                String message = ServiceUtils.errorMessage(response.errorBody());
                return new FrameUploadStatus(data, success, message);
            }

        } catch (Exception e) {
            // Any Exception, such as a network failure or a missing file, is logged and reported
            // as a failed status holding the exception text, so callers of call() receive a status
            // instead of an exception.
            Timberland.e(e);
            return new FrameUploadStatus(data, false, e.toString());
        }
    }
}
