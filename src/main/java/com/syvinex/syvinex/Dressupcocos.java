/*
 * Runs the dressing-up screen: a cocos2d GL view plays the scene of the model picked by the
 * starting intent, and an icon grid is laid over the right-hand strip. Grid taps reach the layer
 * as synthetic touches carrying negated IDs. The public Runnable fields change the grid, show a
 * toast or close the activity, and can be posted through cwjHandler, which is built with the
 * activity on the UI thread. The lifecycle methods pause, resume and end the shared director and
 * the sound together with the activity.
 */
package com.syvinex.syvinex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.syvinex.util.ModelData;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.opengl.CCTextureCache;
import org.cocos2d.types.CGSize;

public class Dressupcocos extends Activity {
	public Handler cwjHandler = new Handler();
	
	private CCGLSurfaceView _glSurfaceView;
	GridView _gridView;
	private SyvinexIconsAdapter _iconsAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the extra the first model, index 0, is used; the index must lie within the model
		// array.
		int modelIndex = getIntent().getIntExtra(ModelData.MODEL_SEL_INDENT_KEY, 0);
		
		AbsoluteLayout layout = new AbsoluteLayout(this);
		_glSurfaceView = new CCGLSurfaceView(this);
		layout.addView(_glSurfaceView, new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
		setContentView(layout);
		
		CCDirector.sharedDirector().attachInView(_glSurfaceView);
		CCDirector.sharedDirector().runWithScene(SyvinexLayer.scene(
				ModelData.sharedModelData().model[modelIndex].getModelResName()));
		
		//the grid lies over the right-hand button strip, which fills the height
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		CGSize stripSize = CCTextureCache.sharedTextureCache().addImage("container.png").getContentSize();
		// Example: a 720-pixel-high screen and a 200x800 strip image give stripWidth 720*200/800 =
		// 180 and gridWidth 108.
		float stripWidth = winSize.height * stripSize.width / stripSize.height;
		float gridWidth = stripWidth * 0.6f;
		_iconsAdapter = new SyvinexIconsAdapter(this, SyvinexData.MAIN_ID_MAKE_UP, gridWidth);
		_gridView = new GridView(this);
		_gridView.setAdapter(_iconsAdapter);
		// Hidden until showGridView runs.
		_gridView.setVisibility(View.GONE);
		_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int itemID = _iconsAdapter.getItemIDbyIndex(position);
				// A negative ID marks a category: -5 opens category 5, while item 12 is sent to
				// the layer as a touch at (1, -12); the refresh redraws the grid after the layer
				// has handled the touch.
				if (itemID < 0) {
					showCategoryItems(-itemID);
				} else {
					touchLayer(1, -itemID);
					_iconsAdapter.notifyDataSetChanged();
				}
			}
		});
		// With the numbers above the grid starts 144 pixels left of the right edge and ends 36
		// before it, so it sits centred in the strip, from y 144 down 446 pixels.
		layout.addView(_gridView, new AbsoluteLayout.LayoutParams((int) gridWidth, (int) (winSize.height * 0.62f),
				(int) (winSize.width - stripWidth * 0.8f), (int) (winSize.height * 0.2f)));
		
		if (OnLinePopularise.canUserSeeThePopulariseApp(this)) {
			popupPopulariseApp();
		}
	}
	
	//the grid passes a tap to the layer as a touch: x carries a negated category ID, y a negated item ID
	private void touchLayer(float x, float y) {
		// The event is recycled right after dispatch, so whatever handles it must not keep it.
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		_glSurfaceView.dispatchTouchEvent(event);
		event.recycle();
	}
	
	private void showCategoryItems(int cateID) {
		// The adapter switches first, then the layer hears of it: category 3 is sent as a touch at
		// (-3, 1).
		_iconsAdapter.setCateSourceItems(cateID);
		touchLayer(-cateID, 1);
		_iconsAdapter.notifyDataSetChanged();
	}
	
	private void popupPopulariseApp() {
		// Element 0 is used as the store package name and element 1 as the game's title.
		final String[] app = ModelData.sharedModelData().getARandomPopApp(this);
		new AlertDialog.Builder(this)
		.setTitle(app[1])
		.setMessage("Try another game of ours: " + app[1] + "!")
		.setPositiveButton("Get it", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app[0])));
				// startActivity throws when nothing handles market links, and then the open is not
				// recorded.
				OnLinePopularise.setSuccOpenThePopulariseApp(Dressupcocos.this);
			}
		})
		.setNegativeButton("No, thanks", null).show();
	}
	
	/**
	 * Each factory captures its ID in a final, so one Runnable can be built per field.
	 */
	private Runnable mainCategoryRunnable(final int mainCateID) {
		return new Runnable() {
			public void run() {
				_iconsAdapter.setMainCateSourceItems(mainCateID);
				_iconsAdapter.notifyDataSetChanged();
			}
		};
	}
	
	private Runnable categoryRunnable(final int cateID) {
		return new Runnable() {
			public void run() {
				showCategoryItems(cateID);
			}
		};
	}
	
	private Runnable gridVisibilityRunnable(final int visibility) {
		return new Runnable() {
			public void run() {
				_gridView.setVisibility(visibility);
			}
		};
	}
	
	/**
	 * These run while the activity is constructed, before onCreate, but they read _gridView and
	 * _iconsAdapter only when run, so none may run before onCreate has set them.
	 */
	public final Runnable showGridView = gridVisibilityRunnable(View.VISIBLE);
	public final Runnable hideGridView = gridVisibilityRunnable(View.GONE);
	public final Runnable showMainCateMakeup = mainCategoryRunnable(SyvinexData.MAIN_ID_MAKE_UP);
	public final Runnable showMainCateSyvinex = mainCategoryRunnable(SyvinexData.MAIN_ID_DRESS);
	public final Runnable showMainCateAccessory = mainCategoryRunnable(SyvinexData.MAIN_ID_ACCESSORY);
	/**
	 * Background and skin skip the main-category level and open their item list directly, like a
	 * category tap.
	 */
	public final Runnable showMainCateBackground = categoryRunnable(SyvinexData.CATE_ID_BG);
	public final Runnable showMainCateSkin = categoryRunnable(SyvinexData.CATE_ID_SKIN);
	
	public final Runnable refreshGridView = new Runnable() {
		public void run() {
			_iconsAdapter.notifyDataSetChanged();
		}
	};
	
	public final Runnable popupSavedToast = new Runnable() {
		public void run() {
			Toast.makeText(Dressupcocos.this, "The picture is saved", Toast.LENGTH_SHORT).show();
		}
	};
	
	public final Runnable exitApp = new Runnable() {
		public void run() {
			finish();
		}
	};
	
	@Override
	public void onPause() {
		super.onPause();
		SyvinexData.sharedSyvinexData().pauseSound();
		CCDirector.sharedDirector().pause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SyvinexData.sharedSyvinexData().resumeSound();
		CCDirector.sharedDirector().resume();
	}
	
	@Override
	public void onDestroy() {
		// The sound and the director are torn down before the activity's own teardown.
		SyvinexData.sharedSyvinexData().cleanSound();
		CCDirector.sharedDirector().end();
		super.onDestroy();
	}
}
