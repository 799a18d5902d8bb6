package com.sysavan.atl.atland.model;

import java.util.List;

/**
 * Keywords for the college search page: all_keywords are the hot searches, user_keywords this
 * user's search history. Either list may be missing (null).
 */
public class CollegesSearchData {

    private List<AllKeywordsBean> all_keywords;
    private List<UserKeywordsBean> user_keywords;

    public List<AllKeywordsBean> getAll_keywords() {
        return all_keywords;
    }

    public List<UserKeywordsBean> getUser_keywords() {
        return user_keywords;
    }

    public static class AllKeywordsBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }

    public static class UserKeywordsBean {
        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
