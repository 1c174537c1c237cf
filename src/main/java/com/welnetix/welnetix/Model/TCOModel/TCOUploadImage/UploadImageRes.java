package com.welnetix.welnetix.Model.TCOModel.TCOUploadImage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Upload response; file_path is the stored file's path that the order update sends back.
 */
public class UploadImageRes implements Serializable {

    /**
     * Pass this path back unchanged in the order update; it stays null if the key is missing.
     */
    @SerializedName("file_path")
    @Expose
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
