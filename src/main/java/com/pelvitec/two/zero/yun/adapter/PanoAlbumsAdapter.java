/*
 * Lists albums for picking one and shows a check image on the album whose ID equals the selected
 * ID. The selection is fixed in the constructor and only read back through getSelectedAlbumId;
 * nothing in this adapter changes it.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvitec.two.zero.yun.R;

import java.util.HashMap;
import java.util.List;

/**
 * 选择相册布局 Adapter
 */
public class PanoAlbumsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Each map needs a name value of any type, shown through toString, and an albumId stored as an
     * Integer. setAlbums replaces the list without calling notifyDataSetChanged, so the view
     * updates only when that is called.
     */
    private List<HashMap<String, Object>> albums;  // 相册列表
    private int selectedAlbumId = 0;  // 选择的相册 ID

    public PanoAlbumsAdapter(Context context, List<HashMap<String, Object>> albums, int selectedAlbumId) {
        this.context = context;
        this.albums = albums;
        this.inflater = LayoutInflater.from(context);
        this.selectedAlbumId = selectedAlbumId;
    }

    public void setAlbums(List<HashMap<String, Object>> albums) {
        this.albums = albums;
    }

    public int getSelectedAlbumId() {
        return selectedAlbumId;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_album_content_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.albumNameText.setText(albums.get(position).get("name").toString());
        // The cast unboxes albumId, so a Long or String value throws ClassCastException. With the
        // default selection of 0, only an album whose ID is 0 gets the check.
        if (selectedAlbumId == (int)albums.get(position).get("albumId")) {
            holder.albumChooseImage.setVisibility(View.VISIBLE);
        }else {
            // Hiding the check explicitly matters because a recycled row may still show it from
            // another album.
            holder.albumChooseImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * ViewHolder，采用 ButterKnife 框架绑定 Android 控件
     */
    class ViewHolder {
        @BindView(R.id.album_name_text)
        TextView albumNameText;
        @BindView(R.id.album_choose_image)
        ImageView albumChooseImage;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
