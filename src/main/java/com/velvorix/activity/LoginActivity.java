/*
 * Signs a user in with an app login id and password, a Google account or a Facebook account, and
 * opens the dashboard once the server accepts them. Each path fills the shared name, email and
 * image fields and then calls callLogin with a login-type tag. The Google and Facebook results
 * come back through onActivityResult, which feeds both SDKs. If the server answers that a Google
 * or Facebook user is not known yet, callRegister opens sign-up with the gathered profile data.
 */
package com.velvorix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvorix.R;
import com.velvorix.api.ApiUtils;
import com.velvorix.model.RegistrationDO;
import com.velvorix.model.RegistrationInfo;
import com.velvorix.utils.Constant;
import com.velvorix.utils.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "SignInActivity";
    /**
     * Request code that lets onActivityResult tell the Google sign-in result apart from other
     * results.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleSignInClient mGoogleSignInClient;

    private CallbackManager callbackManager;
    private EditText  edt_username, edt_password;
    private Button btnLogin,btnforgot;
    /**
     * Hold the login id and password sent by callLogin; the social paths overwrite the login id
     * with the account email but leave the password as last typed, or empty.
     */
    private String str_username = "", str_password = "";
    /**
     * strName and strImage are filled by the social paths and passed on to the server or to
     * sign-up.
     */
    private String strRequiredMsg = "", strName = "", strImage = "", strEmail = "";
    private LinearLayout lysignup,lygmail_login,lyfb_login;
    private Utils utils;
    private boolean flag_business = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Runs before the Facebook callback manager and LoginManager are used further down.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setviews();


        // A static flag set outside this class; it is cleared before the dialog opens so the
        // message shows only once per flag.
        if(ForgotPasswordActivity.flag_forgot==true){
            ForgotPasswordActivity.flag_forgot = false;
            openBusinessCredentialDialog(ForgotPasswordActivity.str_forgot_msg);
        }
        callbackManager = CallbackManager.Factory.create();
        // Only a successful Facebook login continues, into the Graph request in getUserDetails;
        // cancel and error do nothing here.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getUserDetails(loginResult);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });

        // Asks Google for the account email, which updateUI uses as the login id.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

       }

    /**
     * Binds the views and routes all five clickable views to onClick, which picks the action by
     * view id.
     */
    private void setviews() {
        utils = new Utils(this);
        lygmail_login = findViewById(R.id.layGoogleLogin);
        lyfb_login = findViewById(R.id.layFbLogin);
        lysignup = findViewById(R.id.laySignUp);

        edt_username = findViewById(R.id.edtUserName);
        edt_password = findViewById(R.id.edtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnforgot = findViewById(R.id.btnForgotPassword4Login);
            lygmail_login.setOnClickListener(this);
            lyfb_login.setOnClickListener(this);
            lysignup.setOnClickListener(this);

            btnLogin.setOnClickListener(this);
            btnforgot.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.layGoogleLogin:
                // Each social login checks the network before it launches its SDK screen; offline,
                // only a toast is shown.
                if (utils.isNetConnected()) {
                    signIn();

                } else {
                    utils.Toast("Network connection error");
                }
                break;

            case R.id.layFbLogin:
                if (utils.isNetConnected()) {
                    // Opens the Facebook login with profile and email read permissions; the
                    // outcome comes back through onActivityResult to the callback registered in
                    // onCreate.
                    LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this,
                            Arrays.asList("public_profile", "email"));

                } else {
                    utils.Toast("Network Error",null);
                }
                break;

            case R.id.laySignUp:
                Intent intent = new Intent(this, SignupActivity.class);
                // Tags the sign-up screen as a plain app sign-up, unlike the social tags that
                // callRegister passes.
                intent.putExtra(Constant.loginType, "isApp");
                startActivity(intent);

                break;

            case R.id.btnForgotPassword4Login:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.btnLogin:
                str_username = edt_username.getText().toString();
                str_password = edt_password.getText().toString();
                // Empty fields stop the login with a dialog; the id is checked first, so with both
                // empty only the id message shows.
                if (str_username.equals("")) {
                    strRequiredMsg = "Login Id";
                    utils.dialogToastRequired("Email id required");
                    return;
                }
                if (str_password.equals("")) {
                    strRequiredMsg = "Password";
                    utils.dialogToastRequired("Password required");
                    return;
                }
                callLogin("isApp");

                break;
        }
    }



    /**
     * Fetches the signed-in Facebook profile and, on success, logs in with type "isFb"; the
     * loginResult argument itself is not read, since the current access token is used.
     */
    protected void getUserDetails(LoginResult loginResult) {
        GraphRequest data_request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.d("FB::::", object.toString());
                        try {
                            // getString throws JSONException when a field is missing, for example
                            // when the user did not grant email, and the catch below then ends the
                            // attempt without a login.
                            String id = object.getString("id");
                            String name = object.getString("name");


                            // The result is discarded, but a response with no picture object still
                            // throws here and stops the login.
                            object.getJSONObject("picture");

                            try {
                                strImage = "";
                                // The image URL is built from the profile id instead of being read
                                // from the picture object.
                                strImage = "https://graph.facebook.com/" + id + "/picture?type=large";
                            } catch (Exception e) {
                                strImage = "";
                                e.printStackTrace();
                            }
                            String fb_email = object.getString("email");
                            strName = name;
                            str_username = fb_email;


                            if (utils.isNetConnected()) {
                                callLogin("isFb");
                            } else {
                                utils.Toast("Network Error",null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Asks for a 120 by 120 picture along with id, name and email.
        parameters.putString("fields", "id,name,email,picture.width(120).height(120)");
        data_request.setParameters(parameters);
        data_request.executeAsync();

    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result goes to the Facebook callback manager first, so Facebook logins complete no
        // matter which request code arrives.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent()
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * A failed Google sign-in only logs the status code; updateUI(null) does nothing.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            updateUI(account);
        } catch (ApiException e) {
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            updateUI(null);
        }
    }

    private void updateUI(@Nullable GoogleSignInAccount account) {
        if (account != null) {

            strName = account.getDisplayName();
            str_username = account.getEmail();

            try {

                strImage = "";
                // A Google account with no photo gives a null URL, so toString throws and the
                // image falls back to empty.
                strImage = account.getPhotoUrl().toString();
            } catch (Exception e) {
                strImage = "";
                e.printStackTrace();
            }


            if (utils.isNetConnected()) {
                callLogin("isGplus");
            } else {
                utils.Toast("Network error",null);
            }
        }
    }


    /**
     * Sends the current login id, password, time zone, login type and image to the server and
     * routes on the success code. The logintype is "isApp", "isGplus" or "isFb" and decides what a
     * code "2" answer does.
     */
    private void callLogin(final String logintype) {

        try {
            // Fills the shared device token once, only while it is still empty; a failure here is
            // logged and the login goes on.
            if (Constant.PREF_DEVICE_TOKEN.equals("")) {
                Constant.PREF_DEVICE_TOKEN = FirebaseInstanceId.getInstance().getToken();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress indicator is dismissed in both onResponse and onFailure.
        utils.startProgress();
        ApiUtils.getAPIService().requestLogin(str_username,str_password,
                "android",
                utils.timeZoneId(),logintype,strImage).enqueue(new retrofit2.Callback<RegistrationDO>() {
            @Override
            public void onResponse(Call<RegistrationDO> call, Response<RegistrationDO> response) {

                utils.dismissProgress();


                try {
                    // A null body or an empty postdata list throws inside this try and ends in the
                    // "Something went wrong" toast.
                    String strSuccess = response.body().getSuccess();
                    String strMessage = response.body().getMessage();


                    // Code "1" means success: the first user record is saved to preferences and
                    // the dashboard replaces this screen. Any code other than "1", "2" or "0"
                    // shows nothing.
                    if (strSuccess.equals("1")) {

                        ArrayList<RegistrationInfo> temp = response.body().getPostdata();

                        RegistrationInfo data = temp.get(0);
                        String key_id = data.getKey_id();
                        String keyname = data.getName();
                        String email = data.getEmail();
                        String mobile = data.getMobile();
                        String usertype = data.getLogin_type();
                        String keyimage = data.getKey_image();

                        // Each key is blanked and then written with the server value, so the
                        // stored profile comes only from this response.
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

                        startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                        // Finishing here keeps back navigation from the dashboard from returning
                        // to the login screen.
                        LoginActivity.this.finish();
                    } else if (strSuccess.equals("2")) {
                        if (logintype.equals("isGplus")) {
                            callRegister("isGplus");
                        } else if (logintype.equals("isFb")) {
                            callRegister("isFb");
                        } else {
                            utils.Toast(strMessage);
                        }
                    } else if (strSuccess.equals("0")) {
                        utils.Toast(strMessage, null);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    utils.Toast("Something went wrong", null);
                }

            }

            @Override
            public void onFailure(Call<RegistrationDO> call, Throwable t) {
                utils.dismissProgress();
                utils.Toast("Please check connection", null);
            }
        });
    }
    /**
     * Opens sign-up prefilled with the social name, email and image, plus the login type and a
     * marker extra. This screen stays open under it.
     */
    private void callRegister(String loginType) {
        try {
            // The token is read synchronously if empty, then refreshed by an async listener that
            // may finish after sign-up has started.
            if (Constant.DeviceToken == null || Constant.DeviceToken.equals("")) {
                Constant.DeviceToken = FirebaseInstanceId.getInstance().getToken();
            }
            try {
                // Passing this activity ties the listener to its lifecycle, so it is removed when
                // the activity stops.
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
            Intent intent = new Intent(this, SignupActivity.class);
            intent.putExtra(Constant.userImage, strImage);
            intent.putExtra(Constant.userName, strName);
            intent.putExtra(Constant.userEmail, str_username);
            intent.putExtra(Constant.loginType, loginType);
            intent.putExtra("FlagNotIsApp", "FlagNotIsApp");

            startActivity(intent);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a message in a full-screen dialog with a transparent window, so the layout draws its
     * own backdrop; its OK view closes it.
     */
    private void openBusinessCredentialDialog(String strMessage) {
        final Dialog dialog = new Dialog(LoginActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_business_msg);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        LinearLayout ly_ok = dialog.findViewById(R.id.ly_dialog_forgot_ok_btn);
        TextView txt_message = dialog.findViewById(R.id.txt_dialog_forgot_password);
        txt_message.setText(strMessage);
        ly_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Back sends the user to the home screen and finishes this activity, so it never returns to
     * the screen that opened the login.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
