/*
 * Fills a RecyclerView with clothes images drawn with rounded corners and passes each tap, with
 * the row's position and image view, to an optional OperationListener. A selected position is
 * kept, starting at -1, but this adapter only stores and returns it, and it does not change how
 * rows are drawn. The inflater is created once in the constructor and reused for every row.
 */
package com.quanemex.rendalin.adapter.mirror;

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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.Clothes;
import com.quanemex.rendalin.util.DensityUtil;

import java.util.List;

public class MirrorGoodstAdapter extends RecyclerView.Adapter<MirrorGoodstAdapter.ViewHolder> {

    private List<Clothes> datas = null;
    private OperationListener operationListener;
    private Context context;
    /**
     * -1 is never a valid adapter position, so it means no selection until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;
    private LayoutInflater layoutInflater;
    private DisplayImageOptions options;

    public MirrorGoodstAdapter(Context context, List<Clothes> datas) {
        this.datas = datas;
        this.context = context;
        // The corner radius is 5 dp converted to pixels through DensityUtil.dip2px. Images are
        // cached on disk only, downsampled by a whole-number factor, and share one placeholder for
        // loading, failure and an empty URI.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_icon)
                .showImageForEmptyUri(R.drawable.loading_icon)
                .showImageOnFail(R.drawable.loading_icon)
                .cacheInMemory(false).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(context, 5.0F)))
                .build();
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final Clothes clothes = datas.get(position);

        // An empty or null main image still goes through the loader with an empty URI, so the
        // loader shows the empty-URI placeholder and does not keep the image a recycled holder was
        // showing.
        if (!TextUtils.isEmpty(clothes.getMainImg())) {
            ImageLoader.getInstance().displayImage(clothes.getMainImg(), viewHolder.iv, options);
        } else {
            ImageLoader.getInstance().displayImage("", viewHolder.iv, options);
        }

        // The listener is looked up at click time, and it receives both the bound position and the
        // ImageView so the receiver can work with the view on screen.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.onItemClick(position,viewHolder.iv);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_mirror_goods_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;

        public ViewHolder(View view) {
            super(view);

            iv = (ImageView) view.findViewById(R.id.iv);
        }
    }

    public interface OperationListener{
        public void onItemClick(int position,View view);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * This only stores the value: nothing is redrawn, and no bound row reads it in this adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
