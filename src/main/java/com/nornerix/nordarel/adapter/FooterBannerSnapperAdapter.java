/*
 * Footer carousel whose images come from each FooterBannerDetail's image path; loading and click
 * handling live in ImageBannerAdapter.
 */
package com.nornerix.nordarel.adapter;

import com.nornerix.nordarel.model.FooterBannerDetail;

import java.util.List;

/**
 * The home screen's footer banner carousel.
 */
public class FooterBannerSnapperAdapter extends ImageBannerAdapter<FooterBannerDetail> {

    public FooterBannerSnapperAdapter(List<FooterBannerDetail> banners, OnBannerClickListener listener) {
        super(banners, listener);
    }

    @Override
    protected String image(FooterBannerDetail banner) {
        // Relative path, which the base class appends to the base URL.
        return banner.getImage();
    }
}
