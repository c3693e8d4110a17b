/*
 * Gives fragments a layout chosen at run time and an activity reference that survive recreation.
 * setArguments must set a non-zero layout id before onCreateView inflates it, and the id is saved
 * in the instance state and restored in onCreate.
 */
package com.unicom.zworeader.widget.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unicom.zworeader.framework.util.LogUtil;

public class ZBaseFragment extends Fragment {
    protected FragmentActivity activity;
	protected LinearLayout mLayout;
    protected int mLayoutId;
    protected static final String showProgMsg = "showProg";
    private static final String STATE_LAYOUT_ID = "ZBaseFragment.layoutId";

    /**
     * An extra overload next to Fragment's setArguments(Bundle); it stores plain fields that are
     * not kept when the system recreates the fragment.
     */
    public void setArguments(FragmentActivity activity, int layoutId){
        this.activity = activity;
        this.mLayoutId = layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation mLayoutId is 0, so it is read back from the saved state; a value
        // already set by setArguments takes priority.
        if (savedInstanceState != null && mLayoutId == 0) {
            mLayoutId = savedInstanceState.getInt(STATE_LAYOUT_ID, 0);
        }
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_LAYOUT_ID, mLayoutId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.i("ZBaseFragment", "onCreateView");
        // An unset layout id of 0 is not a valid resource, so inflation fails.
        return inflater.inflate(mLayoutId, container, false);
    }

}
