// A small stand-in for Glide's BaseRequestOptions, written for this app; it is not Glide's code.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * The options shared by {@link RequestOptions} and {@code RequestBuilder}. As in Glide, the four
 * transformations (fitCenter, centerInside, centerCrop, circleCrop) replace one another: the last
 * one set wins.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {

    /** Which transformation was asked for. */
    protected enum Transform { NONE, FIT_CENTER, CENTER_INSIDE, CENTER_CROP, CIRCLE_CROP }

    protected Transform transform = Transform.NONE;
    /** 0 means "not set". */
    protected int placeholderId;
    /** 0 means "not set". */
    protected int errorId;
    /** Kept but unused: Picasso keeps its own caches. */
    protected DiskCacheStrategy diskCacheStrategy;

    public T fitCenter() {
        transform = Transform.FIT_CENTER;
        return (T) this;
    }

    public T centerInside() {
        transform = Transform.CENTER_INSIDE;
        return (T) this;
    }

    public T centerCrop() {
        transform = Transform.CENTER_CROP;
        return (T) this;
    }

    public T circleCrop() {
        transform = Transform.CIRCLE_CROP;
        return (T) this;
    }

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        return (T) this;
    }

    public T error(int resourceId) {
        errorId = resourceId;
        return (T) this;
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return (T) this;
    }

    /** Copies over every option that {@code other} has set. */
    public T apply(BaseRequestOptions<?> other) {
        if (other.transform != Transform.NONE) {
            transform = other.transform;
        }
        // A placeholder or error of 0 is never copied here, while Glide's apply copies every
        // option the other has set, 0 included.
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other.errorId != 0) {
            errorId = other.errorId;
        }
        if (other.diskCacheStrategy != null) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        return (T) this;
    }
}
