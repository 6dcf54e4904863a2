/*
 * Collects Glide load settings for one request and then starts it. Most fluent methods record a
 * setting in one shared RequestOptions and return the same builder for chaining, while Thumbnail
 * goes directly to the wrapped RequestBuilder. The options reach the RequestBuilder only when Into
 * or Into2 applies them, so every setting must come before one of those calls. Into loads into an
 * ImageView, and Into2 loads into a bare target that reports progress as events named with the
 * caller's prefix.
 */
package com.velrilix;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@TargetApi(Build.VERSION_CODES.FROYO)
public class Hi_RequestBuilder {
    private RequestBuilder<Drawable> requestBuilder;
    private RequestOptions requestOptions;

    /**
     * VelriLix's Load methods build this around a RequestBuilder whose source is already set, and
     * each instance starts with empty options.
     */
    Hi_RequestBuilder(RequestBuilder<Drawable> requestBuilder) {
        this.requestBuilder = requestBuilder;
        this.requestOptions = new RequestOptions();
    }

    public Hi_RequestBuilder DontAnimate() {
        requestOptions.dontAnimate();
        return this;
    }

    public Hi_RequestBuilder CenterCrop() {
        requestOptions.centerCrop();
        return this;
    }

    public Hi_RequestBuilder OptionalCenterCrop() {
        requestOptions.optionalCenterCrop();
        return this;
    }

    public Hi_RequestBuilder Thumbnail(float sizeMultiplier) {
        // The value is passed to the wrapped RequestBuilder instead of being stored in
        // requestOptions.
        requestBuilder.thumbnail(sizeMultiplier);
        return this;
    }

    public void Into(ImageViewWrapper imageView) {
        // The options are applied just before into, so every setter called earlier takes effect,
        // and calling Into again applies the same options again.
        requestBuilder.apply(requestOptions);
        requestBuilder.into(imageView.getObject());
    }

    public void Into2(final BA ba, final String EventName, final Object Tag) {
        // Both values at -1 means neither Override nor Override2 set a size. Integer.MIN_VALUE is
        // Glide's original-size value, so the image then loads at full size. The target's getSize
        // below never answers its callback, so this override is what gives the request a size.
        if (requestOptions.getOverrideWidth() == -1 && requestOptions.getOverrideHeight() == -1) {
            requestOptions.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }

        requestBuilder.apply(requestOptions);
        // Only the four load callbacks do work. Each raises a B4A event named by the lower-cased
        // prefix plus a suffix, so prefix "Img" gives img_onresourceready, and each passes Tag
        // first and the drawable second. The Future and lifecycle methods do nothing, report not
        // done and return null, so results arrive only through these events.
        requestBuilder.into(new FutureTarget<Drawable>() {
            @Override
            public void getSize(SizeReadyCallback sizeReadyCallback) {

            }

            @Override
            public void removeCallback(SizeReadyCallback sizeReadyCallback) {

            }

            @Override
            public void setRequest(@Nullable Request request) {

            }

            @Nullable
            @Override
            public Request getRequest() {
                return null;
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return false;
            }

            @Override
            public Drawable get() throws InterruptedException, ExecutionException {
                return null;
            }

            @Override
            public Drawable get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
                return null;
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                ba.raiseEventFromDifferentThread(this, null, 0, EventName.toLowerCase(BA.cul) + "_onloadstarted", false, new Object[]{Tag, placeholder});
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ba.raiseEventFromDifferentThread(this, null, 0, EventName.toLowerCase(BA.cul) + "_onloadfailed", false, new Object[]{Tag, errorDrawable});
            }

            @Override
            public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                ba.raiseEventFromDifferentThread(this, null, 0, EventName.toLowerCase(BA.cul) + "_onresourceready", true, new Object[]{Tag, resource});
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                ba.raiseEventFromDifferentThread(this, null, 0, EventName.toLowerCase(BA.cul) + "_onloadcleared", false, new Object[]{Tag, placeholder});
            }
        });
    }

    public Hi_RequestBuilder Error(CanvasWrapper.BitmapWrapper b) {
        // The bitmap is wrapped in a BitmapDrawable with the application's resources so it takes
        // the screen density. Placeholder and FallBack do the same.
        BitmapDrawable d = new BitmapDrawable(BA.applicationContext.getResources(), b.getObject());
        requestOptions.error(d);
        return this;
    }

    public Hi_RequestBuilder Placeholder(CanvasWrapper.BitmapWrapper b) {
        BitmapDrawable d = new BitmapDrawable(BA.applicationContext.getResources(), b.getObject());
        requestOptions.placeholder(d);
        return this;
    }

    public Hi_RequestBuilder FallBack(CanvasWrapper.BitmapWrapper b) {
        BitmapDrawable d = new BitmapDrawable(BA.applicationContext.getResources(), b.getObject());
        requestOptions.fallback(d);
        return this;
    }

    public Hi_RequestBuilder FitCenter() {
        requestOptions.fitCenter();
        return this;
    }

    public Hi_RequestBuilder Override(int width, int height) {
        // A size set here is kept by Into2, which replaces only an unset size with the
        // original-size value.
        requestOptions.override(width, height);
        return this;
    }

    public Hi_RequestBuilder Override2(int size) {
        // Glide uses the single value for both width and height.
        requestOptions.override(size);
        return this;
    }

    public Hi_RequestBuilder SizeMultiplier(float sizeMultiplier) {
        requestOptions.sizeMultiplier(sizeMultiplier);
        return this;
    }

    public Hi_RequestBuilder CircleCrop() {
        requestOptions.circleCrop();
        return this;
    }

    public Hi_RequestBuilder OptionalCircleCrop() {
        requestOptions.optionalCircleCrop();
        return this;
    }

    public Hi_RequestBuilder EncodeQuality(int quality) {
        requestOptions.encodeQuality(quality);
        return this;
    }

    public Hi_RequestBuilder Frame(long frameTimeMicros) {
        requestOptions.frame(frameTimeMicros);
        return this;
    }

    public Hi_RequestBuilder DiskCacheStrategy(String diskCacheStrategy) {
        // Matching ignores case through BA.cul, so "all" and "ALL" both select
        // DiskCacheStrategy.ALL. An unknown name leaves the strategy unchanged, and a null name
        // throws NullPointerException.
        switch (diskCacheStrategy.toUpperCase(BA.cul)) {
            case "NONE":
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case "ALL":
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case "DATA":
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case "RESOURCE":
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case "AUTOMATIC":
                requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
        }
        return this;
    }

    public Hi_RequestBuilder SkipMemoryCache(boolean skip) {
        requestOptions.skipMemoryCache(skip);
        return this;
    }
}
