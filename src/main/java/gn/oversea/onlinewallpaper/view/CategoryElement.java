/*
 * A category tile that finds its image view once inflation finishes and, when bound, tags itself
 * with the item and loads the category thumbnail cropped into that view.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.model.item.CategoryInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;

public class CategoryElement extends LinearLayout {

    private ImageView thumbnail;

    public CategoryElement(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * item must be a CategoryInfo, and onFinishInflate must already have set thumbnail.
     */
    public void bindItem(int pos, ItemInfo item) {
        setTag(item);
        CategoryInfo cat = (CategoryInfo) item;

        ImageLoaderManager.getInstance().displayImageCrop(cat.url_cat_tbn, thumbnail);
    }


    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        thumbnail = (ImageView) findViewById(R.id.image);
    }
}
