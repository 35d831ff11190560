package com.alrenor.abroad58.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrenor.abroad58.R;
import com.alrenor.abroad58.activity.ListDetailActivity;

/**
 * The first page of the home category pager: types 0 to 7 in two rows of four. An entry opens
 * ListDetailActivity with its type, which sets the title and the url.
 */
public class HomeItemoneFragment extends Fragment implements View.OnClickListener {

    // Entry ids in type order; the entry at index i has type firstType + i. HomeItemtwoFragment
    // sets its own page.
    protected int layout = R.layout.fragment_home_itemone;
    protected int[] typeIds = {R.id.ll_type0, R.id.ll_type1, R.id.ll_type2, R.id.ll_type3,
            R.id.ll_type4, R.id.ll_type5, R.id.ll_type6, R.id.ll_type7};
    protected int firstType = 0;

    public HomeItemoneFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);
        for (int id : typeIds) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < typeIds.length; i++) {
            if (v.getId() == typeIds[i]) {
                Intent intent = new Intent(getContext(), ListDetailActivity.class);
                intent.putExtra("type", String.valueOf(firstType + i));
                startActivity(intent);
                return;
            }
        }
    }
}
