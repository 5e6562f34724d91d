/*
 * Runs the RecyclerView loaders against the HTTP pages of CcListPages. A page loader and a
 * page-group loader follow the list as it is laid out, a link loader walks "prev" and "next" URLs
 * read from each response, and a plain list loader replaces rows. Each check starts a request,
 * then polls the main looper until REQUESTED or the adapter count shows that the expected pages
 * have arrived.
 */
package com.zendelio.module.list.recyclerview;

import static com.zendelio.module.list.CcListPages.idleUntil;
import static com.zendelio.module.list.recyclerview.CcRecyclerJobsTest.layout;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zendelio.module.R;
import com.zendelio.module.list.CcListPages;
import com.zendelio.module.list.CcListPages.Row;
import com.zendelio.module.list.recyclerview.adapter.CcListAdapter;
import com.zendelio.module.list.recyclerview.adapter.CcPageAdapter;
import com.zendelio.module.list.recyclerview.adapter.CcPageGroupAdapter;
import com.zendelio.module.list.recyclerview.adapter.holder.CcJsonBindViewHolder;
import com.zendelio.module.list.recyclerview.adapter.holder.CcViewHolder;
import com.zendelio.module.list.recyclerview.loader.CcPageLinkLoader;
import com.zendelio.module.list.recyclerview.loader.json.CcJsonDataPageGroupLoader;
import com.zendelio.module.list.recyclerview.loader.json.CcJsonListLoader;
import com.zendelio.module.list.recyclerview.loader.json.CcJsonPageLinkLoader;
import com.zendelio.module.list.recyclerview.loader.json.CcJsonPageLoader;
import com.zendelio.module.manager.CcJsonSelector;
import com.zendelio.module.net.volley.CcVolleyGet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CcRecyclerLoadersTest {

    static class Pages extends CcPageAdapter<CcJsonBindViewHolder, CcJsonSelector> {
        public CcJsonBindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CcJsonBindViewHolder(R.layout.cc_config_remote_view, parent, this);
        }
        public void onBindViewHolder(CcJsonBindViewHolder holder, int position) { holder.bind(position, "key"); }
    }

    static ArrayList keys(CcListAdapter adapter) {
        ArrayList keys = new ArrayList();
        // This assumes every item is a CcJsonSelector, and reads their "key" fields in adapter
        // order.
        for (int i = 0; i < adapter.getItemCount(); i++) keys.add(((CcJsonSelector) adapter.getItem(i)).getString("key"));
        return keys;
    }

    @Test
    public void jsonLoadersFillAdaptersPageByPage() throws Exception {
        CcVolleyGet get = CcListPages.start();
        Pages pages = new Pages();
        RecyclerView rv = CcRecyclerJobsTest.show(pages);
        CcJsonPageLoader loader = new CcJsonPageLoader(pages, get);
        loader.setQuery("list");
        // With the RecyclerView attached, layout passes can prompt loading of further pages, so
        // the poll below calls layout on each round.
        loader.setRecyclerView(rv);
        loader.request(CcListPages.URL);
        // The wait ends once page 4, the first empty page, has been requested and 2 + 2 + 1 rows
        // are held.
        idleUntil(() -> { layout(rv); return CcListPages.REQUESTED.contains(4) && pages.getItemCount() == 5; });
        assertEquals(Arrays.asList(1, 2, 3, 4), CcListPages.REQUESTED);
        assertEquals("p3i0", CcRecyclerJobsTest.text(rv, 4, R.id.key));
        CcListPages.REQUESTED.clear();
        // A repeated request again asks for pages 1 to 4 in order, starting from page 1.
        loader.request(CcListPages.URL);
        idleUntil(() -> { layout(rv); return CcListPages.REQUESTED.contains(4) && pages.getItemCount() == 5; });
        assertEquals(Arrays.asList(1, 2, 3, 4), CcListPages.REQUESTED);

        CcPageGroupAdapter<CcViewHolder, Row> groups = new CcPageGroupAdapter<CcViewHolder, Row>() {
            public CcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return new CcViewHolder(R.layout.cc_config_remote_view, parent); }
            public void onBindViewHolder(CcViewHolder holder, int position) {}
        };
        CcJsonDataPageGroupLoader groupLoader = new CcJsonDataPageGroupLoader(groups, get);
        groupLoader.setQuery("list");
        // Two rows per page matches the size of the server's first two pages.
        groupLoader.setPageScale(2);
        groupLoader.request(CcListPages.URL + "?from=group");
        // Before a RecyclerView is attached, only the first page of two rows arrives.
        idleUntil(() -> groups.getItemCount() == 2);
        assertEquals("p1i1", ((Row) groups.getItem(1)).key());
        // Position 2 is past the loaded rows and yields a Row whose key reads back empty.
        assertEquals("", ((Row) groups.getItem(2)).key());
        RecyclerView grv = CcRecyclerJobsTest.show(groups);
        // Attaching the view lets layout drive the later pages, as with the page loader above.
        groupLoader.setRecyclerView(grv);
        for (int pass = 0; pass < 2; pass++) { // the second request comes after the empty page 4
            CcListPages.REQUESTED.clear();
            groupLoader.request(CcListPages.URL + "?from=group");
            idleUntil(() -> { layout(grv); return CcListPages.REQUESTED.contains(4) && groups.getItemCount() == 5; });
        }

        Pages linked = new Pages();
        CcJsonPageLinkLoader linkLoader = new CcJsonPageLinkLoader(linked, get);
        linkLoader.setQuery("list");
        // Starting at page 2, the loader follows the "prev" link to page 1; page 1 has no "prev",
        // so link returns null there.
        linkLoader.request(CcListPages.URL + "?page=2", new CcPageLinkLoader.CcPageLinkData() {
            public String getPrevPageUrl(String response, ArrayList list) { return link(response, "prev"); }
            public String getNextPageUrl(String response, ArrayList list) { return link(response, "next"); }
        });
        idleUntil(() -> linked.getItemCount() == 4);
        // Page 1's rows come before page 2's, even though page 2 was fetched first.
        assertEquals(Arrays.asList("p1i0", "p1i1", "p2i0", "p2i1"), keys(linked));

        Pages list = new Pages();
        // A placeholder "{}" row checks that the loaded list takes the place of existing rows
        // rather than being added after them.
        list.setList(new ArrayList(Arrays.asList(new CcJsonSelector("{}"))));
        CcJsonListLoader listLoader = new CcJsonListLoader(list, get);
        listLoader.setQuery("list");
        listLoader.request(CcListPages.URL + "?page=3");
        // Page 3 holds one row, so a count of 1 with key "p3i0" means the earlier row is gone.
        idleUntil(() -> list.getItemCount() == 1 && "p3i0".equals(keys(list).get(0)));
    }

    static String link(String response, String name) {
        // Looks up the named field of the whole response; a missing field gives an isNull
        // selector, and null is returned.
        CcJsonSelector link = new CcJsonSelector(response).query(name);
        return link.isNull() ? null : link.getString();
    }
}
