/*
 * Loads a whole asset file into a string by copying it into memory in 4096-byte chunks and
 * decoding once at the end.
 */
package com.quaratra.praise.common_util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 中的 json 文本。
 */
public class JsonUtils {

    /** 返回 assets/fileName 的全部内容（UTF-8），读取失败时返回空串 */
    public static String getJson(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding only after every chunk is collected keeps UTF-8 characters that straddle a
            // chunk boundary intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.i("读取 " + fileName + " 失败: " + e);
            // A missing file and an empty file both produce an empty string.
            return "";
        }
    }
}
