/*
 * Feeds DashboardList entries into a scrolling list of video rows with poster, counters and action
 * buttons, and drives inline playback. A tap on a row's overlay goes to VideoClickListener, which
 * records the URL and holder on the adapter and either plays at once through PlayVideoRunnable or,
 * on an ad turn, shows the ad container and requests ad 12 through DelayedPlayRunnable. The ad
 * result returns to onResult, which then runs PlayVideoRunnable. Other buttons report an action
 * code to itemListener, and binding the second-to-last row asks the activity for more entries.
 */
package videofeed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.AdCallbacks.ActionListener;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import exofile.ExoPlayerView;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.MainVideoPlayerActivityKevinStatus;
import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.R;
import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.VideosScrClasDavalModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.extra.DashPojo.DashboardList;

import util.ShareUtils;

/**
 * Feed adapter: view type 1 is a video row and 999 is a loading row for a null entry. One
 * SimpleExoPlayer is shared by every row. videoUrl and currentHolder record which row plays next.
 * The adapter is its own ActionListener, so ad callbacks come back to onResult.
 */
public final class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ActionListener {
    /**
     * Receives (adapter position, action) from the click listeners: 1 like icon, 2 comment, 3
     * whatsAppButton or whatsAppNewIcon, 4 download, 11 like label, 9981 user avatar, 9982 more
     * icon. While it is null, those taps do nothing.
     */
    public DashboardAdapter.ItemActionListener itemListener;
    List<DashboardList> items = new ArrayList<DashboardList>();
    /**
     * Written on every bind with the bind position as key; a later bind at the same position
     * replaces the stored holder.
     */
    private final HashMap<Integer, RecyclerView.ViewHolder> holderCache = new HashMap<>();
    private String userId = "";
    /**
     * Ad-turn rule used by VideoClickListener: an ad comes first when adCounter % adInterval == 0.
     * adCounter starts at 1 and PlayVideoRunnable adds 1 per play, so with interval 3 the first
     * two taps play at once, the third (counter 3) shows an ad, and the next ad comes at counter
     * 6.
     */
    int adInterval = 3;
    int adCounter = 1;
    /**
     * True from when VideoClickListener starts an ad until onResult runs playback; meanwhile any
     * tap on an ad turn is ignored.
     */
    boolean adShowing = false;
    final Context context;
    private final MainVideoPlayerActivityKevinStatus activity;
    final ActionListener callbackHost;
    /**
     * Built once per adapter and handed to the playing row's ExoPlayerView by PlayVideoRunnable;
     * repeat is off, so a video plays once and stops.
     */
    final SimpleExoPlayer player;
    String videoUrl;
    DashboardVideoHolder currentHolder;
    private SharedPreferences prefs;

    /**
     * Ad callback. Only request code 12 is handled; every other value is ignored.
     */
    @Override
    public final void onResult(final int requestCode, int resultCode) {
        // The context must be an AppCompatActivity, or this cast throws. A null or finishing host drops the
        // callback, so nothing plays and adShowing keeps its value.
        final AppCompatActivity host = (AppCompatActivity) this.context;
        if (host == null) return;
        if (host.isFinishing()) return;
        host.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // 12 is the request code used when the ad before a video is finished
                if (requestCode == 12) {
                    VideosScrClasDavalModule.getInstance().showAdForActivity(host);
                    // Checked again after showAdForActivity, since the host may have started
                    // finishing; returning here also leaves adShowing true.
                    if (host.isFinishing()) return;
                    // This code is already on the UI thread, so runOnUiThread runs
                    // PlayVideoRunnable at once, before adShowing is cleared.
                    host.runOnUiThread(new PlayVideoRunnable(DashboardAdapter.this));
                    adShowing = false;
                }
            }
        });
    }

    public DashboardAdapter(Context activity, List<DashboardList> list, String userId) {
        // Throws ClassCastException unless the context is a MainVideoPlayerActivityKevinStatus;
        // the same object is also kept as context.
        this.activity = (MainVideoPlayerActivityKevinStatus) activity;
        this.context = activity;
        this.items = list;
        this.userId = userId;
        // Handed to the ad module by DelayedPlayRunnable so ad results come back to onResult.
        this.callbackHost = this;

        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector();
        player = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context)).setTrackSelector(defaultTrackSelector).setLoadControl(new DefaultLoadControl()).build();
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        // getItemViewType reads this same file.
        prefs = context.getSharedPreferences("sumbiglive", Context.MODE_PRIVATE);
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_detail_video_player_manish_for_text, viewGroup, false);
                return new DashboardVideoHolder(view);
            case 999:
                View progress = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.row_progress_loader_jigar_latest,
                                viewGroup, false);
                return new DashboardProgressHolder(progress);
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holderCache.put(position, holder);
        // Read before the type check, so for a loader row this is the null entry and goes unused.
        final DashboardList list = items.get(holder.getAdapterPosition());
        if (holder instanceof DashboardVideoHolder) {
            // Binding the second-to-last position asks the activity for more: with 10 entries,
            // index 8 triggers it, and only when that row is a video row.
            if (holder.getAdapterPosition() == getItemCount() - 2) {
                if (activity != null)
                    activity.insertWhenLastItem();
            }

            final DashboardVideoHolder videoHolder = (DashboardVideoHolder) holder;

            // A blank image string hides the poster instead of loading anything.
            if (!list.getImage().trim().equalsIgnoreCase("")) {
                videoHolder.posterImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(list.getImage().trim()).placeholder(R.drawable.default_gray_image_media_sure_finish_mulik_user).error(R.drawable.default_gray_image_media_sure_finish_mulik_user).fallback(R.drawable.default_gray_image_media_sure_finish_mulik_user).into(videoHolder.posterImage);
            } else {
                videoHolder.posterImage.setVisibility(View.GONE);
            }

            // Each counter is shortened by ShareUtils.formatCount for display.
            long visitCount = list.getVisitCount();
            String formatted = ShareUtils.formatCount(visitCount);
            videoHolder.viewsLabel.setText(formatted);

            long downloadCount = list.getDownloadCount();
            String shareFormatted = ShareUtils.formatCount(downloadCount);
            videoHolder.whatsAppLabel.setText(shareFormatted);

            long likeCount = list.getLikeCount();
            String likeFormatted = ShareUtils.formatCount(likeCount);
            videoHolder.likeLabel.setText(likeFormatted);

            long commentCount = list.getCommentCount();
            String commentFormatted = ShareUtils.formatCount(commentCount);
            videoHolder.commentLabel.setText(commentFormatted);

            // Listeners are recreated on each bind; all except VideoClickListener read the
            // holder's adapter position at click time, while VideoClickListener keeps the entry
            // bound here.
            videoHolder.likeIcon.setOnClickListener(new LikeClickListener(this, videoHolder, holder));
            videoHolder.likeLabel.setOnClickListener(new LikeLabelClickListener(this, holder));
            videoHolder.commentButton.setOnClickListener(new CommentClickListener(this, holder));

            videoHolder.whatsAppButton.setOnClickListener(new WhatsAppClickListener(this, holder));
            videoHolder.whatsAppNewIcon.setOnClickListener(new CommentIconClickListener(this, holder));
            videoHolder.downloadButton.setOnClickListener(new DownloadClickListener(this, holder));
            videoHolder.moreIcon.setOnClickListener(new MoreClickListener(this, holder));
            videoHolder.userAvatar.setOnClickListener(new UserClickListener(this, holder));
            videoHolder.overlayView.setOnClickListener(new VideoClickListener(this, list, videoHolder));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // prefs is set in the constructor; this reopens the same file if it is ever null.
        if (prefs == null) prefs = context.getSharedPreferences("sumbiglive", Context.MODE_PRIVATE);


        // Whatever ad_enable_not holds, a null entry maps to 999 and any other entry to 1.
        if (prefs.getInt("ad_enable_not", 0) != 0) {
            if (items.get(position) == null) return 999;
            return 1;
        } else {
            if (items.get(position) == null) return 999;
            return 1;
        }
    }

    public interface ItemActionListener {
        void onItemAction(int position, int action);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so it moves when earlier rows are inserted or removed.
        return position;
    }

    static final class DashboardProgressHolder extends RecyclerView.ViewHolder {
        DashboardProgressHolder(View view) {
            super(view);
        }
    }


    /**
     * Inner rather than static because its constructor reads the adapter's context to tint the
     * spinner.
     */
    final class DashboardVideoHolder extends RecyclerView.ViewHolder {
        final ImageView moreIcon;
        final LinearLayout whatsAppButton;
        final LinearLayout likeButton;
        final LinearLayout commentButton;
        final LinearLayout downloadButton;
        final RelativeLayout adContainer;
        final ImageView posterImage;
        final ImageView videoThumb;
        final ExoPlayerView playerView;
        final ProgressBar loadingBar;
        final ImageView userAvatar;
        final TextView viewsLabel;
        final TextView whatsAppLabel;
        final TextView likeLabel;
        final TextView commentLabel;
        final ImageView whatsAppIcon;
        final ImageView whatsAppNewIcon;
        final ImageView likeIcon;
        final ImageView commentIcon;
        final ImageView viewDownloadIcon;
        final View overlayView;

        DashboardVideoHolder(View itemView) {
            super(itemView);

            loadingBar = itemView.findViewById(R.id.videoloadProgress);

            adContainer = itemView.findViewById(R.id.sampleAdplace);

            overlayView = itemView.findViewById(R.id.viewVideoTopOverLay);

            playerView = itemView.findViewById(R.id.youtube_player_view);
            // SRC_IN keeps the spinner's shape and paints it in colorPrimaryLight.
            loadingBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorPrimaryLight), PorterDuff.Mode.SRC_IN);
            videoThumb = itemView.findViewById(R.id.imgVideo);
            userAvatar = itemView.findViewById(R.id.imgUser);
            moreIcon = itemView.findViewById(R.id.imgMore);
            viewsLabel = itemView.findViewById(R.id.txtViewd);
            whatsAppButton = itemView.findViewById(R.id.linearWhatsApp);
            likeButton = itemView.findViewById(R.id.linearLike);
            commentButton = itemView.findViewById(R.id.linearComment);
            downloadButton = itemView.findViewById(R.id.linearDownload);
            whatsAppLabel = itemView.findViewById(R.id.txtWhatsApp);
            likeLabel = itemView.findViewById(R.id.txtLike);
            commentLabel = itemView.findViewById(R.id.txtComment);
            whatsAppIcon = itemView.findViewById(R.id.imgWhatsApp);
            whatsAppNewIcon = itemView.findViewById(R.id.imgWhstappnew);
            likeIcon = itemView.findViewById(R.id.imgLike);

            commentIcon = itemView.findViewById(R.id.imgComment);
            viewDownloadIcon = itemView.findViewById(R.id.imgViewDownload);
            posterImage = itemView.findViewById(R.id.imgMainImage);

        }
    }


}
