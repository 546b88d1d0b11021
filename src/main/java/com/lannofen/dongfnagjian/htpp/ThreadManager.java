package com.lannofen.dongfnagjian.htpp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool on which Http runs its calls.
 */
public class ThreadManager {
    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    public static ExecutorService getCachedThreadPool() {
        return cachedThreadPool;
    }
}
