package com.solrorix.poultryfarmcollection.webservice;

import android.os.Handler;
import android.os.Looper;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance for the web service. The base URL is the base_url string resource.
 * Callbacks are posted to the main thread, as on a phone, whatever platform Retrofit detects.
 */
public class ApiClient {

    private static Retrofit retrofit = null;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.getAppContext().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
