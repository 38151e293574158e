/*
 * Shows a grid of sticker images and hands the picked one back to the screen that opened it.
 * onCreate fills a list of mipmap resource ids, and StickerAdapter draws one cell for each id. A
 * tap reads that cell's id back through the adapter and returns it as the "res" extra with
 * RESULT_OK, then finishes. Back goes through AdManager's interstitial and finishes only from its
 * close callback. A native ad is placed in the layout only when the connectivity check passes.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import java.util.ArrayList;
import java.util.List;

public class NATURE_StickerList_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    Context context;
    
    private GridView gridView;
    /**
     * Holds the drawable ids, not bitmaps: a grid position is an index into this list, and the
     * adapter reads the same list to draw and to answer getItemAtPosition.
     */
    private List<Integer> stickers;
    
    @Override
    public void onBackPressed() {
        try {
            // The screen closes only from onAdClosed, not from the back press itself. If the ad
            // call throws an Exception or OutOfMemoryError, it is caught and ignored, and the
            // screen stays open.
            AdManager.showInterstitialEveryN(this,new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    NATURE_StickerList_Activity.this.finish();
                }
            });
        }
        
        catch (Exception e) {}
        catch (OutOfMemoryError e) {
            
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nature_activity_sticker_selector);
        // When the connectivity check fails, no ad is requested and the ad container stays as the
        // layout defines it.
        if (AdDialogHelper.isNetworkConnecting(this)) {
            AdManager.showNativeInLayoutId(this, R.id.relAd_smallnativetemp);
        }
        this.gridView = (GridView)this.findViewById(R.id.gv);
        this.gridView.setOnItemClickListener(this);
        // Grid cells follow insertion order, 64 entries in all.
        this.stickers = new ArrayList<Integer>();
        this.stickers.add(R.mipmap.s1);
        this.stickers.add(R.mipmap.s2);
        this.stickers.add(R.mipmap.s3);
        this.stickers.add(R.mipmap.s4);
        this.stickers.add(R.mipmap.s5);
        this.stickers.add(R.mipmap.s6);
        this.stickers.add(R.mipmap.s7);
        this.stickers.add(R.mipmap.s8);
        this.stickers.add(R.mipmap.s9);
        this.stickers.add(R.mipmap.s10);
        this.stickers.add(R.mipmap.s11);
        this.stickers.add(R.mipmap.s12);
        this.stickers.add(R.mipmap.s13);
        this.stickers.add(R.mipmap.s14);
        this.stickers.add(R.mipmap.s15);
        this.stickers.add(R.mipmap.s16);
        this.stickers.add(R.mipmap.s17);
        this.stickers.add(R.mipmap.s18);
        this.stickers.add(R.mipmap.s19);
        this.stickers.add(R.mipmap.s20);
        this.stickers.add(R.mipmap.s21);
        this.stickers.add(R.mipmap.s22);
        this.stickers.add(R.mipmap.s23);
        this.stickers.add(R.mipmap.s24);
        this.stickers.add(R.mipmap.s25);
        this.stickers.add(R.mipmap.s26);
        this.stickers.add(R.mipmap.s27);
        this.stickers.add(R.mipmap.s28);
        this.stickers.add(R.mipmap.s29);
        this.stickers.add(R.mipmap.s30);
        this.stickers.add(R.mipmap.s31);
        this.stickers.add(R.mipmap.s32);
        this.stickers.add(R.mipmap.s33);
        this.stickers.add(R.mipmap.s34);
        this.stickers.add(R.mipmap.s35);
        this.stickers.add(R.mipmap.s36);
        this.stickers.add(R.mipmap.s37);
        this.stickers.add(R.mipmap.s38);
        this.stickers.add(R.mipmap.s39);
        this.stickers.add(R.mipmap.s40);
        this.stickers.add(R.mipmap.s41);
        this.stickers.add(R.mipmap.s42);
        this.stickers.add(R.mipmap.s43);
        this.stickers.add(R.mipmap.s44);
        this.stickers.add(R.mipmap.s45);
        this.stickers.add(R.mipmap.s46);
        this.stickers.add(R.mipmap.s47);
        this.stickers.add(R.mipmap.s48);
        this.stickers.add(R.mipmap.s49);
        this.stickers.add(R.mipmap.s50);
        this.stickers.add(R.mipmap.s51);
        this.stickers.add(R.mipmap.s52);
        this.stickers.add(R.mipmap.s53);
        this.stickers.add(R.mipmap.s54);
        this.stickers.add(R.mipmap.s55);
        this.stickers.add(R.mipmap.s56);
        this.stickers.add(R.mipmap.s57);
        this.stickers.add(R.mipmap.s58);
        this.stickers.add(R.mipmap.s59);
        this.stickers.add(R.mipmap.s60);
        this.stickers.add(R.mipmap.s61);
        this.stickers.add(R.mipmap.s62);
        this.stickers.add(R.mipmap.s63);
        this.stickers.add(R.mipmap.s64);
        // The adapter keeps a reference to this same list rather than a copy, so a change to
        // stickers would show in the grid after notifyDataSetChanged.
        this.gridView.setAdapter(new StickerAdapter(this, this.stickers));
        this.context = this;
    }
    
    
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        // The parameter n is reused: it comes in as the grid position and leaves as the resource
        // id at that position. Example: tapping the first cell turns n from 0 into R.mipmap.s1.
        n = (Integer)adapterView.getItemAtPosition(n);
        // Only a positive id is returned. For any other value nothing happens and the screen stays
        // open.
        if (n > 0) {
            // The launching intent is reused as the result, so the caller gets back any extras it
            // sent, plus "res".
            Intent intent = this.getIntent();
            intent.putExtra("res", n);
            this.setResult(RESULT_OK, intent);
            this.finish();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    /**
     * Being static, the adapter holds no hidden reference to the activity; it draws through the
     * context and list passed to its constructor.
     */
    private static class StickerAdapter
    extends BaseAdapter {
        private Context context;
        private List<Integer> items;
        
        public StickerAdapter(Context context, List<Integer> list) {
            this.context = context;
            this.items = list;
        }
        
        public Integer getItem(int n) {
            return this.items.get(n);
        }
        
        public int getCount() {
            return this.items.size();
        }
        
        /**
         * The row id is simply the position, so the l argument of onItemClick equals n.
         */
        public long getItemId(int n) {
            return n;
        }
        
        /**
         * A recycled cell is reused as is, and only a null view is inflated. The image is set on
         * every call, so a reused cell never keeps the previous sticker. Inflating with a null
         * parent means the item layout's root layout params are not applied.
         */
        public View getView(int n, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.nature_item_sticker, null);
            }
            ((ImageView)view.findViewById(R.id.iv_sticker)).setImageResource(this.getItem(n));
            return view;
        }
    }

}
