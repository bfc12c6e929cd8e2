/*
 * Feeds a ViewPager with one page per ImageListDO. Each page is inflated from
 * raw_list_item_slider, and Glide fills its image, showing a half-size thumbnail first.
 */
package com.velvorix.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.velvorix.R;
import com.velvorix.activity.DescriptionActivity;
import com.velvorix.model.ImageListDO;

import java.util.ArrayList;

public class SliderViewPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<ImageListDO> imageListDOArrayList;
    LayoutInflater inflater;
    public SliderViewPagerAdapter(DescriptionActivity descriptionActivity, ArrayList<ImageListDO> imageListDOArrayList) {
        this.context = descriptionActivity;
        this.imageListDOArrayList = imageListDOArrayList;
    }

    @Override
    public int getCount() {
        return imageListDOArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the page's key, so comparing identity is
        // enough; the cast expects the layout root to be a LinearLayout.
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating without attaching and then calling addView adds the page to the container
        // exactly once.
        View view = inflater.inflate(R.layout.raw_list_item_slider, container, false);
        ImageView imgDisplay = view.findViewById(R.id.img);
        ImageListDO imageListDO = imageListDOArrayList.get(position);

        if (imageListDOArrayList.get(position).toString()!= null){
            Glide.with(context)
                    .load(imageListDO.getSub_cat_image()).thumbnail(0.5f)
                    .into(imgDisplay);
        }
        // The pager shows only views the adapter adds itself; destroyItem removes this same view
        // when the page leaves the pager's kept range.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}
