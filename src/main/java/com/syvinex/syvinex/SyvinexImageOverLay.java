/*
 * Renders the current outfit into a bitmap and writes a bitmap as a PNG to the public Pictures
 * folder. modelImage sizes the canvas from SyvinexData's info, then draws the last saved
 * background item and each part category's last saved item in getPartsOrder order, reading each
 * image from the assets under the model's folder and placing it at the item's stored origin.
 * saveBitMap names each file after the current time in milliseconds.
 */
package com.syvinex.syvinex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;

public class SyvinexImageOverLay {

	/*! @brief The dressed model on its background, at the model's size.
	 * 
	 */
	public static Bitmap modelImage()
	{
		SyvinexData data = SyvinexData.sharedSyvinexData();
		Bitmap picture = Bitmap.createBitmap(data.getInfo().getWidth(), data.getInfo().getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		
		drawItem(canvas, data.getLastsaveMap().get(SyvinexData.CATE_ID_BG).getLastSaveID());
		//same stacking as the layer: higher order first
		for (Integer cateID : data.getPartsOrder())
		{
			int itemID = data.getLastsaveMap().get(cateID).getLastSaveID();
			// ITEM_ID_NULL marks an empty category, which is skipped; the background is drawn
			// without this check.
			if (itemID != SyvinexData.ITEM_ID_NULL)
				drawItem(canvas, itemID);
		}
		return picture;
	}
	
	private static void drawItem(Canvas canvas, int itemID)
	{
		DATABody item = SyvinexData.sharedSyvinexData().getImageInfoByID(itemID);
		Activity activity = CCDirector.sharedDirector().getActivity();
		try {
			InputStream iStream = activity.getAssets().open(SyvinexData.sharedSyvinexData().getModelName() + "/" + item.getItemName());
			canvas.drawBitmap(BitmapFactory.decodeStream(iStream), item.getXOrign(), item.getYOrign(), null);
			iStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/*! @brief Store the picture with the user's pictures.
	 *
	 * @return its URL
	 */
	public static String saveBitMap(Bitmap bitmap)
	{
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		File file = new File(dir, "syvinex_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Log.e("SyvinexImageOverLay", "could not save the picture", e);
		}
		// The URI is built whether or not the write succeeded, since an IOException is only
		// logged.
		return Uri.fromFile(file).toString();
	}
}
