/*
 * Fetches a script from a remote endpoint and hands it to a caller-supplied listener, together
 * with an order count that the server returns. The request carries the caller's current order
 * count. The reply body is split into lines, the first line is parsed as the new count, and the
 * remaining lines are joined back into the script. When the request cannot be built, fails,
 * returns a non-success status or has an empty body, the listener receives the shared EMPTY_JS
 * instance. A cancelled call, or an exception while parsing a successful reply, reaches the
 * listener with nothing at all.
 */
package com.microblink.internal.services.amazon;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.microblink.AmazonWebViewCompat;
import com.microblink.OnCompleteListener;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.core.internal.services.ServiceGenerator;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AmazonServiceImpl implements AmazonService {

    /**
     * Shared placeholder built with the no-argument constructor. Each failure path below delivers
     * this same instance instead of null.
     */
    public static final AmazonJavaScript EMPTY_JS = new AmazonJavaScript();

    public AmazonServiceImpl() {
    }


    @Override
    public void javaScript(int currentOrders, @NonNull OnCompleteListener<AmazonJavaScript> listener) {
        try {
            // The call is enqueued, so the listener runs later and asynchronously, not inside this
            // method. The outer try only catches errors raised while building or enqueuing the
            // request.
            ServiceGenerator.createService(AmazonRemoteService.class)
                    .scrape(AmazonWebViewCompat.url("https://scan.service.example", "/remotejs.php"), currentOrders)
                    .enqueue(new Callback<String>() {

                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable throwable) {
                            // A cancelled call ends silently and the listener is never invoked, so
                            // a caller that cancels gets no result at all.
                            if (call.isCanceled()) {
                                // do not handle call
                                return;
                            }
                            Timberland.e(throwable);
                            listener.onComplete(AmazonServiceImpl.EMPTY_JS);
                        }

                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            if (response.isSuccessful()) {
                                // Any exception while handling the body is only logged, and in
                                // that case the listener is not called.
                                try {
                                    // get response
                                    String javaScript = response.body();
                                    // valid javascript?
                                    if (StringUtils.isNullOrEmpty(javaScript)) {
                                        listener.onComplete(AmazonServiceImpl.EMPTY_JS);
                                        return;
                                    }

                                    // transform to list of lines
                                    List<String> lines = new LinkedList<>(Arrays.asList(javaScript.split("\n")));

                                    // valid lines?
                                    if (CollectionUtils.isNullOrEmpty(lines)) {
                                        // Reached when the body holds only newlines: split drops
                                        // trailing empty strings, so a body such as "\n\n" leaves
                                        // no elements.
                                        listener.onComplete(AmazonServiceImpl.EMPTY_JS);
                                        return;
                                    }

                                    // get new value of current orders
                                    int newOrders;
                                    try {
                                        // The first line carries the new order count. For example,
                                        // the body "12\nvar a;\nrun();" yields newOrders 12 and
                                        // the script "var a;\nrun();". A non-numeric first line
                                        // such as "abc" falls back to 0, but the script is still
                                        // delivered.
                                        newOrders = Integer.valueOf(lines.get(0));
                                    } catch (Exception ex) {
                                        Timberland.e(ex);
                                        newOrders = 0;
                                    }

                                    // remove first line
                                    lines.remove(0);

                                    // success
                                    listener.onComplete(new AmazonJavaScript(TextUtils.join("\n", lines), newOrders));

                                } catch (Exception ex) {
                                    // handle error
                                    Timberland.e(ex);
                                }
                            } else {
                                // A non-2xx reply logs the error body and delivers the empty
                                // result, just as a network failure does.
                                Timberland.e(ServiceGenerator.errorMessage(response.errorBody()));
                                listener.onComplete(AmazonServiceImpl.EMPTY_JS);
                            }
                        }
                    });

        } catch (Exception ex) {
            Timberland.e(ex);
            listener.onComplete(AmazonServiceImpl.EMPTY_JS);
        }
    }

}
