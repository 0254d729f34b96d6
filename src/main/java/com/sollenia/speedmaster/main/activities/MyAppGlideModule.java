package com.sollenia.speedmaster.main.activities;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Application-wide Glide module with the library's default settings.
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {


}
