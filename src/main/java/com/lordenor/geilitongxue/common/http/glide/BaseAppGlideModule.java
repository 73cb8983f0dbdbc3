package com.lordenor.geilitongxue.common.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

// 用于生成 GlideApp
@GlideModule
public class BaseAppGlideModule extends AppGlideModule {
}
