/*
 * Supplies the guide pager's pages: positions below the item count show a recycled ImageView with
 * a preview drawable from the list, and higher positions return a view already stored in the views
 * array. When the preview flag is 1, the constructor starts a native ad load tied to this adapter.
 * Recycled views keep a ViewHolder in their tag, so the image view is looked up once per
 * inflation.
 */
package com.example.themeapk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.client.AndroidSdk;
import com.launcher.li.starrysky.R;

import java.util.List;

public class GuideAdapter extends com.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter {
    /**
     * Each element is cast to Integer and used as a drawable resource id.
     */
    private List items;
    private Context context;
    int count;
    View[] views;
    int itemCount;

    public GuideAdapter(List items, final Context context, int nativePreviewStatus) { // items 为预览图片的id
        this.items = items;
        this.context = context;
        itemCount = items.size();
        count = itemCount;
        // One slot more than the preview count, so index itemCount exists for the native page.
        views = new View[itemCount + 1];
        if (nativePreviewStatus == 1) {
            AndroidSdk.loadNativeAd("themeapk_native_preview", R.layout.themeapk_layout_native_ad_full,new NativePreviewAdListener(this));
        }
    }

    @Override
    public int getItemCount() {
        return count; // viewpager页面个数
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position % getItemCount() == itemCount) {
            return 1; // native
        }
        return 0; // preview
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (position < itemCount) {
            ViewHolder holder;
            // A recycled view already holds its ViewHolder in its tag, so only a fresh inflation
            // needs findViewById.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.themeapk_layout_guide_view, container, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder.preview.setImageResource((Integer) items.get(position));
            return convertView;
        } else {
            convertView = views[position];
            // A view can have only one parent, so the stored view is detached before the pager
            // adds it again.
            removeFromParent(convertView);
            return convertView; // native
        }
    }

    void removeFromParent(View view) { // 要加入viewpager之前 需要将之前加过的view从父容器中移除
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            // With no parent, the null parent makes removeView throw, and the catch only logs it.
            parent.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ViewHolder {
        public ImageView preview;

        public ViewHolder(View view) {
            preview = view.findViewById(R.id.themeapk_id_tv_pic);
        }
    }
}
