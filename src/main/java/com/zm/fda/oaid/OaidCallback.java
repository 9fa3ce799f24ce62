package com.zm.fda.oaid;

/** Answers the OAID ("" when none could be read). */
public interface OaidCallback {
    void onResult(String oaid);
}
