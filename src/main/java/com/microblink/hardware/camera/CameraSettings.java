package com.microblink.hardware.camera;

// Placeholder written by the sdk helper so that its files compile; the camera branch owns this file: take its version on merge.
public class CameraSettings {
}
