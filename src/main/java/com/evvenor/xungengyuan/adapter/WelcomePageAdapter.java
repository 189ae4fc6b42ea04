/*
 * Pages through welcome images given as drawable resource IDs. Each page decodes its bitmap in
 * RGB_565 when created, and the last page also shows a button that reports taps through
 * IWelcomeBtnClicked. Decoded bitmaps are tracked in mBitmapList: destroyItem recycles one page's
 * bitmap, and clearBitMap recycles every remaining bitmap. clearBitMap also nulls the lists, the
 * callback and the context, so it must be the last call made on the adapter.
 */
package com.evvenor.xungengyuan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.evvenor.xungengyuan.R;
import com.evvenor.xungengyuan.tools.DSImageUtils;
import com.evvenor.xungengyuan.uiinterface.IWelcomeBtnClicked;

import java.util.ArrayList;
import java.util.List;

public class WelcomePageAdapter extends PagerAdapter {
    private Context context;
    /**
     * Resource IDs, one page per entry. Its size is the page count.
     */
    private ArrayList<Integer> photoList;
    /*欢迎页面图片的位图*/
    private List<Bitmap> mBitmapList = new ArrayList<>();
    private IWelcomeBtnClicked mIWelcomeBtnClicked;

    public WelcomePageAdapter(Context context, ArrayList<Integer> photoList, IWelcomeBtnClicked mIWelcomeBtnClicked) {
        this.context = context;
        this.photoList = photoList;
        this.mIWelcomeBtnClicked = mIWelcomeBtnClicked;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_welcome_page_item, container, false);
        ImageView imageView = relativeLayout.findViewById(R.id.welcome_bg_image);
        ImageView tiyanBtn = relativeLayout.findViewById(R.id.tiyan_btn);
        // A fresh bitmap is decoded each time a page is created, since destroyItem recycles the
        // previous one. RGB_565 stores two bytes per pixel and no alpha.
        Bitmap bitmap = DSImageUtils.getConfigBitmap(context, photoList.get(position),
                Bitmap.Config.RGB_565, 1);
        // Every decoded bitmap is kept so clearBitMap can recycle it, and rides on the page so
        // destroyItem can recycle it and drop its entry when the pager lets the page go.
        mBitmapList.add(bitmap);
        relativeLayout.setTag(bitmap);
        imageView.setImageBitmap(bitmap);
        // Only the final page gets the button. With three images, that is position 2.
        if (position == photoList.size() - 1) {
            tiyanBtn.setVisibility(View.VISIBLE);
            tiyanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked because clearBitMap sets the callback to null.
                    if (mIWelcomeBtnClicked != null) {
                        mIWelcomeBtnClicked.onTiYanBtnClick();
                    }
                }
            });
        } else {
            tiyanBtn.setVisibility(View.GONE);
        }
        container.addView(relativeLayout);
        return relativeLayout;
    }

    // 清除欢迎页面的图片
    public void clearBitMap() {
        if(mBitmapList != null && mBitmapList.size() > 0) {
            for (int i = 0; i < mBitmapList.size(); i++) {
                mBitmapList.get(i).recycle();
            }
        }
        mBitmapList.clear();
        mBitmapList = null;
        photoList.clear();
        photoList = null;
        mIWelcomeBtnClicked = null;
        context = null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view and recycles its bitmap; re-creating the page decodes a new one.
        container.removeView((View) object);
        Bitmap bitmap = (Bitmap) ((View) object).getTag();
        // Recycling only when remove finds the bitmap means each bitmap is recycled at most once.
        if (mBitmapList.remove(bitmap)) {
            bitmap.recycle();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity is enough to
        // match them.
        return view == object;
    }
}
