/*
 * Binds the home list of categories; each row shows an image, a name, and like and favourite
 * counts with their on/off icons. Tapping the image stores the category id and name in static
 * fields and opens SubCategoryListActivity. Tapping the like or favourite area sends a toggle
 * request keyed by the device's ANDROID_ID and the category id. Replies are written into
 * HomeFragment's static category list at the tapped row, and notifyDataSetChanged then rebinds the
 * rows from that list.
 */
package com.velvorix.adpter;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvorix.R;
import com.velvorix.activity.SubCategoryListActivity;
import com.velvorix.api.ApiUtils;
import com.velvorix.fragment.HomeFragment;
import com.velvorix.model.HomeCategoryDo;
import com.velvorix.model.RegistrationDO;
import com.velvorix.model.RegistrationInfo;
import com.velvorix.utils.Constant;
import com.velvorix.utils.Utils;
import com.facebook.FacebookSdk;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeAdpter extends RecyclerView.Adapter<HomeAdpter.MyViewHolder> {
    private Context context;
    private View view;
    private ArrayList<HomeCategoryDo> homeCategoryDoArrayList;
    private Utils utils;
    /**
     * Filled from the login_id preference on each like or favourite tap; the requests send the
     * device id instead.
     */
    private String st_login_id = "";
    /**
     * Holds the row of the latest like or favourite tap. Each response handler sets it back to the
     * row of its own request before writing into that row.
     */
    public static int intArrayPosition;
    /**
     * Scratch reference reused by the two dashBoardDataSet methods; onBindViewHolder declares its
     * own local of the same name.
     */
    HomeCategoryDo homeCategoryDo;
    /**
     * Category id read by SubCategoryListActivity when it starts; this class and FavouriteAdpter
     * write it just before starting that screen.
     */
    public static String str_cat_id = "";

    public HomeAdpter(FragmentActivity activity, ArrayList<HomeCategoryDo> homeCategoryDoArrayList) {
        this.context = activity;
        this.homeCategoryDoArrayList = homeCategoryDoArrayList;
        utils = new Utils(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_home_cateogry, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        try {
            // Rows are read from HomeFragment's static list, which the reply handlers update,
            // while getItemCount counts the list given to the constructor.
            HomeCategoryDo homeCategoryDo = HomeFragment.homeCategoryDoArrayList.get(i);
            final String catid = homeCategoryDo.getCatID();
            final String cat_name = homeCategoryDo.getCatName();
            String catImage = homeCategoryDo.getCatImage();
            // All fields arrive as strings, and the counts are shown as text without being parsed.
            String catLike = homeCategoryDo.getCatLike();
            String catFavourite = homeCategoryDo.getCatFavourite();
            String catCount_like = homeCategoryDo.getCatCount_like();
            String catcount_favourite = homeCategoryDo.getCatcount_favourite();

            Glide.with(context).load(catImage).into(myViewHolder.img_category);
            myViewHolder.txtCatName.setText(cat_name);
            myViewHolder.txtCountLike.setText(catCount_like);
            // Only "1" counts as liked; any other value, null included, shows the white icon.
            if ("1".equals(catLike)) {
                myViewHolder.img_like.setImageResource(R.mipmap.ic_favourite_icon_pink);
            } else {
                myViewHolder.img_like.setImageResource(R.mipmap.ic_favourite_icon_white);
            }
            myViewHolder.txtCountfav.setText(catcount_favourite);
            if ("1".equals(catFavourite)) {
                myViewHolder.img_fav.setImageResource(R.mipmap.ic_heart_icon_pink);
            } else {
                myViewHolder.img_fav.setImageResource(R.mipmap.ic_heart_icon_white);
            }
            // Listeners are attached again on every bind, so a recycled holder always acts on its
            // current position i and catid.
            myViewHolder.lyfav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position must be stored before callFavouriteDataset, which copies
                    // intArrayPosition at its start. Example: tap favourite on row 2, then like on
                    // row 5 before the first reply arrives; the favourite reply restores 2 and
                    // updates row 2, not row 5.
                    intArrayPosition = i;
                    String key_id = utils.getPreference("login_id");
                    st_login_id = key_id;
                    // The device's ANDROID_ID, not the login id, identifies the user to the
                    // server.
                    String deviceUniqueIdentifier = Settings.Secure.getString(FacebookSdk.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    callFavouriteDataset(deviceUniqueIdentifier, catid);
                }
            });
            myViewHolder.lylike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    st_login_id = utils.getPreference("login_id");
                    intArrayPosition = i;
                    String deviceUniqueIdentifier = Settings.Secure.getString(FacebookSdk.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    callLikeDataset(deviceUniqueIdentifier, catid);
                }
            });
            myViewHolder.img_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // str_cat_id and Constant.strMainCat must both be set before startActivity,
                    // because SubCategoryListActivity reads them when it starts.
                    str_cat_id = "";
                    str_cat_id = catid;
                    Constant.strMainCat = cat_name;
                    Intent intent = new Intent(context, SubCategoryListActivity.class);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callLikeDataset(String deviceid, String strcat_id) {
        // The row tapped for this request, kept for its reply whatever is tapped meanwhile.
        final int position = intArrayPosition;
        // On Android, Retrofit delivers this callback on the main thread, so a reply handler and a
        // tap handler never run at the same time.
        Call<RegistrationDO> call = ApiUtils.getAPIService().requestlike(deviceid, strcat_id);
        call.enqueue(new Callback<RegistrationDO>() {
            @Override
            public void onResponse(Call<RegistrationDO> call, Response<RegistrationDO> response) {
                try {
                    utils.dismissProgress();
                    // A non-2xx reply leaves body() null, and the resulting NullPointerException
                    // reaches the catch, which shows the generic message. An empty postdata list
                    // changes nothing.
                    String success = response.body().getSuccess();
                    String msg = response.body().getMessage();
                    if (success.equals("0")) {
                        utils.Toast(msg);
                    } else if (success.equals("1")) {
                        ArrayList<RegistrationInfo> data = response.body().getPostdata();
                        intArrayPosition = position;
                        // Every returned entry overwrites the same row at intArrayPosition, so with
                        // several entries the last one wins.
                        for (int i = 0; i < data.size(); i++) {
                            RegistrationInfo registrationInfo = data.get(i);
                            String isLike = registrationInfo.getIs_like();
                            String countlike = registrationInfo.getCount_like();
                            // Example: a reply with is_like "1" and count_like "12" for row 2
                            // stores both values on that row, so the rebind shows the pink icon
                            // and the text 12.
                            dashBoardDataSet_like(isLike, countlike);
                        }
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
                utils.Toast(t.toString());
            }
        });
    }

    private void callFavouriteDataset(String deviceid, String strcat_id) {
        final int position = intArrayPosition;
        Call<RegistrationDO> call = ApiUtils.getAPIService().requestfavourite(deviceid, strcat_id);
        call.enqueue(new Callback<RegistrationDO>() {
            @Override
            public void onResponse(Call<RegistrationDO> call, Response<RegistrationDO> response) {
                try {
                    // Parsed like the like reply: success "0" shows the server message, "1"
                    // applies each entry, and any other value does nothing.
                    String success = response.body().getSuccess();
                    String msg = response.body().getMessage();
                    if (success.equals("0")) {
                        utils.Toast(msg);
                    } else if (success.equals("1")) {
                        ArrayList<RegistrationInfo> data = response.body().getPostdata();
                        intArrayPosition = position;
                        // As with likes, each entry overwrites the row at intArrayPosition and the
                        // last one wins.
                        for (int i = 0; i < data.size(); i++) {
                            RegistrationInfo registrationInfo = data.get(i);
                            String isFav = registrationInfo.getIs_favourite();
                            String countFav = registrationInfo.getCount_favourite();
                            // An is_favourite of "1" turns the row's heart pink on the next bind;
                            // any other value shows it white.
                            dashBoardDataSet_fav(isFav, countFav);
                        }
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
                utils.Toast(t.toString());
            }
        });
    }

    /**
     * Reads the row at intArrayPosition, so callers must first restore it to their own position.
     * The object is changed in place, and set() writes the same reference back into its slot. An
     * index past the end of the list throws IndexOutOfBoundsException, which the calling handler
     * catches.
     */
    private void dashBoardDataSet_fav(String isFavourite, String countFavourite) {
        homeCategoryDo = HomeFragment.homeCategoryDoArrayList.get(intArrayPosition);
        homeCategoryDo.setCatcount_favourite(countFavourite);
        homeCategoryDo.setCatFavourite(isFavourite);
        HomeFragment.homeCategoryDoArrayList.set(intArrayPosition, homeCategoryDo);
        // notifyDataSetChanged rebinds every visible row, not only the changed one.
        notifyDataSetChanged();
    }

    /**
     * Does for the like fields what dashBoardDataSet_fav does for the favourite fields, with the
     * same precondition on intArrayPosition.
     */
    private void dashBoardDataSet_like(String isLike, String countlike) {
        homeCategoryDo = HomeFragment.homeCategoryDoArrayList.get(intArrayPosition);
        homeCategoryDo.setCatCount_like(countlike);
        homeCategoryDo.setCatLike(isLike);
        HomeFragment.homeCategoryDoArrayList.set(intArrayPosition, homeCategoryDo);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return homeCategoryDoArrayList.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_category;
        private TextView txtCatName, txtCountfav;
        private ImageView img_fav;
        private TextView txtCountLike;
        private ImageView img_like;
        private LinearLayout lyfav, lylike;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_category = itemView.findViewById(R.id.img_category);
            img_fav = itemView.findViewById(R.id.img_row_fav);
            img_like = itemView.findViewById(R.id.img_row_like);
            lyfav = itemView.findViewById(R.id.ly_row_fav);
            lylike = itemView.findViewById(R.id.ly_row_like);
            // txt_row_fav shows the like count and txt_row_count the favourite count, so the view
            // ids do not name the fields' roles.
            txtCountLike = itemView.findViewById(R.id.txt_row_fav);
            txtCountfav = itemView.findViewById(R.id.txt_row_count);
            txtCatName = itemView.findViewById(R.id.txt_row_cat_name);
        }
    }
}
