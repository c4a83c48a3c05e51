/*
 * Detail screen for an info item, built on the emotion detail screen: it adds a guide overlay, a
 * four-button arc menu and stricter intent checks. The overlay's visibility depends on a stored
 * preference. The intent must carry both an item and a source value that StatusHelper accepts, or
 * startup throws.
 */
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
		guideView.setOnClickListener(clickListener);
		// The guide stays visible only while the stored flag is false (its default), with the tap
		// image set first. Once the flag is true the overlay is hidden.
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
	protected void readIntent(Bundle savedInstanceState) {
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			itemInfo = bundle.getParcelable("bundle_iteminfo");
		}
		if (itemInfo == null) {
			throw new RuntimeException("Source is null!!!!");
		}
		// An absent source extra defaults to -1, which must still pass StatusHelper.isDone or
		// startup throws; the two statistics strings may stay null.
		int source = getIntent().getIntExtra("source", -1);

		statisSourcePath = getIntent().getStringExtra("source_path");
		statisSourcePos = getIntent().getStringExtra("source_pos");
		Logger.d(TAG, "aquireItemInfo source: " + source + "; itemInfo: "
				+ itemInfo + ", mStatisSourcePath: " + statisSourcePath
				+ ", mStatisSourcePos: " + statisSourcePos);
		if (!StatusHelper.isDone(source)) {
			throw new RuntimeException("Source is null!!!!");
		}
	}

	@Override
	protected void addArcMenuItems() {
		// Buttons are added in the order info, newspic, paper, word, and the listener is attached
		// only after all four exist.
		infoButton = new ImageView(this);
		infoButton.setImageResource(R.drawable.edit_infor_bt_selector);
		arcMenu.addView(infoButton);
		newspicButton = new ImageView(this);
		newspicButton.setImageResource(R.drawable.edit_newspic_bt_selector);
		arcMenu.addView(newspicButton);
		paperButton = new ImageView(this);
		paperButton.setImageResource(R.drawable.edit_paper_bt_selector);
		arcMenu.addView(paperButton);
		wordButton = new ImageView(this);
		wordButton.setImageResource(R.drawable.edit_word_bt_selector);
		arcMenu.addView(wordButton);
		arcMenu.setListener(arcMenuListener);
	}

	@Override
	public boolean isInfoDetail() {
		return true;
	}

	@Override
	protected void showInfoPanel() {
		View wpInfo = infoLayer;
		// Does nothing while the info layer has not been created.
		if (wpInfo != null) {
			showWallpaperInfo();
		}
	}

	@Override
	protected void hideInfoPanel() {
		dismissActionView();
	}
}
