package com.syderio.teacher.util;

import com.blankj.utilcode.util.EncodeUtils;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the storage credentials the server hands out, which come Base64-encoded.
 */
public class SecretUtils {

    public static String decrypt(String value) {
        if (value == null) {
            return null;
        }
        return new String(EncodeUtils.base64Decode(value), StandardCharsets.UTF_8);
    }
}
