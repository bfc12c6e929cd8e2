/*
 * Runs signup for two account flows, chosen by the loginType extra. The in-app flow (the exact
 * value "isApp") asks for a password and a photographed or picked profile image. Other flows get
 * name, email and an image URL from extras and hide the password rows. A signup click runs
 * callGetValue, which checks the fields and then calls callSignupDataSet to send a multipart
 * request through Retrofit. The image travels between methods in str_image_url, set from the
 * extras or by onActivityResult after captureImg opens the camera or album picker. On a success
 * code the returned record goes into preferences and the dashboard opens behind a message dialog.
 */
package com.velvorix.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvorix.R;
import com.velvorix.api.ApiUtils;
import com.velvorix.api.KeyAbstract;
import com.velvorix.model.RegistrationDO;
import com.velvorix.model.RegistrationInfo;
import com.velvorix.utils.Constant;
import com.velvorix.utils.Utils;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own view clicks: setviews registers this activity on four views and onClick
 * dispatches on the clicked view's id.
 */
public class SignupActivity extends AppCompatActivity implements View.OnClickListener {
    //variable decloration
    public static String strProfileUrl = "";
    private String str_image_url,str_username,str_email,str_password,str_conf_password,str_mobile;
    //view key declaration view
    private CircleImageView imgProfile;
    private EditText edt_username, edt_email, edt_password,edt_confirm_password,edt_mobile;
    private Button btnSignup;
    //view for click
    private LinearLayout lyGotoLogin,lyPassword,lyConfirmPassword;
    private ImageView imgBack;
    /**
     * strLoginType starts as "" and changes only when the loginType extra is non-empty; every flow
     * check compares it with the exact value "isApp". currentImageMode becomes "profile" when an
     * image result arrives.
     */
    private String currentImageMode = "", strLoginType ="";
    //Allbun variable decloration
    private int GALLERY_REQUEST_CODE = 100;
    /**
     * The two request codes let onActivityResult tell a camera result from an album result.
     */
    private int CAMERA_REQUEST_CODE = 200;
    /**
     * Name of the last camera target file, kept between captureImg and onActivityResult so the
     * same path can be rebuilt when the camera returns.
     */
    private String strcamerafilename = "";
    //Class decloration
    private Utils utils;
    /**
     * setviews must run before getLoginData, which writes into the bound fields and image view.
     * getLoginData must run before the visibility check, which reads the strLoginType it sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        //Class initailize
        utils = new Utils(this);
        //function call
        setviews();
        getLoginData();
        // Only the exact value "isApp" shows the password rows. An empty or missing-valued type
        // leaves strLoginType as "", which hides them.
        if (!strLoginType.equals("isApp")) {
            lyConfirmPassword.setVisibility(View.GONE);
            lyPassword.setVisibility(View.GONE);
        } else {
            lyConfirmPassword.setVisibility(View.VISIBLE);
            lyPassword.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Binds every view by id, then registers this activity as click listener for the login link,
     * signup button, back arrow and profile image.
     */
    private void setviews() {
        lyGotoLogin = findViewById(R.id.lyLogin4signup);
        lyPassword = findViewById(R.id.lypassword_reg);
        lyConfirmPassword = findViewById(R.id.lyconfirm_password_reg);
        btnSignup = findViewById(R.id.btnSignUp4register);
        edt_confirm_password = findViewById(R.id.edtComfirmPassword4register);
        edt_password = findViewById(R.id.edtPassword4register);
        edt_mobile = findViewById(R.id.edtMobile4register);
        edt_email = findViewById(R.id.edtEmail4register);
        edt_username = findViewById(R.id.edtUserName4register);
        imgBack = findViewById(R.id.imageBack4signup);
        imgProfile = findViewById(R.id.imgProfile4register);

        //set onclick listner
        lyGotoLogin.setOnClickListener(this);
        btnSignup.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgProfile.setOnClickListener(this);

    }

    /**
     * When the FlagNotIsApp key is present, prefills name, email and image from the extras,
     * skipping any value that is empty. The login type is read afterwards in every case.
     */
    public void getLoginData() {
        Bundle intentextras = getIntent().getExtras();
        if (intentextras != null) {
            if (intentextras.containsKey("FlagNotIsApp")) {
                String name = getIntent().getExtras().get(Constant.userName).toString();
                String image = getIntent().getExtras().get(Constant.userImage).toString();
                String email = getIntent().getExtras().get(Constant.userEmail).toString();
                if (!name.equals("")){
                    str_username=name;
                    edt_username.setText(str_username);
                }
                if (!email.equals("")){
                    str_email=email;
                    edt_email.setText(email);
                }
                // The image extra becomes str_image_url, which passes the image check in
                // callGetValue and is later sent as a text part, not an uploaded file. It is also
                // copied to the static strProfileUrl, which outlives this screen, and shown with
                // Glide.
                if (!image.equals("")) {
                    str_image_url=image;
                    strProfileUrl="";
                    strProfileUrl = String.valueOf(image);
                    Log.d("strimageurl",image);
                    Log.d("strimage",strProfileUrl);
                    Glide.with(this).load(image).into(imgProfile);
                }
            }
        }
        // Read whether or not FlagNotIsApp was present. A non-empty value replaces the default "",
        // so "isApp" selects the in-app flow in onCreate, onClick and callGetValue.
        String loginType = getIntent().getExtras().get(Constant.loginType).toString();
        if (!loginType.equals("")) {
            strLoginType = loginType;
        }
    }

    /**
     * Routes the four registered views; any other id falls through the switch and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // CLEAR_TASK together with NEW_TASK starts login on a cleared task, removing this
            // screen and anything below it.
            case R.id.lyLogin4signup:
                Intent loginIntent = new Intent(SignupActivity.this, LoginActivity.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginIntent);
                break;
            case R.id.btnSignUp4register:
                callGetValue();
                break;
            case R.id.imgProfile4register:
                // Outside the in-app flow the image comes from the extras, so a tap disables the
                // view instead of opening the chooser, and later taps no longer reach this
                // listener.
                if (!strLoginType.equals("isApp")){
                    imgProfile.setEnabled(false);
                }else {
                    captureImg("profile");
                }
                break;
            case R.id.imageBack4signup:
                callLoginActivity();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first missing one. For example, name
     * "Ann" with an empty email shows "Email required" and sends nothing. The request goes out
     * only when every check passes.
     */
    private void callGetValue() {
        str_username = edt_username.getText().toString();
        str_email = edt_email.getText().toString();
        str_password = edt_password.getText().toString();
        str_conf_password = edt_confirm_password.getText().toString();
        str_mobile = edt_mobile.getText().toString();

        // Outside the in-app flow the password rows are hidden, so only name, email, mobile and
        // image are checked. The password passed on is whatever the hidden field holds.
        // str_image_url is null until an extra or an image result sets it, hence the null test
        // before equals.
        if (!strLoginType.equals("isApp")) {
            if (str_username.equals("")) {
                utils.dialogToastRequired("User name required");
            } else if (str_email.equals("")) {
                utils.dialogToastRequired("Email required");
            } else if (str_mobile.equals("")) {
                utils.dialogToastRequired("Mobile required");
            } else if (str_image_url == null || str_image_url.equals("")) {
            utils.dialogToastRequired("Profile image required");
            }else {
                callSignupDataSet(str_image_url, str_username, str_email,str_mobile,str_password);
            }
        } else {
            // The in-app flow also requires both password fields and the image, and compares the
            // passwords last.
            if (str_username.equals("")) {
            utils.dialogToastRequired("User name required");
            } else if (str_email.equals("")) {
                utils.dialogToastRequired("Email required");
            } else if (str_mobile.equals("")) {
                utils.dialogToastRequired("Mobile required");
            }else if (str_password.equals("")) {
                utils.dialogToastRequired("Password required");
            }else if (str_conf_password.equals("")) {
                utils.dialogToastRequired("Confirm password required");
            }else if (str_image_url == null || str_image_url.equals("")) {
                utils.dialogToastRequired("Profile image required");
            }else {
                // Exact, case-sensitive comparison: "secret" and "Secret" count as different and
                // show the mismatch dialog.
                if (str_password.equals(str_conf_password)) {
                    strLoginType = "isApp";
                    callSignupDataSet(str_image_url, str_username, str_email,str_mobile,str_password);
                }else {
                    utils.dialogToastRequired("Password and confirm password not match");
                }
            }
        }
    }

    //call for captur image call
    private void captureImg(final String action) {
        // Offers camera, album or cancel. The camera branch targets a new file in external
        // storage, and the album branch opens a picker limited to one image. Both answer in
        // onActivityResult. action gates only the camera branch, which starts only for "profile".
        try {
            final CharSequence[] options = {"Camera", "Gallery", "Cancel"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Select Photo!");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // Items are matched by their label text, so renaming an entry in options needs
                    // the same change here.
                    if (options[item].equals("Camera")) {

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


                        Random random = new Random();
                        // nextInt(1000) yields 0 to 999, so names run from MyPhoto0.jpg to
                        // MyPhoto999.jpg. Drawing an earlier number again reuses that file name.
                        int randomNum = random.nextInt(1000);

                        strcamerafilename = "MyPhoto" + String.valueOf(randomNum) + ".jpg";
                        File file = new File(Environment.getExternalStorageDirectory(), strcamerafilename);
                        // The camera app receives a content URI from the FileProvider whose
                        // authority is the package name plus ".provider", rather than a raw file
                        // path.
                        Uri uri = FileProvider.getUriForFile(SignupActivity.this, getApplicationContext().getPackageName()
                                + ".provider", file);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        if (action.equals("profile")) {
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        }


                    } else if (options[item].equals("Gallery")) {
                        Intent intent = new Intent(SignupActivity.this, AlbumSelectActivity.class);
                        //set limit on number of images that can be selected
                        intent.putExtra("limit", 1);
                        startActivityForResult(intent, GALLERY_REQUEST_CODE);
                    } else if (options[item].equals("Cancel")) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            // Covers only building and showing the dialog; the item handler runs later, outside
            // this try.
            e.printStackTrace();
        }
    }

    /**
     * Builds the form fields and sends one of two registration requests, depending on
     * strLoginType. Both callbacks store the first returned record in preferences and open the
     * dashboard behind a message dialog.
     */
    private void callSignupDataSet(String str_image_url, String strUsername, final String strEmail,String strMobile, String strPassword) {
        try {
            MultipartBody.Part profileImage = null;
            if (strLoginType.equals("isApp")) {
                try {
                    String path = str_image_url.substring(7);
                    File file = new File(path);
                    profileImage = MultipartBody.Part.createFormData(KeyAbstract.KEY_IMAGE, file.getName(),
                            RequestBody.create(MediaType.parse("image/*"), file));
                    ;
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            // Time zone of this device
            String timeZoneId = utils.timeZoneId();
            // Each form field goes as its own text/plain part beside the optional image part.
            RequestBody timeZone = RequestBody.create(MediaType.parse("text/plain"), timeZoneId);
            RequestBody devicePlatform = RequestBody.create(MediaType.parse("text/plain"), "android");
            RequestBody keyname = RequestBody.create(MediaType.parse("text/plain"), strUsername);
            RequestBody email = RequestBody.create(MediaType.parse("text/plain"), strEmail);
            RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), strMobile);
            RequestBody password = RequestBody.create(MediaType.parse("text/plain"), strPassword);
            RequestBody loginType = RequestBody.create(MediaType.parse("text/plain"), strLoginType);
            // Falls back to the synchronous token when none is cached. The listener below updates
            // Constant.DeviceToken only when its task succeeds, which can be after deviceToken is
            // built a few lines down. This request carries the value present now, and the
            // refreshed one serves later requests.
            if (Constant.DeviceToken == null || Constant.DeviceToken.equals("")) {
                Constant.DeviceToken = FirebaseInstanceId.getInstance().getToken();
            }
            try {
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {

                        Constant.DeviceToken = instanceIdResult.getToken();
                        Log.e("newToken", Constant.DeviceToken);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            RequestBody deviceToken = RequestBody.create(MediaType.parse("text/plain"), Constant.DeviceToken);
            // Any login type other than "isApp" goes to requestRegistration2, with the image URL
            // as text and no password part.
            if (!strLoginType.equals("isApp")) {
                RequestBody urlimage = RequestBody.create(MediaType.parse("text/plain"), str_image_url);

                    ApiUtils.getAPIService().requestRegistration2(keyname, email,
                            mobile, loginType, urlimage, deviceToken, devicePlatform, timeZone).enqueue(new Callback<RegistrationDO>() {
                        @Override
                        public void onResponse(@NonNull Call<RegistrationDO> call, @NonNull final Response<RegistrationDO> response) {
                            // Retrofit delivers this callback on the Android main thread, so it
                            // can touch views and start activities directly.
                            utils.dismissProgress();
                            try {
                                Log.d("::", String.valueOf(response));
                                // "1" signs the user up and "0" shows the server's message. A
                                // missing body or an empty postdata list shows a general error.
                                String strCode = response.body().getSuccess();
                                String strMsg = response.body().getMessage();
                                // A code other than "1" or "0" leaves the screen as it is.
                                if(strCode.equals("1")){
                                    ArrayList<RegistrationInfo> arrayList = response.body().getPostdata();
                                    String key_id = arrayList.get(0).getKey_id();
                                    String keyname = arrayList.get(0).getName();
                                    String email = arrayList.get(0).getEmail();
                                    String keyimage = arrayList.get(0).getKey_image();
                                    String mobile = arrayList.get(0).getMobile();
                                    String usertype = arrayList.get(0).getLogin_type();
                                    // Each stored key is first blanked and then written with the
                                    // returned value; the in-app callback below writes the values
                                    // directly.
                                    utils.setPreference("login_id", "");
                                    utils.setPreference("KEYNAME", "");
                                    utils.setPreference("EMAIL", "");
                                    utils.setPreference("KEY_IIMAGE", "");
                                    utils.setPreference("MOBILE", "");
                                    utils.setPreference("LOGIN_TYPE", "");

                                    utils.setPreference("login_id", key_id);
                                    utils.setPreference("KEYNAME", keyname);
                                    utils.setPreference("EMAIL", email);
                                    utils.setPreference("KEY_IIMAGE", keyimage);
                                    utils.setPreference("MOBILE", mobile);
                                    utils.setPreference("LOGIN_TYPE", usertype);


                                    // A titleless, full-width dialog with a transparent window
                                    // background shows the server message. Touching outside cannot
                                    // close it, but Back still can, which fires the dismiss
                                    // listener and also opens the dashboard.
                                    final Dialog dialog = new Dialog(SignupActivity.this);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_alert);
                                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();

                                    TextView textView = dialog.findViewById(R.id.txtMsg);
                                    textView.setText(strMsg);

                                    Button btnOk = dialog.findViewById(R.id.btnOk);
                                    btnOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Closed before the screen finishes, without the dismiss
                                            // listener, which would open the dashboard a second time.
                                            dialog.setOnDismissListener(null);
                                            dialog.dismiss();
                                            startActivity(new Intent(SignupActivity.this, DashboardActivity.class));
                                            finish();

                                        }
                                    });
                                    // Covers every close other than OK, such as Back, so a
                                    // successful signup always ends on the dashboard.
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            Intent myIntent = new Intent(SignupActivity.this, DashboardActivity.class);
                                            startActivity(myIntent);
                                            finish();
                                        }
                                    });
                                }else if (strCode.equals("0")){
                                    utils.Toast(strMsg, null);
                                }
                            } catch (Exception e) {
                                // Any exception while reading the record or storing preferences
                                // ends here. Preferences written before the exception stay
                                // written, and the screen does not change.
                                e.printStackTrace();
                                utils.Toast("Something went wrong", null);
                            }
                        }
                        @Override
                        public void onFailure(@NonNull Call<RegistrationDO> call, @NonNull Throwable t) {
                            // Retrofit calls this for transport or conversion failures. HTTP error
                            // statuses arrive in onResponse instead.
                            utils.dismissProgress();
                            t.printStackTrace();
                            utils.Toast("Network error",null);
                        }
                    });

            } else {
                    // The app flow sends the password and the multipart image. profileImage is
                    // null if the file part could not be built.
                    ApiUtils.getAPIService().requestRegistration(keyname, email,
                            password, mobile, loginType, profileImage, deviceToken, devicePlatform, timeZone).enqueue(new Callback<RegistrationDO>() {
                        @Override
                        public void onResponse(@NonNull final Call<RegistrationDO> call, @NonNull final Response<RegistrationDO> response) {
                            // Same handling as the callback above, except each preference is
                            // written once without blanking it first.
                            utils.dismissProgress();
                            try {
                                Log.d("::", String.valueOf(response));
                                String strCode = response.body().getSuccess();
                                String strMsg = response.body().getMessage();
                                if(strCode.equals("1")){
                                    ArrayList<RegistrationInfo> arrayList = response.body().getPostdata();
                                    String key_id = arrayList.get(0).getKey_id();
                                    String keyname = arrayList.get(0).getName();
                                    String email = arrayList.get(0).getEmail();
                                    String keyimage = arrayList.get(0).getKey_image();
                                    String mobile = arrayList.get(0).getMobile();
                                    String usertype = arrayList.get(0).getLogin_type();
                                    utils.setPreference("login_id", key_id);
                                    utils.setPreference("KEYNAME", keyname);
                                    utils.setPreference("EMAIL", email);
                                    utils.setPreference("KEY_IIMAGE", keyimage);
                                    utils.setPreference("MOBILE", mobile);
                                    utils.setPreference("LOGIN_TYPE", usertype);


                                    final Dialog dialog = new Dialog(SignupActivity.this);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_alert);
                                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();

                                    TextView textView = dialog.findViewById(R.id.txtMsg);
                                    textView.setText(strMsg);

                                    Button btnOk = dialog.findViewById(R.id.btnOk);
                                    btnOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Closed before the screen finishes, without the dismiss
                                            // listener, which would open the dashboard a second time.
                                            dialog.setOnDismissListener(null);
                                            dialog.dismiss();
                                            startActivity(new Intent(SignupActivity.this, DashboardActivity.class));
                                            finish();

                                        }
                                    });
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            Intent myIntent = new Intent(SignupActivity.this, DashboardActivity.class);
                                            startActivity(myIntent);
                                            finish();
                                        }
                                    });
                                }else if (strCode.equals("0")){
                                    utils.Toast(strMsg, null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                utils.Toast("Something went wrong", null);
                            }
                        }
                        @Override
                        public void onFailure(@NonNull final Call<RegistrationDO> call, @NonNull Throwable t) {
                            utils.dismissProgress();
                            t.printStackTrace();
                            utils.Toast("Network error",null);
                        }
                    });

            }
        } catch (Exception e) {
            // Catches failures while building the parts or enqueueing the call, such as
            // RequestBody.create receiving a null string. The toast has its own try, so a failing
            // toast is only logged.
            try {
                e.printStackTrace();
                utils.Toast("Something went wrong", null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {

            currentImageMode = "profile";
            File f = new File(Environment.getExternalStorageDirectory(), strcamerafilename);

            Uri uri = Uri.fromFile(f);
            str_image_url = String.valueOf(uri);
            imageChange(str_image_url);
        }
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                currentImageMode = "profile";
                // The picker returns its selection under "images"; with the limit of 1, only the
                // first entry is used.
                ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                String strgalleryfilename = images.get(0).path;
                Uri uri = Uri.parse("file://" + strgalleryfilename);
                str_image_url = String.valueOf(uri);
                imageChange(str_image_url);
            }
        }

    }

    /**
     * Glide loads the URI string into the circular profile view; the parameter shadows the field
     * of the same name.
     */
    private void imageChange(String str_image_url) {
        Glide.with(SignupActivity.this)
                .load(str_image_url)
                .into(imgProfile);
    }
    /**
     * Back goes to login on a cleared task instead of returning to whatever started this screen.
     */
    @Override
    public void onBackPressed() {
        callLoginActivity();
    }

    /**
     * Uses the same flag set as the login link in onClick, so both ways back to login reset the
     * task alike.
     */
    private void callLoginActivity() {
        Intent i = new Intent(SignupActivity.this, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
