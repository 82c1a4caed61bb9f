/*
 * Hosts a RecognizerView and drives it from the activity. onCreate reads the options, installs
 * callbacks that turn recognizer outcomes into the activity result, initializes and creates the
 * view, then wires the two buttons. Each lifecycle step of the activity is forwarded to the view.
 * The screen closes only through finish(): RESULT_OK with the results, or cancel() with a toast
 * and RESULT_CANCELED.
 */
package com.microblink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.ScanResults;
import com.microblink.core.internal.Timberland;
import com.microblink.library.R;

/**
 * The SDK's scan screen. Started with the {@link ScanOptions} under {@link #SCAN_OPTIONS_EXTRA} in
 * the bundle {@link #BUNDLE_EXTRA}; "Capture" takes a picture for recognition, "Done" finishes the
 * scan. Returns {@link Activity#RESULT_OK} with the {@link ScanResults} under {@link #DATA_EXTRA},
 * or {@link Activity#RESULT_CANCELED} after telling the user why scanning failed.
 */
public class CameraScanActivity extends Activity {

    public static final String BUNDLE_EXTRA = "bundleExtra";
    public static final String SCAN_OPTIONS_EXTRA = "scanOptionsExtra";
    public static final String DATA_EXTRA = "dataExtra";

    public RecognizerView recognizerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_scan);
        recognizerView = findViewById(R.id.camera_scan_recognizer);

        Bundle bundle = getIntent().getBundleExtra(BUNDLE_EXTRA);
        // A missing bundle and missing options both fall back to a default-built ScanOptions, so
        // the screen also starts from a bare intent.
        ScanOptions options = bundle == null ? null : bundle.<ScanOptions>getParcelable(SCAN_OPTIONS_EXTRA);
        if (options == null) {
            options = ScanOptions.newBuilder().build();
        }

        // A camera exception only shows a toast and leaves the screen scanning, while a denied
        // permission or a recognizer exception ends it as canceled.
        recognizerView.recognizerCallback(new SimpleCameraRecognizerCallback() {
            @Override
            public void onPermissionDenied() {
                super.onPermissionDenied();
                cancel(getString(R.string.camera_scan_permission_denied));
            }

            @Override
            public void onException(@NonNull Throwable error) {
                super.onException(error);
                Toast.makeText(CameraScanActivity.this, getString(R.string.camera_scan_error, error.getMessage()), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRecognizerDone(@NonNull ScanResults results, @NonNull Media media) {
                super.onRecognizerDone(results, media);
                setResult(RESULT_OK, new Intent().putExtra(DATA_EXTRA, results));
                finish();
            }

            @Override
            public void onRecognizerException(@NonNull Throwable error) {
                super.onRecognizerException(error);
                fail(error);
            }
        });

        // If initialize() or create() throws, the screen is finished at once and the button
        // listeners below are never attached.
        try {
            recognizerView.initialize(options);
            recognizerView.create();
        } catch (Throwable error) {
            fail(error);
            return;
        }

        // Capture hands the taken picture straight back to the view to confirm; a capture failure
        // is logged and toasted but the screen stays open.
        findViewById(R.id.camera_scan_capture).setOnClickListener(v -> recognizerView.takePicture(new CameraCaptureListener() {
            @Override
            public void onCaptured(@NonNull TakePictureResult result) {
                recognizerView.confirmPicture(result);
            }

            @Override
            public void onException(@NonNull Throwable error) {
                Timberland.e(error);
                Toast.makeText(CameraScanActivity.this, getString(R.string.camera_scan_error, error.getMessage()), Toast.LENGTH_LONG).show();
            }
        }));
        // The scan results themselves come back through onRecognizerDone above, which sets
        // RESULT_OK.
        findViewById(R.id.camera_scan_done).setOnClickListener(v -> recognizerView.finishedScanning());
    }

    @Override
    protected void onStart() {
        super.onStart();
        recognizerView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        recognizerView.resume();
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the view before the superclass call, while start and
        // resume reach it after, so the view is brought up inside each activity state and taken
        // down before the activity leaves it.
        recognizerView.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        recognizerView.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        recognizerView.destroy();
        super.onDestroy();
    }

    /**
     * Shows the SDK's message and leaves without a result.
     */
    public void fail(@NonNull Throwable error) {
        Timberland.e(error);
        cancel(getString(R.string.camera_scan_error, error.getMessage()));
    }

    public void cancel(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
