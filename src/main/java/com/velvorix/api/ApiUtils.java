/*
 * Gives callers a Retrofit implementation of RequestAPI whose relative endpoint paths resolve
 * against BASE_URL.
 */
package com.velvorix.api;

public class ApiUtils {
    private ApiUtils() {
    }



   public static final String BASE_URL = "https://backend.example/app/";


    public static RequestAPI getAPIService() {

        return RetrofitClient.getClient(BASE_URL).create(RequestAPI.class);
    }

}
