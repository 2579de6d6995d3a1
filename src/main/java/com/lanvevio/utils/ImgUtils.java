/*
 * Writes a bitmap as PNG into a community folder on external storage, then asks the media scanner
 * to index it, returning whether compression succeeded.
 */
package com.lanvevio.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtils {
    /**
     * 保存图片到图库
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        //获取外部存储目录
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "community";
        File dir = new File(savePath);
        if (!dir.exists()) {
            // mkdir creates only the last path level; if the folder is still missing, opening the
            // stream throws and the method returns false.
            dir.mkdir();
        }

        // 保存的名字
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            // 通过io流将图片写入文件
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored; the scan broadcast below is
            // still sent when compress returns false.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // 立即将缓存写入文件
            fos.flush();
            // 关闭输出流
            fos.close();
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // 返回保存到图库是否成功
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }
}
