/*
 * Fills a ListView-style widget with topic banner images, one Topic per row, and opens the topic
 * detail screen when a banner is tapped. getView reuses recycled row views through a holder stored
 * in the view tag and loads the subject image with disk-only caching. On a tap it passes the
 * subject id, name and H5 URL to TopicDetailActivity as intent extras.
 */
package com.quanemex.rendalin.adapter.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.topic.TopicDetailActivity;
import com.quanemex.rendalin.entity.Topic;

import java.util.List;

public class TopicAdapter extends BaseAdapter {

    Context context;
    /**
     * Must be non-null, because getCount and getView read it directly.
     */
    List<Topic> topicList;
    DisplayImageOptions options;

    public TopicAdapter(List<Topic> topicList, Context context) {
        this.topicList = topicList;
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.loading_topic)
                .showImageForEmptyUri(R.drawable.loading_topic)
                .showImageOnFail(R.drawable.loading_topic)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    @Override
    public int getCount() {
        return topicList.size();
    }

    @Override
    public Object getItem(int position) {
        return topicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated, and its holder attached as a tag, only when no view is being
        // recycled; a recycled view already carries its holder.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.topic_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.iv_topic = (ImageView) convertView.findViewById(R.id.iv_topic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder  = (ViewHolder) convertView.getTag();
        }

        final Topic topic = topicList.get(position);
        if (!TextUtils.isEmpty(topic.getSubjectImg())){
            ImageLoader.getInstance().displayImage(topic.getSubjectImg(), viewHolder.iv_topic, options);
        } else {
            // Rows without an image URL get the placeholder directly, replacing any image left in
            // a recycled view.
            viewHolder.iv_topic.setImageResource(R.drawable.loading_topic);
        }

        // A new listener is set on every bind, so a recycled view opens the topic now bound to it
        // and not the one it showed before.
        viewHolder.iv_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TopicDetailActivity is started explicitly, with the subject id, name and H5 URL
                // as extras under these keys.
                Intent intent = new Intent();
                intent.putExtra("subjectId", topic.getSubjectId());
                intent.putExtra("subjectName", topic.getSubjectName());
                intent.putExtra("h5Url", topic.getH5Url());
                intent.setClass(context, TopicDetailActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's ImageView so recycled rows skip the findViewById lookup.
     */
    private static class ViewHolder {
        ImageView iv_topic;
    }
}
