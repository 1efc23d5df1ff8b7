/*
 * Binds each promoted app to a row showing its logo, name and button label, and forwards row taps
 * to a listener as an adapter position. It keeps the caller's list reference rather than a copy,
 * so changes the caller makes to that list appear only after a notify call. Item ids are simply
 * positions.
 */
package market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.R;

import java.util.ArrayList;
import java.util.List;

import model.extra.MarketResponse;

public final class MarketAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * The constructor replaces this empty list with the caller's data; that data must not be null,
     * because getItemCount calls size on it.
     */
    private List<MarketResponse.MarketApp> items = new ArrayList<>();
    /**
     * Package-private and set by the owning activity after construction; while it is null, taps do
     * nothing.
     */
    OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public MarketAdapter(Context context, List<MarketResponse.MarketApp> data) {
        super();
        this.context = context;
        items = data;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Position 2 gets id 2, whichever app sits there.
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_market_item, parent, false);
        return new MarketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MarketViewHolder viewHolder = (MarketViewHolder) holder;
        MarketResponse.MarketApp data = items.get(position);
        // The same apps drawable is shown while the image loads, when loading fails, and when
        // imgLogo is null.
        Glide.with(context).load(data.imgLogo)
                .placeholder(R.drawable.apps)
                .error(R.drawable.apps)
                .fallback(R.drawable.apps)
                .into(viewHolder.logoImage);
        viewHolder.nameText.setText(data.name);
        viewHolder.installText.setText(data.btnName);
        // Selecting the name lets it scroll when the row layout uses marquee ellipsizing.
        viewHolder.nameText.setSelected(true);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onItemClick(position);
                }

            }
        });

    }


    final class MarketViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        TextView nameText;
        TextView installText;



        /**
         * The three views are looked up once per holder, so binding a row does not repeat
         * findViewById.
         */
        MarketViewHolder(View itemView) {
            super(itemView);

            logoImage = itemView.findViewById(R.id.imgMainLogo);
            nameText = itemView.findViewById(R.id.txtName);
            installText = itemView.findViewById(R.id.txtInstall);
        }
    }
}
