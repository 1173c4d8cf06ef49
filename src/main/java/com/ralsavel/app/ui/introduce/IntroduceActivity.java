/*
 * Sets up a teacher-introduction screen with a titled bar, a back button, a shadowed frame and a
 * two-column grid backed by IntroDuceAdapter. The grid adapter is created with an empty list, and
 * no code in this activity adds items to it. The presenter only attaches this activity as its
 * view.
 */
package com.ralsavel.app.ui.introduce;

import android.graphics.Color;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralsavel.app.R;
import com.ralsavel.app.databinding.ActivityIntroduceBinding;
import com.ralsavel.app.mvp.IBaseView;
import com.ralsavel.app.mvpjava.BaseMvpThreeActivity;

import java.util.ArrayList;

public class IntroduceActivity extends BaseMvpThreeActivity<IntroducePresenter> implements IBaseView {
    ActivityIntroduceBinding binding;
    IntroDuceAdapter introDuceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_introduce);
        binding.barLayout.setTitle("名师简介");
        binding.barLayout.addLeftBackImageButton().setOnClickListener(new OnBackClick());
        // The frame is fully opaque with an elevation of 6. The shadow colour string starts with
        // an alpha byte, which makes the shadow partly transparent.
        binding.qmFrameLayout.setAlpha(1.0f);
        binding.qmFrameLayout.setElevation(6);
        binding.qmFrameLayout.setShadowColor(Color.parseColor("#8BE8E7E7"));
        binding.recyclerviewClass.setHasFixedSize(true);
        binding.recyclerviewClass.setLayoutManager(new GridLayoutManager(context,2));
        // The grid starts empty and shows rows only once items are put into the adapter.
        introDuceAdapter = new IntroDuceAdapter(R.layout.item_famous_teacher_class,new ArrayList<>());
        binding.recyclerviewClass.setAdapter(introDuceAdapter);
    }

    @Override
    protected void createPresent() {
        mPresent = new IntroducePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
