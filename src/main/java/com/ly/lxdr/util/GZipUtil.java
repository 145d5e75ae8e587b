package com.ly.lxdr.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil {

    /**
     * GZips str in the given charset. The bytes are returned as an ISO-8859-1 string, one char
     * per byte, so Base64.encode gets them back unchanged.
     */
    public static String compress(String str, String charset) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(charset));
            gzip.close();
            return out.toString("ISO-8859-1");
        } catch (Exception e) {
            LogUtil.e("GZipUtil", e);
            return "";
        }
    }
}
