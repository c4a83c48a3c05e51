/*
 * Abstract base that shows a first-run guide overlay above the subclass's layout. Each onStart
 * looks up guide_block, which the subclass's content view must hold by then, binds its clicks and
 * shows it unless the stored flag is true. Dismissing through btGotIt hides it and stores the
 * flag, so later starts keep it hidden.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;

public abstract class GuideActivity extends BaseActivity {

    
    private View guideView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initGuideView();
        // 看是否需要显示引导
        Boolean guided = (Boolean) SharePrefUtil.getValue(this, "is_show_guide_main_403", false);
        if (guided) {
            hideGuide();
        } else {
            guideView.setVisibility(View.VISIBLE);
        }
    }
    

    private void initGuideView() {
        guideView = findViewById(R.id.guide_block);
        bindListeners();
    }
    
    private void hideGuide() {
        guideView.setVisibility(View.GONE);
    }

    private View.OnClickListener clickListener = new GuideClickListener(this);

    private void bindListeners() {
        guideView.setOnClickListener(clickListener);
        guideView.findViewById(R.id.btGotIt).setOnClickListener(clickListener);
    }

    /**
     * Only the btGotIt id is handled; any other id, including the guide block's own, leaves the
     * guide showing.
     */
    void handleClick(int id) {
        switch (id) {
            case R.id.btGotIt:
                hideGuide();
                SharePrefUtil.saveValue(this, "is_show_guide_main_403", true);
                break;
        }
    }

}
