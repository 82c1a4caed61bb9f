package com.microblink.internal;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Helpers shared by the SDK's remote services.
 */
public final class ServiceUtils {

    public static final MediaType MULTI_MEDIA_TYPE = MediaType.parse("multipart/form-data");

    private ServiceUtils() {
    }

    /**
     * Cancels every call still running; the list is emptied.
     */
    public static void cancel(@Nullable Collection<Call> calls) {
        if (calls == null) {
            return;
        }
        List<Call> copy;
        synchronized (calls) {
            copy = new ArrayList<>(calls);
            calls.clear();
        }
        for (Call call : copy) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
    }

    /**
     * Cancels every task not yet finished.
     */
    public static void cancel(@Nullable AsyncTask<?, ?, ?>... tasks) {
        if (tasks == null) {
            return;
        }
        for (AsyncTask<?, ?, ?> task : tasks) {
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
    }

    /**
     * The body of an error response, or a generic text when it can't be read.
     */
    @NonNull
    public static String errorMessage(@Nullable ResponseBody errorBody) {
        try {
            if (errorBody != null) {
                String message = errorBody.string();
                if (!StringUtils.isNullOrEmpty(message)) {
                    return message;
                }
            }
        } catch (Exception e) {
            return e.toString();
        }
        return "unable to read error response";
    }

    @NonNull
    public static String bearer(@Nullable String token) {
        return "Bearer " + (token == null ? "" : token);
    }

    /**
     * Milliseconds between sending the request and receiving the response.
     */
    public static long duration(@NonNull okhttp3.Response response) {
        return response.receivedResponseAtMillis() - response.sentRequestAtMillis();
    }

    /**
     * The parts that have a value, joined with ", ".
     */
    @NonNull
    public static String formatLocation(@Nullable String... parts) {
        List<String> values = new ArrayList<>();
        if (parts != null) {
            for (String part : parts) {
                if (!StringUtils.isNullOrEmpty(part)) {
                    values.add(part.trim());
                }
            }
        }
        return TextUtils.join(", ", values);
    }
}
