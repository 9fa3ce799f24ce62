// Stand-in for TopOn/AnyThink's ATAdConst (com.anythink.core.api): the bid currencies.
package com.anythink.core.api;

public class ATAdConst {
    public enum CURRENCY {
        USD, RMB, RMB_CENT
    }
}
