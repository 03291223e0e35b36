/*
 * Gson fills list with T through the subclass's type argument; total counts all items, list holds
 * only this page.
 */
package com.alvolin.ncme.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表的data：这一页的条目和总条数
 */
public class PageData<T> implements Serializable {

    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
