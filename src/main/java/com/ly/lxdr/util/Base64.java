package com.ly.lxdr.util;

import java.nio.charset.Charset;

public class Base64 {

    /**
     * Standard Base64, no line breaks, of the ISO-8859-1 bytes of str (one byte per char, as
     * GZipUtil.compress returns them).
     */
    public static String encode(String str) {
        return android.util.Base64.encodeToString(str.getBytes(Charset.forName("ISO-8859-1")), android.util.Base64.NO_WRAP);
    }
}
