/*
 * Supplies square icon views for an Android grid, listing either the categories under one main
 * category or the items of one category, both read from the SyvinexData singleton. One of the two
 * set methods must run before getCount, getView or getItemIDbyIndex, since it builds the list of
 * ID and asset path pairs they read. getView loads each icon onto a padded bitmap and, in item
 * mode, draws an outer glow around the item matching the category's last saved ID.
 */
package com.syvinex.syvinex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.cocos2d.nodes.CCDirector;

public class SyvinexIconsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Cell side in pixels, 85% of the width passed in; a width of 200 gives 170.
     */
    private int imageViewSize = 0;

    /**
     * Rebuilt wholesale by setCateSourceItems or setMainCateSourceItems; stays null with the first
     * constructor until one of them is called.
     */
    private ArrayList<cellSourceItem> sourceItems_;
    
    //This means the categoay hasn't come to select stage
    private int _currentCategoryID = -1;

    public SyvinexIconsAdapter(Context c, float viewWidth) {
        mContext = c;
        imageViewSize = (int) (viewWidth * 0.85f);
    }

    public SyvinexIconsAdapter(Context c, Integer mainCateID, float viewWidth) {
        setMainCateSourceItems(mainCateID);
        mContext = c;
        imageViewSize = (int) (viewWidth * 0.85f);
    }

    public int getCount() {
        return sourceItems_.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A recycled view keeps its size, scale type and padding, so only new views set them;
        // background and bitmap are reset for every position.
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageViewSize, imageViewSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setPadding(1, 1, 1, 1);
        }
        else{
            imageView = (ImageView) convertView;
        }

        imageView.setBackgroundColor(Color.TRANSPARENT);

        Bitmap itemBitmap = getBitmapFromAssets(sourceItems_.get(position).getItemPath());

        // -1 means categories are listed, so nothing is highlighted; otherwise the category's
        // saved item ID is compared with this cell's ID, and the clear entry never glows.
        if(_currentCategoryID != -1) {
            int currentItemID = SyvinexData.sharedSyvinexData().getLastsaveMap().get(_currentCategoryID).getLastSaveID();
            if (currentItemID != SyvinexData.ITEM_ID_NULL && currentItemID == sourceItems_.get(position).getItemIndex()) {
                // Blurs the icon's alpha mask outward by 6 pixels in pink and draws it over the
                // bitmap, inside the 8 pixel margin getBitmapFromAssets leaves.
                Bitmap alpha = itemBitmap.extractAlpha();
                BlurMaskFilter blurMaskFilter = new BlurMaskFilter(6, BlurMaskFilter.Blur.OUTER);
                Paint paint = new Paint();
                paint.setMaskFilter(blurMaskFilter);
                paint.setColor(Color.rgb(0xe2, 0x30, 0x88));
                Canvas canvas = new Canvas(itemBitmap);
                canvas.drawBitmap(alpha, 0.0f, 0.0f,  paint);
            }
        }

        imageView.setImageBitmap(itemBitmap);
        return imageView;
    }

    private Bitmap getBitmapFromAssets(String assetPath)
    {
        Bitmap newItemBitmap = null;
        InputStream iStream;
        try {

            iStream = CCDirector.sharedDirector().getActivity().getAssets().open(assetPath);
            Bitmap itemBitmap = BitmapFactory.decodeStream(iStream);
            iStream.close();
            // Adds 8 transparent pixels on each side, so a 100 by 80 icon becomes 116 by 96 with
            // the image drawn at (8, 8).
            newItemBitmap = Bitmap.createBitmap(itemBitmap.getWidth() + 16, itemBitmap.getHeight() + 16, Bitmap.Config.ARGB_8888);
            Canvas newCanvas = new Canvas(newItemBitmap);
            newCanvas.drawBitmap(itemBitmap, 8.0f, 8.0f,  null);
            // The copy yields a mutable ARGB_8888 bitmap that getView can draw its highlight onto;
            // an IOException leaves null as the result.
            newItemBitmap = newItemBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newItemBitmap;
    }

    public Integer getItemIDbyIndex(Integer index)
    {
        return sourceItems_.get(index).getItemIndex();
    }

    public void setCateSourceItems(Integer cateID)
    {
        _currentCategoryID = cateID;

        HashMap<Integer, DATABody> bodyMap = SyvinexData.sharedSyvinexData().getImageFromCategory(cateID);

        // Categories whose parent is neither makeup nor background get a leading clear entry with
        // ITEM_ID_NULL at position 0, shifting real items to position 1 onward.
        Boolean canBeNull = false;

        if(SyvinexData.MAIN_ID_MAKE_UP != SyvinexData.sharedSyvinexData().
                getLastsaveMap().get(cateID).getCateParentId() &&(
                SyvinexData.sharedSyvinexData().
                        getLastsaveMap().get(cateID).getCateParentId() != SyvinexData.MAIN_ID_BG))
            canBeNull = true;

        ArrayList<cellSourceItem> sItems = new ArrayList<cellSourceItem>();

        if(canBeNull)
        {
            // Unlike the item icons, this path has no model folder prefix.
            cellSourceItem item = new cellSourceItem(SyvinexData.ITEM_ID_NULL, "clear.png");
            sItems.add(item);
        }

        Set<Integer> cateKeys = bodyMap.keySet();

        for(Integer itemID : cateKeys)
        {
            cellSourceItem item = new cellSourceItem(itemID, SyvinexData.sharedSyvinexData().getModelName() + '/'
                    + bodyMap.get(itemID).getItemIconName());
            sItems.add(item);
        }

        sourceItems_ = sItems;
    }

    public void setMainCateSourceItems(Integer mainCateID)
    {
        _currentCategoryID = -1;

        HashMap<Integer, DATALastsave> lastSaveMap = SyvinexData.sharedSyvinexData().getLastsaveMap();

        ArrayList<cellSourceItem> sItems = new ArrayList<cellSourceItem>();

        Set<Integer> cateKeys = lastSaveMap.keySet();

        for(Integer cateID : cateKeys)
        {
            //skip skin category
            if(cateID == SyvinexData.CATE_ID_SKIN)
                continue;
            
            Integer mainID = lastSaveMap.get(cateID).getCateParentId();

            // Categories under MAIN_ID_OTHERS are listed under the accessory main category.
            if(mainID == SyvinexData.MAIN_ID_OTHERS)
                mainID = SyvinexData.MAIN_ID_ACCESSORY;

            if(mainCateID == mainID) {
                // Category cells carry the negated category ID, so category 12 is stored as -12,
                // and use the category name as the asset path.
                cellSourceItem item = new cellSourceItem(0 - cateID.intValue(), lastSaveMap.get(cateID).getCateName());
                sItems.add(item);
            }
        }

        sourceItems_ = sItems;
    }

    class cellSourceItem{
        private int itemIndex;
        private String itemPath;

        public cellSourceItem(int index, String path)
        {
            itemIndex = index;
            itemPath = path;
        }

        public int getItemIndex(){
            return itemIndex;
        }

        public String getItemPath(){
            return itemPath;
        }
    }
}
