/*
 * Logs the string a finished task produced at debug level, skipping null or empty results; when
 * the task failed or was cancelled, getResult throws and that exception is logged as an error
 * instead.
 */
package com.microblink.internal.services.logs;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;

public final class LoggingCompleteListener implements OnCompleteListener<String> {

    @Override
    public void onComplete(@NonNull Task<String> task) {
        try {
            String result = task.getResult();

            if (!StringUtils.isNullOrEmpty(result)) {
                Timberland.d(result);
            }
        } catch (Exception e) {
            Timberland.e(e);
        }
    }
}
