/*
 * Pairs a model list with a picture list; both start null, are stored as passed and returned
 * without copying, and serializing the detail writes every element of both.
 */
package com.quanemex.rendalin.entity;

import com.quanemex.rendalin.entity.Model;
import com.quanemex.rendalin.entity.Picture;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The models and pictures of one goods item.
 */
public class ClothesDetail implements Serializable {

    private ArrayList<Model> modelList;
    private ArrayList<Picture> picList;

    public ArrayList<Model> getModelList() {
        return modelList;
    }

    public void setModelList(ArrayList<Model> modelList) {
        this.modelList = modelList;
    }

    public ArrayList<Picture> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<Picture> picList) {
        this.picList = picList;
    }
}
