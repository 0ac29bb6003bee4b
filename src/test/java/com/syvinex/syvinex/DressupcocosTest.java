/*
 * Drives the dress-up activity through its cocos2d scene graph and its Android grid view. The
 * tests check which entries each menu lists, which sprite a tap changes, and what the shared
 * SyvinexData singleton saves. Menu buttons are reached by child-index paths from the scene's
 * first layer and fired through CCMenuItem.activate, and grid entries are clicked by item ID.
 * After each step the main looper is idled so that posted work has run before anything is
 * asserted. In the grid, negative IDs are sub-categories, positive IDs are items, and NULL empties
 * a part.
 */
package com.syvinex.syvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTextureCache;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DressupcocosTest {
    // menu items, as child indexes from the layer
    private static final int[] SKIN = {3, 0, 0}, ACCESSORY = {3, 0, 1}, MAKEUP = {3, 0, 2}, DRESS = {3, 0, 3},
            BACKGROUND = {3, 0, 4}, BACK_TO_MAIN = {3, 1, 0}, BACK = {3, 2, 0}, SHOW = {3, 3, 0},
            EXIT = {4, 0, 0}, REPLAY = {4, 0, 1}, SOUND_ON = {4, 0, 2}, SOUND_OFF = {4, 0, 3}, RESET = {5, 0},
            CAMERA = {2, 0, 0};
    /**
     * Tapping this ID empties the open part; assertEmpty then expects it saved and the null.png
     * texture shown.
     */
    private static final int NULL = SyvinexData.ITEM_ID_NULL;
    /**
     * One instance is shared by every activity a test builds, so its saved map and sound flags
     * carry over between start() calls.
     */
    private final SyvinexData data = SyvinexData.sharedSyvinexData();
    /**
     * Null until the first start(); a test that destroys the activity itself sets it back to null
     * so start() does not destroy it twice.
     */
    private ActivityController<Dressupcocos> controller;
    /**
     * Asset folder of the current model, which assertShows prefixes to item names to find
     * textures.
     */
    private String model;

    /**
     * The first call builds the model selection screen once, because that screen is what opens
     * this one. Later calls destroy the previous dress-up activity first, so only one drives the
     * shared director at a time.
     */
    private Dressupcocos start(int modelIndex) {
        if (controller != null)
            controller.pause().stop().destroy();
        else
            Robolectric.buildActivity(ModelSelStage.class).setup();
        // modelResID carries the model index: 0 draws from the plaid folder and 1 from dots.
        controller = Robolectric.buildActivity(Dressupcocos.class,
                new Intent().putExtra("modelResID", modelIndex)).setup();
        // Setup can post work to the main looper, so it is run before the scene is read.
        idle();
        model = modelIndex == 0 ? "plaid" : "dots";
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Robolectric's main looper holds posted tasks until asked, so without this a press or tap
     * would be asserted before its effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts at the running scene's first child, the layer. With no path, node() returns that
     * layer itself, as the camera test uses to count its children.
     */
    private static CCNode node(int... path) {
        CCNode node = CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
        for (int index : path)
            node = node.getChildren().get(index);
        return node;
    }

    /**
     * activate calls the item's selector reflectively, with the item as sender, just as a tap
     * would.
     */
    private static void press(int... path) {
        ((CCMenuItem) node(path)).activate();
        idle();
    }

    private SyvinexIconsAdapter grid() {
        return (SyvinexIconsAdapter) controller.get()._gridView.getAdapter();
    }

    /**
     * Lists IDs in display order. tap() turns an ID back into its position, so an ID that is not
     * listed gives position -1.
     */
    private List<Integer> gridIDs() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < grid().getCount(); i++)
            ids.add(grid().getItemIDbyIndex(i));
        return ids;
    }

    private void tap(int id) {
        // The view and row id passed are dummies, so the click listener can rely only on the
        // position.
        controller.get()._gridView.performItemClick(null, gridIDs().indexOf(id), 0);
        idle();
    }

    /**
     * Part sprites sit under node 1 in getPartsOrder's order. For example, category 30 in [50, 51,
     * 10, 21, 20, 22, 30, 40] is child 6.
     */
    private CCSprite part(int cateID) {
        return (CCSprite) node(1, data.getPartsOrder().indexOf(cateID));
    }

    private int saved(int cateID) {
        return data.getLastsaveMap().get(cateID).getLastSaveID();
    }

    /**
     * Textures are compared by identity, relying on the cache returning one texture per name.
     * Category 0, the background, is checked for texture only. Other parts must sit at the item's
     * x origin and at the info height minus its y origin, because item origins count y downward;
     * for example, height 800 and y origin 100 give 700.
     */
    private void assertShows(int itemID, CCSprite sprite) {
        DATABody item = data.getImageInfoByID(itemID);
        assertSame(CCTextureCache.sharedTextureCache().addImage(model + "/" + item.getItemName()), sprite.getTexture());
        if (item.getCategoryId() == 0)
            return;
        assertEquals(item.getXOrign(), sprite.getPosition().x, 0);
        assertEquals(data.getInfo().getHeight() - item.getYOrign(), sprite.getPosition().y, 0);
    }

    private void assertEmpty(int cateID) {
        assertEquals(NULL, saved(cateID));
        assertSame(CCTextureCache.sharedTextureCache().addImage("null.png"), part(cateID).getTexture());
    }

    /**
     * The linked skin part holds the first skin item's ID minus 100, so 501 gives 401. Categories
     * under main categories 1 and 5 hold their first item, and every other category starts empty.
     */
    private void assertDefaults() {
        assertShows(data.getDefaultBackgroundImage().getItemId(), (CCSprite) node(0));
        for (int cateID : data.getPartsOrder()) {
            int main = data.getLastsaveMap().get(cateID).getCateParentId();
            if (cateID == data.getInfo().getSkinLinkedID())
                assertEquals(data.get1stImageItemFromCategory(50).getItemId() - 100, saved(cateID));
            else if (main == 1 || main == 5)
                assertEquals(data.get1stImageItemFromCategory(cateID).getItemId(), saved(cateID));
            else {
                assertEmpty(cateID);
                // An empty part has no item whose position could be checked.
                continue;
            }
            assertShows(saved(cateID), part(cateID));
        }
    }

    @Test
    public void startShowsEachModelInItsDefaults() {
        for (int modelIndex = 0; modelIndex < 2; modelIndex++) {
            start(modelIndex);
            // Both models expect the same stacking order of part sprites.
            assertEquals(Arrays.asList(50, 51, 10, 21, 20, 22, 30, 40), data.getPartsOrder());
            assertDefaults();
        }
    }

    /**
     * The grid stays hidden until a main category is pressed. Makeup, dress and accessory list
     * sub-category IDs, while background and skin list items directly. Opening the grid scales the
     * model, for example 470 × 0.9 / 800 ≈ 0.529, and shifts it left by a quarter of the info
     * width times that scale.
     */
    @Test
    public void mainCategoriesListTheirSubCategoriesOrItems() {
        Dressupcocos activity = start(0);
        assertEquals(View.GONE, activity._gridView.getVisibility());
        press(MAKEUP);
        assertEquals(View.VISIBLE, activity._gridView.getVisibility());
        assertEquals(Arrays.asList(-10), gridIDs());
        assertEquals(0.25f * data.getInfo().getWidth() * -node(1).getScale(), node(1).getPosition().x, 0.01);
        press(DRESS);
        assertEquals(Arrays.asList(-20, -21, -22), gridIDs());
        assertEquals(470 * 0.9f / 800, node(1).getScale(), 0.001);
        press(ACCESSORY);
        assertEquals(Arrays.asList(-40, -30), gridIDs());
        press(BACKGROUND);
        assertEquals(Arrays.asList(11, 12), gridIDs());
        press(SKIN);
        assertEquals(Arrays.asList(501, 502), gridIDs());
    }

    /**
     * A sub-category lists a NULL entry ahead of its items and shows the back button. BACK returns
     * to the sub-category list, and BACK_TO_MAIN hides the grid and shows the main menu again.
     */
    @Test
    public void subCategoryShowsItsItemsAndBackReturns() {
        Dressupcocos activity = start(0);
        press(DRESS);
        tap(-20);
        assertEquals(Arrays.asList(NULL, 2001, 2002), gridIDs());
        assertTrue(node(BACK).getVisible());
        tap(2002);
        // each open asset holds a reference on the AssetManager until it is closed
        int openAssets = ReflectionHelpers.getField(activity.getAssets(), "mNumRefs");
        // Only the tapped third entry glows. Drawing these icons must not leave assets open, which
        // the reference count compared below would reveal.
        assertEquals(Arrays.asList(false, false, true), highlighted());
        assertEquals(openAssets, (int) ReflectionHelpers.getField(activity.getAssets(), "mNumRefs"));
        press(BACK);
        assertEquals(Arrays.asList(-20, -21, -22), gridIDs());
        press(BACK_TO_MAIN);
        assertTrue(node(3, 0).getVisible());
        assertEquals(View.GONE, activity._gridView.getVisibility());
    }

    /**
     * An icon counts as highlighted when the pixel five in from its left edge, half way down, is
     * not fully transparent.
     */
    private List<Boolean> highlighted() {
        List<Boolean> glows = new ArrayList<Boolean>();
        for (int i = 0; i < grid().getCount(); i++) {
            ImageView view = (ImageView) grid().getView(i, null, controller.get()._gridView);
            Bitmap icon = ((BitmapDrawable) view.getDrawable()).getBitmap();
            glows.add(Color.alpha(icon.getPixel(5, icon.getHeight() / 2)) != 0);
        }
        return glows;
    }

    /**
     * A tapped item is saved for its category and drawn on its sprite. Background items are saved
     * under category 0 and drawn on node 0 rather than on a part.
     */
    @Test
    public void itemsChangeTheirParts() {
        start(0);
        press(ACCESSORY);
        tap(-30);
        tap(3002);
        assertEquals(3002, saved(30));
        assertShows(3002, part(30));
        tap(NULL);
        assertEmpty(30);
        press(BACKGROUND);
        tap(12);
        assertEquals(12, saved(0));
        assertShows(12, (CCSprite) node(0));
    }

    /**
     * Choosing in 22 empties 20 and 21, and choosing in 21 empties 22. Choices in 20 and 21 stay
     * together, so picking 2101 leaves 2001 shown.
     */
    @Test
    public void dressAndTopOrBottomReplaceEachOther() {
        start(0);
        press(DRESS);
        tap(-20);
        tap(2001);
        press(BACK);
        tap(-21);
        tap(2101);
        assertShows(2001, part(20));
        press(BACK);
        tap(-22);
        tap(2201);
        assertShows(2201, part(22));
        assertEmpty(20);
        assertEmpty(21);
        press(BACK);
        tap(-21);
        tap(2102);
        assertShows(2102, part(21));
        assertEmpty(22);
    }

    @Test
    public void skinChangesItsLinkedPartAndResetRestoresAll() {
        start(0);
        // Takes whichever of 501 and 502 is not the default, so that the tap is a real change. The
        // linked part 51 must then show that ID minus 100.
        int otherSkin = data.get1stImageItemFromCategory(50).getItemId() == 501 ? 502 : 501;
        press(SKIN);
        tap(otherSkin);
        assertShows(otherSkin, part(50));
        assertShows(otherSkin - 100, part(51));
        press(DRESS);
        tap(-22);
        tap(2201);
        press(RESET);
        assertDefaults();
    }

    /**
     * SHOW hides the grid, moves the menu container to x 320 and the camera button to where the
     * container was, and centres the model in a 320-wide area. REPLAY restores both positions and
     * the buttons.
     */
    @Test
    public void showCentresTheModelAndReplayBringsTheMenusBack() {
        Dressupcocos activity = start(0);
        float containerX = node(3).getPosition().x, cameraX = node(2).getPosition().x;
        press(MAKEUP);
        press(SHOW);
        assertEquals(View.GONE, activity._gridView.getVisibility());
        assertEquals(320, node(3).getPosition().x, 0.01);
        assertEquals(containerX, node(2).getPosition().x, 0.01);
        // For example, a 400-wide model at scale 0.5 is 200 wide and should sit at (320 − 200) / 2
        // = 60.
        float modelWidth = node(1).getContentSize().width * node(1).getScale();
        assertEquals((320 - modelWidth) / 2, node(1).getPosition().x, 0.01);
        assertFalse(node(SHOW).getVisible() || node(RESET).getVisible() || node(EXIT).getVisible());
        assertTrue(node(REPLAY).getVisible());

        press(REPLAY);
        assertEquals(containerX, node(3).getPosition().x, 0.01);
        assertEquals(cameraX, node(2).getPosition().x, 0.01);
        assertTrue(node(SHOW).getVisible() && node(RESET).getVisible() && node(EXIT).getVisible());
        assertTrue(node(3, 0).getVisible());
    }

    /**
     * The sound buttons and the activity's pause and resume all drive the _soundPaused flag, while
     * _soundPlaying stays set.
     */
    @Test
    public void soundButtonsAndTheActivityPauseTheMusic() {
        start(0);
        assertTrue(data._soundPlaying && !data._soundPaused);
        press(SOUND_ON);
        assertTrue(data._soundPaused && node(SOUND_OFF).getVisible());
        press(SOUND_OFF);
        assertFalse(data._soundPaused);
        controller.pause();
        assertTrue(data._soundPaused);
        controller.resume();
        assertFalse(data._soundPaused);
    }

    /**
     * Destroying the screen clears both flags. Nulling controller stops start() from destroying
     * that activity again.
     */
    @Test
    public void leavingStopsTheMusicAndTheNextScreenPlaysItAgain() {
        start(0);
        controller.pause().stop().destroy();
        assertFalse(data._soundPlaying || data._soundPaused);
        controller = null;
        start(0);
        assertTrue(data._soundPlaying && !data._soundPaused);
        press(SOUND_ON);
        assertTrue(data._soundPaused);
    }

    /**
     * The camera adds layer 6, whose sprite is as large as the model info. Its buttons 1, 2 and 0
     * save with a toast, send a chooser wrapping a PNG e-mail, and close the layer so the scene
     * has six children again.
     */
    @Test
    public void cameraShowsSavesAndEmailsThePicture() throws IOException {
        Dressupcocos activity = start(0);
        press(DRESS);
        tap(-20);
        tap(2002);
        press(CAMERA);
        CCSprite picture = (CCSprite) node(6, 0, 1);
        assertEquals(data.getInfo().getWidth(), picture.getContentSize().width, 0);
        assertEquals(data.getInfo().getHeight(), picture.getContentSize().height, 0);

        press(6, 0, 0, 1);
        assertEquals("The picture is saved", ShadowToast.getTextOfLatestToast());
        press(6, 0, 0, 2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", email.getType());
        File saved = new File(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        Bitmap stored = BitmapFactory.decodeStream(new FileInputStream(saved));
        DATABody top = data.getImageInfoByID(2002);
        // The decoded PNG must hold item 2002's opaque colour five pixels inside its origin, which
        // proves the file stores the dressed model.
        assertEquals(0xff000000 | (140 << 16) | (100 << 8) | 150, stored.getPixel(top.getXOrign() + 5, top.getYOrign() + 5));

        press(6, 0, 0, 0);
        assertEquals(6, node().getChildren().size());
    }

    @Test
    public void backPlayLeavesForModelSelection() {
        Dressupcocos activity = start(0);
        press(EXIT);
        assertTrue(activity.isFinishing());
    }

    /**
     * Unlike the rating prompt, this offer links to a store ID other than this app's own.
     * Accepting it on the second start means no offer appears on the third.
     */
    @Test
    public void promotionOffersAnotherGameOnTheSecondAndThirdStart() {
        start(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Dressupcocos activity = start(0);
        ModelSelStageTest.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Uri store = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("market", store.getScheme());
        assertFalse(store.getQueryParameter("id").equals("com.syvinex.plaidsndots"));
        ShadowAlertDialog.reset();
        start(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Without accepting, the offer appears on the second and third starts only.
     */
    @Test
    public void offersStopAfterTheThirdStart() {
        for (int startNumber = 1; startNumber <= 4; startNumber++) {
            ShadowAlertDialog.reset();
            start(0);
            assertEquals(startNumber == 2 || startNumber == 3, ShadowAlertDialog.getLatestAlertDialog() != null);
        }
    }
}
