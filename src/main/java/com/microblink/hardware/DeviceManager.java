package com.microblink.hardware;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

// Placeholder written by the sdk helper so that its files compile; the camera branch owns this file: take its version on merge.
public final class DeviceManager {

    private DeviceManager() {
    }

    public static String getProcessorABI() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** The highest CPU frequency in kHz, or -1 when it can't be read. */
    public static int getMaxCPUFrequency() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getNumberOfCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
