/*
 * Checks the ListView adapters and JSON loaders against real layouts in Robolectric. A filterable
 * list adapter binds JSON fields into views by id, and page, page-group and data-list loaders fill
 * adapters from the paged HTTP responses of CcListPages. Helper methods put an adapter into a
 * ListView inside a set-up Activity and force measure and layout, so that child views exist to
 * read text from.
 */
package com.zendelio.module.list.listview;

import static com.zendelio.module.list.CcListPages.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zendelio.module.R;
import com.zendelio.module.list.CcListPages;
import com.zendelio.module.list.CcListPages.Row;
import com.zendelio.module.list.listview.adapter.CcAdapter;
import com.zendelio.module.list.listview.adapter.CcFilterListAdapter;
import com.zendelio.module.list.listview.adapter.CcListAdapter;
import com.zendelio.module.list.listview.adapter.CcPageAdapter;
import com.zendelio.module.list.listview.adapter.CcPageGroupAdapter;
import com.zendelio.module.list.listview.adapter.holder.CcJsonBindViewHolder;
import com.zendelio.module.list.listview.adapter.holder.CcViewHolder;
import com.zendelio.module.list.listview.loader.json.CcJsonDataListLoader;
import com.zendelio.module.list.listview.loader.json.CcJsonPageGroupLoader;
import com.zendelio.module.list.listview.loader.json.CcJsonPageLoader;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolleyGet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CcListViewJobsTest {

    static View bind(CcAdapter adapter, int position, View convertView) {
        // The cast means only adapters whose onCreateViewHolder returns a CcJsonBindViewHolder may
        // call this; the first test asserts that the key field shows in the view with id key and
        // the value field in the view with id value.
        CcJsonBindViewHolder holder = (CcJsonBindViewHolder) adapter.getViewHolder(convertView);
        holder.bind(position, "key");
        holder.bindText(position, "value");
        return holder.getView();
    }

    static class Rows extends CcFilterListAdapter<CcJsonSelector> {
        public CcViewHolder onCreateViewHolder() { return new CcJsonBindViewHolder(this, R.layout.cc_config_remote_view); }
        public View getView(int position, View convertView, ViewGroup parent) { return bind(this, position, convertView); }
    }

    static class Pages extends CcPageAdapter<CcJsonSelector> {
        public CcViewHolder onCreateViewHolder() { return new CcJsonBindViewHolder(this, R.layout.cc_config_remote_view); }
        public View getView(int position, View convertView, ViewGroup parent) { return bind(this, position, convertView); }
    }

    static ListView show(CcAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView lv = new ListView(activity);
        // Registering this listener lets the adapter receive this list's scroll events.
        lv.setOnScrollListener(adapter.getScrollListener());
        lv.setAdapter(adapter);
        activity.setContentView(lv);
        layout(lv);
        return lv;
    }

    static void layout(ListView lv) {
        // Measuring and laying out by hand at 320 by 480 creates the child views synchronously;
        // tests call it again after each data change before reading children.
        lv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 320, 480);
    }

    static String text(ListView lv, int child, int id) {
        return ((TextView) lv.getChildAt(child).findViewById(id)).getText().toString();
    }

    @Test
    public void adaptersBindJsonByIdFilterAndRefreshRows() {
        Rows rows = new Rows();
        ArrayList<CcJsonSelector> list = new ArrayList<>();
        for (String k : new String[] {"a", "b", "c"}) list.add(new CcJsonSelector("{\"key\":\"" + k + "\",\"value\":\"" + k.toUpperCase() + "\"}"));
        rows.setList(list);
        ListView lv = show(rows);
        assertEquals("b", text(lv, 1, R.id.key));
        // The predicate picks rows to hide: with a, b and c it drops b, leaving a and c, so two
        // children remain and child 1 shows c's value "C".
        rows.setFilter(item -> "b".equals(((CcJsonSelector) item).getString("key")));
        layout(lv);
        assertEquals(2, lv.getChildCount());
        assertEquals("C", text(lv, 1, R.id.value));

        // Once the ListView is set here, notifyItemChanged rebinds the row at once, with no extra
        // layout call.
        rows.setItemChangedListView(lv);
        list.get(2).getEditor().put("value", "Z");
        // Position 1 is counted among the visible rows, so it refers to c, the item edited at list
        // index 2.
        rows.notifyItemChanged(1);
        assertEquals("Z", text(lv, 1, R.id.value));

        TextView empty = new TextView(lv.getContext());
        rows.setEmptyView(empty);
        // Hiding every row makes the empty view visible.
        rows.setFilter(item -> true);
        assertEquals(View.VISIBLE, empty.getVisibility());
        rows.setFilter(item -> false);
        // A null list reads as empty: the count is 0 and getItem(0) returns null instead of
        // throwing.
        rows.setList(null);
        rows.notifyDataSetChanged();
        assertEquals(0, rows.getCount());
        assertNull(rows.getItem(0));
    }

    @Test
    public void jsonLoadersFillListAdaptersPageByPage() throws Exception {
        CcVolleyGet get = CcListPages.start();
        Pages pages = new Pages();
        CcJsonPageLoader loader = new CcJsonPageLoader(get);
        loader.setQuery("list");
        loader.request(CcListPages.URL, pages);
        ListView lv = show(pages);
        // Layout on each pass lets the ListView ask for rows, which can lead the loader on to the
        // next page; the wait ends once the empty page 4 has been requested and 2 + 2 + 1 rows are
        // in.
        idleUntil(() -> { layout(lv); return CcListPages.REQUESTED.contains(4) && pages.getCount() == 5; });
        assertEquals(Arrays.asList(1, 2, 3, 4), CcListPages.REQUESTED);
        assertEquals("p3i0", text(lv, 4, R.id.key));

        // This adapter is never attached to a view, so its holder and view callbacks are not
        // expected to run.
        CcPageGroupAdapter<CcJsonSelector> groups = new CcPageGroupAdapter<CcJsonSelector>() {
            public CcViewHolder onCreateViewHolder() { return null; }
            public View getView(int position, View convertView, ViewGroup parent) { return null; }
        };
        CcJsonPageGroupLoader groupLoader = new CcJsonPageGroupLoader(get);
        groupLoader.setQuery("list");
        // With two rows per page and five rows in total, position 4 lies in page 3; requestPage(4,
        // 4) fetches it in addition to page 1 from request().
        groupLoader.setPageScale(2);
        groupLoader.setTotalCount(5);
        groupLoader.request(CcListPages.URL + "?from=group", groups);
        groups.requestPage(4, 4);
        idleUntil(() -> groups.getPageList().size() == 2);
        // The count follows the given total, 5, even though page 2 has not been fetched.
        assertEquals(5, groups.getCount());
        assertEquals("p1i1", ((CcJsonSelector) groups.getItem(1)).getString("key"));
        // Position 2 belongs to the unfetched page 2 and reads back an empty key.
        assertEquals("", ((CcJsonSelector) groups.getItem(2)).getString("key"));
        assertEquals("p3i0", ((CcJsonSelector) groups.getItem(4)).getString("key"));

        CcListAdapter<Row> data = new CcListAdapter<Row>() {
            public CcViewHolder onCreateViewHolder() { return null; }
            public View getView(int position, View convertView, ViewGroup parent) { return null; }
        };
        // The double-brace subclass lets setQuery run before request; rows arrive as Row objects
        // wrapping each JSON item.
        new CcJsonDataListLoader(get) {{ setQuery("list"); }}.request(CcListPages.URL + "?page=2", data);
        idleUntil(() -> data.getCount() == 2);
        assertEquals("p2i1", ((Row) data.getItem(1)).key());
        // Position 5 is past the two loaded rows, yet getItem still returns a Row, whose key reads
        // back empty.
        assertEquals("", ((Row) data.getItem(5)).key());
    }
}
