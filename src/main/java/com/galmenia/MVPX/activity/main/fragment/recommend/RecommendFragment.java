/*
 * Fills the recommendation page of the main screen with a banner carousel and a grid of card
 * tiles, and clicking any of them opens a game detail or the game library. onCreateView inflates
 * the layout, builds the tile list and registers the remote-control focus rules. onViewCreated
 * then creates the presenter and requests two lists, whose results come back through
 * getBannerListResult and getNewGameListResult. The first two banner items fill the top-row tiles
 * and the rest feed the carousel, while new games fill the second-row tiles. The tile list, the
 * carousel list and the current page index are shared by these callbacks and the click handlers.
 */
package com.galmenia.MVPX.activity.main.fragment.recommend;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmenia.MVPX.activity.gameDetail.GameDetailActivity;
import com.galmenia.MVPX.activity.gameLibrary.GameLibraryActivity;
import com.galmenia.MVPX.activity.main.MainActivity;
import com.galmenia.MVPX.activity.main.fragment.recommend.adapter.GameBannerAdapter;
import com.galmenia.MVPX.base.BaseFragment;
import com.galmenia.MVPX.bean.HomeBannerView;
import com.galmenia.MVPX.databinding.FragmentRecommendBinding;
import com.galmenia.MVPX.model.BannerBean;
import com.galmenia.MVPX.model.GameListBean;
import com.galmenia.MVPX.utils.FocusManager;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment implements RecommendContract.View, View.OnFocusChangeListener {

    private MainActivity activity;
    private FragmentRecommendBinding mBinding;
    private RecommendPresenter mPresenter;
    /**
     * Seven tiles in fixed order: slots 0-1 are the top row beside the carousel, slots 2-5 the
     * second row and slot 6 the card-only "more" tile. The result callbacks index into it by these
     * positions.
     */
    private final ArrayList<HomeBannerView> homeBannerViewList = new ArrayList<>();
    /**
     * Carousel entries only, meaning banner results from the third item on; the carousel click
     * handler reads it.
     */
    private final ArrayList<BannerBean> bannerList = new ArrayList<>();
    /**
     * Page last reported by the carousel's page listener; it stays 0 until a page change is
     * reported.
     */
    private int bannerPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentRecommendBinding.inflate(inflater, container, false);
        // Cast from getActivity(), so the fragment must be hosted by MainActivity or this throws
        // ClassCastException.
        activity = (MainActivity) getActivity();
        initView();
        setViewFocusRules();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created only once the view exists, because its results write straight
        // into mBinding views.
        mPresenter = new RecommendPresenter(this);
        mPresenter.getBannerList();
        mPresenter.getNewGameList();
    }

    private void initView() {
        // Returns early when the list is already filled, so repeated calls do not append a second
        // set of seven tiles.
        if (!homeBannerViewList.isEmpty()) return;
        homeBannerViewList.add(new HomeBannerView(mBinding.cvLine12, mBinding.ivLine12, mBinding.tvLine12));
        homeBannerViewList.add(new HomeBannerView(mBinding.cvLine13, mBinding.ivLine13, mBinding.tvLine13));
        homeBannerViewList.add(new HomeBannerView(mBinding.cvLine21, mBinding.ivLine21, mBinding.tvLine21));
        homeBannerViewList.add(new HomeBannerView(mBinding.cvLine22, mBinding.ivLine22, mBinding.tvLine22));
        homeBannerViewList.add(new HomeBannerView(mBinding.cvLine23, mBinding.ivLine23, mBinding.tvLine23));
        homeBannerViewList.add(new HomeBannerView(mBinding.cvLine24, mBinding.ivLine24, mBinding.tvLine24));
        // The "more" tile has no image or text, so setData on it does nothing and clicks on it are
        // recognised by the card itself.
        homeBannerViewList.add(new HomeBannerView(mBinding.cvLine2More));
        mBinding.cvLine12.setOnFocusChangeListener(this);
    }

    @Override
    protected void setViewFocusRules() {
        focusManager.setFocusRule(mBinding.cvBanner, KeyEvent.KEYCODE_DPAD_UP, FocusManager.KIND_MOVE, () -> {
            activity.getCurrentTab().requestFocus();
            return true;
        });
        focusManager.setFocusRule(mBinding.cvLine12, KeyEvent.KEYCODE_DPAD_UP, FocusManager.KIND_MOVE, () -> {
            activity.getCurrentTab().requestFocus();
            return true;
        });
        focusManager.setFocusRule(mBinding.cvLine13, KeyEvent.KEYCODE_DPAD_UP, FocusManager.KIND_MOVE, () -> {
            activity.getCurrentTab().requestFocus();
            return true;
        });

        // Left is blocked on the leftmost card of each row and right on the rightmost, so focus
        // cannot leave the grid sideways.
        focusManager.setFocusRule(mBinding.cvBanner, KeyEvent.KEYCODE_DPAD_LEFT, FocusManager.KIND_BLOCK, () -> true);
        focusManager.setFocusRule(mBinding.cvLine21, KeyEvent.KEYCODE_DPAD_LEFT, FocusManager.KIND_BLOCK, () -> true);

        focusManager.setFocusRule(mBinding.cvLine13, KeyEvent.KEYCODE_DPAD_RIGHT, FocusManager.KIND_BLOCK, () -> true);
        focusManager.setFocusRule(mBinding.cvLine2More, KeyEvent.KEYCODE_DPAD_RIGHT, FocusManager.KIND_BLOCK, () -> true);
    }


    @Override
    public void setViewClickListeners() {
        for (HomeBannerView view : homeBannerViewList) {
            view.cardView.setOnFocusChangeListener(this);
            view.cardView.setOnClickListener(v -> {
                // The "more" card is matched first by identity, since its dataBean is never set.
                if (view.cardView == mBinding.cvLine2More) {
                    GameLibraryActivity.start(getActivity());
                } else if (view.dataBean instanceof GameListBean) {
                    GameDetailActivity.start(getActivity(), ((GameListBean) view.dataBean).id);
                } else if (view.dataBean instanceof BannerBean) {
                    GameDetailActivity.start(getActivity(), ((BannerBean) view.dataBean).cloudGameConfigId);
                }
            });
        }
        mBinding.cvBanner.setOnClickListener(v -> {
            // Keeps clicks that arrive before any pages exist from indexing into an empty
            // bannerList at position 0.
            if (bannerPosition < bannerList.size()) {
                BannerBean model = bannerList.get(bannerPosition);
                GameDetailActivity.start(getActivity(), model.cloudGameConfigId);
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A focused card grows to 110% over 200 ms and rises to elevation 4; losing focus reverses
        // both.
        v.animate().scaleX(hasFocus ? 1.1f : 1.0f).scaleY(hasFocus ? 1.1f : 1.0f).setDuration(200).start();
        v.setElevation(hasFocus ? 4f : 0f);
        // Only the carousel card also toggles its selected state.
        if (v == mBinding.cvBanner) {
            v.setSelected(hasFocus);
        }
    }

    @Override
    public void getBannerListResult(List<BannerBean> list) {
        // Lists with fewer than two items leave all banner views untouched, since the first two
        // are needed for the top-row tiles.
        if (list.size() < 2) return;
        homeBannerViewList.get(0).setData(list.get(0));
        homeBannerViewList.get(1).setData(list.get(1));
        // Example: six banners give two top-row tiles and four carousel pages, items 2 to 5.
        // addAll appends to whatever the list already holds.
        bannerList.addAll(list.subList(2, list.size()));
        // The carousel card gets its focus animation only once banner data has arrived.
        mBinding.cvBanner.setOnFocusChangeListener(this);
        // 初始化banner
        mBinding.banner.setIndicator(new CircleIndicator(getActivity()));
        mBinding.banner.setAdapter(new GameBannerAdapter(getActivity(), bannerList));
        // Pages advance every 5000 ms.
        mBinding.banner.isAutoLoop(true).setLoopTime(5000L);
        mBinding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is stored as reported, and the carousel click handler uses it as
                // the index into bannerList.
                bannerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Auto-loop is switched on again from a task posted to the card's queue, so it runs after
        // the current setup code has returned.
        mBinding.cvBanner.post(() -> mBinding.banner.isAutoLoop(true));
    }

    @Override
    public void getNewGameListResult(List<GameListBean> list) {
        // Slots 2 to 6 take games 0 to 4 (index = i - 2). Example: with three games, slots 2-4 are
        // filled and slot 5 keeps its earlier content, while slot 6 ignores data in every case.
        for (int i = 2; i < homeBannerViewList.size(); i++) {
            HomeBannerView homeBannerView = homeBannerViewList.get(i);
            int index = i - 2;
            if (index >= list.size()) continue;
            homeBannerView.setData(list.get(index));
        }
    }
}
