/*
 * Wraps Glide's RequestBuilder so every chained call returns GlideRequest, and exposes
 * GlideOptions settings directly on the request. Overrides call the superclass and cast the result
 * back to this type. Option setters get the builder's mutable options and ensure they are a
 * GlideOptions. Each setter then calls the matching GlideOptions method, stores the result in the
 * inherited requestOptions field and returns this. Because every setter writes that one field,
 * options on a builder build up in call order. The load overloads and getDownloadOnlyRequest begin
 * or derive requests that keep this type.
 */
package com.sollenia.speedmaster.main.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * A {@link RequestBuilder} subclass with all of the options exposed in
 * {@link GlideOptions} available as singular methods.
 *
 * @param <TranscodeType> The type of resource that will be delivered to the
 *                        {@link com.bumptech.glide.request.target.Target}.
 * @see RequestBuilder
 * @see GlideOptions
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Starts a new request by passing the Glide instance, the owning manager, the result class and
     * the context straight to RequestBuilder. It is package-private, so only code in this package
     * can call it.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Derives a request for another result class from an existing builder. getDownloadOnlyRequest
     * uses it to turn this request into one that yields a File.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass,
        @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Like each override below that ends in a cast, this lets RequestBuilder do the work and only
     * narrows the return type. That way a chain such as addListener(...).centerCrop() still
     * reaches this class's setters. The cast relies on the superclass returning a builder of this
     * runtime type.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> addListener(
        @Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }

    /**
     * Passes a whole RequestOptions to the superclass. If the stored options are not a
     * GlideOptions afterwards, the next setter here copies them into a fresh GlideOptions.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        return (GlideRequest<TranscodeType>)super.apply(requestOptions);
    }

    /**
     * @see GlideOptions#centerCrop()
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerCrop() {
        // Each option setter starts this way. It reuses the builder's mutable options when they
        // are already a GlideOptions. Otherwise it creates a new GlideOptions and applies the
        // current requestOptions to it, so settings made earlier carry over into the new object.
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // Stores the result in the inherited field the request is built from. Without this
        // assignment, the GlideOptions made in the else branch would be discarded and the call
        // would have no effect.
        this.requestOptions = glideOptions.centerCrop();
        return this;
    }

    /**
     * @see GlideOptions#fitCenter()
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fitCenter() {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // Same steps as centerCrop, with only the GlideOptions call changed. Any change to how
        // options are obtained has to be made in every setter alike.
        this.requestOptions = glideOptions.fitCenter();
        return this;
    }

    /**
     * @see GlideOptions#centerInside()
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerInside() {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // As in centerCrop, the receiver is changed and then returned, not a copy. Earlier
        // references to this builder see the new option even though @CheckResult asks callers to
        // use the return value.
        this.requestOptions = glideOptions.centerInside();
        return this;
    }

    /**
     * @see GlideOptions#circleCrop()
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> circleCrop() {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.circleCrop();
        return this;
    }

    /**
     * @see GlideOptions#optionalTransform(Transformation)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalTransform(
        @NonNull Transformation<Bitmap> transform) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // The optional variant is passed on unchanged; how it differs from transform below is
        // decided inside GlideOptions.
        this.requestOptions = glideOptions.optionalTransform(transform);
        return this;
    }

    /**
     * @see GlideOptions#optionalTransform(Class, Transformation)
     */
    @CheckResult
    @NonNull
    public <T> GlideRequest<TranscodeType> optionalTransform(
        @NonNull Class<T> resourceClass,
        @NonNull Transformation<T> transform) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // The shared type parameter T ties the transformation to the resource class it is
        // registered for. The compiler rejects a Transformation<T> paired with a Class of another
        // type.
        this.requestOptions = glideOptions.optionalTransform(resourceClass, transform);
        return this;
    }

    /**
     * @see GlideOptions#transform(Transformation)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transform(
        @NonNull Transformation<Bitmap> transform) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.transform(transform);
        return this;
    }

    /**
     * @see GlideOptions#transform(Class, Transformation)
     */
    @CheckResult
    @NonNull
    public <T> GlideRequest<TranscodeType> transform(
        @NonNull Class<T> resourceClass,
        @NonNull Transformation<T> transform) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.transform(resourceClass, transform);
        return this;
    }

    /**
     * @see GlideOptions#transforms(Transformation[])
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> transforms(
        @NonNull Transformation<Bitmap>... transformations) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // The varargs array is passed on as received. A call with no arguments hands GlideOptions
        // a zero-length array, and what happens then is up to GlideOptions.
        this.requestOptions = glideOptions.transforms(transformations);
        return this;
    }

    /**
     * @see GlideOptions#decode(Class)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> decodeClass) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // decodeClass is an unbounded Class<?>, so the compiler does not tie it to TranscodeType;
        // the caller must keep the two consistent.
        this.requestOptions = glideOptions.decode(decodeClass);
        return this;
    }

    /**
     * @see GlideOptions#timeout(int)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int timeout) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // @IntRange states a minimum of 0 for tools only. Nothing here checks it at run time, so a
        // negative timeout reaches GlideOptions unchanged.
        this.requestOptions = glideOptions.timeout(timeout);
        return this;
    }

    /**
     * @see GlideOptions#optionalCenterCrop()
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.optionalCenterCrop();
        return this;
    }

    /**
     * @see GlideOptions#optionalFitCenter()
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalFitCenter() {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.optionalFitCenter();
        return this;
    }

    /**
     * @see GlideOptions#optionalCenterInside()
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalCenterInside() {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.optionalCenterInside();
        return this;
    }

    /**
     * @see GlideOptions#optionalCircleCrop()
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.optionalCircleCrop();
        return this;
    }

    /**
     * @see GlideOptions#placeholder(int)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.placeholder(resourceId);
        return this;
    }

    /**
     * @see GlideOptions#placeholder(Drawable)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // Unlike the resource-id overload above, this accepts null and forwards it to GlideOptions
        // as is.
        this.requestOptions = glideOptions.placeholder(drawable);
        return this;
    }

    /**
     * @see GlideOptions#fallback(int)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.fallback(resourceId);
        return this;
    }

    /**
     * @see GlideOptions#fallback(Drawable)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.fallback(drawable);
        return this;
    }

    /**
     * @see GlideOptions#format(DecodeFormat)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // This sets the decode format. The encodeFormat setter further down takes a
        // Bitmap.CompressFormat and is a separate option.
        this.requestOptions = glideOptions.format(format);
        return this;
    }

    /**
     * @see GlideOptions#frame(long)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long value) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // The value is a long and reaches GlideOptions without narrowing. As with timeout, the
        // lower bound of 0 is only an annotation.
        this.requestOptions = glideOptions.frame(value);
        return this;
    }

    /**
     * @see GlideOptions#downsample(DownsampleStrategy)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.downsample(strategy);
        return this;
    }

    /**
     * @see GlideOptions#encodeFormat(Bitmap.CompressFormat)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.encodeFormat(format);
        return this;
    }

    /**
     * @see GlideOptions#encodeQuality(int)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int value) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // The 0 to 100 range comes from @IntRange and is not enforced here, so a value such as 150
        // is forwarded unchanged.
        this.requestOptions = glideOptions.encodeQuality(value);
        return this;
    }

    /**
     * @see GlideOptions#signature(Key)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.signature(signature);
        return this;
    }

    /**
     * @see GlideOptions#override(int)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> override(int size) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // Uses one size for both dimensions; the overload below takes width and height apart.
        this.requestOptions = glideOptions.override(size);
        return this;
    }

    /**
     * @see GlideOptions#override(int, int)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> override(int width, int height) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // Width and height are forwarded in that order without any check on their values, so
        // override(0, 300) reaches GlideOptions as given.
        this.requestOptions = glideOptions.override(width, height);
        return this;
    }

    /**
     * @see GlideOptions#dontAnimate()
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontAnimate() {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.dontAnimate();
        return this;
    }

    /**
     * @see GlideOptions#dontTransform()
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> dontTransform() {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.dontTransform();
        return this;
    }

    /**
     * @see GlideOptions#diskCacheStrategy(DiskCacheStrategy)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // strategy is marked non-null, but this code does not test it before forwarding.
        this.requestOptions = glideOptions.diskCacheStrategy(strategy);
        return this;
    }

    /**
     * @see GlideOptions#priority(Priority)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.priority(priority);
        return this;
    }

    /**
     * @see GlideOptions#onlyRetrieveFromCache(boolean)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.onlyRetrieveFromCache(flag);
        return this;
    }

    /**
     * @see GlideOptions#skipMemoryCache(boolean)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // Because the setting is a boolean argument, the same call can switch it on or off on this
        // builder.
        this.requestOptions = glideOptions.skipMemoryCache(skip);
        return this;
    }

    /**
     * @see GlideOptions#disallowHardwareConfig()
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.disallowHardwareConfig();
        return this;
    }

    /**
     * Applies the given {@link Option} value to the request.
     *
     * @param <T> The type of the option value.
     * @see GlideOptions#set(Option, Object)
     */
    @CheckResult
    @NonNull
    public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // The type parameter T ties the value to its Option at compile time, so a mismatched pair
        // does not compile. Both are forwarded together to GlideOptions.set.
        this.requestOptions = glideOptions.set(option, value);
        return this;
    }

    /**
     * @see GlideOptions#useAnimationPool(boolean)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.useAnimationPool(flag);
        return this;
    }

    /**
     * @see GlideOptions#useUnlimitedSourceGeneratorsPool(boolean)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.useUnlimitedSourceGeneratorsPool(flag);
        return this;
    }

    /**
     * @see GlideOptions#theme(Resources.Theme)
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        // theme may be null and is forwarded like any other setter's argument.
        this.requestOptions = glideOptions.theme(theme);
        return this;
    }

    /**
     * Narrows the copy returned by RequestBuilder.clone to this type so the setters here can be
     * chained on it. The cast relies on the copy keeping this runtime class.
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>)super.clone();
    }

    /**
     * The ? super bound accepts transition options for any type TranscodeType can be assigned to.
     * The superclass does the work and this override only narrows the result.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> transition(
        @NonNull TransitionOptions<?, ? super TranscodeType> options) {
        return (GlideRequest<TranscodeType>)super.transition(options);
    }

    /**
     * Builds a File-typed request from this builder through the second constructor, then applies
     * the inherited DOWNLOAD_ONLY_OPTIONS. apply is called on the new GlideRequest<File>, which
     * already returns that type, so no cast is needed.
     */
    @CheckResult
    @NonNull
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Hands a whole fallback request builder to the superclass. By contrast, error(int) and
     * error(Drawable) further down only set an option through GlideOptions.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> builder) {
        return (GlideRequest<TranscodeType>)super.error(builder);
    }

    /**
     * Single-builder form; like the two overloads below, it delegates and narrows the result.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(
        @Nullable RequestBuilder<TranscodeType> builder) {
        return (GlideRequest<TranscodeType>)super.thumbnail(builder);
    }

    @CheckResult
    @NonNull
    @SafeVarargs
    @Override
    public final GlideRequest<TranscodeType> thumbnail(
        @Nullable RequestBuilder<TranscodeType>... builders) {
        return (GlideRequest<TranscodeType>)super.thumbnail(builders);
    }

    /**
     * Passes a float scale to the superclass without a range annotation. By contrast,
     * sizeMultiplier below declares 0 to 1.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>)super.thumbnail(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float value) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.sizeMultiplier(value);
        return this;
    }

    /**
     * Each load overload passes its model to the superclass and narrows the result, so a chain can
     * start with load(...) and go on with the option setters.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>)super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>)super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>)super.load(string);
    }

    @CheckResult
    @Deprecated
    @Override
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        return (GlideRequest<TranscodeType>)super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>)super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        return (GlideRequest<TranscodeType>)super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest<TranscodeType>)super.load(resourceId);
    }

    /**
     * Takes any model. Java's overload resolution picks this only when none of the more specific
     * overloads matches the argument's static type.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>)super.load(model);
    }

    /**
     * Uses raw bytes as the model; the annotation allows null, which is forwarded as is.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte [] model) {
        return (GlideRequest<TranscodeType>)super.load(model);
    }

    /**
     * Stores an error image by resource id in the options. By contrast, error(RequestBuilder)
     * delegates a whole request to the superclass.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> error(@DrawableRes int resId) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.error(resId);
        return this;
    }

    /**
     * Drawable form of the same error option; null is allowed and forwarded.
     */
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        GlideOptions glideOptions = (this.getMutableOptions() instanceof GlideOptions) ?
            (GlideOptions) this.getMutableOptions() :
            new GlideOptions().apply(this.requestOptions);
        this.requestOptions = glideOptions.error(drawable);
        return this;
    }

    /**
     * Delegates to RequestBuilder.listener, not addListener; how the two differ is decided in the
     * superclass, and both return this type here.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> listener(
        @Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>)super.listener(listener);
    }

}
