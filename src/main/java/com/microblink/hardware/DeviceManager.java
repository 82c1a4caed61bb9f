package com.microblink.hardware;

import android.os.Build;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Reads processor facts of the device for the licence request.
 */
public final class DeviceManager {

    private DeviceManager() {
    }

    /**
     * The primary ABI the device runs, or null if the platform lists none.
     */
    @Nullable
    public static String getProcessorABI() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
    }

    /**
     * The highest maximum frequency over all cores in kHz, as the kernel reports it; -1 when no core
     * reports one.
     */
    public static int getMaxCPUFrequency() {
        int max = -1;
        for (int core = 0; core < getNumberOfCores(); core++) {
            File file = new File("/sys/devices/system/cpu/cpu" + core + "/cpufreq/cpuinfo_max_freq");
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line = reader.readLine();
                if (line != null) {
                    max = Math.max(max, Integer.parseInt(line.trim()));
                }
            } catch (Exception ignore) {
                // core offline or file unreadable
            }
        }
        return max;
    }

    public static int getNumberOfCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
