/*
 * Shows the panoramas queued for upload and lets the user remove entries. Three caller-set flags
 * steer every bind. deletable shows or hides the delete button, uploading swaps the upload label
 * for the progress area, and resetProgress either zeroes each row's stored progress or shows the
 * value already stored. Progress is kept as a string in each item's map under progress, so a value
 * written there appears on the next redraw. Deleting removes the item, reports the position to the
 * upload manager, renumbers the remaining names and switches to the empty view when no items are
 * left.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.ImageLoader;
import com.pelvitec.two.zero.yun.sdk.upload.PanoUploadManager;

import java.util.HashMap;
import java.util.List;

/**
 * 全景上传布局 Adapter
 */
public class UploadPanoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<HashMap<String, String>> items;
    /**
     * Receives onPanoDeleted with the removed index after the item has already left the list.
     */
    private PanoUploadManager listener;  // 删除事件监听器

    private boolean uploading = false;  // 是否正在上传
    private boolean deletable = true;  // 是否可删除全景图
    /**
     * While true, every bind writes progress 0 into the item's map, overwriting any stored value.
     */
    private boolean resetProgress = true;  // 是否重置上传进度
    /**
     * Shown in place of listView when the last item is deleted; nothing in this adapter hides it
     * again.
     */
    private LinearLayout emptyLayout;
    private ListView listView;
    private TextView emptyHintText;

    public UploadPanoAdapter(Context context, List<HashMap<String, String>> items, PanoUploadManager listener, LinearLayout emptyLayout, ListView listView, TextView emptyHintText) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
        this.emptyLayout = emptyLayout;
        this.listView = listView;
        this.emptyHintText = emptyHintText;
    }

    /**
     * Replaces the list without notifying, so rows refresh only after notifyDataSetChanged is
     * called.
     */
    public void setItems(List<HashMap<String, String>> items) {
        this.items = items;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setResetProgress(boolean resetProgress) {
        this.resetProgress = resetProgress;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_upload_pano, null);
            holder = new ViewHolder(convertView);
            holder.deletePanoImage.setOnClickListener(deleteClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Re-tagged on every bind so that a recycled delete button removes the row it now shows.
        holder.deletePanoImage.setTag(position);
        ImageLoader.getInstance().displayImage(holder.panoImage, "file:///" + items.get(position).get("path"));
        holder.panoNameText.setText(items.get(position).get("name"));
        // Size is shown with an M suffix and the dimensions as width*height; for example, width
        // 6000 and height 3000 read 6000*3000.
        holder.panoSizeText.setText(items.get(position).get("size") + "M");
        holder.panoLengthText.setText(items.get(position).get("width") + "*" + items.get(position).get("height"));
        // 按是否可删除显示删除按钮
        if (deletable) {
            holder.deletePanoImage.setVisibility(View.VISIBLE);
        }else {
            holder.deletePanoImage.setVisibility(View.GONE);
        }
        // 需要时将进度初始化
        if (resetProgress) {
            // Writing 0 into the map as well as the bar keeps the stored progress and the shown
            // progress equal.
            items.get(position).put("progress", String.valueOf(0));
            holder.uploadProgressBar.setProgress(0);
            holder.uploadProgressText.setText(context.getString(R.string.uploading_zero));
        } else {
            // Items never reset or updated have no progress key and show zero. A present value
            // must be an integer string: for example, "45" sets the bar to 45 and the label to the
            // percentage prefix followed by 45%.
            if (items.get(position).containsKey("progress")) {
                holder.uploadProgressBar.setProgress(Integer.parseInt(items.get(position).get("progress")));
                holder.uploadProgressText.setText(context.getString(R.string.uploading_percentage) + items.get(position).get("progress") + "%");
            } else {
                holder.uploadProgressBar.setProgress(0);
                holder.uploadProgressText.setText(context.getString(R.string.uploading_zero));
            }
        }
        // Both branches set both views, so a recycled row never keeps the other mode's visibility.
        if (uploading) {
            holder.panoUploadText.setVisibility(View.GONE);
            holder.uploadProgressLayout.setVisibility(View.VISIBLE);
        }else {
            holder.panoUploadText.setVisibility(View.VISIBLE);
            holder.uploadProgressLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 点击删除全景图
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int)v.getTag();
            // Removing shifts every later item down one index. That is why names are rebuilt and
            // the list redrawn right after.
            items.remove(position);
            // The manager is given the index that was removed, after the removal has happened.
            listener.onPanoDeleted(position);

            // 重命名
            for(int i = 0; i < items.size(); i++) {
                // Names follow list order as the pano_scene string plus a 1-based index. For
                // example, after deleting the second of three items, the remaining two become
                // scene 1 and scene 2.
                items.get(i).put("name", context.getString(R.string.pano_scene) + String.valueOf(i+1));
            }
            // Redrawing rebinds every visible row, so each one picks up its new position tag and
            // new name.
            notifyDataSetChanged();
            // Only an empty list changes the outer views: the list is hidden, the empty layout is
            // shown and the hint text is dimmed.
            if (items.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                emptyHintText.setTextColor(ContextCompat.getColor(context, R.color.forty_percent_transparent));
            }
        }
    };

    /**
     * ViewHolder，采用 ButterKnife 框架绑定 Android 控件
     */
    class ViewHolder {
        @BindView(R.id.pano_image)
        ImageView panoImage;
        @BindView(R.id.delete_pano_image)
        ImageView deletePanoImage;
        @BindView(R.id.pano_name_text)
        TextView panoNameText;
        @BindView(R.id.pano_size_text)
        TextView panoSizeText;
        @BindView(R.id.pano_length_text)
        TextView panoLengthText;
        @BindView(R.id.pano_upload_text)
        TextView panoUploadText;
        @BindView(R.id.upload_progress_text)
        TextView uploadProgressText;
        @BindView(R.id.upload_progress_layout)
        RelativeLayout uploadProgressLayout;
        @BindView(R.id.upload_progress_bar)
        ProgressBar uploadProgressBar;
        /**
         * Binds all fields from the row view in one call. getView attaches the delete listener
         * afterwards.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
