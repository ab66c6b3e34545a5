/*
 * Holds D-pad rules keyed by view and key code, registered up front and looked up by dispatch for
 * the view that has focus. A view's own FocusRule wins; otherwise dispatch walks up its parents to
 * the first RecyclerView with an ItemFocusRule for the key and passes it the focused item's
 * adapter position. Views are held weakly, so their rules disappear once the views are collected.
 */
package com.galmenia.MVPX.utils;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * D-pad rules per view and key. A rule of kind 1 only blocks its key; a rule of kind 2 moves focus
 * and consumes the key when it returns true, leaving it to the default movement otherwise.
 */
public class FocusManager {
    public static final int KIND_BLOCK = 1;
    public static final int KIND_MOVE = 2;

    public interface FocusRule {
        boolean onKey();
    }

    public interface ItemFocusRule {
        boolean onKey(int position, int keyCode);
    }

    private static final FocusManager INSTANCE = new FocusManager();
    /**
     * A WeakHashMap, so registering rules does not keep a view alive; each view maps key codes to
     * rules in its own SparseArray.
     */
    private final Map<View, SparseArray<Rule>> rules = new WeakHashMap<>();

    private static class Rule {
        final int kind;
        final Object action;

        Rule(int kind, Object action) {
            this.kind = kind;
            this.action = action;
        }
    }

    public static FocusManager getInstance() {
        return INSTANCE;
    }

    public void setFocusRule(View view, int keyCode, int kind, FocusRule rule) {
        put(view, keyCode, kind, rule);
    }

    public void setRecyclerViewItemFocusRule(RecyclerView recyclerView, int keyCode, int kind, ItemFocusRule rule) {
        put(recyclerView, keyCode, kind, rule);
    }

    private void put(View view, int keyCode, int kind, Object action) {
        SparseArray<Rule> byKey = rules.get(view);
        if (byKey == null) rules.put(view, byKey = new SparseArray<>());
        // A second rule for the same view and key replaces the first.
        byKey.put(keyCode, new Rule(kind, action));
    }

    /**
     * Runs the rule for the focused view and key: the view's own rule, or the rule of the
     * RecyclerView that holds it, with the focused item's adapter position. Returns null when there
     * is no rule, else whether the key is consumed.
     */
    public Boolean dispatch(View focused, int keyCode) {
        if (focused == null) return null;
        Rule rule = ruleOf(focused, keyCode);
        // A rule set through setRecyclerViewItemFocusRule holds an ItemFocusRule and is passed
        // over here, just as a plain FocusRule is passed over in the loop below.
        if (rule != null && rule.action instanceof FocusRule) {
            // True when the rule moved focus, and always true for a block rule even when it
            // returns false; a move rule returning false gives false, which leaves the key to the
            // default movement.
            return ((FocusRule) rule.action).onKey() || rule.kind == KIND_BLOCK;
        }
        View child = focused;
        // Stops at the view root, whose parent is not a View; child trails one level behind, so at
        // a RecyclerView it is the item view that holds focus.
        for (ViewParent parent = focused.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) {
                rule = ruleOf((View) parent, keyCode);
                if (rule != null && rule.action instanceof ItemFocusRule) {
                    // Can be RecyclerView.NO_POSITION, which is -1, while the item is being
                    // removed or laid out.
                    int position = ((RecyclerView) parent).getChildAdapterPosition(child);
                    // The first RecyclerView up the chain with an item rule for this key answers;
                    // one without such a rule is passed over.
                    return ((ItemFocusRule) rule.action).onKey(position, keyCode) || rule.kind == KIND_BLOCK;
                }
            }
            child = (View) parent;
        }
        // null rather than false, so the caller can tell "no rule" from "a rule let the key
        // through".
        return null;
    }

    private Rule ruleOf(View view, int keyCode) {
        SparseArray<Rule> byKey = rules.get(view);
        return byKey == null ? null : byKey.get(keyCode);
    }
}
