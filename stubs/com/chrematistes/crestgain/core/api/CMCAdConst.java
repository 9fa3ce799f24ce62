// Stand-in for the CMC mediation host's CMCAdConst (com.chrematistes.crestgain.core.api): the bid currencies.
package com.chrematistes.crestgain.core.api;

public class CMCAdConst {
    public enum CURRENCY {
        USD, RMB, RMB_CENT
    }
}
