package com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One category of getAll.php: its name (also the folder of its images on the server), whether it
 * is new ("true" shows the badge) and its templates.
 */
public class EditCategory {

    @SerializedName("cat_name")
    private String name;

    @SerializedName("cat_new")
    private String isNew;

    @SerializedName("images")
    private ArrayList<ImageModel> images;

    public String getName() {
        return name;
    }

    public String getIsNew() {
        return isNew;
    }

    public ArrayList<ImageModel> getImages() {
        return images;
    }
}
