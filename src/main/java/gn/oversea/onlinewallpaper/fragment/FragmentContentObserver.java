/*
 * Forwards every content-change notification to LeftFragment.onContentChanged; the Handler passed
 * in decides which thread receives onChange.
 */
package gn.oversea.onlinewallpaper.fragment;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 数据库内容变化时，通知Fragment重新检查数据
 * */
class FragmentContentObserver extends ContentObserver {
	final LeftFragment fragment;

	FragmentContentObserver(LeftFragment leftFragment, Handler handler) {
		super(handler);
		this.fragment = leftFragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		fragment.onContentChanged();
	}
}
