/*
 * Pages through greeting card images in a ViewPager, with one inflated page per ImageItem. Besides
 * building and removing pages, it exposes the watermark container of the page on screen through a
 * public static field, which is shared by every instance.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.bumptech.glide.Glide;

import model.ImageItem;

import java.util.ArrayList;

public class GreetingCardPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<ImageItem> cards;
    LayoutInflater inflater;
    /**
     * Holds the watermark layout of the page on screen (setPrimaryItem), not of the neighbouring
     * pages ViewPager also builds.
     */
    public static LinearLayout watermarkLayout;

    public GreetingCardPagerAdapter(Context context, ArrayList<ImageItem> cards) {
        this.context = context;
        this.cards = cards;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the inflated root, so this cast and the one in
        // destroyItem need the root of item_greetingcard to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_greetingcard, container, false);

        ImageView mainImage = view.findViewById(R.id.imageViewMain);
        // Points at the most recently built page for now; setPrimaryItem replaces it once the
        // pager settles on a page.
        watermarkLayout = view.findViewById(R.id.addwatermark);

        try {
            // A null slot shows the next card's image instead; if there is no next card, get
            // throws, the catch logs it, and the image is left unset.
            if (cards.get(position) != null) {
                Glide.with(context).load(cards.get(position).getImageUrl())
                        .placeholder(R.drawable.def_sqr).into(mainImage);
            }else {
                Glide.with(context).load(cards.get(position + 1).getImageUrl())
                        .placeholder(R.drawable.def_sqr).into(mainImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page has to be added to the container before it is returned, as PagerAdapter
        // requires.
        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        watermarkLayout = ((View) object).findViewById(R.id.addwatermark);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
