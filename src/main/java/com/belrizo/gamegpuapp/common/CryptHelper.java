/*
 * Turns a string, encoded in the platform default charset, into the lowercase hex of its MD5
 * digest: 16 bytes, two digits each, so 32 characters. A null argument throws; if MD5 is
 * unavailable, the trace is printed and an empty string is returned.
 */
package com.belrizo.gamegpuapp.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptHelper {

    public static String ToHashString(String data) {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            byte[] digest = md.digest();
            StringBuffer result = new StringBuffer();

            for (int i = 0; i < digest.length; i++) {
                result.append(String.format("%02x", digest[i] & 0xff));
            }

            return result.toString();
        }
        catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }
}
