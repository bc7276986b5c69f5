/*
 * Shows a list of images in a RecyclerView, each cell holding the picture and a delete icon.
 * onCreateViewHolder inflates a cell, and ViewHolder caches its two image views. onBindViewHolder
 * picks the image source and wires both views to the optional OperationListener, passing the
 * position the cell was bound at. The list reference is kept, so the owner changes it and then
 * notifies the adapter.
 */
package com.quanemex.rendalin.adapter.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.Image;
import com.quanemex.rendalin.util.FileUriUtil;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private OperationListener operationListener;
    /**
     * May be null; getItemCount then reports zero, so nothing is bound.
     */
    private List<Image> datas = null;
    private Context context;
    DisplayImageOptions options;

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public static interface OperationListener {
        public void onItemClick(int position);

        public void onItemDelete(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }

    }

    public ImageAdapter(Context context, List<Image> datas) {

        this.datas = datas;
        this.context = context;
        // A white placeholder shows while loading and on failure; images are cached on disk only,
        // decoded as RGB_565 and downsampled by an integer factor.
        options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.white).showImageOnFail(R.drawable.white)

                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    public OperationListener getOperationListener() {
        return operationListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Image image = datas.get(position);
        // Sources are tried in order: a non-empty URL, then a local file path turned into a URI by
        // FileUriUtil, then the white drawable, which also clears whatever a reused cell showed.
        if (!TextUtils.isEmpty(image.getUrl())) {
            ImageLoader.getInstance().displayImage(image.getUrl(), holder.iv, options);
        } else if (image.getLocalPath() != null) {
            ImageLoader.getInstance().displayImage(FileUriUtil.toUri(image.getLocalPath()), holder.iv,
                    options);
        } else {
            holder.iv.setImageResource(R.drawable.white);
        }

        // position is captured when the cell is bound, so after items are added or removed the
        // owner must notify the adapter for the remaining cells to get their new positions.
        holder.iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onItemClick(position);
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onItemDelete(position);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent to get its layout params but not attached, because RecyclerView
        // adds the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_image_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

}
