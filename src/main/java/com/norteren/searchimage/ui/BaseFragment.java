package com.norteren.searchimage.ui;

import android.support.v4.app.Fragment;

/**
 * 所有标签页Fragment的基类
 */
public class BaseFragment extends Fragment {
}
