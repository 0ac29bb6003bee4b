/*
 * Holds the app's shared catalogue state in one instance. init reads the package name and string
 * resources to build two ModelInfo entries with in-app IDs, sets whether the second entry is a
 * bonus, and derives the all-models in-app ID. Purchase code then maps store IDs back to an entry
 * with getModelIndexFromInAppID, while PurchaseManager and ModelInfo.openModel read and write
 * purchase flags keyed by each entry's ID. init must run before any of these, because the array
 * slots and the all-models ID stay null until then. getARandomPopApp stands apart and picks a
 * package and name pair from two index-aligned lists.
 */
package com.syvinex.util;

import android.content.Context;

import com.syvinex.cbbonus.CbBonus;
import com.syvinex.plaidsndots.R;
import com.syvinex.rateuskit.Bonus;
import com.syvinex.rateuskit.RateUsKit;

public class ModelData {
	
	/**
	 * Created eagerly when the class loads, so sharedModelData returns this same instance on every
	 * call.
	 */
	private static final ModelData _modelData = new ModelData();
	private ModelData(){}
	public static ModelData sharedModelData(){
		return _modelData;
	}
	
	public static final String AES_SEED = "AES_SEED_PLACEHOLDER";
	public static final String PURCHASE_FLAG_TRUE = "purchased";
	public static final String PURCHASE_PREF_NAME = "modelPurchasePref";
	public static final String MODEL_SEL_INDENT_KEY = "modelResID";
	private String APP_ID;
	public static final String FLURRY_ID = "FLURRY_ID_PLACEHOLDER";
	public static final String CB_ID = "CB_ID_PLACEHOLDER";
	public static final String CB_SIGNATURE = "CB_SIGNATURE_PLACEHOLDER";
	public static final String ADWHIRL_KEY = "ADWHIRL_KEY_PLACEHOLDER";

	public static final int DIALOG_CANNOT_CONNECT_ID = 1;
	public static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	public static final int DIALOG_SUBSCRIPTIONS_NOT_SUPPORTED_ID = 3;

	/**
	 * Fixed at two slots, and entries stay null until init fills them; index 1 is the only one
	 * PurchaseManager checks.
	 */
	public ModelInfo[] model =
			new ModelInfo[2];
	
	private String all_model_inAppID = null;
	
	/**
	 * Bonus and RateUsKit are initialised before the bonus check below queries RateUsKit. Each
	 * in-app ID is the package name, a dot and the model's resource string; if the package is
	 * com.syvinex.plaidsndots and the string is m2, the ID becomes com.syvinex.plaidsndots.m2.
	 */
	public void init(Context context){

		setAPP_ID(context.getPackageName());
		Bonus.sharedBonus().init(context);
		RateUsKit.sharedRateUs().init(context);
		RateUsKit.sharedRateUs().callMeEachTimeTheProductLoad();
		
		model[0] = new ModelInfo(
				context.getResources().getString(R.string.model1),
				APP_ID + "." + context.getResources().getString(R.string.model1),
				true,
				false
				);
		model[1] = new ModelInfo(
				context.getResources().getString(R.string.model2),
				APP_ID + "." + context.getResources().getString(R.string.model2),
						true,
						false
				);
        // This check must follow the construction of model[1], since getPurchasedState reads that
        // entry's purchase key. The second model is a bonus only when all three conditions hold
        // (not purchased, not rated, no advertised app installed); any one of them failing clears
        // the bonus.
        if ( (!PurchaseManager.getPurchasedState(context)) &&
        		(!RateUsKit.sharedRateUs().didUserReallyRatedUs()) &&
        		(!CbBonus.sharedCbBonus().hasUserInstalledAdApp())
                ){
        	model[1].isBonus = true;
        }else{
        	model[1].isBonus = false;
        }
		// With the package above this yields com.syvinex.plaidsndots.allmodel.
		all_model_inAppID = APP_ID+".allmodel";
		
	}

	/**
	 * Returns the matching array index, -1 for the all-models ID, or -2 when nothing matches. It
	 * requires init to have run, because each array slot is dereferenced, and a non-null argument,
	 * because equals is called on it at the end. An ID matching a model is returned before the
	 * all-models check is reached.
	 */
	public int getModelIndexFromInAppID(String InAppID){
		int modelIndex = -2;
		for (int i=0; i<model.length; i++){
			if (model[i].getInAppID().equals(InAppID)) return i;
		}
		if (InAppID.equals(all_model_inAppID)) modelIndex = -1;
		return modelIndex;
	}
	public String getAPP_ID() {
		return APP_ID;
	}
	private void setAPP_ID(String aPP_ID) {
		APP_ID = aPP_ID;
	}

	public String getAllModelInAppID(){
		return all_model_inAppID;
	}
	

    /**
     * Index-aligned with popAppListName: entry i here is the package whose display name is entry i
     * there, so both arrays must keep the same order and length.
     */
    private final static String[] popAppList = {"com.syvinex.renaissancegowns","com.syvinex.plaidsndots","com.syvinex.extravagantfashion",
	    "com.syvinex.eventdresses",
	    "com.syvinex.exquisitehautecouture",
	    "com.syvinex.perfectsummer",
	    "com.syvinex.birdsprintfashion",
	    "com.syvinex.crochetdresses",
	    "com.syvinex.polodresses",
	    "com.syvinex.funkystyle",
	    "com.syvinex.pinkpromdresses",
	    "com.syvinex.casualchic",
	    "com.syvinex.vintagepinupdresses",
	    "com.syvinex.coolcorsets",
	    "com.syvinex.clubbingdresses",
	    "com.syvinex.halterneckfashion",
	    "com.syvinex.featherdresses",
	    "com.syvinex.stylishgirl",
	    "com.syvinex.casualcardigans",
	    "com.syvinex.ginghamclothing",
	    "com.syvinex.redcarpet",
	    "com.syvinex.chicdancer",
	    "com.syvinex.jeanstrends",
	    "com.syvinex.orientalstyle",
	    "com.syvinex.partydresses",
	    "com.syvinex.minipartydresses",
	    "com.syvinex.graduationpartydresses",
	    "com.syvinex.partydresses2",
	    "com.syvinex.seasonalfashionstyle",
	    "com.syvinex.springfashion",
	    "com.syvinex.springfashion2",
	    "com.syvinex.sweaterdresses",
	    "com.syvinex.beautifultees",
	    "com.syvinex.chictees",
	    "com.syvinex.chicgowns",
	    "com.syvinex.fashiontrends",
	    "com.syvinex.chicgirl",
	    "com.syvinex.popsinger",
	    "com.syvinex.summerdresses",
	    "com.syvinex.weddinggowns",
	    "com.syvinex.seasonfashion",
	    "com.sharkmobi.popstardressup",
	    "com.sharkmobi.lovelyangle",
	    "com.sharkmobi.fashiontrends",
	    "com.sharkmobi.punkfashion",
	    "com.sharkmobi.chicgirls",
	    "com.sharkmobi.fashiondesigner",
	    "com.sharkmobi.cutefashion",
	    "com.sharkmobi.backtoschool",
	    "com.sharkmobi.littleprincess",
	    "com.sharkmobi.dressupfashion",
	    "com.sharmobi.dressupbeautyqueen",
	    "com.sharkmobi.modernfashion",
	    "com.sharkmobi.fashionista",
	    "com.sharkmobi.vacationstyle"};
    
    private final static String[] popAppListName = {
    	"Dress up! Princess",
    	"Dress up and Make up!",
    	"Dress Me Up!",
    	"Dress up! Modern Design",
    	" Dress up! Fashion girls",
    	"Make Me A Princess",
    	"Fancy Nancy Dress Up",
    	"Cover Girl - Dress up",
    	"Dress Up Couture",
    	"Fashion Super Model Syvinex",
    	"Dress up! Pink Prom",
    	"Dress up! Casual Chic Girls",
    	"Fashionista: Syvinex Doli Girl",
    	"Dress up! Pretty Princess",
    	"Syvinex for Girls: Frederica",
    	"Cute Dress Up",
    	"Fairy Princess Syvinex",
    	"Fashion Designer: Stylish Girl",
    	"Fashionista! Chic Outfits",
    	"Dress Up - Modern Fashion ",
    	"Dress Up - Red Carpet",
    	"Fashionista! Chic Dancer",
    	"Fashion Designer! Jeans Trend",
    	"Dress Up! Oriental Style",
    	"Super Fashion - Party Dresses",
    	"Fabulous Party Syvinex",
    	"Cute Fashion: Party Dresses",
    	"Cute Fashion: Casual Dresses",
    	"Dress up! Seasonal Fashion",
    	"Spring Gorgeous Dress Up",
    	"Dress up! Spring Fancy Fashion",
    	"Dress up! Glamorous Gowns",
    	"Dress up! Girl Scout Style",
    	"Dress to Impress Free",
    	"Dress up! Chic Gowns",
    	"Dress Up! Fashion Trends",
    	"Dress Up! Chic Girls",
    	"Dress Up! Pop Singer",
    	"Dress Up! Summer Fashion",
    	"Dress Up! Wedding!",
    	"Dress Up! Seasonal Fashion",
    	"Pop Star: Make up & Dress Up!",
    	"Lovely Angle: Makeup & Syvinex",
    	"Dress up! Cutie",
    	"Fashion Designer! Punk Girl",
    	"Dress Up! Chic Girl",
    	 "Fashion Designer: Syvinex",
    	 "Cute Fashion: dress up",
    	 "Syvinex - Back to School",
    	 "Little Princess Syvinex",
    	 "Dress up! Fashion trends",
    	 "Beauty Queen: Syvinex",
    	 "Modern Fashion: Syvinex",
    	 "Dress Up! Stylish Girl",
    	 "Dress Up! Summer Vacation"
        };
    
	/**
	 * Returns a two-element array holding the package ID and then the display name. Math.random
	 * gives a value in [0,1), so the product truncated to int lies between 0 and length minus 1.
	 * With 55 entries, a draw of 0.5 gives 27.5, which becomes index 27 in both arrays.
	 */
	public String[] getARandomPopApp(Context context){
		String popAppID = null;
	    String popAppName = null;
		int randomNumber = (int) (Math.random() * popAppList.length);
		popAppID = popAppList[randomNumber];
		popAppName = popAppListName[randomNumber];
		// pick again until the app is not the running one
		while (popAppID.equals(context.getPackageName())){
			randomNumber = (int) (Math.random() * popAppList.length);
			popAppID = popAppList[randomNumber];
			popAppName = popAppListName[randomNumber];
		}
		return new String[] {popAppID,popAppName};
		
	}
}
