/*
 * Wraps a single favoriteAddressId string, given to the constructor and replaceable through the
 * setter; null is accepted and kept as is.
 */
package com.ar.melvono.alfaromeo.map.modle;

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
