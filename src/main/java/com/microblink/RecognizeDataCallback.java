package com.microblink;

import androidx.annotation.NonNull;

/**
 * Receives per-frame progress and results for frames queued through
 * Recognizer.recognize(BitmapResult, RecognizerOptions, RecognizeDataCallback), which passes it on
 * to a RecognizerRunner.
 */
public interface RecognizeDataCallback {
    /**
     * Called when the blur score of a processed frame changes.
     *
     * @param blurScore - blur score of the frame
     */
    void onBlurScoreChange(int blurScore);

    /**
     * Called when the recognizer process state changes.
     *
     * @param recognizerProcessState - recognizerProcessState is the state during the process of recognition
     */
    void onProcessStateChanged(int recognizerProcessState);

    /**
     * Called when an exception is thrown in the recognize process
     *
     * @param e - the caught exception
     */
    void onRecognizerException(@NonNull RecognizerException e);

    /**
     * Called when recognition on a receipt completes
     *
     * @param recognizerResult - recognizerResult is the data returned from the recognition
     */
    void onRecognizerResult(@NonNull RecognizerResult recognizerResult);
}
