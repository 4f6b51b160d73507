/*
 * Produces random numeric strings by drawing each digit from a SecureRandom-backed integer
 * generator.
 */
package com.pelsatro.volunteer.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 生成随机数字串
 *
 */
public class CodeGenerator {

    /**
     * 生成随机整数
     *
     * @param min 包括
     * @param max 不包括
     */
    public static int randomInt(int min, int max) {
        Random random = new SecureRandom();
        // The range is min inclusive to max exclusive, and nextInt throws unless max exceeds min.
        return random.nextInt(max - min) + min;
    }

    /**
     * 生成随机数字
     *
     * @param len 位数
     */
    public static String randomDigits(int len) {
        String result = "";
        for (int i = 0; i < len; i++) {
            int code = randomInt(0, 10);
            // Adds the digit to 48, the char code of '0'.
            result += String.valueOf((char) (48 + code));
        }

        return result;
    }
}
