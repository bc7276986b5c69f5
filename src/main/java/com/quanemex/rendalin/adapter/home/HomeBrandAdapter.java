/*
 * Shows brand names in a RecyclerView, one text row per Brand, and reports each tap to an optional
 * listener as the tapped row's position. A null data list is treated as empty.
 */
package com.quanemex.rendalin.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendalin.dao.brand.Brand;
import com.quanemex.rendalin.R;

import java.util.List;

public class HomeBrandAdapter extends RecyclerView.Adapter<HomeBrandAdapter.ViewHolder> {

    private List<Brand> datas = null;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public HomeBrandAdapter(Context context, List<Brand> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The listener receives the position captured when the row was bound. It is looked up on
        // each click, so it can be registered after binding, and with none set taps are ignored.
        holder.tv_brand.setText(datas.get(position).getBrandname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }


    @Override
    public HomeBrandAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params
        // and leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_brand_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_brand;

        public ViewHolder(View view) {
            super(view);
            tv_brand = (TextView) view.findViewById(R.id.tv_brand);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
