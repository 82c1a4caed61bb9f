package com.microblink.internal.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.LogoResult;

import java.io.File;
import java.util.ArrayList;

/**
 * Internal logo repository for retrieving logo information.
 */
public final class LogoRepository {
    @NonNull
    public LogoService service;

    /**
     * Initialize the logo repository.
     *
     * @param context   the application context.
     */
    public LogoRepository(@NonNull Context context) {
        // Uses the application context, so a repository created from an activity does not retain
        // it.
        this(new LogoServiceImpl(context.getApplicationContext()));
    }

    /**
     * Initialize the logo repository.
     *
     * @param service   the logo service.
     */
    public LogoRepository(@NonNull LogoService service) {
        this.service = service;
    }

    /**
     * Retrieves the banner identifier for the specified string type.
     *
     * @param type  the string to retrieve the banner identifier.
     * @return the banner identifier.
     */
    public int bannerId(@NonNull StringType type) {
        // Only the raw string is passed on; the type's confidence plays no part in the banner
        // lookup.
        return service.bannerId(
            TypeValueUtils.value(type)
        );
    }

    /**
     * Retrieves the logo result of the specified bitmap.
     *
     * @param bitmap    the bitmap to run logo recognition over.
     * @return the logo result if successful; otherwise, null.
     */
    public @Nullable LogoResult detect(@NonNull Bitmap bitmap) {
        // Only the first detection is kept and any others are dropped. Recognition failures are
        // logged and give null instead of propagating.
        LogoResult result = null;
        try {
            ArrayList<LogoResult> results = service.logo(bitmap);
            if (!CollectionUtils.isNullOrEmpty(results)) {
                result = CollectionUtils.getFirst(results);
            }
        } catch (Exception ex) {
            Timberland.e(ex);
        }

        return result;
    }

    /**
     * Retrieves the logo result of the specified file.
     *
     * @param file      the image file to run logo recognition over.
     * @return the logo result if successful; otherwise, null.
     */
    public @Nullable LogoResult detect(@NonNull File file) {
        try {
            String path = file.getAbsolutePath();
            // decodeFile returns null for missing or undecodable files; that case is logged and
            // reported as null.
            Bitmap source = BitmapFactory.decodeFile(path);
            if (source != null) {
                return detect(source);
            } else {
                Timberland.e("Unable to decode bitmap from: " + path);
            }
        } catch (Exception ex) {
            Timberland.e(ex);
        }

        return null;
    }

    /**
     * Retrieves the friendly name of the specified string.
     *
     * @param type  a potential logo or brand.
     * @return the friendly brand name.
     */
    public @Nullable StringType friendlyName(@NonNull StringType type) {
        // An empty value skips the service call. A found name keeps the input's confidence, e.g.
        // 0.8 in gives 0.8 out.
        String value = TypeValueUtils.value(type);
        if (!StringUtils.isNullOrEmpty(value)) {
            String friendlyName = service.friendlyName(value);
            if (!StringUtils.isNullOrEmpty(friendlyName)) {
                return TypeValueUtils.valueOf(friendlyName, type.confidence());
            }
        }

        return null;
    }
}
