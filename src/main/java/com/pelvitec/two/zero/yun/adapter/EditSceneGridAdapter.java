/*
 * Fills a grid with scene thumbnails and titles, each with an edit button and a delete button, and
 * reports user actions to the hosting EditPanoActivity as handler messages. The edit button sends
 * a "title" message with the scene's name and id right away. The delete button stores its row
 * position in deletePosition and opens a shared confirm dialog. Confirming sends a
 * "preserve"/"delete" message with the id of the scene at that position. The adapter does not
 * remove the item from sceneList itself.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.ui.PromptButtonDialog;
import com.pelvitec.two.zero.yun.util.ImageLoader;
import com.pelvitec.two.zero.yun.view.activity.edit.EditPanoActivity;

import java.util.HashMap;
import java.util.List;

public class EditSceneGridAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, String>> sceneList;
    private LayoutInflater inflater;
    private PromptButtonDialog deleteDialog;

    /**
     * The context must be the EditPanoActivity, because both message paths cast it to reach
     * messageHandler.
     */
    public EditSceneGridAdapter(Context context, List<HashMap<String, String>> sceneList) {
        this.context = context;
        this.sceneList = sceneList;
        inflater = LayoutInflater.from(context);
        // One dialog is built here and reused for every delete. Its confirm listener reads
        // deletePosition when the user confirms, not when the dialog opens.
        deleteDialog = new PromptButtonDialog(context);
        deleteDialog.showTitle(context.getString(R.string.is_delete_scene));
        deleteDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                deleteDialog.dismiss();
                //发送删除事件到预览布局，直接进行删除操作
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("type", "preserve");
                bundle.putString("preserve_type", "delete");
                // The scene id, not the grid position, is sent as the message data.
                bundle.putString("data", EditSceneGridAdapter.this.sceneList.get(deletePosition).get("id"));
                message.setData(bundle);
                ((EditPanoActivity) context).messageHandler.sendMessage(message);
            }
        });
    }


    /**
     * Only the reference is swapped. A redraw needs notifyDataSetChanged.
     */
    public void setSceneList(List<HashMap<String, String>> sceneList) {
        this.sceneList = sceneList;
    }

    @Override
    public int getCount() {
        return sceneList.size();
    }

    @Override
    public Object getItem(int position) {
        return sceneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_edit_scene_grid_item, null);
            viewHolder = new ViewHolder(convertView);
            //绑定事件
            viewHolder.sceneDeleteImage.setOnClickListener(deleteClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //将position和删除对应
        viewHolder.sceneDeleteImage.setTag(position);
        //加载图片
        ImageLoader.getInstance().displayImage(viewHolder.scenePanoImage, "http://thumb.example/@" + sceneList.get(position).get("thumbUrl"));
        //加载标题
        viewHolder.sceneTitleText.setText(sceneList.get(position).get("name"));
        //绑定编辑事件，发送修改场景名称的消息
        viewHolder.sceneEditImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("type", "title");
                bundle.putString("buttonType", "scene_name");
                bundle.putString("name", sceneList.get(position).get("name"));
                bundle.putString("id", sceneList.get(position).get("id"));
                message.setData(bundle);
                ((EditPanoActivity) context).messageHandler.sendMessage(message);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.scene_pano_image)
        ImageView scenePanoImage;
        @BindView(R.id.scene_pano_title_text)
        TextView sceneTitleText;
        @BindView(R.id.scene_edit_title_image)
        ImageView sceneEditImage;
        @BindView(R.id.scene_pano_delete_image)
        ImageView sceneDeleteImage;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Written by deleteClickListener just before the dialog opens, and read by the confirm
     * listener. It starts at 0.
     */
    private int deletePosition;
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Unboxes the Integer tag that getView set on the delete icon.
            deletePosition = (int) view.getTag();
            deleteDialog.show();
        }
    };
}
