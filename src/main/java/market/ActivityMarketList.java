/*
 * Shows a three-column grid of promoted apps, copied from AdRegistry.appItems when the screen is
 * created, and opens the store page of the app that is tapped. onCreate builds the screen only
 * when the launching Intent carries extras; without them the activity finishes at once and nothing
 * is wired. MarketAdapter reports taps by position through its listener, and this activity looks
 * that position up in its own marketItems list, which is the same list the adapter holds. The
 * cancel button closes the screen, and the OK button starts another activity in a fresh task with
 * the "Exitme" extra set to true.
 */
package market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.CloseSplashActAnkitUserDetails;
import weldezo.tiktakVideo.StatusVideosfortikmusically.OnlineHDvideo.funnyvideos.R;

import java.util.ArrayList;

import model.extra.MarketResponse;
import util.AdRegistry;

public class ActivityMarketList extends AppCompatActivity {


    /**
     * Final so that one list instance is shared with the adapter for the life of the screen; tap
     * positions are indexes into it.
     */
    private final ArrayList<MarketResponse.MarketApp> marketItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private MarketAdapter adapter;
    TextView okButton, cancelButton;
    /**
     * Starts as "yes" and is replaced by the "is_exit_app" extra whenever extras exist;
     * Bundle.getString returns null when that key is absent.
     */
    String isExitApp="yes";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_list);
        recyclerView = findViewById(R.id.postsRecyclerView);
        okButton=findViewById(R.id.txtok);
        cancelButton=findViewById(R.id.txt2);
        Bundle extras = getIntent().getExtras();
        // Any extras bundle, even one without "is_exit_app", is enough to build the grid.
        if (extras != null) {
            isExitApp = extras.getString("is_exit_app");
            final SafeGridLayoutManager layoutManager = new SafeGridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            // The grid shows a copy of AdRegistry.appItems taken here, so items added there later
            // appear only when this screen is created again.
            marketItems.clear();
            marketItems.addAll(AdRegistry.appItems);
            adapter = new MarketAdapter(this, marketItems);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The adapter reads this field only when a row is clicked, so setting it after
            // setAdapter still covers every row.
            adapter.listener = new MarketAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Rejects the -1 sentinel before it is used as an index into marketItems.
                    if(position != RecyclerView.NO_POSITION) {
                        MarketResponse.MarketApp app = marketItems.get(position);
                        String packageName =app.pkgName.trim();
                        try{

                            // One event name per package, for example
                            // market_click_com.example.app.
                            FlurryAgent.logEvent("market_click_" + packageName);
                            Intent viewIntent =
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + packageName));
                            // On a device where no app handles the market: scheme this throws
                            // ActivityNotFoundException; the catch logs a market_error_ event and
                            // the screen stays open.
                            startActivity(viewIntent);
                        }catch (Exception e){
                            FlurryAgent.logEvent("market_error_" + packageName);
                            e.printStackTrace();
                        }
                    }

                }
            };

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent exitIntent = new Intent(ActivityMarketList.this,CloseSplashActAnkitUserDetails.class);
                    exitIntent.putExtra("Exitme",true);
                    // CLEAR_TASK together with NEW_TASK removes every activity in the current
                    // task, this one included, before the target starts.
                    exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(exitIntent);
                    // Zero for both resources turns off the transition animation.
                    overridePendingTransition(0,0);
                }
            });


        } else {
            finish();
        }

    }

    // Grid of three columns that swallows IndexOutOfBoundsException thrown during layout.
    final class SafeGridLayoutManager extends GridLayoutManager {
        SafeGridLayoutManager(Context context, int maxColumn) {
            super(context, 3);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // When the superclass layout throws IndexOutOfBoundsException, the stack trace is
            // printed instead of the app crashing, and that layout pass ends early.
            try {
                super.onLayoutChildren(recycler, state);
            }  catch (
                    IndexOutOfBoundsException e) {e.printStackTrace();
            }
        }
    }
}
