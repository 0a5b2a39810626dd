/*
 * Banner carousel whose images come from each BannerDetail's image path; loading and clicks are
 * handled by ImageBannerAdapter.
 */
package com.nornerix.nordarel.adapter;

import com.nornerix.nordarel.model.BannerDetail;

import java.util.List;

/**
 * The home screen's top banner carousel.
 */
public class BannerSnapperAdapter extends ImageBannerAdapter<BannerDetail> {

    public BannerSnapperAdapter(List<BannerDetail> banners, OnBannerClickListener listener) {
        super(banners, listener);
    }

    @Override
    protected String image(BannerDetail banner) {
        // A path relative to the server base URL, not a full URL.
        return banner.getImage();
    }
}
