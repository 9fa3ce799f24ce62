// Stand-in for the FL SaaS mediation API: the app's views of a native ad (set by the app).
package com.fl.saas.api.mixNative;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NativePrepareInfo {
    private Activity activity;
    private View closeView;
    private List<View> ctaViews = new ArrayList<>(), clickViews = new ArrayList<>();

    public Activity getActivity() { return activity; }
    public void setActivity(Activity activity) { this.activity = activity; }
    public View getCloseView() { return closeView; }
    public void setCloseView(View closeView) { this.closeView = closeView; }
    public List<View> getCtaViewList() { return ctaViews; }
    public void setCtaViewList(List<View> views) { ctaViews = views; }
    public List<View> getClickViewList() { return clickViews; }
    public void setClickViewList(List<View> views) { clickViews = views; }
}
