package com.lannofen.dongfnagjian.utils;

import java.util.Random;

/**
 * Random picks.
 */
public class RandomUntil {
    private static final Random RANDOM = new Random();

    /** A random index from 0 to max - 1. */
    public static int getNum(int max) {
        return RANDOM.nextInt(max);
    }
}
