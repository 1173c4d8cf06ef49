/*
 * Shows the search screen, with hot search words and the user's search history as clickable tags.
 * onResume asks the presenter for the ranking, which comes back through showData and rebuilds both
 * tag lists. A search submitted from the keyboard or a tapped tag is first recorded with
 * addRankMember, and only on success does addRankMemberSuccess open SearchActivity with the text.
 * Clearing history makes the presenter reload the ranking, so the tags refresh after the server
 * call.
 */
package com.ralsavel.app.ui.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.ralsavel.app.R;
import com.ralsavel.app.data.entity.SearchRankEntity;
import com.ralsavel.app.databinding.ActivitySerachNewBinding;
import com.ralsavel.app.mvpjava.BaseMvpThreeActivity;
import com.zhy.view.flowlayout.FlowLayout;

public class SerachNewActivity extends BaseMvpThreeActivity<SerachNewPresenter> {

    /**
     * Set in onCreate; showData and all the listeners read views from it, so they rely on onCreate
     * having run first.
     */
    ActivitySerachNewBinding binding;
    @Override
    protected void createPresent() {
        mPresent = new SerachNewPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_serach_new);
        binding.mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.txtHisClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresent.removeSeaHistory();
            }
        });
        binding.mSearchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action records the text; an empty field is sent as an
                // empty string.
                if (EditorInfo.IME_ACTION_SEARCH == actionId){

                    mPresent.addRankMember(binding.mSearchTv.getText().toString());
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here refreshes the tags each time the screen comes back to the foreground,
        // for example on returning from SearchActivity.
        mPresent.searchRank();
    }

    void showData(SearchRankEntity rank) {
        // Both flow layouts are emptied before refilling, so repeated calls (each onResume, or
        // after clearing history) don't duplicate tags.
        binding.flowLayoutHisSearch.removeAllViews();
        binding.flowLayoutHotSearch.removeAllViews();
        for (String word : rank.getHotWord()) {
            TextView mLabelText = getTagTextView(word ,binding.flowLayoutHotSearch);
            mLabelText.setBackgroundResource(R.drawable.hot_search_bg);
            binding.flowLayoutHotSearch.addView(mLabelText);
        }
        // An empty history hides its title, clear button and layout together; a non-empty one
        // shows all three again, since an earlier call may have hidden them.
        if(rank.getHistoryWord().isEmpty()){
            binding.txtHisSearchTitle.setVisibility(View.GONE);
            binding.txtHisClear.setVisibility(View.GONE);
            binding.flowLayoutHisSearch.setVisibility(View.GONE);
        }else{
            binding.txtHisSearchTitle.setVisibility(View.VISIBLE);
            binding.txtHisClear.setVisibility(View.VISIBLE);
            binding.flowLayoutHisSearch.setVisibility(View.VISIBLE);
            for (String word : rank.getHistoryWord()) {
                TextView mLabelText = getTagTextView(word ,binding.flowLayoutHisSearch);
                mLabelText.setBackgroundResource(R.drawable.his_search_bg);
                binding.flowLayoutHisSearch.addView(mLabelText);
            }
        }

    }

    TextView getTagTextView(final String text,FlowLayout flowLayout) {
        // Inflating with the flow layout as parent but attachToRoot false gives the tag that
        // parent's layout params without adding it; the callers add it after setting the
        // background.
        TextView mLabelText = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.item_tag_search_view, flowLayout, false);

        mLabelText.setText(text);
        mLabelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured final text means a tap records exactly this tag's word and then, on
                // success, opens the results for it.
                mPresent.addRankMember(text);
            }
        });
        return mLabelText;
    }
    void addRankMemberSuccess(String search){
        Intent intent = new Intent(context, SearchActivity.class);
        // The extras hand SearchActivity the index 1 and the searched text.
        intent.putExtra("searchIndex", 1);
        intent.putExtra("searchText",search);
        startActivity(intent);
    }
}
