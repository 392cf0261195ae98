/*
 * Inflates the fragment_left layout and binds it with ButterKnife, whose binding wires the back
 * icon's click to onClickBack; that handler asks the hosting MainActivity to move to item 1 with
 * animation.
 */
package com.velnenix.yi.curelink.android.page.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnenix.yi.curelink.android.R;
import com.velnenix.yi.curelink.android.page.main.MainActivity;
import com.velnenix.yi.curelink.android.utils.BaseFragment;

public class LeftFragment extends BaseFragment {

    Handler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View mRootView = inflater.inflate(R.layout.fragment_left, container, false);

        return init(mRootView);
    }

    private View init(View view) {
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * The cast requires a MainActivity host; any other activity raises ClassCastException when the
     * back icon is tapped.
     */
    @OnClick(R.id.iv_left_back)
    void onClickBack() {
        ((MainActivity) getActivity()).setCurrentItem(1, true);
    }

}
