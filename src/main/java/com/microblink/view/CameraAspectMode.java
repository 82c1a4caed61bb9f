package com.microblink.view;

/**
 * How the camera preview fills the view.
 */
public enum CameraAspectMode {
    /** The whole preview is shown, with empty bands where the aspects differ. */
    ASPECT_FIT,
    /** The preview covers the whole view and is cropped where the aspects differ. */
    ASPECT_FILL
}
