/*
 * Handles clicks in the filter list. A click on root only shows loading, while any other view is
 * treated as an item carrying a FilterType tag. Choosing a new filter stores it, resets pageNo to
 * 1, updates select_text from titleResIds and rebuilds the views; choosing the current one changes
 * nothing. Both item cases end by hiding and then showing loading.
 */
package gn.oversea.onlinewallpaper.activity;

import android.view.View;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;

class FilterItemClickListener implements View.OnClickListener {
    final CategoryDetailActivity activity;

    FilterItemClickListener(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.root) {
            activity.showLoading();
        } else {
            // The tag must hold a FilterType: a null tag throws NullPointerException at equals,
            // and any other type throws ClassCastException.
            FilterType filterType = (FilterType) view.getTag();
            if (filterType.equals(activity.filterType)) {
                //选中的是一样的目录，不进处理
            } else {
                activity.filterType = filterType;
                // Paging restarts at the first page because the new filter selects a different
                // result set.
                activity.pageNo = 1;

                //更新Text
                TextView textView = activity.findViewById(R.id.select_text);
                //noinspection ConstantConditions
                textView.setText(activity.titleResIds.get(activity.filterType));

                activity.initViews();
            }
            activity.hideLoading();
            activity.showLoading();
        }
    }
}
