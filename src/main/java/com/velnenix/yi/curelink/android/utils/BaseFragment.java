/*
 * Gives every page fragment one shared preferences file with its editor, a barcode maker and a dp
 * helper, and hands loading dialogs and the PnT check and start to the host activity. None of
 * these forwarders holds state of its own.
 */
package com.velnenix.yi.curelink.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base of the main pager's pages; what needs the screen goes through the host BaseActivity.
 */
public class BaseFragment extends Fragment {
    public String TAG = getClass().getSimpleName();
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public BarcodeMaker barcodeMaker = new BarcodeMaker();
    public CommonFunction commonFunction = new CommonFunction();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs and editor stay null until onCreate runs, so subclasses can't use them in field
        // initializers or constructors; editor is one editor reused for every write.
        prefs = getActivity().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Each forwarder casts getActivity() to BaseActivity, so it throws ClassCastException under
     * any other host and NullPointerException while the fragment is detached.
     */
    public void showLoading(Context context) {
        ((BaseActivity) getActivity()).showLoading(context);
    }

    public void dismissLoading() {
        ((BaseActivity) getActivity()).dismissLoading();
    }

    public boolean isPnT(Context context) {
        return ((BaseActivity) getActivity()).isPnT(context);
    }

    public void startPnT(Context context) {
        ((BaseActivity) getActivity()).startPnT(context);
    }
}
