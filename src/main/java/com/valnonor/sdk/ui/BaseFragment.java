/*
 * Fields shared by the fragments that extend this class: a context, a content view and three text
 * views; nothing here sets them.
 */
package com.valnonor.sdk.ui;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class BaseFragment extends Fragment {
	protected Context ctx;
	protected View contentView;
	protected TextView tv_price_count, tv_pay, tv_count_number;
}
