// A small stand-in for Glide's DiskCacheStrategy, written for this app; it is not Glide's code.
package com.bumptech.glide.load.engine;

/** Only a name here: the loads go through Picasso, which keeps its own caches. */
public final class DiskCacheStrategy {

    /**
     * Only AUTOMATIC exists here; Glide also has ALL, NONE, DATA and RESOURCE.
     */
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
