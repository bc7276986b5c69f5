/*
 * Shows Picture entries as clothing thumbnails in a RecyclerView and manages single selection
 * itself on tap. A click moves the checkmark to the tapped row, refreshes the rows that changed
 * and sends the tapped Picture as JSON to the Unity player. selectedPosition holds the current
 * choice. preSelection holds the choice last handled by a click, which lets a click redraw the row
 * it deselected.
 */
package com.quanemex.rendalin.adapter.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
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
import com.quanemex.rendalin.activity.room.UnityConfig;
import com.quanemex.rendalin.entity.Picture;
import com.quanemex.rendalin.util.DensityUtil;
import com.quanemex.rendalin.util.JsonMapper;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class RoomClothesSecondPanelAdapter extends RecyclerView.Adapter<RoomClothesSecondPanelAdapter.ViewHolder> {

    private List<Picture> datas = null;
    private LayoutInflater layoutInflater = null;
    private OnItemClickListener onItemClickListener = null;

    /**
     * Selection last handled by a click; only the click handler updates it, and
     * setSelectedPosition leaves it unchanged.
     */
    private int preSelection = -1;
    private int selectedPosition = -1;

    private Context context;
    private DisplayImageOptions options;

    public RoomClothesSecondPanelAdapter(Context context, List<Picture> list) {
        datas = list;
        this.context = context;
        // Same rounded, disk-cached options as the clothes list, with the loading icon as the
        // placeholder while loading, on failure and for empty URIs.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_icon)
                .showImageForEmptyUri(R.drawable.loading_icon)
                .showImageOnFail(R.drawable.loading_icon)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(context, 5.0F)))
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return (datas != null) ? datas.size() : 0;
    }

    /**
     * 获取当前点击选中的position
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        final Picture clo = datas.get(position);
        // Rows with no image URL get the loading icon directly and start no load.
        if (!TextUtils.isEmpty(clo.getImgUrl())){
            ImageLoader.getInstance().displayImage(clo.getImgUrl(), viewHolder.iv_clothes, options);
        } else {
            viewHolder.iv_clothes.setImageResource(R.drawable.loading_icon);
        }

        // Both branches set visibility so a recycled holder does not keep a checkmark from the row
        // it showed before.
        if (selectedPosition == position) {
            viewHolder.iv_gou.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_gou.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A hidden checkmark means this row is not selected yet, so the selection moves
                // here and every row is rebound. Tapping the row that is already selected skips
                // this step.
                if(viewHolder.iv_gou.getVisibility() != View.VISIBLE){
                    selectedPosition = position;
                    notifyDataSetChanged();
                }

                // Example: with preSelection 2 and a tap on row 4, selectedPosition becomes 4, row
                // 2 is refreshed and preSelection becomes 4. On the first click preSelection is
                // -1, so no old row is refreshed.
                if (preSelection != selectedPosition) {
                    // refresh the previously selected item
                    if(preSelection != -1){
                        notifyItemChanged(preSelection);
                    }
                    preSelection = selectedPosition;
                }

                // Sent on every tap, including a repeat tap on the selected row. The target is the
                // object named by UnityConfig.scriptsFolder, the method is ClothDataPhoneToUnity,
                // and the payload is the Picture as JSON text.
                UnityPlayer.UnitySendMessage(UnityConfig.scriptsFolder,"ClothDataPhoneToUnity",JsonMapper.toJson(clo).toString());

                // Rebinds the tapped row so its checkmark matches the new selection.
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_room_clothes_sub_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_clothes,iv_gou;

        public ViewHolder(View view) {
            super(view);

            iv_clothes = (ImageView) view.findViewById(R.id.iv_clothes);
            iv_gou = (ImageView) view.findViewById(R.id.iv_gou);
        }
    }

    public static interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置当前选中Position
     */
    public void setSelectedPosition(int position) {
        // Stores the value only; no rows are redrawn and preSelection is not updated.
        selectedPosition = position;
    }

    /**
     * 网格间距
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing = 0;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adds the spacing to the right and top of every item, while the clothes list pads
            // right and bottom.
            outRect.right = spacing;
            outRect.top = spacing;
        }
    }

}
