/*
 * Follows the server's clock and builds numeric IDs from it. setServerTime records a server
 * timestamp together with the local time it arrived, and getServerTime adds the local time elapsed
 * since then. Until a nonzero server time is set, the device clock is used instead. IDs append a
 * zero-padded counter, shared under a lock, to the millisecond timestamp.
 */
package com.syralia.cca.module.base.util;

public class ServerClock {

    private static volatile ServerClock instance;
    private static long sequence;
    private static final Object lock = new Object();

    private ServerClock(){}

    private long serverTime;

    private long localSyncTime;

    /**
     * 返回自增序列，满了会清零
     * @param length 数值的长度
     * @return 自增序列
     */
    public static String nextPaddedSequence(int length) {
        String nextSequence;
        double threshold = Math.pow(10, length);

        synchronized (lock) {
            sequence ++;
            // The counter wraps once it reaches 10^length; with length 4 it runs 1 to 9999 and
            // then 0.
            if (sequence >= threshold) sequence = 0;
            nextSequence = sequence + "";
        }

        // 补齐字符串
        while (nextSequence.length() < length) {
            nextSequence = "0" + nextSequence;
        }

        return nextSequence;
    }

    public static ServerClock getInstance() {
        if (instance == null) {
            synchronized (ServerClock.class) {
                if (instance == null) {
                    instance = new ServerClock();
                }
            }
        }
        return instance;
    }

    /**
     * 返回一个基于服务器时间的唯一ID
     * ！！！如果未更新服务器时间，则返回基于本地的时间
     */
    public long getUniqueId() {
        long timestamp = serverTime != 0 ? getServerTime() : System.currentTimeMillis();

        // For example, timestamp 1234 and sequence 42 give "12340042", which is parsed as a long.
        String idStr = timestamp + nextPaddedSequence(4);
        return Long.parseLong(idStr);
    }


    public long getServerTime() {
        if (serverTime != 0) {
            return serverTime + (System.currentTimeMillis() - localSyncTime);
        } else {
            return System.currentTimeMillis();
        }
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        localSyncTime = System.currentTimeMillis();
    }

}
