/*
 * Runs at app start as a ContentProvider that serves no data. In onCreate it reads how many days
 * stored scans are kept, deletes older stored scans unless that setting is null or -1, and then
 * starts the SDK's automatic initialization. Any exception from these steps is caught and logged,
 * so a failure here does not abort the host app's startup. The query, insert, update, delete and
 * getType overrides are inert and return 0 or null.
 */
package com.microblink;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.util.Log;

/**
 * ContentProvider that cleans up old stored scans and automatically initializes the SDK on app start.
 */
public final class ReceiptSdkInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        try {
            Context applicationContext = getContext();
            if (applicationContext != null) {
                Integer daysToStoreScan = BlinkReceiptSdk.daysToStoreScan(applicationContext);
                // Both null and -1 skip the cleanup; any other value, such as 7, is passed
                // unchanged to the deletion call.
                if (daysToStoreScan != null && daysToStoreScan != -1) {
                    BlinkReceiptSdk.deletePastDaysToStore(applicationContext, daysToStoreScan);
                }
                // Runs whether or not a cleanup happened, but only when a context is available.
                BlinkReceiptSdk.autoInitialize(applicationContext);
            }
        } catch (Exception e) {
            Log.e(ReceiptSdkInitProvider.class.getSimpleName(), e.toString());
        }
        // Returns false whether the work above succeeded or failed.
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
