/*
 * Builds a QR code Bitmap with ZXing. createQRCodeBitmap rejects empty content and sizes of zero
 * or less, collects only the hints that were given, encodes the content into a BitMatrix of the
 * requested size and maps each cell to one of two colors in an int array. It then copies that
 * array into an ARGB_8888 bitmap. It returns null on rejected input or a WriterException.
 * deleteWhite crops a matrix to the rectangle around its set cells.
 */
package com.lanvevio.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * 创建二维码图片
     *
     * @param content             二维码内容
     * @param width               二维码宽度
     * @param height              二维码高度
     * @param characterSet：二维码的格式
     * @param error_correction    ：二维码错误层级
     * @param margin              ：二维码留白边距
     * @param colorBlack          ：二维码黑块区域的颜色
     * @param colorWhite          ：二维码白块区域的颜色
     * @return
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height,String characterSet,String error_correction,String margin,
                                            int colorBlack, int colorWhite) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // Sizes of zero or less are rejected here.
        if (width <= 0 || height <= 0) {
            return null;
        }

        try {
            /** 设置二维码相关配置 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);// 字符转码格式
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);// 容错级别
            }
            if (!TextUtils.isEmpty(margin)){
                hints.put(EncodeHintType.MARGIN, margin);// 设置空白边距的宽度
            }

            /** 生成二维码 */
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            /**
             * 设置二维码颜色：
             * 用一个像素数组来承接它们的值，
             * 每一行是一个宽度的长度，共height行
             */
            int[] pixelArr = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set cells take colorBlack and clear cells take colorWhite; both are full
                    // ARGB ints, so their alpha bytes count.
                    if (bitMatrix.get(x, y)) {
                        pixelArr[y * width + x] = colorBlack;
                    } else {
                        pixelArr[y * width + x] = colorWhite;
                    }
                }
            }
            /** 生成Bitmap并返回 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            /**
             *  采用ARGB_8888，表示一个像素的四个部分透明度，红色、绿色、蓝色，每个部分占8位
             *  pixels：是上面最终生成的二维码的矩阵
             *  offset：跳过offset个像素不显示，也即从哪一个下标开始算起
             *  stride：步长，其实就是每一行显示多少个（超过此长度就跑到了下一行）
             */
            bitmap.setPixels(pixelArr, 0, width, 0, 0, width, height);

            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @param matrix 需要删除白框的矩阵
     * @return 删除白框后的矩阵
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // rec holds the left, top, width and height of the area around the set cells.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        // The new matrix is one cell larger than rec in each dimension. Cells are copied shifted
        // so that (left, top) lands at (0, 0): with rec {10, 10, 180, 180} the result is 181 by
        // 181, and source cell (10, 10) becomes (0, 0).
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        // Clearing first means only the cells set by the copy loop are on.
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }
}
