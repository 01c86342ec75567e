/*
 * Base for view widgets holding data of type T. The constructor runs init() and then createView()
 * and keeps the result as the root view. setData stores the data and calls refresh, unless the
 * context is a finishing Activity.
 */
package com.syderio.teacher.widget.googlephotos.g_widget.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class BaseWidget<T> {
    protected final Context context;
    protected View rootView;
    protected T data;

    public BaseWidget(Context context) {
        this.context = context;
        this.init();
        this.rootView = this.createView();
    }

    public View getRootView() {
        return this.rootView;
    }

    public void init() {
    }

    public abstract View createView();

    public void setData(T data, boolean appendData) {
        if (!(this.context instanceof Activity) || !((Activity) this.context).isFinishing()) {
            this.data = data;
            this.refresh(appendData);
        }
    }

    public abstract void refresh(boolean append);
}
