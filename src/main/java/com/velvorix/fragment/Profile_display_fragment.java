/*
 * Shows the signed-in user's profile without saving changes. onCreateView binds the views and,
 * when online, requests the profile for the login id stored in preferences, then fills the name,
 * mobile, email and picture from the response. The only click handler is on the picture button,
 * and it only shows a message for non-app logins.
 */
package com.velvorix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvorix.R;
import com.velvorix.api.ApiUtils;
import com.velvorix.model.RegistrationDO;
import com.velvorix.model.RegistrationInfo;
import com.velvorix.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile_display_fragment extends Fragment implements View.OnClickListener {

    private View rootview;
    private ImageView imgProfile,imgAdd;
    private EditText edt_name,edt_mobile;
    private TextView txt_email;
    private String str_id="";
    private String str_name="";
    private String str_mobile="";
    private String str_img="";
    private Utils utils;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_profile_display_fragment, container, false);
        context = getActivity();
        // setviews creates utils, so it must run before the network check.
        setviews();
        if (utils.isNetConnected())
        {
            callGetProfileDataSet();
        }
        else
        {
            utils.Toast("Network Error");
        }

        return rootview;
    }

    private void callGetProfileDataSet() {

        utils.startProgress();
        // The id is read here, just before the request, not in onCreateView.
        str_id = utils.getPreference("login_id");
        Call<RegistrationDO> call = ApiUtils.getAPIService().requestGet_profile(str_id);
        call.enqueue(new Callback<RegistrationDO>() {
            @Override
            public void onResponse(Call<RegistrationDO> call, Response<RegistrationDO> response) {
                try
                {
                    utils.dismissProgress();
                    // A null body throws into the catch, which dismisses the progress and tells the user.
                    String success = response.body().getSuccess();
                    String msg = response.body().getMessage();
                    // "1" fills the views, "0" shows the server message, and any other value does
                    // nothing more.
                    if(success.equals("1"))
                    {
                        ArrayList<RegistrationInfo> postdata=response.body().getPostdata();
                        // Each entry overwrites the views, so the last entry stays shown; an empty
                        // list leaves them unchanged.
                        for(int i=0;i<postdata.size();i++)
                        {
                            RegistrationInfo registrationInfo=postdata.get(i);

                            String keyid=registrationInfo.getKey_id();
                            String key_name=registrationInfo.getName();
                            String key_mobile=registrationInfo.getMobile();
                            String key_email=registrationInfo.getEmail();
                            String key_image=registrationInfo.getKey_image();
                            str_img=key_image;
                            str_mobile=key_mobile;
                            str_name=key_name;
                            LoadData(keyid,str_name,str_mobile,key_email,str_img);
                        }
                    }
                    else if(success.equals("0"))
                    {
                        utils.Toast(msg);
                    }
                }
                catch(Exception e)
                {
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

    private void LoadData(String keyid, String str_name,String str_mobile, String key_email, String str_img) {
        edt_name.setText(str_name);
        edt_mobile.setText(str_mobile);
        txt_email.setText("Email :"+key_email);
        // Loads the picture string, a server URL or path, into the image view using the activity
        // context.
        Glide.with(context)
                .load(str_img)
                .into(imgProfile);
    }

    private void setviews() {
        utils=new Utils(getActivity());
        imgProfile =rootview.findViewById(R.id.img_profile);
        imgAdd =rootview.findViewById(R.id.img_add_profile);
        edt_name=rootview.findViewById(R.id.edt_profile_name);
        edt_mobile=rootview.findViewById(R.id.edt_profile_mobile);
        txt_email=rootview.findViewById(R.id.txt_profile_email);
        imgAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.img_add_profile:
                // Read again on each tap rather than kept in a field.
                String strLoginType = utils.getPreference("LOGIN_TYPE");
                // An "isApp" login gets no response from this tap.
                if(!strLoginType.equals("isApp"))
                {
                    utils.dialogToastRequired("Profile Image Can't Change");
                }
                break;
        }
    }
}
