/*
 * The email field is checked only for being empty before the request goes out through ApiUtils'
 * service. The reply's success string decides the outcome: "1" stores the message in the two
 * public statics, reopens LoginActivity and finishes this screen; "0" toasts the server's message;
 * any other value shows nothing. The progress dialog shows from the call until either callback,
 * and both callbacks dismiss it.
 */
package com.velvorix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velvorix.R;
import com.velvorix.api.ApiUtils;
import com.velvorix.model.RegistrationDO;
import com.velvorix.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the forgot-password request. On success the login screen opens anew and shows the
 * server's message, which it reads from flag_forgot and str_forgot_msg.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so the values outlive this activity, which finishes right after setting them.
     */
    public static boolean flag_forgot = false;
    public static String str_forgot_msg = "";
    private EditText edt_email;
    private Button btnSend;
    private Utils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setviews();
    }

    private void setviews() {
        utils = new Utils(this);
        edt_email = findViewById(R.id.edtEmail4forgot);
        btnSend = findViewById(R.id.btnSend4forgot);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend4forgot:
                String str_email = edt_email.getText().toString();
                // Whitespace alone passes this check, since the text is not trimmed.
                if (str_email.equals("")) {
                    utils.dialogToastRequired("Email id required");
                    return;
                }
                callForgotPassword(str_email);
                break;
        }
    }

    private void callForgotPassword(String str_email) {
        // startProgress closes any dialog this Utils already shows, so a second tap doesn't stack
        // them.
        utils.startProgress();
        ApiUtils.getAPIService().requestForgotPassword(str_email).enqueue(new Callback<RegistrationDO>() {
            @Override
            public void onResponse(Call<RegistrationDO> call, Response<RegistrationDO> response) {
                utils.dismissProgress();
                // A null body, as on an HTTP error reply, or a null success field throws inside
                // this block and ends in the generic toast.
                try {
                    String strSuccess = response.body().getSuccess();
                    String strMessage = response.body().getMessage();
                    // Compared as strings: "1" is success, and "0" carries a message to show.
                    if (strSuccess.equals("1")) {
                        flag_forgot = true;
                        str_forgot_msg = strMessage;
                        Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                        // Brings the login screen back as a new instance, so its onCreate shows the message.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Finishing removes this screen, so Back from the login screen does not
                        // return here.
                        finish();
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
                // Retrofit calls this on network or conversion failures, not on HTTP error codes,
                // which reach onResponse.
                utils.dismissProgress();
                utils.Toast("Please check connection", null);
            }
        });
    }
}
