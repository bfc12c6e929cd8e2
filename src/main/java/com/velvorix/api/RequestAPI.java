/*
 * Declares the server calls as Retrofit methods. ApiUtils.getAPIService turns the interface into a
 * working client, and each method returns a Call that the caller must enqueue or execute before
 * the POST is sent. Multipart methods take RequestBody parts so that a file can travel with the
 * text fields, while form-encoded methods take plain strings. Every endpoint answers with the same
 * RegistrationDO envelope, which the shown fragments read for a success code, a message and a post
 * data list.
 */
package com.velvorix.api;

import com.velvorix.model.RegistrationDO;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RequestAPI {


    /**
     * Sends the image as a named RequestBody part rather than a file part, and carries no password
     * field, unlike requestRegistration, which posts to the same script.
     */
    @Multipart
    @POST(KeyAbstract.USER_REGISTER)
    Call<RegistrationDO> requestRegistration2(@Part(KeyAbstract.KEY_NAME) RequestBody name,
                                              @Part(KeyAbstract.KEY_EMAIL) RequestBody email,
                                              @Part(KeyAbstract.KEY_MOBILE) RequestBody mobile,
                                              @Part(KeyAbstract.KEY_LOGIN_TYPE) RequestBody login_type,
                                              @Part(KeyAbstract.KEY_IMAGE) RequestBody image,
                                              @Part(KeyAbstract.KEY_DEVICE_ID) RequestBody deviceId,
                                              @Part(KeyAbstract.KEY_DEVICE_TYPE) RequestBody device_type,
                                              @Part(KeyAbstract.KEY_TIME_ZONE) RequestBody timezone);


    /**
     * Retrofit leaves form fields with a null value out of the encoded body, so optional entries
     * such as image can be passed as null.
     */
    @FormUrlEncoded
    @POST(KeyAbstract.LOGIN_LINK)
    Call<RegistrationDO> requestLogin(@Field(KeyAbstract.KEY_EMAIL) String keyEmail,
                                      @Field(KeyAbstract.KEY_PASSWORD) String keyPass,
                                      @Field(KeyAbstract.KEY_DEVICE_TYPE) String device_type,
                                      @Field(KeyAbstract.KEY_TIME_ZONE) String timezone,
                                      @Field(KeyAbstract.KEY_LOGIN_TYPE) String login_type,
                                      @Field(KeyAbstract.KEY_IMAGE) String image);

    @FormUrlEncoded
    @POST(KeyAbstract.FORGOT_PASSWORD)
    Call<RegistrationDO> requestForgotPassword(@Field(KeyAbstract.KEY_EMAIL) String keyEmail);

    /**
     * The image part has no name in its annotation, so the MultipartBody.Part passed in must carry
     * its own form-data header; each RequestBody part is sent under its annotated key.
     */
    @Multipart
    @POST(KeyAbstract.USER_REGISTER)
    Call<RegistrationDO> requestRegistration(@Part(KeyAbstract.KEY_NAME) RequestBody name,
                                             @Part(KeyAbstract.KEY_EMAIL) RequestBody email,
                                             @Part(KeyAbstract.KEY_PASSWORD) RequestBody password,
                                             @Part(KeyAbstract.KEY_MOBILE) RequestBody mobile,
                                             @Part(KeyAbstract.KEY_LOGIN_TYPE) RequestBody loginType,
                                             @Part MultipartBody.Part image,
                                             @Part(KeyAbstract.KEY_DEVICE_ID) RequestBody strDeviceId,
                                             @Part(KeyAbstract.KEY_DEVICE_TYPE) RequestBody strDeviceType,
                                             @Part(KeyAbstract.KEY_TIME_ZONE) RequestBody keytimeZone);

    @FormUrlEncoded
    @POST(KeyAbstract.LINK_GET_PROFILE)
    Call<RegistrationDO> requestGet_profile(@Field(KeyAbstract.KEY_ID) String id);

    @FormUrlEncoded
    @POST(KeyAbstract.LINK_SUB_CATEGORY)
    Call<RegistrationDO> requestSubCategory(@Field(KeyAbstract.KEY_CAT_ID) String cat_id);

    /**
     * As in requestRegistration, the unnamed image part must bring its own form-data name; the id
     * field identifies the profile being changed.
     */
    @Multipart
    @POST(KeyAbstract.LINK_UPDATE_PROFILE)
    Call<RegistrationDO> requestUpdateProfile(@Part(KeyAbstract.KEY_ID) RequestBody id,
                                              @Part(KeyAbstract.KEY_NAME) RequestBody name,
                                              @Part(KeyAbstract.KEY_MOBILE) RequestBody mobile,
                                              @Part MultipartBody.Part image,
                                              @Part(KeyAbstract.KEY_LOGIN_TYPE) RequestBody loginType);

    @FormUrlEncoded
    @POST(KeyAbstract.LINK_CHANGE_PASSWORD)
    Call<RegistrationDO> requestPasswordChange(@Field(KeyAbstract.KEY_ID) String id,
                                               @Field(KeyAbstract.KEY_OLD_PASSWORD) String old_password,
                                               @Field(KeyAbstract.KEY_NEW_PASSWORD) String new_password);

    /**
     * requestfavourite and requestlike send the same two fields, so only the script path tells the
     * two requests apart.
     */
    @FormUrlEncoded
    @POST(KeyAbstract.LINK_FAVOURITE)
    Call<RegistrationDO> requestfavourite(@Field(KeyAbstract.KEY_ID) String id,
                                          @Field(KeyAbstract.KEY_CAT_ID) String cat_id);

    @FormUrlEncoded
    @POST(KeyAbstract.LINK_LIKE)
    Call<RegistrationDO> requestlike(@Field(KeyAbstract.KEY_ID) String id,
                                     @Field(KeyAbstract.KEY_CAT_ID) String cat_id);

    /**
     * FavouriteFragment fills the id field with the device's ANDROID_ID.
     */
    @FormUrlEncoded
    @POST(KeyAbstract.LINK_FAVOURITE_LIST)
    Call<RegistrationDO> requestFavouriteList(@Field(KeyAbstract.KEY_ID) String id);

    /**
     * HomeFragment passes the app version name, the literal android and the device ANDROID_ID, and
     * it treats a success code of 2 in the reply as a prompt to open the store listing.
     */
    @FormUrlEncoded
    @POST(KeyAbstract.LINK_MAIN_CATEGORY)
    Call<RegistrationDO> requestMaincategory(@Field(KeyAbstract.KEY_VERSION) String key_ver,
                                             @Field(KeyAbstract.KEY_DEVICE_TYPE) String deviceType,
                                             @Field(KeyAbstract.KEY_ID) String id);

}
