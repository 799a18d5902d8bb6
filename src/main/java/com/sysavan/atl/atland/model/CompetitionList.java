package com.sysavan.atl.atland.model;

import java.util.List;

/**
 * One competition. The list request fills id, title, logo and introduction; the detail request
 * also fills areas, the zones an entrant can pick.
 */
public class CompetitionList {

    private int id;
    private String title;
    private String logo;
    private String introduction;
    private List<AreasBean> areas;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<AreasBean> getAreas() {
        return areas;
    }

    public static class AreasBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
