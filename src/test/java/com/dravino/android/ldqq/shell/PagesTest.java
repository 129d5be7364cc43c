/*
 * Robolectric tests of the main activity's four tab pages: the home list, the ranking tabs, the
 * sort search, collections, and the web pages opened from the Mine page. Each test takes a ready
 * MainActivity from Launch.accepted, switches tabs with Launch.page by radio-button id and
 * fragment class, and reads bound rows through Launch.row. Activities started by clicks are
 * checked through Launch.follow, which gives a controller for the new activity, or Launch.started,
 * which gives its intent. Expected titles and contents come from BaseModel's static lists, so the
 * checks follow the list data rather than fixed text.
 */
package com.dravino.android.ldqq.shell;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravino.android.ldqq.shell.activity.CollectionListActivity;
import com.dravino.android.ldqq.shell.activity.DetailActivity;
import com.dravino.android.ldqq.shell.activity.WebViewActivity;
import com.dravino.android.ldqq.shell.adapter.SortListAdapter;
import com.dravino.android.ldqq.shell.constant.Constant;
import com.dravino.android.ldqq.shell.fragment.HomeFragment;
import com.dravino.android.ldqq.shell.fragment.MineFragment;
import com.dravino.android.ldqq.shell.fragment.RecommendFragment;
import com.dravino.android.ldqq.shell.fragment.SortFragment;
import com.dravino.android.ldqq.shell.model.BaseModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Reads the title text of a row bound by any of the list adapters, since they all share the
     * item_title id.
     */
    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void homeRowsAlternateSidesAndOpenTheirDetail() {
        MainActivity activity = Launch.accepted();
        RecyclerView list = Launch.page(activity, R.id.rb_1, HomeFragment.class).findViewById(R.id.recycler);
        // One row per home item, so the adapter count matches BaseModel.getHomeList().
        assertEquals(BaseModel.getHomeList().size(), list.getAdapter().getItemCount());
        View first = Launch.row(list, 0);
        View second = Launch.row(list, 1);
        // Row 0 shows only image one and row 1 shows only image two, which is the alternation the
        // test name describes.
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_image_one).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.item_image_two).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.item_image_one).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.item_image_two).getVisibility());

        // Clicking row 1 must open DetailActivity for home item 1 and show its title, content and
        // football image.
        second.performClick();
        DetailActivity detail = Launch.follow(activity, DetailActivity.class).get();
        BaseModel item = BaseModel.getHomeList().get(1);
        assertEquals(item.getTitle(), ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
        assertEquals(item.getContent(), ((TextView) detail.findViewById(R.id.detail_content)).getText().toString());
        assertTrue(Launch.shows(detail.findViewById(R.id.detail_img), R.mipmap.ldqq_photo_football));
    }

    @Test
    public void rankingTabsSwapListsWithBadgesThenNumbers() {
        MainActivity activity = Launch.accepted();
        View page = Launch.page(activity, R.id.rb_2, RecommendFragment.class);
        RecyclerView list = page.findViewById(R.id.recycler);
        TabLayout tabs = page.findViewById(R.id.tab_layout);
        assertEquals("NBA球星榜", tabs.getTabAt(0).getText().toString());
        assertEquals(BaseModel.getRecommendOneList().get(0).getTitle(), title(Launch.row(list, 0)));
        // The first three ranks show these badge images in place of text, and rank four shows the
        // number "4" as text.
        int[] badges = {R.mipmap.ldqq_ranking_one_icon, R.mipmap.ldqq_ranking_two_icon, R.mipmap.ldqq_ranking_three_icon};
        for (int i = 0; i < badges.length; i++) {
            assertTrue(Launch.shows(Launch.row(list, i).findViewById(R.id.item_ranking), badges[i]));
        }
        assertEquals("4", ((TextView) Launch.row(list, 3).findViewById(R.id.item_ranking)).getText().toString());

        // Selecting the second tab swaps the data in the same RecyclerView; idling runs the swap
        // before the checks.
        tabs.getTabAt(1).select();
        Launch.idle();
        assertEquals("球类运动榜", tabs.getTabAt(1).getText().toString());
        List<BaseModel> second = BaseModel.getRecommendTwoList();
        assertEquals(second.size(), list.getAdapter().getItemCount());
        assertEquals(second.get(0).getTitle(), title(Launch.row(list, 0)));
        // The item_more button on row 3 starts DetailActivity with the second list's item 3,
        // serialized under "detailData".
        Launch.row(list, 3).findViewById(R.id.item_more).performClick();
        BaseModel opened = (BaseModel) Launch.started(activity, DetailActivity.class).getSerializableExtra("detailData");
        assertEquals(second.get(3).getTitle(), opened.getTitle());

        // Scrolling and swapping lists hands rows to other positions: each shows its own rank only.
        list.scrollBy(0, 1000);
        tabs.getTabAt(0).select();
        Launch.idle();
        list.scrollBy(0, -1000);
        // Worked through: i=0 expects empty text with a badge background, and i=3 expects "4" with
        // no background. A recycled row that once held rank 4 must lose its text, and one that
        // held a badge must lose its background.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView rank = Launch.row(list, i).findViewById(R.id.item_ranking);
            assertEquals(i < 3 ? "" : String.valueOf(i + 1), rank.getText().toString());
            assertEquals(i < 3, rank.getBackground() != null);
        }
    }

    @Test
    public void sortSearchShowsMatchesAndAnEmptyBoxShowsAll() throws InterruptedException {
        MainActivity activity = Launch.accepted();
        View page = Launch.page(activity, R.id.rb_3, SortFragment.class);
        RecyclerView list = page.findViewById(R.id.recycler);
        EditText box = page.findViewById(R.id.et_search);
        int all = BaseModel.getSortList().size();
        assertEquals(all, list.getAdapter().getItemCount());

        // Spaces and lower case still match only "F1赛车", so the search trims the query and ignores
        // case.
        box.setText(" f1 ");
        // Filtering finishes later than setText, so the test polls the adapter count instead of
        // checking at once.
        Launch.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("F1赛车", title(Launch.row(list, 0)));
        box.setText("球");
        // "球" matches six items of the sort list.
        Launch.await(() -> list.getAdapter().getItemCount() == 6);
        box.setText("");
        // The empty query must bring back a SortListAdapter over the full list; the test waits for
        // that adapter type before counting rows.
        Launch.await(() -> list.getAdapter() instanceof SortListAdapter);
        assertEquals(all, list.getAdapter().getItemCount());

        // Clicking row 1 of the full list opens the sort list's item 1.
        Launch.row(list, 1).performClick();
        BaseModel opened = (BaseModel) Launch.started(activity, DetailActivity.class).getSerializableExtra("detailData");
        assertEquals(BaseModel.getSortList().get(1).getTitle(), opened.getTitle());
    }

    @Test
    public void collectedItemsStayCollectedAndListInMine() {
        MainActivity activity = Launch.accepted();
        RecyclerView home = Launch.page(activity, R.id.rb_1, HomeFragment.class).findViewById(R.id.recycler);
        // For home items 0 and 1: open the detail, check the star starts unselected, collect it,
        // then close the detail.
        for (int i = 0; i < 2; i++) {
            Launch.row(home, i).performClick();
            DetailActivity detail = Launch.follow(activity, DetailActivity.class).get();
            View star = detail.findViewById(R.id.iv_collection);
            assertTrue(Launch.shows(star, R.mipmap.ldqq_collection_normal_icon));
            star.performClick();
            assertTrue(Launch.shows(star, R.mipmap.ldqq_collection_normal_selected));
            detail.finish();
        }
        // Reopening item 0 in a new DetailActivity still shows it as collected, so the collected
        // state outlives the activity.
        Launch.row(home, 0).performClick();
        DetailActivity reopened = Launch.follow(activity, DetailActivity.class).get();
        assertTrue(Launch.shows(reopened.findViewById(R.id.iv_collection), R.mipmap.ldqq_collection_normal_selected));

        // The Mine page's collection row opens CollectionListActivity, which must list the two
        // collected items.
        Launch.page(activity, R.id.rb_4, MineFragment.class).findViewById(R.id.ll_collection).performClick();
        ActivityController<CollectionListActivity> collection = Launch.follow(activity, CollectionListActivity.class);
        RecyclerView saved = collection.get().findViewById(R.id.recycler);
        assertEquals(2, saved.getAdapter().getItemCount());

        Launch.row(saved, 0).performClick();
        // The collection list is paused and stopped while the detail opened from it removes item
        // 0, then restarted. It must reload on return, leaving only home item 1.
        collection.pause().stop();
        Launch.follow(collection.get(), DetailActivity.class).get().findViewById(R.id.iv_collection).performClick();
        collection.restart().start().resume();
        Launch.idle();
        assertEquals(1, saved.getAdapter().getItemCount());
        assertEquals(BaseModel.getHomeList().get(1).getTitle(), title(Launch.row(saved, 0)));
    }

    @Test
    public void mineRowsOpenTheirWebPages() {
        MainActivity activity = Launch.accepted();
        View mine = Launch.page(activity, R.id.rb_4, MineFragment.class);
        // rows and urls pair up by index: privacy, user service and feedback.
        int[] rows = {R.id.ll_private, R.id.ll_user, R.id.ll_feedback};
        String[] urls = {Constant.privacyUrl, Constant.serviceUrl, Constant.feedbackUrl};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            WebViewActivity web = Launch.follow(activity, WebViewActivity.class).get();
            // The WebView shadow records the last URL loaded, which must be the matching Constant
            // URL.
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }
}
