/*
 * Shows a music picker as category name rows followed by track rows, and lets the user choose one
 * track and preview tracks through one shared MediaPlayer. Rows are string maps. Maps without "id"
 * are category names and all others are tracks. A track that ends its group uses its own layout.
 * Choose clicks update chosenPosition, mediaId and mediaPath, then send a "preserve" message to
 * the hosting EditPanoActivity's handler. Play clicks reset the player and stream the clicked
 * track while a loading dialog shows, until the prepared listener starts playback and redraws the
 * icons. Row buttons carry their row position as a view tag, which both click listeners read back.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.content.Context;
import android.media.MediaPlayer;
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

import com.jsonMaster.JsonObjectWrapper;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.view.activity.edit.EditPanoActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class EditMusicAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HashMap<String, String>> musicList;
    /**
     * Shared by every row. A player handed to setMediaPlayer does not get the prepared listener
     * that the constructor installs on this one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Shown while a track is being prepared, and dismissed by the prepared listener.
     */
    private PromptDialog progressDialog;
    //选中音乐的位置
    private int chosenPosition = -1;
    //正在播放音乐的位置
    private int playingPosition = -1;
    /**
     * Id of the chosen track as sent in the preserve message. -1 means no track is chosen.
     */
    private int mediaId = -1;
    /**
     * Path of the chosen track. It is empty when nothing is chosen.
     */
    private String mediaPath = "";

    /**
     * The context must be the EditPanoActivity, because sendPreserveMessage casts it to reach its
     * messageHandler.
     */
    public EditMusicAdapter(Context context, List<HashMap<String, String>> musicList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.musicList = musicList;
        progressDialog = new PromptDialog(context);
        mediaPlayer = new MediaPlayer();
        //设置准备事件监听器
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                //准备之后开始播放
                mediaPlayer.start();
                //取消进度对话框
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The click handler set playingPosition right after prepareAsync, before this
                // callback could run, so this redraw shows the stop icon on the right row.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Only the reference is swapped. A redraw needs notifyDataSetChanged, and chosenPosition is
     * not recomputed, so call selectMediaId again if rows have shifted.
     */
    public void setMusicList(List<HashMap<String, String>> musicList) {
        this.musicList = musicList;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /**
     * 设置选中音乐的id，并找到其所在位置
     */
    public void selectMediaId(int mediaId) {
        // Scans rows in order and stops at the first whose "id" string equals mediaId in decimal.
        // For example, 12 matches "12" but not "012". If nothing matches, chosenPosition keeps its
        // previous value. mediaPath is left unchanged and no redraw is requested.
        this.mediaId = mediaId;
        if (mediaId != -1) {
            for (int i = 0; i < musicList.size(); i++) {
                // Category rows have no "id", so the key check keeps get from returning null.
                if (musicList.get(i).containsKey("id")) {
                    if (musicList.get(i).get("id").equals(String.valueOf(mediaId))) {
                        chosenPosition = i;
                        return;
                    }
                }
            }
        } else {
            chosenPosition = -1;
        }

    }

    /**
     * A value of -1 puts the play icon back on every row. The redraw happens at once.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the ids 0, 1 and 2 that getItemViewType returns.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a category name, type 1 is a track followed by another track, and type 2 is a
        // track that is last in the list or followed by a category. For example, [Pop, a, b, Rock,
        // c] gives 0, 1, 2, 0, 2.
        if (!musicList.get(position).containsKey("id")) {
            return 0;
        } else {
            // Tested first so that position + 1 is never read past the end of the list.
            if (musicList.size() == position + 1) {
                return 2;
            } else if (!musicList.get(position + 1).containsKey("id")) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolderName viewHolderName = null;
        ViewHolderContent viewHolderContent = null;
        ViewHolderContentLast viewHolderContentLast = null;
        // Recycled views come back only with the same type, so the tag cast below matches the
        // holder class.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.adapter_edit_music_type_name, null);
                    viewHolderName = new ViewHolderName(convertView);
                    convertView.setTag(viewHolderName);
                    break;
                case 1:
                    // Listeners are attached only when a view is created. The shared listeners
                    // read the position from the tag that is rewritten on every bind, so recycled
                    // rows act on their current item.
                    convertView = inflater.inflate(R.layout.adapter_edit_music_content, null);
                    viewHolderContent = new ViewHolderContent(convertView);
                    //绑定事件
                    viewHolderContent.chooseImage.setOnClickListener(chooseClickListener);
                    viewHolderContent.playImage.setOnClickListener(playClickListener);
                    convertView.setTag(viewHolderContent);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.adapter_edit_music_content_last_item, null);
                    viewHolderContentLast = new ViewHolderContentLast(convertView);
                    //绑定事件
                    viewHolderContentLast.chooseImage.setOnClickListener(chooseClickListener);
                    viewHolderContentLast.playImage.setOnClickListener(playClickListener);
                    convertView.setTag(viewHolderContentLast);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    viewHolderName = (ViewHolderName) convertView.getTag();
                    break;
                case 1:
                    viewHolderContent = (ViewHolderContent) convertView.getTag();
                    break;
                case 2:
                    viewHolderContentLast = (ViewHolderContentLast) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case 0:
                viewHolderName.typeNameText.setText(musicList.get(position).get("name"));
                break;
            case 1:
                viewHolderContent.musicName.setText(musicList.get(position).get("name"));
                // Both listeners cast this Integer tag back to the row position.
                viewHolderContent.chooseImage.setTag(position);
                viewHolderContent.playImage.setTag(position);
                // Chosen and playing are tracked separately, so one row can show both the chosen
                // icon and the stop icon.
                if (chosenPosition == position) {
                    viewHolderContent.chooseImage.setImageResource(R.drawable.edit_music_choose);
                } else {
                    viewHolderContent.chooseImage.setImageResource(R.drawable.edit_music_no_choose);
                }
                if (playingPosition == position) {
                    viewHolderContent.playImage.setImageResource(R.drawable.edit_music_stop_ico);
                } else {
                    viewHolderContent.playImage.setImageResource(R.drawable.edit_music_play);
                }
                break;
            case 2:
                // Bound the same way as type 1; only the layout differs.
                viewHolderContentLast.musicName.setText(musicList.get(position).get("name"));
                viewHolderContentLast.chooseImage.setTag(position);
                viewHolderContentLast.playImage.setTag(position);
                if (chosenPosition == position) {
                    viewHolderContentLast.chooseImage.setImageResource(R.drawable.edit_music_choose);
                } else {
                    viewHolderContentLast.chooseImage.setImageResource(R.drawable.edit_music_no_choose);
                }
                if (playingPosition == position) {
                    viewHolderContentLast.playImage.setImageResource(R.drawable.edit_music_stop_ico);
                } else {
                    viewHolderContentLast.playImage.setImageResource(R.drawable.edit_music_play);
                }
                break;
        }
        return convertView;
    }

    //选择点击事件
    private View.OnClickListener chooseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag();
            //如果原来已经选中了，再次点击之后取消，否则选中点击的音乐
            if (chosenPosition == position) {
                // Clicking the chosen row again clears the choice, so the message then carries
                // mediaId -1 and an empty url.
                chosenPosition = -1;
                mediaId = -1;
                mediaPath = "";
            } else {
                chosenPosition = position;
                // The track's "id" must parse as an int, or parseInt throws NumberFormatException.
                mediaId = Integer.parseInt(musicList.get(position).get("id"));
                mediaPath = musicList.get(position).get("path");
            }
            notifyDataSetChanged();
            // The preserve message is sent after both choosing and clearing.
            sendPreserveMessage();
        }
    };
    //播放点击事件
    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The playing row clicked while playing is paused and its icon reverts. Any other row,
            // or any row while the player is not playing, is streamed afresh.
            int position = (Integer) view.getTag();
            //根据播放状态决定暂停还是播放
            if (mediaPlayer.isPlaying()) {
                //如果正在播放的就是点击的音乐,暂停
                if (playingPosition == position) {
                    //暂停
                    mediaPlayer.pause();
                    //改变图标（通过改变数值）
                    //改变正在播放的数字
                    playingPosition = -1;
                    notifyDataSetChanged();
                } else {
                    //如果正在播放别的
                    try {
                        progressDialog.showLoading(context.getString(R.string.loading));
                        progressDialog.show();
                        // reset returns the player to the idle state that setDataSource requires.
                        // prepareAsync returns at once, and the prepared listener starts playback.
                        mediaPlayer.reset();
                        // The track's "path" value is appended to a fixed prefix to form the
                        // stream source.
                        mediaPlayer.setDataSource("http://media.example/@" + musicList.get(position).get("path"));
                        //准备播放
                        mediaPlayer.prepareAsync();
                        //记录正在播放的位置以确定图标
                        playingPosition = position;
                    } catch (IOException e) {
                        // The exception skips the remaining statements, so playingPosition keeps
                        // its old value.
                        e.printStackTrace();
                    }
                }
            } else {
                //如果并没有播放
                try {
                    // A paused track is not resumed: because pausing set playingPosition to -1,
                    // clicking it again restarts it from the beginning.
                    progressDialog.showLoading(context.getString(R.string.loading));
                    progressDialog.show();
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource("http://media.example/@" + musicList.get(position).get("path"));
                    //准备播放
                    mediaPlayer.prepareAsync();
                    //记录正在播放的位置以确定图标
                    playingPosition = position;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 发送结果到预览布局 并且保存数据
     */
    private void sendPreserveMessage() {
        // Builds a bundle with type "preserve", preserve_type "music" and data as a JSON object
        // holding mediaId and url, then posts it to the host activity's messageHandler.
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("type", "preserve");
        bundle.putString("preserve_type", "music");
        JsonObjectWrapper jsonObject = new JsonObjectWrapper();
        jsonObject.putInt("mediaId", mediaId);
        jsonObject.putString("url", mediaPath);
        bundle.putString("data", jsonObject.toString());
        message.setData(bundle);
        ((EditPanoActivity) context).messageHandler.sendMessage(message);
    }

    /**
     * Holder for a category title row, stored as the view's tag.
     */
    class ViewHolderName {
        @BindView(R.id.name_text)
        TextView typeNameText;

        ViewHolderName(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a track row. Its two image views get the shared click listeners when the holder
     * is created.
     */
    class ViewHolderContent {
        @BindView(R.id.music_name_text)
        TextView musicName;
        @BindView(R.id.music_play_image)
        ImageView playImage;
        @BindView(R.id.choose_image)
        ImageView chooseImage;

        ViewHolderContent(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Same fields as ViewHolderContent, but bound from the last-item layout, so both layouts must
     * define the same three ids.
     */
    class ViewHolderContentLast {
        @BindView(R.id.music_name_text)
        TextView musicName;
        @BindView(R.id.music_play_image)
        ImageView playImage;
        @BindView(R.id.choose_image)
        ImageView chooseImage;

        ViewHolderContentLast(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
