package com.tools;

import com.ThreeFramework.jsonMaster.JSONArray;

/**
 * Takes the rows of each page a {@link RefreshListView} loads ("data.list" of the answer) and adds
 * them to the list its adapter shows.
 */
public interface DataListener {

    void dataCtreat(JSONArray json);
}
