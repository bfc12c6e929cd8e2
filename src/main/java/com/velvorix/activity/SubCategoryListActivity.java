/*
 * Shows the subcategories of one main category. On creation it titles the screen from
 * Constant.strMainCat and, if the network is up, asks the API for the subcategories of
 * HomeAdpter.str_cat_id, which the category adapters write just before starting this screen. The
 * reply is turned into SubCategoryDO items and handed to a SubcategoryAdpter, or an empty-state
 * layout is shown instead. Both the back arrow and the system back button replace the whole task
 * with the dashboard.
 */
package com.velvorix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvorix.R;
import com.velvorix.adpter.HomeAdpter;
import com.velvorix.adpter.SubcategoryAdpter;
import com.velvorix.api.ApiUtils;
import com.velvorix.model.ImageListDO;
import com.velvorix.model.RegistrationDO;
import com.velvorix.model.RegistrationInfo;
import com.velvorix.model.SubCategoryDO;
import com.velvorix.utils.Constant;
import com.velvorix.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubCategoryListActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private ImageView img_back;
    private SubcategoryAdpter adpter;
    private ArrayList<SubCategoryDO> subCategoryDOArrayList;
    private RecyclerView recy_subcat;
    private Utils utils;
    private RelativeLayout lynoitem;
    private TextView txt_title;
    private String strkey_id = "", strcat_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_list);
        context = this;
        setviews();
        // The title comes from static state and not from the intent, so whoever starts this screen
        // has to write Constant.strMainCat before calling startActivity.
        String maincate = Constant.strMainCat;
        txt_title.setText(maincate);
        // With no connection no request is made, and the list and the empty view keep the
        // visibility the layout gives them.
        if (utils.isNetConnected()) {
            callSubCategoryDataSet();
        } else {
            utils.Toast("Network Error");
        }
    }

    /**
     * Runs after setviews, because it uses utils and the views bound there. The progress indicator
     * started here is dismissed on every path of both callbacks: first thing in onResponse, again
     * in its catch, and in onFailure.
     */
    private void callSubCategoryDataSet() {
        utils.startProgress();
        strkey_id = utils.getPreference("login_id");
        strcat_id = HomeAdpter.str_cat_id;
        // The request carries only the category id read from HomeAdpter's static field.
        Call<RegistrationDO> call = ApiUtils.getAPIService().requestSubCategory(strcat_id);
        call.enqueue(new Callback<RegistrationDO>() {
            @Override
            public void onResponse(Call<RegistrationDO> call, Response<RegistrationDO> response) {
                try {
                    utils.dismissProgress();
                    // For a non-2xx status Retrofit leaves body() null, so these calls throw and
                    // the catch shows the generic message. A success code other than "0" or "1"
                    // falls through and leaves the screen as it was.
                    String success = response.body().getSuccess();
                    String msg = response.body().getMessage();
                    if (success.equals("0")) {
                        utils.Toast(msg);
                    } else if (success.equals("1")) {
                        ArrayList<RegistrationInfo> data = response.body().getPostdata();
                        subCategoryDOArrayList = new ArrayList<>();
                        int size = data.size();
                        // With zero entries the RecyclerView is hidden and ly_no_item_subcat is
                        // shown, yet an adapter over the empty list is still attached below.
                        if (size > 0) {
                            recy_subcat.setVisibility(View.VISIBLE);
                            lynoitem.setVisibility(View.GONE);
                        } else {
                            recy_subcat.setVisibility(View.GONE);
                            lynoitem.setVisibility(View.VISIBLE);
                        }
                        // Each server entry becomes one SubCategoryDO in the same order, carrying
                        // its id, name, description and image list.
                        for (int i = 0; i < data.size(); i++) {
                            SubCategoryDO subCategoryDO = new SubCategoryDO();
                            RegistrationInfo registrationInfo = data.get(i);
                            String subcatid = registrationInfo.getSub_cat_id();
                            String subcatname = registrationInfo.getSub_cat_name();
                            String description = registrationInfo.getDescription();
                            ArrayList<ImageListDO> imageListDOArrayList = registrationInfo.getImages_data();
                            subCategoryDO.setSubcatid(subcatid);
                            subCategoryDO.setSubcatName(subcatname);
                            subCategoryDO.setDescription(description);
                            subCategoryDO.setImageListDOArrayList(imageListDOArrayList);
                            subCategoryDOArrayList.add(subCategoryDO);
                        }
                        adpter = new SubcategoryAdpter(SubCategoryListActivity.this, subCategoryDOArrayList);
                        recy_subcat.setAdapter(adpter);
                    }
                } catch (Exception e) {
                    utils.dismissProgress();
                    e.printStackTrace();
                    utils.Toast("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<RegistrationDO> call, Throwable t) {
                utils.dismissProgress();
                // Network and conversion failures show the Throwable's toString text, which
                // includes the exception's class name.
                utils.Toast(t.toString());
            }
        });
    }

    /**
     * Must run before any use of utils or the views; onCreate calls it right after setContentView.
     */
    private void setviews() {
        utils = new Utils(SubCategoryListActivity.this);
        recy_subcat = findViewById(R.id.recy_sub_cat);
        // setHasFixedSize tells the RecyclerView that changes to its items never change its own
        // size, so it can skip a full relayout.
        recy_subcat.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recy_subcat.setHasFixedSize(true);
        lynoitem = findViewById(R.id.ly_no_item_subcat);
        txt_title = findViewById(R.id.txt_category_title);
        img_back = findViewById(R.id.img_sub_cat_back);
        img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow registers this listener; any other id is ignored.
        switch (view.getId()) {
            case R.id.img_sub_cat_back:
                callBackActivity();
                break;
        }
    }

    // Returns to the dashboard as the root of a fresh task
    private void callBackActivity() {
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * super is not called, so back never just finishes this screen; it always clears the task and
     * starts the dashboard as its only activity.
     */
    @Override
    public void onBackPressed() {
        callBackActivity();
    }
}
