/*
 * Shows a game library in two panes: a one-column category list beside a five-column game grid,
 * moved through with the D-pad. The presenter fills categoryList through getCategoryListResult,
 * which then selects the first category. Selecting a category either shows its cached first page
 * or asks the presenter for page 1, and getGameListResult replaces the grid on page 1 or appends
 * later pages. currentCategoryIndex, currentPage, totalSize and isLoadingMore are shared by the
 * selection, the Down-key paging rule and the result callbacks. FocusManager rules and
 * dispatchKeyEvent move focus between the two lists, the activity's current tab and a bottom dummy
 * view.
 */
package com.galmenia.MVPX.activity.main.fragment.library;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galmenia.MVPX.R;
import com.galmenia.MVPX.activity.gameDetail.GameDetailActivity;
import com.galmenia.MVPX.activity.main.MainActivity;
import com.galmenia.MVPX.activity.main.fragment.library.adapter.CategoryAdapter;
import com.galmenia.MVPX.activity.main.fragment.library.adapter.GameGridAdapter;
import com.galmenia.MVPX.base.BaseFragment;
import com.galmenia.MVPX.databinding.FragmentLibraryBinding;
import com.galmenia.MVPX.model.CategoryBean;
import com.galmenia.MVPX.model.GameListBean;
import com.galmenia.MVPX.model.PageBean;
import com.galmenia.MVPX.utils.FocusManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Receives the presenter's callbacks for the category list, for game pages and for failed page
 * loads.
 */
public class LibraryFragment extends BaseFragment implements LibraryContract.View {
    private FragmentLibraryBinding mBinding;
    private LibraryPresenter mPresenter;
    private MainActivity activity;


    private RecyclerView categoryRecyclerView;
    private RecyclerView gameRecyclerView;


    private CategoryAdapter categoryAdapter;
    private GameGridAdapter gameAdapter;

    /**
     * Both lists are handed to their adapters and are only changed in place with clear and addAll,
     * each time followed by a notify call on the adapter.
     */
    private List<CategoryBean> categoryList = new ArrayList<>();
    private List<GameListBean> gameList = new ArrayList<>();


    private GridLayoutManager categoryLayoutManager;
    private GridLayoutManager gameLayoutManager;

    /**
     * Index into categoryList of the selected category. A game page result is applied only when
     * its category sits at this index, and Left from the first game column returns focus to this
     * row.
     */
    private int currentCategoryIndex = 0;
    /**
     * Last page applied for the selected category. It is reset to 1 on each selection, so the Down
     * rule asks for currentPage + 1, for example page 2 right after a cached category is shown.
     */
    private int currentPage = 1;
    /**
     * Also the starting totalSize, so before any result arrives a list counts as holding one full
     * page.
     */
    private static final int PAGE_SIZE = 50;
    private static final int GAME_SPAN_COUNT = 5;//分类展示5列

    /**
     * The selected category's totalCount, from its results or its cache; the next page is requested
     * only while gameList is shorter than this, and it also picks the footer text.
     */
    private int totalSize = PAGE_SIZE;
    /**
     * Set just before a next-page request and cleared by any page result or failure, so repeated
     * Down presses near the end send at most one request at a time.
     */
    private boolean isLoadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentLibraryBinding.inflate(inflater, container, false);
        // requireActivity throws when the fragment is not attached, and the cast ties this
        // fragment to MainActivity, whose getCurrentTab the Up handling uses.
        this.activity = (MainActivity) requireActivity();

        // 初始化视图
        initRecyclerViews();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter = new LibraryPresenter(this);
        // Assigns the inherited focusManager that setViewFocusRules uses to register every rule.
        focusManager = FocusManager.getInstance();

        //加载分类列表
        mPresenter.getCategoryList();
    }


    private void initRecyclerViews() {
        // A grid with one span lays the categories out as a single vertical column.
        categoryLayoutManager = new GridLayoutManager(activity, 1);
        categoryRecyclerView = mBinding.categoryRecyclerView;
        categoryRecyclerView.setLayoutManager(categoryLayoutManager);
        categoryAdapter = new CategoryAdapter(categoryList);
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // position indexes categoryList directly; the category adapter has no header or
                // footer.
                setCategorySelected(position);

            }
        });

        // Five spans give each item the row position / 5 and the column position % 5, which the
        // focus rules rely on; for example, position 12 is row 2, column 2.
        gameLayoutManager = new GridLayoutManager(activity, GAME_SPAN_COUNT);
        gameRecyclerView = mBinding.gameRecyclerView;
        gameRecyclerView.setLayoutManager(gameLayoutManager);
        gameAdapter = new GameGridAdapter(gameList);
        gameRecyclerView.setAdapter(gameAdapter);

        gameRecyclerView.setHasFixedSize(true);
        gameRecyclerView.setItemAnimator(null);//禁用动画
        // The footer's tv_title is rewritten whenever the game list or totalSize changes, to say
        // either that more is loading or that the bottom has been reached.
        gameAdapter.setFooterView(getLayoutInflater().inflate(R.layout.include_library_list_footer, null));

        // FOCUS_BEFORE_DESCENDANTS lets the grid itself take focus ahead of its items;
        // focusedPosition then yields NO_POSITION, a case that isFirstItemFocused and
        // isLastItemFocused both accept.
        gameRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        gameAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // position is a data position; the footer is not part of gameList.
                GameListBean gameListBean = gameList.get(position);
                // Opens the detail screen with the tapped game's id.
                GameDetailActivity.start(activity, gameListBean.id);
            }
        });


    }

    //根据categoryId展示游戏
    private void setCategorySelected(int index) {
        // Rejects out-of-range indexes. This covers any index while categoryList is empty, and the
        // neighbours that the Up and Down rules ask for at the ends of the list.
        if (index < 0 || index >= categoryList.size()) return;

        //更新分类选中
        categoryAdapter.setSelected(categoryRecyclerView, index);
        currentCategoryIndex = index;

        //获取当前分类的游戏数据
        CategoryBean category = categoryList.get(index);
        // Each selection starts over at page 1, whether its games come from the cache or from the
        // presenter.
        currentPage = 1;
        // A non-empty cached list is shown at once with its stored totalCount. Otherwise page 1 is
        // requested, and the grid keeps its current items until getGameListResult replaces them.
        if (category.getGameList() != null
                && !category.getGameList().isEmpty()) {
            gameList.clear();
            gameList.addAll(category.getGameList());
            gameAdapter.notifyDataSetChanged();
            totalSize = category.getTotalCount();
            TextView tvTitle = gameAdapter.getFooterLayout().findViewById(R.id.tv_title);
            tvTitle.setText(gameList.size() >= totalSize ? "哎呀，这里是底部了啦" : "正在加载更多数据");
            // Posted so the scroll runs after the grid has processed notifyDataSetChanged.
            gameRecyclerView.post(() -> {
                // 滚动到顶部
                gameRecyclerView.scrollToPosition(0);
            });
        } else {
            mPresenter.getGameListByCategoryId(currentPage, PAGE_SIZE, category.getId());
        }
    }

    @Override
    public void setViewClickListeners() {

    }


    @Override
    protected void setViewFocusRules() {
        // Skips setup once the view is gone, because every rule refers to views from the binding.
        if (getView() == null) return;
        setupCategoryListFocus();
        setupGameListFocus();
    }

    //配置分类左边列表的焦点规则
    private void setupCategoryListFocus() {

        //上
        focusManager.setRecyclerViewItemFocusRule(
                categoryRecyclerView,
                KeyEvent.KEYCODE_DPAD_UP,
                FocusManager.KIND_MOVE,
                (position, keyCode) -> {
                    // The first category passes Up to the activity's current tab. Any other
                    // category selects the one above, which loads that category's games, and then
                    // returns false.
                    if (position == 0) {
                        //获取Tab菜单焦点
                        View tabView = activity.getCurrentTab();
                        if (tabView != null) {
                            return tabView.requestFocus();
                        }
                    } else if (position > 0) {
                        setCategorySelected(position - 1);
                    }
                    return false;
                }
        );

        //下
        focusManager.setRecyclerViewItemFocusRule(
                categoryRecyclerView,
                KeyEvent.KEYCODE_DPAD_DOWN,
                FocusManager.KIND_MOVE,
                (position, keyCode) -> {
                    // Mirrors Up: each lower category is selected as focus moves down, and the
                    // last one hands focus to the bottomFocusDummy view.
                    if (position < categoryList.size() - 1) {
                        setCategorySelected(position + 1);
                    } else if (position == categoryList.size() - 1) {
                        View bottomDummyView = getView().findViewById(R.id.bottomFocusDummy);
                        if (bottomDummyView != null) {
                            return bottomDummyView.requestFocus();
                        }
                    }
                    return false;
                }
        );

        //右
        focusManager.setRecyclerViewItemFocusRule(
                categoryRecyclerView,
                KeyEvent.KEYCODE_DPAD_RIGHT,
                FocusManager.KIND_MOVE,
                (position, keyCode) -> {

                    // Two nested posts: the first scrolls the grid to the top, and the second runs
                    // after that layout, so getChildAt(0) is the view for item 0 and gets focus.
                    // The rule returns true at once, before either post runs.
                    gameRecyclerView.post(() -> {
                        gameRecyclerView.scrollToPosition(0);
                        gameRecyclerView.post(()->{
                            View gamePosition0View = gameRecyclerView.getChildAt(0);
                            if (gamePosition0View != null) {
                                gamePosition0View.requestFocus();
                            }
                        });
                    });
                    return true;
                }
        );

        //左
        focusManager.setRecyclerViewItemFocusRule(
                categoryRecyclerView,
                KeyEvent.KEYCODE_DPAD_LEFT,
                FocusManager.KIND_MOVE,
                (position, keyCode) -> {
                    // Left on any category returns true without moving focus anywhere.
                    return true;
                }
        );
    }

    //配置右边游戏列表的焦点规则
    private void setupGameListFocus() {


        //左
        focusManager.setRecyclerViewItemFocusRule(
                gameRecyclerView,
                KeyEvent.KEYCODE_DPAD_LEFT,
                FocusManager.KIND_MOVE,
                (position, keyCode) -> {
                    //如果不是第一列，就不处理
                    if (position % GAME_SPAN_COUNT != 0) {
                        return false;
                    }
                    //回到左边的分类列表
                    if (currentCategoryIndex < categoryList.size()) {
                        // Only column-0 items, such as positions 0, 5 and 10, leave the grid to
                        // the left. Focus goes to the selected category's item view; when that
                        // view holder is not laid out, the rule returns false and focus is not
                        // moved here.
                        RecyclerView.ViewHolder holder =
                                categoryRecyclerView.findViewHolderForAdapterPosition(currentCategoryIndex);
                        if (holder != null && holder.itemView != null) {
                            return holder.itemView.requestFocus();
                        }
                    }
                    return false;
                }
        );


        //上
        focusManager.setRecyclerViewItemFocusRule(
                gameRecyclerView,
                KeyEvent.KEYCODE_DPAD_UP,
                FocusManager.KIND_MOVE,
                (position, keyCode) -> {
                    if (position < GAME_SPAN_COUNT) {
                        //第一行拦截向上的焦点移动
                        return true;
                    }
                    return false;
                }
        );


        //下
        focusManager.setRecyclerViewItemFocusRule(
                gameRecyclerView,
                KeyEvent.KEYCODE_DPAD_DOWN,
                FocusManager.KIND_MOVE,
                (position, keyCode) -> {
                    // Down is handled here only near the bottom of the visible area. With the last
                    // fully visible item at 24, focus at 19 or later qualifies, while focus at 18
                    // returns false.
                    int lastVisibleItemPosition = gameLayoutManager.findLastCompletelyVisibleItemPosition();
                    if (position >= lastVisibleItemPosition - GAME_SPAN_COUNT) {
                        //加载更多数据，距离列表末尾不足两行时触发加载
                        // Only one page is asked for at a time, until its result or failure.
                        if((position >= gameList.size() - GAME_SPAN_COUNT * 2)
                                &&  gameList.size()< totalSize && !isLoadingMore){
                            isLoadingMore = true;
                            // The next page is requested when focus is within two rows of the
                            // loaded end and more games exist. For example, with 50 of 120 loaded,
                            // focus at position 40 or later requests page currentPage + 1.
                            CategoryBean category = categoryList.get(currentCategoryIndex);
                            mPresenter.getGameListByCategoryId(currentPage+1,PAGE_SIZE, category.getId());
                        }

                        // Scrolls half a screen, then after 200 ms moves focus one row down
                        // through findNextFocusableView, which scrolls to that item itself. In the
                        // last row there is no next item, so focus does not move.
                        gameRecyclerView.smoothScrollBy(0, (gameRecyclerView.getHeight() / 2));
                        // 延迟请求焦点
                        gameRecyclerView.postDelayed(() -> {
                            View nextFocusView = findNextFocusableView(position, keyCode);
                            if (nextFocusView != null) {
                                nextFocusView.requestFocus();
                            }
                        }, 200);
                        return true;
                    }
                    return false;
                }
        );
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are checked; key-up events and all other keys go to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // True when the focused list's first item is fully visible and focus is on its
                    // first item (first row of games) or on the list itself; Up then goes to the
                    // current tab, as the category rule does.
                    if (isFirstItemFocused()) {
                        //获取Tab菜单焦点
                        activity.getCurrentTab().requestFocus();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Same rule at the end: the last item (row) must be fully visible and focused.
                    if (isLastItemFocused()) {
                        View bottomDummyView = getView().findViewById(R.id.bottomFocusDummy);
                        if (bottomDummyView != null) {
                            bottomDummyView.requestFocus();
                            return true;
                        }
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * For categories, a focused position of 0 and NO_POSITION (-1) both pass the <= 0 check. For
     * games, positions 0 to 4 and NO_POSITION pass the < 5 check.
     */
    private boolean isFirstItemFocused() {
        if (categoryRecyclerView.hasFocus()) {
            int firstVisibleItem = categoryLayoutManager.findFirstCompletelyVisibleItemPosition();
            return firstVisibleItem == 0 && focusedPosition(categoryRecyclerView) <= 0;
        } else if (gameRecyclerView.hasFocus()) {
            int firstVisibleItem = gameLayoutManager.findFirstCompletelyVisibleItemPosition();
            return firstVisibleItem == 0 && focusedPosition(gameRecyclerView) < GAME_SPAN_COUNT;
        }
        return false;
    }

    /**
     * The end of the list must be fully visible. For games, the focused item only has to share the
     * last item's row: with 53 games, last item 52 and focus 50 are both in row 10.
     */
    private boolean isLastItemFocused() {
        if (categoryRecyclerView.hasFocus()) {
            int lastVisibleItem = categoryLayoutManager.findLastCompletelyVisibleItemPosition();
            int focused = focusedPosition(categoryRecyclerView);
            return lastVisibleItem == categoryList.size() - 1
                    && (focused == RecyclerView.NO_POSITION || focused == lastVisibleItem);
        } else if (gameRecyclerView.hasFocus()) {
            int lastVisibleItem = gameLayoutManager.findLastCompletelyVisibleItemPosition();
            int focused = focusedPosition(gameRecyclerView);
            return lastVisibleItem == gameList.size() - 1 && (focused == RecyclerView.NO_POSITION
                    || focused / GAME_SPAN_COUNT == lastVisibleItem / GAME_SPAN_COUNT);
        }
        return false;
    }

    /**
     * Adapter position of the item holding focus in list, or NO_POSITION when the list itself
     * holds it.
     */
    private int focusedPosition(RecyclerView list) {
        return list.getChildAdapterPosition(list.getFocusedChild());
    }

    //根据规则查找下当游戏分类列表的一个需要获取焦点的View
    private View findNextFocusableView(int currentPosition, int keyCode) {
        // Maps the key to an offset: one row (5 positions) for Up and Down, one item for Left and
        // Right. Any other key keeps the current position.
        int nextPosition = currentPosition;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                nextPosition = currentPosition - GAME_SPAN_COUNT;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                nextPosition = currentPosition + GAME_SPAN_COUNT;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                nextPosition = currentPosition - 1;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                nextPosition = currentPosition + 1;
                break;
        }

        // Targets outside gameList do nothing; for example, Down from position 52 of 53 games
        // gives 57.
        if (nextPosition >= 0 && nextPosition < gameList.size()) {

            // 强制滚动到目标位置
            gameLayoutManager.scrollToPosition(nextPosition);

            // 创建一个final变量
            final int finalNextPosition = nextPosition;

            // Posted so the holder is looked up after scrollToPosition has laid the target out. If
            // the holder is still absent, focus is not moved.
            gameRecyclerView.post(() -> {
                RecyclerView.ViewHolder holder = gameRecyclerView.findViewHolderForAdapterPosition(finalNextPosition);
                if (holder != null && holder.itemView != null) {
                    holder.itemView.requestFocus();
                }
            });
        }

        // Returns null in every case, so focus moves only through the posted request above.
        return null;
    }


    @Override
    public void getCategoryListResult(List<CategoryBean> data) {
        // Replaces the categories in place. After an empty result, setCategorySelected(0) is
        // turned away by its range check.
        categoryList.clear();
        categoryList.addAll(data);
        categoryAdapter.notifyDataSetChanged();
        // Posted so the first category is selected after the list has taken in the new items.
        categoryRecyclerView.post(()->{
            setCategorySelected(0);
        });
    }

    @Override
    public void getGameListResult(PageBean<GameListBean> pageBean, int categoryId, int currentPage) {
        // Results for a category other than the selected one change no data, but the footer text
        // below is still refreshed.
        Optional<CategoryBean> categoryBeanOptional = categoryList.stream().filter(
                categoryBean -> categoryBean.getId() == categoryId
        ).findFirst();
        // A category matches by id and must be the selected one. Its totalCount is then stored
        // both here and on the bean, which setCategorySelected reads back later.
        if (categoryBeanOptional.isPresent()
                && categoryList.indexOf(categoryBeanOptional.get()) == currentCategoryIndex) {
            CategoryBean categoryBean = categoryBeanOptional.get();
            this.currentPage = currentPage;
            this.totalSize = pageBean.totalCount;
            categoryBean.setTotalCount(pageBean.totalCount);

            // Page 1 replaces the grid and becomes the category's cached list. Later pages only
            // append to gameList; for example, 50 shown plus 50 new inserts 50 items starting at
            // position 50.
            if (this.currentPage == 1) {
                gameRecyclerView.post(()->{
                    gameList.clear();
                    gameList.addAll(pageBean.list);
                    categoryBean.setGameList(pageBean.list);
                    gameAdapter.notifyDataSetChanged();
                    gameRecyclerView.scrollToPosition(0);
                });
            } else {
                gameRecyclerView.post(()->{
                    int insertPosition = gameList.size();
                    gameList.addAll(pageBean.list);
                    gameAdapter.notifyItemRangeInserted(insertPosition, pageBean.list.size());
                });
            }
        }

        //加载更多完成
        isLoadingMore = false;
        // Queued on the same view after the data posts above, so the footer text is computed from
        // the updated gameList size.
        gameRecyclerView.post(()->{
            //更新底部提示
            View footerLayout = gameAdapter.getFooterLayout();
            if (footerLayout != null) {
                TextView tvTitle = footerLayout.findViewById(R.id.tv_title);
                tvTitle.setText(gameList.size() >= totalSize ? "哎呀，这里是底部了啦" : "正在加载更多数据");
            }
        });
    }

    @Override
    public void getGameListFailed() {
        // The failed page can be asked for again.
        isLoadingMore = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the game adapter from the grid when the view is destroyed, before the presenter
        // is unsubscribed.
        if(gameRecyclerView!=null && gameAdapter!=null){
            gameRecyclerView.setAdapter(null);
        }
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
