/*
 * Loads one model's data from its asset folder into a process-wide singleton, and tracks
 * background-music state. init must run first: it reads lastSave.gson into a category map, derives
 * the parts order from each category's order ID, then reads body.gson into per-category item maps
 * and info.gson into the settings record. The lookup methods read those maps; the sound methods
 * drive the shared SoundEngine through flags for started, paused and resume-after-system-pause.
 */
package com.syvinex.syvinex;

import android.content.Context;

import com.syvinex.plaidsndots.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class SyvinexData {

	//syvinex main category IDs;
	public static final int MAIN_ID_SKIN = -1; 
	public static final int MAIN_ID_BG = 0; 
	public static final int MAIN_ID_MAKE_UP = 1;
	public static final int MAIN_ID_ACCESSORY = 2;
	public static final int MAIN_ID_DRESS = 3;	
	public static final int MAIN_ID_OTHERS = 4;

	public static final int MAIN_ID_MUSTSHOW_WITHOUT_SEL = 5;

	//syvinex sub category IDs;
	public static final int CATE_ID_BG = 0;

	public static final int CATE_ID_SKIN = 50;

	//general
	public static final int ITEM_ID_NULL = 354821;
	public static final String ITEM_IMAGE_NULL = "null.png";
	
	/**
	 * Created once at class load; sharedSyvinexData hands every caller this same instance.
	 */
	private final static SyvinexData _syvinexData = new SyvinexData();

	private HashMap<Integer, DATALastsave> _lastSaveMap = null;
	
	private HashMap<Integer, HashMap<Integer, DATABody>> _bodyMap = null;
	
	private DATAInfo _info = null;
	
	private ArrayList<Integer> _modelPartsOrder = null;

	private String _modelName       = null;
	//app level
	public boolean _soundPlaying    = false;
	public boolean _soundPaused     = false;
	public boolean _resumeSound     = false;	
	
	private int _currentBGKey = 0;
	
	public SyvinexData()
	{
		_lastSaveMap = new HashMap<Integer, DATALastsave>();
		_bodyMap = new HashMap<Integer, HashMap<Integer, DATABody>>();
		_modelPartsOrder = new ArrayList<Integer>();
	}

	public static SyvinexData sharedSyvinexData()
	{
		return _syvinexData;
	}

	public void init(Context context, String modelName) throws IOException
	{
		// Resets state from any earlier model; the maps are then replaced outright by the Gson
		// results below.
		_lastSaveMap.clear();
		_bodyMap.clear();
		_info = null;
		_modelPartsOrder.clear();
		_currentBGKey = 0;
		
		_modelName = modelName;
		
		Gson gson = new Gson();
		String fileName = modelName + "/lastSave.gson";
		
		InputStream     dataInputStream = context.getAssets().open(fileName);
				
		Type lastSaveType = new TypeToken<HashMap<Integer, DATALastsave>>(){}.getType();
		_lastSaveMap = gson.fromJson(getStringFromInputStream(dataInputStream), lastSaveType);
		dataInputStream.close();

		//set order id
		HashMap<Integer, Integer> modelPartsOrderMap = new HashMap<Integer, Integer>();
		Set<Integer> cateKeys = _lastSaveMap.keySet();
		
		for(Integer cateID : cateKeys)
		{
			// Maps order ID to category; if two categories share an order ID, the one iterated
			// later overwrites the earlier.
			modelPartsOrderMap.put(_lastSaveMap.get(cateID).getOrderId(), cateID);
		}
		
		Object[] orderKey = modelPartsOrderMap.keySet().toArray();
		Arrays.sort(orderKey);

		//create arraylist
		for(int i = 0; i < orderKey.length; i++)
		{
			// Walks the sorted keys from the end, so categories enter the list by descending order
			// ID, and order IDs of zero or below are left out. For example order IDs A=3, B=1, C=0
			// give the list [A, B].
			Integer orderID = (Integer)orderKey[orderKey.length - i - 1];		
			if(orderID > 0)
				_modelPartsOrder.add(modelPartsOrderMap.get(orderID));
		}
			
			
		//setup BodyMap
		fileName = modelName + "/body.gson";
		
		dataInputStream = context.getAssets().open(fileName);
		
		Type bodyType = new TypeToken<HashMap<Integer, HashMap<Integer, DATABody>>>(){}.getType();
		_bodyMap = gson.fromJson(getStringFromInputStream(dataInputStream), bodyType);
		dataInputStream.close();

		//setup infoData
		fileName = modelName + "/info.gson";
		
		dataInputStream = context.getAssets().open(fileName);
		
		_info  = gson.fromJson(getStringFromInputStream(dataInputStream), DATAInfo.class);
		dataInputStream.close();
		
	}
	
	/**
	 * Joins all lines with no separator, since readLine drops line terminators, and closing the
	 * reader closes the stream too.
	 */
	private static String getStringFromInputStream(InputStream is) throws IOException { 
	    BufferedReader br = null; 
	    StringBuilder sb = new StringBuilder(); 
	    String line; 
	    br = new BufferedReader(new InputStreamReader(is)); 
	    while ((line = br.readLine()) != null) { 
	        sb.append(line); 
	    } 
	    br.close(); 
	    return sb.toString(); 
	}

	public HashMap<Integer, DATABody> getImageFromCategory(int categoryID)
	{
		return (_bodyMap.get(categoryID)); 
	}
	
	public DATABody getDefaultBackgroundImage()
	{
		return get1stImageItemFromCategory(CATE_ID_BG);
	}
	
	public DATABody get1stImageItemFromCategory(int categoryID)
	{
		HashMap<Integer, DATABody> bodyMap = _bodyMap.get(categoryID);
		// Returns the value for the first key in iteration order; an empty category throws
		// NoSuchElementException and an unknown one throws NullPointerException.
		return (bodyMap.get(bodyMap.keySet().iterator().next()));
	}

	public DATABody getImageInfoByID(int itemID)
	{
		DATABody body = null;
		
		Set<Integer> scrollMapKeys = _bodyMap.keySet();

		// Searches categories in key order and stops at the first that holds itemID; returns null
		// if none does.
		for(Integer scrollMapKey : scrollMapKeys){
        	HashMap<Integer, DATABody> currentBodyList = _bodyMap.get(scrollMapKey);
        	
        	body = currentBodyList.get(itemID);
        	
        	if(body != null)
        		break;
		}
		
		return body;
	}
	
	public DATABody getBgItemCircularly()
	{
		Object[] orderKey = getImageFromCategory(CATE_ID_BG).keySet().toArray();

		// Pre-increments before the remainder, so with three backgrounds successive calls pick
		// array positions 1, 2, 0, 1, and the first call after init skips position 0.
		return (getImageFromCategory(CATE_ID_BG).get((Integer)orderKey[++_currentBGKey % orderKey.length]));
	}
	
	public HashMap<Integer, DATALastsave> getLastsaveMap()
	{
		return _lastSaveMap;
	}

	public DATAInfo getInfo()
	{
		return _info;
	}
	
	public ArrayList<Integer> getPartsOrder()
	{
		return _modelPartsOrder;
	}

	//get model name
	public String getModelName()
	{
		return _modelName;
	}

	//sound things
	public void toggleBgMusic()
		{

			// Cycles three states: not started plays the game track looping, playing is paused,
			// paused is resumed.
			if(! _soundPlaying)
			{
				SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(), R.raw.game, true);
				_soundPlaying = true;
			}
			else
			{
				if(!_soundPaused)
				{
					SoundEngine.sharedEngine().pauseSound();
					_soundPaused = true;
				}
				else
				{
					SoundEngine.sharedEngine().resumeSound();
					_soundPaused = false;
				}
			}
		}
	
		public void playSoundEffect(int resId)
		{
			// Effects stay silent whenever music has not started or is paused, so they follow the
			// music toggle.
			if(_soundPlaying && !_soundPaused)
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), resId);
		}
	public void pauseSound()
	{
		// Sets _resumeSound only when this call did the pausing, so music already paused through
		// toggleBgMusic stays paused after resumeSound.
		if(_soundPlaying && !_soundPaused)
		{		
			SoundEngine.sharedEngine().pauseSound();
			_soundPaused = true;
			_resumeSound = true;
		}
		else
		{
			_resumeSound = false;
		}
	}
	
	public void resumeSound()
	{
		if(_soundPlaying && _soundPaused)
		{
			if(_resumeSound)
			{
				SoundEngine.sharedEngine().resumeSound();
				_soundPaused = false;
			}
		}
	}
	
	public void cleanSound()
	{
		SoundEngine.sharedEngine().realesAllSounds();
		SoundEngine.sharedEngine().realesAllEffects();
		SoundEngine.purgeSharedEngine();
		// Clearing both flags makes the next toggleBgMusic start playback again on a fresh engine.
		_soundPlaying = _soundPaused = false;
	}
}
