package com.velvorix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvorix.R;
import com.velvorix.api.ApiUtils;
import com.velvorix.api.KeyAbstract;
import com.velvorix.model.RegistrationDO;
import com.velvorix.model.RegistrationInfo;
import com.velvorix.utils.Utils;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.facebook.FacebookSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    private View rootview;
    private ImageView imgProfile,imgAdd;
    private EditText edt_name,edt_mobile,edt_oldpassword,edt_new_password,edt_confirm_password;
    private TextView txt_email,txt_change_password,txt_change_profile,txt_not_change_msg;
    private RelativeLayout lyPassword,lyPassword_not_change;
    private LinearLayout lyPassword_change, lyProfile,ly_save_profile,ly_update_pass_btn;
    /**
     * Login id from preferences, sent with every request; it stays empty until onCreateView reads
     * it.
     */
    private String str_id="";
    private String str_name="";
    private String str_mobile="";
    private String str_img="";
    /**
     * "isApp" enables picture and password editing; any other value is shown to the user as the
     * login source.
     */
    private String strLoginType="";
    private String str_old_password="";
    private String str_new_password="";
    private String str_confirm_password="";
    private Utils utils;
    private Context context;
    /**
     * Set when the camera is launched and read again in onActivityResult, so both must see the
     * same name to find the captured photo.
     */
    private String strcamerafilename  ="";
    private String currentImageMode="";
    /**
     * Request codes that tell onActivityResult which launched activity is returning.
     */
    private int GALLERY_REQUEST_CODE =100;
    private int CAMERA_REQUEST_CODE =200;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_profile, container, false);
        context = getActivity();
        // setviews must run first because it creates utils, which the following lines use.
        setviews();
        // Read before the fetch because the request sends this id.
        str_id = utils.getPreference("login_id");
        if (utils.isNetConnected())
        {
            // The request is asynchronous, so the fields are filled later in its callback, not
            // before this method returns.
            callGetProfileDataSet();
        }
        else
        {
            utils.Toast("Network Error");
        }
        // onClick also reads this value, so it has to be set before any tap is handled.
        strLoginType = utils.getPreference("LOGIN_TYPE");
        if(!strLoginType.equals("isApp"))
        {
            imgAdd.setVisibility(View.GONE);
        }
        else
        {
            imgAdd.setVisibility(View.VISIBLE);
        }

        return rootview;
    }

    private void callGetProfileDataSet() {
        utils.startProgress();
        Call<RegistrationDO> call = ApiUtils.getAPIService().requestGet_profile(str_id);
        call.enqueue(new Callback<RegistrationDO>() {
            @Override
            public void onResponse(Call<RegistrationDO> call, Response<RegistrationDO> response) {
                try
                {
                    utils.dismissProgress();
                    // If the body is null, this throws into the catch below, which dismisses the
                    // progress and tells the user.
                    String success = response.body().getSuccess();
                    String msg = response.body().getMessage();
                    // "1" means success and "0" shows the server message; any other value only
                    // dismisses the progress.
                    if(success.equals("1"))
                    {
                        ArrayList<RegistrationInfo> postdata=response.body().getPostdata();
                        // Each entry overwrites the fields and views, so with several entries the
                        // last one stays shown; an empty list leaves the form untouched.
                        for(int i=0;i<postdata.size();i++)
                        {
                            RegistrationInfo registrationInfo=postdata.get(i);
                            String keyid=registrationInfo.getKey_id();
                            String key_name=registrationInfo.getName();
                            String key_mobile=registrationInfo.getMobile();
                            String key_email=registrationInfo.getEmail();
                            String key_image=registrationInfo.getKey_image();
                            // Storing the server picture means that saving without picking a new
                            // one leaves a non-file value in str_img, so no image part is built.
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
        txt_email.setText("Email : "+key_email);
        // Goes through imageChange so server URLs and local file URIs are loaded the same way.
        imageChange(str_img);
    }

    private void setviews() {
        utils=new Utils(getActivity());
        imgProfile =rootview.findViewById(R.id.img_profile);
        imgAdd =rootview.findViewById(R.id.img_add_profile);
        edt_name=rootview.findViewById(R.id.edt_profile_name);
        edt_mobile=rootview.findViewById(R.id.edt_profile_mobile);
        edt_oldpassword=rootview.findViewById(R.id.edt_old_password);
        edt_new_password=rootview.findViewById(R.id.edt_new_password);
        edt_confirm_password=rootview.findViewById(R.id.edt_cofirm_new_password);
        txt_email=rootview.findViewById(R.id.txt_profile_email);
        txt_change_password=rootview. findViewById(R.id.txt_change_password);
        txt_change_profile=rootview.findViewById(R.id.txt_change_profile);
        lyPassword=rootview.findViewById(R.id.ly_password_profile);
        lyPassword_not_change=rootview.findViewById(R.id.ly_password_not);
        txt_not_change_msg=rootview.findViewById(R.id.txt_login_type_password);
        lyPassword_change=rootview.findViewById(R.id.ly_get_password);
        lyProfile=rootview.findViewById(R.id.ly_profile_data);
        ly_save_profile=rootview.findViewById(R.id.ly_save_profile);
        ly_update_pass_btn=rootview.findViewById(R.id.ly_update_pass_btn);

        // The fragment opens in profile mode: the password section and the link back to the
        // profile are hidden.
        lyPassword.setVisibility(View.GONE);
        txt_change_profile.setVisibility(View.GONE);

        imgAdd.setOnClickListener(this);
        txt_change_password.setOnClickListener(this);
        txt_change_profile.setOnClickListener(this);
        ly_save_profile.setOnClickListener(this);
        ly_update_pass_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.img_add_profile:
                if(!strLoginType.equals("isApp"))
                {
                    utils.dialogToastRequired("Profile Image Can't Change");
                }
                else
                {
                    captureImg("profile");
                }

                break;

            case R.id.txt_change_password:
                // Password mode hides the picture button whatever the login type.
                imgAdd.setVisibility(View.GONE);
                if(lyProfile.getVisibility() == View.VISIBLE)
                {
                    lyProfile .setVisibility(View.GONE);
                }
                lyProfile .setVisibility(View.GONE);
                lyPassword.setVisibility(View.VISIBLE);
                txt_change_profile.setVisibility(View.VISIBLE);
                txt_change_password.setVisibility(View.GONE);

                // Non-app logins see a message such as "Your Login with " plus the stored type
                // instead of the password fields.
                if(!strLoginType.equals("isApp"))
                {
                    lyPassword_not_change.setVisibility(View.VISIBLE);
                    lyPassword_change.setVisibility(View.GONE);
                    String str="Your Login with "+  strLoginType;
                    txt_not_change_msg.setText(str);
                }
                else
                {
                    lyPassword_not_change.setVisibility(View.GONE);
                    lyPassword_change.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.txt_change_profile:
                // Returning to profile mode shows the picture button for every login type; for
                // non-app logins a tap then reaches the "can't change" branch.
                imgAdd.setVisibility(View.VISIBLE);
                if(lyPassword.getVisibility() == View.VISIBLE)
                {
                    lyPassword .setVisibility(View.GONE);
                }
                lyPassword .setVisibility(View.GONE);
                lyProfile.setVisibility(View.VISIBLE);
                txt_change_password.setVisibility(View.VISIBLE);
                txt_change_profile.setVisibility(View.GONE);
                break;

            case R.id.ly_save_profile:
                str_name = edt_name.getText().toString();
                str_mobile = edt_mobile.getText().toString();
                // The name is checked before the mobile, so only the first missing field is
                // reported.
                if (str_name.equals(""))
                {
                    utils.dialogToastRequired("User Name Required");

                } else if (str_mobile.equals("")) {

                    utils.dialogToastRequired("Mobile Number Required");
                } else {
                    // For non-app logins the checks pass but no request is sent.
                    if(strLoginType.equals("isApp"))
                    {
                        callUpdateProfileDataSet(str_name,str_mobile);
                    }

                }
                break;
            case R.id.ly_update_pass_btn:
                str_new_password =edt_new_password.getText().toString();
                str_old_password=edt_oldpassword.getText().toString();
                str_confirm_password=edt_confirm_password.getText().toString();

                // Empty fields are checked in the order old, new, confirm. The new and confirm
                // values must then match exactly before callPasswordDataSet is called.
                if (str_old_password.equals(""))
                {
                    utils.dialogToastRequired("Required Old Password");

                }
                else if (str_new_password.equals("")) {

                    utils.dialogToastRequired("Required New Password");
                }
                else if (str_confirm_password.equals("")) {

                    utils.dialogToastRequired("Required Confirm Password");
                } else {
                    if(str_new_password.equals(str_confirm_password))
                    {
                        callPasswordDataSet(str_old_password,str_new_password);
                    }
                    else
                    {
                        utils.dialogToastRequired("Password not match with confirm passwrd");
                    }

                }
                break;
        }
    }
    private void captureImg(final String action) {
        final CharSequence[] options = {"Camera", "Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The tapped item is matched by its label text.
                if (options[item].equals("Camera")) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Random rand = new Random();
                    // nextInt(1000) gives 0 to 999, so the photo is named from "MyPhoto0.jpg" to
                    // "MyPhoto999.jpg" in the external storage root.
                    int n = rand.nextInt(1000);
                    strcamerafilename = "MyPhoto" + String.valueOf(n) + ".jpg";
                    File photo = new File(Environment.getExternalStorageDirectory(), strcamerafilename);
                    // The camera app gets a FileProvider content URI whose authority is the
                    // application package name plus ".provider", so it can write the photo to that
                    // file.
                    Uri imagePath = FileProvider.getUriForFile(
                            context,
                            FacebookSdk.getApplicationContext().getPackageName() + ".provider",
                            photo);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imagePath);
                    // Only the "profile" action launches the camera; any other action value starts
                    // nothing.
                    if(action.equals("profile")) {
                        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
                    }
                } else if (options[item].equals("Gallery")) {
                    // The album picker is capped at one image by the "limit" extra.
                    Intent intent = new Intent(context, AlbumSelectActivity.class);
                    //set limit on number of images that can be selected
                    intent.putExtra("limit", 1);
                    if(action.equals("profile")) {
                        startActivityForResult(intent, GALLERY_REQUEST_CODE);
                    }
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The camera result is not read from data: the photo sits in the file named when the
        // camera was launched, rebuilt here from the same directory.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            currentImageMode = "profile";
            File file = new File(android.os.Environment.getExternalStorageDirectory(), strcamerafilename);
            str_img = String.valueOf(Uri.fromFile(file));
            imageChange(str_img);
        }

        if (requestCode == GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            currentImageMode = "profile";
            // With a limit of one, index 0 is the only pick; an empty list would throw here.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            str_img = String.valueOf(Uri.parse("file://" + images.get(0).path));
            imageChange(str_img);
        }

    }

    private void imageChange(String str_img)
    {
        // Glide accepts both a server URL and a file URI string and is tied to this fragment's
        // lifecycle.
        Glide.with(this)
                .load(str_img)
                .into(imgProfile);
    }

    private void callUpdateProfileDataSet(String name,String mobile) {

        utils.startProgress();
        MultipartBody.Part body_profile_Image=null;
        // Each text value, including the login type, goes as its own text/plain part.
        RequestBody b_id = RequestBody.create(MediaType.parse("text/plain"), str_id);
        RequestBody b_name = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody b_mobile = RequestBody.create(MediaType.parse("text/plain"), mobile);
        RequestBody b_type = RequestBody.create(MediaType.parse("text/plain"), strLoginType);

        try {
            String path = str_img.substring(7);
            File file_profile = new File(path);
            // A picture that is not a file here (the server's URL when none was picked) sends no part.
            if (file_profile.isFile()) {
                RequestBody reqFile_profile = RequestBody.create(MediaType.parse("image/*"), file_profile);
                body_profile_Image = MultipartBody.Part.createFormData(KeyAbstract.KEY_IMAGE, file_profile.getName(), reqFile_profile);
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // The request is sent whether or not an image part was built.
        Call<RegistrationDO> call = ApiUtils.getAPIService().requestUpdateProfile(b_id,b_name, b_mobile, body_profile_Image, b_type );
        call.enqueue(new Callback<RegistrationDO>() {
            @Override
            public void onResponse(Call<RegistrationDO> call, Response<RegistrationDO> response) {
                // Dismissed before parsing, so the progress is cleared even when parsing throws.
                utils.dismissProgress();
                try {
                    Log.d("::",""+response);
                    String success = response.body().getSuccess();
                    String msg = response.body().getMessage();
                    if(success.equals("1"))
                    {
                        ArrayList<RegistrationInfo> postdata=response.body().getPostdata();
                        // Only the first entry is used. An empty list throws into the catch, which
                        // tells the user.
                        RegistrationInfo registrationInfo=postdata.get(0);
                        String key_name=registrationInfo.getName();
                        String key_image=registrationInfo.getKey_image();
                        String key_mobile=registrationInfo.getMobile();
                        // Stores the returned name, image and mobile under these exact preference
                        // keys.
                        utils.setPreference("KEYNAME",key_name);
                        utils.setPreference("KEY_IIMAGE",key_image);
                        utils.setPreference("MOBILE",key_mobile);
                        // Shows the picture the server returns rather than the local file.
                        imageChange(key_image);
                        utils.dialogToastRequired("Profile Update Succssfully");

                    }
                    else if(success.equals("0"))
                    {
                        utils.Toast(msg);
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    utils.Toast("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<RegistrationDO> call, Throwable t) {

                utils.dismissProgress();
                t.printStackTrace();
                utils.Toast("Network error", null);
            }
        });
    }

    private void callPasswordDataSet(String old_password,String new_password) {
        utils.startProgress();

        // Only the id and the old and new passwords are sent; the confirmation is checked only on
        // the device.
        Call<RegistrationDO> call = ApiUtils.getAPIService().requestPasswordChange(str_id,old_password,new_password);
        call.enqueue(new Callback<RegistrationDO>() {
            @Override
            public void onResponse(Call<RegistrationDO> call, Response<RegistrationDO> response) {
                try
                {
                    utils.dismissProgress();
                    String success = response.body().getSuccess();
                    String msg = response.body().getMessage();
                    if(success.equals("1"))
                    {
                      // The fields are cleared only on success, so a rejected attempt keeps the
                      // input for correction.
                      edt_new_password.setText("");
                      edt_oldpassword.setText("");
                      edt_confirm_password.setText("");
                      utils.dialogToastRequired("Password Change Successfully");

                    }
                    else if(success.equals("0"))
                    {
                        utils.dialogToastRequired(msg);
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
}
