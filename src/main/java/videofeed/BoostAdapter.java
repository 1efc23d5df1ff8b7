/*
 * Shows boosted feed entries as thumbnail rows with a view count, plus a loader row wherever the
 * list holds null. getItemViewType picks type 1 for a real DashboardList and 999 for null,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the thumbnail
 * rows. Taps are not handled here; they go to itemListener, which the caller assigns after
 * construction. The list passed in is kept by reference, so later edits by the caller appear once
 * the adapter is notified.
 */
package videofeed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.extra.DashPojo.DashboardList;

import util.ShareUtils;

public final class BoostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private SharedPreferences prefs;
    private List<DashboardList> items = new ArrayList<DashboardList>();
    /**
     * Set by the caller after construction; while it is null, taps on a row are ignored. Every tap
     * here reports action 0.
     */
    public BoostActionListener itemListener;
    private String userId = "";
    private int categoryId = 0;
    private static final SparseArray<Double> ratioCache = new SparseArray<>();
    private final Random random;


    public BoostAdapter(Context context, List<DashboardList> list, String userId, int categoryId) {
        this.context = context;
        this.items = list;
        this.userId = userId;
        this.categoryId = categoryId;
        random = new Random();
        // The same file DashboardAdapter uses.
        prefs = context.getSharedPreferences("sumbiglive", Context.MODE_PRIVATE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only 1 and 999 come from getItemViewType; a 999 row gets a holder that is never filled
        // with data.
        switch (viewType) {
            case 1:
                View boost_view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_video_list_boost_jamesh_for_gif, viewGroup, false);
                return new BoostVideoHolder(boost_view);
            case 999:
                View progress = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.row_dashboard_feed_progress_loader_vid_check_aakash_for_video,
                                viewGroup, false);
                return new BoostProgressHolder(progress);
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BoostVideoHolder) {
            final BoostVideoHolder videoHolder = (BoostVideoHolder) holder;
            // Only type-1 holders reach this point, so the entry is non-null; its image string is
            // trimmed before it is loaded.
            final DashboardList item = items.get(position);
            videoHolder.thumbnail.setVisibility(View.VISIBLE);
            // One grey drawable serves as placeholder, error and fallback image, and asBitmap
            // makes Glide decode a single still bitmap rather than an animation.
            Glide.with(context).load(item.getImage().trim()).asBitmap().placeholder(R.drawable.default_gray_image_media_sure_finish_mulik_user).error(R.drawable.default_gray_image_media_sure_finish_mulik_user).fallback(R.drawable.default_gray_image_media_sure_finish_mulik_user).into(videoHolder.thumbnail);
            // ShareUtils.formatCount shortens the visit count.
            long visitCount = item.getVisitCount();
            String formatted = ShareUtils.formatCount(visitCount);
            videoHolder.viewsLabel.setText(formatted);
            // Both the row and its container report the position captured when this holder was
            // bound, not one read at click time.
            videoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (itemListener != null)
                        itemListener.onItemAction(position, 0);
                }
            });
            videoHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (itemListener != null)
                        itemListener.onItemAction(position, 0);
                }
            });
        }
    }

    final class BoostVideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView viewsLabel;
        final RelativeLayout container;

        BoostVideoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgMainImage);
            viewsLabel = view.findViewById(R.id.txtViewd);
            container = view.findViewById(R.id.realtiveMainParent);
        }
    }

    public interface BoostActionListener {
        void onItemAction(int position, int action);
    }

    @Override
    public final int getItemViewType(int position) {
        // A null entry marks the loader row, e.g. a list [a, b, null] gives types 1, 1, 999.
        if (items.get(position) == null) return 999;
        return 1;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an entry's id shifts when rows before it are added or removed.
        return position;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Holds the loader layout only; onBindViewHolder leaves it untouched.
     */
    static final class BoostProgressHolder extends RecyclerView.ViewHolder {
        BoostProgressHolder(View view) {
            super(view);
        }
    }


}
