/*
 * Full-screen pager over a list of image paths, opened at a chosen index. start serialises the
 * JsonArray to text in the intent, and create parses it back, hands it to an inner PagerAdapter
 * and moves to the stored index. Each page is a fresh ImageView that Glide fills from the file_url
 * string resource followed by the element's path. Pages are added to the container when created
 * and removed when destroyed.
 */
package com.quadelia.core.Activity.Photo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

public class CPhotoInfoActivity extends CAppActivity
{
    private static final String KEY_IMAGE_LIST = "IMAGE_LIST";
    private static final String KEY_INDEX = "INDEX";

    private ViewPager m_pViewPager;

    /**
     * Pages are plain ImageViews and are not reused. The view itself is the key object that
     * ViewPager tracks for each position.
     */
    private class CPhotoPagerAdapter extends PagerAdapter
    {
        private final JsonArray m_pImageList;

        CPhotoPagerAdapter(JsonArray pImageList)
        {
            m_pImageList = pImageList;
        }

        @Override
        public int getCount()
        {
            return m_pImageList.size();
        }

        @Override
        public boolean isViewFromObject(View pView, Object pObject)
        {
            // True only for the view that instantiateItem returned, since that view is the key.
            return pView == pObject;
        }

        @Override
        public Object instantiateItem(ViewGroup pContainer, int nPosition)
        {
            ImageView pImageView = new ImageView(CPhotoInfoActivity.this);
            pImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(CPhotoInfoActivity.this)
                    .load(getString(R.string.file_url) + m_pImageList.get(nPosition).getAsString())
                    .into(pImageView);
            pContainer.addView(pImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return pImageView;
        }

        @Override
        public void destroyItem(ViewGroup pContainer, int nPosition, Object pObject)
        {
            pContainer.removeView((View) pObject);
        }
    }

    public static void start(Context pContext, JsonArray pImageList)
    {
        // Opens at the first image.
        start(pContext, pImageList, 0);
    }

    public static void start(Context pContext, JsonArray pImageList, int nIndex)
    {
        Intent pIntent = getIntent(pContext, CPhotoInfoActivity.class);
        // The array goes in as JSON text because an Intent cannot carry a JsonArray, and create
        // parses it back.
        pIntent.putExtra(KEY_IMAGE_LIST, pImageList.toString());
        pIntent.putExtra(KEY_INDEX, nIndex);
        showMoveActivity(pContext, pIntent);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_photo_info;
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.photo_info_title);
    }

    @Override
    protected void create()
    {
        JsonArray pImageList = JsonParser.parseString(getIntent().getStringExtra(KEY_IMAGE_LIST)).getAsJsonArray();

        getViewPager().setAdapter(new CPhotoPagerAdapter(pImageList));
        // Set after the adapter so the index has pages to refer to. A missing extra falls back to
        // 0.
        getViewPager().setCurrentItem(getIntent().getIntExtra(KEY_INDEX, 0));
    }

    private ViewPager getViewPager()
    {
        if (m_pViewPager == null) m_pViewPager = findViewById(R.id.activity_photo_info_view_pager);
        return m_pViewPager;
    }
}
