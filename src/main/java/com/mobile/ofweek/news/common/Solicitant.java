package com.mobile.ofweek.news.common;

/**
 * 策划
 */
public class Solicitant {
    private MLpush mLpush;
    public Solicitant(MLpush mLpush){
        this.mLpush = mLpush;
    }
    /**
     * Hands the flag to the MLpush given at construction.
     */
    public void t(String flag){
        mLpush.executor(flag);
    }
}
