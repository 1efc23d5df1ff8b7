/*
 * Handles a tap on a row's like icon: it bounces the icon, flips the entry's liked flag, moves its
 * like count by one, redraws the label and then reports action 1 to the adapter's itemListener.
 * The model changes locally before the listener hears of it.
 */
package videofeed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.R;

import util.DampedCosineInterpolator;
import util.ShareUtils;

final class LikeClickListener implements View.OnClickListener {
    LikeClickListener(DashboardAdapter adapter, DashboardAdapter.DashboardVideoHolder videoHolder, RecyclerView.ViewHolder holder) {
        super();
        this.adapter = adapter;
        this.videoHolder = videoHolder;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Without a listener, a network or an adapter position (row being removed or rebound),
        // nothing happens, not even the animation.
        if (adapter.itemListener != null && ShareUtils.isNetworkAvailable(adapter.context)
                && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.bounce);
            DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.2, 20.0);
            animation.setInterpolator(interpolator);
            videoHolder.likeIcon.startAnimation(animation);
            // Flag 1 means liked: a liked entry with 10 likes becomes unliked with 9, and any
            // other flag value counts as not liked and becomes 1 with 11.
            if (adapter.items.get(holder.getAdapterPosition()).getIsYouLiked() == 1) {
                adapter.items.get(holder.getAdapterPosition()).setIsYouLiked(0);
                adapter.items.get(holder.getAdapterPosition()).setLikeCount(adapter.items.get
                        (holder.getAdapterPosition()).getLikeCount() - 1);
                String formatted = ShareUtils.formatCount(adapter.items.get(holder.getAdapterPosition()).getLikeCount());
                videoHolder.likeLabel.setText(formatted);
            } else {
                adapter.items.get(holder.getAdapterPosition()).setIsYouLiked(1);
                adapter.items.get(holder.getAdapterPosition()).setLikeCount(adapter.items.get
                        (holder.getAdapterPosition()).getLikeCount() + 1);
                String formatted = ShareUtils.formatCount(adapter.items.get(holder.getAdapterPosition()).getLikeCount());
                videoHolder.likeLabel.setText(formatted);
            }
            // Sent after the entry is updated, so the listener sees the new flag and count.
            adapter.itemListener.onItemAction(holder.getAdapterPosition(), 1);
        }
    }

    DashboardAdapter adapter;
    RecyclerView.ViewHolder holder;
    DashboardAdapter.DashboardVideoHolder videoHolder;
}
