package com.dravino.android.ldqq.shell.view;

import com.dravino.android.ldqq.shell.model.BaseModel;

import java.util.List;

/**
 * Receives the items that a search filter published.
 */
public interface FilterListener {
    void getFilterData(List<BaseModel> list);
}
