package com.lanvevio;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Shared storage at one path for the whole run, as on a device. Robolectric gives each test a
 * storage folder of its own, while the app's static state outlives a test: UpgradeApp.dir is read
 * once, and FileProvider keeps the roots that it read when the first test started the app. With a
 * folder per test, the update test failed whenever another class had started the app first.
 */
@Implements(Environment.class)
public class DeviceStorage extends ShadowEnvironment {
    private static final File DIR;

    static {
        try {
            DIR = Files.createTempDirectory("device-storage").toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected static File getExternalStorageDirectory() {
        return DIR;
    }
}
