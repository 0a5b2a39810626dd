/*
 * Supplies banner pages to a ViewPager, one page per BannerDetail. Each page is an inflated layout
 * whose image Picasso loads from the banner URL. instantiateItem adds the page view to the pager
 * and returns that same view as the page key, which is why isViewFromObject compares by identity
 * and destroyItem removes it directly. A null banner list yields zero pages.
 */
package com.nornerix.nordarel.home;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.BannerDetail;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Constant;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<BannerDetail> files;
    private LayoutInflater layoutInflater;


    public ViewPagerAdapter(Context context, List<BannerDetail> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {

        if(files != null) {
            return files.size();
        }

        return 0;

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key is the page view itself, as returned by instantiateItem.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BannerDetail bannerDetail = files.get(position);
        Uri url;
        // Both branches build the same URL, BASE_URL plus the image path, and url is what is
        // loaded into the image below.
        if(Constant.IS_GOODWILL) {
             url = Uri.parse(NetworkUtil.BASE_URL + bannerDetail.getImage());
        }
        else {
             url = Uri.parse(NetworkUtil.BASE_URL + bannerDetail.getImage());
        }


        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and attached to the container below.
        View view = layoutInflater.inflate(R.layout.custom_layout_pager, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.banner_image);

        // Picasso loads the URL built above from the banner's image path.
        Picasso.with(context).load(url).into(imageView);
        // The container must be a ViewPager; any other ViewGroup fails this cast.
        ViewPager vp = (ViewPager) container;
        vp.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }
}
