package com.ixvovo.openadsdk.api;

public interface ICreativeAd extends INotConfused {
}
