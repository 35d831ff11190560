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
 * The second page of the home category pager: types 8 to 10. An entry opens ListDetailActivity
 * with its type, which sets the title and the url.
 */
public class HomeItemtwoFragment extends Fragment implements View.OnClickListener {

    // Entry ids in type order; the entry at index i has type FIRST_TYPE + i.
    private static final int[] TYPE_IDS = {R.id.ll_type8, R.id.ll_type9, R.id.ll_type10};
    private static final int FIRST_TYPE = 8;

    public HomeItemtwoFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_itemtwo, container, false);
        for (int id : TYPE_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TYPE_IDS.length; i++) {
            if (v.getId() == TYPE_IDS[i]) {
                Intent intent = new Intent(getContext(), ListDetailActivity.class);
                intent.putExtra("type", String.valueOf(FIRST_TYPE + i));
                startActivity(intent);
                return;
            }
        }
    }
}
