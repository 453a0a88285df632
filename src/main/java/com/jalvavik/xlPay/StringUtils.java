/*
 * Builds request serial numbers from a caller's prefix, the clock and one counter shared by all
 * threads.
 */
package com.jalvavik.xlPay;

import java.util.concurrent.atomic.AtomicInteger;

public class StringUtils {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /**
     * 生成请求流水号：前缀 + 毫秒时间 + 4 位序号，每次调用都不同
     */
    public static String genSN(String prefix) {
        // The counter is taken modulo 10000 and padded to four digits: 7 gives 0007, and 10000
        // wraps to 0000.
        return prefix + System.currentTimeMillis() + String.format("%04d", SEQUENCE.incrementAndGet() % 10000);
    }
}
