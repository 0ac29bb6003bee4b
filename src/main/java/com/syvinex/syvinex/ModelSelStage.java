/*
 * Shows a model-selection screen: both model icons are loaded from assets, scaled to 72% of the
 * screen height, placed side by side on an absolute layout, and a more-games button sits in the
 * bottom-right corner. Tapping the first icon always opens Dressupcocos with modelResID 0. Tapping
 * the second sends index 1 to RateToUnlock or Dressupcocos, depending on its bonus flag and the
 * CbBonus install check. Every onResume repaints the second icon with a centred lock overlay from
 * its purchased and bonus flags. The Back key asks for confirmation before finishing.
 */
package com.syvinex.syvinex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.chartboost.sdk.ChartBoost;
import com.syvinex.cbbonus.CbBonus;
import com.syvinex.plaidsndots.R;
import com.syvinex.util.ModelData;
import com.syvinex.util.ModelInfo;

import java.io.IOException;
import java.io.InputStream;

public class ModelSelStage extends Activity{
	/**
	 * Kept as a field so onResume can swap in the icon with the lock overlay after onCreate has
	 * built the view.
	 */
	private ImageView model2_view;
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons are initialised here, before the icon paths and click handlers below
        // read them.
        CbBonus.sharedCbBonus().init(this);
        ModelData.sharedModelData().init(this);
        
        // Pixel size of the default display, which every position and size below is derived from.
        int windowWidth=getWindowManager().getDefaultDisplay().getWidth();
        int windowHeight=getWindowManager().getDefaultDisplay().getHeight();
        
        
        
        final AbsoluteLayout modelSelLayout=new AbsoluteLayout(this);
        setContentView(modelSelLayout);
        modelSelLayout.setBackgroundResource(R.drawable.model_sel_bg);
        try {
			// Reads entries 0 and 1, so the model array needs at least two entries.
			InputStream model1_stream=getAssets().open(ModelData.sharedModelData().model[0].getModelIconPath());
			Bitmap model1_bmp=BitmapFactory.decodeStream(model1_stream);
			model1_stream.close();
			InputStream model2_stream=getAssets().open(ModelData.sharedModelData().model[1].getModelIconPath());
			Bitmap model2_bmp=BitmapFactory.decodeStream(model2_stream);
			model2_stream.close();
			// Worked example on an 800x480 screen with 200x400 icons: height 345, each width
			// 200*345/400 = 172. Multiplying before dividing keeps integer precision.
			int model_height=(int)(windowHeight*0.72);
			
			int model1_width=model1_bmp.getWidth()*model_height/model1_bmp.getHeight();
			int model2_width=model2_bmp.getWidth()*model_height/model2_bmp.getHeight();
			int spaces=windowWidth-model1_width-model2_width;
			int model1_x,model2_x;
			// With the example above, spaces = 800-344 = 456, so model1_x = 91 and model2_x =
			// 273+172 = 445, leaving 20% of the free space on the left, 60% between the icons and
			// 20% on the right.
			if(spaces>0){
				//the sum of width of the two pictures are less than the width of the screen
				model1_x=(int)(spaces*0.2);
				model2_x=(int)(spaces*0.6)+model1_width;
			} else {
				// When the icons are wider than the screen, spaces is negative, so the first icon
				// starts off the left edge and the second overlaps it.
				model1_x=(int)(spaces*0.1);
				model2_x=(int)(spaces*0.8)+model1_width;
			}
			
			
			// Keeps the first icon's right edge at or left of 62.5% of the width and moves the
			// second to 65.625%. In the example, 263 < 500, so nothing changes.
			if (model1_x+model1_width>0.625*windowWidth){
				model1_x=(int)(0.625*windowWidth-model1_width);
				model2_x=(int)(0.625*windowWidth*1.05);
			}
			// Runs after the first clamp and can override it: when the second icon would start
			// left of 37.5% of the width, both icons are butted against that line.
			if(model2_x < 0.375*windowWidth){
				model1_x=(int)(0.375*windowWidth-model1_width);
				model2_x=(int)(0.375*windowWidth);
			}
			
			// Icons start 18% down, so with 72% height they end at 90% of the screen height.
			int model_y=(int)(windowHeight*0.18);
			
			AbsoluteLayout.LayoutParams model1_layout=new AbsoluteLayout.LayoutParams(model1_width,model_height,model1_x,model_y);
			AbsoluteLayout.LayoutParams model2_layout=new AbsoluteLayout.LayoutParams(model2_width,model_height,model2_x,model_y);
			
			ImageView model1_view=new ImageView(this);
			model1_view.setLayoutParams(model1_layout);
			model1_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			model1_view.setImageBitmap(model1_bmp);
			modelSelLayout.addView(model1_view);
			model1_view.setOnClickListener(new View.OnClickListener() {
			
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(ModelSelStage.this, Dressupcocos.class);
                    
                    // The receiving activity reads this index back as the position in ModelData's
                    // model array.
                    intent.putExtra("modelResID", 0);
                    startActivity(intent);
                }
            });
			
			model2_view=new ImageView(this);
			model2_view.setLayoutParams(model2_layout);
			model2_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			model2_view.setImageBitmap(model2_bmp);
			modelSelLayout.addView(model2_view);
			model2_view.setOnClickListener(new View.OnClickListener() {
			
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // A bonus model opens the unlock screen until CbBonus reports the advertised
                    // app as installed. Non-bonus models always open the dress-up screen.
                    if(ModelData.sharedModelData().model[1].isBonus && ! CbBonus.sharedCbBonus().hasUserInstalledAdApp()) {
                        intent.setClass(ModelSelStage.this, RateToUnlock.class);
                    } else {
                        intent.setClass(ModelSelStage.this, Dressupcocos.class);
                    }
                    intent.putExtra("modelResID", 1);
                    startActivity(intent);
                }
            });
			
			
			// The unit is windowHeight/12, computed with integer division. At height 480 the unit
			// is 40, so the button is 140x40 at (652, 436), leaving 0.2 unit at the right and 0.1
			// unit at the bottom.
			AbsoluteLayout.LayoutParams moreGame_layout=new AbsoluteLayout.LayoutParams((int)(windowHeight/12*3.5),
			        											windowHeight/12,
			        											(int)(windowWidth-windowHeight/12*3.7),
			        											(int)(windowHeight/12*10.9));
			ImageView moreGameView=new ImageView(this);
			moreGameView.setLayoutParams(moreGame_layout);
			moreGameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			moreGameView.setImageDrawable(this.getResources().getDrawable(R.drawable.moregame));
			modelSelLayout.addView(moreGameView);
			moreGameView.setOnClickListener(new View.OnClickListener() {
			
                @Override
                public void onClick(View v) {
                    // Shows the Chartboost more-apps page from this activity.
                    ChartBoost.getSharedChartBoost(ModelSelStage.this).showMoreApps();
    			}
            });
			
		} catch (Exception e) {
			// Any failure while loading or placing the icons leaves only the background on screen.
			e.printStackTrace();
		}
	}
	
	
	public void onResume(){
	    super.onResume();
	    CbBonus.sharedCbBonus().callMeOnResume(this);
	    
	    try {
	        ModelInfo model2Info = ModelData.sharedModelData().model[1];
	        
            InputStream iconStream = getAssets().open(model2Info.getModelIconPath());
            Bitmap modelIcon = BitmapFactory.decodeStream(iconStream);
            iconStream.close();

            // A Canvas needs a mutable bitmap, so the decoded icon is copied into a new ARGB_8888
            // bitmap of the same size.
            Bitmap itemBitmap = Bitmap.createBitmap(modelIcon.getWidth(), modelIcon.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas modelCanvas = new Canvas(itemBitmap);
            modelCanvas.drawBitmap(modelIcon, 0, 0, null);

            // The lock is drawn when the model is not purchased, or when it is purchased but still
            // marked as a bonus. Only a purchased non-bonus model shows a plain icon.
            if (ModelData.sharedModelData().model[1].isPurchased)
            {
                if (ModelData.sharedModelData().model[1].isBonus)
                {
                    InputStream imageStream = getAssets().open("lock.png");
                    Bitmap giftImage = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();

                    // Centres the overlay: a 64x64 image on a 200x400 icon is drawn at (68, 168).
                    modelCanvas.drawBitmap(giftImage, ( itemBitmap.getWidth() - giftImage.getWidth()) / 2.0f, ( itemBitmap.getHeight() - giftImage.getHeight()) / 2.0f, null);
                }
            }
            else
            {
                InputStream imageStream = getAssets().open("lock.png");
                Bitmap lockImage = BitmapFactory.decodeStream(imageStream);
                imageStream.close();

                modelCanvas.drawBitmap(lockImage, ( itemBitmap.getWidth() - lockImage.getWidth()) / 2.0f, ( itemBitmap.getHeight() - lockImage.getHeight()) / 2.0f, null);
            }

            // Replaces the image that onCreate set, so the lock state is refreshed each time the
            // screen returns to the foreground.
            model2_view.setImageBitmap(itemBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
	}
	
	public void onPause() {
		CbBonus.sharedCbBonus().callMeOnPause();
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed here, so the activity closes only through the dialog's YES button. The
		// Cancel button just dismisses the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			new AlertDialog.Builder(this)
			.setTitle("\u2764 Exit \u2764")
			.setMessage("Are you sure to exit the game?")
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					
				}
			})
			.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					ModelSelStage.this.finish();
					
				}
			}).show();
			
			
			// Returning true stops the default Back handling, which would otherwise finish the
			// activity at once.
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}
}
