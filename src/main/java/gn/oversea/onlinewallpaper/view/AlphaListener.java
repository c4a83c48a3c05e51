/*
 * Callback contract that receives a single float alpha value to apply.
 */
package gn.oversea.onlinewallpaper.view;

public interface AlphaListener {
    public void setAlpha(float value);
}
