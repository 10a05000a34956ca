package com.rennonix.talent.mvp.model;

import com.rennonix.talent.api.ImgApi;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.net.NetManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads through ImgApi. getImg sends one file and is answered {url}; getImages sends the files
 * in order and is answered [{url}, ...] in the same order.
 */
public class ImageModel {

    private final ImgApi imgApi = NetManager.getInstance().create(ImgApi.class);

    public Observable<HttpResult> getImg(File file) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(part(file));
        return imgApi.uploads(parts);
    }

    /** With no path the request carries one empty field, since a multipart body needs a part. */
    public Observable<HttpResult> getImages(List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            parts.add(part(new File(path)));
        }
        if (parts.isEmpty()) {
            parts.add(MultipartBody.Part.createFormData("file", ""));
        }
        return imgApi.uploadImgs(parts);
    }

    private static MultipartBody.Part part(File file) {
        return MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
    }
}
