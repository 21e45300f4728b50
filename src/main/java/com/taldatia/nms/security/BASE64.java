package com.taldatia.nms.security;

import java.util.Base64;

public class BASE64 {

    /**
     * The bytes in BASE64 text. An encoding, not encryption: anyone can decode it.
     */
    public static String encryptBASE64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
