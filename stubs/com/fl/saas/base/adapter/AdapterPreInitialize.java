// Stand-in for the FL SaaS mediation core: an adapter part the host initialises early.
package com.fl.saas.base.adapter;

import android.content.Context;

public interface AdapterPreInitialize {
    void preInit(Context context);
}
