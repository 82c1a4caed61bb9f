/*
 * RxJava Observer for Retrofit Response values that sorts each outcome into one of four paths: the
 * success consumer, the null-body runnable, the re-auth callback or a failure dialog. Callers
 * configure it through the fluent with…/doOn…/enable… methods before subscribing, because onNext
 * reads those fields when the response arrives. From onSubscribe until onError, onComplete or
 * cancelRequest it marks itself running, raises a per-Activity connection count and shows
 * progress. The network listener disposes the request when the connection drops and calls
 * retryCallback once the connection returns. The listener is unsubscribed once a result has been
 * handled or a failure dialog shown.
 */
package com.renbenia.standalone.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.renbenia.standalone.App;
import com.renbenia.standalone.managers.NetworkReceiver;
import com.renbenia.standalone.utils.CL;
import com.renbenia.standalone.utils.ConnectionUtil;
import com.renbenia.standalone.utils.ConsumerNonNull;
import com.renbenia.standalone.utils.DialogHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Response;

public class BaseObserver<T extends Response> implements Observer<T> {

    /**
     * Stored in onSubscribe so cancelRequest can dispose the in-flight request when the network
     * drops.
     */
    Disposable d;
    /**
     * Each accept flag, when true, sends that non-2xx status to onSuccessConsumer instead of the
     * failure dialog; all default to false.
     */
    private boolean is400Accepted = false;
    private boolean is500Accepted = false;
    private boolean is404Accepted = false;
    private boolean is403Accepted = false;
    private boolean is401Accepted = false;
    private boolean is502Accepted = false;
    /**
     * No-op default so onNext can call accept even when doOnSuccess was never used.
     */
    private ConsumerNonNull<T> onSuccessConsumer = response -> {
    };
    private ProgressCallback progressCallback = visible -> {
    };
    /**
     * True only between onSubscribe and the first of onError, onComplete or cancelRequest, so the
     * connection count is lowered at most once per raise.
     */
    private boolean running = false;
    private Context context;
    private OnRetryCallback retryCallback;
    private boolean isReAuthEnabled;
    private Runnable onReAuthCallback;
    private Runnable onSuccessNullBodyAllowedRunnable;
    private NetworkReceiver networkObservable;
    private final NetworkReceiver.ConnectionChangeListener listener;

    /**
     * Registers for network changes at once; onNext unregisters once it has handled a response, and
     * onError once it has handled a success or shown the failure dialog.
     */
    public BaseObserver(Context context, OnRetryCallback retryCallback) {
        this.context = context;
        this.retryCallback = retryCallback;

        networkObservable = App.getAppComponent().getNetworkReceiver();

        listener = new NetworkReceiver.ConnectionChangeListener() {

            // Set only by a disconnect, so onConnected retries only a request that a drop
            // interrupted, and only once until the next drop.
            boolean allowConnectCallback;

            @Override
            public void onConnected() {
                if (allowConnectCallback && retryCallback != null) {
                    retryCallback.onRetry();
                    allowConnectCallback = false;
                }
            }

            @Override
            public void onDisconnected() {
                // Disposes the request and clears the running state before any later retry starts
                // a new one.
                cancelRequest();
                allowConnectCallback = true;
            }
        };

        networkObservable.subscribe(listener);
    }

    protected void unregisterNetworkStateChangeListener() {
        networkObservable.unSubscribe(listener);
    }

    public BaseObserver<T> withProgressCallback(@NonNull ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
        return this;
    }

    public BaseObserver<T> with400Accepted(boolean is400Accepted) {
        this.is400Accepted = is400Accepted;
        return this;
    }

    public BaseObserver<T> with403Accepted(boolean is403Accepted) {
        this.is403Accepted = is403Accepted;
        return this;
    }

    public BaseObserver<T> with401Accepted(boolean is401Accepted) {
        this.is401Accepted = is401Accepted;
        return this;
    }

    public BaseObserver<T> with500Accepted(boolean is500Accepted) {
        this.is500Accepted = is500Accepted;
        return this;
    }

    public BaseObserver<T> with502Accepted(boolean is502Accepted) {
        this.is502Accepted = is502Accepted;
        return this;
    }

    public BaseObserver<T> with404Accepted(boolean is404Accepted) {
        this.is404Accepted = is404Accepted;
        return this;
    }

    @Override
    public void onNext(T response) {

        // Guard so the progress calls below cannot throw if the field was cleared.
        if (this.progressCallback == null) {
            this.progressCallback = visible -> {
            };
        }

        // Retrofit treats any 2xx code as successful.
        if (response.isSuccessful()) {

            this.progressCallback.setProgressVisible(false);

            /**
             * A null body is allowed here unless 502 responses are accepted.
             */
            if (onSuccessNullBodyAllowedRunnable != null && !is502Accepted) {
                onSuccessNullBodyAllowedRunnable.run();
                unregisterNetworkStateChangeListener();
            } else {
                if (response.body() == null) {
                    CL.logException("body is null");
                    dialogApiFailure();
                    unregisterNetworkStateChangeListener();
                } else {
                    this.onSuccessConsumer.accept(response);
                    unregisterNetworkStateChangeListener();
                }
            }
        } else {
            // Re-auth is tested first, so a 401 with both re-auth and with401Accepted enabled runs
            // onReAuthCallback; the 401-accepted branch below only applies when re-auth is off.
            if (response.code() == 401 && isReAuthEnabled) {
                // a 401 while re-authentication is enabled runs the re-auth callback
                this.progressCallback.setProgressVisible(false);
                if (onReAuthCallback != null) {
                    onReAuthCallback.run();
                }
                unregisterNetworkStateChangeListener();
            } else if (response.code() == 400 && is400Accepted) {
                this.progressCallback.setProgressVisible(false);
                this.onSuccessConsumer.accept(response);
                unregisterNetworkStateChangeListener();

            } else if (response.code() == 500 && is500Accepted) {
                this.progressCallback.setProgressVisible(false);
                this.onSuccessConsumer.accept(response);
                unregisterNetworkStateChangeListener();

            } else if (response.code() == 404 && is404Accepted) {
                this.progressCallback.setProgressVisible(false);
                this.onSuccessConsumer.accept(response);
                unregisterNetworkStateChangeListener();

            } else if (response.code() == 403 && is403Accepted) {

                this.progressCallback.setProgressVisible(false);
                this.onSuccessConsumer.accept(response);
                unregisterNetworkStateChangeListener();

            } else if (response.code() == 401 && is401Accepted) {

                this.progressCallback.setProgressVisible(false);
                this.onSuccessConsumer.accept(response);
                unregisterNetworkStateChangeListener();

            } else if (response.code() == 502 && is502Accepted) {
                this.onSuccessConsumer.accept(response);
                unregisterNetworkStateChangeListener();
            } else {
                CL.logException("API FAILURE");
                dialogApiFailure();
                unregisterNetworkStateChangeListener();
                this.progressCallback.setProgressVisible(false);
            }
        }
    }

    /**
     * Shows the failure dialog with retryCallback and passes DialogHelper a Runnable that hides
     * the progress indicator.
     */
    public void dialogApiFailure() {
        DialogHelper.showDialogApiFailureNew(context, retryCallback, () -> progressCallback.setProgressVisible(false));

    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
    }

    private void handleError(Throwable e) {
        boolean isApiError = false;
        // Lowers the count only if onSubscribe raised it and nothing has lowered it since.
        if (running && context instanceof Activity) {
            ConnectionUtil.decreaseConnectionCount(((Activity) context).getLocalClassName());
        }
        running = false;
        progressCallback.setProgressVisible(false);
        e.printStackTrace();
        Throwable mThrowable = e;

        if (mThrowable instanceof HttpException) {
            HttpException error = (HttpException) mThrowable;
            try {
                // Logs the server's "errorMessage" field; a missing error body, non-JSON text or
                // an absent key all fall into the catch and log a generic line.
                JSONObject jObjError = new JSONObject(error.response().errorBody().string());
                CL.log(String.format("%s %s", error.code(), jObjError.getString("errorMessage")));
            } catch (Exception jsonException) {
                CL.log("Unexpected error BAD_ERROR_BODY");
            }

            isApiError = true;
        } else if (mThrowable instanceof SocketTimeoutException) {
            CL.log("Timeout exception");
            /**
             * When 502 is accepted, a timeout is treated as a success with a null body.
             */
            if (is502Accepted && onSuccessNullBodyAllowedRunnable != null) {
                onSuccessNullBodyAllowedRunnable.run();
                unregisterNetworkStateChangeListener();
                return;
            }
            isApiError = true;
        } else if (mThrowable instanceof UnknownHostException) {
            CL.log("UnknownHostException");
            isApiError = true;

        } else if (mThrowable instanceof IOException) {
            CL.log("No Internet Connection");
        } else {
            CL.log("Unexpected error maybe bad error body");
            isApiError = true;
        }

        CL.logException(e);

        // Only API-type errors show the dialog and unsubscribe; the no-connection case leaves
        // recovery to the network listener.
        if (isApiError) {
            dialogApiFailure();
            unregisterNetworkStateChangeListener();
        }
    }

    /**
     * @param onReAuthCallback re-authentication callback
     * @return current instance
     */
    public BaseObserver<T> enableReAuthWithCallback(Runnable onReAuthCallback) {
        // Enables the 401 branch in onNext; a null callback still hides progress and unsubscribes.
        this.isReAuthEnabled = true;
        this.onReAuthCallback = onReAuthCallback;
        return this;
    }

    /**
     * @param onSuccessConsumer called when success body is not null
     * @return current instance
     */
    public BaseObserver<T> doOnSuccess(ConsumerNonNull<T> onSuccessConsumer) {
        this.onSuccessConsumer = onSuccessConsumer;
        return this;
    }

    /**
     * @param onSuccessNullBodyAllowedRunnable you would already have code in {@link #doOnSuccess(ConsumerNonNull)} instead call this if response
     *                                       body is expected to be null
     * @return current instance
     */
    public BaseObserver<T> doOnSuccessNullBodyAllowed(Runnable onSuccessNullBodyAllowedRunnable) {
        this.onSuccessNullBodyAllowedRunnable = onSuccessNullBodyAllowedRunnable;
        return this;
    }


    @Override
    public void onSubscribe(Disposable d) {
        // Also raises the Activity's connection count and shows progress; a non-Activity context
        // skips the count entirely.
        this.d = d;
        if (context instanceof Activity) {
            ConnectionUtil.increaseConnectionCount(((Activity) context).getLocalClassName());
        }

        this.running = true;

        if (this.progressCallback != null) {
            progressCallback.setProgressVisible(true);
        }
    }

    /**
     * A Retrofit Response observable calls this after onNext, so the count drops here unless
     * cancelRequest or onError already dropped it.
     */
    @Override
    public void onComplete() {
        if (running && context instanceof Activity) {
            ConnectionUtil.decreaseConnectionCount(((Activity) context).getLocalClassName());
        }
        running = false;
        // hide the progress after a short delay
        new Handler().postDelayed(() -> progressCallback.setProgressVisible(false), 100);

    }

    /**
     * Called from the listener's onDisconnected; it leaves the listener subscribed so the
     * reconnect can call retryCallback.
     */
    private void cancelRequest() {

        if (d != null) {
            d.dispose();
        }

        if (running && context instanceof Activity) {
            ConnectionUtil.decreaseConnectionCount(((Activity) context).getLocalClassName());
        }

        running = false;
        progressCallback.setProgressVisible(false);
    }

    /**
     * Receives true when a request starts and false on every finishing path.
     */
    public interface ProgressCallback {

        void setProgressVisible(boolean show);
    }

    /**
     * Called by the failure dialog and by the network listener after a reconnect.
     */
    public interface OnRetryCallback {

        void onRetry();
    }
}
