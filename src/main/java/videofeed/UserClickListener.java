/*
 * Reports a tap on a row's user avatar as action 9981 to DashboardAdapter.itemListener, with the
 * holder's current adapter position; the tap is dropped while itemListener is null.
 */
package videofeed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class UserClickListener implements View.OnClickListener {
    UserClickListener(DashboardAdapter adapter, RecyclerView.ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.itemListener != null)
            adapter.itemListener.onItemAction(holder.getAdapterPosition(), 9981);
    }

    DashboardAdapter adapter;
    RecyclerView.ViewHolder holder;
}
