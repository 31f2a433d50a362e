/*
 * Read-only reply to CollectService.addCollect, filled from outside.
 */
package com.mc.android.maseraticonnect.behavior.modle;

/**
 * Answer to saving a favourite address: the id it was saved under.
 */
public class FavoriteAddressResponse {
    private String favoriteAddressId;

    public String getFavoriteAddressId() {
        return favoriteAddressId;
    }
}
