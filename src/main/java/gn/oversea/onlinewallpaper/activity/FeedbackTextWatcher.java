package gn.oversea.onlinewallpaper.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the feedback input; the screen reads the text only when it is submitted.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    /**
     * All three callbacks are empty, so editing the feedback triggers nothing until it is
     * submitted.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
