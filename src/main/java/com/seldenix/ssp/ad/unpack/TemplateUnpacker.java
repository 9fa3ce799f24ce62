package com.seldenix.ssp.ad.unpack;

public interface TemplateUnpacker {
    void unpack() throws Exception;
}
