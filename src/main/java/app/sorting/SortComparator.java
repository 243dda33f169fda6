/*
 * Packs several unrelated orderings into one Comparator, chosen by mode: numeric Long order
 * (shared as LONG_ORDER), prefetch item states, ascending rank, ascending view top, and descending
 * view Z. Each mode casts both arguments to the type it expects, so a given instance must only be
 * used on elements of that type.
 */
package app.sorting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

import prefetch.ItemState;

import util.RankedItem;

import views.ViewDepth;

public final class SortComparator implements Comparator {

    public static final SortComparator LONG_ORDER = new SortComparator(0);

    // Selects which ordering compare() applies.
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                long left = (Long) obj;
                long right = (Long) obj2;
                // Compares directly instead of subtracting, so a pair such as Long.MAX_VALUE and
                // -1 cannot overflow into the wrong sign.
                if (left < right) {
                    return -1;
                }
                return left == right ? 0 : 1;
            case 1:
                ItemState first = (ItemState) obj;
                ItemState second = (ItemState) obj2;
                RecyclerView recyclerView = first.recyclerView;
                boolean missing = recyclerView == null;
                RecyclerView recyclerView2 = second.recyclerView;
                // Items without a RecyclerView go last.
                if (missing != (recyclerView2 == null)) {
                    return recyclerView == null ? 1 : -1;
                }
                boolean immediate = first.immediate;
                // When both have or both lack a RecyclerView, immediate items sort before
                // non-immediate ones.
                if (immediate != second.immediate) {
                    return !immediate ? 1 : -1;
                }
                // Next comes higher velocity first, then smaller distance first: velocities 5 and
                // 3 give 3 - 5 = -2, so the item with velocity 5 sorts ahead.
                int difference = second.velocity - first.velocity;
                return difference == 0 ? first.distance - second.distance : difference;
            case 2:
                return ((RankedItem) obj).rank - ((RankedItem) obj2).rank;
            case 3:
                // Ascending top edge, so views nearer the top of their parent sort first.
                return ((View) obj).getTop() - ((View) obj2).getTop();
            default:
                View view = (View) obj;
                View view2 = (View) obj2;
                // The floats are compared instead of subtracted, because a gap such as 0.5 would
                // truncate to 0 when cast to int and look like a tie.
                float z = ViewDepth.getZ(view);
                float z2 = ViewDepth.getZ(view2);
                // Higher Z comes first.
                int order = 0;
                if (z > z2) {
                    order = -1;
                } else if (z < z2) {
                    order = 1;
                }
                return order;
        }
    }
}
