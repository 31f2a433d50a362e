/*
 * Request body holding the id of the favorite address that CollectLoader.deleteCollect asks the
 * repository to remove.
 */
package com.mc.android.maseraticonnect.behavior.modle;

public class DeleteCollectRequest {

    private String favoriteAddressId;

    public DeleteCollectRequest(String favoriteAddressId) {
        this.favoriteAddressId = favoriteAddressId;
    }

    public String getFavoriteAddressId() {
        return favoriteAddressId;
    }

    public void setFavoriteAddressId(String favoriteAddressId) {
        this.favoriteAddressId = favoriteAddressId;
    }
}
