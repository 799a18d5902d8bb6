package com.sysavan.atl.atland.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Checks on typed text (mobile number, SMS code, numbers) and the pieces used to build upload
 * file names.
 */
public class StringUtils {

    /**
     * Mainland China mobile numbers: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * The SMS code is four digits; the login screens enable their button at four characters.
     */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4}$");

    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");

    private static final Random RANDOM = new Random();

    /**
     * 判断是否为手机号。The text is checked as given: surrounding spaces make it fail.
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 判断是否为验证码（4位数字）
     */
    public static boolean isVerifyCode(String code) {
        return code != null && VERIFY_CODE.matcher(code).matches();
    }

    /**
     * True only for one or more ASCII digits, so a true result can go straight to
     * Integer.parseInt (within int range). Empty text, signs and decimals give false.
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * 32 lowercase hex characters of the MD5 of the text's UTF-8 bytes.
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                int v = b & 0xff;
                if (v < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(v));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 0 to 99 inclusive.
     */
    public static int getRandow0To99() {
        return RANDOM.nextInt(100);
    }
}
