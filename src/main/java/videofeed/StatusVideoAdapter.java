/*
 * Binds a list of VidFilesPojo to rows that show the file as a Glide thumbnail, its name and its
 * size. Taps on the row and its three buttons all go through bindAction to the single
 * onItemActionListener, as a position and an action code.
 */
package videofeed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import model.extra.VidFilesPojo;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.R;

/**
 * One row per status file: thumbnail, name and size, with share, save and share-a-copy actions.
 */
public final class StatusVideoAdapter extends RecyclerView.Adapter<StatusVideoAdapter.StatusHolder> {

    /**
     * action: 0 the row was tapped, 1 share, 2 save, 3 share a saved copy.
     */
    public interface OnItemActionListener {
        void onItemAction(int position, int action);
    }

    /**
     * May stay null; taps are then ignored.
     */
    public OnItemActionListener onItemActionListener;
    private final Context context;
    /**
     * The caller's list is kept, not copied, so changes to it need the matching notify call to
     * show.
     */
    private final List<VidFilesPojo> items;

    public StatusVideoAdapter(Context context, List<VidFilesPojo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public StatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_status_file, parent, false));
    }

    @Override
    public void onBindViewHolder(final StatusHolder holder, int position) {
        VidFilesPojo file = items.get(position);
        Glide.with(context).load(new File(file.getPath())).placeholder(R.drawable.default_gray_image_media_sure_finish_mulik_user).into(holder.thumbnail);
        holder.nameText.setText(file.getName());
        // MB is shown when above 0, else KB: MB 0 and KB 512 gives "512 KB". A file built without
        // sizes shows "0 KB".
        holder.sizeText.setText(file.getMB() > 0 ? file.getMB() + " MB" : file.getKB() + " KB");
        bindAction(holder, holder.itemView, 0);
        bindAction(holder, holder.shareButton, 1);
        bindAction(holder, holder.saveButton, 2);
        bindAction(holder, holder.shareCopyButton, 3);
    }

    private void bindAction(final StatusHolder holder, View view, final int action) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row was bound, so it
                // stays right after rows move. It can be NO_POSITION (-1) while the row is being
                // removed, and is passed on as it is.
                if (onItemActionListener != null)
                    onItemActionListener.onItemAction(holder.getAdapterPosition(), action);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class StatusHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView nameText;
        final TextView sizeText;
        final View shareButton;
        final View saveButton;
        final View shareCopyButton;

        StatusHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgMainImage);
            nameText = view.findViewById(R.id.txtName);
            sizeText = view.findViewById(R.id.txtSize);
            shareButton = view.findViewById(R.id.txtShare);
            saveButton = view.findViewById(R.id.txtSave);
            shareCopyButton = view.findViewById(R.id.txtShareSaved);
        }
    }
}
