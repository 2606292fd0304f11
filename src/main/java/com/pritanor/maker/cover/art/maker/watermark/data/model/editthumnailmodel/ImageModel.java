package com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One template of getAll.php: the file name of its picture (under images/thumbnail/im_<category>/)
 * and its elements.
 */
public class ImageModel {

    @SerializedName("image_name")
    private String imageName;

    @SerializedName("details")
    private ArrayList<Detail> details;

    public String getImageName() {
        return imageName;
    }

    public ArrayList<Detail> getDetails() {
        return details;
    }
}
