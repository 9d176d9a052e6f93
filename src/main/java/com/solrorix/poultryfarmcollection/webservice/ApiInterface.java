package com.solrorix.poultryfarmcollection.webservice;

import com.solrorix.poultryfarmcollection.pojo.LoginRs;
import com.solrorix.poultryfarmcollection.pojo.SynchronizeRs;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The web service's calls, form-encoded POSTs. A JSONArray field is sent as its JSON text
 * (Retrofit turns a field value into a string with toString()).
 */
public interface ApiInterface {

    @FormUrlEncoded
    @POST("login")
    Call<LoginRs> login(@Field("username") String username,
                        @Field("password") String password,
                        @Field("app_version") String appVersion);

    @FormUrlEncoded
    @POST("synchronize")
    Call<SynchronizeRs> synchronize(@Field("user_id") int userId,
                                    @Field("max_date") String maxDate,
                                    @Field("bills") JSONArray bills,
                                    @Field("bill_items") JSONArray billItems,
                                    @Field("bill_last_date") String billLastDate,
                                    @Field("device_model") String deviceModel,
                                    @Field("app_version") String appVersion);
}
