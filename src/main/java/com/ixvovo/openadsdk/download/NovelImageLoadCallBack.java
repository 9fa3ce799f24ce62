package com.ixvovo.openadsdk.download;

import com.ixvovo.openadsdk.image.IImageCallBack;

public interface NovelImageLoadCallBack extends IImageCallBack {
}
