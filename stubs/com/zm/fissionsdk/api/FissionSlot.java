// Stand-in for the Fission SDK's ad request (see FissionSdk).
package com.zm.fissionsdk.api;

import android.content.Context;

public final class FissionSlot {
    Context context;
    String slotId;
    int slotType, count = 1;

    public static final class Builder {
        private final FissionSlot slot = new FissionSlot();

        public Builder setContext(Context context) { slot.context = context; return this; }
        public Builder setRequestId(String requestId) { return this; }
        public Builder setClickAreaType(int type) { return this; }
        public Builder setSlotType(int type) { slot.slotType = type; return this; }
        public Builder setSlotId(String slotId) { slot.slotId = slotId; return this; }
        public Builder setCount(int count) { slot.count = count; return this; }

        public FissionSlot build() {
            return slot;
        }
    }
}
