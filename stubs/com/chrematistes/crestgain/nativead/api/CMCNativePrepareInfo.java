// Stand-in for the CMC mediation host's CMCNativePrepareInfo (com.chrematistes.crestgain.nativead.api): the views of a
// self-rendered native ad that the app hands to prepare().
package com.chrematistes.crestgain.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CMCNativePrepareInfo {
    private List<View> clickViewList = new ArrayList<>();

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }
}
