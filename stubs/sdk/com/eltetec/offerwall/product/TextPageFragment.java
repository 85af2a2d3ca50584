// Part of the stand-ins for the Eltetec offerwall SDK's contact and history pages (ContactFragmentFactory,
// HistoryFragmentFactory): a page with one line of text.
package com.eltetec.offerwall.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class TextPageFragment extends Fragment {
    static TextPageFragment newInstance(String text) {
        TextPageFragment fragment = new TextPageFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(requireArguments().getString("text"));
        return text;
    }
}
