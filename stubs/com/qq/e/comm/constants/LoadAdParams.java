// Stand-in for Tencent GDT's ad SDK: extra request parameters (kept, not used).
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    public void setDevExtra(Map<String, String> devExtra) {
    }
}
