package com.sysavan.atl.atland.model;

/**
 * Reply of the toggle-favourite requests: favorited is the state after the toggle.
 */
public class Collect {

    private boolean favorited;

    public boolean isFavorited() {
        return favorited;
    }
}
