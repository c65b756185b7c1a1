package com.mobile.ofweek.news.common;

public class JTMLpush implements MLpush {
    private PushUtils pushUtils;

    public JTMLpush(PushUtils pushUtils) {
        this.pushUtils = pushUtils;
    }

    /**
     * Hands the flag straight to the PushUtils given at construction.
     */
    @Override
    public void executor(String flag) {
        pushUtils.startStop(flag);
    }
}
