/*
 * Shows the unlock screen for a locked model: the model's icon and poster are loaded from assets,
 * using the modelResID extra as the index. The two buttons forward their clicks to CbBonus. If the
 * user has never clicked the show-ads button, a CbBonus dialog is triggered 500 ms after creation.
 * Resume and pause are forwarded to CbBonus.
 */
package com.syvinex.syvinex;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.syvinex.cbbonus.CbBonus;
import com.syvinex.plaidsndots.R;
import com.syvinex.util.ModelData;

import java.io.InputStream;

public class RateToUnlock extends Activity {

	 /**
	  * Created with the activity on the main thread, so posted runnables run on the UI thread.
	  */
	 private final Handler bonusDialogHandler = new Handler(); 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.ratetounlock);
        
        ImageView rateusBtn=(ImageView)findViewById(R.id.rateUsButton);
        rateusBtn.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                CbBonus.sharedCbBonus().callMeWhenShowAdsClicks();
            }
        });
        
        ImageView unlockBtn=(ImageView)findViewById(R.id.unlockRateBtn);
        unlockBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                CbBonus.sharedCbBonus().callMeWhenUnlockClicks();
            }
        });
        
        // The launching intent must carry the modelResID extra. ModelSelStage sends 1 here.
        int modelIndex = this.getIntent().getExtras().getInt("modelResID");
        
        // A failure to load either image is printed and leaves that view without the model
        // picture. The buttons still work.
        try {
            ImageView modelView = (ImageView)findViewById(R.id.rate_model);
            InputStream iconStream = getAssets().open(ModelData.sharedModelData().model[modelIndex].getModelIconPath());
            modelView.setImageBitmap(BitmapFactory.decodeStream(iconStream));
            iconStream.close();
            
            ImageView modelPoster = (ImageView)findViewById(R.id.rate_model_poster);
            InputStream posterStream = getAssets().open(ModelData.sharedModelData().model[modelIndex].getModelPosterPath());
            modelPoster.setImageBitmap(BitmapFactory.decodeStream(posterStream));
            posterStream.close();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (!CbBonus.sharedCbBonus().hasUserEverClickedShowAds()) {
        	    // The 500 ms delay lets the layout appear before the bonus dialog is triggered.
        	    bonusDialogHandler.postDelayed(popupBonusDialog, 500);
        }
        
        
        
    }
    
    /**
     * A field initialiser, so it exists before onCreate posts it.
     */
    private final Runnable popupBonusDialog = new Runnable() {
		@Override 
		public void run() {
            CbBonus.sharedCbBonus().callMeOnCreate();
		}
	};
    
    public void onResume(){
        super.onResume();
        CbBonus.sharedCbBonus().callMeOnResume(this);
    }
    
    public void onPause() {
        super.onPause();
        CbBonus.sharedCbBonus().callMeOnPause();
    }

}
