package com.ixvovo.openadsdk.api;

/**
 * Marks the SDK's public types.
 */
public interface INotConfused {
}
