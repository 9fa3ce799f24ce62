package com.minoto.protocol.context;

/** A plugin component made by ITideComponentFactory. */
public interface ITideService {
}
