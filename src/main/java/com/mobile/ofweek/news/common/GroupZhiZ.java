/*
 * Abstract chain link: each instance may hold a next GroupZhiZ, and subclasses implement havaReq
 * to produce a RequestObj.
 */
package com.mobile.ofweek.news.common;

import android.content.Context;
import android.view.View;

import com.mobile.ofweek.news.domain.RequestObj;
import com.mobile.ofweek.news.interfaces.OnActivityData;
import com.resolve.means.mobile.thread.visitParameter;

public abstract class GroupZhiZ {
    protected GroupZhiZ groupZhiZ;
    /**
     * Returns the argument, not this, so a.setGroup(b).setGroup(c) links a to b, then b to c.
     */
    public GroupZhiZ setGroup(GroupZhiZ groupZhiZ){
        this.groupZhiZ=groupZhiZ;
        return groupZhiZ;
    }
    public abstract RequestObj havaReq(RequestObj requestObj, String url, visitParameter visitParameter, OnActivityData onActivityData, Context context,int num,boolean shotLock,Context contextL,View view);
}
