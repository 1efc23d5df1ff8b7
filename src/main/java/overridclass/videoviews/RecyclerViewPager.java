package overridclass.videoviews;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A RecyclerView that settles on one whole page at a time and tells its listeners when the page
 * it rests on changes.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged();
    }

    /**
     * Created by the user on demand; may stay null.
     */
    public List<OnPageChangedListener> onPageChangedListeners;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int pageBeforeScroll = NO_POSITION;

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View pageView = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        int page = pageView == null ? NO_POSITION : getChildAdapterPosition(pageView);
        if (state != SCROLL_STATE_IDLE) {
            // the page shown when the scroll began
            if (pageBeforeScroll == NO_POSITION) pageBeforeScroll = page;
            return;
        }
        if (page != NO_POSITION && page != pageBeforeScroll && onPageChangedListeners != null) {
            for (OnPageChangedListener listener : onPageChangedListeners) {
                listener.onPageChanged();
            }
        }
        pageBeforeScroll = NO_POSITION;
    }
}
