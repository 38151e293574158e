/*
 * Robolectric tests that run the app's request tasks against a live HTTP server and check their
 * callbacks against that server's JSON data files. Each test builds a form through RequestHelper
 * in form() and starts a task with a callback from a fresh Reply. Reply.await then pumps the main
 * looper through Flow.until until the result lands. Reply flattens every callback type into one
 * Object array of three strings followed by the list, so arg and list read all of them alike.
 * Opening and liking change the server's state.
 */
package app.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Flow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback.CategoryListCallback;
import app.model.CategoryItem2;
import listener.ImageListCallback;
import listener.LikeCallback;
import listener.QuotesCallback;
import model.ImageItem;
import model.Quote;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import prefs.UserPrefs;
import utils.RequestHelper;

/**
 * The request tasks against the running server stand-in (tools/test.sh starts it); expected data
 * comes from its files in stubs/server/data.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTasksTest {
    /**
     * form() reads the user id from this application's preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void categoryListArrivesInServerOrder() throws Exception {
        Reply reply = new Reply();
        new CategoryFetchTask(reply.categories(), form("get_subcat_list__4", 0, "", "", "")).execute();
        reply.await();
        // "1" first marks a reply that was read; the failed-request test gets "0".
        assertEquals("1", reply.arg(0));
        List<String> got = new ArrayList<>();
        // Flattens each item to one string, so a single equals compares ids, names and URLs in
        // order.
        for (CategoryItem2 c : reply.<CategoryItem2>list()) got.add(c.getId() + " " + c.getName() + " " + c.getImageUrl());
        List<String> expected = new ArrayList<>();
        for (JSONObject c : data("categories.json", "categories")) {
            if (c.getString("parent").equals("96")) {
                // Spaces in the image path arrive as %20, so the expected URL is encoded the same
                // way.
                expected.add(c.getString("cid") + " " + c.getString("category_name") + " "
                        + c.getString("category_image").replace(" ", "%20"));
            }
        }
        // An empty expectation would let the equality pass with nothing compared.
        assertFalse(expected.isEmpty());
        assertEquals(expected, got);
    }

    @Test
    public void categoryItemsArrivePageByPage() throws Exception {
        List<String> expected = new ArrayList<>();
        // Only image items count; text items of the same category never reach these lists.
        for (JSONObject it : data("items.json", "items")) {
            if (it.getString("cat_id").equals("37") && it.getString("type").equals("image")) expected.add(it.getString("id"));
        }
        List<String> got = new ArrayList<>();
        int page = 1;
        Reply reply;
        // Asks for page 1, 2, … until one comes back empty. reply keeps that last, empty reply for
        // the check after the loop.
        for (; !(reply = loadImages(page, "37")).<ImageItem>list().isEmpty(); page++) {
            // Each page must hold at least one item, so more pages than items means the server
            // never stops paging.
            assertTrue("more pages than items", page <= expected.size());
            for (ImageItem it : reply.<ImageItem>list()) got.add(it.getId());
        }
        // After the loop, page is the first empty page. It must be past 2, so at least two pages
        // held items.
        assertTrue("one page only", page > 2);
        assertEquals(expected, got);
        // the page past the end: read, no error entry, no items
        assertEquals(Arrays.asList("1", "0"), Arrays.asList(reply.arg(0), reply.arg(1)));
    }

    @Test
    public void openingRaisesViewsAndLikingTwiceLikesThenUnlikes() throws Exception {
        String id = data("items.json", "items").get(0).getString("id");
        // Views arrive as text. Two opens in a row must differ by exactly one, so every open
        // raises the count.
        int views = Integer.parseInt(openItem(id).getViews());
        assertEquals(views + 1, Integer.parseInt(openItem(id).getViews()));
        // The second value goes from "1" to "0" between two toggles of the same item.
        assertEquals(Arrays.asList("1", "1"), like(id));
        assertEquals(Arrays.asList("1", "0"), like(id));
    }

    @Test
    public void serverErrorAndFailedRequestReachTheCallback() throws Exception {
        // An unknown category gets an error entry: read ("1"), code "-1" and a non-empty message.
        Reply error = loadImages(1, "no-such-category");
        assertEquals(Arrays.asList("1", "-1"), Arrays.asList(error.arg(0), error.arg(1)));
        assertFalse(error.arg(2).isEmpty());

        // A request that can't go out: HttpClient meets the IOException a dead server gives.
        RequestBody unsendable = new RequestBody() {
            @Override public MediaType contentType() { return null; }
            // Throwing here fails the request before any byte is sent.
            @Override public long contentLength() throws IOException { throw new IOException("server down"); }
            @Override public void writeTo(BufferedSink sink) { }
            // One-shot keeps the client from trying to send the body again.
            @Override public boolean isOneShot() { return true; }
        };
        Reply down = new Reply();
        new CategoryFetchTask(down.categories(), unsendable).execute();
        down.await();
        // A failed request still reaches onResult once, with "0" first and an empty list rather
        // than null.
        assertEquals("0", down.arg(0));
        assertTrue(down.list().isEmpty());
    }

    /**
     * Only method, page, id, cat_id, field5 and the user id vary between tests. Every other field
     * goes empty, and the last argument is null.
     */
    private RequestBody form(String method, int page, String id, String catId, String field5) {
        return new RequestHelper(context).buildRequestBody(method, page, id, "", field5, catId, "", "", "", "", "",
                "", "", "", "", UserPrefs.getUserId(context), "", null);
    }

    private Reply loadImages(int page, String catId) throws InterruptedException {
        Reply reply = new Reply();
        new QuoteListLoadTask(reply.images(), form("get_image_quotes_cat_id4", page, "", catId, "")).execute();
        return reply.await();
    }

    private Quote openItem(String id) throws InterruptedException {
        Reply reply = new Reply();
        new QuotesLoadTask(reply.quotes(), form("get_image_single_quotes_id4", 0, id, "", "")).execute();
        // Checks that the reply was read before taking the first quote, so a failure shows here
        // and not as an index error.
        assertEquals("1", reply.await().arg(0));
        return reply.<Quote>list().get(0);
    }

    /** Result and success of one like toggle, sent as the like button sends it. */
    private List<String> like(String id) throws InterruptedException {
        Reply reply = new Reply();
        new StatusCheckTask(reply.likes(), form("get_image_like8", 0, id, "", "0")).execute();
        reply.await();
        return Arrays.asList(reply.arg(0), reply.arg(1));
    }

    private static List<JSONObject> data(String file, String key) throws Exception {
        // Reads the same file the server serves, so the expectations follow the data without
        // copying it.
        JSONArray array = Flow.data(file).getJSONArray(key);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    /** Records a task's callbacks; the result arrives through the main looper. */
    private static class Reply {
        /**
         * await demands exactly onStart then onResult, so a missing start or a second result
         * fails.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Null until onResult runs; Flow.until polls it on the test thread.
         */
        Object[] result;

        void start() { calls.add("onStart"); }

        void result(Object... args) { calls.add("onResult"); result = args; }

        Reply await() throws InterruptedException {
            Flow.until(() -> result != null);
            assertEquals(Arrays.asList("onStart", "onResult"), calls);
            return this;
        }

        /**
         * In every callback below, the first three arguments are strings.
         */
        String arg(int i) { return (String) result[i]; }

        /**
         * Index 3 holds the list; a like reply has only three entries.
         */
        @SuppressWarnings("unchecked")
        <T> List<T> list() { return (List<T>) result[3]; }

        CategoryListCallback categories() {
            return new CategoryListCallback() {
                public void onStart() { start(); }
                // The second list e is not recorded.
                public void onResult(String r, String s, String m, ArrayList<CategoryItem2> l, ArrayList<CategoryItem2> e) { result(r, s, m, l); }
            };
        }

        ImageListCallback images() {
            return new ImageListCallback() {
                public void onStart() { start(); }
                // The count num is dropped; only r, s, m and l are kept.
                public void onResult(String r, String s, String m, ArrayList<ImageItem> l, int num) { result(r, s, m, l); }
            };
        }

        QuotesCallback quotes() {
            return new QuotesCallback() {
                public void onStart() { start(); }
                public void onResult(String r, String s, String m, ArrayList<Quote> l, int num) { result(r, s, m, l); }
            };
        }

        LikeCallback likes() {
            return new LikeCallback() {
                public void onStart() { start(); }
                public void onResult(String r, String s, String m) { result(r, s, m); }
            };
        }
    }
}
