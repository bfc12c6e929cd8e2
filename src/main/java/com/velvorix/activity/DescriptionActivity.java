/*
 * The subcategory is read from the static Constant.sub_cat_data, so that field must be set before
 * this activity starts. The title comes from Constant.strSubCat rather than from the object. The
 * back image finishes the activity.
 */
package com.velvorix.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvorix.R;
import com.velvorix.adpter.SliderViewPagerAdapter;
import com.velvorix.model.SubCategoryDO;
import com.velvorix.utils.Constant;

/**
 * Shows the subcategory that SubcategoryAdpter left in Constant.sub_cat_data: its name, its
 * description and a pager through its images.
 */
public class DescriptionActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView txt_title, txt_description;
    private ViewPager viewPager;
    private SliderViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        // The views are looked up before onCreate fills them, since setText and setAdapter need
        // them found.
        setviews();
        SubCategoryDO subCategoryDO = Constant.sub_cat_data;
        txt_title.setText(Constant.strSubCat);
        txt_description.setText(subCategoryDO.getDescription());
        // The adapter receives the subcategory's image list itself, as stored in the object.
        adapter = new SliderViewPagerAdapter(this, subCategoryDO.getImageListDOArrayList());
        viewPager.setAdapter(adapter);
    }

    private void setviews() {
        img_back = findViewById(R.id.img_description_back);
        txt_title = findViewById(R.id.txt_description_title);
        txt_description = findViewById(R.id.txt_description);
        viewPager = findViewById(R.id.viewpager_description);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back image is the only view registered with this listener.
        switch (view.getId()) {
            case R.id.img_description_back:
                finish();
                break;
        }
    }
}
