/*
 * Retrofit service that fetches a file from a full absolute URL as a streamed response body.
 */
package com.meldetec.www.util.version;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiServices {

    @Streaming//文件分段传输
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

}
