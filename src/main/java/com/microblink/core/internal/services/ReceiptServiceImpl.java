/*
 * Implements ReceiptService with blocking Retrofit calls on the shared default-timeout Retrofit
 * from ServiceGenerator.createService. Both methods run their call synchronously, log any failure
 * through Timberland and return null instead of throwing, so null stands for every kind of
 * failure.
 */
package com.microblink.core.internal.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.microblink.core.internal.Timberland;
import com.microblink.core.network.ReceiptApi;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class ReceiptServiceImpl implements ReceiptService {
    @WorkerThread
    @Nullable
    @Override
    public Bitmap frame(@NonNull String frameId) {
        try {
            final ReceiptApi service = ServiceGenerator.createService(ReceiptApi.class);

            // execute() blocks until the response arrives, which is why this method runs on a
            // worker thread.
            final Response<ResponseBody> response = service.fetchRaw(frameId)
                    .execute();

            if (response.isSuccessful()) {
                // try-with-resources closes the body after decoding. BitmapFactory.decodeStream
                // returns null when the bytes aren't a decodable image, so a successful response
                // can still yield null.
                try (ResponseBody body = response.body()) {
                    return BitmapFactory.decodeStream(body.byteStream());
                }
            }

            Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));

        } catch (Exception ex) {
            Timberland.e(ex);
        }

        return null;
    }

    @WorkerThread
    @Nullable
    @Override
    public ReceiptInfo info(@NonNull String blinkReceiptId) {
        try {
            // Uri's builder percent-encodes the ID, so an ID containing spaces or & still becomes
            // a single encoded query value.
            final String query = Uri.parse("https://licensing.service.example/api/debugs/blink_receipt_id")
                    .buildUpon()
                    .appendQueryParameter("blink_receipt_id", blinkReceiptId).toString();

            final ReceiptApi service = ServiceGenerator.createService(ReceiptApi.class);

            final Response<ReceiptInfo> response = service.fetchReceiptInfo(query)
                    .execute();

            if (response.isSuccessful()) {
                return response.body();
            }

            Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));

        } catch (Exception ex) {
            Timberland.e(ex);
        }

        return null;
    }
}
