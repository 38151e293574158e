/*
 * Builds the tab's view, starts one category request, and on a good reply fills categoryItems and
 * then attaches the adapter. The click listener and the adapter both read categoryItems by
 * position, so ad rows and categories share one index space. The hooks adRowsOn and adInterval are
 * read only while the list is built, so a subclass such as FestivalFragment can change the ad rows
 * and reuse everything else.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.callback.CategoryListCallback;
import app.category.CategoryFetchTask;
import app.model.CategoryItem2;
import appsettings.AppConfig;
import helpers.RecyclerItemClickListener;
import utils.RequestHelper;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.GreetingCard.Online_Images_Greeting;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import java.util.ArrayList;

/**
 * The "Daily Use" tab: the greeting-card categories from the server. A null entry before every
 * adInterval()-th category is a native ad row. A tap on a category opens its cards.
 */
public class PhotoFrameFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * Holds the rows the adapter shows: categories in server order, with null for every ad row.
     * Tap positions index this list directly.
     */
    ArrayList<CategoryItem2> categoryItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_greeting_category, container, false);
        recyclerView = view.findViewById(R.id.greeting_cat_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View v, int position) {
                // Ad rows are null and open nothing.
                if (categoryItems.get(position) != null) {
                    Intent intent = new Intent(getActivity(), Online_Images_Greeting.class);
                    intent.putExtra("cat", "startclick");
                    intent.putExtra("catid", categoryItems.get(position).getId());
                    intent.putExtra("catName", categoryItems.get(position).getName());
                    intent.putExtra("cattype", "start");
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        }));
        // Loading starts only after the layout manager and click listener are attached. The
        // adapter is set only when the reply arrives, so until then the list shows nothing.
        loadCategories();
        return view;
    }

    /**
     * Ad rows need the greeting cards' switch and this tab's switch at "1".
     */
    boolean adRowsOn() {
        return AppConfig.greetingCardOption.equals("1") && AppConfig.greetingCategoryDaily.equals("1");
    }

    /**
     * Sets the Daily tab's spacing of ad rows. It is read once per category while the reply is
     * turned into rows.
     */
    int adInterval() {
        return AppConfig.greetingCategoryDailyInterval;
    }

    private void loadCategories() {
        final RequestHelper requestHelper = new RequestHelper(getContext());
        // onStart does nothing, and all the work happens in onResult.
        new CategoryFetchTask(new CategoryListCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result, String status, String message, ArrayList<CategoryItem2> categories, ArrayList<CategoryItem2> extra) {
                // A reply after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Only a result of "1" builds the list; any other result shows the server-error
                // toast. Status, message and extra are never read.
                if (result.equals("1")) {
                    for (int i = 0; i < categories.size(); i++) {
                        // With ads on and an interval of 3, categories c0..c6 give null, c0, c1,
                        // c2, null, c3, c4, c5, null, c6: an ad row before the first category and
                        // before every third one after it. The adInterval() != 0 test comes first,
                        // so an interval of 0 never reaches i % 0, which would throw
                        // ArithmeticException.
                        if (AdPrefs.getIsAdShow() == 1 && adRowsOn() && adInterval() != 0 && i % adInterval() == 0) {
                            categoryItems.add(null);
                        }
                        categoryItems.add(categories.get(i));
                    }
                    // The adapter is created only once the whole list is built, so all rows appear
                    // together.
                    recyclerView.setAdapter(new CategoryAdapter(getActivity(), categoryItems, "Release"));
                } else {
                    requestHelper.showToast(getString(R.string.err_server));
                }
            }
        }, requestHelper.buildRequestBody("get_subcat_list__8", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }
}
