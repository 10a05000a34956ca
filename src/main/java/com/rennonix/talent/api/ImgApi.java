/*
 * Declares two multipart upload calls that differ only in their HttpConfig path; each sends the
 * given MultipartBody.Part list as one request, so every part must already carry its own form name
 * and body.
 */
package com.rennonix.talent.api;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.net.HttpConfig;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ImgApi {
    //上传图片
    @Multipart
    @POST(HttpConfig.UPLOADIMGS)
    Observable<HttpResult> uploadImgs(@Part List<MultipartBody.Part> parts);


    //上传文件
    @Multipart
    @POST(HttpConfig.UPLOADIMG)
    Observable<HttpResult> uploads(@Part List<MultipartBody.Part> parts);
}
