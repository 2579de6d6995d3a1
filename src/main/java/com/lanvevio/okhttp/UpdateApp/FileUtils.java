/*
 * Streams an HTTP response body into a file, creating the target directory if it is missing.
 * Returns the file, or null when any IO step fails.
 */
package com.lanvevio.okhttp.UpdateApp;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public class FileUtils {

    public static File saveFile2Local(Response response, String destFileDir, String destFileName) {

        InputStream is = null;
        // Copies in 4 KB chunks so the body is not held in memory at once; a 10,000-byte body
        // takes reads of 4096, 4096 and 1808 bytes, then read returns -1.
        byte[] buf = new byte[4096];
        OutputStream fos = null;
        try {
            is = response.body().byteStream();
            File desFile = new File(destFileDir);
            LogUtils.e("file",desFile.exists() );
            if (!desFile.exists()) {
                // The mkdirs result is not checked; if the directory is still missing, the
                // FileOutputStream below throws and the method returns null.
                desFile.mkdirs();
            }
            File file = new File(destFileDir, destFileName);
            fos = new FileOutputStream(file);
            while (true) {
                int read = is.read(buf);
                if (read == -1) {
                    break;
                }
                fos.write(buf, 0, read);
            }
            fos.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
