/*
 * Builds and drives a dress-up screen: a full-window background, a model container holding one
 * part sprite per category, a right-hand button panel, a sound/exit panel, a reset button and a
 * camera panel that slides in and out. All model data and the per-category saved choices live in
 * the shared SyvinexData instance, which initModel fills and every later handler reads and
 * updates. Choices arrive through menu callbacks named by string, or through touch events whose
 * non-positive coordinates carry negated IDs, and end in changeModelDress. The grid view is driven
 * by posting the activity's runnables to its cwjHandler. The constructor must create the container
 * sprite and parts map before it calls initModel, and initModel must run before any item change.
 */
package com.syvinex.syvinex;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;

import com.syvinex.plaidsndots.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Cocos2d layer owning every sprite and menu of the screen; scene() wraps a new instance in a
 * fresh CCScene.
 */
public class SyvinexLayer extends CCLayer {
	
	/**
	 * Only logs before deferring to CCLayer, which does the usual enter handling such as touch
	 * registration.
	 */
	@Override
	public void onEnter() {
		System.out.println("layer enters");
		super.onEnter();
	}
	
	/*! @brief Background sprite.
	 * 
	 */
	private SyvinexSprite _bgSprite = null;
	/*! @brief Model part sprites by category ID.
	 * 
	 */
	private HashMap<Integer, SyvinexSprite> _modelPartsSprites = null;
	/*! @brief Container of the model part sprites.
	 * 
	 */
	private SyvinexSprite _modelContainerSprite = null;
	/*! @brief Right bottom button container.
	 * 
	 */
	private SyvinexSprite _btnContainerSprite = null;
	
	/**
	 * Holds the camera menu; it sits over the button panel's area and is slid right or left by its
	 * own width to hide or show it.
	 */
	private SyvinexSprite _bgCameraBtnContainer = null;
	
	/*! @brief Window size.
	 * 
	 */
	private CGSize _winSize = null;
	
	/*! @brief Main category menu.
	 * 
	 */
	private CCMenu _mainCateMenu = null;
	
	/*! @brief Back to main category button.
	 * 
	 */
	private CCMenuItemSprite _backToMainCateBtn = null;
	
	/*! @brief Reset parts button.
	 * 
	 */
	private CCMenuItemSprite _resetBtn = null;
	
	/*! @brief Back button.
	 * 
	 */
	private CCMenuItemSprite _backBtn = null;
	
	/*! @brief Show parts button.
	 * 
	 */
	private CCMenuItemSprite _showBtn = null;
	
	/*! @brief Replay to view and edit button.
	 * 
	 */
	private CCMenuItemSprite _replayBtn = null;
	
	/*! @brief Exit syvinex button.
	 * 
	 */
	private CCMenuItemSprite _exitSyvinexBtn = null;
	
	/*! @brief Sound on button item
	 * 
	 */
	private CCMenuItemSprite _soundOnBtn = null;
	
	/*! @brief Sound off button item
	 * 
	 */
	private CCMenuItemSprite _soundOffBtn = null;
	
    /*!
     @brief Current category(category ID).
     */
    private Integer _currentMainCateID = -1;
	
	/*!
	 @Brief Current category ID(item ID).
	 */
	private Integer _currentCateID = -1;
	
	/**
	 * Resting position of the button panel, saved once in the constructor; showAndReplay computes
	 * both slide targets from it, so repeated slides never drift.
	 */
	private CGPoint _btnContainerPosition = null;
	
	/*! @brief Create the syvinex layer.
	 *
	 * @param modelResName >>> a string representing model name
	 */
	
	public SyvinexLayer(String modelResName)
	{
		//enable touch
		setIsTouchEnabled(true);
		
		// Every layout value below is a fraction of this display size or of the button panel's
		// size, so the screen scales with the device.
		_winSize = CCDirector.sharedDirector().displaySize();
		
		//add background	
		_bgSprite = SyvinexSprite.sprite("bgDefault.jpg");
		_bgSprite.setFillSize(_winSize);
		// Pinned at x 0 and the window's top edge; setFillSize has already stretched it to the
		// whole window.
		_bgSprite.setPosition(CGPoint.make(0, _winSize.height));
		
		// Starts as an empty image; initModel later gives it the model's content size, and all
		// part sprites are added to it.
		_modelContainerSprite = SyvinexSprite.sprite("null.png");
		
		_modelPartsSprites = new HashMap<Integer, SyvinexSprite>();
		
		//init button container
		_btnContainerSprite = SyvinexSprite.sprite("container.png");
		// Setting the fit height first matters, because the x on the next line uses the real width
		// that results from it.
		_btnContainerSprite.setFitHeight(_winSize.height);
		// Puts the panel flush against the right edge: a 800-wide window with a panel 200 wide
		// really places it at x 600.
		_btnContainerSprite.setPosition(_winSize.width - _btnContainerSprite.getRealContentWidth(), _winSize.height);
		_btnContainerPosition = _btnContainerSprite.getPosition();
		CGSize containerSize = _btnContainerSprite.getContentSize();
		
		//create all buttons in main category menu
		float btnsXOrign = containerSize.width * 0.685f;
		
		//skin button
		CCMenuItemSprite skinBtn = SyvinexButton.getButtonItem("skinBtn.png", 
				CGPoint.make(btnsXOrign, -containerSize.height * 0.16f), 
				this, "mainCateogryClick", SyvinexData.MAIN_ID_SKIN);
		
		//makeup button
		CCMenuItemSprite makeupBtn = SyvinexButton.getButtonItem("makeupBtn.png", 
				CGPoint.make(btnsXOrign, -containerSize.height * 0.30f), 
				this, "mainCateogryClick", SyvinexData.MAIN_ID_MAKE_UP);
		
		//syvinex button
		CCMenuItemSprite syvinexBtn = SyvinexButton.getButtonItem("syvinexBtn.png", 
				CGPoint.make(btnsXOrign, -containerSize.height * 0.44f), 
				this, "mainCateogryClick", SyvinexData.MAIN_ID_DRESS);
		
		//accessory button
		CCMenuItemSprite accessoryBtn = SyvinexButton.getButtonItem("accessoryBtn.png", 
				CGPoint.make(btnsXOrign, -containerSize.height * 0.58f), 
				this, "mainCateogryClick", SyvinexData.MAIN_ID_ACCESSORY);
		
		//background button
		CCMenuItemSprite backgroundBtn = SyvinexButton.getButtonItem("bgBtn.png", 
				CGPoint.make(btnsXOrign, -containerSize.height * 0.72f), 
				this, "mainCateogryClick", SyvinexData.MAIN_ID_BG);
		
		// Each item already carries its own position, so this argument order is not the
		// top-to-bottom order on screen.
		_mainCateMenu = SyvinexButton.getButtonMenu(
				CGPoint.make(0, containerSize.height), 
				skinBtn, accessoryBtn, makeupBtn, syvinexBtn, backgroundBtn);
		_btnContainerSprite.addChild(_mainCateMenu);
		// Matches the makeup display that initModel applies, and showAndReplay(-1) relies on this
		// value to pick the model's scale and position.
		_currentMainCateID = SyvinexData.MAIN_ID_MAKE_UP;
		
		// Shares its image and spot with _backBtn; which of the two is shown depends on later
		// calls.
		_backToMainCateBtn = SyvinexButton.getButtonItem("back.png", 
				CGPoint.make(0.49f * containerSize.width, -containerSize.height * 0.1f), 
				this, "backToMainCateClick");
		CCMenu backToMainCateBtnMenu = SyvinexButton.getButtonMenu(
				CGPoint.ccp(0, containerSize.height), 
				_backToMainCateBtn);
		_btnContainerSprite.addChild(backToMainCateBtnMenu);
		// Hidden until hideMainCategoryMenu swaps it in for the main menu.
		_backToMainCateBtn.setVisible(false);
		
		_backBtn = SyvinexButton.getButtonItem("back.png", 
				CGPoint.make(0.49f * containerSize.width, -containerSize.height * 0.1f), 
				this, "backClick");
		CCMenu backBtnMenu = SyvinexButton.getButtonMenu(
				CGPoint.ccp(0, containerSize.height), 
				_backBtn);
		_btnContainerSprite.addChild(backBtnMenu);
		_backBtn.setVisible(false);
		
		// The trailing 1 comes back as the sender's tag, and showAndReplay uses it to pick the
		// slide-out branch.
		_showBtn = SyvinexButton.getButtonItem("ok.png", 
				CGPoint.make(0.53f * containerSize.width, -0.92f * containerSize.height), 
				this, "showAndReplay", 1);
		CCMenu showMenu = SyvinexButton.getButtonMenu(CGPoint.make(0, containerSize.height), _showBtn);
		_btnContainerSprite.addChild(showMenu);
		
		SyvinexSprite soundContainerSprite = SyvinexSprite.sprite("soundBtnContainer.png");
		// With an 800x480 window the y is 480 - 0.171875 * 800 = 342.5.
		soundContainerSprite.setPosition(
				CGPoint.ccp(0, _winSize.height - 0.171875f * _winSize.width));
		// Gives this panel the same scale as the button panel, so both look alike on any screen.
		soundContainerSprite.setScale(_btnContainerSprite.getScale());
		//exit syvinex
		
		CGPoint replayBtnPosition = CGPoint.ccp(0, 0);
		// Exit and replay share one spot; showAndReplay shows one and hides the other.
		_exitSyvinexBtn = SyvinexButton.getButtonItem("backPlay.png", 
				replayBtnPosition, 	
				this, "exitSyvinexClick");
		
		//replay button 
		_replayBtn =  SyvinexButton.getButtonItem("backPlay.png", 
				replayBtnPosition, 
				this, "showAndReplay", -1);
		// The exit button is the one shown first; replay appears only after the show button slides
		// the panel out.
		_replayBtn.setVisible(false);
		
		// On and off share this spot; soundCtrl swaps their visibility on each tap.
		CGPoint soundBtnPosition = CGPoint.ccp(0, -102);
		//sound on button and sound off buttton
		_soundOnBtn = SyvinexButton.getButtonItem("soundon.png", 
				soundBtnPosition, 
				this, "soundCtrl", 1);
		_soundOffBtn = SyvinexButton.getButtonItem("soundoff.png", 
				soundBtnPosition, 
				this, "soundCtrl", -1);
		_soundOffBtn.setVisible(false);
		
		
		CCMenu soundBtnMenu = SyvinexButton.getButtonMenu(
					CGPoint.ccp(0, 200), 
					_exitSyvinexBtn, _replayBtn, _soundOnBtn, _soundOffBtn);
		soundContainerSprite.addChild(soundBtnMenu);
		
		//reset parts button
		float cWidth = _winSize.width - _btnContainerSprite.getRealContentWidth();
		_resetBtn = SyvinexButton.getButtonItem("reset.png", 
				CGPoint.ccp(0, 0.09f * cWidth), 
				this, "resetClick");
		// Anchoring at the lower-left corner makes the point above the button's bottom-left
		// corner.
		_resetBtn.setAnchorPoint(CGPoint.ccp(0, 0));
		_resetBtn.setScale(_btnContainerSprite.getScale());
		
		CCMenu resetMenu = SyvinexButton.getButtonMenu(CGPoint.make(0, 0), _resetBtn);
		
		//camera button
		_bgCameraBtnContainer = SyvinexSprite.sprite("null.png",
				CGRect.make(_btnContainerSprite.getPosition(), _btnContainerSprite.getContentSize()));
		_bgCameraBtnContainer.setPosition(_btnContainerSprite.getPosition());
		_bgCameraBtnContainer.setFitHeight(_winSize.height);
		CCMenuItemSprite cameraBtn = SyvinexButton.getButtonItem("camera.png", 
				CGPoint.make(0.66f*containerSize.width, -0.87f*containerSize.height), 
				this, "cameraClick");
		CCMenu bgCameraMenu = SyvinexButton.getButtonMenu(CGPoint.make(0, containerSize.height), cameraBtn);
		_bgCameraBtnContainer.addChild(bgCameraMenu);
		
		// Children added later are drawn above earlier ones, so this order stacks the background,
		// then the model, then the panels, with reset on top.
		this.addChild(_bgSprite);
		this.addChild(_modelContainerSprite);
		this.addChild(_bgCameraBtnContainer);
		this.addChild(_btnContainerSprite);
		this.addChild(soundContainerSprite);
		this.addChild(resetMenu);
		
		// Hide and show add or subtract a width from the current position rather than setting one,
		// so calls must alternate; showAndReplay keeps them paired through the show and replay
		// buttons' visibility.
		hideBgCameraContainer();
		
		//Preload sound effects and toggle bg music
		Context context = CCDirector.sharedDirector().getActivity();
		// Preloading here avoids a load delay the first time each sound plays from a handler.
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.game);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.btnclick);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.changeitem);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.takepic);
		// soundCtrl calls the same toggle once per tap, and the on button is the one visible at
		// start.
		SyvinexData.sharedSyvinexData().toggleBgMusic();
		
		//init model with the model name passed into this layer
		initModel(modelResName);
	}
	
	/*! @brief Create a scene that contains the layer.
	 *
	 * @param modelResName >>> a string representing model name
	 * @return CCScene contains the layer
	 */
	public static CCScene scene(String modelResName)
	{
		// Builds a new layer per call, so each scene gets its own sprites, loaded from the named
		// model.
		CCScene scene = CCScene.node();
		SyvinexLayer layer = new SyvinexLayer(modelResName);		
		scene.addChild(layer);
		
		return scene;
	}
	
	/*! @brief Init model data and model part sprites.
	 *
	 * @param modelName >>> a string representing model name
	 */
	public void initModel(String modelName)
	{
		// Safe to call again with another model: old part sprites are removed below before new
		// ones are built.
		Activity activity = CCDirector.sharedDirector().getActivity();
		//init data with model name
		try {
			SyvinexData.sharedSyvinexData().init(activity, modelName);
		} catch (IOException e) {
			// A parse failure is only logged; the method still goes on to read info and lastsave
			// data from the shared instance.
			Log.e("gson", "An error occured on parsing model " + modelName);
		}
		
		//get info and lastsave data
		DATAInfo info = SyvinexData.sharedSyvinexData().getInfo();
		HashMap<Integer, DATALastsave> lastsaveMap = SyvinexData.sharedSyvinexData().getLastsaveMap();
		
		//set syvinex background
		_bgSprite.setImage(SyvinexData.sharedSyvinexData().getModelName() + 
				"/" + SyvinexData.sharedSyvinexData().getDefaultBackgroundImage().getItemName());
		//update last save position for background
		lastsaveMap.get(SyvinexData.CATE_ID_BG).setLastSaveID(SyvinexData.sharedSyvinexData().getDefaultBackgroundImage().getItemId());
		
		//set model sprite
		_modelContainerSprite.setContentSize(info.getWidth(),info.getHeight());
		// The makeup display below sets the position again; its scale divides by the content
		// height set just above, so the size must come first.
		_modelContainerSprite.setPosition(CGPoint.zero());
		
		//set model makeup display
		setModelMakeupDisplay();
		
		//set model parts
		Iterator<Integer> modelPartsIterator = _modelPartsSprites.keySet().iterator();
		// Removes old parts through the iterator, so the map can shrink during the loop without a
		// concurrent change error.
		while(modelPartsIterator.hasNext())
		{
			Integer cateID = modelPartsIterator.next();
			_modelPartsSprites.get(cateID).removeFromParentAndCleanup(true);
			modelPartsIterator.remove();
		}
		
		//init parts order
		List<Integer> modelPartsOrder = SyvinexData.sharedSyvinexData().getPartsOrder();
		// The data's part order is also the order of adding to the container, so later categories
		// draw on top.
		for (Integer cateID : modelPartsOrder) 
		{
			//Init sprites for modelPartsSprites
			
			System.out.println("init cateID: " + cateID);
			
		    DATALastsave lastsaveItem = lastsaveMap.get(cateID);
		    Integer mainCateID = lastsaveItem.getCateParentId();
		    
		    // Categories of any other main group start empty with ITEM_ID_NULL saved; makeup and
		    // must-show categories start on their first image item.
		    if(mainCateID != SyvinexData.MAIN_ID_MAKE_UP &&
		    	mainCateID != SyvinexData.MAIN_ID_MUSTSHOW_WITHOUT_SEL)
		    {
		    	//Initially hide the part and store the empty image item ID
		    	SyvinexSprite modelPart = SyvinexSprite.sprite("null.png");
		    	_modelPartsSprites.put(cateID, modelPart);
		    	lastsaveMap.get(cateID).setLastSaveID(SyvinexData.ITEM_ID_NULL);
		    }
		    else
		    {
		    	DATABody bodyItem = SyvinexData.sharedSyvinexData().get1stImageItemFromCategory(cateID);
			    SyvinexSprite modelPart = new SyvinexSprite(SyvinexData.sharedSyvinexData().getModelName() + 
		    			"/" + bodyItem.getItemName());
			    //Upper-left coordinate -> upper-left coordinate
			    modelPart.setPosition(CGPoint.make(bodyItem.getXOrign(), _modelContainerSprite.getContentSize().height - bodyItem.getYOrign()));
			    
			    _modelPartsSprites.put(cateID, modelPart);
			    lastsaveMap.get(cateID).setLastSaveID(bodyItem.getItemId());
		    }
			
	    	// Every category in the parts order gets a sprite here, so later map lookups by those
	    	// IDs find one.
	    	_modelContainerSprite.addChild(_modelPartsSprites.get(cateID));
		}
		
		// The linked part follows the skin: its item ID is the first skin item's ID minus the
		// offset, so 301 with offset 200 gives item 101; the linked ID must be one of the part
		// categories.
		if(info.getSkinLinkedID() != -1)
		{
			Integer currentSkinLinkedID = SyvinexData.sharedSyvinexData().get1stImageItemFromCategory(
					SyvinexData.CATE_ID_SKIN).getItemId() - 
					info.getSkinLinkedOffset();
			
			SyvinexSprite newSprite = _modelPartsSprites.get(info.getSkinLinkedID());
			setImageForSprite(currentSkinLinkedID, newSprite);
			lastsaveMap.get(info.getSkinLinkedID()).setLastSaveID(currentSkinLinkedID);
		}
	}
	
	private void hideBgCameraContainer()
	{
		// Moves right by its own real width from wherever it is now.
		_bgCameraBtnContainer.setPosition(
				CGPoint.ccpAdd(_bgCameraBtnContainer.getPosition(), 
						CGPoint.ccp(
								_bgCameraBtnContainer.getRealContentWidth(),
								0)));
	}
	
	private void showBgCameraContainer()
	{
		// Exact inverse of hideBgCameraContainer, shifting left by the same width.
		_bgCameraBtnContainer.setPosition(
				CGPoint.ccpSub(_bgCameraBtnContainer.getPosition(), 
						CGPoint.ccp(
								_bgCameraBtnContainer.getRealContentWidth(), 
								0)));
	}
	
	public void exitSyvinexClick(Object sender)
	{
		// The activity is cast to Dressupcocos; the exit work is handed to its cwjHandler rather
		// than run inside this menu callback.
		Dressupcocos activity = (Dressupcocos) CCDirector.sharedDirector().getActivity();
		activity.cwjHandler.post(activity.exitApp);
	}
	
	public void showAndReplay(Object sender)
	{
		Dressupcocos activity = (Dressupcocos) CCDirector.sharedDirector().getActivity();
		CCNode node = (CCNode)sender;
		int tag = node.getTag();
		// Tag 1 comes from the show button and -1 from the replay button.
		if(tag == 1)
		{
			//toggle visible
			activity.cwjHandler.post(activity.hideGridView);
			
			// Slides the panel right by its own width over 0.2 seconds, from the saved rest
			// position rather than the current one.
			CCFiniteTimeAction containerAction = CCMoveTo.action(0.2f, 
					CGPoint.ccpAdd(_btnContainerPosition, 
							CGPoint.ccp(_btnContainerSprite.getRealContentWidth(), 0)));
			_btnContainerSprite.runAction(containerAction);
			
			// Scale is set at once, before the real width is read for the centering target below.
			setModelSyvinexDisplay();
			
			// Centers the model across the full window: width 800 and model width 300 give x 250,
			// at the syvinex y.
			CCFiniteTimeAction modelAction = CCMoveTo.action(
					0.2f, CGPoint.ccp(
							(_winSize.width - _modelContainerSprite.getRealContentWidth()) / 2, 
							getModelSyvinexPos().y));
			_modelContainerSprite.runAction(modelAction);
			
			_showBtn.setVisible(false);
			_replayBtn.setVisible(true);
			
			_resetBtn.setVisible(false);
			_exitSyvinexBtn.setVisible(false);
			
			// Paired with hideBgCameraContainer in the -1 branch; since only one of show and
			// replay is visible, the shifts alternate.
			showBgCameraContainer();
		}
		else if(tag == -1)
		{
			//move back
			CCFiniteTimeAction containerAction = CCMoveTo.action(0.2f, 
					_btnContainerPosition);
			_btnContainerSprite.runAction(containerAction);
			
			CCFiniteTimeAction modelAction;
			// Makeup mode restores the makeup scale at once; other modes keep the syvinex scale
			// set by the show branch and only move back.
			if(_currentMainCateID == SyvinexData.MAIN_ID_MAKE_UP){
				_modelContainerSprite.setScale(getModelMakeupScale());
				modelAction = CCMoveTo.action(0.2f, getModelMakeupPos());
			}else{
				modelAction = CCMoveTo.action(0.2f, getModelSyvinexPos());
			}
			_modelContainerSprite.runAction(CCSequence.actions(
					modelAction
					));
			
			// Restores the default panel state whatever category was open before the show.
			_mainCateMenu.setVisible(true);
			_backBtn.setVisible(false);
			_backToMainCateBtn.setVisible(false);
			
			_showBtn.setVisible(true);
			_replayBtn.setVisible(false);
			
			_resetBtn.setVisible(true);
			_exitSyvinexBtn.setVisible(true);
			
			hideBgCameraContainer();
		}	
	}
	
	public void showScrollview()
	{
		//show gridview
		Dressupcocos activity = (Dressupcocos) CCDirector.sharedDirector().getActivity();
		activity.cwjHandler.post(activity.showGridView);
	}
	
	private void setModelSyvinexDisplay()
	{
		_modelContainerSprite.setScale(getModelSyvinexScale());
		_modelContainerSprite.setPosition(getModelSyvinexPos());
	}
	
	private float getModelSyvinexScale()
	{
		// Scales so the model's drawn height is the given ratio of the window: 480 * 0.9 / 1200 =
		// 0.36, drawing 432 pixels tall.
		return _winSize.getHeight() * 
				SyvinexData.sharedSyvinexData().getInfo().getSyvinexScale() / 
				_modelContainerSprite.getContentSize().height;
	}
	
	private CGPoint getModelSyvinexPos()
	{
		// x shifts left by a fraction of the model's real width; y is a fraction of the window
		// height.
		return CGPoint.make(
				-_modelContainerSprite.getRealContentWidth() * 
				SyvinexData.sharedSyvinexData().getInfo().getSyvinexXRatio(), 
				_winSize.height * 
				SyvinexData.sharedSyvinexData().getInfo().getSyvinexYRatio());
	}
	
	private void setModelMakeupDisplay()
	{
		// Same layout as the syvinex display, but with the makeup ratios from the model info.
		_modelContainerSprite.setScale(getModelMakeupScale());
		_modelContainerSprite.setPosition(getModelMakeupPos());
	}
	
	private float getModelMakeupScale()
	{
		// Same formula as getModelSyvinexScale, using the makeup scale ratio.
		return _winSize.getHeight() * 
				SyvinexData.sharedSyvinexData().getInfo().getMakeupScale() / 
				_modelContainerSprite.getContentSize().height;
	}
	
	private CGPoint getModelMakeupPos()
	{
		return CGPoint.make(
				-_modelContainerSprite.getRealContentWidth() * 
				SyvinexData.sharedSyvinexData().getInfo().getMakeupXRatio(), 
				_winSize.height * 
				SyvinexData.sharedSyvinexData().getInfo().getMakeupYRatio());
	}
	
	/*! @brief Callback of clicking back to main category btn.
	 *
	 * @param sender
	 */
	public void backToMainCateClick(Object sender)
	{
		//show main category menu
		showMainCategoryMenu();
	}
	
	public void showMainCategoryMenu()
	{
		// Inverse of hideMainCategoryMenu; the grid view is hidden through the activity's handler.
		_mainCateMenu.setVisible(true);
		_backToMainCateBtn.setVisible(false);
		
		Dressupcocos activity = (Dressupcocos) CCDirector.sharedDirector().getActivity();
		activity.cwjHandler.post(activity.hideGridView);
	}
	
	public void hideMainCategoryMenu()
	{
		_mainCateMenu.setVisible(false);
		_backToMainCateBtn.setVisible(true);
		
		Dressupcocos activity = (Dressupcocos) CCDirector.sharedDirector().getActivity();
		activity.cwjHandler.post(activity.showGridView);
	}
	
	/*! @brief Callback of clicking back button.
	 *
	 * @param sender
	 */
	public void backClick(Object sender)
	{
		// Re-opening the current main category hides _backBtn again; the main menu itself stays
		// hidden.
		showMainCategory(_currentMainCateID);
	}
	
	/*! @brief Callback of clicking main category btn.
	 *
	 * @param sender
	 */
	public void mainCateogryClick(Object sender)
	{
		// Each main category item's tag holds its main category ID, set when the button was built.
		CCNode node = (CCNode)sender;
		
		// Hidden before the category is shown, so the grid view is posted as shown before the
		// category runnable.
		hideMainCategoryMenu();
		
		Integer mainCateID = node.getTag();
		showMainCategory(mainCateID);
		
		//no click sound for background and skin
		if(mainCateID != SyvinexData.MAIN_ID_BG && mainCateID != SyvinexData.MAIN_ID_SKIN)
			SyvinexData.sharedSyvinexData().playSoundEffect(R.raw.btnclick);
	}
	
	/*! @brief Show the given main category.
	 *
	 * @param mainCateID
	 */
	private void showMainCategory(Integer mainCateID)
	{
		Dressupcocos activity = (Dressupcocos) CCDirector.sharedDirector().getActivity();
		// Background and skin leave the model's layout alone; makeup uses the makeup layout, and
		// dress and accessory use the syvinex layout. An ID matching no case is still stored
		// below.
		switch(mainCateID)
		{
			//background
			case SyvinexData.MAIN_ID_BG:
			{
				activity.cwjHandler.post(activity.showMainCateBackground);
				break;
			}
			//makeup
			case SyvinexData.MAIN_ID_MAKE_UP:
			{
				setModelMakeupDisplay();
				activity.cwjHandler.post(activity.showMainCateMakeup);
				break;
			}
			
			//syvinex
			case SyvinexData.MAIN_ID_DRESS:
			{
				setModelSyvinexDisplay();
				activity.cwjHandler.post(activity.showMainCateSyvinex);
				break;
			}
			//accessory
			case SyvinexData.MAIN_ID_ACCESSORY:
			{
				setModelSyvinexDisplay();
				activity.cwjHandler.post(activity.showMainCateAccessory);
				break;
			}
			//skin
			case SyvinexData.MAIN_ID_SKIN:
			{
				activity.cwjHandler.post(activity.showMainCateSkin);
				break;
			}
		}
		// Saved for backClick and for the replay branch of showAndReplay.
		_currentMainCateID = mainCateID;
		_backBtn.setVisible(false);
	}
	
	@Override
	protected void registerWithTouchDispatcher() {
		// Priority 0, and false so touches are not swallowed and still reach the menus.
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this,0,false);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		float xPos = event.getX();
		float yPos = event.getY();
		
		//non-positive coordinates carry a negated category ID (x) or item ID (y)
		if(xPos <= 0 )
		{
			SyvinexData.sharedSyvinexData().playSoundEffect(R.raw.btnclick);
			// An x of -12 selects category 12; an x of exactly 0 counts too and selects category
			// 0.
			Integer cateID = 0 - (int)xPos;
			_currentCateID = cateID;
			if(cateID != SyvinexData.CATE_ID_SKIN && cateID != SyvinexData.CATE_ID_BG)
				_backBtn.setVisible(true);
		}
		// Runs after the category branch, so an event carrying both IDs applies the item to the
		// newly chosen category.
		if(yPos <= 0)
		{
			SyvinexData.sharedSyvinexData().playSoundEffect(R.raw.changeitem);
			Integer itemID = 0 - (int)yPos;
			changeModelDress(itemID);
		}
		
		return super.ccTouchesBegan(event);
	}
	
	public void scrollItemClick(Object sender)
	{
		CCNode node = (CCNode)sender;
		Integer nodeTAG = node.getTag();
		
		// A negative tag names a category, -7 opening category 7; zero or above is an item ID.
		if(nodeTAG < 0)
		{
			showCategoryItems(0 - nodeTAG);
		}
		else
		{
			changeModelDress(nodeTAG);
		}
	}
	
	private void showCategoryItems(Integer cateID)
	{
		// changeModelDress reads this field to know which part an item belongs to.
		_currentCateID = cateID;
		
		// The category must have a lastsave entry, or this lookup fails.
		Integer mainCateID = SyvinexData.sharedSyvinexData().getLastsaveMap().get(cateID).getCateParentId();
		
		switch (mainCateID) {
		default:
			break;
		}
		
		_backBtn.setVisible(true);
	}
	
	//Change model dress when clicking scroll item
	public void changeModelDress(Integer itemID)
	{
		//Background
		if(_currentCateID == SyvinexData.CATE_ID_BG)
		{
			// The item is fetched by itemID from the background category's images, and the record
			// stores that item's own ID.
			DATABody bgItem = SyvinexData.sharedSyvinexData().getImageFromCategory(SyvinexData.CATE_ID_BG).get(itemID);
			_bgSprite.setImage(SyvinexData.sharedSyvinexData().getModelName() + 
					"/" + bgItem.getItemName());
			SyvinexData.sharedSyvinexData().getLastsaveMap().get(SyvinexData.CATE_ID_BG).setLastSaveID(bgItem.getItemId());
		}
		//Other modelparts
		else
		{	
			// 更新存储
			SyvinexData.sharedSyvinexData().getLastsaveMap().get(_currentCateID).setLastSaveID(itemID);
			
			//不是背景，加载相关模块		
			SyvinexSprite sprite = _modelPartsSprites.get(_currentCateID);
			
			DATAInfo info = SyvinexData.sharedSyvinexData().getInfo();
			
			// Categories without a part sprite still get their saved choice updated above.
			if(sprite != null)
			{
				// ITEM_ID_NULL clears the part to the empty image instead of looking up an item.
				if(itemID == SyvinexData.ITEM_ID_NULL){
					sprite.setImage("null.png");
				}
				else{
					//set new parts image for current cateID click
					setImageForSprite(itemID, sprite);
				}
			}
			
			//Dress Related
			if(_currentCateID == info.getDressID())
			{
				// A dress excludes top and bottom: picking one clears both, but only when the
				// model defines both; this also runs when the dress is cleared.
				if(info.getBottomID() != -1 && info.getTopID() != -1)
				{
					_modelPartsSprites.get(info.getTopID()).setImage("null.png");
					SyvinexData.sharedSyvinexData().getLastsaveMap().
						get(info.getTopID()).setLastSaveID(SyvinexData.ITEM_ID_NULL);
					
					_modelPartsSprites.get(info.getBottomID()).setImage("null.png");
					SyvinexData.sharedSyvinexData().getLastsaveMap().
						get(info.getBottomID()).setLastSaveID(SyvinexData.ITEM_ID_NULL);
				}
			}
			else if(_currentCateID == info.getBottomID() ||
					_currentCateID == info.getTopID())
			{
				// Picking a top or bottom clears the dress in the same way.
				if(info.getDressID() != -1)
				{
					_modelPartsSprites.get(info.getDressID()).setImage("null.png");
					SyvinexData.sharedSyvinexData().getLastsaveMap().
						get(info.getDressID()).setLastSaveID(SyvinexData.ITEM_ID_NULL);
				}
			}
			
			//Skin related
			if(_currentCateID == info.getSkinID() && info.getSkinLinkedID() != -1){
				Integer currentSkinLinkedID = itemID - info.getSkinLinkedOffset();
				
				SyvinexSprite newSprite = _modelPartsSprites.get(info.getSkinLinkedID());
				setImageForSprite(currentSkinLinkedID, newSprite);
				SyvinexData.sharedSyvinexData().getLastsaveMap().get(info.getSkinLinkedID()).setLastSaveID(currentSkinLinkedID);
			}
		}
	}
	
	private void setImageForSprite(Integer itemID, SyvinexSprite sprite)
	{
		// Looks the item up by ID across the model, so the caller decides which sprite shows it.
		DATABody itemBody = SyvinexData.sharedSyvinexData().getImageInfoByID(itemID);
		String itemPath = SyvinexData.sharedSyvinexData().getModelName() + "/" + itemBody.getItemName();
		sprite.setImage(itemPath);
		// Same top-down y flip as initModel, so parts line up with their first placement.
		sprite.setPosition(CGPoint.ccp(
				itemBody.getXOrign(), 
				_modelContainerSprite.getContentSize().getHeight() - itemBody.getYOrign()));
	}
	/*
	 * Sound control
	 */
	public void soundCtrl(Object sender)
	{
		CCNode clickBtn = (CCNode)sender;
		
		// Tag 1 is the on button: pressing it shows the off button, and the off button (-1) swaps
		// back; each side toggles music once.
		if(clickBtn.getTag() == 1)
		{
			_soundOnBtn.setVisible(false);
			_soundOffBtn.setVisible(true);
			SyvinexData.sharedSyvinexData().toggleBgMusic();
		}
		else if(clickBtn.getTag() == -1)
		{
			_soundOffBtn.setVisible(false);
			_soundOnBtn.setVisible(true);
			SyvinexData.sharedSyvinexData().toggleBgMusic();
		}
	}
	
	public void resetClick(Object sender)
	{
		// Parts are reset before the click sound plays.
		resetModelParts();
		SyvinexData.sharedSyvinexData().playSoundEffect(R.raw.btnclick);
	}
	
	private void resetModelParts() 
	{
		Iterator<Integer> iterator = _modelPartsSprites.keySet().iterator();
		// Reuses the sprites built by initModel and only swaps their images, applying the same
		// start rule per category.
		while(iterator.hasNext()){
			Integer cateID = iterator.next();
			
			DATALastsave lastsaveItem = SyvinexData.sharedSyvinexData().getLastsaveMap().get(cateID);
			Integer mainCateID = lastsaveItem.getCateParentId();
			
			if(mainCateID != SyvinexData.MAIN_ID_MAKE_UP &&
		    	mainCateID != SyvinexData.MAIN_ID_MUSTSHOW_WITHOUT_SEL)
			{
				_modelPartsSprites.get(cateID).setImage("null.png");
				SyvinexData.sharedSyvinexData().getLastsaveMap().
				get(cateID).setLastSaveID(SyvinexData.ITEM_ID_NULL);
			}
			else
			{
				DATABody bodyItem = SyvinexData.sharedSyvinexData().get1stImageItemFromCategory(cateID);
				_modelPartsSprites.get(cateID).setImage(SyvinexData.sharedSyvinexData().getModelName() + 
		    			"/" + bodyItem.getItemName());
			    //Upper-left coordinate -> upper-left coordinate
				_modelPartsSprites.get(cateID).setPosition(CGPoint.make(bodyItem.getXOrign(), _modelContainerSprite.getContentSize().height - bodyItem.getYOrign()));
				
				SyvinexData.sharedSyvinexData().getLastsaveMap().
				get(cateID).setLastSaveID(bodyItem.getItemId());
			}
		}
		
		DATAInfo info = SyvinexData.sharedSyvinexData().getInfo();
		// Runs after the loop, so it overrides whatever the loop set for the linked category with
		// the skin's first-item value.
		if(info.getSkinLinkedID() != -1)
		{
			Integer currentSkinLinkedID = SyvinexData.sharedSyvinexData().get1stImageItemFromCategory(
					SyvinexData.CATE_ID_SKIN).getItemId() - 
					info.getSkinLinkedOffset();
			
			SyvinexSprite newSprite = _modelPartsSprites.get(info.getSkinLinkedID());
			setImageForSprite(currentSkinLinkedID, newSprite);
			SyvinexData.sharedSyvinexData().getLastsaveMap().get(info.getSkinLinkedID()).setLastSaveID(currentSkinLinkedID);
		}
		
		// 刷新gridview
		Dressupcocos activity = (Dressupcocos) CCDirector.sharedDirector().getActivity();
		// The grid view is refreshed so it reflects the reset choices.
		activity.cwjHandler.post(activity.refreshGridView);
	}
	
	public void changeBgClick(Object sender)
	{
		SyvinexData.sharedSyvinexData().playSoundEffect(R.raw.btnclick);
		// Which background comes next is decided by SyvinexData; the lastsave entry is updated so
		// it matches what is shown.
		DATABody bgItem = SyvinexData.sharedSyvinexData().getBgItemCircularly();
		_bgSprite.setImage(SyvinexData.sharedSyvinexData().getModelName() + 
				"/" + bgItem.getItemName());
		SyvinexData.sharedSyvinexData().getLastsaveMap().get(SyvinexData.CATE_ID_BG).setLastSaveID(bgItem.getItemId());

	}
	
	public void cameraClick(Object sender)
	{
		SyvinexData.sharedSyvinexData().playSoundEffect(R.raw.takepic);
		
		// The share layer takes the window minus a band tied to its width: 800x480 gives 480 -
		// 0.15625 * 800 = 355 high.
		ShareLayer shareLayer = ShareLayer.layer(CGSize.make(_winSize.width, _winSize.height - 0.15625f*_winSize.width));
		// Added last, so it is drawn above every other child of this layer.
		addChild(shareLayer);
	}
}
