package com.alrenor.abroad58.fragment;

import com.alrenor.abroad58.R;

/**
 * The second page of the home category pager: types 8 to 10, opened as on the first page.
 */
public class HomeItemtwoFragment extends HomeItemoneFragment {

    public HomeItemtwoFragment() {
        layout = R.layout.fragment_home_itemtwo;
        typeIds = new int[]{R.id.ll_type8, R.id.ll_type9, R.id.ll_type10};
        firstType = 8;
    }
}
