/*
 * Generic, so one class serves every paged list; list holds only this page's items.
 */
package com.galmenia.MVPX.model;

import java.util.List;

/**
 * One page of a paged list; totalCount is the size of the whole list.
 */
public class PageBean<T> {
    public int totalCount;
    public List<T> list;
}
