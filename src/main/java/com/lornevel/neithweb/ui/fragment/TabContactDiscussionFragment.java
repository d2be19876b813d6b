package com.lornevel.neithweb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lornevel.neithweb.R;
import com.lornevel.neithweb.databinding.FragmentMessagerieBinding;
import com.lornevel.neithweb.ui.adapter.MessagerieAdapter;

import java.util.Arrays;

/**
 * La messagerie : un onglet des contacts et un onglet des discussions (MessagerieFragment en est
 * le jumeau).
 */
public class TabContactDiscussionFragment extends Fragment {

    public static final String TAG = TabContactDiscussionFragment.class.toString();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMessagerieBinding binding = FragmentMessagerieBinding.inflate(inflater, container, false);

        // Les pages sont des fragments enfants de celui-ci : contacts puis discussions
        binding.msgPager.setAdapter(new MessagerieAdapter(
                Arrays.asList(getString(R.string.contacts), getString(R.string.discussions)),
                getChildFragmentManager()));
        binding.msgTab.setupWithViewPager(binding.msgPager);

        return binding.getRoot();
    }
}
