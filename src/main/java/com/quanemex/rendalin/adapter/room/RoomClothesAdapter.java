/*
 * Binds a list of GoodsItem entries to a RecyclerView of clothing thumbnails, each with a
 * checkmark overlay shown only for the selected row. Selection is kept in selectedPosition, which
 * the caller sets through setSelectedPosition and must then refresh, because the adapter never
 * notifies itself. Taps are not acted on here: each row forwards its bound position and checkmark
 * view to the registered OnItemClickListener, and the caller decides what selection means.
 * Thumbnails load through the shared image loader with rounded corners and disk-only caching.
 */
package com.quanemex.rendalin.adapter.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rendalin.dao.goods.GoodsItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.util.DensityUtil;
import com.quanemex.rendalin.util.ImageLoaderUtils;

import java.util.List;

public class RoomClothesAdapter extends RecyclerView.Adapter<RoomClothesAdapter.ViewHolder> {

    private List<GoodsItem> datas = null;
    private LayoutInflater layoutInflater = null;
    private OnItemClickListener onItemClickListener = null;

    private int preSelection = -1;
    /**
     * -1 means no row is selected, so no checkmark shows until a position is set.
     */
    private int selectedPosition = -1;

    private Context context;
    private DisplayImageOptions options;

    public RoomClothesAdapter(Context context, List<GoodsItem> list) {
        datas = list;
        this.context = context;
        // Built once and reused for every row. Corners are rounded by 5dp, converted to pixels for
        // the device density. Images are cached on disk but not in memory, and the loading icon is
        // used while loading, on failure and for an empty URI.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_icon)
                .showImageForEmptyUri(R.drawable.loading_icon)
                .showImageOnFail(R.drawable.loading_icon)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(context, 5.0F)))
                .build();
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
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

        GoodsItem goodsItem = datas.get(position);
        // Each link of the model and picture chain is checked before the small image URL is read,
        // so items without a model or picture take the else branch.
        if (goodsItem.getModel() != null && goodsItem.getModel().getModelpicture() != null && goodsItem.getModel().getModelpicture().getSrc() != null){
            ImageLoaderUtils.displayImage2(goodsItem.getModel().getModelpicture().getSmall(), viewHolder.iv_clothes, options);
        } else {
            // Items without a picture still go through the loader with the same options instead of
            // having a drawable set directly.
            ImageLoader.getInstance().displayImage("", viewHolder.iv_clothes, options);
        }

        // Both branches set visibility because holders are recycled; a holder last bound to the
        // selected row would otherwise keep its checkmark.
        if (selectedPosition == position) {
            viewHolder.iv_gou.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_gou.setVisibility(View.GONE);
        }

        // The listener is read at click time, so a listener set after binding still gets clicks.
        // The position passed on is the one captured when this row was bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, viewHolder.iv_gou);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.layout_room_clothes_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_clothes;
        public ImageView iv_gou;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_clothes = (ImageView) itemView.findViewById(R.id.iv_clothes);
            iv_gou = (ImageView) itemView.findViewById(R.id.iv_gou);
        }
    }

    public static interface OnItemClickListener {
        public void onItemClick(int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置当前选中Position
     */
    public void setSelectedPosition(int position) {
        // Only stores the value. Call notifyDataSetChanged, or notifyItemChanged for the old and
        // new rows, to redraw the checkmarks.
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
            // Every item gets the same right and bottom gap in pixels and no left or top offset,
            // so there is no gap before the first column or above the first row.
            outRect.right = spacing;
            outRect.bottom = spacing;

        }
    }

}
