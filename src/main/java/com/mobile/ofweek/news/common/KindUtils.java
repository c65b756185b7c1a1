/*
 * Routes a request to one of two ToolPlant handlers, each obtained once at construction from a
 * ContextPlant wrapper, choosing by whether a target view was supplied.
 */
package com.mobile.ofweek.news.common;

import android.content.Context;
import android.view.View;

import com.mobile.ofweek.news.extract.PainterPlant;
import com.mobile.ofweek.news.extract.RequestPlant;
import com.mobile.ofweek.news.extract.ToolPlant;
import com.mobile.ofweek.news.interfaces.Irequire;
import com.resolve.means.mobile.thread.listening.RequestListening;
import com.resolve.means.mobile.thread.visitParameter;

public class KindUtils implements Irequire {
    private ToolPlant toolPlantR;
    private ToolPlant toolPlantP;
    public KindUtils(){
        toolPlantR=new ContextPlant(new RequestPlant()).getTop();
        toolPlantP=new ContextPlant(new PainterPlant()).getTop();
    }
    @Override
    public void way(String url, visitParameter visitParameter, RequestListening<String> handler, Context context, View view) {
        // A non-null view goes to the PainterPlant-based handler; with a null view the
        // RequestPlant-based one gets identical arguments, including the null view.
        if(view!=null){
            toolPlantP.execute(url,visitParameter,handler,context,view);
        }else{
            toolPlantR.execute(url,visitParameter,handler,context,view);
        }
    }
}
