/*
 * Exercises the RecyclerView side of the list module inside a Robolectric Activity. It covers a
 * filterable JSON adapter that also supplies sticky headers, a page-group adapter, and a merge
 * adapter that stacks a plain view and other adapters, plus item decorations and touch listeners.
 * Helpers build rows, attach an adapter to a laid-out RecyclerView and send synthetic touches at a
 * given height. The tests then read child views and the lists that the click callbacks fill.
 */
package com.zendelio.module.list.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendelio.module.R;
import com.zendelio.module.list.recyclerview.adapter.CcFilterListAdapter;
import com.zendelio.module.list.recyclerview.adapter.CcMergeAdapter;
import com.zendelio.module.list.recyclerview.adapter.CcPageGroupAdapter;
import com.zendelio.module.list.recyclerview.adapter.holder.CcJsonBindViewHolder;
import com.zendelio.module.list.recyclerview.adapter.holder.CcViewHolder;
import com.zendelio.module.list.recyclerview.sticky.CcStickyDecoration;
import com.zendelio.module.list.recyclerview.sticky.CcStickyHeaderAdapter;
import com.zendelio.module.list.recyclerview.sticky.CcStickyTouchListener;
import com.zendelio.module.manager.CcJsonSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CcRecyclerJobsTest {

    static ArrayList<CcJsonSelector> items(String... keys) {
        ArrayList<CcJsonSelector> list = new ArrayList<>();
        for (String k : keys)
            list.add(new CcJsonSelector("{\"key\":\"" + k + "\",\"value\":\"" + k.toUpperCase() + "\",\"group\":\"" + (k.compareTo("c") < 0 ? "ab" : "cd") + "\"}"));
        return list;
    }

    static class JsonAdapter extends CcFilterListAdapter<CcJsonBindViewHolder, CcJsonSelector> implements CcStickyHeaderAdapter {
        public CcJsonBindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CcJsonBindViewHolder(R.layout.cc_config_remote_view, parent, this);
        }
        public void onBindViewHolder(CcJsonBindViewHolder holder, int position) {
            holder.bind(position, "key");
            holder.bindText(position, "value");
        }
        /**
         * Rows in the same group share a header id, which decides where a new sticky header
         * starts.
         */
        public long getHeaderId(int position) { return ((CcJsonSelector) getItem(position)).getString("group").hashCode(); }
        /**
         * The header reuses the row layout and shows the group name in the key TextView.
         */
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) { return new CcViewHolder(R.layout.cc_config_remote_view, parent); }
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((CcViewHolder) holder).tvId(R.id.key).setText(((CcJsonSelector) getItem(position)).getString("group"));
        }
    }

    static RecyclerView show(RecyclerView.Adapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        layout(rv);
        return rv;
    }

    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 480);
    }

    static String text(RecyclerView rv, int child, int id) {
        return ((TextView) rv.getChildAt(child).findViewById(id)).getText().toString();
    }

    static void touch(RecyclerView rv, int action, int y) {
        long t = SystemClock.uptimeMillis();
        // Every event is sent at x = 10, inside the 320-pixel width, with its down time equal to
        // its event time.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
    }

    static void tap(RecyclerView rv, int y) {
        touch(rv, MotionEvent.ACTION_DOWN, y);
        touch(rv, MotionEvent.ACTION_UP, y);
    }

    /**
     * Gives the integer midpoint of the view's top and bottom edges, in the RecyclerView's
     * coordinates.
     */
    static int middle(View v) { return (v.getTop() + v.getBottom()) / 2; }

    @Test
    public void adaptersBindJsonByIdFilterMergeAndReportClicks() {
        JsonAdapter adapter = new JsonAdapter();
        adapter.setList(items("a", "b", "c"));
        RecyclerView rv = show(adapter);
        assertEquals("b", text(rv, 1, R.id.key));
        // As with ListView, the predicate hides matching rows: b is dropped, and child 1 is c with
        // value "C".
        adapter.setFilter(item -> "b".equals(((CcJsonSelector) item).getString("key")));
        layout(rv);
        assertEquals(2, adapter.getItemCount());
        assertEquals("C", text(rv, 1, R.id.value));

        CcPageGroupAdapter<CcJsonBindViewHolder, CcJsonSelector> pages = new CcPageGroupAdapter<CcJsonBindViewHolder, CcJsonSelector>() {
            public CcJsonBindViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CcJsonBindViewHolder(R.layout.cc_config_remote_view, parent, this);
            }
            public void onBindViewHolder(CcJsonBindViewHolder holder, int position) { holder.bind(position, "key"); }
        };
        // Page 2 is put before page 1, yet the rows come out in page order: d, e, then f.
        pages.setPageInfo(1, 2, -1);
        pages.putList(2, items("f"));
        pages.putList(1, items("d", "e"));
        CcMergeAdapter merge = new CcMergeAdapter();
        merge.addView(new TextView(rv.getContext()));
        merge.addAdapter(adapter);
        merge.addAdapter(pages);
        rv = show(merge);
        // One plain view, plus the two visible rows of the filtered adapter, plus three page rows
        // makes 6, so child 5 is f.
        assertEquals(6, merge.getItemCount());
        assertEquals("f", text(rv, 5, R.id.key));
        List<String> merged = new ArrayList<>();
        rv.addOnItemTouchListener(new CcMergeItemTouchListener(merge) {
            public void onClick(RecyclerView.Adapter clicked, int adapterIndex, int adapterPosition) {
                merged.add((clicked == pages) + ":" + adapterIndex + ":" + adapterPosition);
            }
        });
        // Child 0 is the plain TextView, and tapping it adds nothing to merged.
        tap(rv, middle(rv.getChildAt(0)));
        // Child 4 is e, reported as index 2 and position 1: the plain view counts as index 0, the
        // filtered adapter as index 1, and e follows d within pages.
        tap(rv, middle(rv.getChildAt(4)));
        assertEquals(Arrays.asList("true:2:1"), merged);
        // Hiding removes the three page rows from the count, and a later change notification from
        // the hidden adapter leaves it at 1 + 2 = 3.
        merge.hideAdapter(pages, true);
        pages.notifyItemChanged(0);
        assertEquals(3, merge.getItemCount());

        TextView empty = new TextView(rv.getContext());
        // The view starts GONE so the test can see setFilter make it visible and then hide it
        // again.
        empty.setVisibility(View.GONE);
        adapter.setEmptyView(empty);
        adapter.setFilter(item -> true);
        assertEquals(View.VISIBLE, empty.getVisibility());
        adapter.setFilter(item -> false);
        assertEquals(View.GONE, empty.getVisibility());
        adapter.setList(null);
        adapter.notifyDataSetChanged();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void decorationsOffsetDrawStickyHeadersAndHandleTouches() {
        JsonAdapter adapter = new JsonAdapter();
        adapter.setList(items("a", "b", "c"));
        RecyclerView rv = show(adapter);
        CcStickyDecoration sticky = new CcStickyDecoration(rv);
        // The test reads mPressedView directly below to follow the press state.
        CcSelectorItemDecoration selector = new CcSelectorItemDecoration(Color.BLUE);
        // The decorations are added after show(), so layout runs again before the offsets are
        // measured.
        rv.addItemDecoration(new CcDividerItemDecoration(Color.GRAY));
        rv.addItemDecoration(sticky);
        rv.addItemDecoration(selector);
        layout(rv);
        View first = rv.getChildAt(0), second = rv.getChildAt(1), third = rv.getChildAt(2);
        // The sticky decoration pushes the first row down by one header height, so its top gives
        // that height.
        int header = first.getTop();
        // Rows a and b share group "ab", so only the one-pixel divider separates them.
        assertEquals(second.getTop(), first.getBottom() + 1);
        // Row c opens group "cd", so it gets the divider plus room for a new header.
        assertEquals(third.getTop(), second.getBottom() + 1 + header);
        // Drawing onto an off-screen bitmap runs the decorations' drawing code; nothing about the
        // pixels is asserted.
        rv.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));

        List<Integer> clicks = new ArrayList<>();
        rv.addOnItemTouchListener(new CcStickyTouchListener(sticky) {
            public void onClick(int position) { clicks.add(position); }
            public void onStickyClick(int position) { clicks.add(100 + position); }
        });
        // A tap halfway up the header gap above c hits that header, which is reported as 100 + 2 =
        // 102.
        tap(rv, third.getTop() - header / 2);
        touch(rv, MotionEvent.ACTION_DOWN, middle(second));
        // The selector decoration remembers the row under an ACTION_DOWN until the gesture ends.
        assertSame(second, selector.mPressedView);
        touch(rv, MotionEvent.ACTION_UP, middle(second));
        assertNull(selector.mPressedView);
        assertEquals(Arrays.asList(102, 1), clicks);
        touch(rv, MotionEvent.ACTION_DOWN, middle(second));
        // Releasing on the bottom pixel row of the 480-pixel view still clears the pressed row.
        touch(rv, MotionEvent.ACTION_UP, 479);
        assertNull(selector.mPressedView);
    }
}
