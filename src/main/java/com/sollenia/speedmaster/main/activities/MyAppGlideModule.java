package com.sollenia.speedmaster.main.activities;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Application-wide Glide module with the library's default settings.
 */
public class MyAppGlideModule extends AppGlideModule {


}
