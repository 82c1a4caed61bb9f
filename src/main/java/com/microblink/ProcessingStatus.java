package com.microblink;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps the annotation only for compile-time checks. Callers hold plain ints, so
 * renumbering a constant changes the meaning of values already in use.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ProcessingStatus {
    /** Default state, idle **/
    int IDLE = 0;
    /** Preparing frame for OCR. */
    int PREPARING_FRAME_FOR_OCR = 1;
    /** Final processing state, done. */
    int DONE = 2;
    /** Final, cancelled state */
    int CANCELLED = 3;
    /** Blink processing state. */
    int BLINK_PROCESSING = 4;
    /** Blink processing done. */
    int BLINK_PROCESSING_DONE = 5;
    /** Parsing results. */
    int PARSING_RESULTS = 6;
    /** Post-processing. */
    int FINISHING = 7;
}
