package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.StatusHelper;

public class InfoDetailActivity extends EmotionDetailActivity {
	private String TAG = "InfoDetailActivity";

	@Override
	public void setupViews() {
		super.setupViews();
		initLayout();
		guideView = findViewById(R.id.guide);
		findViewById(R.id.btDetailGotIt).setOnClickListener(
				new GuideClickListener2(this));
		guideView.setOnClickListener(guideClickListener);
		if (!(boolean) SharePrefUtil.getValue(getApplicationContext(),
				"is_show_info_detail_guide_main_405", false)) {
			((ImageView) findViewById(R.id.guide_image_top))
					.setBackgroundResource(R.drawable.guide_image_newspic_tap);
			guideView.setVisibility(View.VISIBLE);
		} else {
			guideView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	protected void acquireItemInfo(Bundle savedInstanceState) {
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			itemInfo = bundle.getParcelable("bundle_iteminfo");
		}
		if (itemInfo == null) {
			throw new RuntimeException("Source is null!!!!");
		}
		int source = getIntent().getIntExtra("source", -1);

		sourcePath = getIntent().getStringExtra("source_path");
		sourcePos = getIntent().getStringExtra("source_pos");
		Logger.d(TAG, "aquireItemInfo source: " + source + "; itemInfo: "
				+ itemInfo + ", mStatisSourcePath: " + sourcePath
				+ ", mStatisSourcePos: " + sourcePos);
		if (!StatusHelper.isDone(source)) {
			throw new RuntimeException("Source is null!!!!");
		}
	}

	@Override
	protected void initEditButtons() {
		inforButton = new ImageView(this);
		inforButton.setImageResource(R.drawable.edit_infor_bt_selector);
		buttonContainer.addView(inforButton);
		newspicButton = new ImageView(this);
		newspicButton.setImageResource(R.drawable.edit_newspic_bt_selector);
		buttonContainer.addView(newspicButton);
		paperButton = new ImageView(this);
		paperButton.setImageResource(R.drawable.edit_paper_bt_selector);
		buttonContainer.addView(paperButton);
		wordButton = new ImageView(this);
		wordButton.setImageResource(R.drawable.edit_word_bt_selector);
		buttonContainer.addView(wordButton);
		buttonContainer.setButtonClickListener(buttonListener);
	}

	@Override
	public boolean isInfoDetail() {
		return true;
	}

	@Override
	protected void showInfoPanel() {
		View wpInfo = panelHelper.getWpInfoPanel();
		if (wpInfo != null) {
			panelHelper.showPanel(wpInfo);
		} else {
			View passwordPanel = panelHelper.getPasswordPanel();
			if (passwordPanel != null) {
				panelHelper.showPanel(passwordPanel);
			}
		}
	}

	@Override
	protected void hideInfoPanel() {
		panelHelper.hideWpInfoPanel();
	}
}
