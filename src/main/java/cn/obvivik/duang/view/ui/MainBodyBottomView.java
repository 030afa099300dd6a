/*
 * Compound view that inflates its own layout and keeps the three text views found in it. bindTopic
 * fills them from a MyPostMode and decides whether the place text opens the nearby list.
 * setActionListener controls the extra button on its own, so the two may be called in either
 * order.
 */
package cn.obvivik.duang.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obvivik.duang.R;
import cn.obvivik.duang.mode.MyPostMode;

/**
 * The bar under a topic: its place (a tap opens the topics near it), its read, spread and comment
 * counts, and an optional action button.
 */
public class MainBodyBottomView extends RelativeLayout {
    final Context context;
    private final TextView locationView;
    private final TextView countsView;
    private final TextView actionView;

    public MainBodyBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // attachToRoot is true, so the inflated children go straight into this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_main_body_bottom, this, true);
        locationView = (TextView) findViewById(R.id.main_body_bottom_location);
        countsView = (TextView) findViewById(R.id.main_body_bottom_counts);
        actionView = (TextView) findViewById(R.id.main_body_bottom_action);
    }

    /**
     * Shows the action button with listener, or hides it.
     */
    public void setActionListener(boolean show, View.OnClickListener listener) {
        actionView.setVisibility(show ? View.VISIBLE : View.GONE);
        actionView.setOnClickListener(listener);
    }

    /**
     * The place is tappable only when the topic has both coordinates.
     */
    public void bindTopic(MyPostMode post) {
        locationView.setText(post.locName);
        countsView.setText(context.getString(R.string.main_body_bottom_counts, post.readCount,
                post.spreadTimes, post.commentCount));
        // A null list, or one with fewer than two coordinates, leaves the place as plain text.
        if (post.loc != null && post.loc.size() > 1) {
            locationView.setOnClickListener(new NearbySpreadClickListener(this, post));
        } else {
            locationView.setOnClickListener(null);
            // setOnClickListener makes the view clickable even when given null, so the flag is
            // cleared afterwards; without this the plain place text would still take taps and show
            // a pressed state.
            locationView.setClickable(false);
        }
    }
}
