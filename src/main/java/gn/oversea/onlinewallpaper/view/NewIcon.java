/*
 * Base for a "new" badge view that inflates the new_icon layout into itself in its constructor and
 * shows or hides itself as a whole when told; subclasses supply isChecked.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.feedback.FeedbackListener;

public abstract class NewIcon extends RelativeLayout implements FeedbackListener {

    public NewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.new_icon, this);
    }

    public void setLabel(int id) {
        TextView view = (TextView) findViewById(R.id.text);
        view.setText(id);
    }

    @Override
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            this.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
            this.setVisibility(View.GONE);
        }
    }

}
