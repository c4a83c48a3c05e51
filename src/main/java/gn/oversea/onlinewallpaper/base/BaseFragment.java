package gn.oversea.onlinewallpaper.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each override only calls super; these hooks are where subclasses add behaviour.
 */
public class BaseFragment extends Fragment {

	/**
	 * F, G, J and a are overridden with the names the superclass declares, and each is passed
	 * straight through.
	 */
	@Override
	public void F() {
		super.F();
	}

	@Override
	public void G() {
		super.G();
	}

	@Override
	public void J() {
		super.J();
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		return super.onCreateView(paramLayoutInflater, paramViewGroup,
				paramBundle);
	}

	@Override
	public void a(Bundle paramBundle) {
		super.a(paramBundle);
	}

}
