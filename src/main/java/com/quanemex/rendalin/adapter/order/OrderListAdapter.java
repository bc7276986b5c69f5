/*
 * Renders each order in a list as one row: header text, a nested stack of product rows, and up to
 * two action buttons chosen by the order's status. getView recycles the row view through a
 * ViewHolder kept in the view's tag. It then resizes the product stack to the order's product
 * count, fills each product row through its own ItemViewHolder tag, and finally calls initOrder to
 * set the buttons. Every click goes to the single OperationListener as the row's adapter position,
 * so the listener must look the order up in the same list. The listener is read when a click
 * happens, so it may be set before or after the list is shown.
 */
package com.quanemex.rendalin.adapter.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.entity.Order;
import com.quanemex.rendalin.entity.OrderItem;
import com.quanemex.rendalin.util.BorderDisplayer;
import com.quanemex.rendalin.util.DensityUtil;
import com.quanemex.rendalin.util.ImageLoaderUtils;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {
    /**
     * Shared by all rows; while it is null, clicks do nothing, since every click handler checks it
     * first.
     */
    private OperationListener operationListener;
    Context context;

    /**
     * The adapter reads orders from this list by position and keeps the reference, so the owner
     * changes it in place and then notifies the adapter.
     */
    ArrayList<Order> list;
    /**
     * Read only in getView, where the value 5 turns off the tap on a row's product stack.
     */
    private int order_list_type;

    public OrderListAdapter(Context context, ArrayList<Order> list, int order_list_type) {
        this.context = context;
        this.list = list;
        this.order_list_type = order_list_type;
        // Image options shared by every product thumbnail. The loading icon shows while loading,
        // for an empty URI and on failure. Images are cached on disk but not in memory, decoded as
        // RGB_565 and downsampled by an integer factor. They are drawn through BorderDisplayer
        // with the divider color and a width of 0.5dp converted to pixels.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading_icon).showImageForEmptyUri(R.drawable.loading_icon)
                .showImageOnFail(R.drawable.loading_icon).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new BorderDisplayer(0, 0, context.getResources().getColor(R.color.divider), DensityUtil.dpToPx(context, 0.5f))).build();
    }

    /**
     * Picks the bottom buttons by status code. Because row views are recycled, each handled status
     * sets the button area's visibility itself, so a previous order's buttons do not carry over.
     */
    private void initOrder(ViewHolder holder, final Order order, final int position) {
        switch (order.getStatus()) {
            case 1:
                initOrderToPay(holder, order, position);
                break;
            case 2:
                initOrderToDeliver(holder, order, position);
                break;
            case 3:
                initOrderToReceipt(holder, order, position);
                break;
            case 4:
                initOrderCompleted(holder, order, position);
                break;
            case 5:
                initOrderCanceled(holder, order, position);
                break;
            case 6:
                initOrderDeleted(holder, order, position);
                break;
            case 7:
                initOrderToRefund(holder, order, position);
                break;
            case 10:
                initOrderReveived(holder,order,position);
                break;
        }
    }

    /**
     * Statuses 10, 7 and 6, like 2, offer no action, so the whole button area is hidden rather
     * than each button.
     */
    private void initOrderReveived(ViewHolder holder, Order order, int position) {
        holder.rl_bottom_btns.setVisibility(View.GONE);
    }

    private void initOrderToRefund(ViewHolder holder, Order order, int position) {
        holder.rl_bottom_btns.setVisibility(View.GONE);
    }

    private void initOrderDeleted(ViewHolder holder, Order order, int position) {
        holder.rl_bottom_btns.setVisibility(View.GONE);
    }

    /**
     * Both buttons are made visible explicitly, since a recycled row may have had the second one
     * hidden by initOrderToReceipt. The first button asks the listener to delete the order and the
     * second to buy it again, both by position.
     */
    private void initOrderCanceled(ViewHolder holder, final Order order, final int position) {
        holder.rl_bottom_btns.setVisibility(View.VISIBLE);
        holder.btn_first.setText("删除订单");
        holder.btn_second.setText("再次购买");
        holder.btn_first.setVisibility(View.VISIBLE);
        holder.btn_second.setVisibility(View.VISIBLE);

        holder.btn_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.toDeleteOrder(position);
                }
            }
        });
        holder.btn_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.toReBuyOrder(position);
                }
            }
        });
    }

    /**
     * Same two buttons and callbacks as the canceled case; only the order of the calls differs.
     */
    private void initOrderCompleted(ViewHolder holder, final Order order, final int position) {
        holder.rl_bottom_btns.setVisibility(View.VISIBLE);
        holder.btn_first.setText("删除订单");
        holder.btn_second.setText("再次购买");
        holder.btn_second.setVisibility(View.VISIBLE);
        holder.btn_first.setVisibility(View.VISIBLE);
        holder.btn_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.toReBuyOrder(position);
                }
            }
        });
        holder.btn_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.toDeleteOrder(position);
                }
            }
        });
    }

    /**
     * Only one action here: the second button is hidden, and its text and listener are left as
     * they were because it can be neither seen nor tapped. The first button reports receipt of the
     * order.
     */
    private void initOrderToReceipt(ViewHolder holder, final Order order, final int position) {
        holder.rl_bottom_btns.setVisibility(View.VISIBLE);
        holder.btn_first.setVisibility(View.VISIBLE);
        holder.btn_second.setVisibility(View.GONE);
        holder.btn_first.setText("确认收货");
        holder.btn_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.confirmReceivedOrder(position);
                }
            }
        });
    }

    private void initOrderToDeliver(ViewHolder holder, Order order, int position) {
        holder.rl_bottom_btns.setVisibility(View.GONE);
    }

    /**
     * The first button pays and the second cancels. New listeners replace any set on the recycled
     * buttons, so a button never fires the callback of the status it showed before.
     */
    private void initOrderToPay(ViewHolder holder, final Order order, final int position) {
        holder.rl_bottom_btns.setVisibility(View.VISIBLE);
        holder.btn_first.setVisibility(View.VISIBLE);
        holder.btn_second.setVisibility(View.VISIBLE);
        holder.btn_first.setText("立即支付");
        holder.btn_second.setText("取消订单");

        holder.btn_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.toPayOrder(position);
                }
            }
        });

        holder.btn_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null) {
                    operationListener.toCancelOrder(position);
                }
            }
        });
    }

    /**
     * Cached lookups for one order row, stored as the row's tag so findViewById runs only when the
     * row is first inflated.
     */
    private static class ViewHolder {
        LinearLayout ll_order_items;
        TextView tv_order_status, tv_order_price, tv_order_goods_count, tv_order_no, tv_shop_name;
        RelativeLayout rl_bottom_btns;
        Button btn_first, btn_second;
    }

    /**
     * Lookups for one product row inside ll_order_items, attached as that row's tag by
     * layoutOrderItemView; getView reads that tag to refill rows it reuses.
     */
    private static class ItemViewHolder {
        ImageView iv_order_item_content_img;
        TextView tv_order_item_content_name;
        TextView tv_order_item_content_price;
        TextView tv_order_item_content_num;
        TextView tv_order_item_content_colorsize;
        TextView tv_order_refund_state;
    }

    /**
     * Inflates against the stack only to get its layout parameters and does not attach, so the
     * caller chooses the insert index.
     */
    private View layoutOrderItemView(LinearLayout linearLayout) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_item_content, linearLayout, false);
        ItemViewHolder holder = new ItemViewHolder();
        holder.iv_order_item_content_img = (ImageView) view.findViewById(R.id.iv_order_item_content_img);
        holder.tv_order_item_content_name = (TextView) view.findViewById(R.id.tv_order_item_content_name);
        holder.tv_order_item_content_colorsize = (TextView) view.findViewById(R.id.tv_order_item_content_colorsize);
        holder.tv_order_item_content_price = (TextView) view.findViewById(R.id.tv_order_item_content_price);
        holder.tv_order_item_content_num = (TextView) view.findViewById(R.id.tv_order_item_content_num);
        holder.tv_order_refund_state = (TextView) view.findViewById(R.id.tv_order_refund_state);
        view.setTag(holder);
        return view;
    }

    /**
     * Assigned once in the constructor and used for every thumbnail load.
     */
    DisplayImageOptions options;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so an order's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so one is inflated and its lookups
        // are cached; otherwise the tag set on an earlier call holds them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_order_item, null);
            holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.ll_order_items = (LinearLayout) convertView.findViewById(R.id.ll_order_items);
            holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.tv_order_goods_count = (TextView) convertView.findViewById(R.id.tv_order_goods_count);
            holder.tv_order_price = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.rl_bottom_btns = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_btns);
            holder.btn_first = (Button) convertView.findViewById(R.id.btn_first);
            holder.btn_second = (Button) convertView.findViewById(R.id.btn_second);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Order order = list.get(position);
        holder.tv_order_status.setText(order.getOrderStatusName());
        holder.tv_shop_name.setText(order.getSupplierName());
        holder.tv_order_no.setText(order.getOrderId());
        // order_goods_count is a format string filled with the count from getOrderNum.
        holder.tv_order_goods_count.setText(String.format(context.getString(R.string.order_goods_count), order.getOrderNum()));
        holder.tv_order_price.setText(order.getOrderTotalPrice());

        // Reuse existing product rows: trim extras, then inflate missing ones
        int item_count = order.getProducts().size();
        int current_item_child_count = holder.ll_order_items.getChildCount();
        // For example, a reused row holding 3 product rows bound to an order with 1 product
        // removes the views at indices 2 and 1. A fresh row with 0 children and 2 products
        // inflates rows at indices 0 and 1. Afterwards the child count equals the product count,
        // which getChildAt(index) in the loop below relies on.
        while (current_item_child_count > item_count) {
            holder.ll_order_items.removeViewAt(--current_item_child_count);
        }
        while (current_item_child_count < item_count) {
            holder.ll_order_items.addView(layoutOrderItemView(holder.ll_order_items), current_item_child_count);
            current_item_child_count++;
        }

        int index = 0;
        for (OrderItem item : order.getProducts()) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder.ll_order_items.getChildAt(index).getTag();
            // An empty or null URL shows the loading icon directly instead of starting a load,
            // which also replaces any image a reused row still showed.
            if (TextUtils.isEmpty(item.getMainImgUrl())) {
                ImageLoaderUtils.displayDrawable(R.drawable.loading_icon, itemViewHolder.iv_order_item_content_img, options);
            } else {
                ImageLoader.getInstance().displayImage(item.getMainImgUrl(), itemViewHolder.iv_order_item_content_img, options);
            }
            itemViewHolder.tv_order_item_content_name.setText(item.getName());
            itemViewHolder.tv_order_item_content_price.setText(item.getDealPrice());
            // The quantity reads as X followed by the number, with only the X (characters 0 to 1)
            // drawn at 10dp; a count of 3 gives X3 with a small X.
            SpannableString span = new SpannableString("X" + item.getNum());
            span.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            itemViewHolder.tv_order_item_content_num.setText(span);
            // Color and size are joined with a slash into one line.
            itemViewHolder.tv_order_item_content_colorsize.setText(item.getColor() + "/" + item.getSize());
            itemViewHolder.tv_order_item_content_name.setText(item.getName());
            itemViewHolder.tv_order_refund_state.setText(item.getRefundStateName());
            index++;
        }

        // Buttons are set after the product rows, on every bind, so they always match this order's
        // status.
        initOrder(holder, order, position);
        // The listener sits on the whole product stack, so a tap anywhere on the products reports
        // the row, except when the list type is 5.
        holder.ll_order_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null && order_list_type != 5) {

                    operationListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Sets the one receiver for all six callbacks, not only item clicks.
     */
    public void setOnItemClickListener(OperationListener operationListener){
        this.operationListener = operationListener;
    }

    /**
     * Callbacks from a row's buttons and product area; each receives the adapter position, not the
     * Order.
     */
    public interface OperationListener{
        public void toDeleteOrder(int position);
        public void toReBuyOrder(int position);
        public void confirmReceivedOrder(int position);
        public void toPayOrder(int position);
        public void toCancelOrder(int position);
        public void onItemClick(int position);
    }
}
