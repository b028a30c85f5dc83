/*
 * Copies a bundled asset tree from the app package onto external storage and saves bitmaps as JPEG
 * files. Both helpers catch every exception, print it and report failure through their return
 * value instead of throwing.
 */
package app.facetracking;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FaceAssets {
    public static String DATA_DIR = Environment.getExternalStorageDirectory() + File.separator + "ZeuseesFaceTracking";

    public static String copyAssets(Context context, String src, String dst) {
        try {
            // An asset path that lists no children is handled as a single file in the else branch.
            String[] assets = context.getAssets().list(src);
            if (assets.length > 0) {
                File dir = new File(dst);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // Recurses once per child, mirroring the asset path under dst. A failed nested
                // copy returns null from that call only, and the loop carries on, so the outer
                // call still returns dst.
                for (String asset : assets) {
                    copyAssets(context, src + "/" + asset, dst + "/" + asset);
                }
            } else {
                try (InputStream is = context.getAssets().open(src);
                     FileOutputStream fos = new FileOutputStream(new File(dst))) {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取 buffer字节
                        fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                    }
                    fos.flush();// 刷新缓冲区
                }
            }
            return dst;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String outputPath) {
        File file = new File(outputPath);
        try {
            file.createNewFile();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes JPEG at quality 90. The result of compress is not checked, so a true
                // return only means no exception was thrown.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
