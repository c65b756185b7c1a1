package com.mobile.ofweek.news.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner row: all slogans folded into parallel lists (ls1 image urls, ls2 titles, ls3 codes,
 * ls4 link urls, ls5 ids). The lists start empty and are filled in place.
 */
public class ListInfo extends NewsListInfo1 {
    private final List<String> ls1 = new ArrayList<String>();
    private final List<String> ls2 = new ArrayList<String>();
    private final List<String> ls3 = new ArrayList<String>();
    private final List<String> ls4 = new ArrayList<String>();
    private final List<String> ls5 = new ArrayList<String>();
    public List<String> getLs1() {
        return ls1;
    }
    public List<String> getLs2() {
        return ls2;
    }
    public List<String> getLs3() {
        return ls3;
    }
    public List<String> getLs4() {
        return ls4;
    }
    public List<String> getLs5() {
        return ls5;
    }
}
